/*
 * Binds the six annotated view fields of UnBoundBankCardActivity to views looked up by resource id
 * in the given source, and clears them again. bind has to run before the activity touches those
 * fields, and unbind sets all six back to null so the target no longer holds the views.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

public class UnBoundBankCardActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.UnBoundBankCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds a required view, failing with the quoted field description if
   * it is absent. It then casts the view to the declared type of the field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, dorvatra.xinchang.R.id.tv_bank_info, "field 'tv_bank_info'");
    target.tv_bank_info = finder.castView(view, dorvatra.xinchang.R.id.tv_bank_info, "field 'tv_bank_info'");
    view = finder.findRequiredView(source, dorvatra.xinchang.R.id.tv_bank_card, "field 'tv_bank_card'");
    target.tv_bank_card = finder.castView(view, dorvatra.xinchang.R.id.tv_bank_card, "field 'tv_bank_card'");
    view = finder.findRequiredView(source, dorvatra.xinchang.R.id.text_send_verify_info, "field 'textSendVerifyInfo'");
    target.textSendVerifyInfo = finder.castView(view, dorvatra.xinchang.R.id.text_send_verify_info, "field 'textSendVerifyInfo'");
    view = finder.findRequiredView(source, dorvatra.xinchang.R.id.btn_get_verify_code, "field 'btnGetVerifyCode'");
    target.btnGetVerifyCode = finder.castView(view, dorvatra.xinchang.R.id.btn_get_verify_code, "field 'btnGetVerifyCode'");
    view = finder.findRequiredView(source, dorvatra.xinchang.R.id.et_sms_verify_code, "field 'etSmsVerifyCode'");
    target.etSmsVerifyCode = finder.castView(view, dorvatra.xinchang.R.id.et_sms_verify_code, "field 'etSmsVerifyCode'");
    view = finder.findRequiredView(source, dorvatra.xinchang.R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, dorvatra.xinchang.R.id.btn_confirm, "field 'btnConfirm'");
  }

  /**
   * Clears exactly the six fields that bind sets, so a field added to bind must also be nulled
   * here.
   */
  @Override public void unbind(T target) {
    target.tv_bank_info = null;
    target.tv_bank_card = null;
    target.textSendVerifyInfo = null;
    target.btnGetVerifyCode = null;
    target.etSmsVerifyCode = null;
    target.btnConfirm = null;
  }
}
