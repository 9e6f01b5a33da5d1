/*
 * Tests the "my circle" screen (my posts, deleting one, the entry to the messages) and the
 * circle-message screen (opening a message and clearing them all). Before each test, user 1 is
 * logged in on the server and set as DemoHelper's current user name. Lists fill after the server
 * answers. Each test therefore waits until the adapter is set and holds the expected count, and
 * then builds row views with getAdapter().getView to read their texts. Some assertions read the
 * requests the server recorded.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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
import dorvatra.xinchang.activity.page3.CirCleMessageActivity;
import dorvatra.xinchang.activity.page3.FriendCircleDetailScrollActivity;
import dorvatra.xinchang.db.DemoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的圈子(MyFriendCircleActivity: 列表、删除、消息入口)和圈子消息(CirCleMessageActivity)
 */
@RunWith(RobolectricTestRunner.class)
public class CircleMessagesTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        backend.logIn(1);
        DemoHelper.getInstance().setCurrentUserName("1");
    }

    /**
     * The row is built by the adapter off-screen; the id must name a TextView inside it, or the
     * cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myPostsListDeleteAndOpenTheMessages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFriendCircleActivity.class);
        // userId "1" is the logged-in user, so the screen shows its own posts under the title
        // 我的圈子.
        intent.putExtra("userId", "1");
        intent.putExtra("userName", "新昌用户");
        MyFriendCircleActivity mine = Robolectric.buildActivity(MyFriendCircleActivity.class, intent).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.common_listView);
        // User 1 has exactly one post on the server.
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新昌炒年糕，老街那家最好吃", text(row, R.id.friend_circle_text_content));
        assertEquals("我的圈子", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());

        // The row's type tab starts deletion; the delete request is sent only after the confirm
        // dialog's positive button is pressed.
        row.findViewById(R.id.friend_circle_text_tab_type).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the request and the reloaded, empty list, since these arrive separately.
        backend.idleUntil(() -> backend.lastReceived("userCirde/v1/delete") != null && list.getAdapter().getCount() == 0);
        assertEquals("2", backend.lastReceived("userCirde/v1/delete").params.get("pId"));

        // The title button opens the message screen with type "2", which lists a single message
        // from 阿芳.
        mine.findViewById(R.id.btn_right).performClick();
        Intent messages = shadowOf(mine).getNextStartedActivity();
        assertEquals("2", messages.getStringExtra("type"));
        CirCleMessageActivity all = Robolectric.buildActivity(CirCleMessageActivity.class, messages).setup().get();
        ListView msgs = (ListView) all.findViewById(R.id.list_circle_msg);
        backend.idleUntil(() -> msgs.getAdapter() != null && msgs.getAdapter().getCount() == 1);
        View msg = msgs.getAdapter().getView(0, null, msgs);
        assertEquals("阿芳", text(msg, R.id.text_user_name));
        assertEquals("♡", text(msg, R.id.text_user_comment));
    }

    @Test
    public void newCommentMessagesOpenThePostAndCanBeCleared() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CirCleMessageActivity.class);
        // Type "1" lists the new comment messages, of which user 1 has two.
        intent.putExtra("type", "1");
        intent.putExtra("userId", "1");
        CirCleMessageActivity news = Robolectric.buildActivity(CirCleMessageActivity.class, intent).setup().get();
        ListView msgs = (ListView) news.findViewById(R.id.list_circle_msg);
        backend.idleUntil(() -> msgs.getAdapter() != null && msgs.getAdapter().getCount() == 2);
        assertEquals("看着就好吃", text(msgs.getAdapter().getView(0, null, msgs), R.id.text_user_comment));

        // Clicking a message opens its post (DID "2") and deletes that message on the server (dcId
        // "21"), leaving one in the list.
        msgs.performItemClick(null, 0, 0);
        Intent post = shadowOf(news).getNextStartedActivity();
        assertEquals(FriendCircleDetailScrollActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("2", post.getStringExtra("DID"));
        backend.idleUntil(() -> backend.lastReceived("dynamic/v1/delete") != null && msgs.getAdapter().getCount() == 1);
        assertEquals("21", backend.lastReceived("dynamic/v1/delete").params.get("dcId"));
        // 读过消息, 帖子还在
        FriendCircleDetailScrollActivity opened = Robolectric.buildActivity(FriendCircleDetailScrollActivity.class, post).setup().get();
        TextView content = (TextView) opened.findViewById(R.id.friend_circle_text_content);
        backend.idleUntil(() -> "新昌炒年糕，老街那家最好吃".equals(content.getText().toString()));

        // The same title button now reads 清空 and clears every message of user 1 on the server.
        news.findViewById(R.id.btn_right).performClick();
        assertEquals("清空", ((TextView) news.findViewById(R.id.btn_right)).getText().toString());
        TextView nothing = (TextView) news.findViewById(R.id.tv_nothing_notice);
        backend.idleUntil(() -> nothing.isShown());
        assertEquals("1", backend.lastReceived("dynamicList/v1/delete").params.get("pUi"));
        // 再打开也没有消息了
        CirCleMessageActivity again = Robolectric.buildActivity(CirCleMessageActivity.class, intent).setup().get();
        TextView none = (TextView) again.findViewById(R.id.tv_nothing_notice);
        backend.idleUntil(() -> none.isShown());
    }

    /** A user with no posts and no messages sees both empty pages, without an error. */
    @Test
    public void noPostsAndNoMessagesShowTheEmptyPages() throws Exception {
        // User 99 has no posts and no messages on the server.
        backend.logIn(99);
        DemoHelper.getInstance().setCurrentUserName("99");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFriendCircleActivity.class);
        intent.putExtra("userId", "99");
        MyFriendCircleActivity mine = Robolectric.buildActivity(MyFriendCircleActivity.class, intent).setup().get();
        backend.idleUntil(() -> mine.findViewById(R.id.empty_layout).isShown());
        mine.findViewById(R.id.btn_right).performClick();
        CirCleMessageActivity all = Robolectric.buildActivity(CirCleMessageActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        backend.idleUntil(() -> all.findViewById(R.id.tv_nothing_notice).isShown());
        // No toast at all means neither empty answer was shown as an error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
