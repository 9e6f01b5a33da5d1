/*
 * A hold-to-record button made of a grey disc, a white inner disc, a red progress arc, and the
 * "按住拍" label when idle. Touch-down hides the label, grows the grey ring and shrinks the white
 * disc over 300ms, and calls onStart. Up or cancel stops the timer, animates back, reports onEnd,
 * and clears the arc. The arc only advances through MyRunnable ticks once start() is called; touch
 * handling never calls start() itself, so the host must. Reaching the tick limit shrinks the
 * button without calling onEnd.
 */
package dorvatra.xinchang.customview.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Date;

import dorvatra.xinchang.utils.DisplayUtil;

public class VideoRecordButton extends View {
    /**
     * A press must last strictly longer than this many milliseconds of wall-clock time between
     * down and up for onEnd to report success.
     */
    private static final int RECORD_MINIMUM_TIME = 2000;
    private Paint mTextPaint;
    /**
     * Passed straight to setTextSize, so this is in pixels, not dp.
     */
    private float mTextSize = 28;
    private Paint mCirclePaint;
    private int mOuterRadius;
    private int mCircleSpace;
    private int mMaxRadius;
    /**
     * mRange is the full expansion span (mMaxRadius - mOuterRadius, 8dp). It also inflates the arc
     * oval once the first animation has set it.
     */
    private int mRange;
    /**
     * Current animated expansion: it is added to the grey disc radius and subtracted from the
     * white disc radius.
     */
    private int mWrange;
    private int mCenterX;
    private int mCenterY;
    private Paint mAnnulusPaint;
    private float sweepAngle;
    /**
     * Count of MyRunnable ticks since the last reset, one per 100ms.
     */
    private int mCurrentTime;
    /**
     * 绘制按住不松文字的标志
     */
    private boolean isShowText = true;
    private int mProgress;
    private onRecordListener mOnRecordlistener;
    private int mArcWidth;
    /**
     * 是否处于动画效果
     */
    private boolean isStartAnime = false;
    /**
     * 拍摄的最大时长
     */
    private int mMaxTime = 150;
    private MyRunnable mRunnable = new MyRunnable();
    /**
     * Bound to the Looper of the thread that constructs the view, so ticks run there and call
     * invalidate directly.
     */
    private Handler mHandler = new Handler();
    private long mDownTime;
    private long mUpTime;

    public VideoRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnRecordListener(onRecordListener OnRecordlistener) {
        this.mOnRecordlistener = OnRecordlistener;
    }

    public VideoRecordButton(Context context) {
        this(context, null);
    }

    public VideoRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mOuterRadius = DisplayUtil.dip2px(getContext(), 35);
        mCircleSpace = DisplayUtil.dip2px(getContext(), 5);
        mArcWidth = DisplayUtil.dip2px(getContext(), 6);
        mMaxRadius = DisplayUtil.dip2px(getContext(), 43);
        /**
         * 绘制中间的一个小圆
         */
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(Color.parseColor("#a7a7a7"));
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStrokeWidth(mCircleSpace);

        /**
         * 绘制文字
         */
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setStrokeWidth(2);
        mTextPaint.setTextSize(mTextSize);
        /**
         * 绘制外面的圆圈
         */
        mAnnulusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAnnulusPaint.setColor(Color.parseColor("#ff4404"));
        mAnnulusPaint.setStyle(Paint.Style.STROKE);
        mAnnulusPaint.setStrokeWidth(mArcWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCenterX = getWidth() / 2;
        mCenterY = getHeight() / 2;
        drawCircle(canvas);
        if (isShowText) {
            drawText(canvas);
        }
    }

