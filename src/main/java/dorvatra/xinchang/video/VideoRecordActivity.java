/*
 * Drives a camera screen that moves between a record mode and a preview mode for the clip it just
 * recorded. Callbacks from the record button and the surface view start and stop recording, then
 * switch to preview and loop the new file in video_view. Delete returns to record mode; save hands
 * the file path back to the caller. An orientation listener tracks mCurrenOrientation and rotates
 * the top buttons to match the phone's angle, and it runs only between onResume and onPause.
 */
package dorvatra.xinchang.video;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.video.FocusFrameView;
import dorvatra.xinchang.customview.video.MyVideoView;
import dorvatra.xinchang.customview.video.VideoRecordButton;
import dorvatra.xinchang.customview.video.VideoSurFaceView;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 介绍：视频录制界面
 */
public class VideoRecordActivity extends BaseActivity {
    /**
     * These codes are shared by mCurrenOrientation, dynamicRotateButton and the surface view's
     * setLandscape.
     */
    private static final int VERTICAL = 1;//竖屏
    private static final int LEFT_LANDSCAPE = 2;//横屏
    private static final int RIGHT_LANDSCAPE = 3;//横屏
    @Bind(R.id.ib_close)
    ImageButton ib_close;
    @Bind(R.id.ib_flash_lights)
    ImageButton ib_flash_lights;
    @Bind(R.id.ib_switch_camera)
    ImageButton ib_switch_camera;
    @Bind(R.id.surfaceView)
    VideoSurFaceView mVideoSurFaceView;
    @Bind(R.id.record_button)
    VideoRecordButton record_button;
    @Bind(R.id.video_view)
    MyVideoView video_view;
    @Bind(R.id.btn_save_video)
    ImageButton btn_save_video;
    @Bind(R.id.btn_delete_video)
    ImageButton btn_delete_video;
    @Bind(R.id.foucus_frameview)
    FocusFrameView mFocusFrameView;
    @Bind(R.id.layout)
    RelativeLayout layout;
    /**
     * Holds the orientation the buttons were last rotated to; it is the start angle for the next
     * rotation.
     */
    private int mCurrenOrientation = VERTICAL;
    private MyOrientationEventListener mMyOrientationEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar is removed and fullscreen set before super.onCreate, since
        // requestWindowFeature must run before content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_record_layout;
    }

    @Override
    protected void initView() {
        setSurfaceViewLayoutParams();
        // Created here but only enabled in onResume, which is why onPause and onResume check it
        // for null.
        mMyOrientationEventListener = new MyOrientationEventListener(this);
    }

    /**
     * 将SurfaceView的高度设为屏幕高度
     */
    private void setSurfaceViewLayoutParams() {
        // getLayoutParams returns video_view's own params object, so the height change made here
        // also applies to video_view before the same object goes to the surface view.
        ViewGroup.LayoutParams layoutParams = video_view.getLayoutParams();
        layoutParams.height = DisplayUtil.getScreenHightPx(this);
        mVideoSurFaceView.setLayoutParams(layoutParams);
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
        record_button.setOnRecordListener(new VideoRecordButton.onRecordListener() {
            @Override
            public void onStart() {
                // The button animation starts and the top menu hides only when the surface view
                // reports that recording actually began.
                if (mVideoSurFaceView.startVideoRecord()) {
                    record_button.start();
                    hideTopMenu();
                }
            }

            @Override
            public void onEnd(boolean isSuccess) {
                // Recording is stopped and the top menu restored first; on success setPreviewMode
                // hides the menu again.
                stopVideo();
                showTopMenu();
                if (isSuccess) {
                    //视频录制完毕
                    setPreviewMode();
                    playVideo(mVideoSurFaceView.getFilePath());
                } else {
                    //视频录制失败
                    ToastUtil.showShortToast(VideoRecordActivity.this, "视频录制时间过短");
                    // A failed or too-short recording leaves a file behind, so it is deleted and
                    // the screen stays in record mode.
                    mVideoSurFaceView.deleteVideoFile();
                }
            }
        });
        // A second route into preview: the surface view reports that recording ended on its own
        // side.
        mVideoSurFaceView.setRecordStateListener(new VideoSurFaceView.onRecordStateListener() {
            @Override
            public void onRecordComplete() {
                setPreviewMode();
                playVideo(mVideoSurFaceView.getFilePath());
            }

            @Override
            public void onRecordFail(String info) {
            }
        });
        mVideoSurFaceView.setFocusingFrameListener(new VideoSurFaceView.onFocusingFrameListener() {
            @Override
            public void onLocation(float x, float y) {
                mFocusFrameView.showFocusFrame(x, y);
            }
        });
    }

    private void stopVideo() {
        mVideoSurFaceView.stopVideoRecord();
    }


    /**
     * The surface view is made INVISIBLE rather than GONE, so it keeps its place in the layout
     * while playback covers the screen.
     */
    private void setPreviewMode() {
        video_view.setVisibility(View.VISIBLE);
        mVideoSurFaceView.setVisibility(View.INVISIBLE);
        record_button.setVisibility(View.GONE);
        btn_delete_video.setVisibility(View.VISIBLE);
        btn_save_video.setVisibility(View.VISIBLE);
        hideTopMenu();
    }

    /**
     * The top menu is left alone here, so the delete path calls showTopMenu itself.
     */
    private void setRecordMode() {
        btn_delete_video.setVisibility(View.GONE);
        btn_save_video.setVisibility(View.GONE);
        mVideoSurFaceView.setVisibility(View.VISIBLE);
        record_button.setVisibility(View.VISIBLE);
        video_view.setVisibility(View.INVISIBLE);
    }

    private void showTopMenu() {
        ib_close.setVisibility(View.VISIBLE);
        ib_flash_lights.setVisibility(View.VISIBLE);
        ib_switch_camera.setVisibility(View.VISIBLE);
    }

    private void hideTopMenu() {
        ib_close.setVisibility(View.GONE);
        ib_flash_lights.setVisibility(View.GONE);
        ib_switch_camera.setVisibility(View.GONE);
    }

    /**
     * 让视频显示按钮跟随手机旋转
     *
     * @param orientation 目标方向
     */
    public void dynamicRotateButton(int orientation) {
        View[] Views = {ib_close, ib_flash_lights, ib_switch_camera};
        // Start angle comes from the stored orientation: VERTICAL 0, RIGHT_LANDSCAPE -90,
        // LEFT_LANDSCAPE 90. Callers must update mCurrenOrientation only after this call.
        float startRotate = 0;
        // The end angle uses the same mapping, e.g. VERTICAL to RIGHT_LANDSCAPE animates 0 to -90
        // degrees.
        float endRotate = 0;

        /**
         * 如果之前是竖屏转过来的那么就是0度, 如果之前就是横屏的, 那么就是90或270度
         */
        if (mCurrenOrientation == VERTICAL) {
            startRotate = 0;
        } else if (mCurrenOrientation == RIGHT_LANDSCAPE) {
            startRotate = -90;
        } else if (mCurrenOrientation == LEFT_LANDSCAPE) {
            startRotate = 90;
        }

        /**
         * 如果要转向横屏, 那么就是90,270度 , 如果是竖屏那么久是0度
         */
        if (orientation == LEFT_LANDSCAPE) {
            endRotate = 90;
        } else if (orientation == RIGHT_LANDSCAPE) {
            endRotate = -90;
        } else if (orientation == VERTICAL) {
            endRotate = 0;
        }

        for (int i = 0; i < Views.length; i++) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(Views[i], "rotation",
                    new float[]{startRotate, endRotate});
            // Staggers the three buttons: ib_close at 0 ms, flash at 100 ms, switch camera at 200
            // ms, each turning for 500 ms.
            objectAnimator.setStartDelay(i * 100);
            objectAnimator.setDuration(500);
            objectAnimator.start();
        }
        mVideoSurFaceView.setLandscape(orientation);

        mVideoSurFaceView.setLandscape(orientation);
    }

    @Override
    @OnClick({R.id.ib_close, R.id.ib_flash_lights, R.id.ib_switch_camera, R.id.btn_delete_video, R.id.btn_save_video})
    public void onClick(View v) {
        // ButterKnife routes the five bound buttons here; they are told apart by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.ib_flash_lights:
                mVideoSurFaceView.openFlashLight();
                break;
            case R.id.ib_switch_camera:
                mVideoSurFaceView.switchCamera();
                break;
            case R.id.btn_delete_video:
                // The recorded file is removed and playback stopped before the controls return to
                // record mode.
                mVideoSurFaceView.deleteVideoFile();
                video_view.stopPlayback();
                showTopMenu();
                setRecordMode();
                break;
            case R.id.btn_save_video:
                Intent intent = new Intent();
                intent.putExtra("VideoPath", mVideoSurFaceView.getFilePath());
                setResult(RESULT_OK, intent);
                finish();
                // Called right after finish so the closing transition uses these animations.
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
                break;
            default:
                break;
        }
    }

    private void playVideo(String path) {
        video_view.setVideoPath(path);
        // Restarting on completion makes the preview loop until it is stopped or paused.
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
            }
        });
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != null) {
                    mp.start();
                    int videoWidth = mp.getVideoWidth();
                    int videoHeight = mp.getVideoHeight();
                    //宽度大于高度
                    if (videoWidth > videoHeight) {
                        // For landscape clips the height becomes h*h/w: 1920x1080 gives value
                        // 1.777, scaledHeight 607.5, so params of 1920 by 607, centred.
                        float value = (float) videoWidth / videoHeight;//求该视频宽和高之比
                        float scaledHeight = videoHeight / value;//在求得的比值相除得到（适配后的高
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(videoWidth, (int) scaledHeight);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        video_view.setLayoutParams(lp);
                    }
                    //高度大于宽度
                    else {
                        // Portrait or square clips simply fill the parent, centred.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        video_view.setLayoutParams(lp);
                    }
                }
            }
        });
        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.v("test","播放错误");
                // Returning true marks the error as handled, so the completion listener is not
                // called for it.
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses and orientation sensing stops while the screen is hidden.
        video_view.pause();
        if (mMyOrientationEventListener != null) {
            mMyOrientationEventListener.disable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only in preview mode, where video_view is visible, and only if not already
        // playing.
        if (!video_view.isPlaying() && video_view.getVisibility() == View.VISIBLE) {
            video_view.start();
        }
        if (mMyOrientationEventListener != null) {
            mMyOrientationEventListener.enable();
        }
    }


    /**
     * 隐藏虚拟按键，并且全屏
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Reduces raw sensor degrees to the three codes, and calls for a rotation only when the code
     * changes.
     */
    class MyOrientationEventListener extends OrientationEventListener {

        public MyOrientationEventListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN arrives when the phone lies nearly flat; it keeps the current
            // orientation.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            /**
             * 只在接近竖屏、左横屏、右横屏时切换
             */
            if (orientation > 350 || orientation < 10) {//当前为纵向
                if (mCurrenOrientation != VERTICAL) {
                    // dynamicRotateButton runs before mCurrenOrientation is updated because it
                    // reads the old value as its start angle.
                    dynamicRotateButton(VERTICAL);
                    mCurrenOrientation = VERTICAL;
                }
            } else if (orientation > 80 && orientation < 100) {//当前为右横向
                if (mCurrenOrientation != RIGHT_LANDSCAPE) {
                    dynamicRotateButton(RIGHT_LANDSCAPE);
                    mCurrenOrientation = RIGHT_LANDSCAPE;
                }
            } else if (orientation > 260 && orientation < 280) {//当前为左横向
                if (mCurrenOrientation != LEFT_LANDSCAPE) {
                    dynamicRotateButton(LEFT_LANDSCAPE);
                    mCurrenOrientation = LEFT_LANDSCAPE;
                }
            }
        }
    }
}
