/*
 * Binds the saved-resume screen's list, refresh view, empty layout and loading layout into the
 * activity's fields, and unbind nulls them. Each lookup is required, so the layout must keep all
 * four ids with views of the fields' types.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

// Generated code from Butter Knife. Do not modify!
public class MyRecruitCollectionRresumeActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page4.MyRecruitCollectionRresumeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is a lookup by id followed by a cast; the quoted text names the field in any error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.resume_listView, "field 'resumeListView'");
    target.resumeListView = finder.castView(view, R.id.resume_listView, "field 'resumeListView'");
    view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
    target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.loading_layout = finder.castView(view, R.id.loading_layout, "field 'loading_layout'");
  }

  /**
   * Nulling the fields lets the activity release its views; reading them after this gives null.
   */
  @Override public void unbind(T target) {
    target.resumeListView = null;
    target.mXRefreshView = null;
    target.empty_layout = null;
    target.loading_layout = null;
  }
}
