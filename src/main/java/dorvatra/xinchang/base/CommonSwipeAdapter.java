/*
 * List adapter whose rows can be swiped left to reveal a delete button. Each row is wrapped in a
 * SwipeItemLayout, a horizontal scroller that holds the inflated content at full width followed by
 * an 80dp button. getView closes the row, shows or hides the button according to deleteEnable and
 * wires it to delete. It then records the content as currentView before calling convert, so
 * setText, setHint and the image setters act on the row being bound. Those helpers only make sense
 * while convert runs.
 */
package dorvatra.xinchang.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.utils.DisplayUtil;

/**
 * 左滑删除的 ListView 通用适配器: 条目左滑露出"删除"按钮(deleteEnable 为 true 时), 点击后回调 delete。
 * convert 中用 setText/getView 等操作当前条目。
 */
public abstract class CommonSwipeAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private List<T> datas;
    private final int itemLayoutId;
    /**
     * 正在绑定的条目内容
     */
    private View currentView;

    public CommonSwipeAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SwipeItemLayout itemLayout;
        if (convertView instanceof SwipeItemLayout) {
            itemLayout = (SwipeItemLayout) convertView;
        } else {
            View content = LayoutInflater.from(mContext).inflate(itemLayoutId, parent, false);
            // The content is given the list's width, so it fills one screen and the button starts
            // off-screen to the right. Before the list is laid out its width is 0, so the screen
            // width is used instead.
            itemLayout = new SwipeItemLayout(mContext, content, parent.getWidth() > 0 ? parent.getWidth() : DisplayUtil.getScreenWidthPx(mContext));
        }
        // Stored so that a tap can report this row's position to the list's item-click listener.
        itemLayout.position = position;
        // A recycled row may have been left open, so it is scrolled back to closed before it is
        // reused.
        itemLayout.scrollTo(0, 0);
        final T item = getItem(position);
        itemLayout.deleteButton.setVisibility(deleteEnable(item) ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind to capture the current item. A recycled button
        // therefore never deletes the item it showed before.
        itemLayout.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(item);
            }
        });
        currentView = itemLayout.content;
        convert(itemLayout.content, item);
        return itemLayout;
    }

    /**
     * 当前条目中的控件
     */
    public View getView(int viewId) {
        // Searches currentView on every call without caching, and returns null if the id is not in
        // the row layout.
        return currentView.findViewById(viewId);
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setHint(int viewId, String hint) {
        ((TextView) getView(viewId)).setHint(hint);
    }

    public void setImageFormUrl(int viewId, String url) {
        ViewHolder.loadImage((ImageView) getView(viewId), url, R.drawable.nophoto, 0, false);
    }

    /**
     * 圆形头像
     */
    public void setImagePhotoCircle(int viewId, String url) {
        ViewHolder.loadImage((ImageView) getView(viewId), url, R.mipmap.icon_userinfo_touxiang, 0, true);
    }

    public abstract void convert(View convertView, T item);

    /**
     * 该条目是否可以删除
     */
    public abstract boolean deleteEnable(T item);

    public abstract void delete(T item);

    public abstract void edit(T item);

    /**
     * 条目布局: 内容占满一屏宽, 右侧是删除按钮, 左滑超过按钮一半时展开
     */
    private static class SwipeItemLayout extends HorizontalScrollView {

        private View content;
        private TextView deleteButton;
        private int position;
        private float downX;
        private boolean moved;
        private final int touchSlop;

        SwipeItemLayout(Context context, View content, int width) {
            super(context);
            this.content = content;
            // The touch slop is the system's minimum drag distance, and movement shorter than it
            // still counts as a tap.
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            setHorizontalScrollBarEnabled(false);
            setOverScrollMode(OVER_SCROLL_NEVER);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(content, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            deleteButton = new TextView(context);
            deleteButton.setText(R.string.delete);
            deleteButton.setTextColor(Color.WHITE);
            deleteButton.setGravity(Gravity.CENTER);
            deleteButton.setBackgroundColor(Color.parseColor("#E53935"));
            row.addView(deleteButton, new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 80), ViewGroup.LayoutParams.MATCH_PARENT));
            addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // DOWN and MOVE fall through to the scroller's own handling, so dragging scrolls the
            // row. UP and CANCEL are consumed here so this code decides where the row comes to
            // rest.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only horizontal distance is measured. Once moved is true, it stays true
                    // until the next DOWN.
                    if (Math.abs(ev.getX() - downX) > touchSlop) {
                        moved = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // With the button hidden the width is 0, so any release snaps the row shut.
                    int menuWidth = deleteButton.getVisibility() == VISIBLE ? deleteButton.getWidth() : 0;
                    // A release with no drag on a closed row counts as a tap. CANCEL never counts
                    // as a tap, even without movement.
                    if (!moved && getScrollX() == 0 && ev.getAction() == MotionEvent.ACTION_UP) {
                        //点击条目
                        if (getParent() instanceof AdapterView) {
                            AdapterView<?> list = (AdapterView<?>) getParent();
                            // The position in the list is the first visible position plus this
                            // row's index among the list's children. The row's stored adapter
                            // position is passed as the id.
                            list.performItemClick(this, list.getFirstVisiblePosition() + list.indexOfChild(this), position);
                        }
                        return true;
                    }
                    // The row opens fully when it is scrolled past half the button, and closes
                    // otherwise. For example, with a 240px button, releasing at scrollX 130 opens
                    // it to 240, while releasing at 100 closes it to 0. Returning true skips the
                    // scroller's own release handling, such as fling, so only this snap decides
                    // where the row ends up.
                    smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
                    return true;
                default:
                    break;
            }
            return super.onTouchEvent(ev);
        }
    }
}
