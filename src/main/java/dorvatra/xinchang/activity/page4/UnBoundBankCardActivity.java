/*
 * Shows the bank card passed in the launching intent and unbinds it after SMS verification.
 * initView reads the card and its phone, initValues shows the phone's last four digits, and
 * initListeners wires both buttons plus a watcher that enables confirm at six characters. Tapping
 * the get-code button requests a code for the stored phone; a 200 reply disables the button and
 * starts a two-minute countdown. Confirm sends the card id, phone and code, and a 200 reply
 * finishes MyBankCardActivity and shows a dialog whose button posts an event and closes this
 * screen.
 */
package dorvatra.xinchang.activity.page4;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.AppManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.MyBankCardInfo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 解绑银行卡
 */
public class UnBoundBankCardActivity extends BaseActivity {

    @Bind(R.id.tv_bank_info)
    TextView tv_bank_info;
    @Bind(R.id.tv_bank_card)
    TextView tv_bank_card;
    @Bind(R.id.text_send_verify_info)
    TextView textSendVerifyInfo;
    @Bind(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;
    @Bind(R.id.et_sms_verify_code)
    EditText etSmsVerifyCode;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Stays null when the intent carries no "obj" extra, and confirm then does nothing.
     */
    private MyBankCardInfo bankCardInfo;
    /**
     * Used in three places: the last-four-digits label, the code request and the unbind request.
     */
    private String mTelPhone;

    /**
     * Counts down 120000 ms in 1000 ms steps, and the label uses integer division: 59500 ms left
     * shows "59s后重新获取".
     */
    private CountDownTimer timer = new CountDownTimer(2 * 60 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetVerifyCode.setText(millisUntilFinished / 1000 + "s后重新获取");
        }

        @Override
        public void onFinish() {
            // Re-enables the button that requestCode disabled when the code request succeeded.
            btnGetVerifyCode.setEnabled(true);
            btnGetVerifyCode.setText("获取验证码");
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sms_verify;
    }

    @Override
    protected void initView() {
        // The "obj" extra must hold a Serializable MyBankCardInfo, or this cast throws
        // ClassCastException.
        bankCardInfo = (MyBankCardInfo) getIntent().getSerializableExtra("obj");
        if (bankCardInfo != null) {
            tv_bank_info.setText(bankCardInfo.getBankName());
            tv_bank_card.setText(bankCardInfo.getAccountNo());
            mTelPhone = bankCardInfo.getTelphone();
        }
    }

    @Override
    protected void initValues() {
        // Depends on mTelPhone having been set by initView first. For "0123456789", substring(6,
        // 10) gives "6789".
        if (NotNull.isNotNull(mTelPhone)) {
            textSendVerifyInfo.setText("手机尾号" + mTelPhone.substring(mTelPhone.length() - 4, mTelPhone.length()));
        } else {
            ToastUtil.showLong(this, "手机号码获取错误");
        }
    }

    @Override
    protected void initListeners() {
        // Passing the activity as the listener routes both buttons to onClick below, which
        // dispatches on the view id.
        btnConfirm.setOnClickListener(this);
        btnGetVerifyCode.setOnClickListener(this);
        etSmsVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (NotNull.isNotNull(s.toString())) {
                    // Requires exactly six characters, untrimmed, so a space counts: 5 or 7
                    // characters disable confirm.
                    if (s.toString().length() == 6) {
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Without a card the tap is ignored, and an empty trimmed code only shows a prompt
                // instead of sending a request.
                if (bankCardInfo != null) {
                    if (NotNull.isNotNull(etSmsVerifyCode.getText().toString().trim())) {
                        requestUnBindBankCard();
                    } else {
                        ToastUtil.showLong(this, "请输入验证码");
                    }
                }
                break;
            case R.id.btn_get_verify_code:
                requestCode();
                break;
        }
    }

    /**
     * 发起解绑银行卡请求
     */
    private void requestUnBindBankCard() {
        if (bankCardInfo != null) {
            String code = etSmsVerifyCode.getText().toString().trim();
            if (NotNull.isNotNull(code)) {
                // The card id is sent as a string alongside the phone and the trimmed code.
                String id = String.valueOf(bankCardInfo.getId());
                // Made non-cancelable so the loading dialog stays up until one of the callbacks
                // below dismisses it.
                ProgressDialogUtil.createLoadingDialog(this, "解绑中").setCancelable(false);
                Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).unBindBankCard(id, mTelPhone, code);
                call.enqueue(new MyCallBack<JsonResultBase>() {
                    @Override
                    public void onSuccessful(JsonResultBase jsonResultBase) {
                        // Only code 200 counts as success; any other code shows the server's
                        // message and leaves this screen open.
                        if (jsonResultBase.getCode() == 200) {

                            // MyBankCardActivity is finished as soon as the server accepts, before
                            // the user presses the dialog button.
                            AppManager.getAppManager().finishActivity(MyBankCardActivity.class);
                            Dialog alertDialog = new AlertDialog.Builder(context).
                                    setMessage("银行卡解除成功").
                                    setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            EventMessage message = new EventMessage();
                                            // The event is posted before finish, and 28 is passed
                                            // on unchanged as its type.
                                            message.setType(28);
                                            EventBus.getDefault().post(message);
                                            finish();
                                        }
                                    }).
                                    setCancelable(false).
                                    create();
                            // A screen the user has left gets no dialog.
                            if (!isFinishing()) {
                                alertDialog.show();
                            }
                        } else {
                            ToastUtil.showShortToast(UnBoundBankCardActivity.this, jsonResultBase.getMessage());
                        }
                        // Runs on both branches, so the loading dialog closes whether or not the
                        // unbind succeeded.
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String info) {
                        // A transport failure shows the callback's info text and also dismisses
                        // the loading dialog.
                        ToastUtil.showShortToast(UnBoundBankCardActivity.this, info);
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                });
            } else {
                ToastUtil.showShortToast(this, "请输入验证码");
            }
        }
    }

    /**
     * 发起验证码请求
     */
    private void requestCode() {
        ProgressDialogUtil.showProgressDialog(this, "正在获取验证码", false);
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).getAuthCode(mTelPhone, 5);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    // The button is disabled only after a 200 reply, so a failed request leaves it
                    // enabled for a retry; the timer's onFinish enables it again.
                    btnGetVerifyCode.setEnabled(false);
                    timer.start();
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
                // Dismissed on both branches after the button state is settled.
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(UnBoundBankCardActivity.this, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending onTick or onFinish calls from touching the button after the
        // activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
