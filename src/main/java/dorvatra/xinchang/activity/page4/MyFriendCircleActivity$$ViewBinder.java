/*
 * Binds the friend circle screen's title view, list, refresh view, empty layout and no-network
 * layout into the activity's fields, and unbind nulls them again.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class MyFriendCircleActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.MyFriendCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.common_listView, "field 'commonListView'");
    target.commonListView = finder.castView(view, R.id.common_listView, "field 'commonListView'");
    // This layout names its refresh view x_refresh_view, and the no-network field below is
    // noNetwork_layout against id nonetwork_layout; only the id is looked up, not the field name.
    view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.x_refresh_view, "field 'mXRefreshView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'noNetwork_layout'");
    target.noNetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'noNetwork_layout'");
  }

  /**
   * After this the activity holds no view references.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.commonListView = null;
    target.mXRefreshView = null;
    target.emptyLayout = null;
    target.noNetwork_layout = null;
  }
}
