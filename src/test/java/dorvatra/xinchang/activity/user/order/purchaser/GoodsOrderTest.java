package dorvatra.xinchang.activity.user.order.purchaser;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a shop goods order after paying (OrderJourneyTest confirms use and refunds). OrderGoodsDetailActivity
 * orders again from a used order and deletes a refunded one.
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
    public void deletesARefundedOrder() throws Exception {
        // refunded as OrderJourneyTest refunds an order
        backend.add("userCenter/myOrder", ORDER + "\"orderState\": 8, \"btnShowStatus\": \"1\", \"orderDel\": \"3\"}");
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
}
