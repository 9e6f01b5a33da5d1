/*
 * Lets the user reorder grid cells by dragging once edit mode is on. Outside edit mode every touch
 * goes to GridView unchanged. In edit mode, the cell under the finger becomes the drag position,
 * set either by startEditMode or by a down event. Each move onto another reorderable cell asks the
 * adapter to move the dragged item there and follows it to its new index. Lifting the finger ends
 * the drag and calls the drop listener. Reordering needs an adapter that implements
 * DynamicGridAdapterInterface; otherwise no cell qualifies.
 */
package dorvatra.xinchang.customview.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可拖动排序的网格: startEditMode 后按住一个格子拖到别的格子上, 两者交换位置(适配器 reorderItems); 松手回调 OnDropListener.
 */
public class DynamicGridView extends GridView {
    private boolean mEditMode;
    /**
     * Index of the item being dragged, or INVALID_POSITION when no drag is in progress.
     */
    private int mDragPosition = INVALID_POSITION;
    /**
     * When set, position 0 is neither draggable nor a target.
     */
    private boolean mFirstItemFixed;
    private OnDropListener mDropListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param enabled true 时第一个格子固定, 不能拖动也不能被换走
     */
    public void setEnabledFistItem(boolean enabled) {
        mFirstItemFixed = enabled;
    }

    public void setOnDropListener(OnDropListener dropListener) {
        mDropListener = dropListener;
    }

    /**
     * 进入编辑模式, 从 position 的格子开始拖动.
     */
    public void startEditMode(int position) {
        mEditMode = true;
        // A position that cannot be reordered leaves edit mode on but with no drag; the next down
        // on a valid cell starts one.
        mDragPosition = canReorder(position) ? position : INVALID_POSITION;
        // Asks ancestors not to intercept touches, so a surrounding scroll container does not take
        // over the drag.
        requestDisallowInterceptTouchEvent(true);
    }

    public void stopEditMode() {
        mEditMode = false;
        mDragPosition = INVALID_POSITION;
        requestDisallowInterceptTouchEvent(false);
    }


    private boolean canReorder(int position) {
        ListAdapter adapter = getAdapter();
        // pointToPosition returns INVALID_POSITION when the finger is between or outside cells.
        if (position == INVALID_POSITION || !(adapter instanceof DynamicGridAdapterInterface)) {
            return false;
        }
        return !(mFirstItemFixed && position == 0) && ((DynamicGridAdapterInterface) adapter).canReorder(position);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEditMode) {
            return super.onTouchEvent(ev);
        }
        // The cell under the finger is recalculated for every event.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mDragPosition == INVALID_POSITION && canReorder(position)) {
                    mDragPosition = position;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragPosition != INVALID_POSITION) {
                    // The dragged item moves to the hovered index and mDragPosition follows it:
                    // dragging from 1 over 4 moves the item to 4, and the next comparison is
                    // against 4.
                    if (position != mDragPosition && canReorder(position)) {
                        ((DynamicGridAdapterInterface) getAdapter()).reorderItems(mDragPosition, position);
                        mDragPosition = position;
                    }
                    // Moves are consumed during a drag so the grid does not scroll.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drop fires only when a drag was active; edit mode stays on until
                // stopEditMode.
                if (mDragPosition != INVALID_POSITION) {
                    mDragPosition = INVALID_POSITION;
                    if (mDropListener != null) {
                        mDropListener.onActionDrop();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnDropListener {
        void onActionDrop();
    }
}
