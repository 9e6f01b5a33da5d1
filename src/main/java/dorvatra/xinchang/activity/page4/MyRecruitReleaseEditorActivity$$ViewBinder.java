/*
 * Binds sixteen views of the job posting editor into the activity's fields. These are the editJob
 * inputs for count, description, company name, address, contacts, phone and title; the
 * releaseEditor position, salary and sexual views; the area text and the confirm-modify text; the
 * bottom release bar with its release and releasePay views; and the back image. unbind nulls all
 * of them. Every lookup is required, so the editor layout must contain each id with a view that
 * casts to its field's type.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

// Generated code from Butter Knife. Do not modify!
public class MyRecruitReleaseEditorActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.MyRecruitReleaseEditorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds the view by id in the source and casts it to the field's type. A missing id or
   * wrong type raises an error naming the quoted field, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.release_editor_position, "field 'releaseEditorPosition'");
    target.releaseEditorPosition = finder.castView(view, R.id.release_editor_position, "field 'releaseEditorPosition'");
    view = finder.findRequiredView(source, R.id.text_job_recruit_confirm_modify, "field 'textJobRecruitConfirmModify'");
    target.textJobRecruitConfirmModify = finder.castView(view, R.id.text_job_recruit_confirm_modify, "field 'textJobRecruitConfirmModify'");
    view = finder.findRequiredView(source, R.id.edit_job_nums, "field 'editJobNums'");
    target.editJobNums = finder.castView(view, R.id.edit_job_nums, "field 'editJobNums'");
    view = finder.findRequiredView(source, R.id.edit_job_des, "field 'editJobDes'");
    target.editJobDes = finder.castView(view, R.id.edit_job_des, "field 'editJobDes'");
    view = finder.findRequiredView(source, R.id.edit_job_commpany_name, "field 'editJobCommpanyName'");
    target.editJobCommpanyName = finder.castView(view, R.id.edit_job_commpany_name, "field 'editJobCommpanyName'");
    view = finder.findRequiredView(source, R.id.edit_job_address, "field 'editJobAddress'");
    target.editJobAddress = finder.castView(view, R.id.edit_job_address, "field 'editJobAddress'");
    view = finder.findRequiredView(source, R.id.edit_job_contacts, "field 'editJobContacts'");
    target.editJobContacts = finder.castView(view, R.id.edit_job_contacts, "field 'editJobContacts'");
    view = finder.findRequiredView(source, R.id.edit_job_telphone, "field 'editJobTelphone'");
    target.editJobTelphone = finder.castView(view, R.id.edit_job_telphone, "field 'editJobTelphone'");
    view = finder.findRequiredView(source, R.id.tv_add_area, "field 'tv_add_area'");
    target.tv_add_area = finder.castView(view, R.id.tv_add_area, "field 'tv_add_area'");
    view = finder.findRequiredView(source, R.id.edit_job_title, "field 'editJobTitle'");
    target.editJobTitle = finder.castView(view, R.id.edit_job_title, "field 'editJobTitle'");
    view = finder.findRequiredView(source, R.id.release_editor_salary, "field 'releaseEditorSalary'");
    target.releaseEditorSalary = finder.castView(view, R.id.release_editor_salary, "field 'releaseEditorSalary'");
    view = finder.findRequiredView(source, R.id.release_editor_sexual, "field 'releaseEditorSexual'");
    target.releaseEditorSexual = finder.castView(view, R.id.release_editor_sexual, "field 'releaseEditorSexual'");
    // layoutBottomRelease, release and releasePay are three separate required lookups, so the
    // layout needs all three ids even when the bar is hidden.
    view = finder.findRequiredView(source, R.id.layout_bottom_release, "field 'layoutBottomRelease'");
    target.layoutBottomRelease = finder.castView(view, R.id.layout_bottom_release, "field 'layoutBottomRelease'");
    view = finder.findRequiredView(source, R.id.release, "field 'release'");
    target.release = finder.castView(view, R.id.release, "field 'release'");
    view = finder.findRequiredView(source, R.id.release_pay, "field 'releasePay'");
    target.releasePay = finder.castView(view, R.id.release_pay, "field 'releasePay'");
    // The field iv_back takes the view with id iv_house_editor_back; only the id is looked up, so
    // renaming the id alone breaks the pair.
    view = finder.findRequiredView(source, R.id.iv_house_editor_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_house_editor_back, "field 'iv_back'");
  }

  /**
   * Clears the fields in the same order they were bound; code reading them afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.releaseEditorPosition = null;
    target.textJobRecruitConfirmModify = null;
    target.editJobNums = null;
    target.editJobDes = null;
    target.editJobCommpanyName = null;
    target.editJobAddress = null;
    target.editJobContacts = null;
    target.editJobTelphone = null;
    target.tv_add_area = null;
    target.editJobTitle = null;
    target.releaseEditorSalary = null;
    target.releaseEditorSexual = null;
    target.layoutBottomRelease = null;
    target.release = null;
    target.releasePay = null;
    target.iv_back = null;
  }
}
