/*
 * Covers a merchant's money screens against the seeded backend: received payments, settlement
 * through MyBusinessActivity's grid of cells, a sold order's detail with deletion, and voucher
 * checks in ScanCodeStateActivity. Screens are built with MerchantScreens.open. A screen that a
 * tap starts is built with next from the starting activity, so each step uses the intent its
 * predecessor recorded. Assertions find texts anywhere in a window (withText), in named views, or
 * in the parameters the server logged. A settlement made on one screen must then show up in the
 * history and its detail.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page2.BusinessStateDetailActivity;
import dorvatra.xinchang.activity.page2.ScanCodeStateActivity;
import dorvatra.xinchang.activity.page2.SettlementStateActivity;
import dorvatra.xinchang.activity.user.shop.MerchantScreens;
import dorvatra.xinchang.activity.user.shop.event.BusinessGetMoneyListActivity;

import static dorvatra.xinchang.activity.user.shop.MerchantScreens.next;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.tapItem;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.tapRow;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.text;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Jobs: a merchant's money. Received payments (the wallet's 账单), settlement (the me tab's 商家结算
 * opens MyBusinessActivity: 可结算, 已结算, 结算中), a sold order's detail and verifying a
 * customer's QR code (the scanner opens ScanCodeStateActivity; a valid one: MyOrdersTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantMoneyTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // The payments request is later asserted to carry 1 as pUi, the merchant logged in here.
        MerchantScreens.logIn();
    }

    private MyBusinessActivity openBusiness() {
        return MerchantScreens.open(MyBusinessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBusinessActivity.class));
    }

    @Test
    public void showsReceivedPayments() throws Exception {
        BusinessGetMoneyListActivity bill = MerchantScreens.open(BusinessGetMoneyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessGetMoneyListActivity.class));
        // Waits for the payer's name before checking the amount and discount texts of the same
        // bill.
        backend.idleUntil(() -> withText(bill.getWindow().getDecorView(), "小李") != null);
        assertNotNull(withText(bill.getWindow().getDecorView(), "¥25"));
        assertNotNull(withText(bill.getWindow().getDecorView(), "优惠5元"));
        assertEquals("1", backend.lastReceived("shopMoney").params.get("pUi"));
    }

    /** A user with no bills and no settlements sees both empty pages, without an error. */
    @Test
    public void noPaymentsAndNoSettlementsShowTheEmptyPages() throws Exception {
        // User 2 has no bills and no settlements, so each screen should show its empty layout.
        backend.logIn(2);
        BusinessGetMoneyListActivity bill = MerchantScreens.open(BusinessGetMoneyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessGetMoneyListActivity.class));
        // The empty layout is checked for null first, since it may not be in the view tree until
        // loading ends.
        backend.idleUntil(() -> bill.findViewById(R.id.layout_empty_layout) != null && bill.findViewById(R.id.layout_empty_layout).isShown());
        SettlementHistoryListActivity history = MerchantScreens.open(SettlementHistoryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettlementHistoryListActivity.class));
        backend.idleUntil(() -> history.findViewById(R.id.empty_layout).isShown());
        MyBusinessActivity business = openBusiness();
        // Cell 3 of the grid opens the 结算中 state screen.
        tapRow(business.findViewById(R.id.my_business_gridview1), 3);
        SettlementStateActivity state = next(business, SettlementStateActivity.class);
        backend.idleUntil(() -> state.findViewById(R.id.layout_empty_layout) != null && state.findViewById(R.id.layout_empty_layout).isShown());
        // Drains pending work, then checks that no toast appeared, so empty answers are not shown
        // as errors.
        MerchantScreens.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settlesTheOrdersOfAType() throws Exception {
        MyBusinessActivity business = openBusiness();
        GridView cells = business.findViewById(R.id.my_business_gridview1);
        tapRow(cells, 3);
        SettlementStateActivity settling = next(business, SettlementStateActivity.class);
        assertEquals("结算中", text(settling, R.id.tv_title));
        backend.idleUntil(() -> withText(settling.getWindow().getDecorView(), "葱油饼") != null);
        // Cell 1 opens settlement management, which asks the server for nothing until a type
        // button is tapped.
        tapRow(cells, 1);
        SettlementManageActivity settle = next(business, SettlementManageActivity.class);
        MerchantScreens.idle();
        assertNull(backend.lastReceived("balance/v1/list"));

        // btn_button5 loads the orders for the type sent as pTp 5 with flag 1.
        settle.findViewById(R.id.btn_button5).performClick();
        backend.idleUntil(() -> withText(settle.getWindow().getDecorView(), "葱油饼") != null);
        assertNotNull(withText(settle.getWindow().getDecorView(), "微信支付")); // the order's pay kind
        Map<String, String> asked = backend.lastReceived("balance/v1/list").params;
        assertEquals("5", asked.get("pTp"));
        assertEquals("1", asked.get("flag"));
        // One seeded order of 16.00 gives the summary: combination 商品, count 1个, total 16.00元.
        assertEquals("结算组合：商品", text(settle, R.id.tv_settlement_combination));
        assertEquals("1个", text(settle, R.id.tv_settlement_order_num));
        assertEquals("16.00元", text(settle, R.id.tv_settlement_price));

        // Committing sends the shown total as pOp, the order count as pOc and the same pTp. It
        // then finishes and starts the success screen, which shows the same amount.
        settle.findViewById(R.id.btn_commit_settlement).performClick();
        backend.idleUntil(settle::isFinishing);
        Map<String, String> sent = backend.lastReceived("balance/v1/add").params;
        assertEquals("16.00", sent.get("pOp"));
        assertEquals("1", sent.get("pOc"));
        assertEquals("5", sent.get("pTp"));
        SettlementSuccessActivity done = next(settle, SettlementSuccessActivity.class);
        assertEquals("16.00元", text(done, R.id.tv_settlement_money));

        // Cell 2 opens the settlement history. The seed already holds an 18.00元 settlement, so the
        // new 16.00元 entry is the one tapped.
        tapRow(cells, 2);
        SettlementHistoryListActivity history = next(business, SettlementHistoryListActivity.class);
        backend.idleUntil(() -> withText(history.getWindow().getDecorView(), "18.00元") != null); // the seed's 春卷 and 早餐组合
        tapItem(history, "16.00元");
        SettlementStateActivity settled = next(history, SettlementStateActivity.class);
        backend.idleUntil(() -> withText(settled.getWindow().getDecorView(), "葱油饼") != null);
        // The new settlement's detail lists only its own order, not the seeded settlement's.
        assertNull(withText(settled.getWindow().getDecorView(), "春卷"));
    }

    @Test
    public void showsASoldOrderAndDeletesItOnceCancelled() throws Exception {
        // Opened with order number, type and state extras. The status text asserted below is what
        // this state extra shows.
        BusinessStateDetailActivity detail = MerchantScreens.open(BusinessStateDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessStateDetailActivity.class)
                        .putExtra("orderNumber", "XC20240501001").putExtra("orderType", "1").putExtra("orderState", "6"));
        backend.idleUntil(() -> "小李".equals(text(detail, R.id.tv_user_name)));
        assertEquals("13900000000", text(detail, R.id.tv_user_phone));
        assertEquals("订单状态：已取消", text(detail, R.id.settlement_detail_text6));

        detail.findViewById(R.id.delete_settlement_msg).performClick();
        // Deletion asks for confirmation first, and the screen finishes once the server answers.
        MerchantScreens.confirm("确定要删除订单吗?");
        backend.idleUntil(detail::isFinishing);
        // The delete request carries the order number as pOn, along with the fixed pKd and pDo
        // values asserted here.
        Map<String, String> sent = backend.lastReceived("order/v1/delete").params;
        assertEquals("XC20240501001", sent.get("pOn"));
        assertEquals("2", sent.get("pKd"));
        assertEquals("1", sent.get("pDo"));
    }

    /** An order opened without its type gets the screen's own message. */
    @Test
    public void anOrderWithoutItsTypeIsRefusedWithAMessage() {
        // Without orderType, the screen shows its toast at once, with no wait for the server.
        MerchantScreens.open(BusinessStateDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BusinessStateDetailActivity.class).putExtra("orderNumber", "XC20240501001"));
        assertEquals("参数传递为空", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An object holding only the voucher's qrCodePath, used as the match for the store merge.
     */
    private static JsonObject voucher() {
        JsonObject voucher = new JsonObject();
        voucher.addProperty("qrCodePath", "XC20240601001");
        return voucher;
    }

    /** A used voucher and a text that is no voucher are refused. */
    @Test
    public void refusesAUsedOrUnknownVoucher() throws Exception {
        JsonObject used = new JsonObject();
        used.addProperty("orderState", 2);
        // Sets the seeded voucher's orderState to 2 before scanning, so the scan is refused as
        // already used or unavailable.
        backend.store().merge("userCenter/myOrder", voucher(), used);
        ScanCodeStateActivity again = MerchantScreens.open(ScanCodeStateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanCodeStateActivity.class).putExtra("resultString", "XC20240601001,2,,1"));
        backend.idleUntil(() -> "失败原因：该券已使用或不可用".equals(text(again, R.id.pay_name)));
        assertEquals("对不起，验券失败", text(again, R.id.order_pay_state));

        // A scanned text that matches no voucher is reported as an invalid code.
        ScanCodeStateActivity unknown = MerchantScreens.open(ScanCodeStateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanCodeStateActivity.class).putExtra("resultString", "XC-VOUCHER-88"));
        backend.idleUntil(() -> "失败原因：无效的券码".equals(text(unknown, R.id.pay_name)));
    }
}
