/*
 * Attaches the six views of the address-picking screen to the activity's fields and detaches them
 * again. bind looks up each view by its id in the given source and casts it to the field's type,
 * naming the field if a required view is absent. unbind nulls the same six fields so the activity
 * stops holding those views.
 */
package dorvatra.xinchang.activity.shop.product;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class ShopSelectAddressActivity$$ViewBinder<T extends ShopSelectAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one view and assigns it. A missing id raises an error that names the
   * field, so the layout must contain all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right'");
    target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'");
    view = finder.findRequiredView(source, R.id.title_address_view, "field 'titleAddressView'");
    target.titleAddressView = finder.castView(view, R.id.title_address_view, "field 'titleAddressView'");
    view = finder.findRequiredView(source, R.id.search_address_layout, "field 'searchAddressLayout'");
    target.searchAddressLayout = finder.castView(view, R.id.search_address_layout, "field 'searchAddressLayout'");
    view = finder.findRequiredView(source, R.id.search_address_map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.search_address_map_view, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.recycler_view_map_address, "field 'recyclerViewMapAddress'");
    target.recyclerViewMapAddress = finder.castView(view, R.id.recycler_view_map_address, "field 'recyclerViewMapAddress'");
  }

  /**
   * Clears exactly the fields set in bind; after this the activity must not touch these views.
   */
  @Override public void unbind(T target) {
    target.ib_back = null;
    target.btn_right = null;
    target.titleAddressView = null;
    target.searchAddressLayout = null;
    target.mMapView = null;
    target.recyclerViewMapAddress = null;
  }
}
