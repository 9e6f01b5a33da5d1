/*
 * Runs a two-step payment-password setup. A custom keypad feeds digits into a first six-digit
 * field, then the screen slides to a second field where the user repeats them. On a match the
 * keypad is hidden and an SMS code entry with a submit button appears. The type field is shared
 * state: it routes keypad input, decides what Back does and is flipped only when a slide animation
 * ends. mPassWord carries the first entry to the comparison and to the final request, which sends
 * the MD5 of the password with the code and user details. On a 200 reply the request stores a flag
 * and closes the screen. onResume blocks the flow until the user has a phone number.
 */
package dorvatra.xinchang.activity.page4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.HashMap;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.ChangePhoneNumberActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.EditTextWithDel;
import dorvatra.xinchang.customview.Keyboard;
import dorvatra.xinchang.customview.PayEditText;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.MD5Util;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.SharedPrefUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * description: 设置支付密码
 */

public class CertificateCodeAuthActivity extends BaseActivity {

    /**
     * Key labels by keypad position: 0 to 8 are the digits 1 to 9, 9 is the delete key, 10 is the
     * digit 0 and 11 is the done key. setEditText depends on exactly these positions.
     */
    private static final String[] KEY = {"1", "2", "3", "4", "5", "6", "7", "8", "9",
            "<<", "0", "完成"};
    @Bind(R.id.title)
    TitleView titleView;

    @Bind(R.id.Keyboard_pay)
    Keyboard keyboard;

    @Bind(R.id.PayEditText_pay1)
    PayEditText PayEditText_pay1;

    @Bind(R.id.PayEditText_pay)
    PayEditText payEditText;

    @Bind(R.id.tv_title_info)
    TextView tv_title_info;
    @Bind(R.id.layout_code)
    LinearLayout layout_code;
    @Bind(R.id.btn_register)
    Button btn_register;
    @Bind(R.id.btn_register_obtain)
    Button btn_register_obtain;
    @Bind(R.id.et_register_authCode)
    EditTextWithDel et_register_authCode;


    /**
     * First full entry, captured when payEditText finishes. It is compared with the confirmation
     * entry and hashed into the submit request, so it must be set before either of those happens.
     */
    private String mPassWord;
    /**
     * Kept across onResume calls so the phone-check dialog is built once and shown again on later
     * resumes.
     */
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;

