/*
 * Looks up the three required views of a JobHotFragment by resource id in the given source, casts
 * each to its field's type and assigns it; unbind sets the same three fields back to null.
 */
package dorvatra.xinchang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class JobHotFragment$$ViewBinder<T extends dorvatra.xinchang.fragment.JobHotFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_job_change, "field 'iv_job_change'");
    target.iv_job_change = finder.castView(view, R.id.iv_job_change, "field 'iv_job_change'");
    view = finder.findRequiredView(source, R.id.tv_hot_job_notice, "field 'tv_hot_job_notice'");
    target.tv_hot_job_notice = finder.castView(view, R.id.tv_hot_job_notice, "field 'tv_hot_job_notice'");
    view = finder.findRequiredView(source, R.id.iv_job_change_bg, "field 'iv_job_change_bg'");
    target.iv_job_change_bg = finder.castView(view, R.id.iv_job_change_bg, "field 'iv_job_change_bg'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released once the fragment's view is gone, so bind
    // must run again before these fields are used.
    target.iv_job_change = null;
    target.tv_hot_job_notice = null;
    target.iv_job_change_bg = null;
  }
}
