/*
 * Feeds a made-up camera frame holding a QR code into MipcaActivityCapture and checks that the
 * decoded text opens ScanCodeStateActivity, after which the scanner finishes. The surface
 * callbacks are fired by hand, because Robolectric's fake surface holder never calls them on its
 * own. The activity's camera is then taken from its private mCamera field, so the frame can be
 * sized to that camera's preview.
 */
package dorvatra.xinchang.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page2.ScanCodeStateActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 商家扫顾客的券码：摄像头（设备）拍到二维码，识别后打开验券页面
 */
@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

    @Test
    public void aScannedCodeOpensTheCouponCheck() throws Exception {
        Activity activity = Robolectric.buildActivity(MipcaActivityCapture.class, new Intent()).setup().get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        // The preview size is read from the camera itself, so the frame has exactly the byte
        // length that this preview size implies.
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Hands the frame to the preview callback the activity registered, as a real camera would.
        shadowOf(camera).invokePreviewCallback(frameShowing("QR20240601", size.width, size.height));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanCodeStateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("QR20240601", next.getStringExtra("resultString"));
        // The scanner closes itself after passing the result on.
        assertTrue(activity.isFinishing());
    }

    /** 一帧 NV21 预览图像，中间是二维码 */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        // The code spans three quarters of the shorter side. For example, a 640x480 preview gives
        // a 360x360 code placed at left 140, top 60.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size Y plane followed by a half-size interleaved VU plane,
        // width*height*3/2 bytes in all. Filling with 255 makes the picture white; only the Y
        // plane is drawn on.
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Dark modules become luminance 0 at row top+y and column left+x of the Y
                    // plane.
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
