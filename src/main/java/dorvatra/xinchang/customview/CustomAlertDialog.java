/*
 * Static helper that shows at most one AlertDialog at a time, held in a static field. Every
 * overload funnels into the seven-argument showDialog. That method first dismisses any dialog
 * still showing, then builds a new one, skipping each part whose argument is null.
 */
package dorvatra.xinchang.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 通用提示框, 同一时间只显示一个. 按钮文字为 null 时不显示该按钮;
 * 监听收到 DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE.
 */
public class CustomAlertDialog {

    /**
     * The last dialog shown, cleared by dismissDialog. Because the field is static, it holds the
     * Context of whichever screen built the dialog until the dialog is dismissed or replaced.
     */
    private static AlertDialog mDialog;

    /**
     * @param view     对话框内容View, 可为 null
     * @param title    标题, 可为 null
     * @param msg      提示内容
     * @param positive 确定按钮文字
     * @param negative 取消按钮文字
     */
    public static void showDialog(Context context, View view, String title, String msg, String positive, String negative,
                                  DialogInterface.OnClickListener listener) {
        // Closing the previous dialog here is what keeps only one on screen, so a second call
        // replaces the first.
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        if (msg != null) {
            builder.setMessage(msg);
        }
        if (view != null) {
            builder.setView(view);
        }
        if (positive != null) {
            // The same listener receives both buttons, and its which argument tells them apart.
            builder.setPositiveButton(positive, listener);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, listener);
        }
        mDialog = builder.create();
        mDialog.show();
    }

    public static void showDialog(Context context, String title, String msg, String positive, String negative,
                                  DialogInterface.OnClickListener listener) {
        showDialog(context, null, title, msg, positive, negative, listener);
    }

    public static void showDialog(Context context, String msg, String positive, String negative,
                                  DialogInterface.OnClickListener listener) {
        showDialog(context, null, null, msg, positive, negative, listener);
    }

    /**
     * Single-button form: negative is passed as null, so only the positive button appears.
     */
    public static void showDialog(Context context, String msg, String positive, DialogInterface.OnClickListener listener) {
        showDialog(context, null, null, msg, positive, null, listener);
    }

    /**
     * 显示自定义内容的对话框, 没有按钮.
     */
    public static void showDialog(Context context, View view, String title) {
        // All buttons are null and no listener is given, so the dialog closes only by back or by
        // touching outside, as AlertDialog allows by default.
        showDialog(context, view, title, null, null, null, null);
    }

    public static void dismissDialog() {
        // Skips a dialog the user already closed, then clears the field in every case.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
