/*
 * Attaches the views of a ScanCodeStateActivity to its fields and detaches them again. bind looks
 * up each view by resource id in the given source and casts it to the field's declared type.
 * unbind nulls the same eight fields so the activity no longer holds its views.
 */
package dorvatra.xinchang.activity.page2;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class ScanCodeStateActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page2.ScanCodeStateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // layout, so every id here must exist in the activity's layout. The description string is used
    // only in that message.
    view = finder.findRequiredView(source, R.id.order_pay_title, "field 'scanCodeTitle'");
    target.scanCodeTitle = finder.castView(view, R.id.order_pay_title, "field 'scanCodeTitle'");
    view = finder.findRequiredView(source, R.id.order_pay_image, "field 'orderPayImage'");
    target.orderPayImage = finder.castView(view, R.id.order_pay_image, "field 'orderPayImage'");
    view = finder.findRequiredView(source, R.id.order_pay_state, "field 'orderPayState'");
    target.orderPayState = finder.castView(view, R.id.order_pay_state, "field 'orderPayState'");
    view = finder.findRequiredView(source, R.id.pay_name, "field 'payName'");
    target.payName = finder.castView(view, R.id.pay_name, "field 'payName'");
    view = finder.findRequiredView(source, R.id.order_pay_price, "field 'orderPayPrice'");
    target.orderPayPrice = finder.castView(view, R.id.order_pay_price, "field 'orderPayPrice'");
    view = finder.findRequiredView(source, R.id.order_pay_number, "field 'orderPayNumber'");
    target.orderPayNumber = finder.castView(view, R.id.order_pay_number, "field 'orderPayNumber'");
    view = finder.findRequiredView(source, R.id.order_pay_detail, "field 'orderPayDetail'");
    target.orderPayDetail = finder.castView(view, R.id.order_pay_detail, "field 'orderPayDetail'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
  }

  /**
   * Clears exactly the fields that bind sets; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.scanCodeTitle = null;
    target.orderPayImage = null;
    target.orderPayState = null;
    target.payName = null;
    target.orderPayPrice = null;
    target.orderPayNumber = null;
    target.orderPayDetail = null;
    target.loadingLayout = null;
  }
}
