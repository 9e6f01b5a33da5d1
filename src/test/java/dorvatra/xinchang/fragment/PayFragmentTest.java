/*
 * Exercises the order-to-payment flow through Alipay and WeChat against BackendRule's server.
 * Before each test, logIn stores user 1 and registers a WeChat package. open checks that an intent
 * targets the expected screen before building it, and tap idles the main looper before each click.
 * orderTheGroupSale walks the detail, order and pay screens to reach a PlaceOrderPayActivity, and
 * weChatAnswersUnpaid takes the intent sent to WeChat and replays it into WXPayEntryActivity. The
 * tests then compare what the server received (pOn, pOp, pOt, orderNum) with the order on screen.
 */
package dorvatra.xinchang.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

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
import dorvatra.xinchang.activity.page1.PlaceOrderActivity;
import dorvatra.xinchang.activity.page1.PlaceOrderPayActivity;
import dorvatra.xinchang.activity.page1.SaleGoodsDetailActivity;
import dorvatra.xinchang.activity.page2.OrderPayErrorActivity;
import dorvatra.xinchang.activity.page4.AllOrderListActivity;
import dorvatra.xinchang.activity.shop.product.ShopOrderDetailActivity;
import dorvatra.xinchang.activity.shop.product.ShopOrderDetailActivityTest;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;
import dorvatra.xinchang.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 支付宝、微信支付：替身服务器为 pOn 所指的订单签名、给出微信预支付参数，支付宝和微信的替身答未支付，
 * 页面如实显示（支付宝：“未安装支付宝!”，微信：支付失败页）；测试自己 payNextOrder 付了款时，服务器先收到付款通知，
 * 我的订单里这张单已付；服务器没有的订单不签名
 */
