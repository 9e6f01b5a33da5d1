package dorvatra.xinchang.activity.page1;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page2.OrderPaySuccessActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: pay a placed group-sale order (PlaceOrderPayActivity, opened with the Intent the order form
 * builds): points taken off the price, then Alipay. The Alipay stand-in pays only after the test's
 * own payNextOrder.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderPayActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        backend.logIn(1);
    }

    @Test
    public void paysWithPointsAndAlipay() throws Exception {
        backend.add("integral/goodsIntegral", "{\"pOn\": \"G900\", \"data\": {\"useableIntegral\": \"200\", \"integralRate\": \"100积分抵扣1元\"}}");
        backend.add("integral/count", "{\"pOn\": \"G900\", \"useableIntegral\": \"100\", \"deductionMoney\": \"1.00\", \"surplusMoney\": \"77.00\"}");
        backend.add("order/getPaySign", "{\"pOn\": \"G900\", \"data\": \"signed\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceOrderPayActivity.class);
        intent.putExtra("orderNumber", "G900");
        intent.putExtra("GoodsName", "新昌炒年糕双人餐");
        intent.putExtra("UnitPrice", "39");
        intent.putExtra("TotalPrice", "78.00");
        intent.putExtra("GoodsCount", 2L);
        intent.putExtra("orderType", 1);
        intent.putExtra("msg", "最多可用200积分");
        final PlaceOrderPayActivity pay = Robolectric.buildActivity(PlaceOrderPayActivity.class, intent).setup().get();
        final TextView credits = (TextView) pay.findViewById(R.id.tv_place_order_credits);
        backend.idleUntil(() -> "可用积分200".equals(credits.getText().toString()));

        pay.findViewById(R.id.sw_place_order_switch).performClick();
        Dialog points = ShadowDialog.getLatestDialog();
        ((EditText) points.findViewById(R.id.dialog_ed_integral)).setText("100");
        points.findViewById(R.id.btn_dialog_ok).performClick();
        final TextView total = (TextView) pay.findViewById(R.id.total_amount);
        backend.idleUntil(() -> "77.00元".equals(total.getText().toString()));
        assertEquals("100", backend.lastReceived("convertIntegral").params.get("pIn"));

        PayTask.payNextOrder();
        pay.findViewById(R.id.layout_alipay_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.button_pay_sure).performClick();
        backend.idleUntil(() -> pay.isFinishing());
        Intent success = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderPaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("G900", backend.lastReceived("getPaySign").params.get("pOn"));
        OrderPaySuccessActivity done = Robolectric.buildActivity(OrderPaySuccessActivity.class, success).setup().get();
        assertEquals("支付金额：￥77.00元", ((TextView) done.findViewById(R.id.order_pay_price)).getText().toString());
        assertEquals("抵扣积分：100个", ((TextView) done.findViewById(R.id.order_pay_number)).getText().toString());
    }
}
