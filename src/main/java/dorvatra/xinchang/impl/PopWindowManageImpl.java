/*
 * Builds a single-choice list popup from PopWindowItemModel items and shows it as soon as it is
 * constructed. The type argument picks both the layout (3 uses a layout with two extra tappable
 * areas) and the placement (0 shows it at the bottom of the anchor's window, any other value drops
 * it down below the anchor). While the popup is up, the host Activity's window is dimmed, and any
 * dismissal restores full opacity. A tapped row goes to the OnItemSelectedListener, which is read
 * at click time, so it may be registered after construction.
 */
package dorvatra.xinchang.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.model.PopWindowItemModel;
import dorvatra.xinchang.utils.DisplayUtil;

public class PopWindowManageImpl {


    /**
     * Must be an Activity, since the dimming code casts it.
     */
    private Context mContext;

    private ListView listView;

    private List<PopWindowItemModel> mListData;

    private CommonAdapter<PopWindowItemModel> mAdapter;

    private PopupWindow popupWindow;

    private OnItemSelectedListener mListener;

    /**
     * Looked up and wired only when type is 3; for other types they stay null.
     */
    private LinearLayout linear_layout1, linear_layout2;
    private int type;

    // type 0 shows the popup at the bottom, 3 uses the discount layout, others drop down below the view
    public PopWindowManageImpl(Context mc, List<PopWindowItemModel> mList, View view, int type) {
        this.mContext = mc;
        this.mListData = mList;
        this.type = type;
        initView(view);
    }

    /**
     * Runs from the constructor and does all the work in order: inflate, bind the adapter, create
     * and show the popup, wire the listeners, then resize for long lists.
     */
    public void initView(View view) {
        View popView;
        if (type == 3) {
            popView = LayoutInflater.from(mContext).inflate(R.layout.shop_discount_listview, null);
            linear_layout1 = (LinearLayout) popView.findViewById(R.id.linear_layout1);
            linear_layout2 = (LinearLayout) popView.findViewById(R.id.linear_layout2);
        } else {
            popView = LayoutInflater.from(mContext).inflate(R.layout.listview, null);
        }
        listView = (ListView) popView.findViewById(R.id.listView);
        mAdapter = new CommonAdapter<PopWindowItemModel>(mContext, mListData, android.R.layout.simple_list_item_1) {

            @Override
            public void convert(ViewHolder helper, PopWindowItemModel item) {
                // setTextSize(float) takes sp, so every row uses 13 sp text.
                helper.setText(android.R.id.text1, item.getName());
                ((TextView) helper.getView(android.R.id.text1)).setTextSize(13);
            }
        };

        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(mAdapter);

        // Focusable, so the popup receives key events such as the menu key handled below; it spans
        // the full width and wraps its content's height.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A fully transparent background drawable, so only popView's own drawing shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));

        popView.measure(0, 0);

        int[] location = new int[2];
        view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标

        if (type == 0) {
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.setAnimationStyle(R.style.PopuAnimTop);
            popupWindow.showAsDropDown(view);
        }
        // Also installs the dismiss listener that undoes the dimming; a later setOnDismissListener
        // call on this popup would replace it.
        setPopupWindowBackGround(mContext, popupWindow);// dim the window behind the popup

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PopWindowItemModel item = (PopWindowItemModel) mAdapter.getItem(position);
                if (mListener != null) {
                    mListener.selected(view, item, position);
                }
                popupWindow.dismiss();
            }
        });
        // Tapping either extra area of the type 3 layout closes the popup without notifying the
        // listener.
        if (type == 3) {
            linear_layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            linear_layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        listView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The menu key closes a showing popup and consumes the event; every other key
                // falls through to default handling.
                if ((keyCode == KeyEvent.KEYCODE_MENU) && (popupWindow.isShowing())) {
                    popupWindow.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        //设置最大高度
        if (mListData.size() > 5) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // With more than five items, popView gets half of getScreenHightPx as its height and
            // the full getScreenWidthPx as its width, e.g. 960 by 1080 px for results of 1920 and
            // 1080.
            lp.height = DisplayUtil.getScreenHightPx(mContext) / 2;
            lp.width = DisplayUtil.getScreenWidthPx(mContext);
            popView.setLayoutParams(lp);
            if (type == 0) {
                if (Build.VERSION.SDK_INT >= 24) {
                    // On API 24 and above, a bottom popup is repositioned against the anchor with
                    // a 49 dp vertical offset and the new size; below 24 it is only refreshed in
                    // place.
                    popupWindow.update(view, 0, DisplayUtil.dip2px(mContext, 49), DisplayUtil.getScreenWidthPx(mContext), DisplayUtil.getScreenHightPx(mContext) / 2);
                } else {
                    popupWindow.update();
                }
            }
        }

    }

    public void setPopupWindowBackGround(final Context mContext, PopupWindow mPopupWindow) {
        // Alpha 0.6 dims everything behind the popup; the dismiss listener sets it back to 1.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.6f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mListener = listener;
    }

    public interface OnItemSelectedListener {
        void selected(View v, PopWindowItemModel item, int position);
    }

}
