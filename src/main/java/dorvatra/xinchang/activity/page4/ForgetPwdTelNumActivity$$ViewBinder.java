/*
 * Binds the phone number input and the next-step button of the forgot-password phone screen into
 * the activity's fields, and unbind sets both back to null.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class ForgetPwdTelNumActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.ForgetPwdTelNumActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required; a missing id fails binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_tel_number, "field 'editTelNumber'");
    target.editTelNumber = finder.castView(view, R.id.edit_tel_number, "field 'editTelNumber'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
  }

  @Override public void unbind(T target) {
    target.editTelNumber = null;
    target.btnNextStep = null;
  }
}
