/*
 * ButterKnife binder for InputPhoneNumberActivity. bind finds the phone input and the next button
 * by id and assigns them to the activity, failing with the quoted field name if one is missing.
 * unbind sets both fields back to null.
 */
package dorvatra.xinchang.activity.user.login;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class InputPhoneNumberActivity$$ViewBinder<T extends InputPhoneNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_phone_number, "field 'et_input_phone_number'");
    target.et_input_phone_number = finder.castView(view, R.id.et_input_phone_number, "field 'et_input_phone_number'");
    view = finder.findRequiredView(source, R.id.btn_phonenumber_input_next, "field 'btn_phonenumber_input_next'");
    target.btn_phonenumber_input_next = finder.castView(view, R.id.btn_phonenumber_input_next, "field 'btn_phonenumber_input_next'");
  }

  @Override public void unbind(T target) {
    target.et_input_phone_number = null;
    target.btn_phonenumber_input_next = null;
  }
}
