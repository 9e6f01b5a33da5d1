/*
 * Shows a list of settlement records in a refreshable RecyclerView and picks one of three row
 * layouts from each record's order type. onCreateViewHolder inflates the layout for a type, the
 * view holder looks up only the child views that layout has, and onBindViewHolder fills those same
 * views for the type. The three switches therefore have to agree on the type values 1 to 8.
 * Payment codes become labels through tradeType. Rows play an entry animation the first time a
 * position past the furthest one bound so far appears, and taps go to an optional listener along
 * with the position stored at bind time.
 */
package dorvatra.xinchang.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.model.SettlementModel;
import dorvatra.xinchang.utils.NotNull;

/**
 * 结算中心适配器
 * <p>
 * FatherClass：com.andview.refreshview.recyclerview.BaseRecyclerAdapter<MySettlementAdapter.SettlementViewHolder>
 */

public class MySettlementAdapter extends BaseRecyclerAdapter<MySettlementAdapter.SettlementViewHolder> {

    /**
     * Highest position that has played the entry animation so far. Starting at -1 lets position 0
     * animate first, and only setAnimation raises it.
     */
    private int lastPosition = -1;                                                              //动画播放标记位
    /**
     * Holds the list passed to the constructor, without a copy. The count, the types and the bound
     * data are all read from it at call time, so it must be non-null before the adapter is used.
     */
    private List<SettlementModel.SettlementListBean> mModelList;                                //数据源
    /**
     * May be null. The click handler checks for null before calling it.
     */
    private onItemClickListener onItemClickListener;                                            //点击事件的监听

    /*  设置监听器  */
    public void setOnItemClickListener(MySettlementAdapter.onItemClickListener onItemClickListener) {
        // The click handler reads this field when the tap happens, so rows created before this
        // call also use the new listener.
        this.onItemClickListener = onItemClickListener;
    }

    /*  定义监听事件  */
    public interface onItemClickListener {
        /**
         * position is the index saved in the holder at its last bind, not one looked up again at
         * tap time.
         */
        void onItemClick(View view, int position);
    }

    public MySettlementAdapter(List<SettlementModel.SettlementListBean> modelList) {
        mModelList = modelList;
    }

    @Override
    public SettlementViewHolder getViewHolder(View view) {
        // Holders made here get isItem false and type -1, so initView finds no child views and
        // only attaches the click listener.
        return new SettlementViewHolder(view, false);
    }

