/*
 * Connects DiscountCouponsFragment's two view fields to the views in its inflated layout. bind
 * runs before the fields are used, and unbind clears them afterwards. The field names in quotes
 * appear only in the error that is raised when a view is missing or has the wrong type.
 */
package dorvatra.xinchang.activity.shop.detail.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

public class DiscountCouponsFragment$$ViewBinder<T extends DiscountCouponsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up by its id in source and cast to the field's type, then
   * assigned straight to the target's field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'multi_state_layout'");
    target.multi_state_layout = finder.<MultiStateLayout>castView(view, R.id.multi_state_layout, "field 'multi_state_layout'");
    view = finder.findRequiredView(source, R.id.recycler_shop_package_product, "field 'recyclerCoupon'");
    target.recyclerCoupon = finder.<RecyclerView>castView(view, R.id.recycler_shop_package_product, "field 'recyclerCoupon'");
  }

  /**
   * Drops both view references so the target no longer holds views from a torn-down layout.
   */
  @Override public void unbind(T target) {
    target.multi_state_layout = null;
    target.recyclerCoupon = null;
  }
}
