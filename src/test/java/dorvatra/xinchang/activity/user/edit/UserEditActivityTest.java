/*
 * Drives UserEditActivity under Robolectric against the BackendRule server. Before each test a
 * local session is saved, and after each test the chat login is dropped. open() waits until the
 * profile reply fills the nickname field. The edit test then toggles edit mode, checks that an
 * empty nickname is refused, uploads an avatar through newAvatar, saves, and reloads the screen to
 * confirm the change. A second user then crops into the same temp.jpg, and stored() reads the
 * server's bytes to show the first avatar is unchanged. logsOut checks the exit button's request,
 * its result and the redirect to login.
 */
package dorvatra.xinchang.activity.user.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;

import org.junit.After;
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

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: edit my profile and avatar, log out. The me tab's head picture opens UserEditActivity
 * (read-only until the title's 编辑), which saves the profile on 完成.
 */
@RunWith(RobolectricTestRunner.class)
public class UserEditActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // Only an id and a phone are set locally. The nickname that open() waits for is not set
        // here, so it can only arrive from the backend's profile reply.
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setTelphone("13800000000");
        UserManager.getInstance().saveUserInfo(user);
    }

    @After
    public void logOut() {
        // Ends any EMClient session so the next test starts without one.
        EMClient.getInstance().logout(false);
    }

    private UserEditActivity open() throws Exception {
        // setup() runs the activity to resumed. Returning only after the seed nickname shows
        // guarantees the asynchronous profile load has landed before any click, so no later assert
        // races it.
        UserEditActivity activity = Robolectric.buildActivity(UserEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserEditActivity.class)).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.ed_user_name);
        backend.idleUntil(() -> "新昌用户".equals(name.getText().toString()));
        return activity;
    }

    private static File image(String path, int size) throws Exception {
        // Creates missing parent folders, then writes a blank size×size ARGB bitmap as a
        // quality-90 JPEG. Calls with 40 and 60 give files of different dimensions, so their bytes
        // differ, which the avatar comparison below relies on.
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void editsTheProfileAndAvatar() throws Exception {
        UserEditActivity activity = open();
        assertEquals("企业会员", ((TextView) activity.findViewById(R.id.textUserMemberType)).getText().toString());
        // The first tap on the title button only switches the read-only screen into edit mode. The
        // next tap, with the nickname empty, must be refused locally: a toast appears and no
        // userCenter/data request is made.
        activity.findViewById(R.id.btn_right).performClick();
        EditText name = (EditText) activity.findViewById(R.id.ed_user_name);

        name.setText("");
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入昵称!", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastReceived("userCenter/data"));

        activity.findViewById(R.id.btn_right).performClick();
        newAvatar(activity, 40);

        name.setText("老王");
        ((EditText) activity.findViewById(R.id.ed_user_edit_sign)).setText("爱喝大佛龙井");
        // The save is complete once the success toast shows. The posted obj JSON is then checked
        // by substring: the new nickname and signature, the phone from the local session, and an
        // image address containing temp, the name of the cropped upload.
        activity.findViewById(R.id.btn_right).performClick();
        backend.idleUntil(() -> "用户信息设置成功!".equals(ShadowToast.getTextOfLatestToast()));
        String sent = backend.lastReceived("userCenter/data").params.get("obj");
        assertTrue(sent, sent.contains("\"nickName\":\"老王\"") && sent.contains("\"signature\":\"爱喝大佛龙井\"")
                && sent.contains("\"telphone\":\"13800000000\"") && sent.contains("temp"));
        // A fresh activity, built without an explicit intent, loads the profile again. Seeing the
        // new nickname there shows the server kept it, not just the open screen.
        EditText reloaded = (EditText) Robolectric.buildActivity(UserEditActivity.class).setup().get().findViewById(R.id.ed_user_name);
        backend.idleUntil(() -> "老王".equals(reloaded.getText().toString()));

        // another user's avatar (cropped to the same temp.jpg) leaves mine as it was
        String mine = new JsonParser().parse(sent).getAsJsonObject().get("userImage").getAsString();
        // The bytes the server holds for this user's avatar are captured before a second user
        // uploads.
        byte[] myPicture = stored(mine);
        // Switches the session to user 2. Both uploads crop into the same temp.jpg path, so a
        // shared storage key would overwrite user 1's picture.
        backend.logIn(2);
        UserEditActivity other = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        other.findViewById(R.id.btn_right).performClick();
        newAvatar(other, 60);
        ((EditText) other.findViewById(R.id.ed_user_name)).setText("小芳");
        other.findViewById(R.id.btn_right).performClick();
        backend.idleUntil(() -> backend.lastReceived("userCenter/data").params.get("obj").contains("小芳"));
        String theirs = new JsonParser().parse(backend.lastReceived("userCenter/data").params.get("obj")).getAsJsonObject().get("userImage").getAsString();
        // Both addresses must resolve to stored objects and must differ. The byte comparison then
        // proves user 1's 40-pixel picture survived user 2's 60-pixel upload.
        assertFalse(stored(mine) == null || stored(theirs) == null || mine.equals(theirs));
        assertArrayEquals(myPicture, stored(mine));
    }

    /** Picks a picture of that size for the avatar; the crop (temp.jpg) uploads. */
    private void newAvatar(UserEditActivity activity, int size) throws Exception {
        // Clearing toasts first makes the upload toast waited for below a new one.
        ShadowToast.reset();
        File picked = image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg").getPath(), size);
        activity.findViewById(R.id.imgHeadPortrait).performClick();
        // Item 1 of the dialog opened by the head picture starts the picker. Idling the main
        // looper lets that start happen before it is read.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Returns the picked file's Uri as the pick result. The activity answers by starting a
        // crop, which must use request code 12.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12, crop.requestCode);
        // No crop app runs under Robolectric, so the test writes the crop output itself at the
        // path the activity uploads. It then returns RESULT_OK with no data.
        image(FileConfig.DIR_CACHE_IMAGE + "temp.jpg", size);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        backend.idleUntil(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The stored picture of an avatar's address. */
    private byte[] stored(String userImage) {
        // Drops the first character and everything from '?' on to get the storage key. For
        // example, /a/b.jpg?v=1 becomes a/b.jpg. An address without '?' makes indexOf return -1,
        // and substring then throws.
        return backend.server().getOss().get(userImage.substring(1, userImage.indexOf('?')));
    }

    @Test
    public void logsOut() throws Exception {
        UserEditActivity activity = open();
        // Logout is asynchronous, so the test waits for the activity to finish. It then checks
        // four things: the local session is cleared, loginOut sent pUi 1, RESULT_OK was set, and
        // LoginActivity was started for a result.
        activity.findViewById(R.id.btn_exit_login).performClick();
        backend.idleUntil(activity::isFinishing);
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("1", backend.lastReceived("loginOut").params.get("pUi"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
