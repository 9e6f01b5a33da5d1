/*
 * Shows a six-cell PIN entry as a horizontal row of TextViews and keeps the typed characters in a
 * StringBuilder that only add and remove change. Each add fills the cell at the new length minus
 * one with a dot. Each remove blanks that same cell before deleting the last character, so filled
 * cells track the buffer length as long as every value is one character. When the buffer reaches
 * six characters the listener receives the whole string, and later adds do nothing until remove is
 * called. No keyboard is read here, so callers feed characters in.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6位支付密码框: 每位一个格子, 已输入的位显示圆点; 输满6位时回调 OnInputFinishedListener.
 */
public class PayEditText extends LinearLayout {
    /**
     * Fixed cell count, and also the length at which add stops accepting input and fires the
     * listener.
     */
    private static final int LENGTH = 6;
    private StringBuilder mPassword = new StringBuilder();
    private TextView[] mBoxes = new TextView[LENGTH];
    private OnInputFinishedListener mListener;

    public PayEditText(Context context) {
        this(context, null);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(2, Color.parseColor("#CCCCCC"));
        setBackground(border);
        // 46dp converted to pixels for the current screen density, so cells keep the same physical
        // height on every device.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.BLACK);
            GradientDrawable boxBorder = new GradientDrawable();
            boxBorder.setStroke(1, Color.parseColor("#CCCCCC"));
            box.setBackground(boxBorder);
            mBoxes[i] = box;
            // Width 0 with weight 1 splits the row equally among the six cells.
            addView(box, new LayoutParams(0, height, 1));
        }
    }

    /**
     * 输入一位, 已满6位时忽略.
     */
    public void add(String value) {
        if (mPassword.length() >= LENGTH) {
            return;
        }
        mPassword.append(value);
        // The length after appending selects the cell: the first call gives length 1 and fills
        // cell 0.
        mBoxes[mPassword.length() - 1].setText("●");
        // Fires on the call that reaches six; later calls return at the guard above before getting
        // here.
        if (mPassword.length() == LENGTH && mListener != null) {
            mListener.onInputFinished(mPassword.toString());
        }
    }

    /**
     * 删除最后一位.
     */
    public void remove() {
        if (mPassword.length() > 0) {
            // The cell is blanked before the buffer shrinks, because its index comes from the
            // current length.
            mBoxes[mPassword.length() - 1].setText("");
            mPassword.deleteCharAt(mPassword.length() - 1);
        }
    }

    public String getText() {
        return mPassword.toString();
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        mListener = listener;
    }

    public interface OnInputFinishedListener {
        void onInputFinished(String password);
    }
}
