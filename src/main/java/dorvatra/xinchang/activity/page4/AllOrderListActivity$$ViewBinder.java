/*
 * Binds AllOrderListActivity's titleView field to the view with id titleView, using
 * findRequiredView, which fails when that view is absent, and sets the field back to null on
 * unbind.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class AllOrderListActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.AllOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
  }
}
