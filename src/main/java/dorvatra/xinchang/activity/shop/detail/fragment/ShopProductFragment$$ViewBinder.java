/*
 * Binds and releases, for ButterKnife, the three views that ShopProductFragment reads. bind looks
 * up each view by resource id in source. If a view is absent, it fails with the quoted field
 * description. Otherwise it casts the view and stores it on the target. unbind sets the same three
 * fields back to null.
 */
package dorvatra.xinchang.activity.shop.detail.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.view.ShopGoodGangedListLayout;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

public class ShopProductFragment$$ViewBinder<T extends ShopProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up and then cast. The string names the field only for the error message.
    view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'multi_state_layout'");
    target.multi_state_layout = finder.castView(view, R.id.multi_state_layout, "field 'multi_state_layout'");
    view = finder.findRequiredView(source, R.id.good_list_layout, "field 'good_list_layout'");
    target.good_list_layout = finder.castView(view, R.id.good_list_layout, "field 'good_list_layout'");
    view = finder.findRequiredView(source, R.id.recycle_view_shop_product, "field 'recycleViewShopProduct'");
    target.recycleViewShopProduct = finder.castView(view, R.id.recycle_view_shop_product, "field 'recycleViewShopProduct'");
  }

  @Override
  public void unbind(T target) {
    // These are the fields assigned in bind. After unbind the target holds no reference to those
    // views.
    target.multi_state_layout = null;
    target.good_list_layout = null;
    target.recycleViewShopProduct = null;
  }
}
