/*
 * Puts the two views used by MyBlackListActivity into its fields, the state layout and the refresh
 * view. The view with id xrefresh_view goes into the field mXRefreshView. unbind sets both fields
 * back to null.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class MyBlackListActivity$$ViewBinder<T extends MyBlackListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
    target.state_layout = finder.castView(view, R.id.state_layout, "field 'state_layout'");
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
  }

  @Override public void unbind(T target) {
    target.state_layout = null;
    target.mXRefreshView = null;
  }
}
