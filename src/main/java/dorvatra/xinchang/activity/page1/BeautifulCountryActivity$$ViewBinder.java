/*
 * Binds BeautifulCountryActivity's RecyclerView and title fields to their layout ids;
 * findRequiredView throws if either is absent. unbind sets both fields back to null.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class BeautifulCountryActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page1.BeautifulCountryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_beautiful_country, "field 'recy_copuntry'");
    target.recy_copuntry = finder.castView(view, R.id.recy_beautiful_country, "field 'recy_copuntry'");
    view = finder.findRequiredView(source, R.id.country_titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.country_titleView, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    target.recy_copuntry = null;
    target.titleView = null;
  }
}
