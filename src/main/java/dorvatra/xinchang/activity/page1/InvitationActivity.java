/*
 * Screen for composing a circle post: text with an emoji panel, a circle type, and up to nine
 * photos or one video. initView, initFace, initValues and initListeners build the screen, and
 * initValues relies on the list that initView creates. The grid adapter holds the chosen media
 * plus an "add" placeholder; onActivityResult feeds it from the photo picker, camera, video
 * recorder and type picker. On submit, a text-only post is serialised and sent through Retrofit,
 * while a post with media is stored locally, handed to CircleTaskService and the screen closes at
 * once. The fields paths, posId and circleId carry state between the click handlers and the submit
 * path.
 */
package dorvatra.xinchang.activity.page1;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.customview.face.FaceVPAdapter;
import dorvatra.xinchang.customview.face.FaceView;
import dorvatra.xinchang.customview.face.TextTools;
import dorvatra.xinchang.db.CircleMessageDao;
import dorvatra.xinchang.image.photo.AddPhotoAdapter;
import dorvatra.xinchang.image.photo.BottomPopupOption;
import dorvatra.xinchang.image.photo.CustomPhotoSelectedDialog;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CircleMessage;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.InvitationModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.oss.OssTool;
import dorvatra.xinchang.oss.OssUploadUtils;
import dorvatra.xinchang.service.CircleTaskService;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.BitmapUtils;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PhotoUtils;
import dorvatra.xinchang.utils.PicUpLoadUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;
import dorvatra.xinchang.video.VideoViewPlayActivity;

/**
 * 发帖子功能
 */
