/*
 * ScrollView that forwards scroll offsets and touch-driven scroll states to one listener.
 * onScrollChanged reports every position change. onTouchEvent reports a touch-scroll state on each
 * move and idle on release, each with whether the bottom has been reached.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 回调滚动位置和滚动状态(是否到底)的ScrollView.
 */
public class LScrollView extends ScrollView {
    private MyOnScrollListener mListener;

    public LScrollView(Context context) {
        super(context);
    }

    public LScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(MyOnScrollListener listener) {
        mListener = listener;
    }

    private boolean isAtBottom() {
        // At the bottom when the scroll offset plus the visible height reaches the first child's
        // height. A 2000 px child, an 800 px view and scrollY 1200 give true. Padding is not
        // counted.
        return getChildCount() > 0 && getScrollY() + getHeight() >= getChildAt(0).getHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mListener != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                mListener.onScrollStateChanged(this, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, isAtBottom());
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                // Idle is reported on finger release even if a fling continues, and ACTION_CANCEL
                // reports nothing.
                mListener.onScrollStateChanged(this, AbsListView.OnScrollListener.SCROLL_STATE_IDLE, isAtBottom());
            }
        }
        return super.onTouchEvent(ev);
    }

    public interface MyOnScrollListener {
        void onScrollStateChanged(ScrollView view, int scrollState, boolean arriveBottom);

        void onScroll(int l, int t, int oldl, int oldt);
    }
}
