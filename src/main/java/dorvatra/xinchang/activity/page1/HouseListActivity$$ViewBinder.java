/*
 * Binds HouseListActivity's back, search and send buttons, its title, its house-type grid and its
 * referrer list to fields by id, casting each view to the field's type, and nulls them on unbind.
 * A missing id or mismatched type throws, naming the field in the quoted text.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

// Generated code from Butter Knife. Do not modify!
public class HouseListActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page1.HouseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    // The id textTitle is camel-cased, unlike the underscored ids around it, and has the same text
    // as the field.
    view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.grid_house_type, "field 'gridHouseType'");
    target.gridHouseType = finder.castView(view, R.id.grid_house_type, "field 'gridHouseType'");
    view = finder.findRequiredView(source, R.id.list_house_referrer, "field 'listHouseReferrer'");
    target.listHouseReferrer = finder.castView(view, R.id.list_house_referrer, "field 'listHouseReferrer'");
  }

  @Override public void unbind(T target) {
    // Every field assigned in bind is reset here; add or remove lines in both methods together.
    target.btnBack = null;
    target.btnSearch = null;
    target.textTitle = null;
    target.btnSend = null;
    target.gridHouseType = null;
    target.listHouseReferrer = null;
  }
}
