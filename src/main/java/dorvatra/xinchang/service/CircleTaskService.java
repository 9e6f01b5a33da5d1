/*
 * Publishes a locally saved circle post in the background. The intent's CircleMessage is unpacked
 * into fields, its image or video files are uploaded, and the remote paths plus text and circle id
 * are sent to the server as JSON. Images go through PicUpLoadUtils with a callback, while a video
 * and its thumbnail are uploaded in one blocking OssHttp call on the worker thread. Both routes
 * end in requestPutData, and every failure leads to updateMessageFailure, which marks the stored
 * row and posts an event. The fields carry state between these steps and are overwritten by each
 * new intent.
 */
package dorvatra.xinchang.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.face.TextTools;
import dorvatra.xinchang.db.CircleMessageDao;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.CircleMessage;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.InvitationModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.oss.OssHttp;
import dorvatra.xinchang.oss.OssTool;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PicUpLoadUtils;
import dorvatra.xinchang.utils.ToastUtil;

public class CircleTaskService extends IntentService {
    /**
     * Local file paths to upload, split from the message's comma-separated path string; for a
     * video, the thumbnail path is appended after the video path.
     */
    private List<String> mPaths;

    private String mCircleId;
    private String mContent;

    /**
     * Selects the upload route; only IMAGE_TYPE and VIDEO_TYPE lead to an upload.
     */
    private int messageType;
    private static final int IMAGE_TYPE = 1;
    private static final int VIDEO_TYPE = 2;
    /**
     * Request body built up across the steps: user id here, uploaded media paths after the upload,
     * title and circle id in requestPutData.
     */
    private InvitationModel mModel;

    /**
     * Local message id, used to update or delete the stored row and to tag the posted events.
     */
    private long id;

    private String videoFilePath;
    private String videoImgPath;

    public CircleTaskService() {
        // The string only names the worker thread that IntentService creates.
        super("dorvatra.xinchang.service.DownTaskService");

    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents are handled one at a time on the IntentService worker thread, each overwriting
        // the fields below.
        CircleMessage circleMessage = (CircleMessage) intent.getSerializableExtra("obj");

        if (circleMessage != null) {
            id = circleMessage.getId();
            mCircleId = String.valueOf(circleMessage.getCircleId());
            mContent = circleMessage.getContent();
            messageType = circleMessage.getMessageType();

            if (messageType == IMAGE_TYPE) {
                String imagePath = circleMessage.getImagePath();
                // Only the text after the last '?' is cut, e.g. "/a.jpg,/b.jpg?size=300x400"
                // becomes "/a.jpg,/b.jpg" and then splits into two paths.
                if (imagePath.contains("?size=")) {
                    imagePath = imagePath.substring(0, imagePath.lastIndexOf("?"));
                }
                String[] pathArray = imagePath.split(",");
                mPaths = new ArrayList<>(Arrays.asList(pathArray));

            } else if (messageType == VIDEO_TYPE) {
                String[] pathArray = circleMessage.getVideoPath().split(",");
                mPaths = new ArrayList<>(Arrays.asList(pathArray));
                // The thumbnail path is kept apart here and appended to mPaths in upLoadVideo.
                videoImgPath = circleMessage.getVideoImagePath();
            }
            mModel = new InvitationModel();
            mModel.setUserId(circleMessage.getUserId());
            // When NotNull.isNotNull rejects the path list, nothing is uploaded or posted and no
            // failure is recorded.
            if (NotNull.isNotNull(mPaths)) {
                upLoadTask();
            }
        }
    }

    private void upLoadTask() {
        if (messageType == IMAGE_TYPE) {
            upLoadImage();
        } else if (messageType == VIDEO_TYPE) {
            upLoadVideo();
        }
    }

    /**
     * Entry point for callers; the message travels as a Serializable extra under "obj", which
     * onHandleIntent reads back.
     */
    public static void startCircleService(Context context, CircleMessage circleMessage) {
        Intent intent = new Intent(context, CircleTaskService.class);
        intent.putExtra("obj", circleMessage);
        context.startService(intent);
    }

