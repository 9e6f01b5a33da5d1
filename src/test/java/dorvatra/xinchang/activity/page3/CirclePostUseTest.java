/*
 * Covers use of a circle post in FriendCircleDetailScrollActivity: likes, comments and replies,
 * deleting one's own comment, collecting and sharing. It also covers a reward paid through
 * GratuityActivity up to GratuitySuccessActivity, and the reward list. Before each test, user 1 is
 * stored locally, and tests switch users with clearUserInfo plus BackendRule.logIn. openPost waits
 * for the post's text, commentRow waits for enough rows and builds the one past the headers, and
 * sentComment parses the last saved comment. next builds whichever screen was started last, so it
 * must follow the click that opened it.
 */
package dorvatra.xinchang.activity.page3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.andview.refreshview.XRefreshView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 用帖子: 点赞、评论和回复、删除自己的评论、收藏、分享(FriendCircleDetailScrollActivity);
 * 打赏(详情页 → GratuityActivity 下打赏订单 → 支付宝付款 → GratuitySuccessActivity)和打赏列表(FriendCircleReWordActivity)
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePostUseTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setNickName("新昌用户");
        UserManager.getInstance().saveUserInfo(user);
        DemoHelper.getInstance().setCurrentUserName("1");
    }

    /**
     * Opens the post by DID with click_type 0, and returns only once the content text is
     * non-empty, which shows the post has loaded.
     */
    private FriendCircleDetailScrollActivity openPost(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendCircleDetailScrollActivity.class);
        intent.putExtra("DID", id);
        intent.putExtra("click_type", "0");
        FriendCircleDetailScrollActivity post = Robolectric.buildActivity(FriendCircleDetailScrollActivity.class, intent).setup().get();
        backend.idleUntil(() -> ((TextView) post.findViewById(R.id.friend_circle_text_content)).length() > 0);
        return post;
    }

    /** The row'th comment under the post, once there are that many. */
    private View commentRow(FriendCircleDetailScrollActivity post, int row) throws Exception {
        ListView comments = (ListView) post.findViewById(R.id.list_circle_comment);
        // The count must exceed headers plus row so that position exists. getView then builds a
        // detached row, reflecting the adapter at that moment and not later reloads.
        backend.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > comments.getHeaderViewsCount() + row);
        return comments.getAdapter().getView(comments.getHeaderViewsCount() + row, null, comments);
    }

    private static ListView replies(View commentRow) {
        return (ListView) commentRow.findViewById(R.id.layout_comment_list);
    }

    /**
     * Parses the obj parameter of the most recent comment/v1/save request into a JsonObject.
     */
    private JsonObject sentComment() {
        return new JsonParser().parse(backend.lastReceived("comment/v1/save").params.get("obj")).getAsJsonObject();
    }

    @Test
    public void likeCommentAndReplyOnAPost() throws Exception {
        FriendCircleDetailScrollActivity post = openPost("2");
        // 自己的帖子不能打赏
        assertEquals(View.GONE, post.findViewById(R.id.btn_reward).getVisibility());

        post.findViewById(R.id.icon_praise).performClick();
        // Advances the main looper's clock by 300 ms so that delayed work from the praise click
        // runs before the count is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TextView praise = (TextView) post.findViewById(R.id.friend_circle_text_praise_nums);
        backend.idleUntil(() -> "1".equals(praise.getText().toString()));
        // The like names the liker as pUi 1 and the post as dId 2.
        assertEquals("1", backend.lastReceived("dynamicPraise").params.get("pUi"));
        assertEquals("2", backend.lastReceived("dynamicPraise").params.get("dId"));

        EditText input = (EditText) post.findViewById(R.id.et_comment);
        input.setText("周末人多吗");
        post.findViewById(R.id.text_send).performClick();
        backend.idleUntil(() -> "周末人多吗".equals(text(commentRow(post, 0), R.id.friend_circle_text_content))); // its answer reloads them
        JsonObject comment = sentComment();
        assertEquals("周末人多吗", comment.get("content").getAsString());
        // A top-level comment is saved with pid 0 and the post's id as dynamicId.
        assertEquals("0", comment.get("pid").getAsString());
        assertEquals("2", comment.get("dynamicId").getAsString());

        input.setText("有停车的地方吗");
        post.findViewById(R.id.text_send).performClick();
        // 新评论排在最前
        View seedComment = commentRow(post, 2);
        // The second new comment is at row 0, so the seeded comment has moved to row 2.
        assertEquals("有停车的地方吗", text(commentRow(post, 0), R.id.friend_circle_text_content));

        // 点别人的回复: 输入框带上"回复小李：", 发出的是对这条回复的回复
        TextView child = (TextView) replies(seedComment).getAdapter().getView(0, null, null).findViewById(R.id.text_comment_msg);
        // The reply text holds clickable spans, and clicking the last one starts a reply to that
        // reply, filling in the prefix.
        ClickableSpan[] spans = ((Spanned) child.getText()).getSpans(0, child.length(), ClickableSpan.class);
        spans[spans.length - 1].onClick(child);
        assertEquals("回复小李：", input.getText().toString());
        // append keeps the prefix in the box, yet the saved content is only 不客气, so the prefix is
        // removed before sending.
        input.append("不客气");
        post.findViewById(R.id.text_send).performClick();
        backend.idleUntil(() -> "不客气".equals(sentComment().get("content").getAsString()));
        // The reply is saved with pid 12 and puserId 1 rather than pid 0.
        assertEquals("12", sentComment().get("pid").getAsString());
        assertEquals("1", sentComment().get("puserId").getAsString());
        // Waits for the seeded comment's reply list to reach two entries, now including this
        // reply.
        backend.idleUntil(() -> replies(commentRow(post, 2)).getAdapter().getCount() == 2);

        // 别的登录用户看到这两条评论和回复
        UserManager.getInstance().clearUserInfo();
        // After the local user is cleared, user 3 opens a new screen for the same post, which
        // loads everything from the backend.
        backend.logIn(3);
        FriendCircleDetailScrollActivity other = openPost("2");
        assertEquals("下午三点以后去人少", text(commentRow(other, 2), R.id.friend_circle_text_content));
        assertEquals("周末人多吗", text(commentRow(other, 1), R.id.friend_circle_text_content));
        assertEquals("有停车的地方吗", text(commentRow(other, 0), R.id.friend_circle_text_content));
        ListView otherReplies = replies(commentRow(other, 2));
        assertEquals(2, otherReplies.getAdapter().getCount());
        // The second reply reads as sender, 回复, target and text in one line.
        assertEquals("新昌用户回复小李：不客气", text(otherReplies.getAdapter().getView(1, null, null), R.id.text_comment_msg));
        other.findViewById(R.id.icon_praise).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // User 3's like succeeds with a toast, unlike the count check used for user 1.
        backend.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The message screen for user 1 with type 1 must end up listing three messages.
        ListView msgs = (ListView) Robolectric.buildActivity(CirCleMessageActivity.class, new Intent().putExtra("type", "1").putExtra("userId", "1")).setup().get().findViewById(R.id.list_circle_msg);
        backend.idleUntil(() -> msgs.getAdapter() != null && msgs.getAdapter().getCount() == 3);
    }

    /**
     * Reads the text of the view with the given id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void deleteMyCommentCollectAndShare() throws Exception {
        FriendCircleDetailScrollActivity post = openPost("2");
        // Row 0 is a comment of user 1, so its state text offers 删除.
        TextView delete = (TextView) commentRow(post, 0).findViewById(R.id.text_state_comment);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView comments = (ListView) post.findViewById(R.id.list_circle_comment);
        backend.idleUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The confirmed delete sends comment id 11 as dcId.
        assertEquals("11", backend.lastReceived("comment/v1/delete").params.get("dcId"));

        // The first ⋮ entry collects the post and sends its id 2 as logoId.
        post.findViewById(R.id.btn_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        backend.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject collect = new JsonParser().parse(backend.lastReceived("colle").params.get("obj")).getAsJsonObject();
        assertEquals("2", collect.get("logoId").getAsString());

        post.findViewById(R.id.btn_right).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // The second entry opens another PopupWindow, so the latest popup is now the share panel
        // holding shard_manager.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertTrue(share.getContentView().findViewById(R.id.shard_manager) != null);
    }

    @Test
    public void rewardAPostAndListTheRewards() throws Exception {
        // 未登录时打赏先去登录; 登录后详情页的打赏按钮对别人的帖子打开 GratuityActivity
        UserManager.getInstance().clearUserInfo();
        // With no user, the reward button on post 1 opens LoginActivity first.
        FriendCircleDetailScrollActivity post = openPost("1");
        post.findViewById(R.id.btn_reward).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        // Calls the @Before method again to log user 1 back in on the same screen, then idles so
        // posted work runs before the next click.
        logIn();
        shadowOf(Looper.getMainLooper()).idle();
        post.findViewById(R.id.btn_reward).performClick();
        // GratuityActivity opens showing the post author's name.
        GratuityActivity reward = next(GratuityActivity.class);
        assertEquals("小李", ((TextView) reward.findViewById(R.id.tv_gratuity_username)).getText().toString());
        // ButterKnife 的点击去抖要等主线程处理完上一次点击
        reward.findViewById(R.id.five).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        reward.findViewById(R.id.layout_alipay_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PayTask.payNextOrder();
        reward.findViewById(R.id.button_pay_sure).performClick();
        // The reward screen finishes once the order is sent and paid.
        backend.idleUntil(reward::isFinishing);
        JsonObject order = new JsonParser().parse(backend.lastReceived("giveCostOrder/v1/add").params.get("obj")).getAsJsonObject();
        // The order names post 1 as keyId, type 1 for a post, and the chosen amount 5.
        assertEquals("1", order.get("keyId").getAsString());
        assertEquals(1, order.get("type").getAsInt());
        assertEquals("5", order.get("giveMoney").getAsString());
        // 支付的是打赏订单的单号
        assertTrue(backend.lastReceived("getPaySign").params.get("pOn").startsWith("XC"));
        GratuitySuccessActivity done = next(GratuitySuccessActivity.class);
        // The success screen shows the paid amount as 5元.
        assertEquals("5元", ((TextView) done.findViewById(R.id.order_pay_price)).getText().toString());

        // 付过的打赏: 支付宝服务器已按签名里的通知地址告诉服务器这张单已付
        assertEquals(backend.lastReceived("getPaySign").params.get("pOn"), backend.lastReceived("payNotify/orderPaid").params.get("orderNum"));
        // 帖子重新加载后参与人数多了这一位
        ((XRefreshView) post.findViewById(R.id.x_refresh_view)).startRefresh();
        TextView participants = (TextView) post.findViewById(R.id.text_participants_nums);
        // After the refresh reloads the post, the participant count includes the new rewarder, 2
        // in all.
        backend.idleUntil(() -> "参与人数2人".equals(participants.getText().toString()));
        // 详情页的打赏人头像打开打赏列表: 登录的读者看到的是这个帖子的全部打赏, 不只是自己的
        // 打赏人头像的列表项也用这个 id, 取打赏行末尾的那个
        ((ViewGroup) post.findViewById(R.id.recycle_view).getParent()).getChildAt(1).performClick();
        // Builds the reward list that the avatar click started.
        FriendCircleReWordActivity rewards = next(FriendCircleReWordActivity.class);
        ListView rows = (ListView) rewards.findViewById(R.id.list_circle_msg);
        // Two rewards are listed: user 1's new 5.00 and a seeded one from another user.
        backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("新昌用户", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        assertEquals("5.00元", ((TextView) row.findViewById(R.id.user_price)).getText().toString());
        assertEquals("阿芳", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.user_name)).getText().toString());
        // The list request carries userId 1, which is the logged-in reader's id.
        assertEquals("1", backend.lastReceived("giveCost/v1/list").params.get("userId"));
    }

    /** The reward list of a post (type 1) and of a video (type 0, as its page opens it) without rewards shows the empty page. */
    @Test
    public void noRewardsShowTheEmptyPage() throws Exception {
        // Opens the reward list for id 999, which has no rewards, once as a post (1) and once as a
        // video (0), waiting each time for the empty layout.
        for (String type : new String[] {"1", "0"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendCircleReWordActivity.class);
            intent.putExtra("dId", "999");
            intent.putExtra("type", type);
            FriendCircleReWordActivity rewards = Robolectric.buildActivity(FriendCircleReWordActivity.class, intent).setup().get();
            backend.idleUntil(() -> rewards.findViewById(R.id.empty_layout).isShown());
        }
        // Only the last pass, type 0, is checked here: its request goes to index/giveCost with
        // pLvd 999, while a post's list used giveCost/v1/list.
        assertEquals("999", backend.lastReceived("index/giveCost").params.get("pLvd"));
    }

    /** The screen opened last, set up. */
    private static <T extends Activity> T next(Class<T> screen) {
        // Pops the latest started intent and builds the given class with it; unlike SeckillTest's
        // open, the intent's target class is not checked.
        return Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }
}
