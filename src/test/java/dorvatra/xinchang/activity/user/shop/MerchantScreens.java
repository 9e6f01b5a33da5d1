package dorvatra.xinchang.activity.user.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import dorvatra.xinchang.R;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper of the merchant part: logs a merchant in, follows the Intents screens start and
 * works their dialogs as a user would.
 */
public class MerchantScreens {

    /** The merchant of the seed's shop (stubs/backend/seed/merchant.json). */
    public static void logIn() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setTelphone("13800000000");
        user.setUserClassId(2);
        UserManager.getInstance().saveUserInfo(user);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity started last, opened with the Intent it built. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but started " + intent);
        }
        return open(expected, intent);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry of the list dialog shown last (CommonListDialogImpl, Tools.setDialogSelectData). */
    public static void pick(String entry) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** Confirms the date or time picker shown last with the values it shows. */
    public static void confirmPicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of an AdapterView (ListView, GridView) at position. */
    public static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }
}
