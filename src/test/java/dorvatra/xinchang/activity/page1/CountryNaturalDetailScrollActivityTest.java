/*
 * Drives the specialty detail screen and the screens that share its comment code through
 * Robolectric, checking both what reaches the backend and what the comment list shows. Each test
 * logs in a seeded user, builds a screen from an intent, waits with backend.idleUntil for the list
 * to fill, then acts on views: the send button, the delete label, or the page's WebViewClient. It
 * then asserts the request params that lastReceived recorded and the rows the adapter builds. Rows
 * are read straight from the adapter with getView, so header views decide every position. On the
 * specialty screen there are two headers, which comment() hard-codes, while row() asks the list
 * for its count.
 */
package dorvatra.xinchang.activity.page1;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;
import java.util.concurrent.Callable;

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
import dorvatra.xinchang.model.CountryCommentModel;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: comment on and praise what a village shows. A specialty opened from the village's list
 * shows its page and its comments; a comment sent shows in the list with an id of its own, the page's praise link
 * praises it. (A notice's comments: CountryNoticeCommentTest.) A reply, on the screens that share this send code and
 * from 全部评论, goes under the comment it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryNaturalDetailScrollActivityTest {
    /**
     * Every test reads login state, the recorded requests and the waiting from this one rule,
     * which JUnit sets up around each test.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void commentsOnAndPraisesASpecialty() throws Exception {
        // User 1 is the one the sent comment must name, as "userId":"1".
        backend.logIn(1);
        CountryNaturalDetailScrollActivity activity = openSpecialty();
        ListView comments = (ListView) activity.findViewById(R.id.list_comment);
        // A count above 2 means both headers and at least one seeded comment are in, so position 2
        // is a real comment.
        backend.idleUntil(() -> comments.getCount() > 2);
        WebView page = webView(comments);
        // The header page is built from specialty 11. The URL itself is the assertion message, so
        // a mismatch shows what was loaded.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("countrySpecialtyInfo.jsp?number=100&pSd=11"));
        // Index 0 is the newest comment, which here is the seed's.
        assertEquals("剪纸真漂亮", comment(comments, 0));

        ((EditText) activity.findViewById(R.id.et_comment)).setText("过年一定买几张");
        activity.findViewById(R.id.text_send).performClick();
        // The list growing to a fourth item is how the test knows the add request answered and the
        // screen inserted the comment.
        backend.idleUntil(() -> comments.getCount() > 3);
        // The payload is one JSON string under "obj", so it is checked by substring: keyId is the
        // specialty, commentType is 0, and commentId 0 marks a top-level comment.
        String sent = backend.lastReceived("country/comment/v1/add").params.get("obj");
        assertTrue(sent, sent.contains("\"keyId\":\"11\"") && sent.contains("\"commentType\":\"0\"")
                && sent.contains("\"commentId\":\"0\"") && sent.contains("\"userId\":\"1\""));
        // The comment just sent shows at index 0, ahead of the seed's, so the list runs newest
        // first.
        assertEquals("过年一定买几张", comment(comments, 0));
        ((EditText) activity.findViewById(R.id.et_comment)).setText("图案也好看");
        activity.findViewById(R.id.text_send).performClick();
        backend.idleUntil(() -> comments.getCount() > 4);
        // Again the newest comment takes index 0.
        assertEquals("图案也好看", comment(comments, 0));
        // two comments sent as top level ("commentId":"0") have their own ids
        String second = ((CountryCommentModel) comments.getItemAtPosition(2)).getId();
        String first = ((CountryCommentModel) comments.getItemAtPosition(3)).getId();
        assertNotEquals(first, second);
        // Neither id may equal "0", the commentId both requests carried.
        assertNotEquals("0", first);

        // the page's own praise link (a "reward" link)
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/reward");
        // The reward URL is handed to the WebViewClient the way a tap in the page would be. The
        // test then waits for the success toast.
        backend.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> praise = backend.lastReceived("country/praise").params;
        // The three praise params are joined in one string: user 1, key 11 (the specialty) and
        // type 2.
        assertEquals("1|11|2", praise.get("pUi") + "|" + praise.get("pKd") + "|" + praise.get("pTp"));
    }

    @Test
    public void praiseAnswersAndWhatAGuestOrAnEmptyCommentGets() throws Exception {
        backend.logIn(2); // who praised it in the seed
        CountryNaturalDetailScrollActivity activity = openSpecialty();
        // Only the adapter is awaited, not the comments, because this test needs just the header
        // page.
        backend.idleUntil(() -> ((ListView) activity.findViewById(R.id.list_comment)).getAdapter() != null);
        WebView page = webView((ListView) activity.findViewById(R.id.list_comment));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/reward");
        // Because user 2 already praised the specialty, the same link now answers with the
        // already-praised toast.
        backend.idleUntil(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));

        // With the box empty, the toast shows at once on the click, so no wait is needed before
        // the assertion.
        activity.findViewById(R.id.text_send).performClick();
        assertEquals("评论数据不能为空", ShadowToast.getTextOfLatestToast());

        // With no user saved, both the send and the praise go to the login screen instead of the
        // backend.
        UserManager.getInstance().clearUserInfo();
        ((EditText) activity.findViewById(R.id.et_comment)).setText("好");
        activity.findViewById(R.id.text_send).performClick();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/reward");
        // Each click started one activity. getNextStartedActivity pops them in order, the send's
        // first and then the praise's.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No add request was recorded at any point in this test.
        assertNull(backend.lastReceived("country/comment/v1/add"));
    }

    @Test
    public void deletesMyCommentOnASpecialty() throws Exception {
        backend.logIn(1);
        CountryNaturalDetailScrollActivity activity = openSpecialty();
        ListView comments = (ListView) activity.findViewById(R.id.list_comment);
        backend.idleUntil(() -> comments.getCount() > 2);
        ((EditText) activity.findViewById(R.id.et_comment)).setText("过年一定买几张");
        activity.findViewById(R.id.text_send).performClick();
        backend.idleUntil(() -> comments.getCount() > 3);
        // The comment just sent sits at position 2, first after the headers. getView with a null
        // convertView builds a fresh row wired to its click listeners, and own comments label this
        // view 删除.
        TextView delete = (TextView) comments.getAdapter().getView(2, null, comments).findViewById(R.id.text_state_comment);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // The delete runs only after the confirm dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions are needed: the delete request must be recorded and the list must be
        // back to 3, which is two headers plus the seeded comment.
        backend.idleUntil(() -> backend.lastReceived("country/comment/v1/delete") != null && comments.getCount() == 3);

        // A fresh screen reloads from the backend, so the same count and the seed comment first
        // show the delete was kept there.
        ListView again = (ListView) openSpecialty().findViewById(R.id.list_comment);
        backend.idleUntil(() -> again.getCount() > 2);
        assertEquals(3, again.getCount());
        assertEquals("剪纸真漂亮", comment(again, 0));
    }

    /**
     * 评论 on another's comment of a notice, a news item, a spot and a specialty puts 回复<name>： in the box; the reply
     * typed after it shows under that comment at once and reopened; my own reply deletes; a reply from 全部评论 lands
     * under its comment; my comments show my name and time to another villager.
     */
    @Test
    public void repliesGoUnderTheCommentAnswered() throws Exception {
        backend.logIn(3);
        // DemoHelper's current user name is set to the same id as the logged-in user.
        DemoHelper.getInstance().setCurrentUserName("3");
        Context app = RuntimeEnvironment.getApplication();
        // The four screens are a village notice (NewsId plus countryType), a plain news item, a
        // travel spot and the specialty, each with the extra names that screen reads.
        Intent[] screens = {new Intent(app, NewsDetailsScrollActivity.class).putExtra("NewsId", "201").putExtra("countryType", "1"),
                new Intent(app, NewsDetailsScrollActivity.class).putExtra("NewsId", "1"),
                new Intent(app, TravelDetailScrollActivity.class).putExtra("ravelId", "501"),
                new Intent(app, CountryNaturalDetailScrollActivity.class).putExtra("specialtyId", "11").putExtra("type", 0)};
        // last keeps the reopened specialty list, the array's final screen, for the reply-delete
        // step after the loop.
        ListView last = null;
        for (Intent screen : screens) {
            Activity activity = open(screen);
            ListView comments = (ListView) activity.findViewById(R.id.list_comment);
            // Header counts differ between these screens, so the wait compares against
            // getHeaderViewsCount instead of a fixed 2.
            backend.idleUntil(() -> comments.getCount() > comments.getHeaderViewsCount());
            // Exactly two comments after the send: the one just sent at row 0 and the single
            // seeded one at row 1.
            send(activity, "开放时间：周六九点", () -> comments.getCount() == comments.getHeaderViewsCount() + 2);
            assertEquals("开放时间：周六九点", ((TextView) row(comments, 0).findViewById(R.id.friend_circle_text_content)).getText().toString());
            // Tapping 评论 on the other villager's comment puts 回复<name>： in the box, which send()
            // then appends to.
            row(comments, 1).findViewById(R.id.text_state_comment).performClick();
            send(activity, "同感", () -> reply(comments) != null);
            String shown = reply(comments).getText().toString();
            // The reply line shows the replier's name, 回复, the answered name without a full-width
            // colon, then the text.
            assertTrue(shown, shown.matches("阿芳回复[^：]+：同感"));
            // Reopening the same intent reloads from the backend, so an equal count and the same
            // reply text prove the reply was stored under its comment and not as a new top-level
            // comment.
            ListView again = (ListView) open(screen).findViewById(R.id.list_comment);
            backend.idleUntil(() -> again.getCount() > again.getHeaderViewsCount());
            assertEquals(comments.getCount(), again.getCount());
            assertEquals(shown, reply(again).getText().toString());
            last = again;
        }
        ListView spots = (ListView) open(new Intent(app, TravelActivity.class).putExtra("classId", "9")).findViewById(R.id.list_tourism);
        backend.idleUntil(() -> spots.getCount() == 2); // 大佛寺's count: its comments with the reply
        // For the travel spot the count is one seeded comment, plus the one sent in the loop, plus
        // the reply: 3.
        assertEquals("3", ((TextView) spots.getAdapter().getView(0, null, spots).findViewById(R.id.text_famous_shard)).getText().toString());
        ListView specialty = last;
        // The reply text is a Spanned. Its first ClickableSpan is the tap target that offers
        // deleting one's own reply.
        Spanned mine = (Spanned) reply(specialty).getText();
        mine.getSpans(0, mine.length(), ClickableSpan.class)[0].onClick(reply(specialty));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reply is gone once row 1's nested list is empty again.
        backend.idleUntil(() -> reply(specialty) == null);

        // The 全部评论 screen for specialty 11 is opened with CommentType 1 and the same type extra as
        // the detail screen.
        Activity all = open(new Intent(app, CompleteCommentActivity.class).putExtra("CommentType", 1).putExtra("type", 0).putExtra("specialtyId", "11"));
        ListView comments = (ListView) all.findViewById(R.id.list_comment);
        // Two comments again: the seeded one and the loop's, since the reply was deleted.
        backend.idleUntil(() -> comments.getCount() == comments.getHeaderViewsCount() + 2);
        row(comments, 1).findViewById(R.id.text_state_comment).performClick();
        send(all, "说得对", () -> reply(comments) != null);
        // On this screen the answered name is known, so the whole line is asserted.
        assertEquals("阿芳回复村民老王：说得对", reply(comments).getText().toString());

        // Logging in as user 2 views user 3's comments as another villager.
        backend.logIn(2);
        for (Intent screen : new Intent[] {screens[0], screens[3]}) {
            ListView others = (ListView) open(screen).findViewById(R.id.list_comment);
            backend.idleUntil(() -> others.getCount() > others.getHeaderViewsCount());
            View row = row(others, 0);
            // Row 0 is user 3's comment from the loop, showing the name and 刚刚 as its time.
            assertEquals("阿芳 刚刚", ((TextView) row.findViewById(R.id.friend_circle_text_user_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.friend_circle_text_time)).getText());
        }
    }

    /**
     * The activity class is loaded from the intent's component by name, so the same intents can be
     * opened again and again.
     */
    private static Activity open(Intent screen) throws Exception {
        return Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup().get();
    }

    /** Types text after what the box holds, sends it and waits until shown holds. */
    private void send(Activity screen, String text, Callable<Boolean> shown) throws Exception {
        ((EditText) screen.findViewById(R.id.et_comment)).append(text);
        // The text is appended rather than set, so a 回复<name>： prefix from a 评论 tap stays in front
        // of it.
        screen.findViewById(R.id.text_send).performClick();
        backend.idleUntil(shown);
    }

    /** The n-th comment's row (after the list's headers). */
    private static View row(ListView comments, int n) {
        // Offsetting by getHeaderViewsCount makes n count comments only, on any of these screens.
        return comments.getAdapter().getView(comments.getHeaderViewsCount() + n, null, comments);
    }

    /** The second comment's first reply, or null where it has none. */
    private static TextView reply(ListView comments) {
        // Replies sit in a ListView nested in row 1. A missing adapter and an empty list both mean
        // no reply.
        ListView replies = (ListView) row(comments, 1).findViewById(R.id.layout_comment_list);
        return replies.getAdapter() == null || replies.getCount() == 0 ? null
                : (TextView) replies.getAdapter().getView(0, null, replies).findViewById(R.id.text_comment_msg);
    }

    /** As the village's specialty list opens it. */
    private static CountryNaturalDetailScrollActivity openSpecialty() {
        // The extras are the ones the specialty list puts in: specialtyId as a string and type as
        // the int 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryNaturalDetailScrollActivity.class);
        intent.putExtra("specialtyId", "11");
        intent.putExtra("type", 0);
        return Robolectric.buildActivity(CountryNaturalDetailScrollActivity.class, intent).setup().get();
    }

    /** The page is the list's first header. */
    private static WebView webView(ListView comments) {
        // Position 0 is the header that holds the WebView.
        return (WebView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.web_view_detail);
    }

    /** The text of the n-th comment (after the two headers). */
    private static String comment(ListView comments, int n) {
        // The +2 hard-codes the specialty screen's two headers. Other screens go through row().
        View row = comments.getAdapter().getView(n + 2, null, comments);
        return ((TextView) row.findViewById(R.id.friend_circle_text_content)).getText().toString();
    }
}
