/*
 * Builds and at once shows a full-screen popup that holds a narrow list of strings near the right
 * edge, and reports the tapped entry. Construction does all the work: initView inflates the
 * layout, binds the list through a CommonAdapter and shows the window relative to the given view.
 * A tap on an entry calls the optional listener and closes the popup. A tap on the surrounding
 * layout just closes it.
 */
package dorvatra.xinchang.manage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.utils.DisplayUtil;

public class PopupShardImp {

    private Context context;
    private List<String> mListData;
    private CommonAdapter<String> commentAdapter;
    private PopupWindow popupWindow;
    private OnItemListener mListener;

    public PopupShardImp(Context context, List<String> mListData, View view) {
        this.context = context;
        this.mListData = mListData;
        initView(view);
    }

    public void initView(View view) {
        FrameLayout.LayoutParams lyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View popupView = LayoutInflater.from(context).inflate(R.layout.listview, null);
        ListView list = (ListView) popupView.findViewById(R.id.listView);
        LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.layout);
        // The left margin leaves only the rightmost 100 dp for the list. For example, on a 1080 px
        // wide screen where 100 dp is 300 px, the list starts at x = 780.
        lyParams.setMargins(DisplayUtil.getScreenWidthPx(context) - DisplayUtil.dip2px(context, 100), 0, 0, 0);
        list.setLayoutParams(lyParams);
        list.setBackgroundResource(R.color.white);

        commentAdapter = new CommonAdapter<String>(context, mListData, R.layout.activity_popup_layout) {
            @Override
            public void convert(ViewHolder helper, String item) {
                helper.setText(R.id.popup_tv, item);
            }
        };
        list.setAdapter(commentAdapter);
        // The window is full-screen and focusable, so the area around the list receives taps and
        // the layout's click handler can close the window.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // From API 24 the window is placed at absolute coordinates, below the status bar plus 44
        // dp. Earlier versions drop it down from the anchor view with the same horizontal offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, DisplayUtil.getScreenWidthPx(context) - DisplayUtil.dip2px(context, 100), DisplayUtil.dip2px(context, 44) + DisplayUtil.getStatusBarHeight(context));
        } else {
            popupWindow.showAsDropDown(view, DisplayUtil.getScreenWidthPx(context) - DisplayUtil.dip2px(context, 100), 0);


        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (mListener != null) {
                    // The listener is read at tap time, so it may be set after the constructor has
                    // already shown the popup. The position indexes the same list the adapter
                    // displays.
                    mListener.selected(view, mListData.get(position), position);
                }
                popupWindow.dismiss();
            }
        });
        // The outer layout fills the window, so a tap anywhere beside the list lands here.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void setOnItemListener(OnItemListener listener) {
        this.mListener = listener;
    }

    public interface OnItemListener {

        void selected(View view, String data, int position);
    }


}
