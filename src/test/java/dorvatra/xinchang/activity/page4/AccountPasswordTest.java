/*
 * Drives the account screens end to end against the BackendRule fake server: registering, logging
 * in by SMS code, recovering a password and changing it. Each test builds screens with open(),
 * fills fields with type() and clicks a button. When the answer comes from the server, it waits
 * with backend.idleUntil and then asserts on the latest toast, the requests the server recorded
 * and its stored records. The UserManager singleton and the latest-toast text are shared between
 * steps. This is why the helpers clear the user info or reset the toast before they act.
 */
package dorvatra.xinchang.activity.page4;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;

import org.junit.After;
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
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.utils.MD5Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: register (from the login screen's title button), recover the password
 * (ForgetPwdTelNumActivity → ForgetPwdActivity) and change it (ModifyPasswordActivity); the new
 * password is the one that logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPasswordTest {
    /**
     * The rule is the server every screen talks to: lastReceived gives the last request on a path,
     * store() gives its records and smsCode gives the code it currently holds for a phone.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Runs after every test so that a session opened by one test's login does not reach the next
     * test.
     */
    @After
    public void logOut() {
        EMClient.getInstance().logout(false);
    }

    /**
     * The id must name an EditText in the activity's layout, or the cast fails; the text is set
     * directly, as if typed.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and first requests
     * exist when it returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void registersFromTheLoginScreenAndIsLoggedIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The title button starts the register screen for a result; its intent is reused so that
        // RegisterActivity is opened as the login screen would open it.
        login.findViewById(R.id.btn_right).performClick();
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity activity = open(RegisterActivity.class, intent);

        type(activity, R.id.et_register_userid, "laowang");
        type(activity, R.id.et_login_pwd, "abc12345");
        // "abc12" against "abc12345" is refused on the device itself, so the toast is already
        // there right after the click and no wait is needed.
        type(activity, R.id.et_again_login_pwd, "abc12");
        activity.findViewById(R.id.btn_register).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_again_login_pwd, "abc12345");
        type(activity, R.id.et_register_phonenum, "13912345678");
        activity.findViewById(R.id.btn_register).performClick();
        // Without a code, registration is refused locally; the null below proves no register
        // request reached the server.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastReceived("register"));

        activity.findViewById(R.id.btn_register_obtain).performClick();
        // Waits for the server to hold a code for the phone, not merely for the send request to be
        // made.
        backend.idleUntil(() -> backend.smsCode("13912345678") != null); // sent, not only asked for
        // The register screen sends sSt "1"; the recovery screen sends "2".
        assertEquals("1", backend.lastReceived("sendSms").params.get("sSt"));
        // A wrong code passes the local checks and is refused by the server, hence the wait for
        // its toast.
        type(activity, R.id.et_register_authCode, "5678"); // not the code sent
        activity.findViewById(R.id.btn_register).performClick();
        backend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.et_register_authCode, backend.smsCode("13912345678"));
        activity.findViewById(R.id.btn_register).performClick();
        // A successful registration finishes the screen, which happens only once the server has
        // answered.
        backend.idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject user = backend.store().records("user/account").get(0);
        assertEquals("laowang", user.get("pLn").getAsString());
        // The server stores the MD5 of the password as encoded in UTF-8, not the password itself.
        assertEquals(MD5Util.MD5Encode("abc12345", "UTF-8"), user.get("pWd").getAsString());
        // Registering also logs the new user in, with the id of the stored record.
        assertEquals(user.get("id").getAsInt(), UserManager.getInstance().getUserId());
        assertEquals(1, UserManager.getInstance().getUserClassId()); // a plain user (普通用户)

        // the phone logs the new account in by the SMS code sent to it; a phone no account has is refused
        UserManager.getInstance().clearUserInfo();
        // An unknown phone gets the not-registered toast and the login screen stays open.
        assertFalse(smsLogin("13700000000", "1357").isFinishing());
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // Reuses the code that was sent while registering, which the server still holds for that
        // phone.
        assertTrue(smsLogin("13912345678", backend.smsCode("13912345678")).isFinishing());
        assertEquals(user.get("id").getAsInt(), UserManager.getInstance().getUserId());
    }

    @Test
    public void registrationRefusesATakenNameAndAnUnknownInviteCode() throws Exception {
        // Fixes the device's ANDROID_ID setting before the register screen is built.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Counted first so the end of the test can show that neither refused attempt added an
        // account.
        int accounts = backend.store().records("user/account").size();
        RegisterActivity activity = open(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        // With no phone or code typed, the server's check on the name answers first.
        type(activity, R.id.et_register_userid, "13800000000"); // the demo account's name
        type(activity, R.id.et_login_pwd, "abc12345");
        type(activity, R.id.et_again_login_pwd, "abc12345");
        activity.findViewById(R.id.btn_register).performClick();
        backend.idleUntil(() -> "该用户名已注册".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, R.id.et_register_userid, "laowang");
        // An invite code the server does not know; the name is now free, so this is the only
        // reason left to refuse.
        type(activity, R.id.ed_invitation_code, "ZZ99");
        activity.findViewById(R.id.btn_register).performClick();
        backend.idleUntil(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(accounts, backend.store().records("user/account").size());
        // The demo account, id 1, still logs in with its original password.
        assertTrue(logsIn("13800000000", "123456"));
        assertEquals(1, UserManager.getInstance().getUserId());
    }

    /** Logs in on the login screen by phone and SMS code; the screen once the answer came. */
    private LoginActivity smsLogin(String phone, String code) throws Exception {
        // The toast is reset first, so the wait below reacts only to a toast from this attempt.
        ShadowToast.reset();
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.et_login_name, phone);
        type(login, R.id.ed_auth_code, code);
        login.findViewById(R.id.btn_login_start).performClick();
        // Stops on either outcome: the screen finishing means logged in, and a toast means
        // refused.
        backend.idleUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    /** Logs in on the name-and-password screen; true when it let the user in. */
    private boolean logsIn(String name, String password) throws Exception {
        // Clearing first makes isLogin reflect this attempt alone, not an earlier login.
        UserManager.getInstance().clearUserInfo();
        LoginAccountActivity login = open(LoginAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginAccountActivity.class));
        type(login, R.id.et_login_name, name);
        type(login, R.id.et_login_pwd, password);
        login.findViewById(R.id.btn_login_start).performClick();
        // Waits for a finish or the wrong-password toast; any other refusal would leave this
        // waiting.
        backend.idleUntil(() -> login.isFinishing() || "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Reset afterwards so the callers' later toast checks cannot see this toast.
        ShadowToast.reset();
        return login.isFinishing() && UserManager.getInstance().isLogin();
    }

    @Test
    public void recoversThePasswordBySmsCode() throws Exception {
        ForgetPwdTelNumActivity first = open(ForgetPwdTelNumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPwdTelNumActivity.class));
        // Ten digits fail the local phone-number check before any request.
        type(first, R.id.edit_tel_number, "1380000000");
        first.findViewById(R.id.btn_next_step).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(first, R.id.edit_tel_number, "13800000000");
        first.findViewById(R.id.btn_next_step).performClick();
        // The valid number goes through the server first, and that request already sends a code,
        // so the wait is for the second screen to be started.
        backend.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals("13800000000", next.getStringExtra("phoneNum"));

        ForgetPwdActivity second = open(ForgetPwdActivity.class, next);
        String stepOne = backend.smsCode("13800000000"); // the code the first step sent
        second.findViewById(R.id.btn_forget_obtain).performClick();
        // Obtaining a code again replaces the one stored for the phone, so the wait is for a
        // different value.
        backend.idleUntil(() -> !stepOne.equals(backend.smsCode("13800000000"))); // a new one kept in its place
        assertEquals("2", backend.lastReceived("sendSms").params.get("sSt"));
        type(second, R.id.et_forget_authCode, "3579"); // not the code sent
        type(second, R.id.et_forget_pwd, "newpass1");
        type(second, R.id.et_again_forget_pwd, "newpass1");
        second.findViewById(R.id.btn_forget).performClick();
        backend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        String code = backend.smsCode("13800000000");
        type(second, R.id.et_forget_authCode, code);
        second.findViewById(R.id.btn_forget).performClick();
        // A correct code and matching passwords finish the screen once the server accepts the
        // update.
        backend.idleUntil(second::isFinishing);

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Success closes the phone-number screen as well as the code screen.
        assertTrue(first.isFinishing());
        Map<String, String> sent = backend.lastReceived("forgotPwd/v1/update").params;
        // The update request carries the code the user typed as pSc.
        assertEquals(code, sent.get("pSc"));
        // The old password is now refused and the new one logs in the same account, id 1.
        assertFalse(logsIn("13800000000", "123456"));
        assertTrue(logsIn("13800000000", "newpass1"));
        assertEquals(1, UserManager.getInstance().getUserId());
    }

    @Test
    public void recoveryRefusesAPhoneWithNoAccount() throws Exception {
        // Opens the second step directly with a phoneNum extra, skipping the first step and its
        // code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class);
        intent.putExtra("phoneNum", "13912345678");
        ForgetPwdActivity activity = open(ForgetPwdActivity.class, intent);
        type(activity, R.id.et_forget_authCode, "3579");
        type(activity, R.id.et_forget_pwd, "newpass1");
        type(activity, R.id.et_again_forget_pwd, "newpass1");
        activity.findViewById(R.id.btn_forget).performClick();
        // The server, not the device, refuses the unknown phone, so the wait is for its toast.
        backend.idleUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void changesThePasswordAfterTheChecks() throws Exception {
        // User 1 is logged in on the server and set as DemoHelper's current user name; the update
        // request below carries pUi "1".
        backend.logIn(1);
        DemoHelper.getInstance().setCurrentUserName("1");
        ModifyPasswordActivity activity = open(ModifyPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPasswordActivity.class));

        type(activity, R.id.editOldPassword, "123456");
        // Five characters fail the six-character minimum on the device.
        type(activity, R.id.editNewPassword, "12345");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("密码不能少于六位数", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.editNewPassword, "654321");
        // The confirmation differs in its last digit, which is refused locally as well.
        type(activity, R.id.editQueryPassword, "654320");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请确认新密码与新密码输入相同", ShadowToast.getTextOfLatestToast());
        // Neither local refusal sent an updatePwd request.
        assertNull(backend.lastReceived("updatePwd"));

        type(activity, R.id.editQueryPassword, "654321");
        activity.findViewById(R.id.btn_confirm).performClick();
        // Valid input goes to the server, and the screen finishes when it accepts the change.
        backend.idleUntil(activity::isFinishing);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", backend.lastReceived("updatePwd").params.get("pUi"));
        // The demo account, user 1, now logs in with the new password.
        assertTrue(logsIn("13800000000", "654321"));
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() throws Exception {
        DemoHelper.getInstance().setCurrentUserName("1");
        ModifyPasswordActivity activity = open(ModifyPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPasswordActivity.class));
        type(activity, R.id.editOldPassword, "000000");
        type(activity, R.id.editNewPassword, "654321");
        type(activity, R.id.editQueryPassword, "654321");
        activity.findViewById(R.id.btn_confirm).performClick();
        // The server checks the old password and answers with its toast; the screen stays open.
        backend.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Nothing changed: the original password still works.
        assertTrue(logsIn("13800000000", "123456"));
    }
}
