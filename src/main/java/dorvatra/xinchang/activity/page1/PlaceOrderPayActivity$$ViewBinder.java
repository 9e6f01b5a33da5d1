/*
 * Binds the payment screen's views from the layout into PlaceOrderPayActivity's package-private
 * fields and clears them again. bind looks up each view by resource id in the given source and
 * casts it to the field's type. unbind sets the same fields back to null. Each field name in the
 * description strings matches the field that is assigned, which ButterKnife uses in its error
 * messages.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class PlaceOrderPayActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page1.PlaceOrderPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the nine views is required, so ButterKnife's findRequiredView fails with the quoted
   * field description if an id is absent from the source. castView then casts the view to the
   * declared field type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.total_amount, "field 'totalAmount'");
    target.totalAmount = finder.castView(view, R.id.total_amount, "field 'totalAmount'");
    view = finder.findRequiredView(source, R.id.tv_order_goods_name, "field 'tv_order_goods_name'");
    target.tv_order_goods_name = finder.castView(view, R.id.tv_order_goods_name, "field 'tv_order_goods_name'");
    view = finder.findRequiredView(source, R.id.tv_order_goods_price, "field 'tv_order_goods_price'");
    target.tv_order_goods_price = finder.castView(view, R.id.tv_order_goods_price, "field 'tv_order_goods_price'");
    view = finder.findRequiredView(source, R.id.tv_order_goods_number, "field 'tv_order_goods_number'");
    target.tv_order_goods_number = finder.castView(view, R.id.tv_order_goods_number, "field 'tv_order_goods_number'");
    view = finder.findRequiredView(source, R.id.layout_pay_integral, "field 'layout_pay_integral'");
    target.layout_pay_integral = finder.castView(view, R.id.layout_pay_integral, "field 'layout_pay_integral'");
    view = finder.findRequiredView(source, R.id.tv_place_order_credits, "field 'tv_place_order_credits'");
    target.tv_place_order_credits = finder.castView(view, R.id.tv_place_order_credits, "field 'tv_place_order_credits'");
    view = finder.findRequiredView(source, R.id.tv_order_deduction, "field 'tv_order_deduction'");
    target.tv_order_deduction = finder.castView(view, R.id.tv_order_deduction, "field 'tv_order_deduction'");
    view = finder.findRequiredView(source, R.id.sw_place_order_switch, "field 'sw_place_order_switch'");
    target.sw_place_order_switch = finder.castView(view, R.id.sw_place_order_switch, "field 'sw_place_order_switch'");
    // The title bar is found under the title_text id but stored in mTitleView.
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_text, "field 'mTitleView'");
  }

  /**
   * Nulls the same nine fields that bind fills, so the activity stops referring to those views
   * after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.totalAmount = null;
    target.tv_order_goods_name = null;
    target.tv_order_goods_price = null;
    target.tv_order_goods_number = null;
    target.layout_pay_integral = null;
    target.tv_place_order_credits = null;
    target.tv_order_deduction = null;
    target.sw_place_order_switch = null;
    target.mTitleView = null;
  }
}
