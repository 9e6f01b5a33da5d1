/*
 * Binds GratuitySuccessActivity's order_pay_detail button into the field ibBack and
 * order_pay_price into its price text. Neither gets a listener. unbind sets both fields back to
 * null.
 */
package dorvatra.xinchang.activity.page3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class GratuitySuccessActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page3.GratuitySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is named ibBack but is bound to order_pay_detail. The activity's onClick checks
    // for that id.
    view = finder.findRequiredView(source, R.id.order_pay_detail, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.order_pay_detail, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.order_pay_price, "field 'order_pay_price'");
    target.order_pay_price = finder.castView(view, R.id.order_pay_price, "field 'order_pay_price'");
  }

  @Override
  public void unbind(T target) {
    target.ibBack = null;
    target.order_pay_price = null;
  }
}
