/*
 * Robolectric test of the video flow against BackendRule's fake server, with user 99 logged in.
 * NewVideoActivity loads its tabs and the first tab's list. Tapping a video builds
 * VideoDetailActivity from the started intent, and the test checks the page URL it loads. The test
 * then calls the page's JavaScript bridge directly to supply share and reward data, checks the ⋮
 * menu, sends a comment into the WebView, and follows the reward to GratuityActivity.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page3.GratuityActivity;
import dorvatra.xinchang.db.DemoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: watch city videos. The home video card opens the video tabs ("全部" first); a tapped video
 * opens its page, where a comment is handed to the page and the page's reward button opens the
 * reward payment.
 */
@RunWith(RobolectricTestRunner.class)
public class NewVideoActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void watchCommentAndReward() throws Exception {
        backend.logIn(99);
        DemoHelper.getInstance().setCurrentUserName("99");
        NewVideoActivity videos = Robolectric.buildActivity(NewVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewVideoActivity.class)).setup().get();
        final TabLayout tabs = (TabLayout) videos.findViewById(R.id.news_table);
        // The tabs come from the server, so the test waits until all three exist before reading
        // their titles.
        backend.idleUntil(() -> tabs.getTabCount() == 3);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("生活", tabs.getTabAt(2).getText().toString());
        final ListView list = (ListView) videos.findViewById(R.id.fragment_news_list);
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(videos).getNextStartedActivity();
        // Only create runs first, so the URL loaded during creation can be checked before start,
        // postCreate, resume and visible run.
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class, opened).create();
        VideoDetailActivity detail = controller.get();
        WebView page = (WebView) detail.findViewById(R.id.common_web_view);
        // The URL carries the video id 12 and the logged-in user 99 as pUi.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/share/video/videoInfov2.jsp?pLvd=12&sn=1&pUi=99"));
        controller.start().postCreate(null).resume().visible();

        // the page's share data enables sharing; the ⋮ menu opens with 分享 and 我要直播
        ((VideoDetailActivity.JSInterface) shadowOf(page).getJavascriptInterface("jsObject"))
                .jsAppShareVal("大佛寺春日游", "跟着镜头逛大佛寺", "", "http://127.0.0.1/share", "1");
        // menuOnceAnswered is VideoEditActivityTest's helper. It takes the backend and the menu
        // button and returns the menu's ListView.
        ListView menu = VideoEditActivityTest.menuOnceAnswered(backend, detail.findViewById(R.id.btn_right));
        assertEquals("分享", menu.getAdapter().getItem(0));
        assertEquals("我要直播", menu.getAdapter().getItem(1));

        ((TextView) detail.findViewById(R.id.et_comment)).setText("拍得真好");
        detail.findViewById(R.id.text_send).performClick();
        // The comment is not posted by the activity. It is handed to the page as a javascript: URL
        // that calls app_jsSubmitComment with the text.
        assertEquals("javascript: app_jsSubmitComment('拍得真好')", shadowOf(page).getLastLoadedUrl());

        ((VideoDetailActivity.JSInterface) shadowOf(page).getJavascriptInterface("jsObject")).jsAppRewradVal("主播小新", "1/up/anchor.jpg");
        Intent reward = shadowOf(detail).getNextStartedActivity();
        assertEquals(GratuityActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("12", reward.getStringExtra("keyId"));
        // keyId repeats the video id 12. type 3 is the value this reward passes to
        // GratuityActivity.
        assertEquals(3, reward.getIntExtra("type", -1));
        GratuityActivity pay = Robolectric.buildActivity(GratuityActivity.class, reward).setup().get();
        // The anchor name from the bridge call reaches the payment screen through the intent.
        assertEquals("主播小新", ((TextView) pay.findViewById(R.id.tv_gratuity_username)).getText().toString());
    }
}
