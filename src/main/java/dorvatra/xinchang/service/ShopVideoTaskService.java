/*
 * Uploads a shop video to OSS in the background, then its thumbnail and any shop photos, and
 * finally submits the edited shop record. onStartCommand stores the video path, shop object and
 * photo paths in fields, cancels any running task and starts a worker thread that runs the
 * resumable upload and blocks until it ends. After the video succeeds, the thumbnail is compressed
 * and uploaded synchronously, both paths are set on the shop object, and message 291 to the
 * main-thread handler moves on to the photo upload and submitData. A connectivity receiver,
 * registered in onCreate and removed in onDestroy, restarts the upload after a client-side failure
 * once a network returns, using the shared flag.
 */
package dorvatra.xinchang.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.setting.IMyShopSettingModel;
import dorvatra.xinchang.activity.user.shop.setting.MyShopSettingModel;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.UploadInfo;
import dorvatra.xinchang.model.UserShopVo;
import dorvatra.xinchang.oss.OssHttp;
import dorvatra.xinchang.oss.OssTool;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PicUpLoadUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.compress.Compressor;

public class ShopVideoTaskService extends Service {

    /**
     * Set to true by every startUpload and set to false by a client-side failure that is not a
     * cancel; the receiver restarts the upload only while it is false.
     */
    private boolean flag = true;
    private ConnectionChangeReceiver mConnectionChangeReceiver;
    /**
     * The resumable upload most recently started; stopUpLoad cancels it before each new start, and
     * the worker thread blocks on it.
     */
    private OSSAsyncTask mResumableTask;
    private boolean isNetworkAvailable;
    /**
     * Assigned in createNotification; updateNotification and clearNotification use these two
     * fields, so they must run after createNotification.
     */
    NotificationManager mNotificationManager;
    NotificationCompat.Builder mbuilder;
    /**
     * Set from the intent in onStartCommand and read later by the worker thread, the upload
     * callbacks and the handler; each new start replaces it.
     */
    private String mVideoPath;
    /**
     * Created lazily on the first upload and reused for the thumbnail upload.
     */
    private OssHttp mOss;
    private UserShopVo<PhotoVo> mUserShopVo;
    private List<String> mPaths;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding returns null, so the service is driven only through startService intents.
        return null;
    }


    private void registerReceiver() {

        // Listens for connectivity changes so ConnectionChangeReceiver can restart a failed
        // upload.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mConnectionChangeReceiver = new ConnectionChangeReceiver();
        registerReceiver(mConnectionChangeReceiver, intentFilter);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v("test", "注册");
        registerReceiver();
    }


    /**
     * Cancels the current resumable upload if one was started; onStartCommand calls it before each
     * new start.
     */
    public void stopUpLoad() {

        if (mResumableTask != null) {
            mResumableTask.cancel();

        }
        Log.v("test", "停止任务");
    }

    /**
     * Runs upLoadVideo on a new thread so its blocking wait and the synchronous thumbnail upload
     * do not hold the calling thread.
     */
    public void startUpload() {

        flag = true;
        new Thread() {
            @Override
            public void run() {
                super.run();
                Log.v("test", "开始上传");
                upLoadVideo(mVideoPath);
            }
        }.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent carries no data, so nothing is cancelled or started.
        if (intent != null) {
            mVideoPath = intent.getStringExtra("Path");
            mUserShopVo = (UserShopVo<PhotoVo>) intent.getSerializableExtra("obj");
            mPaths = intent.getStringArrayListExtra("img");
            stopUpLoad();
            startUpload();
        }
        // Super returns the default start mode; if the system later restarts the service with a
        // null intent, the check above ignores it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver lives exactly as long as the
        // service.
        unregisterReceiver(mConnectionChangeReceiver);
    }


    /**
     * Created while the service is constructed on the main thread, so message 291, sent from an
     * upload callback, brings uploadShopInfo onto the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The only message handled; it is sent once both the video and its thumbnail are
                // uploaded.
                case 291:
                    Log.v("test", "是否是主线程" + isMainThread());
                    uploadShopInfo();

                    break;
            }
        }
    };


    /**
     * 上传视频
     *
     * @param filePath
     */
    private void upLoadVideo(String filePath) {

        if (mOss == null) {
            mOss = new OssHttp();
        }
        // The numeric arguments are passed to OssTool as they stand, the same values the thumbnail
        // upload uses.
        final String objectKey = OssTool.getLocationObjectKey(filePath, 9, 2);
        // Directory where the resumable upload keeps its progress record, so a restarted upload of
        // the same file can continue from parts already sent; it is created when missing.
        String recordDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oss_record/";
        File recordDir = new File(recordDirectory);
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }

        // Must run before the request starts, because the progress callback updates the builder
        // this creates.
        createNotification();

        ResumableUploadRequest resumableUploadRequest = new ResumableUploadRequest("zxoss",
                objectKey, filePath, recordDirectory);

        resumableUploadRequest.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {


            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {

                // Percentage of bytes sent: 3,000,000 of 12,000,000 gives 0.25 × 100 = 25; casting
                // to float first keeps the fraction that integer division would drop to 0.
                int mProgress = (int) (((float) currentSize / totalSize) * 100);
                updateNotification(mProgress);
            }
        });


        mResumableTask = mOss.getOss().asyncResumableUpload(resumableUploadRequest, new
                OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                    @Override
                    public void onSuccess(final ResumableUploadRequest request, ResumableUploadResult result) {
                        // The thumbnail is derived from the uploaded video file and uploaded
                        // synchronously; only if that succeeds are the paths stored and the
                        // handler notified, otherwise the service stops.
                        clearNotification();
                        String imageFile = onCompressorVideoImage(filePath);
                        boolean isSuccess = uploadVideoImage(imageFile);
                        if (isSuccess) {
                            // Both stored paths start with File.separator; the thumbnail path also
                            // has the text from OssTool.getImageWh appended after its key.
                            String videoImgPath = File.separator + OssTool.getObjectKey(imageFile, 9, 2) + OssTool.getImageWh(imageFile);
                            String videoPath = File.separator + result.getObjectKey();
                            mUserShopVo.setVideoImgPath(videoImgPath);
                            mUserShopVo.setVideoPath(videoPath);
                            handler.sendEmptyMessage(291);
                        } else {
                            stopService();
                            Log.v("test", "视频上传失败");
                        }


                    }

                    @Override
                    public void onFailure(ResumableUploadRequest request, ClientException clientExcepion,
                                          ServiceException serviceException) {
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                            Log.d("test", "网络失败");
                            // Only client-side failures other than a cancel clear the flag. While
                            // it is false, a restored connection restarts the upload; a
                            // service-side failure stops the service instead.
                            if (!clientExcepion.isCanceledException()) {
                                clearNotification();
                                flag = false;
                            }
                        }
                        if (serviceException != null) {
                            // 服务异常
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                            clearNotification();
                            stopSelf();
                        }
                    }

                });


        // Blocks the worker thread until the upload completes, fails or is cancelled, so the
        // thread lives as long as the task.
        mResumableTask.waitUntilFinished();

    }

    /**
     * Public wrapper around stopSelf, used when the thumbnail upload fails.
     */
    public void stopService() {

        stopSelf();
    }

    /**
     * Treats the device as offline only when neither the mobile nor the wifi network is connected;
     * when either is connected and the flag is false, it restarts the upload from the stored path.
     */
    class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
            boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
            if (!mobConnected && !wifiConnected) {
                //记录网络状态
                isNetworkAvailable = false;
                //提示用户
                ToastUtil.showShortToast(context, "当前无网络连接,已为你自动停止任务");

            } else {
                //恢复网络状态
                isNetworkAvailable = true;
                //重新上传
                if (!flag) {
                    ToastUtil.showShortToast(context, "网络恢复,开始上传");
                    startUpload();
                }

            }


        }
    }

    private boolean uploadVideoImage(String filePath) {  //同步上传

        // Blocks until the thumbnail upload ends and returns whether it succeeded; it uses the
        // same OssHttp instance and numeric arguments as the video key.
        return mOss.singleSynchronizedUpLoad(9, filePath, 2);

    }


    /**
     * 图片压缩存储
     *
     * @param filePath
     * @return
     */
    private String onCompressorVideoImage(String filePath) {   //视频缩略图
        // Reads the image OssTool derives from the video path and writes a JPEG capped at 500 by
        // 500 pixels at quality 75 into the image cache directory; the returned path is that new
        // file.
        File file = new Compressor.Builder(XinchangApplication.mContext)
                .setMaxWidth(500)
                .setMaxHeight(500)
                .setQuality(75)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(FileConfig.DIR_CACHE_IMAGE)
                .build()
                .compressToFile(new File(OssTool.getVideoImagePath(filePath)));

        return file.getPath();

    }

    /**
     * 创建通知
     */
    private void createNotification() {
        // Posts notification id 0 as an ongoing progress bar at 0 of 100; update and clear use the
        // same id, so they act on this notification.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mbuilder = new NotificationCompat.Builder(this);
        mbuilder.setSmallIcon(R.mipmap.ic_launcher);//显示的小图标

        mbuilder.setWhen(System.currentTimeMillis());//发出通知的时间，为毫秒数
        mbuilder.setAutoCancel(true);//设置可以清除
        mbuilder.setContentTitle("上传店铺视频");//设置标题
        mbuilder.setTicker("视频后台上传中");
        mbuilder.setOngoing(true);//设置可以显示一个准备好的通知
        mbuilder.setShowWhen(true);//通知产生的时间，会在通知信息里显示
        mbuilder.setProgress(100, 0, false);
        mNotificationManager.notify(0, mbuilder.build());
    }

    /**
     * 更进度
     *
     * @param mProgress
     */
    public void updateNotification(int mProgress) {
        // Reposting the same id replaces the bar instead of adding another notification.
        mbuilder.setProgress(100, mProgress, false);
        mNotificationManager.notify(0, mbuilder.build());
    }

    /**
     * 清除通知
     */
    public void clearNotification() {
        mNotificationManager.cancel(0);
    }

    /**
     * 判断当前线程是否主线程
     *
     * @return
     */
    public boolean isMainThread() {

        // Compares the main looper's thread with the calling thread; the handler uses it only for
        // logging.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }


    /**
     * Runs on the main thread after the video and thumbnail are uploaded. With photo paths it
     * uploads them first and stores the returned photo list before submitting; with none it clears
     * the photo list and submits directly. A photo upload failure stops the service without
     * submitting.
     */
    private void uploadShopInfo() {

        if (mUserShopVo != null) {
            if (NotNull.isNotNull(mPaths)) {

                PicUpLoadUtils imageUpLoadUtils = new PicUpLoadUtils();
                imageUpLoadUtils.upLoad(mPaths, true, 9, new PicUpLoadUtils.onUpLoadResults() {
                    @Override
                    public void onUpLoadStart() {
                    }

                    @Override
                    public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> data) {

                        mUserShopVo.setPhotoList(data.getData());
                        submitData();


                    }

                    @Override
                    public void onUpLoadFailure(String errorMsg) {

                        stopSelf();

                    }
                });

            } else {

                mUserShopVo.setPhotoList(null);
                submitData();

            }
        }
    }

    private void submitData() {

        // Sends the whole shop object as JSON; success posts an UPLOAD_VIDEO_TYPE event with code
        // 0, and either outcome stops the service and shows a toast.
        MyShopSettingModel myShopSettingModel = new MyShopSettingModel();
        myShopSettingModel.editShop(new Gson().toJson(mUserShopVo), new IMyShopSettingModel.onEditResultCallback() {
            @Override
            public void onSuccess() {
                EventMessage mShopMessage = new EventMessage();
                mShopMessage.setType(EventMessage.UPLOAD_VIDEO_TYPE);
                UploadInfo mInfo = new UploadInfo();
                mInfo.code = 0;
                mShopMessage.setObject(mInfo);
                EventBus.getDefault().post(mShopMessage);
                stopSelf();
                ToastUtil.showShortToast(ShopVideoTaskService.this, "店铺信息修改成功");
            }

            @Override
            public void onFail(String info) {
                stopSelf();
                ToastUtil.showShortToast(ShopVideoTaskService.this, info);
            }
        });
    }

    /**
     * Packs the data under the three keys onStartCommand reads; mPaths is cast to ArrayList, so
     * callers must pass an ArrayList or null.
     */
    public static void onStartService(Context ctx, String videoPath, UserShopVo<PhotoVo> userShopVo, List<String> mPaths) {
        Intent intent = new Intent(ctx, ShopVideoTaskService.class);

        intent.putExtra("Path", videoPath);
        intent.putExtra("obj", userShopVo);
        intent.putStringArrayListExtra("img", (ArrayList<String>) mPaths);
        ctx.startService(intent);

    }


}
