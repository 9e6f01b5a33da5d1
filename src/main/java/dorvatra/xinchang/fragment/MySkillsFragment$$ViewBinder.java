/*
 * Connects a MySkillsFragment to its list view and refresh container: bind finds both required
 * views under source and casts them into mListView and mXRefreshView, and unbind sets both back to
 * null.
 */
package dorvatra.xinchang.fragment;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class MySkillsFragment$$ViewBinder<T extends dorvatra.xinchang.fragment.MySkillsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
  }

  /**
   * Nulling both fields lets go of the views once the layout is gone.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mXRefreshView = null;
  }
}
