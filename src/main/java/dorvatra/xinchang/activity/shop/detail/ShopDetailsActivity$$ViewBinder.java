package dorvatra.xinchang.activity.shop.detail;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

/**
 * ButterKnife.bind(this) in onCreate calls bind. Each view is looked up by id in source and cast
 * to its field's type.
 */
public class ShopDetailsActivity$$ViewBinder<T extends ShopDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout. The message names the field.
    // castView throws on a type mismatch.
    view = (View) finder.findRequiredView(source, R.id.layout_shop_detail, "field 'layoutShopDetail'");
    // The fields are assigned directly, so the @Bind fields in the activity cannot be private.
    target.layoutShopDetail = (LinearLayout) finder.castView(view, R.id.layout_shop_detail, "field 'layoutShopDetail'");
    view = (View) finder.findRequiredView(source, R.id.image_btn_back, "field 'imageBtnBack'");
    target.imageBtnBack = (ImageButton) finder.castView(view, R.id.image_btn_back, "field 'imageBtnBack'");
    view = (View) finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = (TextView) finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = (View) finder.findRequiredView(source, R.id.image_btn_more, "field 'imageBtnMore'");
    target.imageBtnMore = (ImageButton) finder.castView(view, R.id.image_btn_more, "field 'imageBtnMore'");
    view = (View) finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = (LinearLayout) finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = (View) finder.findRequiredView(source, R.id.tool_bar_shop_detail, "field 'toolBarShopDetail'");
    target.toolBarShopDetail = (Toolbar) finder.castView(view, R.id.tool_bar_shop_detail, "field 'toolBarShopDetail'");
    view = (View) finder.findRequiredView(source, R.id.col_toolbar_layout_shop_detail, "field 'colToolbarLayoutShopDetail'");
    target.colToolbarLayoutShopDetail = (CollapsingToolbarLayout) finder.castView(view, R.id.col_toolbar_layout_shop_detail, "field 'colToolbarLayoutShopDetail'");
    view = (View) finder.findRequiredView(source, R.id.app_bar_layout_shop_detail, "field 'appBarLayoutShopDetail'");
    target.appBarLayoutShopDetail = (AppBarLayout) finder.castView(view, R.id.app_bar_layout_shop_detail, "field 'appBarLayoutShopDetail'");
    view = (View) finder.findRequiredView(source, R.id.layout_shop_list, "field 'layoutShopList'");
    target.layoutShopList = (LinearLayout) finder.castView(view, R.id.layout_shop_list, "field 'layoutShopList'");
    view = (View) finder.findRequiredView(source, R.id.layout_table, "field 'layoutTable'");
    target.layoutTable = (CoordinatorLayout) finder.castView(view, R.id.layout_table, "field 'layoutTable'");
  }

  /**
   * Clears every bound field so the activity no longer holds its views. Any field use after this
   * sees null.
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
