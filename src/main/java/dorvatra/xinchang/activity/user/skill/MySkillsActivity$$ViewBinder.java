/*
 * Looks up the back button and code image in MySkillsActivity by resource id and assigns them to
 * its fields, failing through findRequiredView if either is missing; unbind sets both fields back
 * to null.
 */
package dorvatra.xinchang.activity.user.skill;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class MySkillsActivity$$ViewBinder<T extends MySkillsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
    view = finder.findRequiredView(source, R.id.ib_code, "field 'ib_code'");
    target.ib_code = finder.castView(view, R.id.ib_code, "field 'ib_code'");
  }

  @Override public void unbind(T target) {
    target.ib_back = null;
    target.ib_code = null;
  }
}
