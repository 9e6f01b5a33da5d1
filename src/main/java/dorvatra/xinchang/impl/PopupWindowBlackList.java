/*
 * Builds a white ListView from a fixed reason table, wraps it in a focusable full-width popup, and
 * shows it below the anchor view during construction. The listener is read at tap time, so it can
 * be set after construction. The popup closes after a tap whether or not a listener is set.
 */
package dorvatra.xinchang.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 举报原因弹窗: 创建即显示在标题栏下方, 选中一项后回调 selected(控件, 原因, 位置) 并关闭
 */
public class PopupWindowBlackList {

    /**
     * Order matters: the position reported to the listener indexes this array, so reordering
     * changes which reason each index means to callers.
     */
    private static final String[] REASONS = {"色情低俗", "广告骚扰", "政治敏感", "欺诈骗钱", "违法(暴力恐怖、违禁品等)", "其他"};

    private OnBlackListListener onBlackListListener;

    public interface OnBlackListListener {
        void selected(View view, String item, int position);
    }

    public PopupWindowBlackList(Context context, View titleView) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, REASONS));
        // The trailing true makes the popup focusable, so it takes input focus away from the page
        // beneath it.
        final PopupWindow popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is needed for outside touches to close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onBlackListListener != null) {
                    onBlackListListener.selected(view, REASONS[position], position);
                }
                popupWindow.dismiss();
            }
        });
        // The anchor view must already be attached to a window for the drop-down to show.
        popupWindow.showAsDropDown(titleView);
    }

    public void setOnBlackListListener(OnBlackListListener onBlackListListener) {
        this.onBlackListListener = onBlackListListener;
    }
}
