/*
 * Connects the fifteen view fields of OldCarModifyActivity to the views in its layout. bind looks
 * each view up by resource id, casts it to the field's declared type and stores it on the target;
 * unbind sets each of those fields back to null. bind must run after the layout is set, and the
 * fields must not be used after unbind.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class OldCarModifyActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.OldCarModifyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first uses findRequiredView, which throws when source has no view with that
   * id, and then castView, which converts the view to the field's type. The quoted text only names
   * the field in a failure message, which is why it reads 'gridCar' for the gridView1 id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_oldcar_selectarea, "field 'tv_oldcar_selectarea'");
    target.tv_oldcar_selectarea = finder.castView(view, R.id.tv_oldcar_selectarea, "field 'tv_oldcar_selectarea'");
    view = finder.findRequiredView(source, R.id.gridView1, "field 'gridCar'");
    target.gridCar = finder.castView(view, R.id.gridView1, "field 'gridCar'");
    view = finder.findRequiredView(source, R.id.old_car_model, "field 'dOldCarModel'");
    target.dOldCarModel = finder.castView(view, R.id.old_car_model, "field 'dOldCarModel'");
    view = finder.findRequiredView(source, R.id.old_car_title, "field 'dOldCarTitle'");
    target.dOldCarTitle = finder.castView(view, R.id.old_car_title, "field 'dOldCarTitle'");
    view = finder.findRequiredView(source, R.id.old_car_color, "field 'dOldCarColor'");
    target.dOldCarColor = finder.castView(view, R.id.old_car_color, "field 'dOldCarColor'");
    view = finder.findRequiredView(source, R.id.old_car_transmission, "field 'dOldCarTransmission'");
    target.dOldCarTransmission = finder.castView(view, R.id.old_car_transmission, "field 'dOldCarTransmission'");
    view = finder.findRequiredView(source, R.id.old_car_time, "field 'dOldCarTime'");
    target.dOldCarTime = finder.castView(view, R.id.old_car_time, "field 'dOldCarTime'");
    view = finder.findRequiredView(source, R.id.old_car_mileage, "field 'dOldCarMileage'");
    target.dOldCarMileage = finder.castView(view, R.id.old_car_mileage, "field 'dOldCarMileage'");
    view = finder.findRequiredView(source, R.id.old_car_price, "field 'dOldCarPrice'");
    target.dOldCarPrice = finder.castView(view, R.id.old_car_price, "field 'dOldCarPrice'");
    view = finder.findRequiredView(source, R.id.old_car_user_name, "field 'dOldCarUserName'");
    target.dOldCarUserName = finder.castView(view, R.id.old_car_user_name, "field 'dOldCarUserName'");
    view = finder.findRequiredView(source, R.id.old_car_user_phone, "field 'dOldCarUserPhone'");
    target.dOldCarUserPhone = finder.castView(view, R.id.old_car_user_phone, "field 'dOldCarUserPhone'");
    view = finder.findRequiredView(source, R.id.old_car_describe, "field 'dOldCarDescribe'");
    target.dOldCarDescribe = finder.castView(view, R.id.old_car_describe, "field 'dOldCarDescribe'");
    // The editable band field and the clickable model label above are separate ids; the activity
    // fills them from different extras.
    view = finder.findRequiredView(source, R.id.old_car_band, "field 'oldCarBand'");
    target.oldCarBand = finder.castView(view, R.id.old_car_band, "field 'oldCarBand'");
    view = finder.findRequiredView(source, R.id.release, "field 'release'");
    target.release = finder.castView(view, R.id.release, "field 'release'");
    // The back icon's id and its field name differ; the activity refers only to iv_back.
    view = finder.findRequiredView(source, R.id.iv_house_editor_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_house_editor_back, "field 'iv_back'");
  }

  @Override
  public void unbind(T target) {
    target.tv_oldcar_selectarea = null;
    target.gridCar = null;
    target.dOldCarModel = null;
    target.dOldCarTitle = null;
    target.dOldCarColor = null;
    target.dOldCarTransmission = null;
    target.dOldCarTime = null;
    target.dOldCarMileage = null;
    target.dOldCarPrice = null;
    target.dOldCarUserName = null;
    target.dOldCarUserPhone = null;
    target.dOldCarDescribe = null;
    target.oldCarBand = null;
    target.release = null;
    target.iv_back = null;
  }
}
