/*
 * Binds ten views of an OldSearchActivity layout to its fields: the title bar's back, title, send
 * and search views, three filter buttons, the result list, its refresh container and an
 * empty-state layout. unbind nulls all of them again.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

// Generated code from Butter Knife. Do not modify!
public class OldSearchActivity$$ViewBinder<T extends dorvatra.xinchang.activity.page1.OldSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The ids are looked up and cast one after another. A missing view or a type mismatch throws
   * with the quoted field name, so the list of fields here must match the layout and the target's
   * field types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.button_city, "field 'buttonCity'");
    target.buttonCity = finder.castView(view, R.id.button_city, "field 'buttonCity'");
    view = finder.findRequiredView(source, R.id.button_sort, "field 'buttonSort'");
    target.buttonSort = finder.castView(view, R.id.button_sort, "field 'buttonSort'");
    view = finder.findRequiredView(source, R.id.button_filter, "field 'buttonFilter'");
    target.buttonFilter = finder.castView(view, R.id.button_filter, "field 'buttonFilter'");
    // The field listOldResult is filled from the id R.id.list_job_result, so renaming that id in
    // the layout breaks this binding.
    view = finder.findRequiredView(source, R.id.list_job_result, "field 'listOldResult'");
    target.listOldResult = finder.castView(view, R.id.list_job_result, "field 'listOldResult'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.x_refresh_view, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
  }

  /**
   * Clears every field bound above so the target no longer holds the views after unbinding. A
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textTitle = null;
    target.btnSend = null;
    target.buttonCity = null;
    target.buttonSort = null;
    target.buttonFilter = null;
    target.listOldResult = null;
    target.btnSearch = null;
    target.xRefreshView = null;
    target.empty_layout = null;
  }
}
