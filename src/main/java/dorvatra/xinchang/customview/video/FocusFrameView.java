/*
 * Draws a green square focus marker centred on a touched point, with a short inward tick at the
 * middle of each side. showFocusFrame makes the view visible and stores the point. If no run is in
 * progress, it also animates the half-size from the 40dp maximum down to the 30dp base with a
 * bounce over 300ms, redrawing on every frame. 500ms after the animation ends, the view hides
 * again and isRun clears. onDraw reads the shared mX, mY and frame_radius fields that the animator
 * and showFocusFrame write.
 */
package dorvatra.xinchang.customview.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;

public class FocusFrameView extends View {
    private Paint mPaint;
    /**
     * True from the start of a run until the delayed hide, so only one animator and one hide are
     * pending at a time.
     */
    private boolean isRun;
    private int frame_radius;//聚焦框半径
    private int mLineLength;
    private int mMaxFrame_radius;
    private float mX, mY;

    public FocusFrameView(Context context) {
        this(context, null);
    }

    public FocusFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public FocusFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setVisibility(GONE);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GREEN);
        mPaint.setStrokeWidth(3f);
        frame_radius = dip2px(getContext(), 30);
        mLineLength = dip2px(getContext(), 8f);
        mMaxFrame_radius = dip2px(getContext(), 40);
    }

    /**
     * 触屏生成对焦框
     * 对焦框如何从大变小且停留一段时间后消失
     */
    public void showFocusFrame(float X, float Y) {
        setVisibility(VISIBLE);
        // 记录触屏坐标以便图形绘制
        mX = X;
        mY = Y;
        // While a run is active, the new point is only stored; no new animator starts and the
        // earlier scheduled hide still applies.
        if (!isRun) {
            isRun = true;
            ValueAnimator animator = new ValueAnimator();
            // Runs from the maximum down to the base radius, so frame_radius finishes back at its
            // starting value and every run shrinks over the same span.
            animator.setIntValues(mMaxFrame_radius, frame_radius);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    frame_radius = (int) animator.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setVisibility(GONE);
                            isRun = false;
                        }
                    }, 500);
                }
            });

            animator.setInterpolator(new BounceInterpolator());
            animator.setDuration(300);
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each side is 2 * frame_radius; for example, 30dp at density 2 gives a half-size of 60px
        // and a 120px square.
        canvas.drawRect(mX - frame_radius, mY - frame_radius, mX + frame_radius, mY + frame_radius, mPaint);
        // Each tick starts on a side's midpoint and extends mLineLength toward the centre.
        canvas.drawLine(mX - frame_radius, mY, mX - frame_radius + mLineLength, mY, mPaint);
        canvas.drawLine(mX, mY - frame_radius, mX, mY - frame_radius + mLineLength, mPaint);
        canvas.drawLine(mX + frame_radius, mY, mX + frame_radius - mLineLength, mY, mPaint);
        canvas.drawLine(mX, mY + frame_radius, mX, mY + frame_radius - mLineLength, mPaint);
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; for example, 30dp at density 1.5 gives 45.5,
        // which truncates to 45.
        return (int) (dpValue * scale + 0.5f);
    }


}
