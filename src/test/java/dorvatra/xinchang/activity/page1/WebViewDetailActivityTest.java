/*
 * Opens WebViewDetailActivity with type 3, a title and id 21, and checks the shown title and the
 * episode page loaded into the WebView for id 21. It then calls the page's JS bridge the way the
 * page does when an episode is tapped. That call must start VideoDetailActivity with the episode
 * id as pLvd and its number as SN.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: web pages. The video banner opens the activity's page (type "3"); an episode tapped on the
 * page opens that video.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewDetailActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void bannerPageOpensAnEpisode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewDetailActivity.class);
        intent.putExtra("type", "3");
        intent.putExtra("title", "调腔演出直播");
        intent.putExtra("id", "21");
        WebViewDetailActivity activity = Robolectric.buildActivity(WebViewDetailActivity.class, intent).setup().get();
        assertEquals("调腔演出直播", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView page = (WebView) activity.findViewById(R.id.common_webview);
        // Only the URL's end is compared, because its host is the test server's.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/share/video/videoNumInfo.jsp?pAd=21"));

        // the seed's episode, as the page's list hands it over
        ((WebViewDetailActivity.JSInterface) shadowOf(page).getJavascriptInterface("jsObject")).jsAppVideoNumList("13", "1", "调腔《西厢记》第一场");
        // The intent is read right after the bridge call with no idling, so the bridge starts the
        // screen within the call itself.
        Intent episode = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), episode.getComponent().getClassName());
        assertEquals("13", episode.getStringExtra("pLvd"));
        assertEquals("1", episode.getStringExtra("SN"));
    }
}
