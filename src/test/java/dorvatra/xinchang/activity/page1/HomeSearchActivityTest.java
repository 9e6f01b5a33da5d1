/*
 * Robolectric tests drive the home search screen against the fake server that BackendRule runs. A
 * keyword is typed and the search button clicked, then idleUntil polls until the list adapters
 * show the server's answer. The first test follows one keyword from the module summary through a
 * module's result list to a detail page and into the stored history. The other tests walk the
 * hot-key tiles, the empty page for a word nothing matches, and a tap on the history's footer row.
 * Tests that read history set both the server login and DemoHelper's current user name to 99,
 * because history rows are stored and fetched per user.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.SearchActivity;
import dorvatra.xinchang.activity.page3.FriendCircleDetailScrollActivity;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.db.SearchHistoryDao;
import dorvatra.xinchang.model.SearchHistoryModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: search everything. The home search bar opens the search screen; "全部" answers how many
 * results each module has, a module opens its own result list, a result opens its detail, and the
 * keyword is kept in the history until the user clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {
    /**
     * Each test gets its own rule instance, and logIn, idleUntil, lastReceived and store all go
     * through it.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        // DemoDBManager is reached through getInstance, so its database is closed after every test
        // instead of staying open into the next one.
        DemoDBManager.getInstance().closeDB();
    }

    @Test
    public void searchAllThenOneModule() throws Exception {
        // The server login and the local user name must both be 99, because the history checked at
        // the end is read back with SearchHistoryDao under user "99".
        backend.logIn(99);
        DemoHelper.getInstance().setCurrentUserName("99");
        HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class)).setup().get();
        ((EditText) home.findViewById(R.id.edit_search_key)).setText("年糕");
        home.findViewById(R.id.btn_search).performClick();
        // The wait asks for more than one row because row() scans from position 1. A summary that
        // has only position 0 would leave no module row to find.
        final ListView summary = (ListView) home.findViewById(R.id.list_search);
        // each module counts what its own search finds by a part of the title: a sale, a specialty, a circle post
        backend.idleUntil(() -> summary.getAdapter() != null && summary.getAdapter().getCount() > 1);
        // The typed keyword reaches index/search unchanged, in the parameter pTs.
        assertEquals("年糕", backend.lastReceived("index/search").params.get("pTs"));
        row(summary, "特卖");
        row(summary, "特产");
        // row() also checks that each of the three modules shows 1条. It returns the position of
        // the 圈子 row, which is then clicked with that same value as position and id.
        int circle = row(summary, "圈子");
        summary.performItemClick(null, circle, circle);
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The 圈子 row starts SearchActivity with the extra moduleTypes set to 9. The history part
        // below opens the screen with moduleType 9 and reads history under "9".
        assertEquals(9, opened.getIntExtra("moduleTypes", -1));
        SearchActivity posts = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        final ListView results = (ListView) posts.findViewById(R.id.list_search_layout);
        // The module screen runs its own search: the keyword goes to dynamicSearch as pNn, and the
        // wait ends only at exactly one result.
        backend.idleUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        assertEquals("年糕", backend.lastReceived("dynamicSearch").params.get("pNn"));
        results.performItemClick(null, 0, 0);
        Intent detail = shadowOf(posts).getNextStartedActivity();
        assertEquals(FriendCircleDetailScrollActivity.class.getName(), detail.getComponent().getClassName());
        // String.valueOf makes the check pass whether DID was put into the extras as a number or
        // as a string.
        assertEquals("2", String.valueOf(detail.getExtras().get("DID")));

        // the circle search screen opened again lists the keyword, and clearing removes it
        Intent again = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        again.putExtra("moduleType", 9);
        SearchActivity later = Robolectric.buildActivity(SearchActivity.class, again).setup().get();
        ListView history = (ListView) later.findViewById(R.id.list_history_layout);
        // Two rows are the saved keyword and the footer row that the footer test taps at position
        // 1.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("年糕", new SearchHistoryDao().getHistoryList("99", "9").get(0).keyword);
        later.findViewById(R.id.tv_clearhistory).performClick();
        // A new DAO reads the store again, so the check sees what the clear click wrote and not a
        // list kept on screen.
        assertTrue(new SearchHistoryDao().getHistoryList("99", "9").isEmpty());
    }

    @Test
    public void aTileUsedAgainListsItsOwnResults() throws Exception {
        HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class)).setup().get();
        GridView tiles = (GridView) home.findViewById(R.id.gv_hot_key);
        EditText word = (EditText) home.findViewById(R.id.edit_search_key);
        final ListView list = (ListView) home.findViewById(R.id.list_search);
        // The sequence is tile 3, then tile 10, then tile 3 again. The last pass proves that the
        // list returns to tile 3's rows instead of keeping tile 10's row. Each pass clears the
        // word before tapping the tile, then types that tile's own word.
        for (int tile : new int[] {3, 10, 3}) {
            word.setText("");
            tiles.performItemClick(null, tile, tile);
            word.setText(tile == 3 ? "城南" : "老街");
            home.findViewById(R.id.btn_search).performClick();
            // each search lists its own tile's rows: the seed's house, then its circle post, then the house again
            final String shown = tile == 3 ? "城南三室两厅出租" : "新昌炒年糕，老街那家最好吃";
            final int id = tile == 3 ? R.id.text_house_name : R.id.friend_circle_text_content;
            backend.idleUntil(() -> {
                // The check needs exactly one row, and that row's view must show the expected
                // text. A house row carries text_house_name and a circle row carries
                // friend_circle_text_content, so a row left over from the previous tile fails.
                TextView row = list.getCount() == 1 ? (TextView) list.getAdapter().getView(0, null, list).findViewById(id) : null;
                return row != null && shown.equals(row.getText().toString());
            });
        }
        // After the loop the list holds tile 3's house, so position 0 opens HouseDetailActivity
        // with houseId "2".
        list.performItemClick(null, 0, 0);
        Intent house = shadowOf(home).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("2", house.getStringExtra("houseId"));
    }

    /** A tile whose search finds nothing shows its own empty page, without an error. */
    @Test
    public void tilesWithNoMatchShowTheirEmptyPage() throws Exception {
        HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class)).setup().get();
        ((EditText) home.findViewById(R.id.edit_search_key)).setText("无此词");
        GridView tiles = (GridView) home.findViewById(R.id.gv_hot_key);
        final ListView list = (ListView) home.findViewById(R.id.list_search);
        // 商品, 特卖, 秒杀, 特产, 圈子, 约单, 新闻, 名人, 乡村资讯
        for (int tile : new int[] {1, 7, 8, 9, 10, 11, 13, 14, 15}) {
            // The wait ends only when a different adapter object is installed. It therefore relies
            // on each search setting a new adapter, even one with no rows.
            final ListAdapter before = list.getAdapter();
            tiles.performItemClick(null, tile, tile);
            home.findViewById(R.id.btn_search).performClick();
            backend.idleUntil(() -> list.getAdapter() != before);
            // The tile number is the assertion message, so a failure names the tile whose empty
            // page is wrong.
            assertEquals(String.valueOf(tile), 0, list.getAdapter().getCount());
            assertEquals(String.valueOf(tile), View.VISIBLE, home.findViewById(R.id.empty_layout).getVisibility());
        }
        // A null latest toast across all nine tiles means no tile showed an error toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A tap on the history's footer row, beside its clear button, is no keyword. */
    @Test
    public void theHistoryFooterRowStartsNoSearch() throws Exception {
        backend.logIn(99);
        DemoHelper.getInstance().setCurrentUserName("99");
        // The keyword is written straight through the DAO for user 99 and module 9, so the history
        // list opens with the keyword at 0 and the footer at 1.
        SearchHistoryModel word = new SearchHistoryModel();
        word.keyword = "年糕";
        word.userID = "99";
        word.moduleType = 9;
        new SearchHistoryDao().insertRecord(word);
        Intent circle = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        circle.putExtra("moduleType", 9);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, circle).setup().get();
        ListView history = (ListView) search.findViewById(R.id.list_history_layout);
        // Position 1 is the footer row. The history list staying visible is the test's sign that
        // the tap started no search.
        history.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, history.getVisibility());
    }

    /** The summary's position of the module's row, which must show 1条. */
    private static int row(ListView summary, String module) {
        // The scan starts at 1 and never reads position 0. With rows 0 to 3 it checks 1, 2 and 3,
        // and it returns at the first row whose type text matches.
        for (int i = 1; i < summary.getAdapter().getCount(); i++) {
            View row = summary.getAdapter().getView(i, null, summary);
            if (module.equals(((TextView) row.findViewById(R.id.home_search_text_type)).getText().toString())) {
                assertEquals(module, "1条", ((TextView) row.findViewById(R.id.home_search_text_count)).getText().toString());
                return i;
            }
        }
        // This is thrown when no row from 1 onward has the module's type text, so a missing module
        // fails with its name.
        throw new AssertionError(module + " not in the summary");
    }
}
