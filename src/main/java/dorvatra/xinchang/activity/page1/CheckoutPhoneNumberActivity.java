/*
 * Verifies, with an SMS code, the phone number passed in by the caller before a number change goes
 * ahead. initValues reads the number and a type flag from the Intent. The get-code button starts a
 * countdown and asks the server to send a code. The next button posts the user id, number and
 * typed code for checking. On a 200 reply, the type decides whether the change is finished here,
 * through an EventBus message and UserManager, or handed on to ChangePhoneNumberActivity with the
 * verified number and code.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.CheckPhoneNumber;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.TimeCount;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 切换手机号码验证手机
 */
public class CheckoutPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    private EditText text_auth_code;//验证码
    private Button text_get_auth_code;//获取验证码
    private Button button_sure;//下一步
    /**
     * Handles of the two requests, kept so onDestroy can cancel them; each stays null until its
     * button is first used.
     */
    private Call<JsonResultBase> callAuthCode;
    private Call<JsonResultBase> checkoutPhoneNumber;
    /**
     * Countdown bound to the get-code button; null until a code is first requested.
     */
    private TimeCount timeCount;

    private String phoneNumber;//更换的手机号码
    private String type;//修改电话号码的类型，1是直接修改手机号

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (callAuthCode != null) {
            callAuthCode.cancel();
        }
        if (checkoutPhoneNumber != null) {
            checkoutPhoneNumber.cancel();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_phone_number;
    }

    @Override
    protected void initView() {
        text_auth_code = (EditText) findViewById(R.id.text_auth_code);
        text_get_auth_code = (Button) findViewById(R.id.text_get_auth_code);
        button_sure = (Button) findViewById(R.id.button_sure);
    }

    @Override
    protected void initValues() {
        // Either extra may be absent; a missing phoneType sends a successful check to the
        // ChangePhoneNumberActivity branch, since "1".equals(null) is false.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        type = getIntent().getStringExtra("phoneType");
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
            case R.id.button_sure:        //点击下一步的时候验证验证码是否正确
                // The trimmed input is tested, so surrounding spaces are never sent; when NotNull
                // rejects it, no request is made and focus returns to the field.
                if (!NotNull.isNotNull(text_auth_code.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "请输入您的验证码");
                    text_auth_code.requestFocus();
                    return;
                }
                checkoutPhoneNumber(phoneNumber, text_auth_code.getText().toString().trim());
                break;
            case R.id.text_get_auth_code:              //点击获取验证码
                // When CheckPhoneNumber.checkPhone rejects the number, nothing happens: no
                // countdown, no request and no message.
                if (CheckPhoneNumber.checkPhone(phoneNumber)) {
                    // 120 * 1000 = 120000 ms in total with a 1000 ms step, so 120 one-second
                    // ticks, with the button handed to the timer.
                    timeCount = new TimeCount(120 * 1000, 1000, text_get_auth_code);
                    timeCount.start();
                    requestAuthCode(phoneNumber);
                    // Any code typed for an earlier request is cleared, so a stale code is not
                    // submitted against the new one.
                    text_auth_code.setText("");
                }
                break;
        }
    }

    private void requestAuthCode(String phoneNum) {
        callAuthCode = ServiceFactory.createServiceFrom(RequestApiService.class).getAuthCode(phoneNum, 3);
        callAuthCode.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // Only code 200 counts as sent; any other code shows the server's message, and a
                // failed call shows the info string from onFailure.
                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "验证码发送成功");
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

    private void checkoutPhoneNumber(final String newPhoneNumber, String authCode) {
        HashMap<String, String> map = new HashMap<>();
        // The user id is read from UserManager at request time and turned into text, next to the
        // new number and the typed code.
        map.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
        map.put("tEl", newPhoneNumber);
        map.put("pSc", authCode);
        checkoutPhoneNumber = ServiceFactory.createServiceFrom(RequestApiService.class).checkPhoneNumber(map);
        checkoutPhoneNumber.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    //type 1直接修改手机号
                    if ("1".equals(type)) {
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setType(EventMessage.USERINFO_VERIFY__PHONENUMBER);
                        eventMessage.setObject(newPhoneNumber.toString());
                        EventBus.getDefault().post(eventMessage);
                        UserManager.getInstance().updateUserTelphone(newPhoneNumber.toString());
                        finish();
                    } else {
                        // Otherwise the verified number and code are passed on as the extras otEl
                        // and opSc; this screen finishes on both branches, so Back does not return
                        // to it.
                        Intent intent = new Intent(context, ChangePhoneNumberActivity.class);
                        intent.putExtra("otEl", newPhoneNumber);
                        intent.putExtra("opSc", authCode);
                        startActivity(intent);
                        finish();
                    }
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
