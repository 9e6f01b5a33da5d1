/*
 * Copies the six views of the pay-success screen from the inflated layout into the target
 * activity's fields, and clears them again on unbind. bind looks up each id with findRequiredView,
 * which throws if the id is missing from the layout, then casts the view to the field's declared
 * type.
 */
package dorvatra.xinchang.activity.shop.packageSet;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class GoodsOrderPaySuccessActivity$$ViewBinder<T extends dorvatra.xinchang.activity.shop.packageSet.GoodsOrderPaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view and then assigns it,
    // cast, to its field.
    View view;
    view = finder.findRequiredView(source, R.id.title_shop_pay, "field 'titleShopPay'");
    target.titleShopPay = finder.castView(view, R.id.title_shop_pay, "field 'titleShopPay'");
    view = finder.findRequiredView(source, R.id.img_shop_pay_state, "field 'imgShopPayState'");
    target.imgShopPayState = finder.castView(view, R.id.img_shop_pay_state, "field 'imgShopPayState'");
    view = finder.findRequiredView(source, R.id.tv_shop_pay_state, "field 'tvShopPayState'");
    target.tvShopPayState = finder.castView(view, R.id.tv_shop_pay_state, "field 'tvShopPayState'");
    view = finder.findRequiredView(source, R.id.tv_shop_pay_name, "field 'tvShopPayName'");
    target.tvShopPayName = finder.castView(view, R.id.tv_shop_pay_name, "field 'tvShopPayName'");
    view = finder.findRequiredView(source, R.id.tv_shop_pay_money, "field 'tvShopPayMoney'");
    target.tvShopPayMoney = finder.castView(view, R.id.tv_shop_pay_money, "field 'tvShopPayMoney'");
    view = finder.findRequiredView(source, R.id.btn_shop_pay_sure, "field 'btnShopPaySure'");
    target.btnShopPaySure = finder.castView(view, R.id.btn_shop_pay_sure, "field 'btnShopPaySure'");
  }

  @Override
  public void unbind(T target) {
    // unbind must null exactly the fields bind set, so the activity stops holding its views after
    // unbinding.
    target.titleShopPay = null;
    target.imgShopPayState = null;
    target.tvShopPayState = null;
    target.tvShopPayName = null;
    target.tvShopPayMoney = null;
    target.btnShopPaySure = null;
  }
}
