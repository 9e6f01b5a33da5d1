/*
 * Binds MyShopQrCodeActivity's four view fields by id through ButterKnife's Finder. A missing view
 * or one of the wrong type fails with the quoted description. No click listeners are attached.
 */
package dorvatra.xinchang.activity.user.shop;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class MyShopQrCodeActivity$$ViewBinder<T extends MyShopQrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_shop_qrcode, "field 'iv_shop_qrcode'");
    target.iv_shop_qrcode = finder.castView(view, R.id.iv_shop_qrcode, "field 'iv_shop_qrcode'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'");
    target.tv_shop_name = finder.castView(view, R.id.tv_shop_name, "field 'tv_shop_name'");
    view = finder.findRequiredView(source, R.id.tv_text2, "field 'tv_text2'");
    target.tv_text2 = finder.castView(view, R.id.tv_text2, "field 'tv_text2'");
    view = finder.findRequiredView(source, R.id.tv_text3, "field 'tv_text3'");
    target.tv_text3 = finder.castView(view, R.id.tv_text3, "field 'tv_text3'");
  }

  /**
   * Must clear every field set in bind, so the activity drops its view references.
   */
  @Override
  public void unbind(T target) {
    target.iv_shop_qrcode = null;
    target.tv_shop_name = null;
    target.tv_text2 = null;
    target.tv_text3 = null;
  }
}
