/*
 * Shows a two-item dialog for choosing an image source. Taking a photo is delegated to
 * PhotoUtils.openCameraImage, and picking from the gallery starts an ACTION_PICK for images with
 * request code GET_IMAGE_FROM_PHONE, so the result comes back in the activity's onActivityResult.
 */
package dorvatra.xinchang.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 头像选择: 拍照(请求码 10, 照片在 FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH)或从相册选择(请求码 11)
 */
public class PhotoSelectedDialog {

    public static final int GET_IMAGE_FROM_PHONE = 11;

    private Activity activity;

    public PhotoSelectedDialog(Context context) {
        // The context has to be an Activity, because the cast throws ClassCastException for any
        // other kind of context.
        this.activity = (Activity) context;
    }

    public void showImagePickDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("选择图片")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the next screen is launched.
                        dialog.dismiss();
                        // which is the item index: 0 is taking a photo and 1 is choosing from the
                        // gallery.
                        if (which == 0) {
                            PhotoUtils.openCameraImage(activity);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, GET_IMAGE_FROM_PHONE);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
