/*
 * Binds the shop detail fragment's view fields to its inflated layout and clears them again. bind
 * finds each view by resource id in the source, casts it to the field's declared type and stores
 * it on the target. unbind sets those same fields back to null. bind must run after the layout
 * exists and before the fragment reads any of these fields. After unbind, every field stays null
 * until bind runs again.
 */
package dorvatra.xinchang.activity.shop.detail.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.CircleImageView;
import dorvatra.xinchang.data.banner.BannerView;

public class ShopDetailFragment$$ViewBinder<T extends ShopDetailFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One scratch reference is reused for every lookup. Each pair of lines finds a view and
		// then assigns it to the matching field.
		View view;
		// findRequiredView throws an exception that carries this field description if the id is
		// not in the source. A missing view therefore stops binding at that line, and no field is
		// left null.
		view = finder.findRequiredView(source, R.id.banner_view_shop, "field 'bannerViewShop'");
		// castView casts to the type inferred from the assignment, here BannerView. A view of an
		// incompatible class under this id fails at the cast.
		target.bannerViewShop = finder.castView(view, R.id.banner_view_shop, "field 'bannerViewShop'");
		view = finder.findRequiredView(source, R.id.tv_shop_see4praise, "field 'tvShopSee4praise'");
		target.tvShopSee4praise = finder.castView(view, R.id.tv_shop_see4praise, "field 'tvShopSee4praise'");
		view = finder.findRequiredView(source, R.id.image_shop_user, "field 'imageShopUser'");
		target.imageShopUser = finder.castView(view, R.id.image_shop_user, "field 'imageShopUser'");
		view = finder.findRequiredView(source, R.id.text_shop_user, "field 'textShopUser'");
		target.textShopUser = finder.castView(view, R.id.text_shop_user, "field 'textShopUser'");
		view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
		target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
		view = finder.findRequiredView(source, R.id.tv_shop_praise, "field 'tvShopPraise'");
		target.tvShopPraise = finder.castView(view, R.id.tv_shop_praise, "field 'tvShopPraise'");
		view = finder.findRequiredView(source, R.id.tv_shop_time, "field 'tvShopTime'");
		target.tvShopTime = finder.castView(view, R.id.tv_shop_time, "field 'tvShopTime'");
		view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'");
		target.tvShopAddress = finder.castView(view, R.id.tv_shop_address, "field 'tvShopAddress'");
		view = finder.findRequiredView(source, R.id.iv_shop_distance, "field 'ivShopDistance'");
		target.ivShopDistance = finder.castView(view, R.id.iv_shop_distance, "field 'ivShopDistance'");
		view = finder.findRequiredView(source, R.id.image_shop_video, "field 'imageShopVideo'");
		target.imageShopVideo = finder.castView(view, R.id.image_shop_video, "field 'imageShopVideo'");
		view = finder.findRequiredView(source, R.id.frame_layout_shop_video, "field 'frameLayoutShopVideo'");
		target.frameLayoutShopVideo = finder.castView(view, R.id.frame_layout_shop_video, "field 'frameLayoutShopVideo'");
		view = finder.findRequiredView(source, R.id.tv_shop_introduce, "field 'tvShopIntroduce'");
		target.tvShopIntroduce = finder.castView(view, R.id.tv_shop_introduce, "field 'tvShopIntroduce'");
		// Lookups do not depend on each other. If one fails, though, every field after it stays
		// unassigned, because bind stops at the first failure.
		view = finder.findRequiredView(source, R.id.layout_shop_navigation, "field 'layoutShopNavigation'");
		target.layoutShopNavigation = finder.castView(view, R.id.layout_shop_navigation, "field 'layoutShopNavigation'");
		view = finder.findRequiredView(source, R.id.layout_shop_phone, "field 'layoutShopPhone'");
		target.layoutShopPhone = finder.castView(view, R.id.layout_shop_phone, "field 'layoutShopPhone'");
		view = finder.findRequiredView(source, R.id.tv_shop_more_comment, "field 'tvShopMoreComment'");
		target.tvShopMoreComment = finder.castView(view, R.id.tv_shop_more_comment, "field 'tvShopMoreComment'");
		view = finder.findRequiredView(source, R.id.layout_shop_comment, "field 'layoutShopComment'");
		target.layoutShopComment = finder.castView(view, R.id.layout_shop_comment, "field 'layoutShopComment'");
		view = finder.findRequiredView(source, R.id.tv_shop_more_sale, "field 'tvShopMoreSale'");
		target.tvShopMoreSale = finder.castView(view, R.id.tv_shop_more_sale, "field 'tvShopMoreSale'");
		view = finder.findRequiredView(source, R.id.layout_shop_sale, "field 'layoutShopSale'");
		target.layoutShopSale = finder.castView(view, R.id.layout_shop_sale, "field 'layoutShopSale'");
		view = finder.findRequiredView(source, R.id.layout_shop_comment_title, "field 'layoutShopCommentTitle'");
		target.layoutShopCommentTitle = finder.castView(view, R.id.layout_shop_comment_title, "field 'layoutShopCommentTitle'");
		view = finder.findRequiredView(source, R.id.relative_layout_shop_video, "field 'relativeLayoutShopVideo'");
		target.relativeLayoutShopVideo = finder.castView(view, R.id.relative_layout_shop_video, "field 'relativeLayoutShopVideo'");
		view = finder.findRequiredView(source, R.id.shop_sale_layout, "field 'shop_sale_layout'");
		target.shop_sale_layout = finder.castView(view, R.id.shop_sale_layout, "field 'shop_sale_layout'");
		view = finder.findRequiredView(source, R.id.layout_no_comment, "field 'layout_no_comment'");
		target.layout_no_comment = finder.castView(view, R.id.layout_no_comment, "field 'layout_no_comment'");
		// The last of the twenty-three lookups. unbind clears the same twenty-three fields.
		view = finder.findRequiredView(source, R.id.shop_layout, "field 'shopLayout'");
		target.shopLayout = finder.castView(view, R.id.shop_layout, "field 'shopLayout'");
	}

	@Override
	public void unbind(T target) {
		// unbind nulls exactly the fields assigned in bind, so the fragment no longer holds the
		// view tree. Any binding added to bind needs a matching null here.
		target.bannerViewShop = null;
		target.tvShopSee4praise = null;
		target.imageShopUser = null;
		target.textShopUser = null;
		target.tvShopName = null;
		target.tvShopPraise = null;
		target.tvShopTime = null;
		target.tvShopAddress = null;
		target.ivShopDistance = null;
		target.imageShopVideo = null;
		target.frameLayoutShopVideo = null;
		target.tvShopIntroduce = null;
		target.layoutShopNavigation = null;
		target.layoutShopPhone = null;
		target.tvShopMoreComment = null;
		target.layoutShopComment = null;
		target.tvShopMoreSale = null;
		target.layoutShopSale = null;
		target.layoutShopCommentTitle = null;
		target.relativeLayoutShopVideo = null;
		target.shop_sale_layout = null;
		target.layout_no_comment = null;
		target.shopLayout = null;
	}
}
