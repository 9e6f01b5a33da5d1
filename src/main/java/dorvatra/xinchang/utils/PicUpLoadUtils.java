/*
 * Uploads a list of local image files to OSS, optionally compressing them first, and reports
 * start, success or failure through an onUpLoadResults listener. upLoad stores the listener and
 * business type in fields, fires onUpLoadStart, then either hands the paths straight to
 * upLoadOssMultiTask or has onCompressionTask shrink them on a worker thread and pass the new
 * paths on. upLoadOssMultiTask queues one UpLoadFileTask per path. When the upload completes, it
 * builds one PhotoVo per path holding the object keys for the source image and for 200 and 500
 * pixel versions. Depending on isThread, the listener is called either directly or through a post
 * on handler.
 */
package dorvatra.xinchang.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.oss.OssHttp;
import dorvatra.xinchang.oss.OssTool;
import dorvatra.xinchang.oss.OssUploadUtils;
import dorvatra.xinchang.oss.TaskUploadQueue;
import dorvatra.xinchang.oss.UpLoadFileTask;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.compress.Compressor;

public class PicUpLoadUtils {

    public static final int SUCCESS = 100;
    public static final int FAIL = 200;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs this instance, and runnables posted through it run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Every pending callback reads this field rather than a captured copy. Calling upLoad again on
     * the same instance therefore sends the results of an upload still in flight to the new
     * listener, and mType is shared the same way.
     */
    private PicUpLoadUtils.onUpLoadResults mOnUpLoadResults;

    private int mType;
    /**
     * When true, upLoadOssMultiTask calls the listener directly on whichever thread delivers the
     * task callback, instead of posting through handler.
     */
    private boolean isThread;

    /**
     * @param isCompression 是否 需要 压缩
     * @param type          业务类型
     */
    public void upLoad(List<String> paths, boolean isCompression, int type, PicUpLoadUtils.onUpLoadResults loadResults) {
        // This overload never sets isThread, so it keeps the value left by an earlier call of the
        // other overload, which is false on a fresh instance.
        mOnUpLoadResults = loadResults;
        mType = type;
        // onUpLoadStart fires before paths is checked, so a null or empty list still triggers it
        // and then throws IllegalArgumentException.
        mOnUpLoadResults.onUpLoadStart();
        if (paths != null && paths.size() > 0) {
            if (isCompression) {
                onCompressionTask(paths);
            } else {
                upLoadOssMultiTask(paths);
            }
        } else {
            throw new IllegalArgumentException("paths.size Must be greater than  0");
        }
    }

    /**
     * Follows the same flow as the first overload, but also sets isThread so the caller chooses
     * how results are delivered.
     */
    public void upLoad(List<String> paths, boolean isCompression, int type, PicUpLoadUtils.onUpLoadResults loadResults, boolean isThread) {
        mOnUpLoadResults = loadResults;
        mType = type;
        this.isThread = isThread;
        mOnUpLoadResults.onUpLoadStart();
        if (paths != null && paths.size() > 0) {
            if (isCompression) {
                onCompressionTask(paths);
            } else {
                upLoadOssMultiTask(paths);
            }
        } else {
            throw new IllegalArgumentException("paths.size Must be greater than  0");
        }
    }

