/*
 * Puts the five text views of MyBankCardInfoActivity's layout into tv_text1 to tv_text5, in that
 * order, and clears them again. bind requires each id to be present and casts it to the field
 * type. unbind sets all five fields back to null, so the activity no longer holds the views after
 * unbinding.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class MyBankCardInfoActivity$$ViewBinder<T extends MyBankCardInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted field name is the text reported when that required id cannot be found in the
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text1, "field 'tv_text1'");
    target.tv_text1 = finder.castView(view, R.id.tv_text1, "field 'tv_text1'");
    view = finder.findRequiredView(source, R.id.tv_text2, "field 'tv_text2'");
    target.tv_text2 = finder.castView(view, R.id.tv_text2, "field 'tv_text2'");
    view = finder.findRequiredView(source, R.id.tv_text3, "field 'tv_text3'");
    target.tv_text3 = finder.castView(view, R.id.tv_text3, "field 'tv_text3'");
    view = finder.findRequiredView(source, R.id.tv_text4, "field 'tv_text4'");
    target.tv_text4 = finder.castView(view, R.id.tv_text4, "field 'tv_text4'");
    view = finder.findRequiredView(source, R.id.tv_text5, "field 'tv_text5'");
    target.tv_text5 = finder.castView(view, R.id.tv_text5, "field 'tv_text5'");
  }

  @Override public void unbind(T target) {
    target.tv_text1 = null;
    target.tv_text2 = null;
    target.tv_text3 = null;
    target.tv_text4 = null;
    target.tv_text5 = null;
  }
}
