/*
 * Binds the twelve annotated views of ShopBuyCouponsActivity to their layout IDs and releases them
 * again. bind is expected to run once the layout is inflated, and it fills every field before the
 * activity reads any of them. unbind clears the same fields afterwards. Each lookup passes a
 * description naming the field, so a failed lookup or cast reports which field broke.
 */
package dorvatra.xinchang.activity.shop.product;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class ShopBuyCouponsActivity$$ViewBinder<T extends ShopBuyCouponsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a view by ID in source and casts it to the field's declared type. Because
   * findRequiredView is used, a missing ID fails the bind, so a layout must contain all twelve
   * IDs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quantity_view_shop_coupons, "field 'quantityView'");
    target.quantityView = finder.castView(view, R.id.quantity_view_shop_coupons, "field 'quantityView'");
    view = finder.findRequiredView(source, R.id.tv_member_num, "field 'tvMemberNum'");
    target.tvMemberNum = finder.castView(view, R.id.tv_member_num, "field 'tvMemberNum'");
    view = finder.findRequiredView(source, R.id.tv_order_buy, "field 'tv_order_buy'");
    target.tv_order_buy = finder.castView(view, R.id.tv_order_buy, "field 'tv_order_buy'");
    view = finder.findRequiredView(source, R.id.title_view_coupons, "field 'titleViewCoupons'");
    target.titleViewCoupons = finder.castView(view, R.id.title_view_coupons, "field 'titleViewCoupons'");
    view = finder.findRequiredView(source, R.id.tv_order_title, "field 'tvOrderTitle'");
    target.tvOrderTitle = finder.castView(view, R.id.tv_order_title, "field 'tvOrderTitle'");
    view = finder.findRequiredView(source, R.id.tv_type_purchase, "field 'tvTypePurchase'");
    target.tvTypePurchase = finder.castView(view, R.id.tv_type_purchase, "field 'tvTypePurchase'");
    view = finder.findRequiredView(source, R.id.tv_unit_price, "field 'tvUnitPrice'");
    target.tvUnitPrice = finder.castView(view, R.id.tv_unit_price, "field 'tvUnitPrice'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_user_nick_name, "field 'tvUserNickName'");
    target.tvUserNickName = finder.castView(view, R.id.tv_user_nick_name, "field 'tvUserNickName'");
    view = finder.findRequiredView(source, R.id.layout_pay_fragment, "field 'layoutPayFragment'");
    target.layoutPayFragment = finder.castView(view, R.id.layout_pay_fragment, "field 'layoutPayFragment'");
    view = finder.findRequiredView(source, R.id.layout_shop_product_cart, "field 'layoutShopProductCart'");
    target.layoutShopProductCart = finder.castView(view, R.id.layout_shop_product_cart, "field 'layoutShopProductCart'");
    view = finder.findRequiredView(source, R.id.tv_to_be_paid, "field 'tvToBePaid'");
    target.tvToBePaid = finder.castView(view, R.id.tv_to_be_paid, "field 'tvToBePaid'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity keeps no references to views
   * after unbinding; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.quantityView = null;
    target.tvMemberNum = null;
    target.tv_order_buy = null;
    target.titleViewCoupons = null;
    target.tvOrderTitle = null;
    target.tvTypePurchase = null;
    target.tvUnitPrice = null;
    target.tvTotalPrice = null;
    target.tvUserNickName = null;
    target.layoutPayFragment = null;
    target.layoutShopProductCart = null;
    target.tvToBePaid = null;
  }
}
