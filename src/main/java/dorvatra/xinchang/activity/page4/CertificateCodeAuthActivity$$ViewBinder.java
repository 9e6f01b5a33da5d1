/*
 * Copies each bound view from the layout into the matching field of a CertificateCodeAuthActivity,
 * and clears those fields again later. bind looks up each id in source through the Finder and
 * casts it to the field's declared type. The activity's view fields are therefore usable only
 * after bind has run, and must not be used after unbind.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.EditTextWithDel;
import dorvatra.xinchang.customview.Keyboard;
import dorvatra.xinchang.customview.PayEditText;
import dorvatra.xinchang.customview.TitleView;

public class CertificateCodeAuthActivity$$ViewBinder<T extends CertificateCodeAuthActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes bind fail
   * instead of leaving a null field. The description string passed with each id names the target
   * field, so the failure points at the field concerned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.<TitleView>castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.Keyboard_pay, "field 'keyboard'");
    target.keyboard = finder.<Keyboard>castView(view, R.id.Keyboard_pay, "field 'keyboard'");
    view = finder.findRequiredView(source, R.id.PayEditText_pay1, "field 'PayEditText_pay1'");
    target.PayEditText_pay1 = finder.<PayEditText>castView(view, R.id.PayEditText_pay1, "field 'PayEditText_pay1'");
    view = finder.findRequiredView(source, R.id.PayEditText_pay, "field 'payEditText'");
    target.payEditText = finder.<PayEditText>castView(view, R.id.PayEditText_pay, "field 'payEditText'");
    view = finder.findRequiredView(source, R.id.tv_title_info, "field 'tv_title_info'");
    target.tv_title_info = finder.<TextView>castView(view, R.id.tv_title_info, "field 'tv_title_info'");
    view = finder.findRequiredView(source, R.id.layout_code, "field 'layout_code'");
    target.layout_code = finder.<LinearLayout>castView(view, R.id.layout_code, "field 'layout_code'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register'");
    target.btn_register = finder.<Button>castView(view, R.id.btn_register, "field 'btn_register'");
    view = finder.findRequiredView(source, R.id.btn_register_obtain, "field 'btn_register_obtain'");
    target.btn_register_obtain = finder.<Button>castView(view, R.id.btn_register_obtain, "field 'btn_register_obtain'");
    view = finder.findRequiredView(source, R.id.et_register_authCode, "field 'et_register_authCode'");
    target.et_register_authCode = finder.<EditTextWithDel>castView(view, R.id.et_register_authCode, "field 'et_register_authCode'");
  }

  /**
   * Drops every reference that bind set, so the activity no longer holds its views. Each field is
   * cleared on its own, so the order of these lines does not matter.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.keyboard = null;
    target.PayEditText_pay1 = null;
    target.payEditText = null;
    target.tv_title_info = null;
    target.layout_code = null;
    target.btn_register = null;
    target.btn_register_obtain = null;
    target.et_register_authCode = null;
  }
}
