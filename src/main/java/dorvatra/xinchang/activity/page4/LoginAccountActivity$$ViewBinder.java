/*
 * Binds LoginAccountActivity's name and password inputs, login button and find-password link to
 * their layout ids, and unbind clears the same four fields. findRequiredView stops with an error
 * naming the quoted field if an id is missing, and castView does the same for a view of another
 * type.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.EditTextWithDel;

public class LoginAccountActivity$$ViewBinder<T extends LoginAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_name, "field 'etLoginName'");
    target.etLoginName = finder.castView(view, R.id.et_login_name, "field 'etLoginName'");
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'etLoginPwd'");
    target.etLoginPwd = finder.castView(view, R.id.et_login_pwd, "field 'etLoginPwd'");
    view = finder.findRequiredView(source, R.id.btn_login_start, "field 'btnLoginStart'");
    target.btnLoginStart = finder.castView(view, R.id.btn_login_start, "field 'btnLoginStart'");
    view = finder.findRequiredView(source, R.id.tv_login_find, "field 'tv_login_find'");
    target.tv_login_find = finder.castView(view, R.id.tv_login_find, "field 'tv_login_find'");
  }

  @Override
  public void unbind(T target) {
    // After this the four fields are null, so the activity must not use them.
    target.etLoginName = null;
    target.etLoginPwd = null;
    target.btnLoginStart = null;
    target.tv_login_find = null;
  }
}
