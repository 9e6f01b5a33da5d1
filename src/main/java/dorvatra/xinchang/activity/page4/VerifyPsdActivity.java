/*
 * Asks the user to re-enter their current payment password on a custom numeric keypad before
 * moving on to certificate-code authentication. Key taps are mapped by position onto the
 * PayEditText. The password is checked either when the box reports input finished or when the
 * completion key is pressed with at least six digits. The check sends an MD5 hash with the user
 * id; success opens CertificateCodeAuthActivity and finishes, and failure clears the box and
 * shakes a red error message. An underlined link only shows a dialog saying to contact an
 * administrator.
 */
package dorvatra.xinchang.activity.page4;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.Keyboard;
import dorvatra.xinchang.customview.PayEditText;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.MD5Util;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * Function:验证初始密码
 */
public class VerifyPsdActivity extends BaseActivity {

    /**
     * Key labels in keypad order. setEditText depends on this order: index 9 ("<<") deletes, index
     * 11 ("完成") completes and index 10 enters "0".
     */
    private static final String[] KEY = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "<<", "0", "完成"};
    @Bind(R.id.title)
    TitleView titleView;//标题
    @Bind(R.id.tv_title_info)
    TextView tv_title_info;
    @Bind(R.id.PayEditText_pay)
    PayEditText payEditText;//支付框
    @Bind(R.id.Keyboard_pay)
    Keyboard keyboard;//键盘
    @Bind(R.id.tv_modify_psd)
    TextView tv_modify_psd;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_verify_psd;
  }

  @Override
  protected void initView() {
      tv_modify_psd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      //键盘
      keyboard.setKeyboardKeys(KEY);
      keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
          /**
           * 点击键盘时的回调
           *
           * @param position 点击的位置
           *                 <ul>
           *                 <li>0<p>1<p>2<p>3<p>4<p>5<p>6<p>7<p>8
           *                 <p>9------>删除
           *                 <li>10------>0
           *                 <li>11------>完成
           *                 </ul>
           */
          @Override
          public void onKeyClick(int position, String value) {
              setEditText(position, value, payEditText);
          }
      });
  }

    /**
     * 处理键盘点击
     *
     * @param position 键盘的位置
     * @param value    键盘的内容
     * @param pet      支付框
     */
    private void setEditText(int position, String value, PayEditText pet) {
        // Positions 0–8 and 10 append their label; for example, position 10 appends "0". The first
        // comparison excludes 11 and the second excludes 9.
        if (position < 11 && position != 9) { //点击0~9按钮
            pet.add(value);
        } else {
            if (position == 9) { //点击退格键
                pet.remove();
            } else if (position == 11) {
                // Fewer than six characters shows a toast, while six or more are sent for
                // verification.
                if (pet.getText().length() < 6) {
                    ToastUtil.showShortToast(this, "密码不能小于6位");
                } else {
                    verifyPayPsd(pet.getText());
                }
            }
        }
        // Any key press restores the prompt and its normal color, replacing a red error left by a
        // failed verification.
        tv_title_info.setText("请输入原密码");
        tv_title_info.setTextColor(ContextCompat.getColor(this, R.color.old_goods_secondtitlecolor));
    }

    /**
     * 清空密码框
     */
    private void clearEdiText() {
        // Removes six times, matching the six-digit minimum checked on completion, so a full box
        // is emptied.
        for (int i = 0; i < 6; i++) {
            payEditText.remove();
        }
    }

  @Override
  protected void initValues() {

  }

  @Override
  protected void initListeners() {
      // This listener and the completion key both call verifyPayPsd, so a full box may be verified
      // through either path.
      payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
          @Override
          public void onInputFinished(String password) {
              verifyPayPsd(password);
          }
      });
      tv_modify_psd.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage("请联系管理员").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                  }
              }).setCancelable(false).create();
              alertDialog.show();
          }
      });
  }

    /*
        接口：验证支付密码
         */
    private void verifyPayPsd(String pwd) {
        ProgressDialogUtil.createLoadingDialog(this, "正在验证中...", false);
        // The password is MD5-encoded as UTF-8 before sending, so only the hash and the user id go
        // into the request.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).verifyPayPassWord(MD5Util.MD5Encode(pwd, "UTF-8"), String.valueOf(UserManager.getInstance().getUserId()));
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showLong(VerifyPsdActivity.this, "验证成功!");
                    startActivity(new Intent(VerifyPsdActivity.this, CertificateCodeAuthActivity.class));
                    // Finishing after startActivity means going back from the next screen does not
                    // return here.
                    finish();
                } else {
                    // On failure the box is emptied so the user starts over. The server message
                    // replaces the prompt and shakes for 500 ms.
                    clearEdiText();
                    tv_title_info.setText(jsonResultBase.getMessage());
                    Animation shake = AnimationUtils.loadAnimation(VerifyPsdActivity.this, R.anim.anim_shake);//加载动画资源文件
                    shake.setDuration(500);
                    tv_title_info.startAnimation(shake);
                    tv_title_info.setTextColor(Color.RED);
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showLong(VerifyPsdActivity.this, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus after the base class has torn down.
        EventBus.getDefault().unregister(this);
    }

}
