/*
 * Connects the order screen's layout to the eleven widget fields of PlaceOrderActivity, and later
 * releases them. ButterKnife calls bind with a finder and a source. bind looks up each view by its
 * resource id and casts it to the field's declared type, and unbind sets the same eleven fields
 * back to null. Both methods must list the same fields. Adding an @Bind field to the activity
 * therefore means adding a matching lookup pair here and a null assignment in unbind.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import dorvatra.xinchang.R;

public class PlaceOrderActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page1.PlaceOrderActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, and the quoted field description goes to the finder so it can name
   * the field if the view is missing or has the wrong type. Each view is found first and then cast
   * to the target field's type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.place_pay, "field 'plecePay'");
    target.plecePay = finder.castView(view, R.id.place_pay, "field 'plecePay'");
    view = finder.findRequiredView(source, R.id.minus, "field 'minus'");
    target.minus = finder.castView(view, R.id.minus, "field 'minus'");
    view = finder.findRequiredView(source, R.id.plus, "field 'plus'");
    target.plus = finder.castView(view, R.id.plus, "field 'plus'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.total_amount, "field 'totalAmount'");
    target.totalAmount = finder.castView(view, R.id.total_amount, "field 'totalAmount'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tv_goods_name'");
    target.tv_goods_name = finder.castView(view, R.id.tv_goods_name, "field 'tv_goods_name'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tv_goods_price'");
    target.tv_goods_price = finder.castView(view, R.id.tv_goods_price, "field 'tv_goods_price'");
    view = finder.findRequiredView(source, R.id.tv_account_name, "field 'tv_account_name'");
    target.tv_account_name = finder.castView(view, R.id.tv_account_name, "field 'tv_account_name'");
    view = finder.findRequiredView(source, R.id.layout_ed_account, "field 'layout_ed_account'");
    target.layout_ed_account = finder.castView(view, R.id.layout_ed_account, "field 'layout_ed_account'");
    view = finder.findRequiredView(source, R.id.ed_account_telphone, "field 'ed_account_telphone'");
    target.ed_account_telphone = finder.castView(view, R.id.ed_account_telphone, "field 'ed_account_telphone'");
    view = finder.findRequiredView(source, R.id.ed_account_address, "field 'ed_account_address'");
    target.ed_account_address = finder.castView(view, R.id.ed_account_address, "field 'ed_account_address'");
  }

  /**
   * Drops the activity's references to every bound view, so the views are no longer reachable
   * through the finished activity.
   */
  @Override public void unbind(T target) {
    target.plecePay = null;
    target.minus = null;
    target.plus = null;
    target.number = null;
    target.totalAmount = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.tv_account_name = null;
    target.layout_ed_account = null;
    target.ed_account_telphone = null;
    target.ed_account_address = null;
  }
}
