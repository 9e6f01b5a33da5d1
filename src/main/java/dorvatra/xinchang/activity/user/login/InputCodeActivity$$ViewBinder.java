/*
 * ButterKnife binder for InputCodeActivity. bind looks up the next button, the code input field
 * and the phone-number label by id and assigns them to the activity's fields, failing with the
 * quoted field name if a view is missing. unbind sets the same three fields back to null so the
 * activity no longer references its views.
 */
package dorvatra.xinchang.activity.user.login;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class InputCodeActivity$$ViewBinder<T extends InputCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_login_input_code_next, "field 'btn_login_input_code_next'");
    target.btn_login_input_code_next = finder.castView(view, R.id.btn_login_input_code_next, "field 'btn_login_input_code_next'");
    view = finder.findRequiredView(source, R.id.et_input_code, "field 'et_input_code'");
    target.et_input_code = finder.castView(view, R.id.et_input_code, "field 'et_input_code'");
    view = finder.findRequiredView(source, R.id.tv_login_phone_number, "field 'tv_login_phone_number'");
    target.tv_login_phone_number = finder.castView(view, R.id.tv_login_phone_number, "field 'tv_login_phone_number'");
  }

  @Override public void unbind(T target) {
    target.btn_login_input_code_next = null;
    target.et_input_code = null;
    target.tv_login_phone_number = null;
  }
}
