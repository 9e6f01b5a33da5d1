/*
 * ViewPager that decides, once per gesture, whether it or its parent handles a drag. On each down
 * event it records the start point, samples isAtTop() from the list layout managers and asks the
 * parent not to intercept. On the first move beyond a slop of 4, it classifies the drag as
 * horizontal or vertical. A downward vertical drag that starts while the list is at its top lets
 * the parent intercept again. setLinearLayoutManager must be called before the first touch,
 * because isAtTop() dereferences that manager without a null check.
 */
package dorvatra.xinchang.activity.shop.detail.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ShopViewPager extends ViewPager {
    /**
     * Sampled on each ACTION_DOWN so the whole gesture uses the scroll position from its start.
     */
    boolean isAtTop = true;
    private float downX;
    private float downY;
    /**
     * Compared with raw screen distances, so it is measured in pixels.
     */
    private int mTouchSlop = 4;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager LeftlinearLayoutManager;
    private int scrollMode;
    private static final int MODE_IDLE = 0;
    private static final int MODE_HORIZONTAL = 1;
    private static final int MODE_VERTICAL = 2;

    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    public void setLeftlinearLayoutManager(LinearLayoutManager LeftlinearLayoutManager) {
        this.LeftlinearLayoutManager = LeftlinearLayoutManager;
    }

    public ShopViewPager(Context context) {
        this(context, null);
    }

    public ShopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returned as true only by the early exit that releases a downward drag to the parent; on
        // every other path it is replaced by the superclass result.
        boolean isIntercept = true;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            isAtTop = isAtTop();
            scrollMode = MODE_IDLE;
            // Claims the gesture at its start; the parent can take it back only through the
            // downward-drag branch below.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The mode is chosen at most once per gesture; once it is set, later moves go straight
            // to the superclass.
            if (scrollMode == MODE_IDLE) {
                float moveX = ev.getRawX();
                float moveY = ev.getRawY();
                float xDistance = Math.abs(downX - moveX);
                float yDistance = Math.abs(downY - moveY);
                // Example: with a down at (100,200) and a move to (110,203), xDistance 10 beats
                // yDistance 3 and the slop 4, so the mode becomes horizontal. Equal distances, or
                // both 4 or less, leave the mode idle so the next move is checked again.
                if (xDistance > yDistance && xDistance > mTouchSlop) {
                    scrollMode = MODE_HORIZONTAL;
                } else if (yDistance > xDistance && yDistance > mTouchSlop) {
                    scrollMode = MODE_VERTICAL;
                    // downY < moveY means the finger moved down the screen.
                    if (downY < moveY && isAtTop) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return isIntercept;
                    }
                }
            }
        }
        isIntercept = super.onInterceptTouchEvent(ev);
        return isIntercept;
    }


    /**
     * When a left manager is set, both branches return false exactly when linearLayoutManager's
     * first fully visible position is not 0. So the result depends only on that list in both
     * cases. A list with no fully visible item reports -1, which counts as not at the top.
     */
    public boolean isAtTop() {
        boolean isAtTop = true;
        if (LeftlinearLayoutManager != null) {
            if (LeftlinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0)
                isAtTop = false;
            else if (LeftlinearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0 && linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0)
                isAtTop = false;
        } else {
            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0)
                isAtTop = false;
        }
        return isAtTop;
    }


}
