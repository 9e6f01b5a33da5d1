/*
 * Plays one video full screen. The source is either a local file path, or a path under
 * Config.VIDEO_API_URL that is streamed through the app's HTTP caching proxy. initView reads the
 * intent extras, and initValues depends on the videoUrl it stores to choose the source.
 * mSeekPosition carries the playback position: onPause stores it, the instance-state methods keep
 * it across recreation, and onResume uses it to choose between starting at once and showing the
 * play overlay. Callbacks from the video view either close the screen, or delete the local file
 * and return RESULT_OK.
 */
package dorvatra.xinchang.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.videoview.UniversalMediaController;
import dorvatra.xinchang.customview.videoview.UniversalVideoView;
import dorvatra.xinchang.utils.FileUtil;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 封装视频组件使用，整合了两种使用方式,使用缓存地址
 */
public class VideoViewPlayActivity extends BaseActivity implements UniversalVideoView.VideoViewCallback, CacheListener {

    @Bind(R.id.videoView)
    UniversalVideoView mVideoView;
    @Bind(R.id.media_controller)
    UniversalMediaController mMediaController;
    @Bind(R.id.video_layout)
    FrameLayout mVideoLayout;
    @Bind(R.id.image_pause)
    ImageView image_pause;

    /**
     * Last position read from the video view. It stays 0 until the first onPause, and a value of 0
     * makes onResume start playback at once.
     */
    private int mSeekPosition;
    private final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";

    private String videoUrl = null;
    /**
     * Set only in the remote branch of initValues, so onDestroy treats a non-null value as proof
     * that a cache listener was registered.
     */
    private String proxyUrl;
    private boolean isShowDelete;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_view_play;
    }

    @Override
    protected void initView() {

        mVideoView.setMediaController(mMediaController);
        setVideoAreaSize();
        mVideoView.setVideoViewCallback(this);

        videoUrl = getIntent().getStringExtra("videoUrl");
        isShowDelete = getIntent().getBooleanExtra("isDelete", false);
    }

    @Override
    protected void initValues() {

        // An empty or missing extra only shows a toast and leaves the player without a source.
        if (!TextUtils.isEmpty(videoUrl)) {

            if (FileUtil.fileExists(videoUrl)) {//已经下载到本地，直接播放

                // The delete button is offered only in the local branch, because deleteVideo
                // removes the file at videoUrl itself.
                if (isShowDelete)
                    mMediaController.setDeleteButtonResources(R.mipmap.uvv_delete_btn);

                mVideoView.setVideoPath(videoUrl);
            } else {
                // Otherwise videoUrl is taken as relative to Config.VIDEO_API_URL. The listener is
                // registered on the same full URL that the proxy turns into a local URL, so the
                // video streams through the cache.
                HttpProxyCacheServer proxy = XinchangApplication.getProxy(context);
                proxy.registerCacheListener(this, Config.VIDEO_API_URL + videoUrl);
                proxyUrl = proxy.getProxyUrl(Config.VIDEO_API_URL + videoUrl);
                mVideoView.setVideoPath(proxyUrl);
            }
            mVideoView.requestFocus();
        } else {
            ToastUtil.showShortToast(context, "视频路径无效");
        }
    }

    @Override
    protected void initListeners() {

        //点击播放按钮
        image_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediaController.hide();
                // Resume from the saved position, seeking only if playback is not already there;
                // without a saved position restart from 0.
                if (mSeekPosition > 0 && mSeekPosition != mVideoView.getCurrentPosition()) {
                    mVideoView.seekTo(mSeekPosition);
                } else if (mSeekPosition <= 0) {
                    mVideoView.seekTo(0);
                }
                Logger.e("   image_pause  = " + mSeekPosition);
                mVideoView.start();
                image_pause.setVisibility(View.GONE);
            }
        });

        //播放完成监听
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.e("MediaPlayer  onCompletion");
                mMediaController.show();
                // Parking playback at the very end lets onStart recognise a finished video and
                // rewind it on the next start.
                mVideoView.seekTo(mVideoView.getDuration());
                image_pause.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setVideoAreaSize() {
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
            }
        });
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {

    }


    // Implement VideoViewCallback
    @Override
    public void onPause(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {
        image_pause.setVisibility(View.GONE);
        // For example, after completion the duration is 30000 and the position is also 30000, so
        // playback seeks to 0 and the replay starts from the beginning.
        if (mediaPlayer.getCurrentPosition() == mVideoView.getDuration())
            mediaPlayer.seekTo(0);

    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onClosePlayer() {
        finish();
    }


    @Override
    public void onDeleteVideo() {
        // Playback stops before its file is deleted. RESULT_OK is returned after the delete
        // attempt whether or not a file was removed.
        mVideoView.stopPlayback();
        deleteVideo();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A saved position means the user left mid-video, so playback only seeks there and waits
        // for a tap on the play overlay.
        if (mSeekPosition > 0) {
            image_pause.setVisibility(View.VISIBLE);
            mVideoView.seekTo(mSeekPosition);
        } else {
            image_pause.setVisibility(View.GONE);
            mVideoView.start();
        }
        mMediaController.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read before pausing, so onResume and onSaveInstanceState both see where playback stood
        // when the screen left the foreground.
        mSeekPosition = mVideoView.getCurrentPosition();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        mVideoView.closePlayer();
        if (proxyUrl != null)
            XinchangApplication.getProxy(context).unregisterCacheListener(this);
        super.onDestroy();
    }

    public static void actionStart(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoViewPlayActivity.class);
        // No isDelete extra is sent here, so screens started this way never show the delete
        // button.
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    public static void actionStartForResult(Activity activity, String videoUrl, boolean isDelete) {
        Intent intent = new Intent(activity, VideoViewPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("isDelete", isDelete);
        // The caller's onActivityResult receives request code 18, with RESULT_OK after a delete.
        activity.startActivityForResult(intent, 18);
    }

    private void deleteVideo() {
        // A null path or a missing file is skipped silently. The boolean returned by delete is
        // ignored.
        if (NotNull.isNotNull(videoUrl)) {
            File file = new File(videoUrl);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 for an absent key, and onResume treats 0 as no saved position.
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
    }


    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // Only logs cache progress. It fires only for the URL registered in the remote branch of
        // initValues.
        Log.e("onCacheAvailable", String.format("onCacheAvailable. percents: %d, file: %s, url: %s", percentsAvailable, cacheFile, url));
    }

}
