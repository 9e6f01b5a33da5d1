/*
 * Connects three views of MyReleaseResumeActivity's layout (the list, the title bar and the
 * loading overlay) to its fields by id. unbind nulls the same three fields again.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class MyReleaseResumeActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.MyReleaseResumeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.release_old_car_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.release_old_car_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.titleView = null;
    target.loading_layout = null;
  }
}
