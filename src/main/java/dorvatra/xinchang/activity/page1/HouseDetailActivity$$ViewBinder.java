/*
 * Fills the house detail activity's annotated view fields from a view source and clears them
 * again. bind looks up each id in the source with findRequiredView and casts the result to the
 * field's declared type with castView. Butter Knife's required lookup throws if an id is absent,
 * so a layout missing any of these views fails at bind time rather than later. unbind nulls the
 * same nineteen fields so the activity no longer holds its views. A field added or removed in one
 * method must be matched in the other.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

// Generated code from Butter Knife. Do not modify!
public class HouseDetailActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page1.HouseDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reassigns one local view for every id, in the same order as the field declarations. The quoted
   * string only names the field in the error message when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title bar is cast to the custom TitleView type, so the layout view with this id must be
    // that class or a subclass.
    view = finder.findRequiredView(source, R.id.title_house_detail, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_house_detail, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_house_title, "field 'tvHouseTitle'");
    target.tvHouseTitle = finder.castView(view, R.id.tv_house_title, "field 'tvHouseTitle'");
    view = finder.findRequiredView(source, R.id.tv_house_time, "field 'tvHouseTime'");
    target.tvHouseTime = finder.castView(view, R.id.tv_house_time, "field 'tvHouseTime'");
    view = finder.findRequiredView(source, R.id.tv_house_detail_price, "field 'tvHouseDetailPrice'");
    target.tvHouseDetailPrice = finder.castView(view, R.id.tv_house_detail_price, "field 'tvHouseDetailPrice'");
    view = finder.findRequiredView(source, R.id.tv_house_detail_type, "field 'tvHouseDetailType'");
    target.tvHouseDetailType = finder.castView(view, R.id.tv_house_detail_type, "field 'tvHouseDetailType'");
    view = finder.findRequiredView(source, R.id.tv_house_detail_need, "field 'tvHouseDetailNeed'");
    target.tvHouseDetailNeed = finder.castView(view, R.id.tv_house_detail_need, "field 'tvHouseDetailNeed'");
    view = finder.findRequiredView(source, R.id.tv_house_detail_area, "field 'tvHouseDetailArea'");
    target.tvHouseDetailArea = finder.castView(view, R.id.tv_house_detail_area, "field 'tvHouseDetailArea'");
    view = finder.findRequiredView(source, R.id.tv_house_detail_floor, "field 'tvHouseDetailFloor'");
    target.tvHouseDetailFloor = finder.castView(view, R.id.tv_house_detail_floor, "field 'tvHouseDetailFloor'");
    view = finder.findRequiredView(source, R.id.tv_house_detail_add, "field 'tvHouseDetailAdd'");
    target.tvHouseDetailAdd = finder.castView(view, R.id.tv_house_detail_add, "field 'tvHouseDetailAdd'");
    view = finder.findRequiredView(source, R.id.text_house_detail_name, "field 'textHouseDetailName'");
    target.textHouseDetailName = finder.castView(view, R.id.text_house_detail_name, "field 'textHouseDetailName'");
    view = finder.findRequiredView(source, R.id.text_house_detail_phone, "field 'textHouseDetailPhone'");
    target.textHouseDetailPhone = finder.castView(view, R.id.text_house_detail_phone, "field 'textHouseDetailPhone'");
    // Both contact buttons are cast to Button; the activity later resizes them and may disable
    // them.
    view = finder.findRequiredView(source, R.id.btn_house_message, "field 'btnHouseMessage'");
    target.btnHouseMessage = finder.castView(view, R.id.btn_house_message, "field 'btnHouseMessage'");
    view = finder.findRequiredView(source, R.id.btn_house_phone, "field 'btnHousePhone'");
    target.btnHousePhone = finder.castView(view, R.id.btn_house_phone, "field 'btnHousePhone'");
    view = finder.findRequiredView(source, R.id.tv_shard, "field 'tvShard'");
    target.tvShard = finder.castView(view, R.id.tv_shard, "field 'tvShard'");
    view = finder.findRequiredView(source, R.id.tv_house_detail_desc, "field 'tv_house_detail_desc'");
    target.tv_house_detail_desc = finder.castView(view, R.id.tv_house_detail_desc, "field 'tv_house_detail_desc'");
    // The scroll view and the bottom layout below are the views the activity hides when loading
    // fails or there is no network.
    view = finder.findRequiredView(source, R.id.scrollView_house_detail, "field 'scrollView_house_detail'");
    target.scrollView_house_detail = finder.castView(view, R.id.scrollView_house_detail, "field 'scrollView_house_detail'");
    // The view with id layout goes into the field named bottomLayout, whose declared type is
    // RelativeLayout.
    view = finder.findRequiredView(source, R.id.layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.layout, "field 'bottomLayout'");
    // The no-network layout is bound here even though the activity only ever makes it visible.
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    // Despite its name, this field is cast to AutoScrollViewPager and is the photo carousel.
    view = finder.findRequiredView(source, R.id.iv_userinfo_bg, "field 'iv_userinfo_bg'");
    target.iv_userinfo_bg = finder.castView(view, R.id.iv_userinfo_bg, "field 'iv_userinfo_bg'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same order, so no view reference outlives the
   * unbind.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.tvHouseTitle = null;
    target.tvHouseTime = null;
    target.tvHouseDetailPrice = null;
    target.tvHouseDetailType = null;
    target.tvHouseDetailNeed = null;
    target.tvHouseDetailArea = null;
    target.tvHouseDetailFloor = null;
    target.tvHouseDetailAdd = null;
    target.textHouseDetailName = null;
    target.textHouseDetailPhone = null;
    target.btnHouseMessage = null;
    target.btnHousePhone = null;
    target.tvShard = null;
    target.tv_house_detail_desc = null;
    target.scrollView_house_detail = null;
    target.bottomLayout = null;
    target.nonetwork_layout = null;
    target.iv_userinfo_bg = null;
  }
}
