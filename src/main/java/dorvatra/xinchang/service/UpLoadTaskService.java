/*
 * Uploads one file to OSS on an IntentService worker thread, then records its path on the server
 * with a Retrofit call. Each stage reports on the EventBus under UPLOAD_VIDEO_TYPE through an
 * UploadInfo code: 1 with a percentage while uploading, 0 when the server answers 200, and 2 with
 * a message on any failure. onStartService builds the intent that onHandleIntent reads.
 */
package dorvatra.xinchang.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.UploadInfo;
import dorvatra.xinchang.oss.OssHttp;
import dorvatra.xinchang.oss.OssTool;
import dorvatra.xinchang.utils.NotNull;

public class UpLoadTaskService extends IntentService {

    /**
     * Passed to OssTool for every key this service builds.
     */
    private static final int OSS_PATH_TYPE = 9;
    /**
     * Extra key for the file path; onStartService writes the same text as a literal, so the two
     * must stay equal.
     */
    public static final String INTENT_KEY = "FilePath";

    public UpLoadTaskService() {
        super(UpLoadTaskService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A path that fails NotNull.isNotNull is ignored, and no event is posted for it.
        String path = intent.getStringExtra(INTENT_KEY);
        Log.v("test", "path:=" + path);
        if (NotNull.isNotNull(path)) {
            uploadTask(path);
        }
    }


    public void uploadTask(final String path) {

        OssHttp ossHttp = new OssHttp();
        // The same key is built again in onSuccess for both request fields.
        final String objectKey = OssTool.getObjectKey(path, OSS_PATH_TYPE, 2);
        ossHttp.uploadFileTask(objectKey, path, new OssHttp.OssUploadCallBackListener() {
            @Override
            public void onSuccess() {
                // videoPath and videoImgPath are computed identically from the file path, so the
                // request sends the same key, prefixed with File.separator, in both fields.
                String videoPath = File.separator + OssTool.getObjectKey(path, OSS_PATH_TYPE, 2);
                String videoImgPath = File.separator + OssTool.getObjectKey(path, OSS_PATH_TYPE, 2);
                HashMap<String, String> map = new HashMap<>();
                map.put("videoPath", videoPath);
                map.put("id", "13");
                map.put("videoImgPath", videoImgPath);
                // The current user id is sent as text.
                map.put("pUi", "" + UserManager.getInstance().getUserId());

                // Enqueued asynchronously; its callbacks decide which event is posted.
                Call<JsonResultBase> callResult = ServiceFactory.createServiceFrom(RequestApiService.class).editvideoShop(map);
                callResult.enqueue(new MyCallBack<JsonResultBase>() {
                    @Override
                    public void onSuccessful(JsonResultBase jsonResultBase) {

                        // Only code 200 posts the success event; any other code and a failed call
                        // post the failure event.
                        if (jsonResultBase.getCode() == 200) {

                            EventMessage mShopMessage = new EventMessage();
                            mShopMessage.setType(EventMessage.UPLOAD_VIDEO_TYPE);
                            UploadInfo mInfo = new UploadInfo();
                            mInfo.code = 0;
                            mShopMessage.setObject(mInfo);
                            EventBus.getDefault().post(mShopMessage);
                            Log.v("test", "成功");

                        } else {

                            Log.v("test", "失败");
                            postUploadFailed("" + jsonResultBase.getCode());
                        }


                    }

                    @Override
                    public void onFailure(String info) {
                        Log.v("test", "失败");
                        postUploadFailed(info);
                    }
                });

            }

            @Override
            public void onFail(String info) {
                postUploadFailed(info);
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                // For example, 512 of 2048 bytes gives 25.0, which is truncated to 25 when stored.
                float progress = (float) currentSize / totalSize * 100;
                EventMessage mShopMessage = new EventMessage();
                mShopMessage.setType(EventMessage.UPLOAD_VIDEO_TYPE);

                UploadInfo mInfo = new UploadInfo();
                mInfo.code = 1;
                mInfo.progress = (int) progress;

                mShopMessage.setObject(mInfo);

                EventBus.getDefault().post(mShopMessage);
            }
        });


    }


    /**
     * Code 2 marks failure; the message is either the server's code as text or the failure info
     * passed in.
     */
    private static void postUploadFailed(String info) {
        EventMessage mShopMessage = new EventMessage();
        mShopMessage.setType(EventMessage.UPLOAD_VIDEO_TYPE);
        UploadInfo mInfo = new UploadInfo();
        mInfo.code = 2;
        mInfo.erroMsg = info;
        mShopMessage.setObject(mInfo);
        EventBus.getDefault().post(mShopMessage);
    }

    /**
     * Uses the same extra key as INTENT_KEY, which onHandleIntent reads.
     */
    public static void onStartService(Context ctx, String path) {
        Intent intent = new Intent(ctx, UpLoadTaskService.class);
        intent.putExtra("FilePath", path);
        ctx.startService(intent);
    }
}
