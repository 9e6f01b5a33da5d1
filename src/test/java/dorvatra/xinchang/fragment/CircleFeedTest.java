/*
 * Tests the city circle tab. CityCircleInsideFragment loads its categories from the BackendRule
 * server into a TabLayout, with one ViewPager page per category, and each page lists the posts of
 * its own category. openCircleTab and page are static so the people and skills tests can reuse
 * them to mount the fragment and to find a page by its Title argument. The tests check the tab
 * order, that the unread bar and the post button need a logged-in user, that comment and like
 * counts reach the list after a refresh, and which pages show the post button.
 */
package dorvatra.xinchang.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.InvitationActivity;
import dorvatra.xinchang.activity.page3.CirCleMessageActivity;
import dorvatra.xinchang.activity.page3.FriendCircleDetailScrollActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.db.DemoHelper;

import com.andview.refreshview.XRefreshView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 同城圈标签: CityCircleInsideFragment 按分类建标签页(FriendTabTitleFrament), 分类页列出该分类的帖子,
 * 点帖子打开 FriendCircleDetailScrollActivity
 */
@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Hosts the fragment in a bare FragmentActivity and commits it with commitNow, so its view
     * exists at once. The categories arrive asynchronously, so the method idles the backend until
     * all five tabs are present.
     */
    static CityCircleInsideFragment openCircleTab(BackendRule backend) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CityCircleInsideFragment circle = new CityCircleInsideFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, circle).commitNow();
        TabLayout tabs = (TabLayout) host.findViewById(R.id.tablayout_container);
        backend.idleUntil(() -> tabs.getTabCount() == 5);
        return circle;
    }

    static View page(CityCircleInsideFragment circle, String title) {
        for (Fragment page : circle.getChildFragmentManager().getFragments()) {
            // Pages are told apart only by the Title string in their arguments, so every child
            // fragment is expected to carry one; when no page matches, the AssertionError below
            // names the missing title.
            if (title.equals(page.getArguments().getString("Title"))) {
                return page.getView();
            }
        }
        throw new AssertionError("no page " + title);
    }

    private static String rowText(ListView list, int position, int id) {
        // Asking the adapter for a fresh row, with no view to recycle, binds that position's data
        // without the ListView having to lay itself out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aCircleTypeListsItsPostsAndOpensOne() throws Exception {
        CityCircleInsideFragment circle = openCircleTab(backend);
        TabLayout tabs = (TabLayout) circle.getView().findViewById(R.id.tablayout_container);
        assertEquals("最新", tabs.getTabAt(0).getText().toString());
        // in 定制频道's order (orderBy): 最新 随手拍 美食 约我 找人
        assertEquals("随手拍", tabs.getTabAt(1).getText().toString());
        assertEquals("约我", tabs.getTabAt(3).getText().toString());
        // Selects the second tab so that the 随手拍 page is the current one before its list is read.
        tabs.getTabAt(1).select();

        ListView list = (ListView) page(circle, "随手拍").findViewById(R.id.list_friend_circle);
        // The 随手拍 page holds one post while 最新 holds two, which shows that a category page lists
        // only its own category's posts.
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("大佛寺的樱花开了，周末去看看", rowText(list, 0, R.id.friend_circle_text_content));
        assertEquals("小李", rowText(list, 0, R.id.friend_circle_text_user_name));
        ListView newest = (ListView) page(circle, "最新").findViewById(R.id.list_friend_circle);
        backend.idleUntil(() -> newest.getAdapter() != null && newest.getAdapter().getCount() == 2);

        // With a null view, performItemClick goes straight to the list's click listener. The
        // intent it starts is used to build the detail screen, and the cirCleDetail request must
        // carry dId 1 for the clicked post.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(circle.getActivity()).getNextStartedActivity();
        assertEquals(FriendCircleDetailScrollActivity.class.getName(), detail.getComponent().getClassName());
        FriendCircleDetailScrollActivity post = Robolectric.buildActivity(FriendCircleDetailScrollActivity.class, detail).setup().get();
        TextView content = (TextView) post.findViewById(R.id.friend_circle_text_content);
        backend.idleUntil(() -> "大佛寺的樱花开了，周末去看看".equals(content.getText().toString()));
        assertEquals("小李", ((TextView) post.findViewById(R.id.friend_circle_text_user_name)).getText().toString());
        assertEquals("参与人数1人", ((TextView) post.findViewById(R.id.text_participants_nums)).getText().toString());
        assertEquals("36", ((TextView) post.findViewById(R.id.friend_circle_text_attention_nums)).getText().toString());
        assertEquals("1", backend.lastReceived("cirCleDetail").params.get("dId"));
    }

    @Test
    public void unreadMessagesAndPostingNeedALoggedInUser() throws Exception {
        CityCircleInsideFragment circle = openCircleTab(backend);
        // While logged out, the unread bar stays GONE, notReadMsg is never requested, and the post
        // button opens LoginActivity instead of the editor.
        TextView bar = (TextView) page(circle, "美食").findViewById(R.id.text_circle_new_message);
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(backend.lastReceived("notReadMsg"));
        circle.getView().findViewById(R.id.btn_release_circle).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(circle.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // After user 1 logs in, and is also set as the chat helper's current user, a freshly
        // mounted fragment fetches the unread count and shows it in the bar. Tapping the bar opens
        // CirCleMessageActivity with type 1.
        backend.logIn(1);
        DemoHelper.getInstance().setCurrentUserName("1");
        circle = openCircleTab(backend);
        TextView loggedInBar = (TextView) page(circle, "美食").findViewById(R.id.text_circle_new_message);
        backend.idleUntil(() -> loggedInBar.getVisibility() == View.VISIBLE);
        assertEquals("您有2条新消息", loggedInBar.getText().toString());
        loggedInBar.performClick();
        Intent messages = shadowOf(circle.getActivity()).getNextStartedActivity();
        assertEquals(CirCleMessageActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("1", messages.getStringExtra("type"));

        // 发帖按钮带上当前标签的分类
        ((TabLayout) circle.getView().findViewById(R.id.tablayout_container)).getTabAt(2).select();
        circle.getView().findViewById(R.id.btn_release_circle).performClick();
        Intent post = shadowOf(circle.getActivity()).getNextStartedActivity();
        assertEquals(InvitationActivity.class.getName(), post.getComponent().getClassName());
        // Tab 2 is 美食, so the editor receives that category's title and its server ID.
        assertEquals("美食", post.getStringExtra("title"));
        assertEquals("42", post.getStringExtra("titleId"));
    }

    @Test
    public void aPostsCountsFollowItsCommentsAndLikes() throws Exception {
        // Logging in first sends the comment, delete and like actions to the server as user 1.
        backend.logIn(1);
        CityCircleInsideFragment circle = openCircleTab(backend);
        ListView newest = (ListView) page(circle, "最新").findViewById(R.id.list_friend_circle);
        backend.idleUntil(() -> newest.getAdapter() != null && newest.getAdapter().getCount() == 2);
        assertEquals("新昌炒年糕，老街那家最好吃", rowText(newest, 1, R.id.friend_circle_text_content));
        // 一条评论和它的一条回复
        assertEquals("2", rowText(newest, 1, R.id.friend_circle_text_comment_nums));
        assertEquals("0", rowText(newest, 1, R.id.friend_circle_text_praise_nums));

        // Opens the second post, whose comment count starts at 2.
        newest.performItemClick(null, 1, 1);
        FriendCircleDetailScrollActivity post = Robolectric.buildActivity(FriendCircleDetailScrollActivity.class,
                shadowOf(circle.getActivity()).getNextStartedActivity()).setup().get();
        TextView comments = (TextView) post.findViewById(R.id.friend_circle_text_comment_nums);
        backend.idleUntil(() -> "2".equals(comments.getText().toString()));
        ((EditText) post.findViewById(R.id.et_comment)).setText("周末人多吗");
        // A sent comment appears below the list's header views, so the wait compares the adapter
        // count with the header count plus two comments.
        post.findViewById(R.id.text_send).performClick();
        ListView list = (ListView) post.findViewById(R.id.list_circle_comment);
        backend.idleUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
        // 删掉带回复的那条
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.text_state_comment).performClick();
        // Confirming the dialog sends the delete, and the success toast shows that the server has
        // answered.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backend.idleUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        post.findViewById(R.id.icon_praise).performClick();
        // Advancing the main looper 300 ms lets any delayed handling of the tap run before the
        // test waits for the toast. The same is done for the second tap, which must be refused
        // because the post is already liked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        backend.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // 再点一次: 已经赞过
        post.findViewById(R.id.icon_praise).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        backend.idleUntil(() -> "您已经点过赞了！".equals(ShadowToast.getTextOfLatestToast()));
        ((XRefreshView) post.findViewById(R.id.x_refresh_view)).startRefresh();
        backend.idleUntil(() -> "1".equals(comments.getText().toString()));
        assertEquals("1", ((TextView) post.findViewById(R.id.friend_circle_text_praise_nums)).getText().toString());
        assertEquals(R.mipmap.icon_praise_color, shadowOf(((ImageView) post.findViewById(R.id.icon_praise)).getDrawable()).getCreatedFromResId());

        // After going back, refreshing 最新 must show the same new counts on row 1, so the list and
        // the detail screen read the same server data.
        post.findViewById(R.id.ib_back).performClick();
        ((XRefreshView) page(circle, "最新").findViewById(R.id.xrefresh_view)).startRefresh();
        backend.idleUntil(() -> "1".equals(rowText(newest, 1, R.id.friend_circle_text_praise_nums)));
        assertEquals("1", rowText(newest, 1, R.id.friend_circle_text_comment_nums));
    }

    @Test
    public void thePostButtonShowsOnPostPagesOnly() throws Exception {
        CityCircleInsideFragment circle = openCircleTab(backend);
        ViewPager pages = (ViewPager) circle.getView().findViewById(R.id.viewpager);
        View button = circle.getView().findViewById(R.id.btn_release_circle);
        // 约我、找人不是帖子的分类
        pages.setCurrentItem(3, false);
        assertEquals(View.INVISIBLE, button.getVisibility());
        pages.setCurrentItem(4, false);
        assertEquals(View.INVISIBLE, button.getVisibility());
        pages.setCurrentItem(2, false);
        assertEquals(View.VISIBLE, button.getVisibility());
    }
}
