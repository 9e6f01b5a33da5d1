/*
 * Connects ShopDistributionFragment's list and state-layout fields to views in the source: bind
 * looks up R.id.list_shop and R.id.state_layout, fails if either id is absent, and casts each view
 * to its field's type. unbind sets both fields back to null.
 */
package dorvatra.xinchang.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

public class ShopDistributionFragment$$ViewBinder<T extends ShopDistributionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_shop, "field 'listView_shop'");
    target.listView_shop = finder.castView(view, R.id.list_shop, "field 'listView_shop'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
  }

  @Override public void unbind(T target) {
    target.listView_shop = null;
    target.stateLayout = null;
  }
}