    /**
     * 在子线程中同步上传到 OSS
     */
    private void upLoadOssTask(final List<String> paths) {
        final OssHttp ossHttp = new OssHttp();
        new Thread() {
            @Override
            public void run() {
                Log.v("test", "开始上传" + OssUploadUtils.getCurrentHourTime());
                // Returns one boolean for the whole batch, so either every path gets a PhotoVo or
                // the listener gets a single failure.
                boolean isSuccess = ossHttp.synchronizedUpLoad(mType, paths, 1);
                if (isSuccess) {
                    final List<PhotoVo> photoVoList = new ArrayList<>();
                    for (int i = 0; i < paths.size(); i++) {
                        PhotoVo Vo = new PhotoVo();
                        // Each path yields three object keys from OssTool that differ only in the
                        // size arguments: 0,0 for the original, 200,200 for the thumbnail and
                        // 500,500 for the large image.
                        String sourceImgKey = OssTool.getImageObjectKey(paths.get(i), mType, 1, 0, 0);
                        String thumbImgKey = OssTool.getImageObjectKey(paths.get(i), mType, 1, 200, 200);
                        String bigImgKey = OssTool.getImageObjectKey(paths.get(i), mType, 1, 500, 500);
                        Vo.setSourceImg(sourceImgKey);
                        // The appended x-oss-process parameter asks OSS image processing to resize
                        // the image to fit a 200 by 200 box for the thumbnail and a 500 by 500 box
                        // for the large image.
                        Vo.setThumbImg(thumbImgKey + "&x-oss-process=image/resize,m_lfit,h_200,w_200");
                        Vo.setBigImg(bigImgKey + "&x-oss-process=image/resize,m_lfit,h_500,w_500");
                        photoVoList.add(Vo);
                    }
                    // Here the listener is always called through handler, regardless of isThread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (NotNull.isNotNull(photoVoList)) {
                                JsonResultBase jsonResultBase = new JsonResultBase();
                                jsonResultBase.setData(photoVoList);
                                mOnUpLoadResults.onUpLoadSuccessful(jsonResultBase);
                            } else {
                                mOnUpLoadResults.onUpLoadFailure("图片上传失败");
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mOnUpLoadResults.onUpLoadFailure("图片上传失败");
                        }
                    });
                }
                Log.v("test", "上传完成" + OssUploadUtils.getCurrentHourTime());
            }
        }.start();
    }

    @Deprecated
    private void upLoadTask(List<String> paths) {
        Map<String, RequestBody> params = new LinkedHashMap<>();
        for (int i = 0; i < paths.size(); i++) {
            File files = new File(paths.get(i));
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), files);
            // 在 key 中带上文件名
            params.put("data\"; filename=\"" + files.getName(), fileBody);
        }
        // Sends all files as one multipart map together with the type as a string, through a
        // Retrofit call that is enqueued asynchronously.
        Call<JsonResultBase<List<PhotoVo>>> callUpLoad = ServiceFactory.createServiceFrom(RequestApiService.class)
                .upLoadImgUrl(params, String.valueOf(mType));

        callUpLoad.enqueue(new MyCallBack<JsonResultBase<List<PhotoVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<PhotoVo>> listJsonResultBase) {
                // Only code 200 counts as success. Otherwise the server message is passed on, or a
                // generic failure text is used when the message fails the NotNull check.
                if (listJsonResultBase.getCode() == 200) {
                    mOnUpLoadResults.onUpLoadSuccessful(listJsonResultBase);
                } else {
                    if (NotNull.isNotNull(listJsonResultBase.getMessage())) {
                        mOnUpLoadResults.onUpLoadFailure(listJsonResultBase.getMessage());
                    } else {
                        mOnUpLoadResults.onUpLoadFailure("图片上传失败");
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                mOnUpLoadResults.onUpLoadFailure(info);
            }
        });
    }

    /***
     * 多文件上传
     */
    private void upLoadOssMultiTask(final List<String> paths) {
        final OssHttp http = new OssHttp();
        final TaskUploadQueue queue = new TaskUploadQueue();
        // Each task captures its 1-based position. With three paths the tasks hold 1, 2 and 3, and
        // only the task holding 3, the last one added, turns its success into a result.
        int count = 0;
        for (int i = 0; i < paths.size(); i++) {
            count++;
            final int executeCount = count;
            queue.addTask(new UpLoadFileTask(http, paths.get(i), mType, new UpLoadFileTask.onMultiUpLoadListener() {

                @Override
                public void onSuccess() {
                    // Successes of earlier tasks do nothing here. The queue is stopped and the
                    // list is built only when the last-added task succeeds.
                    if (executeCount == paths.size()) {
                        queue.stopTask();
                        final List<PhotoVo> photoVoList = new ArrayList<>();
                        // This loop covers every path, not just this task's, so the result holds
                        // one PhotoVo per input path in input order.
                        for (int i = 0; i < paths.size(); i++) {
                            PhotoVo Vo = new PhotoVo();
                            String sourceImgKey = OssTool.getImageObjectKey(paths.get(i), mType, 1, 0, 0);
                            String thumbImgKey = OssTool.getImageObjectKey(paths.get(i), mType, 1, 200, 200);
                            String bigImgKey = OssTool.getImageObjectKey(paths.get(i), mType, 1, 500, 500);
                            Vo.setSourceImg(sourceImgKey);
                            Vo.setThumbImg(thumbImgKey + "&x-oss-process=image/resize,m_lfit,h_200,w_200");
                            Vo.setBigImg(bigImgKey + "&x-oss-process=image/resize,m_lfit,h_500,w_500");
                            photoVoList.add(Vo);
                        }
                        // With isThread set, the listener runs on the thread that delivered
                        // onSuccess; otherwise the call is posted through handler.
                        if (isThread) {
                            if (NotNull.isNotNull(photoVoList)) {
                                JsonResultBase<List<PhotoVo>> jsonResultBase = new JsonResultBase();
                                jsonResultBase.setData(photoVoList);
                                mOnUpLoadResults.onUpLoadSuccessful(jsonResultBase);
                            } else {
                                mOnUpLoadResults.onUpLoadFailure("图片上传失败");
                            }
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (NotNull.isNotNull(photoVoList)) {
                                        JsonResultBase jsonResultBase = new JsonResultBase();
                                        jsonResultBase.setData(photoVoList);
                                        mOnUpLoadResults.onUpLoadSuccessful(jsonResultBase);
                                    } else {
                                        mOnUpLoadResults.onUpLoadFailure("图片上传失败");
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFail() {
                    // A failure in any task stops the queue and reports a generic failure message,
                    // honouring isThread the same way as success does.
                    queue.stopTask();
                    if (isThread) {
                        mOnUpLoadResults.onUpLoadFailure("图片上传失败");
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mOnUpLoadResults.onUpLoadFailure("图片上传失败");
                            }
                        });
                    }
                }
            }));

        }
    }

    private void onCompressionTask(final List<String> paths) {
        // Compressed paths are gathered in input order, so the later PhotoVo list keeps the same
        // order as the caller's paths.
        final List<String> list = new ArrayList<>();
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (String path : paths) {
                    // Each image is scaled to fit within 720 by 1280 and written as JPEG at
                    // quality 75 into the image cache directory.
                    File compressedImage = new Compressor.Builder(XinchangApplication.mContext)
                            .setMaxWidth(720)
                            .setMaxHeight(1280)
                            .setQuality(75)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(FileConfig.DIR_CACHE_IMAGE)
                            .build()
                            .compressToFile(new File(path));
                    list.add(compressedImage.getPath());
                }
                // upLoadOssMultiTask is called from this worker thread rather than from the
                // caller's thread, once all files are compressed.
                upLoadOssMultiTask(list);
            }
        }.start();
    }

    /**
     * upLoad calls onUpLoadStart first. Success carries the PhotoVo list as the data of a
     * JsonResultBase, and failure carries a message.
     */
    public interface onUpLoadResults {
        void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> fileUpLoadVo);

        void onUpLoadFailure(String msg);

        void onUpLoadStart();
    }
}
