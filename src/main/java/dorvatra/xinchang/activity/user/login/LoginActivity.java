/*
 * A login screen offering phone number with an SMS code, QQ or WeChat authorization through the
 * Umeng share SDK, and a separate account login screen. On start it asks the server about this
 * device and, for a flag of zero or less, shows a link that reveals an invitation-code entry; a
 * four-character code there is validated first and then sent with the device code on third-party
 * login. Phone and third-party logins go to LoginPresenter, which answers through the ILoginView
 * methods; success posts a type 15 EventMessage, sets RESULT_OK and finishes. A 2-second click
 * guard and a 120-second countdown on the code button limit repeated requests.
 */
package dorvatra.xinchang.activity.user.login;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.message.PushAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.LoginAccountActivity;
import dorvatra.xinchang.activity.page4.RegisterActivity;
import dorvatra.xinchang.activity.user.login.presenter.LoginPresenter;
import dorvatra.xinchang.activity.user.login.view.ILoginView;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.CheckPhoneNumber;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements ILoginView {

    @Bind(R.id.et_login_name)
    EditText etLoginName;
    @Bind(R.id.btn_get_auth_code)
    Button btn_get_auth_code;
    @Bind(R.id.ed_auth_code)
    EditText ed_auth_code;
    @Bind(R.id.tv_account_login)
    TextView tv_account_login;
    @Bind(R.id.title_view)
    TitleView title_view;
    private LoginPresenter mLoginPresenter;
    /**
     * Time in ms of the last click accepted by isFastDoubleClick; it starts at 0, so the first
     * click is always accepted.
     */
    private long lastClickTime;
    /**
     * Asked for a registration id to tell the server whether this device can receive pushes.
     */
    private PushAgent mPushAgent;
    private UMShareAPI umShareAPI;
    private String userName;
    @Bind(R.id.tv_login_share_code)
    TextView tv_login_share_code;
    @Bind(R.id.layout_input_share_code)
    LinearLayout layout_input_share_code;
    @Bind(R.id.ed_login_share_code)
    EditText ed_login_share_code;
    /**
     * Trimmed invitation code, read again from ed_login_share_code by both loginAcount and
     * requestLogin.
     */
    private String minvitationCode;
    /**
     * Set by checkDeviceToken and sent as dCo along with a valid invitation code; null until that
     * method runs.
     */
    private String deviceCode;
    /**
     * Only the device check call is kept in a field, so onDestroy can cancel it; the other
     * requests use local calls.
     */
    private Call<JsonResultBase> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Each of these clicks goes to onClick below, which switches on the view id.
        findViewById(R.id.layout_login_qq).setOnClickListener(this);
        findViewById(R.id.layout_login_weixin).setOnClickListener(this);
        findViewById(R.id.btn_login_start).setOnClickListener(this);
        tv_login_share_code.setOnClickListener(this);
        btn_get_auth_code.setOnClickListener(this);
        tv_account_login.setOnClickListener(this);

        // The config requires authorization when user info is requested, so getPlatformInfo in
        // loginAcount goes through the platform's auth step.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        umShareAPI = UMShareAPI.get(this);
        umShareAPI.setShareConfig(config);
    }

    @Override
    protected void initValues() {
        mLoginPresenter = new LoginPresenter(this);
        mPushAgent = PushAgent.getInstance(this);

        tv_account_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_account_login.getPaint().setAntiAlias(true);

        checkDeviceToken();
    }

    @Override
    protected void initListeners() {
        // Registration is opened with request code 606; onActivityResult treats an OK result from
        // it as a completed login.
        title_view.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, RegisterActivity.class),
                        606);
            }
        });

        ed_login_share_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Four characters is the only length loginAcount and requestLogin accept as an
                // invitation code, so the keyboard closes once it is reached.
                if (s.toString().length() == 4) {
                    InputTools.HideKeyboard(ed_login_share_code);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // The guard is shared by all buttons: any click within 2 seconds of the last accepted one
        // is dropped, whichever view it hits.
        if (!isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.btn_login_start:
                    loginAccount();
                    break;
                case R.id.btn_get_auth_code:
                    // The number is kept in userName and must be non-empty and pass
                    // CheckPhoneNumber before a code is requested.
                    userName = etLoginName.getText().toString().trim();
                    if (TextUtils.isEmpty(userName)) {
                        ToastUtil.showShortToast(context, "请输入手机号");
                    } else if (!CheckPhoneNumber.checkPhoneNum(userName)) {
                        ToastUtil.showShortToast(context, "请输入正确的手机号码");
                    } else
                        requestAuthCode(userName);
                    break;
                case R.id.tv_account_login:
                    startActivityForResult(new Intent(context, LoginAccountActivity.class),
                            606);
                    break;
                case R.id.layout_login_qq:
                    if (Tools.isQQClientAvailable(this))
                        loginAcount(SHARE_MEDIA.QQ);
                    else
                        ToastUtil.showLong(context, getResources().getString(R.string.please_install_qq_hint));
                    break;
                case R.id.layout_login_weixin:
                    // 先判断是否安装微信
                    if (Tools.isBaiduInstallByread(this, "com.tencent.mm"))
                        loginAcount(SHARE_MEDIA.WEIXIN);
                    else
                        ToastUtil.showLong(context, getResources().getString(R.string.please_install_weixin_hint));
                    break;
                case R.id.tv_login_share_code:
                    // The entry is revealed and animated only once; later taps do nothing because
                    // the layout stays visible.
                    if (layout_input_share_code.getVisibility() != LinearLayout.VISIBLE) {
                        layout_input_share_code.setVisibility(LinearLayout.VISIBLE);
                        startAnimator();
                    }
                    break;
            }
        }
    }

    private void startAnimator() {
        // Slides the share-code entry from 400 px below its place up to its final position over
        // 500 ms.
        ObjectAnimator.ofFloat(layout_input_share_code, "translationY", 400, 0)
                .setDuration(500)
                .start();
    }

    /**
     * With a four-character invitation code, checkInvitationIsValid validates it and starts the
     * platform login on success; otherwise the platform login starts at once behind a
     * non-cancelable dialog.
     */
    private void loginAcount(SHARE_MEDIA platform) {
        minvitationCode = ed_login_share_code.getText().toString().trim();

        if (NotNull.isNotNull(minvitationCode) && minvitationCode.length() == 4) {
            checkInvitationIsValid(platform);
        } else {
            ProgressDialogUtil.createLoadingDialog(this, "正在登录...").setCancelable(false);
            umShareAPI.getPlatformInfo(LoginActivity.this, platform, mAuthListener);
        }
    }

    /**
     * Receives the result of getPlatformInfo; only a non-null data map goes on to requestLogin,
     * and every other outcome closes the dialog and shows a toast.
     */
    private UMAuthListener mAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null)
                requestLogin(platform, data);
            else {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showLong(LoginActivity.this, "授权失败");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ProgressDialogUtil.dismissProgressDialog();
            ToastUtil.showLong(LoginActivity.this, "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ProgressDialogUtil.dismissProgressDialog();
            ToastUtil.showLong(LoginActivity.this, "用户取消登录");
        }
    };

    /**
     * Asks the server about this device id. A 200 reply whose data is a numeric string of 0 or
     * less, e.g. "0", makes the share-code link visible, while "1" leaves it as laid out; other
     * codes toast the server message. Replies arriving once the activity is finishing are ignored.
     */
    private void checkDeviceToken() {

        deviceCode = Tools.getXLAndroidID(this);
        call = ServiceFactory.createServiceFrom(RequestApiService.class).checkDeviceToken(deviceCode);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {

                if (!isFinishing()) {
                    if (jsonResultBase.getCode() == 200) {

                        if (NotNull.isNotNull(jsonResultBase.getData())) {
                            int flag = Integer.valueOf((String) jsonResultBase.getData());

                            if (flag <= 0) {
                                tv_login_share_code.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        ToastUtil.showShortToast(LoginActivity.this, jsonResultBase.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                if (!isFinishing()) {
                    ToastUtil.showShortToast(LoginActivity.this, info);
                }
            }
        });
    }

    /**
     * Validates minvitationCode with the server before third-party login. A 200 reply swaps the
     * checking dialog for a login dialog and starts getPlatformInfo; any other reply clears the
     * code field so the user must enter it again.
     */
    private void checkInvitationIsValid(final SHARE_MEDIA platform) {
        ProgressDialogUtil.createLoadingDialog(this, "正在验证...").setCancelable(false);

        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).invitationCodeIsValid(minvitationCode);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();

                if (jsonResultBase.getCode() == 200) {
                    // 验证通过，调用第三方登陆
                    ProgressDialogUtil.createLoadingDialog(LoginActivity.this, "正在登录...").setCancelable(false);
                    umShareAPI.getPlatformInfo(LoginActivity.this, platform, mAuthListener);
                } else {
                    ToastUtil.showShortToast(LoginActivity.this, jsonResultBase.getMessage());
                    ed_login_share_code.setText("");
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(LoginActivity.this, info);
            }
        });
    }

    /**
     * 第三方登陆
     */
    private void requestLogin(SHARE_MEDIA type, Map<String, String> map) {
        // 判断是否已经获取到token
        boolean haveRegistered = NotNull.isNotNull(mPushAgent.getRegistrationId());
        // "1" when push registration has produced an id, else "0"; it goes to the presenter
        // separately from the map.
        String getXgToken = haveRegistered ? "1" : "0";
        // 获取邀请码
        minvitationCode = ed_login_share_code.getText().toString().trim();

        // The platform's user-info map is extended in place with uSc and dCo only for a
        // four-character code; otherwise it is sent as received.
        if (NotNull.isNotNull(minvitationCode) && minvitationCode.length() == 4) {
            map.put("uSc", minvitationCode);
            map.put("dCo", deviceCode);
        }

        mLoginPresenter.oauthLogin(type, map, getXgToken);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs every activity result to finish QQ or WeChat authorization, so it is
        // forwarded before the 606 check.
        if (umShareAPI != null) {
            umShareAPI.onActivityResult(requestCode, resultCode, data);

        }

        // 606 is the request code used for the register and account login screens; an OK result
        // there is handled the same way as loginSuccess.
        if (requestCode == 606 && Activity.RESULT_OK == resultCode) {
            EventMessage message = new EventMessage();
            message.setType(15);
            EventBus.getDefault().post(message);

            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any ProgressDialogUtil dialog still showing when the screen returns to the front.
        ProgressDialogUtil.dismissProgressDialog();
    }

    /**
     * 手机验证码登录
     */
    private void loginAccount() {
        // 获取手机号
        userName = etLoginName.getText().toString().trim();
        // 判断手机号是否为空且格式正确
        if (TextUtils.isEmpty(userName))
            ToastUtil.showShortToast(context, "请输入手机号");
        else if (!CheckPhoneNumber.checkPhoneNum(userName))
            ToastUtil.showShortToast(context, "请输入正确的手机号码");
        else {
            // 登录验证码
            String authCode = ed_auth_code.getText().toString().trim();
            // The code is only checked for presence, not for length.
            if (!NotNull.isNotNull(authCode))
                ToastUtil.showShortToast(context, "请输入验证码!");
            else {
                // tEl holds the phone, pSc the code, dTs a fixed "0" and pIp the push flag; sign
                // is computed over these four entries, so it must be added last.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("tEl", userName);
                hashMap.put("pSc", authCode);
                hashMap.put("dTs", "0");
                // 设置推送标识
                boolean haveRegistered = NotNull.isNotNull(mPushAgent.getRegistrationId());
                hashMap.put("pIp", haveRegistered ? "1" : "0"); // 是否可推送
                hashMap.put("sign", HttpUtils.getSign(hashMap));
                // 发送请求进行登录
                mLoginPresenter.phoneLogin(hashMap);
            }
        }
    }

    @Override
    public void noNetWordHint() {
        ToastUtil.showLong(this, getResources().getString(R.string.app_no_network_hint));
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.logining_and_wait).setCancelable(false);
    }

    @Override
    public void hideLoading() {
        // Dismissal is posted to the UI thread, so callers need not be on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });

    }

    @Override
    public void loginSuccess() {
        // Same steps onActivityResult takes for an OK result with request code 606.
        EventMessage message = new EventMessage();
        message.setType(15);
        EventBus.getDefault().post(message);

        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void loginFailed(final String info) {
        // A null message shows nothing; any other is toasted on the UI thread.
        if (info != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showLong(LoginActivity.this, info);
                }
            });
        }

    }

    /**
     * 获取登录码
     *
     * @param phoneNum 电话号码
     */
    private void requestAuthCode(String phoneNum) {
        // Requests an SMS code for the number, passing the fixed value 7. On 200 the button is
        // disabled and the countdown starts, otherwise the server message is shown; the dialog
        // closes in every case.
        ProgressDialogUtil.createLoadingDialog(this, "正在加载中...", false);
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).getAuthCode(phoneNum, 7);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    btn_get_auth_code.setEnabled(false);
                    timer.start();
                } else {
                    ToastUtil.showLong(LoginActivity.this, jsonResultBase.getMessage());

                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showLong(LoginActivity.this, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    /**
     * 防止快速点击
     *
     * @return 两次点击间隔小于2秒时为true
     */
    public boolean isFastDoubleClick() {
        // A click is fast when it comes less than 2000 ms after the last accepted one, and only
        // accepted clicks move lastClickTime. E.g. accepted at 10000: clicks at 11500 and 11900
        // are dropped, one at 12100 is accepted. A gap of zero or below counts as not fast.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean isFastClick;
        if (0 < timeD && timeD < 2000) {
            isFastClick = true;
        } else {
            lastClickTime = time;
            isFastClick = false;
        }
        return isFastClick;
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps onTick and onFinish from touching the button after the activity
        // is gone.
        timer.cancel();
        super.onDestroy();

        if (call != null) {
            call.cancel();
        }
    }

    // 获取验证码后，120秒后重新获取
    private CountDownTimer timer = new CountDownTimer(120000, 1000) {

        // Ticks each second over 120 s with whole seconds left, e.g. 119500 ms remaining shows
        // "119s后重新获取".
        @Override
        public void onTick(long millisUntilFinished) {
            btn_get_auth_code.setText(millisUntilFinished / 1000 + "s后重新获取");
        }

        @Override
        public void onFinish() {
            // Runs after the full 120 s to make the button usable again with its original label.
            btn_get_auth_code.setEnabled(true);
            btn_get_auth_code.setText("获取验证码");
        }
    };
}
