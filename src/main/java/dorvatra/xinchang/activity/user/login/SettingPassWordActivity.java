/*
 * Lets a user set a password after phone verification. The phone number and verification code
 * arrive in the launching intent. The two typed passwords are checked when the button is clicked,
 * and only a passing pair triggers the request. The request sends the phone number, the MD5 hash
 * of the password and the code. On a success code it closes the earlier entry screens and this
 * one, and it always shows the server's message.
 */
package dorvatra.xinchang.activity.user.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.EditTextWithDel;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.AppManager;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.MD5Util;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

@Deprecated
public class SettingPassWordActivity extends BaseActivity {
    @Bind(R.id.ed_setting_psd)
    EditTextWithDel ed_setting_psd;
    @Bind(R.id.ed_setting_psd_affirm)
    EditTextWithDel ed_setting_psd_affirm;
    @Bind(R.id.btn_login_ok)
    Button btn_login_ok;
    /**
     * Filled from the first field on each click and read later by request(), so request() only
     * ever sees a value that passed the click-time checks.
     */
    private String passWord;
    private String phoneNumber;
    private String code;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login_setting_psd_layout;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // getStringExtra gives null for an extra the launcher did not put, and both values are
        // passed unchanged to the server call.
        phoneNumber = intent.getStringExtra("phoneNumber");
        code = intent.getStringExtra("code");
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {
        btn_login_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passWord = ed_setting_psd.getText().toString();
                if (!NotNull.isNotNull(passWord)) {
                    ToastUtil.showLong(SettingPassWordActivity.this, "密码不能为空");
                    return;
                } else if (passWord.length() < 6) {
                    ToastUtil.showLong(SettingPassWordActivity.this, "密码不能少于六位数");
                    return;
                }
                String affirmPassWord = ed_setting_psd_affirm.getText().toString();
                if (!NotNull.isNotNull(affirmPassWord)) {
                    ToastUtil.showLong(SettingPassWordActivity.this, "确认密码不能为空");
                } else {
                    if (!passWord.equals(affirmPassWord)) {
                        ToastUtil.showLong(SettingPassWordActivity.this, getResources().getString(R.string.Two_input_password));
                    } else
                        request();
                }
            }
        });
    }

    private void request() {
        // The dialog is created non-cancelable, so it stays up until one of the callbacks below
        // dismisses it.
        ProgressDialogUtil.createLoadingDialog(this, "正在设置中...", false);
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).setPhonePassword(phoneNumber, MD5Util.MD5Encode(passWord, "UTF-8"), code);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                // Both code 200 and code 1014 take the success path, and the server message is
                // shown on either path.
                if (jsonResultBase.getCode() == 1014 || jsonResultBase.getCode() == 200) {
                    // Closes the code-entry and phone-entry screens held by AppManager, so
                    // finishing this screen does not land the user back on them.
                    AppManager.getAppManager().finishActivity(InputCodeActivity.class);
                    AppManager.getAppManager().finishActivity(InputPhoneNumberActivity.class);
                    ToastUtil.showLong(SettingPassWordActivity.this, jsonResultBase.getMessage());
                    finish();
                } else {
                    ToastUtil.showLong(SettingPassWordActivity.this, jsonResultBase.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showLong(SettingPassWordActivity.this, info);
            }
        });
    }

}
