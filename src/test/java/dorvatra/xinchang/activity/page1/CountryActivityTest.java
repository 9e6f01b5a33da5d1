/*
 * Covers the village screen's three tabs, its keyword search and a failed refresh, with user 1
 * logged in before each test. The tab contents live in fragments, so the private helpers find a
 * fragment by class in the support fragment manager, take its AdapterView by id, and count or name
 * its items. While a fragment or adapter is not there yet they return null or zero, which lets
 * them run inside idleUntil conditions. The search test walks from the count rows into
 * SearchActivity for each kind, once for a keyword with results and once for one with none.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.SearchActivity;
import dorvatra.xinchang.activity.user.shop.MerchantScreens;
import dorvatra.xinchang.fragment.CountryAllFragment;
import dorvatra.xinchang.fragment.country.HomeCountryFragment;
import dorvatra.xinchang.fragment.country.MyCountryFragment;
import dorvatra.xinchang.model.CountryHotModel;
import dorvatra.xinchang.model.CountryNoticeModel;
import dorvatra.xinchang.model.SortContentModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: browse villages. The home page's village card opens the village screen, whose tabs show
 * the hot villages, the ones the user follows and all villages by letter; a village opens its own
 * screen, and the title's search looks villages up by keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // Every test here needs a logged-in user; user 1 is the one whose followed village is
        // expected to be 梅渚村.
        backend.logIn(1);
    }

    @Test
    public void tabsShowHotFollowedAndAllVillagesAndOpenOne() throws Exception {
        // HomeModuleManage's village card
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryActivity.class);
        CountryActivity activity = Robolectric.buildActivity(CountryActivity.class, intent).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        assertEquals("乡村首页", tabs.getTabAt(0).getText());
        assertEquals("我的乡村", tabs.getTabAt(1).getText());
        assertEquals("全部乡村", tabs.getTabAt(2).getText());

        // The three tabs load independently, so all three lists must hold items before any is
        // asserted. The home and followed tabs share the id gv_country_hot, and only the fragment
        // class tells them apart.
        backend.idleUntil(() -> count(activity, HomeCountryFragment.class, R.id.gv_country_hot) > 0
                && count(activity, MyCountryFragment.class, R.id.gv_country_hot) > 0
                && count(activity, CountryAllFragment.class, R.id.country_all_listView) > 0);
        AdapterView<?> hot = list(activity, HomeCountryFragment.class, R.id.gv_country_hot);
        assertEquals("[梅渚村, 外婆坑村, 东茗村]", names(hot).toString());
        assertEquals("[梅渚村]", names(list(activity, MyCountryFragment.class, R.id.gv_country_hot)).toString());
        // The followed tab's notice list is awaited on its own, apart from the followed grid.
        backend.idleUntil(() -> count(activity, MyCountryFragment.class, R.id.lv_country_infomation) == 1);
        assertEquals("梅渚村剪纸节开幕", ((CountryNoticeModel) list(activity, MyCountryFragment.class, R.id.lv_country_infomation).getItemAtPosition(0)).getTitle());
        AdapterView<?> all = list(activity, CountryAllFragment.class, R.id.country_all_listView);
        assertEquals("[东茗村, 梅渚村, 外婆坑村]", names(all).toString());
        // The first two rows' getType values must differ by exactly one.
        assertEquals(1, ((SortContentModel) all.getItemAtPosition(1)).getType() - ((SortContentModel) all.getItemAtPosition(0)).getType());
        TextView bubble = (TextView) activity.findViewById(R.id.dialog);
        assertEquals(View.GONE, bubble.getVisibility());
        // A down event at x 0, y 1, at the very top of the side bar, selects its first letter, so
        // the hidden bubble turns visible and shows A.
        activity.findViewById(R.id.sideBar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 1, 0));
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("A", bubble.getText().toString());

        // Position 1 of the hot grid is 外婆坑村, so the started intent carries its id 2, its name and
        // both of its codes.
        hot.performItemClick(null, 1, 1);
        Intent village = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountryVillageActivity.class.getName(), village.getComponent().getClassName());
        assertEquals("2", village.getStringExtra("countryId"));
        assertEquals("外婆坑村", village.getStringExtra("countryName"));
        assertEquals("330624102", village.getStringExtra("countryCode"));
        assertEquals("330624", village.getStringExtra("townCode"));
    }

    @Test
    public void searchListsTheKindsFoundAndOpensOne() throws Exception {
        CountryActivity country = Robolectric.buildActivity(CountryActivity.class).setup().get();
        country.findViewById(R.id.ib_search).performClick();
        Intent intent = shadowOf(country).getNextStartedActivity();
        assertEquals(CountrySearchActivity.class.getName(), intent.getComponent().getClassName());

        CountrySearchActivity activity = Robolectric.buildActivity(CountrySearchActivity.class, intent).setup().get();
        EditText keyword = (EditText) activity.findViewById(R.id.edit_search);
        // the user taps into the field (Robolectric keeps the focus the activity reports)
        keyword.requestFocus();
        shadowOf(activity).setCurrentFocus(keyword);
        keyword.setText("梅渚");
        activity.findViewById(R.id.btn_send).performClick();
        ListView found = (ListView) activity.findViewById(R.id.listCountrySearch);
        // More than one row is needed because the first row only holds the count.
        backend.idleUntil(() -> found.getAdapter() != null && found.getCount() > 1);
        // The keyword travels to countrySearch under pTs.
        assertEquals("梅渚", backend.lastReceived("countrySearch").params.get("pTs"));
        // the first row is the count; then 乡村, 特产, 名人, 资讯 as the app opens them
        assertEquals(5, found.getCount());
        View specialties = found.getAdapter().getView(2, null, found);
        assertEquals("特产", ((TextView) specialties.findViewById(R.id.home_search_text_type)).getText().toString());
        // counted from the records: 梅渚剪纸 is the one specialty, no famous person is named 梅渚
        assertEquals("1条", ((TextView) specialties.findViewById(R.id.home_search_text_count)).getText().toString());
        View famous = found.getAdapter().getView(3, null, found);
        assertEquals("0条", ((TextView) famous.findViewById(R.id.home_search_text_count)).getText().toString());

        // each kind lists what names the keyword
        assertEquals("梅渚村", kindFound(activity, found, 1, 13, R.id.text_sort_list_name));
        // Row 1, 乡村, opens with moduleTypes 13, and row 2, 特产, with 7; each must find exactly its
        // one record.
        assertEquals("梅渚剪纸", kindFound(activity, found, 2, 7, R.id.tv_title_top));

        // a kind that names nothing (乡村, 特产, 名人, 资讯) opens on the search's empty page, with no error
        Object before = found.getAdapter();
        keyword.setText("无此词");
        activity.findViewById(R.id.btn_send).performClick();
        // A new answer replaces the adapter, so waiting for a different adapter object waits for
        // the second search.
        backend.idleUntil(() -> found.getAdapter() != before);
        assertEquals("无此词", backend.lastReceived("countrySearch").params.get("pTs"));
        // Rows 1 to 4 are the four kinds after the count row; each started SearchActivity must
        // show its empty layout.
        for (int row = 1; row <= 4; row++) {
            found.performItemClick(null, row, row);
            SearchActivity kind = Robolectric.buildActivity(SearchActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            backend.idleUntil(() -> kind.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        }
        // No toast means none of the empty answers was shown as an error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRefreshOfTheHomeTabEnds() throws Exception {
        CountryActivity activity = Robolectric.buildActivity(CountryActivity.class).setup().get();
        backend.idleUntil(() -> count(activity, HomeCountryFragment.class, R.id.gv_country_hot) > 0);
        // Gives the screen's views a layout before the refresh starts, as a shown screen would
        // have.
        MerchantScreens.layOut(activity.getWindow().getDecorView());
        XRefreshView refresh = (XRefreshView) fragment(activity, HomeCountryFragment.class).getView().findViewById(R.id.x_refresh_country);
        // With the server stopped, the refresh's request cannot succeed, so the test checks only
        // that the pulling state ends.
        backend.server().stop();
        refresh.startRefresh();
        // mPullRefreshing is read directly: true right after startRefresh, and it must turn false
        // although the request failed.
        assertTrue(refresh.mPullRefreshing);
        backend.idleUntil(() -> !refresh.mPullRefreshing);
    }

    /** Opens the search's row (its kind's moduleTypes) and answers the one result's text of view id. */
    private String kindFound(CountrySearchActivity search, ListView kinds, int row, int type, int id) throws Exception {
        kinds.performItemClick(null, row, row);
        Intent open = shadowOf(search).getNextStartedActivity();
        // getIntExtra falls back to 0, so a missing moduleTypes fails against the expected 13 or
        // 7.
        assertEquals(type, open.getIntExtra("moduleTypes", 0));
        // The keyword is fixed to 梅渚, so this helper fits only the first search.
        assertEquals("梅渚", open.getStringExtra("keyWords"));
        ListView list = (ListView) Robolectric.buildActivity(SearchActivity.class, open).setup().get().findViewById(R.id.list_search_layout);
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Exactly one result: the keyword names one village and one specialty.
        assertEquals(1, list.getAdapter().getCount());
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Returns the first fragment of the given class among the activity's support fragments, or
     * null when none of that class is attached yet.
     */
    private static Fragment fragment(CountryActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Null while the fragment or its view is missing, so a caller polling during loading gets null
     * instead of an exception.
     */
    private static AdapterView<?> list(CountryActivity activity, Class<? extends Fragment> type, int id) {
        Fragment fragment = fragment(activity, type);
        return fragment == null || fragment.getView() == null ? null : (AdapterView<?>) fragment.getView().findViewById(id);
    }

    /**
     * Zero for a missing fragment, view or adapter, so idleUntil conditions can call it before the
     * tab has loaded.
     */
    private static int count(CountryActivity activity, Class<? extends Fragment> type, int id) {
        AdapterView<?> list = list(activity, type, id);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /**
     * Home and followed tabs hold CountryHotModel items and the all tab holds SortContentModel, so
     * each item is named through its own type; any other item type fails the cast, and an empty
     * adapter gives an empty list.
     */
    private static List<String> names(AdapterView<?> list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            names.add(item instanceof CountryHotModel ? ((CountryHotModel) item).getCountryName() : ((SortContentModel) item).getName());
        }
        return names;
    }
}
