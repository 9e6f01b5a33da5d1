/*
 * Binds the deposit screen's views to the fields of an AccountDepositActivity. bind looks up each
 * view in the source by resource id, casts it to the field's declared type and stores it on the
 * target. unbind sets the same eleven fields back to null. Both methods must list the same fields,
 * or a reference set by bind would outlive unbind.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.EditTextWithDel;

public class AccountDepositActivity$$ViewBinder<T extends AccountDepositActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids stops binding with
   * an error quoting the field text passed in. castView also fails when the view found is not of
   * the field's type, for example a plain TextView where an EditTextWithDel is declared.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it is cast and
    // assigned.
    View view;
    view = finder.findRequiredView(source, R.id.text_bankcard_name, "field 'textBankcardName'");
    target.textBankcardName = finder.castView(view, R.id.text_bankcard_name, "field 'textBankcardName'");
    view = finder.findRequiredView(source, R.id.edit_recharge_money, "field 'editRechargeMoney'");
    target.editRechargeMoney = finder.castView(view, R.id.edit_recharge_money, "field 'editRechargeMoney'");
    view = finder.findRequiredView(source, R.id.btn_withdraw_money, "field 'btnWithdrawMoney'");
    target.btnWithdrawMoney = finder.castView(view, R.id.btn_withdraw_money, "field 'btnWithdrawMoney'");
    view = finder.findRequiredView(source, R.id.btn_all_money, "field 'btnAllMoney'");
    target.btnAllMoney = finder.castView(view, R.id.btn_all_money, "field 'btnAllMoney'");
    view = finder.findRequiredView(source, R.id.edit_verification_code, "field 'editVerificationCode'");
    target.editVerificationCode = finder.castView(view, R.id.edit_verification_code, "field 'editVerificationCode'");
    view = finder.findRequiredView(source, R.id.btn_count_down, "field 'btnCountDown'");
    target.btnCountDown = finder.castView(view, R.id.btn_count_down, "field 'btnCountDown'");
    view = finder.findRequiredView(source, R.id.btn_deposit, "field 'btnDeposit'");
    target.btnDeposit = finder.castView(view, R.id.btn_deposit, "field 'btnDeposit'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.text_extract_rule, "field 'textExtractRule'");
    target.textExtractRule = finder.castView(view, R.id.text_extract_rule, "field 'textExtractRule'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetworkLayout'");
    target.nonetworkLayout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetworkLayout'");
    view = finder.findRequiredView(source, R.id.text_recording_money, "field 'textRecordingMoney'");
    target.textRecordingMoney = finder.castView(view, R.id.text_recording_money, "field 'textRecordingMoney'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the target no longer holds its views. After
   * this the fields are null and must not be used until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.textBankcardName = null;
    target.editRechargeMoney = null;
    target.btnWithdrawMoney = null;
    target.btnAllMoney = null;
    target.editVerificationCode = null;
    target.btnCountDown = null;
    target.btnDeposit = null;
    target.loadingLayout = null;
    target.textExtractRule = null;
    target.nonetworkLayout = null;
    target.textRecordingMoney = null;
  }
}
