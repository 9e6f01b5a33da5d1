/*
 * Binds the back button, search field, send button and result list of a
 * CircleFindMeSearchActivity, and clears them on unbind.
 */
package dorvatra.xinchang.activity.page3;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class CircleFindMeSearchActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page3.CircleFindMeSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A layout missing any of these ids, or holding a view of a different type, makes bind throw
   * with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.listShopSearch, "field 'listShopSearch'");
    target.listShopSearch = finder.castView(view, R.id.listShopSearch, "field 'listShopSearch'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.editSearch = null;
    target.btnSend = null;
    target.listShopSearch = null;
  }
}
