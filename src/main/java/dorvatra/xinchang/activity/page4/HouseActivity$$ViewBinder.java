/*
 * Connects each view field of HouseActivity to its view in the layout and releases them again.
 * bind looks up every id in source, casts the view to the field's type and assigns it to target.
 * unbind sets the same seventeen fields back to null, so both methods must list the same fields.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.GridViewMeasure;

public class HouseActivity$$ViewBinder<T extends HouseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value matters only until the castView that
    // follows it.
    View view;
    view = finder.findRequiredView(source, R.id.gridView1, "field 'gridHouse'");
    target.gridHouse = finder.castView(view, R.id.gridView1, "field 'gridHouse'");
    view = finder.findRequiredView(source, R.id.house_region, "field 'houseRegion'");
    target.houseRegion = finder.castView(view, R.id.house_region, "field 'houseRegion'");
    view = finder.findRequiredView(source, R.id.house_subject, "field 'houseSubject'");
    target.houseSubject = finder.castView(view, R.id.house_subject, "field 'houseSubject'");
    view = finder.findRequiredView(source, R.id.house_type, "field 'houseType'");
    target.houseType = finder.castView(view, R.id.house_type, "field 'houseType'");
    view = finder.findRequiredView(source, R.id.house_address, "field 'houseAddress'");
    target.houseAddress = finder.castView(view, R.id.house_address, "field 'houseAddress'");
    view = finder.findRequiredView(source, R.id.house_supply_type, "field 'houseSupplyType'");
    target.houseSupplyType = finder.castView(view, R.id.house_supply_type, "field 'houseSupplyType'");
    view = finder.findRequiredView(source, R.id.house_area, "field 'houseArea'");
    target.houseArea = finder.castView(view, R.id.house_area, "field 'houseArea'");
    view = finder.findRequiredView(source, R.id.house_price, "field 'housePrice'");
    target.housePrice = finder.castView(view, R.id.house_price, "field 'housePrice'");
    view = finder.findRequiredView(source, R.id.house_floor, "field 'houseFloor'");
    target.houseFloor = finder.castView(view, R.id.house_floor, "field 'houseFloor'");
    view = finder.findRequiredView(source, R.id.house_user_name, "field 'houseUserName'");
    target.houseUserName = finder.castView(view, R.id.house_user_name, "field 'houseUserName'");
    view = finder.findRequiredView(source, R.id.house_user_phone, "field 'houseUserPhone'");
    target.houseUserPhone = finder.castView(view, R.id.house_user_phone, "field 'houseUserPhone'");
    view = finder.findRequiredView(source, R.id.house_describe, "field 'houseDescribe'");
    target.houseDescribe = finder.castView(view, R.id.house_describe, "field 'houseDescribe'");
    // houseRanking is bound to text_ranking rather than a house_ prefixed id, so a layout change
    // must keep that id.
    view = finder.findRequiredView(source, R.id.text_ranking, "field 'houseRanking'");
    target.houseRanking = finder.castView(view, R.id.text_ranking, "field 'houseRanking'");
    view = finder.findRequiredView(source, R.id.house_modify, "field 'houseModify'");
    target.houseModify = finder.castView(view, R.id.house_modify, "field 'houseModify'");
    // Likewise houseDelete maps to text_delete_house, and its field name differs from the id.
    view = finder.findRequiredView(source, R.id.text_delete_house, "field 'houseDelete'");
    target.houseDelete = finder.castView(view, R.id.text_delete_house, "field 'houseDelete'");
    view = finder.findRequiredView(source, R.id.tv_priceUnit, "field 'tv_priceUnit'");
    target.tv_priceUnit = finder.castView(view, R.id.tv_priceUnit, "field 'tv_priceUnit'");
    view = finder.findRequiredView(source, R.id.house_details_operation_layout, "field 'house_details_operation_layout'");
    target.house_details_operation_layout = finder.castView(view, R.id.house_details_operation_layout, "field 'house_details_operation_layout'");
  }

  @Override
  public void unbind(T target) {
    target.gridHouse = null;
    target.houseRegion = null;
    target.houseSubject = null;
    target.houseType = null;
    target.houseAddress = null;
    target.houseSupplyType = null;
    target.houseArea = null;
    target.housePrice = null;
    target.houseFloor = null;
    target.houseUserName = null;
    target.houseUserPhone = null;
    target.houseDescribe = null;
    target.houseRanking = null;
    target.houseModify = null;
    target.houseDelete = null;
    target.tv_priceUnit = null;
    target.house_details_operation_layout = null;
  }
}
