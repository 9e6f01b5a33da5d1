/*
 * Keeps one child visible at a time and, on toNext, animates a flip to the following child,
 * wrapping from the last back to the first. The outgoing view rotates about its bottom edge while
 * moving up and fading. The incoming view starts rotated -90 about its top edge, below center and
 * transparent, and settles flat. mCurrent is the only state, and the end action restores the
 * outgoing view's properties so it can be shown again later.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * 立体翻转的容器: 同时只显示一个子View, toNext 时当前页向上翻走、下一页从下面翻上来, 最后一页之后回到第一页.
 */
public class StereoView extends FrameLayout {
    private static final int DURATION = 500;
    private int mCurrent;
    private Interpolator mInterpolator;

    public StereoView(Context context) {
        super(context);
    }

    public StereoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Visibility is set only here, after inflation; only child mCurrent (initially 0)
            // starts visible.
            getChildAt(i).setVisibility(i == mCurrent ? VISIBLE : INVISIBLE);
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void toNext() {
        // With fewer than two children there is nothing to flip to.
        if (getChildCount() < 2) {
            return;
        }
        final View current = getChildAt(mCurrent);
        // Wraps around: with 3 children, index 2 advances to 0.
        mCurrent = (mCurrent + 1) % getChildCount();
        View next = getChildAt(mCurrent);
        float height = getHeight();
        // Pivot at the bottom edge so the rotation hinges there.
        current.setPivotY(height);
        current.animate().rotationX(90).translationY(-height / 2).alpha(0).setDuration(DURATION)
                .setInterpolator(mInterpolator).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Resetting at the end lets the same child re-enter flat and at full opacity on a
                // later cycle.
                current.setVisibility(INVISIBLE);
                current.setRotationX(0);
                current.setTranslationY(0);
                current.setAlpha(1);
            }
        }).start();
        next.setPivotY(0);
        next.setRotationX(-90);
        next.setTranslationY(height / 2);
        next.setAlpha(0);
        next.setVisibility(VISIBLE);
        next.animate().rotationX(0).translationY(0).alpha(1).setDuration(DURATION).setInterpolator(mInterpolator).start();
    }
}
