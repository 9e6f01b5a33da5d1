/*
 * A GridView that measures to its full content height and can report taps that land on no cell.
 * Measuring to full height lets it sit inside a scrolling parent without scrolling itself. Only
 * ACTION_UP events on empty space reach the listener.
 */
package dorvatra.xinchang.manage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 展开全部高度的 GridView(放在列表条目里), 点击空白处回调 OnTouchBlankPositionListener
 */
public class CustomGridView extends GridView {

    private OnTouchBlankPositionListener mTouchBlankPosListener;

    public interface OnTouchBlankPositionListener {
        /**
         * @return 是否消费该事件
         */
        boolean onTouchBlankPosition(int position);
    }

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        mTouchBlankPosListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the size bits of a MeasureSpec.
        // Using it with AT_MOST lets the grid take the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTouchBlankPosListener != null && isEnabled() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (motionPosition == INVALID_POSITION) {
                // The parent class still handles the up event, so the grid's touch state is reset
                // before the listener decides the return value.
                super.onTouchEvent(ev);
                // The position passed to the listener is always INVALID_POSITION.
                return mTouchBlankPosListener.onTouchBlankPosition(motionPosition);
            }
        }
        return super.onTouchEvent(ev);
    }
}
