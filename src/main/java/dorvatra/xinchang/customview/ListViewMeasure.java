package dorvatra.xinchang.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行的ListView, 用在ScrollView里.
 */
public class ListViewMeasure extends ListView {

    public ListViewMeasure(Context context) {
        super(context);
    }

    public ListViewMeasure(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewMeasure(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
