/*
 * Binds the eleven view fields of OrderPaySuccessActivity: the seven it shares with the failure
 * screen's binder, plus the pay number, deduction integral, apply time and order place time text
 * views. bind looks up each id in the source and casts it to the field's type; unbind nulls all
 * eleven. Both screens inflate activity_order_pay_success, and every id here is required, so that
 * layout must hold all eleven views.
 */
package dorvatra.xinchang.activity.page2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class OrderPaySuccessActivity$$ViewBinder<T extends OrderPaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first finds the view, failing with the quoted field name when the id is
   * missing, and then casts it; a view of the wrong type fails in castView with the same
   * description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_name, "field 'payName'");
    target.payName = finder.castView(view, R.id.pay_name, "field 'payName'");
    view = finder.findRequiredView(source, R.id.order_pay_price, "field 'orderPayPrice'");
    target.orderPayPrice = finder.castView(view, R.id.order_pay_price, "field 'orderPayPrice'");
    view = finder.findRequiredView(source, R.id.order_pay_detail, "field 'orderPayDetail'");
    target.orderPayDetail = finder.castView(view, R.id.order_pay_detail, "field 'orderPayDetail'");
    view = finder.findRequiredView(source, R.id.order_pay_title, "field 'orderPayTitle'");
    target.orderPayTitle = finder.castView(view, R.id.order_pay_title, "field 'orderPayTitle'");
    view = finder.findRequiredView(source, R.id.order_pay_image, "field 'orderPayImage'");
    target.orderPayImage = finder.castView(view, R.id.order_pay_image, "field 'orderPayImage'");
    view = finder.findRequiredView(source, R.id.order_pay_state, "field 'orderPayState'");
    target.orderPayState = finder.castView(view, R.id.order_pay_state, "field 'orderPayState'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    // Only OrderPaySuccessActivity.initValues fills these four views, mostly in the refund case;
    // orderPayNumber also carries the integral line after a purchase.
    view = finder.findRequiredView(source, R.id.order_pay_number, "field 'orderPayNumber'");
    target.orderPayNumber = finder.castView(view, R.id.order_pay_number, "field 'orderPayNumber'");
    view = finder.findRequiredView(source, R.id.order_deduction_integral, "field 'order_deduction_integral'");
    target.order_deduction_integral = finder.castView(view, R.id.order_deduction_integral, "field 'order_deduction_integral'");
    view = finder.findRequiredView(source, R.id.order_apply_time, "field 'order_apply_time'");
    target.order_apply_time = finder.castView(view, R.id.order_apply_time, "field 'order_apply_time'");
    view = finder.findRequiredView(source, R.id.tv_order_place_time, "field 'tv_order_place_time'");
    target.tv_order_place_time = finder.castView(view, R.id.tv_order_place_time, "field 'tv_order_place_time'");
  }

  /**
   * Clearing the fields, in the same order bind set them, stops the activity from holding its
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.payName = null;
    target.orderPayPrice = null;
    target.orderPayDetail = null;
    target.orderPayTitle = null;
    target.orderPayImage = null;
    target.orderPayState = null;
    target.loadingLayout = null;
    target.orderPayNumber = null;
    target.order_deduction_integral = null;
    target.order_apply_time = null;
    target.tv_order_place_time = null;
  }
}
