/*
 * Drives the merchant's shop activities screen, ShopActivity, reached from MyShopActivity's 店铺活动
 * entry, with merchant 1 logged in. Each add test picks an entry from the title bar's list dialog
 * and fills the form, at times passing through ChooseRightGoodsActiviry and SelectGoodsActivity.
 * It then checks the JSON posted as obj and the success screen. The manage tests open
 * ShopGoodsManagerActivity from a tab's first row to look at an item, delete it or move it on and
 * off shelf, then reopen tabs or the public shop page to see the effect. Helpers find a tab's view
 * by fragment class and collect texts from the view tree.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.WebViewDetailActivity;
import dorvatra.xinchang.activity.shop.detail.fragment.CouponShopFragment;
import dorvatra.xinchang.activity.shop.detail.fragment.MemberShopFragment;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.shop.newdetail.fragment.ShopNewSpecialPriceFragment;
import dorvatra.xinchang.activity.user.shop.MerchantScreens;
import dorvatra.xinchang.activity.user.shop.MyShopActivity;
import dorvatra.xinchang.activity.user.shop.SelectGoodsActivity;
import dorvatra.xinchang.activity.user.shop.good.MyGoodActivity;
import dorvatra.xinchang.fragment.ShopCouponFragment;
import dorvatra.xinchang.model.AddSpecialPriceModel;
import dorvatra.xinchang.fragment.ShopDistributionFragment;
import dorvatra.xinchang.fragment.ShopMemberFragment;
import dorvatra.xinchang.fragment.ShopSpecialPriceFragment;

import static dorvatra.xinchang.activity.user.shop.MerchantScreens.confirm;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.confirmPicker;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.next;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.pick;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.shown;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.tapItem;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.tapLater;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.text;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.type;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: the shop activities (my shop's 店铺活动 opens ShopActivity): add a coupon, a member card,
 * a timed special price and the delivery settings, each ending on ShopSubmitSuccessActivity; each one's
 * 查看 opens its page by its id (the delivery's by its shop).
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantShopEventsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // Logs in user 1, whose id several of the asserted URLs and requests carry.
        MerchantScreens.logIn();
    }

    private ShopActivity openShopEvents() throws Exception {
        MyShopActivity shop = MerchantScreens.open(MyShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyShopActivity.class));
        // The shop name shows only once the shop has loaded, and the events entry is tapped after
        // that.
        backend.idleUntil(() -> "新昌小吃店".equals(text(shop, R.id.tv_shop_name)));
        shop.findViewById(R.id.tv_shop_event).performClick();
        ShopActivity events = next(shop, ShopActivity.class);
        // The coupon 10元现金券 showing marks the first tab as loaded, so every test starts from a
        // filled coupon list.
        backend.idleUntil(() -> shown(events, "10元现金券") != null);
        return events;
    }

    private <T extends Activity> T add(ShopActivity events, String entry, Class<T> screen) throws Exception {
        events.findViewById(R.id.btn_right).performClick();
        // pick polls for the list dialog the right button shows and taps entry, which starts the
        // add screen that next then takes.
        pick(entry);
        return next(events, screen);
    }

    /** The view of the ShopActivity tab that the fragment of this class shows. */
    private View tab(ShopActivity events, Class<? extends Fragment> page) {
        // Only the activity's top-level fragments are searched, and a missing tab fails with the
        // class name.
        for (Fragment fragment : events.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                // The first fragment of that class wins, even if another instance follows.
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + page.getSimpleName());
    }

    /** ShopGoodsManagerActivity of the first row of a ShopActivity tab, once the tab shows it. */
    private ShopGoodsManagerActivity manage(ShopActivity events, View tab) throws Exception {
        ListView rows = (ListView) tab.findViewById(R.id.list_shop);
        // Waits for rows, then lays the screen out so the list can be tapped; row 0 is the first
        // item the tab lists.
        backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        MerchantScreens.layOut(events.getWindow().getDecorView());
        MerchantScreens.tapRow(rows, 0);
        return next(events, ShopGoodsManagerActivity.class);
    }

    /** 查看: the page of the web-detail screen it opens. */
    private static WebView look(ShopGoodsManagerActivity manage) {
        manage.findViewById(R.id.tv_shop_manager_look).performClick();
        // The web-detail screen opens from the Intent 查看 started, and the tests compare the tail
        // of the URL it last loaded.
        return (WebView) next(manage, WebViewDetailActivity.class).findViewById(R.id.common_webview);
    }

    /** The view of the fragment of this class on a screen (nested fragments too), once it has one. */
    private static View fragmentView(List<Fragment> fragments, Class<? extends Fragment> page) {
        // getFragments may give null, and a null list is walked as empty.
        for (Fragment fragment : fragments != null ? fragments : new ArrayList<Fragment>()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
            // Child managers are read only from added fragments; the recursion finds a tab held
            // inside another fragment.
            View nested = fragment.isAdded() ? fragmentView(fragment.getChildFragmentManager().getFragments(), page) : null;
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    /** The shop page of shop 501 as its customers see it, once the tab of this class shows this text. */
    private View shopPageTab(Class<? extends Fragment> page, String shows) throws Exception {
        ShopNewDetailsActivity shop = MerchantScreens.open(ShopNewDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopNewDetailsActivity.class).putExtra("pSd", "501"));
        // The one-element array holds the found view, because the lambda below can assign to an
        // element but not to a local.
        View[] tab = new View[1];
        // The assignment inside the condition keeps the latest found view, and the second part
        // waits until it shows the text, so the view returned is both present and loaded.
        backend.idleUntil(() -> (tab[0] = fragmentView(shop.getSupportFragmentManager().getFragments(), page)) != null
                && withText(tab[0], shows) != null);
        return tab[0];
    }

    private JsonObject sent(String path) {
        // The add forms send their data as JSON text in the obj parameter; this parses the last
        // request made to path.
        return new JsonParser().parse(backend.lastReceived(path).params.get("obj")).getAsJsonObject();
    }

    private void submitted(Activity form, String what) throws Exception {
        // The form finishes once the add succeeds, and only then is the success screen it started
        // read.
        backend.idleUntil(form::isFinishing);
        ShopSubmitSuccessActivity done = next(form, ShopSubmitSuccessActivity.class);
        // what fills the message, so 优惠券 gives 您的优惠券已提交成功.
        assertEquals("您的" + what + "已提交成功", text(done, R.id.tv_submit_info));
    }

    @Test
    public void addsACashCoupon() throws Exception {
        // Starts from a coupon of value 10 already refused at price 12, then fixes the price on
        // the same form.
        AddCouponActivity coupon = cashCouponPricedAboveItsValue("10");
        type(coupon, R.id.et_coupon_price, "0");
        type(coupon, R.id.et_coupon_num, "100");
        coupon.findViewById(R.id.et_coupon_time).performClick();
        // next year's 4月31日 is taken as the month's last day
        MerchantScreens.turnPicker(R.id.yearNumberPicker, 2);
        MerchantScreens.turnPicker(R.id.monthNumberPicker, 3);
        MerchantScreens.turnPicker(R.id.dayNumberPicker, 30);
        confirmPicker();
        assertTrue(text(coupon, R.id.et_coupon_time).endsWith("-04-30"));
        type(coupon, R.id.et_coupon_people_max_buy_before, "1");
        type(coupon, R.id.et_coupon_people_max_buy, "2");
        type(coupon, R.id.et_coupon_people_max_use, "1");
        // The next button was tapped less than a second ago when the price was refused, so
        // tapLater waits out its one-second guard first.
        tapLater(coupon.findViewById(R.id.btn_add_coupon_next));
        submitted(coupon, "优惠券");
        JsonObject sent = sent("userCenter/ticket/v1/add");
        assertEquals("1", sent.get("ticketType").getAsString());
        // Amounts go out in hundredths: the value 10 typed becomes 1000.
        assertEquals("1000", sent.get("ticketMoney").getAsString());
        // relevanceType 1 goes with a coupon for all goods, while the member card below, for
        // chosen goods, sends 2.
        assertEquals("1", sent.get("relevanceType").getAsString());
        assertEquals("501", sent.get("shopId").getAsString());
        // the coupon tab reloads (event 36)
        backend.idleUntil(() -> backend.server().getReceived().stream().filter(r -> r.path.contains("shopTicket")).count() >= 2);

        // the shop's page lists it for its customers, named by its rule, beside the coupon it had
        List<String> names = new ArrayList<>();
        // Reached after the coupon tab's list request has been seen twice, which shows the tab
        // reloaded after the add; names collects every tv_coupon_type text on the customers'
        // coupon tab.
        couponNames(shopPageTab(CouponShopFragment.class, "10元现金券"), names);
        // Both the coupon already there and the new one are named by the same rule, so the name
        // appears twice.
        assertEquals(Arrays.asList("10元现金券", "10元现金券"), names);
    }

    @Test
    public void checksACashCouponWithCents() throws Exception {
        // The same refusal must hold for a value with cents, 10.5 against a price of 12.
        cashCouponPricedAboveItsValue("10.5");
    }

    /** Fills a new 现金券 of the given value priced at 12 and sees it refused. */
    private AddCouponActivity cashCouponPricedAboveItsValue(String value) throws Exception {
        AddCouponActivity coupon = add(openShopEvents(), "添加优惠券", AddCouponActivity.class);
        coupon.findViewById(R.id.tv_add_coupon_type).performClick();
        pick("现金券");
        type(coupon, R.id.et_coupon_money_num, value);
        type(coupon, R.id.et_coupon_price, "12");
        coupon.findViewById(R.id.btn_add_coupon_next).performClick();
        // A price of 12 above the value is refused with this toast, and the form stays open and is
        // returned so the caller can go on.
        assertEquals("现金券的价格不可以大于面额", ShadowToast.getTextOfLatestToast());
        return coupon;
    }

    private static void couponNames(View view, List<String> names) {
        // Texts are collected in depth-first order, so names follow the order of the views in the
        // tree.
        if (view.getId() == R.id.tv_coupon_type) {
            names.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            couponNames(((ViewGroup) view).getChildAt(i), names);
        }
    }

    @Test
    public void addsAMemberCardForChosenGoods() throws Exception {
        ShopActivity events = openShopEvents();
        AddMemberActivity member = add(events, "添加会员卡", AddMemberActivity.class);
        type(member, R.id.et_member_name, "金卡");
        type(member, R.id.et_member_money, "500");
        type(member, R.id.et_member_price, "600");
        member.findViewById(R.id.btn_member_submit).performClick();
        // A price of 600 above the value 500 is refused first, and the form stays open for the
        // corrected price.
        assertEquals("会员卡价格不能大于他的面额", ShadowToast.getTextOfLatestToast());

        type(member, R.id.et_member_price, "450");
        type(member, R.id.et_member_number, "50");
        member.findViewById(R.id.et_member_time).performClick();
        // The date picker is confirmed with the values it opens with.
        confirmPicker();
        type(member, R.id.et_member_discount, "9.5");
        member.findViewById(R.id.btn_member_submit).performClick();
        ChooseRightGoodsActiviry scope = next(member, ChooseRightGoodsActiviry.class);
        // A member card's default scope leaves set meals out, while delivery's, further down,
        // includes them.
        assertEquals("全部商品(不包括套餐)", text(scope, R.id.tv_choose_goods));
        scope.findViewById(R.id.rel_layout_goods).performClick();
        ShadowActivity.IntentForResult toSelect = shadowOf(scope).getNextStartedActivityForResult();
        SelectGoodsActivity select = MerchantScreens.open(SelectGoodsActivity.class, toSelect.intent);
        backend.idleUntil(() -> shown(select, "春卷") != null);
        // SelectGoodsActivity opens with every goods ticked, so tapping one unticks it.
        tapItem(select, "葱油饼"); // all come ticked: 春卷 stays
        select.findViewById(R.id.btn_right).performClick();
        // The select screen's result is handed to the scope screen by hand, because activities
        // built separately in Robolectric do not pass results to each other.
        shadowOf(scope).receiveResult(toSelect.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        scope.findViewById(R.id.btn_choose_goods_submit).performClick();
        submitted(scope, "会员卡");
        JsonObject sent = sent("vipInfo/v1/save");
        assertEquals("金卡", sent.get("vipName").getAsString());
        // 500 and 450 typed leave as 50000 and 45000, the same ×100 scaling the coupon uses.
        assertEquals("50000", sent.get("vipAmount").getAsString());
        assertEquals("45000", sent.get("vipPrice").getAsString());
        assertEquals("2", sent.get("relevanceType").getAsString());

        // the member tab reloads (event 37); the new card's 适用商品 lists the goods chosen
        ListView rows = (ListView) tab(events, ShopMemberFragment.class).findViewById(R.id.list_shop);
        // Two rows means the card already there plus the new one; row 0 is taken as the new card.
        backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        MerchantScreens.layOut(events.getWindow().getDecorView());
        MerchantScreens.tapRow(rows, 0);
        ShopGoodsManagerActivity manage = next(events, ShopGoodsManagerActivity.class);
        manage.findViewById(R.id.rel_layout_coupon_goods).performClick();
        RightGoodsActivity goods = next(manage, RightGoodsActivity.class);
        backend.idleUntil(() -> shown(goods, "春卷") != null);
        // 葱油饼 was unticked, so only 春卷 shows among the card's goods.
        assertNull(shown(goods, "葱油饼"));
    }

    @Test
    public void addsATimedSpecialPriceAndTakesItOffShelf() throws Exception {
        ShopActivity events = openShopEvents();
        View tab = tab(events, ShopSpecialPriceFragment.class);
        // a shop runs one at a time: the seed's 午市特价 is deleted first
        ShopGoodsManagerActivity manage = manage(events, tab);
        // The delete sends saleTime/v1/delete with the running item's id, 901, and finishes the
        // manage screen.
        manage.findViewById(R.id.tv_shop_manager_delete).performClick();
        confirm("您确定删除时段特价？");
        backend.idleUntil(manage::isFinishing);
        assertEquals("901", backend.lastReceived("saleTime/v1/delete").params.get("pId"));
        // The history button turning visible is the sign used that the tab reloaded after the
        // delete.
        backend.idleUntil(() -> tab.findViewById(R.id.btn_history_special_price).getVisibility() == View.VISIBLE);
        AddSpecialPriceActivity special = add(events, "添加时段特价", AddSpecialPriceActivity.class);
        type(special, R.id.et_special_price_name, "午市特价");
        special.findViewById(R.id.tv_choose_clock).performClick();
        // The clock picker is confirmed with its opening values.
        confirmPicker();
        special.findViewById(R.id.tv_special_price_time).performClick();
        ShadowActivity.IntentForResult toPeriod = shadowOf(special).getNextStartedActivityForResult();
        ChooseSpecialPriceTimeActivity period = MerchantScreens.open(ChooseSpecialPriceTimeActivity.class, toPeriod.intent);
        // shown lays the screen out first, so the grid's last row exists to be tapped.
        shown(period, "周日").performClick(); // the grid's last row
        period.findViewById(R.id.btn_choose_time).performClick();
        // The period screen's result is passed back by hand, as with the goods selection.
        shadowOf(special).receiveResult(toPeriod.intent, shadowOf(period).getResultCode(), shadowOf(period).getResultIntent());
        assertEquals("周日", text(special, R.id.tv_special_price_time));

        special.findViewById(R.id.btn_member).performClick();
        ChooseRightGoodsActiviry scope = next(special, ChooseRightGoodsActiviry.class);
        scope.findViewById(R.id.rel_layout_goods).performClick();
        SelectGoodsActivity select = next(scope, SelectGoodsActivity.class);
        backend.idleUntil(() -> shown(select, "春卷") != null);
        // Confirming with every goods still ticked goes on to a discount screen listing each
        // chosen goods.
        select.findViewById(R.id.btn_right).performClick();
        SpecialPriceDiscountActivity discount = next(select, SpecialPriceDiscountActivity.class);
        // Each of the two goods rows opens a dialog, and 6 is typed as its price and 10 as its
        // quantity before confirming.
        for (int row = 0; row < 2; row++) {
            MerchantScreens.tapRow((ListView) discount.findViewById(R.id.listView), row);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_add_show_time)).setText("6");
            ((EditText) dialog.findViewById(R.id.et_add_goods_num)).setText("10");
            dialog.findViewById(R.id.positiveButton).performClick();
        }
        discount.findViewById(R.id.btn_right).performClick();
        submitted(discount, "时段特价");

        JsonObject sent = sent("userCenter/saleTime/v1/add");
        assertEquals("午市特价", sent.get("sellTitle").getAsString());
        assertEquals("3", sent.get("sellType").getAsString());
        assertEquals("1", sent.get("showType").getAsString());
        // Item 1 of itmeList is goods 802, with the price 6 sent as 600 and quantity 10, matching
        // the second row filled above.
        JsonObject item = sent.getAsJsonArray("itmeList").get(1).getAsJsonObject();
        assertEquals("802", item.get("goodsId").getAsString());
        assertEquals("600", item.get("price").getAsString());
        assertEquals("10", item.get("goodsNum").getAsString());
        // the special price tab reloads (event 39) and shows it, its goods under their category
        backend.idleUntil(() -> withText(tab, "春卷") != null && withText(tab, "小吃") != null);
        // The tab has already shown the goods under the category 小吃, and its period reads the 周日
        // chosen above.
        assertEquals("周日", ((TextView) tab.findViewById(R.id.tv_special_price_time)).getText().toString());
        // opened anew, the category's header band is drawn across the goods list
        View reopened = tab(openShopEvents(), ShopSpecialPriceFragment.class);
        backend.idleUntil(() -> withText(reopened, "春卷") != null);
        View column = reopened.findViewById(R.id.recycle_right);
        List<Integer> headers = new ArrayList<>();
        // A Canvas subclass records the width of every rect drawn with the paint colour matched
        // below, so drawing the column through it shows where that band is painted.
        column.draw(new Canvas() {
            @Override
            public void drawRect(Rect band, Paint paint) {
                // Only the paint colour is compared, so any rect drawn in that colour counts as a
                // header band.
                if (paint.getColor() == 0xfff5f5f5) headers.add(band.width());
            }
        });
        // Exactly one band is expected, as wide as the column itself.
        assertEquals(Arrays.asList(column.getWidth()), headers);

        ShopGoodsManagerActivity sale = manage(events, tab);
        // 查看 for this special price opens a page keyed by pSd=1.
        assertTrue(shadowOf(look(sale)).getLastLoadedUrl().endsWith("/share/shop/netookShopPeriodApp.jsp?pSd=1"));
        sale.findViewById(R.id.tv_shop_manager_xiajia).performClick();
        confirm("您确定下架时段特价");
        backend.idleUntil(() -> "上架".equals(text(sale, R.id.tv_shop_manager_xiajia)));
        // Both parameters of the off-shelf request are joined into one string, so one assert
        // checks pId 1 and pSd 0.
        assertEquals("1|0", backend.lastReceived("saleTimeOff/v1/edit").params.get("pId")
                + "|" + backend.lastReceived("saleTimeOff/v1/edit").params.get("pSd"));
        // the tab, reloaded, opens it off shelf
        ListView rows = (ListView) tab.findViewById(R.id.list_shop);
        // After the reload, the first row's model carries offFlag 0, the off-shelf state the next
        // manage screen reads.
        backend.idleUntil(() -> "0".equals(((AddSpecialPriceModel) rows.getAdapter().getItem(0)).getOffFlag()));
        // The old manage screen is finished, so the one opened next from the reloaded row is the
        // one checked.
        sale.finish();
        ShopGoodsManagerActivity again = manage(events, tab);
        assertEquals("上架", text(again, R.id.tv_shop_manager_xiajia));
        // off shelf, it lets 春卷 go: on shelf again, 葱油饼 shows alone, here and on the shop page
        MyShopActivity shop = MerchantScreens.open(MyShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyShopActivity.class));
        backend.idleUntil(() -> "新昌小吃店".equals(text(shop, R.id.tv_shop_name)));
        shop.findViewById(R.id.tv_shop_goods).performClick();
        MyGoodActivity goods = next(shop, MyGoodActivity.class);
        backend.idleUntil(() -> shown(goods, "春卷") != null);
        tapItem(goods, "春卷");
        // The manage screen opened from the 春卷 row deletes that goods after the confirmation
        // below.
        next(goods, ShopGoodsManagerActivity.class).findViewById(R.id.tv_shop_manager_delete).performClick();
        confirm("您确定删除商品?");
        backend.idleUntil(() -> shown(goods, "春卷") == null);
        again.findViewById(R.id.tv_shop_manager_xiajia).performClick();
        confirm("您确定上架时段特价");
        // With 春卷 deleted, putting the special price back on shelf leaves only 葱油饼 in the tab.
        backend.idleUntil(() -> withText(tab, "葱油饼") != null && withText(tab, "春卷") == null);
        assertNull(withText(shopPageTab(ShopNewSpecialPriceFragment.class, "葱油饼"), "春卷"));
    }

    @Test
    public void setsUpDelivery() throws Exception {
        // one per shop: the seed's taken out
        backend.store().delete("userCenter/delevery", backend.store().first("userCenter/delevery", "id", "301"));
        // The stored delivery row 301 was removed just before, so the shop has no delivery when
        // the screen opens.
        ShopActivity events = openShopEvents();
        View tab = tab(events, ShopDistributionFragment.class);
        AddDistributionActivity delivery = add(events, "添加配送", AddDistributionActivity.class);
        // The switch is tapped once before the amounts are filled.
        delivery.findViewById(R.id.switch_distribution).performClick();
        type(delivery, R.id.et_distribution_money, "20");
        delivery.findViewById(R.id.tv_choose_clock).performClick();
        // On this picker the month and day wheels set the start and the hour and minute wheels set
        // the end: 9 and 0 give 09:00, and 21 and 0 give 21:00.
        MerchantScreens.turnPicker(R.id.monthNumberPicker, 9);
        MerchantScreens.turnPicker(R.id.dayNumberPicker, 0);
        MerchantScreens.turnPicker(R.id.hoursNumberPicker, 21);
        MerchantScreens.turnPicker(R.id.minuteNumberPicker, 0);
        confirmPicker();
        assertEquals("09:00-21:00", text(delivery, R.id.tv_choose_clock));
        // Each tap adds a tier row, so two taps give the two rows filled below.
        delivery.findViewById(R.id.tv_add_money).performClick();
        delivery.findViewById(R.id.tv_add_money).performClick();
        // Layout is needed so the tier ListView has child rows for getChildAt.
        MerchantScreens.layOut(delivery.getWindow().getDecorView());
        ListView tiers = (ListView) delivery.findViewById(R.id.lv_add_money);
        ((EditText) tiers.getChildAt(0).findViewById(R.id.et_coupon_goods_money1)).setText("3");
        ((EditText) tiers.getChildAt(0).findViewById(R.id.et_coupon_goods_money2)).setText("5");
        ((EditText) tiers.getChildAt(1).findViewById(R.id.et_coupon_goods_money1)).setText("2");
        ((EditText) tiers.getChildAt(1).findViewById(R.id.et_coupon_goods_money2)).setText("8");
        delivery.findViewById(R.id.btn_member).performClick();
        // The tier distances 3 then 2 go down, so the form refuses. The second row's distance then
        // becomes 6, giving 3 < 6 and 5 < 8.
        assertEquals("配送距离与费用应为依次递增", ShadowToast.getTextOfLatestToast());

        ((EditText) tiers.getChildAt(1).findViewById(R.id.et_coupon_goods_money1)).setText("6");
        delivery.findViewById(R.id.btn_member).performClick();
        ChooseRightGoodsActiviry scope = next(delivery, ChooseRightGoodsActiviry.class);
        assertEquals("全部商品(包括套餐)", text(scope, R.id.tv_choose_goods));
        scope.findViewById(R.id.btn_choose_goods_submit).performClick();
        submitted(scope, "配送");
        JsonObject sent = sent("delevery/v1/add");
        // The minimum 20 goes out as 2000 and the second tier's fee 8 as 800, while the distance 3
        // is sent as typed.
        assertEquals("2000", sent.get("minMoney").getAsString());
        assertEquals("3", sent.get("distanceOne").getAsString());
        assertEquals("800", sent.get("moneyTwo").getAsString());
        assertEquals("1", sent.get("relevanceType").getAsString());
        // the delivery tab reloads (event 38) and shows it
        backend.idleUntil(() -> withText(tab, "20元起送") != null && withText(tab, "6km") != null);

        // 下架 keeps them listed, off shelf; the shop page offers no 配送 until 上架
        ShopGoodsManagerActivity manage = manage(events, tab);
        // The delivery's page is keyed by the shop id, 501, not by an item id.
        assertTrue(shadowOf(look(manage)).getLastLoadedUrl().endsWith("/share/shop/netookShopDeliveryApp.jsp?pSd=501"));
        ListView rows = (ListView) tab.findViewById(R.id.list_shop);
        // Each pass toggles the shelf state, confirms with a message built from shelf, waits for
        // the row's state icon and checks the public page.
        for (String shelf : new String[] {"下架", "上架"}) {
            manage.findViewById(R.id.tv_shop_manager_xiajia).performClick();
            confirm("您确定" + shelf + "配送");
            // state is set per pass, so the lambda below captures this pass's expected icon.
            int state = "下架".equals(shelf) ? R.mipmap.iv_shop_distribution_xiajia : R.mipmap.iv_shop_distribution_shangjia;
            // A fresh row view is built from the adapter at each check, and its background's
            // source resource id tells which state icon shows.
            backend.idleUntil(() -> shadowOf(rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_shop_distribution_state).getBackground()).getCreatedFromResId() == state);
            ShopNewDetailsActivity page = MerchantScreens.open(ShopNewDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopNewDetailsActivity.class).putExtra("pSd", "501"));
            backend.idleUntil(() -> "新昌小吃店".equals(text(page, R.id.text_title))); // loaded: the layout too reads 暂不支持配送
            // Off shelf, the public page offers no delivery; on shelf, it shows the minimum of 20.
            assertEquals("下架".equals(shelf) ? "暂不支持配送" : "最低起送金额 ¥ 20", text(page, R.id.tv_shop_cart_min_money));
        }
    }

    @Test
    public void showsDeliveryAmountsInYuan() throws Exception {
        // Amounts are stored in hundredths, so 1550 and 250 should read 15.5 and 2.5 yuan on the
        // tab.
        JsonObject fen = new JsonParser().parse("{\"minMoney\": \"1550\", \"moneyOne\": \"250\"}").getAsJsonObject();
        // merge changes just these fields of the stored delivery row 301 before the screen opens.
        backend.store().merge("userCenter/delevery", backend.store().first("userCenter/delevery", "id", "301"), fen);
        View tab = tab(openShopEvents(), ShopDistributionFragment.class);
        // Both values must show divided by 100, keeping the fraction.
        backend.idleUntil(() -> withText(tab, "15.5元起送") != null && withText(tab, "2.5元") != null);
    }

    @Test
    public void showsTheTabsAndTakesACouponOffline() throws Exception {
        ShopActivity events = openShopEvents();
        ViewPager tabs = (ViewPager) events.findViewById(R.id.viewPager);
        // Pages 1, 2 and 3 hold the member cards, the special price and the delivery, each checked
        // by a text it loads.
        tabs.setCurrentItem(1);
        backend.idleUntil(() -> shown(events, "金卡") != null);
        tabs.setCurrentItem(2);
        backend.idleUntil(() -> shown(events, "葱油饼") != null); // the seed's 午市特价, its goods, each opening its goods
        tapItem(events, "葱油饼");
        // The goods row opens its manage screen with the goods id, 801 for 葱油饼, as the extra id.
        assertEquals("801", next(events, ShopGoodsManagerActivity.class).getIntent().getStringExtra("id"));
        tabs.setCurrentItem(3);
        backend.idleUntil(() -> shown(events, "20元起送") != null);

        tabs.setCurrentItem(0);
        MerchantScreens.layOut(events.getWindow().getDecorView());
        // The pager's first child is read as the coupon page, and the layout pass above has given
        // its list its rows.
        ListView coupons = (ListView) ((ViewGroup) tabs.getChildAt(0)).findViewById(R.id.list_shop);
        MerchantScreens.tapRow(coupons, 0);
        ShopGoodsManagerActivity manage = next(events, ShopGoodsManagerActivity.class);
        // The coupon page URL carries the coupon id 601 and the user id 1.
        assertTrue(shadowOf(look(manage)).getLastLoadedUrl().endsWith("/share/shop/couponDetails.jsp?pTd=601&pUi=1"));
        // its 适用商品: the coupon is for all goods, so all the shop's goods on shelf
        manage.findViewById(R.id.rel_layout_coupon_goods).performClick();
        RightGoodsActivity goods = next(manage, RightGoodsActivity.class);
        backend.idleUntil(() -> shown(goods, "春卷") != null);
        assertNotNull(shown(goods, "葱油饼"));
        assertEquals("下架", text(manage, R.id.tv_shop_manager_xiajia));
        manage.findViewById(R.id.tv_shop_manager_xiajia).performClick();
        confirm("您确定下架优惠券");
        backend.idleUntil(() -> "上架".equals(text(manage, R.id.tv_shop_manager_xiajia)));
        assertEquals("601", backend.lastReceived("ticketOff/v1/edit").params.get("pTd"));
        // Taking the coupon off shelf sends pSd 0.
        assertEquals("0", backend.lastReceived("ticketOff/v1/edit").params.get("pSd"));
        // the coupon tab shows it off shelf, and the shop's customers no longer get it
        backend.idleUntil(() -> coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.rel_layout_out_time).getVisibility() == View.VISIBLE);
        // The tab's row shows its out-of-time band once the coupon is off shelf. The old manage
        // screen is then finished, so the row tapped next opens a new one that reads the off
        // state.
        manage.finish();
        MerchantScreens.tapRow(coupons, 0);
        assertEquals("上架", text(next(events, ShopGoodsManagerActivity.class), R.id.tv_shop_manager_xiajia));
        List<String> names = new ArrayList<>();
        couponNames(shopPageTab(CouponShopFragment.class, "暂无可用的优惠券"), names);
        // The customers' coupon tab shows its empty text and no coupon name at all.
        assertEquals(new ArrayList<String>(), names);
    }

    @Test
    public void deletesACoupon() throws Exception {
        ShopActivity events = openShopEvents();
        View tab = tab(events, ShopCouponFragment.class);
        ShopGoodsManagerActivity manage = manage(events, tab);
        manage.findViewById(R.id.tv_shop_manager_delete).performClick();
        confirm("您确定删除优惠券？");
        backend.idleUntil(manage::isFinishing);
        assertEquals("601", backend.lastReceived("ticket/v1/delete").params.get("pId"));
        // With its only coupon deleted, the tab hides the list.
        backend.idleUntil(() -> tab.findViewById(R.id.list_shop).getVisibility() == View.GONE);
    }

    @Test
    public void takesAMemberCardOffShelf() throws Exception {
        ShopActivity events = openShopEvents();
        View tab = tab(events, ShopMemberFragment.class);
        ShopGoodsManagerActivity manage = manage(events, tab);
        // The card page is keyed by card id 701, user id 1 and flag 1.
        assertTrue(shadowOf(look(manage)).getLastLoadedUrl().endsWith("/share/shop/membershipCard.jsp?vIi=701&userId=1&flag=1"));
        manage.findViewById(R.id.tv_shop_manager_xiajia).performClick();
        confirm("您确定下架会员");
        // The button reading 上架 is the sign that the off-shelf request has come back.
        backend.idleUntil(() -> "上架".equals(text(manage, R.id.tv_shop_manager_xiajia)));
        // the shop's customers no longer get it
        assertNull(withText(shopPageTab(MemberShopFragment.class, "暂无可用的会员卡"), "金卡"));
    }

    @Test
    public void showsPastSpecialPrices() throws Exception {
        HistorySpecialPriceActivity history = MerchantScreens.open(HistorySpecialPriceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistorySpecialPriceActivity.class).putExtra("shopId", "501"));
        // Shop 501 has a past special price, listed with its name and its date range.
        backend.idleUntil(() -> shown(history, "早市特价") != null);
        assertNotNull(shown(history, "2024-04-01至2024-04-30"));
        // a shop that had none shows the empty page
        HistorySpecialPriceActivity none = MerchantScreens.open(HistorySpecialPriceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistorySpecialPriceActivity.class).putExtra("shopId", "999"));
        // Shop 999 has none, and the empty layout must exist and be shown.
        backend.idleUntil(() -> none.findViewById(R.id.layout_empty_layout) != null && none.findViewById(R.id.layout_empty_layout).isShown());
    }

    @Test
    public void showsACardsMembersAndTheirConsumption() throws Exception {
        ShopActivity events = openShopEvents();
        View tab = tab(events, ShopMemberFragment.class);
        backend.idleUntil(() -> withText(tab, "金卡") != null);
        MerchantScreens.tapRow((ListView) tab.findViewById(R.id.list_shop), 0);
        ShopGoodsManagerActivity manage = next(events, ShopGoodsManagerActivity.class);
        manage.findViewById(R.id.rel_layout_member_list).performClick();
        MemberListActivity members = next(manage, MemberListActivity.class);
        backend.idleUntil(() -> shown(members, "小李") != null);
        // The member list is asked for by the card id, 701, as vIi.
        assertEquals("701", backend.lastReceived("vipUserCard").params.get("vIi"));

        tapItem(members, "小李");
        MemBerConsumeListActivity consume = next(members, MemBerConsumeListActivity.class);
        // The first member's card has one use of 150 with 350 left, while the use of 20 belongs to
        // another member and must not show.
        backend.idleUntil(() -> shown(consume, "-150") != null);
        assertNotNull(shown(consume, "余额：350"));
        assertNull(shown(consume, "-20"));
        // Consumption is asked for by the member's card number as vCq.
        assertEquals("VC701-3", backend.lastReceived("userCardUsed").params.get("vCq"));

        tapItem(members, "王五");
        MemBerConsumeListActivity other = next(members, MemBerConsumeListActivity.class);
        // The second member's screen shows only its own use of 20.
        backend.idleUntil(() -> shown(other, "-20") != null);
        assertNull(shown(other, "-150"));
    }

    /** A card without members, and a member's card without use, show the empty page. */
    @Test
    public void noMembersAndNoConsumptionShowTheEmptyPage() throws Exception {
        // Card 999 and card number VC999 have no rows, so both lists should fall back to their
        // empty layout.
        Intent members = new Intent(RuntimeEnvironment.getApplication(), MemberListActivity.class).putExtra("id", "999");
        Intent consume = new Intent(RuntimeEnvironment.getApplication(), MemBerConsumeListActivity.class).putExtra("vCq", "VC999");
        for (Activity list : new Activity[] {MerchantScreens.open(MemberListActivity.class, members),
                MerchantScreens.open(MemBerConsumeListActivity.class, consume)}) {
            // Each list waits until its empty layout exists and is shown.
            backend.idleUntil(() -> list.findViewById(R.id.layout_empty_layout) != null && list.findViewById(R.id.layout_empty_layout).isShown());
        }
    }
}
