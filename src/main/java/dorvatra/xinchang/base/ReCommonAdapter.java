/*
 * RecyclerView adapter base. onCreateViewHolder inflates layoutId once per holder and attaches one
 * click listener to the holder's root. onBindViewHolder passes each item to the subclass's
 * convert. The listener reads the holder's layout position when the tap happens, so it stays
 * correct after the holder has been rebound to other data.
 */
package dorvatra.xinchang.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 通用适配器, 子类只需实现 convert; 条目点击回调给 onRecycleItemClick
 */
public abstract class ReCommonAdapter<T> extends RecyclerView.Adapter<ReViewHolder> {

    protected Context mContext;
    private final int layoutId;
    private List<T> datas;
    private onRecycleItemClick recycleItemClick;

    public interface onRecycleItemClick {
        void onItemClick(View v, int position);
    }

    public ReCommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public void setRecycleItemClick(onRecycleItemClick recycleItemClick) {
        this.recycleItemClick = recycleItemClick;
    }

    @Override
    public ReViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        final ReViewHolder holder = new ReViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is checked when the click happens, so setRecycleItemClick works
                // whether it is called before or after holders are created.
                if (recycleItemClick != null) {
                    recycleItemClick.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ReViewHolder holder, int position) {
        // Only positions below getItemCount are bound, and that count is 0 for a null list, so a
        // null list is never indexed here.
        convert(holder, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public abstract void convert(ReViewHolder holder, T item);
}
