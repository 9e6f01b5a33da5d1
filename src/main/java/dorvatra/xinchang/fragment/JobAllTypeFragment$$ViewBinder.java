/*
 * Fills the side bar, dialog and all-jobs list fields of a JobAllTypeFragment. bind finds each
 * required view by id under source and casts it to the field's type, and unbind nulls the same
 * three fields.
 */
package dorvatra.xinchang.fragment;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

// Generated code from Butter Knife. Do not modify!
public class JobAllTypeFragment$$ViewBinder<T extends dorvatra.xinchang.fragment.JobAllTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sideBar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sideBar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.list_job_all, "field 'listJobAll'");
    target.listJobAll = finder.castView(view, R.id.list_job_all, "field 'listJobAll'");
  }

  /**
   * Must mirror bind, so that no field keeps a view from a layout that has been destroyed.
   */
  @Override public void unbind(T target) {
    target.sideBar = null;
    target.dialog = null;
    target.listJobAll = null;
  }
}
