/*
 * Exercises the me tab of MainActivity against the BackendRule server. openMeTab builds
 * MainActivity, taps the tab and polls, advancing the main looper clock, until the tab's name view
 * exists. Logged out, both the name and a tool lead to LoginActivity. Logged in, the summary and
 * the tool grid follow the userCenter/center reply, and a USERCENTER_UPDATE event on EventBus
 * makes them reload for another user. The popup test sends the login broadcast and gives the
 * window focus before reading the popup. The local database is closed after each test.
 */
package dorvatra.xinchang.activity.user.homepage;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.MainActivity;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.MyBusinessActivity;
import dorvatra.xinchang.activity.page4.MyWalletActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.activity.user.shop.MyShopActivity;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab of MainActivity: the login entry when logged out; the user's summary and the tool
 * grid of the user's class when logged in; the first-login points popup after the login broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUserCenterTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void tearDown() {
        // Closes the DemoDBManager database so its handle is not left open into the next test.
        DemoDBManager.getInstance().closeDB();
    }

    /** Runs the main looper, its clock going on, until condition holds. */
    private void idleUntil(Callable<Boolean> condition) throws Exception {
        // Each poll moves the main looper's clock forward 50 ms before checking. Without this,
        // runnables posted with a delay never become due.
        backend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    private void logIn() {
        // User 1 with class 1 is saved locally. The identity label and the tools are still filled
        // from the backend's center reply.
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setNickName("新昌用户");
        user.setUserClassId(1);
        UserManager.getInstance().saveUserInfo(user);
    }

    private MainActivity openMeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_me).performClick();
        // The wait ends once the tab's name view is present in the activity's hierarchy.
        idleUntil(() -> main.findViewById(R.id.tv_user_center_name) != null);
        return main;
    }

    @Test
    public void loggedOutShowsTheLoginEntry() throws Exception {
        MainActivity main = openMeTab();
        TextView name = (TextView) main.findViewById(R.id.tv_user_center_name);
        assertEquals("未登录", name.getText().toString());
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.tv_user_identifying)).getText().toString());

        // getNextStartedActivity consumes each started intent. Each assert therefore sees only the
        // activity its own click started.
        name.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // a tool needs a login too
        GridView tools = (GridView) main.findViewById(R.id.grid_user_tool);
        // Logged out, tapping the first tool cell is also sent to LoginActivity instead of the
        // tool.
        tools.performItemClick(tools.getChildAt(0), 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInShowsTheUsersNameAndTheToolsOfItsClass() throws Exception {
        // user 1 of the seed, the owner of shop 501, a merchant
        logIn();
        MainActivity main = openMeTab();
        TextView name = (TextView) main.findViewById(R.id.tv_user_center_name);
        // The identity label changes only when the center reply is applied. Waiting for it ensures
        // the name and the request params below are final.
        idleUntil(() -> "企业用户".equals(((TextView) main.findViewById(R.id.tv_user_identifying)).getText().toString()));
        assertEquals("新昌用户", name.getText().toString());
        assertEquals("1", backend.lastReceived("userCenter/center").params.get("pUi"));
        main.findViewById(R.id.tv_service_view).performClick();
        // Tapping the service view opens a confirm dialog whose message includes the service phone
        // number.
        assertEquals("是否拨打电话:0575-86000000", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        GridView tools = (GridView) main.findViewById(R.id.grid_user_tool);
        // A merchant's grid starts with the shop, business and wallet tools at positions 0, 1 and
        // 2. Each click must start the matching activity.
        assertEquals("我的店铺", ((UserToolModel) tools.getAdapter().getItem(0)).getName());
        tools.performItemClick(tools.getChildAt(0), 0, 0);
        assertEquals(MyShopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tools.performItemClick(tools.getChildAt(1), 1, 1);
        assertEquals(MyBusinessActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tools.performItemClick(tools.getChildAt(2), 2, 2);
        assertEquals(MyWalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // user 2 of the seed, a plain user, sees its own account
        backend.logIn(2);
        // Changing the session alone does not refresh the open tab. Posting USERCENTER_UPDATE on
        // the default EventBus makes it reload, and the wait ends when user 2's name appears.
        EventMessage changed = new EventMessage();
        changed.setType(EventMessage.USERCENTER_UPDATE);
        EventBus.getDefault().post(changed);
        idleUntil(() -> "小李".equals(name.getText().toString()));
        assertEquals("普通用户", ((TextView) main.findViewById(R.id.tv_user_identifying)).getText().toString());
    }

    @Test
    public void theFirstLoginPopupShowsThePointsAfterTheLoginBroadcast() throws Exception {
        // MainActivity exists before the login, so only the action.login.message broadcast tells
        // it a user arrived.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        logIn();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action.login.message"));
        // The wait ends when the static XinchangApplication.isFirstLogin flag becomes true. The
        // popup shows only after windowFocusChanged(true), which setup() does not call.
        idleUntil(() -> XinchangApplication.isFirstLogin);
        controller.windowFocusChanged(true);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView points = (TextView) popup.getContentView().findViewById(R.id.tv_login_get_integral);
        assertEquals("首次登录获得20积分", points.getText().toString());
    }
}
