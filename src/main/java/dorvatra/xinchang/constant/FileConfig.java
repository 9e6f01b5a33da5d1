/*
 * Defines fixed directories under a "xinchang" folder on external storage and creates all four
 * when the class first loads.
 */
package dorvatra.xinchang.constant;

import android.os.Environment;

import java.io.File;

/**
 * 本地文件目录，每个目录以 "/" 结尾，首次用到时建好
 */
public class FileConfig {

    private static final String PATH_BASE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xinchang/";

    /** 图片缓存（拍照、裁剪的临时图片） */
    public static final String DIR_CACHE_IMAGE = PATH_BASE + "cache/image/";

    /** 压缩后待上传的图片 */
    public static final String PATH_IMAGES = PATH_BASE + "images/";

    /** 下载的安装包 */
    public static final String PATH_DOWNLOAD = PATH_BASE + "download/";

    /** 崩溃日志 */
    public static final String PATH_LOG = PATH_BASE + "log/";

    static {
        // mkdirs returns false rather than throwing when a directory exists or cannot be created.
        // The result is ignored, so a directory may still be missing afterwards.
        for (String dir : new String[]{DIR_CACHE_IMAGE, PATH_IMAGES, PATH_DOWNLOAD, PATH_LOG}) {
            new File(dir).mkdirs();
        }
    }
}
