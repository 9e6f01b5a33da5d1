/*
 * Scans a QR code from the live camera preview. onResume opens the camera once the preview surface
 * exists, either at once or later from surfaceCreated. Each preview frame goes to onPreviewFrame
 * until one decodes, then handleDecode closes the camera, routes the text and finishes. onPause
 * always closes the camera, so it is reopened on every resume.
 */
package dorvatra.xinchang.qrcode;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page2.ScanCodeStateActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 扫二维码：摄像头预览的每一帧交给 ZXing 识别。Intent 带 "Type"=1 时把扫到的内容以 "msg" 返回给调用页面，
 * 否则打开验券页面 ScanCodeStateActivity 验证扫到的券码
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceView surfaceView;
    private Camera mCamera;
    /**
     * hasSurface tracks whether the preview surface currently exists; the camera cannot be given a
     * display before it does.
     */
    private boolean hasSurface;
    /**
     * handled becomes true on the first successful decode and is never reset, so later frames are
     * ignored while the activity finishes.
     */
    private boolean handled;
    /**
     * One reader is reused for every frame and reset after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initView() {
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            openCamera(holder);
        } else {
            // With no surface yet, opening the camera waits for surfaceCreated.
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Closing before super.onPause releases the camera whenever this screen leaves the
        // foreground.
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        // Guards against a second open when both onResume and surfaceCreated reach this point.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            // This rotates only the on-screen preview; frame bytes stay in sensor orientation, and
            // the QR reader finds codes at any rotation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // A partly opened camera is released so the next resume can try again from scratch.
            closeCamera();
            ToastUtil.showShortToast(context, "无法打开摄像头");
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is cleared before release so no frame reaches onPreviewFrame for a
            // released camera. Nulling mCamera lets openCamera reopen it and makes onPreviewFrame
            // return early.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 预览帧是 NV21 格式，前 宽×高 个字节就是亮度，直接交给 ZXing
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (handled || data == null || mCamera == null) {
            return;
        }
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        // At 1280×720 the reader needs 921,600 luminance bytes, while a full NV21 frame holds 1.5
        // times that, 1,382,400, so any shorter buffer is skipped.
        if (data.length < size.width * size.height) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            handleDecode(result.getText());
        } catch (ReaderException e) {
            // 这一帧里没有二维码，等下一帧
        } finally {
            reader.reset();
        }
    }

    private void handleDecode(String resultString) {
        handled = true;
        closeCamera();
        // A missing Type extra reads as 0, so the text goes to ScanCodeStateActivity instead of
        // back to the caller.
        if (getIntent().getIntExtra("Type", 0) == 1) {
            Intent intent = new Intent();
            intent.putExtra("msg", resultString);
            setResult(RESULT_OK, intent);
        } else {
            Intent intent = new Intent(this, ScanCodeStateActivity.class);
            intent.putExtra("resultString", resultString);
            startActivity(intent);
        }
        finish();
    }
}
