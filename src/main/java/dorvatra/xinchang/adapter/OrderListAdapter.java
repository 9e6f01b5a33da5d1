/*
 * Feeds a list of order records into a RecyclerView through BaseRecyclerAdapter, choosing the row
 * layout and the views to fill by each record's order type. Types 1 and 2 use one row layout and
 * every other type a second one, though only types 5, 6 and 7 get views looked up and filled.
 * onCreateViewHolder inflates the layout, OrderViewHolder.initView finds the matching views and
 * wires the click listeners, and onBindViewHolder fills in text, colors, button visibility and the
 * thumbnail from the record's order state. Each holder keeps the list position it was last bound
 * to, and its click listeners read that position back, so remove must keep those positions in step
 * with the list. Rows slide in once, the first time they appear further down the list.
 */
package dorvatra.xinchang.adapter;

import android.graphics.Color;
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
import dorvatra.xinchang.utils.NotNull;

public class OrderListAdapter extends BaseRecyclerAdapter<OrderListAdapter.OrderViewHolder> {


    /**
     * This is the list object passed to the constructor, kept by reference. remove therefore
     * changes the caller's list as well.
     */
    private List<OrderInfoModel.OrderInfoListBean> mModelList;
    private RecyclerViewOnItemClickListener mOnItemClickListener;
    /**
     * Receives presses on the row's action button, together with the order state at that position.
     */
    private onItemButtonClick mOnItemButtonClick;
    /**
     * Highest position that has already played the slide-in animation. Starting at -1 lets
     * position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    public OrderListAdapter(List<OrderInfoModel.OrderInfoListBean> list) {
        mModelList = list;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemButtonClick(onItemButtonClick listener) {
        this.mOnItemButtonClick = listener;
    }

    /**
     * Builds a holder with isItem false, so initView returns at once. None of its view fields are
     * looked up and no click listeners are set, so binding order data into it would find null
     * views.
     */
    @Override
    public OrderViewHolder getViewHolder(View view) {
        return new OrderViewHolder(view, false);
    }

    /**
     * viewType is the order type from getAdapterItemViewType. Types 1 and 2 get
     * fragment_order_item, and anything else, including types with no bind branch, gets
     * fragment_order_item1. The same viewType is passed to the holder so that initView looks up
     * the views this layout holds.
     */
    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View view;

