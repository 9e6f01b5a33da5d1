/*
 * Shows a list of cash coupons passed in through fragment arguments and lets the user tick them;
 * the host activity must implement CouponRefreshListener. initValues marks each TicketVo as
 * checked or unchecked from the comma-separated selectId argument, then builds an adapter whose
 * rows draw their check box from isCheck. Item clicks and the confirmation dialog report to the
 * host through onCouponRefresh, while getSelectCashItemId reads the check marks and
 * setCashRefreshList clears them. initValues must run before any method that calls
 * notifyDataSetChanged, because it is the method that creates the adapter.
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
import dorvatra.xinchang.activity.shop.product.CouponSelectActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.RecyclerViewAdapter;
import dorvatra.xinchang.base.RecyclerViewHolder;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.RecyclerViewOnItemClickListener;
import dorvatra.xinchang.utils.NotNull;

/**
 * 现金券
 */
public class CashCouponFragment extends BaseFragment {
  @Bind(R.id.multi_state_layout) MultiStateLayout multi_state_layout;
  @Bind(R.id.recycler_shop_package_product) RecyclerView recyclerCoupon;

  RecyclerViewAdapter<TicketVo> recyclerViewAdapter;
  List<TicketVo> couponList = new ArrayList<>();
  /**
   * The host activity, captured in onAttach; clicks and dialog buttons report to it.
   */
  CouponRefreshListener couponListener;
  /**
   * Comma-separated ticketUserId values that start out checked, read from the arguments.
   */
  private String selectId;
  CouponSelectActivity activity;

  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);
    // Rejects a host that does not implement CouponRefreshListener, so the listener cast below
    // cannot fail.
    if (!(activity instanceof CouponRefreshListener)) {
      throw new IllegalArgumentException("Your activity must be implements ISlideCallback");
    }
    couponListener = (CouponRefreshListener) activity;
  }

  @Override
  protected View initView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.fragment_shop_package_layout, null);
  }

  @Override
  protected void initValues() {

    // Replaces the empty starting list with the one under the key "CashCouponFragment"; the result
    // may be null, which the checks below allow for.
    couponList = getArguments().getParcelableArrayList("CashCouponFragment");
    selectId = getArguments().getString("selectId");
    if (NotNull.isNotNull(couponList) && couponList.size() != 0) {
      // When selectId is absent, each coupon keeps the isCheck value it arrived with.
      if (NotNull.isNotNull(selectId)) {
        if (selectId.contains(",")) {
          String[] ids = selectId.split(",");
          // A coupon ends up as 1 if any id matches, because of the break, and as 0 otherwise. For
          // example, with selectId "a,b" and a coupon id of "b", the coupon is set to 0 at i=0 and
          // then to 1 at i=1.
          for (TicketVo vo : couponList) {
            for (int i = 0; i < ids.length; i++) {
              if (vo.getTicketUserId().equals(ids[i])) {//选中
                vo.setIsCheck(1);
                break;
              } else {
                vo.setIsCheck(0);
              }
            }
          }

        } else {
          // A single id with no comma is compared to each coupon as a whole.
          for (TicketVo vo : couponList) {
            if (vo.getTicketUserId().equals(selectId)) {
              vo.setIsCheck(1);
            } else {
              vo.setIsCheck(0);
            }
          }
        }
      }
      multi_state_layout.onAnimComplete();
    } else {
      multi_state_layout.showEmptyLayout();
    }
    recyclerCoupon.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
        false));
    recyclerViewAdapter =
        new RecyclerViewAdapter<TicketVo>(mContext, couponList,
            R.layout.fragment_shop_coupon_litem) {
          // Text views are hidden when NotNull rejects their value. The background is always the
          // cash image, and the check box is always visible.
          @Override public void convert(RecyclerViewHolder recyclerViewHolder, TicketVo data) {

            TextView tvCouponType = (TextView) recyclerViewHolder.getView(R.id.tv_coupon_type);
            if (NotNull.isNotNull(data.getTicketName())) {
              tvCouponType.setText(data.getTicketName());
              tvCouponType.setVisibility(View.VISIBLE);
            } else {
              tvCouponType.setVisibility(View.GONE);
            }
            TextView tvCouponDesc = (TextView) recyclerViewHolder.getView(R.id.tv_coupon_desc);
            if (NotNull.isNotNull(data.getTicketDetails())) {
              tvCouponDesc.setText(data.getTicketDetails());
              tvCouponDesc.setVisibility(View.VISIBLE);
            } else {
              tvCouponDesc.setVisibility(View.GONE);
            }
            TextView tvCouponTime = (TextView) recyclerViewHolder.getView(R.id.tv_coupon_time);
            if (NotNull.isNotNull(data.getValidDate())) {
              tvCouponTime.setText(String.valueOf("有效期至:" + data.getValidDate()));
              tvCouponTime.setVisibility(View.VISIBLE);
            } else {
              tvCouponTime.setVisibility(View.GONE);
            }
            recyclerViewHolder.setImageFormUrlRoundImage(R.id.iv_shop_photo, data.getShopImage());
            recyclerViewHolder.setText(R.id.tv_shop_name, data.getShopName());
            ImageView couponBg = (ImageView) recyclerViewHolder.getView(R.id.image_coupon_bg);
            couponBg.setImageResource(R.mipmap.iv_shop_coupon_cash);
            AppCompatCheckBox check = (AppCompatCheckBox) recyclerViewHolder.getView(
                R.id.check_coupon_select);
            check.setVisibility(View.VISIBLE);
            // Only 0 counts as unchecked; any other value ticks the box.
            if (data.getIsCheck() == 0) {
              check.setChecked(false);
            } else {
              check.setChecked(true);
            }
          }
        };
    recyclerCoupon.setAdapter(recyclerViewAdapter);
    // The layout state is chosen again once the adapter is attached: content when the list has
    // items, the empty layout otherwise.
    if (NotNull.isNotNull(couponList) && couponList.size() != 0) {
      multi_state_layout.onAnimComplete();
    } else {
      multi_state_layout.showEmptyLayout();
    }
    recyclerViewAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
      @Override public void OnRecycleItemClick(View view, int position) {
        if (couponListener != null) {
          // The host is told before the item flips, so during this call the clicked coupon still
          // holds its old isCheck value. The adapter is not notified here.
          couponListener.onCouponRefresh(0, false, false);
          // The position indexes couponList, which is the same list the adapter was built with.
          TicketVo data = couponList.get(position);
          if (data.getIsCheck() == 0) {
            data.setIsCheck(1);
          } else {
            data.setIsCheck(0);
          }
        }
      }

      @Override public void onRecycleItemLongClick(View view, int position) {

      }
    });
  }

  @Override
  protected void initListener() {

  }

  /**
   * Returns null when the list is null or empty. Otherwise it joins the ticketUserId of every
   * coupon whose isCheck is exactly 1, each followed by a comma.
   */
  public String getSelectCashItemId() {
    StringBuilder idBuilder = new StringBuilder();
    String selectedIds = null;
    if (couponList != null && couponList.size() != 0) {
      for (TicketVo vo : couponList) {
        if (vo.getIsCheck() == 1) {//选中
          idBuilder.append(vo.getTicketUserId());
          idBuilder.append(",");
        }
      }
      selectedIds = idBuilder.toString().trim();
      if (NotNull.isNotNull(selectedIds)) {
        // Drops the final comma; with ids 7 and 9 checked, the builder holds "7,9," and the method
        // returns "7,9".
        selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
      }
    }
    return selectedIds;
  }

  /**
   * Unchecks every coupon and redraws; nothing happens on an empty or null list.
   */
  public void setCashRefreshList() {
    if (NotNull.isNotNull(couponList) && couponList.size() != 0) {
      for (int i = 0; i < couponList.size(); i++) {
        TicketVo vo = couponList.get(i);
        vo.setIsCheck(0);
      }
      notifyDataSetChanged();
    }
  }

  public void notifyDataSetChanged() {
    recyclerViewAdapter.notifyDataSetChanged();
  }

  @Override
  public boolean handleMessage(Message msg) {
    return false;
  }

  /**
   * Asks for confirmation. Both buttons send true as the second argument, and only the positive
   * button sends true as the third.
   */
  public void showDialogView() {
    CustomAlertDialog.showDialog(mContext, "您确定要使用现金券吗?", mContext.getString(R.string.btn_ok),
        mContext.getString(R.string.btn_cancel),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialogInterface, int i) {

            switch (i) {
              case DialogInterface.BUTTON_NEGATIVE:  //  取消按钮
                couponListener.onCouponRefresh(0, true, false);
                break;
              case DialogInterface.BUTTON_POSITIVE:  //  确认按钮
                couponListener.onCouponRefresh(0, true, true);
                notifyDataSetChanged();
                break;
            }
            // The dialog is dismissed after any button, including buttons that match neither case.
            dialogInterface.dismiss();
          }
        });
  }
}
