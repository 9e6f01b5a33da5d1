/*
 * Uploads a small video file through OssUploadUtils to the BackendRule's storage server, then
 * downloads both the video and its thumbnail by URL. The listener fills a two-slot array, and the
 * test blocks in idleUntil until the first slot is set, whether by success or by a failure
 * message. The returned paths are relative, so each is joined to Config's video or image base URL
 * before it is fetched.
 */
package dorvatra.xinchang.oss;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.constant.FileConfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/**
 * 发帖的视频上传（OssUploadUtils，真的 OSS 客户端）到存储替身，再按图片地址取回
 */
@RunWith(RobolectricTestRunner.class)
public class OssUploadTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void videoAndItsThumbnailAreUploadedAndServedBack() throws Exception {
        // Any bytes will do: the test checks that the same bytes come back, not that they form a
        // playable video.
        byte[] videoBytes = "一段视频的字节".getBytes("UTF-8");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(videoBytes);
        }
        // The images folder is created ahead of the upload; the test does not rely on the uploader
        // to create it.
        new File(FileConfig.PATH_IMAGES).mkdirs();
        // Registers a 64x48 frame at time 1 for this file path, so the thumbnail taken from the
        // video has that size; the ?size=64x48 suffix checked below comes from it.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));

        // Slot 0 holds the video URL or a failure text, and slot 1 holds the thumbnail URL. An
        // array is used because the anonymous listener cannot assign to a local variable.
        final String[] uploaded = new String[2];
        List<String> paths = new ArrayList<>();
        paths.add(video.getPath());
        new OssUploadUtils().upLoadVideo(1, paths, 2, new OssUploadUtils.onUpLoadVideoOCallListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String fileUrl, String fileUrlThumb) {
                uploaded[0] = fileUrl;
                uploaded[1] = fileUrlThumb;
            }

            @Override
            public void onFail(String msg) {
                // Writing the failure into slot 0 also ends the wait, and the endsWith assertion
                // below then shows the message.
                uploaded[0] = "失败：" + msg;
            }
        });
        backend.idleUntil(() -> uploaded[0] != null);

        assertTrue(uploaded[0], uploaded[0].endsWith("/upv/clip.mp4"));
        assertArrayEquals(videoBytes, get(Config.VIDEO_API_URL + uploaded[0]));
        assertTrue(uploaded[1], uploaded[1].endsWith(".jpg?size=64x48"));
        // The size query is cut off, so only the file path is fetched.
        String thumb = uploaded[1].substring(0, uploaded[1].indexOf('?'));
        assertTrue(get(Config.IMAGE_API_URL + thumb).length > 0);
    }

    /**
     * Reads the whole response body in 4 KB chunks until read returns -1.
     */
    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
