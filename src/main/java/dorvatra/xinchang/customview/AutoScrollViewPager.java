/*
 * ViewPager that advances pages on a timer by reposting one Runnable on its own message queue.
 * startAutoScroll and stopAutoScroll arm and disarm that Runnable. Touch handling pauses it while
 * a finger is down, and detaching from the window cancels it.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager: startAutoScroll 后每隔 interval 毫秒翻到下一页, 最后一页之后回到第一页; 手指按住时暂停.
 */
public class AutoScrollViewPager extends ViewPager {
    private int mInterval = 3000;
    private boolean mAutoScroll;

    /**
     * Reposts itself on every run, so the loop continues until removeCallbacks is called. With no
     * adapter or a single page it only reposts without changing page.
     */
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                // Wrapping to page 0 is not animated. With 4 pages and item 3 showing, next is 4,
                // so it jumps to 0 with smoothScroll false; every other step animates.
                setCurrentItem(next >= getAdapter().getCount() ? 0 : next, next < getAdapter().getCount());
            }
            postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        // Removing first prevents two copies of the task being queued when start is called
        // repeatedly.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, mInterval);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        removeCallbacks(mScrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mAutoScroll) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mScrollTask);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Restarts the full interval after the finger lifts, so the page does not change
                // right after the user lets go.
                removeCallbacks(mScrollTask);
                postDelayed(mScrollTask, mInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // mAutoScroll stays true, so after reattaching the timer resumes only on the next touch
        // release or startAutoScroll call.
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
