/*
 * Wires MerchantOrderDetailActivity's widget fields and click handling to its inflated layout.
 * bind looks up each id in source through the ButterKnife Finder, casts the view to the field's
 * declared type and assigns it. Four views (the cancel, ok and refund-progress buttons and the
 * user-info row) also get a debouncing listener that forwards to target.onClick, where the view id
 * selects the action. unbind sets every assigned field back to null. bind must run after the
 * content layout exists, because every lookup here is required.
 */
package dorvatra.xinchang.activity.user.order.merchant;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;

/**
 * The type parameter lets one binder serve MerchantOrderDetailActivity and any subclass, since it
 * only touches the declared fields and onClick.
 */
public class MerchantOrderDetailActivity$$ViewBinder<T extends MerchantOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception whose message contains the quoted field text when the
    // id is not in source. A layout missing any of these ids therefore stops binding here, rather
    // than leaving a null field behind.
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    // castView casts to the type titleView is declared with; a different widget class under this
    // id makes the cast fail with the same field text in its message. Every later find/cast pair
    // follows this pattern.
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.layout_parent_layout, "field 'layout_parent_layout'");
    target.layout_parent_layout = finder.castView(view, R.id.layout_parent_layout, "field 'layout_parent_layout'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.tv_shop_user_name, "field 'tvShopUserName'");
    target.tvShopUserName = finder.castView(view, R.id.tv_shop_user_name, "field 'tvShopUserName'");
    view = finder.findRequiredView(source, R.id.tv_shop_user_info, "field 'tvShopUserInfo'");
    target.tvShopUserInfo = finder.castView(view, R.id.tv_shop_user_info, "field 'tvShopUserInfo'");
    view = finder.findRequiredView(source, R.id.tv_shop_order_state, "field 'tvShopOrderState'");
    target.tvShopOrderState = finder.castView(view, R.id.tv_shop_order_state, "field 'tvShopOrderState'");
    view = finder.findRequiredView(source, R.id.tv_shop_order_address, "field 'tvShopOrderAddress'");
    target.tvShopOrderAddress = finder.castView(view, R.id.tv_shop_order_address, "field 'tvShopOrderAddress'");
    view = finder.findRequiredView(source, R.id.tv_shop_order_num, "field 'tvShopOrderNum'");
    target.tvShopOrderNum = finder.castView(view, R.id.tv_shop_order_num, "field 'tvShopOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_shop_order_time, "field 'tvShopOrderTime'");
    target.tvShopOrderTime = finder.castView(view, R.id.tv_shop_order_time, "field 'tvShopOrderTime'");
    view = finder.findRequiredView(source, R.id.layout_parent_goods, "field 'layout_parent_goods'");
    target.layout_parent_goods = finder.castView(view, R.id.layout_parent_goods, "field 'layout_parent_goods'");
    view = finder.findRequiredView(source, R.id.tv_shop_order_send_money, "field 'tvShopOrderSendMoney'");
    target.tvShopOrderSendMoney = finder.castView(view, R.id.tv_shop_order_send_money, "field 'tvShopOrderSendMoney'");
    view = finder.findRequiredView(source, R.id.tv_shop_order_discount_money, "field 'tvShopOrderDiscountMoney'");
    target.tvShopOrderDiscountMoney = finder.castView(view, R.id.tv_shop_order_discount_money, "field 'tvShopOrderDiscountMoney'");
    view = finder.findRequiredView(source, R.id.tv_shop_order_total_money, "field 'tvShopOrderTotalMoney'");
    target.tvShopOrderTotalMoney = finder.castView(view, R.id.tv_shop_order_total_money, "field 'tvShopOrderTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_shop_pay_type, "field 'tvShopPayType'");
    target.tvShopPayType = finder.castView(view, R.id.tv_shop_pay_type, "field 'tvShopPayType'");
    view = finder.findRequiredView(source, R.id.tv_shop_order_remark, "field 'tvShopOrderRemark'");
    target.tvShopOrderRemark = finder.castView(view, R.id.tv_shop_order_remark, "field 'tvShopOrderRemark'");
    view = finder.findRequiredView(source, R.id.layout_bottom_layout, "field 'layout_bottom_layout'");
    target.layout_bottom_layout = finder.castView(view, R.id.layout_bottom_layout, "field 'layout_bottom_layout'");
    // The description names both the field and the method because this view is stored and also
    // clickable; the text only appears in the failure message.
    view = finder.findRequiredView(source, R.id.btn_order_cancel, "field 'btnOrderCancel' and method 'onClick'");
    target.btnOrderCancel = finder.castView(view, R.id.btn_order_cancel, "field 'btnOrderCancel'");
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which limits
    // repeat taps on these action buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same target.onClick with the clicked view. The activity
        // tells them apart by v.getId(), so the ids in its switch must match the ids given
        // listeners here.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_order_ok, "field 'btnOrderOk' and method 'onClick'");
    target.btnOrderOk = finder.castView(view, R.id.btn_order_ok, "field 'btnOrderOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ticket_type, "field 'tv_ticket_type'");
    target.tv_ticket_type = finder.castView(view, R.id.tv_ticket_type, "field 'tv_ticket_type'");
    view = finder.findRequiredView(source, R.id.iv_ticket_type, "field 'iv_ticket_type'");
    target.iv_ticket_type = finder.castView(view, R.id.iv_ticket_type, "field 'iv_ticket_type'");
    view = finder.findRequiredView(source, R.id.layout_ticket_layout, "field 'layout_ticket_layout'");
    target.layout_ticket_layout = finder.castView(view, R.id.layout_ticket_layout, "field 'layout_ticket_layout'");
    view = finder.findRequiredView(source, R.id.btn_order_refund_progress, "field 'btn_order_refund_progress' and method 'onClick'");
    target.btn_order_refund_progress = finder.castView(view, R.id.btn_order_refund_progress, "field 'btn_order_refund_progress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_call_phone, "field 'iv_call_phone'");
    target.iv_call_phone = finder.castView(view, R.id.iv_call_phone, "field 'iv_call_phone'");
    view = finder.findRequiredView(source, R.id.layout_send_address_layout, "field 'layout_send_address_layout'");
    target.layout_send_address_layout = finder.castView(view, R.id.layout_send_address_layout, "field 'layout_send_address_layout'");
    // layout_user_info has no field; it is looked up only to attach the click listener that leads
    // to the dial action. That is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_user_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the 24 fields assigned in bind, so the activity holds no view references
    // afterwards; the click listeners set on the views are not touched here.
    target.titleView = null;
    target.layout_parent_layout = null;
    target.stateLayout = null;
    target.tvShopUserName = null;
    target.tvShopUserInfo = null;
    target.tvShopOrderState = null;
    target.tvShopOrderAddress = null;
    target.tvShopOrderNum = null;
    target.tvShopOrderTime = null;
    target.layout_parent_goods = null;
    target.tvShopOrderSendMoney = null;
    target.tvShopOrderDiscountMoney = null;
    target.tvShopOrderTotalMoney = null;
    target.tvShopPayType = null;
    target.tvShopOrderRemark = null;
    target.layout_bottom_layout = null;
    target.btnOrderCancel = null;
    target.btnOrderOk = null;
    target.tv_ticket_type = null;
    target.iv_ticket_type = null;
    target.layout_ticket_layout = null;
    target.btn_order_refund_progress = null;
    target.iv_call_phone = null;
    target.layout_send_address_layout = null;
  }
}