public class InvitationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.detail_bottom_layout)
    LinearLayout detail_bottom_layout;
    @Bind(R.id.bottom_face_radiogroup)
    RadioGroup bottom_face_radiogroup;
    @Bind(R.id.vp_bottom_face)
    ViewPager vp_bottom_face;
    /**
     * Emoji pages, one per FaceView page. Index i here matches index i in rbList, because both
     * lists are filled in the same loop in initFace.
     */
    private List<View> bottom_face_lsit = new ArrayList<>();
    @Bind(R.id.layout_panelroot)
    KPSwitchPanelRelativeLayout layout_panelroot;
    @Bind(R.id.main_activity_emoji)
    ImageButton mIb_Face;
    @Bind(R.id.text_invitation_type)
    TextView textInvitationType;
    @Bind(R.id.relative_layout_select_type)
    RelativeLayout relativeLayoutSelectType;
    @Bind(R.id.edit_invitation_input)
    EditText editInvitationInput;
    @Bind(R.id.grid_invitation_photo)
    GridViewMeasure gridInvitationPhoto;
    @Bind(R.id.ib_back)
    ImageButton ib_back;
    @Bind(R.id.btn_right)
    Button btn_right;
    @Bind(R.id.layout_face_layout)
    LinearLayout layout_face_layout;

    private Intent intent;
    private AddPhotoAdapter mAddPhotoAdapter;
    /**
     * Stays empty; releaseTask sets it as the model's photo list for posts without media.
     */
    private List<PhotoVo> shopPhotoVos;
    /**
     * One model serves the whole screen. The upload callbacks fill its photo or video fields, and
     * requestPutData fills user, title and circle id just before it is turned into JSON.
     */
    private InvitationModel model;
    /**
     * Starts from the "titleId" extra and is replaced by the type picker's result. insertDb parses
     * it with Integer.valueOf, which throws NumberFormatException for null or non-numeric text.
     */
    private String circleId;
    /**
     * Indicator buttons for the emoji pages, indexed the same way as bottom_face_lsit.
     */
    private ArrayList<RadioButton> rbList = new ArrayList<>();
    private static final int MAX_PHOTO = 9;//照片上传张数最大值
    /**
     * Backing list handed to AddPhotoAdapter; initValues seeds it with the "add" placeholder.
     */
    private List<String> imgUrlList;
    /**
     * Snapshot of the adapter's local media paths, with the placeholder excluded, taken when
     * submit is pressed. releaseTask, insertDb and getImagePath all read this snapshot rather than
     * the adapter.
     */
    private List<String> paths;
    private CustomPhotoSelectedDialog psDialog;
    /**
     * Grid position of the last tapped cell, or -1 before any tap. The delete options and the
     * result for request code 18 remove the item at this position.
     */
    private int posId = -1;
    private String videoFilePath;
    private String titleName;

    /**
     * Gate for media posts: releaseTask sets it to false on the first media submit and never sets
     * it back, so a post with media is queued only once.
     */
    private boolean canSubmitMedia = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void initView() {
        // The "title" extra only labels the type; the id that is sent comes from "titleId".
        titleName = getIntent().getStringExtra("title");
        circleId = getIntent().getStringExtra("titleId");

        psDialog = new CustomPhotoSelectedDialog(context);
        psDialog.showVideoButton();//显示视频录制按钮

        model = new InvitationModel();
        imgUrlList = new ArrayList<>();
        shopPhotoVos = new ArrayList<>();


        // When the title equals the literal "最新", the type label is left blank, so the user picks
        // the circle type through the type picker.
        if ("最新".equals(titleName)) {
            textInvitationType.setText("");
        } else {
            textInvitationType.setText(titleName);
        }
        initFace();
    }

    /**
     * 初始化表情控件
     **/
    private void initFace() {
        // 使用KPSwitch提供的KeyboardUtil将表情板和键盘结合控制
        KeyboardUtil.attach(this, layout_panelroot, new KeyboardUtil.OnKeyboardShowingListener() {
            // 键盘弹出或者消失时回调
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                // While the keyboard shows, the face button is visible and shows the face icon.
                // When the keyboard hides, the button stays only if the emoji panel is open, and
                // it switches to the text icon.
                if (isShowing) {
                    mIb_Face.setVisibility(View.VISIBLE);
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_face);
                } else {
                    //根据表情板是否打开决定表情按钮是否显示
                    if (layout_panelroot.getVisibility() == View.VISIBLE) {
                        mIb_Face.setVisibility(View.VISIBLE);
                    } else {
                        mIb_Face.setVisibility(View.GONE);
                    }
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                }
            }
        });

        //layout_panelroot为面板根布局，editInvitationInput为输入框，
        // 最后一个参数中第一个View为表情子面板,第二个View为触发其显示的按钮.
        KPSwitchConflictUtil.attach(layout_panelroot, editInvitationInput, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                if (switchToPanel) {
                    editInvitationInput.clearFocus();
                    mIb_Face.setImageResource(R.mipmap.chat_bottom_text);
                } else {
                    editInvitationInput.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(vp_bottom_face, mIb_Face));


        //添加表情list集合
        for (int i = 0; i < FaceView.getInstance().getPagerCount(); i++) {
            // Each emoji page is created with editInvitationInput as its target.
            bottom_face_lsit.add(FaceView.getInstance().faceViewPagerItem(i, editInvitationInput));
            //添加图标
            RadioButton rb = new RadioButton(this);
            // ViewGroup.LayoutParams takes raw pixels, so each indicator is 40 px wide whatever
            // the screen density.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(40, ViewGroup.LayoutParams.WRAP_CONTENT);
            rb.setLayoutParams(layoutParams);
            rb.setButtonDrawable(R.drawable.xml_rb_hints);//设置图标选中和未选中效果
            bottom_face_radiogroup.addView(rb);
            rbList.add(rb);
        }
        // Guards the case of zero emoji pages, where rbList is empty.
        if (rbList.size() > 0) { //默认设置第一个
            rbList.get(0).setChecked(true);
        }

        FaceVPAdapter vpAdapter = new FaceVPAdapter(bottom_face_lsit);
        vp_bottom_face.setAdapter(vpAdapter);

        //给ViewPager加页面切换监听
        vp_bottom_face.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //viewpager界面切换选中对应的点
            @Override
            public void onPageSelected(int position) {
                // position is always a valid index, because the adapter's pages and rbList come
                // from the same loop.
                if (rbList.get(position) != null) {
                    rbList.get(position).setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
        // Clicks go to onClick, which has no case for this id; only super.onClick and the default
        // branch run.
        layout_face_layout.setOnClickListener(this);
    }

    @Override
    protected void initValues() {
        // The list is still empty at this point, so the "add" placeholder is always appended. It
        // must already exist, which requires initView to have run first.
        if (imgUrlList.size() < MAX_PHOTO) {
            imgUrlList.add("add");
        }
        mAddPhotoAdapter = new AddPhotoAdapter(this, imgUrlList);
        // The cap changes later: it becomes 1 when a video is added and goes back to MAX_PHOTO
        // when that video is removed.
        mAddPhotoAdapter.setMaxCount(MAX_PHOTO);
        gridInvitationPhoto.setAdapter(mAddPhotoAdapter);
    }

    @Override
    protected void initListeners() {
        relativeLayoutSelectType.setOnClickListener(this);
        gridInvitationPhoto.setOnItemClickListener(this);
        ib_back.setOnClickListener(this);
        btn_right.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                // Checks run in order: network, circle type, then content. The first one that
                // fails shows a toast and stops the submit.
                if (!Tools.CheckNetworkState(context)) {
                    ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                    return;
                }
                if (!NotNull.isNotNull(textInvitationType.getText().toString())) {
                    ToastUtil.showShortToast(context, "请选择您要发布的圈子的类型");
                    return;
                }
                //获取上传图片,除去默认的
                 paths = mAddPhotoAdapter.getAlllocalPath();
                // Non-blank text or at least one media path is enough. The panel and keyboard are
                // hidden before releaseTask, because a media submit finishes the activity straight
                // away.
                if (NotNull.isNotNull(editInvitationInput.getText().toString().trim()) || NotNull.isNotNull(paths)) {
                    if (layout_panelroot.getVisibility() == View.VISIBLE) {
                        layout_panelroot.setVisibility(View.GONE);
                    }
                    InputTools.HideKeyboard(editInvitationInput);
                    releaseTask();
                }else{
                    ToastUtil.showShortToast(context, "说点什么吧！！");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_back:
                // Same confirmation as the hardware back key: the positive button closes the
                // screen and drops the draft, while the negative button only closes the dialog.
                CustomAlertDialog.showDialog(context, "您确定要放弃这次编辑吗？", "确认", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                CustomAlertDialog.dismissDialog();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                CustomAlertDialog.dismissDialog();
                                finish();
                                break;
                        }
                    }
                });
                break;
            case R.id.relative_layout_select_type:
                intent = new Intent(context, CircleTypeActivity.class);
                // Request code 16 is the one that onActivityResult handles by reading "CircleType"
                // and "CircleId" from the result.
                startActivityForResult(intent, 16);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Tapping the placeholder opens the picker and limits it to the free slots. Example: with
        // 3 images, the picker may add 9 - 3 = 6 more, and the video button is hidden because at
        // least one image exists.
        if (mAddPhotoAdapter.getItem(position).equals("add")) {
            psDialog.showImagePickDialog();
            if (mAddPhotoAdapter.getImgCount() >= 1) {
                psDialog.hideVideoButton();
            } else {
                psDialog.showVideoButton();
            }
            psDialog.setSelect_cphotos(MAX_PHOTO - mAddPhotoAdapter.getImgCount());
            posId = position;
        } else {
            // posId is stored before the popup opens, so its delete option acts on the tapped
            // cell.
            posId = position;
            if (mAddPhotoAdapter.isVideo(position)) {
                showVideoOption();
            } else {
                showImgOption();
            }
        }
    }


    /**
     * 弹出视频操作列表
     */
    private void showVideoOption() {
        BottomPopupOption bottomPopupOption = new BottomPopupOption(context);
        bottomPopupOption.setItemText("查看", "删除");
        bottomPopupOption.setColors(Color.parseColor("#333333"), Color.parseColor("#333333"));
        bottomPopupOption.showPopupWindow();
        bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
            @Override
            public void onItemClick(int itemPostition) {
                switch (itemPostition) {
                    case 0:
                        // Plays the first local path: a video post holds only that one item, since
                        // adding a video sets the cap to 1.
                        VideoViewPlayActivity.actionStartForResult(InvitationActivity.this, mAddPhotoAdapter.getAlllocalPath().get(
                                0), true);
                        break;
                    case 1:
                        // The nine-item cap is restored before the video is removed, so the grid
                        // can take photos again.
                        mAddPhotoAdapter.setMaxCount(MAX_PHOTO);
                        mAddPhotoAdapter.remove(posId);
                        break;
                }
            }
        });
    }

    /**
     * 弹出图片操作列表
     */
    private void showImgOption() {
        BottomPopupOption bottomPopupOption = new BottomPopupOption(context);
        bottomPopupOption.setItemText("删除照片", "查看大图");
        bottomPopupOption.setColors(Color.parseColor("#FA5248"), Color.parseColor("#3E8FF3"));
        bottomPopupOption.showPopupWindow();
        bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
            @Override
            public void onItemClick(int itemPostition) {
                switch (itemPostition) {
                    case 0:
                        mAddPhotoAdapter.remove(posId);
                        break;
                    case 1:
                        // Works on a copy with the placeholder removed. The tapped grid position
                        // is passed to the viewer as its starting index.
                        List<String> list = new ArrayList<>();
                        list.addAll(mAddPhotoAdapter.getAllImgPath());
                        if (list.contains("add")) {
                            list.remove("add");
                        }
                        if (NotNull.isNotNull(list)) {
                            Intent intent = new Intent(context, PhotoViewPagerActivity.class);
                            intent.putExtra("position", posId);
                            intent.putStringArrayListExtra("urls", (ArrayList<String>) list);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, but super.onActivityResult runs for every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择图片
                case 9:
                    // Photos chosen in the picker come back under the key "selPhtos" and are
                    // appended to the grid.
                    ArrayList<String> list = data.getStringArrayListExtra("selPhtos");
                    mAddPhotoAdapter.addList(list);
                    break;
                //图片拍下后返回地址,进行压缩
                case PhotoUtils.GET_IMAGE_BY_CAMERA:
                    setPhotoView();
                    break;
                // Sets both the visible type label and the circleId that is later sent with the
                // post.
                case 16:
                    //获取圈子类型
                    textInvitationType.setText(data.getStringExtra("CircleType"));
                    circleId = data.getStringExtra("CircleId");
                    break;
                case 17:
                    // Request codes 17 and 21 do the same thing with different extra keys; only 21
                    // checks data for null. Adding the video caps the grid at one item.
                    videoFilePath = data.getStringExtra("VideoPath");
                    // The size is only logged; an exception from the measurement is printed and
                    // the video is still added.
                    File file = new File(videoFilePath);
                    try {
                        Logger.e("视频大小：=" + getFileSize(file));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (NotNull.isNotNull(videoFilePath)) {
                        ArrayList<String> videoPaths = new ArrayList<>();
                        videoPaths.add(videoFilePath);
                        mAddPhotoAdapter.setMaxCount(1);
                        mAddPhotoAdapter.addList(videoPaths);
                    }
                    break;
                case 18:
                    // Removes the cell last tapped and restores the nine-item cap; nothing happens
                    // if no cell has been tapped yet.
                    if (posId != -1) {
                        mAddPhotoAdapter.setMaxCount(MAX_PHOTO);
                        mAddPhotoAdapter.remove(posId);
                    }
                    break;
                case 21:
                    if (data != null) {
                        videoFilePath = data.getStringExtra("VIDEO_PATH");
                        File videoFile = new File(videoFilePath);
                        try {
                            Logger.e("视频大小：=" + getFileSize(videoFile));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (NotNull.isNotNull(videoFilePath)) {
                            ArrayList<String> videoPaths = new ArrayList<>();
                            videoPaths.add(videoFilePath);
                            mAddPhotoAdapter.setMaxCount(1);
                            mAddPhotoAdapter.addList(videoPaths);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String getFileSize(File file) throws Exception {
        // available() on a freshly opened FileInputStream reports the bytes left to read. Example:
        // 3145728 bytes / 1048576 = 3.0, which gives "3.00MB"; 524288 bytes gives 0.5, shown as
        // ".50MB" because the "#" pattern drops the leading zero.
        DecimalFormat df = new DecimalFormat("#.00");
        FileInputStream fis = new FileInputStream(file);
        long size = fis.available();
        return df.format(((double) size / 1048576)) + "MB";
    }

    /**
     * With media, the first call flips canSubmitMedia, starts a thread that stores the post (type
     * 2 if the first grid item is a video, otherwise 1) and finishes the screen without waiting.
     * Without media, it shows a loading dialog and sends the post directly with an empty photo
     * list.
     */
    private synchronized void releaseTask() {
        if (paths.size() > 0) {
            if (canSubmitMedia) {
                canSubmitMedia = false;
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (mAddPhotoAdapter.isVideo(0)) {
                            insertDb(2);
                        } else {
                            insertDb(1);
                        }
                    }
                }.start();
                finish();
            }
        } else {
            ProgressDialogUtil.createLoadingDialog(context, "正在发布圈子", false);
            model.setPhotoList(shopPhotoVos);
            requestPutData();
        }
    }

    public void insertDb(int type) {
        // Builds a local CircleMessage with state 2; its fields are copied from the current user,
        // the type label and the trimmed text.
        String content = editInvitationInput.getText().toString().trim();
        //保存当前圈子消息
        CircleMessage message = new CircleMessage();
        message.setUserId(UserManager.getInstance().getUserId() + "");
        message.setUserImage(UserManager.getInstance().getUserInfo().getUserImage());
        message.setUserName(UserManager.getInstance().getUserNiceName());
        message.setCircleId(Integer.valueOf(circleId));
        message.setCircleType(textInvitationType.getText().toString());
        message.setContent(content);
        message.setMessageType(type);
        // Type 1 stores the joined image paths from getImagePath. Type 2 stores the video path,
        // plus the cover image path from OssTool with its getImageWh suffix appended.
        if (type == 1) {
            message.setImagePath(getImagePath());
        } else {
            message.setVideoPath(paths.get(0));
            String imageFile = OssTool.getVideoImagePath(paths.get(0));
            message.setVideoImagePath(imageFile + OssTool.getImageWh(imageFile));
        }
        message.setState(2);

        CircleMessageDao messageDao = new CircleMessageDao();
        long results = messageDao.insertMessage(message);
        // On a successful insert, the row id becomes the message id. The message is then handed to
        // CircleTaskService, and an event carrying the id as text is posted. A result of -1 shows
        // a failure toast instead.
        if (results != -1) {
            message.setId(results);

            CircleTaskService.startCircleService(this, message);

            EventMessage eventMessage = new EventMessage();
            eventMessage.setType(EventMessage.CIRCLE_LOCAL_ADD_MESSAGE);
            eventMessage.setObject(String.valueOf(results));
            EventBus.getDefault().post(eventMessage);
        } else {
            ToastUtil.showShortToast(this, "上传失败");
        }
    }

    /**
     * 获取imagePath
     *
     * @return
     */
    private String getImagePath() {
        // Example: a single "a.jpg" gives "a.jpg" plus its getImageWh suffix plus "&". Three paths
        // give "a,b,c", with no size suffix and no trailing "&".
        if (paths.size() == 1) {
            String path = paths.get(0);
            return path + OssTool.getImageWh(paths.get(0)) + "&";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < paths.size(); i++) {
                if (i == 0) {
                    sb.append(paths.get(i));
                } else {
                    sb.append(",").append(paths.get(i));
                }
            }
            return sb.toString();
        }
    }

    /**
     * 上传图片
     */
    public void upLoadImage() {
        PicUpLoadUtils imageUpLoadUtils = new PicUpLoadUtils();
        // On success, the returned PhotoVo list replaces the model's photo list and the post is
        // sent. On failure, the loading dialog is closed and the message is shown.
        imageUpLoadUtils.upLoad(paths, true, 1, new PicUpLoadUtils.onUpLoadResults() {
            @Override
            public void onUpLoadStart() {

            }

            @Override
            public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
                model.setPhotoList(photoList.getData());
                requestPutData();
            }

            @Override
            public void onUpLoadFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    /**
     * 上传视频
     */
    public void upLoadVideo() {
        OssUploadUtils ossUploadUtils = new OssUploadUtils();
        // On success, the uploaded video and cover paths are stored in the model and the post is
        // sent. On failure, the dialog is closed and the message is shown.
        ossUploadUtils.upLoadVideo(1, paths, 2, new OssUploadUtils.onUpLoadVideoOCallListener() {
            @Override
            public void onSuccess(String videoPath, String videoImgPath) {
                model.setVideoPath(videoPath);
                model.setVideoImgPath(videoImgPath);
                requestPutData();
            }

            @Override
            public void onFail(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 上传网上请求数据
     */
    public void requestPutData() {
        // These fields are set just before serialising, so the text and circleId are read as they
        // are at send time. The text passes through TextTools.filerFace before it becomes the
        // title.
        model.setUserId(UserManager.getInstance().getUserId() + "");
        model.setTitle(TextTools.filerFace(8000, editInvitationInput.getText().toString().trim()));
        model.setCircleId(circleId);
        setInvitation(new Gson().toJson(model));
    }

    /**
     * 发送出去的帖子
     *
     * @param modelJson
     */
    private void setInvitation(String modelJson) {
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(
                RequestApiService.class).setInvitation(
                modelJson);
        call.enqueue(new MyCallBack<JsonResultBase>() {

            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                // Only code 200 counts as success. It posts a CITYCIECLE_MESSAGE event with
                // circleId, returns RESULT_OK and finishes. Any other code shows the server
                // message and keeps the draft. The loading dialog is closed on both paths.
                if (jsonResultBase.getCode() == 200) {
                    dismissProgressDialog();
                    ToastUtil.showImageToast(InvitationActivity.this, jsonResultBase.getMessage());
                    EventMessage message = new EventMessage();
                    message.setType(EventMessage.CITYCIECLE_MESSAGE);
                    message.setObject(circleId);
                    EventBus.getDefault().post(message);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showShortToast(InvitationActivity.this, jsonResultBase.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }


    /**
     * 拍下照片返回,将照片压缩
     */
    public void setPhotoView() {
        // Compresses the image at the fixed cache path built from FileConfig and BitmapUtils. The
        // result is added through runOnUiThread because the adapter has to be changed on the UI
        // thread.
        String Imagepath = FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH;
        //设置图片在后加入
        BitmapUtils.compressorPic(Imagepath, new BitmapUtils.onCompressImageCall() {

            @Override
            public void onFail() {

            }

            @Override
            public void onComplete(final List<String> path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> list = new ArrayList<>();
                        // Only the first compressed path is added.
                        list.add(path.get(0));
                        mAddPhotoAdapter.addList(list);
                    }
                });
            }
        });
    }

    /**
     * 返回键响应
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation before the draft is dropped. dispatchKeyEvent sees the key
        // first and consumes it while the emoji panel is open, so this dialog appears only once
        // the panel is closed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomAlertDialog.showDialog(context, "您确定要放弃这次编辑吗？", "确认", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:
                            CustomAlertDialog.dismissDialog();
                            break;
                        case DialogInterface.BUTTON_POSITIVE:
                            CustomAlertDialog.dismissDialog();
                            finish();
                            break;
                    }
                }
            });

        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The first back press while the panel is open only closes the panel. Otherwise the
            // face button is hidden and the event is passed on.
            if(layout_panelroot.getVisibility() == View.VISIBLE){
                layout_panelroot.setVisibility(View.GONE);
                return true;
            }else{
                mIb_Face.setVisibility(View.GONE);
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
