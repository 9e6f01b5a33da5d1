/*
 * Copies the four view references that ShopSpecialPriceFragment marks with @Bind from an inflated
 * layout into the fragment, and clears them again later. bind looks up each id in source with
 * findRequiredView and casts the view to the field's type. unbind sets the same four fields back
 * to null, so the fragment no longer holds views once they are gone.
 */
package dorvatra.xinchang.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.good.GoodGangedListLayout;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

public class ShopSpecialPriceFragment$$ViewBinder<T extends ShopSpecialPriceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in the error ButterKnife raises when this id is missing
    // from the layout or has the wrong type.
    view = finder.findRequiredView(source, R.id.list_shop, "field 'listView_shop'");
    target.listView_shop = finder.castView(view, R.id.list_shop, "field 'listView_shop'");
    view = finder.findRequiredView(source, R.id.good_list_layout, "field 'good_list_layout'");
    target.good_list_layout = finder.castView(view, R.id.good_list_layout, "field 'good_list_layout'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.btn_history_special_price, "field 'btn_history_special_price'");
    target.btn_history_special_price = finder.castView(view, R.id.btn_history_special_price, "field 'btn_history_special_price'");
  }

  @Override
  public void unbind(T target) {
    target.listView_shop = null;
    target.good_list_layout = null;
    target.stateLayout = null;
    target.btn_history_special_price = null;
  }
}
