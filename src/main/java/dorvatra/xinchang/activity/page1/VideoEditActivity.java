/*
 * Lets a user fill in, review and submit one live-stream entry, and turn an existing stream on or
 * off. On start it asks the server for the user's saved stream, fills the form from it, and locks
 * or unlocks the form according to the stream's state. The submit button checks each field,
 * uploads a newly picked cover when it is a local file, then sends the whole form as JSON. After a
 * successful send it posts a refresh event and closes. imagePath is shared by all these steps and
 * holds either a local file path from the picker or camera, or the server image path from the
 * detail call. Each network call is kept in a field so onDestroy can cancel it.
 */
package dorvatra.xinchang.activity.page1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.image.photo.BottomPopupOption;
import dorvatra.xinchang.image.photo.CustomPhotoSelectedDialog;
import dorvatra.xinchang.impl.CommonListDialogImpl;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.ShopClass;
import dorvatra.xinchang.model.VideoEditModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.BitmapUtils;
import dorvatra.xinchang.utils.FileUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PhotoUtils;
import dorvatra.xinchang.utils.PicUpLoadUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.TimeSelectUtils;
import dorvatra.xinchang.utils.ToastUtil;

public class VideoEditActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Passed to the photo dialog as the selection limit; onActivityResult reads only the first
     * returned path.
     */
    private static final int MAX_PHOTO = 1;

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.video_tv_start_time)
    TextView videoTvStartTime;
    @Bind(R.id.video_et_start_time)
    TextView videoEtStartTime;
    @Bind(R.id.video_et_title)
    EditText videoEtTitle;
    @Bind(R.id.video_et_number)
    EditText videoEtNumber;
    @Bind(R.id.video_layout_type)
    LinearLayout videoLayoutType;
    @Bind(R.id.video_et_introduction)
    EditText videoEtIntroduction;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.layout_start_close)
    RelativeLayout layoutStartClose;
    @Bind(R.id.video_image_add_photo)
    ImageView video_image_add_photo;
    @Bind(R.id.video_image)
    ImageView video_image;
    @Bind(R.id.video_type)
    TextView videoTypeName;

    /**
     * Reused on each upload: it is cleared and refilled with imagePath as the single entry handed
     * to the uploader.
     */
    private List<String> paths;

    private CustomPhotoSelectedDialog psDialog;

    /**
     * Either a local file path set in onActivityResult or the bare server image path from
     * getVideoDetail. Null means no cover, which blocks submit. uploadImage tells the two kinds
     * apart by whether the file exists on the device.
     */
    private String imagePath;

    private List<String> imgUrlList;

    private Call<JsonResultBase<VideoEditModel>> callEditDetail;

    /**
     * Set from the detail response. It is copied into the submitted model only when non-empty, and
     * it is the target of the open and close requests.
     */
    private String videoId;

    private Call<JsonResultBase<List<ShopClass>>> callType;

    private List<ShopClass> videoType;

    private List<ListSelectItemModel> videoTypeItems;

    /**
     * Type id kept as text, set from the detail response or the type picker, and parsed to an int
     * when the form is sent.
     */
    private String video_type_id;

    /**
     * One model instance per screen, filled field by field in uploadImage and serialized by
     * requestVideoDetail. Values set on one submit, such as the photo list, stay on it for the
     * next.
     */
    private VideoEditModel videoModel;

    private Call<JsonResultBase> callRequest;

    /**
     * Sent with each submit and used to pick the success toast; initView overwrites it from the
     * intent.
     */
    private int videoState = 1;

    private Call<JsonResultBase> callState;

    /**
     * Start time from the detail response, given to the time picker as its starting value.
     */
    private String liveStartTime;//返回的时间

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void initView() {
        // The extra defaults to 1 and one is added, so only an extra of 0 gives videoState 1 and
        // the first title. Worked: extra 0 becomes 1, a missing extra becomes 2 and shows the
        // management title.
        videoState = getIntent().getIntExtra("videoState", 1);
        videoState += 1;
        if (videoState == 1) {
            titleView.setTitleText("我要直播");
        } else {
            titleView.setTitleText("直播管理");
        }

        // Created once here; the detail callback and the submit path write into these objects
        // later.
        psDialog = new CustomPhotoSelectedDialog(context);
        imgUrlList = new ArrayList<>();
        paths = new ArrayList<>();
        videoType = new ArrayList<>();
        videoModel = new VideoEditModel();
    }

    @Override
    protected void initValues() {
        // Seeds imgUrlList with the single entry add when it is empty. The detail request then
        // fills the form asynchronously, so fields may change after the screen first shows.
        if (imgUrlList.size() < 1) {
            imgUrlList.add("add");
        }
        getVideoDetail();
    }

    @Override
    protected void initListeners() {
        video_image.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        videoTypeName.setOnClickListener(this);
        videoEtStartTime.setOnClickListener(this);
        video_image_add_photo.setOnClickListener(this);


        // The right button's label doubles as state: 开启 sends state 1, 关闭 sends 0, and any other
        // label does nothing. If no detail has loaded, videoId is null and String.valueOf sends
        // the text "null".
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (titleView.getRightBtnText().toString()) {
                    case "开启":
                        modifyVideoState(String.valueOf(videoId), 1);
                        break;
                    case "关闭":
                        modifyVideoState(String.valueOf(videoId), 0);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base class can handle its own views; the switch then
        // picks the action by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.video_image:
                // Tapping the shown cover offers one delete option. Choosing it clears imagePath
                // and swaps back to the add-photo view, so submit will again demand a cover.
                BottomPopupOption bottomPopupOption = new BottomPopupOption(context);
                bottomPopupOption.setItemText("删除照片");
                bottomPopupOption.setColors(Color.parseColor("#FA5248"));
                bottomPopupOption.showPopupWindow();
                bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                imagePath = null;
                                video_image.setVisibility(View.GONE);
                                video_image_add_photo.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                });
                break;
            case R.id.video_image_add_photo:
                // The limit is set right after the dialog opens; the picked result comes back
                // through onActivityResult.
                psDialog.showImagePickDialog();
                psDialog.setSelect_cphotos(MAX_PHOTO);
                break;
            case R.id.video_et_start_time://选择时间
                // The picker reports through mHandler, and handleMessage writes the chosen time
                // into the field.
                TimeSelectUtils timeSelect = new TimeSelectUtils(context, mHandler, liveStartTime);
                timeSelect.showDatePickDialog();
                break;

            case R.id.video_type:
                // The type list is fetched again on every tap, and the choice is stored in
                // getVideoType's callback.
                getVideoType();
                break;

            case R.id.btn_submit:
                // Checks run in a fixed order and stop at the first failure, showing one toast;
                // the first three also move focus to the offending field. Values are trimmed
                // before the check, so a title of only spaces is judged as the empty string.
                if (!NotNull.isNotNull(videoEtTitle.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "输入您想要直播的标题");
                    videoEtTitle.requestFocus();
                    return;
                }
                if (!NotNull.isNotNull(videoEtNumber.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "请输入直播台号");
                    videoEtNumber.requestFocus();
                    return;
                }
                if (!NotNull.isNotNull(videoEtIntroduction.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "请填写您的直播简介");
                    videoEtIntroduction.requestFocus();
                    return;
                }

                // The limit counts trimmed characters: an introduction of 501 characters is
                // refused, and one of 500 is accepted.
                if (videoEtIntroduction.getText().toString().trim().length() > 500) {
                    ToastUtil.showShortToast(context, "直播简介不能超过500字");
                    return;
                }
                if (!NotNull.isNotNull(videoEtStartTime.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "请选择直播开始时间");
                    return;
                }
                if (!NotNull.isNotNull(videoTypeName.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, "选择直播类型");
                    return;
                }
                // Only a null imagePath is refused here. A server path from the detail call
                // passes, and uploadImage then skips the upload.
                if (imagePath == null) {
                    ToastUtil.showShortToast(context, "选择上传一张直播封面");
                    return;
                }

                uploadImage();
                break;
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            //时间选择完成
            case TimeSelectUtils.TIME_SELECTED:
                // The picker sends its parts as strings in a Bundle. They are joined as
                // year-month-day hours:minute with no padding added here, so the text carries
                // whatever digits the picker sent.
                Bundle bundle = (Bundle) msg.obj;
                String year = bundle.getString("year");
                String month = bundle.getString("month");
                String day = bundle.getString("day");
                String hours = bundle.getString("hours");
                String minute = bundle.getString("minute");
                videoEtStartTime.setText(year + "-" + month + "-" + day + " " + hours + ":" + minute);
                break;
        }
        // Returns the base result, so the base class still sees every message, including this one.
        return super.handleMessage(msg);
    }


    //锁定编辑
    private void setFocusableFalse() {
        // Changes the start-time label, hides the type row and shows the start/close layout. It
        // makes the image, add-photo, time and submit views unclickable. Used when the stream's
        // state is 0 and after a successful turn-off.
        videoTvStartTime.setText("直播时间：");
        videoLayoutType.setVisibility(View.GONE);
        layoutStartClose.setVisibility(View.VISIBLE);
        video_image.setClickable(false);
        video_image_add_photo.setClickable(false);
        videoEtStartTime.setClickable(false);
        // Both flags are cleared because an EditText on a touch screen takes typing through
        // focusable-in-touch-mode; setFocusableTrue sets both back.
        videoEtTitle.setFocusable(false);
        videoEtTitle.setFocusableInTouchMode(false);
        videoEtNumber.setFocusable(false);
        videoEtNumber.setFocusableInTouchMode(false);
        videoEtIntroduction.setFocusable(false);
        videoEtIntroduction.setFocusableInTouchMode(false);
        btnSubmit.setClickable(false);
        btnSubmit.setFocusable(false);
    }

    //开放编辑
    private void setFocusableTrue() {
        // Mirror of setFocusableFalse, used when the stream's state is not 0 and after a
        // successful turn-on. Every view changed there must be restored here.
        videoTvStartTime.setText("开始时间：");
        videoLayoutType.setVisibility(View.VISIBLE);
        layoutStartClose.setVisibility(View.GONE);
        video_image.setClickable(true);
        video_image_add_photo.setClickable(true);
        videoEtStartTime.setClickable(true);
        videoEtTitle.setFocusable(true);
        videoEtTitle.setFocusableInTouchMode(true);
        videoEtNumber.setFocusable(true);
        videoEtNumber.setFocusableInTouchMode(true);
        videoEtIntroduction.setFocusable(true);
        videoEtIntroduction.setFocusableInTouchMode(true);
        btnSubmit.setClickable(true);
        btnSubmit.setFocusable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 9 carries the picked paths under the extra selPhtos. Only the first path is
        // used, matching MAX_PHOTO. The image is drawn only when the file exists, but the view
        // swap happens in both cases.
        switch (requestCode) {
            case 9:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> list = data.getStringArrayListExtra("selPhtos");
                    imagePath = list.get(0);
                    if (FileUtil.fileExists(imagePath)) {
                        Glide.with(context)
                                .load(new File(imagePath))
                                .placeholder(R.drawable.nophoto)
                                .into(video_image);
                    }
                    video_image.setVisibility(View.VISIBLE);
                    video_image_add_photo.setVisibility(View.GONE);
                }
                break;
            case PhotoUtils.GET_IMAGE_BY_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera shot is read from the fixed cache file and passed through
                    // BitmapUtils.smallPic, whose returned path becomes the cover.
                    imagePath = BitmapUtils.smallPic(FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH);
                    if (FileUtil.fileExists(imagePath)) {
                        Glide.with(context)
                                .load(new File(imagePath))
                                .placeholder(R.drawable.nophoto)
                                .into(video_image);
                    }
                    video_image.setVisibility(View.VISIBLE);
                    video_image_add_photo.setVisibility(View.GONE);
                }
                break;
        }
        // Passed on to the base class after handling, for any codes it handles itself.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //获取直播类型
    private void getVideoType() {
        // Fetches the type list. On code 200 each ShopClass becomes a list item carrying its class
        // id and name, in server order, and a list dialog is built from those items. When NotNull
        // rejects the list, no dialog is built. Other codes show the server's message.
        callType = ServiceFactory.createServiceFrom(RequestApiService.class).getVideoTypeList();
        callType.enqueue(new MyCallBack<JsonResultBase<List<ShopClass>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopClass>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    videoType = listJsonResultBase.getData();
                    videoTypeItems = new ArrayList<>();
                    if (NotNull.isNotNull(videoType)) {
                        int length = videoType.size();
                        for (int i = 0; i < length; i++) {
                            ListSelectItemModel model = new ListSelectItemModel();
                            model.setId(videoType.get(i).getClassId());
                            model.setValue(videoType.get(i).getClassName());
                            videoTypeItems.add(model);
                        }
                        CommonListDialogImpl videoTypeImpl = new CommonListDialogImpl(context, "直播类型", videoTypeItems);
                        videoTypeImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                            @Override
                            public void valueSelect(View v, String id, String value) {
                                videoTypeName.setText(value);
                                video_type_id = id;
                            }
                        });
                    }
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage().toString());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    //上传照片
    private void uploadImage() {
        // The list is refilled each time so the uploader gets exactly one path.
        paths.clear();
        paths.add(imagePath);
        // An existing local file means a new cover was picked, so it is uploaded first and the
        // form is sent from the upload callback. Otherwise imagePath is the server path from the
        // detail call, and the form is sent at once with the model's photo list left as it is.
        if (imagePath != null) {
            //有选择的照片
            if (FileUtil.fileExists(imagePath)) {
                /** 压缩上传照片取得上传返回的照片id*/
                PicUpLoadUtils imageUpLoadUtils = new PicUpLoadUtils();
                imageUpLoadUtils.upLoad(paths, true, 20, new PicUpLoadUtils.onUpLoadResults() {
                    @Override
                    public void onUpLoadStart() {
                        // The progress dialog shown here is dismissed on upload failure or after
                        // the form request completes.
                        ProgressDialogUtil.showProgressDialog(context, "正在努力上传..", false);
                    }

                    @Override
                    public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
                        // The upload result's photo list replaces the model's list, then each form
                        // field is copied in before sending. Both branches copy the same fields
                        // and must be kept alike.
                        videoModel.setPhotoList(photoList.getData());
                        if (NotNull.isNotNull(videoId)) {
                            videoModel.setLiveId(videoId);//第一次直播则是空白 如果修改 则带videoId
                        }
                        videoModel.setLiveTitle(videoEtTitle.getText().toString());
                        videoModel.setLiveEditionNum(videoEtNumber.getText().toString());
                        videoModel.setLiveStartTime(videoEtStartTime.getText().toString().trim());
                        // parseInt needs video_type_id to be digits; the value comes from the
                        // detail response or the type picker.
                        videoModel.setLiveClassId(Integer.parseInt(video_type_id));
                        videoModel.setLiveBiref(videoEtIntroduction.getText().toString());
                        videoModel.setLiveUserId(UserManager.getInstance().getUserId());
                        requestVideoDetail(videoModel, videoState);
                    }

                    @Override
                    public void onUpLoadFailure(String info) {
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.showShortToast(context, info);
                    }
                });
            } else {
                if (NotNull.isNotNull(videoId)) {
                    videoModel.setLiveId(videoId);//第一次直播则是空白 如果修改 则带videoId
                }
                videoModel.setLiveTitle(videoEtTitle.getText().toString());
                videoModel.setLiveEditionNum(videoEtNumber.getText().toString());
                videoModel.setLiveStartTime(videoEtStartTime.getText().toString().trim());
                videoModel.setLiveClassId(Integer.parseInt(video_type_id));
                videoModel.setLiveBiref(videoEtIntroduction.getText().toString());
                videoModel.setLiveUserId(UserManager.getInstance().getUserId());
                requestVideoDetail(videoModel, videoState);
            }
        } else {//未选择照片//提示
            ToastUtil.showShortToast(context, "请上传一张直播封面");
        }
    }

    //提交修改
    private void requestVideoDetail(final VideoEditModel videoModel, final int videoState) {
        // The model goes out as one JSON string, with videoState sent alongside it.
        callRequest = ServiceFactory.createServiceFrom(RequestApiService.class).editVideo(new Gson().toJson(videoModel), videoState);
        callRequest.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    // videoState 1 gets the submitted-for-review message, and any other value gets
                    // the modified message.
                    if (videoState == 1) {
                        ToastUtil.showShortToast(context, "提交成功，后台审核中");
                    } else {
                        ToastUtil.showShortToast(context, "修改成功");
                    }

                    // Posted before finish(), so subscribers on the default EventBus get
                    // VIDEO_BACK_REFRESH as this screen closes. The value must match what they check.
                    EventMessage message = new EventMessage();
                    message.setType(EventMessage.VIDEO_BACK_REFRESH);
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage().toString());
                }
                // Runs on every response, success or not; after a success it follows finish.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // A failed request also closes the dialog, with no toast added here.
                dismissProgressDialog();
            }
        });
    }

    //直播详情
    private void getVideoDetail() {
        // Loads the user's saved stream by user id. A code other than 200, or a body NotNull
        // rejects, leaves the form as it is.
        callEditDetail = ServiceFactory.createServiceFrom(RequestApiService.class).liveVideoDetail(UserManager.getInstance().getUserId());
        callEditDetail.enqueue(new MyCallBack<JsonResultBase<VideoEditModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<VideoEditModel> videoEditModelJsonResultBase) {
                super.onSuccessful(videoEditModelJsonResultBase);
                if (videoEditModelJsonResultBase.getCode() == 200) {
                    VideoEditModel model = videoEditModelJsonResultBase.getData();
                    if (NotNull.isNotNull(model)) {
                        // videoId and liveStartTime are kept for later open/close requests and for
                        // the time picker.
                        videoId = model.getLiveId();
                        liveStartTime = model.getLiveStartTime();
                        // The start-time field is overwritten only when the server sends a time,
                        // so the form keeps its text otherwise.
                        if (liveStartTime != null) {
                            videoEtStartTime.setText(model.getLiveStartTime());
                        }
                        videoEtTitle.setText(model.getLiveTitle());
                        videoEtNumber.setText(model.getLiveEditionNum());
                        videoTypeName.setText(model.getClassName());
                        videoEtIntroduction.setText(model.getLiveBiref());
                        imagePath = model.getLiveImage();

                        // String.valueOf keeps the type id as text for the later parseInt.
                        video_type_id = String.valueOf(model.getLiveClassId());
                        if (NotNull.isNotNull(imagePath)) {
                            video_image.setVisibility(View.VISIBLE);
                            video_image_add_photo.setVisibility(View.GONE);
                            // The server path is shown by prefixing Config.IMAGE_API_URL, while
                            // imagePath keeps the bare path. Because no local file exists at that
                            // path, submit sends no new upload for it.
                            Glide.with(context)
                                    .load(Config.IMAGE_API_URL + imagePath)
                                    .placeholder(R.drawable.nophoto_long)
                                    .error(R.drawable.nophoto_long)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(video_image);
                        } else {
                            video_image.setVisibility(View.GONE);
                            video_image_add_photo.setVisibility(View.VISIBLE);
                        }
                        // A stream with a serial value gets the open/close button: state 0 shows
                        // 开启 and locks the form, and any other state shows 关闭 and unlocks it.
                        // Without a serial value the right button is removed, so the open/close
                        // handler cannot fire.
                        if (NotNull.isNotNull(model.getLiveSN())) {
                            if (model.getLiveState() == 0) {   //直播未开始
                                titleView.setRightButtonText("开启");
                                setFocusableFalse();
                            } else {                            //直播已开始
                                titleView.setRightButtonText("关闭");
                                setFocusableTrue();
                            }
                        } else {
                            titleView.removeRightBtn();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                // Failures add nothing beyond what the base callback does.
                super.onFailure(info);
            }
        });
    }

    //开启注销直播
    private void modifyVideoState(String videoId, final int state) {
        // Sends the new state for videoId. On code 200, state 0 locks the form and sets the label
        // to 开启, and state 1 unlocks it and sets 关闭, so the label names the next action. Other
        // codes toast the result object's string form.
        callState = ServiceFactory.createServiceFrom(RequestApiService.class).settingVideoState(videoId, state);
        callState.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    if (state == 0) {
                        setFocusableFalse();
                        titleView.setRightButtonText("开启");
                    } else {
                        setFocusableTrue();
                        titleView.setRightButtonText("关闭");
                    }
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.toString());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Each call field holds the latest request of its kind, and cancelling stops work still
        // pending once the screen is gone. Only that latest call per field is cancelled, since
        // each new request overwrites the field.
        super.onDestroy();
        if (callEditDetail != null) {
            callEditDetail.cancel();
        }
        if (callType != null) {
            callType.cancel();
        }
        if (callRequest != null) {
            callRequest.cancel();
        }
        if (callState != null) {
            callState.cancel();
        }
    }
}
