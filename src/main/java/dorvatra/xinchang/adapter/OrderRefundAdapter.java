/*
 * Lists refund orders in a pull-to-refresh recycler, and each order's type decides how its row is
 * built and filled. The type returned by getAdapterItemViewType picks the layout in
 * onCreateViewHolder, the view ids the holder looks up in initView, and the branch that
 * onBindViewHolder fills. Each holder keeps the adapter position from its last bind. Its click
 * listeners read that position to report row taps and button taps to the two optional callbacks.
 * Bound rows slide in once, the first time each higher position appears.
 */
package dorvatra.xinchang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.interfaces.RecyclerViewOnItemClickListener;
import dorvatra.xinchang.model.OrderInfoModel;

public class OrderRefundAdapter extends BaseRecyclerAdapter<OrderRefundAdapter.OrderRefundViewHolder> {
    private Context context;
    /**
     * The list is kept as given, not copied, and every position the adapter receives indexes
     * straight into it.
     */
    private List<OrderInfoModel.OrderInfoListBean> mModelList;
    private RecyclerViewOnItemClickListener mOnItemClickListener;
    private OnItemButtonClick mOnItemButtonClick;
    /**
     * Highest position animated so far; it starts at -1 so that position 0 counts as new.
     */
    private int lastPosition = -1;

    public OrderRefundAdapter(Context context, List<OrderInfoModel.OrderInfoListBean> list) {
        mModelList = list;
        this.context = context;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemButtonClick(OnItemButtonClick listener) {
        this.mOnItemButtonClick = listener;
    }

    @Override
    public OrderRefundViewHolder getViewHolder(View view) {
        // Holders made here pass no view type, so initView matches none of its cases and looks up
        // no views; typed holders come from onCreateViewHolder below.
        return new OrderRefundViewHolder(view, false);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The order type doubles as the view type, so it drives the layout choice, the view lookup
        // and the binding branch.
        return mModelList.get(position).getOrderType();
    }

    @Override
    public OrderRefundViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view;
        // Types 1, 2 and 4 share the standard order row; any other type, 5 included, gets the
        // alternate layout, from which case 5 of initView reads the shop and goods names.
        switch (viewType) {
            case 1:
            case 2:
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_order_item, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_order_item1, parent, false);
                break;
        }

