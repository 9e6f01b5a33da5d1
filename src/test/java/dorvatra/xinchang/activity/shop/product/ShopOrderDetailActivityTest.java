package dorvatra.xinchang.activity.shop.product;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.model.PreOrderShopCartModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductModel;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCart;

import static org.junit.Assert.assertEquals;

/**
 * Job: place a goods order. The order screen opened as the shop page's buy button opens it shows
 * what is to be paid and sends the order with the delivery fee and the remark typed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderDetailActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void sendsTheOrderWithDeliveryAndRemark() throws Exception {
        PreOrderShopCartModel preOrder = new PreOrderShopCartModel();
        preOrder.setShopCartId("c9");
        preOrder.setDistributionFlag("1");
        preOrder.setDistributionAmount(300);
        preOrder.setDistributionId("d1");
        preOrder.setAccountName("张三");
        preOrder.setAccountTelphone("13800000000");
        preOrder.setAddressDetail("鼓山路1号");
        ShopCart cart = new ShopCart();
        ProductModel noodles = new ProductModel();
        noodles.setItemType("1");
        noodles.setShopPrice(1200);
        cart.addShopCart(noodles, "p1");
        cart.addShopCart(noodles, "p1");
        // the same extras as the shop page's buy button
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopOrderDetailActivity.class);
        intent.putExtra("PreOrderShopCartModel", preOrder);
        intent.putExtra("ShopCartModel", cart);
        intent.putExtra("ShopId", "701");
        ShopOrderDetailActivity activity = Robolectric.buildActivity(ShopOrderDetailActivity.class, intent).setup().get();
        assertEquals("待支付 ¥ 27", ((TextView) activity.findViewById(R.id.tv_to_be_paid)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_remarks)).setText("少放辣");
        activity.findViewById(R.id.tv_order_buy).performClick();
        backend.idleUntil(() -> backend.lastReceived("goodsOrder") != null);

        Map<String, String> sent = backend.lastReceived("goodsOrder").params;
        assertEquals("c9", sent.get("sCi"));
        assertEquals("2700", sent.get("pOa"));
        assertEquals("300", sent.get("pBa"));
        assertEquals("少放辣", sent.get("pUr"));
    }
}
