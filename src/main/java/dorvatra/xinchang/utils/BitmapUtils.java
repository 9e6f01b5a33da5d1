/*
 * Compresses photos to JPEG through a Compressor configured the same way everywhere, and names the
 * file camera photos are saved to. The list form runs on a new background thread and reports
 * through onCompressImageCall, and the single-path form wraps it. smallPic does the same
 * compression synchronously on the caller's thread.
 */
package dorvatra.xinchang.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.utils.compress.Compressor;

/**
 * 拍照图片的存放名与图片压缩
 */
public class BitmapUtils {

    /**
     * 拍照时图片存放的文件名(在 FileConfig.DIR_CACHE_IMAGE 下)
     */
    public static final String IMAGEPATH = "camera_photo.jpg";

    /**
     * Both callbacks are called on the worker thread started by compressorPic, so any UI work must
     * be posted to the main thread.
     */
    public interface onCompressImageCall {
        void onComplete(List<String> path);

        void onFail();
    }

    /**
     * A new Compressor is built on each call: at most 720 by 1280, JPEG quality 75, written into
     * FileConfig.DIR_CACHE_IMAGE.
     */
    private static Compressor compressor() {
        return new Compressor.Builder(XinchangApplication.mContext)
                .setMaxWidth(720)
                .setMaxHeight(1280)
                .setQuality(75)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(FileConfig.DIR_CACHE_IMAGE)
                .build();
    }

    /**
     * 压缩一张图片, 在后台线程完成后回调
     */
    public static void compressorPic(String path, onCompressImageCall call) {
        compressorPic(Collections.singletonList(path), call);
    }

    /**
     * 压缩多张图片, 在后台线程完成后回调压缩后的路径
     */
    public static void compressorPic(final List<String> paths, final onCompressImageCall call) {
        // A plain Thread is started for each call, with no pool and no cancellation.
        new Thread() {
            @Override
            public void run() {
                List<String> list = new ArrayList<>();
                for (String path : paths) {
                    File file = new File(path);
                    // One missing file aborts the whole batch with onFail, and paths already
                    // compressed in this call are never reported.
                    if (!file.exists()) {
                        call.onFail();
                        return;
                    }
                    // Output paths are added in input order, so the result list lines up with the
                    // given paths.
                    list.add(compressor().compressToFile(file).getPath());
                }
                // An empty input list reaches here at once, and onComplete gets an empty list.
                call.onComplete(list);
            }
        }.start();
    }

    /**
     * 压缩一张图片并返回压缩后的路径(当前线程)
     */
    public static String smallPic(String path) {
        // Runs on the calling thread and does not check that the file exists first.
        return compressor().compressToFile(new File(path)).getPath();
    }
}
