/*
 * Exercises the scenic spot screens: TravelActivity's list for category 9 and
 * TravelDetailScrollActivity with its WebView page, comment list and ⋮ menu. Like links are fed
 * straight to the page's WebViewClient through shouldOverrideUrlLoading, the path by which the app
 * handles links in the page. Share data is reported by calling the bridge registered as jsObject
 * directly. Login comes from BackendRule.logIn plus DemoHelper's current user name. Results are
 * read from toasts and from the requests and records the backend kept.
 */
package dorvatra.xinchang.activity.page1;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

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
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.db.DemoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: scenic spots. The home category opens the list; a tapped spot opens its page, where the
 * page's like link sends a like (guests are sent to log in) and a comment is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void likeAndCommentASpot() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TravelActivity.class);
        start.putExtra("classId", "9");
        TravelActivity travel = Robolectric.buildActivity(TravelActivity.class, start).setup().get();
        final ListView list = (ListView) travel.findViewById(R.id.list_tourism);
        // The adapter is set only once the answer arrives, so both its presence and a count of two
        // seeded spots are checked.
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // getView with a null convert view builds a fresh row from the adapter, independent of
        // what the ListView has laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("大佛寺", ((TextView) row.findViewById(R.id.tv_title_top)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.text_famous_shard)).getText().toString()); // its stored comments

        // performItemClick with a null view still calls the item click listener for position 0,
        // which starts the detail screen.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(travel).getNextStartedActivity();
        TravelDetailScrollActivity detail = Robolectric.buildActivity(TravelDetailScrollActivity.class, opened).setup().get();
        WebView page = (WebView) detail.findViewById(R.id.web_view_detail);
        // The page URL carries the spot id 501 as pSd and number=5. Only its end is compared
        // because the host is the test server's.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/share/scenic/scenicInfo.jsp?pSd=501&number=5"));

        String like = backend.server().getUrl() + "/share/reward/great.jsp?pSd=501";
        // Calling the client directly stands for a tap on the like link; with nobody logged in it
        // must open LoginActivity.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, like);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Both login stores are set for user 99 before the same link is offered again.
        backend.logIn(99);
        DemoHelper.getInstance().setCurrentUserName("99");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, like);
        backend.idleUntil(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("501", backend.lastReceived("scenicAreaGreat").params.get("pSd"));
        // Repeating the like gives a different toast, so the first like was remembered.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, like);
        backend.idleUntil(() -> "您已经点过赞了！".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) detail.findViewById(R.id.et_comment)).setText("风景很好");
        detail.findViewById(R.id.text_send).performClick();
        backend.idleUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        // The comment is posted as a JSON obj naming scenicAreaId 501 and carrying the typed text.
        String sent = backend.lastReceived("scenicComment/v1/add").params.get("obj");
        assertTrue(sent, sent.contains("\"scenicAreaId\":\"501\"") && sent.contains("风景很好"));

        // the page reports its share data, which enables the ⋮ menu: 收藏
        ((TravelDetailScrollActivity.JSInterfaceForTravel) shadowOf(page).getJavascriptInterface("jsObject"))
                .jsAppShareVal("大佛寺", "", "", shadowOf(page).getLastLoadedUrl(), "1");
        // Idles the main looper so anything the bridge call posted has run before the menu button
        // is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        detail.findViewById(R.id.btn_right).performClick();
        // The ⋮ menu is a PopupWindow whose listView holds the entries, and 收藏 is first once share
        // data is known.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        assertEquals("收藏", menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        backend.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        String collected = backend.lastReceived("commonColle/v1/add").params.get("obj");
        // Collecting a spot sends logoId 501 with type 11.
        assertTrue(collected, collected.contains("\"logoId\":\"501\"") && collected.contains("\"type\":11"));
    }

    @Test
    public void deletesMyCommentOnASpot() throws Exception {
        // User 1 opens spot 501 directly; the intent key is ravelId, as written, not the list's
        // extras.
        backend.logIn(1);
        DemoHelper.getInstance().setCurrentUserName("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelDetailScrollActivity.class);
        intent.putExtra("ravelId", "501");
        TravelDetailScrollActivity detail = Robolectric.buildActivity(TravelDetailScrollActivity.class, intent).setup().get();
        final ListView comments = (ListView) detail.findViewById(R.id.list_comment);
        backend.idleUntil(() -> comments.getAdapter() != null);
        ((TextView) detail.findViewById(R.id.et_comment)).setText("风景很好");
        detail.findViewById(R.id.text_send).performClick();
        // After posting, the list holds its headers plus two comments: the new one and the seeded
        // one.
        backend.idleUntil(() -> comments.getAdapter() != null
                && comments.getAdapter().getCount() == comments.getHeaderViewsCount() + 2);
        // Position getHeaderViewsCount is the first comment row, which is the new comment, and its
        // state text must offer 删除.
        TextView delete = (TextView) comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments)
                .findViewById(R.id.text_state_comment);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // Confirming the dialog's positive button sends the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the delete request and the list dropping back to a single comment.
        backend.idleUntil(() -> backend.lastReceived("scenicComment/v1/delete") != null
                && comments.getAdapter().getCount() == comments.getHeaderViewsCount() + 1);
        // The backend's store keeps only the seeded comment, so the delete removed the new record
        // and not the other one.
        assertEquals(1, backend.store().records("scenic/scenicComment").size());
        assertEquals("石窟很壮观", backend.store().records("scenic/scenicComment").get(0).get("content").getAsString());
    }

    /** A spot without comments opens with its page, the comment list's header. */
    @Test
    public void opensASpotWithoutComments() throws Exception {
        // Spot 502 has no stored comments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelDetailScrollActivity.class);
        intent.putExtra("ravelId", "502");
        TravelDetailScrollActivity detail = Robolectric.buildActivity(TravelDetailScrollActivity.class, intent).setup().get();
        ListView comments = (ListView) detail.findViewById(R.id.list_comment);
        backend.idleUntil(() -> comments.getAdapter() != null);
        // The count equals the header count, so the list is empty of comments but still holds the
        // page header.
        assertEquals(comments.getHeaderViewsCount(), comments.getCount());
    }
}
