package dorvatra.xinchang.activity.page1;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import dorvatra.xinchang.activity.page4.CommonWebViewDetailActivity;
import dorvatra.xinchang.activity.page4.SettingActivity;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: web pages. The video banner opens the activity's page (type "3"); an episode tapped on the
 * page opens that video. The other pages the app opens are served with their text.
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
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/share/video/videoNumInfo.jsp?pAd=21"));
        assertTrue(served(page).contains("<h1>调腔演出直播</h1>") && served(page).contains("调腔《西厢记》第一场"));

        // the seed's episode, as the page's list hands it over
        ((WebViewDetailActivity.JSInterface) shadowOf(page).getJavascriptInterface("jsObject")).jsAppVideoNumList("13", "1", "调腔《西厢记》第一场");
        Intent episode = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), episode.getComponent().getClassName());
        assertEquals("13", episode.getStringExtra("pLvd"));
        assertEquals("1", episode.getStringExtra("SN"));
    }

    /** The reward and pay agreements, the wallet's, settlement's and the points' rules, a famous person's page, a questionnaire and a notice (built from its record), the register agreement and 关于我们 in 设置. */
    @Test
    public void eachPageOpensWithItsText() throws Exception {
        assertTrue(served(page("4", null)).contains("<p>打赏一经支付不予退还，请确认后再付款。</p>"));
        assertTrue(served(page("6", null)).contains("<h1>钱包使用协议</h1>") && served(page("8", null)).contains("<p>每日首次登录获得20积分。</p>"));
        assertTrue(served(page("5", null)).contains("<h1>支付协议</h1>") && served(page("7", null)).contains("<h1>结算说明</h1>"));
        Intent man = new Intent(RuntimeEnvironment.getApplication(), CountryNaturalDetailScrollActivity.class).putExtra("manId", "31").putExtra("type", 1);
        Activity person = Robolectric.buildActivity(CountryNaturalDetailScrollActivity.class, man).setup().get();
        assertTrue(served(person.findViewById(R.id.web_view_detail)).contains("<h1>剪纸艺人俞老</h1>\n<img src=\"/1/cm/yu.jpg\" width=\"100%\">\n<p>从事剪纸六十余年</p>"));
        assertTrue(served(page("10", "203")).contains("<h1>垃圾分类知识答题</h1>\n<p>答对有奖</p>"));
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsScrollActivity.class);
        notice.putExtra("NewsId", "101");
        notice.putExtra("countryType", "1");
        Activity news = Robolectric.buildActivity(NewsDetailsScrollActivity.class, notice).setup().get();
        assertTrue(served(news.findViewById(R.id.web_view_detail)).contains("<h1>梅渚村剪纸节开幕</h1>"));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int item : new int[] {R.id.tv_protocol, R.id.tv_about}) {
            settings.findViewById(item).performClick();
            Activity shown = Robolectric.buildActivity(CommonWebViewDetailActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            assertTrue(served(shown.findViewById(R.id.common_webview)).contains(item == R.id.tv_about ? "<h1>关于我们</h1>" : "<h1>注册协议</h1>"));
        }
    }

    private static WebView page(String type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        return (WebView) Robolectric.buildActivity(WebViewDetailActivity.class, intent).setup().get().findViewById(R.id.common_webview);
    }

    /** The page the web view last loaded, as the stand-in serves it. */
    public static String served(View web) throws Exception {
        try (Scanner in = new Scanner(new URL(shadowOf((WebView) web).getLastLoadedUrl()).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
