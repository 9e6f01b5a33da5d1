/*
 * Builds FeedBackActivity and DisturbModleSettingActivty from the same Intents their callers
 * build, with user 1 logged in before each test. Feedback refuses empty content locally and sends
 * nothing, then sends the user, the type and the text, and for a shop report also the shop id. The
 * do-not-disturb checkbox writes its default SharedPreferences key on each click, and a new
 * instance reads it back.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs of the settings screen: feedback (FeedBackActivity, also the shop pages' report with the
 * shop id) and do-not-disturb (DisturbModleSettingActivty), opened with the Intents their callers
 * build.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // User 1 is logged in, so the feedback's pUi is "1".
        backend.logIn(1);
    }

    @Test
    public void sendsFeedbackAndAShopReport() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class);
        intent.putExtra("type", "2");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        // Submitting with no content shows a toast and sends no request.
        activity.findViewById(R.id.btn_feedback_commit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastReceived("feedback"));

        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("希望增加公交查询");
        activity.findViewById(R.id.btn_feedback_commit).performClick();
        // The screen finishes after the server accepts the feedback.
        backend.idleUntil(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = backend.lastReceived("feedback").params;
        assertEquals("1", sent.get("pUi"));
        assertEquals("2", sent.get("pTp"));
        assertEquals("希望增加公交查询", sent.get("pCt"));

        Intent report = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class);
        // shopId is sent as pSd alongside type "1".
        report.putExtra("shopId", "701");
        report.putExtra("type", "1");
        FeedBackActivity reportScreen = Robolectric.buildActivity(FeedBackActivity.class, report).setup().get();
        ((EditText) reportScreen.findViewById(R.id.et_feedback_content)).setText("店铺已搬迁");
        reportScreen.findViewById(R.id.btn_feedback_commit).performClick();
        backend.idleUntil(reportScreen::isFinishing);
        assertEquals("701", backend.lastReceived("feedback").params.get("pSd"));
        assertEquals("1", backend.lastReceived("feedback").params.get("pTp"));
    }

    @Test
    public void doNotDisturbIsKept() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisturbModleSettingActivty.class);
        DisturbModleSettingActivty activity = Robolectric.buildActivity(DisturbModleSettingActivty.class, intent).setup().get();
        CheckBox mode = (CheckBox) activity.findViewById(R.id.cbox_disturb_mode);
        // Unchecked on fresh preferences, as the getBoolean default of false also assumes.
        assertFalse(mode.isChecked());
        mode.performClick();
        // The click writes the key at once, with no save button.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(DisturbModleSettingActivty.KEY_DISTURB_MODE, false));

        // A new instance reads the stored key, so the box comes up checked.
        DisturbModleSettingActivty again = Robolectric.buildActivity(DisturbModleSettingActivty.class, intent).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cbox_disturb_mode)).isChecked());
    }
}
