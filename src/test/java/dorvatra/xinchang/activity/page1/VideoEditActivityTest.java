/*
 * Tests VideoEditActivity, the live stream editor, whose videoState extra picks between managing
 * an existing stream (1) and applying for a new one (0). open logs in on both BackendRule and
 * DemoHelper before building the screen. The application test reaches the editor through
 * NewVideoActivity's ⋮ menu. That menu's entries depend on a backend answer, so menuOnceAnswered
 * keeps tapping until it lists something. listIn finds the class list inside a dialog's view tree,
 * and the cover image is written to the cache directory and deleted at the end.
 */
package dorvatra.xinchang.activity.page1;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.db.DemoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: manage my live stream. The video screen's menu opens the editor with the state it was
 * told ("直播管理" sends 1); the user's stream is loaded, closed and opened again from the title
 * button, and the edited form is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Both login stores are set before the activity is created, so its first load already runs as
     * this user.
     */
    private VideoEditActivity open(int videoState, int user) {
        backend.logIn(user);
        DemoHelper.getInstance().setCurrentUserName(String.valueOf(user));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class);
        intent.putExtra("videoState", videoState);
        return Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
    }

    @Test
    public void closeOpenAndEditMyStream() throws Exception {
        // the seed's user 1 streams 新昌新闻联播
        final VideoEditActivity activity = open(1, 1);
        final Button right = (Button) activity.findViewById(R.id.btn_right);
        // The right button names the action it offers, so 关闭 means the loaded stream is currently
        // open.
        backend.idleUntil(() -> "关闭".equals(right.getText().toString()));
        assertEquals("直播管理", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("新昌新闻联播", ((EditText) activity.findViewById(R.id.video_et_title)).getText().toString());

        // Closing sends a videoState request with pSd 0, and the button then offers 开启.
        right.performClick();
        backend.idleUntil(() -> "开启".equals(right.getText().toString()));
        assertEquals("0", backend.lastReceived("videoState").params.get("pSd"));
        // While the stream is closed, submit is not clickable.
        assertFalse(activity.findViewById(R.id.btn_submit).isClickable());

        // Reopening turns the button back to 关闭 before the form is edited and submitted.
        right.performClick();
        backend.idleUntil(() -> "关闭".equals(right.getText().toString()));
        ((EditText) activity.findViewById(R.id.video_et_title)).setText("新昌晚间新闻");
        activity.findViewById(R.id.btn_submit).performClick();
        backend.idleUntil(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String sent = backend.lastReceived("liveVideo/v1/add").params.get("obj");
        // The edit keeps liveId 31 and liveClassId 1 from the loaded stream and carries the new
        // title.
        assertTrue(sent, sent.contains("\"liveId\":\"31\"") && sent.contains("新昌晚间新闻") && sent.contains("\"liveClassId\":1"));
        assertEquals("2", backend.lastReceived("liveVideo/v1/add").params.get("pTp"));
    }

    @Test
    public void newStreamNeedsEveryField() throws Exception {
        // User 99 has no stream, so the screen opens in apply mode; the recorded query request
        // marks that loading is done.
        VideoEditActivity activity = open(0, 99);
        backend.idleUntil(() -> backend.lastReceived("liveVideo/v1/query") != null);
        assertEquals("我要直播", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Validation runs in form order: an empty title toasts first, then with title, number and
        // introduction filled, the missing start time.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("输入您想要直播的标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.video_et_title)).setText("开春第一播");
        ((EditText) activity.findViewById(R.id.video_et_number)).setText("5");
        ((EditText) activity.findViewById(R.id.video_et_introduction)).setText("简介");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择直播开始时间", ShadowToast.getTextOfLatestToast());
        // No add request was recorded, so neither failed check reached the backend.
        assertNull(backend.lastReceived("liveVideo/v1/add"));
    }

    /**
     * Job: apply for a live stream. 我要直播 sends the filled form with its cover; the video screen
     * then offers 直播管理, which shows the application, and the city video list keeps its videos.
     */
    @Test
    public void applicationShowsInManagementAndTheVideosStay() throws Exception {
        // Writes a real 40×30 JPEG so that the picker result below points at an existing file.
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Grants WRITE_EXTERNAL_STORAGE in the shadow application before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend.logIn(99);
        NewVideoActivity videos = Robolectric.buildActivity(NewVideoActivity.class).setup().get();
        // For user 99, who has no stream yet, the first menu entry is 我要直播.
        ListView menu = menuOnceAnswered(backend, videos.findViewById(R.id.iv_more));
        assertEquals("我要直播", menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        // Builds the editor from the intent that the menu item started.
        VideoEditActivity apply = Robolectric.buildActivity(VideoEditActivity.class, shadowOf(videos).getNextStartedActivity()).setup().get();

        ((EditText) apply.findViewById(R.id.video_et_title)).setText("开春第一播");
        ((EditText) apply.findViewById(R.id.video_et_number)).setText("5");
        ((EditText) apply.findViewById(R.id.video_et_introduction)).setText("茶园采茶现场");
        // The start time field opens a date picker and then a time picker. Each OK is pressed and
        // the looper idled, so the next dialog exists before it is read.
        apply.findViewById(R.id.video_et_start_time).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        apply.findViewById(R.id.video_type).performClick();
        // The class list comes from the backend and shows in an AlertDialog. Waiting for one that
        // is showing avoids reading the earlier picker dialogs.
        backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView classes = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Picks position 1, which the management screen later shows as 生活.
        classes.performItemClick(null, 1, 1);
        apply.findViewById(R.id.video_image_add_photo).performClick();
        // The photo choice starts a picker for a result, and that result is fed back with the
        // cover's path under the selPhtos key.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_btn_photo).performClick();
        Intent picker = shadowOf(apply).getNextStartedActivityForResult().intent;
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selPhtos", new ArrayList<>(Collections.singletonList(cover.getPath()))));
        apply.findViewById(R.id.btn_submit).performClick();
        backend.idleUntil(apply::isFinishing);

        // A fresh video screen must still list three videos. Its list can be null until its
        // fragment is in place, so the wait checks for null first.
        NewVideoActivity again = Robolectric.buildActivity(NewVideoActivity.class).setup().get();
        backend.idleUntil(() -> { ListView l = (ListView) again.findViewById(R.id.fragment_news_list);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 3; });
        // Now that user 99 has an application, the same menu offers 直播管理 instead.
        ListView manageMenu = menuOnceAnswered(backend, again.findViewById(R.id.iv_more));
        assertEquals("直播管理", manageMenu.getAdapter().getItem(0));
        manageMenu.performItemClick(null, 0, 0);
        VideoEditActivity manage = Robolectric.buildActivity(VideoEditActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        final EditText title = (EditText) manage.findViewById(R.id.video_et_title);
        // The manage screen loads the submitted title and class back from the backend.
        backend.idleUntil(() -> "开春第一播".equals(title.getText().toString()));
        assertEquals("生活", ((TextView) manage.findViewById(R.id.video_type)).getText().toString());
        // The delete both removes the cover from the cache and asserts that the file still
        // existed.
        assertTrue(cover.delete());
    }

    /**
     * The ⋮ menu, which lists what the isExist answer added (the request alone is no sign of it): tapped
     * until it lists something, an empty one closed again.
     */
    static ListView menuOnceAnswered(BackendRule backend, View more) throws Exception {
        // The one-element array lets the lambda keep the last popup. Each round taps ⋮ and takes
        // the latest popup, dismissing it when its list is empty. The loop therefore ends only on
        // a popup that has entries and stays showing, and that popup's list is returned.
        PopupWindow[] shown = new PopupWindow[1];
        backend.idleUntil(() -> {
            more.performClick();
            shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (((ListView) shown[0].getContentView().findViewById(R.id.listView)).getCount() == 0) {
                shown[0].dismiss();
            }
            return shown[0].isShowing();
        });
        return (ListView) shown[0].getContentView().findViewById(R.id.listView);
    }

    /**
     * Depth-first search returning the first ListView in a view tree, or null when there is none.
     * A view that is not a ViewGroup skips the loop through its instanceof check.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
