package dorvatra.xinchang.activity.user.invitecode;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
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
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setShareCode("XC01");
        UserManager.getInstance().saveUserInfo(user);
        backend.add("userCenter/shareFriends", "{\"uSc\": \"XC01\", \"count\": 2, \"friendsInfoList\": ["
                + "{\"id\": 5, \"nickName\": \"阿明\", \"regTime\": \"2024-03-01\"},"
                + "{\"id\": 6, \"nickName\": \"小芳\", \"regTime\": \"2024-03-05\"}]}");

        InviteCodeActivity activity = Robolectric.buildActivity(InviteCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteCodeActivity.class)).setup().get();
        TextView count = (TextView) activity.findViewById(R.id.tv_invite_count);
        backend.idleUntil(() -> count.getText().toString().equals("您已邀请 2 位好友"));

        assertEquals("XC01", ((TextView) activity.findViewById(R.id.tv_share_code)).getText().toString());
        assertEquals("XC01", backend.lastReceived("shareFriends").params.get("uSc"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view);
        assertEquals(2, ((InviteCodeAdapter) list.getAdapter()).getAdapterItemCount());
    }
}
