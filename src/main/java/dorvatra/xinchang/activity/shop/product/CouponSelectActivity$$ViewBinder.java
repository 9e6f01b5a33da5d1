/*
 * Wires CouponSelectActivity's five view fields to its layout and releases them again. bind finds
 * each view by id in the given source with findRequiredView, then castView converts it to the
 * field's declared type, so a missing or wrongly typed view fails here rather than later in the
 * activity. unbind sets the same five fields back to null.
 */
package dorvatra.xinchang.activity.shop.product;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class CouponSelectActivity$$ViewBinder<T extends CouponSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field being bound and is used in the error message if the
        // lookup or the cast fails.
        view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'multi_state_layout'");
        target.multi_state_layout = finder.castView(view, R.id.multi_state_layout, "field 'multi_state_layout'");
        view = finder.findRequiredView(source, R.id.title_view_coupons, "field 'titleViewCoupons'");
        target.titleViewCoupons = finder.castView(view, R.id.title_view_coupons, "field 'titleViewCoupons'");
        view = finder.findRequiredView(source, R.id.sliding_tabs_coupons, "field 'slidingTabsCoupons'");
        target.slidingTabsCoupons = finder.castView(view, R.id.sliding_tabs_coupons, "field 'slidingTabsCoupons'");
        view = finder.findRequiredView(source, R.id.view_pager_coupons, "field 'viewPagerCoupons'");
        target.viewPagerCoupons = finder.castView(view, R.id.view_pager_coupons, "field 'viewPagerCoupons'");
        view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
        target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
    }

    /**
     * After this runs every bound field is null, so no view may be used past unbinding.
     */
    @Override
    public void unbind(T target) {
        target.multi_state_layout = null;
        target.titleViewCoupons = null;
        target.slidingTabsCoupons = null;
        target.viewPagerCoupons = null;
        target.ib_back = null;
    }
}
