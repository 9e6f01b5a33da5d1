/*
 * Binds ShopCouponFragment's list view and state layout by id, with findRequiredView failing when
 * either id is missing from the source view; unbind nulls both fields so the fragment's callbacks
 * can detect a torn-down view.
 */
package dorvatra.xinchang.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

public class ShopCouponFragment$$ViewBinder<T extends ShopCouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
