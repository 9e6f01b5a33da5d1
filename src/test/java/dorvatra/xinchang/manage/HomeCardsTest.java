/*
 * Starts the app from its launcher intent, walks from WelcomeActivity into MainActivity, then taps
 * home-page card tiles and checks where each leads. idleUntil advances the main looper by 50 ms
 * before each check, and tile finds the RecyclerView row holding a given text. The detail screens
 * are built from the intents MainActivity records. The database is closed after the test.
 */
package dorvatra.xinchang.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.MainActivity;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.WelcomeActivity;
import dorvatra.xinchang.activity.page1.SaleGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.SaleSeckillDetailsActivity;
import dorvatra.xinchang.activity.page1.VideoDetailActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopInformationActivity;
import dorvatra.xinchang.db.DemoDBManager;

import static dorvatra.xinchang.activity.user.shop.MerchantScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the home page's cards. A tile of the 秒杀, 今日特卖 and 发现好店 cards opens its detail
 * screen, which shows the same goods or shop as the tile; a 魅力乡村 tile its village, a 全城直播 tile its video.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void tearDown() {
        DemoDBManager.getInstance().closeDB();
    }

    @Test
    public void aTileOpensTheSameGoodsOrShop() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // The guide's jump button is pressed only after the card list is in DemoDBManager.
        idleUntil(() -> !DemoDBManager.getInstance().getConvenientInfoList("card").isEmpty());
        welcome.findViewById(R.id.pager_guide).findViewById(R.id.btn_jump).performClick();
        // MainActivity is built from the intent WelcomeActivity started, as a real launch would
        // be.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        View home = main.findViewById(R.id.layout_homePager);
        // All three tiles must be on screen before any is tapped, because the cards fill in as
        // their data arrives.
        idleUntil(() -> tile(home, "春饼十张秒杀") != null && tile(home, "新昌炒年糕双人餐") != null && tile(home, "新昌炒年糕老店") != null);

        // Each pair is a tile text and the activity its tap must start; that detail screen must
        // then show the same text somewhere in its window.
        Object[][] cards = {{"春饼十张秒杀", SaleSeckillDetailsActivity.class}, {"新昌炒年糕双人餐", SaleGoodsDetailActivity.class},
                {"新昌炒年糕老店", ShopInformationActivity.class}};
        for (Object[] card : cards) {
            tile(home, (String) card[0]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) card[1]).getName(), opened.getComponent().getClassName());
            Activity detail = Robolectric.buildActivity(((Class<? extends Activity>) card[1]), opened).setup().get();
            // The detail loads its own data, so the test waits until the tile's text appears in
            // its decor view.
            idleUntil(() -> find(detail.getWindow().getDecorView(), (String) card[0]) != null);
        }

        // 魅力乡村's village opens with the village's chat room
        tile(home, "梅渚村").performClick();
        // Only the chat room extra is checked; the village screen itself is not built.
        assertEquals("room1001", shadowOf(main).getNextStartedActivity().getStringExtra("chatRoomId"));

        // 全城直播 lists the stored city videos; a tile opens its video's page
        idleUntil(() -> tile(home, "新昌新闻联播") != null);
        tile(home, "新昌新闻联播").performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), live.getComponent().getClassName());
        // Only create() is run; the loaded URL is read from the web view's shadow.
        WebView page = Robolectric.buildActivity(VideoDetailActivity.class, live).create().get().findViewById(R.id.common_web_view);
        // The URL doubles as the failure message, so a mismatch shows what was actually loaded.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("pLvd=11"));
    }

    private void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        backend.idleUntil(() -> {
            // Each check first idles the main looper for 50 ms of simulated time, so delayed posts
            // get to run; the backend wait repeats this until the condition holds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** The card tile (a row of a RecyclerView) that shows text, or null. */
    private static View tile(View view, String text) {
        // A row is a view whose parent is a RecyclerView and which contains the text; the row
        // itself is returned, not the inner text view.
        if (view.getParent() instanceof RecyclerView && find(view, text) != null) {
            return view;
        }
        // Searches depth-first over the children. A view that is not a ViewGroup ends the loop at
        // once, and the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tile(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
