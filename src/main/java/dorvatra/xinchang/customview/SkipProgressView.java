/*
 * Draws a circular "skip" badge: a filled grey disc, a progress arc over it that starts at the
 * top, and a centred label, all sized from styled attributes read once in the constructor.
 * Progress is a percentage in mProgress. setProgress sets it directly from the caller, while
 * start() runs a background thread that raises it by one every 50 ms. onDraw turns that value into
 * the arc angle. The worker thread and the UI thread share mProgress and isStop, and the
 * completion callback fires once progress reaches 100.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import dorvatra.xinchang.R;

public class SkipProgressView  extends View {

    private Paint mPaint;
    private Paint mBackgroundPaint;
    private Paint mTextPaint;

    /**
     * Percentage from 0 to 100. setProgress and the start() thread write it, and onDraw reads it
     * on the UI thread.
     */
    private float mProgress = 0;
    private float mRadius;
    private float mTextSize = 30;

    /**
     * Keeps the start() loop running while true. It is only ever set to false, by stop() or on
     * completion.
     */
    private boolean isStop = true;

    private int progress_color;
    private float progress_weight;
    private float sweepAngle  ;

    public SkipProgressView(Context context) {
        this(context, null);
    }

    public SkipProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkipProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attribute indices of R.styleable.MyProgressView
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.MyProgressView, defStyleAttr, 0);
        // If an attribute is absent, getDimension falls back to pixel values: radius 50, stroke 8,
        // text size 20.
        this.progress_color = localTypedArray.getColor(2, Color.parseColor("#00CC00"));
        this.progress_weight = localTypedArray.getDimension(3, 8);
        this.mTextSize = localTypedArray.getDimension(1, 20);
        this.mRadius = localTypedArray.getDimension(0, 50);
        localTypedArray.recycle();
        init();
    }

    private void init(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(progress_color);         //设置圆环的颜色
        mPaint.setStyle(Paint.Style.STROKE);     //设置空心
        mPaint.setStrokeWidth(progress_weight);  //设置圆环的宽度

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStrokeWidth(0);
        mTextPaint.setColor(getResources().getColor(R.color.white));
        mTextPaint.setTextSize(mTextSize);

        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setColor(Color.parseColor("#60605E"));         //设置圆的背景颜色

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreX = getWidth() / 2; //获取圆心的x坐标
        float centreY = getHeight() / 2; //获取圆心的y坐标

        RectF oval = new RectF();
        oval.left = centreX - mRadius;
        oval.top = centreY - mRadius;
        oval.right = centreX + mRadius;
        oval.bottom = centreY + mRadius;

        // Maps percent to degrees, so 25 gives 90 and 100 gives a full 360.
        sweepAngle = mProgress * 3.6f;     //根据进度计算需要转的角度

        canvas.drawCircle(centreX, centreY, mRadius, mBackgroundPaint); //画一个skip的背影为#60605E
        // An arc starting at 270 degrees begins at the top and sweeps clockwise. With useCenter
        // false only the ring stroke is drawn, not a wedge.
        canvas.drawArc(oval, 270, sweepAngle, false, mPaint); //根据进度画圆弧

        float textWidth = mTextPaint.measureText("跳过") ;
        //获取文字的高
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        //为了让文字垂直居中
        float textHigh = mTextSize / 2 + centreY - ( ( Math.abs(fontMetrics.ascent) - fontMetrics.descent ) / 2 ) ;
        canvas.drawText("跳过", centreX - textWidth / 2 , textHigh, mTextPaint);
    }

    public void setProgress(int progress) {
        // Negative values throw. Values above 100 are ignored silently, with no redraw.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        } else if (progress <= 100) {
            mProgress = progress;
            invalidate();
        }
    }

    /**
     * Counts up from the current mProgress, not from zero, on a new thread. Because nothing sets
     * isStop back to true, a call after stop() or after completion leaves the loop at once.
     */
    public void start(onListenerProgressComplete onListenerProgressComplete) {
        //未完成之前,ProgressBar进度从0~100

        new Thread(){
            @Override
            public void run() {
                while (isStop) {
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // One step every 50 ms, so going from 0 to 100 takes about 5 seconds.
                    // postInvalidate is used because this runs off the UI thread.
                    mProgress = mProgress + 1.0f;

                    postInvalidate();                       //刷新视图
                    // onComplete runs on this worker thread, not the UI thread. Setting isStop
                    // false ends the loop after this pass, so the callback fires once.
                    if (mProgress >= 100) {
                        isStop = false;
                        onListenerProgressComplete.onComplete();//终止加载,并回调完成事件
                    }
                }
            }
        }.start();

    }

    //停止进度条的加载
    public void stop(){
        // The worker loop exits after its current sleep, and onComplete is not called.
        isStop = false;
    }


    //接口回调来完成progressbar的关闭
    public interface onListenerProgressComplete{
        void onComplete();
    }
}
