/*
 * Robolectric tests of the news flow against BackendRule's fake server. NewsActivity loads its
 * channel tabs and the first channel's list, and a tap opens NewsDetailsScrollActivity with the
 * item's NewsId. The detail screen loads the page into a WebView and the comments into
 * list_comment. Comments are posted and deleted through the server, and collecting goes through
 * the ⋮ menu once the page's bridge has supplied share data. cleanUp closes the DemoDBManager
 * database after each test.
 */
package dorvatra.xinchang.activity.page1;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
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
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.db.DemoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: read news. The home news entry opens the channel tabs; the first channel lists the news,
 * a tapped item opens its page, where a logged-in reader comments and collects it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        DemoDBManager.getInstance().closeDB();
    }

    @Test
    public void readCommentAndCollectNews() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)).setup().get();
        final TabLayout tabs = (TabLayout) news.findViewById(R.id.news_table);
        // The tabs come from the server, so the test waits for both before reading the first
        // title.
        backend.idleUntil(() -> tabs.getTabCount() == 2);
        assertEquals("本地", tabs.getTabAt(0).getText().toString());
        final ListView list = (ListView) news.findViewById(R.id.fragment_news_list);
        // 本地 (31) lists its own two news, not 民生's
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The first tab asks news/newsList for channel 31 in pCd.
        assertEquals("31", backend.lastReceived("news/newsList").params.get("pCd"));

        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(news).getNextStartedActivity();
        assertEquals("1", opened.getStringExtra("NewsId"));

        // The login happens only after the list, because only the detail screen's comment and
        // collect need a user.
        backend.logIn(1);
        DemoHelper.getInstance().setCurrentUserName("1");
        NewsDetailsScrollActivity detail = Robolectric.buildActivity(NewsDetailsScrollActivity.class, opened).setup().get();
        WebView page = (WebView) detail.findViewById(R.id.web_view_detail);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page URL is built from NewsId 1 plus a number parameter of 5.
        assertTrue(url.endsWith("share/news/newsInfo.jsp?pNd=1&number=5"));

        final ListView comments = (ListView) detail.findViewById(R.id.list_comment);
        // The comment list must have an adapter before sending, because the send refills that
        // list.
        backend.idleUntil(() -> comments.getAdapter() != null);
        ((TextView) detail.findViewById(R.id.et_comment)).setText("春茶真香");
        detail.findViewById(R.id.text_send).performClick();
        backend.idleUntil(() -> backend.lastReceived("newsComment/v1/add") != null);
        String sent = backend.lastReceived("newsComment/v1/add").params.get("obj");
        // The comment goes out as one JSON string in obj, holding the news id, the text and the
        // writer's user id 1.
        assertTrue(sent, sent.contains("\"newsId\":\"1\"") && sent.contains("春茶真香") && sent.contains("\"userId\":\"1\""));
        // the news's comments, the new one first with its writer's name
        backend.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 4);
        View mine = comments.getAdapter().getView(2, null, comments);
        assertEquals("新昌用户", ((TextView) mine.findViewById(R.id.friend_circle_text_user_name)).getText().toString());
        assertEquals("春茶真香", ((TextView) mine.findViewById(R.id.friend_circle_text_content)).getText().toString());

        // the page reports its share data, which enables the menu: 收藏
        ((NewsDetailsScrollActivity.JSInterfaceForNews) shadowOf(page).getJavascriptInterface("jsObject"))
                .jsAppShareVal("新昌春茶开采", "大佛龙井进入采摘季", backend.server().getUrl() + "/1/ni/news1.jpg", url, "1");
        // Running the main looper's queued tasks lets work posted by the bridge call finish before
        // the menu button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        detail.findViewById(R.id.btn_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        backend.idleUntil(() -> backend.lastReceived("commonColle/v1/add") != null);
        String collected = backend.lastReceived("commonColle/v1/add").params.get("obj");
        // The collect request names the news in logoId and sends type 7.
        assertTrue(collected, collected.contains("\"logoId\":\"1\"") && collected.contains("\"type\":7"));
        backend.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deletesMyCommentOnANews() throws Exception {
        backend.logIn(1);
        DemoHelper.getInstance().setCurrentUserName("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsScrollActivity.class);
        intent.putExtra("NewsId", "1");
        NewsDetailsScrollActivity detail = Robolectric.buildActivity(NewsDetailsScrollActivity.class, intent).setup().get();
        final ListView comments = (ListView) detail.findViewById(R.id.list_comment);
        backend.idleUntil(() -> comments.getAdapter() != null);
        ((TextView) detail.findViewById(R.id.et_comment)).setText("春茶真香");
        detail.findViewById(R.id.text_send).performClick();
        backend.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 4);
        TextView delete = (TextView) comments.getAdapter().getView(2, null, comments).findViewById(R.id.text_state_comment);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // Deleting asks for confirmation, and the positive button of the latest dialog confirms
        // it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backend.idleUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // One stored comment remains: the one that was there before the test, recognised by its
        // text.
        assertEquals(1, backend.store().records("news/newsComment").size());
        assertEquals("今年的新茶香气很足", backend.store().records("news/newsComment").get(0).get("comment").getAsString());
    }

    /** A news item, and a village notice (JumpHelp adds countryType), without comments opens with its page, the comment list's header. */
    @Test
    public void opensWithoutComments() throws Exception {
        // Each pair is a NewsId and a countryType. News 2 has none, and 202 carries "1", which
        // sends its comments to a different endpoint.
        for (String[] item : new String[][] {{"2", null}, {"202", "1"}}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsScrollActivity.class);
            intent.putExtra("NewsId", item[0]);
            intent.putExtra("countryType", item[1]);
            NewsDetailsScrollActivity detail = Robolectric.buildActivity(NewsDetailsScrollActivity.class, intent).setup().get();
            ListView comments = (ListView) detail.findViewById(R.id.list_comment);
            backend.idleUntil(() -> comments.getAdapter() != null);
            // A count equal to the header count means the list holds only its header, the page,
            // and no comment rows.
            assertEquals(comments.getHeaderViewsCount(), comments.getCount());
        }
        // lastReceived returns the latest call, so this checks the village notice 202's request,
        // which goes to afficheComment/v1/list as pAd.
        assertEquals("202", backend.lastReceived("afficheComment/v1/list").params.get("pAd"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
