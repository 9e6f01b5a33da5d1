/*
 * Opens SettingActivity fresh for each test and checks each row's effect. Clearing the cache
 * deletes the cache directory's file and updates the shown size. The version check compares the
 * app's version with the newest stored one and either offers a download or shows a toast. The
 * support phone starts a dial intent. Feedback goes to login until a user is logged in, and
 * do-not-disturb opens its own screen.
 */
package dorvatra.xinchang.activity.page4;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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
import java.time.Duration;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.service.DownTaskService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: settings, as the me tab opens them: clear the cache, check for an update, call support,
 * and the ways to feedback (login first) and do-not-disturb.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Fresh seed data per test; no user is logged in unless a test calls logIn.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * setup() brings the screen to resume, so the cache size is already shown and the support
     * phone has been requested.
     */
    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void clearsTheCacheAndShowsSupportPhone() throws Exception {
        // 2048 bytes in the cache directory are shown as 2.00KB (2048 / 1024).
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();
        SettingActivity activity = open();
        assertEquals("2.00KB", text(activity, R.id.tv_clear_carch));
        // The support phone comes from the server, so the test waits for it.
        backend.idleUntil(() -> text(activity, R.id.btn_service_phone).equals("客服电话:0575-86000000"));

        activity.findViewById(R.id.tv_set_clear).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the clearing work queued by the dialog before the file and
        // label are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        // With the file gone the size is shown as 0.00B.
        assertEquals("0.00B", text(activity, R.id.tv_clear_carch));

        activity.findViewById(R.id.btn_service_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0575-86000000", dial.getDataString());
    }

    /** 检查更新 offers the stored version newer than the app's (1.0); its 立即更新 starts the download. */
    @Test
    public void offersTheNewerVersionAndDownloadsIt() throws Exception {
        // Granting the storage permission beforehand means the download can start without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity activity = open();
        activity.findViewById(R.id.tv_check).performClick();
        backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_title) != null);
        // pEn carries the app's own version, 1.0, which is lower than the stored 1.1.
        assertEquals("1.0", backend.lastReceived("versionNew").params.get("pEn"));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本(1.1)是否更新",
                ((TextView) update.findViewById(R.id.tv_update_title)).getText().toString());

        update.findViewById(R.id.btn_dialog_ok).performClick();
        // Idles 500 milliseconds so that work delayed after the button press starts the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(DownTaskService.class.getName(), download.getComponent().getClassName());
        // The download URL is API_URL followed by the stored file's path.
        assertEquals(Config.API_URL + "/x1/Version/xinchang.apk", download.getStringExtra("fileUrl"));
    }

    /** An app already at the newest stored version is told so. */
    @Test
    public void theNewestVersionIsToldItIs() throws Exception {
        // Setting the installed versionName to 1.1 makes it equal to the newest stored version.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.1";
        SettingActivity activity = open();
        activity.findViewById(R.id.tv_check).performClick();
        backend.idleUntil(() -> "当前已经是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1.1", backend.lastReceived("versionNew").params.get("pEn"));
    }

    @Test
    public void feedbackAsksToLogInFirstAndDisturbOpensItsScreen() {
        // Opened with no user logged in.
        SettingActivity activity = open();
        activity.findViewById(R.id.tv_feedback).performClick();
        // Login is started for a result so that a successful login can return to settings.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // With user 1 logged in, the same row opens feedback instead.
        backend.logIn(1);
        activity.findViewById(R.id.tv_feedback).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // Feedback from settings passes type "2"; the shop report passes "1".
        assertEquals("2", feedback.getStringExtra("type"));

        activity.findViewById(R.id.tv_no_disturb).performClick();
        // Only the end of the class name is compared.
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName()
                .endsWith("DisturbModleSettingActivty"));
    }
}
