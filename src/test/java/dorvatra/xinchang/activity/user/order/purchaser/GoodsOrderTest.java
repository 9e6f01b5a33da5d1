/*
 * Covers what a buyer can do on a shop goods order after paying. Each test opens
 * OrderGoodsDetailActivity either through its own onStartActivity or with a hand-built Intent
 * carrying OrderNum and OrderState. Once the order loads from the backend rule, its state texts
 * decide which actions show. The tests then drive those actions and check the request sent or the
 * screen started next, with user 2 logged in before every test.
 */
package dorvatra.xinchang.activity.user.order.purchaser;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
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
import dorvatra.xinchang.activity.page1.WebViewDetailActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.model.EventMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a shop goods order after paying (OrderJourneyTest confirms use and refunds). OrderGoodsDetailActivity
 * orders again from a used order, opens a refunded one's 退款进度 and deletes it, and shows a delivered one paid long ago
 * timed out: user 2's of shop 501, the seed's.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrderTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // User 2 owns the orders opened below, so every lookup is made as that user.
        backend.logIn(2);
    }

    /**
     * Takes and removes the oldest started-activity Intent from the application's queue.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static OrderGoodsDetailActivity open(Intent intent) {
        // Asserting the component first makes a wrong start fail here with the class name, instead
        // of building the wrong screen.
        assertEquals(OrderGoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderGoodsDetailActivity.class, intent).setup().get();
    }

    private static void confirm() {
        // Acts on the most recent AlertDialog only, so it must follow right after the action that
        // shows the dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks an entry of the title bar's menu. */
    private static void menu(OrderGoodsDetailActivity detail, int position) {
        detail.findViewById(R.id.btn_right).performClick();
        // The right title button shows a PopupWindow, and the latest one is taken as that menu;
        // performItemClick on its list's shadow picks the row at position.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf((ListView) popup.getContentView().findViewById(R.id.listView)).performItemClick(position);
    }

    @Test
    public void deletesARefundedOrder() throws Exception {
        OrderGoodsDetailActivity.onStartActivity(RuntimeEnvironment.getApplication(), "XC20240501003", 7, "新昌小吃店", true);
        final OrderGoodsDetailActivity refunded = open(next());
        final TextView state = (TextView) refunded.findViewById(R.id.tv_order_state);
        // The state text reads 退款成功完成 only after the order loads, and the visibility checks that
        // follow depend on that load.
        backend.idleUntil(() -> "退款成功完成".equals(state.getText().toString()));
        assertEquals(View.GONE, refunded.findViewById(R.id.layout_ticket_layout).getVisibility());
        // 退款进度: the order's refund page, as its buyer (type 1) sees it
        assertEquals(View.VISIBLE, refunded.findViewById(R.id.btn_order_refund_progress).getVisibility());
        // The refund-progress button starts WebViewDetailActivity, which is opened from the queued
        // Intent to read the URL it loads.
        refunded.findViewById(R.id.btn_order_refund_progress).performClick();
        WebView progress = (WebView) Robolectric.buildActivity(WebViewDetailActivity.class, next()).setup().get().findViewById(R.id.common_webview);
        // Only the URL's tail is compared: the order number from the Intent and type=1, leaving
        // the host out of the check.
        assertTrue(shadowOf(progress).getLastLoadedUrl().endsWith("/share/shop/netookShopRefundApp.jsp?pOn=XC20240501003&type=1"));
        // Menu row 1 leads to a confirmation whose positive button sends order/v1/delete and
        // finishes the screen.
        menu(refunded, 1);
        confirm();
        backend.idleUntil(() -> refunded.isFinishing());
        // The delete for this refunded order must carry pDo 3.
        assertEquals("3", backend.lastReceived("order/v1/delete").params.get("pDo"));
    }

    @Test
    public void aWaitingOrderPaidLongAgoTimesOut() throws Exception {
        // The order is opened with OrderState 1, and the wait button is expected to switch to the
        // timeout text once the order loads.
        OrderGoodsDetailActivity waiting = open(new Intent(RuntimeEnvironment.getApplication(), OrderGoodsDetailActivity.class)
                .putExtra("OrderNum", "XC20240502001").putExtra("OrderState", 1));
        // Nothing else is asserted: the button text reaching that message is the whole check.
        backend.idleUntil(() -> "订单已超时,请重新下单".equals(((TextView) waiting.findViewById(R.id.btn_wait_accept_order)).getText().toString()));
    }

    @Test
    public void ordersAgainFromAUsedOrder() throws Exception {
        final OrderGoodsDetailActivity used = open(new Intent(RuntimeEnvironment.getApplication(), OrderGoodsDetailActivity.class)
                .putExtra("OrderNum", "XC20240501002").putExtra("OrderState", 2));
        final TextView again = (TextView) used.findViewById(R.id.btn_goods_ok);
        backend.idleUntil(() -> "再来一单".equals(again.getText().toString()));
        assertEquals("张三  13900000000", ((TextView) used.findViewById(R.id.tv_order_user_info)).getText().toString());
        assertEquals("城关镇大街1号", ((TextView) used.findViewById(R.id.tv_order_distribution_address)).getText().toString());
        assertEquals("配送完成", ((TextView) used.findViewById(R.id.tv_order_distribution_state)).getText().toString());
        again.performClick();
        // Idling lets the work the click posted run before the started shop screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent shop = next();
        assertEquals(ShopNewDetailsActivity.class.getName(), shop.getComponent().getClassName());
        // The shop screen gets the order's shop id, 501, as the String extra pSd.
        assertEquals("501", shop.getStringExtra("pSd"));
    }

    @Test
    public void aReloadedOrderListsEachGoodsOnce() throws Exception {
        OrderGoodsDetailActivity used = open(new Intent(RuntimeEnvironment.getApplication(), OrderGoodsDetailActivity.class)
                .putExtra("OrderNum", "XC20240501002").putExtra("OrderState", 2));
        final TextView state = (TextView) used.findViewById(R.id.tv_order_state);
        // Waits for the first load to fill the state text.
        backend.idleUntil(() -> state.length() > 0);
        // Clearing the text gives the next idleUntil something new to wait for, so it returns only
        // after the reload posted below has filled it again.
        state.setText("");
        EventMessage reload = new EventMessage();
        reload.setType(EventMessage.SYSTEM_ORDERNUM_TAKING);
        // Posting SYSTEM_ORDERNUM_TAKING on the default EventBus makes the open screen load the
        // order a second time; the child count after it shows rows were not added twice.
        EventBus.getDefault().post(reload);
        backend.idleUntil(() -> state.length() > 0);
        // the 商品 title and one row, 葱油饼
        assertEquals(2, ((ViewGroup) used.findViewById(R.id.layout_parent_goods)).getChildCount());
    }
}
