/*
 * Builds and shows a bottom-anchored popup menu from caller-supplied labels and optional per-item
 * colors, plus a fixed cancel row from the layout. Callers set texts, colors and a listener, then
 * call showPopupWindow. Each call builds a fresh view and PopupWindow. Both an item tap and the
 * cancel row close the popup through dismiss. The listener receives the zero-based index of the
 * tapped label, and cancel reports nothing.
 */
package dorvatra.xinchang.image.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.utils.DisplayUtil;

/**
 * 底部弹出的选项菜单，如“删除照片 / 查看大图”，最后一项是“取消”
 */
public class BottomPopupOption {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private String[] itemsName;
    private int[] colors;
    private onPopupWindowItemClickListener mItemClickListener;

    public interface onPopupWindowItemClickListener {
        void onItemClick(int position);
    }

    public BottomPopupOption(Context context) {
        this.mContext = context;
    }

    public void setItemText(String... items) {
        itemsName = items;
    }

    /**
     * 各选项的文字颜色，与 setItemText 的顺序一致
     */
    public void setColors(int... color) {
        colors = color;
    }

    public void setItemClickListener(onPopupWindowItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void showPopupWindow() {
        // The view is inflated with a null parent, so the layout root's own params are ignored.
        // Its size comes from the PopupWindow constructor below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_bottom_option, null);
        LinearLayout items = (LinearLayout) view.findViewById(R.id.layout_option_items);
        // With no texts set, only the cancel row appears.
        if (itemsName != null) {
            for (int i = 0; i < itemsName.length; i++) {
                final int position = i;
                TextView item = new TextView(mContext);
                item.setText(itemsName[i]);
                item.setTextSize(16);
                item.setGravity(Gravity.CENTER);
                item.setBackgroundColor(Color.WHITE);
                // A color is used only when the array reaches this index, and otherwise dark gray
                // applies. For example, three labels with one color give the first label its color
                // and the other two the default.
                item.setTextColor(colors != null && colors.length > i ? colors[i] : Color.parseColor("#333333"));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dip2px(mContext, 48));
                // The one-pixel bottom margin lets the container's background show between rows as
                // a divider.
                lp.bottomMargin = 1;
                items.addView(item, lp);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is already closed by the time the listener runs.
                        dismiss();
                        // 监听在显示之后才设置也能收到
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(position);
                        }
                    }
                });
            }
        }
        view.findViewById(R.id.tv_option_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // A background drawable is set so that touches outside the popup close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Casts the context to Activity to anchor on its decor view, so this needs an Activity
        // context. Zero offsets place the popup flush with the screen bottom.
        mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        // Does nothing when the popup was never shown or is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
