/*
 * Binds the recruitment detail screen's view pager, tab indicator and name text into the
 * activity's fields, and unbind clears them.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

// Generated code from Butter Knife. Do not modify!
public class MyRecruitDetailsActivty$$ViewBinder<T extends dorvatra.xinchang.activity.page4.MyRecruitDetailsActivty> implements ButterKnife.ViewBinder<T> {
  /**
   * All three views are required; a missing id, or a view whose type does not match the field,
   * stops binding with an error naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.indicator_tablayout, "field 'indicatorTablayout'");
    target.indicatorTablayout = finder.castView(view, R.id.indicator_tablayout, "field 'indicatorTablayout'");
    view = finder.findRequiredView(source, R.id.tv_recruit_name, "field 'tv_recruit_name'");
    target.tv_recruit_name = finder.castView(view, R.id.tv_recruit_name, "field 'tv_recruit_name'");
  }

  @Override public void unbind(T target) {
    target.viewpager = null;
    target.indicatorTablayout = null;
    target.tv_recruit_name = null;
  }
}
