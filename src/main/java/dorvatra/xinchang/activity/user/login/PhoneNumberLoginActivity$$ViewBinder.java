/*
 * Binds the three fields of the phone-number login screen to their views and routes clicks on the
 * code-login link and the login button to the activity's onClick. Both listeners are ButterKnife
 * DebouncingOnClickListeners, which ignore repeat clicks in quick succession. unbind clears only
 * the three fields and leaves the listeners on the views.
 */
package dorvatra.xinchang.activity.user.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;

public class PhoneNumberLoginActivity$$ViewBinder<T extends dorvatra.xinchang.activity.user.login.PhoneNumberLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_login_code_login, "field 'tv_login_code_login' and method 'onClick'");
    target.tv_login_code_login = finder.castView(view, R.id.tv_login_code_login, "field 'tv_login_code_login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_register_phonenum, "field 'et_register_phonenum'");
    target.et_register_phonenum = finder.castView(view, R.id.et_register_phonenum, "field 'et_register_phonenum'");
    view = finder.findRequiredView(source, R.id.et_register_password, "field 'et_register_password'");
    target.et_register_password = finder.castView(view, R.id.et_register_password, "field 'et_register_password'");
    // The login button has no field; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.btn_login_phone_number_login, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tv_login_code_login = null;
    target.et_register_phonenum = null;
    target.et_register_password = null;
  }
}
