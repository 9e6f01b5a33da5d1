/*
 * Connects the activity's view fields to the views in its layout and releases them again. bind
 * looks up each view by resource id through the finder, casts it to the field's declared type and
 * assigns it to the target. unbind sets the same eleven fields back to null. bind has to run once
 * the layout is in place, because every lookup is a required one and fails when an id is absent.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class AddDistributionActivity$$ViewBinder<T extends dorvatra.xinchang.activity.user.shop.event.AddDistributionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the view is missing or cannot be
    // cast, so a layout change that drops an id points straight at the affected field.
    view = finder.findRequiredView(source, R.id.lv_add_money, "field 'lvAddMoney'");
    target.lvAddMoney = finder.castView(view, R.id.lv_add_money, "field 'lvAddMoney'");
    view = finder.findRequiredView(source, R.id.tv_add_money, "field 'tvAddMoney'");
    target.tvAddMoney = finder.castView(view, R.id.tv_add_money, "field 'tvAddMoney'");
    view = finder.findRequiredView(source, R.id.linear_layout_distribution_bottom, "field 'linear_layout_distribution_bottom'");
    target.linear_layout_distribution_bottom = finder.castView(view, R.id.linear_layout_distribution_bottom, "field 'linear_layout_distribution_bottom'");
    view = finder.findRequiredView(source, R.id.switch_distribution, "field 'switch_distribution'");
    target.switch_distribution = finder.castView(view, R.id.switch_distribution, "field 'switch_distribution'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.rel_layout_money_desc, "field 'relLayoutMoneyDesc'");
    target.relLayoutMoneyDesc = finder.castView(view, R.id.rel_layout_money_desc, "field 'relLayoutMoneyDesc'");
    view = finder.findRequiredView(source, R.id.et_distribution_money, "field 'etDistributionMoney'");
    target.etDistributionMoney = finder.castView(view, R.id.et_distribution_money, "field 'etDistributionMoney'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.et_member_desc, "field 'etMemberDesc'");
    target.etMemberDesc = finder.castView(view, R.id.et_member_desc, "field 'etMemberDesc'");
    view = finder.findRequiredView(source, R.id.btn_member, "field 'btnMember'");
    target.btnMember = finder.castView(view, R.id.btn_member, "field 'btnMember'");
    view = finder.findRequiredView(source, R.id.tv_choose_clock, "field 'tv_choose_clock'");
    target.tv_choose_clock = finder.castView(view, R.id.tv_choose_clock, "field 'tv_choose_clock'");
  }

  /**
   * Clears every field set in bind, so the activity keeps no references to its views after
   * unbinding; the views themselves are left untouched.
   */
  @Override
  public void unbind(T target) {
    target.lvAddMoney = null;
    target.tvAddMoney = null;
    target.linear_layout_distribution_bottom = null;
    target.switch_distribution = null;
    target.titleText = null;
    target.relLayoutMoneyDesc = null;
    target.etDistributionMoney = null;
    target.textView = null;
    target.etMemberDesc = null;
    target.btnMember = null;
    target.tv_choose_clock = null;
  }
}