    private static final int SETTINGTYPE = 1;//说明是第一次 设置密码
    private static final int CONFIRMTYPE = 2;//说明是第二次 确定密码
    /**
     * Current step. SETTINGTYPE sends keypad input to payEditText, and CONFIRMTYPE sends it to
     * PayEditText_pay1 and makes Back slide back instead of leaving. Only the end callbacks of the
     * slide animations change it.
     */
    private int type = SETTINGTYPE;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_certificate_code_auth;
    }

    @Override
    protected void initView() {
        keyboard.setKeyboardKeys(KEY);
        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String value) {
                // type is read on every key press, so input keeps going to the first field until
                // the first animation in slideRight ends and flips the step.
                if (type == SETTINGTYPE) {
                    setEditText(position, value, payEditText);
                } else {
                    setEditText(position, value, PayEditText_pay1);
                }
            }
        });

        // Both slide methods use this as the distance to move. It stays 0 until this line runs,
        // and with 0 the slides would not move anything.
        mScreenWidth = DisplayUtil.getScreenWidthPx(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume. Coming back from ChangePhoneNumberActivity with a number bound
        // hides the dialog, and coming back without one shows it again.
        String userPhone = UserManager.getInstance().getUserTelphone();//验证手机号
        if (!NotNull.isNotNull(userPhone)) {
            if (builder == null) {
                builder = new AlertDialog.Builder(context);
                builder.setMessage("未验证手机号，请先验证手机号码!");
                // Not cancelable, so the user must either go and bind a number or leave this
                // screen.
                builder.setCancelable(false);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(CertificateCodeAuthActivity.this, ChangePhoneNumberActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                if (alertDialog == null) {
                    alertDialog = builder.create();
                }
                alertDialog.show();
            } else {
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }

        } else {
            // A phone number is now present, so any dialog left over from an earlier resume is
            // closed.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * Applies one keypad press to the given field. For example, position 4 adds "5", position 10
     * adds "0", position 9 removes the last digit and position 11 checks the length.
     */
    private void setEditText(int position, String value, PayEditText payEditText) {
        // 0-9 删除 完成
        if (position < 11 && position != 9) { //数字键
            payEditText.add(value);

        } else if (position == 9) { //删除键
            payEditText.remove();

        } else if (position == 11) { //完成键
            // Pressing done with fewer than 6 digits only shows a warning and leaves the field as
            // it is.
            if (payEditText.getText().length() < 6) {
                ToastUtil.showShortToast(this, "密码不能小于6位");
                return;
            }

            // In the confirm step, a done press with enough digits does nothing more here; the
            // finish listener on PayEditText_pay1 handles the match check.
            if (type == SETTINGTYPE) {
                slideRight();

                clearEdiText();
            }

        }
    }

    /**
     * Empties the confirmation field by calling remove six times, once per digit of the six-digit
     * password. Both a fresh slide and a mismatch therefore start from an empty field.
     */
    private void clearEdiText() {
        for (int i = 0; i < 6; i++) {
            PayEditText_pay1.remove();
        }
    }

    @Override
    protected void initValues() {

    }


    /**
     * Screen width in pixels, set in initView and used as the off-screen offset for the slide
     * animations.
     */
    private float mScreenWidth = 0f; //屏幕的宽度

    /**
     * 左移动一屏
     */
    private void slideRight() {
        // Moves the first field one screen width to the left over 300 ms. Only when that finishes
        // does the second field become visible, slide in from the right and switch the step to
        // CONFIRMTYPE.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(payEditText, "translationX", 0, -mScreenWidth);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                PayEditText_pay1.setVisibility(View.VISIBLE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(PayEditText_pay1, "translationX", mScreenWidth, 0);
                objectAnimator.setDuration(300);
                objectAnimator.start();

                type = CONFIRMTYPE;

                titleView.setTitleText("验证支付密码");
                tv_title_info.setText("验证你刚输入的支付密码");
            }
        });
        objectAnimator.start();

        // The prompt starts leaving 200 ms later and comes back in from the right when its own 300
        // ms animation ends. Its text is swapped by the first animation's callback at about 300
        // ms, while the prompt is still moving out.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(tv_title_info, "translationX", 0f, -mScreenWidth);
        objectAnimator1.setDuration(300);
        objectAnimator1.setStartDelay(200);
        objectAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tv_title_info, "translationX", mScreenWidth, 0f);
                objectAnimator.setDuration(300);
                objectAnimator.start();
            }
        });
        objectAnimator1.start();
    }

    /**
     * 右移动一屏
     */
    private void slideLeft() {
        // Reverse of slideRight: the confirmation field slides out to the right and is hidden, and
        // the first field returns from the left. The callback then restores the setting step,
        // title, prompt and keypad, and hides the code entry and submit button shown after a
        // match.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(PayEditText_pay1, "translationX", 0, mScreenWidth);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                PayEditText_pay1.setVisibility(View.GONE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(payEditText, "translationX", -mScreenWidth, 0);
                objectAnimator.setDuration(300);
                objectAnimator.start();

                type = SETTINGTYPE;
                titleView.setTitleText("设置支付密码");
                tv_title_info.setText("请输入6位数字密码");

                layout_code.setVisibility(View.GONE);
                btn_register.setVisibility(View.GONE);
                keyboard.setVisibility(View.VISIBLE);

            }
        });
        objectAnimator.start();

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(tv_title_info, "translationX", 0f, mScreenWidth);
        objectAnimator1.setDuration(300);
        objectAnimator1.setStartDelay(200);
        objectAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tv_title_info, "translationX", -mScreenWidth, 0f);
                objectAnimator.setDuration(300);
                objectAnimator.start();
            }
        });
        objectAnimator1.start();

    }

    @Override
    protected void initListeners() {
        // Fires when the first field is full. It stores the password, slides to the confirmation
        // step and empties the second field for the repeat entry.
        payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String password) {
                mPassWord = password;
                slideRight();
                clearEdiText();

            }
        });

        PayEditText_pay1.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String password) {
                // On a match, the keypad gives way to the code entry and submit button. On a
                // mismatch only the confirmation field is cleared, so the stored first entry is
                // kept and the user retypes just the repeat.
                if (mPassWord.equals(password)) {

                    layout_code.setVisibility(View.VISIBLE);
                    btn_register.setVisibility(View.VISIBLE);
                    keyboard.setVisibility(View.GONE);

                } else {
                    ToastUtil.showShortToast(CertificateCodeAuthActivity.this, "密码输入不一致,请重新输入");
                    clearEdiText();
                }
            }
        });
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only when a network connection is present; otherwise it shows the
                // no-network hint and sends nothing.
                if (Tools.CheckNetworkState(CertificateCodeAuthActivity.this)) {
                    requestPayPsd();
                } else {
                    ToastUtil.showLong(CertificateCodeAuthActivity.this,
                            getResources().getString(R.string.app_no_network_hint));
                }
            }
        });

        btn_register_obtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a code for the bound phone number; without a number, the user is sent
                // to bind one instead.
                String userPhone = UserManager.getInstance().getUserTelphone();//验证手机号
                if (NotNull.isNotNull(userPhone)) {
                    requestCode(userPhone);
                } else {
                    Intent intent = new Intent(CertificateCodeAuthActivity.this, ChangePhoneNumberActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }


            }
        });

        et_register_authCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while the code field holds at least one character, and
                // clearing the field disables it again.
                if (s.length() > 0) {
                    btn_register.setEnabled(true);
                } else {
                    btn_register.setEnabled(false);
                }

            }
        });
    }


    /**
     * Asks the server for a code for phoneNum. On a 200 reply it disables the request button and
     * starts the two-minute countdown. Any other reply or a failure shows the message and leaves
     * the button usable. The progress dialog is dismissed on every path.
     */
    private void requestCode(String phoneNum) {
        ProgressDialogUtil.showProgressDialog(CertificateCodeAuthActivity.this, "正在获取验证码", false);
        RequestApiService request = ServiceFactory.createServiceFrom(RequestApiService.class);
        Call<JsonResultBase> call = request.getAuthCode(phoneNum, 4);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    btn_register_obtain.setEnabled(false);

                    timer.start();

                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    /**
     * Counts down two minutes (2 * 60 * 1000 = 120000 ms) in one-second ticks; with 95400 ms left,
     * the button reads 95s. onFinish re-enables the button and restores its label.
     */
    private CountDownTimer timer = new CountDownTimer(2 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btn_register_obtain.setText(millisUntilFinished / 1000 + "s后重新获取");
        }

        @Override
        public void onFinish() {
            btn_register_obtain.setEnabled(true);
            btn_register_obtain.setText("获取验证码");
        }
    };

    private void requestPayPsd() {
        final String userPhone = UserManager.getInstance().getUserTelphone();//验证手机号
        // The phone number is checked again at submit time. Without one, the user is sent to bind
        // a number and no request is made.
        if (!NotNull.isNotNull(userPhone)) {
            ToastUtil.showLong(this, "请绑定手机号码");
            Intent intent = new Intent(CertificateCodeAuthActivity.this, ChangePhoneNumberActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            ProgressDialogUtil.showProgressDialog(CertificateCodeAuthActivity.this, "正在设置中...", false);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
            // The password is sent only as the MD5 digest of its UTF-8 bytes, taken from the first
            // entry.
            map.put("pWd", MD5Util.MD5Encode(mPassWord, "UTF-8"));
            map.put("pSc", et_register_authCode.getText().toString().trim());
            map.put("tEl", userPhone);
            RequestApiService request = ServiceFactory.createServiceFrom(RequestApiService.class);
            Call<JsonResultBase> call = request.setPayPassWord(map);
            call.enqueue(new MyCallBack<JsonResultBase>() {
                @Override
                public void onSuccessful(JsonResultBase jsonResultBase) {
                    // On success, saving 1 records that a payment password is set, and the screen
                    // then closes. Any other code shows the server message and keeps the user here
                    // to retry.
                    if (jsonResultBase.getCode() == 200) {
                        ToastUtil.showLong(CertificateCodeAuthActivity.this, "支付密码设置成功!");

                        SharedPrefUtils.savePayPassword(CertificateCodeAuthActivity.this, 1);
                        finish();
                    } else {
                        ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                    }
                    ProgressDialogUtil.dismissProgressDialog();
                }

                @Override
                public void onFailure(String info) {
                    ToastUtil.showShortToast(context, info);
                    ProgressDialogUtil.dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        boolean isRet = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 返回处理
                if (type == CONFIRMTYPE) {
                    slideLeft();
                } else {
                    isRet = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                isRet = super.onKeyDown(keyCode, event);
        }

        return isRet;
    }


    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks stop updating the button once the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
