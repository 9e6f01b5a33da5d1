/*
 * Draws two filled sine waves, a back one and a front one, from a water line at half height down
 * to the bottom edge, optionally clipped to a centered circle. The horizontal shift is a fraction
 * of one wavelength, and one wavelength spans the view width. The back wave is offset by a quarter
 * wavelength so the two layers never line up. Each setter invalidates so the next frame uses the
 * new value, and WaveHelper changes the shift continuously.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波纹: 前后两层正弦波填满下半部分, 波形随 waveShiftRatio (0~1) 水平移动; 形状为圆或方.
 */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE, SQUARE
    }

    private ShapeType mShapeType = ShapeType.CIRCLE;
    private int mBehindColor = Color.parseColor("#28FFFFFF");
    private int mFrontColor = Color.parseColor("#3CFFFFFF");
    /**
     * Only the fractional part matters, because one unit of ratio is one full sine cycle.
     */
    private float mWaveShiftRatio;
    /**
     * 0.5 puts the mean water line at mid-height; 1 would put it at the top.
     */
    private float mWaterLevelRatio = 0.5f;
    /**
     * Peak height as a fraction of view height: 5% of a 200px view is 10px.
     */
    private float mAmplitudeRatio = 0.05f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeType(ShapeType shapeType) {
        mShapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        mBehindColor = behindWaveColor;
        mFrontColor = frontWaveColor;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return mWaveShiftRatio;
    }

    /**
     * 波形水平位移, 由 WaveHelper 动画.
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        mWaveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Skips drawing before the view has been measured.
        if (width == 0 || height == 0) {
            return;
        }
        canvas.save();
        if (mShapeType == ShapeType.CIRCLE) {
            Path clip = new Path();
            // The radius is half the smaller side, so in a non-square view the circle fits the
            // shorter dimension.
            clip.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        drawWave(canvas, width, height, mBehindColor, mWaveShiftRatio + 0.25f);
        drawWave(canvas, width, height, mFrontColor, mWaveShiftRatio);
        canvas.restore();
    }

    private void drawWave(Canvas canvas, int width, int height, int color, float shift) {
        // y of the mean water line, measured from the top.
        float level = height * (1 - mWaterLevelRatio);
        float amplitude = height * mAmplitudeRatio;
        mPath.reset();
        // The path starts at the bottom-left corner, traces the wave, then drops to the
        // bottom-right corner and closes, so the area under the wave is filled.
        mPath.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            // One cycle spans the width. A shift of 0.25 makes the left edge start at sin = 1,
            // which is one amplitude below the water line because y grows downward.
            double angle = 2 * Math.PI * ((double) x / width + shift);
            mPath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        mPath.lineTo(width, height);
        mPath.close();
        mPaint.setColor(color);
        canvas.drawPath(mPath, mPaint);
    }
}
