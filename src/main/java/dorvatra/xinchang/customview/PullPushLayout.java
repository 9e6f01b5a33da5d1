/*
 * Turns a ScrollView into a pull-to-refresh view. While it is scrolled to the top, dragging down
 * moves the first child down by half of the finger's travel. Releasing after a pull of at least
 * 60dp calls onRefreshListener.onRefresh. onTouchEvent keeps mStartY and mPullDistance between the
 * events of one gesture and clears them on up or cancel. Separately, onScrollChanged passes each
 * vertical offset to onScrollListener, and both listeners are optional.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新的ScrollView: 在顶部下拉时内容跟着下移, 拉过一定距离松开回调 onRefreshListener;
 * 滚动时回调 onScrollListener 的滚动距离.
 */
public class PullPushLayout extends ScrollView {
    private onRefreshListener mListener;
    private onScrollListener mScrollListener;
    /**
     * -1 means no pull has started; the first move seen at the top records the finger's y here.
     */
    private float mStartY = -1;
    /**
     * Current downward offset of the child in pixels, never negative; cleared when a pulled
     * gesture ends.
     */
    private int mPullDistance;
    private final int mRefreshDistance;

    public PullPushLayout(Context context) {
        this(context, null);
    }

    public PullPushLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60dp in pixels for this screen, e.g. 120 px at density 2; a pull must reach this on
        // release to trigger a refresh.
        mRefreshDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    public void setListener(onRefreshListener listener) {
        mListener = listener;
    }

    public void setScrollListener(onScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrollY(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Pulling happens only when the view cannot scroll further up; otherwise the event
                // goes on to normal ScrollView scrolling.
                if (getScrollY() == 0 && content != null) {
                    if (mStartY < 0) {
                        mStartY = ev.getY();
                    }
                    // Half of the finger's travel since the start point, clamped at 0 so dragging
                    // above it never lifts the child; e.g. 300 px of travel gives 150 px.
                    mPullDistance = (int) Math.max(0, (ev.getY() - mStartY) / 2);
                    content.setTranslationY(mPullDistance);
                    if (mPullDistance > 0) {
                        // Consuming the event while pulled stops ScrollView from also scrolling;
                        // at 0 it falls through, so an upward drag still scrolls.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null && mPullDistance > 0) {
                    // Animates the child back over 200 ms, and the refresh is decided from the
                    // distance at release, e.g. 150 px against 120 px fires it.
                    content.animate().translationY(0).setDuration(200).start();
                    if (mPullDistance >= mRefreshDistance && mListener != null) {
                        mListener.onRefresh();
                    }
                    mPullDistance = 0;
                    mStartY = -1;
                    return true;
                }
                // Clearing the start point even when nothing was pulled makes the next gesture
                // measure from its own first move.
                mStartY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface onRefreshListener {
        void onRefresh();
    }

    public interface onScrollListener {
        void onScrollY(int scrollY);
    }
}
