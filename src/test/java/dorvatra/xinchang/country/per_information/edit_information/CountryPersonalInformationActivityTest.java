/*
 * Drives the villager registration form in Robolectric as a logged-in user and checks what reaches
 * the BackendRule. Forms are opened either from my village's row, which yields the intent with its
 * extras, or empty through open(); text is entered with setText, and township and village are
 * chosen by pick(), which waits for the backend's list to appear in a dialog. The happy path reads
 * the sent JSON with lastReceived, alters the stored review state to rejected, and reopens the
 * form to check the edit path. The other test submits one bad field at a time on fresh forms and
 * checks the latest toast.
 */
package dorvatra.xinchang.country.per_information.edit_information;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CountryActivity;
import dorvatra.xinchang.country.per_information.moderated.CountryModeratedActivity;
import dorvatra.xinchang.fragment.country.MyCountryFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: register as a villager. My village's "设置我的乡村" opens the form; name and ID card are
 * required and checked, the phone only when given, then township and village are picked from the
 * backend's lists; the sent record leads to the waiting-for-review screen, and my village shows it
 * in review; an entry turned down opens in the form again, with its township and village.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryPersonalInformationActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private static final String ID_CARD = "330624198001010013";

    @Before
    public void logIn() {
        // User 1 is the "userId" the sent record must carry.
        backend.logIn(1);
    }

    @Test
    public void sendsTheVillagerAndWaitsForReview() throws Exception {
        CountryPersonalInformationActivity activity = open(fromMyVillage("设置我的乡村，成为村民"));
        type(activity, R.id.et_personal_name, "王小明");
        type(activity, R.id.et_personal_id_card, ID_CARD);
        type(activity, R.id.et_personal_phone, "13912345678");
        // Township comes first because the village list depends on it; tapping the village first
        // only shows a toast.
        pick(activity, R.id.text_personal_township, "南明街道");
        pick(activity, R.id.text_personal_street, "梅渚村");

        activity.findViewById(R.id.btn_personal_submit).performClick();
        // Submitting waits on the backend, so the form finishes only after its answer arrives.
        backend.idleUntil(() -> activity.isFinishing());
        // The "obj" parameter holds the record as a JSON string; it is passed as the assertion's
        // message so a failure prints the whole body.
        String sent = backend.lastReceived("countryVillager/v1/add").params.get("obj");
        // The picks are sent as codes: 南明街道 as townCode 330624, 梅渚村 as countryId 1 and countryCode
        // 330624101.
        assertTrue(sent, sent.contains("\"villagerName\":\"王小明\"") && sent.contains("\"identity\":\"" + ID_CARD + "\"")
                && sent.contains("\"townCode\":\"330624\"") && sent.contains("\"countryId\":\"1\"")
                && sent.contains("\"countryCode\":\"330624101\"") && sent.contains("\"userId\":\"1\""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountryModeratedActivity.class.getName(), next.getComponent().getClassName());

        // Built from the form's own intent, so the review screen receives whatever extras the form
        // sent.
        CountryModeratedActivity moderated = Robolectric.buildActivity(CountryModeratedActivity.class, next).setup().get();
        moderated.findViewById(R.id.btn_country_moderated).performClick();
        assertTrue(moderated.isFinishing());
        // my village shows it in review, and offers no second registration
        assertFalse(myVillageRow("乡村正在审核中").isEnabled());

        // turned down by the review, the correction form shows the entry with its township and village
        JsonObject rejected = new JsonObject();
        rejected.addProperty("userSet", "4");
        // Merges userSet "4" into the stored record matching pUi 1, after which my village's row
        // reads the failure text used below.
        backend.store().merge("country/countryAttention", new JsonParser().parse("{\"pUi\": \"1\"}").getAsJsonObject(), rejected);
        // The form opened from the failure row comes prefilled, which is what the next two checks
        // read.
        CountryPersonalInformationActivity correct = open(fromMyVillage("乡村审核失败，请完善资料"));
        assertEquals("南明街道", ((TextView) correct.findViewById(R.id.text_personal_township)).getText().toString());
        assertEquals("梅渚村", ((TextView) correct.findViewById(R.id.text_personal_street)).getText().toString());
        // Only the phone changes; a prefilled entry is sent to the edit path rather than add, and
        // still carries its countryCode.
        type(correct, R.id.et_personal_phone, "13912345679");
        correct.findViewById(R.id.btn_personal_submit).performClick();
        backend.idleUntil(() -> correct.isFinishing());
        sent = backend.lastReceived("countryVillager/v1/edit").params.get("obj");
        assertTrue(sent, sent.contains("\"telephone\":\"13912345679\"") && sent.contains("\"countryCode\":\"330624101\""));
        // and waits for review again
        assertFalse(myVillageRow("乡村正在审核中").isEnabled());
    }

    @Test
    public void eachMissingOrWrongFieldStopsTheSubmit() throws Exception {
        assertEquals("请输入您的姓名", submit("", ID_CARD, ""));
        assertEquals("请输入您的身份证号码", submit("王小明", "", ""));
        assertEquals("请输入您正确有效的身份证号码", submit("王小明", "330624198001010012", ""));
        assertEquals("请输入正确的手机号码", submit("王小明", ID_CARD, "1391234"));
        // With a valid name and ID and no phone, the optional phone check is skipped and the
        // submit stops at the missing township.
        assertEquals("请选择乡镇 (街道)", submit("王小明", ID_CARD, ""));
        // Not one of the five submits reached the backend.
        assertNull(backend.lastReceived("countryVillager"));

        // An intent with no extras gives an empty form with no township chosen.
        CountryPersonalInformationActivity activity = open(new Intent());
        activity.findViewById(R.id.text_personal_street).performClick();
        assertEquals("请先选择您所属的街道", ShadowToast.getTextOfLatestToast());
        // The village list is never requested without a township.
        assertNull(backend.lastReceived("country/country/"));
    }

    /** My village tab (the village screen's second tab): its row that sets my village, once it reads text. */
    private TextView myVillageRow(String text) throws Exception {
        // A new CountryActivity on each call, so the row reflects the backend's current state
        // rather than an earlier screen's.
        CountryActivity country = Robolectric.buildActivity(CountryActivity.class).setup().get();
        // A one-slot array lets the polling lambda hand back the row, since it can only capture
        // effectively final locals.
        TextView[] row = new TextView[1];
        backend.idleUntil(() -> {
            // The fragments and their views may appear only after loading, so they are searched
            // again on every poll.
            for (Fragment fragment : country.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyCountryFragment && fragment.getView() != null) {
                    row[0] = (TextView) fragment.getView().findViewById(R.id.tv_setting_my_country);
                }
            }
            return row[0] != null && row[0].isShown() && text.equals(row[0].getText().toString());
        });
        return row[0];
    }

    /** Taps my village's row that reads text: the form it opens. */
    private Intent fromMyVillage(String text) throws Exception {
        TextView row = myVillageRow(text);
        row.performClick();
        // The row's context is the CountryActivity, whose shadow recorded the started form.
        Intent intent = shadowOf((Activity) row.getContext()).getNextStartedActivity();
        assertEquals(CountryPersonalInformationActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A new form each time: the submit button takes one click a second. */
    private String submit(String name, String idCard, String phone) {
        // A fresh form per call also leaves no text from an earlier case behind.
        CountryPersonalInformationActivity activity = open(new Intent());
        type(activity, R.id.et_personal_name, name);
        type(activity, R.id.et_personal_id_card, idCard);
        type(activity, R.id.et_personal_phone, phone);
        activity.findViewById(R.id.btn_personal_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static CountryPersonalInformationActivity open(Intent intent) {
        // setClass replaces only the target class, so extras from my village's intent reach the
        // form unchanged.
        intent.setClass(RuntimeEnvironment.getApplication(), CountryPersonalInformationActivity.class);
        return Robolectric.buildActivity(CountryPersonalInformationActivity.class, intent).setup().get();
    }

    private static void type(CountryPersonalInformationActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the field, waits for the backend's list in the dialog and taps the entry. */
    private void pick(CountryPersonalInformationActivity activity, int field, final String entry) throws Exception {
        // Recorded before the tap so the wait recognises a new dialog; the township dialog is
        // still the latest one when the village field is tapped.
        final Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(field).performClick();
        backend.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            // Entries are compared with the String given, and every match is tapped, since the
            // loop has no break.
            if (entry.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        // Confirms the tap wrote the entry back into the field.
        assertEquals(entry, ((TextView) activity.findViewById(field)).getText().toString());
    }

    private static ListView findList(View view) {
        // Depth-first over the dialog's views, returning the first ListView in child order or null
        // when there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
