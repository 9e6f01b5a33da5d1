/*
 * Runs the phone binding flows for a logged-in user with id 1 and number 13800000000. With
 * phoneType "2", CheckoutPhoneNumberActivity verifies the current number by SMS code. It then
 * starts ChangePhoneNumberActivity carrying that number and code as otEl and opSc. The second
 * screen verifies the new number and sends both pairs in one smsCode request. With phoneType "1",
 * the verified number is bound directly and no further screen starts. The right code for a number
 * is read with backend.smsCode.
 */
package dorvatra.xinchang.activity.page1;

import android.app.Activity;
import android.content.Intent;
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
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: bind or change the phone. The profile screen opens CheckoutPhoneNumberActivity with the
 * number and phoneType ("1": a new number is verified and bound; "2": the bound number is
 * verified, then ChangePhoneNumberActivity takes the new one).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneNumberTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setTelphone("13800000000");
        UserManager.getInstance().saveUserInfo(user);
    }

    /**
     * Builds the intent the profile screen would send.
     */
    private static Intent checkout(String phone, String phoneType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckoutPhoneNumberActivity.class);
        intent.putExtra("phoneNumber", phone);
        intent.putExtra("phoneType", phoneType);
        return intent;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void verifiesTheOldNumberThenChangesToTheNewOne() throws Exception {
        CheckoutPhoneNumberActivity verify = Robolectric.buildActivity(CheckoutPhoneNumberActivity.class,
                checkout("13800000000", "2")).setup().get();
        verify.findViewById(R.id.button_sure).performClick();
        // Confirming without a code is refused with a toast.
        assertEquals("请输入您的验证码", ShadowToast.getTextOfLatestToast());

        verify.findViewById(R.id.text_get_auth_code).performClick();
        // The success toast shows the send request has completed.
        backend.idleUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code for the current number was requested with sSt "3".
        assertEquals("3", backend.lastReceived("sendSms").params.get("sSt"));
        String oldCode = backend.smsCode("13800000000");
        type(verify, R.id.text_auth_code, oldCode);
        verify.findViewById(R.id.button_sure).performClick();
        // The right code finishes this screen and starts the change screen.
        backend.idleUntil(verify::isFinishing);
        Intent next = shadowOf(verify).getNextStartedActivity();
        // The verified old number and its code are forwarded to the next screen.
        assertEquals("13800000000", next.getStringExtra("otEl"));
        assertEquals(oldCode, next.getStringExtra("opSc"));

        ChangePhoneNumberActivity change = Robolectric.buildActivity(ChangePhoneNumberActivity.class, next).setup().get();
        type(change, R.id.new_phone_number, "13712345678");
        change.findViewById(R.id.text_get_auth_code).performClick();
        // The code button turns disabled once the send has gone through, which the test waits for
        // before reading the code.
        backend.idleUntil(() -> !change.findViewById(R.id.text_get_auth_code).isEnabled());
        String newCode = backend.smsCode("13712345678");
        type(change, R.id.text_auth_code, newCode);
        change.findViewById(R.id.button_sure).performClick();
        backend.idleUntil(change::isFinishing);

        // The saved user now holds the new number.
        assertEquals("13712345678", UserManager.getInstance().getUserTelphone());
        // The final request carries the new number and code together with the old pair.
        Map<String, String> sent = backend.lastReceived("smsCode").params;
        assertEquals("13712345678", sent.get("tEl"));
        assertEquals(newCode, sent.get("pSc"));
        assertEquals("13800000000", sent.get("otEl"));
        assertEquals(oldCode, sent.get("opSc"));
    }

    @Test
    public void bindsANewNumberDirectly() throws Exception {
        CheckoutPhoneNumberActivity verify = Robolectric.buildActivity(CheckoutPhoneNumberActivity.class,
                checkout("13612345678", "1")).setup().get();
        verify.findViewById(R.id.text_get_auth_code).performClick();
        backend.idleUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(verify, R.id.text_auth_code, "8888"); // not the code sent
        verify.findViewById(R.id.button_sure).performClick();
        // A wrong code gets a toast and the screen stays open, so the retry below uses the same
        // screen.
        backend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(verify, R.id.text_auth_code, backend.smsCode("13612345678"));
        verify.findViewById(R.id.button_sure).performClick();
        backend.idleUntil(verify::isFinishing);
        assertEquals("13612345678", UserManager.getInstance().getUserTelphone());
        // phoneType "1" ends here: no change screen is started.
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertTrue(verify.isFinishing());
    }
}
