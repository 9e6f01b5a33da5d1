/*
 * Builds and shows, on construction, a bottom popup listing discount results with each item's
 * name, price and count, plus discount and amount-due totals. initView inflates the layout, sets
 * up a vertical RecyclerView with a divider and an adapter over offerList, shows the popup at the
 * bottom, dims the activity and slides the cart panel up. The two amount setters write into views
 * that initView creates, so they work only after construction. The order button dismisses and then
 * reports to OnBtnClickListener; the details area and outer layout only dismiss.
 */
package dorvatra.xinchang.activity.shop.detail.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.model.TicketUseResultVo;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.base.RecyclerViewAdapter;
import dorvatra.xinchang.base.RecyclerViewHolder;
import dorvatra.xinchang.customview.DividerViewDivider;
import dorvatra.xinchang.utils.Tools;

public class ProductOfferListImp {
    private Context context;
    private RecyclerView recyclerView;
    private RecyclerViewAdapter<TicketUseResultVo> mAdapter;
    private DividerViewDivider divider;
    private LinearLayoutManager layoutManager;
    private PopupWindow popupWindow;
    private List<TicketUseResultVo> offerList;
    private TextView discounted;
    private TextView bePaid;
    private TextView orderBuy;
    private LinearLayout cart_linear_layout;
    private LinearLayout offersDetails;
    private RelativeLayout layoutView;
    private OnBtnClickListener listener;

    //优惠金额
    public void setDiscountedAmount(String discountedAmount) {
        // The value is used as given after the 优惠 ¥ prefix, so "5.00" shows 优惠 ¥ 5.00.
        discounted.setText(String.valueOf("优惠 ¥ " + discountedAmount));
    }

    //待支付金额
    public void setBePaidAmount(String bePaidAmount) {
        bePaid.setText(String.valueOf("待支付 ¥ " + bePaidAmount));
    }

    public void setListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * offerList goes straight to the adapter. context must be an Activity, because
     * setPopupWindowBackGround casts it.
     */
    public ProductOfferListImp(Context context, List<TicketUseResultVo> offerList, View view) {
        this.context = context;
        this.offerList = offerList;
        initView(view);
    }

    public void initView(final View view) {
        View popup = LayoutInflater.from(context).inflate(R.layout.popup_shop_offer_list, null);
        recyclerView = (RecyclerView) popup.findViewById(R.id.cart_dialog_recycler_view);
        discounted = (TextView) popup.findViewById(R.id.tv_discounted_price);
        bePaid = (TextView) popup.findViewById(R.id.tv_to_be_paid);
        offersDetails = (LinearLayout) popup.findViewById(R.id.layout_product_offers_details);
        cart_linear_layout = (LinearLayout) popup.findViewById(R.id.cart_linear_layout);
        orderBuy = (TextView) popup.findViewById(R.id.tv_order_buy);
        layoutView = (RelativeLayout) popup.findViewById(R.id.layout_view);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.addItemDecoration(getLayoutDivider());
        setAdapter();
        recyclerView.setAdapter(mAdapter);
        //popupwindow初始化
        popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Dimming is applied after showing and undone by the dismiss listener it installs.
        setPopupWindowBackGround(context, popupWindow);
        // Slides the cart panel up over 500 ms.
        animationShow(500);
        orderBuy.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                // Without a listener the order button does nothing; with one, the popup closes
                // before the listener runs.
                if (listener != null) {
                    popupWindow.dismiss();
                    listener.onClick(v);
                }
            }
        });
        offersDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Animates cart_linear_layout's translationY from 1000 px below its place to 0, so it rises
     * into view. The AnimatorSet holds only this one animator.
     */
    private void animationShow(int mDuration) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator cart = ObjectAnimator.ofFloat(cart_linear_layout, "translationY", 1000f, 0f).setDuration(mDuration);
        animatorSet.playTogether(cart);
        animatorSet.start();
    }

    /**
     * Also used by OnlinePayPopupWindow. Sets the activity window alpha to 0.6 now and back to 1.0
     * on dismiss, and the cast requires an Activity context. It replaces any dismiss listener
     * already on the popup, since a PopupWindow keeps only one.
     */
    public static void setPopupWindowBackGround(final Context mContext, PopupWindow mPopupWindow) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.6f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1.0f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
    }

    private void setAdapter() {
        mAdapter = new RecyclerViewAdapter<TicketUseResultVo>(context, offerList, R.layout.activity_shop_offer_list) {
            @Override
            public void convert(RecyclerViewHolder holder, TicketUseResultVo item) {
                holder.setText(R.id.tv_product_name, item.getGoodsName());
                // Amounts are in hundredths, so 1999 reaches formatPriceStr as 19.99.
                holder.setText(R.id.tv_product_price, String.valueOf("¥ " + Tools.formatPriceStr(item.getAmount() / 100.0)));
                TextView tv = holder.getView(R.id.tv_product_count);
                // The count is built as x followed by getGoodsCount, e.g. x3, and passed to
                // formatNum with 14 and 12.
                tv.setText(Tools.formatNum(String.valueOf("x" + item.getGoodsCount()), 14, 12));
            }
        };
    }

    private LinearLayoutManager getLayoutManager() {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        return layoutManager;
    }

    private DividerViewDivider getLayoutDivider() {
        divider = new DividerViewDivider(context, LinearLayoutManager.VERTICAL, 2,
                ContextCompat.getColor(context, R.color.list_divider_line));
        divider.setHideFirstDrivider(false);
        return divider;
    }

    /**
     * Receives the order button view after the popup has been dismissed.
     */
    public interface OnBtnClickListener {
        void onClick(View v);
    }
}
