/*
 * Binds the message screen's refresh view, loading layout and empty layout into the activity's
 * fields, and unbind clears them.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class MyMessageActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.MyMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * No title or list view is bound here; each of the three ids must exist in the layout, or
   * binding fails with an error naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.x_refresh_view, "field 'mXRefreshView'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
  }

  @Override public void unbind(T target) {
    target.mXRefreshView = null;
    target.loading_layout = null;
    target.empty_layout = null;
  }
}
