/*
 * Connects the views of the coupon and member payment layout to the fields of
 * CouponsOnlineActivity, and later releases them. bind looks up each required view by id in the
 * given source, casts it to the field's declared type and stores it on the target. unbind sets the
 * same fields back to null. bind must run before the activity touches any of these fields. Both
 * methods must cover the same set of fields, so that nothing is still referenced after unbinding.
 */
package dorvatra.xinchang.activity.shop.packageSet;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class CouponsOnlineActivity$$ViewBinder<T extends dorvatra.xinchang.activity.shop.packageSet.CouponsOnlineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding fail
   * instead of leaving a field null. The quoted text names the field in that failure message. Each
   * pair of lines only writes its own field, so the order of lookups does not change the result.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_online, "field 'titleOnline'");
    target.titleOnline = finder.castView(view, R.id.title_online, "field 'titleOnline'");
    view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.multi_state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.img_shop_pic_online, "field 'imgShopPicOnline'");
    target.imgShopPicOnline = finder.castView(view, R.id.img_shop_pic_online, "field 'imgShopPicOnline'");
    view = finder.findRequiredView(source, R.id.tv_shop_name_online, "field 'tvShopNameOnline'");
    target.tvShopNameOnline = finder.castView(view, R.id.tv_shop_name_online, "field 'tvShopNameOnline'");
    view = finder.findRequiredView(source, R.id.et_shop_money_amount_online, "field 'etShopMoneyAmountOnline'");
    target.etShopMoneyAmountOnline = finder.castView(view, R.id.et_shop_money_amount_online, "field 'etShopMoneyAmountOnline'");
    view = finder.findRequiredView(source, R.id.et_shop_buy_num_online, "field 'etShopBuyNumOnline'");
    target.etShopBuyNumOnline = finder.castView(view, R.id.et_shop_buy_num_online, "field 'etShopBuyNumOnline'");
    view = finder.findRequiredView(source, R.id.coupon_discount, "field 'couponDiscount'");
    target.couponDiscount = finder.castView(view, R.id.coupon_discount, "field 'couponDiscount'");
    view = finder.findRequiredView(source, R.id.et_shop_no_discount_online, "field 'etShopNoDiscountOnline'");
    target.etShopNoDiscountOnline = finder.castView(view, R.id.et_shop_no_discount_online, "field 'etShopNoDiscountOnline'");
    view = finder.findRequiredView(source, R.id.coupon_no_discount, "field 'couponNoDiscount'");
    target.couponNoDiscount = finder.castView(view, R.id.coupon_no_discount, "field 'couponNoDiscount'");
    view = finder.findRequiredView(source, R.id.coupon_state, "field 'couponState'");
    target.couponState = finder.castView(view, R.id.coupon_state, "field 'couponState'");
    view = finder.findRequiredView(source, R.id.tv_shop_discount_type_online, "field 'tvShopDiscountTypeOnline'");
    target.tvShopDiscountTypeOnline = finder.castView(view, R.id.tv_shop_discount_type_online, "field 'tvShopDiscountTypeOnline'");
    view = finder.findRequiredView(source, R.id.tv_shop_discount_price_online, "field 'tvShopDiscountPriceOnline'");
    target.tvShopDiscountPriceOnline = finder.castView(view, R.id.tv_shop_discount_price_online, "field 'tvShopDiscountPriceOnline'");
    view = finder.findRequiredView(source, R.id.text_on_line_discount, "field 'textOnLineDiscount'");
    target.textOnLineDiscount = finder.castView(view, R.id.text_on_line_discount, "field 'textOnLineDiscount'");
    view = finder.findRequiredView(source, R.id.btn_shop_pay_sure, "field 'btnShopPaySure'");
    target.btnShopPaySure = finder.castView(view, R.id.btn_shop_pay_sure, "field 'btnShopPaySure'");
    view = finder.findRequiredView(source, R.id.user_coupon_state, "field 'userCouponState'");
    target.userCouponState = finder.castView(view, R.id.user_coupon_state, "field 'userCouponState'");
    // The activity also looks up layout_content directly by id to anchor the password keyboard, so
    // both paths need this id in the layout.
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
  }

  /**
   * Clears every field that bind assigned, so the activity no longer holds its views through these
   * references. Any use of these fields after this point sees null.
   */
  @Override
  public void unbind(T target) {
    target.titleOnline = null;
    target.stateLayout = null;
    target.imgShopPicOnline = null;
    target.tvShopNameOnline = null;
    target.etShopMoneyAmountOnline = null;
    target.etShopBuyNumOnline = null;
    target.couponDiscount = null;
    target.etShopNoDiscountOnline = null;
    target.couponNoDiscount = null;
    target.couponState = null;
    target.tvShopDiscountTypeOnline = null;
    target.tvShopDiscountPriceOnline = null;
    target.textOnLineDiscount = null;
    target.btnShopPaySure = null;
    target.userCouponState = null;
    target.layoutContent = null;
  }
}
