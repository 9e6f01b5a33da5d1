/*
 * Generic list adapter. getView gets a ViewHolder, reusing convertView when it carries one, and
 * passes that holder and the item at the position to the subclass's convert. It then returns the
 * holder's root view. The data list is held by reference, so changes to it show only after
 * notifyDataSetChanged.
 */
package dorvatra.xinchang.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView 通用适配器, 子类只需实现 convert
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private List<T> datas;
    private final int itemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position is stored on the holder, so convert can read it back through getPosition.
        final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, itemLayoutId, position);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item);
}
