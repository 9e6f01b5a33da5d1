/*
 * Looks up each of the thirteen views that ShopListNewActivity's bound fields name, using their
 * resource ids in the given source, casts each one to its field's type and stores it on the
 * target. unbind sets the same fields back to null. bind must run before the activity touches any
 * of these fields. A view missing from the layout fails at lookup with the quoted field
 * description instead of leaving the field null.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class ShopListNewActivity$$ViewBinder<T extends ShopListNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every pair of lines follows the same two steps. findRequiredView resolves the id against
   * source, which is the activity or its root view. castView then converts the result to the
   * declared field type, and the quoted text is used only in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The type castView returns is inferred from the field it is assigned to, so a layout whose
    // view has a different class fails on this line rather than later.
    view = finder.findRequiredView(source, R.id.button_shop, "field 'buttonShop'");
    target.buttonShop = finder.castView(view, R.id.button_shop, "field 'buttonShop'");
    view = finder.findRequiredView(source, R.id.button_city, "field 'buttonCity'");
    target.buttonCity = finder.castView(view, R.id.button_city, "field 'buttonCity'");
    view = finder.findRequiredView(source, R.id.button_sort, "field 'buttonSort'");
    target.buttonSort = finder.castView(view, R.id.button_sort, "field 'buttonSort'");
    view = finder.findRequiredView(source, R.id.button_filter, "field 'buttonFilter'");
    target.buttonFilter = finder.castView(view, R.id.button_filter, "field 'buttonFilter'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.gridShopAdvertise, "field 'gridShopAdvertise'");
    target.gridShopAdvertise = finder.castView(view, R.id.gridShopAdvertise, "field 'gridShopAdvertise'");
    view = finder.findRequiredView(source, R.id.listShopContent, "field 'listShopContent'");
    target.listShopContent = finder.castView(view, R.id.listShopContent, "field 'listShopContent'");
    // The resource id x_refresh_view and the field refresh_view have different names; the quoted
    // text names the field, not the id.
    view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.x_refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'no_network_layout'");
    target.no_network_layout = finder.castView(view, R.id.nonetwork_layout, "field 'no_network_layout'");
    view = finder.findRequiredView(source, R.id.rg_bottom, "field 'rg_bottom'");
    target.rg_bottom = finder.castView(view, R.id.rg_bottom, "field 'rg_bottom'");
  }

  /**
   * Clears every field that bind set, so the target no longer holds its views; the views
   * themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.buttonShop = null;
    target.buttonCity = null;
    target.buttonSort = null;
    target.buttonFilter = null;
    target.btnBack = null;
    target.textTitle = null;
    target.btnSearch = null;
    target.btnSend = null;
    target.gridShopAdvertise = null;
    target.listShopContent = null;
    target.refresh_view = null;
    target.no_network_layout = null;
    target.rg_bottom = null;
  }
}
