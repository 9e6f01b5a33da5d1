/*
 * Robolectric tests of the public facility flow against BackendRule's fake server. facilities()
 * builds the ShopListActivity that the home grid's facility entry opens. The first test waits for
 * the two facility names, taps the first data row, and checks the detail page's name, address and
 * comment link. The second test points the app at an address nothing answers, to show that the
 * detail's map icon starts nothing before the detail has loaded.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.constant.Config;

import static dorvatra.xinchang.activity.user.shop.setting.ShopListActivityV4Test.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job: find facilities. The home banner's facility card lists them; a row opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class PublicFacilityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** The list the home grid's 便民设施 opens (BannerAdapter's community_facilitie_active). */
    public static ShopListActivity facilities() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class);
        intent.putExtra("classId", "19");
        intent.putExtra("parentId", "0");
        intent.putExtra("shopType", "1");
        intent.putExtra("advertise", "10");
        intent.putExtra("selectTitie", "便民设施");
        return Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
    }

    @Test
    public void listsFacilitiesAndOpensOne() throws Exception {
        ShopListActivity activity = facilities();
        final ListView list = (ListView) activity.findViewById(R.id.listShopContent);
        // names is the list-name helper from ShopListActivityV4Test. The wait needs exactly these
        // two names in this order.
        backend.idleUntil(() -> names(list).equals(Arrays.asList("南明公园", "人民路公厕")));

        // The header count is the position of the first row after the list's headers, here the
        // first facility.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublicFacilityDeatilActivity.class.getName(), next.getComponent().getClassName());
        final PublicFacilityDeatilActivity detail = Robolectric.buildActivity(PublicFacilityDeatilActivity.class, next).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.text_goods_name);
        // The name is filled in from the server reply, so the test waits for it to arrive.
        backend.idleUntil(() -> "南明公园".equals(name.getText().toString()));
        assertEquals("地址:南明街道江滨路", ((TextView) detail.findViewById(R.id.tv_public_facility_adress)).getText().toString());
        // The text 去评价 shows that the facility has no comments yet.
        backend.idleUntil(() -> "去评价".equals(((TextView) detail.findViewById(R.id.tv_comment_more)).getText().toString())); // no comments yet
    }

    /** With the server out of reach the page stays empty, and its map icon opens nothing. */
    @Test
    public void theMapIconWaitsForTheDetail() {
        // Port 1 on the local host is used so that every request fails to connect.
        Config.useServer("http://127.0.0.1:1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicFacilityDeatilActivity.class).putExtra("pSd", "1");
        PublicFacilityDeatilActivity detail = Robolectric.buildActivity(PublicFacilityDeatilActivity.class, intent).setup().get();
        detail.findViewById(R.id.image_shop_play).performClick();
        // A null next started activity means the map icon click started no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
