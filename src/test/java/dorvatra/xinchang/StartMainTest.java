package dorvatra.xinchang;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import dorvatra.xinchang.activity.WelcomeActivity;
import dorvatra.xinchang.activity.page1.CountryActivity;
import dorvatra.xinchang.activity.page1.NewVideoActivity;
import dorvatra.xinchang.activity.page1.NewsDetailsScrollActivity;
import dorvatra.xinchang.activity.page1.SaleMainActivity;
import dorvatra.xinchang.activity.page1.SaleSeckillActivity;
import dorvatra.xinchang.activity.page4.CommonWebViewDetailActivity;
import dorvatra.xinchang.activity.user.shop.setting.ShopListActivityV4;
import dorvatra.xinchang.db.DemoDBManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity from the launch: the home tab with the backend's categories, news and cards, the
 * tab bar, and the circle card that switches to the circle tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMainTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void tearDown() {
        // Closes the database that the screens opened through the DemoDBManager singleton, since
        // the singleton outlives each test.
        DemoDBManager.getInstance().closeDB();
    }

    /** Runs the main looper, its clock going on, until condition holds. */
    private void idleUntil(Callable<Boolean> condition) throws Exception {
        backend.idleUntil(() -> {
            // Unlike the plain idle() in backend.idleUntil, each round here moves the looper clock
            // on by 50 ms, so delayed posts and timers also fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** The launcher's guide skip opens MainActivity, as a first run does. */
    private MainActivity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // Both lists must be non-empty; while either is empty the loop keeps running, up to the
        // 10-second limit.
        idleUntil(() -> !DemoDBManager.getInstance().getConvenientInfoList("circle").isEmpty()
                && !DemoDBManager.getInstance().getConvenientInfoList("card").isEmpty());
        // The skip button is looked up inside the guide pager, not in the whole window.
        welcome.findViewById(R.id.pager_guide).findViewById(R.id.btn_jump).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** A main screen made again, as after a rotation, shows its restored home tab once. */
    @Test
    public void aRecreatedMainKeepsOneHomeTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() destroys the activity and rebuilds it with its saved state; a second child in
        // the container would mean the restored tab was added again.
        main.recreate();
        assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.main_container)).getChildCount());
    }

    @Test
    public void launchShowsTheHomeTabWithTheSeededCategories() throws Exception {
        MainActivity main = launch();
        View home = main.findViewById(R.id.main_container);
        idleUntil(() -> texts(home).contains("美食") && texts(home).contains("新昌春茶开采"));
        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.contains("房产"));
        // texts() keeps texts untrimmed, so this label must match with its two leading spaces.
        assertTrue(texts.toString(), texts.contains("  同城圈"));
        assertTrue(texts.toString(), texts.contains("新昌炒年糕，老街那家最好吃"));
    }

    @Test
    public void theTabsSwitch() throws Exception {
        MainActivity main = launch();
        View container = main.findViewById(R.id.main_container);

        main.findViewById(R.id.main_tab_circle).performClick();
        idleUntil(() -> texts(container).contains("随手拍"));
        // The circle tab shows tablayout_container and hides the home pager; the me tab then hides
        // the tab layout, and the home tab hides the user-centre name again.
        assertTrue(main.findViewById(R.id.tablayout_container).isShown());
        assertTrue(!main.findViewById(R.id.layout_homePager).isShown());

        main.findViewById(R.id.main_tab_me).performClick();
        // The user-centre name view may not exist right after the click, so the wait checks for it
        // before isShown is called.
        idleUntil(() -> main.findViewById(R.id.tv_user_center_name) != null);
        assertTrue(main.findViewById(R.id.tv_user_center_name).isShown());
        assertTrue(!main.findViewById(R.id.tablayout_container).isShown());

        main.findViewById(R.id.main_tab_home).performClick();
        idleUntil(() -> main.findViewById(R.id.layout_homePager).isShown());
        assertTrue(!main.findViewById(R.id.tv_user_center_name).isShown());
    }

    @Test
    public void theCircleCardSwitchesToTheCircleTabAndTheOtherCardsOpenTheirScreens() throws Exception {
        MainActivity main = launch();
        ViewGroup cards = (ViewGroup) main.findViewById(R.id.layout_homePager);
        // Waits for exactly six cards with a visible "more" row, the number the seed provides.
        idleUntil(() -> moreRows(cards).size() == 6);
        List<View> more = moreRows(cards);

        // the cards in the seed's order: circle, seckill, villages, group sales, videos, shops
        Class<?>[] screens = {null, SaleSeckillActivity.class, CountryActivity.class, SaleMainActivity.class,
                NewVideoActivity.class, ShopListActivityV4.class};
        // Index 0 is skipped here because the circle card switches tabs instead of starting an
        // activity. Each getNextStartedActivity call removes the intent it returns, so every click
        // is checked against its own start.
        for (int i = 1; i < screens.length; i++) {
            more.get(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        more.get(0).performClick();
        // The radio button is checked right after the click; the tab's content is then waited for.
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_circle)).isChecked());
        idleUntil(() -> main.findViewById(R.id.tablayout_container) != null
                && main.findViewById(R.id.tablayout_container).isShown());
    }

    @Test
    public void theWeatherOpensTheForecast() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View weather = main.findViewById(R.id.fragment_stereoview);
        idleUntil(() -> weather.getVisibility() == View.VISIBLE);
        assertEquals("12 ~ 23 ℃", ((TextView) main.findViewById(R.id.weather_temp)).getText().toString());

        weather.performClick();
        // The forecast appears in a popup window, reached through the application's shadow rather
        // than through the activity's views.
        View forecast = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("21", ((TextView) forecast.findViewById(R.id.tv_weather_temperature_num)).getText().toString());
        assertEquals("星期二", ((TextView) forecast.findViewById(R.id.tv_weather_week)).getText().toString());
        // the days after today
        assertEquals(2, ((GridView) forecast.findViewById(R.id.grid_weather_info)).getAdapter().getCount());
    }

    @Test
    public void offlineTheHomeTabShowsTheNoNetworkHint() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.nonetwork_layout).isShown());
        assertTrue(!main.findViewById(R.id.layout_homePager).isShown());
        assertTrue(backend.server().getReceived().isEmpty());
    }

    @Test
    public void theBannerOpensItsAdvertsPage() throws Exception {
        MainActivity main = launch();
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.main_home_pager_ad);
        idleUntil(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        // The banner's first advert carries pAi "1". The web screen loads the advert page for that
        // id under whatever host Config points at, which is why only the end of the URL is
        // compared.
        assertEquals("1", page.getStringExtra("pAi"));
        WebView web = (WebView) Robolectric.buildActivity(CommonWebViewDetailActivity.class, page).setup().get().findViewById(R.id.common_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/share/advertise/advertise.jsp?pAi=1"));
    }

    @Test
    public void theAdvertAndDeepLinkExtrasOpenTheirTargets() {
        // a tapped advert of type 7 (news) with its target id
        Intent advert = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("pLa", "3").putExtra("type", "7").putExtra("url", "").putExtra("image", "1/hpi/banner1.jpg");
        // The start is recorded during setup(), so it can be read at once without idling the
        // looper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, advert).setup().get();
        Intent target = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailsScrollActivity.class.getName(), target.getComponent().getClassName());
        // The advert's pLa value becomes the detail screen's NewsId extra.
        assertEquals("3", target.getStringExtra("NewsId"));

        // a web link's SID and TYPE (8: news)
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("SID", "2").putExtra("TYPE", "8");
        main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        target = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailsScrollActivity.class.getName(), target.getComponent().getClassName());
        // In the same way, the link's SID becomes NewsId.
        assertEquals("2", target.getStringExtra("NewsId"));
    }

    /** The "more" row of each card that has content. */
    private List<View> moreRows(ViewGroup cards) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            // rel_layout is looked up inside each card; cards without it, or with it hidden, are
            // left out, so the indexes follow the visible cards only.
            View row = cards.getChildAt(i).findViewById(R.id.rel_layout);
            if (row != null && row.getVisibility() == View.VISIBLE) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Package-private and static, so other tests in the package can collect texts the same way.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only the view's own visibility flag is tested, not whether it is on screen; texts are
        // kept as they are, empty ones included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
