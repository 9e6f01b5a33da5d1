/*
 * Lets the user confirm a previously chosen bank card and bind it to their account. The card name
 * and number arrive as intent extras and are shown read-only, next to the user's stored phone
 * number. The user types the cardholder name, an 18-character ID number and an SMS code; the code
 * button requests that code and starts a countdown that locks the button. On submit the fields are
 * validated, packed into a JSON string and posted to the add-card endpoint. Success closes the
 * earlier card screens, posts an EventBus message and finishes, while both back paths go through
 * one abandon-edit dialog.
 */
package dorvatra.xinchang.activity.page4;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.AppManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 类描述：绑定银行卡--确认信息
 */
public class VerifyBankCardMessageActivity extends BaseActivity {
    @Bind(R.id.titleView)
    TitleView titleview;
    @Bind(R.id.text_bankcard_name)
    TextView text_bankcard_name;
    @Bind(R.id.text_bankcard_number)
    TextView text_bankcard_number;
    @Bind(R.id.edit_user_name)
    EditText edit_user_name;
    @Bind(R.id.edit_user_idcard)
    EditText edit_user_idcard;
    @Bind(R.id.tv_phone_number)
    TextView tv_phone_number;
    @Bind(R.id.edit_bank_code)
    EditText edit_bank_code;
    @Bind(R.id.btn_bank_code)
    Button btn_bank_code;

