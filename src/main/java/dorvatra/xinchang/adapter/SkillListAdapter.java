/*
 * Binds a list of skill orders, each a MySkillAskModel, into RecyclerView rows showing buyer
 * avatar, name, status, product image, description, order time, quantity and price. Each row also
 * gets a status button or status label, chosen from the order's payment state and the adapter's
 * type. The type given at construction drives both binding and the button's click handler. Type 1
 * rows offer delete and refund detail, while other rows open pay, view, review, rebuy and refund
 * detail screens. Row, button and avatar clicks are wired once per holder in
 * SkillViewHolder.initView and read the current model by layout position from the same list that
 * binding reads, so the caller's list and these positions must stay in step.
 */
package dorvatra.xinchang.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CommentEditorActivity;
import dorvatra.xinchang.activity.page2.BusinessStateDetailActivity;
import dorvatra.xinchang.activity.page2.OrderPaySuccessActivity;
import dorvatra.xinchang.activity.page4.OrderDetailActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.activity.page4.UserInfoDetailSkillActivityNew;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.model.MySkillAskModel;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 我的技能adapter
 */

public class SkillListAdapter extends BaseRecyclerAdapter<SkillListAdapter.SkillViewHolder> {
    /**
     * Held by reference, not copied: binding, counting and every click handler read this same
     * caller-owned list, so the caller must call a notify method after changing it.
     */
    private List<MySkillAskModel> mSkillAskModels;
    /**
     * Compared only against 1. Type 1 shows the text label by default and turns the button into
     * delete for cancelled and refunded orders; any other value shows the action button and opens
     * order screens on click.
     */
    private int type;

    public SkillListAdapter(List<MySkillAskModel> lst, int type) {
        mSkillAskModels = lst;
        this.type = type;
    }

    /**
     * Callback for the delete action; it receives the layout position and is called only from the
     * status button in type 1 mode for states other than 7.
     */
    public interface onSkillItemDeleteListener
    {
        void delete(int position);
    }

    /**
     * Optional; when null the delete branch of the button click does nothing.
     */
    private SkillListAdapter.onSkillItemDeleteListener mOnSkillItemDeleteListener;
    public void setmOnSkillIteDeleteListener(SkillListAdapter.onSkillItemDeleteListener mOnSkillItemDeleteListener)
    {
        this.mOnSkillItemDeleteListener=mOnSkillItemDeleteListener;
    }

    /**
     * Callback for a tap on the whole row, receiving the layout position, the tapped view and the
     * payment state parsed to an int.
     */
    public interface onSkillItemClickListener
    {
        void onItemClick(int position, View view, int state);
    }

    /**
     * Optional; with no listener set a row tap does nothing.
     */
    private SkillListAdapter.onSkillItemClickListener onSkillItemClickListener;

    public void setOnSkillItemClickListener(SkillListAdapter.onSkillItemClickListener onSkillItemClickListener)
    {
        this.onSkillItemClickListener=onSkillItemClickListener;
    }

    /**
     * Used by the base adapter for views it supplies itself; with isItem false initView looks up
     * no widgets and sets no click handlers, so this holder's fields stay null.
     */
    @Override
    public SkillViewHolder getViewHolder(View view) {
        return new SkillViewHolder(view, false);
    }

