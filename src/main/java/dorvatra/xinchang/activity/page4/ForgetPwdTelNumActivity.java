/*
 * First step of password recovery: it validates the typed phone number, asks the server to send a
 * recovery SMS, and on success opens ForgetPwdActivity with the number in the "phoneNum" extra.
 * The button click is the only entry point, and all validation happens locally before any network
 * call. This screen is not finished after starting the next step; ForgetPwdActivity closes it
 * through AppManager once the password has been changed.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.EditTextWithDel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.CheckPhoneNumber;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class ForgetPwdTelNumActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.edit_tel_number)
    EditTextWithDel editTelNumber;
    @Bind(R.id.btn_next_step)
    Button          btnNextStep;
    private String phoneNum;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forget_tel_num;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
        btnNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next_step:
                // Trimmed before validation, so a number surrounded by spaces is still accepted.
                phoneNum = editTelNumber.getText().toString().trim();
                if (!NotNull.isNotNull(phoneNum)) {
                    ToastUtil.showShortToast(this, "手机号码不能为空");
                } else {
                    // Length is checked first, so a 10-digit entry is rejected without calling
                    // CheckPhoneNumber.
                    if (phoneNum.length() != 11 || !CheckPhoneNumber.checkPhone(phoneNum)) {
                        Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        // 注意传参phoneNum   请求网络
                        requestTelephone(phoneNum);
                    }
                }
                break;
        }
    }

    /**
     * phoneNum is final so the anonymous callback can put it into the intent for the next screen.
     */
    private void requestTelephone(final String phoneNum) {
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).forgotPwdSendSms(phoneNum);
        call.enqueue(new Callback<JsonResultBase>() {
            @Override
            public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
                // The HTTP status and the body code must both be 200 to move on. A different body
                // code shows the server message in a dialog; a different HTTP status shows a
                // generic busy toast.
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        /*** 网络成功  请求     忘记密码第二步 请求 */
                        Intent intent = new Intent(context, ForgetPwdActivity.class);
                        intent.putExtra("phoneNum", phoneNum);
                        startActivity(intent);
                        //保留当前页，第二步成功后再关闭
                    } else {
                        CustomAlertDialog.showDialog(context, response.body().getMessage(), "我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                CustomAlertDialog.dismissDialog();
                            }
                        });
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase> call, Throwable t) {
                // Transport failures only show a toast, and nothing is retried.
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
            }

        });
    }
}
