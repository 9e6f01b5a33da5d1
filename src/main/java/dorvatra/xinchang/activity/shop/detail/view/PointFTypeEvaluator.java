/*
 * Produces points along a quadratic curve from an animation's start PointF to its end PointF, bent
 * toward a fixed control point.
 */
package dorvatra.xinchang.activity.shop.detail.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 二阶贝塞尔曲线估值器：起点、控制点、终点。
 */
public class PointFTypeEvaluator implements TypeEvaluator<PointF> {
    private PointF control;

    public PointFTypeEvaluator(PointF control) {
        this.control = control;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        // At fraction 0.5 each coordinate is 0.25 start plus 0.5 control plus 0.25 end; fraction 0
        // gives start and 1 gives end. A new PointF is returned on every call.
        float t = 1 - fraction;
        PointF point = new PointF();
        point.x = t * t * startValue.x + 2 * fraction * t * control.x + fraction * fraction * endValue.x;
        point.y = t * t * startValue.y + 2 * fraction * t * control.y + fraction * fraction * endValue.y;
        return point;
    }
}
