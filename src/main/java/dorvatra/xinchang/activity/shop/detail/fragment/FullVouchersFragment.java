/*
 * Shows a shop's full-reduction vouchers, passed in through the fragment arguments, as a list of
 * rows with checkboxes, and a click leaves at most one voucher marked. The host activity must
 * implement CouponRefreshListener: clicks and dialog answers report to it through onCouponRefresh.
 * Each TicketVo's isCheck flag holds the selection; the adapter draws it and getSelectCashItemId
 * reads it back. initValues must run before setFullRefreshList, notifyDataSetChanged or
 * showDialogView, because it builds the adapter those methods refresh.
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

/**
 * <br> ClassName:   FullVouchersFragment
 * <br> Description: 商家满减
 */
public class FullVouchersFragment extends BaseFragment {

    @Bind(R.id.multi_state_layout)//空布局页状态管理
            MultiStateLayout multi_state_layout;

    @Bind(R.id.recycler_shop_package_product)
    RecyclerView recyclerCoupon;
    /**
     * Built in initValues over couponList and null until then.
     */
    RecyclerViewAdapter<TicketVo> recyclerViewAdapter;
    /**
     * Replaced in initValues by the list from the arguments, which may be null, so the adapter and
     * every later loop work on that list.
     */
    List<TicketVo> couponList = new ArrayList<>();
    CouponRefreshListener couponListener;
    private String selectId;//已选中券的ticketUserId

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // showDialogView uses couponListener without a null check, so a host that does not
        // implement the interface is rejected here when the fragment attaches.
        if (activity instanceof CouponRefreshListener) {
            couponListener = (CouponRefreshListener) activity;
        } else {
            throw new IllegalArgumentException("Your activity must be implements ISlideCallback");
        }
    }


    @Override
    protected View initView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.fragment_shop_package_layout, null);
    }

    @Override
    protected void initValues() {

        couponList = getArguments().getParcelableArrayList("FullVouchersFragment");
        selectId = getArguments().getString("selectId");
        // A null or empty list shows the empty layout, but the adapter below is still built over
        // that same list.
        if (NotNull.isNotNull(couponList) && couponList.size() != 0) {
            // Without a selectId the isCheck flags stay as they arrived. With one, each voucher
            // whose ticketUserId equals it gets 1 and every other voucher gets 0; for example,
            // selectId b over ids a, b, c gives 0, 1, 0.
            if (NotNull.isNotNull(selectId)) {
                for (TicketVo ticketVo : couponList) {
                    if (ticketVo.getTicketUserId().equals(selectId)) {
                        ticketVo.setIsCheck(1);
                    } else {
                        ticketVo.setIsCheck(0);
                    }
                }
            }

            multi_state_layout.onAnimComplete();//设置界面显示状态
        } else {
            multi_state_layout.showEmptyLayout();//设置界面显示状态
        }
        recyclerCoupon.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerViewAdapter = new RecyclerViewAdapter<TicketVo>(mContext, couponList, R.layout.fragment_shop_coupon_litem) {
            @Override
            public void convert(RecyclerViewHolder holder, TicketVo couponListVo) {

                TextView tv_coupon_type = holder.getView(R.id.tv_coupon_type);
                if (NotNull.isNotNull(couponListVo.getTicketName())) {
                    tv_coupon_type.setText(couponListVo.getTicketName());
                    tv_coupon_type.setVisibility(View.VISIBLE);
                } else {
                    tv_coupon_type.setVisibility(View.GONE);
                }

                TextView tv_coupon_desc = holder.getView(R.id.tv_coupon_desc);
                if (NotNull.isNotNull(couponListVo.getTicketDetails())) {
                    tv_coupon_desc.setText(couponListVo.getTicketDetails());
                    tv_coupon_desc.setVisibility(View.VISIBLE);
                } else {
                    tv_coupon_desc.setVisibility(View.GONE);
                }

                TextView tv_coupon_time = holder.getView(R.id.tv_coupon_time);
                if (NotNull.isNotNull(couponListVo.getValidDate())) {
                    tv_coupon_time.setText(String.valueOf("有效期至:" + couponListVo.getValidDate()));
                    tv_coupon_time.setVisibility(View.VISIBLE);
                } else {
                    tv_coupon_time.setVisibility(View.GONE);
                }
                holder.setImageFormUrlRoundImage(R.id.iv_shop_photo, couponListVo.getShopImage());
                holder.setText(R.id.tv_shop_name, couponListVo.getShopName());
                ImageView iv_coupon_bg = holder.getView(R.id.image_coupon_bg);
                // Every row gets the same full-reduction background and a visible checkbox that
                // only mirrors isCheck.
                iv_coupon_bg.setImageResource(R.mipmap.iv_shop_coupon_manjian);
                AppCompatCheckBox appCompatCheckBox = holder.getView(R.id.check_coupon_select);
                appCompatCheckBox.setVisibility(View.VISIBLE);

                // Any isCheck value other than 0 is drawn as checked.
                if (couponListVo.getIsCheck() == 0) {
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
                if (couponListener != null) {
                    // The listener is told before the flags below change, passing 1 as the first
                    // argument, as every call in this class does.
                    couponListener.onCouponRefresh(1, false, false);
                    if (NotNull.isNotNull(couponList) && couponList.size() != 0) {
                        // Toggles the clicked voucher and clears all others, so a click on a
                        // checked row leaves none checked. For example, flags 0, 1, 0 become 0, 0,
                        // 0 after a click on position 1, and 0, 0, 1 after a click on position 2.
                        for (int i = 0; i < couponList.size(); i++) {
                            TicketVo ticketVo = couponList.get(i);
                            if (i == position) {
                                if (ticketVo.getIsCheck() == 0) {
                                    ticketVo.setIsCheck(1);
                                } else {
                                    ticketVo.setIsCheck(0);
                                }

                            } else {
                                ticketVo.setIsCheck(0);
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

    /**
     * 刷新列表所有item状态
     */
    public void setFullRefreshList() {
        // Clears every selection and redraws; on a null or empty list nothing is redrawn.
        if (NotNull.isNotNull(couponList) && couponList.size() != 0) {
            for (int i = 0; i < couponList.size(); i++) {
                TicketVo ticketVo = couponList.get(i);
                ticketVo.setIsCheck(0);
            }
            notifyDataSetChanged();
        }

    }

    @Override
    public boolean handleMessage(Message message) {
        // Returns false, so no message is handled here.
        return false;
    }


    @Override
    protected void initListener() {

    }

    /**
     * 刷新列表适配器
     */
    public void notifyDataSetChanged() {
        // Needs the adapter that initValues creates.
        recyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 展示dialog 弹窗
     */
    public void showDialogView() {
        CustomAlertDialog.showDialog(mContext, "您确定要使用满减券吗?",
                mContext.getString(R.string.btn_ok), mContext.getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the two buttons below are handled, and any other button only
                        // dismisses the dialog. Both report to the listener with true as the
                        // second argument and differ in the third.
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                //点击取消，清除满减券选择
                                couponListener.onCouponRefresh(1, true, false);
                                // Cancel also sets every isCheck flag to 0, so getSelectCashItemId
                                // then returns null.
                                setFullRefreshList();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                //点击确定使用满减券
                                couponListener.onCouponRefresh(1, true, true);
                                // Confirm keeps the current flags and only redraws.
                                notifyDataSetChanged();
                                break;

                        }
                        dialog.dismiss();
                    }
                });
    }


    /**
     * 获取选择的数据 ticketUserId
     */
    public String getSelectCashItemId() {
        String ticketUserId = null;
        // Scans the whole list without stopping, so if several flags are 1 the last one wins; for
        // example, flags 1, 0, 1 return the third voucher's ticketUserId. Only a flag of exactly 1
        // counts here, while row drawing treats any nonzero flag as checked. The result is null
        // when the list is null or empty or no flag is 1.
        if (null != couponList && couponList.size() != 0) {
            for (TicketVo cashVo : couponList) {
                if (cashVo.getIsCheck() == 1) {
                    ticketUserId = cashVo.getTicketUserId();
                }
            }
        } else {
            ticketUserId = null;
        }
        return ticketUserId;
    }

}
