/*
 * Connects MemberShopFragment to its layout. bind looks up the multi-state container and the list
 * by id, requires both to exist, and casts each into the matching fragment field. unbind clears
 * those fields again. The list uses the same view id as the voucher fragment's list, because both
 * inflate the same layout.
 */
package dorvatra.xinchang.activity.shop.detail.fragment;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class MemberShopFragment$$ViewBinder<T extends dorvatra.xinchang.activity.shop.detail.fragment.MemberShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'multi_state_layout'");
    target.multi_state_layout = finder.castView(view, R.id.multi_state_layout, "field 'multi_state_layout'");
    view = finder.findRequiredView(source, R.id.recycler_shop_package_product, "field 'recyclerProduct'");
    target.recyclerProduct = finder.castView(view, R.id.recycler_shop_package_product, "field 'recyclerProduct'");
  }

  @Override
  public void unbind(T target) {
    target.multi_state_layout = null;
    target.recyclerProduct = null;
  }
}
