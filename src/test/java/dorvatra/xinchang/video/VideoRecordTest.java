/*
 * Holds down VideoRecordActivity's record button for just over two seconds of real time and
 * releases it. It then checks that the save button appears and that clicking it returns a .mp4
 * path with RESULT_OK.
 */
package dorvatra.xinchang.video;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dorvatra.xinchang.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 按住录像（摄像头和录制器是设备），松开后预览，选用后把视频路径交回发布页面
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordTest {

    @Test
    public void aRecordedClipIsPreviewedAndReturned() throws Exception {
        Activity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        View record = activity.findViewById(R.id.record_button);
        long now = SystemClock.uptimeMillis();
        // Both touch events share the same timestamps, so only the real time that passes between
        // them counts toward the hold.
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 录制按钮按系统时间判断按住是否超过两秒
        Thread.sleep(2100);
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs the main-thread work queued on release, which shows the preview and its save
        // button.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_save_video).getVisibility());
        activity.findViewById(R.id.btn_save_video).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Only the .mp4 suffix of VideoPath is checked, not the file itself.
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("VideoPath").endsWith(".mp4"));
    }
}
