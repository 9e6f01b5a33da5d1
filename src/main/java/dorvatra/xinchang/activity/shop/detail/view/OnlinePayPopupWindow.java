/*
 * Shows a full-screen payment result popup as soon as it is constructed, anchored below the given
 * view. initView writes the stored time, state and amounts into the layout, and the activity
 * window stays dimmed until the popup closes. The close icon calls the OnDeletePressListener and
 * then dismisses, so it does nothing until a listener is set.
 */
package dorvatra.xinchang.activity.shop.detail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.OnClickEvent;

/**
 * 在线支付结果弹窗
 */
public class OnlinePayPopupWindow {
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Public field, also settable through setOnDeletePressListener; checked for null on each close
     * tap.
     */
    public OnDeletePressListener listener;
    private String payStates, paymentAmount = null, reduceMoney = null, payTimes;

    /**
     * The popup is built and shown here, so context must be an Activity for the dimming cast.
     */
    public OnlinePayPopupWindow(final Context context, View view, String payTime, String payState, String reduceMoney, String paymentAmount) {
        this.context = context;
        this.payStates = payState;
        this.paymentAmount = paymentAmount;
        this.reduceMoney = reduceMoney;
        this.payTimes = payTime;
        initView(view);
    }

    public void setOnDeletePressListener(OnDeletePressListener listener) {
        this.listener = listener;
    }

    public interface OnDeletePressListener {
        void onDeletePress();
    }

    private void initView(final View view) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.popup_online_pay, null);
        ImageView ivPayState = (ImageView) layoutView.findViewById(R.id.iv_pay_state);
        ImageView ivDelete = (ImageView) layoutView.findViewById(R.id.iv_delete);
        TextView tvPayState = (TextView) layoutView.findViewById(R.id.tv_pay_state);
        TextView payResult = (TextView) layoutView.findViewById(R.id.tv_pay_result);
        TextView payTime = (TextView) layoutView.findViewById(R.id.tv_pay_time);
        TextView payReduce = (TextView) layoutView.findViewById(R.id.tv_pay_reduce);
        TextView payPayment = (TextView) layoutView.findViewById(R.id.tv_pay_payment);
        //支付成功
        if ("success".equals(payStates)) {
            tvPayState.setText("支付成功");
            payResult.setText("出示商家查看");
            ivPayState.setImageResource(R.mipmap.icon_on_line_plascss);
        } else {
            tvPayState.setText("支付失败");
            //支付失败
            payResult.setText("请重新支付");
            ivPayState.setImageResource(R.mipmap.icon_on_lin_pass);
        }
        payTime.setText(payTimes);
        // Amounts are shown exactly as passed, with no scaling: reduceMoney "3.00" shows as
        // -¥3.00.
        payReduce.setText(String.valueOf("-" + "¥" + reduceMoney));
        payPayment.setText(String.valueOf("¥" + paymentAmount));

        popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAsDropDown(view, 0, 0);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // Dims the activity window to alpha 0.6 and restores it through the dismiss listener it
        // installs.
        ProductOfferListImp.setPopupWindowBackGround(context, popupWindow);
        ivDelete.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                // With no listener set, the tap neither notifies nor dismisses.
                if (v != null && listener != null) {
                    listener.onDeletePress();
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Reports whether the popup is on screen; it becomes false after a close tap or dismiss().
     */
    public boolean getPopupWindowState() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
