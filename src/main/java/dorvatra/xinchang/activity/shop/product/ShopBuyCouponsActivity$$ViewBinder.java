package dorvatra.xinchang.activity.shop.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.QuantityView;
import dorvatra.xinchang.customview.TitleView;

public class ShopBuyCouponsActivity$$ViewBinder<T extends ShopBuyCouponsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and the message
    // names the field given in the description string.
    view = (View) finder.findRequiredView(source, R.id.quantity_view_shop_coupons, "field 'quantityView'");
    target.quantityView = (QuantityView) finder.castView(view, R.id.quantity_view_shop_coupons, "field 'quantityView'");
    view = (View) finder.findRequiredView(source, R.id.tv_member_num, "field 'tvMemberNum'");
    target.tvMemberNum = (TextView) finder.castView(view, R.id.tv_member_num, "field 'tvMemberNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_buy, "field 'tv_order_buy'");
    target.tv_order_buy = (TextView) finder.castView(view, R.id.tv_order_buy, "field 'tv_order_buy'");
    view = (View) finder.findRequiredView(source, R.id.title_view_coupons, "field 'titleViewCoupons'");
    target.titleViewCoupons = (TitleView) finder.castView(view, R.id.title_view_coupons, "field 'titleViewCoupons'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_title, "field 'tvOrderTitle'");
    target.tvOrderTitle = (TextView) finder.castView(view, R.id.tv_order_title, "field 'tvOrderTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_type_purchase, "field 'tvTypePurchase'");
    target.tvTypePurchase = (TextView) finder.castView(view, R.id.tv_type_purchase, "field 'tvTypePurchase'");
    view = (View) finder.findRequiredView(source, R.id.tv_unit_price, "field 'tvUnitPrice'");
    target.tvUnitPrice = (TextView) finder.castView(view, R.id.tv_unit_price, "field 'tvUnitPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = (TextView) finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_nick_name, "field 'tvUserNickName'");
    target.tvUserNickName = (TextView) finder.castView(view, R.id.tv_user_nick_name, "field 'tvUserNickName'");
    view = (View) finder.findRequiredView(source, R.id.layout_pay_fragment, "field 'layoutPayFragment'");
    target.layoutPayFragment = (LinearLayout) finder.castView(view, R.id.layout_pay_fragment, "field 'layoutPayFragment'");
    view = (View) finder.findRequiredView(source, R.id.layout_shop_product_cart, "field 'layoutShopProductCart'");
    target.layoutShopProductCart = (LinearLayout) finder.castView(view, R.id.layout_shop_product_cart, "field 'layoutShopProductCart'");
    view = (View) finder.findRequiredView(source, R.id.tv_to_be_paid, "field 'tvToBePaid'");
    target.tvToBePaid = (TextView) finder.castView(view, R.id.tv_to_be_paid, "field 'tvToBePaid'");
  }

  /**
   * Clears every bound view reference. Code that runs after unbind, such as late network
   * callbacks, would see these fields as null.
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