    @Override
    public SettlementViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        View layout = null;
        // Types 1 and 2 share the first layout, 3 and 4 the second, and 5 to 8 the third. Any
        // other type leaves layout null, and RecyclerView.ViewHolder rejects a null itemView with
        // an exception.
        switch (viewType) {
            case 1:
            case 2:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settlement_item, parent, false);
                break;
            case 3:
            case 4:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settlement_item2, parent, false);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                //从视图获得视图的布局文件
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settlement_item4, parent, false);
                break;
        }
        // The viewType is passed on so that initView looks up the ids found in the layout just
        // inflated.
        return new SettlementViewHolder(layout, viewType, isItem);
    }

    /*
    * 当一个视图离开窗体时触发本函数
    * 本函数清除视图上的动画
    * */
    @Override
    public void onViewDetachedFromWindow(SettlementViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears the entry animation so a recycled view does not carry a running animation into
        // its next position.
        holder.itemView.clearAnimation();
    }

    /*
    * 进行数据的绑定
    * */
    @Override
    public void onBindViewHolder(SettlementViewHolder holder, int position, boolean isItem) {
        // The same index feeds getAdapterItemViewType, so the record and its chosen layout always
        // match.
        SettlementModel.SettlementListBean model = mModelList.get(position);
        // Saved here so the click listener can report which record was tapped.
        holder.position = position;

        /* 获得当前绑定视图的类型 */
        int viewType = getAdapterItemViewType(position);
        boolean hasGoodsName = NotNull.isNotNull(model.getGoodsName());
        switch (viewType) {
            case 1:
            case 2:
                // A record with no goods name shows "未知".
                holder.tv_settlement_title.setText(hasGoodsName ? model.getGoodsName() : "未知");
                holder.tv_settlement_goods_type.setText(model.getTypeName());
                holder.tv_settlement_order_no.setText(model.getOrderNum());
                // The price is inserted into the activity_price_yuan string resource used as a
                // format template. Each case group repeats this step with its own price view.
                holder.tv_settlement_price.setText(String.format(holder.tv_settlement_price.getResources().getString(R.string.activity_price_yuan), model.getPrice()));
                holder.tv_settlement_time.setText(model.getCreatTime());
                holder.tv_settlement_quantity.setText("x" + model.getBuyNum());
                holder.tv_settlement_trade_type.setText(tradeType(model.getPaymentType()));
                // The image URL is Config.API_URL followed by the thumb path. nophoto is shown
                // while loading and on error, and centerCrop fills the view.
                Glide.with(holder.img_settlement_pic.getContext())
                        .load(Config.API_URL + model.getThumbImg())
                        .error(R.drawable.nophoto)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nophoto)
                        .centerCrop()
                        .into(holder.img_settlement_pic);
                break;
            case 3:
                holder.tv_settlement_time1.setText(model.getCreatTime());
                // A type 3 record without a goods name shows "【图片】" as its content.
                if (NotNull.isNotNull(model.getGoodsName())) {
                    holder.tv_settlement_content.setText(model.getGoodsName());
                } else {
                    holder.tv_settlement_content.setText("【图片】");
                }
                holder.tv_settlement_price1.setText(String.format(holder.tv_settlement_price1.getResources().getString(R.string.activity_price_yuan), model.getPrice()));
                // Types 3 and 4 share a layout but need different captions, so each case writes
                // its own caption texts.
                holder.tv_settlement_class.setText("打赏类别:");
                holder.tv_settlement_type.setText(model.getTypeName());
                // The buy count gets a "人" suffix, so 3 shows as "3人".
                holder.tv_settlement_people.setText(model.getBuyNum() + "人");
                holder.tv_settlement_category.setText(model.getClassName());
                holder.tv_textView1.setText("打赏人数:");
                holder.tv_textView2.setText("打赏时间:");
                holder.tv_settlement_trade_type1.setText(tradeType(model.getPaymentType()));
                break;
            case 4:
                holder.tv_settlement_time1.setText(model.getCreatTime());
                holder.tv_settlement_content.setText(model.getGoodsName());
                holder.tv_settlement_price1.setText(String.format(holder.tv_settlement_price1.getResources().getString(R.string.activity_price_yuan), model.getPrice()));
                holder.tv_settlement_type.setText(model.getTypeName());
                holder.tv_settlement_people.setText(model.getBuyNum() + "人");
                // A null or empty payment type is replaced with "-1". tradeType has no case for
                // "-1", so it shows "未知" instead of the "无" it would return for an empty value.
                holder.tv_settlement_trade_type1.setText(tradeType(NotNull.isNotNull(model.getPaymentType()) ? model.getPaymentType() : "-1"));
                holder.tv_textView1.setText("约单用户:");
                holder.tv_settlement_class.setText("约单类别:");
                holder.tv_textView2.setText("约单时间:");
                holder.tv_settlement_type.setText(model.getTypeName());
                holder.tv_settlement_category.setText(model.getClassName());
                break;
            case 5:
            case 6:
            case 7:
            case 8:

                // Types 5 and 6 are set up the same way. Type 7 changes only the time caption.
                // Type 8 blanks the quantity and captions the time as a payment time.
                if (viewType == 5) {
                    holder.tv_time_time.setText("使用时间:");
                    holder.tv_settlement_quantity.setText("x" + model.getBuyNum());
                } else if (viewType == 6) {
                    holder.tv_time_time.setText("使用时间:");
                    holder.tv_settlement_quantity.setText("x" + model.getBuyNum());
                } else if (viewType == 7) {
                    holder.tv_time_time.setText("购买时间:");
                    holder.tv_settlement_quantity.setText("x" + model.getBuyNum());
                } else if (viewType == 8) {
                    // Type 8 writes an empty string instead of a count.
                    holder.tv_settlement_quantity.setText("");
                    holder.tv_time_time.setText("支付时间:");
                }
                // The use state is shown as received, with no mapping.
                holder.tv_settlement_order_type.setText(model.getUseState());
                holder.tv_settlement_title.setText(NotNull.isNotNull(model.getGoodsName()) ? model.getGoodsName() : "未知");
                holder.tv_settlement_goods_type.setText(model.getTypeName());
                holder.tv_settlement_order_no.setText(model.getOrderNum());
                holder.tv_settlement_price.setText(String.format(holder.tv_settlement_price.getResources().getString(R.string.activity_price_yuan), model.getPrice()));
                holder.tv_settlement_time.setText(model.getCreatTime());
                holder.tv_settlement_trade_type.setText(tradeType(model.getPaymentType()));
                // Unlike types 1 and 2, this path loads from Config.IMAGE_API_URL, crops the
                // picture to a circle with GlideCircleTransform, and uses the mipmap nophoto image
                // as placeholder and error image.
                Glide.with(holder.img_settlement_pic.getContext())
                        .load(Config.IMAGE_API_URL + model.getThumbImg())
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(holder.img_settlement_pic.getContext())})
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.nophoto)
                        .placeholder(R.mipmap.nophoto)
                        .into(holder.img_settlement_pic);
                break;
        }
        // Runs after every bind, but setAnimation acts only on positions past lastPosition, so
        // scrolling back does not replay the animation.
        setAnimation(holder.itemView, position);
    }

    @Override
    public int getAdapterItemCount() {
        return mModelList.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The record's order type is used directly as the view type, so it must lie between 1 and
        // 8 for a case to match in each switch.
        return mModelList.get(position).getOrderType();
    }

    /*
    * 为进入窗体的视图添加动画效果
    * */
    private void setAnimation(View viewToAnimate, int position) {
        // Example: binding positions 0, 1 and 2 animates each one and leaves lastPosition at 2.
        // Binding 1 again after scrolling back does nothing, and binding 3 animates.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.item_bottom_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /*
    * 数据与列表项的绑定
    * */
    public class SettlementViewHolder extends RecyclerView.ViewHolder {
        /**
         * initView fills only the fields for the holder's layout group and leaves the rest null.
         * Each case in onBindViewHolder must therefore touch only the fields its group's branch
         * assigned.
         */
        ImageView img_settlement_pic;
        TextView tv_settlement_title;
        TextView tv_settlement_order_no;
        TextView tv_settlement_price;
        TextView tv_settlement_order_type;
        TextView tv_settlement_goods_type;
        TextView tv_settlement_trade_type;
        TextView tv_settlement_time;
        TextView tv_settlement_quantity;
        TextView tv_settlement_content;
        TextView tv_settlement_category;
        TextView tv_settlement_people;
        TextView tv_settlement_time1;
        TextView tv_settlement_type;
        TextView tv_settlement_trade_type1;
        /**
         * Written by onBindViewHolder and read by the click listener when a tap happens.
         */
        int position;
        TextView tv_settlement_price1;
        TextView tv_settlement_class;
        TextView tv_textView1;
        TextView tv_textView2;
        TextView tv_time_time;


        public SettlementViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // With -1 as the type, initView's switch matches no case.
            initView(itemView, -1, isItem);
        }

        public SettlementViewHolder(View itemView, int viewType, boolean isItem) {
            super(itemView);
            initView(itemView, viewType, isItem);
        }

        private void initView(View itemView, int viewType, boolean isItem) {
            // Holders that are not items skip every lookup but still get the click listener below.
            if (isItem) {
                switch (viewType) {
                    case 1:
                    case 2:
                        img_settlement_pic = (ImageView) itemView.findViewById(R.id.img_settlement_pic);
                        tv_settlement_title = (TextView) itemView.findViewById(R.id.tv_settlement_title);
                        tv_settlement_order_no = (TextView) itemView.findViewById(R.id.tv_settlement_order_no);
                        tv_settlement_price = (TextView) itemView.findViewById(R.id.tv_settlement_price);
                        tv_settlement_order_type = (TextView) itemView.findViewById(R.id.tv_settlement_order_type);
                        tv_settlement_goods_type = (TextView) itemView.findViewById(R.id.tv_settlement_goods_type);
                        tv_settlement_trade_type = (TextView) itemView.findViewById(R.id.tv_settlement_trade_type);
                        tv_settlement_time = (TextView) itemView.findViewById(R.id.tv_settlement_time);
                        tv_settlement_quantity = (TextView) itemView.findViewById(R.id.tv_settlement_quantity);
                        break;
                    case 3:
                    case 4:
                        tv_settlement_content = (TextView) itemView.findViewById(R.id.tv_settlement_content);
                        tv_settlement_category = (TextView) itemView.findViewById(R.id.tv_settlement_category);
                        tv_settlement_people = (TextView) itemView.findViewById(R.id.tv_settlement_people);
                        // The second layout reuses ids from the first layout, such as
                        // tv_settlement_time and tv_settlement_price. Separate fields with a "1"
                        // suffix keep the bind code for types 3 and 4 apart from the bind code for
                        // types 1 and 2.
                        tv_settlement_time1 = (TextView) itemView.findViewById(R.id.tv_settlement_time);
                        tv_settlement_type = (TextView) itemView.findViewById(R.id.tv_settlement_type);
                        tv_settlement_trade_type1 = (TextView) itemView.findViewById(R.id.tv_settlement_trade_type);
                        tv_settlement_price1 = (TextView) itemView.findViewById(R.id.tv_settlement_price);
                        tv_settlement_class = (TextView) itemView.findViewById(R.id.tv_settlement_class);
                        tv_textView1 = (TextView) itemView.findViewById(R.id.textView11);
                        tv_textView2 = (TextView) itemView.findViewById(R.id.textView12);
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        img_settlement_pic = (ImageView) itemView.findViewById(R.id.img_settlement_pic);
                        tv_settlement_title = (TextView) itemView.findViewById(R.id.tv_settlement_title);
                        tv_settlement_order_no = (TextView) itemView.findViewById(R.id.tv_settlement_order_no);
                        tv_settlement_price = (TextView) itemView.findViewById(R.id.tv_settlement_price);
                        tv_settlement_order_type = (TextView) itemView.findViewById(R.id.tv_settlement_order_type);
                        tv_settlement_goods_type = (TextView) itemView.findViewById(R.id.tv_settlement_goods_type);
                        tv_settlement_trade_type = (TextView) itemView.findViewById(R.id.tv_settlement_trade_type);
                        tv_settlement_time = (TextView) itemView.findViewById(R.id.tv_settlement_time);
                        tv_settlement_quantity = (TextView) itemView.findViewById(R.id.tv_settlement_quantity);
                        // Only the third layout has this caption view, so only types 5 to 8 may
                        // write tv_time_time.
                        tv_time_time = (TextView) itemView.findViewById(R.id.textView6);
                        break;
                }
            }
            // Attached for every holder. The listener field and position are read at click time,
            // so later changes to either take effect.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap is ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    /**
     * Maps payment codes "1" to "5" to payment method labels. Null or empty input gives "无", and
     * any other code, such as "9" or "-1", gives "未知".
     */
    private String tradeType(String type) {
        String name;
        // The null check has to come first, because switching on a null String throws a
        // NullPointerException.
        if (type != null && !type.equals("")) {
            switch (type) {
                case "1":
                    name = "支付宝支付";
                    break;
                case "2":
                    name = "微信支付";
                    break;
                case "3":
                    name = "银联支付";
                    break;
                case "4":
                    name = "余额支付";
                    break;
                case "5":
                    name = "积分支付";
                    break;
                default:
                    name = "未知";
                    break;
            }
        } else {
            name = "无";
        }
        return name;
    }

}
