/*
 * End-to-end checkout tests for goods orders. checkout opens a shop page, taps add on its goods
 * and buy, and returns the order screen. The tests then pick a member card, a delivery address or
 * a coupon by building that screen from the order screen's recorded intent and handing its result
 * back with receiveResult. Payment goes through Alipay, prepared with PayTask.payNextOrder, or
 * through the card with the pay-password keys. Prices follow from one 葱油饼 costing ¥8: two give ¥16
 * and three give ¥24, and every discount or fee is checked against that base.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page2.BusinessStateActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.shop.packageSet.GoodsOrderPaySuccessActivity;
import dorvatra.xinchang.activity.user.order.purchaser.OrderGoodsDetailActivity;
import dorvatra.xinchang.utils.SharedPrefUtils;

import static dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivityTest.item;
import static dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivityTest.next;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: place a goods order. The shop page's buy button sends the cart and opens the order screen
 * with the stand-in's answer; the order screen sends the order with the remark typed and opens the
 * pay popup for the order number the stand-in gives, and a paid order ends on the success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderDetailActivityTest {
    /**
     * A new BackendRule per test, so orders, coupons and addresses used in one test never leak
     * into another.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void ordersTheCartAndPays() throws Exception {
        backend.logIn(2);
        final Application app = RuntimeEnvironment.getApplication();
        // Two 葱油饼 at ¥8 each give the ¥16 checked next.
        final ShopOrderDetailActivity order = checkout(backend, "501", 2);
        assertEquals("待支付 ¥ 16", ((TextView) order.findViewById(R.id.tv_to_be_paid)).getText().toString());
        ((EditText) order.findViewById(R.id.et_remarks)).setText("少放辣");
        order.findViewById(R.id.tv_order_buy).performClick();
        backend.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        Map<String, String> sent = backend.lastReceived("goodsOrder").params;
        assertEquals("1", sent.get("sCi")); // the cart's id in the stand-in's answer
        // pOa is the ¥16 total multiplied by 100.
        assertEquals("1600", sent.get("pOa"));
        assertEquals("少放辣", sent.get("pUr"));

        // Called before the pay button is tapped, so it is in place for the payment that tap
        // starts; buyByAlipay keeps the same order.
        PayTask.payNextOrder();
        PopupWindow pay = shadowOf(app).getLatestPopupWindow();
        pay.getContentView().findViewById(R.id.button_pay_sure).performClick();
        backend.idleUntil(() -> order.isFinishing());
        // The pay-sign request carries the order number XC1 that the goodsOrder answer returned.
        assertEquals("XC1", backend.lastReceived("getPaySign").params.get("pOn"));
        GoodsOrderPaySuccessActivity done = next(GoodsOrderPaySuccessActivity.class);
        assertEquals("恭喜您，商品购买成功", ((TextView) done.findViewById(R.id.tv_shop_pay_state)).getText().toString());
        assertEquals("支付金额：¥16", ((TextView) done.findViewById(R.id.tv_shop_pay_money)).getText().toString());
    }

    /**
     * Job: pay a goods order with a member card. The seed's user 2 holds a card of shop 501 (rate 0.95, shown as 9.5折); chosen on
     * the order screen it takes its discount off; the order is paid from the card with the pay password.
     */
    @Test
    public void paysTheOrderWithAMemberCard() throws Exception {
        backend.logIn(2);
        // Registers the answer the backend gives to the card payment request.
        backend.add("payNotify/vipCardPay", "{\"id\":\"1\"}");
        final Application app = RuntimeEnvironment.getApplication();
        // The pay password setting is saved before the order screen opens, and the test then
        // expects the password keys popup at payment.
        SharedPrefUtils.savePayPassword(app, 1);
        final ShopOrderDetailActivity order = checkout(backend, "501", 2);

        order.findViewById(R.id.layout_select_member).performClick();
        Intent pick = shadowOf(order).getNextStartedActivity();
        MemberSelectActivity cards = Robolectric.buildActivity(MemberSelectActivity.class, pick).setup().get();
        final RecyclerView rows = (RecyclerView) cards.findViewById(R.id.recycle_view_member);
        // User 2 holds exactly one card usable at this shop, so exactly one row is expected.
        backend.idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("9.5折", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_member_discount)).getText().toString());
        rows.getChildAt(0).performClick();
        // Going back is what returns the chosen card as the result that the next line passes to
        // the order screen.
        cards.findViewById(R.id.ib_back).performClick();
        shadowOf(order).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        final TextView toBePaid = (TextView) order.findViewById(R.id.tv_to_be_paid);
        // The card's 0.95 rate applied to ¥16 gives 16 × 0.95 = 15.2.
        backend.idleUntil(() -> "待支付 ¥ 15.2".equals(toBePaid.getText().toString()));
        assertEquals("VC701-3", backend.lastReceived("userCardUsed").params.get("vCq"));

        order.findViewById(R.id.tv_order_buy).performClick();
        backend.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        View keys = shadowOf(app).getLatestPopupWindow().getContentView();
        // find locates each key by its text, so the six digits are typed through the popup's own
        // buttons.
        for (char key : "246810".toCharArray()) {
            find(keys, String.valueOf(key)).performClick();
        }
        backend.idleUntil(() -> order.isFinishing());
        GoodsOrderPaySuccessActivity done = next(GoodsOrderPaySuccessActivity.class);
        // The success screen shows the discounted ¥15.2 rather than the ¥16 list price.
        assertEquals("支付金额：¥15.2", ((TextView) done.findViewById(R.id.tv_shop_pay_money)).getText().toString());
    }

    /** Opens the shop page of shopId, adds its 葱油饼 times times (and each of more once) and buys: the order screen with the stand-in's answer. */
    public static ShopOrderDetailActivity checkout(final BackendRule backend, String shopId, int times, String... more) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopNewDetailsActivity.class);
        // pSd carries the shop id that the shop page loads.
        intent.putExtra("pSd", shopId);
        final ShopNewDetailsActivity shop = Robolectric.buildActivity(ShopNewDetailsActivity.class, intent).setup().get();
        // Waits until the goods list has loaded, since add buttons can only be tapped on rows that
        // exist.
        backend.idleUntil(() -> item(shop, "葱油饼") != null);
        // The first times taps go to 葱油饼 and then one tap to each name in more; with times 2 and
        // more {"x"}, i = 0 and 1 tap 葱油饼 and i = 2 taps x.
        for (int i = 0; i < times + more.length; i++) {
            item(shop, i < times ? "葱油饼" : more[i - times]).findViewById(R.id.shop_goods_add).performClick();
        }
        shop.findViewById(R.id.tv_shop_buy).performClick();
        final Application app = RuntimeEnvironment.getApplication();
        // peek does not consume the started intent, so next can still build the order screen from
        // it.
        backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next(ShopOrderDetailActivity.class);
    }

    /**
     * Job: delivery. The seed's shop 501 delivers (its delivery settings: from ¥20, ¥5 within 3 km):
     * a cart over the minimum checks out with delivery; the user adds two addresses through the address
     * form, each picked on the map: the one beyond 3 km is refused, and the near one costs the fee of its
     * distance; paid, the order's buyer's detail shows that address and counts down the shop's 15 minutes
     * to accept it (in its 已付款).
     */
    @Test
    public void deliversToTheChosenAddressForTheFeeOfItsDistance() throws Exception {
        backend.logIn(2);
        // Three 葱油饼 give ¥24, above the ¥20 delivery minimum, so the delivery section is shown.
        final ShopOrderDetailActivity order = checkout(backend, "501", 3);
        assertEquals(View.VISIBLE, order.findViewById(R.id.layout_distribution).getVisibility());
        assertEquals("待支付 ¥ 24", ((TextView) order.findViewById(R.id.tv_to_be_paid)).getText().toString());

        order.findViewById(R.id.tv_shop_order_add_address).performClick();
        Intent listIntent = shadowOf(order).getNextStartedActivity();
        ActivityController<ShopAddressListActivity> controller = Robolectric.buildActivity(ShopAddressListActivity.class, listIntent).setup();
        final ShopAddressListActivity list = controller.get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view_address);
        // two addresses picked on the map: 澄潭镇政府, about 11 km away, and 江滨花园, 0.8 km away
        final ShopDeliveryAddressActivity far = ShopDeliveryAddressActivityTest.openForm(list, "王五");
        ShopDeliveryAddressActivityTest.pickOnMap(backend, far, "澄潭");
        ShopDeliveryAddressActivityTest.save(far);
        backend.idleUntil(() -> far.isFinishing());
        final ShopDeliveryAddressActivity near = ShopDeliveryAddressActivityTest.openForm(list, "张三");
        ShopDeliveryAddressActivityTest.pickOnMap(backend, near, "江滨花园");
        ShopDeliveryAddressActivityTest.save(near);
        backend.idleUntil(() -> near.isFinishing());
        controller.pause().resume();
        backend.idleUntil(() -> rows.getChildCount() == 2);
        // Row 1 is 王五's far address, since the newest is listed first; refusing it only shows a
        // toast and leaves the list open.
        rows.getChildAt(1).performClick();
        backend.idleUntil(() -> "超出配送范围".equals(ShadowToast.getTextOfLatestToast()));
        // Choosing the near address is what finishes the list, and its result is then handed to
        // the order screen.
        rows.getChildAt(0).performClick();
        backend.idleUntil(() -> list.isFinishing());
        shadowOf(order).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("张三", ((TextView) order.findViewById(R.id.tv_order_user_name)).getText().toString());
        assertEquals("¥5", ((TextView) order.findViewById(R.id.tv_delivery_fee)).getText().toString());
        // ¥24 of goods plus the ¥5 fee gives 29.
        assertEquals("待支付 ¥ 29", ((TextView) order.findViewById(R.id.tv_to_be_paid)).getText().toString());

        buyByAlipay(order);
        // The buyer's detail for order XC1 is opened directly rather than through the order lists.
        OrderGoodsDetailActivity.onStartActivity(order, "XC1", 1, "新昌小吃店", false);
        OrderGoodsDetailActivity detail = next(OrderGoodsDetailActivity.class);
        backend.idleUntil(() -> "张三  13812345678".equals(((TextView) detail.findViewById(R.id.tv_order_user_info)).getText().toString()));
        assertEquals("新昌县江滨中路56号江滨花园小区201", ((TextView) detail.findViewById(R.id.tv_order_distribution_address)).getText().toString());
        assertEquals("未接单请稍后", ((TextView) detail.findViewById(R.id.tv_order_distribution_state)).getText().toString());
        // A fifteen-minute countdown that has just started reads 00:15 or 00:14, which is all the
        // pattern allows.
        backend.idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_order_count_down)).getText().toString().matches("00:1[45]:.."));
        // After logging in as user 1, the orders shown with OrderState 1 are expected to offer the
        // take-order button on the first row.
        backend.logIn(1);
        RecyclerView orders = (RecyclerView) Robolectric.buildActivity(BusinessStateActivity.class,
                new Intent(order, BusinessStateActivity.class).putExtra("OrderState", "1")).setup().get().findViewById(R.id.recycle__list);
        backend.idleUntil(() -> orders.getChildCount() > 0 && orders.getChildAt(0).findViewById(R.id.tv_order_take).isShown());
    }

    /** Job: a coupon at checkout. The seed's user 2 holds a 满减 coupon of shop 501 (满20减5/满50减15): it takes off the reduction of the highest step the cart reaches. */
    @Test
    public void aCouponTakesOffTheReductionOfItsRule() throws Exception {
        backend.logIn(2);
        final ShopOrderDetailActivity order = checkout(backend, "501", 3);
        final TextView toBePaid = (TextView) order.findViewById(R.id.tv_to_be_paid);
        assertEquals("待支付 ¥ 24", toBePaid.getText().toString());

        chooseCoupon(backend, order, "满20减5");
        // ¥24 reaches the 满20 step but not 满50, so 5 comes off: 24 − 5 = 19.
        backend.idleUntil(() -> "待支付 ¥ 19".equals(toBePaid.getText().toString()));
        assertEquals("-5元", ((TextView) order.findViewById(R.id.tv_select_coupon)).getText().toString());
        // The ticket request sent tUi 1, the id of the chosen coupon.
        assertEquals("1", backend.lastReceived("cart/ticket/").params.get("tUi"));

        // paid, the coupon is used: the next checkout no longer offers it
        order.findViewById(R.id.switch_view_order).performClick(); // picked up at the shop
        // The coupon counts as used only after payment, so the order has to be paid before the
        // second checkout.
        buyByAlipay(order);
        ShopOrderDetailActivity next = checkout(backend, "501", 3);
        next.findViewById(R.id.layout_select_coupon).performClick();
        final CouponSelectActivity coupons = next(CouponSelectActivity.class);
        // The coupon screen shows its lists in at least three fragments; waiting for them ensures
        // the search below covers loaded lists.
        backend.idleUntil(() -> coupons.getSupportFragmentManager().getFragments() != null
                && coupons.getSupportFragmentManager().getFragments().size() >= 3);
        assertNull(find(coupons.getWindow().getDecorView(), "满20减5"));
    }

    /** Buys from the order screen, paid by Alipay, up to the success screen. */
    private void buyByAlipay(ShopOrderDetailActivity order) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        order.findViewById(R.id.tv_order_buy).performClick();
        // Waits until the latest popup is the pay popup, found by its confirm button, rather than
        // any earlier popup.
        backend.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button_pay_sure) != null);
        PayTask.payNextOrder();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button_pay_sure).performClick();
        // getNextStartedActivity consumes the success screen's intent, so a later checkout sees
        // only its own started screens.
        backend.idleUntil(() -> shadowOf(app).getNextStartedActivity() != null); // the success screen
    }

    /** Opens the order screen's coupon list, ticks the coupon named name and goes back with it. */
    public static void chooseCoupon(BackendRule backend, ShopOrderDetailActivity order, final String name) throws Exception {
        order.findViewById(R.id.layout_select_coupon).performClick();
        Intent couponIntent = shadowOf(order).getNextStartedActivity();
        final CouponSelectActivity coupons = Robolectric.buildActivity(CouponSelectActivity.class, couponIntent).setup().get();
        // Waits for the coupon's text to appear, since the lists fill asynchronously.
        backend.idleUntil(() -> find(coupons.getWindow().getDecorView(), name) != null);
        View row = find(coupons.getWindow().getDecorView(), name);
        // Walks up from the matched text to the view that is a direct child of the RecyclerView,
        // so the click lands on the row itself.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Going back returns the ticked coupon as the result that the next line hands to the order
        // screen.
        coupons.findViewById(R.id.ib_back).performClick();
        shadowOf(order).receiveResult(couponIntent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }
}
