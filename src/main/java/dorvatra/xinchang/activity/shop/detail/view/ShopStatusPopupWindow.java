/*
 * Shows a full-screen popup inflated from popup_online_pay as soon as the object is constructed,
 * anchored below the given view. After the popup is shown, it is set to accept touches inside and
 * outside, and it is handed to a shared helper.
 */
package dorvatra.xinchang.activity.shop.detail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import dorvatra.xinchang.R;

public class ShopStatusPopupWindow {

    private PopupWindow popupWindow;
    private Context context;

    public ShopStatusPopupWindow(Context context, View v) {
        this.context = context;
        initView(v);
    }

    private void initView(View v) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.popup_online_pay, null);
        popupWindow = new PopupWindow(itemView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        // The window is shown here, before the touch and background settings on the following
        // lines are applied.
        popupWindow.showAsDropDown(v, 0, 0);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The BitmapDrawable wraps a null bitmap, so it has no image to draw but still counts as a
        // background for the PopupWindow.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        ProductOfferListImp.setPopupWindowBackGround(context, popupWindow);
    }
}
