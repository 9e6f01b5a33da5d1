/*
 * Small file helpers: creating the app's working directories, existence checks, recursive emptying
 * of a folder, free-space lookup and a video size limit check.
 */
package dorvatra.xinchang.utils;

import android.os.StatFs;

import java.io.File;

import dorvatra.xinchang.constant.FileConfig;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 建好应用用到的目录(图片缓存、下载、图片、日志)
     */
    public static void createAllFile() {
        String[] dirs = {FileConfig.DIR_CACHE_IMAGE, FileConfig.PATH_DOWNLOAD, FileConfig.PATH_IMAGES, FileConfig.PATH_LOG};
        for (String dir : dirs) {
            // null entries are skipped, so an unset path constant does not make new File throw.
            if (dir != null) {
                File file = new File(dir);
                if (!file.exists()) {
                    // mkdirs also creates missing parents, and its result is not checked.
                    file.mkdirs();
                }
            }
        }
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * A null path makes new File throw NullPointerException, which is caught here and turned into
     * false.
     */
    public static boolean fileIsExists(String path) {
        try {
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 删除目录下的所有文件(保留目录本身)
     */
    public static void clearFile(File dir) {
        // Subdirectories are emptied first because File.delete only removes empty directories; the
        // directory passed in is kept.
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearFile(file);
            }
            file.delete();
        }
    }

    /**
     * 所在存储的可用空间(字节)
     */
    public static long getAvailableSize(File file) {
        try {
            StatFs statFs = new StatFs(file.getPath());
            // Free bytes are the available block count times the block size; any failure, such as
            // a path that does not exist, yields 0.
            return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 视频是否不超过 maxSize(MB), 可以上传
     */
    public static boolean onVideoUpload(File file, int maxSize) {
        // maxSize is in MB and is widened to long before multiplying, so 2048 MB, or 2147483648
        // bytes, does not overflow int.
        return file.exists() && file.length() <= (long) maxSize * 1024 * 1024;
    }
}
