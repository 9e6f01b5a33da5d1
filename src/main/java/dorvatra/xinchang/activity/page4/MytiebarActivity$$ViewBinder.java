/*
 * Binds MytiebarActivity's common list view and title view from the layout into the activity's
 * fields, and releases them on unbind.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class MytiebarActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.MytiebarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_listView, "field 'commonListView'");
    target.commonListView = finder.castView(view, R.id.common_listView, "field 'commonListView'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
  }

  /**
   * Clears both bound fields so the views are not held after the activity is unbound.
   */
  @Override public void unbind(T target) {
    target.commonListView = null;
    target.titleView = null;
  }
}
