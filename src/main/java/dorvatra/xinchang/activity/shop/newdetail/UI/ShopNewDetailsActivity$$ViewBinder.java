/*
 * Connects each view field of ShopNewDetailsActivity to its widget in the inflated layout, and
 * clears those fields again. For every field, bind looks up a required view by resource id in
 * source and casts it to the field's declared type. unbind sets the same fields back to null. bind
 * must run after the content view is set, because the lookups search the view tree passed in as
 * source; after unbind the fields stay null until bind runs again.
 */
package dorvatra.xinchang.activity.shop.newdetail.UI;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;

/**
 * Generic over T, so one binder serves the activity and any subclass of it. It writes the target's
 * fields directly, so those fields must be visible from this package and cannot be private.
 */
public class ShopNewDetailsActivity$$ViewBinder<T extends ShopNewDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the same two-step pattern for each of the 31 fields. findRequiredView locates the view in
   * source by id, and castView converts it to the field's type. Each call carries a quoted
   * description, which ButterKnife puts in its error when the view is missing or of another type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each value is consumed by the cast on the
    // following line before it is overwritten.
    View view;
    // The pairs are independent of each other. Reordering them changes nothing except which
    // missing view fails first, since the first failure stops the rest of bind.
    view = finder.findRequiredView(source, R.id.iv_shop_photo_image, "field 'ivShopPhotoImage'");
    target.ivShopPhotoImage = finder.castView(view, R.id.iv_shop_photo_image, "field 'ivShopPhotoImage'");
    view = finder.findRequiredView(source, R.id.tv_number_grade, "field 'tvNumberGrade'");
    target.tvNumberGrade = finder.castView(view, R.id.tv_number_grade, "field 'tvNumberGrade'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.layout_relative, "field 'layoutRelative'");
    target.layoutRelative = finder.castView(view, R.id.layout_relative, "field 'layoutRelative'");
    view = finder.findRequiredView(source, R.id.layout_shop_huo_dong, "field 'layoutShopHuoDong'");
    target.layoutShopHuoDong = finder.castView(view, R.id.layout_shop_huo_dong, "field 'layoutShopHuoDong'");
    view = finder.findRequiredView(source, R.id.tv_shop_huo_dong_count, "field 'tvShopHuoDongCount'");
    target.tvShopHuoDongCount = finder.castView(view, R.id.tv_shop_huo_dong_count, "field 'tvShopHuoDongCount'");
    view = finder.findRequiredView(source, R.id.layout_relative_coupon, "field 'layoutRelativeCoupon'");
    target.layoutRelativeCoupon = finder.castView(view, R.id.layout_relative_coupon, "field 'layoutRelativeCoupon'");
    view = finder.findRequiredView(source, R.id.iv_bg_image, "field 'ivBgImage'");
    target.ivBgImage = finder.castView(view, R.id.iv_bg_image, "field 'ivBgImage'");
    view = finder.findRequiredView(source, R.id.iv_bg_image_bottom, "field 'ivBgImageBottom'");
    target.ivBgImageBottom = finder.castView(view, R.id.iv_bg_image_bottom, "field 'ivBgImageBottom'");
    view = finder.findRequiredView(source, R.id.iv_bg_image_bottom2, "field 'ivBgImageBottom2'");
    target.ivBgImageBottom2 = finder.castView(view, R.id.iv_bg_image_bottom2, "field 'ivBgImageBottom2'");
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
    view = finder.findRequiredView(source, R.id.col_toolbar_layout, "field 'colToolbarLayout'");
    target.colToolbarLayout = finder.castView(view, R.id.col_toolbar_layout, "field 'colToolbarLayout'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.layout_shop_list, "field 'layoutShopList'");
    target.layoutShopList = finder.castView(view, R.id.layout_shop_list, "field 'layoutShopList'");
    view = finder.findRequiredView(source, R.id.tv_shop_cart, "field 'tvShopCart'");
    target.tvShopCart = finder.castView(view, R.id.tv_shop_cart, "field 'tvShopCart'");
    // The id and the field name differ here: tv_shop_cart_min_money is stored in tvMinMoney. The
    // description names the field, so an error points at tvMinMoney rather than at the id.
    view = finder.findRequiredView(source, R.id.tv_shop_cart_min_money, "field 'tvMinMoney'");
    target.tvMinMoney = finder.castView(view, R.id.tv_shop_cart_min_money, "field 'tvMinMoney'");
    view = finder.findRequiredView(source, R.id.tv_shop_buy, "field 'tvShopBuy'");
    target.tvShopBuy = finder.castView(view, R.id.tv_shop_buy, "field 'tvShopBuy'");
    view = finder.findRequiredView(source, R.id.linear_shop_cart, "field 'linearShopCart'");
    target.linearShopCart = finder.castView(view, R.id.linear_shop_cart, "field 'linearShopCart'");
    view = finder.findRequiredView(source, R.id.tv_shop_number, "field 'tvShopNumber'");
    target.tvShopNumber = finder.castView(view, R.id.tv_shop_number, "field 'tvShopNumber'");
    view = finder.findRequiredView(source, R.id.layout_shop_cart, "field 'layoutShopCart'");
    target.layoutShopCart = finder.castView(view, R.id.layout_shop_cart, "field 'layoutShopCart'");
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = finder.castView(view, R.id.view_top, "field 'viewTop'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.layout_scroll, "field 'layoutScroll'");
    target.layoutScroll = finder.castView(view, R.id.layout_scroll, "field 'layoutScroll'");
    view = finder.findRequiredView(source, R.id.layout_title_no, "field 'layoutTitleNo'");
    target.layoutTitleNo = finder.castView(view, R.id.layout_title_no, "field 'layoutTitleNo'");
    // The activity later passes several of the other bound views to this layout. Every lookup in
    // this method must therefore succeed before the activity's own setup code can use
    // multiStateLayout.
    view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'multiStateLayout'");
    target.multiStateLayout = finder.castView(view, R.id.multi_state_layout, "field 'multiStateLayout'");
    view = finder.findRequiredView(source, R.id.image_btn_back_no, "field 'imageBtnBackNo'");
    target.imageBtnBackNo = finder.castView(view, R.id.image_btn_back_no, "field 'imageBtnBackNo'");
  }

  /**
   * Mirrors bind field by field. It leaves the views themselves untouched and only drops the
   * activity's references to them, so any read of these fields afterwards sees null.
   */
  @Override
  public void unbind(T target) {
    target.ivShopPhotoImage = null;
    target.tvNumberGrade = null;
    target.tvShopName = null;
    target.layoutRelative = null;
    target.layoutShopHuoDong = null;
    target.tvShopHuoDongCount = null;
    target.layoutRelativeCoupon = null;
    target.ivBgImage = null;
    target.ivBgImageBottom = null;
    target.ivBgImageBottom2 = null;
    target.imageBtnBack = null;
    target.textTitle = null;
    target.imageBtnMore = null;
    target.layoutTitle = null;
    target.toolBarShopDetail = null;
    target.colToolbarLayout = null;
    target.appBarLayout = null;
    target.layoutShopList = null;
    target.tvShopCart = null;
    target.tvMinMoney = null;
    target.tvShopBuy = null;
    target.linearShopCart = null;
    target.tvShopNumber = null;
    target.layoutShopCart = null;
    target.coordinatorLayout = null;
    target.viewTop = null;
    target.layoutContent = null;
    target.layoutScroll = null;
    target.layoutTitleNo = null;
    target.multiStateLayout = null;
    target.imageBtnBackNo = null;
  }
}
