/*
 * Robolectric tests that drive CouponMemberDetailActivity end to end: each opens the coupon or
 * member-card page with the extras its caller screens send, calls the page's JavaScript interface
 * directly, then follows the screens it starts through purchase, payment and the lists that should
 * show the result. A BackendRule answers the app's requests, records what was sent, and is polled
 * with idleUntil until the UI catches up. The private helpers coupon, js, myCard, scanTheShop and
 * next build screens and read the next started intent. next consumes that intent, so tests call it
 * once per screen in the order the screens start.
 */
package dorvatra.xinchang.activity.shop.packageSet;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.shop.product.ShopBuyCouponsActivity;
import dorvatra.xinchang.activity.shop.product.ShopOrderDetailActivity;
import dorvatra.xinchang.activity.shop.product.ShopOrderDetailActivityTest;
import dorvatra.xinchang.activity.page2.BusinessStateActivity;
import dorvatra.xinchang.activity.page4.AllOrderListActivity;
import dorvatra.xinchang.activity.user.coupons.MyCouponsActivity;
import dorvatra.xinchang.activity.user.order.purchaser.OrderGoodsDetailActivity;
import dorvatra.xinchang.activity.user.member.MyMemBerCardActivity;
import dorvatra.xinchang.activity.user.shop.event.BusinessGetMoneyListActivity;
import dorvatra.xinchang.activity.user.shop.event.MemberListActivity;
import dorvatra.xinchang.utils.SharedPrefUtils;

