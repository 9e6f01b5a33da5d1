/*
 * Connects the bank-card confirmation layout to its activity. bind looks up each required view by
 * resource id, casts it to the field's declared type and stores it on the target. It also attaches
 * a debouncing click listener to the add-card button that forwards to the activity's onClick.
 * unbind later sets the same eight fields back to null, but the button listener stays attached.
 * The description string passed with each id names the target field or method, so a missing view
 * can be reported by name.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;

public class VerifyBankCardMessageActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.VerifyBankCardMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the layout lacks the id, so every
    // field assigned below is non-null once bind completes.
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleview'");
    target.titleview = finder.castView(view, R.id.titleView, "field 'titleview'");
    view = finder.findRequiredView(source, R.id.text_bankcard_name, "field 'text_bankcard_name'");
    target.text_bankcard_name = finder.castView(view, R.id.text_bankcard_name, "field 'text_bankcard_name'");
    view = finder.findRequiredView(source, R.id.text_bankcard_number, "field 'text_bankcard_number'");
    target.text_bankcard_number = finder.castView(view, R.id.text_bankcard_number, "field 'text_bankcard_number'");
    view = finder.findRequiredView(source, R.id.edit_user_name, "field 'edit_user_name'");
    target.edit_user_name = finder.castView(view, R.id.edit_user_name, "field 'edit_user_name'");
    view = finder.findRequiredView(source, R.id.edit_user_idcard, "field 'edit_user_idcard'");
    target.edit_user_idcard = finder.castView(view, R.id.edit_user_idcard, "field 'edit_user_idcard'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tv_phone_number'");
    target.tv_phone_number = finder.castView(view, R.id.tv_phone_number, "field 'tv_phone_number'");
    view = finder.findRequiredView(source, R.id.edit_bank_code, "field 'edit_bank_code'");
    target.edit_bank_code = finder.castView(view, R.id.edit_bank_code, "field 'edit_bank_code'");
    view = finder.findRequiredView(source, R.id.btn_bank_code, "field 'btn_bank_code'");
    target.btn_bank_code = finder.castView(view, R.id.btn_bank_code, "field 'btn_bank_code'");
    // The add-card button is not kept in a field; only its click is routed.
    // DebouncingOnClickListener drops rapid repeat clicks before they reach target.onClick.
    view = finder.findRequiredView(source, R.id.btn_add_bankcard, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned, so a field added to bind must also be nulled
    // here.
    target.titleview = null;
    target.text_bankcard_name = null;
    target.text_bankcard_number = null;
    target.edit_user_name = null;
    target.edit_user_idcard = null;
    target.tv_phone_number = null;
    target.edit_bank_code = null;
    target.btn_bank_code = null;
  }
}
