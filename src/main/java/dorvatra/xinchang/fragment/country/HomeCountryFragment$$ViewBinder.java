/*
 * Connects the fragment's layout views to its fields: bind looks up each of seven required views
 * by resource id in source and assigns it to the matching field, and unbind clears the same seven
 * fields. bind must run on an inflated layout before the fields are used.
 */
package dorvatra.xinchang.fragment.country;

import android.view.View;

import butterknife.ButterKnife;


import dorvatra.xinchang.R;

public class HomeCountryFragment$$ViewBinder<T extends HomeCountryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a required view by id and casts it to the target field's declared
   * type. The quoted string names the field in the error ButterKnife raises when the view is
   * missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_country_hot, "field 'gv_hot_country'");
    target.gv_hot_country = finder.castView(view, R.id.gv_country_hot, "field 'gv_hot_country'");
    view = finder.findRequiredView(source, R.id.lv_country_infomation, "field 'lv_country_infomation'");
    target.lv_country_infomation = finder.castView(view, R.id.lv_country_infomation, "field 'lv_country_infomation'");
    view = finder.findRequiredView(source, R.id.bannerView, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.bannerView, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.x_refresh_country, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.x_refresh_country, "field 'mXRefreshView'");
    view = finder.findRequiredView(source, R.id.tv_hot, "field 'tv_hot'");
    target.tv_hot = finder.castView(view, R.id.tv_hot, "field 'tv_hot'");
    view = finder.findRequiredView(source, R.id.bannerViewBottom, "field 'bannerViewBottom'");
    // bannerViewBottom is declared as a plain View, so it is assigned without a cast.
    target.bannerViewBottom = view;
    view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'state_layout'");
    target.state_layout = finder.castView(view, R.id.multi_state_layout, "field 'state_layout'");
  }

  /**
   * Nulls every field that bind set, so the fragment stops holding the views; they must not be
   * used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.gv_hot_country = null;
    target.lv_country_infomation = null;
    target.bannerView = null;
    target.mXRefreshView = null;
    target.tv_hot = null;
    target.bannerViewBottom = null;
    target.state_layout = null;
  }
}
