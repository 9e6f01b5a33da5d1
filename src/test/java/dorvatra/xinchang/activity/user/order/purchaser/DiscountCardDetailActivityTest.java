/*
 * Drives one purchase of a shop coupon under Robolectric. The order detail screen loads an unpaid
 * coupon order. Its pay button opens a popup where WeChat is chosen and confirmed. The test then
 * checks the getOrderWechat request and the WXPayEntryActivity Intent, and running that entry
 * activity leads to the failure screen. Intents are taken one at a time from the application's
 * queue of started activities, so each screen opens with exactly the Intent the previous one
 * built.
 */
package dorvatra.xinchang.activity.user.order.purchaser;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page2.OrderPayErrorActivity;
import dorvatra.xinchang.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: pay a coupon bought in a shop from its order detail (DiscountCardDetailActivity, opened as
 * the order list opens it). WeChat answers unpaid through its stand-in, and the pay-error screen
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountCardDetailActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // User 1 is logged in before each test, and the order looked up below is expected under
        // that user.
        backend.logIn(1);
    }

    private static Intent next() {
        // getNextStartedActivity removes the Intent it returns, so each call yields the next start
        // in order and never sees the same Intent twice.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void unpaidCouponOrderShowsThePayError() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package named com.tencent.mm with the shadow package manager means a
        // lookup of that name finds it when WeChat is chosen below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        DiscountCardDetailActivity.onStartActivity(RuntimeEnvironment.getApplication(), "XC20240602002", 6, "满50减10券");
        final DiscountCardDetailActivity detail = Robolectric.buildActivity(DiscountCardDetailActivity.class, next()).setup().get();
        final TextView pay = (TextView) detail.findViewById(R.id.btn_goods_ok);
        // The button reads 立即支付 only once the order has loaded as unpaid, so the total and title
        // checks after this see loaded values.
        backend.idleUntil(() -> "立即支付".equals(pay.getText().toString()));
        assertEquals("¥ 40", ((TextView) detail.findViewById(R.id.tv_order_total)).getText().toString());
        assertEquals("券详情", ((TextView) detail.findViewById(R.id.tv_card_detail_title)).getText().toString());
        pay.performClick();

        PopupWindow payWindow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        payWindow.getContentView().findViewById(R.id.layout_weixin_layout).performClick();
        payWindow.getContentView().findViewById(R.id.button_pay_sure).performClick();
        backend.idleUntil(() -> backend.lastReceived("getOrderWechat") != null && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // pOp carries the amount in hundredths: the ¥ 40 shown is sent as 4000, the same ×100
        // scaling the merchant tests assert for their amounts.
        assertEquals("4000", backend.lastReceived("getOrderWechat").params.get("pOp"));
        Intent weChatAnswer = next();
        assertEquals(WXPayEntryActivity.class.getName(), weChatAnswer.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer).setup();
        // Idling the main looper lets WXPayEntryActivity handle its answer and start the error
        // screen, which next() then takes.
        shadowOf(Looper.getMainLooper()).idle();

        Intent error = next();
        assertEquals(OrderPayErrorActivity.class.getName(), error.getComponent().getClassName());
        OrderPayErrorActivity screen = Robolectric.buildActivity(OrderPayErrorActivity.class, error).setup().get();
        assertEquals("对不起，购买失败", ((TextView) screen.findViewById(R.id.order_pay_state)).getText().toString());
    }
}
