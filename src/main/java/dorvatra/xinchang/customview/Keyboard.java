/*
 * Vertical LinearLayout that builds a key grid from an array of labels, three keys per row, and
 * reports clicks through one listener. setKeyboardKeys rebuilds all rows on each call. The
 * listener may be set before or after the keys, since each click reads the current field.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字键盘: setKeyboardKeys 给出的按键每行3个排列, 点击按键回调它的位置和文字.
 */
public class Keyboard extends LinearLayout {
    private OnClickKeyboardListener mListener;

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D1D5DB"));
    }

    public void setKeyboardKeys(String[] keys) {
        // Clearing first means repeated calls replace the keys, and an empty array leaves the
        // keyboard empty.
        removeAllViews();
        // Row height is 52 dp converted to pixels, e.g. 156 px at density 3.0.
        int keyHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A new row starts at indexes 0, 3, 6 and so on. With 10 keys the tenth sits alone in
            // the fourth row and, as that row's only weighted child, stretches across it.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight));
            }
            // Final copies are captured by the click listener so each key reports its own index
            // and label.
            final int position = i;
            final String value = keys[i];
            TextView key = new TextView(getContext());
            key.setGravity(Gravity.CENTER);
            key.setText(value);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            key.setTextColor(Color.BLACK);
            key.setBackgroundColor(Color.WHITE);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onKeyClick(position, value);
                    }
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // The 1 px margins let the grey background show through as grid lines between the
            // white keys.
            params.setMargins(1, 1, 1, 1);
            row.addView(key, params);
        }
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener listener) {
        mListener = listener;
    }

    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String value);
    }
}
