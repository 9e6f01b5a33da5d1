/*
 * Drives the message, follow and blacklist screens with Robolectric against a backend rule that
 * serves seeded records, keeps what the screens change in its store, and lets each test poll with
 * idleUntil until an answer has arrived. Each test opens real activities from Intents, clicks
 * rows, swipe-menu buttons, alert dialogs and popup menus, and then checks both the rebuilt views
 * and the stored records. The helpers follow, block and open profiles in the order a user would,
 * so a later screen must read the earlier change back from the backend. The tests rely on the
 * seed: user 1 has two messages, and the users with ids 2 and 3 exist, 2 being named 小李.
 */
package dorvatra.xinchang.activity.page4;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.MainActivity;
import dorvatra.xinchang.R;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.model.MyMessageModel;

import static dorvatra.xinchang.activity.user.shop.MerchantScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: system messages (MyMessageActivity; a tap opens the message's screen through JumpHelp and
 * marks it read, a swipe deletes one, the title button clears all; the home badge and the me
 * tab's icon count the unread ones), the people I follow (MyAttentionActivity, a follow and its
 * remark made on a profile, which shows them and a block again) and my blacklist (MyBlackListActivity), as the
 * me tab opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndFollowsTest {
    /**
     * A fresh rule per test means the stored messages and follows start from the seed each time,
     * so deleting or clearing in one test cannot affect another.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // The backend session and DemoHelper's current user name are both set to user 1 before any
        // screen of the test is built.
        backend.logIn(1);
        DemoHelper.getInstance().setCurrentUserName("1");
    }

    private static <T extends android.app.Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so its first request is
        // already sent; callers still wait on the backend for the answer.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String text(View row, int id) {
        // A row without that id fails the test with a cast or null error.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The swipe menu's delete button of a row. */
    private static void swipeDelete(ListView list, int position) {
        // A null convertView makes the adapter build a new row from its current data, which is
        // then searched for its 删除 button; the row is never attached, so only the button's click
        // listener matters.
        View row = list.getAdapter().getView(position, null, list);
        find(row, "删除").performClick();
    }

    @Test
    public void readsDeletesAndClearsMessages() throws Exception {
        // another user's message, which clearing mine leaves
        backend.add("message/userSystem", "{\"id\": 9, \"pUi\": \"3\"}");
        // The added message belongs to user 3, so user 1's list still counts 2, and the clear at
        // the end must leave message 9 stored.
        MyMessageActivity activity = open(MyMessageActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.common_listView);
        // The adapter is only set once the list answer arrives, so the null check keeps the poll
        // from failing before then.
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View news = list.getAdapter().getView(0, null, list);
        assertEquals("[新闻]", text(news, R.id.text_type));
        assertEquals("新昌春茶开采", text(news, R.id.text_title));
        View notice = list.getAdapter().getView(1, null, list);
        assertEquals("[图文]", text(notice, R.id.text_type));
        assertEquals("欢迎使用新昌", text(notice, R.id.text_title));

        // Row 1 is the 图文 message with id 1; the tap must start the web detail with sIi "1" and
        // also send the read request.
        list.performItemClick(notice, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("sIi"));
        // Robolectric records started intents without launching them, so the detail is built from
        // the recorded intent by hand.
        CommonWebViewDetailActivity message = Robolectric.buildActivity(CommonWebViewDetailActivity.class, opened).setup().get();
        assertEquals("系统消息", ((TextView) message.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shadowOf((WebView) message.findViewById(R.id.common_webview)).getLastLoadedUrl()
                .endsWith("/share/system/systemInfo.jsp?sIi=1"));
        // Each poll rebuilds the row from the adapter, so the title turns text_color only after
        // the read answer has updated the data.
        backend.idleUntil(() -> ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text_title)).getCurrentTextColor()
                == activity.getResources().getColor(R.color.text_color)); // read, once its answer is there
        // After the read, message 1 is stored with state 2 and message 2 keeps 0; the badge test
        // waits on the same value 2.
        assertEquals(2, message(1).get("state").getAsInt());
        assertEquals(0, message(2).get("state").getAsInt());
        // The 新闻 row opens its screen with a NewsId extra instead of sIi.
        list.performItemClick(news, 0, 0);
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("NewsId"));

        // Deleting row 1 removes message 1 from the store and leaves message 2 untouched.
        swipeDelete(list, 1);
        backend.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertNull(message(1));
        assertEquals("新昌春茶开采", message(2).get("title").getAsString());

        // btn_right only asks; the dialog's positive button sends the clear, and idling the main
        // looper runs the click before the poll starts.
        activity.findViewById(R.id.btn_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        backend.idleUntil(() -> list.getAdapter().getCount() == 0);
        // With no rows left the empty layout shows; message 9 of the other user is still stored.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        assertNull(message(2));
        assertNotNull(message(9));
    }

    @Test
    public void readingAndDeletingMessagesLowersTheBadge() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = (TextView) main.findViewById(R.id.home_message_count);
        // The badge stays hidden until the unread count arrives; 2 matches the two unread seeded
        // messages.
        backend.idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        // The intent started by the top message image is kept and used to open the messages below,
        // so the test takes the home screen's own path.
        main.findViewById(R.id.image_message_top).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.main_tab_me).performClick();
        // Opening the me tab loads its message entry; the red icon marks that unread messages
        // exist.
        backend.idleUntil(() -> messageIcon(main) == R.mipmap.tv_user_center_message_red);

        // a tap reads one
        ActivityController<MyMessageActivity> messages = Robolectric.buildActivity(MyMessageActivity.class, opened).setup();
        ListView list = (ListView) messages.get().findViewById(R.id.common_listView);
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        backend.idleUntil(() -> ((MyMessageModel) list.getAdapter().getItem(1)).getState() == 2);
        // The badge is checked only after the messages screen is torn down; it drops from 2 to 1
        // once the read is counted.
        messages.pause().stop().destroy();
        backend.idleUntil(() -> "1".equals(badge.getText().toString()));

        // a swipe deletes the other
        messages = Robolectric.buildActivity(MyMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class)).setup();
        ListView again = (ListView) messages.get().findViewById(R.id.common_listView);
        backend.idleUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
        swipeDelete(again, 0);
        backend.idleUntil(() -> again.getAdapter().getCount() == 1);
        messages.pause().stop().destroy();
        backend.idleUntil(() -> badge.getVisibility() == View.GONE);
        backend.idleUntil(() -> messageIcon(main) == R.mipmap.tv_user_center_message);
    }

    /** The picture of the me tab's message entry. */
    private static int messageIcon(MainActivity main) {
        // Before the me tab is inflated the entry is null and 0 is returned, which never equals a
        // mipmap id, so idleUntil keeps polling.
        TextView entry = (TextView) main.findViewById(R.id.tv_user_message);
        // getCompoundDrawables returns left, top, right and bottom, so index 1 is the picture
        // above the text.
        Drawable top = entry == null ? null : entry.getCompoundDrawables()[1];
        // Comparing the resource the drawable was created from avoids comparing pixels.
        return top == null ? 0 : shadowOf(top).getCreatedFromResId();
    }

    /** The stored message with this id, or null. */
    private JsonObject message(int id) {
        // The scan covers every user's messages and returns the first id that matches; null means
        // it was deleted, which the tests assert.
        for (JsonObject message : backend.store().records("message/userSystem")) {
            if (message.get("id").getAsInt() == id) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void followsFromAProfileThenUnfollowsOnlyThatRow() throws Exception {
        // a profile shows the stored block and follow again
        block("3");
        // The block of 3 is stored first; a fresh profile of 3 must read it back: its follow
        // button is disabled and menu item 1 asks to remove the block.
        UserInfoDetailActivityNew blocked = openProfile("3");
        assertTrue(!blocked.findViewById(R.id.btn_attention).isEnabled());
        menu(blocked, 1);
        assertEquals("确定移除黑名单吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A new profile of 2 showing 已关注 proves the follow was stored, not only shown in the old
        // view.
        follow("2");
        assertEquals("已关注", ((Button) openProfile("2").findViewById(R.id.btn_attention)).getText().toString());

        MyAttentionActivity activity = open(MyAttentionActivity.class);
        assertEquals("我的关注", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.list_circle_msg);
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("小李", text(list.getAdapter().getView(0, null, list), R.id.text_user_name));
        // pSd "1" asks for the follows list; the blacklist test expects "2" on the same path.
        assertEquals("1", backend.lastReceived("userAttention/v1/list").params.get("pSd"));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Tapping a followed row opens that person's profile with pAd set to their id.
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("pAd"));
        swipeDelete(list, 0);
        backend.idleUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the follow of 2 is removed; the block of 3 stays in userCenter/userAttention, the
        // same store that holds follows.
        assertEquals(0, list.getAdapter().getCount());
        List<JsonObject> rows = backend.store().records("userCenter/userAttention");
        assertEquals(1, rows.size());
        assertEquals("3", rows.get(0).get("attentionUserId").getAsString());
    }

    @Test
    public void aRemarkOnAFollowShowsIn我的关注() throws Exception {
        // Menu item 0 opens the remark dialog; its positive button saves, and the profile then
        // shows the remark followed by the name in brackets.
        UserInfoDetailActivityNew profile = follow("2");
        menu(profile, 0);
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_add_show_time)).setText("摄影师小李");
        remark.findViewById(R.id.positiveButton).performClick();
        TextView name = (TextView) profile.findViewById(R.id.msg_nickName);
        backend.idleUntil(() -> "摄影师小李(小李)".equals(name.getText().toString()));

        MyAttentionActivity activity = open(MyAttentionActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list_circle_msg);
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The follows list shows the remark in place of the name.
        assertEquals("摄影师小李", text(list.getAdapter().getView(0, null, list), R.id.text_user_name));
    }

    /** Follows the person with the profile's 关注; the profile. */
    private UserInfoDetailActivityNew follow(String person) throws Exception {
        UserInfoDetailActivityNew profile = openProfile(person);
        Button follow = (Button) profile.findViewById(R.id.btn_attention);
        // The person must not be followed yet, so calling this twice for the same person fails
        // here.
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        backend.idleUntil(() -> "已关注".equals(follow.getText().toString()));
        return profile;
    }

    /** The profile of the person, as the circle opens it, once it has loaded. */
    private UserInfoDetailActivityNew openProfile(String person) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoDetailActivityNew.class);
        intent.putExtra("pAd", person);
        UserInfoDetailActivityNew profile = Robolectric.buildActivity(UserInfoDetailActivityNew.class, intent).setup().get();
        // A non-empty nickname marks that the profile's load has been answered.
        backend.idleUntil(() -> ((TextView) profile.findViewById(R.id.msg_nickName)).length() > 0);
        return profile;
    }

    /** Blocks the person from the profile's 更多 menu (拉黑). */
    private void block(String person) throws Exception {
        UserInfoDetailActivityNew profile = openProfile(person);
        menu(profile, 1);
        // Confirming the dialog sends the block; the disabled follow button marks that its answer
        // has arrived.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backend.idleUntil(() -> !profile.findViewById(R.id.btn_attention).isEnabled());
    }

    /** Picks the item of the profile's 更多 menu. */
    private static void menu(android.app.Activity profile, int item) {
        // btn_right opens a popup; the shadow application returns the latest one, and
        // performItemClick with a null view still calls the list's listener with that position.
        profile.findViewById(R.id.btn_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.listView)).performItemClick(null, item, item);
    }

    @Test
    public void unblocksThenShowsTheEmptyBlacklist() throws Exception {
        // Blocking 2 gives the blacklist one row, fetched with pSd "2".
        block("2");
        MyBlackListActivity activity = open(MyBlackListActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list_circle_msg);
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("小李", text(list.getAdapter().getView(0, null, list), R.id.text_user_name));
        assertEquals("我的黑名单", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2", backend.lastReceived("userAttention/v1/list").params.get("pSd"));

        swipeDelete(list, 0);
        backend.idleUntil(() -> "移除黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The store is empty afterwards because the block was its only record.
        assertTrue(backend.store().records("userCenter/userAttention").isEmpty());

        MyBlackListActivity empty = open(MyBlackListActivity.class);
        // The empty layout may not exist until the empty answer has been handled, so it is looked
        // up again on every poll.
        backend.idleUntil(() -> empty.findViewById(R.id.layout_empty_layout) != null
                && empty.findViewById(R.id.layout_empty_layout).getVisibility() == View.VISIBLE);
    }
}
