/*
 * Wires DiscountCardDetailActivity's view fields for ButterKnife: bind looks up each view by id in
 * the source, casts it to the field's type and stores it on the target, and unbind clears the same
 * fields.
 */
package dorvatra.xinchang.activity.user.order.purchaser;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

/**
 * The bound on T lets this binder serve DiscountCardDetailActivity and its subclasses.
 */
public class DiscountCardDetailActivity$$ViewBinder<T extends dorvatra.xinchang.activity.user.order.purchaser.DiscountCardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as scratch for each lookup before the cast into the field.
    View view;
    // findRequiredView fails with an error naming the field when the source lacks this id, so
    // every id listed here must exist in the inflated layout; the quoted description is used only
    // in that message.
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    // castView casts the found view to the target field's type, so a view of the wrong class fails
    // here rather than later.
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_goods_ok, "field 'btn_goods_ok'");
    target.btn_goods_ok = finder.castView(view, R.id.btn_goods_ok, "field 'btn_goods_ok'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_order_info, "field 'tvOrderInfo'");
    target.tvOrderInfo = finder.castView(view, R.id.tv_order_info, "field 'tvOrderInfo'");
    view = finder.findRequiredView(source, R.id.tv_order_balance, "field 'tvOrderBalance'");
    target.tvOrderBalance = finder.castView(view, R.id.tv_order_balance, "field 'tvOrderBalance'");
    view = finder.findRequiredView(source, R.id.tv_order_total, "field 'tvOrderTotal'");
    target.tvOrderTotal = finder.castView(view, R.id.tv_order_total, "field 'tvOrderTotal'");
    view = finder.findRequiredView(source, R.id.tv_order_paty_type, "field 'tvOrderPatyType'");
    target.tvOrderPatyType = finder.castView(view, R.id.tv_order_paty_type, "field 'tvOrderPatyType'");
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'");
    target.tvOrderState = finder.castView(view, R.id.tv_order_state, "field 'tvOrderState'");
    view = finder.findRequiredView(source, R.id.layout_detail_layout, "field 'layoutDetailLayout'");
    target.layoutDetailLayout = finder.castView(view, R.id.layout_detail_layout, "field 'layoutDetailLayout'");
    view = finder.findRequiredView(source, R.id.layout_order_money, "field 'layout_order_money'");
    target.layout_order_money = finder.castView(view, R.id.layout_order_money, "field 'layout_order_money'");
    view = finder.findRequiredView(source, R.id.tv_card_detail_title, "field 'tv_card_detail_title'");
    target.tv_card_detail_title = finder.castView(view, R.id.tv_card_detail_title, "field 'tv_card_detail_title'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the target keeps no views after
   * unbinding; a field added to bind must be added here too.
   */
  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.btn_goods_ok = null;
    target.stateLayout = null;
    target.tvOrderNo = null;
    target.tvOrderTime = null;
    target.tvOrderInfo = null;
    target.tvOrderBalance = null;
    target.tvOrderTotal = null;
    target.tvOrderPatyType = null;
    target.tvOrderState = null;
    target.layoutDetailLayout = null;
    target.layout_order_money = null;
    target.tv_card_detail_title = null;
  }
}
