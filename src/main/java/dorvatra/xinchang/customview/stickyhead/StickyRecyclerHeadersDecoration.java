/*
 * Draws group headers for a vertical RecyclerView using an adapter that supplies a header id per
 * position and creates and binds the header views. getItemOffsets reserves space above the first
 * item of each group. onDrawOver paints those headers plus a pinned header for the top visible
 * item. Both get their views from getHeaderView, which caches one measured view per header id. The
 * rectangles painted in the last draw are kept, so findHeaderPositionUnder can map a touch back to
 * a position. invalidateHeaders must be called after data changes, because cached views are never
 * rebound.
 */
package dorvatra.xinchang.customview.stickyhead;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 竖向列表的分组头: 每组第一项上方画出该组的头, 列表顶部一直显示当前组的头(下一组的头到来时把它顶上去).
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter mAdapter;
    private final LongSparseArray<View> mHeaderViews = new LongSparseArray<>();
    /** 每个头测量时列表的宽度, 按头的 id; 列表宽度变了就重新测量 */
    private final LongSparseArray<Integer> mHeaderWidths = new LongSparseArray<>();
    /** 上次绘制时每个头所在的区域, 按位置 */
    private final SparseArray<Rect> mHeaderRects = new SparseArray<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 清掉缓存的头, 数据变化后重新创建.
     */
    public void invalidateHeaders() {
        mHeaderViews.clear();
        mHeaderWidths.clear();
        mHeaderRects.clear();
    }

    private boolean hasNewHeader(int position) {
        // A negative header id means the item has no header; out-of-range positions, including
        // NO_POSITION (-1), get none either.
        if (position < 0 || position >= mAdapter.getItemCount() || mAdapter.getHeaderId(position) < 0) {
            return false;
        }
        // Example: header ids 5, 5, 8 give new headers at positions 0 and 2 only.
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    public View getHeaderView(RecyclerView parent, int position) {
        // The view is bound with whichever position first asks for this id, then reused for every
        // item that shares the id.
        long headerId = mAdapter.getHeaderId(position);
        View header = mHeaderViews.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mHeaderViews.put(headerId, header);
        }
        if (mHeaderWidths.get(headerId, -1) != parent.getWidth()) {
            // Width is exact: the list width minus its horizontal padding, for example 1080 minus
            // 24 px on each side gives 1032. Height is unconstrained, so the header takes its
            // wrapped height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(ViewGroup.getChildMeasureSpec(widthSpec, 0, header.getLayoutParams().width),
                    ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height));
            // Laid out at the origin; onDrawOver places it on screen with a canvas translate.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            // Offsets are stale only on a re-measure, when an old width exists. RecyclerView
            // rejects invalidateItemDecorations during a layout pass, which is why
            // isComputingLayout is checked.
            if (mHeaderWidths.get(headerId) != null && !parent.isComputingLayout()) {
                parent.invalidateItemDecorations(); // 列表项上方留给头的高度按新的测量重算
            }
            // The full parent width, padding included, is stored because that is the value
            // compared above.
            mHeaderWidths.put(headerId, parent.getWidth());
        }
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasNewHeader(position)) {
            // The item is pushed down by the header's measured height, leaving the space where
            // onDrawOver paints the header.
            outRect.set(0, getHeaderView(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Rebuilt on every draw, so touch lookups only see headers that are currently on screen.
        mHeaderRects.clear();
        int left = parent.getPaddingLeft();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || mAdapter.getHeaderId(position) < 0) {
                continue;
            }
            // The first visible child always draws its group's header (the pinned one), even in
            // mid-group; later children draw one only at a group start.
            if (i != 0 && !hasNewHeader(position)) {
                continue;
            }
            View header = getHeaderView(parent, position);
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // 顶部的头固定在列表顶端, 被下一组的头顶上去
                top = Math.max(parent.getPaddingTop(), top);
                for (int j = 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (hasNewHeader(nextPosition)) {
                        int nextHeaderTop = next.getTop() - getHeaderView(parent, nextPosition).getHeight();
                        top = Math.min(top, nextHeaderTop - header.getHeight());
                        break;
                    }
                }
            }
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
            // Stored in RecyclerView coordinates, the same coordinates the item touch events use.
            mHeaderRects.put(position, new Rect(left, top, left + header.getWidth(), top + header.getHeight()));
        }
    }

    /**
     * 坐标处显示的头对应的位置, 没有时返回 -1.
     */
    public int findHeaderPositionUnder(int x, int y) {
        // If rectangles overlap, the lowest position wins, because SparseArray iterates keys in
        // ascending order.
        for (int i = 0; i < mHeaderRects.size(); i++) {
            if (mHeaderRects.valueAt(i).contains(x, y)) {
                return mHeaderRects.keyAt(i);
            }
        }
        return -1;
    }

    public StickyRecyclerHeadersAdapter getAdapter() {
        return mAdapter;
    }
}
