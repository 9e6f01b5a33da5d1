/*
 * Wraps NumberPicker so it shows a list of strings. The value range is 0 to size minus 1, the
 * displayed labels are the strings themselves, and getSelectedText maps the current value back
 * into the stored list.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * 滚轮选择器: 从 setData 给的文字里滚动选择一项.
 */
public class ScrollerNumberPicker extends NumberPicker {
    private ArrayList<String> mData = new ArrayList<>();

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks descendant focus, so the picker's inner text field cannot take focus.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(ArrayList<String> data) {
        mData = data;
        // Labels are cleared before the range changes, because NumberPicker needs the
        // displayed-values array to cover the whole range.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still leaves a 0..0 range, and no labels are set.
        setMaxValue(Math.max(data.size() - 1, 0));
        if (!data.isEmpty()) {
            setDisplayedValues(data.toArray(new String[data.size()]));
        }
    }

    /**
     * 选中第 index 项.
     */
    public void setDefault(int index) {
        setValue(index);
    }

    public String getSelectedText() {
        // An empty list yields "" instead of indexing into the list.
        return mData.isEmpty() ? "" : mData.get(getValue());
    }
}
