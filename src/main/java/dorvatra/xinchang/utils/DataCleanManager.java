/*
 * Measures and clears the app's cache directories. The internal cache is always included, and the
 * external cache is included only while external storage is mounted. Sizes are summed recursively
 * and formatted with two decimals in B, KB, MB or GB.
 */
package dorvatra.xinchang.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清除
 */
public class DataCleanManager {

    /**
     * 缓存总大小(内部缓存+外部缓存), 如 "1.25MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can still return null; getFolderSize and deleteDir both treat null
        // as empty.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除内部缓存和外部缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * For a directory, only its contents are deleted and the directory itself is kept, so the
     * cache folders survive a clear. The walk stops at the first file that fails to delete and
     * returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
            return true;
        }
        return dir.delete();
    }

    /**
     * listFiles returns null for a plain file, so a file passed in directly is counted by its own
     * length.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return file.length();
        }
        for (File child : fileList) {
            if (child.isDirectory()) {
                size += getFolderSize(child);
            } else {
                size += child.length();
            }
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String getFormatSize(double size) {
        // Each step divides by 1024: 1310720 bytes gives 1280 KB, which is 1.25 MB, so the result
        // is "1.25MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // new BigDecimal(double) takes the exact binary value, which is then rounded half-up
            // to two places; toPlainString avoids exponent notation.
            return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
