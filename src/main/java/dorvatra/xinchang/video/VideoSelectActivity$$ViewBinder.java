/*
 * Binds the video picker's title bar, video grid, size hint text and preview button from a layout
 * source, and clears the same four fields in unbind. No click handlers are set here; the activity
 * adds its own listeners.
 */
package dorvatra.xinchang.video;

import android.view.View;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;

public class VideoSelectActivity$$ViewBinder<T extends VideoSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'title_view'");
    target.title_view = finder.castView(view, R.id.title_view, "field 'title_view'");
    view = finder.findRequiredView(source, R.id.recycle_view_video, "field 'recycle_view_video'");
    target.recycle_view_video = finder.castView(view, R.id.recycle_view_video, "field 'recycle_view_video'");
    view = finder.findRequiredView(source, R.id.tv_select_video_hint, "field 'tv_select_video_hint'");
    target.tv_select_video_hint = finder.castView(view, R.id.tv_select_video_hint, "field 'tv_select_video_hint'");
    view = finder.findRequiredView(source, R.id.tv_video_preview, "field 'tv_video_preview'");
    target.tv_video_preview = finder.castView(view, R.id.tv_video_preview, "field 'tv_video_preview'");
  }

  @Override public void unbind(T target) {
    target.title_view = null;
    target.recycle_view_video = null;
    target.tv_select_video_hint = null;
    target.tv_video_preview = null;
  }
}
