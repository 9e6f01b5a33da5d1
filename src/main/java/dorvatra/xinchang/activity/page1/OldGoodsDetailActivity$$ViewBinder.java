/*
 * Binds this detail screen's views by resource id onto the activity's package-visible fields, and
 * clears them again. bind() looks up one view per id and casts it to the field's declared type,
 * then stores it on the target. unbind() sets every one of those same fields back to null. A
 * caller is expected to run bind() once the layout exists and unbind() when the screen is torn
 * down.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.AutoScrollViewPager;
import dorvatra.xinchang.customview.TitleView;

/**
 * The type bound lets one binder serve OldGoodsDetailActivity or any subclass of it, since it only
 * touches fields declared there.
 */
public class OldGoodsDetailActivity$$ViewBinder<T extends OldGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup; it only carries the found view from
    // findRequiredView to castView.
    View view;
    // ButterKnife's findRequiredView throws if the id is absent from source, so every view listed
    // here must exist in the inflated layout. The quoted text only names the field in that error
    // message.
    view = finder.findRequiredView(source, R.id.tv_old_goods_title, "field 'tvOldGoodsTitle'");
    // castView converts the found view to the field's declared type, TextView here, and reports
    // the same field name if the cast fails.
    target.tvOldGoodsTitle = finder.castView(view, R.id.tv_old_goods_title, "field 'tvOldGoodsTitle'");
    view = finder.findRequiredView(source, R.id.tv_house_time, "field 'tvHouseTime'");
    target.tvHouseTime = finder.castView(view, R.id.tv_house_time, "field 'tvHouseTime'");
    view = finder.findRequiredView(source, R.id.tv_old_goods_detail_price, "field 'tvOldGoodsDetailPrice'");
    target.tvOldGoodsDetailPrice = finder.castView(view, R.id.tv_old_goods_detail_price, "field 'tvOldGoodsDetailPrice'");
    view = finder.findRequiredView(source, R.id.tv_old_goods_detail_type, "field 'tvOldGoodsDetailType'");
    target.tvOldGoodsDetailType = finder.castView(view, R.id.tv_old_goods_detail_type, "field 'tvOldGoodsDetailType'");
    view = finder.findRequiredView(source, R.id.tv_old_goods_detail_info, "field 'tvOldGoodsDetailInfo'");
    target.tvOldGoodsDetailInfo = finder.castView(view, R.id.tv_old_goods_detail_info, "field 'tvOldGoodsDetailInfo'");
    view = finder.findRequiredView(source, R.id.tv_shard, "field 'tvShard'");
    target.tvShard = finder.castView(view, R.id.tv_shard, "field 'tvShard'");
    view = finder.findRequiredView(source, R.id.text_house_detail_name, "field 'textHouseDetailName'");
    target.textHouseDetailName = finder.castView(view, R.id.text_house_detail_name, "field 'textHouseDetailName'");
    view = finder.findRequiredView(source, R.id.text_house_detail_phone, "field 'textHouseDetailPhone'");
    target.textHouseDetailPhone = finder.castView(view, R.id.text_house_detail_phone, "field 'textHouseDetailPhone'");
    view = finder.findRequiredView(source, R.id.btn_house_message, "field 'btnHouseMessage'");
    target.btnHouseMessage = finder.castView(view, R.id.btn_house_message, "field 'btnHouseMessage'");
    view = finder.findRequiredView(source, R.id.btn_house_phone, "field 'btnHousePhone'");
    target.btnHousePhone = finder.castView(view, R.id.btn_house_phone, "field 'btnHousePhone'");
    // The iv_ prefix does not reflect the type: this id is cast to AutoScrollViewPager, the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.iv_userinfo_bg, "field 'iv_userinfo_bg'");
    target.iv_userinfo_bg = finder.castView(view, R.id.iv_userinfo_bg, "field 'iv_userinfo_bg'");
    // Field and id names differ here: titleView is filled from title_old_goods.
    view = finder.findRequiredView(source, R.id.title_old_goods, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_old_goods, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.scrollView_oldGoods, "field 'scrollView_oldGoods'");
    target.scrollView_oldGoods = finder.castView(view, R.id.scrollView_oldGoods, "field 'scrollView_oldGoods'");
    // The field named bottomLayout is bound to layout_oldGoods, which is a RelativeLayout.
    view = finder.findRequiredView(source, R.id.layout_oldGoods, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.layout_oldGoods, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
  }

  /**
   * Nulling each field drops the activity's references to the views, so nothing outlives the
   * layout through these fields.
   */
  @Override
  public void unbind(T target) {
    target.tvOldGoodsTitle = null;
    target.tvHouseTime = null;
    target.tvOldGoodsDetailPrice = null;
    target.tvOldGoodsDetailType = null;
    target.tvOldGoodsDetailInfo = null;
    target.tvShard = null;
    target.textHouseDetailName = null;
    target.textHouseDetailPhone = null;
    target.btnHouseMessage = null;
    target.btnHousePhone = null;
    target.iv_userinfo_bg = null;
    target.titleView = null;
    target.scrollView_oldGoods = null;
    target.bottomLayout = null;
    target.nonetwork_layout = null;
  }
}
