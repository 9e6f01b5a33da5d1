/*
 * Wires the views of an AddMemberActivity layout into that activity's fields and clears them
 * again. bind looks up eleven views by resource ID in source through the ButterKnife Finder, casts
 * each one to the declared type of its field and assigns it to target. unbind sets the same eleven
 * fields back to null so the activity stops holding the views.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class AddMemberActivity$$ViewBinder<T extends AddMemberActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view, where findRequiredView throws if the ID is not
   * present in source and names the field in its message. castView then converts the view to the
   * field's type and fails with the same description if the types do not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.et_member_name, "field 'etMemberName'");
    target.etMemberName = finder.castView(view, R.id.et_member_name, "field 'etMemberName'");
    view = finder.findRequiredView(source, R.id.et_member_money, "field 'etMemberMoney'");
    target.etMemberMoney = finder.castView(view, R.id.et_member_money, "field 'etMemberMoney'");
    view = finder.findRequiredView(source, R.id.et_member_price, "field 'etMemberPrice'");
    target.etMemberPrice = finder.castView(view, R.id.et_member_price, "field 'etMemberPrice'");
    view = finder.findRequiredView(source, R.id.et_member_time, "field 'etMemberTime'");
    target.etMemberTime = finder.castView(view, R.id.et_member_time, "field 'etMemberTime'");
    view = finder.findRequiredView(source, R.id.et_member_discount, "field 'etMemberDiscount'");
    target.etMemberDiscount = finder.castView(view, R.id.et_member_discount, "field 'etMemberDiscount'");
    view = finder.findRequiredView(source, R.id.et_member_desc, "field 'etMemberDesc'");
    target.etMemberDesc = finder.castView(view, R.id.et_member_desc, "field 'etMemberDesc'");
    view = finder.findRequiredView(source, R.id.add_member_switch, "field 'addMemberSwitch'");
    target.addMemberSwitch = finder.castView(view, R.id.add_member_switch, "field 'addMemberSwitch'");
    view = finder.findRequiredView(source, R.id.rel_layout_money_desc, "field 'relLayoutMoneyDesc'");
    target.relLayoutMoneyDesc = finder.castView(view, R.id.rel_layout_money_desc, "field 'relLayoutMoneyDesc'");
    view = finder.findRequiredView(source, R.id.btn_member_submit, "field 'btnMemberSubmit'");
    target.btnMemberSubmit = finder.castView(view, R.id.btn_member_submit, "field 'btnMemberSubmit'");
    view = finder.findRequiredView(source, R.id.et_member_number, "field 'etMemberNumber'");
    target.etMemberNumber = finder.castView(view, R.id.et_member_number, "field 'etMemberNumber'");
  }

  /**
   * Must list the same fields as bind, because a field left out here keeps its view reference
   * after unbind.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.etMemberName = null;
    target.etMemberMoney = null;
    target.etMemberPrice = null;
    target.etMemberTime = null;
    target.etMemberDiscount = null;
    target.etMemberDesc = null;
    target.addMemberSwitch = null;
    target.relLayoutMoneyDesc = null;
    target.btnMemberSubmit = null;
    target.etMemberNumber = null;
  }
}
