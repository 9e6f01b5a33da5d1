/*
 * Lets the signed-in user change the password. Three password fields, limited to one character
 * set, feed a confirm click that reads and trims them and validates them in order. It then sends
 * the old and new passwords, both MD5-hashed, with the current user name through Retrofit. A
 * loading dialog covers the request, and the activity closes on success. Both the title's back
 * button and the hardware back key go through a confirmation dialog before leaving.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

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
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.MD5Util;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.editOldPassword)
    EditTextWithDel editOldPassword;
    @Bind(R.id.editNewPassword)
    EditTextWithDel editNewPassword;
    @Bind(R.id.editQueryPassword)
    EditTextWithDel editQueryPassword;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;


    /**
     * Trimmed copies of the old, new and repeated new password; onClick refreshes them right
     * before requestModifyPwd reads them.
     */
    private String pwd;
    private String newPwd;
    private String confrinewPwd;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initView() {
        // Values read here are replaced on every confirm click, so validation always sees what the
        // fields hold at click time.
        pwd = editOldPassword.getText().toString().trim();
        newPwd = editNewPassword.getText().toString().trim();
        confrinewPwd = editQueryPassword.getText().toString().trim();
    }

    @Override
    protected void initValues() {
        title.setOnBackClickListener(new TitleView.onBackClickListener() {
            @Override
            public void onClick(View view) {
                showBlackDialog();
            }
        });
    }

    @Override
    protected void initListeners() {
        btnConfirm.setOnClickListener(this);
        // Each field gets its own listener instance, which restricts typed characters and sets the
        // password input type.
        editOldPassword.setKeyListener(new MyDigitsKeyListener());
        editNewPassword.setKeyListener(new MyDigitsKeyListener());
        editQueryPassword.setKeyListener(new MyDigitsKeyListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                pwd = editOldPassword.getText().toString().trim();
                newPwd = editNewPassword.getText().toString().trim();
                confrinewPwd = editQueryPassword.getText().toString().trim();
                requestModifyPwd();
                break;
        }
    }

    /**
     * 限制输入框可输入的字符
     */
    private class MyDigitsKeyListener extends NumberKeyListener {
        @Override
        protected char[] getAcceptedChars() {
            // The accepted set is every character of the login_only_can_input string resource,
            // read again each time the filter asks.
            return getResources().getString(R.string.login_only_can_input).toCharArray();
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
    }

    /**
     * 修改密码请求
     */
    private void requestModifyPwd() {

        // Checks run in a fixed order and only the first failing one shows a toast, so no request
        // is sent unless all pass. For example, a new password of "abc12" is 5 characters and
        // stops at the length check even if the confirmation differs.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showLong(context, "原始密码不能为空");
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showLong(context, "新密码不能为空");
        } else if (newPwd.length() < 6) {
            ToastUtil.showLong(context, "密码不能少于六位数");
        } else if (TextUtils.isEmpty(confrinewPwd)) {
            ToastUtil.showLong(context, "确认新密码不能为空");
        } else if (!newPwd.equals(confrinewPwd)) {
            ToastUtil.showLong(context, "请确认新密码与新密码输入相同");
        } else {
            // The dialog opened here is dismissed in both onResponse and onFailure.
            ProgressDialogUtil.createLoadingDialog(this, "加载中..");
            // Only MD5 hashes of the passwords, encoded as UTF-8, are sent; the user is identified
            // by DemoHelper's current user name.
            Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                    .modifyPwd(DemoHelper.getInstance().getCurrentUsernName(), MD5Util.MD5Encode(pwd, "UTF-8"), MD5Util.MD5Encode(newPwd, "UTF-8"));
            call.enqueue(new Callback<JsonResultBase>() {
                @Override
                public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
                    ProgressDialogUtil.dismissProgressDialog();
                    // Success needs HTTP 200 and a body code of 1014. Any other body shows the
                    // server's message, and a non-200 response without a body shows a generic
                    // failure toast.
                    if (response.code() == 200 && response.body().getCode() == 1014) {
                        ToastUtil.showLong(context, "修改成功!");
                        finish();
                    } else if (response.body() != null) {
                        ToastUtil.showLong(context, response.body().getMessage());
                    } else {
                        ToastUtil.showLong(context, "修改失败!");
                    }
                }

                @Override
                public void onFailure(Call<JsonResultBase> call, Throwable t) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(context, "修改失败!");
                    // Network or conversion errors land here; the throwable's message is only
                    // logged.
                    Logger.i(t.getMessage());
                }
            });
        }
    }

    /**
     * 返回键按钮点击事件
     */
    private void showBlackDialog() {
        CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗？", context.getString(R.string.btn_ok),
                context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button finishes the activity; the dialog is dismissed
                        // whichever button was pressed.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                finish();
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity does not close until the dialog's
        // positive button is chosen; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBlackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
