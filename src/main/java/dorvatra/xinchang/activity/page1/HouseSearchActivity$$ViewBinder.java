/*
 * Binds the ten views HouseSearchActivity uses to their fields by id: each is found in source,
 * cast to the field's type and stored. unbind nulls the same ten. The quoted description is the
 * field name Butter Knife reports if the lookup or cast fails. bind stops at the first failure, so
 * any fields after it stay unset.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

// Generated code from Butter Knife. Do not modify!
public class HouseSearchActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page1.HouseSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
    // The city, sort and filter buttons are three separate required views, and a layout lacking
    // any one of them fails the whole bind.
    view = finder.findRequiredView(source, R.id.button_city, "field 'buttonCity'");
    target.buttonCity = finder.castView(view, R.id.button_city, "field 'buttonCity'");
    view = finder.findRequiredView(source, R.id.button_sort, "field 'buttonSort'");
    target.buttonSort = finder.castView(view, R.id.button_sort, "field 'buttonSort'");
    view = finder.findRequiredView(source, R.id.button_filter, "field 'buttonFilter'");
    target.buttonFilter = finder.castView(view, R.id.button_filter, "field 'buttonFilter'");
    // empty_layout keeps the id's spelling as its field name while the other fields are
    // camel-cased.
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.list_house_result, "field 'listHouseResult'");
    target.listHouseResult = finder.castView(view, R.id.list_house_result, "field 'listHouseResult'");
    // The field here is xRefreshView with a lower-case x, not the mXRefreshView used in other
    // binders.
    view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.x_refresh_view, "field 'xRefreshView'");
  }

  @Override public void unbind(T target) {
    // Clears the ten fields in the order bind set them.
    target.btnBack = null;
    target.btnSend = null;
    target.btnSearch = null;
    target.textTitle = null;
    target.buttonCity = null;
    target.buttonSort = null;
    target.buttonFilter = null;
    target.empty_layout = null;
    target.listHouseResult = null;
    target.xRefreshView = null;
  }
}
