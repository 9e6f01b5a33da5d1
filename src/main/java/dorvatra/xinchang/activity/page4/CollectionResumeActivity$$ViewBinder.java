/*
 * Copies the views of CollectionResumeActivity's layout into its fields, and later clears them.
 * bind looks up each of the 21 view ids in the source, casts each view to the declared type of its
 * field and stores it on the target. unbind sets the same 21 fields back to null. bind must run
 * before the activity reads any of these fields, and after unbind they can no longer be used.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

/**
 * The class is generic in T, so one binder serves CollectionResumeActivity and any subclass of it.
 * ButterKnife finds this binder by adding the $$ViewBinder suffix to the activity's class name.
 */
public class CollectionResumeActivity$$ViewBinder<T extends CollectionResumeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if its id is missing from the inflated layout, and each castView
   * throws if the view does not match the field's type. A layout change that drops or retypes one
   * of these views therefore fails while binding, rather than later as a null field in the
   * activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; only the target's fields keep the views
    // after bind returns.
    View view;
    // The quoted field text is used only in the error message, so a failed lookup or cast names
    // the field that could not be bound.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.text_job_title, "field 'textJobTitle'");
    target.textJobTitle = finder.castView(view, R.id.text_job_title, "field 'textJobTitle'");
    view = finder.findRequiredView(source, R.id.text_job_time, "field 'textJobTime'");
    target.textJobTime = finder.castView(view, R.id.text_job_time, "field 'textJobTime'");
    view = finder.findRequiredView(source, R.id.text_job_name, "field 'textJobName'");
    target.textJobName = finder.castView(view, R.id.text_job_name, "field 'textJobName'");
    view = finder.findRequiredView(source, R.id.text_job_sex, "field 'textJobSex'");
    target.textJobSex = finder.castView(view, R.id.text_job_sex, "field 'textJobSex'");
    view = finder.findRequiredView(source, R.id.text_job_experience, "field 'textJobExperience'");
    target.textJobExperience = finder.castView(view, R.id.text_job_experience, "field 'textJobExperience'");
    view = finder.findRequiredView(source, R.id.text_job_money, "field 'textJobMoney'");
    target.textJobMoney = finder.castView(view, R.id.text_job_money, "field 'textJobMoney'");
    view = finder.findRequiredView(source, R.id.text_job_birth, "field 'textJobBirth'");
    target.textJobBirth = finder.castView(view, R.id.text_job_birth, "field 'textJobBirth'");
    view = finder.findRequiredView(source, R.id.text_job_area, "field 'textJobArea'");
    target.textJobArea = finder.castView(view, R.id.text_job_area, "field 'textJobArea'");
    view = finder.findRequiredView(source, R.id.text_job_phone, "field 'textJobPhone'");
    target.textJobPhone = finder.castView(view, R.id.text_job_phone, "field 'textJobPhone'");
    view = finder.findRequiredView(source, R.id.text_job_description, "field 'textJobDescription'");
    target.textJobDescription = finder.castView(view, R.id.text_job_description, "field 'textJobDescription'");
    view = finder.findRequiredView(source, R.id.text_job_detail_name, "field 'textJobDetailName'");
    target.textJobDetailName = finder.castView(view, R.id.text_job_detail_name, "field 'textJobDetailName'");
    view = finder.findRequiredView(source, R.id.text_job_detail_phone, "field 'textJobDetailPhone'");
    target.textJobDetailPhone = finder.castView(view, R.id.text_job_detail_phone, "field 'textJobDetailPhone'");
    view = finder.findRequiredView(source, R.id.btn_job_message, "field 'btnJobMessage'");
    target.btnJobMessage = finder.castView(view, R.id.btn_job_message, "field 'btnJobMessage'");
    view = finder.findRequiredView(source, R.id.btn_job_phone, "field 'btnJobPhone'");
    target.btnJobPhone = finder.castView(view, R.id.btn_job_phone, "field 'btnJobPhone'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    view = finder.findRequiredView(source, R.id.scrollView_collect_resume, "field 'scrollView_collect_resume'");
    target.scrollView_collect_resume = finder.castView(view, R.id.scrollView_collect_resume, "field 'scrollView_collect_resume'");
    view = finder.findRequiredView(source, R.id.linear_layout_collectresume_bottom, "field 'linear_layout_collectresume_bottom'");
    target.linear_layout_collectresume_bottom = finder.castView(view, R.id.linear_layout_collectresume_bottom, "field 'linear_layout_collectresume_bottom'");
    view = finder.findRequiredView(source, R.id.layout_error_layout, "field 'layout_error_layout'");
    target.layout_error_layout = finder.castView(view, R.id.layout_error_layout, "field 'layout_error_layout'");
    view = finder.findRequiredView(source, R.id.tv_error_hint, "field 'tv_error_hint'");
    target.tv_error_hint = finder.castView(view, R.id.tv_error_hint, "field 'tv_error_hint'");
    // Here the id and the field name differ. The view with id linear_layout_job_bottom is stored
    // in layout_bottom, and the error text names the field, not the id.
    view = finder.findRequiredView(source, R.id.linear_layout_job_bottom, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.linear_layout_job_bottom, "field 'layout_bottom'");
  }

  /**
   * Nulls every field that bind sets, in the same order, so the activity no longer holds its views
   * once it is unbound. When a binding is added to bind, its field must be added here too.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.textJobTitle = null;
    target.textJobTime = null;
    target.textJobName = null;
    target.textJobSex = null;
    target.textJobExperience = null;
    target.textJobMoney = null;
    target.textJobBirth = null;
    target.textJobArea = null;
    target.textJobPhone = null;
    target.textJobDescription = null;
    target.textJobDetailName = null;
    target.textJobDetailPhone = null;
    target.btnJobMessage = null;
    target.btnJobPhone = null;
    target.nonetwork_layout = null;
    target.scrollView_collect_resume = null;
    target.linear_layout_collectresume_bottom = null;
    target.layout_error_layout = null;
    target.tv_error_hint = null;
    target.layout_bottom = null;
  }
}
