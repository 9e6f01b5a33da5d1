/*
 * Opens VideoViewPlayActivity on a 16-byte file in the cache folder. The first test passes
 * isDelete, then checks that the visible delete button removes the file and returns RESULT_OK. The
 * second seeks to 5000 ms, runs pause and resume through the ActivityController, and checks that
 * the play button continues from the saved position and is playing.
 */
package dorvatra.xinchang.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import dorvatra.xinchang.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 发帖页预览本地视频时可以删掉它（VideoViewPlayActivity.actionStartForResult 带 isDelete）；暂停回来后从停下处接着放
 */
@RunWith(RobolectricTestRunner.class)
public class VideoViewPlayTest {

    @Test
    public void aLocalClipCanBeDeletedFromThePlayer() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "post.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // Sixteen zero bytes are enough, because the tests check file handling and playback
            // position, not decoding.
            out.write(new byte[16]);
        }
        Intent intent = new Intent();
        intent.putExtra("videoUrl", clip.getPath());
        intent.putExtra("isDelete", true);
        Activity activity = Robolectric.buildActivity(VideoViewPlayActivity.class, intent).setup().get();

        View delete = activity.findViewById(R.id.uvv_delete_btn);
        // With isDelete set, the delete button must be visible before it is clicked.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();

        assertFalse(clip.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPausedClipGoesOnWhereItStopped() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[16]);
        }
        ActivityController<VideoViewPlayActivity> player = Robolectric.buildActivity(VideoViewPlayActivity.class,
                new Intent().putExtra("videoUrl", clip.getPath())).setup();
        VideoView video = (VideoView) player.get().findViewById(R.id.videoView);
        // The position is set directly on the view, so 5000 ms is the value the activity must
        // carry through the pause.
        video.seekTo(5000);
        // Pausing and resuming mimics leaving the screen and coming back; the position has to
        // survive onPause and onResume.
        player.pause().resume();

        // image_pause starts playback again, and the assertions check that it did not restart from
        // 0.
        player.get().findViewById(R.id.image_pause).performClick();
        assertEquals(5000, video.getCurrentPosition());
        assertTrue(video.isPlaying());
    }
}
