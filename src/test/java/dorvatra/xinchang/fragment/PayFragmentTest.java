package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.PlaceOrderPayActivity;
import dorvatra.xinchang.activity.page2.OrderPayErrorActivity;
import dorvatra.xinchang.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 下单后的支付页：支付宝、微信支付都到了替身，替身答未支付，页面如实显示
 */
@RunWith(RobolectricTestRunner.class)
public class PayFragmentTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** 如 PlaceOrderActivity 下单成功后那样打开支付页 */
    private PlaceOrderPayActivity openPayScreen() {
        Intent intent = new Intent();
        intent.putExtra("orderNumber", "DD20240601001");
        intent.putExtra("GoodsName", "新昌小京生");
        intent.putExtra("UnitPrice", "25.00");
        intent.putExtra("TotalPrice", "50.00");
        intent.putExtra("GoodsCount", 2L);
        intent.putExtra("orderType", 1);
        PlaceOrderPayActivity activity = Robolectric.buildActivity(PlaceOrderPayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void anAlipayPaymentEndsUnpaid() throws Exception {
        backend.add("order/getPaySign", "{\"pOn\": \"DD20240601001\", \"data\": \"c2lnbmVk\"}");
        PlaceOrderPayActivity activity = openPayScreen();
        activity.findViewById(R.id.layout_alipay_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife 的点击防抖在下一帧才放开
        activity.findViewById(R.id.button_pay_sure).performClick();

        backend.idleUntil(() -> "未安装支付宝!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("DD20240601001", backend.lastReceived("getPaySign").params.get("pOn"));
    }

    @Test
    public void aWeChatPaymentEndsUnpaidOnTheErrorScreen() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        backend.add("order/getOrderWechat", "{\"pOn\": \"DD20240601001\", \"prepayid\": \"wx2024\", \"noncestr\": \"a1\", \"sign\": \"s1\", \"timestamp\": \"1717200000\"}");
        PlaceOrderPayActivity activity = openPayScreen();
        activity.findViewById(R.id.layout_weixin_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife 的点击防抖在下一帧才放开
        activity.findViewById(R.id.button_pay_sure).performClick();

        Intent[] wechat = new Intent[1];
        backend.idleUntil(() -> (wechat[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), wechat[0].getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat[0]).setup();

        assertEquals(OrderPayErrorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
