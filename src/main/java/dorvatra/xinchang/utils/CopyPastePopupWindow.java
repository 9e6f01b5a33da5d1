/*
 * Shows a one-option "复制" popup near an anchor view as soon as it is constructed, and reports a
 * tap on that option to a listener. The constructor inflates the layout, builds the popup and
 * displays it immediately, so there is no separate show call. The click handler reads the listener
 * only when the tap happens, so setOnItemSelectedListener can be called after construction.
 */
package dorvatra.xinchang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.CommonAdapter;

public class CopyPastePopupWindow {
	
	private Context mContext;
	private PopupWindow popupWindow;
	private View pop_layout;
	private TextView text_view;
	private CommonAdapter<String> mAdapter;
    private OnItemSelectedListener mListener;
	
	public CopyPastePopupWindow(Context mc, View view) {
		this.mContext = mc;
		initView(view);
	}
	

    public void initView(View view) {
			
		// Inflated with a null parent because the popup window, not a view tree, owns this layout.
		pop_layout = LayoutInflater.from(mContext).inflate(R.layout.popwindow_copy_hint, null);
		text_view = (TextView) pop_layout.findViewById(R.id.tv_wallet_hint);
		text_view.setText("复制");

        // Full screen width and content height; the final true makes the popup focusable, so it
        // takes input while shown.
        popupWindow = new PopupWindow(pop_layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A BitmapDrawable with no bitmap draws nothing, but the popup still has a non-null
        // background, which lets outside touches dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),(Bitmap)null));

        // On API 24 and up the popup goes to absolute screen coordinates: x is half the screen
        // width, y is 44dp plus the status bar height. Older versions drop it below the anchor,
        // shifted right by half the screen width.
        if (Build.VERSION.SDK_INT >= 24) {
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, DisplayUtil.getScreenWidthPx(mContext) / 2, DisplayUtil.dip2px(mContext, 44) + DisplayUtil.getStatusBarHeight(mContext));
        } else {
            popupWindow.showAsDropDown(view, DisplayUtil.getScreenWidthPx(mContext) / 2, 0);
        }

		text_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // The popup is dismissed after a tap even when no listener was set.
                if (mListener != null) {
                    mListener.selected();
                }
				popupWindow.dismiss();
			}
		});

    }

    public interface OnItemSelectedListener {
        public void selected();
    }

    //设置选中监听事件
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mListener = listener;
    }
}
