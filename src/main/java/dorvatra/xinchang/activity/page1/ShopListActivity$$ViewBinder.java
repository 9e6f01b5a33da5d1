/*
 * Connects the shop list screen's fields to the views in its inflated layout, and clears those
 * fields again later. bind looks up each view by id in source through the Finder, casts it to the
 * field's declared type and assigns it, covering fourteen fields in turn. unbind sets the same
 * fourteen fields to null, so the activity no longer holds its views. Each error string names its
 * field, so a missing or wrongly typed view reports which field failed.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XScrollView;

import dorvatra.xinchang.R;

public class ShopListActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page1.ShopListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, so every one of these views must
   * exist in the layout. The single local view is reused for each lookup before castView assigns
   * it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // Ids and field names differ here (x_refresh_view to refresh_view, XScrollView to
    // mXScrollView), so any edit must keep each id paired with its field.
    view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.x_refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.XScrollView, "field 'mXScrollView'");
    target.mXScrollView = finder.castView(view, R.id.XScrollView, "field 'mXScrollView'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'no_network_layout'");
    target.no_network_layout = finder.castView(view, R.id.nonetwork_layout, "field 'no_network_layout'");
    view = finder.findRequiredView(source, R.id.rg_bottom, "field 'rg_bottom'");
    target.rg_bottom = finder.castView(view, R.id.rg_bottom, "field 'rg_bottom'");
  }

  /**
   * unbind must null exactly the fields that bind assigned; a field added to bind but left out
   * here keeps its view after unbinding.
   */
  @Override
  public void unbind(T target) {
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
    target.emptyLayout = null;
    target.mXScrollView = null;
    target.no_network_layout = null;
    target.rg_bottom = null;
  }
}
