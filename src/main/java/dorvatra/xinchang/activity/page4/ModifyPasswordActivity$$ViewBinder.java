/*
 * Binds the password-change screen's views into a ModifyPasswordActivity. bind looks up each
 * required view by id in the given source and casts it into the matching target field, and unbind
 * nulls those same fields. bind must run before the activity touches the fields.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes the field name for its error message when an id is missing from the
    // layout; castView then assigns the typed view.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.editOldPassword, "field 'editOldPassword'");
    target.editOldPassword = finder.castView(view, R.id.editOldPassword, "field 'editOldPassword'");
    view = finder.findRequiredView(source, R.id.editNewPassword, "field 'editNewPassword'");
    target.editNewPassword = finder.castView(view, R.id.editNewPassword, "field 'editNewPassword'");
    view = finder.findRequiredView(source, R.id.editQueryPassword, "field 'editQueryPassword'");
    target.editQueryPassword = finder.castView(view, R.id.editQueryPassword, "field 'editQueryPassword'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.editOldPassword = null;
    target.editNewPassword = null;
    target.editQueryPassword = null;
    target.btnConfirm = null;
  }
}
