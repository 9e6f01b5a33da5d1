/*
 * Binds the add button and card-number input of an AddBankCardActivity to their fields, and clears
 * both on unbind.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class AddBankCardActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Either view missing from the layout, or of another type, makes bind throw with the quoted
   * field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_add_bankcard, "field 'btnAddBankcard'");
    target.btnAddBankcard = finder.castView(view, R.id.btn_add_bankcard, "field 'btnAddBankcard'");
    view = finder.findRequiredView(source, R.id.edit_bankcard_number, "field 'editBankcardNumber'");
    target.editBankcardNumber = finder.castView(view, R.id.edit_bankcard_number, "field 'editBankcardNumber'");
  }

  @Override public void unbind(T target) {
    target.btnAddBankcard = null;
    target.editBankcardNumber = null;
  }
}
