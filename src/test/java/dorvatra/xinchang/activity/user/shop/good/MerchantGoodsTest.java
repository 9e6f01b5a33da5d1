/*
 * Tests the merchant's goods screens under Robolectric against the backend held by BackendRule.
 * Most tests open my shop, follow one of its buttons to the goods list, then add, edit, take off
 * shelf, recommend and delete goods, packages and categories. Screens are chained by building each
 * started activity with next or open. A form opened for a result has its answer handed back by
 * hand through receiveResult. Checks read both the views and the JSON "obj" parameter of the last
 * request on a path, and nearly every step waits with backend.idleUntil because loads and reloads
 * land asynchronously.
 */
package dorvatra.xinchang.activity.user.shop.good;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.ShopGoodsInfoActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivityTest;
import dorvatra.xinchang.activity.shop.packageSet.ShopProductDetailActivity;
import dorvatra.xinchang.activity.user.shop.GoodsClassifyActivity;
import dorvatra.xinchang.activity.user.shop.MerchantScreens;
import dorvatra.xinchang.activity.user.shop.MyShopActivity;
import dorvatra.xinchang.activity.user.shop.SelectGoodsActivity;
import dorvatra.xinchang.activity.user.shop.event.AddGoodsPackageActivity;
import dorvatra.xinchang.activity.user.shop.event.ShopActivity;
import dorvatra.xinchang.activity.user.shop.event.ShopGoodsManagerActivity;

