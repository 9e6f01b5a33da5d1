/*
 * RecyclerView decoration for linear lists that leaves a gap before each item and fills it with a
 * solid colour. The gap is above the item when vertical and left of it when horizontal.
 * getItemOffsets and onDraw share hasDivider, so the reserved space and the painted strip always
 * agree.
 */
package dorvatra.xinchang.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线: 画在每项上方, 颜色直接给出; setHideFirstDrivider(true) 时第一项上方不画.
 */
public class DividerViewDivider extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mOrientation;
    private final int mDividerHeight;
    private boolean mHideFirstDivider;

    /**
     * @param orientation   LinearLayoutManager.VERTICAL 或 HORIZONTAL
     * @param dividerHeight 分割线高度(像素)
     * @param dividerColor  分割线颜色值
     */
    public DividerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // Any value other than LinearLayoutManager.VERTICAL is treated as horizontal.
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The flag is read on each offset and draw pass, so items already laid out keep their old
     * spacing until the next layout.
     */
    public void setHideFirstDrivider(boolean hideFirstDivider) {
        mHideFirstDivider = hideFirstDivider;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        // Only adapter position 0 is affected, and only when the flag is set.
        // getChildAdapterPosition returns NO_POSITION for items being removed, so those keep their
        // divider.
        return !(mHideFirstDivider && parent.getChildAdapterPosition(view) == 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = hasDivider(view, parent) ? mDividerHeight : 0;
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, size, 0, 0);
        } else {
            outRect.set(size, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The strip ends at the child's top minus its top margin and spans the parent
                // width inside its padding. A child at top 100 with a 10 px margin and a 2 px
                // divider gets a strip from y 88 to 90.
                int bottom = child.getTop() - params.topMargin;
                c.drawRect(parent.getPaddingLeft(), bottom - mDividerHeight, parent.getWidth() - parent.getPaddingRight(), bottom, mPaint);
            } else {
                // The horizontal case mirrors this: the strip ends at the left margin edge and
                // spans the parent height inside its padding.
                int right = child.getLeft() - params.leftMargin;
                c.drawRect(right - mDividerHeight, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
