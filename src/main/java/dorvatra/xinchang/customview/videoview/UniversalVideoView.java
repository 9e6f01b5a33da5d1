/*
 * Extends the platform video view so that playback events reach a VideoViewCallback and a
 * UniversalMediaController. The prepared listener captures the MediaPlayer, and start and pause
 * need it before they can report to the callback. Buffering start and end arrive through the info
 * listener. The controller is told to refresh its progress after prepare, start and pause.
 * closePlayer stops playback and drops the captured player, so later start or pause calls skip the
 * callback until the next prepare.
 */
package dorvatra.xinchang.customview.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 带播放控制条的视频播放器，播放、暂停、缓冲和关闭都告诉 VideoViewCallback
 */
public class UniversalVideoView extends VideoView {
    /**
     * Set only in onPrepared and cleared by closePlayer. While it is null, start and pause still
     * run but do not notify the callback.
     */
    private MediaPlayer mMediaPlayer;
    private VideoViewCallback mVideoViewCallback;
    private UniversalMediaController mMediaController;

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);

        void onClosePlayer();

        void onDeleteVideo();
    }

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering here takes the view's single prepared listener. A later
        // setOnPreparedListener call from outside would replace it, and the player would then
        // never be captured.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer = mp;
                if (mMediaController != null) {
                    mMediaController.updateProgress();
                }
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mVideoViewCallback != null) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        mVideoViewCallback.onBufferingStart(mp);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        mVideoViewCallback.onBufferingEnd(mp);
                    }
                }
                // Returning false reports that the info event was not handled here.
                return false;
            }
        });
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        mVideoViewCallback = callback;
    }

    VideoViewCallback getVideoViewCallback() {
        return mVideoViewCallback;
    }

    public void setMediaController(UniversalMediaController controller) {
        mMediaController = controller;
        // The controller gets a back reference to this view. The argument is dereferenced, so it
        // must not be null.
        controller.setMediaPlayer(this);
    }

    @Override
    public void start() {
        super.start();
        // Before prepare the callback is skipped, so a start requested before the video is ready
        // is not reported through onStart.
        if (mVideoViewCallback != null && mMediaPlayer != null) {
            mVideoViewCallback.onStart(mMediaPlayer);
        }
        if (mMediaController != null) {
            mMediaController.updateProgress();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mVideoViewCallback != null && mMediaPlayer != null) {
            mVideoViewCallback.onPause(mMediaPlayer);
        }
        if (mMediaController != null) {
            mMediaController.updateProgress();
        }
    }

    /**
     * 停止播放并释放播放器
     */
    public void closePlayer() {
        stopPlayback();
        // Clearing the reference keeps start and pause from reporting the released player.
        mMediaPlayer = null;
    }
}
