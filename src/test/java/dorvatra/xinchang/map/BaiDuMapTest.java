/*
 * Drives the two map screens under Robolectric. The location screen shows the position given in
 * the xinchang.location system property and returns it as a result. The address screen lists
 * nearby places from the points-of-interest file. Both tests idle the main looper after setup,
 * because the position reaches the screens only once queued main-thread work has run.
 */
package dorvatra.xinchang.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dorvatra.xinchang.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 地图定位（位置来自设置 xinchang.location）和地图选址（附近地点来自百度地图替身的兴趣点文件）
 */
@RunWith(RobolectricTestRunner.class)
public class BaiDuMapTest {

    @Test
    public void locationPickerReturnsTheDevicePosition() {
        // Set before buildActivity so the screen finds it when it asks for a location, and cleared
        // in finally so no later test sees it.
        System.setProperty("xinchang.location", "29.5,120.9");
        try {
            BaiDuLocationActivity activity = Robolectric.buildActivity(BaiDuLocationActivity.class, new Intent()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The label shows the value as given, so 29.5 appears as 纬度: 29.5.
            assertEquals("纬度: 29.5", ((TextView) activity.findViewById(R.id.tv_latitude)).getText().toString());

            // btn_right confirms the choice, and the activity finishes with the coordinates as
            // double extras.
            activity.findViewById(R.id.btn_right).performClick();
            Intent result = shadowOf(activity).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // Compared with a 1e-9 tolerance because the values travel as doubles.
            assertEquals(29.5, result.getDoubleExtra("latitude", 0), 1e-9);
            assertEquals(120.9, result.getDoubleExtra("longitude", 0), 1e-9);
        } finally {
            System.clearProperty("xinchang.location");
        }
    }

    @Test
    public void addressPickerListsPlacesNearTheDevice() {
        BaiDuGetAddressActivity activity = Robolectric.buildActivity(BaiDuGetAddressActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // 只有最后登记位置监听的一页收到附近地点：兴趣点文件里七处在1500米内，大佛寺在外
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // Only the last fragment is read, because earlier pages' lists stay empty and would report
        // 0 items.
        RecyclerView list = (RecyclerView) pages.get(pages.size() - 1).getView().findViewById(R.id.recycler_view_map_address);
        assertEquals(7, list.getAdapter().getItemCount());
    }
}
