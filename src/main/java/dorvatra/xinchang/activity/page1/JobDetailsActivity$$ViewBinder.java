/*
 * Connects each view field of JobDetailsActivity to its view in the layout, and releases them
 * again. bind looks up every id in the given source through the ButterKnife Finder. It casts each
 * view to the field's declared type and stores it on the target. unbind sets the same eighteen
 * fields back to null so the activity stops holding its views. bind must run before the activity
 * reads any of these fields, and unbind only after it is done with them.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class JobDetailsActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page1.JobDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field if the id is absent from the
   * source. The layout therefore has to contain every id listed here. The quoted text only feeds
   * those error messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup, and each view is cast and stored right
    // after it is found.
    View view;
    view = finder.findRequiredView(source, R.id.job_titleView, "field 'jobTitleView'");
    target.jobTitleView = finder.castView(view, R.id.job_titleView, "field 'jobTitleView'");
    view = finder.findRequiredView(source, R.id.text_job_title, "field 'textJobTitle'");
    target.textJobTitle = finder.castView(view, R.id.text_job_title, "field 'textJobTitle'");
    view = finder.findRequiredView(source, R.id.text_job_time, "field 'textJobTime'");
    target.textJobTime = finder.castView(view, R.id.text_job_time, "field 'textJobTime'");
    view = finder.findRequiredView(source, R.id.text_job_salary, "field 'textJobSalary'");
    target.textJobSalary = finder.castView(view, R.id.text_job_salary, "field 'textJobSalary'");
    view = finder.findRequiredView(source, R.id.text_job_companyName, "field 'textJobCompanyName'");
    target.textJobCompanyName = finder.castView(view, R.id.text_job_companyName, "field 'textJobCompanyName'");
    view = finder.findRequiredView(source, R.id.text_job_addrs, "field 'textJobAddrs'");
    target.textJobAddrs = finder.castView(view, R.id.text_job_addrs, "field 'textJobAddrs'");
    view = finder.findRequiredView(source, R.id.text_job_number, "field 'textJobNumber'");
    target.textJobNumber = finder.castView(view, R.id.text_job_number, "field 'textJobNumber'");
    view = finder.findRequiredView(source, R.id.text_job_detail_name, "field 'textJobDetailName'");
    target.textJobDetailName = finder.castView(view, R.id.text_job_detail_name, "field 'textJobDetailName'");
    view = finder.findRequiredView(source, R.id.text_job_detail_phone, "field 'textJobDetailPhone'");
    target.textJobDetailPhone = finder.castView(view, R.id.text_job_detail_phone, "field 'textJobDetailPhone'");
    view = finder.findRequiredView(source, R.id.btn_job_message, "field 'btnJobMessage'");
    target.btnJobMessage = finder.castView(view, R.id.btn_job_message, "field 'btnJobMessage'");
    view = finder.findRequiredView(source, R.id.btn_job_phone, "field 'btnJobPhone'");
    target.btnJobPhone = finder.castView(view, R.id.btn_job_phone, "field 'btnJobPhone'");
    view = finder.findRequiredView(source, R.id.text_job_descriptions, "field 'textJobDescriptions'");
    target.textJobDescriptions = finder.castView(view, R.id.text_job_descriptions, "field 'textJobDescriptions'");
    view = finder.findRequiredView(source, R.id.text_job_gender, "field 'textJobGender'");
    target.textJobGender = finder.castView(view, R.id.text_job_gender, "field 'textJobGender'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
    view = finder.findRequiredView(source, R.id.scrollView_job_details, "field 'scrollView_job_details'");
    target.scrollView_job_details = finder.castView(view, R.id.scrollView_job_details, "field 'scrollView_job_details'");
    // The layout id is plain layout while the field is layout_bottom, so renaming either side must
    // keep this pairing intact.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.layout, "field 'layout_bottom'");
    view = finder.findRequiredView(source, R.id.layout_error_layout, "field 'layout_error_layout'");
    target.layout_error_layout = finder.castView(view, R.id.layout_error_layout, "field 'layout_error_layout'");
    view = finder.findRequiredView(source, R.id.tv_error_hint, "field 'tv_error_hint'");
    target.tv_error_hint = finder.castView(view, R.id.tv_error_hint, "field 'tv_error_hint'");
  }

  /**
   * After this runs, every one of these fields reads null. Any later access from the activity,
   * such as a late network callback, would see null views.
   */
  @Override
  public void unbind(T target) {
    target.jobTitleView = null;
    target.textJobTitle = null;
    target.textJobTime = null;
    target.textJobSalary = null;
    target.textJobCompanyName = null;
    target.textJobAddrs = null;
    target.textJobNumber = null;
    target.textJobDetailName = null;
    target.textJobDetailPhone = null;
    target.btnJobMessage = null;
    target.btnJobPhone = null;
    target.textJobDescriptions = null;
    target.textJobGender = null;
    target.nonetwork_layout = null;
    target.scrollView_job_details = null;
    target.layout_bottom = null;
    target.layout_error_layout = null;
    target.tv_error_hint = null;
  }
}
