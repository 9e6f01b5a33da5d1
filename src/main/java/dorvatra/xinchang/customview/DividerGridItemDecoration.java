/*
 * RecyclerView decoration that reserves space to the right of and below every item and paints the
 * divider drawable into that space. Both constructors only choose the drawable. The offset and
 * draw methods read its intrinsic size through width and height.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线: 每个格子的右边和下边画一条分割线, 默认用系统的 listDivider.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public DividerGridItemDecoration(Context context, int drawableId) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
    }

    private int width() {
        // A null drawable reserves nothing. Otherwise the size is at least 1 pixel, since
        // drawables without an intrinsic size report -1.
        return mDivider == null ? 0 : Math.max(mDivider.getIntrinsicWidth(), 1);
    }

    private int height() {
        return mDivider == null ? 0 : Math.max(mDivider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, width(), height());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip extends width() past the right edge, so it also fills the corner
            // where the right and bottom strips meet.
            mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + width(), child.getBottom() + height());
            mDivider.draw(c);
            // Right strip. Every child is drawn, including the last column and row, so those also
            // get a line on their outer edge.
            mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + width(), child.getBottom());
            mDivider.draw(c);
        }
    }
}
