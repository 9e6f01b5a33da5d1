/*
 * Binds the views of AllCollectionFragment. bind looks up each required view by id in the source
 * and casts it into the matching fragment field, and unbind clears those fields. The quoted
 * strings name each field, so a missing or mistyped view is reported by field name. Field names
 * and ids here must stay in step with the fragment and its layout.
 */
package dorvatra.xinchang.fragment;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class AllCollectionFragment$$ViewBinder<T extends dorvatra.xinchang.fragment.AllCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so every id here must exist in the bound
    // layout.
    view = finder.findRequiredView(source, R.id.collection_listView, "field 'collectionListView'");
    target.collectionListView = finder.castView(view, R.id.collection_listView, "field 'collectionListView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
  }

  /**
   * Nulls the fields so the fragment does not keep views that are gone.
   */
  @Override public void unbind(T target) {
    target.collectionListView = null;
    target.empty_layout = null;
    target.loading_layout = null;
    target.mXRefreshView = null;
  }
}
