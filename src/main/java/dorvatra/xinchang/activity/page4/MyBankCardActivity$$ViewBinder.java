/*
 * Puts the four views of MyBankCardActivity's layout into its @Bind fields and empties those
 * fields again. bind looks up each id as a required view, casts it to the field's type and assigns
 * it. unbind sets the same four fields back to null, so the activity stops holding the views.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class MyBankCardActivity$$ViewBinder<T extends MyBankCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name in each lookup is the text ButterKnife reports if that id is missing
   * from the layout or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_info, "field 'tv_bank_info'");
    target.tv_bank_info = finder.castView(view, R.id.tv_bank_info, "field 'tv_bank_info'");
    view = finder.findRequiredView(source, R.id.tv_bank_card, "field 'tv_bank_card'");
    target.tv_bank_card = finder.castView(view, R.id.tv_bank_card, "field 'tv_bank_card'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.layout_bank_user_info, "field 'layout_bank_user_info'");
    target.layout_bank_user_info = finder.castView(view, R.id.layout_bank_user_info, "field 'layout_bank_user_info'");
  }

  @Override public void unbind(T target) {
    target.tv_bank_info = null;
    target.tv_bank_card = null;
    target.title = null;
    target.layout_bank_user_info = null;
  }
}
