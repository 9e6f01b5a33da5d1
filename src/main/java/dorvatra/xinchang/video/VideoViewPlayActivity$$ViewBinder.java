/*
 * Binds the four views of VideoViewPlayActivity's layout to its fields and clears them again. bind
 * finds each id in the source through the finder and casts it to the field's type. unbind nulls
 * the same four fields, so the activity stops holding the views.
 */
package dorvatra.xinchang.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import dorvatra.xinchang.R;
import dorvatra.xinchang.customview.videoview.UniversalMediaController;
import dorvatra.xinchang.customview.videoview.UniversalVideoView;

public class VideoViewPlayActivity$$ViewBinder<T extends VideoViewPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so every
    // one of these four views must exist in the layout.
    view = finder.findRequiredView(source, R.id.videoView, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.videoView, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.media_controller, "field 'mMediaController'");
    target.mMediaController = finder.castView(view, R.id.media_controller, "field 'mMediaController'");
    view = finder.findRequiredView(source, R.id.video_layout, "field 'mVideoLayout'");
    target.mVideoLayout = finder.castView(view, R.id.video_layout, "field 'mVideoLayout'");
    view = finder.findRequiredView(source, R.id.image_pause, "field 'image_pause'");
    target.image_pause = finder.castView(view, R.id.image_pause, "field 'image_pause'");
  }

  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.mMediaController = null;
    target.mVideoLayout = null;
    target.image_pause = null;
  }
}
