/*
 * Robolectric test that follows one trade-area flow against BackendRule's fake server.
 * IndustryActivity, started with classId 8, lists the areas, and tapping one builds
 * IndustrySearchActivity from the intent it started. That screen lists the area's shops through
 * shopTradeinfo, searches them by a part of their name, opens a shop page, and shows its empty
 * page when nothing matches.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: trade areas. The home category lists the areas; a tapped area lists its shops (searchable
 * by name), and a tapped shop opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class IndustryActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void areaListsItsShops() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IndustryActivity.class);
        start.putExtra("classId", "8");
        IndustryActivity areas = Robolectric.buildActivity(IndustryActivity.class, start).setup().get();
        final ListView list = (ListView) areas.findViewById(R.id.list_industry);
        // The wait ends when the area list reaches exactly two rows.
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(areas).getNextStartedActivity();

        IndustrySearchActivity shops = Robolectric.buildActivity(IndustrySearchActivity.class, opened).setup().get();
        // The search field's hint shows the tapped area's name instead of fixed text.
        assertEquals("鼓山商圈", ((EditText) shops.findViewById(R.id.edit_search)).getHint().toString());
        final ListView found = (ListView) shops.findViewById(R.id.list_industry_search);
        backend.idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
        // The shop list for the area is asked for with tradeId 61.
        assertEquals("61", backend.lastReceived("shopTradeinfo").params.get("tradeId"));
        assertEquals("老街小吃", ((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.tv_hotelName)).getText().toString()); // shop 701's own name

        // a part of a name finds the shops whose name contains it, and not the rest
        ((EditText) shops.findViewById(R.id.edit_search)).setText("茶馆 ");
        shops.findViewById(R.id.btn_send).performClick();
        backend.idleUntil(() -> "茶馆".equals(backend.lastReceived("shopTradeinfo").params.get("shopName")));
        // The first wait proves the request went out. This second wait proves the list narrowed
        // from two rows to one.
        backend.idleUntil(() -> found.getAdapter().getCount() == 1);
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("阿明茶馆", ((TextView) row.findViewById(R.id.tv_hotelName)).getText().toString());
        found.performItemClick(null, 0, 0);
        Intent shop = shadowOf(shops).getNextStartedActivity();
        assertEquals(ShopNewDetailsActivity.class.getName(), shop.getComponent().getClassName());
        // The shop page receives the shop's id in pSd, here 703.
        assertEquals("703", shop.getStringExtra("pSd"));

        // a name no shop has shows the empty page
        ((EditText) shops.findViewById(R.id.edit_search)).setText("无此店");
        shops.findViewById(R.id.btn_send).performClick();
        // Waiting on isShown needs the empty layout and all its parents to be visible, not just
        // the layout's own flag.
        backend.idleUntil(() -> shops.findViewById(R.id.empty_layout).isShown());
        assertEquals(0, found.getAdapter().getCount());
    }
}
