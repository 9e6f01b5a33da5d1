package dorvatra.xinchang.activity.page1;

import android.content.Intent;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job: find facilities. The home banner's facility card lists them; a row opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class PublicFacilityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsFacilitiesAndOpensOne() throws Exception {
        backend.add("shop/facilities", "{\"id\":\"801\",\"shopName\":\"鼓山公园\",\"shopAddress\":\"鼓山路\"}");
        backend.add("shop/shopSearch", "{\"id\":\"801\",\"shopName\":\"鼓山公园\",\"shopAddress\":\"鼓山路\",\"lookNum\":\"3\",\"grade\":\"4.5\",\"openState\":\"1\"}");
        // the extras of BannerAdapter's community_facilitie_active card
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class);
        intent.putExtra("classId", "12");
        intent.putExtra("parentId", "0");
        intent.putExtra("shopType", "1");
        intent.putExtra("advertise", "10");
        intent.putExtra("selectTitie", "公共设施");
        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listShopContent);
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        assertEquals("12", backend.lastReceived("facilities").params.get("classId"));

        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublicFacilityDeatilActivity.class.getName(), next.getComponent().getClassName());
        final PublicFacilityDeatilActivity detail = Robolectric.buildActivity(PublicFacilityDeatilActivity.class, next).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.text_goods_name);
        backend.idleUntil(() -> "鼓山公园".equals(name.getText().toString()));
        assertEquals("地址:鼓山路", ((TextView) detail.findViewById(R.id.tv_public_facility_adress)).getText().toString());
    }
}
