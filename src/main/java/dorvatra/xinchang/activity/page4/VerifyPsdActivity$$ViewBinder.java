/*
 * Binds the password-verification screen's five views to its activity by resource id, casting each
 * one to its field type and failing when a view is missing. unbind nulls the same five fields. No
 * click handlers are attached here, so the activity sets up its own listeners.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class VerifyPsdActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.VerifyPsdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name and layout id differ here (titleView against R.id.title); the description
    // string names the field for error messages.
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.Keyboard_pay, "field 'keyboard'");
    target.keyboard = finder.castView(view, R.id.Keyboard_pay, "field 'keyboard'");
    view = finder.findRequiredView(source, R.id.tv_modify_psd, "field 'tv_modify_psd'");
    target.tv_modify_psd = finder.castView(view, R.id.tv_modify_psd, "field 'tv_modify_psd'");
    view = finder.findRequiredView(source, R.id.tv_title_info, "field 'tv_title_info'");
    target.tv_title_info = finder.castView(view, R.id.tv_title_info, "field 'tv_title_info'");
    view = finder.findRequiredView(source, R.id.PayEditText_pay, "field 'payEditText'");
    target.payEditText = finder.castView(view, R.id.PayEditText_pay, "field 'payEditText'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.keyboard = null;
    target.tv_modify_psd = null;
    target.tv_title_info = null;
    target.payEditText = null;
  }
}
