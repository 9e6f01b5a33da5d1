/*
 * Binds CountryVillageActivity's title view, sliding tabs and view pager to its fields by id and
 * nulls them on unbind. A missing id or mismatched view type throws, with an error naming the
 * field.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class CountryVillageActivity$$ViewBinder<T extends CountryVillageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_country_top, "field 'titleCountryTop'");
    target.titleCountryTop = finder.castView(view, R.id.title_country_top, "field 'titleCountryTop'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the three fields bind set.
    target.titleCountryTop = null;
    target.slidingTabs = null;
    target.viewPager = null;
  }
}
