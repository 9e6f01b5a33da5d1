/*
 * Tests the 找人 page of the city circle and the profile screen it leads to, against the BackendRule
 * server, with user 1 logged in by default. The first test edits user 2's profile in
 * UserEditActivity, then checks that the people list, the filter screen and the user search all
 * show the new data. pickGoal drives the goal picker activity and hands its result back to the
 * screen that asked, and shown reads a profile's four text fields. The second test reports a user
 * from the profile's menu and opens a chat with them.
 */
package dorvatra.xinchang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.ChatActivity;
import dorvatra.xinchang.activity.SearchActivity;
import dorvatra.xinchang.activity.page3.FriendFindScreenActivity;
import dorvatra.xinchang.activity.page3.FriendFindScreenSelectActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.activity.user.edit.UserEditActivity;
import dorvatra.xinchang.db.DemoHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 找人: 同城圈"找人"页(CityCircleFindFragment, 位置来自定位替身)和筛选(FriendFindScreenActivity),
 * 点人打开资料页(UserInfoDetailActivityNew): 举报、聊天(关注、备注、拉黑: MessagesAndFollowsTest)
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePeopleTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Runs before each test and is called again in the middle of a test to switch back to user 1.
     * It sets both the backend session and the chat helper's current user name.
     */
    @Before
    public void logIn() {
        backend.logIn(1);
        DemoHelper.getInstance().setCurrentUserName("1");
    }

    /** 小李 becomes 周梅 in 个人资料: the others list, filter and find her as she is now, and each page shows its account's own. */
    @Test
    public void findPeopleNearbyAndFilterThem() throws Exception {
        // 阿芳 and 小李 open 找人 themselves, and so are active now (老陈 was last in 2024)
        for (int user = 3; user >= 2; user--) {
            // Users 3 and then 2 each open 找人 and wait for an answer, so the server records them
            // as recently active. The loop ends logged in as user 2, whose profile is edited next.
            backend.logIn(user);
            ListView theirs = (ListView) CircleFeedTest.page(CircleFeedTest.openCircleTab(backend), "找人").findViewById(R.id.listview);
            backend.idleUntil(() -> theirs.getAdapter() != null && theirs.getAdapter().getCount() > 0); // answered: the stand-in has seen them
        }
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        // The edit screen fills its name field asynchronously. Waiting for a non-empty name makes
        // sure the form holds the server's data before anything is changed.
        backend.idleUntil(() -> ((TextView) edit.findViewById(R.id.ed_user_name)).length() > 0);
        // btn_right is tapped once before the fields are changed and once after them; the success
        // toast after the second tap confirms the save.
        edit.findViewById(R.id.btn_right).performClick();
        ((EditText) edit.findViewById(R.id.ed_user_name)).setText("周梅");
        edit.findViewById(R.id.textUserSex).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ((EditText) edit.findViewById(R.id.ed_user_edit_sign)).setText("爱唱歌");
        ((EditText) edit.findViewById(R.id.editOtherDes)).setText("唱歌、跳舞");
        // Goal row 1 is chosen here and again in the filter below, so the edited profile matches
        // that filter.
        pickGoal(edit, edit.findViewById(R.id.textAddFriendsPurpose), 1);
        edit.findViewById(R.id.btn_right).performClick();
        backend.idleUntil(() -> "用户信息设置成功!".equals(ShadowToast.getTextOfLatestToast()));

        logIn();
        CityCircleInsideFragment circle = CircleFeedTest.openCircleTab(backend);
        View page = CircleFeedTest.page(circle, "找人");
        ListView people = (ListView) page.findViewById(R.id.listview);
        // User 1 gets three people back, with the edited user in row 0. The findList request also
        // carries the location values the app reads.
        backend.idleUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 3);
        assertEquals("周梅", ((TextView) people.getAdapter().getView(0, null, people).findViewById(R.id.text_user_name)).getText().toString());
        assertEquals("29.4999", backend.lastReceived("findList").params.get("lan"));
        // Row 2 is a user who never filled in a profile, so their page shows the default signature
        // and description texts.
        people.performItemClick(null, 2, 2);
        assertEquals("老陈 这个人很懒,什么都没有留下 交朋友 暂无其它描述", shown(shadowOf(circle.getActivity()).getNextStartedActivity()));

        page.findViewById(R.id.text_friend_find_screen).performClick();
        // The filter screen is started for a result, and the same request intent is used later to
        // deliver its answer back to the host activity.
        Intent screen = shadowOf(circle.getActivity()).getNextStartedActivityForResult().intent;
        FriendFindScreenActivity filter = Robolectric.buildActivity(FriendFindScreenActivity.class, screen).setup().get();
        // women active within 24 hours, looking for a companion (找搭子): 周梅 and 阿芳
        filter.findViewById(R.id.rb_sex_women).performClick();
        filter.findViewById(R.id.rb_time_day).performClick();
        pickGoal(filter, filter.findViewById(R.id.layout_select_order), 1);
        filter.findViewById(R.id.btn_sure).performClick();
        // The filter finishes with result code 1000. Once that result is delivered, the list
        // reloads with goalId 2 and spaceHour 24 for the one-day choice, which leaves two people.
        assertEquals(1000, shadowOf(filter).getResultCode());
        shadowOf(circle.getActivity()).receiveResult(screen, 1000, shadowOf(filter).getResultIntent());
        backend.idleUntil(() -> "2".equals(backend.lastReceived("findList").params.get("goalId")) && people.getCount() == 2);
        assertEquals("24", backend.lastReceived("findList").params.get("spaceHour"));

        // Row 0 is the edited user: the profile intent carries their ID as pAd, and the page shows
        // the new name, signature, goal and description.
        people.performItemClick(null, 0, 0);
        Intent profile = shadowOf(circle.getActivity()).getNextStartedActivity();
        assertEquals(UserInfoDetailActivityNew.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("pAd"));
        assertEquals("周梅 爱唱歌 找搭子 唱歌、跳舞", shown(profile));

        // 搜索用户: her old name finds no one, her new one finds her
        page.findViewById(R.id.frind_search_layout).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(circle.getActivity()).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("小李");
        search.findViewById(R.id.btn_send).performClick();
        // The old name leads to the empty page, and the new name leads to one row.
        backend.idleUntil(() -> search.findViewById(R.id.empty_layout).isShown());
        ((EditText) search.findViewById(R.id.edit_search)).setText("周梅");
        search.findViewById(R.id.btn_send).performClick();
        ListView found = (ListView) search.findViewById(R.id.list_search_layout);
        backend.idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertEquals("周梅", ((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.text_user_name)).getText().toString());
    }

    /** Picks the goal of that row in the list that tapping choice opens. */
    private void pickGoal(Activity from, View choice, int row) throws Exception {
        choice.performClick();
        // The picker was started for a result. It is built from that request, and once its adapter
        // has loaded, the tapped row's result intent is handed back to from with RESULT_OK.
        Intent goals = shadowOf(from).getNextStartedActivityForResult().intent;
        FriendFindScreenSelectActivity goal = Robolectric.buildActivity(FriendFindScreenSelectActivity.class, goals).setup().get();
        ListView goalList = (ListView) goal.findViewById(R.id.common_listView);
        backend.idleUntil(() -> goalList.getAdapter() != null);
        goalList.performItemClick(null, row, row);
        shadowOf(from).receiveResult(goals, Activity.RESULT_OK, shadowOf(goal).getResultIntent());
    }

    /** The name, signature, goal and other description on the person's page that profile opens. */
    private String shown(Intent profile) throws Exception {
        UserInfoDetailActivityNew page = Robolectric.buildActivity(UserInfoDetailActivityNew.class, profile).setup().get();
        TextView name = (TextView) page.findViewById(R.id.msg_nickName);
        backend.idleUntil(() -> name.length() > 0);
        // The four texts are joined by single spaces and trimmed, so the result reads name,
        // signature, goal and description in that order.
        String shown = "";
        for (int id : new int[] {R.id.msg_nickName, R.id.msg_introduce, R.id.msg_order, R.id.msg_other}) {
            shown += ((TextView) page.findViewById(id)).getText() + " ";
        }
        return shown.trim();
    }

    @Test
    public void reportAndChatFromAProfile() throws Exception {
        // Opens the profile straight from an intent whose only extra is pAd, the same extra the
        // people list sets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoDetailActivityNew.class);
        intent.putExtra("pAd", "2");
        UserInfoDetailActivityNew profile = Robolectric.buildActivity(UserInfoDetailActivityNew.class, intent).setup().get();
        TextView name = (TextView) profile.findViewById(R.id.msg_nickName);
        backend.idleUntil(() -> "小李".equals(name.getText().toString()));
        assertEquals("交朋友", ((TextView) profile.findViewById(R.id.msg_order)).getText().toString());
        // This user's one skill and one photo come from the server's seeded data.
        assertEquals(1, ((ListView) profile.findViewById(R.id.msg_list_skill)).getAdapter().getCount());
        assertEquals(1, ((GridView) profile.findViewById(R.id.photo_gridview)).getAdapter().getCount());

        // follow, remark and block: MessagesAndFollowsTest
        menu(profile, 2);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        // Menu item 2 opens a popup list of report reasons. Its row 1 is sent as pRc, and the
        // reported user's ID is sent as pRu.
        backend.idleUntil(() -> "举报成功，我们尽快处理！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("广告骚扰", backend.lastReceived("report/v1/save").params.get("pRc"));
        assertEquals("2", backend.lastReceived("report/v1/save").params.get("pRu"));

        // The chat button starts ChatActivity with the profile's user ID as userId.
        profile.findViewById(R.id.btn_gochat).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("userId"));
    }

    /**
     * Taps the profile's right button, takes the popup it has just shown, and clicks the given
     * item of that popup's list, counting from 0.
     */
    private static void menu(Activity profile, int item) {
        profile.findViewById(R.id.btn_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.listView)).performItemClick(null, item, item);
    }
}
