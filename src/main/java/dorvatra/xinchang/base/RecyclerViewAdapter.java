/*
 * RecyclerView adapter base that reports both taps and long presses to one
 * RecyclerViewOnItemClickListener. onCreateViewHolder inflates itemLayoutId and attaches both
 * listeners to each holder's root. onBindViewHolder hands each item to the subclass's convert.
 */
package dorvatra.xinchang.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import dorvatra.xinchang.interfaces.RecyclerViewOnItemClickListener;

/**
 * RecyclerView 通用适配器, 子类只需实现 convert; 条目点击和长按回调给 RecyclerViewOnItemClickListener
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;
    private List<T> datas;
    private final int itemLayoutId;
    private RecyclerViewOnItemClickListener onItemClickListener;

    public RecyclerViewAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(itemLayoutId, parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The layout position is read when the tap happens, not when the holder is
                    // created, so it follows rebinding.
                    onItemClickListener.OnRecycleItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onRecycleItemLongClick(v, holder.getLayoutPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    // With no listener set, false is returned and the press is handled as usual.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Only positions below getItemCount are bound, and that count is 0 for a null list, so a
        // null list is never indexed here.
        convert(holder, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public abstract void convert(RecyclerViewHolder holder, T item);
}
