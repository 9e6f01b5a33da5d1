/*
 * Connects the seckill details screen's annotated fields to the views in its layout, and later
 * releases them. bind looks up each view by resource id in source through the ButterKnife Finder,
 * casts it to the field's declared type and stores it on the target activity. unbind sets the same
 * 22 fields back to null. bind has to run before the activity touches any of these fields, and
 * after unbind they must not be used again.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.AutoScrollViewPager;

/**
 * T is bounded by the activity class, so this binder also serves its subclasses and can assign the
 * package-private fields directly because it sits in the same package.
 */
public class SaleSeckillDetailsActivity$$ViewBinder<T extends SaleSeckillDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable is reused for every lookup; each found view is only kept by
        // assigning it to its target field right after the cast.
        View view;
        // findRequiredView fails when no view with this id exists in source, and the quoted field
        // text goes into that error message; because the calls run in sequence, the first missing
        // view stops the binding and every later field stays unassigned.
        view = finder.findRequiredView(source, R.id.text_goods_photo, "field 'textGoodsPhoto'");
        target.textGoodsPhoto = finder.castView(view, R.id.text_goods_photo, "field 'textGoodsPhoto'");
        view = finder.findRequiredView(source, R.id.text_goods_salePrice, "field 'textGoodsSalePrice'");
        target.textGoodsSalePrice = finder.castView(view, R.id.text_goods_salePrice, "field 'textGoodsSalePrice'");
        view = finder.findRequiredView(source, R.id.text_goods_Price, "field 'textGoodsPrice'");
        target.textGoodsPrice = finder.castView(view, R.id.text_goods_Price, "field 'textGoodsPrice'");
        view = finder.findRequiredView(source, R.id.text_goods_time, "field 'textGoodsTime'");
        target.textGoodsTime = finder.castView(view, R.id.text_goods_time, "field 'textGoodsTime'");
        view = finder.findRequiredView(source, R.id.button_goods_sure, "field 'buttonGoodsSure'");
        target.buttonGoodsSure = finder.castView(view, R.id.button_goods_sure, "field 'buttonGoodsSure'");
        view = finder.findRequiredView(source, R.id.text_goods_name, "field 'textGoodsName'");
        target.textGoodsName = finder.castView(view, R.id.text_goods_name, "field 'textGoodsName'");
        // The cast target comes from the field's declared type, here a RatingBar despite the
        // field's name, so the layout element with this id must really be a RatingBar or castView
        // fails.
        view = finder.findRequiredView(source, R.id.text_goods_rating, "field 'textGoodsRating'");
        target.textGoodsRating = finder.castView(view, R.id.text_goods_rating, "field 'textGoodsRating'");
        view = finder.findRequiredView(source, R.id.text_goods_score, "field 'textGoodsScore'");
        target.textGoodsScore = finder.castView(view, R.id.text_goods_score, "field 'textGoodsScore'");
        view = finder.findRequiredView(source, R.id.text_goods_praise, "field 'textGoodsPraise'");
        target.textGoodsPraise = finder.castView(view, R.id.text_goods_praise, "field 'textGoodsPraise'");
        view = finder.findRequiredView(source, R.id.text_goods_comment, "field 'textGoodsComment'");
        target.textGoodsComment = finder.castView(view, R.id.text_goods_comment, "field 'textGoodsComment'");
        view = finder.findRequiredView(source, R.id.text_goods_info, "field 'textGoodsInfo'");
        target.textGoodsInfo = finder.castView(view, R.id.text_goods_info, "field 'textGoodsInfo'");
        view = finder.findRequiredView(source, R.id.text_goods_shopName, "field 'textGoodsShopName'");
        target.textGoodsShopName = finder.castView(view, R.id.text_goods_shopName, "field 'textGoodsShopName'");
        view = finder.findRequiredView(source, R.id.text_goods_address, "field 'textGoodsAddress'");
        target.textGoodsAddress = finder.castView(view, R.id.text_goods_address, "field 'textGoodsAddress'");
        view = finder.findRequiredView(source, R.id.text_goods_map, "field 'textGoodsMap'");
        target.textGoodsMap = finder.castView(view, R.id.text_goods_map, "field 'textGoodsMap'");
        view = finder.findRequiredView(source, R.id.text_goods_phone, "field 'textGoodsPhone'");
        target.textGoodsPhone = finder.castView(view, R.id.text_goods_phone, "field 'textGoodsPhone'");
        view = finder.findRequiredView(source, R.id.check_shop, "field 'checkShop'");
        target.checkShop = finder.castView(view, R.id.check_shop, "field 'checkShop'");
        view = finder.findRequiredView(source, R.id.text_groupPackage, "field 'textGroupPackage'");
        target.textGroupPackage = finder.castView(view, R.id.text_groupPackage, "field 'textGroupPackage'");
        view = finder.findRequiredView(source, R.id.text_Goods_detail, "field 'textGoodsDetail'");
        target.textGoodsDetail = finder.castView(view, R.id.text_Goods_detail, "field 'textGoodsDetail'");
        // This field keeps the underscore name used in the activity; the description string has to
        // match it so error messages point at the right field.
        view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
        target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
        view = finder.findRequiredView(source, R.id.text_goods_integral, "field 'textGoodsIntegral'");
        target.textGoodsIntegral = finder.castView(view, R.id.text_goods_integral, "field 'textGoodsIntegral'");
        view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
        target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
        // This is the last binding, so reaching the end of bind means all 22 views were found and
        // cast.
        view = finder.findRequiredView(source, R.id.scroll_goods, "field 'scroll_goods'");
        target.scroll_goods = finder.castView(view, R.id.scroll_goods, "field 'scroll_goods'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the activity's references to its views. Only the fields are
        // reset: listeners the activity set on these views are not removed here.
        target.textGoodsPhoto = null;
        target.textGoodsSalePrice = null;
        target.textGoodsPrice = null;
        target.textGoodsTime = null;
        target.buttonGoodsSure = null;
        target.textGoodsName = null;
        target.textGoodsRating = null;
        target.textGoodsScore = null;
        target.textGoodsPraise = null;
        target.textGoodsComment = null;
        target.textGoodsInfo = null;
        target.textGoodsShopName = null;
        target.textGoodsAddress = null;
        target.textGoodsMap = null;
        target.textGoodsPhone = null;
        target.checkShop = null;
        target.textGroupPackage = null;
        target.textGoodsDetail = null;
        target.loading_layout = null;
        target.textGoodsIntegral = null;
        target.nonetwork_layout = null;
        target.scroll_goods = null;
    }
}
