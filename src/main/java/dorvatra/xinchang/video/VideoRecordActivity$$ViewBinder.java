/*
 * Fills the recording screen's view fields from a layout source and detaches them later. bind
 * looks up each view by id, casts it into the matching field and wires five of the buttons to the
 * activity's onClick; unbind clears the same ten fields, so every field bind sets is cleared
 * again.
 */
package dorvatra.xinchang.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dorvatra.xinchang.R;

public class VideoRecordActivity$$ViewBinder<T extends VideoRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if the id is absent from
   * source, so a layout missing any of these ten ids cannot be bound at all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view is reused for each lookup; the listener must be set before view is
    // reassigned to the next id.
    view = finder.findRequiredView(source, R.id.ib_close, "field 'ib_close' and method 'onClick'");
    target.ib_close = finder.castView(view, R.id.ib_close, "field 'ib_close'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, then forwards to the single
    // onClick, which tells buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_flash_lights, "field 'ib_flash_lights' and method 'onClick'");
    target.ib_flash_lights = finder.castView(view, R.id.ib_flash_lights, "field 'ib_flash_lights'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_switch_camera, "field 'ib_switch_camera' and method 'onClick'");
    target.ib_switch_camera = finder.castView(view, R.id.ib_switch_camera, "field 'ib_switch_camera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The surface, record button, video player, focus frame and layout get fields only, with no
    // click handler; their input goes through their own listeners set in the activity.
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mVideoSurFaceView'");
    target.mVideoSurFaceView = finder.castView(view, R.id.surfaceView, "field 'mVideoSurFaceView'");
    view = finder.findRequiredView(source, R.id.record_button, "field 'record_button'");
    target.record_button = finder.castView(view, R.id.record_button, "field 'record_button'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'video_view'");
    target.video_view = finder.castView(view, R.id.video_view, "field 'video_view'");
    view = finder.findRequiredView(source, R.id.btn_save_video, "field 'btn_save_video' and method 'onClick'");
    target.btn_save_video = finder.castView(view, R.id.btn_save_video, "field 'btn_save_video'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete_video, "field 'btn_delete_video' and method 'onClick'");
    target.btn_delete_video = finder.castView(view, R.id.btn_delete_video, "field 'btn_delete_video'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.foucus_frameview, "field 'mFocusFrameView'");
    target.mFocusFrameView = finder.castView(view, R.id.foucus_frameview, "field 'mFocusFrameView'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  /**
   * Nulling the fields lets the views be released once the activity no longer uses them.
   */
  @Override public void unbind(T target) {
    target.ib_close = null;
    target.ib_flash_lights = null;
    target.ib_switch_camera = null;
    target.mVideoSurFaceView = null;
    target.record_button = null;
    target.video_view = null;
    target.btn_save_video = null;
    target.btn_delete_video = null;
    target.mFocusFrameView = null;
    target.layout = null;
  }
}
