package dorvatra.xinchang.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the home page's cards. A tile of the 秒杀, 今日特卖 and 发现好店 cards opens its detail
 * screen, which shows the same goods or shop as the tile; a 全城直播 tile opens its video.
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
        idleUntil(() -> !DemoDBManager.getInstance().getConvenientInfoList("card").isEmpty());
        welcome.findViewById(R.id.pager_guide).findViewById(R.id.btn_jump).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        View home = main.findViewById(R.id.layout_homePager);
        idleUntil(() -> tile(home, "春饼十张秒杀") != null && tile(home, "新昌炒年糕双人餐") != null && tile(home, "新昌炒年糕老店") != null);

        tile(home, "春饼十张秒杀").performClick();
        Intent seckill = shadowOf(main).getNextStartedActivity();
        assertEquals(SaleSeckillDetailsActivity.class.getName(), seckill.getComponent().getClassName());
        Activity seckillDetail = Robolectric.buildActivity(SaleSeckillDetailsActivity.class, seckill).setup().get();
        idleUntil(() -> shows(seckillDetail.getWindow().getDecorView(), "春饼十张秒杀"));

        tile(home, "新昌炒年糕双人餐").performClick();
        Intent sale = shadowOf(main).getNextStartedActivity();
        assertEquals(SaleGoodsDetailActivity.class.getName(), sale.getComponent().getClassName());
        Activity saleDetail = Robolectric.buildActivity(SaleGoodsDetailActivity.class, sale).setup().get();
        idleUntil(() -> shows(saleDetail.getWindow().getDecorView(), "新昌炒年糕双人餐"));

        tile(home, "新昌炒年糕老店").performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopInformationActivity.class.getName(), shop.getComponent().getClassName());
        Activity shopDetail = Robolectric.buildActivity(ShopInformationActivity.class, shop).setup().get();
        idleUntil(() -> "新昌炒年糕老店".equals(((TextView) shopDetail.findViewById(R.id.tv_shop_name)).getText().toString()));

        // 全城直播 lists the stored city videos; a tile opens its video's page
        idleUntil(() -> tile(home, "新昌新闻联播") != null);
        tile(home, "新昌新闻联播").performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), live.getComponent().getClassName());
        WebView page = Robolectric.buildActivity(VideoDetailActivity.class, live).create().get().findViewById(R.id.common_web_view);
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(shadowOf(page).getLastLoadedUrl()).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("<h1>新昌新闻联播</h1>"));
        }
    }

    private void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        backend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** The card tile (a row of a RecyclerView) that shows text, or null. */
    private static View tile(View view, String text) {
        if (view.getParent() instanceof RecyclerView && shows(view, text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tile(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
