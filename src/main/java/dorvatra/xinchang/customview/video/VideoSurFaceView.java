/*
 * Drives the camera and a MediaRecorder behind a SurfaceView. The surface callbacks bound the
 * camera's life: surfaceCreated opens it and starts the preview on this holder, and
 * surfaceDestroyed ends any recording and releases the camera. startVideoRecord unlocks the
 * previewing camera and hands it to a new MediaRecorder that writes a randomly named mp4 into the
 * app's movies directory. stopVideoRecord, or reaching the duration limit, tears the recorder down
 * and relocks the camera. isRecording guards every transition, and listeners report completion,
 * failure and tap-to-focus points.
 */
package dorvatra.xinchang.customview.video;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.util.List;

import dorvatra.xinchang.oss.OssTool;

/**
 * 拍视频：显示摄像头预览，用 MediaRecorder 录成 mp4，最长15秒；可切换前后摄像头、开关闪光灯、点按对焦
 */
public class VideoSurFaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * 15000 ms; when reached, MediaRecorder reports MAX_DURATION_REACHED to the info listener set
     * in startVideoRecord.
     */
    private static final int MAX_DURATION = 15 * 1000;
    private static final int VERTICAL = 1;
    private static final int LEFT_LANDSCAPE = 2;
    private static final int RIGHT_LANDSCAPE = 3;

    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean isRecording;
    private boolean isFlashOn;
    /**
     * Read only when a recording starts, so changing it during a recording does not affect that
     * file.
     */
    private int mLandscape = VERTICAL;
    private String mFilePath;
    private onRecordStateListener mRecordStateListener;
    private onFocusingFrameListener mFocusingFrameListener;

    public interface onRecordStateListener {
        void onRecordComplete();

        void onRecordFail(String info);
    }

    public interface onFocusingFrameListener {
        void onLocation(float x, float y);
    }

    public VideoSurFaceView(Context context) {
        this(context, null);
    }

    public VideoSurFaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSurFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    public void setRecordStateListener(onRecordStateListener listener) {
        mRecordStateListener = listener;
    }

    public void setFocusingFrameListener(onFocusingFrameListener listener) {
        mFocusingFrameListener = listener;
    }

    /**
     * 手机方向：1 竖屏，2 左横屏，3 右横屏，决定录出的视频的方向
     */
    public void setLandscape(int landscape) {
        mLandscape = landscape;
    }

    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopVideoRecord();
        releaseCamera();
    }

    private boolean openCamera() {
        // An open camera is already previewing, so repeated calls from surface or record code
        // reuse it.
        if (mCamera != null) {
            return true;
        }
        try {
            mCamera = Camera.open(mCameraId);
            // Rotates the on-screen preview 90 degrees for a portrait screen; the rotation of the
            // recorded file is set separately by setOrientationHint.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Releases a camera that opened but failed in a later step, so the next attempt can
            // open it again.
            releaseCamera();
            return false;
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 开始录制，摄像头打不开或录制器准备失败时返回 false
     */
    public boolean startVideoRecord() {
        if (isRecording) {
            return true;
        }
        if (!openCamera()) {
            if (mRecordStateListener != null) {
                mRecordStateListener.onRecordFail("无法打开摄像头");
            }
            return false;
        }
        // Stored before recording starts, so getFilePath and deleteVideoFile refer to this
        // attempt's file.
        mFilePath = new File(getVideoDir(), OssTool.getRandomName() + ".mp4").getAbsolutePath();
        mMediaRecorder = new MediaRecorder();
        try {
            // unlock must come before setCamera so the recorder can use the camera this object
            // holds; releaseRecorder locks it again.
            mCamera.unlock();
            mMediaRecorder.setCamera(mCamera);
            // MediaRecorder requires its sources before the profile or output format, and all
            // output settings before prepare; this order follows that requirement.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // The 480p profile sets format, encoders, frame size and bit rates together; without
            // it, only the format and codecs are chosen here.
            if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_480P)) {
                mMediaRecorder.setProfile(CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_480P));
            } else {
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            // Example: portrait with the back camera writes a rotation of 90.
            mMediaRecorder.setOrientationHint(getOrientationHint());
            mMediaRecorder.setMaxDuration(MAX_DURATION);
            mMediaRecorder.setOutputFile(mFilePath);
            mMediaRecorder.setPreviewDisplay(getHolder().getSurface());
            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // 录满最长时间自动结束
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        // The recording is stopped before onRecordComplete runs, so the file at
                        // getFilePath is already finished when the listener is called.
                        stopVideoRecord();
                        if (mRecordStateListener != null) {
                            mRecordStateListener.onRecordComplete();
                        }
                    }
                }
            });
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isRecording = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // releaseRecorder also relocks the camera, so this class can keep using it after a
            // failed start.
            releaseRecorder();
            if (mRecordStateListener != null) {
                mRecordStateListener.onRecordFail("录制失败");
            }
            return false;
        }
    }

    public void stopVideoRecord() {
        if (!isRecording) {
            return;
        }
        // Cleared first, so a second stop, for example from surfaceDestroyed after the duration
        // limit, returns at once.
        isRecording = false;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // 刚开始就停止时没有数据可写
            e.printStackTrace();
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            // reset returns the recorder to idle before release, and locking the camera gives
            // control back to this Camera object for flash, focus and switching.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            mCamera.lock();
        }
    }

    public void deleteVideoFile() {
        if (mFilePath != null) {
            new File(mFilePath).delete();
        }
    }

    /**
     * 切换前后摄像头，录制中不切换
     */
    public void switchCamera() {
        // openCamera returns early while mCamera is set, so the current camera has to be released
        // before the other one can be opened.
        if (isRecording || Camera.getNumberOfCameras() < 2) {
            return;
        }
        releaseCamera();
        // Toggles between the back and front facing constants, which are passed directly to
        // Camera.open as the id.
        mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        openCamera();
    }

    /**
     * 打开或关闭闪光灯（摄像头支持时）
     */
    public void openFlashLight() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return;
        }
        // Toggled only after torch support is confirmed, so isFlashOn matches the mode last
        // requested.
        isFlashOn = !isFlashOn;
        parameters.setFlashMode(isFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event acts. The point goes to the focusing-frame listener in view
        // coordinates, and a one-shot autofocus starts with no completion callback, its
        // RuntimeExceptions swallowed. Returning true keeps this view receiving the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mCamera != null) {
            if (mFocusingFrameListener != null) {
                mFocusingFrameListener.onLocation(event.getX(), event.getY());
            }
            try {
                mCamera.autoFocus(null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private int getOrientationHint() {
        // Degrees passed to setOrientationHint: portrait gives 90 for the back camera and 270 for
        // the front; left landscape gives 0 and 180; right landscape gives 180 and 0. Any other
        // mLandscape value is treated as portrait.
        boolean front = mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
        switch (mLandscape) {
            case LEFT_LANDSCAPE:
                return front ? 180 : 0;
            case RIGHT_LANDSCAPE:
                return front ? 0 : 180;
            default:
                return front ? 270 : 90;
        }
    }

    private File getVideoDir() {
        // The external movies directory is null when external storage is unavailable, so internal
        // files/video is used instead; mkdirs creates whichever is chosen, and its result is
        // ignored.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), "video");
        }
        dir.mkdirs();
        return dir;
    }
}
