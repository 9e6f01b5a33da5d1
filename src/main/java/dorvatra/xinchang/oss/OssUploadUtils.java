/*
 * Uploads a video together with a thumbnail on a background thread and reports the stored keys
 * back through a listener. upLoadVideo calls onStart on the caller's thread. A worker thread then
 * grabs a frame from the first file, appends the thumbnail path to the caller's list and uploads
 * the whole list in one blocking OssHttp call. The result is posted through mHandler, so the
 * callbacks run on the thread that created this object.
 */
package dorvatra.xinchang.oss;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dorvatra.xinchang.utils.NotNull;

public class OssUploadUtils {

    public static final int IMAGE_TYPE = 1;
    public static final int VIDEO_TYPE = 2;

    /**
     * A no-argument Handler binds to the constructing thread's Looper, so this object must be
     * created on a thread that has one.
     */
    private Handler mHandler = new Handler();

    public interface onUpLoadVideoOCallListener{
        void onStart();
        void onSuccess(String fileUrl, String fileUrlThumb);
        void onFail(String msg);
    }

    public void upLoadVideo(final int uploadType, final List<String> filePath,
                            final int objectType, final onUpLoadVideoOCallListener listener){
        // Returns without calling any listener method when either argument is null.
        if(listener == null || filePath == null){
            return;
        }
        listener.onStart();
        new Thread(){
            @Override
            public void run() {
                super.run();
                String imageFile = OssTool.getVideoImagePath(filePath.get(0));
                if(NotNull.isNotNull(imageFile)){
                    // This mutates the caller's list, so the list must be modifiable. Afterwards
                    // index 1 holds the thumbnail, which the success branch checks through size()
                    // > 1.
                    filePath.add(imageFile);
                }
                OssHttp ossHttp = new OssHttp();
                Log.v("test", "开始时间" + getCurrentHourTime());
                final boolean isSuccess = ossHttp.synchronizedUpLoad(uploadType, filePath, objectType);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isSuccess) {
                            // On success without a thumbnail, onSuccess gets a null thumbnail
                            // path.
                            if (filePath.size() > 1) {
                                // Keys are recomputed here with a leading separator, and the
                                // thumbnail key also gets "?size=WxH" from its bounds.
                                String videoPath = File.separator + OssTool.getObjectKey(
                                        filePath.get(0), uploadType, objectType);
                                String videoImgPath = File.separator + OssTool.getObjectKey(
                                        filePath.get(1), uploadType, objectType) +
                                        OssTool.getImageWh(filePath.get(1));
                                listener.onSuccess(videoPath, videoImgPath);
                            } else {
                                listener.onSuccess(File.separator + OssTool.getObjectKey(
                                        filePath.get(0), uploadType, objectType), null);
                            }
                        }else{
                            listener.onFail("上传失败");
                        }
                    }
                });
                Log.v("test", "结束时间" + getCurrentHourTime());
            }
        }.start();
    }

    /**
     * Used for the start and end log lines around the upload.
     */
    public static String getCurrentHourTime() {
        // 创建一个Date实例，表示当前日期，不需要设置日期参数
        Date date = new Date(System.currentTimeMillis());
        // 格式化器，时间格式 24小时制
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
        // 格式化为 String 格式的时间
        return sdf.format(date);
    }
}
