/*
 * Keeps at most one system ProgressDialog and one custom loading dialog in static fields, so any
 * caller can show, replace or hide the current one without holding a reference. Each show method
 * first dismisses or cancels the dialog already held, then creates a new one.
 * dismissProgressDialog closes both dialogs, while clearProgressDialog only drops the references.
 * alertDialog builds a separate two-button dialog that is not tracked.
 */
package dorvatra.xinchang.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorvatra.xinchang.R;

public class ProgressDialogUtil {

    /**
     * Public and static, so other classes can read or replace the dialog that the show and dismiss
     * methods act on.
     */
    public static ProgressDialog progressDialog = null;

    private static Dialog loadingDialog = null;


    /**
     * 展示进度条
     */
    public static void showProgressDialog(Context mContext, String processMsg, boolean cancelable) {
        // A dialog still showing is dismissed before the field is replaced, so opening a new one
        // never leaves the old one on screen.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(processMsg);
        progressDialog.show();
    }


    /**
     * 页面消失 监听
     */
    public static void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Applies only to the dialog held now, and the call is ignored when none is held. A later
        // showProgressDialog creates a new dialog without this listener.
        if (progressDialog != null) {
            progressDialog.setOnDismissListener(listener);
        }
    }


    /**
     * 隐藏进度条
     */
    public static void dismissProgressDialog() {
        // A dialog that exists but is not showing keeps its reference here; only
        // clearProgressDialog drops it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * 清空进度条
     */
    public static void clearProgressDialog() {
        // Drops both references without dismissing. A dialog still on screen stays visible but can
        // no longer be closed through this class.
        if (progressDialog != null) {

            progressDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog = null;
        }

    }


    public static Dialog createLoadingDialog(Context mContext, String msg) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                // Uses cancel rather than dismiss, so a cancel listener set on the previously
                // returned dialog also runs.
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);

        View v = inflater.inflate(R.layout.progressdialog, null);
        // The content view is dialog_view found inside the inflated layout, and the animation
        // starts on the image before the dialog is shown.
        LinearLayout layout = v.findViewById(R.id.dialog_view);
        ImageView progressImage = v.findViewById(R.id.progressBar_imageView);
        TextView tipTextView = v.findViewById(R.id.tipTextView);

        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_animation);
        progressImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);


        loadingDialog = new Dialog(mContext, R.style.dialog_translucent);
        // Always cancelable here; the overload below lets the caller choose.
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loadingDialog.show();
        // The same instance stays in loadingDialog, so dismissProgressDialog can close it later.
        return loadingDialog;
    }

    public static Dialog createLoadingDialog(Context mContext, String msg, boolean isCancelable) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);

        View v = inflater.inflate(R.layout.progressdialog, null);
        LinearLayout layout = v.findViewById(R.id.dialog_view);
        ImageView progressImage = v.findViewById(R.id.progressBar_imageView);
        TextView tipTextView = v.findViewById(R.id.tipTextView);

        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_animation);
        progressImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);


        loadingDialog = new Dialog(mContext, R.style.dialog_translucent);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loadingDialog.show();
        return loadingDialog;
    }

    public static void showSectorProgressView(Context mc) {
    }

    public static void alertDialog(Context mContext, String title, String message, String positiveText, String negativeButton, DialogInterface.OnClickListener onClickListener) {
        // Nothing is shown when the context fails the NotNull check.
        if (NotNull.isNotNull(mContext)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setCancelable(true);
            // Labels that fail the NotNull check fall back to 确认 and 取消. Both buttons share one
            // listener, which can tell them apart by its which argument,
            // DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
            builder.setPositiveButton(!NotNull.isNotNull(positiveText) ? "确认" : positiveText, onClickListener);
            builder.setNegativeButton(!NotNull.isNotNull(negativeButton) ? "取消" : negativeButton, onClickListener);
            builder.create().show();
        }

    }

}
