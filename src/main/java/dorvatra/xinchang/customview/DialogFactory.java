/*
 * Static helpers that each build, wire up and show one modal dialog for a screen of the app. Each
 * one inflates a layout into a Dialog or AlertDialog, finds its views and attaches click
 * listeners. Those listeners check the input and pass the result to a listener interface supplied
 * by the caller; the interfaces are declared at the bottom. Most helpers show the dialog first and
 * then set its window to 80% of XinchangApplication.displayWidth with wrap-content height. Who
 * dismisses the dialog differs: some helpers dismiss it before calling back, while others hand the
 * Dialog to the callback and leave it open.
 */
package dorvatra.xinchang.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * Dialog factory
 */

public class DialogFactory {
    /**
     * 购物车数量选择器
     */
    public static void showNumberDialog(final Context context, long currentNumber, final long maxNumber, final onConfirmListener onConfirmListener) {
        // Quantity stepper. The minus and plus buttons move the value between 1 and maxNumber. OK
        // reports the typed value, and cancel reports -1.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_number_select);
        final Button btn_dialog_minus = (Button) dialog.findViewById(R.id.btn_dialog_minus);
        Button btn_dialog_plus = (Button) dialog.findViewById(R.id.btn_dialog_plus);
        final EditText ed_number = (EditText) dialog.findViewById(R.id.dialog_ed_number);
        ed_number.setText(currentNumber + "");
        ed_number.setSelection(String.valueOf(currentNumber).length());
        Button btn_dialog_cancle = (Button) dialog.findViewById(R.id.btn_dialog_cancle);
        Button btn_dialog_ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);