    /**
     * Uploads the video and thumbnail in one blocking call, then derives their remote paths from
     * the same local paths via OssTool.getObjectKey with a leading separator, the thumbnail also
     * getting OssTool.getImageWh appended. Success continues to requestPutData and failure to
     * updateMessageFailure.
     */
    public void upLoadVideo() {
        //同步上传
        videoFilePath = mPaths.get(0);
        if (NotNull.isNotNull(videoImgPath)) {
            if (videoImgPath.contains("?size=")) {
                //去掉尺寸参数
                videoImgPath = videoImgPath.substring(0, videoImgPath.lastIndexOf("?"));
            }
            // The thumbnail goes after the video so that index 0 is the video and index 1 the
            // thumbnail, which the success branch relies on.
            mPaths.add(videoImgPath);
        }
        OssHttp ossHttp = new OssHttp();
        boolean isSuccess = ossHttp.synchronizedUpLoad(1, mPaths, 2);
        if (isSuccess) {
            //上传成功
            String videoPath = File.separator + OssTool.getObjectKey(mPaths.get(0), 1, 2);
            mModel.setVideoPath(videoPath);
            // Without a thumbnail mPaths has one entry and no video image path is set on the
            // model.
            if (mPaths.size() > 1) {
                String videoImgPath = File.separator + OssTool.getObjectKey(mPaths.get(1), 1, 2) + OssTool.getImageWh(mPaths.get(1));
                mModel.setVideoImgPath(videoImgPath);
            }
            requestPutData();
        } else {
            //上传失败
            Logger.e("视频上传失败");
            updateMessageFailure();
        }
    }

    /**
     * Asynchronous: the result arrives through the callback, which stores the returned photo list
     * on the model before posting.
     */
    public void upLoadImage() {
        PicUpLoadUtils imageUpLoadUtils = new PicUpLoadUtils();
        imageUpLoadUtils.upLoad(mPaths, true, 1, new PicUpLoadUtils.onUpLoadResults() {
            @Override
            public void onUpLoadStart() {

            }

            @Override
            public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> result) {
                mModel.setPhotoList(result.getData());
                requestPutData();
            }

            @Override
            public void onUpLoadFailure(String msg) {
                Logger.e("图片上传失败：" + msg);
                updateMessageFailure();
            }
        }, true);

    }

    /**
     * State 3 is what this service writes for a failed send; the event carries the local id as a
     * string so listeners can find the message.
     */
    public void updateMessageFailure() {
        CircleMessageDao dao = new CircleMessageDao();
        dao.updateMessageState(String.valueOf(id), 3);

        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(EventMessage.CIRCLE_SEND_MESSAGE_FAIL);
        eventMessage.setObject(String.valueOf(id));
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Final step for both media types: fills title and circle id, serialises the whole model with
     * Gson and enqueues the call, so the result arrives later on the callback.
     */
    public void requestPutData() {
        if (NotNull.isNotNull(mContent)) {
            // The content passes through TextTools.filerFace with 8000 before it becomes the
            // title; null content leaves the title unset.
            mModel.setTitle(TextTools.filerFace(8000, mContent));
        }
        mModel.setCircleId(mCircleId);

        RequestApiService api = ServiceFactory.createServiceFrom(RequestApiService.class);

        Call<JsonResultBase> call = api.setInvitation(new Gson().toJson(mModel));

        call.enqueue(new MyCallBack<JsonResultBase>() {

            @Override
            public void onSuccessful(JsonResultBase result) {

                // Only code 200 counts as success; any other code, like a transport failure, marks
                // the message failed.
                if (result.getCode() == 200) {
                    ToastUtil.showImageToast(CircleTaskService.this, result.getMessage());
                    CircleMessageDao messageDao = new CircleMessageDao();
                    // The stored row is removed once the server has accepted the post.
                    messageDao.deleteMessage(id);

                    // Event 44 carries [local id, server data]; the second slot stays null when
                    // the response has no data, e.g. ["17", null].
                    String[] idData = new String[2];
                    idData[0] = String.valueOf(id);
                    if (NotNull.isNotNull(result.getData())) {
                        idData[1] = (String) result.getData();
                    }
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setType(44);
                    eventMessage.setObject(idData);
                    EventBus.getDefault().post(eventMessage);
                } else {
                    updateMessageFailure();
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.v("test", "上传失败");
                updateMessageFailure();
            }
        });
    }

    private void deleteVideo() {
        if (NotNull.isNotNull(videoFilePath)) {
            File file = new File(videoFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
