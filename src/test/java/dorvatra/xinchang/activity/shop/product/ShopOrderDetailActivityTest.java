package dorvatra.xinchang.activity.shop.product;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.shop.packageSet.GoodsOrderPaySuccessActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: place a goods order. The shop page's buy button sends the cart and opens the order screen
 * with the stand-in's answer; the order screen sends the order with the remark typed and opens the
 * pay popup for the order number the stand-in gives, and a paid order ends on the success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderDetailActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void ordersTheCartAndPays() throws Exception {
        backend.logIn(1);
        backend.add("shop/shopQuery", "{\"id\":\"702\",\"shopQuery\":{\"shopName\":\"老街面馆\",\"userId\":\"5\",\"state\":3,\"openState\":\"1\",\"openFlag\":1}}");
        backend.add("shop/shopGood", "{\"id\":\"1\",\"hotList\":[{\"id\":\"31\",\"goodsName\":\"牛肉面\",\"shopPrice\":1200}]}");
        backend.add("order/getPaySign", "{\"data\":\"signed\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopNewDetailsActivity.class);
        intent.putExtra("pSd", "702");
        final ShopNewDetailsActivity shop = Robolectric.buildActivity(ShopNewDetailsActivity.class, intent).setup().get();
        backend.idleUntil(() -> shop.findViewById(R.id.shop_goods_add) != null);
        shop.findViewById(R.id.shop_goods_add).performClick();
        shop.findViewById(R.id.shop_goods_add).performClick();
        shop.findViewById(R.id.tv_shop_buy).performClick();
        final Application app = RuntimeEnvironment.getApplication();
        backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        final ShopOrderDetailActivity order = Robolectric.buildActivity(ShopOrderDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("待支付 ¥ 24", ((TextView) order.findViewById(R.id.tv_to_be_paid)).getText().toString());
        ((EditText) order.findViewById(R.id.et_remarks)).setText("少放辣");
        order.findViewById(R.id.tv_order_buy).performClick();
        backend.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        Map<String, String> sent = backend.lastReceived("goodsOrder").params;
        assertEquals("1", sent.get("sCi")); // the cart's id in the stand-in's answer
        assertEquals("2400", sent.get("pOa"));
        assertEquals("少放辣", sent.get("pUr"));

        PayTask.payNextOrder();
        PopupWindow pay = shadowOf(app).getLatestPopupWindow();
        pay.getContentView().findViewById(R.id.button_pay_sure).performClick();
        backend.idleUntil(() -> order.isFinishing());
        assertEquals("XC1", backend.lastReceived("getPaySign").params.get("pOn"));
        GoodsOrderPaySuccessActivity done = Robolectric.buildActivity(GoodsOrderPaySuccessActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("恭喜您，商品购买成功", ((TextView) done.findViewById(R.id.tv_shop_pay_state)).getText().toString());
    }
}