        // The length filter limits how many digits can be typed, not the value. For example,
        // maxNumber 250 has 3 digits, so any 3-digit number can be entered by hand.
        ed_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(String.valueOf(maxNumber).length())});

        // Gray is only a visual cue that the value is at its floor. The button stays clickable,
        // and its handler ignores presses at 1.
        if (currentNumber == 1)
            btn_dialog_minus.setTextColor(context.getResources().getColor(R.color.gray));

        //打开键盘
        ed_number.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 300 ms delay gives the dialog window time to attach and the field time to
                // take focus before the soft keyboard is requested; the same pattern is used in
                // the other input dialogs.
                InputTools.ShowKeyboard(ed_number);
            }
        }, 300);
        btn_dialog_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as 1. Only values above 1 are decremented, so "3" becomes
                // 2, and reaching 1 grays the minus button again.
                Long number = NotNull.isNotNull(ed_number.getText().toString().trim()) ? Long.valueOf(ed_number.getText().toString().trim()) : 1L;
                if (number > 1) {
                    number--;
                    ed_number.setText(number + "");
                    if (number == 1) {
                        btn_dialog_minus.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                    // setText leaves the cursor at the start, so the selection is moved to the end
                    // of the new digits.
                    ed_number.setSelection(String.valueOf(number).length());
                }
            }
        });
        btn_dialog_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long number = NotNull.isNotNull(ed_number.getText().toString().trim()) ? Long.valueOf(ed_number.getText().toString().trim()) : 1L;
                // The value increments only while it is below maxNumber; at the limit a toast is
                // shown instead. After any increment the value is at least 2, so the minus button
                // is recolored black.
                if (number < maxNumber) {
                    number++;
                    ed_number.setText(number + "");
                    btn_dialog_minus.setTextColor(context.getResources().getColor(R.color.black));
                    ed_number.setSelection(String.valueOf(number).length());
                } else {
                    ToastUtil.showLong(context, "库存不足");
                }
            }
        });

        btn_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel reports -1, so the caller can tell it apart from a confirmed quantity;
                // the OK path never reports a value below 1.
                onConfirmListener.getNumber(-1);
            }
        });

        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field confirms as 1, and a typed 0 is raised to 1. Any other typed
                // number is passed on unchanged.
                if (NotNull.isNotNull(ed_number.getText().toString())) {
                    Long number = Long.valueOf(ed_number.getText().toString());
                    if (number == 0) {
                        number = 1l;
                    }
                    onConfirmListener.getNumber(number);
                } else {
                    onConfirmListener.getNumber(1);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setLayout((int) (XinchangApplication.displayWidth * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 版本更新提示框
     */
    public static Dialog showUpdateDialog(Context context, String title, String content, final onDialogOnClickListener onConfirmListener) {
        // Optional update prompt. The dialog is returned so the caller can keep a reference to it.
        // The progress bar from the layout is handed to onConfirm, even though the dialog is
        // dismissed just before that call.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_update_info);
        TextView tv_update_title = (TextView) dialog.findViewById(R.id.tv_update_title);
        TextView tv_update_content = (TextView) dialog.findViewById(R.id.tv_update_content);
        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.pb_progressbar);
        // The title argument is placed inside the fixed prompt text, in the parentheses.
        tv_update_title.setText("发现新版本(" + title + ")是否更新");
        // Together with the movement method, the content TextView can scroll long release notes
        // inside its own bounds. The content is rendered as HTML only when it is non-empty.
        tv_update_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (NotNull.isNotNull(content)) {
            tv_update_content.setText(Html.fromHtml(content));
        }

        final Button btn_dialog_cancle = (Button) dialog.findViewById(R.id.btn_dialog_cancle);
        final Button btn_dialog_ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);


        btn_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onConfirmListener.onCancel(v);
            }
        });

        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onConfirm runs. Any use of the progress bar
                // therefore happens on views whose dialog is already closed.
                dialog.dismiss();
                onConfirmListener.onConfirm(v, progressBar);
            }
        });

        dialog.show();
        dialog.setCancelable(false);

        dialog.getWindow().setLayout((int) (XinchangApplication.displayWidth * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;

    }

    /**
     * 有更新强制更新的dialog(弹框版本号更新)
     *
     * @param context
     * @param title
     * @param content
     * @param onConfirmListener
     */
    public static void showforceUpdateDialog(Context context, String title, String content, final onDialogOnClickListener onConfirmListener) {
        // Mandatory update prompt. There is only an OK button and the dialog is not cancelable, so
        // the user cannot leave it except by confirming. Unlike showUpdateDialog, the content goes
        // to Html.fromHtml without an emptiness check.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_forceupdate_info);
        TextView tv_update_title = (TextView) dialog.findViewById(R.id.tv_update_title);
        TextView tv_update_content = (TextView) dialog.findViewById(R.id.tv_update_content);

        tv_update_title.setText("发现新版本(" + title + ")是否更新");
        tv_update_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_update_content.setText(Html.fromHtml(content));

        final Button btn_dialog_ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);

        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The OK button is relabeled and disabled, and onConfirm receives null instead of
                // a progress bar.
                btn_dialog_ok.setText("正在更新..");
                btn_dialog_ok.setEnabled(false);
                onConfirmListener.onConfirm(v, null);

            }
        });

        dialog.show();
        dialog.setCancelable(false);

        dialog.getWindow().setLayout((int) (XinchangApplication.displayWidth * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 积分输入框
     */
    public static void showIntegralInputDialog(final Context context, String MaxIntegral, final onIntegralDialogListener onIntegralDialogListener) {
        // Points entry. MaxIntegral is only displayed as a label, and it is shown only when
        // non-empty; the typed amount is not compared with it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_integral_input);
        TextView tv_available_integral = (TextView) dialog.findViewById(R.id.tv_available_integral);
        final EditText dialog_ed_integral = (EditText) dialog.findViewById(R.id.dialog_ed_integral);
        if (NotNull.isNotNull(MaxIntegral)) {
            tv_available_integral.setText(MaxIntegral);
        }
        Button btn_dialog_ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);
        Button btn_dialog_cancel = (Button) dialog.findViewById(R.id.btn_dialog_cancle);
        //打开键盘
        dialog_ed_integral.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputTools.ShowKeyboard(dialog_ed_integral);
            }
        }, 300);
        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-empty input is parsed as an int. With a network connection, the trimmed text
                // (not the parsed number) goes to onConfirm along with the open dialog, and the
                // listener decides when to dismiss it. Without a network, only a toast is shown
                // and the dialog stays open.
                if (NotNull.isNotNull(dialog_ed_integral.getText().toString().trim())) {
                    int count = Integer.valueOf(dialog_ed_integral.getText().toString().trim());//获得输入的积分数量
                    if (Tools.CheckNetworkState(context)) {
                        onIntegralDialogListener.onConfirm(dialog, v, dialog_ed_integral.getText().toString().trim());
                    } else {
                        ToastUtil.showShortToast(context, context.getString(R.string.app_no_network_hint));
                    }

                } else {
                    ToastUtil.showShortToast(context, "请输入积分!");
                }

            }
        });
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onIntegralDialogListener.onCancel(v);
            }
        });
        dialog.show();
        dialog.setCancelable(false);
        // Clearing the window background removes the default dialog frame, so only the layout's
        // own background shows.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setLayout((int) (XinchangApplication.displayWidth * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 特惠设置时间
     */
    public static void showTimeDialog(final Context context, final onIntegralDialogListener onIntegralDialogListener) {
        // Display-time entry. There is a single OK button, the dialog is not cancelable, and
        // onCancel is never called from here.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_special_price_layout);
        final EditText dialog_ed_integral = (EditText) dialog.findViewById(R.id.et_add_show_time);
        Button btn_dialog_ok = (Button) dialog.findViewById(R.id.positiveButton);
        //打开键盘
        dialog_ed_integral.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputTools.ShowKeyboard(dialog_ed_integral);
            }
        }, 300);
        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NotNull.isNotNull(dialog_ed_integral.getText().toString().trim())) {
                    // The input is parsed as a float and must be at most 12. For example, "12" is
                    // passed on while "12.5" only shows a toast. An accepted value goes to
                    // onConfirm as its trimmed text, with the dialog left open for the listener to
                    // close.
                    float count = Float.parseFloat(dialog_ed_integral.getText().toString().trim());//获得输入的显示时间
                    if (count > 12) {
                        ToastUtil.showShortToast(context, "特价显示时间最大只能输入12");
                    } else {
                        onIntegralDialogListener.onConfirm(dialog, v, dialog_ed_integral.getText().toString().trim());
                    }

                } else {
                    ToastUtil.showShortToast(context, "请输入显示时间");
                }

            }
        });

        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setLayout((int) (XinchangApplication.displayWidth * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置商品详情
     *
     * @param context
     * @param onGoodsDetailsListener
     */
    public static void addGoodsDetail(final Context context, String type, final onGoodsDetailsListener onGoodsDetailsListener) {
        // This reuses the display-time layout and reveals its cancel button, quantity field and
        // divider. A type of "1" switches the first field to amount mode; any other value,
        // including null, selects discount mode.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_special_price_layout);

        final EditText dialog_ed_integral = (EditText) dialog.findViewById(R.id.et_add_show_time);

        final EditText et_add_goods_num = (EditText) dialog.findViewById(R.id.et_add_goods_num);

        Button btn_dialog_ok = (Button) dialog.findViewById(R.id.positiveButton);
        Button btn_dialog_cancle = (Button) dialog.findViewById(R.id.negativeButton);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView btn_line = (TextView) dialog.findViewById(R.id.btn_line);

        btn_dialog_cancle.setVisibility(View.VISIBLE);
        et_add_goods_num.setVisibility(View.VISIBLE);
        btn_line.setVisibility(View.VISIBLE);
        et_add_goods_num.setHint("请输入商品数量");
        if ("1".equals(type)) { //金额
            dialog_ed_integral.setHint("请输入金额");
            title.setText("请输入金额和数量");
        } else {//折扣
            title.setText("请输入折扣和数量");
            dialog_ed_integral.setHint("请输入折扣");
            dialog_ed_integral.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 折扣最多保留一位小数
                    if (s.toString().contains(".")) {
                        // Discount input keeps at most one decimal digit. For "8.55", the length
                        // is 4 and the dot is at index 1, so 4-1-1 = 2 is greater than 1. The text
                        // is cut to subSequence(0, 3), which gives "8.5". The setText call fires
                        // this watcher again, but the shorter text passes the check, so there is
                        // no loop.
                        if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                            dialog_ed_integral.setText(s);
                            // After the truncating setText the cursor would sit at the start, so
                            // it is moved to the end.
                            dialog_ed_integral.setSelection(s.length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        //打开键盘
        dialog_ed_integral.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputTools.ShowKeyboard(dialog_ed_integral);
            }
        }, 300);
        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty. The keyboard is hidden before both trimmed
                // strings go to onConfirm, and the dialog stays open for the listener to close.
                if (NotNull.isNotNull(dialog_ed_integral.getText().toString().trim())) {

                    if (NotNull.isNotNull(et_add_goods_num.getText().toString().trim())) {
                        InputTools.HideKeyboard(dialog_ed_integral);
                        onGoodsDetailsListener.onConfirm(dialog, v, dialog_ed_integral.getText().toString().trim(), et_add_goods_num.getText().toString().trim());
                    } else {
                        ToastUtil.showShortToast(context, "请输入商品数量");
                    }

                } else {
                    // The error toast reuses the field's hint, so its wording matches whether
                    // amount or discount mode is active.
                    ToastUtil.showShortToast(context, dialog_ed_integral.getHint().toString());
                }

            }
        });

        btn_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setLayout((int) (XinchangApplication.displayWidth * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //会员名称备注
    public static void userNameRemark(final Context context, final onIntegralDialogListener onIntegralDialogListener) {
        // Member remark entry. It has no cancel button; instead, back and touching outside both
        // close it. The shared title view is hidden, and a non-empty trimmed remark goes to
        // onConfirm with the dialog still open.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_username_layout);

        final EditText et_name = (EditText) dialog.findViewById(R.id.et_add_show_time);
        Button btn_dialog_ok = (Button) dialog.findViewById(R.id.positiveButton);
        TextView title = (TextView) dialog.findViewById(R.id.title);

        title.setVisibility(View.GONE);
        et_name.setHint("请输入备注");
        //打开键盘
        et_name.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputTools.ShowKeyboard(et_name);
            }
        }, 300);
        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NotNull.isNotNull(et_name.getText().toString().trim())) {
                    InputTools.HideKeyboard(et_name);
                    onIntegralDialogListener.onConfirm(dialog, v, et_name.getText().toString().trim());
                } else {
                    ToastUtil.showShortToast(context, "请输入备注");
                }

            }
        });

        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setLayout((int) (XinchangApplication.displayWidth * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 输入邀请码Dialog
     */
    public static void showInvitationCodeDialog(final Context context, final onInvitationCallBack callBack) {
        // Invitation-code entry using the Mydialog style. The keyboard is not opened automatically
        // and cancelable is left at its default. Confirm passes the trimmed code and the open
        // dialog to the callback; cancel dismisses the dialog and then calls cancel().
        final Dialog dialog = new Dialog(context, R.style.Mydialog);
        dialog.setContentView(R.layout.dialog_invitation_code);
        final EditText editText = (EditText) dialog.findViewById(R.id.dialog_ed_invitation);
        Button btn_dialog_ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);
        Button btn_dialog_cancel = (Button) dialog.findViewById(R.id.btn_dialog_cancle);
        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = editText.getText().toString().trim();
                if (NotNull.isNotNull(code)) {
                    InputTools.HideKeyboard(editText);
                    callBack.getInvitationCode(dialog, code);
                } else {
                    ToastUtil.showShortToast(context, "请输入推荐码！");
                }
            }
        });
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.cancel();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout((int) (XinchangApplication.displayWidth * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 编辑界面返回弹框
     */
    public static void showEditBackDialog(final Context context) {
        // The confirmation asks whether to abandon the edit. The context must be an Activity,
        // because the positive button casts it and finishes it; any other Context type would fail
        // that cast.
        CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case DialogInterface.BUTTON_POSITIVE:
                        ((Activity) context).finish();
                        break;

                }
                // The dialog is dismissed for every button, whether or not the Activity was
                // finished.
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * 退款改派等原因填写
     */
    public static void showRefundcauseDialog(final Context context, final onGetRefundCauseCallBack causeCallBack) {
        // Refund or reassignment reason entry. The close text hides the keyboard and dismisses the
        // dialog without calling back. The commit button checks the trimmed text but passes the
        // untrimmed text.
        final Dialog dialog = new Dialog(context, R.style.Mydialog);
        dialog.setContentView(R.layout.dialog_refund_cause_code);
        final EditText editText = (EditText) dialog.findViewById(R.id.dialog_ed_invitation);
        TextView tv_dialog_close = (TextView) dialog.findViewById(R.id.tv_dialog_close);
        tv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputTools.HideKeyboard(editText);
                dialog.dismiss();
            }
        });
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputTools.ShowKeyboard(editText);
            }
        }, 300);
        Button btn_dialog_ok = (Button) dialog.findViewById(R.id.btn_dialog_commit);

        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NotNull.isNotNull(editText.getText().toString().trim())) {
                    // When the callback is null, a valid commit does nothing and the dialog stays
                    // open. Otherwise the keyboard is hidden and the dialog is dismissed before
                    // the reason is delivered.
                    if (causeCallBack != null) {
                        InputTools.HideKeyboard(editText);
                        dialog.dismiss();
                        causeCallBack.getRefundCauseInfo(editText.getText().toString());
                    }
                } else {
                    ToastUtil.showShortToast(context, "请输入退款原因");
                }

            }
        });
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setLayout((int) (XinchangApplication.displayWidth * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Receives the reason text entered in showRefundcauseDialog.
     */
    public interface onGetRefundCauseCallBack {
        void getRefundCauseInfo(String cause);
    }

    /**
     * The String parameter named context is the message text, while ctx is the Android Context.
     * The platform AlertDialog cannot be cancelled with back or outside touches, and a null
     * callBack is tolerated on both buttons.
     */
    public static void showSystemDialog(final Context ctx, final String context,
                                        final onSystemDialogCallBack callBack) {
        AlertDialog alertDialog = new AlertDialog.Builder(ctx).setMessage(context)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button hands the DialogInterface to onConfirm without
                        // dismissing it here. The negative button dismisses the dialog explicitly
                        // before calling onCancel.
                        if (callBack != null) {
                            callBack.onConfirm(dialog);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.onCancel();
                        }
                    }
                }).setCancelable(false).create();

        alertDialog.show();
    }


    /**
     * Button callbacks for showSystemDialog; onConfirm receives the dialog so the caller can act
     * on it.
     */
    public interface onSystemDialogCallBack {
        void onConfirm(DialogInterface dialog);

        void onCancel();
    }

    /**
     * Used by showInvitationCodeDialog. getInvitationCode receives the still-open dialog, while
     * cancel() comes after dismissal.
     */
    public interface onInvitationCallBack {
        void getInvitationCode(Dialog dialog, String code);
        void cancel();
    }


    /**
     * Shared by the points, display-time and remark dialogs. num carries the trimmed input text,
     * and only the points dialog ever calls onCancel.
     */
    public interface onIntegralDialogListener {
        void onConfirm(Dialog dialog, View v, String num);

        void onCancel(View v);

    }

    /**
     * Used by both update dialogs. progressBar is the layout's bar from showUpdateDialog and null
     * from showforceUpdateDialog.
     */
    public interface onDialogOnClickListener {
        void onConfirm(View v, ProgressBar progressBar);

        void onCancel(View v);

    }

    /**
     * goodsINfo holds the amount or discount text, depending on the mode chosen in addGoodsDetail,
     * and goodsNum holds the quantity text.
     */
    public interface onGoodsDetailsListener {
        void onConfirm(Dialog dialog, View v, String goodsINfo, String goodsNum);

    }

    /**
     * Receives the quantity chosen in showNumberDialog, or -1 when its cancel button is pressed.
     */
    public interface onConfirmListener {
        void getNumber(long number);

    }
}
