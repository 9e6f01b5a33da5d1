package dorvatra.xinchang.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import dorvatra.xinchang.constant.FileConfig;

/**
 * 拍照
 */
public class PhotoUtils {

    /**
     * 拍照结果的请求码
     */
    public static final int GET_IMAGE_BY_CAMERA = 10;

    /**
     * 打开相机, 照片存到 FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH, 结果以请求码 10 返回
     */
    public static void openCameraImage(Activity activity) {
        File dir = new File(FileConfig.DIR_CACHE_IMAGE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, BitmapUtils.IMAGEPATH)));
        activity.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
    }
}
