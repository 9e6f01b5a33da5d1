/*
 * Wires eight views of the forgot-password screen into the activity's fields by id, and unbind
 * clears them. The binder writes the fields directly, so each must stay non-private in the
 * activity and keep a type its view can be cast to.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class ForgetPwdActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of another type stops binding with an error naming the quoted field, so
   * the layout and the fields have to change together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_forget_authCode, "field 'etForgetAuthCode'");
    target.etForgetAuthCode = finder.castView(view, R.id.et_forget_authCode, "field 'etForgetAuthCode'");
    view = finder.findRequiredView(source, R.id.et_forget_pwd, "field 'etForgetPwd'");
    target.etForgetPwd = finder.castView(view, R.id.et_forget_pwd, "field 'etForgetPwd'");
    view = finder.findRequiredView(source, R.id.account_setting_pwd, "field 'accountSettingPwd'");
    target.accountSettingPwd = finder.castView(view, R.id.account_setting_pwd, "field 'accountSettingPwd'");
    view = finder.findRequiredView(source, R.id.btn_forget_obtain, "field 'btnForgetObtain'");
    target.btnForgetObtain = finder.castView(view, R.id.btn_forget_obtain, "field 'btnForgetObtain'");
    view = finder.findRequiredView(source, R.id.btn_forget, "field 'btnForget'");
    target.btnForget = finder.castView(view, R.id.btn_forget, "field 'btnForget'");
    view = finder.findRequiredView(source, R.id.titleView_newPwd, "field 'titleView_newPwd'");
    target.titleView_newPwd = finder.castView(view, R.id.titleView_newPwd, "field 'titleView_newPwd'");
    view = finder.findRequiredView(source, R.id.account_setting_pwd_again, "field 'accountSettingPwdAgain'");
    target.accountSettingPwdAgain = finder.castView(view, R.id.account_setting_pwd_again, "field 'accountSettingPwdAgain'");
    view = finder.findRequiredView(source, R.id.et_again_forget_pwd, "field 'etAgainForgetPwd'");
    target.etAgainForgetPwd = finder.castView(view, R.id.et_again_forget_pwd, "field 'etAgainForgetPwd'");
  }

  /**
   * Clearing every field lets the activity drop its view references; reading them after this gives
   * null.
   */
  @Override public void unbind(T target) {
    target.etForgetAuthCode = null;
    target.etForgetPwd = null;
    target.accountSettingPwd = null;
    target.btnForgetObtain = null;
    target.btnForget = null;
    target.titleView_newPwd = null;
    target.accountSettingPwdAgain = null;
    target.etAgainForgetPwd = null;
  }
}
