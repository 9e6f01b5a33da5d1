package dorvatra.xinchang.activity.page4;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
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
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: system messages (MyMessageActivity; a tap opens the message's screen through JumpHelp and
 * marks it read, a swipe deletes one, the title button clears all), the people I follow
 * (MyAttentionActivity) and my blacklist (MyBlackListActivity), as the me tab opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndFollowsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(2);
        UserManager.getInstance().saveUserInfo(user);
        DemoHelper.getInstance().setCurrentUserName("2");
    }

    private static <T extends android.app.Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The swipe menu's delete button of a row. */
    private static void swipeDelete(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        findText(row, "删除").performClick();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void readsDeletesAndClearsMessages() throws Exception {
        backend.add("message/userSystemCount", "{\"id\": \"m2\", \"pUi\": \"2\", \"title\": \"您收藏的新闻更新了\", \"type\": 7,"
                + " \"logoId\": \"3\", \"state\": 2, \"addTime\": \"1712000000000\"}");
        backend.add("message/userSystemCount", "{\"id\": \"m1\", \"pUi\": \"2\", \"title\": \"系统维护通知\", \"type\": 0,"
                + " \"state\": 0, \"addTime\": \"1712100000000\"}");
        MyMessageActivity activity = open(MyMessageActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.common_listView);
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("[图文]", text(first, R.id.text_type));
        assertEquals("系统维护通知", text(first, R.id.text_title));

        list.performItemClick(first, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("m1", opened.getStringExtra("sIi"));
        CommonWebViewDetailActivity message = Robolectric.buildActivity(CommonWebViewDetailActivity.class, opened).setup().get();
        assertEquals("系统消息", ((TextView) message.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shadowOf((WebView) message.findViewById(R.id.common_webview)).getLastLoadedUrl()
                .endsWith("/share/system/systemInfo.jsp?sIi=m1"));
        backend.idleUntil(() -> backend.lastReceived("systemState") != null);
        assertEquals("m1", backend.lastReceived("systemState").params.get("pUs"));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("NewsId"));

        swipeDelete(list, 1);
        backend.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("m2", backend.lastReceived("userSystemCount/v1/delete").params.get("pUs"));

        activity.findViewById(R.id.btn_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        backend.idleUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("2", backend.lastReceived("message/userSystem/v1/delete").params.get("pUi"));
    }

    @Test
    public void listsFollowsAndUnfollows() throws Exception {
        backend.add("userCenter/userAttention", "{\"id\": \"21\", \"pUi\": \"2\", \"pSd\": \"1\", \"attentionUserId\": \"8\","
                + " \"nickName\": \"阿明\", \"remark\": \"老同学\", \"attentionTime\": \"2024-03-01\"}");
        MyAttentionActivity activity = open(MyAttentionActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list_circle_msg);
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("老同学", text(list.getAdapter().getView(0, null, list), R.id.text_user_name));
        assertEquals("1", backend.lastReceived("userAttention/v1/list").params.get("pSd"));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("8", shadowOf(activity).getNextStartedActivity().getStringExtra("pAd"));
        swipeDelete(list, 0);
        backend.idleUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("21", backend.lastReceived("userAttention/v1/delete").params.get("pAd"));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void listsTheBlacklist() throws Exception {
        backend.add("userCenter/userAttention", "{\"id\": \"22\", \"pUi\": \"2\", \"pSd\": \"2\", \"attentionUserId\": \"9\","
                + " \"nickName\": \"推销员\", \"attentionTime\": \"2024-03-02\"}");
        MyBlackListActivity activity = open(MyBlackListActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list_circle_msg);
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("推销员", text(list.getAdapter().getView(0, null, list), R.id.text_user_name));
        assertEquals("我的黑名单", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2", backend.lastReceived("userAttention/v1/list").params.get("pSd"));
    }
}
