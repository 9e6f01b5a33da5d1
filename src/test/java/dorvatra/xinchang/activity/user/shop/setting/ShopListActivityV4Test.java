package dorvatra.xinchang.activity.user.shop.setting;

import android.content.Intent;
import android.view.View;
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
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopInformationActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: find shops. The home card opens the public shop list; a claimed shop opens the shop page,
 * an unclaimed one its information page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopListActivityV4Test {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsShopsAndOpensTheTappedOne() throws Exception {
        // the list shows the newest first
        backend.add("shop/shopInfo", "{\"id\":\"702\",\"shopName\":\"未认领小店\",\"shopAddress\":\"人民路2号\",\"state\":1}");
        backend.add("shop/shopInfo", "{\"id\":\"701\",\"shopName\":\"老街面馆\",\"shopAddress\":\"鼓山路1号\",\"state\":3}");
        // the same extras as the home card's shop list link (HomeModuleManage)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivityV4.class);
        intent.putExtra("selectTitie", "全部");
        intent.putExtra("shopType", "3");
        intent.putExtra("advertise", "9");
        final ShopListActivityV4 activity = Robolectric.buildActivity(ShopListActivityV4.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listShopContent);
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());

        View row = list.getAdapter().getView(1, null, list);
        assertEquals("老街面馆", ((TextView) row.findViewById(R.id.tv_hotelName)).getText().toString());

        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopNewDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("701", next.getStringExtra("pSd"));

        shadowOf(list).performItemClick(2);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("702", next.getStringExtra("pSd"));
    }
}
