/*
 * Extends ScrollView to report a scroll state (touch-scroll, fling or idle) to one listener, along
 * with whether the view is at its bottom. dispatchTouchEvent records in inTouch whether a finger
 * is down. onScrollChanged reports touch-scroll while a finger is down and fling otherwise. Each
 * fling step and each finger lift saves the position in lastT and schedules a check 20 ms later.
 * That check reports idle only if the position still equals lastT and no finger is down, so idle
 * follows 20 ms without movement, even after a plain tap.
 */
package dorvatra.xinchang.activity.user.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private boolean inTouch = false;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private MyOnScrollListener onScrollListener;

    public void setOnScrollListener(MyOnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Scroll Y saved at the last fling step or finger lift; the delayed check compares it with the
     * current position to tell whether scrolling has stopped.
     */
    private int lastT = 0;
    // Reports the idle state once the scroll position has stopped changing
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (lastT == getScrollY() && !inTouch)
                onScrollListener.onScrollStateChanged(MyScrollView.this, MyOnScrollListener.SCROLL_STATE_IDLE, isBottom());
        }
    };

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            if (inTouch) {
                if (t != oldt) {
                    onScrollListener.onScrollStateChanged(this, MyOnScrollListener.SCROLL_STATE_TOUCH_SCROLL, isBottom());
                }
            } else {
                if (t != oldt) {
                    onScrollListener.onScrollStateChanged(this, MyOnScrollListener.SCROLL_STATE_FLING, isBottom());
                    lastT = t;
                    // Removing the pending check before posting keeps at most one check queued, so
                    // every new fling step pushes the idle report another 20 ms later.
                    removeCallbacks(mRunnable);
                    postDelayed(mRunnable, 20);
                }
            }

            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                inTouch = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inTouch = false;
                if (onScrollListener != null) {
                    // The position is captured at lift time, so a release without any fling still
                    // yields one idle report 20 ms later.
                    lastT = getScrollY();
                    removeCallbacks(mRunnable);
                    postDelayed(mRunnable, 20);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isBottom() {
        // True when the visible area's bottom edge reaches the content range, e.g. scrollY 800
        // plus height 1200 is at least a range of 2000.
        return getScrollY() + getHeight() >= computeVerticalScrollRange();
    }

    public interface MyOnScrollListener {
        public static int SCROLL_STATE_IDLE = 0;
        public static int SCROLL_STATE_TOUCH_SCROLL = 1;
        public static int SCROLL_STATE_FLING = 2;

        public void onScrollStateChanged(ScrollView view, int scrollState, boolean isBottom);

        public void onScroll(int l, int t, int oldl, int oldt);
    }
}
