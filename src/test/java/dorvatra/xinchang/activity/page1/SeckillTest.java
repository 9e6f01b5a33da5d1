/*
 * Walks a seckill purchase across four screens: the seckill list, its details, the order form and
 * the pay screen. Each hop takes the intent the previous screen started (next) and builds that
 * screen from it (open), which first asserts that the intent targets the expected class. Before
 * each test, user 1 is stored in UserManager and DemoHelper. The backend records every request, so
 * the test proves both that an order without a phone is never sent and what the sent order holds.
 */
package dorvatra.xinchang.activity.page1;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: seckill. The home card opens SaleSeckillActivity; a running seckill opens its details,
 * "立即抢购" the order form. The seller asks for a phone (callAccount 1), so the order is sent
 * only with one; the stand-in answers its order number and the pay screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SeckillTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Puts a logged-in user 1 directly into UserManager and DemoHelper before each test, rather
     * than going through BackendRule.logIn.
     */
    @Before
    public void logIn() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setNickName("新昌用户");
        UserManager.getInstance().saveUserInfo(user);
        DemoHelper.getInstance().setCurrentUserName("1");
    }

    /**
     * Fails at once when a click opened a screen other than the expected one, then creates and
     * resumes that screen with setup.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Pops the newest intent started anywhere in the app. Because the call consumes it, each
     * screen hop must call this exactly once, in click order.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void ordersARunningSeckill() throws Exception {
        SaleSeckillActivity list = open(SaleSeckillActivity.class, new Intent(RuntimeEnvironment.getApplication(), SaleSeckillActivity.class));
        final ListView goods = (ListView) list.findViewById(R.id.listView_measure);
        // The list fills from the backend, and exactly one seeded seckill item is expected before
        // the row is tapped.
        backend.idleUntil(() -> goods.getCount() == 1);
        shadowOf(goods).performItemClick(0);

        final SaleSeckillDetailsActivity detail = open(SaleSeckillDetailsActivity.class, next());
        final TextView buy = (TextView) detail.findViewById(R.id.button_goods_sure);
        // Waits for the running status text, because the buy button's label depends on the loaded
        // seckill state.
        backend.idleUntil(() -> "正在秒杀中".equals(((TextView) detail.findViewById(R.id.text_goods_time)).getText().toString()));
        assertEquals("立即抢购", buy.getText().toString());
        buy.performClick();

        final PlaceOrderActivity order = open(PlaceOrderActivity.class, next());
        order.findViewById(R.id.place_pay).performClick();
        // The first pay tap with an empty phone field only toasts. The null from lastReceived then
        // proves no groupOrder request was sent.
        assertEquals("请输入手机号码!", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastReceived("groupOrder"));
        ((EditText) order.findViewById(R.id.ed_account_telphone)).setText("13800000000");
        order.findViewById(R.id.place_pay).performClick();
        // A successful order finishes the form, so isFinishing marks the point where the order
        // request was answered.
        backend.idleUntil(() -> order.isFinishing());
        String sent = backend.lastReceived("groupOrder/v1/add").params.get("obj");
        // The obj parameter is JSON text, checked by substring for goods id 61, type 1 and total
        // 9.9. The message argument prints the whole body if the check fails.
        assertTrue(sent, sent.contains("\"goodsId\":\"61\"") && sent.contains("\"goodsType\":1")
                && sent.contains("\"totalPrice\":\"9.9\""));

        // The pay screen (its Alipay and WeChat: PayFragmentTest) for the order's number and total.
        final PlaceOrderPayActivity pay = open(PlaceOrderPayActivity.class, next());
        // The order number comes from the backend's answer, so only its XC prefix is fixed.
        assertTrue(pay.getIntent().getStringExtra("orderNumber").startsWith("XC"));
        // The pay screen shows the same 9.9 total with 元 appended.
        assertEquals("9.9元", ((TextView) pay.findViewById(R.id.total_amount)).getText().toString());
    }

    /** The list's own buy button passes the seller's phone rule on to the order form too. */
    @Test
    public void listButtonKeepsThePhoneRule() throws Exception {
        SaleSeckillActivity list = open(SaleSeckillActivity.class, new Intent(RuntimeEnvironment.getApplication(), SaleSeckillActivity.class));
        final ListView goods = (ListView) list.findViewById(R.id.listView_measure);
        // getChildCount counts laid-out rows rather than adapter items, so the row's own child
        // views exist for the lookup below.
        backend.idleUntil(() -> goods.getChildCount() == 1);
        // Taps the buy button inside the row, which goes straight to the order form without the
        // details screen, and the phone rule must still apply.
        goods.getChildAt(0).findViewById(R.id.sale_seckill).performClick();

        PlaceOrderActivity order = open(PlaceOrderActivity.class, next());
        order.findViewById(R.id.place_pay).performClick();
        assertEquals("请输入手机号码!", ShadowToast.getTextOfLatestToast());
    }
}