@RunWith(RobolectricTestRunner.class)
public class PayFragmentTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * One application for all helpers; its shadow records started activities, popups and installed
     * packages.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setNickName("新昌用户");
        user.setTelphone("13800000000");
        UserManager.getInstance().saveUserInfo(user);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers a package named com.tencent.mm with the shadow package manager, so lookups for
        // WeChat's package succeed in every test.
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A wrong navigation fails here with the screen actually reached, instead of building the
        // wrong activity.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** ButterKnife 的点击防抖在下一帧才放开 */
    private static void tap(View view) {
        // Idling first runs whatever is posted to the main looper, so two taps in a row each take
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** 微信的替身答未支付：WXPayEntryActivity 收到结果，打开支付失败页 */
    private void weChatAnswersUnpaid() throws Exception {
        // A one-element array lets the lambda keep the intent. getNextStartedActivity removes the
        // intent it returns, so the intent is captured in the same call that tests it.
        Intent[] wechat = new Intent[1];
        backend.idleUntil(() -> (wechat[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Replaying the WeChat intent into WXPayEntryActivity delivers the unpaid answer; the idle
        // lets it start the next screen, which must be OrderPayErrorActivity.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OrderPayErrorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The seed's group sale 51 ordered from its detail's 立即购买; the pay screen it opens. */
    private PlaceOrderPayActivity orderTheGroupSale() throws Exception {
        final SaleGoodsDetailActivity detail = open(SaleGoodsDetailActivity.class,
                new Intent(app, SaleGoodsDetailActivity.class).putExtra("goodsId", "51"));
        // Waiting for the goods name makes sure the detail for goods 51 has loaded before its buy
        // button is tapped.
        backend.idleUntil(() -> "新昌炒年糕双人餐".equals(((TextView) detail.findViewById(R.id.text_goods_name)).getText().toString()));
        detail.findViewById(R.id.button_goods_sure).performClick();
        final PlaceOrderActivity order = open(PlaceOrderActivity.class, shadowOf(app).getNextStartedActivity());
        order.findViewById(R.id.place_pay).performClick();
        // The order step is done once the order screen is finishing; only then is the pay screen's
        // intent the next started one.
        backend.idleUntil(order::isFinishing);
        return open(PlaceOrderPayActivity.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aGroupSaleOrderEndsUnpaidThroughAlipayAndWeChat() throws Exception {
        PlaceOrderPayActivity pay = orderTheGroupSale();
        // The order number the pay screen was opened with; both payment requests must carry it as
        // pOn.
        String orderNum = pay.getIntent().getStringExtra("orderNumber");

        // Selecting the Alipay layout, then confirming. The toast is the visible end of the
        // attempt, and the getPaySign request shows the server was asked to sign this order.
        tap(pay.findViewById(R.id.layout_alipay_layout));
        tap(pay.findViewById(R.id.button_pay_sure));
        backend.idleUntil(() -> "未安装支付宝!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orderNum, backend.lastReceived("getPaySign").params.get("pOn"));

        // 2100 ms leaves a 100 ms margin over the required 2-second gap, so the WeChat attempt is
        // not dropped.
        Thread.sleep(2100); // PayFragment 两次付款至少隔 2 秒
        tap(pay.findViewById(R.id.layout_weixin_layout));
        tap(pay.findViewById(R.id.button_pay_sure));
        weChatAnswersUnpaid();
        assertEquals(orderNum, backend.lastReceived("getOrderWechat").params.get("pOn"));
        assertEquals("3900", backend.lastReceived("getOrderWechat").params.get("pOp"));
    }

    @Test
    public void aGoodsOrderEndsUnpaidThroughAlipayAndWeChat() throws Exception {
        // the seed's shop 501 (user 1's) and its 葱油饼, bought by user 2
        backend.logIn(2);
        // ShopOrderDetailActivityTest.checkout supplies the order screen for shop 501 while user 2
        // is logged in.
        ShopOrderDetailActivity order = ShopOrderDetailActivityTest.checkout(backend, "501", 1);
        order.findViewById(R.id.tv_order_buy).performClick();
        // The payment choice appears as a PopupWindow; the wait ends once the latest popup exists
        // and is showing.
        backend.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow pay = shadowOf(app).getLatestPopupWindow();

        // No layout is tapped first, so this attempt uses the popup's preselected method; the
        // Alipay toast and the getPaySign request show it was Alipay.
        tap(pay.getContentView().findViewById(R.id.button_pay_sure));
        backend.idleUntil(() -> "未安装支付宝!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("XC1", backend.lastReceived("getPaySign").params.get("pOn"));
        // Unlike the group sale, this sign request must also carry pOt "5", and the order number
        // is the fixed "XC1".
        assertEquals("5", backend.lastReceived("getPaySign").params.get("pOt"));

        tap(pay.getContentView().findViewById(R.id.layout_weixin_layout));
        tap(pay.getContentView().findViewById(R.id.button_pay_sure));
        weChatAnswersUnpaid();
        assertEquals("XC1", backend.lastReceived("getOrderWechat").params.get("pOn"));
    }

    /** 服务器没有的订单：不签名，支付页提示，不到支付宝 */
    @Test
    public void anOrderTheServerDoesNotHaveIsNotSigned() throws Exception {
        // The pay screen is built by hand with an order number the server does not hold, so no
        // ordering step comes first.
        Intent intent = new Intent(app, PlaceOrderPayActivity.class);
        intent.putExtra("orderNumber", "DD20240601001");
        intent.putExtra("GoodsName", "新昌小京生");
        intent.putExtra("TotalPrice", "50.00");
        intent.putExtra("orderType", 1);
        PlaceOrderPayActivity pay = open(PlaceOrderPayActivity.class, intent);
        // The only expected outcome is the toast; no sign request has to succeed.
        tap(pay.findViewById(R.id.button_pay_sure));
        backend.idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 微信付了款：微信服务器先按预支付单绑定的通知地址告诉服务器，我的订单“已付款”一栏里这张单待使用 */
    @Test
    public void aGroupSaleOrderPaidThroughWeChatShowsPaidInMyOrders() throws Exception {
        PlaceOrderPayActivity pay = orderTheGroupSale();
        String orderNum = pay.getIntent().getStringExtra("orderNumber");

        tap(pay.findViewById(R.id.layout_weixin_layout));
        WXAPIFactory.payNextOrder();
        tap(pay.findViewById(R.id.button_pay_sure));
        Intent[] wechat = new Intent[1];
        backend.idleUntil(() -> (wechat[0] = shadowOf(app).getNextStartedActivity()) != null);
        // These checks run as soon as the WeChat intent exists and before WXPayEntryActivity is
        // built, which shows the server heard of the payment first.
        assertEquals(orderNum, backend.lastReceived("payNotify/orderPaid").params.get("orderNum"));
        assertEquals("微信", backend.lastReceived("payNotify/orderPaid").params.get("payName"));
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat[0]).setup();

        AllOrderListActivity orders = open(AllOrderListActivity.class, new Intent(app, AllOrderListActivity.class).putExtra("intent_type_key", 2));
        final RecyclerView paid = paidOrders(orders);
        // Rows appear only after the list's data arrives, so the test waits for a first child
        // before reading it.
        backend.idleUntil(() -> paid.getChildCount() > 0);
        assertEquals("订单号:" + orderNum, ((TextView) paid.getChildAt(0).findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals("待使用", ((TextView) paid.getChildAt(0).findViewById(R.id.tv_order_state)).getText().toString());
    }

    /** 我的订单里“已付款”一栏的列表 */
    private static RecyclerView paidOrders(AllOrderListActivity orders) {
        // Tabs are child fragments of the activity's top-level fragments, so both levels are
        // searched; the paid tab is the OrderFragmentList whose orderType argument is 1.
        for (Fragment manager : orders.getSupportFragmentManager().getFragments()) {
            for (Fragment page : manager.getChildFragmentManager().getFragments()) {
                if (page instanceof OrderFragmentList && page.getArguments().getInt("orderType") == 1) {
                    return (RecyclerView) page.getView().findViewById(R.id.recycle_view_order);
                }
            }
        }
        // Reached only when no such tab exists, so the test fails with a clear message instead of
        // a NullPointerException.
        throw new AssertionError("no paid tab");
    }
}
