/*
 * Fills the thirteen annotated view fields of a RegisterActivity from its layout, and clears them
 * again. bind looks up each view by resource id and casts it to the field's declared type, one id
 * per field. unbind sets the same fields back to null. RegisterActivity's initListeners
 * dereferences these fields, so bind must have run before it.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

/**
 * The type parameter lets one binder serve RegisterActivity or any subclass, since it only writes
 * fields declared on RegisterActivity.
 */
public class RegisterActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. Each pair of lines finds the view, then casts and
    // stores it.
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source.
    // A layout lacking any of these ids therefore stops binding at that line, and later fields
    // stay unset.
    view = finder.findRequiredView(source, R.id.et_register_userid, "field 'etRegisterUserId'");
    // castView casts to the declared type of etRegisterUserId, which is EditTextWithDel. A view of
    // another class at this id fails the cast with the same description.
    target.etRegisterUserId = finder.castView(view, R.id.et_register_userid, "field 'etRegisterUserId'");
    view = finder.findRequiredView(source, R.id.ll_register_nickname, "field 'llRegisterNickname'");
    target.llRegisterNickname = finder.castView(view, R.id.ll_register_nickname, "field 'llRegisterNickname'");
    view = finder.findRequiredView(source, R.id.et_register_phonenum, "field 'etRegisterPhonenum'");
    target.etRegisterPhonenum = finder.castView(view, R.id.et_register_phonenum, "field 'etRegisterPhonenum'");
    view = finder.findRequiredView(source, R.id.ll_register_phonenum, "field 'llRegisterPhonenum'");
    target.llRegisterPhonenum = finder.castView(view, R.id.ll_register_phonenum, "field 'llRegisterPhonenum'");
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'etLoginPwd'");
    target.etLoginPwd = finder.castView(view, R.id.et_login_pwd, "field 'etLoginPwd'");
    view = finder.findRequiredView(source, R.id.et_again_login_pwd, "field 'etAgainLoginPwd'");
    target.etAgainLoginPwd = finder.castView(view, R.id.et_again_login_pwd, "field 'etAgainLoginPwd'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view = finder.findRequiredView(source, R.id.et_register_authCode, "field 'etRegisterAuthCode'");
    target.etRegisterAuthCode = finder.castView(view, R.id.et_register_authCode, "field 'etRegisterAuthCode'");
    view = finder.findRequiredView(source, R.id.btn_register_obtain, "field 'btnRegisterObtain'");
    target.btnRegisterObtain = finder.castView(view, R.id.btn_register_obtain, "field 'btnRegisterObtain'");
    view = finder.findRequiredView(source, R.id.ed_invitation_code, "field 'ed_invitation_code'");
    target.ed_invitation_code = finder.castView(view, R.id.ed_invitation_code, "field 'ed_invitation_code'");
    // The field name and the id differ here: iv_back takes the view at iv_house_editor_back, which
    // is the id onClick switches on.
    view = finder.findRequiredView(source, R.id.iv_house_editor_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_house_editor_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.account_cbox_setting_pwd, "field 'cboxShowType'");
    target.cboxShowType = finder.castView(view, R.id.account_cbox_setting_pwd, "field 'cboxShowType'");
    view = finder.findRequiredView(source, R.id.cbox_again_setting_pwd, "field 'cboxAgainShowType'");
    target.cboxAgainShowType = finder.castView(view, R.id.cbox_again_setting_pwd, "field 'cboxAgainShowType'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set, in the same order. Listeners already attached to the
    // views stay attached; only the activity's references are dropped.
    target.etRegisterUserId = null;
    target.llRegisterNickname = null;
    target.etRegisterPhonenum = null;
    target.llRegisterPhonenum = null;
    target.etLoginPwd = null;
    target.etAgainLoginPwd = null;
    target.btnRegister = null;
    target.etRegisterAuthCode = null;
    target.btnRegisterObtain = null;
    target.ed_invitation_code = null;
    target.iv_back = null;
    target.cboxShowType = null;
    target.cboxAgainShowType = null;
  }
}
