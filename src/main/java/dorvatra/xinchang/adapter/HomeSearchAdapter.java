/*
 * Builds the category cells of a search grid in code instead of from a layout. Each cell is a
 * centred TextView 32dp high on a background with 4dp rounded corners. The cell whose position
 * equals selection gets the theme colour with white text, and every other cell gets the grey card
 * colour. setSeclection only stores the position and does not notify, so the caller must ask the
 * grid to redraw after changing it.
 */
package dorvatra.xinchang.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.utils.DisplayUtil;

/**
 * 搜索页的分类格子, 选中的一格高亮
 */
public class HomeSearchAdapter extends BaseAdapter {

    private Context context;
    private List<String> mList;
    /**
     * -1 matches no position, so no cell is highlighted until setSeclection is called.
     */
    private int selection = -1;

    public HomeSearchAdapter(Context context, List<String> list) {
        this.context = context;
        this.mList = list;
    }

    public void setSeclection(int position) {
        selection = position;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, and every style is set again below. A cell that was
        // highlighted before therefore returns to the plain look when it is reused for an
        // unselected position.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 32)));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(mList.get(position));
        // Each call makes a new drawable, so a colour set on one cell cannot carry over to another
        // cell through a shared background.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DisplayUtil.dip2px(context, 4));
        if (position == selection) {
            background.setColor(ContextCompat.getColor(context, R.color.app_theme_color));
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            background.setColor(ContextCompat.getColor(context, R.color.cart_bg_color));
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }
        textView.setBackground(background);
        return textView;
    }
}
