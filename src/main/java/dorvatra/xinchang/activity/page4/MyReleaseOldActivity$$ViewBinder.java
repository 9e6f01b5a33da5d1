/*
 * Binds MyReleaseOldActivity's title text and release list view from the layout into the
 * activity's fields, and clears both fields on unbind.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

// Generated code from Butter Knife. Do not modify!
public class MyReleaseOldActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.MyReleaseOldActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.release_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.release_listView, "field 'listView'");
  }

  /**
   * Nulls the same two fields that bind filled, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.listView = null;
  }
}
