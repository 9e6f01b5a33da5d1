/*
 * Wires the views of ShopDetailsActivity's content layout into that activity's fields. bind looks
 * up each view by its id in the given source, casts it to the field's declared type and assigns
 * it. unbind nulls those fields again. Each string argument names the field, so a lookup or cast
 * that fails can report which field it was. The fields written here are the ones
 * ShopDetailsActivity marks with Bind.
 */
package dorvatra.xinchang.activity.shop.detail;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class ShopDetailsActivity$$ViewBinder<T extends ShopDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs after setContentView and before any field is used. findRequiredView treats a missing id
   * as an error rather than returning null, so each of the ten fields ends up non-null or binding
   * fails. The order of the pairs does not matter because each lookup is independent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_shop_detail, "field 'layoutShopDetail'");
    target.layoutShopDetail = finder.castView(view, R.id.layout_shop_detail, "field 'layoutShopDetail'");
    view = finder.findRequiredView(source, R.id.image_btn_back, "field 'imageBtnBack'");
    target.imageBtnBack = finder.castView(view, R.id.image_btn_back, "field 'imageBtnBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.image_btn_more, "field 'imageBtnMore'");
    target.imageBtnMore = finder.castView(view, R.id.image_btn_more, "field 'imageBtnMore'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.tool_bar_shop_detail, "field 'toolBarShopDetail'");
    target.toolBarShopDetail = finder.castView(view, R.id.tool_bar_shop_detail, "field 'toolBarShopDetail'");
    view = finder.findRequiredView(source, R.id.col_toolbar_layout_shop_detail, "field 'colToolbarLayoutShopDetail'");
    target.colToolbarLayoutShopDetail = finder.castView(view, R.id.col_toolbar_layout_shop_detail, "field 'colToolbarLayoutShopDetail'");
    view = finder.findRequiredView(source, R.id.app_bar_layout_shop_detail, "field 'appBarLayoutShopDetail'");
    target.appBarLayoutShopDetail = finder.castView(view, R.id.app_bar_layout_shop_detail, "field 'appBarLayoutShopDetail'");
    view = finder.findRequiredView(source, R.id.layout_shop_list, "field 'layoutShopList'");
    target.layoutShopList = finder.castView(view, R.id.layout_shop_list, "field 'layoutShopList'");
    view = finder.findRequiredView(source, R.id.layout_table, "field 'layoutTable'");
    target.layoutTable = finder.castView(view, R.id.layout_table, "field 'layoutTable'");
  }

  /**
   * Clears exactly the ten fields that bind sets, so the target stops holding references to views
   * of a discarded layout.
   */
  @Override public void unbind(T target) {
    target.layoutShopDetail = null;
    target.imageBtnBack = null;
    target.textTitle = null;
    target.imageBtnMore = null;
    target.layoutTitle = null;
    target.toolBarShopDetail = null;
    target.colToolbarLayoutShopDetail = null;
    target.appBarLayoutShopDetail = null;
    target.layoutShopList = null;
    target.layoutTable = null;
  }
}
