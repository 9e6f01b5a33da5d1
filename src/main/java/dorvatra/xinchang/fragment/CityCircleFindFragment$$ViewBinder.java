/*
 * Binds CityCircleFindFragment's views by id into its fields, each through a required lookup
 * followed by a typed cast. unbind clears the same fields. The quoted strings name each field, so
 * a missing or mistyped view is reported by field name.
 */
package dorvatra.xinchang.fragment;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class CityCircleFindFragment$$ViewBinder<T extends dorvatra.xinchang.fragment.CityCircleFindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The loading_layout id fills the field named inclue_loader_layout, so renaming either side
    // means changing this pair together.
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'inclue_loader_layout'");
    target.inclue_loader_layout = finder.castView(view, R.id.loading_layout, "field 'inclue_loader_layout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
  }

  /**
   * Drops the references once the views are released.
   */
  @Override public void unbind(T target) {
    target.inclue_loader_layout = null;
    target.listView = null;
    target.empty_layout = null;
    target.mXRefreshView = null;
  }
}