        // viewType is passed on so the holder looks up the ids that belong to the chosen layout.
        return new OrderRefundViewHolder(view, viewType, isItem);
    }

    @Override
    public void onBindViewHolder(OrderRefundViewHolder holder, int position, boolean isItem) {
        OrderInfoModel.OrderInfoListBean orderInfoListBean = mModelList.get(position);

        // Each branch here reads only the views that initView found for the same type, so the two
        // switches have to match; a type with no branch here leaves the row unfilled.
        switch (getAdapterItemViewType(position)) {
            case 1:
            case 2:
            case 4:
                holder.tv_order_no.setText("订单号:" + orderInfoListBean.getOrderNum());
                // The content line reads as the type name in square brackets followed by the goods
                // name.
                holder.tv_order_content.setText("【" + orderInfoListBean.getTypeName() + "】" + orderInfoListBean.getGoodsName());
                holder.tv_order_time.setText("下单时间:" + orderInfoListBean.getCreatTime());
                holder.tv_order_count.setText("共" + orderInfoListBean.getBuyNum() + "件");
                // The price is inserted as the argument of the activity_price_yuan format string.
                holder.tv_order_price.setText(String.format(holder.tv_order_price.getResources().getString(R.string.activity_price_yuan), orderInfoListBean.getPrice()));
                holder.btn_order_state.setText("查看详情");
                // Only types 1 and 2 show a thumbnail; type 4 hides the image view entirely.
                if (orderInfoListBean.getOrderType() == 1 || orderInfoListBean.getOrderType() == 2) {
                    holder.tv_order_pic.setVisibility(View.VISIBLE);
                    Glide.with(holder.tv_order_pic.getContext()).load(Config.IMAGE_API_URL + orderInfoListBean.getThumbImg())
                            .error(R.drawable.nophoto)//失败显示的图片
                            .diskCacheStrategy(DiskCacheStrategy.ALL)//全局缓存
                            .placeholder(R.drawable.nophoto)//占位图(预加载图片)
                            .centerCrop()
                            .into(holder.tv_order_pic);
                } else {
                    holder.tv_order_pic.setVisibility(View.GONE);
                }
                // Refund state "0" shows refund in progress, "1" refund succeeded and "2" refund
                // failed.
                switch (orderInfoListBean.getRefundState()) {
                    case "0":
                        holder.tv_order_state.setText("退款中");
                        break;
                    case "1":
                        holder.tv_order_state.setText("退款成功");
                        break;
                    case "2":
                        holder.tv_order_state.setText("退款失败");
                        break;
                }
                break;
            // Type 5 rows show the shop and goods names separately, with a round shop avatar in
            // place of the thumbnail.
            case 5:
                holder.tv_order_no.setText("订单号:" + orderInfoListBean.getOrderNum());
                holder.tv_goods_name.setText(orderInfoListBean.getGoodsName());
                holder.tv_shop_name.setText(orderInfoListBean.getShopName());
                holder.tv_order_time.setText("下单时间:" + orderInfoListBean.getCreatTime());
                holder.tv_order_count.setText("共" + orderInfoListBean.getBuyNum() + "件");
                holder.tv_order_price.setText(String.format(holder.tv_order_price.getResources().getString(R.string.activity_price_yuan), orderInfoListBean.getPrice()));
                //加载商铺头像
                Glide.with(holder.tv_order_pic.getContext()).load(Config.IMAGE_API_URL + orderInfoListBean.getThumbImg())
                        .transform(new GlideCircleTransform(holder.tv_order_pic.getContext()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.zx_default_circle_placeholder).into(holder.tv_order_pic);
                // This branch keys off the refund channel, not the refund state. For "0" the
                // merchant has not yet agreed, and for "1" the merchant refused; both hide the
                // button and show an explanatory line. "2" means the refund succeeded, and it
                // shows a delete button instead.
                switch (orderInfoListBean.getRefundChannel()) {
                    case "0":
                        //退款中
                        holder.tv_order_state.setText("退款中");
                        holder.btn_order_state.setVisibility(View.GONE);
                        holder.text_order_state_comment.setVisibility(View.VISIBLE);
                        holder.text_order_state_comment.setText("等待商家同意退款");
                        break;
                    case "1":
                        //退款失败
                        holder.tv_order_state.setText("退款失败");
                        holder.btn_order_state.setVisibility(View.GONE);
                        holder.text_order_state_comment.setVisibility(View.VISIBLE);
                        holder.text_order_state_comment.setText("商家拒绝退款");
                        break;
                    case "2":
                        //退款成功
                        holder.tv_order_state.setText("退款成功");
                        holder.btn_order_state.setVisibility(View.VISIBLE);
                        holder.text_order_state_comment.setVisibility(View.GONE);
                        holder.btn_order_state.setText("删除");
                        break;
                }
                break;
        }
        // The click listeners built in initView read this at tap time, so a recycled holder
        // reports its current row rather than the one it was created for.
        holder.position = position;
        // Runs after binding so the slide-in plays on the filled row.
        setAnimation(holder.itemView, position);
    }

    /**
     * Animates a row only the first time a higher position is bound. Binding 0, 1 and 2 animates
     * all three and sets lastPosition to 2, so scrolling back to 1 plays nothing. Nothing in this
     * class lowers lastPosition.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.item_bottom_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(OrderRefundViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears any running slide-in so that a detached row which is later reused does not carry
        // a half-finished animation.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getAdapterItemCount() {
        return mModelList.size();
    }

    /**
     * Callback for the per-row button; it receives the row position and that order's order state,
     * not its type or refund state.
     */
    public interface OnItemButtonClick {
        void onItemClick(int postion, int orderState);
    }

    /**
     * Holds the views for both layouts; fields that the chosen layout or type does not look up
     * stay null.
     */
    class OrderRefundViewHolder extends RecyclerView.ViewHolder {
        TextView tv_order_no;
        TextView tv_order_state;
        ImageView tv_order_pic;
        TextView tv_order_content;
        TextView tv_order_time;
        TextView tv_order_count;
        TextView tv_order_price;
        Button btn_order_state;
        TextView tv_order_pay_state;
        TextView text_order_state_comment;
        TextView tv_goods_name;
        TextView tv_shop_name;
        /**
         * Last bound adapter position, set in onBindViewHolder.
         */
        int position;

        public OrderRefundViewHolder(View itemView, boolean isItem) {
            super(itemView);
            initView(itemView, -1, isItem);
        }

        public OrderRefundViewHolder(View itemView, int viewType, boolean isItem) {
            super(itemView);
            initView(itemView, viewType, isItem);
        }

        /**
         * Looks up views and wires clicks according to the view type; any type other than 1, 2, 4
         * and 5, such as the -1 from getViewHolder, does nothing.
         */
        private void initView(View v, int viewType, boolean isItem) {
            switch (viewType) {
                case 1:
                case 2:
                case 4:
                    // For the standard types, a holder built for a non-item view gets no lookups
                    // and no listeners.
                    if (!isItem) {
                        return;
                    }
                    tv_order_no = (TextView) v.findViewById(R.id.tv_order_no);
                    tv_order_state = (TextView) v.findViewById(R.id.tv_order_state);
                    tv_order_pic = (ImageView) v.findViewById(R.id.tv_order_pic);
                    tv_order_content = (TextView) v.findViewById(R.id.tv_order_content);
                    tv_order_time = (TextView) v.findViewById(R.id.tv_order_time);
                    tv_order_count = (TextView) v.findViewById(R.id.tv_order_count);
                    tv_order_price = (TextView) v.findViewById(R.id.tv_order_price);
                    btn_order_state = (Button) v.findViewById(R.id.btn_order_state);
                    tv_order_pay_state = (TextView) v.findViewById(R.id.tv_order_pay_state);
                    // The field text_order_state_comment maps to the text_order_state id.
                    text_order_state_comment = (TextView) v.findViewById(R.id.text_order_state);
                    // Row taps go to the item listener, which is checked for null at tap time, so
                    // it may be set after the holders exist.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.OnRecycleItemClick(v, position);
                            }
                        }
                    });

                    btn_order_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemButtonClick != null) {
                                // The order state is read from the list when the button is tapped,
                                // using the position stored at the last bind.
                                mOnItemButtonClick.onItemClick(position, mModelList.get(position).getOrderState());
                            }
                        }
                    });
                    break;
                // Type 5 looks up the same views without the content line, adds the shop and goods
                // names, and wires the same two listeners without checking isItem.
                case 5:
                    tv_order_no = (TextView) v.findViewById(R.id.tv_order_no);
                    tv_order_state = (TextView) v.findViewById(R.id.tv_order_state);
                    tv_order_pic = (ImageView) v.findViewById(R.id.tv_order_pic);
                    tv_order_time = (TextView) v.findViewById(R.id.tv_order_time);
                    tv_order_count = (TextView) v.findViewById(R.id.tv_order_count);
                    tv_order_price = (TextView) v.findViewById(R.id.tv_order_price);
                    btn_order_state = (Button) v.findViewById(R.id.btn_order_state);
                    tv_order_pay_state = (TextView) v.findViewById(R.id.tv_order_pay_state);
                    text_order_state_comment = (TextView) v.findViewById(R.id.text_order_state);
                    tv_shop_name = (TextView) v.findViewById(R.id.tv_shop_name);
                    tv_goods_name = (TextView) v.findViewById(R.id.tv_goods_name);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.OnRecycleItemClick(v, position);
                            }
                        }
                    });

                    btn_order_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemButtonClick != null) {
                                mOnItemButtonClick.onItemClick(position, mModelList.get(position).getOrderState());
                            }
                        }
                    });
                    break;
            }
        }
    }
}
