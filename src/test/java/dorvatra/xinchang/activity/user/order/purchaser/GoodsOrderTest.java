package dorvatra.xinchang.activity.user.order.purchaser;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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
import dorvatra.xinchang.activity.page4.AllOrderListActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.fragment.OrderFragmentList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a shop goods order after paying. My orders open OrderGoodsDetailActivity, where the user
 * confirms using the order, asks the money back or orders again, and deletes a refunded order.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrderTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private static final String ORDER = "{\"orderNum\": \"S800\", \"orderType\": 5, \"userId\": \"1\", \"shopId\": \"701\", \"shopName\": \"老街小吃\","
            + " \"goodsName\": \"炒年糕\", \"buyNum\": 2, \"orderPrice\": \"39.00\", \"paymentAmount\": \"3900\", \"payName\": \"支付宝\","
            + " \"isSend\": 1, \"sendState\": 2, \"orderStateName\": \"待使用\", \"refundState\": \"\","
            + " \"goodList\": [{\"goodsName\": \"炒年糕\", \"goodsNum\": \"2\", \"goodsType\": 1}], ";

    @Before
    public void logIn() {
        backend.logIn(1);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static OrderGoodsDetailActivity open(Intent intent) {
        assertEquals(OrderGoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderGoodsDetailActivity.class, intent).setup().get();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks an entry of the title bar's menu. */
    private static void menu(OrderGoodsDetailActivity detail, int position) {
        detail.findViewById(R.id.btn_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) popup.getContentView().findViewById(R.id.listView)).performItemClick(position);
    }

    @Test
    public void confirmsUsingAPaidOrder() throws Exception {
        backend.add("userCenter/myOrder", ORDER + "\"orderState\": 1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllOrderListActivity.class);
        intent.putExtra("intent_type_key", 2);
        AllOrderListActivity orders = Robolectric.buildActivity(AllOrderListActivity.class, intent).setup().get();
        final RecyclerView list = list(orders);
        backend.idleUntil(() -> list.getChildCount() > 1);
        list.getChildAt(0).performClick();

        final OrderGoodsDetailActivity detail = open(next());
        final TextView ok = (TextView) detail.findViewById(R.id.btn_goods_ok);
        backend.idleUntil(() -> "确定使用".equals(ok.getText().toString()));
        assertEquals("¥ 39", ((TextView) detail.findViewById(R.id.tv_total_money)).getText().toString());
        final int requests = backend.server().getReceived().size();
        ok.performClick();
        confirm();
        backend.idleUntil(() -> detail.isFinishing());
        assertEquals("S800", backend.lastReceived("orderConfirmUse").params.get("pOn"));
        backend.idleUntil(() -> backend.server().getReceived().size() > requests + 1);
        assertEquals("/zxapp/userCenter/myOrder/v1/list.json", backend.server().getReceived().get(requests + 1).path);
        assertEquals(2, backend.store().records("userCenter/myOrder").get(0).get("orderState").getAsInt());
    }

    @Test
    public void refundsAndDeletesTheRefundedOrder() throws Exception {
        backend.add("userCenter/myOrder", ORDER + "\"orderState\": 1}");
        final OrderGoodsDetailActivity paid = open(new Intent(RuntimeEnvironment.getApplication(), OrderGoodsDetailActivity.class)
                .putExtra("OrderNum", "S800").putExtra("OrderState", 1).putExtra("ShopName", "老街小吃"));
        backend.idleUntil(() -> "确定使用".equals(((TextView) paid.findViewById(R.id.btn_goods_ok)).getText().toString()));
        menu(paid, 1);
        confirm();
        backend.idleUntil(() -> paid.isFinishing());
        assertEquals("5", backend.lastReceived("myOrderApplyback").params.get("pTp"));
        assertEquals(7, backend.store().records("userCenter/myOrder").get(0).get("orderState").getAsInt());

        // The shop agrees (MerchantOrdersTest goes through its screen).
        backend.store().merge("userCenter/myOrder", new com.google.gson.JsonParser().parse("{\"orderNum\": \"S800\"}").getAsJsonObject(),
                new com.google.gson.JsonParser().parse("{\"orderState\": 8, \"btnShowStatus\": \"1\", \"orderDel\": \"3\"}").getAsJsonObject());
        OrderGoodsDetailActivity.onStartActivity(RuntimeEnvironment.getApplication(), "S800", 7, "老街小吃", true);
        final OrderGoodsDetailActivity refunded = open(next());
        final TextView state = (TextView) refunded.findViewById(R.id.tv_order_state);
        backend.idleUntil(() -> "退款成功完成".equals(state.getText().toString()));
        menu(refunded, 1);
        confirm();
        backend.idleUntil(() -> refunded.isFinishing());
        assertEquals("3", backend.lastReceived("order/v1/delete").params.get("pDo"));
    }

    @Test
    public void ordersAgainFromAUsedOrder() throws Exception {
        backend.add("userCenter/myOrder", ORDER + "\"orderState\": 3}");
        final OrderGoodsDetailActivity used = open(new Intent(RuntimeEnvironment.getApplication(), OrderGoodsDetailActivity.class)
                .putExtra("OrderNum", "S800").putExtra("OrderState", 3));
        final TextView again = (TextView) used.findViewById(R.id.btn_goods_ok);
        backend.idleUntil(() -> "再来一单".equals(again.getText().toString()));
        again.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent shop = next();
        assertEquals(ShopNewDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("701", shop.getStringExtra("pSd"));
    }

    private static RecyclerView list(AllOrderListActivity orders) {
        for (Fragment manager : orders.getSupportFragmentManager().getFragments()) {
            for (Fragment page : manager.getChildFragmentManager().getFragments()) {
                if (page instanceof OrderFragmentList && page.getUserVisibleHint()) {
                    return (RecyclerView) page.getView().findViewById(R.id.recycle_view_order);
                }
            }
        }
        throw new AssertionError("no visible order tab");
    }
}
