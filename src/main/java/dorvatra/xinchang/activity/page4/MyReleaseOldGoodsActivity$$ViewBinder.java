/*
 * Connects six views of MyReleaseOldGoodsActivity's layout to its fields by resource id, and later
 * releases them. bind looks up each required view in the source, casts it to the field's declared
 * type and assigns it. unbind nulls the same six fields, so the activity keeps no view references
 * once unbinding has run.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class MyReleaseOldGoodsActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.MyReleaseOldGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field in errors raised when a required view is absent or has
    // the wrong type. It does not affect the lookup itself.
    view = finder.findRequiredView(source, R.id.release_old_car_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.release_old_car_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind must be cleared here as well, so the two lists have to stay in
    // step.
    target.listView = null;
    target.titleView = null;
    target.mXRefreshView = null;
    target.empty_layout = null;
    target.loading_layout = null;
    target.nonetwork_layout = null;
  }
}
