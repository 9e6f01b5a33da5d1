/*
 * Finds the multi-state layout, the grouped goods list layout and the product RecyclerView of
 * ShopNewProductFragment by id in the given source, casts each to its field's type and assigns it
 * to that field. unbind sets all three back to null. Every lookup is required, so a missing id
 * fails binding with the quoted field name.
 */
package dorvatra.xinchang.activity.shop.newdetail.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.view.ShopGoodGangedListLayout;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

public class ShopNewProductFragment$$ViewBinder<T extends ShopNewProductFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'multi_state_layout'");
        target.multi_state_layout = finder.castView(view, R.id.multi_state_layout, "field 'multi_state_layout'");
        view = finder.findRequiredView(source, R.id.good_list_layout, "field 'good_list_layout'");
        target.good_list_layout = finder.castView(view, R.id.good_list_layout, "field 'good_list_layout'");
        view = finder.findRequiredView(source, R.id.recycle_view_shop_product, "field 'recycleViewShopProduct'");
        target.recycleViewShopProduct = finder.castView(view, R.id.recycle_view_shop_product, "field 'recycleViewShopProduct'");
    }

    @Override
    public void unbind(T target) {
        // After this runs, the fragment's three view fields are null until bind is called again.
        target.multi_state_layout = null;
        target.good_list_layout = null;
        target.recycleViewShopProduct = null;
    }
}
