/*
 * Robolectric tests of a shop's page and the screens it opens, run against the backend rule's
 * seeded shop 501. Each test opens the page with the list's extra and waits until the answers fill
 * the views. It then clicks rows, tabs, menu items or cart buttons and checks the bottom bar, the
 * started Intents or the next screen. The helpers find a tab's view among the child fragments of
 * the fragment tagged ShopPackagesFragment, find a goods row by its text, and build the next
 * started screen from the Intent the application recorded.
 */
package dorvatra.xinchang.activity.shop.newdetail.UI;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.FeedBackActivity;
import dorvatra.xinchang.activity.shop.detail.QuantityView;
import dorvatra.xinchang.activity.shop.detail.fragment.CouponShopFragment;
import dorvatra.xinchang.activity.shop.detail.fragment.MemberShopFragment;
import dorvatra.xinchang.activity.shop.newdetail.fragment.ShopNewDistributionFragment;
import dorvatra.xinchang.activity.shop.newdetail.fragment.ShopNewProductFragment;
import dorvatra.xinchang.activity.shop.newdetail.fragment.ShopNewSpecialPriceFragment;
import dorvatra.xinchang.activity.shop.packageSet.CouponMemberDetailActivity;
import dorvatra.xinchang.activity.shop.packageSet.ShopDeliveryNoteActivity;
import dorvatra.xinchang.activity.shop.packageSet.ShopProductDetailActivity;
import dorvatra.xinchang.activity.shop.product.ShopIntroductionActivity;
import dorvatra.xinchang.activity.shop.product.ShopProductPackageDetailActivity;
import dorvatra.xinchang.map.BaiDuMapActivity;