import static dorvatra.xinchang.activity.user.shop.MerchantScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: coupons. The shop page's coupon tab lists the shop's coupons; tapping one opens its detail
 * page, whose claim button (in the page's script) takes a free coupon for the user, who then has it at the shop's checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponMemberDetailActivityTest {
    /**
     * One rule per test instance. The order number XC1 is expected both in buysACouponUnpaid and
     * in paysABillWithACoupon, each time as that test's first order.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Runs before every test, so tests start as user 1. Tests acting as the buyer call logIn(2)
     * again at their start.
     */
    @Before
    public void logIn() {
        backend.logIn(1);
    }

    @Test
    public void claimsAFreeCouponFromTheShopPage() throws Exception {
        // Switches from the @Before user 1 to user 2. That is why the page URL and the order carry
        // 2.
        backend.logIn(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopNewDetailsActivity.class);
        intent.putExtra("pSd", "501");
        // setup() runs create, start and resume, so the shop page has begun loading its tabs by
        // the time idleUntil polls.
        final ShopNewDetailsActivity shop = Robolectric.buildActivity(ShopNewDetailsActivity.class, intent).setup().get();
        // The coupon row exists only once the backend's coupon list has been bound, so this waits
        // for it before reading it.
        backend.idleUntil(() -> shop.findViewById(R.id.tv_coupon_type) != null);
        View row = shop.findViewById(R.id.tv_coupon_type);
        assertEquals("10元现金券", ((TextView) row).getText().toString());
        // Climbs from the text view to the RecyclerView's direct child. That item view holds the
        // click listener that opens the detail, and clicking the TextView alone would not fire it.
        // The loop assumes the row sits inside a RecyclerView.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();

        // The detail is opened with the exact intent the shop page started, so the test checks the
        // extras that screen really sends.
        Intent detailIntent = shadowOf(shop).getNextStartedActivity();
        CouponMemberDetailActivity detail = Robolectric.buildActivity(CouponMemberDetailActivity.class, detailIntent).setup().get();
        WebView page = (WebView) detail.findViewById(R.id.web_view);
        // pTd is the coupon id the shop page passed; pUi=2 is the user logged in above.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/share/shop/couponDetails.jsp?pTd=601&pUi=2"));

        // what the page's claim button calls
        js(detail).receive("601", "501", "0", "1");
        // The claim request is sent asynchronously, so this polls until the backend has recorded a
        // ticketOrder.
        backend.idleUntil(() -> backend.lastReceived("ticketOrder") != null);
        // The order travels as a JSON string in the obj parameter, so it is parsed before its
        // fields are checked. orderAmount 0 marks the claim as free.
        JsonObject order = new JsonParser().parse(backend.lastReceived("ticketOrder").params.get("obj")).getAsJsonObject();
        assertEquals("601", order.get("ticketId").getAsString());
        assertEquals("2", order.get("accountId").getAsString());
        assertEquals(0, order.get("orderAmount").getAsInt());
        // Success is shown in a dialog, not a toast; the wait ends only when the latest dialog
        // carries the success message.
        backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "领取成功,可进入个人中心我的优惠券查看".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

        // it is then his at the shop's checkout and comes off
        final ShopOrderDetailActivity checkout = ShopOrderDetailActivityTest.checkout(backend, "501", 3);
        // chooseCoupon picks the just-claimed coupon at shop 501's checkout. The two lines below
        // check that its 10 comes off the total.
        ShopOrderDetailActivityTest.chooseCoupon(backend, checkout, "10元现金券");
        // Waits because the total to pay is recomputed after the coupon choice is applied.
        backend.idleUntil(() -> "待支付 ¥ 14".equals(((TextView) checkout.findViewById(R.id.tv_to_be_paid)).getText().toString()));
        assertEquals("-10元", ((TextView) checkout.findViewById(R.id.tv_select_coupon)).getText().toString());
    }

    /** Job: buy a coupon. The coupon page's buy button opens the purchase screen; its order goes to Alipay, which leaves it unpaid. */
    @Test
    public void buysACouponUnpaid() throws Exception {
        // State 2 is the shop-tab form of the coupon page, the one whose buy button is exercised
        // here.
        CouponMemberDetailActivity detail = coupon("t9", "1", "5元现金券", 2);
        // The price argument is in cents: 400 shows as ¥4.0 on the purchase screen and is sent as
        // orderAmount 400.
        js(detail).buyCoupon("t9", "703", "400", "5");
        // Idling the main looper lets anything the interface call queued run before the started
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShopBuyCouponsActivity buy = next(ShopBuyCouponsActivity.class);
        assertEquals("待支付 ¥4.0", ((TextView) buy.findViewById(R.id.tv_to_be_paid)).getText().toString());
        // No PayTask.payNextOrder() precedes this click, so payment ends on a toast and the
        // purchase screen stays open, as the asserts show.
        buy.findViewById(R.id.tv_order_buy).performClick();
        backend.idleUntil(() -> "未安装支付宝!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = new JsonParser().parse(backend.lastReceived("ticketOrder").params.get("obj")).getAsJsonObject();
        assertEquals("t9", order.get("ticketId").getAsString());
        assertEquals(400, order.get("orderAmount").getAsInt());
        assertEquals("XC1", backend.lastReceived("getPaySign").params.get("pOn"));
        // A failed payment must not close the purchase screen.
        assertFalse(buy.isFinishing());

        // in my orders, to be paid, at the ¥4 sent
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), AllOrderListActivity.class).putExtra("intent_type_key", 1);
        // intent_type_key 1 opens the list the comment above calls to be paid.
        AllOrderListActivity orders = Robolectric.buildActivity(AllOrderListActivity.class, mine).setup().get();
        final List<View> prices = new ArrayList<>();
        // The list is cleared on each poll so repeated searches do not pile up duplicates. The
        // whole decor view is searched because the price rows may sit inside nested lists.
        backend.idleUntil(() -> {
            prices.clear();
            findAll(orders.getWindow().getDecorView(), R.id.tv_order_price, prices);
            return !prices.isEmpty();
        });
        // The 400 cents sent appear as 4.00元.
        assertEquals("4.00元", ((TextView) prices.get(0)).getText().toString());
    }

    /**
     * Job: member cards. The card page's buy button opens the purchase screen; its order, paid with Alipay, ends on the success
     * screen, and once Alipay's server has told the shop's, the card (shop 501's 金卡, 9.5折) is in 我的会员卡.
     */
    @Test
    public void buysAMemberCard() throws Exception {
        // Buyer is user 2, matching userId=2 in the URL and pUi=2 in the order.
        backend.logIn(2);
        // the extras of the shop page's member tab (MemberShopFragment): a card by id, no QR code
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponMemberDetailActivity.class);
        intent.putExtra("vipCardId", "701");
        intent.putExtra("type", "member");
        CouponMemberDetailActivity detail = Robolectric.buildActivity(CouponMemberDetailActivity.class, intent).setup().get();
        WebView page = (WebView) detail.findViewById(R.id.web_view);
        // A card opened by id alone loads with flag=1 and the user id. Compare myCard's owned
        // card, which loads by QR code with flag=2.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/share/shop/membershipCard.jsp?vIi=701&flag=1&userId=2"));

        // what the page's buy button calls
        js(detail).buyCard("701", "501", "45000", "50000", "金卡", "1");
        // Runs what buyCard queued so the purchase screen's intent is recorded before next reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        final ShopBuyCouponsActivity buy = next(ShopBuyCouponsActivity.class);
        // 45000 cents → ¥450.0. The second price, 50000, is the ¥500 the card later shows.
        assertEquals("待支付 ¥450.0", ((TextView) buy.findViewById(R.id.tv_to_be_paid)).getText().toString());
        // Called before the click it applies to. Without it the click ends as in
        // buysACouponUnpaid: a toast and an open screen.
        PayTask.payNextOrder();
        buy.findViewById(R.id.tv_order_buy).performClick();
        // The purchase screen finishes only after a paid order, so this waits for the whole pay
        // round trip.
        backend.idleUntil(() -> buy.isFinishing());
        assertEquals("701", backend.lastReceived("vipOrder").params.get("vIi"));
        assertEquals("45000", backend.lastReceived("vipOrder").params.get("pVp"));
        assertEquals("2", backend.lastReceived("vipOrder").params.get("pUi"));
        // The order number is kept because it recurs in the payment notice and in the card number
        // built below.
        String orderNum = backend.lastReceived("getPaySign").params.get("pOn");
        GoodsOrderPaySuccessActivity done = next(GoodsOrderPaySuccessActivity.class);
        assertEquals("恭喜您，会员卡购买成功", ((TextView) done.findViewById(R.id.tv_shop_pay_state)).getText().toString());
        // The same 45000 cents is shown here as ¥450, without the decimal the purchase screen
        // used.
        assertEquals("支付金额：¥450", ((TextView) done.findViewById(R.id.tv_shop_pay_money)).getText().toString());
        assertEquals("商品名称：金卡", ((TextView) done.findViewById(R.id.tv_shop_pay_name)).getText().toString());

        // Alipay's server has told the shop's server that the order is paid
        assertEquals(orderNum, backend.lastReceived("payNotify/orderPaid").params.get("orderNum"));
        // A fresh card list must now hold the bought card.
        MyMemBerCardActivity cards = Robolectric.buildActivity(MyMemBerCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMemBerCardActivity.class)).setup().get();
        final RecyclerView list = (RecyclerView) cards.findViewById(R.id.recycle_view);
        // Two rows: myCard shows user 2 starts with one card, and this purchase adds the second.
        // Row 0 is the new one, as the asserts check.
        backend.idleUntil(() -> list.getChildCount() == 2);
        View card = list.getChildAt(0);
        assertEquals("新昌小吃店", ((TextView) card.findViewById(R.id.tv_member_shop_name)).getText().toString());
        assertEquals("¥500", ((TextView) card.findViewById(R.id.tv_member_price)).getText().toString());
        assertEquals("9.5折", ((TextView) card.findViewById(R.id.tv_member_discount)).getText().toString());

        // and the buyer is among the card's members in the merchant's member list (ShopGoodsManagerActivity's extra)
        MemberListActivity members = Robolectric.buildActivity(MemberListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberListActivity.class).putExtra("id", "701")).setup().get();
        // The member list names the card as VC701- followed by the paying order's number, which
        // ties the card to this purchase.
        backend.idleUntil(() -> find(members.getWindow().getDecorView(), "卡号：VC701-" + orderNum) != null);
        // The list was asked for card 701's members.
        assertEquals("701", backend.lastReceived("vipUserCard").params.get("vIi"));
    }

    /**
     * Job: pay a bill with a coupon. User 2's 满20减5 of shop 501, opened from 我的优惠券, opens the bill screen; the coupon comes
     * off the amount typed, the paid bill shows its receipt, and the coupon is then used: 已使用, no longer 可用; the shop's merchant has the bill.
     */
    @Test
    public void paysABillWithACoupon() throws Exception {
        backend.logIn(2);
        // the extras of my coupons (MyCouponsFragment): the coupon's ticketUserId, state 1
        CouponMemberDetailActivity detail = coupon("1", "3", "满20减5", 1);
        // The my-coupons extras (state 1) load the user's own copy of the coupon: tUi is the
        // ticketId extra, pUi the logged-in user.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/share/shop/couponDetailsUser.jsp?tUi=1&pUi=2"));
        // The bill screen's shop is 501, the shop of the coupon the comment above names.
        js(detail).payTheBillFuc("1", "501", "500");
        shadowOf(Looper.getMainLooper()).idle();

        // final because the lambdas below read it.
        final CouponsOnlineActivity bill = next(CouponsOnlineActivity.class);
        final TextView shopName = (TextView) bill.findViewById(R.id.tv_shop_name_online);
        // The shop name arrives from the backend, so the bill is usable only after it shows.
        backend.idleUntil(() -> "新昌小吃店（线上）".equals(shopName.getText().toString()));
        // The bill screen looked the coupon up by the id it was given.
        assertEquals("1", backend.lastReceived("userTicket/v1/query").params.get("pTd"));
        ((EditText) bill.findViewById(R.id.et_shop_money_amount_online)).setText("30");
        // 30 is at least the 20 threshold, so the coupon's 5 comes off.
        assertEquals("5", ((TextView) bill.findViewById(R.id.tv_shop_discount_price_online)).getText().toString());
        bill.findViewById(R.id.btn_shop_pay_sure).performClick();
        final Application app = RuntimeEnvironment.getApplication();
        // Confirming opens a payment popup; the test waits until it is showing.
        backend.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        // Amounts go in cents: 30 typed → pAa 3000; minus the 5 off → pOa 2500, the ¥25 on the
        // receipt.
        Map<String, String> sent = backend.lastReceived("ticketUseOrder").params;
        assertEquals("1", sent.get("tUi"));
        assertEquals("3000", sent.get("pAa"));
        assertEquals("2500", sent.get("pOa"));

        // Makes the payment started by the popup's button succeed.
        PayTask.payNextOrder();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button_pay_sure).performClick();
        // The popup's content changes to the receipt after payment; tv_pay_state appears only
        // then.
        backend.idleUntil(() -> shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pay_state) != null);
        View receipt = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("支付成功", ((TextView) receipt.findViewById(R.id.tv_pay_state)).getText().toString());
        assertEquals("¥25", ((TextView) receipt.findViewById(R.id.tv_pay_payment)).getText().toString());
        // its detail in my orders shows the coupon's kind and what it took off
        OrderGoodsDetailActivity order = Robolectric.buildActivity(OrderGoodsDetailActivity.class, new Intent(app, OrderGoodsDetailActivity.class).putExtra("OrderNum", "XC1")).setup().get();
        // The order detail shows the coupon's 5 as -¥5.
        backend.idleUntil(() -> "-¥5".equals(((TextView) order.findViewById(R.id.tv_ticket_discount_money)).getText().toString()));
        assertEquals("满减券", ((TextView) order.findViewById(R.id.tv_ticket_type)).getText().toString());

        // My coupons keeps one list per state, so several recycle_view lists sit in one window.
        MyCouponsActivity coupons = Robolectric.buildActivity(MyCouponsActivity.class, new Intent(app, MyCouponsActivity.class)).setup().get();
        final List<View> lists = new ArrayList<>();
        // Polls until all three lists exist, the second (used) holds 2 coupons, and the first
        // list's empty page is visible.
        backend.idleUntil(() -> {
            lists.clear();
            findAll(coupons.getWindow().getDecorView(), R.id.recycle_view, lists);
            if (lists.size() < 3) {
                return false;
            }
            // The empty page is a sibling two levels above the list, so it is reached through the
            // grandparent.
            View usable = ((View) lists.get(0).getParent().getParent()).findViewById(R.id.layout_empty_layout); // its empty page
            return ((RecyclerView) lists.get(1)).getAdapter().getItemCount() == 2 && usable != null && usable.isShown();
        });
        // The used coupon no longer counts as usable.
        assertEquals(0, ((RecyclerView) lists.get(0)).getAdapter().getItemCount());
        // The stored user coupon now has ticketState 2.
        assertEquals("2", backend.store().records("ticket/userTicket").get(0).get("ticketState").getAsString());

        // the bill is the coupon's shop's: its merchant (user 1) has it as paid
        backend.logIn(1);
        // OrderState 1 with name 已付款 opens the merchant's paid orders; the merchant is user 1.
        BusinessStateActivity paid = Robolectric.buildActivity(BusinessStateActivity.class, new Intent(app, BusinessStateActivity.class)
                .putExtra("OrderState", "1").putExtra("OrderStateName", "已付款")).setup().get();
        RecyclerView rows = (RecyclerView) paid.findViewById(R.id.recycle__list);
        // Waits for the adapter to bind its first row, which is this test's XC1.
        backend.idleUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("订单号：XC1", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_order_no)).getText().toString());
        // The business list was fetched for user 1, the merchant now logged in.
        assertEquals("1", backend.lastReceived("myBusiness").params.get("pUi"));
        // and in its 收款记录, after the seed's bill
        BusinessGetMoneyListActivity money = Robolectric.buildActivity(BusinessGetMoneyListActivity.class, new Intent(app, BusinessGetMoneyListActivity.class)).setup().get();
        // Two rows: the bill already in the backend's data plus this one.
        backend.idleUntil(() -> ((RecyclerView) money.findViewById(R.id.list_shop)).getChildCount() == 2);
    }

    /** An amount typed and then cleared is not paid: the old amount does not stay on the bill. */
    @Test
    public void aClearedAmountIsNotPaid() throws Exception {
        // As the buyer, user 2.
        backend.logIn(2);
        js(coupon("1", "3", "满20减5", 1)).payTheBillFuc("1", "501", "500");
        shadowOf(Looper.getMainLooper()).idle();
        CouponsOnlineActivity bill = next(CouponsOnlineActivity.class);
        TextView shopName = (TextView) bill.findViewById(R.id.tv_shop_name_online);
        backend.idleUntil(() -> "新昌小吃店（线上）".equals(shopName.getText().toString()));
        EditText amount = (EditText) bill.findViewById(R.id.et_shop_money_amount_online);
        // Typing 30 and then clearing it checks that the earlier value is not kept once the field
        // is empty.
        amount.setText("30");
        amount.setText("");
        bill.findViewById(R.id.btn_shop_pay_sure).performClick();
        // The empty amount is refused on the spot by this toast, with no payment started.
        assertEquals("总金额必须大于最小满减金额", ShadowToast.getTextOfLatestToast());
    }

    /** A coupon's page with the extras of the shop page's coupon tab (CouponShopFragment, state 2) or of my coupons (state 1). */
    private static CouponMemberDetailActivity coupon(String ticketId, String ticketType, String name, int state) {
        // The extras match those the shop tab and my coupons send: type coupon, plus id, kind,
        // name and state.
        return Robolectric.buildActivity(CouponMemberDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponMemberDetailActivity.class)
                .putExtra("ticketId", ticketId).putExtra("ticketType", ticketType).putExtra("ticketName", name)
                .putExtra("type", "coupon").putExtra("state", state)).setup().get();
    }

    /** What the page's script calls. */
    private static CouponMemberDetailActivity.JSInterface js(CouponMemberDetailActivity detail) {
        // jsObject is the name under which the activity registers its interface on the WebView;
        // the cast fails if it registers anything else.
        return (CouponMemberDetailActivity.JSInterface) shadowOf((WebView) detail.findViewById(R.id.web_view)).getJavascriptInterface("jsObject");
    }

    /**
     * Depth-first and pre-order: every view with this id is appended to found in tree order. found
     * is never cleared here, so callers clear it between searches.
     */
    public static void findAll(View view, int id, List<View> found) {
        // The view itself is checked first, so a match that is also a container still has its
        // children searched.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** My member card's page, opened from my member cards as MyMemBerCardActivity opens it. */
    private CouponMemberDetailActivity myCard() throws Exception {
        // The card belongs to user 2.
        backend.logIn(2);
        MyMemBerCardActivity cards = Robolectric.buildActivity(MyMemBerCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMemBerCardActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) cards.findViewById(R.id.recycle_view);
        // User 2 starts with exactly one card. buysAMemberCard then expects two.
        backend.idleUntil(() -> list.getChildCount() == 1);
        // The row's own click listener opens the card page, so the intent carries the extras
        // MyMemBerCardActivity really sends.
        list.getChildAt(0).performClick();
        return next(CouponMemberDetailActivity.class);
    }

    /** The card's page scans a shop's QR code (the scanner hands back its text) and asks the stand-in whether the card pays there. */
    private static void scanTheShop(CouponMemberDetailActivity detail, String shopQrCode) {
        // Granted first so the click starts the scanner instead of asking for the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        detail.findViewById(R.id.ib_code).performClick();
        // Reads the scanner's intent so the result can be delivered against it.
        Intent scan = shadowOf(detail).getNextStartedActivity();
        // The scanned text comes back under msg, as a successful scanner result.
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("msg", shopQrCode));
    }

    /** Job: pay with a member card after scanning the shop's QR code: the card's discount comes off, the wallet pays. */
    @Test
    public void paysWithAMemberCardAfterScanningTheShop() throws Exception {
        // the card transfer goes RSA-encrypted with the server's own key, which the stand-in has not: this record stands for its yes
        backend.add("payNotify/vipCardTransfer", "{\"vipCardQrcode\":\"VC701-3\"}");
        // The application is also where popups and started screens are read from below.
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtils.savePayPassword(app, 1);
        // Opens the card by its QR code VC701-3, the code the record above names.
        CouponMemberDetailActivity detail = myCard();
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/share/shop/membershipCard.jsp?vCq=VC701-3&flag=2"));
        // The QR text names shop 501, the shop the card belongs to.
        scanTheShop(detail, "xinchang://shop/501");
        // peek leaves the intent in place, so next can still consume it below.
        backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // pSt joins the scanned text, the user id 2, one more value the pattern leaves open, and
        // the card's code.
        assertTrue(backend.lastReceived("vipQrCode").params.get("pSt").matches("xinchang://shop/501,2,.*,VC701-3"));

        CouponsOnlineActivity bill = next(CouponsOnlineActivity.class);
        assertEquals("新昌小吃店（线上）", ((TextView) bill.findViewById(R.id.tv_shop_name_online)).getText().toString());
        ((EditText) bill.findViewById(R.id.et_shop_money_amount_online)).setText("100");
        // The card's 9.5折 on 100 gives 95 to pay, so 5 comes off.
        assertEquals("5", ((TextView) bill.findViewById(R.id.tv_shop_discount_price_online)).getText().toString());
        bill.findViewById(R.id.btn_shop_pay_sure).performClick();
        // Runs the queued work that shows the password keypad.
        shadowOf(Looper.getMainLooper()).idle();
        View keys = shadowOf(app).getLatestPopupWindow().getContentView();
        // Each digit is pressed by finding the keypad key whose text is that digit.
        for (char key : "246810".toCharArray()) {
            find(keys, String.valueOf(key)).performClick();
        }
        backend.idleUntil(() -> shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pay_state) != null);
        View receipt = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("支付成功", ((TextView) receipt.findViewById(R.id.tv_pay_state)).getText().toString());
        // 100 typed minus the card's 5 gives ¥95 paid.
        assertEquals("¥95", ((TextView) receipt.findViewById(R.id.tv_pay_payment)).getText().toString());
    }

    /** The card page's 消费记录 lists the records of the card's QR code; a card shown by id alone has none to list. */
    @Test
    public void consumptionRecordsGoByTheCardsQrCode() throws Exception {
        // The owned card knows its QR code, so the records screen opens with it.
        js(myCard()).orderDetails();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes this intent, so the null check below sees only what
        // starts after it.
        assertEquals("VC701-3", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("vCq"));
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), CouponMemberDetailActivity.class).putExtra("vipCardId", "701").putExtra("type", "member");
        // Opened by id alone, the page has no QR code to pass on.
        js(Robolectric.buildActivity(CouponMemberDetailActivity.class, byId).setup().get()).orderDetails();
        shadowOf(Looper.getMainLooper()).idle();
        // No screen was started for the id-only card.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A card pays only in its own shop: another shop's QR code, or a text that is no shop's, is refused. */
    @Test
    public void aMemberCardIsRefusedInAnotherShop() throws Exception {
        // The card record is moved to shop 502 while the scan names shop 501.
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("shopId", "502");
        JsonObject card = new JsonObject();
        card.addProperty("vipCardQrcode", "VC701-3");
        // merge updates the card record that matches VC701-3 with the shopId above.
        backend.store().merge("vip/cardUser", card, elsewhere);
        CouponMemberDetailActivity detail = myCard();
        scanTheShop(detail, "xinchang://shop/501");
        // The refusal comes as a toast after the check completes, hence the wait.
        backend.idleUntil(() -> "该会员卡不能在本店使用".equals(ShadowToast.getTextOfLatestToast()));
        scanTheShop(detail, "SHOP703");
        backend.idleUntil(() -> "无效的店铺二维码".equals(ShadowToast.getTextOfLatestToast()));
        // Neither scan started a screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** The screen opened last, set up. */
    private static <T extends Activity> T next(Class<T> screen) {
        // Each call consumes one started intent, so the order of calls must follow the order the
        // screens were started.
        return Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }
}
