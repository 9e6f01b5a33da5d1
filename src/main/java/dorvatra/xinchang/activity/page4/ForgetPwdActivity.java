/*
 * Second step of password recovery: it takes the phone number passed in the "phoneNum" extra, lets
 * the user request a verification code for it, then checks the code and a new password typed twice
 * and submits them. initView reads the number. initListeners wires both buttons to onClick and
 * both checkboxes to password visibility, and onClick sends each button through a network check
 * before the matching request. The title back button and the hardware back key both ask for
 * confirmation before finish. A successful change closes the earlier phone-entry screen through
 * AppManager, along with this one.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.Bind;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.EditTextWithDel;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.AppManager;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.MD5Util;
import dorvatra.xinchang.utils.TimeCount;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * @Description 忘记密码第二步
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_forget_authCode)
    EditTextWithDel etForgetAuthCode;
    @Bind(R.id.et_forget_pwd)
    EditTextWithDel etForgetPwd;
    @Bind(R.id.account_setting_pwd)
    CheckBox       accountSettingPwd;
    @Bind(R.id.btn_forget_obtain)
    Button         btnForgetObtain;
    @Bind(R.id.btn_forget)
    Button         btnForget;
    @Bind(R.id.titleView_newPwd)
    TitleView      titleView_newPwd;
    @Bind(R.id.account_setting_pwd_again)
    CheckBox       accountSettingPwdAgain;
    @Bind(R.id.et_again_forget_pwd)
    EditTextWithDel etAgainForgetPwd;

    /**
     * Phone number from the previous step, null if the extra is absent. It is used unchanged for
     * both the code request and the password update.
     */
    private String mobilePhone;
    //获取验证码间隔时间 2分钟
    private int millisInFuture = 120 * 1000;
    /**
     * Holds the most recently started countdown so onDestroy can cancel it. It stays null until
     * the obtain button is tapped with a network available.
     */
    private TimeCount timeCount;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        mobilePhone = getIntent().getStringExtra("phoneNum");
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
        btnForgetObtain.setOnClickListener(this);
        btnForget.setOnClickListener(this);
        //密码显示
        accountSettingPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The visible variation is set on its own, while the hidden case combines the text
                // class with the password variation. Each toggle replaces the whole input type.
                etForgetPwd.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // 切换后将EditText光标置于末尾
                Editable etable = etForgetPwd.getText();
                Selection.setSelection(etable, etable.length());
            }
        });
        // Same visibility toggle as above, for the confirmation field.
        accountSettingPwdAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                etAgainForgetPwd.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // 切换后将EditText光标置于末尾
                Editable etable = etAgainForgetPwd.getText();
                Selection.setSelection(etable, etable.length());
            }
        });
        titleView_newPwd.setOnBackClickListener(new TitleView.onBackClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button finishes the activity; the negative one just falls
                // through. onKeyDown builds the same dialog for the hardware back key.
                CustomAlertDialog.showDialog(context, null, null,
                        "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok),
                        context.getString(R.string.btn_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        finish();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                                // Runs for either button, so the dialog closes whether or not the
                                // activity is finishing.
                                dialogInterface.dismiss();
                            }
                        });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The BaseActivity handler runs first; ids other than the two buttons bound here fall
        // through the switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_forget_obtain:
                if (Tools.CheckNetworkState(this)) {
                    requestAuthCode(mobilePhone);
                    // The countdown starts as soon as the request is queued, without waiting for
                    // its reply, so it runs even if the server rejects the request. Each tap
                    // builds a new TimeCount and replaces the stored reference.
                    timeCount = new TimeCount(millisInFuture, 1000, btnForgetObtain);
                    timeCount.start();
                } else {
                    ToastUtil.showShortToast(this, getResources().getString(R.string.app_no_network_hint));
                }
                break;
            case R.id.btn_forget:
                if (Tools.CheckNetworkState(this)) {
                    // The network check comes before forgetPwd's field checks, so with no network
                    // the user sees the network hint even when fields are empty.
                    forgetPwd();
                } else {
                    ToastUtil.showShortToast(this, getResources().getString(R.string.app_no_network_hint));
                }
                break;
        }
    }

    /**
     * @Description 2,校验输入并提交新密码
     */
    public void forgetPwd() {
        // All three fields are trimmed, so leading or trailing spaces never count toward the
        // password or its length.
        String authCode = etForgetAuthCode.getText().toString().trim();
        String pwd = etForgetPwd.getText().toString().trim();
        String confirm_pwd = etAgainForgetPwd.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty code, empty password, length
        // outside 6..20, empty confirmation, mismatch. Example: a 5-character password passes the
        // emptiness check, fails the length check, shows the length toast and focuses the password
        // field.
        if (TextUtils.isEmpty(authCode)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            etForgetAuthCode.requestFocus();
        } else if (TextUtils.isEmpty(pwd)) {
            CustomAlertDialog.showDialog(context, "请您输入设置的密码！", "我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    CustomAlertDialog.dismissDialog();
                }
            });
            etForgetPwd.requestFocus();
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            Toast.makeText(this, "密码至少6位字符", Toast.LENGTH_SHORT).show();
            etForgetPwd.requestFocus();
        } else if (TextUtils.isEmpty(confirm_pwd)) {
            Toast.makeText(this, getResources().getString(R.string.Confirm_password_cannot_be_empty), Toast.LENGTH_SHORT).show();
            etAgainForgetPwd.requestFocus();
        } else if (!pwd.equals(confirm_pwd)) {
            CustomAlertDialog.showDialog(context, "您两次输入的密码不一致！", "我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    CustomAlertDialog.dismissDialog();
                }
            });
        } else {
            // Both callbacks of the update request dismiss this progress dialog.
            showProgressDialog(context, "正在修改密码中");
            // Calls the three-argument overload, which submits the change. The password goes
            // through MD5Util.MD5Encode with UTF-8 and is not sent as typed.
            requestAuthCode(MD5Util.MD5Encode(pwd, "UTF-8"), mobilePhone, authCode);
        }
    }

    /**
     * @Description 1,忘记密码第一步获取验证码
     */
    private void requestAuthCode(String phoneNum) {
        // Asynchronous request whose result only produces a toast, since the caller has already
        // started the countdown.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).getAuthCode(phoneNum, 2);
        call.enqueue(new Callback<JsonResultBase>() {
            @Override
            public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
                // response.code() is the HTTP status; body().getCode() is the server's own result
                // code. When both are 200 nothing is shown; any other body code shows the server
                // message.
                if (response.code() == 200) {
                    if (response.body().getCode() != 200) {
                        ToastUtil.showShortToast(context, response.body().getMessage());
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase> call, Throwable t) {
                // Retrofit calls this for transport failures such as no connection. HTTP error
                // statuses go to onResponse instead.
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
            }
        });
    }

    /**
     * @Description 3 修改密码
     */
    private void requestAuthCode(String newPwd, String telNum, String authCode) {
        // The two MyCallBack overrides receive either the parsed body or an info string.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).updateForgotPwd(newPwd, telNum, authCode);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                // Only body code 1014 counts as success here. Any other code shows the server
                // message and keeps the screen open for another try.
                if (jsonResultBase.getCode() == 1014) {
                    ToastUtil.showShortToast(context, "密码修改成功");
                    // 接口成功 直接关闭第一步Aty
                    AppManager.getAppManager().finishActivity(ForgetPwdTelNumActivity.class);
                    finish();
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
                // Both branches reach this line, so the dialog is dismissed even after finish().
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Shows the same confirmation dialog as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomAlertDialog.showDialog(context, null, null,
                    "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok),
                    context.getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    finish();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                            dialogInterface.dismiss();
                        }
                    });
        }   
        
        // Returns false for every key, including back, so the event is reported as not handled.
        return false;
    }

    @Override
    protected void onDestroy() {
        // timeCount is null if the obtain button was never used. Cancelling keeps the latest
        // countdown from running past this activity's lifetime.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }
}
