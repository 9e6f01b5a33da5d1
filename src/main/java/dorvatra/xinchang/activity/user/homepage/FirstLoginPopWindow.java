/*
 * Builds and shows a centred popup with an integral line and an OK button that closes it, then
 * runs three animations on its views. An image is doubled in size and spun forever. The content
 * layout grows from 10% to full size after a 200 ms delay. A rating image pulses its alpha forever
 * and is also set visible when the grow animation ends. Every showPopWindow call creates a new
 * PopupWindow and stores it in mPopupWindow, which dismiss() uses.
 */
package dorvatra.xinchang.activity.user.homepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.utils.NotNull;

/**
 * 第一次登陆的弹出窗口
 */
public class FirstLoginPopWindow {
    /**
     * Holds the popup from the latest showPopWindow call, or null before the first call; dismiss()
     * acts only on this one.
     */
    private PopupWindow mPopupWindow;
    private Context mContext;
    public FirstLoginPopWindow(Context context){
       this.mContext = context;
    }

    /**
     * @param integral 积分
     */
    public void showPopWindow(String integral){
        View popupWindow_view ;
        popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_login_layout, null);
        //设置宽高
        mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 可获取焦点
        mPopupWindow.setFocusable(true);
        // 设置可触摸弹出框以外的区域
        mPopupWindow.setOutsideTouchable(true);
        ImageView btn_ok = (ImageView) popupWindow_view.findViewById(R.id.btn_login_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView textView=(TextView) popupWindow_view.findViewById(R.id.tv_login_get_integral);
        // The label keeps its layout text unless NotNull.isNotNull accepts integral; otherwise the
        // resource string serves as a String.format pattern with integral as its single argument.
        if (NotNull.isNotNull(integral)){
           textView.setText(String.format(mContext.getResources().getString(R.string.pop_login_integral), integral));
        }

        final ImageView iv_rating = (ImageView) popupWindow_view.findViewById(R.id.iv_rating);
        final ImageView  imageView = (ImageView) popupWindow_view.findViewById(R.id.imageView2);
        // The animations are started before showAtLocation, so they are already running when the
        // popup appears.
        rotating(imageView);
        LinearLayout linearLayout= (LinearLayout) popupWindow_view.findViewById(R.id.layout_dialog_centent);
        scale(linearLayout,iv_rating);
        alpha(iv_rating);
        mPopupWindow.showAtLocation(popupWindow_view, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        // The guard makes dismiss a no-op before the first show or once the popup is already
        // closed, so the OK button and outside callers can both call it.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Fades the image from 0.2 to full opacity over 1000 ms with a bounce curve and repeats
     * forever. The image is made visible right away and again from the start callback.
     */
    private void alpha(final ImageView imageView) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView,"alpha",0.2f, 1f);
        alpha.setInterpolator(new BounceInterpolator());
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setDuration(1000).start();
        imageView.setVisibility(View.VISIBLE);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                imageView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Doubles the image in both axes, then turns it a full 360 degrees every 20000 ms. The linear
     * interpolator keeps the speed constant, so repeats join without slowing at each turn.
     */
    public void rotating(ImageView  imageView){
        imageView.setScaleX(2.0f);
        imageView.setScaleY(2.0f);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(ValueAnimator.INFINITE);
        rotate.setDuration(20000).start();
    }

    /**
     * Grows the layout on both axes from 0.1 to 1.0 over 1000 ms after a 200 ms start delay. The
     * listener shows the layout when the animation starts and shows the given image when it ends.
     */
    public void scale(final LinearLayout linearLayout,final  ImageView  imageView){
        //x轴放大缩小

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",0.1f, 1.0f);
        //y轴放大缩小
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",0.1f, 1.0f);
        ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(linearLayout, scaleX, scaleY);
        scale.setInterpolator(new AccelerateDecelerateInterpolator());
        scale.setStartDelay(200);
        scale.setDuration(1000).start();
        scale.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                linearLayout.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView.setVisibility(View.VISIBLE);
            }
        });
    }

}
