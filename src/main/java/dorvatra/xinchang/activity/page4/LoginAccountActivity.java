/*
 * Lets a user sign in with an account name and password, delegating the request to LoginPresenter
 * and serving as its ILoginView. initView prefills the saved name from shared preferences and
 * creates the presenter. The login button validates both inputs before calling the presenter,
 * which reports back through showLoading, hideLoading, loginSuccess or loginFailed. On success the
 * activity returns RESULT_OK to its caller and closes.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.login.presenter.LoginPresenter;
import dorvatra.xinchang.activity.user.login.view.ILoginView;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.EditTextWithDel;
import dorvatra.xinchang.model.LoginUserInfo;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.SharedPrefUtils;
import dorvatra.xinchang.utils.ToastUtil;

public class LoginAccountActivity extends BaseActivity implements ILoginView {

    private LoginPresenter mLoginPresenter;
    @Bind(R.id.et_login_name)
    EditTextWithDel etLoginName;
    @Bind(R.id.et_login_pwd)
    EditTextWithDel etLoginPwd;
    @Bind(R.id.btn_login_start)
    Button btnLoginStart;
    @Bind(R.id.tv_login_find)
    TextView tv_login_find;
    private String userName;
    private String userPwd;
    private LoginUserInfo mLoginUserInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_login;
    }

    @Override
    protected void initView() {
        // The saved name is read under the key "userName"; null when nothing was stored.
        userName = SharedPrefUtils.getString(context, "userName", null);
        mLoginPresenter = new LoginPresenter(this);
        // setFlags replaces the whole flag set and so clears anti-aliasing, which the next line
        // turns back on.
        tv_login_find.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_login_find.getPaint().setAntiAlias(true);
    }

    @Override
    protected void initValues() {
        if (NotNull.isNotNull(userName)) {
            etLoginName.setText(userName);
            // Places the cursor after the prefilled name so typing continues at its end.
            etLoginName.setSelection(userName.length());
        }
        // userPwd is only assigned in loginAccount, so on first display it is null and the
        // password box shows empty text.
        etLoginPwd.setText(userPwd);
    }

    @Override
    protected void initListeners() {
        btnLoginStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginAccount();
            }
        });
        tv_login_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ForgetPwdTelNumActivity.class));
            }
        });

    }

    private void loginAccount() {
        // Both inputs are trimmed before the checks, so "  " counts as empty; the name is checked
        // first, so with both empty only the name prompt appears.
        userName = etLoginName.getText().toString().trim();
        userPwd = etLoginPwd.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(context, R.string.input_user_name);
        } else if (TextUtils.isEmpty(userPwd)) {
            ToastUtil.showToast(context, R.string.input_user_pwd);
        } else {
            mLoginPresenter.Login(userName, userPwd);
        }
    }

    @Override
    public void noNetWordHint() {
        ToastUtil.showLong(this, getResources().getString(R.string.app_no_network_hint));
    }

    @Override
    public void showLoading() {
        // The dialog cannot be cancelled with the back key while the login is in progress.
        showProgressDialog(R.string.logining_and_wait).setCancelable(false);
    }

    @Override
    public void hideLoading() {
        // Posted to the UI thread so the presenter may call this from a background callback;
        // loginFailed does the same, while showLoading and loginSuccess run on the caller's
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
    }


    @Override
    public void loginSuccess() {
        // RESULT_OK tells the activity that started this one that login succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void loginFailed(final String info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLong(LoginAccountActivity.this, info);
            }
        });
    }


}
