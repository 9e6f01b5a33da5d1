/*
 * Builds a share panel from pop_shard_layout and shows it at once, full width at the bottom of the
 * window that holds the given view. The ShardModel and the optional shareType and shareID go
 * straight into the panel's ShardManager, and the cancel text closes the popup. No separate show
 * call exists, so constructing an instance is what makes the panel appear.
 */
package dorvatra.xinchang.umengshard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import dorvatra.xinchang.R;
import dorvatra.xinchang.manage.ShardManager;
import dorvatra.xinchang.model.ShardModel;

/**
 * 分享面板：建好即从底部弹出，面板里的 ShardManager 分享到微信、朋友圈、QQ；
 * shareType、shareID 用于分享成功后领取积分（不带时不领取）
 */
public class ShardPopupWindowImp {
    private PopupWindow mPopupWindow;
    private ShardManager shardManager;

    public ShardPopupWindowImp(Context context, View view, ShardModel model) {
        // The short form passes -1 and null, which are the values the panel gets when no share
        // reward applies.
        this(context, view, model, -1, null);
    }

    public ShardPopupWindowImp(Context context, View view, ShardModel model, int shareType, String shareID) {
        // The view is inflated without a parent, so its size comes from the width and height given
        // to the PopupWindow below.
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_shard_layout, null);
        shardManager = (ShardManager) popupView.findViewById(R.id.shard_manager);
        shardManager.setShardModel(model, shareType, shareID);
        popupView.findViewById(R.id.tv_shard_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Width matches the parent and height wraps the content; the last argument makes the popup
        // focusable, so it takes key and touch focus while it is shown.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // A background drawable has to be set, even a transparent one, for outside touches to
        // dismiss the popup on older Android versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        // The view is used only to find the window; the offsets are 0, so the panel sits flush
        // against the bottom edge.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Calling this when the popup is already closed does nothing, so the cancel button and outside
     * callers may both call it.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
