/*
 * Static helpers shared by the merchant tests to act as a user on Robolectric screens. They log a
 * merchant in, open an activity with an Intent and follow the next one it started, type and read
 * text, and answer list dialogs, confirmations, date and time pickers, and photo and map pickers.
 * Most helpers end by idling the main looper, so work a click posted has run before the test looks
 * again. Views are found by walking the view tree depth first, after a forced layout so lists have
 * made their rows.
 */
package dorvatra.xinchang.activity.user.shop;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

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
        // Saving this LoginUserInfo through UserManager is the whole login. Id 1 is what the tests
        // later expect in requests as pUi and userId, and the user class id is set to 2.
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setTelphone("13800000000");
        user.setUserClassId(2);
        UserManager.getInstance().saveUserInfo(user);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so the returned
        // screen has its views and has begun any loading it does then.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity started last, opened with the Intent it built. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Reads the starting activity's own queue and removes the Intent, so each call sees only
        // that activity's next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The null test comes first because a screen that started nothing leaves intent null,
        // which the message then shows.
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

    /**
     * Taps a button that ignores a second tap within a second (OnClickEvent, which reads the wall
     * clock) a second later.
     */
    public static void tapLater(View button) throws InterruptedException {
        // 1010 ms clears the one-second window with 10 ms to spare; the sleep is real time because
        // the guard reads the wall clock.
        Thread.sleep(1010);
        button.performClick();
    }

    /**
     * Picks an entry of the list dialog shown last (CommonListDialogImpl, Tools.setDialogSelectData),
     * waiting up to 10 s for it (lists from the stand-in arrive on the main looper).
     */
    public static void pick(String entry) throws InterruptedException {
        // A list may arrive after the tap, so the dialog is looked for again every 20 ms for up to
        // 10 s of wall clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // A dismissed dialog can still be the latest one, so isShowing keeps an old list from
            // being picked.
            ListView list = dialog == null || !dialog.isShowing() ? null : findList(dialog.getWindow().getDecorView());
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                // Each adapter item is compared through String.valueOf, so entry must equal the
                // item's toString exactly.
                if (entry.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    // performItemClick with no view and the position as id reaches the dialog's
                    // item click listener like a tap on that row.
                    list.performItemClick(null, i, i);
                    idle();
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no list dialog with " + entry);
    }

    /** Answers 确定 to the confirmation dialog shown last, which must ask message. */
    public static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a missing message into the text null, so a dialog without a message
        // fails this check unless message is null.
        if (dialog == null || !message.equals(String.valueOf(shadowOf(dialog).getMessage()))) {
            throw new AssertionError("no dialog asking " + message);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Turns a wheel of the picker shown last (e.g. R.id.hoursNumberPicker) to the entry at index. */
    public static void turnPicker(int wheel, int index) {
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(wheel)).setValue(index);
    }

    /** Confirms the date or time picker shown last with the values it shows. */
    public static void confirmPicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Idling 100 ms of looper time, not just the work already due, lets a short delayed post
        // from the picker run before the field is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static ListView findList(View view) {
        // Returns the first ListView met in a depth-first walk, so a dialog holding several lists
        // yields the earliest in tree order.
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

    /**
     * Adds a picture (a small JPEG written at the first use) through the photo grid's add tile, the
     * picker sheet's 相册 and the gallery's answer.
     */
    public static void addPhoto(Activity activity, AdapterView<?> grid, String name) throws Exception {
        // The grid's add tile is its last item, so position getCount() - 1 is tapped.
        pickPhoto(activity, () -> grid.performItemClick(null, grid.getCount() - 1, 0), name);
    }

    /** As addPhoto, through an add tile that is a view of its own (AddPictureView's). */
    public static void addPhoto(Activity activity, View addTile, String name) throws Exception {
        pickPhoto(activity, addTile::performClick, name);
    }

    private static void pickPhoto(Activity activity, Runnable tapAdd, String name) throws Exception {
        // A 40 x 30 bitmap is written as a JPEG at quality 90 to the cache directory under name on
        // every call, so the returned path points at a real image file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Storage permissions are granted before the tap, so a permission check made on it passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapAdd.run();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_btn_photo).performClick();
        // The gallery is started for a result, and its Intent is kept so the answer is delivered
        // to that same request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The picked path goes back in a one-element list under the key selPhtos.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selPhtos", paths));
        idle();
    }

    /** Answers the map point screen a click on view starts (location granted). */
    public static void pickMapPoint(Activity activity, View view, double longitude, double latitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        view.performClick();
        Intent map = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Both coordinates go back as double extras; MerchantShopTest later finds the longitude as
        // lo in the saved shop.
        shadowOf(activity).receiveResult(map, Activity.RESULT_OK,
                new Intent().putExtra("longitude", longitude).putExtra("latitude", latitude));
        idle();
    }

    /** The view showing text, or null; lists are laid out first. */
    public static TextView withText(View root, String text) {
        layOut(root);
        return find(root, text);
    }

    /** The view showing text on the activity's screen, or null. */
    public static TextView shown(Activity screen, String text) {
        return withText(screen.getWindow().getDecorView(), text);
    }

    /** Lays out the screen as a phone of 1080 x 1920 does, so lists make their rows. */
    public static void layOut(View root) {
        idle();
        // EXACTLY specs force a 1080 by 1920 size whatever the layout asks for. ListView and
        // RecyclerView build their rows only in layout, so a text search made before this would
        // miss list rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The view under view showing text, or null. */
    public static TextView find(View view, String text) {
        // A view matches only if its whole text equals text; partial matches are not found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of a RecyclerView that shows text. */
    public static void tapItem(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // Climbs from the matched text to the ancestor whose parent is the RecyclerView, that is
        // the row view that takes the click.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Taps the row of an AdapterView (ListView, GridView) at position. */
    public static void tapRow(AdapterView<?> list, int position) {
        // A fresh row view from the adapter is passed, with the position as both position and id,
        // so the tap works even when the list has no child at that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }
}
