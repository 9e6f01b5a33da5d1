/*
 * Walks a merchant through BusinessStateActivity, with BackendRule logged in as user 1 before each
 * test. open() passes the order state code and its title as extras. firstRow waits for the goods
 * list's first holder, and confirm presses the latest dialog's positive button. The first test
 * cancels the top paid order, accepts the next one and marks it delivered in
 * MerchantOrderDetailActivity, feeding the detail's result back to the list, then checks a refund
 * detail. The second test switches the session to 701, pages to the coupon tab found by coupons(),
 * and deletes a cancelled order from CardOrderDetailActivity.
 */
package dorvatra.xinchang.activity.user.order.merchant;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page2.BusinessStateActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a merchant's orders. My business opens BusinessStateActivity for one order state; its goods
 * tab lists the orders: of shop 501's owner (user 1), the seed's paid orders of user 2, both delivered. One is cancelled in the list, the
 * other accepted there and marked delivered in its detail (OrderJourneyTest agrees and refuses a refund). The coupon tab of
 * shop 701 opens the seed's cancelled coupon order of user 1, which is deleted in its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrdersTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        backend.logIn(1);
    }

    private static BusinessStateActivity open(String state, String name) {
        // OrderState selects the state to list, and OrderStateName is its shown title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessStateActivity.class);
        intent.putExtra("OrderState", state);
        intent.putExtra("OrderStateName", name);
        return Robolectric.buildActivity(BusinessStateActivity.class, intent).setup().get();
    }

    /** The first row of the goods tab, once it shows the order. */
    private static View firstRow(BusinessStateActivity orders, BackendRule backend) throws Exception {
        // The list rebinds after every action, so callers fetch the row again each time rather
        // than keeping an old view.
        final RecyclerView list = (RecyclerView) orders.findViewById(R.id.recycle__list);
        backend.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void cancelsAPaidOrderAndDeliversAnAcceptedOne() throws Exception {
        BusinessStateActivity orders = open("1", "已付款");
        View row = firstRow(orders, backend);
        // State "1" must make the list request myBusiness with pTp 5.
        assertEquals("5", backend.lastReceived("myBusiness").params.get("pTp"));
        // Cancelling removes the top order, so the wait ends when order ...001 moves into row 0.
        // The cancel must have gone out as orderTaking with pDs 4 for order ...002.
        row.findViewById(R.id.tv_order_cancel).performClick();
        confirm();
        backend.idleUntil(() -> "订单号：XC20240502001".equals(text(firstRow(orders, backend), R.id.tv_order_no)));
        assertEquals("4", backend.lastReceived("orderTaking").params.get("pDs"));
        assertEquals("XC20240502002", backend.lastReceived("orderTaking").params.get("pOn"));
        View take = firstRow(orders, backend).findViewById(R.id.tv_order_take);
        // The accept button is clicked only once it is shown. Accepting sends pDs 2 and relabels
        // the row 订单已接受.
        backend.idleUntil(take::isShown);
        take.performClick();
        backend.idleUntil(() -> "订单已接受".equals(text(firstRow(orders, backend), R.id.tv_order_use_state)));
        assertEquals("2", backend.lastReceived("orderTaking").params.get("pDs"));

        firstRow(orders, backend).performClick();
        // A row click starts the detail for a result. Robolectric does not launch it, so the test
        // builds the detail from that intent.
        Intent open = shadowOf(orders).getNextStartedActivityForResult().intent;
        final MerchantOrderDetailActivity detail = Robolectric.buildActivity(MerchantOrderDetailActivity.class, open).setup().get();
        final TextView ok = (TextView) detail.findViewById(R.id.btn_order_ok);
        backend.idleUntil(() -> "确认订单已经送达".equals(ok.getText().toString()));
        ok.performClick();
        confirm();
        // Confirming delivery sends pDs 3 and finishes the detail.
        backend.idleUntil(() -> detail.isFinishing());
        assertEquals("3", backend.lastReceived("orderTaking").params.get("pDs"));
        // Handing the detail's result back to the list makes row 0 show the delivered state.
        shadowOf(orders).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("订单已送达", text(firstRow(orders, backend), R.id.tv_order_use_state));
        // a refunded one's detail gives its contact, to call
        MerchantOrderDetailActivity refund = Robolectric.buildActivity(MerchantOrderDetailActivity.class, open.putExtra("OrderNum", "XC20240501003").putExtra("isRefund", true)).setup().get();
        backend.idleUntil(() -> refund.findViewById(R.id.iv_call_phone).isShown());
        assertEquals("张三  13900000000", ((TextView) refund.findViewById(R.id.tv_shop_user_info)).getText().toString());
    }

    @Test
    public void deletesACancelledCouponOrderInItsDetail() throws Exception {
        // Replaces the user 1 session from the @Before with 701.
        backend.logIn(701);
        BusinessStateActivity orders = open("6", "已取消");
        ((ViewPager) orders.findViewById(R.id.vp_viewpager_fragment)).setCurrentItem(1);
        final RecyclerView list = (RecyclerView) coupons(orders).getView().findViewById(R.id.recycle__list);
        backend.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // State "6" must make the list request myBusiness with pTp 6.
        assertEquals("6", backend.lastReceived("myBusiness").params.get("pTp"));
        // the empty goods tab shows its empty page, not an error
        backend.idleUntil(() -> orders.findViewById(R.id.layout_empty_layout) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent open = shadowOf(orders).getNextStartedActivityForResult().intent;
        final CardOrderDetailActivity detail = Robolectric.buildActivity(CardOrderDetailActivity.class, open).setup().get();
        backend.idleUntil(() -> "已取消".equals(((TextView) detail.findViewById(R.id.tv_order_state)).getText().toString()));
        assertEquals("券详情", ((TextView) detail.findViewById(R.id.tv_card_detail_title)).getText().toString());
        // The title button opens a popup menu. Item 0, once confirmed, deletes the order and must
        // send pKd 2.
        detail.findViewById(R.id.btn_right).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) more.getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        confirm();
        backend.idleUntil(() -> detail.isFinishing());
        assertEquals("2", backend.lastReceived("order/v1/delete").params.get("pKd"));
        // Feeding the detail's result back must leave the coupon list empty.
        shadowOf(orders).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static DiscountListFragment coupons(BusinessStateActivity orders) {
        // Scans the support fragment manager's fragments for the coupon page. It throws
        // AssertionError when none is attached.
        for (Fragment page : orders.getSupportFragmentManager().getFragments()) {
            if (page instanceof DiscountListFragment) {
                return (DiscountListFragment) page;
            }
        }
        throw new AssertionError("no coupon tab");
    }
}