    /**
     * Every data row uses the same layout; inflating with attachToRoot false leaves attaching the
     * view to the RecyclerView.
     */
    @Override
    public SkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        View v = mLayoutInflater.inflate(R.layout.fragment_skill_item, parent, false);
        return new SkillViewHolder(v, isItem);
    }

    @Override
    public void onBindViewHolder(SkillViewHolder holder, int position, boolean isItem) {
        // Indexes the shared list directly, so position must be below getAdapterItemCount().
        MySkillAskModel skillAskModel = mSkillAskModels.get(position);
        //头像
        Glide.with(holder.img_skill_head.getContext()).load(Config.IMAGE_API_URL + skillAskModel.getUserImage())
                .transform(new GlideCircleTransform(holder.img_skill_head.getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.nophoto)
                .into(holder.img_skill_head);
        //名称
        holder.tv_skill_name.setText(skillAskModel.getNickName());
        //状态
        holder.tv_order_state.setText(skillAskModel.getStateType());
        //商品头像
        Glide.with(holder.img_order_pic.getContext()).load(Config.IMAGE_API_URL + skillAskModel.getImagePath())
                .error(R.drawable.nophoto_long)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.nophoto_long)
                .centerCrop()
                .into(holder.img_order_pic);
        //说明
        holder.tv_order_content.setText(skillAskModel.getDescribe());
        //下单时间
        holder.tv_order_time.setText("下单时间:" + skillAskModel.getBuyTime());
        //数量
        holder.tv_order_count.setText("x" + skillAskModel.getBuyNum());
        //价格
        holder.tv_order_price.setText(skillAskModel.getTotalAmount() + "元");
        //按钮
        if (type == 1) {
            // Default visibility before the state switch: type 1 shows the plain status label,
            // other types the action button. Cases 2 to 5, 6, 7 and 8 below may override this.
            holder.btn_order_state.setVisibility(View.GONE);
            holder.text_order_state.setVisibility(View.VISIBLE);
        } else {
            holder.btn_order_state.setVisibility(View.VISIBLE);
            holder.text_order_state.setVisibility(View.GONE);
        }
        //支付状态（0、待付款;   1、待使用;   6、已取消;   7、退款中;   8、已退款）
        switch (skillAskModel.getPaymentState()) {
            // Payment state is compared as a string; a value outside "0" to "8" matches no case,
            // so this bind sets no status colour, button text or label text.
            case "0":
                holder.tv_order_state.setTextColor(ContextCompat.getColor(holder.tv_order_state.getContext(),
                        R.color.color_price));
                holder.btn_order_state.setText("立即付款");
                holder.text_order_state.setText("待支付");
                break;
            case "1":
                holder.tv_order_state.setTextColor(ContextCompat.getColor(holder.tv_order_state.getContext(),
                        R.color.color_business_no_user));
                holder.btn_order_state.setText("查看卷码");
                holder.text_order_state.setText("待使用");
                break;
            case "2":
            case "3":
            case "4":
            case "5":
                // Reviewed orders (isComment above 0) hide the button and show the label in every
                // mode; unreviewed ones keep the visibility chosen above, so in type 1 only the
                // label is seen.
                if (skillAskModel.getIsComment() > 0) {
                    holder.btn_order_state.setText("已评价");
                    holder.btn_order_state.setVisibility(View.GONE);
                    holder.text_order_state.setVisibility(View.VISIBLE);
                    holder.text_order_state.setText("已评价");
                } else {
                    holder.btn_order_state.setText("待评价");
                    holder.text_order_state.setText("待评价");
                }
                holder.tv_order_state.setTextColor(ContextCompat.getColor(XinchangApplication.mContext,
                        R.color.app_theme_color));
                break;
            case "6":
                // Cancelled orders always show the button: type 1 gives it the delete text and its
                // click goes to the delete listener, other types give it the rebuy text that
                // reopens the skill page.
                holder.btn_order_state.setVisibility(View.VISIBLE);
                holder.text_order_state.setVisibility(View.GONE);
                if (type == 1) {
                    holder.btn_order_state.setText("删除");
                } else {
                    holder.btn_order_state.setText("再次购买");
                }
                holder.text_order_state.setText("删除");
                holder.tv_order_state.setTextColor(ContextCompat.getColor(XinchangApplication.mContext, R.color.text_color));
                holder.btn_order_state.setVisibility(View.VISIBLE);
                break;
            case "7":
                holder.tv_order_state.setTextColor(ContextCompat.getColor(holder.tv_order_state.getContext(),
                        R.color.color_price));
                // Replaces the server's state text from getStateType with a fixed
                // refund-in-progress label; case 8 does the same for completed refunds.
                holder.tv_order_state.setText("退款中");
                holder.btn_order_state.setText("查看详情");
                holder.btn_order_state.setVisibility(View.VISIBLE);
                holder.text_order_state.setVisibility(View.GONE);
                break;
            case "8":
                holder.tv_order_state.setText("退款成功");
                holder.tv_order_state.setTextColor(ContextCompat.getColor(holder.tv_order_state.getContext(),
                        R.color.color_price));
                holder.btn_order_state.setText("查看详情");
                // Example: type 1 with state "8" shows a delete button, and tapping it calls the
                // delete listener, because in type 1 only state 7 opens the detail screen.
                if (type == 1) {
                    holder.btn_order_state.setText("删除");
                } else {
                    holder.btn_order_state.setText("查看详情");
                }
                holder.btn_order_state.setVisibility(View.VISIBLE);
                holder.text_order_state.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getAdapterItemCount() {
        // The count comes straight from the shared list, so it changes as soon as the caller edits
        // that list.
        return mSkillAskModels.size();
    }

    /**
     * Inner, not static, so its click handlers can read the adapter's list, listeners and type.
     */
    class SkillViewHolder extends RecyclerView.ViewHolder {
        ImageView img_skill_head;
        TextView tv_skill_name;
        TextView tv_order_state;
        ImageView img_order_pic;
        TextView tv_order_content;
        TextView tv_order_time;
        TextView tv_order_count;
        TextView tv_order_price;
        Button btn_order_state;
        TextView text_order_state;

        SkillViewHolder(View itemView, boolean isItem) {
            super(itemView);
            initView(itemView, isItem);
        }

        /**
         * Only real item rows (isItem true) get widgets and handlers. Lookups run once per holder,
         * and handlers read getLayoutPosition() at click time, so they follow whichever row the
         * holder is currently bound to.
         */
        private void initView(View itemView, boolean isItem) {
            if (isItem) {
                img_skill_head = (ImageView) itemView.findViewById(R.id.img_skill_head);
                tv_skill_name = (TextView) itemView.findViewById(R.id.tv_skill_name);
                tv_order_state = (TextView) itemView.findViewById(R.id.tv_order_state);
                img_order_pic = (ImageView) itemView.findViewById(R.id.tv_order_pic);
                tv_order_content = (TextView) itemView.findViewById(R.id.tv_order_content);
                tv_order_time = (TextView) itemView.findViewById(R.id.tv_order_time);
                tv_order_count = (TextView) itemView.findViewById(R.id.tv_order_count);
                tv_order_price = (TextView) itemView.findViewById(R.id.tv_order_price);
                btn_order_state = (Button) itemView.findViewById(R.id.btn_order_state);
                text_order_state = (TextView) itemView.findViewById(R.id.text_order_state);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onSkillItemClickListener!=null)
                        {
                            // The state is read again at click time rather than captured at bind
                            // time, so it reflects any change to the model since binding.
                            String state=mSkillAskModels.get(getLayoutPosition()).getPaymentState();

                            // Only a state that passes NotNull.isNotNull is parsed and forwarded;
                            // otherwise a short order-state-error toast is shown.
                            if(NotNull.isNotNull(state))
                                onSkillItemClickListener.onItemClick(getLayoutPosition(), v,Integer.valueOf(state));
                            else
                                ToastUtil.showShortToast(v.getContext(),"订单状态错误");
                        }
                    }
                });
                btn_order_state.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // These branches mirror the button texts set in onBindViewHolder for the
                        // same type and state, so changing one side means changing the other.
                        if (type == 1) {
                            MySkillAskModel pModel = mSkillAskModels.get(getLayoutPosition());
                            int state = Integer.valueOf(mSkillAskModels.get(getLayoutPosition()).getPaymentState());
                            // Refund in progress opens the state detail screen. orderType and
                            // orderState go as strings here, whereas the other mode puts orderType
                            // as the int 4, so receivers must use the matching getter.
                            if (state == 7) {
                                Intent intent = new Intent(XinchangApplication.mContext, BusinessStateDetailActivity.class);
                                intent.putExtra("orderNumber", pModel.getOrderNum());
                                intent.putExtra("orderType", "4");
                                intent.putExtra("orderState", String.valueOf(state));
                                v.getContext().startActivity(intent);
                            }
                            else {
                                // Every type 1 state except 7 ends here, including states whose
                                // button binding hid.
                                if(mOnSkillItemDeleteListener!=null)
                                {
                                    mOnSkillItemDeleteListener.delete(getLayoutPosition());
                                }
                            }
                        } else {
                            int state = Integer.valueOf(mSkillAskModels.get(getLayoutPosition()).getPaymentState());
                            Intent intent = null;
                            MySkillAskModel pModel = mSkillAskModels.get(getLayoutPosition());
                            // Example: state "1" parses to 1 and opens OrderDetailActivity with
                            // the state under both "state" and "OrderState"; a state outside 0 to
                            // 8 matches no case and nothing opens.
                            switch (state) {
                                case 0://待付款
                                case 1://待使用
                                    intent = new Intent(v.getContext(), OrderDetailActivity.class);
                                    intent.putExtra("state", state);
                                    intent.putExtra("orderNum", pModel.getOrderNum());
                                    intent.putExtra("orderType", 4);
                                    intent.putExtra("orderId", pModel.getOrderId());
                                    intent.putExtra("OrderState", state);
                                    v.getContext().startActivity(intent);
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    //评论
                                    intent = new Intent(v.getContext(), CommentEditorActivity.class);
                                    // The review screen gets order type 4, the order number, and
                                    // the getFindMeId value as goodsId.
                                    intent.putExtra("orderType", 4);
                                    intent.putExtra("orderNum", pModel.getOrderNum());
                                    intent.putExtra("goodsId", pModel.getFindMeId());
                                    v.getContext().startActivity(intent);
                                    break;
                                case 6://已取消
                                    //再次购买
                                    intent = new Intent(v.getContext(), UserInfoDetailSkillActivityNew.class);
                                    // Rebuy reopens the skill's detail page keyed by the same id
                                    // the review screen receives as goodsId.
                                    intent.putExtra("fId", pModel.getFindMeId());//跳转到对应的页面
                                    v.getContext().startActivity(intent);
                                    break;
                                case 7://退款中
                                case 8://已退款
                                    //跳转详情
                                    intent = new Intent(v.getContext(), OrderPaySuccessActivity.class);
                                    // Refund details are passed as ready-made values, the amount
                                    // already carrying the yuan suffix, plus type 1 for the
                                    // receiving screen.
                                    intent.putExtra("orderRefundState", pModel.getRefundState());
                                    intent.putExtra("orderRefundPrice", pModel.getTotalAmount() + "元");
                                    intent.putExtra("orderRefundTime", pModel.getHandleTime());
                                    intent.putExtra("orderRefundRefundChannel", pModel.getRefundChannel());
                                    intent.putExtra("type", 1);
                                    v.getContext().startActivity(intent);
                                    break;
                            }
                        }

                    }
                });
                // Tapping the avatar opens the profile of the model's user, passed under the key
                // "pAd".
                img_skill_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到个人详情页面
                        Intent intent = new Intent(v.getContext(), UserInfoDetailActivityNew.class);
                        intent.putExtra("pAd", mSkillAskModels.get(getLayoutPosition()).getUserId());//跳转到对应的页面
                        v.getContext().startActivity(intent);
                    }
                });
            }
        }
    }
}