import static dorvatra.xinchang.activity.user.shop.MerchantScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: browse a shop. The shop page opened with the list's pSd asks for that shop and shows its
 * name, introduction and delivery minimum.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopNewDetailsActivityTest {
    /**
     * Public, as JUnit requires of a rule field. Tests use it to switch users, wait for answers
     * and read what each request sent.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsTheShopOfTheList() throws Exception {
        ShopNewDetailsActivity activity = shop501();
        final TextView title = (TextView) activity.findViewById(R.id.text_title);
        // The title changes only when the shop answer comes, so it marks that the page is filled.
        backend.idleUntil(() -> "新昌小吃店".equals(title.getText().toString()));

        // The query names the shop by the pSd extra given to the page.
        assertEquals("501", backend.lastReceived("shopQuery").params.get("pSd"));
        assertEquals("本地风味小吃", ((TextView) activity.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("最低起送金额 ¥ 20", ((TextView) activity.findViewById(R.id.tv_shop_cart_min_money)).getText().toString());
        assertEquals("26人光顾", ((TextView) activity.findViewById(R.id.tv_number_grade)).getText().toString());
        assertEquals("您的购物车还是空的", ((TextView) activity.findViewById(R.id.tv_shop_cart)).getText().toString());
    }

    /** Job: fill the cart. + on a product of the goods tab counts it in the bottom bar, - takes it out; the cart dialog changes and empties it. */
    @Test
    public void plusAndMinusFillTheCart() throws Exception {
        final ShopNewDetailsActivity activity = shop501();
        // Waits for both the goods tab's rows and the shop's answer, which arrive separately.
        backend.idleUntil(() -> tab(activity, ShopNewProductFragment.class) != null && tab(activity, ShopNewProductFragment.class).findViewById(R.id.shop_goods_add) != null
                && "新昌小吃店".equals(((TextView) activity.findViewById(R.id.text_title)).getText().toString()));
        View goods = tab(activity, ShopNewProductFragment.class);
        assertEquals("葱油饼", ((TextView) goods.findViewById(R.id.tv_name_shop_product)).getText().toString());

        goods.findViewById(R.id.shop_goods_add).performClick();
        goods.findViewById(R.id.shop_goods_add).performClick();
        // Two clicks on + for a product at 8 give count 2 and total 2 × 8 = 16. The - below takes
        // one off, leaving 8.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_shop_number)).getText().toString());
        assertEquals("¥ 16", ((TextView) activity.findViewById(R.id.tv_shop_cart)).getText().toString());

        goods.findViewById(R.id.shop_goods_remove).performClick();
        assertEquals("¥ 8", ((TextView) activity.findViewById(R.id.tv_shop_cart)).getText().toString());

        // the cart dialog: + on its row counts one more, 清空 empties the cart
        activity.findViewById(R.id.layout_shop_cart).performClick();
        Dialog cart = ShadowDialog.getLatestDialog();
        RecyclerView rows = (RecyclerView) cart.findViewById(R.id.cart_dialog_recycler_view);
        // The RecyclerView creates its rows only when measured and laid out; without this,
        // getChildAt(0) returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals("葱油饼", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_product_name)).getText().toString());
        // + in the dialog adds to the same cart, taking the count from 1 back to 2.
        rows.getChildAt(0).findViewById(R.id.shop_goods_add).performClick();
        assertEquals("2", ((TextView) cart.findViewById(R.id.tv_shop_number)).getText().toString());
        // Clearing the cart closes the dialog, and the page's bar returns to the empty text.
        cart.findViewById(R.id.clear_layout).performClick();
        assertFalse(cart.isShowing());
        assertEquals("您的购物车还是空的", ((TextView) activity.findViewById(R.id.tv_shop_cart)).getText().toString());
    }

    /** Job: fill the cart from a product's page. The goods tab's row opens it; its buy button and + count the product, and back hands the cart to the shop page. */
    @Test
    public void productPageAddsToTheCart() throws Exception {
        backend.logIn(2);
        final ShopNewDetailsActivity shop = shop501();
        backend.idleUntil(() -> item(shop, "葱油饼") != null);
        item(shop, "葱油饼").performClick();

        // The row click started ShopProductDetailActivity; next builds it from that Intent.
        final ShopProductDetailActivity product = next(ShopProductDetailActivity.class);
        final TextView buy = (TextView) product.findViewById(R.id.btn_shop_product_buy);
        // the layout's own text is 加入购物车: wait for the goods' answer
        backend.idleUntil(() -> "葱油饼".equals(((TextView) product.findViewById(R.id.tv_shop_product_introduction)).getText().toString()));
        // After the answer, the button still reads add-to-cart. Clicking it counts one product,
        // and child 2 of the QuantityView, its +, counts a second.
        assertEquals("加入购物车", buy.getText().toString());
        buy.performClick();
        QuantityView quantity = (QuantityView) product.findViewById(R.id.quantity_view);
        quantity.getChildAt(2).performClick();
        assertEquals("2", ((TextView) product.findViewById(R.id.tv_shop_number)).getText().toString());

        // Going back hands the cart to the shop page, whose bar shows the two at 8, that is ¥ 16.
        product.onBackPressed();
        assertEquals("¥ 16", ((TextView) shop.findViewById(R.id.tv_shop_cart)).getText().toString());
    }

    /** Job: browse a shop. The delivery tab opens the delivery note; the header opens the shop's information, which opens its introduction and its map. */
    @Test
    public void opensTheDeliveryNoteIntroductionAndMap() throws Exception {
        backend.logIn(2);
        final ShopNewDetailsActivity shop = shop501();
        ((TabLayout) shop.findViewById(R.id.sliding_tabs)).getTabAt(4).select();
        // Tab 4 is the delivery tab; its fragment's view exists only after the selection.
        backend.idleUntil(() -> tab(shop, ShopNewDistributionFragment.class) != null);
        final TextView noteLink = (TextView) tab(shop, ShopNewDistributionFragment.class).findViewById(R.id.iv_shop_special_state);
        // The link text comes with the answer; clicking it opens the delivery note.
        backend.idleUntil(() -> "查看配送说明".equals(noteLink.getText().toString()));
        noteLink.performClick();
        ShopDeliveryNoteActivity delivery = next(ShopDeliveryNoteActivity.class);
        assertEquals("满20元起送，3公里内配送费5元", ((TextView) delivery.findViewById(R.id.text_view)).getText().toString());

        // The header opens the shop information screen.
        shop.findViewById(R.id.layout_relative).performClick();
        final ShopInformationActivity info = next(ShopInformationActivity.class);
        backend.idleUntil(() -> "本地风味小吃".equals(((TextView) info.findViewById(R.id.tv_shop_introduce)).getText().toString()));
        assertEquals("营业时间：08:00~21:00", ((TextView) info.findViewById(R.id.tv_shop_time)).getText().toString());
        assertEquals("新昌用户", ((TextView) info.findViewById(R.id.tv_shop_user_nick_name)).getText().toString()); // its claimer, user 1
        assertEquals(View.VISIBLE, info.findViewById(R.id.rlv_shop_pic).getVisibility()); // the merchant's shop photo
        // The video row opens the introduction, whose WebView loads the shop's page for pSd 501.
        info.findViewById(R.id.relative_layout_shop_video).performClick();
        ShopIntroductionActivity intro = next(ShopIntroductionActivity.class);
        String page = shadowOf((WebView) intro.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/share/shop/netookShopInfoApp.jsp?pSd=501"));

        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the navigation click, so it goes on to
        // start the map screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        info.findViewById(R.id.layout_shop_navigation).performClick();
        backend.idleUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent map = shadowOf(info).getNextStartedActivity();
        // The map Intent's la extra carries 29.5, and the map screen built from it names the shop.
        assertEquals(29.5, map.getDoubleExtra("la", 0), 0);
        BaiDuMapActivity place = Robolectric.buildActivity(BaiDuMapActivity.class, map).setup().get();
        assertEquals("新昌小吃店", ((TextView) place.findViewById(R.id.tv_map_position)).getText().toString());
    }

    /** Job: fill the cart from a package's page. The package row of the goods tab opens it; its buy button and + count the package, and back hands the cart to the shop page. */
    @Test
    public void packagePageAddsToTheCart() throws Exception {
        backend.logIn(2);
        final ShopNewDetailsActivity shop = shop501();
        backend.idleUntil(() -> item(shop, "早餐组合") != null);
        // The package row shows ¥8, the price of its goods bought apart.
        assertEquals("¥8", ((TextView) item(shop, "早餐组合").findViewById(R.id.tv_price_shop_product)).getText().toString()); // its goods apart
        item(shop, "早餐组合").performClick();

        final ShopProductPackageDetailActivity pack = next(ShopProductPackageDetailActivity.class);
        backend.idleUntil(() -> "早餐组合".equals(((TextView) pack.findViewById(R.id.tv_shop_product_introduction)).getText().toString()));
        assertEquals("¥8", ((TextView) pack.findViewById(R.id.tv_shop_product_price_2)).getText().toString()); // struck through, as the row
        assertEquals("销量 12", ((TextView) pack.findViewById(R.id.text_product_number)).getText().toString()); // 葱油饼's own, as its page
        assertEquals("评分 4.5", ((TextView) pack.findViewById(R.id.text_goods_detail)).getText().toString());
        // Buy counts one package and + a second. The shop bar then shows ¥ 24, that is 12 each.
        pack.findViewById(R.id.btn_shop_product_buy).performClick();
        ((QuantityView) pack.findViewById(R.id.quantity_view)).getChildAt(2).performClick();
        assertEquals("2", ((TextView) pack.findViewById(R.id.tv_shop_number)).getText().toString());

        pack.onBackPressed();
        assertEquals("¥ 24", ((TextView) shop.findViewById(R.id.tv_shop_cart)).getText().toString());
    }

    /** Job: goods and package pages (opened as the home search opens them, by id) each show the goods the id names: the seed's 葱油饼, 春卷 and 早餐组合, and none for an id without a goods page. */
    @Test
    public void goodsAndPackagePagesShowTheirOwnGoods() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 809 names no goods: it shows the stand-in's "暂无数据", not another goods
        for (String[] goods : new String[][]{{"801", "葱油饼"}, {"802", "春卷"}, {"809", ""}}) {
            // Each id opens the goods page as the home search does, with 2 as the last argument.
            ShopProductDetailActivity.startProductPackageAction(app, goods[0], 2);
            final ShopProductDetailActivity page = next(ShopProductDetailActivity.class);
            final TextView name = (TextView) page.findViewById(R.id.tv_shop_product_introduction);
            // the error page is made when the answer comes
            backend.idleUntil(() -> goods[1].isEmpty() ? find(page.getWindow().getDecorView(), "暂无数据") != null
                    : goods[1].equals(name.getText().toString()));
            // The name field must end equal to the expected name, which is empty for the id with
            // no goods.
            assertEquals(goods[1], name.getText().toString());
        }
        // The package page is opened the same way, by its id.
        ShopProductPackageDetailActivity.startProductPackageAction(app, "851", 2);
        final ShopProductPackageDetailActivity pack = next(ShopProductPackageDetailActivity.class);
        backend.idleUntil(() -> "早餐组合".equals(((TextView) pack.findViewById(R.id.tv_shop_product_introduction)).getText().toString()));
    }

    /** Job: collect and report a shop. The page's menu collects it for the user and opens the report form for it. */
    @Test
    public void collectsAndReportsFromTheMenu() throws Exception {
        backend.logIn(2);
        final ShopNewDetailsActivity activity = shop501();
        backend.idleUntil(() -> "新昌小吃店".equals(((TextView) activity.findViewById(R.id.text_title)).getText().toString()));

        // Item text2 of the more menu collects the shop. The request's obj names logoId 501, type
        // 9 and userId 2.
        menu(activity, R.id.text2);
        backend.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = backend.lastReceived("commonColle").params.get("obj");
        assertTrue(sent, sent.contains("\"logoId\":\"501\"") && sent.contains("\"type\":9") && sent.contains("\"userId\":\"2\""));

        // Item text3 starts FeedBackActivity with the shop's id as shopId.
        menu(activity, R.id.text3);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("501", report.getStringExtra("shopId"));
    }

    /**
     * Opens the more popup and clicks one of its items by id; it throws if no popup was shown.
     */
    private static void menu(ShopNewDetailsActivity activity, int item) {
        activity.findViewById(R.id.image_btn_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** Job: a shop's coupons and cards. Shop 501's coupon and member tabs list what its merchant added; each opens its own page. */
    @Test
    public void listsTheCouponsAndCardsTheMerchantAdded() throws Exception {
        backend.logIn(2);
        final ShopNewDetailsActivity shop = shop501();
        // The coupon and member tabs load their lists separately, so the wait needs each fragment
        // and its first row.
        backend.idleUntil(() -> tab(shop, CouponShopFragment.class) != null && tab(shop, MemberShopFragment.class) != null
                && tab(shop, CouponShopFragment.class).findViewById(R.id.tv_coupon_type) != null
                && tab(shop, MemberShopFragment.class).findViewById(R.id.tv_member_type) != null);
        View couponTab = tab(shop, CouponShopFragment.class);
        View memberTab = tab(shop, MemberShopFragment.class);
        TextView coupon = (TextView) couponTab.findViewById(R.id.tv_coupon_type);
        assertEquals("10元现金券", coupon.getText().toString());
        assertEquals("9.5折", ((TextView) memberTab.findViewById(R.id.tv_member_discount)).getText().toString());
        TextView card = (TextView) memberTab.findViewById(R.id.tv_member_type);
        assertEquals("金卡", card.getText().toString());

        // row climbs from the text to its list row, which takes the click. The coupon opens
        // CouponMemberDetailActivity with ticketId 601, and the card opens it with vipCardId 701.
        row(coupon).performClick();
        Intent toCoupon = shadowOf(shop).getNextStartedActivity();
        assertEquals(CouponMemberDetailActivity.class.getName(), toCoupon.getComponent().getClassName());
        assertEquals("601", toCoupon.getStringExtra("ticketId"));
        row(card).performClick();
        Intent toCard = shadowOf(shop).getNextStartedActivity();
        assertEquals("701", toCard.getStringExtra("vipCardId"));
        // The card's page is built from its Intent to check the URL its WebView loads.
        CouponMemberDetailActivity page = Robolectric.buildActivity(CouponMemberDetailActivity.class, toCard).setup().get();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("membershipCard.jsp?vCq=VC701-3&flag=2")); // user 2's own 金卡
    }

    /** Job: a shop's special price. Shop 501's 特价 tab shows the 午市特价 its merchant put on shelf and its goods at the special price; + counts one in the cart at that price. */
    @Test
    public void showsTheSpecialPriceOnShelf() throws Exception {
        backend.logIn(2);
        final ShopNewDetailsActivity shop = shop501();
        // Waits for the special-price tab's first product before selecting tab 3.
        backend.idleUntil(() -> tab(shop, ShopNewSpecialPriceFragment.class) != null && tab(shop, ShopNewSpecialPriceFragment.class).findViewById(R.id.tv_name_shop_product) != null);
        ((TabLayout) shop.findViewById(R.id.sliding_tabs)).getTabAt(3).select();
        View tab = tab(shop, ShopNewSpecialPriceFragment.class);
        // The specials list is asked for shop 501.
        assertEquals("501", backend.lastReceived("specials/v1/list").params.get("pSd"));
        assertEquals("每天 00:00~24:00", ((TextView) tab.findViewById(R.id.iv_shop_special_start)).getText().toString());
        assertEquals("进行中", ((TextView) tab.findViewById(R.id.iv_shop_special_state)).getText().toString());
        assertEquals("葱油饼", ((TextView) tab.findViewById(R.id.tv_name_shop_product)).getText().toString());

        // + counts one at the special price, so the bar shows ¥ 6 instead of the goods' usual 8.
        tab.findViewById(R.id.shop_goods_add).performClick();
        assertEquals("¥ 6", ((TextView) shop.findViewById(R.id.tv_shop_cart)).getText().toString());
    }

    /** Shop 501's page, as the shop list opens it (pSd). */
    private static ShopNewDetailsActivity shop501() {
        // setup runs the page's creation, so its shop request is sent before the test waits.
        return Robolectric.buildActivity(ShopNewDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopNewDetailsActivity.class).putExtra("pSd", "501")).setup().get();
    }

    /** The screen opened last, set up. */
    public static <T extends Activity> T next(Class<T> screen) {
        // Takes the Intent from the application's queue and removes it, so each call returns the
        // next screen started anywhere. It fails if no screen was started.
        return Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** The view of the shop page's tab of that class, or null before it is made. */
    private static View tab(ShopNewDetailsActivity shop, Class<? extends Fragment> kind) {
        // The tabs live as child fragments of the fragment tagged ShopPackagesFragment. Before
        // that fragment or its children exist, the loop runs over an empty list.
        Fragment tabs = shop.getSupportFragmentManager().findFragmentByTag("ShopPackagesFragment");
        for (Fragment tab : tabs != null && tabs.getChildFragmentManager().getFragments() != null
                ? tabs.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
            // The first child of the class is returned; its view is null until the fragment has
            // made it.
            if (kind.isInstance(tab)) {
                return tab.getView();
            }
        }
        return null;
    }

    /** The goods tab's row of the goods or package of that name, or null before it is shown. */
    public static View item(ShopNewDetailsActivity shop, String name) {
        ArrayList<View> found = new ArrayList<>();
        View goods = tab(shop, ShopNewProductFragment.class);
        if (goods != null) {
            // Collects every view under the goods tab whose text contains the name; each is then
            // climbed to its enclosing layout_item_view.
            goods.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        }
        for (View view : found) {
            // Climbing stops at the root, whose parent is not a View, leaving null, so a match
            // outside any row is skipped.
            while (view != null && view.getId() != R.id.layout_item_view) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The row of the list that view is in. */
    private static View row(View view) {
        // Climbs until the parent is the RecyclerView, so the view must sit inside one.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
