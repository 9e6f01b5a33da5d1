/*
 * Connects OrderPayErrorActivity's seven view fields to views in the inflated layout, and later
 * releases them. bind looks up each id through the finder and casts the view to the field's
 * declared type. unbind clears the same seven fields. The binder sits in the activity's package
 * because the fields it writes are package-private.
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

public class OrderPayErrorActivity$$ViewBinder<T extends OrderPayErrorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so
    // binding stops at the first id the layout lacks.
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
  }

  /**
   * Nulling the fields drops the activity's references to its views; any use of them after this
   * point sees null.
   */
  @Override public void unbind(T target) {
    target.payName = null;
    target.orderPayPrice = null;
    target.orderPayDetail = null;
    target.orderPayTitle = null;
    target.orderPayImage = null;
    target.orderPayState = null;
    target.loadingLayout = null;
  }
}
