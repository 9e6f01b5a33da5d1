/*
 * Binds the four views of HistorySpecialPriceActivity: bind looks up each required view by id in
 * the source and casts it into the matching field, and unbind nulls the same fields so the
 * activity stops holding those views.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.view.View;

import butterknife.ButterKnife;


import dorvatra.xinchang.R;

public class HistorySpecialPriceActivity$$ViewBinder<T extends dorvatra.xinchang.activity.user.shop.event.HistorySpecialPriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when an id is missing from the
    // layout, so all four ids must exist in the inflated view before bind runs.
    View view;
    view = finder.findRequiredView(source, R.id.list_shop, "field 'listView_shop'");
    target.listView_shop = finder.castView(view, R.id.list_shop, "field 'listView_shop'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listView_shop = null;
    target.titleText = null;
    target.mXRefreshView = null;
    target.stateLayout = null;
  }
}
