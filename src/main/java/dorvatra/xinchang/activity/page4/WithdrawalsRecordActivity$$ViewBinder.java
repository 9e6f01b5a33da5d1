/*
 * Binds the seven views of WithdrawalsRecordActivity to its fields and clears them again. bind
 * looks up each required view by resource id in source and casts it to the field's type. unbind
 * sets the same fields back to null so the activity no longer holds those views.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class WithdrawalsRecordActivity$$ViewBinder<T extends WithdrawalsRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes the field's name in its message, so a layout missing one of these ids fails
   * at bind time with that field named, before any cast is tried.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.text_recording_num, "field 'textRecordingNum'");
    target.textRecordingNum = finder.castView(view, R.id.text_recording_num, "field 'textRecordingNum'");
    view = finder.findRequiredView(source, R.id.list_view_recording, "field 'listViewRecording'");
    target.listViewRecording = finder.castView(view, R.id.list_view_recording, "field 'listViewRecording'");
    view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.x_refresh_view, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetworkLayout'");
    target.nonetworkLayout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetworkLayout'");
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.textRecordingNum = null;
    target.listViewRecording = null;
    target.xRefreshView = null;
    target.loadingLayout = null;
    target.emptyLayout = null;
    target.nonetworkLayout = null;
  }
}
