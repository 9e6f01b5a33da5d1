/*
 * Drives WelcomeActivity from the launcher intent along three paths. A first run shows the
 * three-page guide, whose skip button opens MainActivity. A later run shows the start-screen
 * advert with a countdown, and a tap hands the advert's target to MainActivity. When there is no
 * advert, a deep link's query values reach MainActivity instead. Launches within one test share
 * PreferenceManager and DemoDBManager state, so the earlier launch is what turns the next one into
 * a later run. All waiting goes through backend.idleUntil with a condition that must become true.
 */
package dorvatra.xinchang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;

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
import dorvatra.xinchang.customview.SkipProgressView;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.impl.PreferenceManager;
import dorvatra.xinchang.utils.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher screen: guide pages on a first run, otherwise the advert from the backend, then
 * MainActivity with the deep-link or advert extras.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWelcomeTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void tearDown() {
        // Closes the database after each test so it isn't left open into the next one.
        DemoDBManager.getInstance().closeDB();
    }

    private Intent launcher() {
        // Builds the intent the home screen would send (MAIN action, LAUNCHER category), so
        // WelcomeActivity starts as it does from the launcher.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void firstRunShowsTheGuideAndSkipOpensMain() throws Exception {
        // Nothing has been stored yet in this test, so the launch is treated as a first run and
        // the guide is shown.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_guide);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_advertise).getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        // the categories of the cards, news and circle tabs are stored for MainActivity
        backend.idleUntil(() -> {
            // Each pass advances the main looper clock by 100 ms so delayed posts run too. The
            // wait ends once the "card" list has been stored.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !DemoDBManager.getInstance().getConvenientInfoList("card").isEmpty();
        });

        // btn_jump sits on a guide page, so it is looked up through the pager; the first match
        // found is clicked.
        pager.findViewById(R.id.btn_jump).performClick();

        // getNextStartedActivity consumes the recorded start, so a second call would return null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterRunShowsTheAdvertAndATapOpensItsTarget() throws Exception {
        // the first run shows the guide and downloads the start screen's advert picture
        Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup();
        // The first launch only serves to store the advert picture URL. Waiting for it makes the
        // next build a later run with an advert to show.
        backend.idleUntil(() -> "1/ad/start.png".equals(PreferenceManager.getInstance().getStartPagePicURL()));
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        // Second launch: the guide is hidden and the advert layout is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.pager_guide).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_advertise).getVisibility());
        View skip = activity.findViewById(R.id.skip_progress_view);
        // Waits until the countdown view is visible; by then the advert request has been sent,
        // which the next line checks.
        backend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return skip.getVisibility() == View.VISIBLE;
        });
        // The advert was requested with pPo "2", the same value the third test uses to delete the
        // start-screen advert.
        assertEquals("2", backend.lastReceived("index/advertise").params.get("pPo"));

        // Tapping the picture leaves before the countdown ends and passes the advert's target as
        // the pLa and type extras.
        activity.findViewById(R.id.img_advertise).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("pLa"));
        assertEquals("7", next.getStringExtra("type"));
        assertTrue(activity.isFinishing());

        // untapped, the countdown's end opens MainActivity and the 7000 ms fallback no second one
        WelcomeActivity untapped = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        // A third launch that is never tapped exercises the countdown path.
        SkipProgressView countdown = (SkipProgressView) untapped.findViewById(R.id.skip_progress_view);
        backend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return countdown.getVisibility() == View.VISIBLE;
        });
        // Setting progress to 100 ends the countdown at once instead of waiting out its length.
        countdown.setProgress(100);
        // This takes the first started activity and clears it, so the check below sees only a
        // later start.
        backend.idleUntil(() -> shadowOf(untapped).getNextStartedActivity() != null);
        // Advancing 7000 ms lets the fallback fire; a null next activity shows it didn't open
        // MainActivity a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertNull(shadowOf(untapped).getNextStartedActivity());
    }

    @Test
    public void withoutAnAdvertTheDeepLinkIsHandedToMain() throws Exception {
        // Storing the current version code makes this launch a later run, so no guide appears.
        PreferenceManager.setAPPVersionCode(Tools.getVersion(RuntimeEnvironment.getApplication()));
        JsonObject startScreen = new JsonObject();
        startScreen.addProperty("pPo", 2);
        // Removing the pPo 2 record leaves the start screen with no advert, so the deep-link path
        // is taken.
        backend.store().delete("index/advertise", startScreen);
        Intent link = launcher().setData(Uri.parse("xinchang://open?id=5&type=8"));
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        backend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // peek leaves the intent recorded for the getNextStartedActivity call below.
            return shadowOf(activity).peekNextStartedActivity() != null;
        });

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The link's id and type arrive as SID and TYPE, which are different keys from the advert
        // path's pLa and type.
        assertEquals("5", next.getStringExtra("SID"));
        assertEquals("8", next.getStringExtra("TYPE"));
    }
}
