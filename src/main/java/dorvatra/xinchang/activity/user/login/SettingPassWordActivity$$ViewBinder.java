/*
 * Binds the password-setting screen's two password fields and confirm button to the activity's
 * fields by resource id, and clears them on unbind.
 */
package dorvatra.xinchang.activity.user.login;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class SettingPassWordActivity$$ViewBinder<T extends SettingPassWordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ed_setting_psd, "field 'ed_setting_psd'");
        target.ed_setting_psd = finder.castView(view, R.id.ed_setting_psd, "field 'ed_setting_psd'");
        view = finder.findRequiredView(source, R.id.ed_setting_psd_affirm, "field 'ed_setting_psd_affirm'");
        target.ed_setting_psd_affirm = finder.castView(view, R.id.ed_setting_psd_affirm, "field 'ed_setting_psd_affirm'");
        view = finder.findRequiredView(source, R.id.btn_login_ok, "field 'btn_login_ok'");
        target.btn_login_ok = finder.castView(view, R.id.btn_login_ok, "field 'btn_login_ok'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views once unbinding runs.
        target.ed_setting_psd = null;
        target.ed_setting_psd_affirm = null;
        target.btn_login_ok = null;
    }
}
