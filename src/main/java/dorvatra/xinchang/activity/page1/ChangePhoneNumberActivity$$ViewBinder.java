/*
 * Fills ChangePhoneNumberActivity's five @Bind fields from the views with the same ids in the
 * given source, and sets them back to null on unbind.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.TitleView;

public class ChangePhoneNumberActivity$$ViewBinder<T extends ChangePhoneNumberActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with a message naming the field if the id is missing. castView then
   * converts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.new_phone_number, "field 'new_phone_number'");
    target.new_phone_number = finder.castView(view, R.id.new_phone_number, "field 'new_phone_number'");
    view = finder.findRequiredView(source, R.id.text_auth_code, "field 'text_auth_code'");
    target.text_auth_code = finder.castView(view, R.id.text_auth_code, "field 'text_auth_code'");
    view = finder.findRequiredView(source, R.id.text_get_auth_code, "field 'text_get_auth_code'");
    target.text_get_auth_code = finder.castView(view, R.id.text_get_auth_code, "field 'text_get_auth_code'");
    view = finder.findRequiredView(source, R.id.button_sure, "field 'button_sure'");
    target.button_sure = finder.castView(view, R.id.button_sure, "field 'button_sure'");
  }

  /**
   * Drops the view references so the activity no longer points at its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.new_phone_number = null;
    target.text_auth_code = null;
    target.text_get_auth_code = null;
    target.button_sure = null;
  }
}
