/*
 * Binds the six views of DistributionShopFragment's layout to its fields by resource id in bind,
 * and sets those same six fields back to null in unbind, so the two methods must list the same
 * fields. Each lookup goes through the Finder, so the same code works for whatever source object
 * the Finder reads views from.
 */
package dorvatra.xinchang.activity.shop.detail.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.view.ShopGoodGangedListLayout;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

public class DistributionShopFragment$$ViewBinder<T extends DistributionShopFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // This is a required lookup: ButterKnife raises an error naming the quoted field if the id
        // is missing from source, rather than leaving the field null. castView then converts the
        // View to the field's declared type.
        view = finder.findRequiredView(source, R.id.good_list_layout, "field 'good_list_layout'");
        target.good_list_layout = finder.castView(view, R.id.good_list_layout, "field 'good_list_layout'");
        view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'multi_state_layout'");
        target.multi_state_layout = finder.castView(view, R.id.multi_state_layout, "field 'multi_state_layout'");
        view = finder.findRequiredView(source, R.id.recycle_view_shop_product, "field 'recycleViewShopProduct'");
        target.recycleViewShopProduct = finder.castView(view, R.id.recycle_view_shop_product, "field 'recycleViewShopProduct'");
        view = finder.findRequiredView(source, R.id.iv_shop_special_start, "field 'ivShopSpecialStart'");
        target.ivShopSpecialStart = finder.castView(view, R.id.iv_shop_special_start, "field 'ivShopSpecialStart'");
        view = finder.findRequiredView(source, R.id.iv_shop_special_state, "field 'ivShopSpecialState'");
        target.ivShopSpecialState = finder.castView(view, R.id.iv_shop_special_state, "field 'ivShopSpecialState'");
        view = finder.findRequiredView(source, R.id.shop_relative_layout, "field 'shopRelativeLayout'");
        target.shopRelativeLayout = finder.castView(view, R.id.shop_relative_layout, "field 'shopRelativeLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these references lets the destroyed view hierarchy be released while the
        // fragment object itself lives on.
        target.good_list_layout = null;
        target.multi_state_layout = null;
        target.recycleViewShopProduct = null;
        target.ivShopSpecialStart = null;
        target.ivShopSpecialState = null;
        target.shopRelativeLayout = null;
    }
}
