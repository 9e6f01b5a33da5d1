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
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.ChatActivity;
import dorvatra.xinchang.activity.SearchActivity;
import dorvatra.xinchang.activity.page3.FriendFindScreenActivity;
import dorvatra.xinchang.activity.page3.FriendFindScreenSelectActivity;
import dorvatra.xinchang.activity.page4.RegisterActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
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

    @Before
    public void logIn() {
        backend.logIn(1);
        DemoHelper.getInstance().setCurrentUserName("1");
    }

    @Test
    public void findPeopleNearbyAndFilterThem() throws Exception {
        // 小李 and 阿芳 open 找人 themselves, and so are active now (老陈 was last in 2024)
        for (int user = 2; user <= 3; user++) {
            backend.logIn(user);
            ListView theirs = (ListView) CircleFeedTest.page(CircleFeedTest.openCircleTab(backend), "找人").findViewById(R.id.listview);
            backend.idleUntil(() -> theirs.getAdapter() != null && theirs.getAdapter().getCount() > 0); // answered: the stand-in has seen them
        }
        logIn();
        CityCircleInsideFragment circle = CircleFeedTest.openCircleTab(backend);
        View page = CircleFeedTest.page(circle, "找人");
        ListView people = (ListView) page.findViewById(R.id.listview);
        backend.idleUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 3);
        View row = people.getAdapter().getView(1, null, people);
        assertEquals("阿芳", ((TextView) row.findViewById(R.id.text_user_name)).getText().toString());
        assertEquals("29.4999", backend.lastReceived("findList").params.get("lan"));
        people.performItemClick(null, 1, 1);
        assertEquals("阿芳", shownName(shadowOf(circle.getActivity()).getNextStartedActivity()));
        assertEquals("3", backend.lastReceived("findMe/v1/query").params.get("pUi"));

        page.findViewById(R.id.text_friend_find_screen).performClick();
        Intent screen = shadowOf(circle.getActivity()).getNextStartedActivityForResult().intent;
        FriendFindScreenActivity filter = Robolectric.buildActivity(FriendFindScreenActivity.class, screen).setup().get();
        // either sex, active within 24 hours, to make friends (交朋友): 小李 only
        filter.findViewById(R.id.rb_sex_unlimited).performClick();
        filter.findViewById(R.id.rb_time_day).performClick();
        filter.findViewById(R.id.layout_select_order).performClick();
        Intent goals = shadowOf(filter).getNextStartedActivityForResult().intent;
        FriendFindScreenSelectActivity goal = Robolectric.buildActivity(FriendFindScreenSelectActivity.class, goals).setup().get();
        ListView goalList = (ListView) goal.findViewById(R.id.common_listView);
        backend.idleUntil(() -> goalList.getAdapter() != null);
        goalList.performItemClick(null, 0, 0);
        shadowOf(filter).receiveResult(goals, Activity.RESULT_OK, shadowOf(goal).getResultIntent());
        filter.findViewById(R.id.btn_sure).performClick();
        assertEquals(1000, shadowOf(filter).getResultCode());
        shadowOf(circle.getActivity()).receiveResult(screen, 1000, shadowOf(filter).getResultIntent());
        backend.idleUntil(() -> "1".equals(backend.lastReceived("findList").params.get("goalId")) && people.getCount() == 1);
        assertEquals("24", backend.lastReceived("findList").params.get("spaceHour"));

        people.performItemClick(null, 0, 0);
        Intent profile = shadowOf(circle.getActivity()).getNextStartedActivity();
        assertEquals(UserInfoDetailActivityNew.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("pAd"));
        // 每个人的资料页是这个人的
        assertEquals("小李", shownName(profile));
    }

    /** A newly registered user is among the people under her own name, and 老陈 still opens his own page. */
    @Test
    public void aNewUserShowsUnderHerOwnName() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_register_userid)).setText("xiaomei");
        ((EditText) register.findViewById(R.id.et_login_pwd)).setText("abc12345");
        ((EditText) register.findViewById(R.id.et_again_login_pwd)).setText("abc12345");
        register.findViewById(R.id.btn_register).performClick();
        backend.idleUntil(register::isFinishing);
        ListView hers = (ListView) CircleFeedTest.page(CircleFeedTest.openCircleTab(backend), "找人").findViewById(R.id.listview);
        backend.idleUntil(() -> hers.getAdapter() != null && hers.getAdapter().getCount() > 0); // she opens 找人, and so is among the people

        logIn();
        CityCircleInsideFragment circle = CircleFeedTest.openCircleTab(backend);
        ListView people = (ListView) CircleFeedTest.page(circle, "找人").findViewById(R.id.listview);
        backend.idleUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 4);
        assertEquals("xiaomei", ((TextView) people.getAdapter().getView(0, null, people).findViewById(R.id.text_user_name)).getText().toString());
        View row = people.getAdapter().getView(3, null, people);
        assertEquals("老陈", ((TextView) row.findViewById(R.id.text_user_name)).getText().toString());
        people.performItemClick(null, 3, 3);
        assertEquals("老陈", shownName(shadowOf(circle.getActivity()).getNextStartedActivity()));
    }

    /** 找人's search for a name nobody has shows the empty page. */
    @Test
    public void searchingANameNobodyHasShowsTheEmptyPage() throws Exception {
        CityCircleInsideFragment circle = CircleFeedTest.openCircleTab(backend);
        CircleFeedTest.page(circle, "找人").findViewById(R.id.frind_search_layout).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(circle.getActivity()).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("无此人");
        search.findViewById(R.id.btn_send).performClick();
        backend.idleUntil(() -> search.findViewById(R.id.empty_layout).isShown());
        assertEquals("无此人", backend.lastReceived("findList").params.get("nickName"));
    }

    private String shownName(Intent profile) throws Exception {
        UserInfoDetailActivityNew page = Robolectric.buildActivity(UserInfoDetailActivityNew.class, profile).setup().get();
        TextView name = (TextView) page.findViewById(R.id.msg_nickName);
        backend.idleUntil(() -> name.length() > 0);
        return name.getText().toString();
    }

    @Test
    public void reportAndChatFromAProfile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoDetailActivityNew.class);
        intent.putExtra("pAd", "2");
        UserInfoDetailActivityNew profile = Robolectric.buildActivity(UserInfoDetailActivityNew.class, intent).setup().get();
        TextView name = (TextView) profile.findViewById(R.id.msg_nickName);
        backend.idleUntil(() -> "小李".equals(name.getText().toString()));
        assertEquals("交朋友", ((TextView) profile.findViewById(R.id.msg_order)).getText().toString());
        assertEquals(1, ((ListView) profile.findViewById(R.id.msg_list_skill)).getAdapter().getCount());
        assertEquals(1, ((GridView) profile.findViewById(R.id.photo_gridview)).getAdapter().getCount());

        // follow, remark and block: MessagesAndFollowsTest
        menu(profile, 2);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        backend.idleUntil(() -> "举报成功，我们尽快处理！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("广告骚扰", backend.lastReceived("report/v1/save").params.get("pRc"));
        assertEquals("2", backend.lastReceived("report/v1/save").params.get("pRu"));

        profile.findViewById(R.id.btn_gochat).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("userId"));
    }

    private static void menu(Activity profile, int item) {
        profile.findViewById(R.id.btn_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.listView)).performItemClick(null, item, item);
    }
}
