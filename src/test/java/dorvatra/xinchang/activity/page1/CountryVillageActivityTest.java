/*
 * Opens the village screen the way the village list does and checks its four tabs, where their
 * items lead, and the follow menu in the title. Fragments are found in the support FragmentManager
 * by class, and their lists are read through the adapter. Helpers return null or 0 until a
 * fragment's view exists, so they can sit inside backend.idleUntil conditions. Every controller
 * opened is kept so it can be torn down after the test.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.ease_java.ChatFragment;
import dorvatra.xinchang.fragment.CountryFamousFragment;
import dorvatra.xinchang.fragment.CountryNaturalFragment;
import dorvatra.xinchang.fragment.CountryNoticeFragment;
import dorvatra.xinchang.fragment.RealSleepSystemClock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: browse a village and follow it. A village opened from the village list shows its notices,
 * specialties, famous people and group chat; a notice opens its details (votes and quizzes the
 * web-detail screen), a specialty or a person the detail screen; the title's menu follows and
 * unfollows the village.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepSystemClock.class)
public class CountryVillageActivityTest {
    /**
     * The rule holds login, the recorded requests and waiting for every test.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private final List<ActivityController<CountryVillageActivity>> opened = new ArrayList<>();

    /** Closing the screen ends the notices' ticker thread, which would go on into later tests. */
    @After
    public void closeAndLogOut() {
        for (ActivityController<CountryVillageActivity> controller : opened) {
            // Driving pause, stop and destroy in this order takes each screen through its normal
            // shutdown callbacks.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tabsShowTheVillageAndOpenItsItems() throws Exception {
        // User 1 matters in the vote and quiz URLs, which carry pUi=1.
        backend.logIn(1);
        CountryVillageActivity activity = open();
        assertEquals("梅渚村", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // All four tabs load independently, so the test waits until each list has rows and the
        // chat fragment is attached.
        backend.idleUntil(() -> count(activity, CountryNoticeFragment.class, R.id.list_country_notice) > 0
                && count(activity, CountryNaturalFragment.class, R.id.listView_country) > 0
                && count(activity, CountryFamousFragment.class, R.id.list_country_famous) > 0
                && fragment(activity, ChatFragment.class) != null);
        ListView notices = list(activity, CountryNoticeFragment.class, R.id.list_country_notice);
        assertEquals(3, notices.getCount());
        assertEquals("【公告】村民大会通知", text(notices, 0, R.id.tv_notice_item1_title));
        // The notice request sends the village code as pCc.
        assertEquals("330624101", backend.lastReceived("countryAffiche").params.get("pCc"));
        ListView specialties = list(activity, CountryNaturalFragment.class, R.id.listView_country);
        assertEquals(2, specialties.getCount());
        assertEquals("梅渚剪纸", text(specialties, 0, R.id.tv_title_top));
        ListView famous = list(activity, CountryFamousFragment.class, R.id.list_country_famous);
        assertEquals("剪纸艺人俞老", text(famous, 0, R.id.tv_title_top));
        // Three counts are joined into one string: the first specialty's zan, the second
        // specialty's shard and the first person's zan.
        assertEquals("2|1|1", text(specialties, 0, R.id.text_famous_zan) + "|" + text(specialties, 1, R.id.text_famous_shard)
                + "|" + text(famous, 0, R.id.text_famous_zan));

        // Item clicks are fired with a null view; only position and id matter to the listener.
        notices.performItemClick(null, 0, 0);
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsScrollActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("201", notice.getStringExtra("NewsId"));
        assertEquals("1", notice.getStringExtra("countryType"));
        // a vote opens 投票's page, a quiz 试卷答题's, each with the notice's id and the user
        notices.performItemClick(null, 1, 1);
        // The vote notice's page is 投票 with its notice id 202 and user 1.
        assertEquals("投票 countryVote.jsp?pAd=202&pUi=1", opened(activity));
        notices.performItemClick(null, 2, 2);
        assertEquals("试卷答题 countryTest.jsp?pAd=203&pUi=1", opened(activity));

        specialties.performItemClick(null, 0, 0);
        Intent specialty = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountryNaturalDetailScrollActivity.class.getName(), specialty.getComponent().getClassName());
        assertEquals("11", specialty.getStringExtra("specialtyId"));
        // A specialty opens with type 0 and a person with type 1, both taken as int extras.
        assertEquals(0, specialty.getIntExtra("type", -1));
        famous.performItemClick(null, 0, 0);
        Intent man = shadowOf(activity).getNextStartedActivity();
        assertEquals("31", man.getStringExtra("manId"));
        assertEquals(1, man.getIntExtra("type", -1));
    }

    @Test
    public void menuUnfollowsAndFollowsTheVillage() throws Exception {
        backend.logIn(1);   // user 1 follows 梅渚村 in the seed
        CountryVillageActivity activity = open();
        // the menu's entry comes from the follow state the backend keeps
        backend.idleUntil(() -> "已关注".equals(menu(activity)));
        // pickMenu taps the single entry, which here unfollows.
        pickMenu(activity);
        backend.idleUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        // The village id travels in the JSON "obj" param.
        assertTrue(backend.lastReceived("countryAttention/v1/delete").params.get("obj").contains("\"countryId\":\"1\""));
        // The entry flips at once without reopening the screen.
        assertEquals("关注", menu(activity));
        // A fresh screen reads the follow state again, so the change must have been stored.
        CountryVillageActivity again = open();
        backend.idleUntil(() -> "关注".equals(menu(again)));

        pickMenu(again);
        backend.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = backend.lastReceived("countryAttention/v1/add").params.get("obj");
        // countryId and countryCode go as strings, userId as a bare number.
        assertTrue(sent, sent.contains("\"countryId\":\"1\"") && sent.contains("\"countryCode\":\"330624101\"")
                && sent.contains("\"userId\":1"));
        assertEquals("已关注", menu(again));
        CountryVillageActivity third = open();
        backend.idleUntil(() -> "已关注".equals(menu(third)));
    }

    @Test
    public void followingWhenLoggedOutOpensTheLogin() throws Exception {
        // No login here, so the entry reads 关注 without waiting for a follow state.
        CountryVillageActivity activity = open();
        assertEquals("关注", menu(activity));
        pickMenu(activity);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Nothing was recorded under countryAttention.
        assertNull(backend.lastReceived("countryAttention"));
    }

    /** A village with no notices, specialties or famous people shows each tab's empty page, without an error. */
    @Test
    public void aVillageWithNothingShowsTheEmptyPages() throws Exception {
        // Village 3 has no seeded items, so each tab shows its empty layout.
        CountryVillageActivity activity = open("3", "东茗村", "330625101");
        backend.idleUntil(() -> shown(activity, CountryNoticeFragment.class, R.id.layout_empty_layout)
                && shown(activity, CountryNaturalFragment.class, R.id.empty_layout)
                && shown(activity, CountryFamousFragment.class, R.id.empty_layout));
        // No toast at all means no load failed loudly.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static boolean shown(CountryVillageActivity activity, Class<? extends Fragment> type, int id) {
        Fragment fragment = fragment(activity, type);
        // false while the fragment or its view is not there yet, which keeps the check usable
        // inside idleUntil.
        View view = fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private CountryVillageActivity open() {
        // The default is 梅渚村, the village whose items the seed holds.
        return open("1", "梅渚村", "330624101");
    }

    /** As the village lists open it. */
    private CountryVillageActivity open(String id, String name, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryVillageActivity.class);
        intent.putExtra("countryId", id);
        intent.putExtra("countryName", name);
        intent.putExtra("chatRoomId", "room1001");
        intent.putExtra("countryCode", code);
        // The town code is the first six digits of the village code, for example 330624101 gives
        // 330624.
        intent.putExtra("townCode", code.substring(0, 6));
        // setup() takes the activity through create, start and resume so the fragments attach.
        ActivityController<CountryVillageActivity> controller = Robolectric.buildActivity(CountryVillageActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the title's menu and gives its one entry (null before the follow state came). */
    private static String menu(CountryVillageActivity activity) {
        activity.findViewById(R.id.btn_right).performClick();
        // The popup is taken from the application shadow, the most recent one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entries = (ListView) popup.getContentView().findViewById(R.id.listView);
        // The menu never holds more than one entry.
        assertTrue(entries.getCount() <= 1);
        String entry = entries.getCount() == 0 ? null : (String) entries.getItemAtPosition(0);
        // Dismissing it means the next call reads a newly opened popup.
        popup.dismiss();
        return entry;
    }

    /** The web-detail screen the activity started last: its title and the page it loads (without its answer extras). */
    private static String opened(CountryVillageActivity activity) {
        // The web screen is built from the intent the village screen started, so the test sees the
        // title and URL that intent produces.
        WebViewDetailActivity page = Robolectric.buildActivity(WebViewDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.common_webview)).getLastLoadedUrl();
        return ((TextView) page.findViewById(R.id.tv_title)).getText() + " " + url.replaceAll(".*/|&answerCount.*", "");
    }

    private static void pickMenu(CountryVillageActivity activity) {
        activity.findViewById(R.id.btn_right).performClick();
        // Unlike menu(), the popup is left open after the pick.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
    }

    private static Fragment fragment(CountryVillageActivity activity, Class<? extends Fragment> type) {
        // It returns the first fragment of the given class, or null before one is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    private static ListView list(CountryVillageActivity activity, Class<? extends Fragment> type, int id) {
        Fragment fragment = fragment(activity, type);
        // null until the fragment and its view exist.
        return fragment == null || fragment.getView() == null ? null : (ListView) fragment.getView().findViewById(id);
    }

    private static int count(CountryVillageActivity activity, Class<? extends Fragment> type, int id) {
        ListView list = list(activity, type, id);
        // Reports 0 until the list and its adapter are there, so a wait on it keeps polling.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static String text(ListView list, int position, int id) {
        // The row is built fresh from the adapter, without needing a layout pass.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
