/*
 * Binds JobListActivity's back, send and search buttons, its title text, job title bar, sliding
 * tabs and view pager to fields by id, and nulls them on unbind. Each view is looked up in source
 * and cast to the field's type. The first missing or mistyped view throws with the quoted field
 * name.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

// Generated code from Butter Knife. Do not modify!
public class JobListActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page1.JobListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names here mix an underscore with a capital (btn_Back, text_Title) while the ids are
    // btn_back and textTitle. The quoted text follows the field, not the id.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_Back'");
    target.btn_Back = finder.castView(view, R.id.btn_back, "field 'btn_Back'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_Send'");
    target.btn_Send = finder.castView(view, R.id.btn_send, "field 'btn_Send'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btn_Search'");
    target.btn_Search = finder.castView(view, R.id.btn_search, "field 'btn_Search'");
    view = finder.findRequiredView(source, R.id.textTitle, "field 'text_Title'");
    target.text_Title = finder.castView(view, R.id.textTitle, "field 'text_Title'");
    view = finder.findRequiredView(source, R.id.title_job, "field 'titleJob'");
    target.titleJob = finder.castView(view, R.id.title_job, "field 'titleJob'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    // Every field set in bind, in the same order, is cleared here.
    target.btn_Back = null;
    target.btn_Send = null;
    target.btn_Search = null;
    target.text_Title = null;
    target.titleJob = null;
    target.slidingTabs = null;
    target.viewPager = null;
  }
}
