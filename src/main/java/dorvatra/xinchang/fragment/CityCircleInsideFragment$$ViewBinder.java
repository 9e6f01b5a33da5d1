/*
 * Fills the four view fields of a CityCircleInsideFragment from an inflated layout and clears them
 * again. bind looks up each view by id under source, casts it to the field's type and stores it on
 * target. unbind nulls the same fields, so it must list exactly what bind sets.
 */
package dorvatra.xinchang.fragment;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class CityCircleInsideFragment$$ViewBinder<T extends dorvatra.xinchang.fragment.CityCircleInsideFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, and the quoted field text is what ButterKnife puts in its error
        // when the id is missing or the cast fails.
        view = finder.findRequiredView(source, R.id.tablayout_container, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tablayout_container, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.more_btn_select, "field 'selectMore'");
        target.selectMore = finder.castView(view, R.id.more_btn_select, "field 'selectMore'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.btn_release_circle, "field 'btnCircle'");
        target.btnCircle = finder.castView(view, R.id.btn_release_circle, "field 'btnCircle'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields keeps the fragment from holding views of a layout that has been torn
        // down.
        target.mTabLayout = null;
        target.selectMore = null;
        target.viewPager = null;
        target.btnCircle = null;
    }
}
