package dorvatra.xinchang.activity.shop.product;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class ShopOrderDetailActivity$$ViewBinder<T extends ShopOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_view_order, "field 'switchViewOrder'");
    target.switchViewOrder = (Switch) finder.castView(view, R.id.switch_view_order, "field 'switchViewOrder'");
    view = finder.findRequiredView(source, R.id.tv_order_user_name, "field 'tvOrderUserName'");
    target.tvOrderUserName = (TextView) finder.castView(view, R.id.tv_order_user_name, "field 'tvOrderUserName'");
    view = finder.findRequiredView(source, R.id.tv_order_user_phone, "field 'tvOrderUserPhone'");
    target.tvOrderUserPhone = (TextView) finder.castView(view, R.id.tv_order_user_phone, "field 'tvOrderUserPhone'");
    view = finder.findRequiredView(source, R.id.tv_order_user_address, "field 'tvOrderUserAddress'");
    target.tvOrderUserAddress = (TextView) finder.castView(view, R.id.tv_order_user_address, "field 'tvOrderUserAddress'");
    view = finder.findRequiredView(source, R.id.relative_layout_address, "field 'relativeLayoutAddress'");
    target.relativeLayoutAddress = (RelativeLayout) finder.castView(view, R.id.relative_layout_address, "field 'relativeLayoutAddress'");
    view = finder.findRequiredView(source, R.id.tv_shop_order_add_address, "field 'tvShopOrderAddAddress'");
    target.tvShopOrderAddAddress = (TextView) finder.castView(view, R.id.tv_shop_order_add_address, "field 'tvShopOrderAddAddress'");
    view = finder.findRequiredView(source, R.id.layout_distribution, "field 'layoutDistribution'");
    target.layoutDistribution = (RelativeLayout) finder.castView(view, R.id.layout_distribution, "field 'layoutDistribution'");
    view = finder.findRequiredView(source, R.id.layout_order_detail, "field 'layoutOrderDetail'");
    target.layoutOrderDetail = (LinearLayout) finder.castView(view, R.id.layout_order_detail, "field 'layoutOrderDetail'");
    view = finder.findRequiredView(source, R.id.tv_delivery_fee, "field 'tvDeliveryFee'");
    target.tvDeliveryFee = (TextView) finder.castView(view, R.id.tv_delivery_fee, "field 'tvDeliveryFee'");
    view = finder.findRequiredView(source, R.id.layout_select_coupon, "field 'layoutSelectCoupon'");
    target.layoutSelectCoupon = (RelativeLayout) finder.castView(view, R.id.layout_select_coupon, "field 'layoutSelectCoupon'");
    view = finder.findRequiredView(source, R.id.layout_select_member, "field 'layoutSelectMember'");
    target.layoutSelectMember = (RelativeLayout) finder.castView(view, R.id.layout_select_member, "field 'layoutSelectMember'");
    view = finder.findRequiredView(source, R.id.tv_order_buy, "field 'tvOrderBuy'");
    target.tvOrderBuy = (TextView) finder.castView(view, R.id.tv_order_buy, "field 'tvOrderBuy'");
    view = finder.findRequiredView(source, R.id.layout_shop_product_cart, "field 'layoutShopProductCart'");
    target.layoutShopProductCart = (LinearLayout) finder.castView(view, R.id.layout_shop_product_cart, "field 'layoutShopProductCart'");
    view = finder.findRequiredView(source, R.id.layout_delivery_view, "field 'layoutDelivery'");
    target.layoutDelivery = (RelativeLayout) finder.castView(view, R.id.layout_delivery_view, "field 'layoutDelivery'");
    view = finder.findRequiredView(source, R.id.layout_product_offers_details, "field 'productOffersDetails'");
    target.productOffersDetails = (LinearLayout) finder.castView(view, R.id.layout_product_offers_details, "field 'productOffersDetails'");
    view = finder.findRequiredView(source, R.id.tv_discounted_price, "field 'tvDiscountedPrice'");
    target.tvDiscountedPrice = (TextView) finder.castView(view, R.id.tv_discounted_price, "field 'tvDiscountedPrice'");
    view = finder.findRequiredView(source, R.id.tv_to_be_paid, "field 'tvToBePaid'");
    target.tvToBePaid = (TextView) finder.castView(view, R.id.tv_to_be_paid, "field 'tvToBePaid'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = (LinearLayout) finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.tv_select_coupon, "field 'tvSelectCoupon'");
    target.tvSelectCoupon = (TextView) finder.castView(view, R.id.tv_select_coupon, "field 'tvSelectCoupon'");
    view = finder.findRequiredView(source, R.id.tv_select_member, "field 'tvSelectMember'");
    target.tvSelectMember = (TextView) finder.castView(view, R.id.tv_select_member, "field 'tvSelectMember'");
    view = finder.findRequiredView(source, R.id.iv_text_hint, "field 'iv_text_hint'");
    target.iv_text_hint = (TextView) finder.castView(view, R.id.iv_text_hint, "field 'iv_text_hint'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = (TitleView) finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.et_remarks, "field 'etRemarks'");
    target.etRemarks = (EditText) finder.castView(view, R.id.et_remarks, "field 'etRemarks'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = (ImageButton) finder.castView(view, R.id.ib_back, "field 'ib_back'");
  }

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
