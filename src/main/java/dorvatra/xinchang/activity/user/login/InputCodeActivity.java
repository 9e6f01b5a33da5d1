/*
 * Screen that checks an SMS code for a phone number passed in by the previous screen. initView
 * reads and shows that number, and the button listener rejects an empty code. checkSms then sends
 * the number and code to the server while a loading dialog is shown. On a 200 reply it opens
 * SettingPassWordActivity with both values; on any other reply it shows the server's message.
 */
package dorvatra.xinchang.activity.user.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.EditTextWithDel;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * InputCodeActivity
 * 短信验证码
 */
@Deprecated
public class InputCodeActivity extends BaseActivity {

    @Bind(R.id.btn_login_input_code_next)
    Button btn_login_input_code_next;
    @Bind(R.id.et_input_code)
    EditTextWithDel et_input_code;
    @Bind(R.id.tv_login_phone_number)
    TextView tv_login_phone_number;

    private String phoneNumber;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login_input_code_layout;
    }

    @Override
    protected void initView() {

        // The number arrives as the "phoneNumber" extra; if it is absent, the label keeps its
        // layout text.
        phoneNumber = getIntent().getStringExtra("phoneNumber");

        if (NotNull.isNotNull(phoneNumber)) {
            tv_login_phone_number.setText(phoneNumber);
        }
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {
        btn_login_input_code_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so a code of only spaces counts as empty and shows a toast
                // instead of sending a request.
                String code = et_input_code.getText().toString().trim();
                if (NotNull.isNotNull(code)) {
                    checkSms(code);
                } else {
                    ToastUtil.showLong(InputCodeActivity.this, "验证码不能为空");
                }
            }
        });
    }

    private void checkSms(final String code) {

        // Each callback path below dismisses this dialog, on both success and failure.
        ProgressDialogUtil.createLoadingDialog(this, "正在验证中...", false);

        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).checkSmsCode(phoneNumber, code, 7);

        call.enqueue(new MyCallBack<JsonResultBase>() {


            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showLong(InputCodeActivity.this, info);
            }

            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {

                // Only code 200 moves on. The code and number go forward as extras so the password
                // screen receives both.
                if (jsonResultBase.getCode() == 200) {
                    Intent intent = new Intent(InputCodeActivity.this, SettingPassWordActivity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("phoneNumber", phoneNumber);
                    startActivity(intent);
                } else {
                    ToastUtil.showLong(InputCodeActivity.this, jsonResultBase.getMessage());
                }

                ProgressDialogUtil.dismissProgressDialog();
            }
        });

    }

}
