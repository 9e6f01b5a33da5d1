/*
 * Connects each @Bind view field of ShopInformationActivity to the view with the matching resource
 * id, and later clears those fields again. bind walks thirty-one ids in a fixed order. For each id
 * it looks the view up in source, casts it to the field's declared type and stores it on the
 * target. unbind nulls the same thirty-one fields. bind must run after the activity's layout is
 * set, because every lookup is required and each view must already exist in source.
 */
package dorvatra.xinchang.activity.shop.newdetail.UI;

import android.support.v7.widget.RecyclerView;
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
 * The binder is typed on T extends ShopInformationActivity, so one binder also serves subclasses.
 * It writes the package-private fields directly, which works only because it sits in the
 * activity's package.
 */
public class ShopInformationActivity$$ViewBinder<T extends ShopInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and holds the raw View only between the find and the
    // cast.
    View view;
    // findRequiredView fails when the id is absent from source. The third argument names the
    // field, so the failure message points at the field that could not be filled.
    view = finder.findRequiredView(source, R.id.image_btn_back, "field 'imageBtnBack'");
    // castView converts to the field's declared type, so the widget at image_btn_back must be
    // compatible with ImageButton. The same rule holds for every field below. For example,
    // iv_shop_distance must be a TextView and tv_shop_more_comment an ImageView, whatever their
    // prefixes suggest.
    target.imageBtnBack = finder.castView(view, R.id.image_btn_back, "field 'imageBtnBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.image_btn_more, "field 'imageBtnMore'");
    target.imageBtnMore = finder.castView(view, R.id.image_btn_more, "field 'imageBtnMore'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.clv_shop_photo, "field 'clvShopPhoto'");
    target.clvShopPhoto = finder.castView(view, R.id.clv_shop_photo, "field 'clvShopPhoto'");
    view = finder.findRequiredView(source, R.id.rlv_shop_pic, "field 'rlvShopPic'");
    target.rlvShopPic = finder.castView(view, R.id.rlv_shop_pic, "field 'rlvShopPic'");
    view = finder.findRequiredView(source, R.id.tv_shop_state, "field 'tvShopState'");
    target.tvShopState = finder.castView(view, R.id.tv_shop_state, "field 'tvShopState'");
    view = finder.findRequiredView(source, R.id.iv_shop_photo, "field 'ivShopPhoto'");
    target.ivShopPhoto = finder.castView(view, R.id.iv_shop_photo, "field 'ivShopPhoto'");
    view = finder.findRequiredView(source, R.id.layout_shop_info, "field 'layoutShopInfo'");
    target.layoutShopInfo = finder.castView(view, R.id.layout_shop_info, "field 'layoutShopInfo'");
    view = finder.findRequiredView(source, R.id.tv_shop_time, "field 'tvShopTime'");
    target.tvShopTime = finder.castView(view, R.id.tv_shop_time, "field 'tvShopTime'");
    view = finder.findRequiredView(source, R.id.iv_shop_distance, "field 'ivShopDistance'");
    target.ivShopDistance = finder.castView(view, R.id.iv_shop_distance, "field 'ivShopDistance'");
    view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'");
    target.tvShopAddress = finder.castView(view, R.id.tv_shop_address, "field 'tvShopAddress'");
    view = finder.findRequiredView(source, R.id.image_shop_video, "field 'imageShopVideo'");
    target.imageShopVideo = finder.castView(view, R.id.image_shop_video, "field 'imageShopVideo'");
    view = finder.findRequiredView(source, R.id.frame_layout_shop_video, "field 'frameLayoutShopVideo'");
    target.frameLayoutShopVideo = finder.castView(view, R.id.frame_layout_shop_video, "field 'frameLayoutShopVideo'");
    view = finder.findRequiredView(source, R.id.tv_shop_introduce, "field 'tvShopIntroduce'");
    target.tvShopIntroduce = finder.castView(view, R.id.tv_shop_introduce, "field 'tvShopIntroduce'");
    view = finder.findRequiredView(source, R.id.relative_layout_shop_video, "field 'relativeLayoutShopVideo'");
    target.relativeLayoutShopVideo = finder.castView(view, R.id.relative_layout_shop_video, "field 'relativeLayoutShopVideo'");
    view = finder.findRequiredView(source, R.id.layout_shop_navigation, "field 'layoutShopNavigation'");
    target.layoutShopNavigation = finder.castView(view, R.id.layout_shop_navigation, "field 'layoutShopNavigation'");
    view = finder.findRequiredView(source, R.id.layout_shop_phone, "field 'layoutShopPhone'");
    target.layoutShopPhone = finder.castView(view, R.id.layout_shop_phone, "field 'layoutShopPhone'");
    view = finder.findRequiredView(source, R.id.tv_shop_more_comment, "field 'tvShopMoreComment'");
    target.tvShopMoreComment = finder.castView(view, R.id.tv_shop_more_comment, "field 'tvShopMoreComment'");
    view = finder.findRequiredView(source, R.id.layout_shop_comment, "field 'layoutShopComment'");
    target.layoutShopComment = finder.castView(view, R.id.layout_shop_comment, "field 'layoutShopComment'");
    view = finder.findRequiredView(source, R.id.layout_shop_comment_title, "field 'layoutShopCommentTitle'");
    target.layoutShopCommentTitle = finder.castView(view, R.id.layout_shop_comment_title, "field 'layoutShopCommentTitle'");
    view = finder.findRequiredView(source, R.id.tv_shop_more_sale, "field 'tvShopMoreSale'");
    target.tvShopMoreSale = finder.castView(view, R.id.tv_shop_more_sale, "field 'tvShopMoreSale'");
    view = finder.findRequiredView(source, R.id.layout_shop_sale, "field 'layoutShopSale'");
    target.layoutShopSale = finder.castView(view, R.id.layout_shop_sale, "field 'layoutShopSale'");
    view = finder.findRequiredView(source, R.id.shop_sale_layout, "field 'shopSaleLayout'");
    target.shopSaleLayout = finder.castView(view, R.id.shop_sale_layout, "field 'shopSaleLayout'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_shop_see, "field 'tvShopSee'");
    target.tvShopSee = finder.castView(view, R.id.tv_shop_see, "field 'tvShopSee'");
    view = finder.findRequiredView(source, R.id.tv_shop_grade, "field 'tvShopGrade'");
    target.tvShopGrade = finder.castView(view, R.id.tv_shop_grade, "field 'tvShopGrade'");
    view = finder.findRequiredView(source, R.id.tv_shop_praise, "field 'tvShopPraise'");
    target.tvShopPraise = finder.castView(view, R.id.tv_shop_praise, "field 'tvShopPraise'");
    view = finder.findRequiredView(source, R.id.layout_praise, "field 'layoutPraise'");
    target.layoutPraise = finder.castView(view, R.id.layout_praise, "field 'layoutPraise'");
    view = finder.findRequiredView(source, R.id.tv_shop_user_nick_name, "field 'tvShopUserNickName'");
    target.tvShopUserNickName = finder.castView(view, R.id.tv_shop_user_nick_name, "field 'tvShopUserNickName'");
    // The multi-state container is bound last. The activity's detail callback calls it to show the
    // error layout or finish loading, so it must be bound before any response arrives.
    view = finder.findRequiredView(source, R.id.multi_state_layout, "field 'multi_state_layout'");
    target.multi_state_layout = finder.castView(view, R.id.multi_state_layout, "field 'multi_state_layout'");
  }

  @Override
  public void unbind(T target) {
    target.imageBtnBack = null;
    target.textTitle = null;
    target.imageBtnMore = null;
    target.layoutTitle = null;
    target.clvShopPhoto = null;
    target.rlvShopPic = null;
    target.tvShopState = null;
    target.ivShopPhoto = null;
    target.layoutShopInfo = null;
    target.tvShopTime = null;
    target.ivShopDistance = null;
    target.tvShopAddress = null;
    target.imageShopVideo = null;
    target.frameLayoutShopVideo = null;
    target.tvShopIntroduce = null;
    target.relativeLayoutShopVideo = null;
    target.layoutShopNavigation = null;
    target.layoutShopPhone = null;
    target.tvShopMoreComment = null;
    target.layoutShopComment = null;
    target.layoutShopCommentTitle = null;
    target.tvShopMoreSale = null;
    target.layoutShopSale = null;
    target.shopSaleLayout = null;
    target.tvShopName = null;
    target.tvShopSee = null;
    target.tvShopGrade = null;
    target.tvShopPraise = null;
    target.layoutPraise = null;
    target.tvShopUserNickName = null;
    target.multi_state_layout = null;
  }
}
