/*
 * Binds the posted-jobs screen's empty layout, loading layout, refresh view, title view and list
 * into the activity's fields, and unbind nulls them. The binder assigns the fields directly, so
 * they must stay non-private in the activity and keep types their views can be cast to.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

// Generated code from Butter Knife. Do not modify!
public class MyRecruitReleaseActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.MyRecruitReleaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
    // The refresh view here uses id xrefresh_view, unlike the x_refresh_view of the friend circle
    // layout; each binder follows its own layout.
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.release_listView, "field 'releaseListView'");
    target.releaseListView = finder.castView(view, R.id.release_listView, "field 'releaseListView'");
  }

  @Override public void unbind(T target) {
    target.empty_layout = null;
    target.loading_layout = null;
    target.mXRefreshView = null;
    target.titleView = null;
    target.releaseListView = null;
  }
}
