/*
 * Connects NewsFragment's five view fields to views found in its layout and later clears them, so
 * bind must run after the layout exists and unbind once the view goes away.
 */
package dorvatra.xinchang.fragment;

import android.view.View;

import butterknife.ButterKnife;


import dorvatra.xinchang.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found by id in source and cast to the field's declared type. A missing id fails
   * with the quoted field description, so the layout must contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_news_list, "field 'newsList'");
    target.newsList = finder.castView(view, R.id.fragment_news_list, "field 'newsList'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.refresh_view, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.bannerView, "field 'bannerTitle'");
    target.bannerTitle = finder.castView(view, R.id.bannerView, "field 'bannerTitle'");
  }

  /**
   * Only the view references are cleared. Any network callback that arrives after this sees null
   * fields.
   */
  @Override public void unbind(T target) {
    target.newsList = null;
    target.xRefreshView = null;
    target.empty_layout = null;
    target.loadingLayout = null;
    target.bannerTitle = null;
  }
}
