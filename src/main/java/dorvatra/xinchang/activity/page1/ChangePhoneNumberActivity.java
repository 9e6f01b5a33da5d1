/*
 * Changes or verifies the user's phone number with an SMS code. The user enters a number, and
 * requestAuthCode asks the server to send a code and starts a 120-second resend countdown. The
 * user then enters the code, and checkoutPhoneNumber submits the number, the code, the user id and
 * any old number and code passed in. On success the stored phone number is updated and an EventBus
 * event is posted. The "type" extra set to 1 changes the labels and the SMS type sent.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.CheckPhoneNumber;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class ChangePhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.new_phone_number)
    EditText new_phone_number;
    @Bind(R.id.text_auth_code)
    EditText text_auth_code;
    @Bind(R.id.text_get_auth_code)
    Button text_get_auth_code;
    @Bind(R.id.button_sure)
    Button button_sure;

    private Call<JsonResultBase> callAuthCode;
    private Call<JsonResultBase> checkoutPhoneNumber;
    /**
     * SMS type sent with the code request. It stays 3 unless type is 1, in which case
     * requestAuthCode sets it to 1.
     */
    private int smsType = 3;
    /**
     * Stays 0 when the intent has no "type" extra, which keeps the default labels and the default
     * SMS type.
     */
    private int type;
    /**
     * Old number and old code from the intent. They are forwarded to the server only when both are
     * present.
     */
    private String otEl, opSc;

    //定时器
    private CountDownTimer timer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long l) {
            text_get_auth_code.setText((l / 1000) + "s后重新获取");
        }

        @Override
        public void onFinish() {
            text_get_auth_code.setEnabled(true);
            text_get_auth_code.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish no longer change the button after the screen
        // is destroyed. Both pending requests are cancelled as well.
        timer.cancel();
        super.onDestroy();
        if (callAuthCode != null) {
            callAuthCode.cancel();
        }
        if (checkoutPhoneNumber != null) {
            checkoutPhoneNumber.cancel();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_phone_number_change;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("type")) {
            type = intent.getIntExtra("type", -1);
        }
        if (intent != null) {
            otEl = intent.getStringExtra("otEl");
            opSc = intent.getStringExtra("opSc");
        }
    }

    @Override
    protected void initValues() {
        if (type == 1) {
            button_sure.setText("确定");
            title.setTitleText("短信验证");
            new_phone_number.setHint("请输入手机号码");
        }
    }

    @Override
    protected void initListeners() {
        text_get_auth_code.setOnClickListener(this);
        button_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.text_get_auth_code:
                // The number must be non-empty and pass CheckPhoneNumber.checkPhone. On failure
                // the user gets a toast and focus moves to the number field.
                if (!NotNull.isNotNull(new_phone_number.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "请输入正确的手机号码");
                    new_phone_number.requestFocus();
                    return;
                }
                if (!CheckPhoneNumber.checkPhone(new_phone_number.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "请输入正确的手机号码");
                    new_phone_number.requestFocus();
                    return;
                }
                requestAuthCode(new_phone_number.getText().toString().trim());
                // Clears any earlier code, so an old code is not submitted with the new request.
                text_auth_code.setText("");
                break;
            case R.id.button_sure:
                // Only the code's presence is checked here. The number is sent as it currently
                // reads and is not checked again.
                if (!NotNull.isNotNull(text_auth_code.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "请输入验证码");
                    text_auth_code.requestFocus();
                    return;
                }
                checkoutPhoneNumber(new_phone_number.getText().toString().trim(), text_auth_code.getText().toString().trim());
                break;
        }
    }

    private void requestAuthCode(String phoneNum) {
        if (type == 1) {
            smsType = type;
        }
        callAuthCode = ServiceFactory.createServiceFrom(RequestApiService.class).getAuthCode(phoneNum, smsType);
        callAuthCode.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // Only a 200 response disables the button and starts the countdown. The server
                // message is shown in either case.
                if (jsonResultBase.getCode() == 200) {
                    text_get_auth_code.setEnabled(false);
                    timer.start();
                }
                ToastUtil.showShortToast(context, jsonResultBase.getMessage());
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    private void checkoutPhoneNumber(final String tEl, String pSc) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The request carries pUi (the current user id), tEl (the new number) and pSc (the entered
        // code).
        map.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
        map.put("tEl", tEl);
        map.put("pSc", pSc);
        if (NotNull.isNotNull(otEl) && NotNull.isNotNull(opSc)) {
            map.put("otEl", otEl);
            map.put("opSc", opSc);
        }

        checkoutPhoneNumber = ServiceFactory.createServiceFrom(RequestApiService.class).checkPhoneNumber(map);
        checkoutPhoneNumber.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // On 200, the new number is stored locally and broadcast as a
                // USERINFO__UPDATA_PHONENUMBER event carrying it, and the screen closes. Any other
                // code leaves the screen open and shows the server message.
                if (jsonResultBase.getCode() == 200) {
                    UserManager.getInstance().updateUserTelphone(tEl.toString());
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setType(EventMessage.USERINFO__UPDATA_PHONENUMBER);
                    eventMessage.setObject(tEl.toString());
                    EventBus.getDefault().post(eventMessage);
                    finish();
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });
    }
}
