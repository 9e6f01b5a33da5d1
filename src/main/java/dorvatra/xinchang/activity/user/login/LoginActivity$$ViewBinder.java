/*
 * Connects the login screen's eight view fields to the views in its layout, and clears them again.
 * bind looks up each view by resource id through the ButterKnife finder, which throws with the
 * quoted field description if the view is absent, then casts it to the field's declared type.
 * unbind sets the same eight fields to null so the activity stops holding the views. bind must run
 * after the activity's layout is in place, since every lookup is required.
 */
package dorvatra.xinchang.activity.user.login;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class LoginActivity$$ViewBinder<T extends dorvatra.xinchang.activity.user.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView searches under source and castView converts to the field type; the quoted
    // string only names the field in the error if either step fails.
    view = finder.findRequiredView(source, R.id.title_view, "field 'title_view'");
    target.title_view = finder.castView(view, R.id.title_view, "field 'title_view'");
    view = finder.findRequiredView(source, R.id.et_login_name, "field 'etLoginName'");
    target.etLoginName = finder.castView(view, R.id.et_login_name, "field 'etLoginName'");
    view = finder.findRequiredView(source, R.id.ed_auth_code, "field 'ed_auth_code'");
    target.ed_auth_code = finder.castView(view, R.id.ed_auth_code, "field 'ed_auth_code'");
    view = finder.findRequiredView(source, R.id.btn_get_auth_code, "field 'btn_get_auth_code'");
    target.btn_get_auth_code = finder.castView(view, R.id.btn_get_auth_code, "field 'btn_get_auth_code'");
    view = finder.findRequiredView(source, R.id.tv_account_login, "field 'tv_account_login'");
    target.tv_account_login = finder.castView(view, R.id.tv_account_login, "field 'tv_account_login'");
    view = finder.findRequiredView(source, R.id.tv_login_share_code, "field 'tv_login_share_code'");
    target.tv_login_share_code = finder.castView(view, R.id.tv_login_share_code, "field 'tv_login_share_code'");
    view = finder.findRequiredView(source, R.id.layout_input_share_code, "field 'layout_input_share_code'");
    target.layout_input_share_code = finder.castView(view, R.id.layout_input_share_code, "field 'layout_input_share_code'");
    view = finder.findRequiredView(source, R.id.ed_login_share_code, "field 'ed_login_share_code'");
    target.ed_login_share_code = finder.castView(view, R.id.ed_login_share_code, "field 'ed_login_share_code'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same set, so the activity keeps no reference
   * to the old views.
   */
  @Override public void unbind(T target) {
    target.title_view = null;
    target.etLoginName = null;
    target.ed_auth_code = null;
    target.btn_get_auth_code = null;
    target.tv_account_login = null;
    target.tv_login_share_code = null;
    target.layout_input_share_code = null;
    target.ed_login_share_code = null;
  }
}