        if (viewType == 1 || viewType == 2) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_order_item, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_order_item1, viewGroup, false);
        }
    return new OrderViewHolder(view, viewType, isItem);
}

    /**
     * Stops a slide-in started by setAnimation when the row leaves the window, so a recycled view
     * is not reused in the middle of an animation.
     */
    @Override
    public void onViewDetachedFromWindow(OrderViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    /**
     * The row's order type doubles as the view type. This ties the layout choice, the view lookup
     * and the bind branch to the same number.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return mModelList.get(position).getOrderType();
    }

    /**
     * Picks a branch by order type, then sets the labels by order state. Because holders are
     * recycled, each listed state sets the visibility of both the button and the comment text, so
     * a row does not keep a view shown by its previous use. A state with no case, such as 9,
     * leaves whatever the previous binding wrote. Types outside 1, 2, 5, 6 and 7 get no text at
     * all, only the animation.
     */
    @Override
    public void onBindViewHolder(final OrderViewHolder holder, final int position, boolean isItem) {
        OrderInfoModel.OrderInfoListBean mOrder = mModelList.get(position);
        int orderState;
        int type = getAdapterItemViewType(position);
        switch (type) {
            case 1:
            case 2:
                holder.tv_order_no.setText("订单号:" + mOrder.getOrderNum());
                orderState = mOrder.getOrderState();
                // State 0 offers payment, 1 offers the code button, 6 is cancelled and offers
                // buying again, 2 through 5 all count as used, and 7 and 8 are refund in progress
                // and refund done. The color strings are parsed on every bind.
                switch (orderState) {
                    case 0:
                        holder.tv_order_state.setText("待付款");
                        holder.tv_order_state.setTextColor(Color.parseColor("#e93519"));
                        holder.btn_order_state.setText("去付款");
                        holder.tv_order_pay_state.setText("待付款:");
                        holder.text_order_state_comment.setVisibility(View.GONE);
                        holder.btn_order_state.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holder.tv_order_state.setTextColor(Color.parseColor("#8bcc12"));
                        holder.tv_order_state.setText("待使用");
                        holder.btn_order_state.setText("查看卷码");
                        holder.tv_order_pay_state.setText("已付款:");
                        holder.text_order_state_comment.setVisibility(View.GONE);
                        holder.btn_order_state.setVisibility(View.VISIBLE);

                        break;
                    case 6:
                        holder.tv_order_state.setTextColor(Color.parseColor("#999999"));
                        holder.tv_order_state.setText("已取消");
                        holder.btn_order_state.setText("再次购买");
                        holder.tv_order_pay_state.setText("总价:");
                        holder.text_order_state_comment.setVisibility(View.GONE);
                        holder.btn_order_state.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        holder.tv_order_state.setTextColor(Color.parseColor("#ff4404"));
                        holder.tv_order_state.setText("已使用");
                        // An order whose isComment is 0 gets the review button. Any other value
                        // hides the button and shows the already-reviewed text in its place.
                        if (mOrder.getIsComment() == 0) {
                            holder.btn_order_state.setText("去评价");
                            holder.text_order_state_comment.setVisibility(View.GONE);
                            holder.btn_order_state.setVisibility(View.VISIBLE);
                        } else {
                            holder.text_order_state_comment.setVisibility(View.VISIBLE);
                            holder.btn_order_state.setVisibility(View.GONE);
                            holder.text_order_state_comment.setText("已评价");
                            holder.btn_order_state.setText("已评价");
                        }
                        holder.tv_order_pay_state.setText("已消费");
                        break;
                    case 7:
                        holder.tv_order_state.setText("退款中");
                        holder.tv_order_state.setTextColor(Color.parseColor("#e93519"));
                        holder.btn_order_state.setText("查看详情");
                        holder.tv_order_pay_state.setText("总价:");
                        holder.text_order_state_comment.setVisibility(View.GONE);
                        holder.btn_order_state.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        holder.tv_order_state.setText("退款成功");
                        holder.tv_order_state.setTextColor(Color.parseColor("#e93519"));
                        holder.btn_order_state.setText("查看详情");
                        holder.tv_order_pay_state.setText("总价:");
                        holder.text_order_state_comment.setVisibility(View.GONE);
                        holder.btn_order_state.setVisibility(View.VISIBLE);
                        break;
                }
                // Shows a square, center-cropped thumbnail whose URL is IMAGE_API_URL followed by
                // the record's thumbImg. The nophoto drawable shows while loading and on failure,
                // and DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
                if (mOrder.getOrderType() == 1||mOrder.getOrderType() == 2) {
                    holder.tv_order_pic.setVisibility(View.VISIBLE);
                    Glide
                            .with(holder.tv_order_pic.getContext())
                            .load(Config.IMAGE_API_URL + mOrder.getThumbImg())
                            .error(R.drawable.nophoto)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nophoto)
                            .centerCrop()
                            .into(holder.tv_order_pic);
                } else {
                    holder.tv_order_pic.setVisibility(View.GONE);
                }

                // The type name in square brackets goes in front of the goods name.
                holder.tv_order_content.setText("[" + mOrder.getTypeName() + "]" + mOrder.getGoodsName());
                holder.tv_order_time.setText("下单时间: " + mOrder.getBuyTime());
                holder.tv_order_count.setText("共计" + mOrder.getBuyNum() + "件");
                // activity_price_yuan is a format string, filled in with orderPrice.
                holder.tv_order_price.setText(String.format(holder.tv_order_price.getResources().getString(R.string.activity_price_yuan), mOrder.getOrderPrice()));
                // Recorded for the click listeners in OrderViewHolder, which learn the row's index
                // only from this field. It is refreshed on every bind.
                holder.position = position;
                break;
            case 5:
            case 6:
            case 7:
                holder.tv_order_no.setText("订单号:" + mOrder.getOrderNum());
                orderState = mOrder.getOrderState();
                // Types 5 to 7 reuse the same state numbers but handle some differently. For some
                // types a paid order or a refund shows text instead of a button, and cancelled or
                // refunded orders offer deletion instead of buying again.
                switch (orderState) {
                    case 0:
                        holder.tv_order_state.setText("待付款");
                        holder.tv_order_state.setTextColor(Color.parseColor("#e93519"));
                        holder.btn_order_state.setText("去付款");
                        holder.tv_order_pay_state.setText("待付款:");
                        holder.text_order_state_comment.setVisibility(View.GONE);
                        holder.btn_order_state.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holder.tv_order_state.setTextColor(Color.parseColor("#8bcc12"));
                        holder.tv_order_state.setText("已付款");
                        holder.tv_order_pay_state.setText("已付款:");
                        // For a paid order, only type 5 shows status text. The text comes from
                        // stateName when NotNull.isNotNull accepts it, and otherwise is the fixed
                        // unused label. Types 6 and 7 get a details button instead.
                        if (mOrder.getOrderType() == 5) {
                            holder.text_order_state_comment.setVisibility(View.VISIBLE);
                            holder.btn_order_state.setVisibility(View.GONE);
                            if (NotNull.isNotNull(mOrder.getStateName())) {
                                holder.text_order_state_comment.setText(mOrder.getStateName());
                            } else {
                                holder.text_order_state_comment.setText("待使用");
                            }
                        } else {
                            holder.text_order_state_comment.setVisibility(View.GONE);
                            holder.btn_order_state.setVisibility(View.VISIBLE);
                            holder.btn_order_state.setText("查看详情");
                        }
                        break;
                    case 6:
                        holder.tv_order_state.setTextColor(Color.parseColor("#999999"));
                        holder.tv_order_state.setText("已取消");
                        holder.btn_order_state.setText("删除");
                        holder.tv_order_pay_state.setText("总价:");
                        holder.text_order_state_comment.setVisibility(View.GONE);
                        holder.btn_order_state.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        // For types 6 and 7 a used order has no action, so both the button and the
                        // text are hidden. Type 5 follows the same review rule as types 1 and 2.
                        if (mOrder.getOrderType() == 5) {
                            if (mOrder.getIsComment() == 0) {
                                holder.btn_order_state.setText("去评价");
                                holder.text_order_state_comment.setVisibility(View.GONE);
                                holder.btn_order_state.setVisibility(View.VISIBLE);
                            } else {
                                holder.text_order_state_comment.setVisibility(View.VISIBLE);
                                holder.btn_order_state.setVisibility(View.GONE);
                                holder.text_order_state_comment.setText("已评价");
                                holder.btn_order_state.setText("已评价");
                            }
                        } else {
                            holder.text_order_state_comment.setVisibility(View.GONE);
                            holder.btn_order_state.setVisibility(View.GONE);
                        }

                        holder.tv_order_state.setTextColor(Color.parseColor("#ff4404"));
                        holder.tv_order_state.setText("已使用");
                        holder.tv_order_pay_state.setText("金额：");
                        break;

                    // The refund text comes straight from stateName. The button label is left as
                    // it was, but the button is hidden.
                    case 7:
                        holder.tv_order_state.setText("退款中");
                        holder.tv_order_state.setTextColor(Color.parseColor("#e93519"));
                        holder.tv_order_pay_state.setText("总价:");
                        holder.btn_order_state.setVisibility(View.GONE);
                        holder.text_order_state_comment.setVisibility(View.VISIBLE);
                        holder.text_order_state_comment.setText(mOrder.getStateName());
                        break;
                    case 8:
                        holder.tv_order_state.setText("退款成功");
                        holder.tv_order_state.setTextColor(Color.parseColor("#e93519"));
                        holder.btn_order_state.setText("删除");
                        holder.tv_order_pay_state.setText("总价:");
                        holder.text_order_state_comment.setVisibility(View.GONE);
                        holder.btn_order_state.setVisibility(View.VISIBLE);
                        break;
                }
                // Type 5 shows the shop name and a circle-cropped thumbnail with a circular
                // placeholder. Types 6 and 7 hide both and put the type name in full-width
                // brackets before the goods name.
                if (mOrder.getOrderType() == 5) {
                    holder.tv_order_pic.setVisibility(View.VISIBLE);
                    holder.tv_shop_name.setVisibility(View.VISIBLE);
                    holder.tv_shop_name.setText(mOrder.getShopName());
                    Glide
                            .with(holder.tv_order_pic.getContext())
                            .load(Config.IMAGE_API_URL + mOrder.getThumbImg())
                            .transform(new GlideCircleTransform(holder.tv_order_pic.getContext()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.zx_default_circle_placeholder)
                            .error(R.mipmap.zx_default_circle_placeholder)
                            .into(holder.tv_order_pic);
                    // This layout has no tv_order_content, so the goods name goes to tv_goods_name
                    // instead.
                    holder.tv_goods_name.setText(mOrder.getGoodsName());
                } else {
                    holder.tv_order_pic.setVisibility(View.GONE);
                    holder.tv_shop_name.setVisibility(View.GONE);
                    holder.tv_goods_name.setText("【" + mOrder.getTypeName() + "】" + mOrder.getGoodsName());
                }

                holder.tv_order_time.setText("下单时间: " + mOrder.getBuyTime());
                holder.tv_order_count.setText("共计" + mOrder.getBuyNum() + "件");
                holder.tv_order_price.setText(String.format(holder.tv_order_price.getResources().getString(R.string.activity_price_yuan), mOrder.getOrderPrice()));
                holder.position = position;
                break;
        }
        // Runs for every binding, including types with no branch, so even rows left blank slide
        // in.
        setAnimation(holder.itemView, position);
    }

    /**
     * Removes the record from the shared list and rebinds every row. The full refresh makes each
     * holder's stored position match its new index, since every position after the removed one
     * shifts down by one. lastPosition is not lowered, so rows rebound at positions already passed
     * do not animate again. An index outside the list throws IndexOutOfBoundsException from
     * List.remove.
     */
    public void remove(int position) {
        //从集合中移除该位置的item
        mModelList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterItemCount() {
        // The count is the plain size of the shared list.
        return mModelList.size();
    }

    /**
     * Holds the views of one row and the position it was last bound to. Which fields are set
     * depends on the view type: tv_order_content only for types 1 and 2, and tv_shop_name and
     * tv_goods_name only for types 5 to 7. No fields are set for other types or when isItem is
     * false.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {

        int position;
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

        TextView tv_shop_name;
        TextView tv_goods_name;

        /**
         * This constructor has no view type, so initView receives -1. With isItem false it returns
         * before the switch anyway.
         */
        public OrderViewHolder(View v, boolean isItem) {
            super(v);
            initView(v, -1, isItem);
        }

        public OrderViewHolder(View v, int viewType, boolean isItem) {
            super(v);
            initView(v, viewType, isItem);
        }

        /**
         * Looks up the views for the view type and installs two listeners once per holder. Both
         * listeners read the position field at click time, not at creation, so they follow each
         * rebinding of the recycled holder.
         */
        private void initView(View v, int viewType, boolean isItem) {
            if (!isItem) {
                return;
            }
            switch (viewType) {
                case 1:
                case 2:
                    tv_order_no = (TextView) v.findViewById(R.id.tv_order_no);
                    tv_order_state = (TextView) v.findViewById(R.id.tv_order_state);
                    tv_order_pic = (ImageView) v.findViewById(R.id.tv_order_pic);
                    tv_order_content = (TextView) v.findViewById(R.id.tv_order_content);
                    tv_order_time = (TextView) v.findViewById(R.id.tv_order_time);
                    tv_order_count = (TextView) v.findViewById(R.id.tv_order_count);
                    tv_order_price = (TextView) v.findViewById(R.id.tv_order_price);
                    btn_order_state = (Button) v.findViewById(R.id.btn_order_state);
                    tv_order_pay_state = (TextView) v.findViewById(R.id.tv_order_pay_state);
                    text_order_state_comment = (TextView) v.findViewById(R.id.text_order_state);
                    // A row tap reports the holder's stored position. The tap is ignored while no
                    // listener is set.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.OnRecycleItemClick(v, position);
                            }
                        }
                    });
                    // The button reports the stored position and the state of the record at that
                    // index. The state is read from the list on each click, so it reflects changes
                    // made since binding.
                    btn_order_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemButtonClick != null) {
                                mOnItemButtonClick.onItemClick(position, mModelList.get(position).getOrderState());
                            }
                        }
                    });
                    break;
                case 5:
                case 6:
                case 7:
                    // Same lookups as for types 1 and 2 but without tv_order_content, plus the
                    // shop name and goods name views of the second layout.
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
                // Other view types look up nothing, matching onBindViewHolder, which has no branch
                // for them.
                default:
                    break;
            }

        }
    }

    /**
     * Example: the first binds of positions 0, 1 and 2 each animate and leave lastPosition at 2.
     * Scrolling back so that position 1 rebinds plays nothing, and only position 3 or higher
     * animates next.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // 如果当前的position大于上一个显示的position 就播放动画
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.item_bottom_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Callback for the row button. state is the record's orderState at click time, so the receiver
     * can choose the action that matches the label that was shown.
     */
    public interface onItemButtonClick {
        void onItemClick(int position, int state);
    }

}
