/*
 * Callback for a coupon toggle, with row position, checked state and isEditCpt.
 */
package dorvatra.xinchang.activity.shop.detail.view;

/**
 * 优惠券--拨动按钮监听接口
 */

public interface CouponRefreshListener {
    void onCouponRefresh(int position, boolean isCheck, boolean isEditCpt);
}
