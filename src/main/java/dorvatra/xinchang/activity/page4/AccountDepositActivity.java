/*
 * Withdraws wallet money to a bank card. On start it fetches the account's withdraw details, shows
 * the card name, balance and minimum-amount rule, and keeps the phone number, balance, minimum and
 * ids for later use. The code button checks the amount and requests an SMS code, which starts a
 * 120-second countdown. The deposit button checks the amount and code, fills the shared
 * DepositSubmitModel and, when a pay password exists, asks for it in a popup before posting the
 * model as JSON. On success a dialog posts an EventBus message and closes the screen, and
 * onDestroy cancels any call still pending.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.EditTextWithDel;
import dorvatra.xinchang.customview.psdkeyboard.OnPasswordInputFinish;
import dorvatra.xinchang.customview.psdkeyboard.PopEnterPassword;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.DepositModel;
import dorvatra.xinchang.model.DepositSubmitModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.MD5Util;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.SharedPrefUtils;
import dorvatra.xinchang.utils.TimeCountDown;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/*提现*/

public class AccountDepositActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.text_bankcard_name)
    TextView textBankcardName;
    @Bind(R.id.edit_recharge_money)
    EditTextWithDel editRechargeMoney;
    @Bind(R.id.btn_withdraw_money)
    TextView btnWithdrawMoney;
    @Bind(R.id.btn_all_money)
    TextView btnAllMoney;
    @Bind(R.id.edit_verification_code)
    EditText editVerificationCode;
    @Bind(R.id.btn_count_down)
    Button btnCountDown;
    @Bind(R.id.btn_deposit)
    Button btnDeposit;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.text_extract_rule)
    TextView textExtractRule;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetworkLayout;
    @Bind(R.id.text_recording_money)
    TextView textRecordingMoney;

    /**
     * Null until requestAccountData succeeds with a model. While it is null, the code button
     * refuses to send and disables itself.
     */
    private String phoneNumber;
    /**
     * The three calls are kept so onDestroy can cancel any that is still in flight.
     */
    private Call<JsonResultBase<DepositModel>> callAccountData;
    private Call<JsonResultBase> callWithDrawApply;
    private Call<JsonResultBase> callAuthCode;
    /**
     * Filled in two stages: the attestation id and phone come from the account-data callback, then
     * the amount, code, user id and password are added on submit. It must already exist when the
     * account-data response arrives.
     */
    private DepositSubmitModel submitModel;
    /**
     * Both values stay 0 until account data arrives, so before then FormatMoney rejects every
     * positive amount as above the balance.
     */
    private double balanceMoney;
    private double minWithdrawMoney;
    /**
     * Set only after a successful apply response. onKeyDown checks it to post the same event that
     * the success dialog posts.
     */
    private boolean wthdrawSuccess = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_deposit;
    }

    @Override
    protected void initView() {
        requestAccountData();
    }

    @Override
    protected void initValues() {
        submitModel = new DepositSubmitModel();
        btnCountDown.setEnabled(true);
    }

    @Override
    protected void initListeners() {
        btnAllMoney.setOnClickListener(this);
        btnCountDown.setOnClickListener(this);
        btnDeposit.setOnClickListener(this);
        textRecordingMoney.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_recording_money:
                startActivity(new Intent(context, WithdrawalsRecordActivity.class));          //提现记录
                break;
            case R.id.btn_all_money:
                // Fills the field with the balance as Java prints a double, so 120.5 gives "120.5"
                // and 100 gives "100.0". The cursor is then placed after the last character,
                // position 5 in both cases.
                editRechargeMoney.setText(String.valueOf(balanceMoney));
                editRechargeMoney.setSelection(String.valueOf(balanceMoney).length());        //光标设置到输入框的末尾
                break;

            case R.id.btn_count_down:

                // No code can be sent without a phone from the account data. The button is
                // disabled here, and nothing in this branch enables it again.
                if (phoneNumber == null) {
                    btnCountDown.setEnabled(false);
                    ToastUtil.showShortToast(context, "你还没有预留电话号码");
                    return;
                }
                // FormatMoney returns true when the amount is invalid and has already shown the
                // reason. So a code is requested only for an amount that passes every check.
                if (!FormatMoney(editRechargeMoney.getText().toString().trim())) {
                    requestAuthCode(phoneNumber);
                    editVerificationCode.requestFocus();
                }
                break;

            case R.id.btn_deposit:
                String amount = editRechargeMoney.getText().toString().trim();
                // Uses the same amount checks as the code button. The verification code is checked
                // here only for being non-empty.
                if (!FormatMoney(amount)) {
                    if (!NotNull.isNotNull(editVerificationCode.getText().toString())) {
                        ToastUtil.showShortToast(context, "请输入验证码");
                        editVerificationCode.requestFocus();
                        return;
                    }
                    // The amount string goes through Tools.changeY2F before it is stored. The user
                    // id is read from UserManager at submit time.
                    submitModel.setApplyAmount(Tools.changeY2F(String.valueOf(amount)));
                    submitModel.setpSc(editVerificationCode.getText().toString().trim());
                    submitModel.setUserId(String.valueOf(UserManager.getInstance().getUserId()));
                    // Without a saved pay password the user is sent to CertificateCodeAuthActivity
                    // and nothing is submitted. With one, the 1500 ms guard drops a second tap so
                    // that only one password popup opens.
                    if (SharedPrefUtils.isExistPayPassword(context)) {
                        if (isFastDoubleClick()) return;                                //防止重复提交
                        PopEnterPassword popEnterPassword = new PopEnterPassword(this);
                        popEnterPassword.showAtLocation((View) findViewById(R.id.layout_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        // The request is sent only from this callback, after the popup reports the
                        // full password. The password goes through MD5Util.MD5Encode with UTF-8
                        // before it is put on the model.
                        popEnterPassword.setOnPasswordInputFinish(new OnPasswordInputFinish() {
                            @Override
                            public void inputFinish(String psd) {
                                submitModel.setpWd(MD5Util.MD5Encode(psd, "UTF-8"));
                                requestWithDrawApply(submitModel);
                            }
                        });
                    } else {
                        startActivity(new Intent(context, CertificateCodeAuthActivity.class));   //设置支付密码
                    }

                }
                break;
        }

    }

    /**
     * 提现页面，获取数据
     */
    private void requestAccountData() {
        // The loading overlay is hidden on both success and failure. The screen fields and cached
        // values change only on code 200 with a non-null model.
        callAccountData = ServiceFactory.createServiceFrom(RequestApiService.class).withdrawDetail(UserManager.getInstance().getUserId());
        callAccountData.enqueue(new MyCallBack<JsonResultBase<DepositModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<DepositModel> response) {
                super.onSuccessful(response);
                if (response.getCode() == 200) {
                    DepositModel model = response.getData();
                    if (NotNull.isNotNull(model)) {
                        // The card label is written only when a bank name exists, as the name
                        // followed by the last four digits in brackets.
                        if (model.getBankName() != null)
                            textBankcardName.setText(model.getBankName() + "(" + model.getLastFourCardNo() + ")");
                        btnWithdrawMoney.setText("钱包余额为¥" + model.getTotalVaildMoney());
                        phoneNumber = model.getTelphone();
                        // The balance and minimum cached here drive FormatMoney and the all-money
                        // button.
                        balanceMoney = model.getTotalVaildMoney();
                        submitModel.setRealAttestationId(model.getId());
                        submitModel.setTelphone(phoneNumber);
                        minWithdrawMoney = model.getMinWithdrawMoney();
                        textExtractRule.setText("提现规则\n" + "1.最低提现额" + model.getMinWithdrawMoney() + "元\n" + "2.提现到银行卡银行将收取相关费用");
                    }
                } else {
                    ToastUtil.showShortToast(context, response.getMessage());
                }
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 申请提现
     */
    private void requestWithDrawApply(DepositSubmitModel submitModel) {
        ProgressDialogUtil.createLoadingDialog(context, "正在提交数据");
        // Gson serializes the whole model into one JSON string argument, so every field set on it
        // so far is sent, including the password value.
        callWithDrawApply = ServiceFactory.createServiceFrom(RequestApiService.class).withdrawApply(new Gson().toJson(submitModel));
        callWithDrawApply.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase response) {
                super.onSuccessful(response);
                if (response.getCode() == 200) {
                    wthdrawSuccess = true;
                    CustomAlertDialog.showDialog(context, "提现成功，等待审核中", "我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog's button posts an EventMessage of type 28, dismisses the
                            // dialog and finishes. onKeyDown posts the same message if the screen
                            // is left by a key instead.
                            EventMessage message = new EventMessage();
                            message.setType(28);
                            EventBus.getDefault().post(message);
                            CustomAlertDialog.dismissDialog();
                            finish();
                        }
                    });
                } else {
                    ToastUtil.showShortToast(context, response.getMessage());
                }
                // The progress dialog is dismissed for every response code, and the failure path
                // dismisses it too.
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    /*
       获取验证码
     */
    private void requestAuthCode(String phoneNum) {
        ProgressDialogUtil.createLoadingDialog(context, "发送验证码中");
        callAuthCode = ServiceFactory.createServiceFrom(RequestApiService.class).getAuthCode(phoneNum, 6);
        callAuthCode.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase response) {
                super.onSuccessful(response);
                if (response.getCode() == 200) {
                    // On success the button is disabled for 120000 ms. Each tick shows the whole
                    // seconds left, so 119600 ms shows 119. At the end the button is enabled again
                    // with its retry text.
                    btnCountDown.setEnabled(false);
                    new TimeCountDown(120 * 1000, 1000, new TimeCountDown.MillisInFutureListener() {
                        @Override
                        public void millisInFuture(long millisUntilFinished) {
                            btnCountDown.setText((millisUntilFinished / 1000) + "s后重回新获取");
                        }

                        @Override
                        public void millisFinish() {
                            btnCountDown.setEnabled(true);
                            btnCountDown.setText("重回新获取");
                        }
                    }).start();

                } else {
                    ToastUtil.showShortToast(context, response.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // A failed request re-enables the button so the user can try again. A non-200
                // response leaves the button as it was.
                btnCountDown.setEnabled(true);
                ToastUtil.showShortToast(context, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });

    }

    /**
     * Returns true when the amount is invalid, after showing a toast with the reason. The checks
     * run in order (empty, not a number, above balance, below minimum), so only the first failure
     * is reported. With balance 100 and minimum 10, "150" fails on the balance, "5" fails on the
     * minimum, and "50" passes and returns false. Empty and unparsable input also moves focus back
     * to the amount field.
     */
    private boolean FormatMoney(String money) {
        boolean isInvalid = true;
        if (!NotNull.isNotNull(money)) {
            ToastUtil.showShortToast(context, "提现金额不能为空");
            editRechargeMoney.requestFocus();
        } else if (!isNumber(money)) {
            ToastUtil.showShortToast(context, "提现金额格式不正确");
            editRechargeMoney.requestFocus();
        } else if (Double.parseDouble(money) > balanceMoney) {
            ToastUtil.showShortToast(context, "钱包余额不足，请重新输入金额");
        } else if (Double.parseDouble(money) < minWithdrawMoney) {
            ToastUtil.showShortToast(context, "最低提现" + minWithdrawMoney + "元");
        } else {
            isInvalid = false;
        }
        return isInvalid;
    }

    /**
     * Relies on Double.parseDouble, so anything it accepts counts as a number. That includes
     * exponent forms such as "1e2" (which is 100) and input with surrounding whitespace.
     */
    private boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Once the withdrawal has succeeded, any key press, not only back, posts the type 28 message
     * and dismisses the dialog. It then falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (wthdrawSuccess) {
            EventMessage message = new EventMessage();
            message.setType(28);
            EventBus.getDefault().post(message);
            CustomAlertDialog.dismissDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each of the three calls that was ever started. Each one stays null until its
        // request method first runs.
        if (callWithDrawApply != null)
            callWithDrawApply.cancel();
        if (callAccountData != null)
            callAccountData.cancel();
        if (callAuthCode != null)
            callAuthCode.cancel();
    }

    // 两次点击按钮之间的点击间隔不能少于1500毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1500;
    /**
     * Time of the last accepted tap. It starts at 0, so the first tap is always accepted.
     */
    private long lastClickTime;

    public boolean isFastDoubleClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        long temp = currentTime - lastClickTime;
        // A tap counts as a repeat only if it comes 1 to 1499 ms after the last accepted one. For
        // example, with the last accepted tap at 10000, a tap at 11000 (difference 1000) is
        // rejected and does not move lastClickTime. A tap at 11600 (difference 1600) is accepted
        // and becomes the new reference. A difference of 0 or less is also accepted.
        if (0 < temp && temp < MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            lastClickTime = currentTime;
        }
        return flag;
    }
}
