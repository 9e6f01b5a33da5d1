/*
 * Binds the six views the location screen uses from its layout onto the activity's fields, and
 * clears them again. bind looks each id up in source through the finder, which treats every view
 * as required, then casts it to the field's declared type. unbind sets the same fields to null so
 * the activity stops holding views. bind must run before the activity touches any of these fields.
 */
package dorvatra.xinchang.map;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;

import dorvatra.xinchang.R;

public class BaiDuLocationActivity$$ViewBinder<T extends dorvatra.xinchang.map.BaiDuLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field in the error raised when the id is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.tv_latitude, "field 'tv_latitude'");
    target.tv_latitude = finder.castView(view, R.id.tv_latitude, "field 'tv_latitude'");
    view = finder.findRequiredView(source, R.id.tv_longitude, "field 'tv_longitude'");
    target.tv_longitude = finder.castView(view, R.id.tv_longitude, "field 'tv_longitude'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right'");
    target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
    view = finder.findRequiredView(source, R.id.imgge_user_location, "field 'imggeUserLocation'");
    target.imggeUserLocation = finder.castView(view, R.id.imgge_user_location, "field 'imggeUserLocation'");
  }

  /**
   * Mirrors bind field for field, so a field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.tv_latitude = null;
    target.tv_longitude = null;
    target.btn_right = null;
    target.ib_back = null;
    target.imggeUserLocation = null;
  }
}
