/*
 * Walks the house classifieds from the list card, through one type's search results, to a detail
 * page, then re-sorts and filters those same results. The search activity stays alive while the
 * detail and the price filter are opened from it, so its ListView is reused to check the re-sorted
 * and filtered answers. The filter's result intent is handed back with receiveResult, and the
 * request parameters are read back from the houseInfo/v1/list calls.
 */
package dorvatra.xinchang.activity.page1;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.model.HouseInfoModel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: find a house. The home card opens the house list; a type leads to that type's houses,
 * where a price range can be set, and a house opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedsHouseTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void findsARentalByTypeAndPriceAndOpensIt() throws Exception {
        Intent card = new Intent(RuntimeEnvironment.getApplication(), HouseListActivity.class);
        card.putExtra("classId", "4");
        // classId "4" is the extra the home card passes; both the type grid and the recommended
        // list must have adapters before anything is asserted.
        HouseListActivity home = Robolectric.buildActivity(HouseListActivity.class, card).setup().get();
        GridView types = (GridView) home.findViewById(R.id.grid_house_type);
        ListView liked = (ListView) home.findViewById(R.id.list_house_referrer);
        backend.idleUntil(() -> types.getAdapter() != null && liked.getAdapter() != null);
        assertEquals(4, types.getCount());
        assertEquals("城关镇两室一厅出租", ((TextView) liked.getAdapter().getView(0, null, liked).findViewById(R.id.text_house_name)).getText().toString());

        // The first type starts the search with typeId "1", which the later list request carries
        // as supplyTypeId.
        types.performItemClick(null, 0, 0);   // 出租
        Intent rentals = shadowOf(home).getNextStartedActivity();
        assertEquals("1", rentals.getStringExtra("typeId"));
        HouseSearchActivity search = Robolectric.buildActivity(HouseSearchActivity.class, rentals).setup().get();
        ListView houses = (ListView) search.findViewById(R.id.list_house_result);
        backend.idleUntil(() -> houses.getAdapter() != null);
        assertEquals("出租", ((TextView) search.findViewById(R.id.textTitle)).getText().toString());
        assertEquals(2, houses.getCount());

        houses.performItemClick(null, 0, 0);
        // The detail is built from the intent the result row started, and its price is awaited
        // because it arrives with the detail request.
        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        TextView price = (TextView) detail.findViewById(R.id.tv_house_detail_price);
        backend.idleUntil(() -> price.getText().length() > 0);
        assertEquals("1200元/月", price.getText().toString());
        assertEquals("城关镇两室一厅出租", ((TextView) detail.findViewById(R.id.tv_house_title)).getText().toString());
        assertEquals("王先生", ((TextView) detail.findViewById(R.id.text_house_detail_name)).getText().toString());

        // The sort button opens a popup; row 1 of its list is the high-to-low order, after which
        // the more expensive rental is first in the list.
        search.findViewById(R.id.button_sort).performClick();   // 价格从高到低
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        backend.idleUntil(() -> "城南三室两厅出租".equals(((HouseInfoModel) houses.getAdapter().getItem(0)).getTitle()));

        search.findViewById(R.id.button_filter).performClick();
        ShadowActivity.IntentForResult toFilter = shadowOf(search).getNextStartedActivityForResult();
        // Built from the intent started for a result, so its finishing result can be fed back to
        // the waiting search screen.
        FilterPriceActivity filter = Robolectric.buildActivity(FilterPriceActivity.class, toFilter.intent).setup().get();
        ((EditText) filter.findViewById(R.id.et_filter_min_price)).setText("1500");
        ((EditText) filter.findViewById(R.id.et_filter_max_price)).setText("2000");
        filter.findViewById(R.id.btn_filter_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // Robolectric does not deliver the filter's result on its own; receiveResult passes the
        // filter's result intent to the search screen, which then asks for the list again.
        shadowOf(search).receiveResult(toFilter.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Waits until a list request carries the maximum under sxPrice; the minimum travels as
        // price and the rental type stays in supplyTypeId.
        backend.idleUntil(() -> "2000".equals(backend.lastReceived("houseInfo/v1/list").params.get("sxPrice")));
        assertEquals("1500", backend.lastReceived("houseInfo/v1/list").params.get("price"));
        assertEquals("1", backend.lastReceived("houseInfo/v1/list").params.get("supplyTypeId"));
        // only the rental within the range is left
        backend.idleUntil(() -> houses.getCount() == 1);
        // With a 1500 to 2000 range, the 1200元/月 rental seen in the detail drops out, and 城南三室两厅出租
        // is the one row left.
        assertEquals("城南三室两厅出租", ((TextView) houses.getAdapter().getView(0, null, houses).findViewById(R.id.text_house_name)).getText().toString());
    }
}
