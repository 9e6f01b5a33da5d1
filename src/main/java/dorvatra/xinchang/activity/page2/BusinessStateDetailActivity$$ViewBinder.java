/*
 * Connects each view-holding field of BusinessStateDetailActivity to the widget with the matching
 * resource ID, and later clears those references. bind looks up every ID in the supplied source,
 * casts the found view to the field's declared type and assigns it. unbind sets the same fields
 * back to null. The activity's listeners and data-filling code read these fields, so bind has to
 * run before any of them. Both methods cover the same 27 fields, so adding a bound widget means
 * adding a lookup here and a null-out in unbind.
 */
package dorvatra.xinchang.activity.page2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

/**
 * The type parameter lets this binder serve the activity or any subclass of it, because each
 * assignment only needs fields declared in BusinessStateDetailActivity.
 */
public class BusinessStateDetailActivity$$ViewBinder<T extends BusinessStateDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches. For each field, findRequiredView fails with the quoted
   * description if the ID is absent, and castView fails with it if the widget has another type, so
   * a layout mismatch shows up at bind time rather than as a null later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every lookup; each find is followed at once by the cast and
    // assignment for the same ID, so these pairs must stay together if the order is changed.
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.settlement_connection, "field 'settlementConnection'");
    target.settlementConnection = finder.castView(view, R.id.settlement_connection, "field 'settlementConnection'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone'");
    target.tvUserPhone = finder.castView(view, R.id.tv_user_phone, "field 'tvUserPhone'");
    view = finder.findRequiredView(source, R.id.settlement_call_phone, "field 'settlementCallPhone'");
    target.settlementCallPhone = finder.castView(view, R.id.settlement_call_phone, "field 'settlementCallPhone'");
    view = finder.findRequiredView(source, R.id.tv_user_address, "field 'tvUserAddress'");
    target.tvUserAddress = finder.castView(view, R.id.tv_user_address, "field 'tvUserAddress'");
    view = finder.findRequiredView(source, R.id.text_goods, "field 'textGoods'");
    target.textGoods = finder.castView(view, R.id.text_goods, "field 'textGoods'");
    view = finder.findRequiredView(source, R.id.image_goods, "field 'imageGoods'");
    target.imageGoods = finder.castView(view, R.id.image_goods, "field 'imageGoods'");
    view = finder.findRequiredView(source, R.id.settlement_detail_text1, "field 'settlementDetailText1'");
    target.settlementDetailText1 = finder.castView(view, R.id.settlement_detail_text1, "field 'settlementDetailText1'");
    view = finder.findRequiredView(source, R.id.settlement_detail_text2, "field 'settlementDetailText2'");
    target.settlementDetailText2 = finder.castView(view, R.id.settlement_detail_text2, "field 'settlementDetailText2'");
    view = finder.findRequiredView(source, R.id.settlement_detail_text3, "field 'settlementDetailText3'");
    target.settlementDetailText3 = finder.castView(view, R.id.settlement_detail_text3, "field 'settlementDetailText3'");
    view = finder.findRequiredView(source, R.id.settlement_detail_text4, "field 'settlementDetailText4'");
    target.settlementDetailText4 = finder.castView(view, R.id.settlement_detail_text4, "field 'settlementDetailText4'");
    view = finder.findRequiredView(source, R.id.settlement_detail_text5, "field 'settlementDetailText5'");
    target.settlementDetailText5 = finder.castView(view, R.id.settlement_detail_text5, "field 'settlementDetailText5'");
    view = finder.findRequiredView(source, R.id.settlement_detail_text6, "field 'settlementDetailText6'");
    target.settlementDetailText6 = finder.castView(view, R.id.settlement_detail_text6, "field 'settlementDetailText6'");
    view = finder.findRequiredView(source, R.id.settlement_detail_text7, "field 'settlementDetailText7'");
    target.settlementDetailText7 = finder.castView(view, R.id.settlement_detail_text7, "field 'settlementDetailText7'");
    view = finder.findRequiredView(source, R.id.settlement_detail_text8, "field 'settlementDetailText8'");
    target.settlementDetailText8 = finder.castView(view, R.id.settlement_detail_text8, "field 'settlementDetailText8'");
    // deleteSettlementMsg is bound even though the activity only reveals it for some order states;
    // the lookup still requires the widget to exist in the layout.
    view = finder.findRequiredView(source, R.id.delete_settlement_msg, "field 'deleteSettlementMsg'");
    target.deleteSettlementMsg = finder.castView(view, R.id.delete_settlement_msg, "field 'deleteSettlementMsg'");
    view = finder.findRequiredView(source, R.id.settlement_detail_text9, "field 'settlement_detail_text9'");
    target.settlement_detail_text9 = finder.castView(view, R.id.settlement_detail_text9, "field 'settlement_detail_text9'");
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone'");
    target.layoutPhone = finder.castView(view, R.id.layout_phone, "field 'layoutPhone'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    // These header labels and the idea section below are the widgets the activity relabels or
    // reveals when the order type is "4".
    view = finder.findRequiredView(source, R.id.tv_order_title, "field 'tv_order_title'");
    target.tv_order_title = finder.castView(view, R.id.tv_order_title, "field 'tv_order_title'");
    view = finder.findRequiredView(source, R.id.tv_order_shop_info, "field 'tv_order_shop_info'");
    target.tv_order_shop_info = finder.castView(view, R.id.tv_order_shop_info, "field 'tv_order_shop_info'");
    view = finder.findRequiredView(source, R.id.tv_order_info, "field 'tv_order_info'");
    target.tv_order_info = finder.castView(view, R.id.tv_order_info, "field 'tv_order_info'");
    view = finder.findRequiredView(source, R.id.layout_shop_info, "field 'layout_shop_info'");
    target.layout_shop_info = finder.castView(view, R.id.layout_shop_info, "field 'layout_shop_info'");
    view = finder.findRequiredView(source, R.id.layout_order_idea, "field 'layout_order_idea'");
    target.layout_order_idea = finder.castView(view, R.id.layout_order_idea, "field 'layout_order_idea'");
    view = finder.findRequiredView(source, R.id.tv_order_idea, "field 'tv_order_idea'");
    target.tv_order_idea = finder.castView(view, R.id.tv_order_idea, "field 'tv_order_idea'");
  }

  /**
   * Clears exactly the fields assigned in bind, dropping the activity's references to its views;
   * any listener or callback that reads them afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.loadingLayout = null;
    target.tvUserName = null;
    target.settlementConnection = null;
    target.tvUserPhone = null;
    target.settlementCallPhone = null;
    target.tvUserAddress = null;
    target.textGoods = null;
    target.imageGoods = null;
    target.settlementDetailText1 = null;
    target.settlementDetailText2 = null;
    target.settlementDetailText3 = null;
    target.settlementDetailText4 = null;
    target.settlementDetailText5 = null;
    target.settlementDetailText6 = null;
    target.settlementDetailText7 = null;
    target.settlementDetailText8 = null;
    target.deleteSettlementMsg = null;
    target.settlement_detail_text9 = null;
    target.layoutPhone = null;
    target.layoutAddress = null;
    target.tv_order_title = null;
    target.tv_order_shop_info = null;
    target.tv_order_info = null;
    target.layout_shop_info = null;
    target.layout_order_idea = null;
    target.tv_order_idea = null;
  }
}
