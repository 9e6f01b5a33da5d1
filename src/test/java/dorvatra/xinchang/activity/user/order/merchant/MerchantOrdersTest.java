package dorvatra.xinchang.activity.user.order.merchant;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page2.BusinessStateActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a merchant's orders. My business opens BusinessStateActivity for one order state; its goods
 * tab lists the orders. A paid order is cancelled in the list and an accepted one marked delivered in
 * its detail; a refund is refused with a reason (OrderJourneyTest accepts and agrees). The coupon tab opens a coupon order's
 * detail, where a cancelled one is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrdersTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        backend.logIn(701);
    }

    private static BusinessStateActivity open(String state, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessStateActivity.class);
        intent.putExtra("OrderState", state);
        intent.putExtra("OrderStateName", name);
        return Robolectric.buildActivity(BusinessStateActivity.class, intent).setup().get();
    }

    /** The first row of the goods tab, once it shows the order. */
    private static View firstRow(BusinessStateActivity orders, BackendRule backend) throws Exception {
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

    /** OrderJourneyTest accepts a paid order; here one is cancelled and an accepted one delivered. */
    @Test
    public void cancelsAPaidOrderAndDeliversAnAcceptedOne() throws Exception {
        backend.add("userCenter/myOrder", "{\"orderNum\": \"S800\", \"orderType\": \"5\", \"orderState\": \"1\", \"distributionState\": 2,"
                + " \"shopUserId\": \"701\", \"goodsName\": \"炒年糕\", \"shopName\": \"老街小吃\", \"orderPrice\": \"39\", \"buyNum\": \"2\","
                + " \"isSend\": 1, \"nickName\": \"新昌用户\", \"accountName\": \"张三\", \"paymentAmount\": \"3900\", \"discountAmount\": \"0\", \"ticketType\": 0}");
        backend.add("userCenter/myOrder", "{\"orderNum\": \"S802\", \"orderType\": \"5\", \"orderState\": \"1\", \"distributionState\": 1,"
                + " \"shopUserId\": \"701\", \"goodsName\": \"春饼\", \"orderPrice\": \"20\", \"buyNum\": \"1\"}");
        BusinessStateActivity orders = open("1", "已付款");
        View row = firstRow(orders, backend);
        assertEquals("5", backend.lastReceived("myBusiness").params.get("pTp"));
        row.findViewById(R.id.tv_order_cancel).performClick();
        confirm();
        backend.idleUntil(() -> "订单号：S800".equals(text(firstRow(orders, backend), R.id.tv_order_no)));
        assertEquals("4", backend.lastReceived("orderTaking").params.get("pDs"));
        assertEquals("S802", backend.lastReceived("orderTaking").params.get("pOn"));
        assertEquals("订单已接受", text(firstRow(orders, backend), R.id.tv_order_use_state));

        firstRow(orders, backend).performClick();
        Intent open = shadowOf(orders).getNextStartedActivityForResult().intent;
        final MerchantOrderDetailActivity detail = Robolectric.buildActivity(MerchantOrderDetailActivity.class, open).setup().get();
        final TextView ok = (TextView) detail.findViewById(R.id.btn_order_ok);
        backend.idleUntil(() -> "确认订单已经送达".equals(ok.getText().toString()));
        ok.performClick();
        confirm();
        backend.idleUntil(() -> detail.isFinishing());
        assertEquals("3", backend.lastReceived("orderTaking").params.get("pDs"));
        shadowOf(orders).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("订单已送达", text(firstRow(orders, backend), R.id.tv_order_use_state));
    }

    /** OrderJourneyTest agrees to a refund; here one is refused with a reason. */
    @Test
    public void refusesARefundWithAReason() throws Exception {
        backend.add("userCenter/myOrder", "{\"orderNum\": \"S801\", \"orderType\": \"5\", \"orderState\": \"7\", \"orderRefundState\": \"0\","
                + " \"refundState\": \"0\", \"shopUserId\": \"701\", \"goodsName\": \"炒年糕\", \"orderPrice\": \"39\", \"buyNum\": \"1\"}");
        BusinessStateActivity orders = open("7", "退款");
        View row = firstRow(orders, backend);
        assertEquals("拒绝退款", text(row, R.id.tv_order_cancel));
        row.findViewById(R.id.tv_order_cancel).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.dialog_ed_invitation)).setText("已经使用过了");
        reason.findViewById(R.id.btn_dialog_commit).performClick();
        backend.idleUntil(() -> "拒绝退款".equals(text(firstRow(orders, backend), R.id.tv_order_use_state)));
        assertEquals("0", backend.lastReceived("businessOrderRefundHandle").params.get("aRs"));
        assertEquals("S801", backend.lastReceived("businessOrderRefundHandle").params.get("pOn"));
        assertEquals("已经使用过了", backend.lastReceived("businessOrderRefundHandle").params.get("notAllowRefundReason"));
    }

    @Test
    public void deletesACancelledCouponOrderInItsDetail() throws Exception {
        backend.add("userCenter/myOrder", "{\"orderNum\": \"T900\", \"orderType\": \"6\", \"orderState\": \"6\", \"typeName\": \"优惠券\", \"shopUserId\": \"701\","
                + " \"nickName\": \"新昌用户\", \"orderTime\": \"2024-06-01 12:00:00\","
                + " \"goodsName\": \"满50减10券\", \"orderPrice\": \"0\", \"buyNum\": \"1\", \"delOrder\": \"1\"}");
        BusinessStateActivity orders = open("6", "已取消");
        ((ViewPager) orders.findViewById(R.id.vp_viewpager_fragment)).setCurrentItem(1);
        final RecyclerView list = (RecyclerView) coupons(orders).getView().findViewById(R.id.recycle__list);
        backend.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("6", backend.lastReceived("myBusiness").params.get("pTp"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent open = shadowOf(orders).getNextStartedActivityForResult().intent;
        final CardOrderDetailActivity detail = Robolectric.buildActivity(CardOrderDetailActivity.class, open).setup().get();
        backend.idleUntil(() -> "已取消".equals(((TextView) detail.findViewById(R.id.tv_order_state)).getText().toString()));
        assertEquals("券详情", ((TextView) detail.findViewById(R.id.tv_card_detail_title)).getText().toString());
        detail.findViewById(R.id.btn_right).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) more.getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        confirm();
        backend.idleUntil(() -> detail.isFinishing());
        assertEquals("2", backend.lastReceived("order/v1/delete").params.get("pKd"));
        assertEquals(1, backend.store().records("userCenter/myOrder").get(0).get("shopDeleted").getAsInt());
        shadowOf(orders).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static DiscountListFragment coupons(BusinessStateActivity orders) {
        for (Fragment page : orders.getSupportFragmentManager().getFragments()) {
            if (page instanceof DiscountListFragment) {
                return (DiscountListFragment) page;
            }
        }
        throw new AssertionError("no coupon tab");
    }
}
