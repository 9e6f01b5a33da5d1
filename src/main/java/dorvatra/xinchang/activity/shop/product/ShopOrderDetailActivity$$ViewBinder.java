/*
 * Connects ShopOrderDetailActivity's view fields to the views of an inflated layout through
 * ButterKnife's runtime binding. The bind method receives a Finder, the activity as target, and a
 * source to search. For each field marked @Bind it looks up the view by resource id and casts it
 * to the field's declared type. The unbind method clears the same fields so the activity no longer
 * refers to the views. The two methods must list the same fields; a field bound in one but missing
 * from the other stays set after unbinding.
 */
package dorvatra.xinchang.activity.shop.product;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

/**
 * The bound T extends ShopOrderDetailActivity, so a subclass of the activity can be passed as
 * target and the same field assignments still compile.
 */
public class ShopOrderDetailActivity$$ViewBinder<T extends ShopOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs every lookup in sequence, reusing the single local view for each id. Each lookup uses
   * findRequiredView, so a layout that lacks one of these ids makes binding fail at that point.
   * Fields later in the list are then never assigned. The quoted "field '…'" text is only the
   * description used in that failure message; the assignment target is the field named on the
   * following line.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_view_order, "field 'switchViewOrder'");
    // castView turns the found View into the type of switchViewOrder, which is Switch. Changing
    // the field's type in the activity without changing the layout element makes this cast fail at
    // bind time instead of at first use.
    target.switchViewOrder = finder.castView(view, R.id.switch_view_order, "field 'switchViewOrder'");
    view = finder.findRequiredView(source, R.id.tv_order_user_name, "field 'tvOrderUserName'");
    target.tvOrderUserName = finder.castView(view, R.id.tv_order_user_name, "field 'tvOrderUserName'");
    view = finder.findRequiredView(source, R.id.tv_order_user_phone, "field 'tvOrderUserPhone'");
    target.tvOrderUserPhone = finder.castView(view, R.id.tv_order_user_phone, "field 'tvOrderUserPhone'");
    view = finder.findRequiredView(source, R.id.tv_order_user_address, "field 'tvOrderUserAddress'");
    target.tvOrderUserAddress = finder.castView(view, R.id.tv_order_user_address, "field 'tvOrderUserAddress'");
    view = finder.findRequiredView(source, R.id.relative_layout_address, "field 'relativeLayoutAddress'");
    target.relativeLayoutAddress = finder.castView(view, R.id.relative_layout_address, "field 'relativeLayoutAddress'");
    view = finder.findRequiredView(source, R.id.tv_shop_order_add_address, "field 'tvShopOrderAddAddress'");
    target.tvShopOrderAddAddress = finder.castView(view, R.id.tv_shop_order_add_address, "field 'tvShopOrderAddAddress'");
    view = finder.findRequiredView(source, R.id.layout_distribution, "field 'layoutDistribution'");
    target.layoutDistribution = finder.castView(view, R.id.layout_distribution, "field 'layoutDistribution'");
    view = finder.findRequiredView(source, R.id.layout_order_detail, "field 'layoutOrderDetail'");
    target.layoutOrderDetail = finder.castView(view, R.id.layout_order_detail, "field 'layoutOrderDetail'");
    view = finder.findRequiredView(source, R.id.tv_delivery_fee, "field 'tvDeliveryFee'");
    target.tvDeliveryFee = finder.castView(view, R.id.tv_delivery_fee, "field 'tvDeliveryFee'");
    view = finder.findRequiredView(source, R.id.layout_select_coupon, "field 'layoutSelectCoupon'");
    target.layoutSelectCoupon = finder.castView(view, R.id.layout_select_coupon, "field 'layoutSelectCoupon'");
    view = finder.findRequiredView(source, R.id.layout_select_member, "field 'layoutSelectMember'");
    target.layoutSelectMember = finder.castView(view, R.id.layout_select_member, "field 'layoutSelectMember'");
    view = finder.findRequiredView(source, R.id.tv_order_buy, "field 'tvOrderBuy'");
    target.tvOrderBuy = finder.castView(view, R.id.tv_order_buy, "field 'tvOrderBuy'");
    view = finder.findRequiredView(source, R.id.layout_shop_product_cart, "field 'layoutShopProductCart'");
    target.layoutShopProductCart = finder.castView(view, R.id.layout_shop_product_cart, "field 'layoutShopProductCart'");
    view = finder.findRequiredView(source, R.id.layout_delivery_view, "field 'layoutDelivery'");
    target.layoutDelivery = finder.castView(view, R.id.layout_delivery_view, "field 'layoutDelivery'");
    view = finder.findRequiredView(source, R.id.layout_product_offers_details, "field 'productOffersDetails'");
    target.productOffersDetails = finder.castView(view, R.id.layout_product_offers_details, "field 'productOffersDetails'");
    view = finder.findRequiredView(source, R.id.tv_discounted_price, "field 'tvDiscountedPrice'");
    target.tvDiscountedPrice = finder.castView(view, R.id.tv_discounted_price, "field 'tvDiscountedPrice'");
    view = finder.findRequiredView(source, R.id.tv_to_be_paid, "field 'tvToBePaid'");
    target.tvToBePaid = finder.castView(view, R.id.tv_to_be_paid, "field 'tvToBePaid'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.tv_select_coupon, "field 'tvSelectCoupon'");
    target.tvSelectCoupon = finder.castView(view, R.id.tv_select_coupon, "field 'tvSelectCoupon'");
    view = finder.findRequiredView(source, R.id.tv_select_member, "field 'tvSelectMember'");
    target.tvSelectMember = finder.castView(view, R.id.tv_select_member, "field 'tvSelectMember'");
    // iv_text_hint and ib_back keep their underscore names here because the description strings
    // and field names follow the activity's declarations exactly.
    view = finder.findRequiredView(source, R.id.iv_text_hint, "field 'iv_text_hint'");
    target.iv_text_hint = finder.castView(view, R.id.iv_text_hint, "field 'iv_text_hint'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.et_remarks, "field 'etRemarks'");
    target.etRemarks = finder.castView(view, R.id.et_remarks, "field 'etRemarks'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
  }

  /**
   * Sets every field that bind assigned back to null, in the same order. After this call any
   * listener or callback in the activity that still touches these fields will meet null
   * references.
   */
  @Override public void unbind(T target) {
    target.switchViewOrder = null;
    target.tvOrderUserName = null;
    target.tvOrderUserPhone = null;
    target.tvOrderUserAddress = null;
    target.relativeLayoutAddress = null;
    target.tvShopOrderAddAddress = null;
    target.layoutDistribution = null;
    target.layoutOrderDetail = null;
    target.tvDeliveryFee = null;
    target.layoutSelectCoupon = null;
    target.layoutSelectMember = null;
    target.tvOrderBuy = null;
    target.layoutShopProductCart = null;
    target.layoutDelivery = null;
    target.productOffersDetails = null;
    target.tvDiscountedPrice = null;
    target.tvToBePaid = null;
    target.layoutContent = null;
    target.tvSelectCoupon = null;
    target.tvSelectMember = null;
    target.iv_text_hint = null;
    target.titleView = null;
    target.etRemarks = null;
    target.ib_back = null;
  }
}
