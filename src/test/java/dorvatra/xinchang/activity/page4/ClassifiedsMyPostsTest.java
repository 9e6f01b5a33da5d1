/*
 * Walks the 我的发布 screens for user 2: the house section, the second-hand goods and cars, and their
 * detail, editor and modify screens. Each screen is built by next() from the last intent the
 * application started. So every click that opens a screen must be followed by one next() call, in
 * order. The earlier screens stay alive, so after a child screen saves or deletes, the test waits
 * on an earlier list's adapter to see it reload. Dialogs are answered through confirm() and
 * pick().
 */
package dorvatra.xinchang.activity.page4;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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
import dorvatra.xinchang.activity.user.release.ReleaseListActivity;
import dorvatra.xinchang.activity.user.release.car.MyOldCarDetailActivity;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AppUserOldGoodsVo;
import dorvatra.xinchang.model.LoginUserInfo;
import dorvatra.xinchang.model.UserPublishHouseVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: manage my posts. "我的发布" → 房产版块 lists my houses, 二手版块 my cars and my goods; what
 * I post shows in my list, and one opens its detail, where it can be modified or deleted: the list
 * reloads with the change.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedsMyPostsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // User 2 is saved straight into UserManager; its list requests carry pUi "2".
        LoginUserInfo user = new LoginUserInfo();
        user.setId(2);
        user.setUserClassId(1);
        UserManager.getInstance().saveUserInfo(user);
        DemoHelper.getInstance().setCurrentUserName("2");
    }

    @Test
    public void modifiesAndDeletesMyHouse() throws Exception {
        MyReleaseActivity sections = Robolectric.buildActivity(MyReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyReleaseActivity.class)).setup().get();
        ListView sectionList = (ListView) sections.findViewById(R.id.release_listView);
        // The sections list has three entries; position 0 is 二手 and position 1 is 房产.
        assertEquals(3, sectionList.getCount());
        sectionList.performItemClick(null, 1, 1);   // 房产版块
        MyReleaseHouseActivity mine = next(MyReleaseHouseActivity.class);
        ListView houses = (ListView) mine.findViewById(R.id.release_old_car_listView);
        backend.idleUntil(() -> houses.getAdapter() != null && houses.getCount() > 0);
        assertEquals("2", backend.lastReceived("pulishHouse/v1/list").params.get("pUi"));

        houses.performItemClick(null, 0, 0);
        HouseActivity detail = next(HouseActivity.class);
        TextView subject = (TextView) detail.findViewById(R.id.house_subject);
        // The detail fills after the server answers, so the wait is for a non-empty subject.
        backend.idleUntil(() -> subject.getText().length() > 0);
        assertEquals("城关镇两室一厅出租", subject.getText().toString());

        detail.findViewById(R.id.house_modify).performClick();
        HouseModifyActivity modify = next(HouseModifyActivity.class);
        EditText title = (EditText) modify.findViewById(R.id.house_subject);
        // The modify screen opens filled with the current title.
        assertEquals("城关镇两室一厅出租", title.getText().toString());
        title.setText("城关镇两室一厅出租(可短租)");
        modify.findViewById(R.id.release).performClick();
        // the list reloads with the new title, and is empty once the house is deleted
        backend.idleUntil(() -> "城关镇两室一厅出租(可短租)".equals(((UserPublishHouseVo) houses.getAdapter().getItem(0)).getTitle()));

        // Deleting is done on the detail screen and asks for confirmation first.
        detail.findViewById(R.id.text_delete_house).performClick();
        confirm();
        backend.idleUntil(() -> houses.getAdapter().getCount() == 0);
        // An emptied list shows the empty layout.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void postsAndModifiesMyGoodsAndDeletesMyCar() throws Exception {
        MyReleaseOldActivity old = secondHand();
        ListView kinds = (ListView) old.findViewById(R.id.release_listView);

        kinds.performItemClick(null, 1, 1);   // 二手物品
        MyReleaseOldGoodsActivity goods = next(MyReleaseOldGoodsActivity.class);
        ListView goodsList = (ListView) goods.findViewById(R.id.release_old_car_listView);
        // User 2 starts with one goods item.
        backend.idleUntil(() -> goodsList.getAdapter() != null && goodsList.getCount() == 1);

        goods.findViewById(R.id.btn_right).performClick();   // post one more
        OldGoodsEditorActivity editor = next(OldGoodsEditorActivity.class);
        ((EditText) editor.findViewById(R.id.old_goods_editor_title)).setText("儿童自行车");
        // The classification field opens a list dialog; pick(0) chooses its first entry.
        editor.findViewById(R.id.old_goods_editor_classification).performClick();
        pick(0);
        ((EditText) editor.findViewById(R.id.old_goods_editor_phoneNum)).setText("13912345678");
        editor.findViewById(R.id.release).performClick();
        // The new goods item goes to the top of the list, moving the seeded one to position 1.
        backend.idleUntil(() -> goodsList.getAdapter().getCount() == 2);
        assertEquals("儿童自行车", goodsTitle(goodsList, 0));

        goodsList.performItemClick(null, 1, 1);
        OldGoodsActivity goodsDetail = next(OldGoodsActivity.class);
        TextView goodsTitle = (TextView) goodsDetail.findViewById(R.id.old_goods_title);
        backend.idleUntil(() -> goodsTitle.getText().length() > 0);
        assertEquals("九成新笔记本电脑", goodsTitle.getText().toString());
        goodsDetail.findViewById(R.id.release).performClick();
        OldGoodsModifyActivity modify = next(OldGoodsModifyActivity.class);
        ((EditText) modify.findViewById(R.id.old_goods_title)).setText("九成新笔记本电脑(带鼠标)");
        // Storage permissions are granted before the photo picker runs; pickPhotos then adds one
        // photo next to the one the seeded item already has.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ClassifiedsPostTest.pickPhotos(modify, (GridView) modify.findViewById(R.id.gridView1), 1);   // beside the seed's photo
        modify.findViewById(R.id.release).performClick();
        // After saving, the reloaded list shows the new title at position 1.
        backend.idleUntil(() -> "九成新笔记本电脑(带鼠标)".equals(goodsTitle(goodsList, 1)));
        goodsList.performItemClick(null, 1, 1);
        GridView photos = (GridView) next(OldGoodsActivity.class).findViewById(R.id.gridView1);
        // A freshly opened detail shows two photos: the seeded one plus the added one.
        backend.idleUntil(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 2);

        // The second-hand screen is still alive; position 0 opens the car list, a RecyclerView.
        kinds.performItemClick(null, 0, 0);   // 二手车
        ReleaseListActivity cars = next(ReleaseListActivity.class);
        RecyclerView carList = (RecyclerView) cars.findViewById(R.id.recycle_view_order);
        // RecyclerView rows can be clicked only once they are laid out as children, so the wait is
        // on the child count.
        backend.idleUntil(() -> carList.getChildCount() > 0);
        carList.getChildAt(0).performClick();
        MyOldCarDetailActivity carDetail = next(MyOldCarDetailActivity.class);
        TextView carTitle = (TextView) carDetail.findViewById(R.id.old_car_title);
        backend.idleUntil(() -> carTitle.getText().length() > 0);
        assertEquals("2014款大众朗逸", carTitle.getText().toString());
        carDetail.findViewById(R.id.tv_old_car_delete).performClick();
        confirm();
        // the reloaded list has no car left
        backend.idleUntil(() -> carList.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, cars.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void aPostedCarKeepsItsColour() throws Exception {
        MyReleaseOldActivity old = secondHand();
        ((ListView) old.findViewById(R.id.release_listView)).performItemClick(null, 0, 0);   // 二手车
        ReleaseListActivity cars = next(ReleaseListActivity.class);
        RecyclerView carList = (RecyclerView) cars.findViewById(R.id.recycle_view_order);
        // User 2 starts with one car.
        backend.idleUntil(() -> carList.getAdapter() != null && carList.getAdapter().getItemCount() == 1);

        cars.findViewById(R.id.btn_right).performClick();
        OldCarEditorActivity editor = next(OldCarEditorActivity.class);
        editor.findViewById(R.id.old_car_editor_type).performClick();
        // Position 1 of the type dialog is the SUV type, as the detail later shows.
        pick(1);   // SUV
        ((EditText) editor.findViewById(R.id.old_car_editor_title)).setText("2016款本田CR-V");
        ((EditText) editor.findViewById(R.id.old_car_editor_color)).setText("红色");
        ((EditText) editor.findViewById(R.id.old_car_editor_contract)).setText("13912345678");
        editor.findViewById(R.id.release).performClick();
        // Waits for the adapter and the laid-out rows both to hold two cars, so that child 0 is
        // the newly posted car.
        backend.idleUntil(() -> carList.getAdapter().getItemCount() == 2 && carList.getChildCount() == 2);

        carList.getChildAt(0).performClick();
        MyOldCarDetailActivity carDetail = next(MyOldCarDetailActivity.class);
        TextView colour = (TextView) carDetail.findViewById(R.id.old_car_color);
        backend.idleUntil(() -> colour.getText().length() > 0);
        assertEquals("红色", colour.getText().toString());
        assertEquals("SUV", ((TextView) carDetail.findViewById(R.id.old_car_type)).getText().toString());
        carDetail.findViewById(R.id.modify).performClick();
        OldCarModifyActivity modify = next(OldCarModifyActivity.class);
        // Saving without edits sends the whole car as JSON in the obj parameter, and that JSON
        // must still carry the colour.
        modify.findViewById(R.id.release).performClick();
        backend.idleUntil(() -> backend.lastReceived("userCenter/oldCar/v1/update") != null);
        String sent = backend.lastReceived("userCenter/oldCar/v1/update").params.get("obj");
        // The sent JSON is the failure message, so a mismatch shows what was sent.
        assertTrue(sent, sent.contains("\"color\":\"红色\""));
    }

    /** 我的发布 → 二手版块. */
    private static MyReleaseOldActivity secondHand() {
        MyReleaseActivity sections = Robolectric.buildActivity(MyReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyReleaseActivity.class)).setup().get();
        ((ListView) sections.findViewById(R.id.release_listView)).performItemClick(null, 0, 0);
        return next(MyReleaseOldActivity.class);
    }

    /** The screen opened last, set up. */
    private static <T extends Activity> T next(Class<T> screen) {
        // getNextStartedActivity takes the intent off the application's queue, so each started
        // screen can be built only once.
        return Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private static String goodsTitle(ListView list, int position) {
        // The cast holds only for the goods list, whose items are AppUserOldGoodsVo.
        return ((AppUserOldGoodsVo) list.getAdapter().getItem(position)).getTitle();
    }

    private static void confirm() {
        // Presses the positive button of the latest dialog, which is the delete confirmation shown
        // just before.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void pick(int position) throws Exception {
        // Waits for a showing dialog whose view is a ListView, meaning a list dialog, and then
        // clicks the given position; the id passed is the same number as the position.
        backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof ListView);
        ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, position, position);
    }
}
