/*
 * Walks the order screens with Robolectric: my orders opened on a tab, a page chosen by its
 * orderType, rows and their buttons clicked, and each started intent built into the next screen,
 * whether detail, evaluation, refund, shop or product page. open checks that each intent names the
 * expected screen, so a test fails at the first wrong step of navigation. A BackendRule logs users
 * in, serves seeded orders and records requests; tests wait on its answers with idleUntil, advance
 * the main looper's clock where the screens use timed work, and read the store and received
 * requests to check what was sent. Rows are found by their 订单号: text among the list's attached
 * children.
 */
package dorvatra.xinchang.activity.page4;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.packageSet.ShopProductDetailActivity;
import dorvatra.xinchang.activity.shop.product.ShopProductPackageDetailActivity;
import dorvatra.xinchang.activity.user.order.OrderEvaluateActivity;
import dorvatra.xinchang.activity.user.shop.MerchantScreens;
import dorvatra.xinchang.adapter.OrderListAdapter;
import dorvatra.xinchang.fragment.OrderFragmentList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: my orders. The user centre opens AllOrderListActivity on the tab the user tapped; an order
 * opens OrderDetailActivity, where an unpaid order past its time can no longer be paid, a paid one's voucher is used or
 * refunded; a cancelled order is deleted in the list or in its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    /**
     * A fresh rule per test keeps deleted or evaluated orders from reaching the next test.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // Each test starts as user 1; the tests on user 2's orders log in again before opening any
        // order screen.
        backend.logIn(1);
    }

    private static Intent next() {
        // The application's shadow records every started activity; each call pops the oldest
        // unread intent, so calls must match the order screens were started in.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Checking the component first turns a wrong navigation into a clear failure instead of
        // building the wrong screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void confirm() {
        // Acts on the newest alert dialog; with none shown the call throws and the test fails.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The detail of the seed's group-sale order in that state, as my orders open it. */
    private static OrderDetailActivity detail(String orderNum, int state) {
        // The state is passed under both keys the detail reads, and orderType 1 with it.
        return open(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("state", state).putExtra("orderNum", orderNum).putExtra("orderType", 1).putExtra("OrderState", state));
    }

    /** The seed's unpaid order, placed in 2024, is past the 30 minutes it had to be paid. */
    @Test
    public void anUnpaidOrderPastItsTimeIsInvalid() throws Exception {
        final OrderDetailActivity detail = detail("XC20240601002", 0);
        final TextView left = (TextView) detail.findViewById(R.id.tv_pay_surplus_time);
        // The remaining-time view is shown only after the detail's answer has been handled.
        backend.idleUntil(left::isShown);
        assertEquals("【特卖】新昌炒年糕双人餐", ((TextView) detail.findViewById(R.id.tv_order_content)).getText().toString());
        assertEquals("此订单已无效，请重新下订单", left.getText().toString());
        // An expired unpaid order keeps its pay button disabled and hides the points row.
        assertFalse(detail.findViewById(R.id.btn_order_commit).isEnabled());
        assertFalse(detail.findViewById(R.id.layout_pay_integral).isShown());
    }

    /** A shop scans the voucher of user 2's paid order (the seed's) and sees its goods, amount and count; he is asked and uses it; the shop is told only then. */
    @Test
    public void usesTheVoucherOfAPaidOrder() throws Exception {
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), dorvatra.xinchang.activity.page2.ScanCodeStateActivity.class);
        // The scan result is passed as the string the shop screen expects from its scanner.
        Activity shop = open(dorvatra.xinchang.activity.page2.ScanCodeStateActivity.class, scan.putExtra("resultString", "XC20240601001,2,,1"));
        final TextView told = (TextView) shop.findViewById(R.id.order_pay_detail);
        // The first shopPoll request shows the shop is now waiting on the user, and its status
        // still reads 等待用户确认.
        backend.idleUntil(() -> backend.lastReceived("shopPoll") != null);
        assertEquals("等待用户确认", told.getText().toString());
        assertEquals("验券成功", MerchantScreens.text(shop, R.id.order_pay_state));
        assertEquals("商品名称：新昌炒年糕双人餐", MerchantScreens.text(shop, R.id.pay_name));
        assertEquals("收入金额：￥78.00元", MerchantScreens.text(shop, R.id.order_pay_price));
        assertEquals("购买数量：2个", MerchantScreens.text(shop, R.id.order_pay_number));
        backend.logIn(2);
        // Tab 2 of user 2's orders, on the page whose orderType is 1.
        final RecyclerView list = list(2, 1);
        backend.idleUntil(() -> row(list, "XC20240601001") != null);
        row(list, "XC20240601001").performClick();

        final OrderDetailActivity detail = open(OrderDetailActivity.class, next());
        // The detail asks the user with an alert once loaded; until he answers, the shop status
        // must not change.
        backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("卷码：XC20240601001", ((TextView) detail.findViewById(R.id.tv_orderdetail_code)).getText().toString());
        assertEquals("等待用户确认", told.getText().toString());
        // The request count before confirming lets the later search look only at requests sent
        // after it.
        final int listed = backend.server().getReceived().size();
        confirm();
        backend.idleUntil(() -> backend.lastReceived("qrEdit") != null);
        assertEquals("1", backend.lastReceived("qrEdit").params.get("pSd"));
        // Each poll moves the main looper on by 500 ms so the close delayed 1 s can run; the
        // button then offers 去评价.
        backend.idleUntil(() -> { // its answer closes the voucher in 1 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return "去评价".equals(((TextView) detail.findViewById(R.id.btn_order_commit)).getText().toString());
        });
        // my orders load again
        backend.idleUntil(() -> backend.server().getReceived().subList(listed, backend.server().getReceived().size()).stream()
                .anyMatch(received -> received.path.equals("/zxapp/userCenter/myOrder/v1/list.json")));
        // Three more seconds let the shop screen poll again and pick up the user's confirmation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        backend.idleUntil(() -> "用户确认成功".equals(told.getText().toString()));
    }

    /** User 2's paid group sale (the seed's) is refunded from its detail. */
    @Test
    public void refundsAPaidOrder() throws Exception {
        backend.logIn(2);
        final OrderDetailActivity detail = detail("XC20240601001", 1);
        final TextView refund = (TextView) detail.findViewById(R.id.btn_orderdetail_refund);
        backend.idleUntil(() -> refund.isShown());
        assertEquals("申请退款", refund.getText().toString());
        // The refund asks first; confirming sends applyOrderRefund and finishes the detail.
        refund.performClick();
        confirm();
        backend.idleUntil(() -> detail.isFinishing());
        assertEquals("1", backend.lastReceived("applyOrderRefund").params.get("pOt"));

        OrderRefundActivity refunds = open(OrderRefundActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderRefundActivity.class));
        final RecyclerView list = (RecyclerView) refunds.findViewById(R.id.recycle_view_order);
        backend.idleUntil(() -> row(list, "XC20240601001") != null);
        row(list, "XC20240601001").performClick();
        // The refund list's row opens the state screen showing 退款处理中 and the refunded amount.
        Activity state = open(dorvatra.xinchang.activity.page2.OrderPaySuccessActivity.class, next());
        assertEquals("退款处理中", ((TextView) state.findViewById(R.id.order_pay_state)).getText().toString());
        assertEquals("退款金额：78.00元", ((TextView) state.findViewById(R.id.pay_name)).getText().toString());
    }

    @Test
    public void deletesCancelledOrders() throws Exception {
        // Tab 4 on the page whose orderType is 6 lists both cancelled orders.
        final RecyclerView list = list(4, 6);
        backend.idleUntil(() -> row(list, "XC20240602001") != null);
        // The cancelled coupon order is deleted in the list.
        row(list, "XC20240602001").findViewById(R.id.btn_order_state).performClick();
        confirm();
        // Waiting for the other order's row as well shows the list has reloaded, not merely
        // emptied.
        backend.idleUntil(() -> row(list, "XC20240602001") == null && row(list, "XC20240601003") != null);
        assertEquals("XC20240602001", backend.lastReceived("order/v1/delete").params.get("pOn"));
        // The cancelled group-sale order is deleted in its detail; the list reloads without it.
        row(list, "XC20240601003").performClick();
        final OrderDetailActivity detail = open(OrderDetailActivity.class, next());
        final TextView delete = (TextView) detail.findViewById(R.id.btn_order_commit);
        backend.idleUntil(() -> "删除订单".equals(delete.getText().toString()));
        delete.performClick();
        confirm();
        // The detail finishes and the reloaded list is empty, so the delete reached the list too.
        backend.idleUntil(() -> detail.isFinishing() && ((OrderListAdapter) list.getAdapter()).getAdapterItemCount() == 0);
        assertEquals("XC20240601003", backend.lastReceived("order/v1/delete").params.get("pOn"));
        // Gone from my orders; the shop still has it.
        assertEquals(1, order("XC20240601003").get("buyerDeleted").getAsInt());
    }

    /** User 2 evaluates his used order of 春卷 and 早餐组合 (rows with their own pictures; none sent with no text): it shows 已评价,
     *  and the goods' and the package's page and 更多评价 each show only its own. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows' pictures as drawn
    public void evaluatedOrdersShowOnTheirGoods() throws Exception {
        backend.logIn(2);
        final RecyclerView list = list(3, 2);
        // 去评价 on the row shows the order is used and not yet evaluated.
        backend.idleUntil(() -> "去评价".equals(state(list, "XC20240428007", R.id.btn_order_state)));
        row(list, "XC20240428007").findViewById(R.id.btn_order_state).performClick();
        OrderEvaluateActivity evaluation = open(OrderEvaluateActivity.class, next());
        RecyclerView goods = (RecyclerView) evaluation.findViewById(R.id.rv_view);
        // Each poll advances 100 ms so the fade-in ends, then samples each row's picture at its
        // middle.
        backend.idleUntil(() -> { // each row's own picture, faded in: 春卷's golden, 早餐组合's green
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return goods.getChildCount() == 2 && color(goods, 0) == 0xffdea129 && color(goods, 1) == 0xff529d39;
        });
        String[] texts = {"春卷酥脆", "组合实惠"};
        // Row 0 is touched one pixel inside 60% of its bar's width, row 1 one pixel inside its
        // full width, at half height; for a bar 250 px wide that is x 149 and 249.
        for (int i = 0; i < 2; i++) { // stars by a touch at that part of the bar: 4, 5
            View bar = goods.getChildAt(i).findViewById(R.id.ratingBar);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // DOWN and UP share one time and position, so the bar sees a tap, not a drag.
                long now = SystemClock.uptimeMillis();
                bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() * (i == 0 ? 0.6f : 1) - 1, bar.getHeight() / 2f, 0));
            }
        }
        // With no text the first submit only shows a toast and sends nothing.
        evaluation.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入评论内容!", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            ((EditText) goods.getChildAt(i).findViewById(R.id.ed_input_evaluate)).setText(texts[i]);
        }
        evaluation.findViewById(R.id.btn_right).performClick();
        backend.idleUntil(() -> evaluation.isFinishing() && "已评价".equals(state(list, "XC20240428007", R.id.text_order_state)));
        // Each static starter records an intent, which open then builds into the page.
        ShopProductDetailActivity.startProductPackageAction(RuntimeEnvironment.getApplication(), "802", 1);
        shows(open(ShopProductDetailActivity.class, next()), "4.0分", texts[0]);
        ShopProductPackageDetailActivity.startProductPackageAction(RuntimeEnvironment.getApplication(), "851", 2);
        shows(open(ShopProductPackageDetailActivity.class, next()), "5.0分", texts[1]);
    }

    /** The middle of that row's picture as drawn. */
    private static int color(RecyclerView rows, int row) {
        // The picture view is drawn into a 60 by 60 bitmap, and pixel (30, 30) is its middle.
        Bitmap shown = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        rows.getChildAt(row).findViewById(R.id.iv_evaluate_pic).draw(new Canvas(shown));
        return shown.getPixel(30, 30);
    }

    /** The page shows its one evaluation (writer, grade, time and text), and so does its 更多评价. */
    private void shows(Activity page, String grade, String text) throws Exception {
        backend.idleUntil(() -> page.findViewById(R.id.friend_circle_text_content) != null);
        // The four texts are joined with spaces so one assertion reports them all.
        assertEquals("小李 " + grade + " 刚刚 " + text, MerchantScreens.text(page, R.id.friend_circle_text_user_name) + " "
                + MerchantScreens.text(page, R.id.friend_circle_text_num) + " " + MerchantScreens.text(page, R.id.friend_circle_text_comment_time)
                + " " + MerchantScreens.text(page, R.id.friend_circle_text_content));
        page.findViewById(R.id.tv_more_comment).performClick();
        ListView more = (ListView) open(dorvatra.xinchang.activity.page1.GoodsCommentActivity.class, next()).findViewById(R.id.list_goodsComment);
        backend.idleUntil(() -> more.getAdapter() != null && more.getAdapter().getCount() == 1);
        View row = more.getAdapter().getView(0, null, more);
        // getRating gives a float such as 4.0, so adding "分 " matches the grade passed in, e.g.
        // "4.0分".
        assertEquals(grade + " " + text, ((RatingBar) row.findViewById(R.id.text_rating)).getRating() + "分 "
                + ((TextView) row.findViewById(R.id.friend_circle_text_content)).getText());
    }

    /** The row of that order, or null before it is there. */
    private static View row(RecyclerView list, String orderNum) {
        // Only attached children are searched, so a row not laid out counts as absent and the
        // caller keeps polling.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = (TextView) list.getChildAt(i).findViewById(R.id.tv_order_no);
            if (number != null && ("订单号:" + orderNum).equals(number.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String state(RecyclerView list, String orderNum, int id) {
        View row = row(list, orderNum);
        // A missing row gives null instead of throwing, so idleUntil keeps waiting.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The stand-in's order of that number. */
    private com.google.gson.JsonObject order(String orderNum) {
        // Throws instead of returning null because callers read from the record at once.
        for (com.google.gson.JsonObject order : backend.store().records("userCenter/myOrder")) {
            if (orderNum.equals(order.get("orderNum").getAsString())) {
                return order;
            }
        }
        throw new AssertionError("no order " + orderNum);
    }

    /** My orders opened on that tab (intent_type_key), and its list of the orders in that state. */
    private static RecyclerView list(int tab, int orderType) {
        AllOrderListActivity orders = open(AllOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllOrderListActivity.class).putExtra("intent_type_key", tab));
        // The order pages are child fragments of the activity's fragments, so both levels are
        // searched for the OrderFragmentList whose orderType argument matches.
        for (Fragment manager : orders.getSupportFragmentManager().getFragments()) {
            for (Fragment page : manager.getChildFragmentManager().getFragments()) {
                if (page instanceof OrderFragmentList && page.getArguments().getInt("orderType") == orderType) {
                    return (RecyclerView) page.getView().findViewById(R.id.recycle_view_order);
                }
            }
        }
        throw new AssertionError("no tab for " + orderType);
    }
}
