/*
 * Connects ViewPagerFragmentManage's tab bar and pager fields to views found by resource id.
 * Unbind sets both fields back to null. A missing view or a wrong type fails with a message that
 * names the field.
 */
package dorvatra.xinchang.fragment;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class ViewPagerFragmentManage$$ViewBinder<T extends dorvatra.xinchang.fragment.ViewPagerFragmentManage> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_order_fragment, "field 'tab_order_fragment'");
        target.tab_order_fragment = finder.castView(view, R.id.tab_order_fragment, "field 'tab_order_fragment'");
        view = finder.findRequiredView(source, R.id.vp_viewpager_fragment, "field 'vp_viewpager_fragment'");
        target.vp_viewpager_fragment = finder.castView(view, R.id.vp_viewpager_fragment, "field 'vp_viewpager_fragment'");
    }

    @Override
    public void unbind(T target) {
        // Once these are null, the host must not use the tab bar or the pager.
        target.tab_order_fragment = null;
        target.vp_viewpager_fragment = null;
    }
}
