/*
 * Shows, on construction, a small focusable menu popup of four text options near the top right of
 * the screen. Tapping text1 to text4 reports index 0 to 3 to the OnItemListener, if one is set,
 * and always dismisses the popup. Because the popup appears inside the constructor,
 * setOnItemListener can only be called afterwards. That still works, since the click handlers read
 * mListener at tap time.
 */
package dorvatra.xinchang.activity.shop.detail.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.utils.DisplayUtil;

/**
 * 分享等选项popuwindow
 */
public class ShopPopupShardImp {
    private Context context;
    private PopupWindow popupWindow;
    private OnItemListener mListener;

    public ShopPopupShardImp(Context context, View view) {
        this.context = context;
        initView(view);
    }

    @SuppressLint("RtlHardcoded")
    public void initView(final View view) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.shop_popup_layout, null);
        TextView text1 = (TextView) popupView.findViewById(R.id.text1);
        TextView text2 = (TextView) popupView.findViewById(R.id.text2);
        TextView text3 = (TextView) popupView.findViewById(R.id.text3);
        TextView text4 = (TextView) popupView.findViewById(R.id.text4);
        // The fourth argument makes the popup focusable, so it takes focus while shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // On API 24 and above the popup is placed at absolute coordinates: x is the screen width
        // minus 96 dp, and y is the status bar height plus 44 dp. On a 1080 px wide screen at
        // density 3, x is 1080 − 288 = 792. Older versions drop it below the anchor with the same
        // x offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, DisplayUtil.getScreenWidthPx(context) - DisplayUtil.dip2px(context,96),DisplayUtil.getStatusBarHeight(context) + DisplayUtil.dip2px(context,44));
        } else {
            popupWindow.showAsDropDown(view, DisplayUtil.getScreenWidthPx(context) - DisplayUtil.dip2px(context,96), 0);
        }
        text1.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                // The popup closes whether or not a listener is set; the other three options
                // behave the same way.
                if (mListener != null) {
                    mListener.selected(v, 0);
                }
                popupWindow.dismiss();
            }
        });
        text2.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                if (mListener != null) {
                    mListener.selected(v, 1);
                }
                popupWindow.dismiss();
            }
        });
        text3.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                if (mListener != null) {
                    mListener.selected(v, 2);
                }
                popupWindow.dismiss();
            }
        });
        text4.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                if (mListener != null) {
                    mListener.selected(v, 3);
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Same dimming as ProductOfferListImp.setPopupWindowBackGround: window alpha 0.6 until the
     * given popup is dismissed, then 1.0. context must be an Activity.
     */
    public static void setPopupWindowBackGround(final Context mContext, PopupWindow mPopupWindow) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.6f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1.0f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
    }

    public void setOnItemListener(OnItemListener listener) {
        this.mListener = listener;
    }

    /**
     * position runs from 0 for text1 to 3 for text4.
     */
    public interface OnItemListener {
        void selected(View view, int position);
    }
}
