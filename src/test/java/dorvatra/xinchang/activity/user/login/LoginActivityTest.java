/*
 * Drives LoginActivity and LoginAccountActivity against the BackendRule server, with WeChat
 * sign-in answered by a profile set on UMShareAPI. The helpers open the screen, type into fields
 * and tap a button, and waitOutClickGate sleeps between taps because the screen ignores rapid taps
 * by real time. The SMS test requests a code, is refused with a wrong one, then logs in. The
 * WeChat test creates an account, finds it again, validates invitation codes and ends on the
 * password screen. After each test the chat login and the WeChat profile are cleared.
 */
package dorvatra.xinchang.activity.user.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.MainActivity;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.LoginAccountActivity;
import dorvatra.xinchang.manage.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: log in. The me tab opens LoginActivity: phone and SMS code, the invitation code, WeChat/QQ
 * through the Umeng stand-in, or the name-and-password screen; a login ends with the chat login,
 * the login broadcast and RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void logOut() {
        // Drops the EMClient session that a successful login opens.
        EMClient.getInstance().logout(false);
        // Clears the WeChat profile so the next test starts without a configured sign-in answer.
        UMShareAPI.setPlatformProfile(SHARE_MEDIA.WEIXIN, null);
    }

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    /** The screen lets one tap through every 2 seconds (of the wall clock). */
    private void waitOutClickGate() throws InterruptedException {
        // 2100 ms is 100 ms past the gate, so the next tap is counted. The looper's idle time does
        // not move the clock the gate reads.
        Thread.sleep(2100);
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void submit(Activity activity, int field, String text, int button) {
        // Types first so the click handler reads the new text.
        type(activity, field, text);
        activity.findViewById(button).performClick();
    }

    @Test
    public void logsInWithPhoneAndSmsCode() throws Exception {
        LoginActivity activity = open();

        type(activity, R.id.et_login_name, "13800000000");
        // Requesting a code disables the button, which marks the request as started.
        activity.findViewById(R.id.btn_get_auth_code).performClick();
        backend.idleUntil(() -> !activity.findViewById(R.id.btn_get_auth_code).isEnabled());
        // The sendSms request must carry sSt as 7.
        assertEquals("7", backend.lastReceived("sendSms").params.get("sSt"));

        waitOutClickGate();
        // A wrong code must be refused with a toast and leave the session logged out.
        submit(activity, R.id.ed_auth_code, "2468", R.id.btn_login_start); // not the code sent
        backend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLogin());

        waitOutClickGate();
        // Asks the server for the code it actually issued to this phone.
        String code = backend.smsCode("13800000000");
        submit(activity, R.id.ed_auth_code, code, R.id.btn_login_start);
        backend.idleUntil(activity::isFinishing);

        // Success is checked several ways: RESULT_OK, the code sent as pSc, local user id 1, and
        // EMClient logged in as "1".
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(code, backend.lastReceived("smsLogin").params.get("pSc"));
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(1, UserManager.getInstance().getUserId());
        assertEquals("1", EMClient.getInstance().getCurrentUser());
        boolean broadcast = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // |= keeps the flag true once any broadcast the application sent carried the login
            // action.
            broadcast |= "action.login.message".equals(sent.getAction());
        }
        assertTrue(broadcast);
    }

    @Test
    public void checksPhoneAndCodeBeforeSending() throws Exception {
        LoginActivity activity = open();
        // With both fields empty, the phone check runs first. With only the phone filled, the code
        // check fails, and no smsLogin request is made in either case.
        activity.findViewById(R.id.btn_login_start).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        waitOutClickGate();
        submit(activity, R.id.et_login_name, "13912345678", R.id.btn_login_start);
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastReceived("smsLogin"));
    }

    /** WeChat installed, its sign-in answering this profile. */
    private static void weChatProfile(String unionId, String name, String gender) {
        PackageInfo weChat = new PackageInfo();
        // Registering com.tencent.mm in the shadow package manager makes WeChat appear installed.
        // The map is the profile the sign-in then returns.
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Map<String, String> profile = new HashMap<>();
        profile.put("unionid", unionId);
        profile.put("screen_name", name);
        profile.put("gender", gender);
        UMShareAPI.setPlatformProfile(SHARE_MEDIA.WEIXIN, profile);
    }

    private void signInWithWeChat() throws Exception {
        LoginActivity activity = open();
        activity.findViewById(R.id.layout_login_weixin).performClick();
        // Sign-in ends when the activity finishes.
        backend.idleUntil(activity::isFinishing);
    }

    @Test
    public void aNewWeChatUserSignsInIsFoundTheNextTimeAndItsInvitationCodeIsAccepted() throws Exception {
        // A fixed ANDROID_ID is set before any WeChat sign-in, so the device value read by the
        // login screen is known.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        weChatProfile("wx-union-7788", "茶乡阿明", "0");
        signInWithWeChat();
        // The new account is read from the backend store. The unionid becomes weixinCode,
        // screen_name becomes the nickname, and gender "0" is stored as 女.
        JsonObject account = backend.store().records("user/account").get(0);
        assertEquals("wx-union-7788", account.get("weixinCode").getAsString());
        assertEquals("茶乡阿明", account.get("nickName").getAsString());
        assertEquals("女", account.get("sex").getAsString());
        int id = account.get("id").getAsInt();
        assertEquals(id, UserManager.getInstance().getUserId());
        String code = UserManager.getInstance().getShareCode();
        assertEquals(4, code.length());

        // The local session is cleared and the same unionid signs in again. The same id must come
        // back, and the store count of 5 shows no extra account was created.
        UserManager.getInstance().clearUserInfo();
        signInWithWeChat();
        assertEquals(id, UserManager.getInstance().getUserId());
        assertEquals(5, backend.store().records("user/account").size());

        // another new user: an unknown invitation code is refused, the first's accepted
        UserManager.getInstance().clearUserInfo();
        // A new unionid makes the next sign-in a new user.
        weChatProfile("wx-union-9900", "茶乡阿明", "0");
        LoginActivity invited = open();
        // a device no account signed in from with a code offers the code's link
        backend.idleUntil(() -> invited.findViewById(R.id.tv_login_share_code).getVisibility() == android.view.View.VISIBLE);
        invited.findViewById(R.id.tv_login_share_code).performClick();
        waitOutClickGate();
        // The unknown code ZZ99 must be refused with 邀请码无效 and the field emptied.
        submit(invited, R.id.ed_login_share_code, "ZZ99", R.id.layout_login_weixin);
        backend.idleUntil(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) invited.findViewById(R.id.ed_login_share_code)).getText().toString());

        waitOutClickGate();
        // The valid code is the first account's share code. It must reach otherLogin as uSc,
        // together with the new unionid.
        submit(invited, R.id.ed_login_share_code, code, R.id.layout_login_weixin);
        backend.idleUntil(invited::isFinishing);
        assertEquals(code, backend.lastReceived("otherLogin").params.get("uSc"));
        assertEquals("wx-union-9900", backend.lastReceived("otherLogin").params.get("weixinCode"));

        // this device is now known: the link stays hidden
        int checks = backend.server().getReceived().size();
        LoginActivity known = open();
        // its check answered: OkHttp's thread has posted the answer and dropped the call's name
        backend.idleUntil(() -> backend.server().getReceived().size() > checks
                && Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().startsWith("OkHttp http")));
        // One more idle runs the answer OkHttp posted, so the link's visibility is final before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, known.findViewById(R.id.tv_login_share_code).getVisibility());

        // 账号登录 as 阿芳 after these sign-ups
        UserManager.getInstance().clearUserInfo();
        // The account-login link starts LoginAccountActivity. The test builds it from that intent.
        known.findViewById(R.id.tv_account_login).performClick();
        Intent next = shadowOf(known).getNextStartedActivity();
        assertEquals(LoginAccountActivity.class.getName(), next.getComponent().getClassName());

        LoginAccountActivity activity = Robolectric.buildActivity(LoginAccountActivity.class, next).setup().get();
        type(activity, R.id.et_login_name, "13600000000");
        // A wrong password must be refused with 密码错误 and leave the session logged out.
        submit(activity, R.id.et_login_pwd, "654321", R.id.btn_login_start);
        backend.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLogin());

        // The correct password finishes the screen with RESULT_OK.
        submit(activity, R.id.et_login_pwd, "123456", R.id.btn_login_start);
        backend.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A fresh MainActivity's me tab showing the account's name proves the session reached the
        // rest of the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_me).performClick();
        backend.idleUntil(() -> "阿芳".equals(((TextView) main.findViewById(R.id.tv_user_center_name)).getText().toString()));
    }
}
