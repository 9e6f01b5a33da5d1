/*
 * Shows the discount coupons passed in the fragment arguments and lets the user tap one to select
 * it. Each TicketVo's isCheck flag (0 or 1) drives the row's check box and is read back by
 * getSelectCashItemId. Taps, the confirmation dialog and the reset report to the host activity
 * through couponListener, so the host must implement CouponRefreshListener. initValues must run
 * after the views are bound, because it fills the views and creates the adapter that the other
 * methods use.
 */
package dorvatra.xinchang.activity.shop.detail.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.model.TicketVo;
import dorvatra.xinchang.activity.shop.detail.view.CouponRefreshListener;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.RecyclerViewAdapter;
import dorvatra.xinchang.base.RecyclerViewHolder;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.RecyclerViewOnItemClickListener;
import dorvatra.xinchang.utils.NotNull;

public class DiscountCouponsFragment extends BaseFragment {
    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;
    @Bind(R.id.recycler_shop_package_product)
    RecyclerView     recyclerCoupon;

    CouponRefreshListener    couponListener;
    RecyclerViewAdapter<TicketVo> recyclerViewAdapter;
    /**
     * initValues replaces this with the list from the arguments, which may be null. Every later
     * method works on that same list, so a flag changed here shows up on the adapter's next
     * refresh.
     */
    List<TicketVo> couponList = new ArrayList<>();
    /**
     * When NotNull.isNotNull rejects this value, the isCheck flags keep whatever values they
     * arrived with.
     */
    String selectId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so a host that lacks the interface is caught before any coupon
        // event is sent to it.
        if (!(context instanceof CouponRefreshListener)){
            throw new IllegalArgumentException("Your activity must be implements ISlideCallback");
        }

        couponListener = (CouponRefreshListener) context;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_shop_package_layout,null);
    }

    @Override
    protected void initValues() {
        // The caller must store the coupons as a parcelable array list under this exact key.
        couponList = getArguments().getParcelableArrayList("DiscountCouponsFragment");
        selectId = getArguments().getString("selectId");
        if (!NotNull.isNotNull(couponList) || couponList.size() == 0){
            multi_state_layout.showEmptyLayout();
        }else {
            if (NotNull.isNotNull(selectId)){
                for (TicketVo item : couponList){
                    // Sets the flag on every coupon whose ticket user id equals selectId and
                    // clears the rest. For example, selectId "B" over ids A, B, C gives flags 0,
                    // 1, 0.
                    if (item.getTicketUserId().equals(selectId)){
                        item.setIsCheck(1);
                    }else {
                        item.setIsCheck(0);
                    }
                }
            }
            multi_state_layout.onAnimComplete();
        }
        recyclerCoupon.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Optional name, description and expiry texts are hidden when NotNull rejects them. The
        // check box follows isCheck, and any non-zero value shows as checked.
        recyclerViewAdapter = new RecyclerViewAdapter<TicketVo>(mContext, couponList, R.layout.fragment_shop_coupon_litem) {
            @Override
            public void convert(RecyclerViewHolder holder, TicketVo item) {
                TextView ticketNameView = holder.getView(R.id.tv_coupon_type);
                if (NotNull.isNotNull(item.getTicketName())){
                    ticketNameView.setText(item.getTicketName());
                    ticketNameView.setVisibility(View.VISIBLE);
                }else {
                    ticketNameView.setVisibility(View.GONE);
                }
                TextView descView = holder.getView(R.id.tv_coupon_desc);
                if (NotNull.isNotNull(item.getTicketDetails())){
                    descView.setText(item.getTicketDetails());
                    descView.setVisibility(View.VISIBLE);
                }else {
                    descView.setVisibility(View.GONE);
                }
                TextView couponDisTimeView = holder.getView(R.id.tv_coupon_time);
                if (NotNull.isNotNull(item.getValidDate())){
                    couponDisTimeView.setText(String.valueOf("有效期至:"+item.getValidDate()));
                    couponDisTimeView.setVisibility(View.VISIBLE);
                }else {
                    couponDisTimeView.setVisibility(View.GONE);
                }

                holder.setImageFormUrlRoundImage(R.id.iv_shop_photo, item.getShopImage());
                holder.setText(R.id.tv_shop_name, item.getShopName());
                ImageView couponBg = holder.getView(R.id.image_coupon_bg);
                couponBg.setImageResource(R.mipmap.iv_shop_coupon_discount);
                AppCompatCheckBox appCompatCheckBox = holder.getView(R.id.check_coupon_select);
                appCompatCheckBox.setVisibility(View.VISIBLE);
                if (item.getIsCheck() == 0) {
                    appCompatCheckBox.setChecked(false);
                } else {
                    appCompatCheckBox.setChecked(true);
                }
            }

        };
        recyclerCoupon.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnRecycleItemClick(View view, int position) {
                // The host is told first, with both flags false, and only then are the flags
                // updated.
                if (couponListener != null){
                    couponListener.onCouponRefresh(2,false,false);
                    if (NotNull.isNotNull(couponList) && couponList.size() != 0){
                        // toggle the clicked coupon, clear all others
                        for (int i = 0; i < couponList.size(); i++) {
                            TicketVo dataVo = couponList.get(i);
                            // With three coupons and none checked, tapping position 1 gives flags
                            // 0, 1, 0. Tapping it again gives 0, 0, 0, so a second tap deselects
                            // the coupon.
                            if (i == position){
                                if (dataVo.getIsCheck() == 0){
                                    dataVo.setIsCheck(1);
                                }else {
                                    dataVo.setIsCheck(0);
                                }
                            }else {
                                dataVo.setIsCheck(0);
                            }
                        }
                    }
                }
            }

            @Override
            public void onRecycleItemLongClick(View view, int position) {

            }
        });
    }


    @Override
    protected void initListener() {

    }

    /**
     * Clears every selection and redraws the list. When the list is null or empty it does nothing,
     * and there is no redraw either.
     */
    public void setDiscountRefreshList(){
        if (NotNull.isNotNull(couponList) && couponList.size() != 0){
            for (int i = 0; i < couponList.size(); i++) {
                TicketVo dataVo = couponList.get(i);
                dataVo.setIsCheck(0);
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Relies on initValues having already created the adapter.
     */
    public void notifyDataSetChanged(){
        recyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Cancel reports (2, true, false) and clears every selection. OK reports (2, true, true) and
     * redraws with the selection kept. The dialog is dismissed whichever button is pressed.
     */
    public void showDialogView(){
        CustomAlertDialog.showDialog(mContext, "您确定要使用折扣券吗?", mContext.getString(R.string.btn_ok), mContext.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        couponListener.onCouponRefresh(2, true, false);
                        setDiscountRefreshList();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        couponListener.onCouponRefresh(2, true,true);
                        notifyDataSetChanged();
                        break;
                }
                dialog.dismiss();
            }
        });
    }
    /**
     * Scans the whole list and keeps the id of the last coupon whose isCheck is 1. The result is
     * null when the list is null or empty or nothing is checked; for example, flags 0, 1, 0 return
     * the second coupon's id.
     */
    public String getSelectCashItemId(){
        String ticketUserId = null;
        if (couponList != null &&couponList.size()!=0){
            for (int i = 0; i < couponList.size(); i++) {
                TicketVo discountTicket = couponList.get(i);
                if (discountTicket.getIsCheck()==1){
                    ticketUserId = discountTicket.getTicketUserId();
                }
            }
        }
        return ticketUserId;
    }
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