    /**
     * mBankInfo and mBankCard come from the launching intent's "BankInfo" and "BankCard" extras
     * and are sent unchanged as bankName and accountNo.
     */
    private String mBankInfo;
    private String mBankCard;
    /**
     * mName, mIdCard and SmsCode hold the values of the last submission attempt. They stay null
     * until the first request is built and are compared against the form on the next submit.
     */
    private String mName;
    private String mIdCard;
    private String SmsCode;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_verify_bankcard;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mBankInfo = intent.getStringExtra("BankInfo");
        mBankCard = intent.getStringExtra("BankCard");
        // Runs after the views are bound, because setBankInfo writes into the bound text views.
        setBankInfo();
    }

    private void setBankInfo() {
        // When the extra fails the NotNull check, the view keeps whatever text the layout gave it.
        if (NotNull.isNotNull(mBankInfo)) {
            text_bankcard_name.setText(mBankInfo);
        }
        if (NotNull.isNotNull(mBankCard)) {
            text_bankcard_number.setText(mBankCard);
        }
        // The phone number comes from the UserManager singleton rather than the form, and the same
        // value is sent as telphone on submit.
        tv_phone_number.setText(UserManager.getInstance().getUserTelphone());
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {
        /*
        发送验证码
         */
        btn_bank_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code button uses a listener set here, while the add-card button goes through
                // the @OnClick binding.
                requestCode();
            }
        });
        /*
        标题栏点击事件
         */
        titleview.setOnBackClickListener(new TitleView.onBackClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    /**
     * Each failed check shows a toast and breaks out of the switch, so at most one message appears
     * and no request is sent.
     */
    @OnClick({R.id.btn_add_bankcard})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_bankcard:
                String userName = edit_user_name.getText().toString().trim();
                String userIdCard = edit_user_idcard.getText().toString().trim();
                String phoneNumber = UserManager.getInstance().getUserTelphone().trim();
                String code = edit_bank_code.getText().toString().trim();
                if (!NotNull.isNotNull(userName)) {
                    ToastUtil.showLong(this, "请输入持卡人姓名");
                    break;
                }
                if (!NotNull.isNotNull(userIdCard)) {
                    ToastUtil.showLong(this, "请输入身份证号码");
                    break;
                }
                // Only the length is checked: "12345678901234567X" passes, while a 15-character ID
                // is rejected.
                if (userIdCard.length() != 18) {
                    ToastUtil.showLong(this, "请输入18位身份证号码");
                    break;
                }
                if (!NotNull.isNotNull(code)) {
                    ToastUtil.showLong(this, "请输入验证码");
                    break;
                }
                // Refuses a submit whose name, ID and code all equal the previous attempt's;
                // changing any one of them lets it through. On the first submit the stored values
                // are null, so this branch is skipped.
                if (NotNull.isNotNull(mName) && NotNull.isNotNull(mIdCard) && NotNull.isNotNull(SmsCode)
                        && mName.equals(userName) && mIdCard.equals(userIdCard) && SmsCode.equals(code)) {
                    ToastUtil.showLong(this, "信息填写不正确,请重新填写");
                    break;
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("userId", String.valueOf(UserManager.getInstance().getUserId()));
                        jsonObject.put("bankName", mBankInfo);
                        jsonObject.put("accountNo", mBankCard);
                        jsonObject.put("telphone", phoneNumber);
                        jsonObject.put("accountName", userName);
                        jsonObject.put("identity", userIdCard);
                        jsonObject.put("pSc", code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showLong(this, "参数拼接异常");
                        break;
                    }
                    // The attempt is recorded before the response arrives, so even a failed or
                    // rejected request blocks an identical resubmission.
                    mName = userName;
                    mIdCard = userIdCard;
                    SmsCode = code;
                    requestAddBankCard(jsonObject.toString());
                }

        }
    }

    /*
        绑定银行卡接口
         */
    private void requestAddBankCard(String obj) {
        // Both callbacks below dismiss this dialog, so every outcome of the request hides it
        // again.
        ProgressDialogUtil.showProgressDialog(this, "正在绑定银行卡", false);
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).addBankCard(obj);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                // Only code 200 counts as success; any other code shows the server's message and
                // leaves the form as it was.
                if (jsonResultBase.getCode() == 200) {
                    // Closes the earlier screens of the card-binding flow through AppManager, so
                    // finishing this one does not land back on them.
                    AppManager.getAppManager().finishActivity(AddBankCardActivity.class);
                    AppManager.getAppManager().finishActivity(MyAddBankCardActivity.class);
                    AppManager.getAppManager().finishActivity(SupportBankListActivity.class);
                    // setCancelable(false) means the dialog can only be left through its button,
                    // which guarantees the event is posted before finish runs.
                    AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage("银行卡绑定成功").setPositiveButton("确定", new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    EventMessage eventMessage = new EventMessage();
                                    // Posts an EventMessage of type 28 on the default EventBus;
                                    // subscribers elsewhere must check for the same value.
                                    eventMessage.setType(28);
                                    EventBus.getDefault().post(eventMessage);
                                    finish();
                                }
                            }).setCancelable(false).create();
                    alertDialog.show();
                } else {
                    ToastUtil.showShortToast(VerifyBankCardMessageActivity.this, jsonResultBase.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(VerifyBankCardMessageActivity.this, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    /*
    获取验证码
     */
    private void requestCode() {
        ProgressDialogUtil.showProgressDialog(this, "正在获取验证码", false);
        // The SMS request targets the stored user phone, not anything typed on this screen.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).getAuthCode
                (UserManager.getInstance().getUserTelphone(), 5);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    // The button is disabled only after the server accepts the request, and the
                    // timer's onFinish re-enables it.
                    btn_bank_code.setEnabled(false);
                    timer.start();
                } else {
                    ToastUtil.showShortToast(VerifyBankCardMessageActivity.this, jsonResultBase.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(VerifyBankCardMessageActivity.this, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    /*
    设置倒计时
     */
    private CountDownTimer timer = new CountDownTimer(1200 * 100, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time. With a total of 1200 * 100 = 120000
            // ms and a 1000 ms interval, the label counts down from about 120s to 1s over two
            // minutes.
            btn_bank_code.setText((millisUntilFinished / 1000) + "s后重新获取");
        }

        @Override
        public void onFinish() {
            // Restores the label and enabled state so another code can be requested.
            btn_bank_code.setEnabled(true);
            btn_bank_code.setText("获取验证码");
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        // The back key is always consumed and routed to the confirmation dialog, so the activity
        // closes only when the user confirms; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            isConsumed = true;
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;
    }

    private void showExitDialog() {
        CustomAlertDialog.showDialog(context, null, null, "您确定要放弃编辑吗?", context.getString(R.string.btn_ok),
                context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Only the positive button finishes the activity; any other choice just
                        // closes the dialog and keeps the typed data.
                        switch (id) {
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
    protected void onDestroy() {
        // Cancelling stops further ticks, which would otherwise keep updating btn_bank_code after
        // the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