    /**
     * 绘制文字"按住拍"
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        String text = "按住拍";
        float textWidth = mTextPaint.measureText(text);
        float x = getWidth() / 2 - textWidth / 2;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this shifts the baseline down to centre the
        // glyphs vertically. For example, ascent -26 and descent 7 give dy = 9.5.
        float dy = -(fm.descent + fm.ascent) / 2;
        float y = getHeight() / 2 + dy;
        canvas.drawText(text, x, y, mTextPaint);
    }


    /**
     * 绘制圆点以及扇形
     */
    private void drawCircle(Canvas canvas) {
        /**
         * 绘制外面的扩展圆
         */
        mCirclePaint.setColor(Color.parseColor("#a7a7a7"));
        // The radius grows from 35dp to 43dp as mWrange goes from 0 to mRange.
        canvas.drawCircle(mCenterX, mCenterY, mOuterRadius + mWrange, mCirclePaint);
        /**
         * 绘制弧形
         */
        RectF oval = new RectF();
        // Half-size is mOuterRadius - mArcWidth/2 + mRange, which is 35 - 3 + 8 = 40dp after a
        // press. With a 6dp stroke, the arc covers 37 to 43dp, ending flush with the fully
        // expanded grey disc.
        oval.left = (mCenterX - mOuterRadius + mArcWidth / 2) - mRange;//左上角x
        oval.top = (mCenterY - mOuterRadius + mArcWidth / 2) - mRange;//左上角y
        oval.right = (mCenterX + mOuterRadius - mArcWidth / 2) + mRange;//右下角x
        oval.bottom = (mCenterY + mOuterRadius - mArcWidth / 2) + mRange;//右下角y
        // 270° is twelve o'clock in canvas angles, and positive sweeps run clockwise.
        canvas.drawArc(oval, 270, sweepAngle, false, mAnnulusPaint);

        /**
         * 绘制里面的实心圆
         */
        mCirclePaint.setColor(Color.parseColor("#FFFFFF"));
        // The radius is 30dp at rest and shrinks to 22dp at full expansion.
        canvas.drawCircle(mCenterX, mCenterY, mOuterRadius - mCircleSpace - mWrange
                , mCirclePaint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isShowText = false;
                startAnimator(true);
                if (mOnRecordlistener != null) {
                    mOnRecordlistener.onStart();
                }
                mDownTime = getCurrentTime();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The timer is removed first so no tick can advance the arc after release.
                mHandler.removeCallbacks(mRunnable);
                mUpTime = getCurrentTime();
                startAnimator(false);
                boolean isSuccess = false;
                // For example, a hold of 2500ms succeeds, while a hold of exactly 2000ms fails
                // because the comparison is strict.
                if (mUpTime - mDownTime > RECORD_MINIMUM_TIME) {
                    isSuccess = true;
                }
                if (mOnRecordlistener != null) {
                    mOnRecordlistener.onEnd(isSuccess);
                }
                // The arc is cleared immediately, while the shrink animation is still playing.
                reset();
                break;
        }
        return true;
    }

    /**
     * 恢复到触摸之前状态
     */
    public void reset() {
        sweepAngle = 0;
        mProgress = 0;
        mCurrentTime = 0;
        invalidate();
    }

    /**
     * 开始执行对应的动画
     *
     * @param flag true 为从最小到最大的动画，false为从最大到最小的动画
     */
    private void startAnimator(final boolean flag) {
        // Recomputed on every call; with the init values this is 43dp - 35dp = 8dp.
        mRange = this.mMaxRadius - this.mOuterRadius;
        ValueAnimator valueAnimator = new ValueAnimator();
        if (flag) {
            valueAnimator.setObjectValues(0, mRange);
        } else {
            valueAnimator.setObjectValues(mRange, 0);
        }
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mWrange = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isStartAnime = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the shrink animation restores the label. The removeCallbacks here also
                // covers the path where the tick limit started the shrink.
                if (!flag) {
                    mHandler.removeCallbacks(mRunnable);
                    isShowText = true;
                }
                isStartAnime = false;
            }
        });
        valueAnimator.start();
    }

    public void start() {
        // The first tick runs after mMaxTime milliseconds (150ms), and each tick then reposts
        // itself every 100ms.
        mHandler.postDelayed(mRunnable, mMaxTime);
    }

    /**
     * 时间回调接口
     */
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            if (mCurrentTime <= mMaxTime) {
                mCurrentTime++;
                // The sweep is proportional to ticks; for example, tick 75 of 150 gives 180°. The
                // final tick reaches 151, which is slightly past a full circle.
                double angle = 360d / mMaxTime * mCurrentTime;
                sweepAngle = (float) angle;
                mHandler.postDelayed(this, 100);
                invalidate();
            } else {
                // After the limit, the button shrinks and the label returns, but the arc stays
                // full and onEnd waits until the finger lifts.
                startAnimator(false);
                mHandler.removeCallbacks(this);
            }
        }


    }

    private long getCurrentTime() {
        // Wall-clock milliseconds, so a system clock change during a press alters the measured
        // duration.
        return new Date().getTime();
    }

    /**
     * 回调接口
     */
    public interface onRecordListener {
        void onStart();

        void onEnd(boolean isSuccess);
    }
}
