/*
 * Connects each view field of CardOrderDetailActivity to its layout view by id, and clears the
 * fields again. bind looks up each required view in source through the Finder, casts it to the
 * field's declared type and assigns it to the target. unbind sets every field that bind assigned
 * back to null, so the activity no longer holds those views. The two methods must stay in step: a
 * field added to bind needs a matching null assignment in unbind.
 */
package dorvatra.xinchang.activity.user.order.merchant;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class CardOrderDetailActivity$$ViewBinder<T extends CardOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source; the quoted description names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.state_layout, "field 'state_layout'");
    // castView converts the found View to the field's type, so a mismatch between the layout
    // widget and the field type fails here under the same description.
    target.state_layout = finder.castView(view, R.id.state_layout, "field 'state_layout'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'");
    target.tv_order_no = finder.castView(view, R.id.tv_order_no, "field 'tv_order_no'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time'");
    target.tv_order_time = finder.castView(view, R.id.tv_order_time, "field 'tv_order_time'");
    view = finder.findRequiredView(source, R.id.tv_order_info, "field 'tv_order_info'");
    target.tv_order_info = finder.castView(view, R.id.tv_order_info, "field 'tv_order_info'");
    view = finder.findRequiredView(source, R.id.tv_order_balance, "field 'tv_order_balance'");
    target.tv_order_balance = finder.castView(view, R.id.tv_order_balance, "field 'tv_order_balance'");
    view = finder.findRequiredView(source, R.id.tv_order_total, "field 'tv_order_total'");
    target.tv_order_total = finder.castView(view, R.id.tv_order_total, "field 'tv_order_total'");
    view = finder.findRequiredView(source, R.id.tv_order_paty_type, "field 'tv_order_paty_type'");
    target.tv_order_paty_type = finder.castView(view, R.id.tv_order_paty_type, "field 'tv_order_paty_type'");
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tv_order_state'");
    target.tv_order_state = finder.castView(view, R.id.tv_order_state, "field 'tv_order_state'");
    view = finder.findRequiredView(source, R.id.tv_order_user_name, "field 'tv_order_user_name'");
    target.tv_order_user_name = finder.castView(view, R.id.tv_order_user_name, "field 'tv_order_user_name'");
    view = finder.findRequiredView(source, R.id.tv_card_detail_title, "field 'tv_card_detail_title'");
    target.tv_card_detail_title = finder.castView(view, R.id.tv_card_detail_title, "field 'tv_card_detail_title'");
    // This LinearLayout is shown or hidden by the activity's setData depending on the order type.
    view = finder.findRequiredView(source, R.id.layout_money_layout, "field 'layout_money_layout'");
    target.layout_money_layout = finder.castView(view, R.id.layout_money_layout, "field 'layout_money_layout'");
  }

  @Override
  public void unbind(T target) {
    // All twelve fields assigned in bind are nulled here, and in the same order.
    target.state_layout = null;
    target.titleView = null;
    target.tv_order_no = null;
    target.tv_order_time = null;
    target.tv_order_info = null;
    target.tv_order_balance = null;
    target.tv_order_total = null;
    target.tv_order_paty_type = null;
    target.tv_order_state = null;
    target.tv_order_user_name = null;
    target.tv_card_detail_title = null;
    target.layout_money_layout = null;
  }
}
