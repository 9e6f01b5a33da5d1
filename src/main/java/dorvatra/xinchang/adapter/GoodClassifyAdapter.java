/*
 * Lists goods categories in a RecyclerView and reorders or removes them in response to the
 * ItemTouchHelperAdapter callbacks. Pressing a row's drag handle calls the registered
 * OnStartDragListener to begin a drag. Each move swaps both the list entries and their typeOrderBy
 * keys, so the order keys follow the positions shown. Tapping a row opens AddGoodsClassify with
 * that category's name and id. The drag listener must be set before the user touches a handle.
 */
package dorvatra.xinchang.adapter;

import android.app.Activity;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.good.AddGoodsClassify;
import dorvatra.xinchang.interfaces.ItemTouchHelperAdapter;
import dorvatra.xinchang.model.GoodsClassifyModel;

public class GoodClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    private List<GoodsClassifyModel> mModelList;

    public void setOnStartDragListener(OnStartDragListener mOnStartDragListener) {
        this.mOnStartDragListener = mOnStartDragListener;
    }

    public GoodClassifyAdapter(List<GoodsClassifyModel> models) {
        this.mModelList = models;
    }

    private OnStartDragListener mOnStartDragListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyGoodClassifyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_good_classify_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyGoodClassifyViewHolder viewHolder = (MyGoodClassifyViewHolder) holder;
        viewHolder.tv_goods_classify.setText(mModelList.get(position).getTypeName());

    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    @Override
    public long getItemId(int position) {

        // Uses the model's own id as the item id.
        return mModelList.get(position).getId();
    }

    /**
     * 交换位置监听数据改变
     *
     * @param fromPosition
     * @param toPosition
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The two models trade typeOrderBy values before the list swap. For example, if A at 0 has
        // "1" and B at 1 has "2", moving 0→1 yields [B, A] with B holding "1" and A holding "2".
        // Each position therefore keeps its order key.
        String fromTypeOrderBy = mModelList.get(fromPosition).getTypeOrderBy();
        String toTypeOrderBy = mModelList.get(toPosition).getTypeOrderBy();

        mModelList.get(fromPosition).setTypeOrderBy(toTypeOrderBy);
        mModelList.get(toPosition).setTypeOrderBy(fromTypeOrderBy);
        Collections.swap(mModelList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 删除条目改变数据
     *
     * @param position
     */
    @Override
    public void onItemDismiss(int position) {
        // Removes the model from the shared list, so the caller's list shrinks too, then lets
        // RecyclerView animate the removal.
        mModelList.remove(position);
        notifyItemRemoved(position);
    }

    public class MyGoodClassifyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_goods_classify;
        private ImageView iv_drag;

        public MyGoodClassifyViewHolder(View itemView) {
            super(itemView);
            tv_goods_classify = (TextView) itemView.findViewById(R.id.tv_goods_classify);
            iv_drag = (ImageView) itemView.findViewById(R.id.iv_drag);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition reads the row's current place, so a tap after a drag
                    // resolves to the moved model. The row's Context is cast to Activity so the
                    // result returns to it.
                    AddGoodsClassify.onStartActivityForResult((Activity) v.getContext(), 1, "", 0, mModelList.get(getLayoutPosition()).getTypeName(), mModelList.get(getLayoutPosition()).getId());
                }
            });
            iv_drag.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the initial press starts the drag. Returning false leaves the touch
                    // event unconsumed so normal handling continues.
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mOnStartDragListener.onStartDrag(MyGoodClassifyViewHolder.this);
                    }
                    return false;
                }
            });
        }

        /**
         * Dims the row to 70% opacity. onItemClear restores full opacity.
         */
        public void onItemSelected() {
            itemView.setAlpha(0.7f);
        }

        public void onItemClear() {
            itemView.setAlpha(1.0f);
        }
    }

    /**
     * 手指触碰监听
     */
    public interface OnStartDragListener {

        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }
}
