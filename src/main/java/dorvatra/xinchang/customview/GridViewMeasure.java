/*
 * GridView whose measure call asks for its full content height, so it does not scroll inside a
 * parent scroll view.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部格子的GridView, 用在ScrollView里.
 */
public class GridViewMeasure extends GridView {

    public GridViewMeasure(Context context) {
        super(context);
    }

    public GridViewMeasure(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewMeasure(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2, the largest size the spec's size bits hold, makes
        // GridView add up all rows instead of limiting itself to the incoming height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
