/*
 * Looks up each view of the house-editing layout by resource id inside the source and stores it in
 * the matching field of the activity, so those fields are set before the activity reads them or
 * attaches listeners. The fifteen fields assigned in bind are the same fifteen that unbind resets
 * to null, which drops the activity's references to the views once the screen is torn down.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

/**
 * Auto-generated file. Do not modify!
 */
public class HouseModifyActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.HouseModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is used only by the cast on the next line.
    View view;
    // A required lookup makes ButterKnife throw when the id is absent from the layout, and the
    // quoted field description is the text it puts in that error.
    view = finder.findRequiredView(source, R.id.gridView1, "field 'gridHouse'");
    // castView converts the found view to the declared field type, so a layout whose widget has a
    // different type fails here rather than later in the activity.
    target.gridHouse = finder.castView(view, R.id.gridView1, "field 'gridHouse'");
    view = finder.findRequiredView(source, R.id.house_region, "field 'mHouseRegion'");
    target.mHouseRegion = finder.castView(view, R.id.house_region, "field 'mHouseRegion'");
    view = finder.findRequiredView(source, R.id.house_subject, "field 'mHouseSubject'");
    target.mHouseSubject = finder.castView(view, R.id.house_subject, "field 'mHouseSubject'");
    view = finder.findRequiredView(source, R.id.house_type, "field 'mHouseType'");
    target.mHouseType = finder.castView(view, R.id.house_type, "field 'mHouseType'");
    view = finder.findRequiredView(source, R.id.house_address, "field 'mHouseAddress'");
    target.mHouseAddress = finder.castView(view, R.id.house_address, "field 'mHouseAddress'");
    view = finder.findRequiredView(source, R.id.house_supply_type, "field 'mHouseSupplyType'");
    target.mHouseSupplyType = finder.castView(view, R.id.house_supply_type, "field 'mHouseSupplyType'");
    view = finder.findRequiredView(source, R.id.house_area, "field 'mHouseArea'");
    target.mHouseArea = finder.castView(view, R.id.house_area, "field 'mHouseArea'");
    view = finder.findRequiredView(source, R.id.house_price, "field 'mHousePrice'");
    target.mHousePrice = finder.castView(view, R.id.house_price, "field 'mHousePrice'");
    view = finder.findRequiredView(source, R.id.house_floor, "field 'mHouseFloor'");
    target.mHouseFloor = finder.castView(view, R.id.house_floor, "field 'mHouseFloor'");
    view = finder.findRequiredView(source, R.id.house_user_name, "field 'mHouseUserName'");
    target.mHouseUserName = finder.castView(view, R.id.house_user_name, "field 'mHouseUserName'");
    view = finder.findRequiredView(source, R.id.house_user_phone, "field 'mHouseUserPhone'");
    target.mHouseUserPhone = finder.castView(view, R.id.house_user_phone, "field 'mHouseUserPhone'");
    view = finder.findRequiredView(source, R.id.house_describe, "field 'mHouseDescribe'");
    target.mHouseDescribe = finder.castView(view, R.id.house_describe, "field 'mHouseDescribe'");
    view = finder.findRequiredView(source, R.id.tv_house_priceUnit, "field 'tv_house_priceUnit'");
    target.tv_house_priceUnit = finder.castView(view, R.id.tv_house_priceUnit, "field 'tv_house_priceUnit'");
    view = finder.findRequiredView(source, R.id.release, "field 'release'");
    target.release = finder.castView(view, R.id.release, "field 'release'");
    // The back icon's id differs from its field name; the activity's click switch tests this same
    // id.
    view = finder.findRequiredView(source, R.id.iv_house_editor_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_house_editor_back, "field 'iv_back'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field mirrors bind one for one, so a field added to bind also needs a
    // line here.
    target.gridHouse = null;
    target.mHouseRegion = null;
    target.mHouseSubject = null;
    target.mHouseType = null;
    target.mHouseAddress = null;
    target.mHouseSupplyType = null;
    target.mHouseArea = null;
    target.mHousePrice = null;
    target.mHouseFloor = null;
    target.mHouseUserName = null;
    target.mHouseUserPhone = null;
    target.mHouseDescribe = null;
    target.tv_house_priceUnit = null;
    target.release = null;
    target.iv_back = null;
  }
}
