/*
 * Registers a friend through RegisterActivity with invite code XC01 against the BackendRule
 * server. It then saves a local session for user 1 that owns this code and opens
 * InviteCodeActivity. The count label is polled until it reflects the registration, then the shown
 * code and the single invited friend in the list are checked.
 */
package dorvatra.xinchang.activity.user.invitecode;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.RegisterActivity;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;

/**
 * Job: my invite code. The me tab opens InviteCodeActivity, which shows the user's share code, how
 * many friends it brought and who they are.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsTheCodeAndTheInvitedFriends() throws Exception {
        // a friend registers with the demo account's code
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_register_userid)).setText("阿明");
        ((EditText) register.findViewById(R.id.et_login_pwd)).setText("abc12345");
        ((EditText) register.findViewById(R.id.et_again_login_pwd)).setText("abc12345");
        ((EditText) register.findViewById(R.id.ed_invitation_code)).setText("XC01");
        register.findViewById(R.id.btn_register).performClick();
        // The activity finishes only after the server accepts the registration. Only then does the
        // invite list have an entry to show.
        backend.idleUntil(register::isFinishing);

        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setShareCode("XC01");
        UserManager.getInstance().saveUserInfo(user);
        InviteCodeActivity activity = Robolectric.buildActivity(InviteCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteCodeActivity.class)).setup().get();
        TextView count = (TextView) activity.findViewById(R.id.tv_invite_count);
        // The count text comes from the invite query's reply, so polling it waits for that
        // asynchronous load.
        backend.idleUntil(() -> count.getText().toString().equals("您已邀请 1 位好友"));

        assertEquals("XC01", ((TextView) activity.findViewById(R.id.tv_share_code)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view);
        assertEquals(1, ((InviteCodeAdapter) list.getAdapter()).getAdapterItemCount());
        // A RecyclerView creates no view holders until it is laid out. Laying it out at 1080×1920
        // makes the holder for position 0 available.
        list.layout(0, 0, 1080, 1920);
        assertEquals("阿明", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_invite_name)).getText().toString());
    }
}
