/*
 * Drives a placed order through the buyer's and the merchant's screens under Robolectric, against
 * the data and request log that BackendRule serves. Helpers place orders as the buyer.
 * settlement() switches to the merchant with backend.logIn(1), and buyer() switches back, so a
 * test must call buyer() again before it reads my orders. Started screens are taken one at a time
 * through next(), which consumes the application's queue of started intents, so each click that
 * starts a screen needs exactly one next() before the next such click. Lists fill asynchronously,
 * so every read waits in backend.idleUntil for its condition instead of asserting at once.
 */
package dorvatra.xinchang.activity.page4;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.PlaceOrderActivity;
import dorvatra.xinchang.activity.page1.SaleGoodsDetailActivity;
import dorvatra.xinchang.activity.page2.BusinessStateActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.shop.product.ShopOrderDetailActivity;
import dorvatra.xinchang.activity.shop.product.ShopOrderDetailActivityTest;
import dorvatra.xinchang.activity.user.order.merchant.MerchantOrderDetailActivity;
import dorvatra.xinchang.activity.user.order.purchaser.OrderGoodsDetailActivity;
import dorvatra.xinchang.fragment.OrderFragmentList;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivityTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a placed order goes through both sides. A group sale and a goods order placed by the user
 * show in my orders as unpaid (the detail counting down the time to pay, with the buyer's points); one is cancelled; the other, once paid, waits in the shop's
 * merchant's 商家结算 to be collected (nothing to deliver), then either confirmed used by the buyer (after the merchant refused the refund
 * he asked) or refunded on the buyer's request and the merchant's agreement (the app offers 退单 only
 * for a paid order not yet used),
 * each step shown on both sides; the shop's goods list counts what it sold (销量).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJourneyTest {
    /**
     * Gives each test fresh seed data and the log of received requests that lastReceived reads;
     * the assertions show order numbers XC1, XC2 following the order in which a test places them.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Used to build intents and through shadowOf(app), whose started-activity queue and latest
     * popup window are shared across every screen in the test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Every test starts as the buyer; anything that goes through settlement() leaves the
        // merchant logged in until buyer() runs again.
        buyer();
    }

    /** The seed's user 2 (小李) buys; user 1 owns the seed's shop 501. */
    private static void buyer() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(2);
        user.setNickName("小李");
        user.setTelphone("13900000000");
        // Saving through UserManager replaces whoever was logged in, so this same call also
        // switches back from the merchant.
        UserManager.getInstance().saveUserInfo(user);
    }

    private Intent next() {
        // getNextStartedActivity removes the intent it returns, so calling it and ignoring the
        // result discards a screen the test does not open.
        return shadowOf(app).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Checks that the last click started the expected screen before building it; if nothing
        // was started the intent is null and getComponent throws.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the views exist and the screen's first
        // requests have been sent when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void confirm() {
        // Clicks only the most recent AlertDialog, so it must come right after the click that
        // showed the confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The group sale 51 of the seed, two of them, from its detail's 立即购买. */
    private void orderAGroupSale() throws Exception {
        final SaleGoodsDetailActivity detail = open(SaleGoodsDetailActivity.class,
                new Intent(app, SaleGoodsDetailActivity.class).putExtra("goodsId", "51"));
        // Waits for the goods name, which proves the detail has loaded before its buy button is
        // tapped.
        backend.idleUntil(() -> "新昌炒年糕双人餐".equals(text(detail.findViewById(R.id.text_goods_name))));
        detail.findViewById(R.id.button_goods_sure).performClick();
        final PlaceOrderActivity order = open(PlaceOrderActivity.class, next());
        // One tap on plus gives the two items the method's comment names; the unpaid list later
        // shows this order at 78.00元.
        order.findViewById(R.id.plus).performClick();
        order.findViewById(R.id.place_pay).performClick();
        // The order screen finishes only after the server answers the placed order.
        backend.idleUntil(order::isFinishing);
        // Drops the screen started after placing, so the caller's next next() sees only the screen
        // its own click starts.
        next();
    }

    /** Two 葱油饼 (and more) from the page of the seed's shop 501; the pay choice opens and is answered by the caller. */
    private PopupWindow orderGoods(String... more) throws Exception {
        // The order screen comes from ShopOrderDetailActivityTest.checkout for shop 501 with
        // quantity 2 plus the names in more.
        ShopOrderDetailActivity order = ShopOrderDetailActivityTest.checkout(backend, "501", 2, more);
        ((Switch) order.findViewById(R.id.switch_view_order)).setChecked(false); // fetched, not delivered
        order.findViewById(R.id.tv_order_buy).performClick();
        // getLatestPopupWindow is null until a popup has been shown, so both conditions are
        // checked before the pay choice is returned.
        backend.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void placedOrdersShowUnpaidAndACancelledOneShowsSoOnReload() throws Exception {
        orderAGroupSale();
        // Dismissing the pay choice without answering leaves the goods order placed but unpaid.
        orderGoods().dismiss();

        // Tab 1 of my orders, the list whose orderType is 0, holds unpaid orders.
        final RecyclerView unpaid = list(1, 0);
        // Rows appear before their text is bound, so the wait also requires the second row's order
        // number.
        backend.idleUntil(() -> unpaid.getChildCount() >= 2 && text(unpaid, 1, R.id.tv_order_no) != null);
        // Newest first: XC2, the goods order placed second, sits above XC1, the group sale.
        assertEquals("订单号:XC2", text(unpaid, 0, R.id.tv_order_no));
        assertEquals("葱油饼", text(unpaid, 0, R.id.tv_goods_name));
        assertEquals("新昌小吃店", text(unpaid, 0, R.id.tv_shop_name));
        assertEquals("待付款", text(unpaid, 0, R.id.tv_order_state));
        assertEquals("订单号:XC1", text(unpaid, 1, R.id.tv_order_no));
        assertEquals("[特卖]新昌炒年糕双人餐", text(unpaid, 1, R.id.tv_order_content));
        assertEquals("待付款", text(unpaid, 1, R.id.tv_order_state));
        assertEquals("78.00元", text(unpaid, 1, R.id.tv_order_price));

        // The group sale is cancelled in its detail; my orders, opened again, show it cancelled.
        unpaid.getChildAt(1).performClick();
        // The detail is started by the row click and opened from that intent.
        final OrderDetailActivity detail = open(OrderDetailActivity.class, next());
        backend.idleUntil(() -> "XC1".equals(text(detail.findViewById(R.id.tv_orderdetail_ordernum))));
        detail.findViewById(R.id.btn_order_cancel).performClick();
        confirm();
        backend.idleUntil(detail::isFinishing);
        // Tab 4 of my orders, the list whose orderType is 6, is read here for the cancelled order.
        final RecyclerView cancelled = list(4, 6);
        backend.idleUntil(() -> "订单号:XC1".equals(text(cancelled, 0, R.id.tv_order_no)));
        assertEquals("已取消", text(cancelled, 0, R.id.tv_order_state));
        // the goods order stays unpaid: beside XC1 only the seed's cancelled order of user 2
        assertEquals(2, cancelled.getAdapter().getItemCount() - 1);
    }

    /** User 1, who has 100 points, orders the group sale: its detail counts down the 30 minutes left to pay and offers his points,
     *  which, taken off, it shows again and pays the rest. */
    @Test
    public void anUnpaidOrderCountsDownItsTimeToPayAndOffersPoints() throws Exception {
        // User 1 replaces the buyer, so his seed's 100 points are the ones offered.
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setTelphone("13800000000");
        UserManager.getInstance().saveUserInfo(user);
        orderAGroupSale();
        final RecyclerView unpaid = list(1, 0);
        backend.idleUntil(() -> "订单号:XC1".equals(text(unpaid, 0, R.id.tv_order_no)));
        unpaid.getChildAt(0).performClick();
        // The intent is kept so the detail can be rebuilt from it after the points are applied.
        Intent opened = next();
        OrderDetailActivity detail = open(OrderDetailActivity.class, opened);
        TextView left = (TextView) detail.findViewById(R.id.tv_pay_surplus_time);
        backend.idleUntil(left::isShown);
        // Advancing the main looper 60 seconds runs the countdown's ticks, so the 30 minutes shown
        // drop to 28 or 29, depending on the time already spent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(left.getText().toString(), left.getText().toString().matches("支付剩余时间 ：00:2[89]:\\d\\d"));
        assertEquals("可用积分100", text(detail.findViewById(R.id.tv_place_order_credits)));
        assertEquals("100积分抵扣1元", text(detail.findViewById(R.id.tv_order_deduction)));
        // The switch opens a dialog to enter the points rather than applying them directly.
        detail.findViewById(R.id.sw_place_order_switch).performClick();
        Dialog points = ShadowDialog.getLatestDialog();
        ((EditText) points.findViewById(R.id.dialog_ed_integral)).setText("100");
        points.findViewById(R.id.btn_dialog_ok).performClick();
        backend.idleUntil(() -> !points.isShowing());
        // A fresh detail built from the same intent reads the applied points back from the server,
        // not from the screen that set them.
        detail = open(OrderDetailActivity.class, opened);
        TextView credits = (TextView) detail.findViewById(R.id.tv_place_order_credits);
        // 100 points at 1元 per 100 take 1.00元 off, so 78.00 becomes the 77.00 checked next.
        backend.idleUntil(() -> "使用100积分抵扣1.00元".equals(credits.getText().toString()));
        assertEquals("￥77.00", text(detail.findViewById(R.id.total_amount)));
        // Paying from the detail: Alipay's stand-in leaves the order unpaid.
        detail.findViewById(R.id.btn_order_commit).performClick();
        PopupWindow pay = shadowOf(app).getLatestPopupWindow();
        pay.getContentView().findViewById(R.id.layout_alipay_layout).performClick();
        pay.getContentView().findViewById(R.id.button_pay_sure).performClick();
        backend.idleUntil(() -> "未安装支付宝!".equals(ShadowToast.getTextOfLatestToast()));
        // The pay sign was still requested, with pOt of 1, before the pay attempt failed.
        assertEquals("1", backend.lastReceived("getPaySign").params.get("pOt"));
        // The stored order keeps orderState 0, the same value as the unpaid list's orderType.
        assertEquals("0", backend.store().first("userCenter/myOrder", "orderNum", "XC1").get("orderState").getAsString());
    }

    /** The merchant (user 1) opens 商家结算 from the me tab and taps the order state cell at position. */
    private BusinessStateActivity settlement(int position) {
        // Logs in user 1, the shop's owner; the buyer stays replaced until buyer() runs.
        backend.logIn(1);
        MyBusinessActivity business = open(MyBusinessActivity.class, new Intent(app, MyBusinessActivity.class));
        ((GridView) business.findViewById(R.id.my_business_gridview)).performItemClick(null, position, position);
        return open(BusinessStateActivity.class, next());
    }

    /** The first row of the merchant's goods list, once it is there. */
    private View firstRow(BusinessStateActivity shop) throws Exception {
        RecyclerView rows = (RecyclerView) shop.findViewById(R.id.recycle__list);
        // The list fills only after its request returns, so the wait is for the adapter's first
        // holder.
        backend.idleUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The goods order XC1 (with a 早餐组合), paid through Alipay by the test's own payNextOrder, to be collected: 商家结算's 已付款 has nothing to accept. */
    private void aPaidOrderToCollect() throws Exception {
        PopupWindow pay = orderGoods("早餐组合");
        // payNextOrder must come before the pay tap, since the payment it governs starts on that
        // tap.
        PayTask.payNextOrder();
        pay.getContentView().findViewById(R.id.button_pay_sure).performClick();
        // Waits for both the sign request and the screen started after paying; next() then
        // discards that screen.
        backend.idleUntil(() -> backend.lastReceived("getPaySign") != null && shadowOf(app).peekNextStartedActivity() != null);
        next();
        // The order's answer names its shop, which the pay title reads.
        assertTrue(backend.lastReceived("getPaySign").params.get("pOi").contains("\"subject\":\"新昌小吃店商品购买\""));
        // Alipay's server has told the shop's server, at the address its sign carries, that XC1 is paid.
        assertEquals("XC1", backend.lastReceived("payNotify/orderPaid").params.get("orderNum"));

        BusinessStateActivity shop = settlement(1);
        // The 已付款 cell passes OrderState "1" to the list screen.
        assertEquals("1", shop.getIntent().getStringExtra("OrderState"));
        View row = firstRow(shop);
        assertEquals("订单号：XC1", text(row.findViewById(R.id.tv_order_no)));
        assertEquals("已付款", text(row.findViewById(R.id.tv_order_state)));
        assertEquals("待用户使用", text(row.findViewById(R.id.tv_order_use_state)));
        // The manage buttons stay hidden because an order to be collected gives the merchant
        // nothing to accept.
        assertFalse(row.findViewById(R.id.layout_order_manage).isShown());
        // its detail names the buyer, who gave no contact, and no address
        row.performClick();
        // The merchant's detail is started for a result, so its intent comes from the settlement
        // screen's own queue, not the app's.
        MerchantOrderDetailActivity detail = Robolectric.buildActivity(MerchantOrderDetailActivity.class, shadowOf(shop).getNextStartedActivityForResult().intent).setup().get();
        backend.idleUntil(() -> "小李".equals(text(detail.findViewById(R.id.tv_shop_user_name))));
        assertFalse(detail.findViewById(R.id.layout_send_address_layout).isShown() || detail.findViewById(R.id.layout_bottom_layout).isShown());
        // Restores the buyer for the caller's next steps.
        buyer();
    }

    /** The buyer opens the paid order XC1 from my orders, once its button (use) is there to tap. */
    private OrderGoodsDetailActivity paidDetail(String use) throws Exception {
        // Tab 2, the list whose orderType is 1, holds paid orders.
        final RecyclerView paid = list(2, 1);
        backend.idleUntil(() -> "订单号:XC1".equals(text(paid, 0, R.id.tv_order_no)));
        assertEquals("已付款", text(paid, 0, R.id.tv_order_state));
        paid.getChildAt(0).performClick();
        OrderGoodsDetailActivity detail = open(OrderGoodsDetailActivity.class, next());
        TextView ok = (TextView) detail.findViewById(R.id.btn_goods_ok);
        // The button's label depends on the refund history, so the wait requires it shown, enabled
        // and carrying the expected text.
        backend.idleUntil(() -> ok.isShown() && ok.isEnabled() && use.equals(ok.getText().toString()));
        return detail;
    }

    /** The buyer asks the money back (退单 in the detail's menu). */
    private void askRefund(OrderGoodsDetailActivity detail) throws Exception {
        detail.findViewById(R.id.btn_right).performClick();
        // Item 1 of the detail's menu is clicked through the ListView's shadow; the overview
        // places 退单 there for a paid, unused order.
        shadowOf((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView)).performItemClick(1);
        confirm();
        // The detail finishes once the refund request has been answered.
        backend.idleUntil(detail::isFinishing);
    }

    @Test
    public void aPaidGoodsOrderIsRefusedARefundThenConfirmedUsedOnBothSides() throws Exception {
        aPaidOrderToCollect();
        // 确定使用 is the label while no refund has been asked.
        askRefund(paidDetail("确定使用"));

        // The merchant refuses in 商家结算's 退款; in 已付款 the order offers him nothing more.
        RecyclerView refunds = (RecyclerView) firstRow(settlement(4)).getParent();
        // tv_order_cancel refuses the refund and opens a dialog for the reason.
        refunds.getChildAt(0).findViewById(R.id.tv_order_cancel).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.dialog_ed_invitation)).setText("已经使用过了");
        reason.findViewById(R.id.btn_dialog_commit).performClick();
        backend.idleUntil(() -> "拒绝退款".equals(text(refunds, 0, R.id.tv_order_use_state)));
        // aRs is "0" for a refusal; the agreeing test sends "1".
        assertEquals("0", backend.lastReceived("businessOrderRefundHandle").params.get("aRs"));
        assertEquals("已经使用过了", backend.lastReceived("businessOrderRefundHandle").params.get("notAllowRefundReason"));
        // Reopening 已付款 shows the order back there, marked 拒绝退款, still with no buttons.
        View refused = firstRow(settlement(1));
        assertEquals("拒绝退款", text(refused.findViewById(R.id.tv_order_use_state)));
        assertFalse(refused.findViewById(R.id.layout_order_manage).isShown());

        // The buyer can still use it, and confirms use in the order's detail.
        buyer();
        // After a refusal the label joins the button text and the notice with "\n\r".
        OrderGoodsDetailActivity detail = paidDetail("确认使用\n\r商家拒绝退款此订单可以继续使用");
        detail.findViewById(R.id.btn_goods_ok).performClick();
        confirm();
        backend.idleUntil(detail::isFinishing);
        assertEquals("XC1", backend.lastReceived("orderConfirmUse").params.get("pOn"));

        // My orders show it used; its detail now offers no 退单.
        final RecyclerView used = list(3, 2);
        backend.idleUntil(() -> "订单号:XC1".equals(text(used, 0, R.id.tv_order_no)));
        assertEquals("已使用", text(used, 0, R.id.tv_order_state));
        used.getChildAt(0).performClick();
        final OrderGoodsDetailActivity again = open(OrderGoodsDetailActivity.class, next());
        // 再来一单 replaces the use button once the order is used, so its text marks the reloaded
        // detail.
        backend.idleUntil(() -> "再来一单".equals(text(again.findViewById(R.id.btn_goods_ok))));
        again.findViewById(R.id.btn_right).performClick();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Two entries, the second 评价, means the used order's menu no longer has 退单.
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("评价", menu.getAdapter().getItem(1));

        // The merchant's 已使用 in 商家结算 shows it used, waiting for the buyer's review.
        View row = firstRow(settlement(2));
        assertEquals("订单号：XC1", text(row.findViewById(R.id.tv_order_no)));
        assertEquals("已使用", text(row.findViewById(R.id.tv_order_state)));
        assertEquals("待用户评价", text(row.findViewById(R.id.tv_order_use_state)));

        // The shop's goods list counts what it sold: 葱油饼 12 + 2, 早餐组合 3 + 1.
        ShopNewDetailsActivity page = open(ShopNewDetailsActivity.class, new Intent(app, ShopNewDetailsActivity.class).putExtra("pSd", "501"));
        backend.idleUntil(() -> item(page, "早餐组合") != null);
        // 12 from the seed plus the 2 of this order.
        assertEquals("销量 14", text(item(page, "葱油饼").findViewById(R.id.tv_num_shop_product)));
        assertEquals("销量 4", text(item(page, "早餐组合").findViewById(R.id.tv_num_shop_product)));
    }

    @Test
    public void aPaidGoodsOrderIsRefundedOnBothSides() throws Exception {
        aPaidOrderToCollect();

        // The buyer sees it paid and asks the money back.
        OrderGoodsDetailActivity detail = paidDetail("确定使用");
        // The total covers the whole order, 早餐组合 included.
        assertEquals("¥ 28", text(detail.findViewById(R.id.tv_total_money)));
        askRefund(detail);

        // The merchant agrees in 商家结算's 退款; the buyer's refund list shows it refunded.
        BusinessStateActivity shop = settlement(4);
        // The 退款 cell passes OrderState "7" to the list screen.
        assertEquals("7", shop.getIntent().getStringExtra("OrderState"));
        RecyclerView refunds = (RecyclerView) shop.findViewById(R.id.recycle__list);
        View row = firstRow(shop);
        assertEquals("订单号：XC1", text(row.findViewById(R.id.tv_order_no)));
        assertEquals("退款中", text(row.findViewById(R.id.tv_order_state)));
        // tv_order_take is the agree button on a refund row.
        assertEquals("同意退款", text(row.findViewById(R.id.tv_order_take)));
        row.findViewById(R.id.tv_order_take).performClick();
        confirm();
        // Reads through the list again, since the row is bound anew after the answer.
        backend.idleUntil(() -> "退款完成".equals(text(refunds.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_order_state))));
        assertEquals("1", backend.lastReceived("businessOrderRefundHandle").params.get("aRs"));
        buyer();
        // The buyer's refund list is opened directly rather than through my orders' tabs.
        OrderRefundActivity mine = open(OrderRefundActivity.class, new Intent(app, OrderRefundActivity.class));
        final RecyclerView refunded = (RecyclerView) mine.findViewById(R.id.recycle_view_order);
        backend.idleUntil(() -> "退款成功".equals(text(refunded, 0, R.id.tv_order_state)));
        assertEquals("订单号:XC1", text(refunded, 0, R.id.tv_order_no));
        // Its refund detail shows this order, though the seed's sold orders are there too.
        refunded.getChildAt(0).performClick();
        final OrderGoodsDetailActivity refund = open(OrderGoodsDetailActivity.class, next());
        // Waits for the refund detail's state, which shows that XC1 rather than a seed order was
        // loaded.
        backend.idleUntil(() -> "退款成功完成".equals(text(refund.findViewById(R.id.tv_order_state))));
        assertEquals("XC1", text(refund.findViewById(R.id.tv_order_num)));
    }

    /** A text view's text. */
    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /** The text of a row's view id, or null before the row is there. */
    private static String text(RecyclerView list, int position, int id) {
        // Goes by child index, so only laid-out rows count; null if there are no more than
        // position children or the row has no such id.
        TextView view = list.getChildCount() <= position ? null : (TextView) list.getChildAt(position).findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** My orders opened on tab (intent_type_key): the order list of the tab whose order state is orderType. */
    private RecyclerView list(int tab, int orderType) {
        // Builds a new AllOrderListActivity on each call, so the lists are loaded again from the
        // server.
        AllOrderListActivity orders = open(AllOrderListActivity.class, new Intent(app, AllOrderListActivity.class).putExtra("intent_type_key", tab));
        // The order lists are nested: each top-level fragment's child manager holds the
        // OrderFragmentList pages, matched by their orderType argument.
        for (Fragment manager : orders.getSupportFragmentManager().getFragments()) {
            for (Fragment page : manager.getChildFragmentManager().getFragments()) {
                if (page instanceof OrderFragmentList && page.getArguments().getInt("orderType") == orderType) {
                    return (RecyclerView) page.getView().findViewById(R.id.recycle_view_order);
                }
            }
        }
        // No page has the requested orderType for this tab.
        throw new AssertionError("no tab for " + orderType);
    }
}
