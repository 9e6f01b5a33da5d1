/*
 * A Scroller whose every scroll uses one fixed duration, ignoring the duration a caller passes.
 * The duration is 600 ms unless setDuration changes it, and it sets the speed of page changes in a
 * banner.
 */
package dorvatra.xinchang.data.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 可设定滑动时长的 Scroller, 用于轮播图翻页
 */
public class CustomDurationScroller extends Scroller {

    private int mDuration = 600;

    public CustomDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is discarded in favour of mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
