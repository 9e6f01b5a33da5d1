/*
 * Copies each view from the activity's layout into the matching package-visible field of
 * UserInfoDetailSkillActivity in bind, and clears those fields again in unbind. Each view is
 * looked up with findRequiredView, which fails with the quoted field description if the id is
 * absent, and castView then converts it to the field's declared type. A field added to the
 * activity has to be bound in bind and nulled in unbind, or the activity keeps a reference after
 * unbinding.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class UserInfoDetailSkillActivity$$ViewBinder<T extends UserInfoDetailSkillActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * There are no optional bindings, so a layout missing any of these ids stops binding at that
   * lookup and the fields after it stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted "field '...'" text is used only in the error message when lookup or casting
    // fails.
    view = finder.findRequiredView(source, R.id.minus, "field 'minus'");
    target.minus = finder.castView(view, R.id.minus, "field 'minus'");
    view = finder.findRequiredView(source, R.id.plus, "field 'plus'");
    target.plus = finder.castView(view, R.id.plus, "field 'plus'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.img_head_portrait, "field 'imgHeadPortrait'");
    target.imgHeadPortrait = finder.castView(view, R.id.img_head_portrait, "field 'imgHeadPortrait'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.layout_user_info, "field 'layoutUserInfo'");
    target.layoutUserInfo = finder.castView(view, R.id.layout_user_info, "field 'layoutUserInfo'");
    view = finder.findRequiredView(source, R.id.tv_skill_price, "field 'tvSkillPrice'");
    target.tvSkillPrice = finder.castView(view, R.id.tv_skill_price, "field 'tvSkillPrice'");
    view = finder.findRequiredView(source, R.id.tv_skill_type, "field 'tvSkillType'");
    target.tvSkillType = finder.castView(view, R.id.tv_skill_type, "field 'tvSkillType'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.et_say_idea, "field 'etSayIdea'");
    target.etSayIdea = finder.castView(view, R.id.et_say_idea, "field 'etSayIdea'");
    view = finder.findRequiredView(source, R.id.tv_user_skill_price, "field 'tv_user_skill_price'");
    target.tv_user_skill_price = finder.castView(view, R.id.tv_user_skill_price, "field 'tv_user_skill_price'");
    // The field named tv_user_skill_pay takes the view with id btn_user_skill_pay, and castView
    // makes it the Button declared in the activity.
    view = finder.findRequiredView(source, R.id.btn_user_skill_pay, "field 'tv_user_skill_pay'");
    target.tv_user_skill_pay = finder.castView(view, R.id.btn_user_skill_pay, "field 'tv_user_skill_pay'");
    // The field named clauseCheckBox is bound to unionpay_button_clause.
    view = finder.findRequiredView(source, R.id.unionpay_button_clause, "field 'clauseCheckBox'");
    target.clauseCheckBox = finder.castView(view, R.id.unionpay_button_clause, "field 'clauseCheckBox'");
    view = finder.findRequiredView(source, R.id.tv_service_clause, "field 'tv_service_clause'");
    target.tv_service_clause = finder.castView(view, R.id.tv_service_clause, "field 'tv_service_clause'");
  }

  /**
   * Nulls the same fifteen fields that bind assigns, so the activity no longer holds the views
   * after unbind.
   */
  @Override public void unbind(T target) {
    target.minus = null;
    target.plus = null;
    target.number = null;
    target.titleView = null;
    target.imgHeadPortrait = null;
    target.tvUserName = null;
    target.layoutUserInfo = null;
    target.tvSkillPrice = null;
    target.tvSkillType = null;
    target.tvAddress = null;
    target.etSayIdea = null;
    target.tv_user_skill_price = null;
    target.tv_user_skill_pay = null;
    target.clauseCheckBox = null;
    target.tv_service_clause = null;
  }
}
