package dorvatra.xinchang.activity.user.login;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.EditTextWithDel;

public class SettingPassWordActivity$$ViewBinder<T extends SettingPassWordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ed_setting_psd, "field 'ed_setting_psd'");
        target.ed_setting_psd = (EditTextWithDel) finder.castView(view, R.id.ed_setting_psd, "field 'ed_setting_psd'");
        view = (View) finder.findRequiredView(source, R.id.ed_setting_psd_affirm, "field 'ed_setting_psd_affirm'");
        target.ed_setting_psd_affirm = (EditTextWithDel) finder.castView(view, R.id.ed_setting_psd_affirm, "field 'ed_setting_psd_affirm'");
        view = (View) finder.findRequiredView(source, R.id.btn_login_ok, "field 'btn_login_ok'");
        target.btn_login_ok = (Button) finder.castView(view, R.id.btn_login_ok, "field 'btn_login_ok'");
    }

    @Override
    public void unbind(T target) {
        target.ed_setting_psd = null;
        target.ed_setting_psd_affirm = null;
        target.btn_login_ok = null;
    }
}
