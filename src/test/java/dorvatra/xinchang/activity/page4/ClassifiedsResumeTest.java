/*
 * Robolectric tests that drive the resume screens through a fake backend. Each test starts from
 * the list of my resumes (MyReleaseResumeActivity) and rebuilds every screen it moves to from the
 * intent the previous screen started for a result. Each test then answers that screen by passing a
 * result code back to the list. The sent requests and the stored records are read back from the
 * backend rule. Helpers chain in a fixed order: myResume loads the list and opens the only seeded
 * resume, modifyMyResume opens its editor from there, and addPhotos picks files made by photo and
 * saves.
 */
package dorvatra.xinchang.activity.page4;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import java.time.Duration;
import java.util.ArrayList;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: write and edit a resume, from "我的发布" → 工作版块 (my resumes): what I post shows there
 * beside my other resumes, and opens with its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedsResumeTest {
    /**
     * Fake backend shared by all tests: they wait on it with idleUntil, read sent requests with
     * lastReceived and inspect or change its data through store().
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Runs before each test as the user whose one seeded resume the list shows; the id set here is
     * the userId the add request is checked for below.
     */
    @Before
    public void logIn() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(3);   // 张三, whose driver's resume is in the seed
        user.setUserClassId(1);
        UserManager.getInstance().saveUserInfo(user);
        DemoHelper.getInstance().setCurrentUserName("3");
    }

    @Test
    public void writesASecondResumeThenOpensAndEditsIt() throws Exception {
        MyReleaseResumeActivity mine = Robolectric.buildActivity(MyReleaseResumeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyReleaseResumeActivity.class)).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.release_old_car_listView);
        // The seed holds exactly one resume for this user, so a count of 1 means the first load
        // has finished.
        backend.idleUntil(() -> list.getAdapter() != null && list.getCount() == 1);
        mine.findViewById(R.id.btn_right).performClick();   // 添加
        // The editor is built from the very intent the list started, so it receives the same
        // extras the real navigation would pass.
        ShadowActivity.IntentForResult toEditor = shadowOf(mine).getNextStartedActivityForResult();
        ResumeEditorActivity editor = Robolectric.buildActivity(ResumeEditorActivity.class, toEditor.intent).setup().get();

        ((EditText) editor.findViewById(R.id.user_name)).setText("李四");
        editor.findViewById(R.id.resume_editor_sexual).performClick();
        // Item 1 of the sex dialog is the choice that must be sent as "女" in the add request
        // checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        editor.findViewById(R.id.resume_editor_position).performClick();   // 销售 → 销售代表
        // The position is picked in two dialogs, a category and then a position in it, so the
        // first entry is taken twice.
        pickFirst();
        pickFirst();
        assertEquals("销售代表", ((TextView) editor.findViewById(R.id.resume_editor_position)).getText().toString());
        ((EditText) editor.findViewById(R.id.user_phone_number)).setText("13912345678");
        editor.findViewById(R.id.release).performClick();

        // The add request is sent asynchronously, so the test waits for it before reading its
        // parameters.
        backend.idleUntil(() -> backend.lastReceived("jobResumeVo/v1/add") != null);
        String sent = backend.lastReceived("jobResumeVo/v1/add").params.get("obj");
        // The JSON in "obj" is checked by substrings, so the order of its fields does not matter.
        assertTrue(sent, sent.contains("\"name\":\"李四\"") && sent.contains("\"sex\":\"女\"")
                && sent.contains("\"expectedPositionId\":\"11\"") && sent.contains("\"userId\":\"3\""));
        backend.idleUntil(() -> "简历发布成功".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Confirming the success dialog is what closes the editor and sets its result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        backend.idleUntil(editor::isFinishing);
        // This result code is passed back to the list below, which must reload for the new resume
        // to appear.
        assertEquals(10011, shadowOf(editor).getResultCode());

        // both of my resumes show, the new one first with the time the server gave it
        shadowOf(mine).receiveResult(toEditor.intent, 10011, null);
        // The reload is asynchronous; two rows mean the new resume was fetched along with the
        // seeded one.
        backend.idleUntil(() -> list.getCount() == 2);
        assertEquals("李四", text(list, 0, R.id.text_resume_title));
        assertEquals("张三", text(list, 1, R.id.text_resume_title));
        // Only the leading digits of the server's time are checked, so the test does not depend on
        // the current moment.
        assertTrue(text(list, 0, R.id.text_resume_release_time).startsWith("20"));

        // Position 0 is the new resume because the list shows it first.
        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult toResume = shadowOf(mine).getNextStartedActivityForResult();
        ResumeActivity resume = Robolectric.buildActivity(ResumeActivity.class, toResume.intent).setup().get();
        TextView phone = (TextView) resume.findViewById(R.id.user_phone_number);
        // The detail loads asynchronously, so the test waits for the phone number typed earlier to
        // show.
        backend.idleUntil(() -> "13912345678".equals(phone.getText().toString()));
        assertEquals("销售代表", ((TextView) resume.findViewById(R.id.position_name)).getText().toString());
        assertEquals("公开", ((TextView) resume.findViewById(R.id.tv_resume_open)).getText().toString());

        // Modify opens the editor prefilled with this resume, as the name check below shows.
        resume.findViewById(R.id.resume_modify).performClick();
        ResumeEditorActivity modify = Robolectric.buildActivity(ResumeEditorActivity.class,
                shadowOf(resume).getNextStartedActivityForResult().intent).setup().get();
        EditText name = (EditText) modify.findViewById(R.id.user_name);
        assertEquals("李四", name.getText().toString());
        name.setText("李小四");
        modify.findViewById(R.id.release).performClick();
        backend.idleUntil(modify::isFinishing);
        // Editing goes to a different endpoint from creating, so the add request seen earlier is
        // not what is checked here.
        String changed = backend.lastReceived("jobResume/v1/update").params.get("obj");
        assertTrue(changed, changed.contains("\"name\":\"李小四\""));
        // Passing this code back to the list reloads it; the count staying at 2 shows the edit
        // replaced the resume instead of adding one.
        shadowOf(mine).receiveResult(toResume.intent, 10021, null);
        backend.idleUntil(() -> "李小四".equals(text(list, 0, R.id.text_resume_title)));
        assertEquals(2, list.getCount());
    }

    /** A reload on return that the server refuses keeps my resumes listed, and a tap still opens one. */
    @Test
    public void aRefusedReloadKeepsMyResumes() throws Exception {
        MyReleaseResumeActivity mine = Robolectric.buildActivity(MyReleaseResumeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyReleaseResumeActivity.class)).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.release_old_car_listView);
        // Waiting for a child view as well means the row is laid out, so the real touch below has
        // a target.
        backend.idleUntil(() -> list.getAdapter() != null && list.getCount() == 1 && list.getChildCount() == 1);
        mine.findViewById(R.id.btn_right).performClick();   // 添加
        ShadowActivity.IntentForResult toEditor = shadowOf(mine).getNextStartedActivityForResult();

        backend.store().alias("userCenter/jobResume", "job/noResume");   // the list now answers 1001 暂无数据
        // A cancelled result still reloads the list, and that reload meets the refusing answer.
        shadowOf(mine).receiveResult(toEditor.intent, Activity.RESULT_CANCELED, null);
        backend.idleUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        tap(list.getChildAt(0));
        // The adapter still holds the seeded resume after the refused reload.
        assertEquals(1, list.getAdapter().getCount());
        // The tap opens the detail with the seeded resume's id, which proves the row still carries
        // its data.
        assertEquals("1", shadowOf(mine).getNextStartedActivityForResult().intent.getStringExtra("resumeId"));
    }

    /** A finger's tap at the middle of view, through its window, and the time its pressed state shows. */
    private static void tap(View view) {
        int[] at = new int[2];
        // Coordinates in the window match what the root view expects when it dispatches the
        // events.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event, at the same point, so it is read as a tap
        // and not a drag.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Moving the clock on by one second runs the callbacks the touch posted, including the
        // item click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aResumeNeedsANameOfAtMostEightCharactersAndAPosition() throws Exception {
        ResumeEditorActivity editor = Robolectric.buildActivity(ResumeEditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResumeEditorActivity.class)).setup().get();
        EditText name = (EditText) editor.findViewById(R.id.user_name);
        // With an empty form the name is validated first.
        editor.findViewById(R.id.release).performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        // Nine characters, one more than the limit of eight.
        name.setText("欧阳小明明明明明明");
        editor.findViewById(R.id.release).performClick();
        assertEquals("姓名最多不能超过8位字符", ShadowToast.getTextOfLatestToast());
        name.setText("欧阳小明");
        ((EditText) editor.findViewById(R.id.user_phone_number)).setText("13912345678");
        editor.findViewById(R.id.release).performClick();
        // With a valid name and phone, the missing position is the remaining error.
        assertEquals("请选择您的职位", ShadowToast.getTextOfLatestToast());
        // None of the three refusals sends anything to the server.
        assertNull(backend.lastReceived("jobResumeVo/v1/add"));
    }

    @Test
    public void deletesAPhotoOfMyResume() throws Exception {
        addPhotos(modifyMyResume(), "a.jpg", "b.jpg");
        // Both photos of a single save are stored on the seeded resume record.
        assertEquals(2, backend.store().records("job/jobResumeVo").get(0).getAsJsonArray("photoList").size());

        ResumeEditorActivity again = modifyMyResume();
        GridView grid = (GridView) again.findViewById(R.id.gridView1);
        // The grid holds one tile per photo plus the trailing add tile.
        assertEquals(3, grid.getCount());   // two photos and the "add" tile
        grid.performItemClick(null, 0, 0);
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) options.getContentView().findViewById(R.id.layout_option_items)).getChildAt(0).performClick();
        // Two tiles left means one photo and the add tile.
        backend.idleUntil(() -> grid.getCount() == 2);
        JsonArray kept = backend.store().records("job/jobResumeVo").get(0).getAsJsonArray("photoList");
        assertEquals(1, kept.size());
        String deleted = backend.lastReceived("resumePhoto/v1/delete").params.get("pDs");
        // The deleted id must not name the photo that was kept, so the tapped photo is the one
        // removed.
        assertFalse(deleted, deleted.endsWith(kept.get(0).getAsJsonObject().get("sourceImg").getAsString()));
    }

    @Test
    public void aPhotoAddedToMyResumeJoinsTheOthers() throws Exception {
        addPhotos(modifyMyResume(), "a.jpg");
        addPhotos(modifyMyResume(), "b.jpg");
        // Two saves of one photo each leave two photos, so the second save adds to the first
        // instead of replacing it.
        assertEquals(2, ((GridView) myResume().findViewById(R.id.gridView1)).getCount());
    }

    /** Picks these photos through the modify screen's "add" tile (the grid's last) and saves. */
    private void addPhotos(ResumeEditorActivity modify, String... names) throws Exception {
        // Storage permissions are granted first so that picking from the album is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = (GridView) modify.findViewById(R.id.gridView1);
        // The last grid position is always the add tile, whatever number of photos is already
        // shown.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_btn_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(modify).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        for (String name : names) {
            picked.add(photo(name));
        }
        // The picked paths are returned under the extra key the editor reads, spelled as the
        // screen spells it.
        shadowOf(modify).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selPhtos", picked));
        modify.findViewById(R.id.release).performClick();
        // Finishing marks the end of the save, after the request has been answered.
        backend.idleUntil(modify::isFinishing);
    }

    /** 我的简历 → my resume (the seed's 张三) → 修改. */
    private ResumeEditorActivity modifyMyResume() throws Exception {
        ResumeActivity resume = myResume();
        resume.findViewById(R.id.resume_modify).performClick();
        return Robolectric.buildActivity(ResumeEditorActivity.class,
                shadowOf(resume).getNextStartedActivityForResult().intent).setup().get();
    }

    /** 我的简历 → my resume (the seed's 张三), loaded. */
    private ResumeActivity myResume() throws Exception {
        // A new list screen on each call means the resume is read from the backend's current data.
        MyReleaseResumeActivity mine = Robolectric.buildActivity(MyReleaseResumeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyReleaseResumeActivity.class)).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.release_old_car_listView);
        backend.idleUntil(() -> list.getAdapter() != null && list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        ResumeActivity resume = Robolectric.buildActivity(ResumeActivity.class,
                shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
        TextView phone = (TextView) resume.findViewById(R.id.user_phone_number);
        // Any phone text is used as the sign that the detail has loaded.
        backend.idleUntil(() -> phone.getText().length() > 0);
        return resume;
    }

    private static String photo(String name) throws Exception {
        // A real 64x48 JPEG in the cache directory, so the editor can read and upload it as a
        // file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private static String text(ListView list, int position, int id) {
        // A fresh row from the adapter with no recycled view reads the adapter's data, whether or
        // not the ListView has laid out that row.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Picks the first entry of the list dialog on top. */
    private void pickFirst() throws Exception {
        // The dialog must be showing and hold a list; after the first pick this waits for the
        // next-level dialog instead of reusing the one just dismissed.
        backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof ListView
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        list.performItemClick(null, 0, 0);
    }
}
