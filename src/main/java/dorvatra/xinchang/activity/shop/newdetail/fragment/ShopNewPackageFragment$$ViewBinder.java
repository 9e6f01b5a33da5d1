/*
 * Looks up the three views of ShopNewPackageFragment by resource id in the given source and stores
 * them, cast to their field types, in the fragment's package-visible fields. unbind clears the
 * same fields. bind must run before the fragment touches viewPager or slidingTabs.
 */
package dorvatra.xinchang.activity.shop.newdetail.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class ShopNewPackageFragment$$ViewBinder<T extends ShopNewPackageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent, so a
        // layout lacking any of these ids stops binding at that view.
        view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
        target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.linear_layout_table, "field 'linearLayoutTable'");
        target.linearLayoutTable = finder.castView(view, R.id.linear_layout_table, "field 'linearLayoutTable'");
    }

    @Override
    public void unbind(T target) {
        target.slidingTabs = null;
        target.viewPager = null;
        target.linearLayoutTable = null;
    }
}
