/*
 * Binds ShopActivity's title bar, tab strip and pager fields to the views title_country_top,
 * sliding_tabs and viewPager, and releases them on unbind.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class ShopActivity$$ViewBinder<T extends ShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a missing id or a view of the wrong type fails here instead of
   * surfacing later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_country_top, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_country_top, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Clearing the fields stops the activity from holding on to its view tree.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
