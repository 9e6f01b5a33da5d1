/*
 * Connects each annotated view field of a MyResumeDetailFragment to its view in an inflated
 * layout, and later clears those fields. bind looks up each view by resource id in the given
 * source, casts it to the field's declared type and assigns it. unbind sets the same thirteen
 * fields back to null. The two methods must stay in step: a field added to bind and left out of
 * unbind would keep its view reachable after unbinding.
 */
package dorvatra.xinchang.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.GridViewMeasure;

public class MyResumeDetailFragment$$ViewBinder<T extends MyResumeDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found through findRequiredView and then cast with castView. The quoted field
   * description is the text ButterKnife uses in its error when an id is absent from the source or
   * the view has the wrong type, so bind fails on the first such view. The single local view
   * variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView1, "field 'gridHouse'");
    target.gridHouse = finder.castView(view, R.id.gridView1, "field 'gridHouse'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_sexuality, "field 'userSexuality'");
    target.userSexuality = finder.castView(view, R.id.user_sexuality, "field 'userSexuality'");
    view = finder.findRequiredView(source, R.id.user_birthday, "field 'userBirthday'");
    target.userBirthday = finder.castView(view, R.id.user_birthday, "field 'userBirthday'");
    view = finder.findRequiredView(source, R.id.working_life, "field 'workingLife'");
    target.workingLife = finder.castView(view, R.id.working_life, "field 'workingLife'");
    view = finder.findRequiredView(source, R.id.user_region, "field 'userRegion'");
    target.userRegion = finder.castView(view, R.id.user_region, "field 'userRegion'");
    view = finder.findRequiredView(source, R.id.salary_expectation, "field 'salaryExpectation'");
    target.salaryExpectation = finder.castView(view, R.id.salary_expectation, "field 'salaryExpectation'");
    view = finder.findRequiredView(source, R.id.position_name, "field 'positionName'");
    target.positionName = finder.castView(view, R.id.position_name, "field 'positionName'");
    view = finder.findRequiredView(source, R.id.user_phone_number, "field 'userPhoneNumber'");
    target.userPhoneNumber = finder.castView(view, R.id.user_phone_number, "field 'userPhoneNumber'");
    view = finder.findRequiredView(source, R.id.user_introduce, "field 'userIntroduce'");
    target.userIntroduce = finder.castView(view, R.id.user_introduce, "field 'userIntroduce'");
    view = finder.findRequiredView(source, R.id.resume_modify, "field 'resumeModify'");
    target.resumeModify = finder.castView(view, R.id.resume_modify, "field 'resumeModify'");
    view = finder.findRequiredView(source, R.id.tv_resume_open, "field 'tv_resume_open'");
    target.tv_resume_open = finder.castView(view, R.id.tv_resume_open, "field 'tv_resume_open'");
    view = finder.findRequiredView(source, R.id.tv_resume_delete, "field 'tv_resume_delete'");
    target.tv_resume_delete = finder.castView(view, R.id.tv_resume_delete, "field 'tv_resume_delete'");
  }

  /**
   * Nulls every field that bind assigned, so the fragment holds no views once it is unbound. It
   * touches only the target, not the views, and a later bind assigns all fields again.
   */
  @Override public void unbind(T target) {
    target.gridHouse = null;
    target.userName = null;
    target.userSexuality = null;
    target.userBirthday = null;
    target.workingLife = null;
    target.userRegion = null;
    target.salaryExpectation = null;
    target.positionName = null;
    target.userPhoneNumber = null;
    target.userIntroduce = null;
    target.resumeModify = null;
    target.tv_resume_open = null;
    target.tv_resume_delete = null;
  }
}
