/*
 * Drives ShopListActivityV4 through Robolectric against the BackendRule's seed, and checks which
 * shops its list shows and which screen a tapped row starts. The list loads asynchronously, so
 * each check first polls with backend.idleUntil until the rows match, then taps rows or filters.
 * The second test starts MainActivity first, so that DemoDBManager holds the areas before the list
 * screen opens its city popup. names() reads row titles straight from the adapter, so every check
 * compares plain strings.
 */
package dorvatra.xinchang.activity.user.shop.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.MainActivity;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopInformationActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.db.DemoDBManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: find shops. The home card opens the public shop list; a claimed shop opens the shop page,
 * an unclaimed one its information page. The grid's 美食 narrows by the area and the delivery tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopListActivityV4Test {
    /**
     * Serves the seed data the list loads; a fresh rule per test keeps the two tests from sharing
     * backend state.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsShopsAndOpensTheTappedOne() throws Exception {
        // the same extras as the home card's shop list link (HomeModuleManage): the seed's shops
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivityV4.class);
        intent.putExtra("selectTitie", "全部");
        intent.putExtra("shopType", "3");
        intent.putExtra("advertise", "9");
        final ShopListActivityV4 activity = Robolectric.buildActivity(ShopListActivityV4.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listShopContent);
        // Setup returns before the list has loaded, so asserting at once would see no rows; the
        // wait ends once all six seed shops are present.
        backend.idleUntil(() -> names(list).size() == 6);
        assertEquals("新昌小吃店", names(list).get(0));

        // Rows 1 and 2 are two seed shops that take different paths: one opens the shop page, the
        // other its information page.
        shadowOf(list).performItemClick(1);
        // getNextStartedActivity consumes the intent, so the call after the second tap sees only
        // that tap's intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopNewDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("pSd"));

        // "pSd" carries the shop's id to either screen: 501 for the first tap, 1 for this one.
        shadowOf(list).performItemClick(2);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("pSd"));
    }

    @Test
    public void theGridsFoodNarrowsByAreaAndDelivery() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup(); // the start loads the areas the filter offers
        // The area load finishes after setup returns; without this wait the city popup opened
        // below could offer no entries.
        backend.idleUntil(() -> !DemoDBManager.getInstance().getAreaInfoList().isEmpty());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivityV4.class).putExtra("classId", "1")
                .putExtra("parentId", "0").putExtra("shopType", "1").putExtra("advertise", "9").putExtra("selectTitie", "美食");
        ShopListActivityV4 food = Robolectric.buildActivity(ShopListActivityV4.class, intent).setup().get();
        ListView shops = (ListView) food.findViewById(R.id.listShopContent);
        // Waiting for the advert grid as well as the six shops ensures the first load is complete
        // before a filter replaces it.
        backend.idleUntil(() -> names(shops).size() == 6 && food.findViewById(R.id.gridShopAdvertise).isShown());
        // The city button opens a popup window; the next line takes the latest popup and taps
        // entry 2 of its list.
        food.findViewById(R.id.button_city).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView)).performItemClick(null, 2, 2);
        // List equality checks both count and order, so a filter that kept an extra shop or
        // reordered the two would fail.
        backend.idleUntil(() -> names(shops).equals(Arrays.asList("春晓茶庄", "茶香园")));
        // The delivery tab narrows the area's two shops further, to the one left below.
        food.findViewById(R.id.rb_shoplist_distribution_top).performClick();
        backend.idleUntil(() -> names(shops).equals(Arrays.asList("茶香园")));
    }

    /** The shop names the list's rows show, below its header. */
    public static List<String> names(ListView list) {
        // Returns an empty list when no adapter is set yet, so idleUntil simply keeps polling.
        List<String> names = new ArrayList<>();
        // Adapter positions count the header views first, so the loop starts after them and reads
        // only shop rows.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row, so the titles don't depend
            // on which rows are on screen.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_hotelName)).getText().toString());
        }
        return names;
    }
}
