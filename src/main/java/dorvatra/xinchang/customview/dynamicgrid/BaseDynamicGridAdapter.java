/*
 * Holds the grid's items in a list, plus a map from each item to a long id handed out by a
 * counter, so an item keeps its id while its position changes. Items get ids in insertion order,
 * and an item equal to one already mapped reuses the existing id. reorderItems moves one item from
 * its old index to the new one and tells the grid to refresh, which is how DynamicGridView's drags
 * change the data.
 */
package dorvatra.xinchang.customview.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 可拖动排序的网格的适配器: 持有一份条目列表, 每个条目有固定的id, reorderItems 移动条目.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter implements DynamicGridAdapterInterface {
    private Context mContext;
    private int mColumnCount;
    private List<Object> mItems = new ArrayList<>();
    private HashMap<Object, Long> mIdMap = new HashMap<>();
    /**
     * Only grows, so a removed item's id is never handed to a later one.
     */
    private long mNextId;

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        mContext = context;
        mColumnCount = columnCount;
        for (Object item : items) {
            addStableId(item);
            mItems.add(item);
        }
    }

    private void addStableId(Object item) {
        // Keys use equals and hashCode, so equal items share one id.
        if (!mIdMap.containsKey(item)) {
            mIdMap.put(item, mNextId++);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void add(Object item) {
        addStableId(item);
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void remove(Object item) {
        mItems.remove(item);
        // Removing the map entry also drops the id of any equal item still in the list; getItemId
        // then falls back to its position.
        mIdMap.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        Long id = mIdMap.get(mItems.get(position));
        // The position is returned when the item has no id.
        return id == null ? position : id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        // Moves rather than swaps: with items A B C D, moving 0 to 2 gives B C A D. A newPosition
        // at or past the end is ignored.
        if (newPosition < getCount()) {
            mItems.add(newPosition, mItems.remove(originalPosition));
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean canReorder(int position) {
        return true;
    }

    @Override
    public int getColumnCount() {
        return mColumnCount;
    }
}
