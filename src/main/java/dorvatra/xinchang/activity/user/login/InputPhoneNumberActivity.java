/*
 * First screen of a phone login flow: the user enters a phone number, which is checked locally and
 * then sent to the server to request an SMS code. On an accepted reply it opens InputCodeActivity
 * with the number; otherwise it shows the server's message in a toast. A loading dialog covers the
 * request and is dismissed on every callback path.
 */
package dorvatra.xinchang.activity.user.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.CheckPhoneNumber;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * InputPhoneNumberActivity
 * 输入手机号码
 */
@Deprecated
public class InputPhoneNumberActivity extends BaseActivity {


    @Bind(R.id.et_input_phone_number)
    EditText et_input_phone_number;
    @Bind(R.id.btn_phonenumber_input_next)
    Button btn_phonenumber_input_next;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_phonenumber_input_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {
        btn_phonenumber_input_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order. A trimmed empty value stops at the first toast, and only a
                // non-empty value reaches CheckPhoneNumber.checkPhone. A value that check rejects
                // gets the second toast and sends no request.
                String phoneNumber = et_input_phone_number.getText().toString().trim();

                if (!NotNull.isNotNull(phoneNumber)) {
                    ToastUtil.showLong(InputPhoneNumberActivity.this, "手机号码不能为空");
                } else if (!CheckPhoneNumber.checkPhone(phoneNumber)) {
                    ToastUtil.showLong(InputPhoneNumberActivity.this, "请输入正确的手机号码");
                } else {
                    requestAuthCode(phoneNumber);
                }
            }
        });
    }


    /**
     * 登陆获取验证码
     */
    private void requestAuthCode(final String phoneNum) {

        ProgressDialogUtil.createLoadingDialog(InputPhoneNumberActivity.this, "正在加载中...", false);

        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).getAuthCode(phoneNum, 7);
        call.enqueue(new MyCallBack<JsonResultBase>() {

            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {

                // Reply code 1025 is handled exactly like 200 and still moves on to the code
                // screen; any other code shows the message and stays on this screen.
                if (jsonResultBase.getCode() == 200 || jsonResultBase.getCode() == 1025) {

                    Intent intent = new Intent(InputPhoneNumberActivity.this, InputCodeActivity.class);
                    intent.putExtra("phoneNumber", phoneNum);
                    startActivity(intent);

                } else {
                    ToastUtil.showLong(InputPhoneNumberActivity.this, jsonResultBase.getMessage());
                }
                // Dismissed after the branch, so the dialog closes whether or not the next screen
                // was started.
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showLong(InputPhoneNumberActivity.this, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }
}