import static dorvatra.xinchang.activity.user.shop.MerchantScreens.confirm;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.next;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.open;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.pick;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.shown;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.tapItem;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.text;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.type;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: goods and packages of my shop (my shop's 商品管理 opens MyGoodActivity): the goods list,
 * adding and editing goods and packages, goods categories.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantGoodsTest {
    /**
     * The rule supplies the backend that the tests seed, wait on through idleUntil, and query for
     * the requests it received.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // Runs before each test; the one test that needs another merchant switches later through
        // backend.logIn.
        MerchantScreens.logIn();
    }

    /**
     * Waits until the shop name is non-empty, meaning the shop's load has answered, before
     * clicking the button; the activity the click started is returned, built as screen.
     */
    private <T extends Activity> T fromMyShop(int button, Class<T> screen) throws Exception {
        MyShopActivity shop = open(MyShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyShopActivity.class));
        backend.idleUntil(() -> !text(shop, R.id.tv_shop_name).isEmpty());
        shop.findViewById(button).performClick();
        return next(shop, screen);
    }

    /**
     * Waits for 葱油饼, a seeded goods row, so every caller starts from a populated list.
     */
    private MyGoodActivity openMyGoods() throws Exception {
        MyGoodActivity goods = fromMyShop(R.id.tv_shop_goods, MyGoodActivity.class);
        waitFor(goods, "葱油饼");
        return goods;
    }

    private void waitFor(Activity screen, String text) throws Exception {
        // shown returns null until some view in the screen shows the text, so this polls until the
        // text appears.
        backend.idleUntil(() -> shown(screen, text) != null);
    }

    /** 管理 of my goods' row that shows this name. */
    private static ShopGoodsManagerActivity manage(MyGoodActivity goods, String name) {
        // The tap opens the item's manage screen, and next builds the activity that the tap
        // started.
        tapItem(goods, name);
        return next(goods, ShopGoodsManagerActivity.class);
    }

    private JsonObject sent(String path) {
        // lastReceived returns null when nothing was received on the path, so calling this before
        // the request is sent fails with a NullPointerException.
        return new JsonParser().parse(backend.lastReceived(path).params.get("obj")).getAsJsonObject();
    }

    /** Adds a goods item through 添加商品, its category picked from the shop's. */
    private void addGoods(MyGoodActivity goods, String name, String category, String price) throws Exception {
        // The right button opens a menu dialog, and pick chooses its 添加商品 entry.
        goods.findViewById(R.id.btn_right).performClick();
        pick("添加商品");
        AddGoodsActivity add = next(goods, AddGoodsActivity.class);
        type(add, R.id.et_goods_name, name);
        add.findViewById(R.id.tv_goods_type).performClick();
        // The category field starts SelectGoodsClassifyActivity for a result. The test builds that
        // activity from the intent, taps the category and hands the result code and intent back,
        // because Robolectric does not carry results between activities on its own.
        ShadowActivity.IntentForResult toClassify = shadowOf(add).getNextStartedActivityForResult();
        SelectGoodsClassifyActivity classify = open(SelectGoodsClassifyActivity.class, toClassify.intent);
        waitFor(classify, category);
        tapItem(classify, category);
        shadowOf(add).receiveResult(toClassify.intent, shadowOf(classify).getResultCode(), shadowOf(classify).getResultIntent());
        // Submitting without a category is refused with the toast 请选择商品分类, so the field must show
        // the choice first.
        assertEquals(category, text(add, R.id.tv_goods_type));
        type(add, R.id.et_goods_price, price);
        // Every item added here gets count 30 and description 现做.
        type(add, R.id.et_goods_count, "30");
        type(add, R.id.et_goods_info, "现做");
        // One photo named after the item, so the add request's photoList holds exactly one entry.
        MerchantScreens.addPhoto(add, (GridView) add.findViewById(R.id.gridView1), name + ".jpg");
        add.findViewById(R.id.btn_goods_submit).performClick();
        // Waiting for the form to finish keeps the caller from reading the list before the add has
        // gone through.
        backend.idleUntil(add::isFinishing);
    }

    /** Adds a goods category through my goods' 分类管理 screen, once it shows shown; it stays open and reloads. */
    private GoodsClassifyActivity addCategory(MyGoodActivity goods, String shown, String name) throws Exception {
        goods.findViewById(R.id.layout_shop_manage).performClick();
        GoodsClassifyActivity classes = next(goods, GoodsClassifyActivity.class);
        // shown is the text the category list must show before adding: an existing category, or
        // 暂无数据 when the shop has none.
        waitFor(classes, shown);
        classes.findViewById(R.id.btn_right).performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(classes).getNextStartedActivityForResult();
        // The add form is built from the intent the category screen started for a result.
        AddGoodsClassify add = open(AddGoodsClassify.class, toAdd.intent);
        type(add, R.id.ed_goods_classify, name);
        add.findViewById(R.id.btn_ok).performClick();
        backend.idleUntil(add::isFinishing);
        // Delivering RESULT_OK with no data makes the category screen reload; it is returned still
        // open so a caller can drag its rows or tap the new one.
        shadowOf(classes).receiveResult(toAdd.intent, Activity.RESULT_OK, null);
        return classes;
    }

    /** The texts of the views with this id in the list's rows, top to bottom. */
    private static List<String> column(View list, int id) {
        // Laying the window out first makes the list create its visible rows; only attached rows
        // are read, so rows scrolled off screen are left out.
        MerchantScreens.layOut(list.getRootView());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            // Every row must contain a TextView with this id, or the lookup or the cast fails.
            texts.add(((TextView) ((ViewGroup) list).getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The row of the list that shows this name. */
    private static View row(Activity screen, String name) {
        // Walks up from the view showing the name until its parent is a RecyclerView or ListView,
        // and that child is the row. If the name is not shown, view is null and this throws.
        View view = shown(screen, name);
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void listsMyGoodsAddsOneAndSortsTheCategories() throws Exception {
        MyGoodActivity goods = openMyGoods();
        // The seed holds a goods item still under review, marked 审核中.
        assertNotNull(shown(goods, "审核中"));
        goods.findViewById(R.id.btn_right).performClick();
        pick("添加商品");
        AddGoodsActivity add = next(goods, AddGoodsActivity.class);
        type(add, R.id.et_goods_name, "韭菜盒子");
        // Submitting with a name but no category is refused before any request: the toast appears
        // and goods/v1/add is never received.
        add.findViewById(R.id.btn_goods_submit).performClick();
        assertEquals("请选择商品分类", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastReceived("goods/v1/add"));

        // Adds 饮品 beside the seeded 小吃 and keeps the category screen open for the drag further
        // down.
        GoodsClassifyActivity classes = addCategory(goods, "小吃", "饮品");
        addGoods(goods, "豆浆", "饮品", "3");
        addGoods(goods, "韭菜盒子", "小吃", "12.5");
        // The last add is 韭菜盒子. Its price 12.5 is sent as 1250 (times 100), and goodsType is the
        // id of 小吃, 31, which reappears in the order request below.
        JsonObject sent = sent("userCenter/goods/v1/add");
        assertEquals("韭菜盒子", sent.get("goodsName").getAsString());
        assertEquals("31", sent.get("goodsType").getAsString());
        assertEquals("1250", sent.get("shopPrice").getAsString());
        assertEquals("501", sent.get("shopId").getAsString());
        assertEquals(1, sent.getAsJsonArray("photoList").size());
        // the list reloads (event 35): each under its category, the packages first
        waitFor(goods, "韭菜盒子");
        // The left column lists 套餐 first and then the categories in order. The right column lists
        // the package 早餐组合 first, then 韭菜盒子, 葱油饼 and 春卷 under 小吃, then 豆浆 under 饮品.
        assertEquals(Arrays.asList("套餐", "小吃", "饮品"), column(goods.findViewById(R.id.recycle_left), R.id.tv_good_sort));
        assertEquals(Arrays.asList("早餐组合", "韭菜盒子", "葱油饼", "春卷", "豆浆"),
                column(goods.findViewById(R.id.recycle_right), R.id.tv_goods_name));
        // The row shows the price back in yuan: 1250 becomes ¥ 12.5, with no trailing zero.
        assertEquals("\u00a5 12.5", ((TextView) row(goods, "韭菜盒子").findViewById(R.id.tv_goods_price)).getText().toString());

        // on shelf, it shows in the shop page's goods tab, whose row opens its page
        ShopNewDetailsActivity shop = open(ShopNewDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopNewDetailsActivity.class).putExtra("pSd", "501"));
        waitFor(shop, "韭菜盒子");
        ShopNewDetailsActivityTest.item(shop, "韭菜盒子").performClick();
        ShopProductDetailActivity page = next(shop, ShopProductDetailActivity.class);
        // On the product page the introduction field shows the goods name.
        backend.idleUntil(() -> "韭菜盒子".equals(text(page, R.id.tv_shop_product_introduction)));

        RecyclerView list = (RecyclerView) classes.findViewById(R.id.recycle_classify);
        // The category screen left open by addCategory reloads and must list 小吃 above 饮品 before
        // the drag starts.
        backend.idleUntil(() -> Arrays.asList("小吃", "饮品").equals(column(list, R.id.tv_goods_classify)));

        // 饮品 dragged by its handle above 小吃, then back saves the order
        View handle = list.getChildAt(1).findViewById(R.id.iv_drag);
        // The touch goes to the list, so coordinates are made relative to it: the handle's window
        // position minus the list's, plus half the handle's size, is the handle's centre inside
        // the list.
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        float rowHeight = list.getChildAt(1).getHeight();
        long time = SystemClock.uptimeMillis();
        // The finger goes down on 饮品's handle and moves up half a row three times, ending 1.5 rows
        // up, past the centre of 小吃's row.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 3; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, y - rowHeight * 0.5f * step, 0));
            // a frame passes (no idling: the drag's scrolling repeats while it is held)
            View root = classes.getWindow().getDecorView();
            // Measuring and laying out the decor view between moves lets the list move the dragged
            // row to follow the finger.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        // The finger lifts where the last move left it.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, x, y - rowHeight * 1.5f, 0));
        MerchantScreens.layOut(classes.getWindow().getDecorView());
        // The back key saves the new order; the screen finishes once the request is made.
        classes.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        backend.idleUntil(classes::isFinishing);
        JsonArray order = new JsonParser().parse(backend.lastReceived("orderBy/v1/edit").params.get("obj")).getAsJsonArray();
        // Entry 1 of the order is 小吃, id 31, now at position 2 below 饮品.
        assertEquals("31|2", order.get(1).getAsJsonObject().get("id").getAsString() + "|" + order.get(1).getAsJsonObject().get("typeOrderBy").getAsString());
        // my goods (event 35) shows the new order
        backend.idleUntil(() -> Arrays.asList("套餐", "饮品", "小吃").equals(column(goods.findViewById(R.id.recycle_left), R.id.tv_good_sort)));
    }

    @Test
    public void addLeavesOutTheSpecialPriceAndDeliveryTheShopRuns() throws Exception {
        // The seed's shop already runs a period special price and delivery, so the add menu leaves
        // both out but keeps 添加会员卡.
        openMyGoods().findViewById(R.id.btn_right).performClick();
        View menu = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertNotNull(withText(menu, "添加会员卡"));
        assertNull(withText(menu, "添加时段特价"));
        assertNull(withText(menu, "添加配送"));
        // 店铺活动 deletes the seed's 午市特价: 添加时段特价 is offered again
        ShopActivity events = fromMyShop(R.id.tv_shop_event, ShopActivity.class);
        waitFor(events, "午市特价");
        ((ListView) row(events, "午市特价").getParent()).performItemClick(null, 0, 0);
        ShopGoodsManagerActivity manage = next(events, ShopGoodsManagerActivity.class);
        manage.findViewById(R.id.tv_shop_manager_delete).performClick();
        confirm("您确定删除时段特价？");
        backend.idleUntil(manage::isFinishing);
        openMyGoods().findViewById(R.id.btn_right).performClick();
        // pick finds 添加时段特价 in the menu again now that the shop runs no special price.
        pick("添加时段特价");
        // a new merchant's shop, with no goods and no category yet: 添加 opens the menu and the category form all the same
        backend.add("userCenter/userShop", "{\"publishUserId\": 2, \"shopName\": \"新店\", \"photoList\": []}");
        backend.logIn(2);
        MyGoodActivity none = fromMyShop(R.id.tv_shop_goods, MyGoodActivity.class);
        waitFor(none, "暂无数据");
        // The category screen has no categories yet, so it is waited on until it shows 暂无数据.
        addCategory(none, "暂无数据", "点心");
        addGoods(none, "蒸饺", "点心", "8");
        waitFor(none, "蒸饺");
    }

    @Test
    public void offShelfRecommendAndDeleteChangeTheGoodsTheyName() throws Exception {
        MyGoodActivity goods = openMyGoods();
        ShopGoodsManagerActivity manage = manage(goods, "葱油饼");
        // The manage screen requests goodsFlag for the item. Waiting for that request and then
        // idling lets its answer set the screen's state before the switch is flipped.
        backend.idleUntil(() -> backend.lastReceived("goodsFlag") != null);
        MerchantScreens.idle();
        ((Switch) manage.findViewById(R.id.switch_ishot)).setChecked(false);
        backend.idleUntil(() -> row(goods, "葱油饼").findViewById(R.id.tv_goods_recommend).getVisibility() == View.GONE); // its answer reloads the list
        // After the off-shelf confirmation the button reads 上架 and the row shows its off-shelf
        // flag.
        manage.findViewById(R.id.tv_shop_manager_xiajia).performClick();
        confirm("您确定下架商品?");
        backend.idleUntil(() -> "上架".equals(text(manage, R.id.tv_shop_manager_xiajia)));
        backend.idleUntil(() -> row(goods, "葱油饼").findViewById(R.id.tv_shop_goods_offflag).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(goods, "葱油饼").findViewById(R.id.tv_goods_recommend).getVisibility());
        // Only 葱油饼 is taken off; 春卷 keeps no off-shelf flag.
        assertEquals(View.GONE, row(goods, "春卷").findViewById(R.id.tv_shop_goods_offflag).getVisibility());
        // the package's goods picker lists only the goods on shelf
        goods.findViewById(R.id.btn_right).performClick();
        pick("添加商品套餐");
        AddGoodsPackageActivity add = next(goods, AddGoodsPackageActivity.class);
        add.findViewById(R.id.tv_package_goods).performClick();
        // The picker is built from the intent the package form started; no result is sent back,
        // since only its list is checked.
        SelectGoodsActivity select = open(SelectGoodsActivity.class, shadowOf(add).getNextStartedActivityForResult().intent);
        waitFor(select, "春卷");
        assertNull(shown(select, "葱油饼"));

        ShopGoodsManagerActivity again = manage(goods, "葱油饼");
        // Opened again, the off-shelf item's button offers 上架.
        assertEquals("上架", text(again, R.id.tv_shop_manager_xiajia));
        MerchantScreens.idle();
        ((Switch) again.findViewById(R.id.switch_ishot)).setChecked(true);
        backend.idleUntil(() -> row(goods, "葱油饼").findViewById(R.id.tv_goods_recommend).getVisibility() == View.VISIBLE);
        // the package and the special price hold 葱油饼: its delete is refused
        again.findViewById(R.id.tv_shop_manager_delete).performClick();
        confirm("您确定删除商品?");
        backend.idleUntil(() -> "该商品已加入套餐或时段特价，不可删除".equals(ShadowToast.getTextOfLatestToast()));
        // A refused delete leaves the manage screen open.
        assertFalse(again.isFinishing());

        // 春卷 is held by nothing, so its delete goes through: the row disappears, 葱油饼 stays, and
        // the request carries pGd 802.
        ShopGoodsManagerActivity spring = manage(goods, "春卷");
        MerchantScreens.idle();
        spring.findViewById(R.id.tv_shop_manager_delete).performClick();
        confirm("您确定删除商品?");
        backend.idleUntil(() -> shown(goods, "春卷") == null);
        assertNotNull(shown(goods, "葱油饼"));
        assertEquals("802", backend.lastReceived("goods/v1/delete").params.get("pGd"));

        // The package delete uses its own path and sends pId 851; the goods it held stay listed.
        ShopGoodsManagerActivity pack = manage(goods, "早餐组合");
        pack.findViewById(R.id.tv_shop_manager_delete).performClick();
        confirm("您确定删除套餐?");
        backend.idleUntil(() -> shown(goods, "早餐组合") == null);
        assertNotNull(shown(goods, "葱油饼"));
        assertEquals("851", backend.lastReceived("goodsPackage/v1/delete").params.get("pId"));
    }

    @Test
    public void editsAGoodsItemThatNoPackageOrSpecialPriceHolds() throws Exception {
        MyGoodActivity goods = openMyGoods();
        // the seed's package and special price hold 葱油饼
        ShopGoodsManagerActivity held = manage(goods, "葱油饼");
        // An item held by a package or special price shows 商品不可编辑 and its edit button is disabled;
        // the goodsFlag request carried its id 801.
        backend.idleUntil(() -> "商品不可编辑".equals(text(held, R.id.tv_goods_state)));
        assertEquals(false, held.findViewById(R.id.tv_shop_manager_edit).isEnabled());
        assertEquals("801", backend.lastReceived("userCenter/goodsFlag").params.get("pGd"));

        ShopGoodsManagerActivity manage = manage(goods, "春卷");
        assertNotNull(shown(manage, "管理商品"));
        // An earlier goodsFlag request for 801 is already recorded, so the wait is for one
        // carrying 802.
        backend.idleUntil(() -> "802".equals(backend.lastReceived("userCenter/goodsFlag").params.get("pGd")));
        MerchantScreens.idle();
        // An item not held shows its review state, 商品审核中, and can be edited.
        assertEquals("商品审核中", text(manage, R.id.tv_goods_state));
        manage.findViewById(R.id.tv_shop_manager_edit).performClick();
        EditGoodActivity edit = next(manage, EditGoodActivity.class);
        backend.idleUntil(() -> "春卷".equals(text(edit, R.id.et_goods_name)));
        // The edit form shows the stored price with two decimals, 6.00.
        assertEquals("6.00", text(edit, R.id.et_goods_price));
        backend.idleUntil(() -> "小吃".equals(text(edit, R.id.tv_goods_type)));
        // A price of 7 is sent as 700; the photo keeps its stored path goods/802.jpg.
        type(edit, R.id.et_goods_price, "7");
        edit.findViewById(R.id.btn_goods_submit).performClick();
        backend.idleUntil(edit::isFinishing);

        JsonObject sent = sent("userCenter/goods/v1/edit");
        assertEquals("802", sent.get("id").getAsString());
        assertEquals("700", sent.get("shopPrice").getAsString());
        assertEquals("goods/802.jpg", sent.getAsJsonArray("photoList").get(0).getAsJsonObject().get("bigImg").getAsString());
        // The list reloads and the row shows ¥ 7.
        backend.idleUntil(() -> "\u00a5 7".equals(((TextView) row(goods, "春卷").findViewById(R.id.tv_goods_price)).getText().toString()));
    }

    /** Adds 早餐套餐 (葱油饼 and 春卷, ¥12, one to pick) through 添加商品套餐, edits it (the picker opens with its goods ticked) and takes it off shelf. */
    @Test
    public void addsEditsAndTakesOffAPackage() throws Exception {
        MyGoodActivity goods = openMyGoods();
        goods.findViewById(R.id.btn_right).performClick();
        pick("添加商品套餐");
        AddGoodsPackageActivity add = next(goods, AddGoodsPackageActivity.class);
        // Fields for the package: name, price 12, count 20.
        type(add, R.id.et_package_name, "早餐套餐");
        type(add, R.id.et_package_price, "12");
        type(add, R.id.et_package_count, "20");
        add.findViewById(R.id.tv_package_goods).performClick();
        ShadowActivity.IntentForResult toSelect = shadowOf(add).getNextStartedActivityForResult();
        // The goods picker is built from the intent the form started for a result; both seeded
        // goods are ticked and confirmed with the right button.
        SelectGoodsActivity select = open(SelectGoodsActivity.class, toSelect.intent);
        waitFor(select, "春卷");
        tapItem(select, "葱油饼");
        tapItem(select, "春卷");
        select.findViewById(R.id.btn_right).performClick();
        shadowOf(add).receiveResult(toSelect.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // 3 optional items with only 2 goods in the package is refused with a toast, and the form
        // stays open.
        type(add, R.id.et_goods_amount, "3");
        MerchantScreens.addPhoto(add, (GridView) add.findViewById(R.id.gridView1), "taocan.jpg");
        add.findViewById(R.id.btn_package_submit).performClick();
        assertEquals("可选商品数量不能大于套餐商品数量", ShadowToast.getTextOfLatestToast());

        // With 1 optional item the submit goes through.
        type(add, R.id.et_goods_amount, "1");
        add.findViewById(R.id.btn_package_submit).performClick();
        backend.idleUntil(add::isFinishing);
        waitFor(goods, "早餐套餐");
        // The new package's id is read from the first goodsPackage record in the store, to compare
        // with the edit and off-shelf requests.
        String id = backend.store().records("userCenter/goodsPackage").get(0).get("id").getAsString();
        ShopGoodsManagerActivity manage = manage(goods, "早餐套餐");
        assertNotNull(shown(manage, "管理套餐"));
        manage.findViewById(R.id.tv_shop_manager_edit).performClick();
        EditPackageActivity edit = next(manage, EditPackageActivity.class);
        backend.idleUntil(() -> "早餐套餐".equals(text(edit, R.id.et_package_name)));
        assertEquals("12.00", text(edit, R.id.et_package_price));
        // The edit form sums up the chosen goods as 2个商品.
        assertEquals("2个商品", text(edit, R.id.tv_package_goods));
        // the goods picker opens with the package's goods ticked; one untapped and tapped again stays chosen
        edit.findViewById(R.id.tv_package_goods).performClick();
        ShadowActivity.IntentForResult toPick = shadowOf(edit).getNextStartedActivityForResult();
        SelectGoodsActivity picker = open(SelectGoodsActivity.class, toPick.intent);
        waitFor(picker, "春卷");
        assertTrue(((CheckBox) row(picker, "葱油饼").findViewById(R.id.cbox_goods_select)).isChecked());
        assertTrue(((CheckBox) row(picker, "春卷").findViewById(R.id.cbox_goods_select)).isChecked());
        // Tapping 葱油饼 twice unticks and ticks it again, so both goods stay chosen.
        tapItem(picker, "葱油饼");
        tapItem(picker, "葱油饼");
        picker.findViewById(R.id.btn_right).performClick();
        shadowOf(edit).receiveResult(toPick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("2个商品", text(edit, R.id.tv_package_goods));
        type(edit, R.id.et_package_price, "10");
        edit.findViewById(R.id.btn_package_submit).performClick();
        backend.idleUntil(edit::isFinishing);

        JsonObject sent = sent("goodsPackage/v1/edit");
        assertEquals(id, sent.get("id").getAsString());
        // Price 10 is sent as 1000, and the goods ids are joined by commas as 801,802.
        assertEquals("1000", sent.get("packagePrice").getAsString());
        assertEquals("801,802", sent.get("goodsIds").getAsString());
        assertEquals(1, sent.getAsJsonArray("photoList").size());
        backend.idleUntil(() -> "\u00a5 10".equals(((TextView) row(goods, "早餐套餐").findViewById(R.id.tv_goods_price)).getText().toString()));

        // The manage screen from before the edit is still open, and its off-shelf button now takes
        // the package off.
        manage.findViewById(R.id.tv_shop_manager_xiajia).performClick();
        confirm("您确定下架套餐?");
        backend.idleUntil(() -> row(goods, "早餐套餐").findViewById(R.id.tv_shop_goods_offflag).getVisibility() == View.VISIBLE);
        // The packageOff request carries the package's id as pGd.
        assertEquals(id, backend.lastReceived("packageOff").params.get("pGd"));
    }

    @Test
    public void addsAGoodsCategory() throws Exception {
        MyGoodActivity goods = openMyGoods();
        GoodsClassifyActivity classes = addCategory(goods, "小吃", "饮品");
        // The add request sends the new category's name as typeName.
        assertEquals("饮品", sent("goodsType/v1/add").get("typeName").getAsString());
        waitFor(classes, "饮品");

        // Tapping a category opens AddGoodsClassify for a result, this time to edit it; its right
        // button deletes the category and the form finishes.
        tapItem(classes, "饮品");
        ShadowActivity.IntentForResult toEdit = shadowOf(classes).getNextStartedActivityForResult();
        AddGoodsClassify edit = open(AddGoodsClassify.class, toEdit.intent);
        edit.findViewById(R.id.btn_right).performClick();
        backend.idleUntil(edit::isFinishing);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // Delivering RESULT_OK by hand makes the list reload without 饮品 while 小吃 stays.
        shadowOf(classes).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
        backend.idleUntil(() -> shown(classes, "饮品") == null);
        assertNotNull(shown(classes, "小吃"));
    }

    /** A goods item's photos start at its first one, with photos to swipe back to. */
    @Test
    public void aGoodsItemsPhotosStartAtTheFirstAndSwipeBothWays() throws Exception {
        // Puts a goods item with two photos straight into the store, so no add screen is needed.
        backend.store().insert("userCenter/ShopGoods", new JsonParser().parse("{\"id\": \"901\", \"goodsName\": \"春卷\", \"shopPrice\": \"8\","
                + " \"photoList\": [{\"sourceImg\": \"1/g/a.jpg\"}, {\"sourceImg\": \"1/g/b.jpg\"}]}").getAsJsonObject());
        ShopGoodsInfoActivity info = open(ShopGoodsInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopGoodsInfoActivity.class).putExtra("pGd", "901"));
        ViewPager photos = (ViewPager) info.findViewById(R.id.shop_goods_info_img);
        backend.idleUntil(() -> photos.getAdapter() != null);
        assertEquals("春卷", text(info, R.id.shop_goods_info_title));
        // With two photos an even current item is the first photo.
        assertEquals(0, photos.getCurrentItem() % 2);
        int first = photos.getCurrentItem();
        // Moving one page back succeeds, so the pager has a page before the first photo to swipe
        // to.
        photos.setCurrentItem(first - 1, false);
        assertEquals(first - 1, photos.getCurrentItem());
    }
}
