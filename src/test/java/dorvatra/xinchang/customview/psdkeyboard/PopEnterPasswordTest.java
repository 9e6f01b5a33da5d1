package dorvatra.xinchang.customview.psdkeyboard;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet payment's password popup, opened as the pay screens open it: six digits typed on its
 * keyboard (with a correction) close it and hand the password to OnPasswordInputFinish.
 */
@RunWith(RobolectricTestRunner.class)
public class PopEnterPasswordTest {

    private View findKey(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findKey(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sixDigitsFinishThePassword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout layoutContent = new FrameLayout(activity);
        activity.setContentView(layoutContent);
        final List<String> passwords = new ArrayList<>();

        PopEnterPassword popEnterPassword = new PopEnterPassword(activity);
        popEnterPassword.showAtLocation(layoutContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popEnterPassword.setOnPasswordInputFinish(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String pass) {
                passwords.add(pass);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        View content = popEnterPassword.getContentView();

        for (String key : new String[]{"1", "2", "9", "<<", "3", "4", "5"}) {
            findKey(content, key).performClick();
        }
        assertTrue(popEnterPassword.isShowing());
        assertTrue(passwords.isEmpty());

        findKey(content, "0").performClick();
        assertEquals(1, passwords.size());
        assertEquals("123450", passwords.get(0));
        assertFalse(popEnterPassword.isShowing());
    }
}
