/*
 * Binds and releases the five views of BaiDuGetAddressActivity. bind looks up each view by its id
 * in the source, casts it to the field's type and assigns it to the target, and unbind nulls the
 * same fields.
 */
package dorvatra.xinchang.map;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class BaiDuGetAddressActivity$$ViewBinder<T extends BaiDuGetAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here. The quoted field
   * name is used only in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_title, "field 'map_title'");
    target.map_title = finder.castView(view, R.id.map_title, "field 'map_title'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.image_map_center, "field 'image_map_center'");
    target.image_map_center = finder.castView(view, R.id.image_map_center, "field 'image_map_center'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.map_title = null;
    target.mMapView = null;
    target.image_map_center = null;
    target.slidingTabs = null;
    target.viewPager = null;
  }
}
