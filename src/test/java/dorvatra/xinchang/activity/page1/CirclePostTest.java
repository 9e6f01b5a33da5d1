/*
 * Posts to a circle from InvitationActivity as user 1, opened with a circle title and titleId. A
 * text-only post is sent at once as the obj JSON of userDynamic/v1/add, and the screen finishes
 * with RESULT_OK. A post with photos is stored in the local CircleMessageDao table, the screen
 * finishes, and a CircleTaskService start is requested. Running that service sends the post with
 * its photoList and then empties the table. The third test covers the checks made before any send:
 * a circle type must be chosen and the text must not be blank.
 */
package dorvatra.xinchang.activity.page1;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page3.FriendCircleDetailScrollActivity;
import dorvatra.xinchang.db.CircleMessageDao;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;
import dorvatra.xinchang.service.CircleTaskService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 发圈子: InvitationActivity 由同城圈标签页的发布按钮打开(带当前分类), 文字帖直接发到后台,
 * 带图片的帖子存入本地表后交给 CircleTaskService 上传再发布
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePostTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setNickName("新昌用户");
        UserManager.getInstance().saveUserInfo(user);
        // The chat user name is also set to "1"; the local post table is queried with that id
        // below.
        DemoHelper.getInstance().setCurrentUserName("1");
    }

    /**
     * Opens the screen with a title and titleId, as the tab's publish button does.
     */
    private static InvitationActivity open(String title, String titleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("titleId", titleId);
        return Robolectric.buildActivity(InvitationActivity.class, intent).setup().get();
    }

    private static JsonObject sentObj(BackendRule backend) {
        // The post travels as a JSON string in the obj parameter, so it is parsed before fields
        // are read.
        return new JsonParser().parse(backend.lastReceived("userDynamic/v1/add").params.get("obj")).getAsJsonObject();
    }

    @Test
    public void textPostGoesStraightToTheBackend() throws Exception {
        InvitationActivity activity = open("随手拍", "41");
        assertEquals("随手拍", ((TextView) activity.findViewById(R.id.text_invitation_type)).getText().toString());
        ((EditText) activity.findViewById(R.id.edit_invitation_input)).setText("  老街的炒年糕又开张了  ");
        // The text was typed with surrounding spaces; the sent title has them trimmed.
        activity.findViewById(R.id.btn_right).performClick();
        backend.idleUntil(activity::isFinishing);

        JsonObject obj = sentObj(backend);
        assertEquals("老街的炒年糕又开张了", obj.get("title").getAsString());
        assertEquals("41", obj.get("circleId").getAsString());
        assertEquals("1", obj.get("userId").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void photoPostIsUploadedByTheCircleTaskService() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "niangao.jpg");
        File second = new File(RuntimeEnvironment.getApplication().getCacheDir(), "doufu.jpg");
        // Writes two small JPEGs to the cache dir for the picker result to point at.
        for (File file : new File[]{photo, second}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Granting storage permission lets the photo choice go ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InvitationActivity activity = open("美食", "42");
        GridView grid = (GridView) activity.findViewById(R.id.grid_invitation_photo);
        // Tapping the first grid cell while no photos are chosen opens the photo sheet.
        grid.performItemClick(null, 0, 0);
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        sheet.findViewById(R.id.select_btn_photo).performClick();
        // The album button starts the picker for a result. The test answers it with both paths
        // under selPhtos, in that order.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        paths.add(second.getPath());
        picked.putStringArrayListExtra("selPhtos", paths);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);

        ((EditText) activity.findViewById(R.id.edit_invitation_input)).setText("年糕出锅");
        activity.findViewById(R.id.btn_right).performClick();
        // The screen finishes at once, before any upload.
        assertTrue(activity.isFinishing());
        // Waits until the service start has been requested.
        backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // One row is queued for user 1 before the service runs.
        assertEquals(1, new CircleMessageDao().queryMessage("1").size());

        // handleIntent runs the service's work on this thread with the recorded intent.
        Robolectric.buildIntentService(CircleTaskService.class, task).handleIntent();
        backend.idleUntil(() -> backend.lastReceived("userDynamic/v1/add") != null);
        JsonObject obj = sentObj(backend);
        assertEquals("年糕出锅", obj.get("title").getAsString());
        assertEquals("42", obj.get("circleId").getAsString());
        // photoList keeps the picked order: niangao first, doufu second.
        assertEquals(2, obj.getAsJsonArray("photoList").size());
        String source = obj.getAsJsonArray("photoList").get(0).getAsJsonObject().get("sourceImg").getAsString();
        assertTrue(source, source.endsWith("niangao.jpg"));
        source = obj.getAsJsonArray("photoList").get(1).getAsJsonObject().get("sourceImg").getAsString();
        assertTrue(source, source.endsWith("doufu.jpg"));
        // After posting, the service removes the queued row.
        backend.idleUntil(() -> new CircleMessageDao().queryMessage("1").isEmpty());
        // DID "3" is the post the backend now serves. Its detail shows the author's nickname and
        // both pictures.
        Activity post = Robolectric.buildActivity(FriendCircleDetailScrollActivity.class, new Intent().putExtra("DID", "3")).setup().get();
        TextView author = (TextView) post.findViewById(R.id.friend_circle_text_user_name);
        backend.idleUntil(() -> "新昌用户".equals(author.getText().toString()));
        assertEquals(2, ((GridView) post.findViewById(R.id.friend_circle_gridview)).getAdapter().getCount());
    }

    @Test
    public void aPostNeedsACircleTypeAndSomeContent() throws Exception {
        InvitationActivity activity = open("最新", "40");
        activity.findViewById(R.id.btn_right).performClick();
        // Opened under 最新, the send is refused with a toast asking for a circle type.
        assertEquals("请选择您要发布的圈子的类型", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.relative_layout_select_type).performClick();
        Intent typeIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        CircleTypeActivity types = Robolectric.buildActivity(CircleTypeActivity.class, typeIntent).setup().get();
        ListView list = (ListView) types.findViewById(R.id.list_circle_type);
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Picks position 1 of the type list, then replays the chooser's result to set the type to
        // 美食.
        list.performItemClick(null, 1, 1);
        shadowOf(activity).receiveResult(typeIntent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("美食", ((TextView) activity.findViewById(R.id.text_invitation_type)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_invitation_input)).setText("   ");
        Thread.sleep(1000); // the send button takes one tap a second
        activity.findViewById(R.id.btn_right).performClick();
        // Text that is only spaces counts as empty: a toast is shown and no post request is
        // recorded.
        assertEquals("说点什么吧！！", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastReceived("userDynamic"));

        ((EditText) activity.findViewById(R.id.edit_invitation_input)).setText("推荐一家面馆");
        // Another one-second wait so the next tap isn't ignored.
        Thread.sleep(1000);
        activity.findViewById(R.id.btn_right).performClick();
        backend.idleUntil(activity::isFinishing);
        // circleId is now 42, the chosen type, not the 40 the screen was opened with.
        assertEquals("42", sentObj(backend).get("circleId").getAsString());
    }
}
