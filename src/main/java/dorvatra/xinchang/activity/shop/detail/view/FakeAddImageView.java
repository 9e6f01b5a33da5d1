/*
 * setMPointF both stores the point and moves the view to its x and y, so an animator driving this
 * property repositions the view on every frame. getMPointF returns the last point set, or null
 * before any.
 */
package dorvatra.xinchang.activity.shop.detail.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;

/**
 * 加入购物车时飞向购物车的小图标；ObjectAnimator 通过 setMPointF 移动它。
 */
public class FakeAddImageView extends AppCompatImageView {
    private PointF mPointF;

    public FakeAddImageView(Context context) {
        super(context);
    }

    public void setMPointF(PointF pointF) {
        mPointF = pointF;
        setX(pointF.x);
        setY(pointF.y);
    }

    public PointF getMPointF() {
        return mPointF;
    }
}
