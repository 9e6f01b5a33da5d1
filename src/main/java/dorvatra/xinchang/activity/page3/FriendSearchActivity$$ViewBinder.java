/*
 * Binds the result list, back and send buttons, search field and search button of a
 * FriendSearchActivity, and clears all five on unbind.
 */
package dorvatra.xinchang.activity.page3;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class FriendSearchActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page3.FriendSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The list is resolved first. A missing id or wrong view type throws with the quoted field name
   * and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listShopSearch, "field 'listShopSearch'");
    target.listShopSearch = finder.castView(view, R.id.listShopSearch, "field 'listShopSearch'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
  }

  /**
   * Must clear exactly the fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.listShopSearch = null;
    target.btnBack = null;
    target.btnSend = null;
    target.editSearch = null;
    target.btnSearch = null;
  }
}
