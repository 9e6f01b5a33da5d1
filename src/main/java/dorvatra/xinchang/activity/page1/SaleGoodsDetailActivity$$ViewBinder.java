/*
 * Connects each ButterKnife-annotated view field of SaleGoodsDetailActivity to the view with the
 * matching layout id, and later clears those fields. bind looks up each id in the given source
 * through ButterKnife's Finder, casts the view to the field's declared type and assigns it to the
 * target. unbind sets the same twenty-two fields back to null. bind can only succeed once the
 * activity's content view holds these ids, and the fields are usable only between bind and unbind.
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
import dorvatra.xinchang.customview.TitleView;

/**
 * The type parameter T lets this binder fill any subclass of SaleGoodsDetailActivity. It can
 * assign the fields directly because they are package-visible and declared in this same package.
 */
public class SaleGoodsDetailActivity$$ViewBinder<T extends SaleGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: findRequiredView raises an error naming the field description
   * when an id is absent from the source. A layout missing any of these ids therefore stops
   * binding at that id instead of leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One scratch variable is reused for every field. Each pair of lines first finds the raw view,
    // then castView converts it to the field's type and reports the same id and description if the
    // view is of another class.
    View view;
    // The quoted description only feeds error messages. It names the Java field, which may differ
    // from the id, as with text_see_merchant being bound to textMerchant below.
    view = finder.findRequiredView(source, R.id.title_saleGoods, "field 'title_saleGoods'");
    target.title_saleGoods = finder.castView(view, R.id.title_saleGoods, "field 'title_saleGoods'");
    view = finder.findRequiredView(source, R.id.image_goods_photo, "field 'imageGoodsPhoto'");
    target.imageGoodsPhoto = finder.castView(view, R.id.image_goods_photo, "field 'imageGoodsPhoto'");
    view = finder.findRequiredView(source, R.id.text_goods_consume, "field 'textGoodsConsume'");
    target.textGoodsConsume = finder.castView(view, R.id.text_goods_consume, "field 'textGoodsConsume'");
    view = finder.findRequiredView(source, R.id.text_goods_price, "field 'textGoodsPrice'");
    target.textGoodsPrice = finder.castView(view, R.id.text_goods_price, "field 'textGoodsPrice'");
    view = finder.findRequiredView(source, R.id.button_goods_sure, "field 'buttonGoodsSure'");
    target.buttonGoodsSure = finder.castView(view, R.id.button_goods_sure, "field 'buttonGoodsSure'");
    view = finder.findRequiredView(source, R.id.text_goods_name, "field 'textGoodsName'");
    target.textGoodsName = finder.castView(view, R.id.text_goods_name, "field 'textGoodsName'");
    view = finder.findRequiredView(source, R.id.text_goods_rating, "field 'textGoodsRating'");
    target.textGoodsRating = finder.castView(view, R.id.text_goods_rating, "field 'textGoodsRating'");
    view = finder.findRequiredView(source, R.id.text_goods_score, "field 'textGoodsScore'");
    target.textGoodsScore = finder.castView(view, R.id.text_goods_score, "field 'textGoodsScore'");
    view = finder.findRequiredView(source, R.id.text_goods_integral, "field 'textGoodsIntegral'");
    target.textGoodsIntegral = finder.castView(view, R.id.text_goods_integral, "field 'textGoodsIntegral'");
    view = finder.findRequiredView(source, R.id.text_goods_praise, "field 'textGoodsPraise'");
    target.textGoodsPraise = finder.castView(view, R.id.text_goods_praise, "field 'textGoodsPraise'");
    view = finder.findRequiredView(source, R.id.text_goods_comment, "field 'textGoodsComment'");
    target.textGoodsComment = finder.castView(view, R.id.text_goods_comment, "field 'textGoodsComment'");
    view = finder.findRequiredView(source, R.id.text_goods_info, "field 'textGoodsInfo'");
    target.textGoodsInfo = finder.castView(view, R.id.text_goods_info, "field 'textGoodsInfo'");
    view = finder.findRequiredView(source, R.id.text_goods_address, "field 'textGoodsAddress'");
    target.textGoodsAddress = finder.castView(view, R.id.text_goods_address, "field 'textGoodsAddress'");
    view = finder.findRequiredView(source, R.id.text_goods_map, "field 'textGoodsMap'");
    target.textGoodsMap = finder.castView(view, R.id.text_goods_map, "field 'textGoodsMap'");
    view = finder.findRequiredView(source, R.id.text_goods_phone, "field 'textGoodsPhone'");
    target.textGoodsPhone = finder.castView(view, R.id.text_goods_phone, "field 'textGoodsPhone'");
    view = finder.findRequiredView(source, R.id.textShopName, "field 'textShopName'");
    target.textShopName = finder.castView(view, R.id.textShopName, "field 'textShopName'");
    view = finder.findRequiredView(source, R.id.text_see_merchant, "field 'textMerchant'");
    target.textMerchant = finder.castView(view, R.id.text_see_merchant, "field 'textMerchant'");
    view = finder.findRequiredView(source, R.id.text_groupPackage, "field 'textGroupPackage'");
    target.textGroupPackage = finder.castView(view, R.id.text_groupPackage, "field 'textGroupPackage'");
    view = finder.findRequiredView(source, R.id.text_Goods_detail, "field 'textGoodsDetail'");
    target.textGoodsDetail = finder.castView(view, R.id.text_Goods_detail, "field 'textGoodsDetail'");
    // The last three fields are the containers the activity switches between: the no-network
    // panel, the scrolling detail body and the loading overlay.
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    view = finder.findRequiredView(source, R.id.scroll_goods, "field 'scroll_goods'");
    target.scroll_goods = finder.castView(view, R.id.scroll_goods, "field 'scroll_goods'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
  }

  /**
   * Clears each field assigned in bind, one line per field, so the activity no longer holds its
   * views. Any read of these fields after unbind yields null.
   */
  @Override
  public void unbind(T target) {
    target.title_saleGoods = null;
    target.imageGoodsPhoto = null;
    target.textGoodsConsume = null;
    target.textGoodsPrice = null;
    target.buttonGoodsSure = null;
    target.textGoodsName = null;
    target.textGoodsRating = null;
    target.textGoodsScore = null;
    target.textGoodsIntegral = null;
    target.textGoodsPraise = null;
    target.textGoodsComment = null;
    target.textGoodsInfo = null;
    target.textGoodsAddress = null;
    target.textGoodsMap = null;
    target.textGoodsPhone = null;
    target.textShopName = null;
    target.textMerchant = null;
    target.textGroupPackage = null;
    target.textGoodsDetail = null;
    target.nonetwork_layout = null;
    target.scroll_goods = null;
    target.loadingLayout = null;
  }
}
