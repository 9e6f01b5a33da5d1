/*
 * Walks the group-sale flows from the sale home: a goods' detail, the order form, the pay screen
 * with points off and Alipay, the success screen, then the point ledger and the buy count. It also
 * covers reaching goods through the class screens and through a shop page. Every step takes the
 * next started intent, checks its target class, and builds that screen with Robolectric. Waits go
 * through backend.idleUntil, and request bodies are read back from lastReceived.
 */
package dorvatra.xinchang.activity.page1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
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
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopInformationActivity;
import dorvatra.xinchang.activity.user.integral.MyIntegralActivity;
import dorvatra.xinchang.activity.user.shop.MerchantScreens;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: group sales. The home card opens SaleMainActivity; a goods of the list opens its detail,
 * "立即购买" the order form, which sends the order with the count the user chose; the stand-in answers
 * its order number and the pay screen opens: points taken off the price, then Alipay.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSaleTest {
    /**
     * The rule answers every screen's requests and records them.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // The user is saved straight into UserManager. Its telephone is what the order must send
        // as accountTelphone.
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setNickName("新昌用户");
        user.setTelphone("13800000000");
        UserManager.getInstance().saveUserInfo(user);
    }

    private static Intent next() {
        // Read from the application shadow, so it catches starts from any activity, whichever
        // screen started them.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The intent must target the expected screen before that screen is built from it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void ordersAGroupSaleGoods() throws Exception {
        SaleMainActivity main = open(SaleMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), SaleMainActivity.class));
        final ListView goods = (ListView) main.findViewById(R.id.listView_measure);
        // The sale home lists two goods.
        backend.idleUntil(() -> goods.getCount() == 2);
        shadowOf(goods).performItemClick(0);

        final SaleGoodsDetailActivity detail = open(SaleGoodsDetailActivity.class, next());
        backend.idleUntil(() -> "新昌炒年糕双人餐".equals(((TextView) detail.findViewById(R.id.text_goods_name)).getText().toString()));
        detail.findViewById(R.id.button_goods_sure).performClick();

        final PlaceOrderActivity order = open(PlaceOrderActivity.class, next());
        // One tap on plus raises the count from 1 to 2, so 78.00元 is twice the unit price of
        // 39.00.
        order.findViewById(R.id.plus).performClick();
        assertEquals("78.00元", ((TextView) order.findViewById(R.id.total_amount)).getText().toString());
        order.findViewById(R.id.place_pay).performClick();
        // The order form finishes itself once the add request answers.
        backend.idleUntil(() -> order.isFinishing());
        String sent = backend.lastReceived("groupOrder/v1/add").params.get("obj");
        // goodsNum goes as a number, while totalPrice goes as a string with two decimals.
        assertTrue(sent, sent.contains("\"goodsId\":\"51\"") && sent.contains("\"goodsNum\":2")
                && sent.contains("\"totalPrice\":\"78.00\"") && sent.contains("\"accountTelphone\":\"13800000000\""));

        // The pay screen: 100 points off the order's total, then Alipay (paid only by the test's own call).
        Intent payIntent = next();
        String orderNum = payIntent.getStringExtra("orderNumber");
        // The number the add request answered with starts with XC.
        assertTrue(orderNum, orderNum.startsWith("XC"));
        final PlaceOrderPayActivity pay = open(PlaceOrderPayActivity.class, payIntent);
        final TextView credits = (TextView) pay.findViewById(R.id.tv_place_order_credits);
        // The available points are shown only after the credits request answers.
        backend.idleUntil(() -> "可用积分100".equals(credits.getText().toString()));
        assertEquals("78.00元", ((TextView) pay.findViewById(R.id.total_amount)).getText().toString());

        // Turning on the switch opens the dialog where the points are entered.
        pay.findViewById(R.id.sw_place_order_switch).performClick();
        Dialog points = ShadowDialog.getLatestDialog();
        ((EditText) points.findViewById(R.id.dialog_ed_integral)).setText("100");
        points.findViewById(R.id.btn_dialog_ok).performClick();
        final TextView total = (TextView) pay.findViewById(R.id.total_amount);
        // 100 points take 1.00 off the total: 78.00 becomes 77.00.
        backend.idleUntil(() -> "77.00元".equals(total.getText().toString()));
        // The points entered go to the backend as pIn.
        assertEquals("100", backend.lastReceived("convertIntegral").params.get("pIn"));

        PayTask.payNextOrder();
        pay.findViewById(R.id.layout_alipay_layout).performClick();
        // Running the main looper lets the work posted by choosing Alipay finish before pay is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.button_pay_sure).performClick();
        backend.idleUntil(() -> pay.isFinishing());
        // The pay-sign request carries the order number as pOn.
        assertEquals(orderNum, backend.lastReceived("getPaySign").params.get("pOn"));
        OrderPaySuccessActivity done = open(OrderPaySuccessActivity.class, next());
        // The success screen shows the price after points and the points used.
        assertEquals("支付金额：￥77.00元", ((TextView) done.findViewById(R.id.order_pay_price)).getText().toString());
        assertEquals("抵扣积分：100个", ((TextView) done.findViewById(R.id.order_pay_number)).getText().toString());
        // 我的积分: the account's 100 points went to the order
        MyIntegralActivity mine = open(MyIntegralActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyIntegralActivity.class));
        backend.idleUntil(() -> MerchantScreens.withText(mine.getWindow().getDecorView(), "-100") != null);
        // The 100 points on the account were all spent: 100 minus 100 leaves 0.
        assertEquals("0", ((TextView) mine.findViewById(R.id.tv_total_integral)).getText().toString());
        // the list counts the 2 bought (the seed's 12人购买)
        ListView again = (ListView) open(SaleMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), SaleMainActivity.class)).findViewById(R.id.listView_measure);
        backend.idleUntil(() -> again.getCount() == 2);
        // The seed's 12 buyers plus the 2 just bought make 14.
        assertEquals("14人购买", ((TextView) again.getAdapter().getView(0, null, again).findViewById(R.id.text_buyNum)).getText().toString());
    }

    @Test
    public void browsesTheGoodsOfAClass() throws Exception {
        SaleMainActivity main = open(SaleMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), SaleMainActivity.class));
        final View allClasses = main.findViewById(R.id.linear_layout);
        // The class strip shows only once the classes have loaded.
        backend.idleUntil(() -> allClasses.isShown());
        allClasses.performClick();

        SaleMainAdvertiseDetailActivity classes = open(SaleMainAdvertiseDetailActivity.class, next());
        final ListView parents = (ListView) classes.findViewById(R.id.listAllType);
        // getChildCount counts laid-out rows, and there are two parent classes.
        backend.idleUntil(() -> parents.getChildCount() == 2);
        // The first tile of the first parent's grid is the 小吃快餐 class.
        shadowOf((GridView) parents.getChildAt(0).findViewById(R.id.pre_layout)).performItemClick(0);

        SaleGoodsListActivity goods = open(SaleGoodsListActivity.class, next());
        final ListView list = (ListView) goods.findViewById(R.id.list_goodsSale);
        backend.idleUntil(() -> list.getCount() == 1);
        // The goods request sends the class id picked, 411.
        assertEquals("411", backend.lastReceived("group/shopGoods").params.get("shopClassId"));
        assertEquals("小吃快餐", ((TextView) goods.findViewById(R.id.tv_title)).getText().toString());
        shadowOf(list).performItemClick(0);
        // The goods opens its detail with goodsId 51.
        assertEquals("51", next().getStringExtra("goodsId"));

        // a class tile (美食) opens its child classes, a child its goods
        shadowOf((GridView) main.findViewById(R.id.gridView_measure_center)).performItemClick(0);
        AllTypeV2Activity children = open(AllTypeV2Activity.class, next());
        // 火锅 appearing shows the child classes have loaded, before 小吃快餐 is tapped.
        backend.idleUntil(() -> MerchantScreens.find(children.getWindow().getDecorView(), "火锅") != null);
        MerchantScreens.find(children.getWindow().getDecorView(), "小吃快餐").performClick();
        // The child class opens its goods list with the same id, 411.
        assertEquals("411", next().getStringExtra("shopClassId"));
    }

    /** A shop's page opens its group sales with the shop's id; a goods opens its detail. */
    @Test
    public void listsAShopsGroupSales() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopInformationActivity.class);
        // pSd is the shop id, 701.
        Activity info = open(ShopInformationActivity.class, intent.putExtra("pSd", "701"));
        backend.idleUntil(() -> info.findViewById(R.id.tv_shop_more_sale).isShown());
        info.findViewById(R.id.tv_shop_more_sale).performClick();
        SaleMoreActivity more = open(SaleMoreActivity.class, next());
        final ListView list = (ListView) more.findViewById(R.id.list_goodsSale);
        // That shop's one group sale is laid out as one child row.
        backend.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("新昌炒年糕双人餐", ((TextView) list.getChildAt(0).findViewById(R.id.text_goods_content)).getText().toString());
        shadowOf(list).performItemClick(0);
        final SaleGoodsDetailActivity detail = open(SaleGoodsDetailActivity.class, next());
        backend.idleUntil(() -> "新昌炒年糕双人餐".equals(((TextView) detail.findViewById(R.id.text_goods_name)).getText().toString()));
    }
}
