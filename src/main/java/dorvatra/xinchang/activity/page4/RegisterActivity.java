/*
 * Runs the sign-up screen: it validates the user name, the passwords, and an optional phone number
 * with its code. It then posts a registration and, on success, logs the new account into the
 * EMClient chat session and finishes with RESULT_OK. onClick routes the buttons: the back image
 * and back key ask to discard, the obtain button requests a code and starts a TimeCount, and
 * register validates and calls requestRegister. The fields userName, mLOLoginUserInfo and
 * timeCount are shared between these steps and the asynchronous callbacks.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.EditTextWithDel;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.CheckPhoneNumber;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.MD5Util;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.SharedPrefUtils;
import dorvatra.xinchang.utils.TimeCount;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_register_userid)
    EditTextWithDel etRegisterUserId;
    @Bind(R.id.ll_register_nickname)
    LinearLayout llRegisterNickname;
    @Bind(R.id.et_register_phonenum)
    EditTextWithDel etRegisterPhonenum;
    @Bind(R.id.ll_register_phonenum)
    LinearLayout llRegisterPhonenum;
    @Bind(R.id.et_login_pwd)
    EditTextWithDel etLoginPwd;
    @Bind(R.id.et_again_login_pwd)
    EditTextWithDel etAgainLoginPwd;
    @Bind(R.id.btn_register)
    Button btnRegister;

    @Bind(R.id.et_register_authCode)
    EditTextWithDel etRegisterAuthCode;
    @Bind(R.id.btn_register_obtain)
    Button btnRegisterObtain;
    @Bind(R.id.ed_invitation_code)
    EditTextWithDel ed_invitation_code;
    @Bind(R.id.iv_house_editor_back)
    ImageView iv_back;

    /**
     * Set from the registration response data, then saved through UserManager once the chat login
     * succeeds.
     */
    private LoginUserInfo mLOLoginUserInfo;
    /**
     * Holds the typed user name during validation. It is then overwritten with the server id as
     * text before the chat login, so its meaning changes partway through the flow.
     */
    private String userName;
    /**
     * Only the most recent countdown is kept here, and onDestroy cancels it if one was ever
     * started.
     */
    private TimeCount timeCount;
    /**
     * 密码显示格式的CheckBox
     */
    @Bind(R.id.account_cbox_setting_pwd)
    CheckBox cboxShowType;
    /**
     * 密码显示格式的CheckBox
     */
    @Bind(R.id.cbox_again_setting_pwd)
    CheckBox cboxAgainShowType;// 二次确认密码的显示样式


    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_register;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {
        // setKeyListener at the end of this method takes the input type from
        // MyDigitsKeyListener.getInputType, which replaces the type set on these two fields here.
        etLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etAgainLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        btnRegisterObtain.setOnClickListener(this);
        cboxShowType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it again. Each
                // checkbox controls only its own field.
                if (isChecked) {
                    //设置EditText文本为可见的
                    etLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //设置EditText文本为隐藏的
                    etLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end. For example, after toggling a 7-character password the cursor sits at index
                // 7.
                Editable etable = etLoginPwd.getText();
                Selection.setSelection(etable, etable.length());
            }
        });

        cboxAgainShowType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //设置EditText文本为可见的
                    etAgainLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //设置EditText文本为隐藏的
                    etAgainLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                Editable etable = etAgainLoginPwd.getText();
                Selection.setSelection(etable, etable.length());
            }
        });

        btnRegister.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // All three fields reject typed keys whose character is not in the login_only_can_input
        // string, including the user name field.
        etRegisterUserId.setKeyListener(new MyDigitsKeyListener());
        etLoginPwd.setKeyListener(new MyDigitsKeyListener());
        etAgainLoginPwd.setKeyListener(new MyDigitsKeyListener());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The back image and the hardware back key show the same dialog. Only the positive
            // button finishes the activity, and every button dismisses the dialog.
            case R.id.iv_house_editor_back:
                //放弃注册的alertDialog
                CustomAlertDialog.showDialog(context, null, null,
                        "您确定要放弃这次注册吗?",
                        context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        finish();
                                        break;
                                    default:
                                        break;
                                }
                                dialogInterface.dismiss();
                            }
                        });
                break;
            case R.id.btn_register_obtain:
                // A code request needs a non-empty phone number of exactly 11 characters that
                // CheckPhoneNumber.checkPhone accepts. For example, a 10-digit entry gets the
                // wrong-number toast and no request is sent.
                String phoneNum = etRegisterPhonenum.getText().toString().trim();        //手机号码
                boolean isPhone = CheckPhoneNumber.checkPhone(phoneNum);
                if (NotNull.isNotNull(phoneNum)) {
                    if (phoneNum.length() == 11 && isPhone == true) {
                        requestAuthCode(phoneNum);
                    } else {
                        Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_register:
                register();
                break;
            default:
                break;
        }
    }

    /**
     * 按返回键时确认是否放弃注册
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key opens the discard dialog. The method returns false for every key, back
        // included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //放弃注册的alertDialog
            CustomAlertDialog.showDialog(context, null, null,
                    "您确定要放弃这次注册吗?",
                    context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    finish();
                                    break;
                                default:
                                    break;
                            }
                            dialogInterface.dismiss();
                        }
                    });
        }
        return false;
    }


    /**
     * 请求注册验证码
     */
    private void requestAuthCode(String phoneNum) {
        // The loading dialog opened here is dismissed in both callbacks, whether the server
        // answers or the call fails.
        ProgressDialogUtil.createLoadingDialog(this, "获取中...");
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).getAuthCode(phoneNum, 1);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                // Only code 200 starts a countdown, built with 120000, 1000 and the obtain button.
                // Any other code shows the server's message and starts no countdown.
                if (jsonResultBase.getCode() == 200) {
                    timeCount = new TimeCount(120000, 1000, btnRegisterObtain);
                    timeCount.start();//开始计时
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns. For example,
     * user name "a" fails the length check before the password is read. Focus moves back to the
     * failing field for the name and password checks, but not for the mismatch or the phone
     * errors.
     */
    public void register() {
        userName = etRegisterUserId.getText().toString().trim();
        String pwd = etLoginPwd.getText().toString().trim();
        String confirm_pwd = etAgainLoginPwd.getText().toString().trim();
        String phoneNum = etRegisterPhonenum.getText().toString().trim();
        String authCode = etRegisterAuthCode.getText().toString().trim();
        boolean isPhone = CheckPhoneNumber.checkPhone(phoneNum);

        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            etRegisterUserId.requestFocus();
            return;
        } else if (userName.length() < 2) {
            Toast.makeText(this, "用户名长度过短", Toast.LENGTH_SHORT).show();
            etRegisterUserId.requestFocus();
            return;
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, getResources().getString(R.string.Password_cannot_be_empty), Toast.LENGTH_SHORT).show();
            etLoginPwd.requestFocus();
            return;
        } else if (pwd.length() < 6) {
            Toast.makeText(this, "密码不能少于六位数", Toast.LENGTH_SHORT).show();
            etLoginPwd.requestFocus();
            return;
        } else if (TextUtils.isEmpty(confirm_pwd)) {
            Toast.makeText(this, getResources().getString(R.string.Confirm_password_cannot_be_empty), Toast.LENGTH_SHORT).show();
            etAgainLoginPwd.requestFocus();
            return;
        } else if (!pwd.equals(confirm_pwd)) {
            Toast.makeText(this, getResources().getString(R.string.Two_input_password), Toast.LENGTH_SHORT).show();
            return;
        } else if (NotNull.isNotNull(etRegisterAuthCode.getText().toString().trim()) && phoneNum.equals("")) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The phone number is optional. When it is empty these checks are skipped and
        // requestRegister sends neither phone nor code. When present, it must pass checkPhone and
        // come with a code, though its length is not checked here as it is in onClick.
        if (NotNull.isNotNull(phoneNum)) {
            if (!isPhone) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(authCode)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String invitationCode = ed_invitation_code.getText().toString().trim();//邀请码
        // setCancelable(false) stops the user from dismissing the dialog while the request runs.
        // requestRegister's callbacks close it on every path.
        ProgressDialogUtil.createLoadingDialog(context, this.getString(R.string.Is_the_registered)).setCancelable(false);
        requestRegister(userName, phoneNum, pwd, authCode, invitationCode);
    }

    /**
     * Builds the form map that the register call sends. The keys are the server's field names and
     * are used as they stand.
     */
    void requestRegister(String username, String phoneNum, String pwd, String authCode, String invitationCode) {
        HashMap<String, String> map = new HashMap<>();

        map.put("pLn", username);
        // Only the MD5 digest of the UTF-8 password is sent. The chat login later uses the same
        // digest, so both calls must keep the same encoding.
        map.put("pWd", MD5Util.MD5Encode(pwd, "UTF-8"));
        // Phone and code go in as a pair, and only when a phone number was given.
        if (!TextUtils.isEmpty(phoneNum)) {
            map.put("tEl", phoneNum);
            map.put("pSc", authCode);
        }
        // Longitude and latitude are read from XinchangApplication's static fields at request time
        // and sent as their String.valueOf text.
        map.put("pLo", String.valueOf(XinchangApplication.lngt));
        map.put("pLa", String.valueOf(XinchangApplication.lat));
        map.put("dTs", "0");
        // pIp is "1" only when the device token has exactly 44 characters, and "0" otherwise.
        if (XinchangApplication.getDeviceToken().length() == 44) {
            map.put("pIp", "1");
        } else {
            map.put("pIp", "0");
        }
        // The invitation code and the device id are sent only together, when NotNull.isNotNull
        // accepts both. getXLAndroidID is called twice, once to check and once to send.
        if (NotNull.isNotNull(invitationCode) && NotNull.isNotNull(Tools.getXLAndroidID(this))) {
            map.put("uSc", invitationCode);
            map.put("dCo", Tools.getXLAndroidID(this));
        }
        Call<JsonResultBase<LoginUserInfo>> call = ServiceFactory.createServiceFrom(RequestApiService.class).register(map);
        call.enqueue(new MyCallBack<JsonResultBase<LoginUserInfo>>() {
            @Override
            public void onSuccessful(JsonResultBase<LoginUserInfo> result) {

                // A 200 code with null data still ends as a failure, with a generic toast.
                if (result.getCode() == 200) {
                    mLOLoginUserInfo = result.getData();
                    // The saved name is the typed name captured in the username parameter, not the
                    // userName field, which is replaced a few lines below.
                    SharedPrefUtils.setString(context, "userName", username);
                    DemoDBManager.getInstance().closeDB();
                    Toast.makeText(context, getResources().getString(R.string.Registered_successfully), Toast.LENGTH_SHORT).show();
                    if (NotNull.isNotNull(mLOLoginUserInfo)) {
                        double easeId = mLOLoginUserInfo.getId();
                        // The numeric id becomes the chat user name by truncating to int. For
                        // example, an id of 1024.0 gives "1024", and the same string is set again
                        // as the current user name after login.
                        userName = "" + (int) easeId;
                        DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo().setNick(mLOLoginUserInfo.getNickName());
                        // 注册成功之后立即调用环信的登录
                        DemoHelper.getInstance().setCurrentUserName(userName);
                        // Any existing chat session is logged out first, so the login below is
                        // made for the new account.
                        if (EMClient.getInstance().isLoggedInBefore()) {
                            EMClient.getInstance().logout(false);
                        }
                        // The chat password is the same MD5 digest that was sent at registration,
                        // so one digest serves both logins.
                        EMClient.getInstance().login(userName, MD5Util.MD5Encode(pwd, "UTF-8"), new EMCallBack() {//回调
                            @Override
                            public void onSuccess() {

                                // On success it saves the user, loads groups and conversations,
                                // and broadcasts action.login.message for other components. It
                                // then returns RESULT_OK to the caller before finishing.
                                dismissProgressDialog();
                                UserManager.getInstance().saveUserInfo(mLOLoginUserInfo);
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                                // 告诉其他activity去执行登录成功的操作
                                Intent intent = new Intent();
                                intent.setAction("action.login.message");
                                XinchangApplication.mContext.sendBroadcast(intent);
                                DemoHelper.getInstance().setCurrentUserName(userName);
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }

                            @Override
                            public void onError(int code, final String message) {

                                // Dialog and toast work is posted with runOnUiThread. The activity
                                // stays open, so the entered data remains for another attempt.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        dismissProgressDialog();
                                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                                        Logger.e("登录失败结果:" + message);
                                    }
                                });
                            }
                        });
                    } else {
                        dismissProgressDialog();
                        ToastUtil.showShortToast(context, "注册失败");
                    }

                } else {
                    dismissProgressDialog();
                    ToastUtil.showShortToast(context, result.getMessage());
                }

            }

            @Override
            public void onFailure(String info) {
                // A network failure shows the callback's info text and leaves the form filled in,
                // so the user can retry.
                dismissProgressDialog();
                ToastUtil.showShortToast(context, info);

            }
        });

    }

    /**
     * Restricts typing to the characters of the login_only_can_input string resource, which is
     * read again on each getAcceptedChars call.
     */
    private class MyDigitsKeyListener extends NumberKeyListener {
        @Override
        protected char[] getAcceptedChars() {
            return RegisterActivity.this.getResources().getString(R.string.login_only_can_input).toCharArray();
        }

        @Override
        public int getInputType() {
            // The returned type carries no TYPE_CLASS_TEXT bit, and setKeyListener applies it to
            // every field that uses this listener.
            return InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
    }

    @Override
    protected void onDestroy() {
        // timeCount stays null until a code request succeeds, which is why it is checked first.
        // Cancelling stops the latest countdown along with the activity.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }
}
