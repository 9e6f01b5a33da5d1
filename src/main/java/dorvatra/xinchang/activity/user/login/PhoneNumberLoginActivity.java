/*
 * A phone-number-and-password login screen marked deprecated. Clicking the code-login link opens
 * InputPhoneNumberActivity. Clicking the login button reads the trimmed number and password,
 * toasts if either is empty, and otherwise hands both to LoginPresenter.Login. The presenter
 * answers through the ILoginView methods here: loading uses a ProgressDialogUtil dialog, success
 * sets RESULT_OK and finishes, and failure shows the message.
 */
package dorvatra.xinchang.activity.user.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.login.presenter.LoginPresenter;
import dorvatra.xinchang.activity.user.login.view.ILoginView;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.EditTextWithDel;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 手机号登录
 */
@Deprecated
public class PhoneNumberLoginActivity extends BaseActivity implements ILoginView {

    @Bind(R.id.tv_login_code_login)
    TextView tv_login_code_login;
    @Bind(R.id.et_register_phonenum)
    EditTextWithDel et_register_phonenum;
    @Bind(R.id.et_register_password)
    EditTextWithDel et_register_password;

    private LoginPresenter loginPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_phonenumber_login_layout;
    }

    @Override
    protected void initView() {
        tv_login_code_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_login_code_login.getPaint().setAntiAlias(true);
        // The presenter is created in initView, so it exists before any click reaches onClick.
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
    }

    @OnClick({R.id.tv_login_code_login, R.id.btn_login_phone_number_login})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_login_code_login:
                // 跳到验证码登录界面
                startActivity(new Intent(this, InputPhoneNumberActivity.class));
                break;
            case R.id.btn_login_phone_number_login:
                String phone = et_register_phonenum.getText().toString().trim();
                String password = et_register_password.getText().toString().trim();
                // 判断手机号码是否为空
                if (!NotNull.isNotNull(phone))
                    ToastUtil.showLong(this, "请输入手机号码");
                else if (!NotNull.isNotNull(password))
                    ToastUtil.showLong(this, getResources().getString(R.string.input_user_pwd));
                else
                    loginPresenter.Login(phone, password);
                break;
        }
    }

    @Override
    public void noNetWordHint() {
        ToastUtil.showLong(this, getResources().getString(R.string.app_no_network_hint));
    }

    @Override
    public void showLoading() {
        ProgressDialogUtil.createLoadingDialog(this, "正在登录中...").setCancelable(false);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    @Override
    public void loginSuccess() {
        // Success only sets the result and finishes; no EventMessage is posted.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void loginFailed(String info) {
        ToastUtil.showLong(this, info);
    }
}
