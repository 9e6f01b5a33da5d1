/*
 * Drives the house-posting screens end to end under Robolectric, against the backend that
 * BackendRule stands up, as user 42 logged in before each test. Every test starts from openEditor,
 * which fills the same shop-for-rent fields. A test then releases the house for free, reopens it
 * through 我的房屋 to edit its photos, or orders a promotion and pays for it. Screens are chained by
 * consuming a started intent and building that activity, so each click that opens a screen is
 * followed by one next() for the expected class. backend.idleUntil is given the condition each
 * step waits on, and the assertions read what the backend recorded through lastReceived or its
 * store.
 */
package dorvatra.xinchang.activity.page4;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import com.alipay.sdk.app.PayTask;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.HouseDetailActivity;
import dorvatra.xinchang.activity.page1.HouseListActivity;
import dorvatra.xinchang.activity.page1.HousePaySpreadActivity;
import dorvatra.xinchang.activity.page1.HouseSearchActivity;
import dorvatra.xinchang.activity.page1.HouseSpreadTimeActivity;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: post a house with a photo (uploaded to OSS) for free, or post it and promote it: the
 * promotion screen, its duration choice, the order it asks for and the pay screen that order opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedsPostTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // The saved user id and the chat user name are both 42, so any screen that reads either
        // one sees the same account.
        LoginUserInfo user = new LoginUserInfo();
        user.setId(42);
        user.setUserClassId(1);
        UserManager.getInstance().saveUserInfo(user);
        DemoHelper.getInstance().setCurrentUserName("42");
        // The storage permissions are granted on the application shadow, so the screens' runtime
        // permission checks pass without a request dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void postsAHouseWithAPhotoForFree() throws Exception {
        MyReleaseHouseEditorActivity editor = openEditor();
        GridView photos = (GridView) editor.findViewById(R.id.gridView1);
        pickPhotos(editor, photos, 1);
        assertEquals(2, photos.getCount());    // the photo and the "add" tile

        // Releasing for free sends houseInfo/v1/add, and the test waits until the backend has
        // recorded that request.
        editor.findViewById(R.id.release).performClick();
        backend.idleUntil(() -> backend.lastReceived("houseInfo/v1/add") != null);
        String sent = backend.lastReceived("houseInfo/v1/add").params.get("obj");
        // The photo list must open with an object, which shows that the picked photo went out with
        // the house rather than an empty list. The sent JSON is used as the assertion message, so
        // a failure prints the whole payload.
        assertTrue(sent, sent.contains("\"title\":\"鼓山路店面出租\"") && sent.contains("\"supplyTypeId\":\"1\"")
                && sent.contains("\"houseTypeId\":\"2\"") && sent.contains("\"housePhotoList\":[{"));
        // The editor has to be finishing before next() runs, because the success screen is started
        // only after the add request answers.
        backend.idleUntil(editor::isFinishing);
        FreeReleaseActivity done = next(FreeReleaseActivity.class);
        assertEquals("发布成功", ((TextView) done.findViewById(R.id.tv_release_success_hint)).getText().toString());
        assertEquals("鼓山路店面出租", ((TextView) done.findViewById(R.id.tv_release_title)).getText().toString());
    }

    @Test
    public void aPostedHouseShowsInTheSearchWithItsUnitAndTypeAndModifiesAsItIs() throws Exception {
        MyReleaseHouseEditorActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.house_editor_price)).setText("2600");
        editor.findViewById(R.id.release).performClick();
        backend.idleUntil(editor::isFinishing);

        Intent rentals = new Intent(RuntimeEnvironment.getApplication(), HouseSearchActivity.class);
        // The search opens on the 出租 category, which is the demand type that openEditor picks.
        rentals.putExtra("typeId", "1");
        rentals.putExtra("typeName", "出租");
        HouseSearchActivity search = Robolectric.buildActivity(HouseSearchActivity.class, rentals).setup().get();
        ListView houses = (ListView) search.findViewById(R.id.list_house_result);
        backend.idleUntil(() -> houses.getAdapter() != null);
        // The row is rendered straight from the adapter, and position 0 is taken to be the house
        // this test just posted.
        View row = houses.getAdapter().getView(0, null, houses);
        assertEquals("鼓山路店面出租", ((TextView) row.findViewById(R.id.text_house_name)).getText().toString());
        assertEquals("2600元/月", ((TextView) row.findViewById(R.id.text_house_price)).getText().toString());
        houses.performItemClick(null, 0, 0);
        HouseDetailActivity detail = next(HouseDetailActivity.class);
        TextView type = (TextView) detail.findViewById(R.id.tv_house_detail_type);
        // The detail loads asynchronously, so the test waits for the type text before asserting
        // it.
        backend.idleUntil(() -> type.getText().length() > 0);
        assertEquals("商铺", type.getText().toString());
        // Guards against a missing date being formatted into the time text as the word null.
        assertFalse(((TextView) detail.findViewById(R.id.tv_house_time)).getText().toString().contains("null"));

        // my house modifies as it is, with no type picked again
        HouseModifyActivity modify = modifyMyHouse();
        // The modify screen shows 商铺 and 元/月 already filled in, so releasing at once, with nothing
        // picked again, must still send the original title.
        assertEquals("商铺", ((TextView) modify.findViewById(R.id.house_type)).getText().toString());
        assertEquals("元/月", ((TextView) modify.findViewById(R.id.tv_house_priceUnit)).getText().toString());
        modify.findViewById(R.id.release).performClick();
        backend.idleUntil(() -> backend.lastReceived("userHouse/v1/edit") != null);
        assertTrue(backend.lastReceived("userHouse/v1/edit").params.get("obj").contains("\"title\":\"鼓山路店面出租\""));
    }

    @Test
    public void deletesAPhotoOfMyHouse() throws Exception {
        MyReleaseHouseEditorActivity editor = openEditor();
        pickPhotos(editor, (GridView) editor.findViewById(R.id.gridView1), 2);
        editor.findViewById(R.id.release).performClick();
        backend.idleUntil(editor::isFinishing);

        // Two photos were posted, so the modify grid holds 3 items: both photos and the trailing
        // add tile.
        GridView grid = (GridView) modifyMyHouse().findViewById(R.id.gridView1);
        assertEquals(3, grid.getCount());   // two photos and the "add" tile
        grid.performItemClick(null, 0, 0);
        // Clicking photo 0 opens a popup, and the first child of its option items is the one this
        // test uses to delete that photo.
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) options.getContentView().findViewById(R.id.layout_option_items)).getChildAt(0).performClick();
        backend.idleUntil(() -> grid.getCount() == 2);
        // The store's first house record is taken to be the one this test posted. After the delete
        // it keeps one photo, and that photo's id differs from the pPd sent to
        // housePhoto/v1/delete.
        JsonArray kept = backend.store().records("house/houseInfo").get(0).getAsJsonArray("housePhotoList");
        assertEquals(1, kept.size());
        assertNotEquals(backend.lastReceived("housePhoto/v1/delete").params.get("pPd"),
                kept.get(0).getAsJsonObject().get("photoId").getAsString());
    }

    @Test
    public void aPhotoAddedToMyHouseJoinsTheOthers() throws Exception {
        MyReleaseHouseEditorActivity editor = openEditor();
        pickPhotos(editor, (GridView) editor.findViewById(R.id.gridView1), 1);
        editor.findViewById(R.id.release).performClick();
        backend.idleUntil(editor::isFinishing);

        HouseModifyActivity modify = modifyMyHouse();
        GridView grid = (GridView) modify.findViewById(R.id.gridView1);
        pickPhotos(modify, grid, 1);
        assertEquals(3, grid.getCount());   // the kept photo, the new one and the "add" tile
        modify.findViewById(R.id.release).performClick();
        backend.idleUntil(modify::isFinishing);

        // The house's own screen shows 2 items, the original photo and the one added while
        // modifying, so the edit added to the stored photos instead of replacing them.
        assertEquals(2, ((GridView) myHouse().findViewById(R.id.gridView1)).getCount());
    }

    /** 我的房屋 → my newest house, loaded. */
    private HouseActivity myHouse() throws Exception {
        // The list must have an adapter and at least one row before row 0 is clicked. The test
        // then waits for the subject text, which signals that the house screen has loaded.
        MyReleaseHouseActivity mine = Robolectric.buildActivity(MyReleaseHouseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyReleaseHouseActivity.class)).setup().get();
        ListView myHouses = (ListView) mine.findViewById(R.id.release_old_car_listView);
        backend.idleUntil(() -> myHouses.getAdapter() != null && myHouses.getCount() > 0);
        myHouses.performItemClick(null, 0, 0);
        HouseActivity myHouse = next(HouseActivity.class);
        TextView subject = (TextView) myHouse.findViewById(R.id.house_subject);
        backend.idleUntil(() -> subject.getText().length() > 0);
        return myHouse;
    }

    /** 我的房屋 → my newest house → 修改. */
    private HouseModifyActivity modifyMyHouse() throws Exception {
        // Depends on myHouse having waited for the load, so the modify button opens with the
        // house's data.
        HouseActivity myHouse = myHouse();
        myHouse.findViewById(R.id.house_modify).performClick();
        return next(HouseModifyActivity.class);
    }

    /** Picks that many photos through the grid's "add" tile (its last). */
    static void pickPhotos(Activity screen, GridView photos, int count) throws Exception {
        // The add tile is always the last grid position, so its index is getCount() - 1; with one
        // photo in the grid, for example, the tile sits at position 1.
        photos.performItemClick(null, photos.getCount() - 1, 0);
        // The chooser dialog's photo button starts the album for a result, which the next line
        // reads from this screen's own shadow.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_btn_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        while (picked.size() < count) {
            // photo() rewrites the same cache file on every call, so the list holds count copies
            // of one path.
            picked.add(photo().getPath());
        }
        // Robolectric does not return results by itself, so the picked paths are handed back as
        // RESULT_OK under the selPhtos key that the screen reads.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selPhtos", picked));
    }

    @Test
    public void postsAHouseAndOrdersItsPromotion() throws Exception {
        MyReleaseHouseEditorActivity editor = openEditor();
        // release_pay posts the house and then starts the pay screen from the editor, so the
        // intent is read from the editor's shadow rather than through next().
        editor.findViewById(R.id.release_pay).performClick();
        backend.idleUntil(editor::isFinishing);
        Intent toPay = shadowOf(editor).getNextStartedActivity();
        // The default of -1 makes the > 0 check prove that the house id was actually put into the
        // intent.
        int houseId = toPay.getIntExtra("pKd", -1);
        assertTrue(houseId > 0);

        PayReleaseActivity pay = Robolectric.buildActivity(PayReleaseActivity.class, toPay).setup().get();
        TextView time = (TextView) pay.findViewById(R.id.tv_topinfo_time);
        backend.idleUntil(() -> time.getText().length() > 0);
        // Before any choice is made, the pay screen shows the 7天 duration and the 房产 category.
        assertEquals("7天", time.getText().toString());
        assertEquals("房产", ((TextView) pay.findViewById(R.id.tv_generalize_category)).getText().toString());

        pay.findViewById(R.id.layout_pay_time).performClick();
        ShadowActivity.IntentForResult toTimes = shadowOf(pay).getNextStartedActivityForResult();
        HouseSpreadTimeActivity times = Robolectric.buildActivity(HouseSpreadTimeActivity.class, toTimes.intent).setup().get();
        ListView tiers = (ListView) times.findViewById(R.id.list_spread_time);
        assertEquals(2, tiers.getCount());
        // Picking the second of the two tiers changes the time to 30天 and the price to 30元.
        tiers.performItemClick(null, 1, 1);
        shadowOf(pay).receiveResult(toTimes.intent, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        assertEquals("30天", time.getText().toString());
        assertEquals("30元", ((TextView) pay.findViewById(R.id.text_pay_price)).getText().toString());

        pay.findViewById(R.id.button_pay_sure).performClick();
        backend.idleUntil(pay::isFinishing);
        // The order request carries the house id from the editor's intent, pTi 2 and pPc 30. The
        // price sent equals the 30元 that is shown.
        assertEquals(String.valueOf(houseId), backend.lastReceived("topOrder/v1/add").params.get("pKd"));
        assertEquals("2", backend.lastReceived("topOrder/v1/add").params.get("pTi"));
        assertEquals("30", backend.lastReceived("topOrder/v1/add").params.get("pPc"));

        // the order's number and total open the pay screen; Alipay pays only after payNextOrder
        HousePaySpreadActivity payScreen = next(HousePaySpreadActivity.class);
        ListView rows = (ListView) payScreen.findViewById(R.id.list_pay);
        // Rows 2 and 3 of the pay list are rendered straight from its adapter and must repeat the
        // chosen duration and price.
        assertEquals("30天", ((TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.tv_pay_info)).getText().toString());
        assertEquals("30元", ((TextView) rows.getAdapter().getView(3, null, rows).findViewById(R.id.tv_pay_info)).getText().toString());
        PayTask.payNextOrder();
        payScreen.findViewById(R.id.button_pay_sure).performClick();
        backend.idleUntil(payScreen::isFinishing);
        // Paying asks getPaySign for the order's number, and that number must start with XT.
        String orderNum = backend.lastReceived("getPaySign").params.get("pOn");
        assertTrue(orderNum, orderNum.startsWith("XT"));
        FreeReleaseActivity done = next(FreeReleaseActivity.class);
        assertEquals("购买服务成功", ((TextView) done.findViewById(R.id.tv_release_success_hint)).getText().toString());
        // paid: my houses show it promoted
        MyReleaseHouseActivity mine = Robolectric.buildActivity(MyReleaseHouseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyReleaseHouseActivity.class)).setup().get();
        ListView myHouses = (ListView) mine.findViewById(R.id.release_old_car_listView);
        backend.idleUntil(() -> myHouses.getAdapter() != null && myHouses.getCount() > 0);
        assertEquals("已推广发布", ((TextView) myHouses.getAdapter().getView(0, null, myHouses).findViewById(R.id.text_release_state)).getText().toString());
        // a promotion running can't be bought again
        PayReleaseActivity again = Robolectric.buildActivity(PayReleaseActivity.class, toPay).setup().get();
        backend.idleUntil(() -> ((TextView) again.findViewById(R.id.tv_topinfo_time)).getText().length() > 0);
        again.findViewById(R.id.button_pay_sure).performClick();
        backend.idleUntil(() -> "该信息正在推广中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.store().records("order/topOrder").size());
    }

    /** Opens the editor from the house list's 发布 and fills a shop for rent. */
    private MyReleaseHouseEditorActivity openEditor() throws Exception {
        // Starting from the house list's btn_send also checks that this button opens the editor.
        HouseListActivity houses = Robolectric.buildActivity(HouseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseListActivity.class)).setup().get();
        houses.findViewById(R.id.btn_send).performClick();
        MyReleaseHouseEditorActivity editor = next(MyReleaseHouseEditorActivity.class);
        ((EditText) editor.findViewById(R.id.house_editor_title)).setText("鼓山路店面出租");
        editor.findViewById(R.id.house_editor_type).performClick();
        pick(1);   // 商铺
        editor.findViewById(R.id.house_editor_demand_type).performClick();
        pick(0);   // 出租
        // The price unit appears only once the type and the demand are both picked, and for a shop
        // for rent it is 元/月.
        assertEquals("元/月", ((TextView) editor.findViewById(R.id.tv_house_priceUnit)).getText().toString());
        ((EditText) editor.findViewById(R.id.house_editor_phone)).setText("13912345678");
        return editor;
    }

    private void pick(int position) throws Exception {
        // The picker dialog can appear after an asynchronous load, so this waits for a showing
        // dialog whose view is a ListView before clicking. That also keeps it from clicking an
        // older dialog.
        backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof ListView);
        ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, position, position);
    }

    /**
     * Writes a 64×48 JPEG at quality 90 to shop.jpg in the cache directory. It overwrites the file
     * on each call and returns the same path every time.
     */
    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The screen opened last, set up. */
    private static <T extends Activity> T next(Class<T> screen) {
        // The intent comes from the application shadow, which records starts made by any activity.
        // Getting it consumes the intent, so each opened screen is read once.
        return Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }
}
