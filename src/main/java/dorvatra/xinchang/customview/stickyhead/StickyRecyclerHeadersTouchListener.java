/*
 * Detects single taps on headers painted by StickyRecyclerHeadersDecoration and reports them to an
 * OnHeaderClickListener. Each touch passing through the RecyclerView is fed to a GestureDetector
 * in onInterceptTouchEvent. A tap whose point lies inside a header rectangle recorded during the
 * last draw is claimed, so the item drawn beneath that header never receives it.
 */
package dorvatra.xinchang.customview.stickyhead;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 分组头的点击: 加到 RecyclerView (addOnItemTouchListener) 后, 点到一个头时回调 OnHeaderClickListener.
 */
public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector mTapDetector;
    private final RecyclerView mRecyclerView;
    private final StickyRecyclerHeadersDecoration mDecor;
    private OnHeaderClickListener mOnHeaderClickListener;

    public StickyRecyclerHeadersTouchListener(RecyclerView recyclerView, StickyRecyclerHeadersDecoration decor) {
        mRecyclerView = recyclerView;
        mDecor = decor;
        mTapDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // -1 means the tap missed every drawn header; returning false leaves the gesture
                // to the items.
                int position = mDecor.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
                if (position == -1) {
                    return false;
                }
                View header = mDecor.getHeaderView(mRecyclerView, position);
                long headerId = mDecor.getAdapter().getHeaderId(position);
                // This runs inside mTapDetector.onTouchEvent, which is only called when a listener
                // is set, so the listener is non-null here.
                mOnHeaderClickListener.onHeaderClick(header, position, headerId);
                mRecyclerView.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                return true;
            }
        });
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // Without a listener no detection happens at all. Returning true on a header tap
        // intercepts it, so the child views do not get the click.
        if (mOnHeaderClickListener != null && mTapDetector.onTouchEvent(e)) {
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(View header, int position, long headerId);
    }
}
