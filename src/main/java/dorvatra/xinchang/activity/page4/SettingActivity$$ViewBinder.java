/*
 * ButterKnife binder that looks up the required tv_switch_service view by id and casts it into the
 * target activity's field on bind. On unbind it nulls that field so the activity no longer holds
 * the view.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_switch_service, "field 'tv_switch_service'");
    target.tv_switch_service = finder.castView(view, R.id.tv_switch_service, "field 'tv_switch_service'");
  }

  @Override public void unbind(T target) {
    target.tv_switch_service = null;
  }
}
