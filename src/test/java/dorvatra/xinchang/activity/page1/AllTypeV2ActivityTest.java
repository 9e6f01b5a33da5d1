/*
 * Opens AllTypeV2Activity in its two roles and taps a sub-category by its text. With isHome "1",
 * the tap starts ShopListActivityV4 carrying the category's id, parent id and title. Without that
 * extra, the tap sets RESULT_OK with the id and title as the result for the caller. Both tests
 * first wait through the backend until the category layout holds its two blocks.
 */
package dorvatra.xinchang.activity.page1;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.setting.ShopListActivityV4;

import static dorvatra.xinchang.activity.user.shop.MerchantScreens.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: categories. From the home grid's "全部类别" a tapped sub-category opens its shop list; from
 * the shop list's sort button the tapped sub-category goes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class AllTypeV2ActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private AllTypeV2Activity open(Intent intent) throws Exception {
        final AllTypeV2Activity activity = Robolectric.buildActivity(AllTypeV2Activity.class, intent).setup().get();
        // Tapping before both blocks from the backend are added would find no matching text.
        backend.idleUntil(() -> ((ViewGroup) activity.findViewById(R.id.layout_all_type)).getChildCount() == 2);
        return activity;
    }

    @Test
    public void homeCategoryOpensItsShops() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllTypeV2Activity.class);
        // isHome is passed as the string "1", not as a boolean.
        intent.putExtra("isHome", "1");
        AllTypeV2Activity activity = open(intent);
        View blocks = activity.findViewById(R.id.layout_all_type);
        // The loading layout is hidden once the categories have arrived.
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
        find(blocks, "茶楼").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopListActivityV4.class.getName(), opened.getComponent().getClassName());
        // classId 12 and parentId 1 are the ids the backend serves for 茶楼 and its parent category.
        assertEquals("12", opened.getStringExtra("classId"));
        assertEquals("1", opened.getStringExtra("parentId"));
        assertEquals("茶楼", opened.getStringExtra("selectTitie"));
    }

    @Test
    public void sortButtonGetsTheCategoryBack() throws Exception {
        // With no isHome extra, the activity acts as the chooser behind the shop list's sort
        // button.
        AllTypeV2Activity activity = open(new Intent(RuntimeEnvironment.getApplication(), AllTypeV2Activity.class));
        find(activity.findViewById(R.id.layout_all_type), "洗衣").performClick();
        // The choice comes back through setResult; no new screen is started.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("21", shadowOf(activity).getResultIntent().getStringExtra("classId"));
        assertEquals("洗衣", shadowOf(activity).getResultIntent().getStringExtra("selectTitie"));
    }
}
