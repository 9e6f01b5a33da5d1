package dorvatra.xinchang.activity.shop.product;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import dorvatra.xinchang.activity.shop.detail.model.PreOrderShopCartModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductModel;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCart;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.shop.packageSet.CouponMemberDetailActivityTest;
import dorvatra.xinchang.activity.shop.packageSet.GoodsOrderPaySuccessActivity;
import dorvatra.xinchang.utils.SharedPrefUtils;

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
        assertEquals("支付金额：¥24", ((TextView) done.findViewById(R.id.tv_shop_pay_money)).getText().toString());
    }

    /** Job: pay a goods order with a member card. The card chosen on the order screen takes its discount off; the order is paid from the card with the pay password. */
    @Test
    public void paysTheOrderWithAMemberCard() throws Exception {
        backend.logIn(1);
        backend.add("shop/shopQuery", "{\"id\":\"707\",\"shopQuery\":{\"shopName\":\"老街面馆\",\"userId\":\"5\",\"state\":3,\"openState\":\"1\",\"openFlag\":1}}");
        backend.add("shop/shopGood", "{\"id\":\"1\",\"hotList\":[{\"id\":\"31\",\"goodsName\":\"牛肉面\",\"shopPrice\":1200}]}");
        backend.add("vip/shopVipCard", "{\"id\":\"v3\",\"pSd\":\"707\",\"vipName\":\"金卡\",\"shopName\":\"老街面馆\",\"vipCardAmount\":50000,\"permissionValue\":\"0.9\",\"vipCardQrcode\":\"VC7\"}");
        backend.add("vip/userCardUsed", "{\"vCq\":\"VC7\",\"discountAmount\":240}");
        backend.add("payNotify/vipCardPay", "{\"id\":\"1\"}");
        final Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtils.savePayPassword(app, 1);
        Intent intent = new Intent(app, ShopNewDetailsActivity.class);
        intent.putExtra("pSd", "707");
        final ShopNewDetailsActivity shop = Robolectric.buildActivity(ShopNewDetailsActivity.class, intent).setup().get();
        backend.idleUntil(() -> shop.findViewById(R.id.shop_goods_add) != null);
        shop.findViewById(R.id.shop_goods_add).performClick();
        shop.findViewById(R.id.shop_goods_add).performClick();
        shop.findViewById(R.id.tv_shop_buy).performClick();
        backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        final ShopOrderDetailActivity order = Robolectric.buildActivity(ShopOrderDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        order.findViewById(R.id.layout_select_member).performClick();
        Intent pick = shadowOf(order).getNextStartedActivity();
        MemberSelectActivity cards = Robolectric.buildActivity(MemberSelectActivity.class, pick).setup().get();
        final RecyclerView rows = (RecyclerView) cards.findViewById(R.id.recycle_view_member);
        backend.idleUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        cards.findViewById(R.id.ib_back).performClick();
        shadowOf(order).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        final TextView toBePaid = (TextView) order.findViewById(R.id.tv_to_be_paid);
        backend.idleUntil(() -> "待支付 ¥ 21.6".equals(toBePaid.getText().toString()));
        assertEquals("VC7", backend.lastReceived("userCardUsed").params.get("vCq"));

        order.findViewById(R.id.tv_order_buy).performClick();
        backend.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        View keys = shadowOf(app).getLatestPopupWindow().getContentView();
        for (char key : "246810".toCharArray()) {
            CouponMemberDetailActivityTest.findKey(keys, String.valueOf(key)).performClick();
        }
        backend.idleUntil(() -> order.isFinishing());
        GoodsOrderPaySuccessActivity done = Robolectric.buildActivity(GoodsOrderPaySuccessActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        assertEquals("支付金额：¥21.6", ((TextView) done.findViewById(R.id.tv_shop_pay_money)).getText().toString());
    }

    /** The address list and the coupon screen, opened from the order screen, change what is to be paid. */
    @Test
    public void choosesTheAddressAndACoupon() throws Exception {
        backend.logIn(1);
        backend.add("distribution/distributionUser", "{\"id\":\"d2\",\"userId\":\"1\",\"accountName\":\"张三\",\"accountSex\":\"男\",\"accountTelphone\":\"13800000000\",\"address\":\"鼓山路\",\"addressDetail\":\"1号\"}");
        backend.add("cart/distribution", "{\"sCi\":\"c9\",\"distributionMoney\":300,\"distance\":\"1.2\"}");
        backend.add("cart/ticketUser", "{\"sCi\":\"c9\",\"ticketUserId\":\"u5\",\"ticketType\":\"1\",\"ticketName\":\"5元现金券\"}");
        backend.add("cart/ticket", "{\"sCi\":\"c9\",\"discountAmount\":500}");
        PreOrderShopCartModel preOrder = new PreOrderShopCartModel();
        preOrder.setShopCartId("c9");
        preOrder.setDistributionFlag("1");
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
        final ShopOrderDetailActivity order = Robolectric.buildActivity(ShopOrderDetailActivity.class, intent).setup().get();
        final TextView toBePaid = (TextView) order.findViewById(R.id.tv_to_be_paid);

        order.findViewById(R.id.tv_shop_order_add_address).performClick();
        Intent listIntent = shadowOf(order).getNextStartedActivity();
        final ShopAddressListActivity list = Robolectric.buildActivity(ShopAddressListActivity.class, listIntent).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view_address);
        backend.idleUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        backend.idleUntil(() -> list.isFinishing());
        shadowOf(order).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("张三", ((TextView) order.findViewById(R.id.tv_order_user_name)).getText().toString());
        assertEquals("待支付 ¥ 27", toBePaid.getText().toString());

        order.findViewById(R.id.layout_select_coupon).performClick();
        Intent couponIntent = shadowOf(order).getNextStartedActivity();
        final CouponSelectActivity coupons = Robolectric.buildActivity(CouponSelectActivity.class, couponIntent).setup().get();
        backend.idleUntil(() -> coupons.findViewById(R.id.check_coupon_select) != null);
        View row = coupons.findViewById(R.id.check_coupon_select);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        coupons.findViewById(R.id.ib_back).performClick();
        shadowOf(order).receiveResult(couponIntent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        backend.idleUntil(() -> "待支付 ¥ 22".equals(toBePaid.getText().toString()));
        assertEquals("u5", backend.lastReceived("cart/ticket/").params.get("tUi"));
    }
}
