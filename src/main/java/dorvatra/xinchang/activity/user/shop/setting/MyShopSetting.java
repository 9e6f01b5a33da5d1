/*
 * Lets a shop owner edit an existing shop record passed in through the launching intent and sends
 * it back to the server. initValues reads the record and setData copies it into the form; pickers,
 * dialogs and returned activity results then update both the form and the shared record. On
 * submit, getValue checks the fields in order, fillData copies the form back into the record, and
 * the record is either handed to a background video-upload service or sent as JSON after any new
 * photos are uploaded. The record, the chosen time range, the picked coordinates and the local
 * video path are screen state that these steps share.
 */
package dorvatra.xinchang.activity.user.shop.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mylhyl.acp.AcpListener;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.customview.AddPictureView;
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.image.photo.BottomPopupOption;
import dorvatra.xinchang.impl.CommonListDialogImpl;
import dorvatra.xinchang.impl.TimeSelectDialog;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.map.BaiDuLocationActivity;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.UserShopVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.service.ShopVideoTaskService;
import dorvatra.xinchang.utils.BitmapUtils;
import dorvatra.xinchang.utils.CategoryDataManager;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PermissionUtils;
import dorvatra.xinchang.utils.PhotoUtils;
import dorvatra.xinchang.utils.PicUpLoadUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;
import dorvatra.xinchang.video.VideoSelectActivity;
import dorvatra.xinchang.video.VideoViewPlayActivity;

/**
 * 我的店铺编辑
 */

public class MyShopSetting extends BaseActivity {


    @Bind(R.id.add_picture_view)
    AddPictureView add_picture_view;

    @Bind(R.id.layout_parent_layout)
    LinearLayout layout_parent_layout;
    @Bind(R.id.layout_shop_upload_video)
    RelativeLayout layout_shop_upload_video;
    @Bind(R.id.layout_video_layout)
    FrameLayout layout_video_layout;
    @Bind(R.id.state_layout)
    MultiStateLayout multiStateLayout;
    @Bind(R.id.iv_shop_video)
    ImageView iv_shop_video;
    @Bind(R.id.tv_shop_video)
    TextView tv_shop_video;

    @Bind(R.id.et_add_shopname)
    EditText et_add_shopname;//店铺名称
    @Bind(R.id.tv_shop_type)
    TextView tv_shop_type; //店铺类别

    @Bind(R.id.tv_shop_state)
    TextView tv_shop_state;// 店铺状态

    @Bind(R.id.tv_shop_time)
    TextView tv_shop_time;//店铺时间


    @Bind(R.id.ed_shop_area)
    TextView ed_shop_area; //所在地区

    @Bind(R.id.ed_shop_address)
    EditText ed_shop_address; // 详细地址

    @Bind(R.id.ed_shop_phone)
    EditText ed_shop_phone; //  联系方式

    @Bind(R.id.tv_shop_map_address)
    TextView tv_shop_map_address; //  地图坐标

    @Bind(R.id.ed_shop_keyword)
    EditText ed_shop_keyword; //  关键词

    @Bind(R.id.et_add_shop_info)
    EditText et_add_shop_info; //  商户简介

    /**
     * Opening and closing times, filled from the record in setData or from the time dialog in
     * handleMessage. They also seed the time dialog and are written back as-is in fillData.
     */
    private String timeStart, timeEnd;  //时间

    /**
     * Local file of a newly picked video. A non-null value sends submit down the background upload
     * path instead of the direct save.
     */
    private String videoPath;//视频路径

    /**
     * Stay 0 until a map pick returns, and fillData only overwrites the record's coordinates when
     * the value is non-zero, so an unpicked location keeps the stored one.
     */
    private double longitude, latitude;
    /**
     * The shop record being edited. Nearly every handler reads or writes it, so it must be
     * non-null before any click or callback runs.
     */
    private UserShopVo<PhotoVo> mUserShopVo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_setting_layout;
    }

    @Override
    protected void initView() {
        // Caps the picture grid at nine images, the same limit passed to the uploader in getValue.
        // Dragging is turned off so grid positions stay in step with the record's photo list,
        // which the delete callback indexes by position.
        add_picture_view.setMaxCount(9);
        add_picture_view.disableDrag();
        // The state layout needs its content parent before it can switch views; onAnimComplete is
        // then called so the content is shown at once.
        multiStateLayout.setContentParentView(layout_parent_layout);
        multiStateLayout.onAnimComplete();

    }

    @Override
    protected void initValues() {
        // Reads the record under the "obj" key that onStartActivity writes. Without it, setData is
        // skipped and mUserShopVo stays null.
        mUserShopVo = (UserShopVo<PhotoVo>) getIntent().getSerializableExtra("obj");
        if (mUserShopVo != null) {
            setData();
        }
    }

    @Override
    protected void initListeners() {
        // Deleting a grid picture removes it on the server first; the view and list only change
        // after a 200 reply.
        add_picture_view.setDeleteCallBack(position -> {
            ProgressDialogUtil.createLoadingDialog(MyShopSetting.this, "正在删除中...", false);
            // The position indexes the record's photo list, so this only works while the grid's
            // first entries are exactly the server photos, in the same order.
            Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).delUploadImg("" + mUserShopVo.getPhotoList().get(position).getPhotoId());
            call.enqueue(new MyCallBack<JsonResultBase>() {
                @Override
                public void onSuccessful(JsonResultBase jsonResultBase) {
                    ProgressDialogUtil.dismissProgressDialog();
                    if (jsonResultBase.getCode() == 200) {
                        // The server photo is removed from the list and the grid at the same
                        // index, keeping both aligned for the next delete.
                        if (NotNull.isNotNull(mUserShopVo) && NotNull.isNotNull(mUserShopVo.getPhotoList())) {
                            mUserShopVo.getPhotoList().remove(position);
                            add_picture_view.notifyItemRemoved(position);
                        }
                    } else {
                        ToastUtil.showShortToast(MyShopSetting.this, jsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(MyShopSetting.this, info);
                }
            });
        });
    }

    /**
     * Copies the record into the form. It also sets timeStart and timeEnd, so it must run before
     * the time dialog can be opened with the current values.
     */
    public void setData() {
        //设置照片
        if (NotNull.isNotNull(mUserShopVo.getPhotoList())) {
            // Thumbnails are shown in the grid, while the full-size sources are kept alongside for
            // larger display; both lists use the record's photo order.
            List<String> path = new ArrayList<>();
            List<String> sourceImg = new ArrayList<>();
            for (PhotoVo vo : mUserShopVo.getPhotoList()) {
                path.add(vo.getThumbImg());
                sourceImg.add(vo.getSourceImg());
            }
            add_picture_view.setHighImage(sourceImg);
            add_picture_view.addUrl(path);
        }

        //设置视频
        if (NotNull.isNotNull(mUserShopVo.getVideoPath())) {
            // Only a server video is handled here; the preview is loaded from its cover image path
            // prefixed with the image server base URL.
            layout_video_layout.setVisibility(View.VISIBLE);
            tv_shop_video.setText("修改店铺视频");
            Glide.with(this).load(Config.IMAGE_API_URL + mUserShopVo.getVideoImgPath()).placeholder(R.drawable.nophoto).into(iv_shop_video);
        }

        et_add_shopname.setText(mUserShopVo.getShopName()); //店铺名称
        tv_shop_type.setText(mUserShopVo.getClassName());//店铺类别
        // Open state 1 is shown as open for business and any other value as not open; fillData
        // maps the text back to 1 or 0.
        tv_shop_state.setText(mUserShopVo.getOpenState() == 1 ? "正常营业" : "未营业");// 店铺状态

        ed_shop_address.setText(mUserShopVo.getShopAddress());// 详细地址
        //时间
        String time;
        // With an end time the label is start-end, for example 08:00-22:00; without one, only the
        // start time is shown.
        if (NotNull.isNotNull(mUserShopVo.getOpenEndTime())) {
            time = mUserShopVo.getOpenStartTime() + "-" + mUserShopVo.getOpenEndTime();
        } else {
            time = mUserShopVo.getOpenStartTime();
        }
        timeStart = mUserShopVo.getOpenStartTime();
        timeEnd = mUserShopVo.getOpenEndTime();
        tv_shop_time.setText(time);
        ed_shop_area.setText(mUserShopVo.getAreaName());//  所在地区
        ed_shop_phone.setText(mUserShopVo.getShopPhone());//  联系方式
        // Only when both stored coordinates are the exact text "0E-8" are they parsed through
        // BigDecimal, which gives 0.0 each, so the label reads "0.0,0.0". Any other pair is shown
        // as the raw strings, longitude first.
        if (mUserShopVo.getLa().equals("0E-8") && mUserShopVo.getLo().equals("0E-8")) {
            double lo = new BigDecimal(mUserShopVo.getLo()).doubleValue();
            double la = new BigDecimal(mUserShopVo.getLa()).doubleValue();
            tv_shop_map_address.setText(String.valueOf(lo + "," + la)); //  地图坐标
        } else {
            tv_shop_map_address.setText(String.valueOf(mUserShopVo.getLo() + "," + mUserShopVo.getLa())); //  地图坐标
        }
        ed_shop_keyword.setText(mUserShopVo.getKeyWord());// 关键词
        et_add_shop_info.setText(mUserShopVo.getShopDetails());// 商户简介
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; anything else falls through to the superclass
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 9 returns the picked gallery paths under the "selPhtos" key, and they
                // are added to the grid as local files.
                case 9:
                    if (data != null) {
                        ArrayList<String> list = data.getStringArrayListExtra("selPhtos");
                        add_picture_view.adds(list);
                    }
                    break;
                // A camera shot is read from a fixed cache file path, so each new photo is taken
                // from the same location.
                case PhotoUtils.GET_IMAGE_BY_CAMERA:
                    String path = FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH;
                    add_picture_view.add(path);
                    break;
                // A picked video shows its preview from the local file and stores the path, which
                // switches submit to the background upload route.
                case 21:
                    if (data != null) {
                        layout_video_layout.setVisibility(View.VISIBLE);
                        videoPath = data.getStringExtra("VIDEO_PATH");
                        Glide.with(this).load(new File(videoPath)).placeholder(R.drawable.nophoto).into(iv_shop_video);
                    }
                    break;
                // Request 15 matches the map picker started from the coordinate field in onClick.
                case 15:
                    if (data != null) {
                        // If an extra is missing, the fixed defaults are used. Both values are
                        // formatted before display, longitude first.
                        longitude = data.getDoubleExtra("longitude", 36.623477);
                        latitude = data.getDoubleExtra("latitude", 101.784269);
                        String log = Tools.formatLonLat(longitude);
                        String lat = Tools.formatLonLat(latitude);
                        tv_shop_map_address.setText(log + "," + lat);
                    }
                    break;
            }
        }
        // Called after the local handling, so the superclass sees every result, including the
        // handled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Checks the form top to bottom and stops at the first problem with a toast, so only one
     * message shows per submit.
     */
    private void getValue() {
        if (!NotNull.isNotNull(et_add_shopname.getText().toString().trim())) {
            ToastUtil.showLong(context, "请编辑您的店铺名");
            return;
        }
        // Name length is counted after trimming, so "A" or " A " fails and "AB" passes.
        if (et_add_shopname.getText().toString().trim().length() < 2) {
            ToastUtil.showLong(context, "店铺名称最少需要填写二个字");
            return;
        }
        if (!NotNull.isNotNull(tv_shop_type.getText().toString().trim())) {
            ToastUtil.showLong(context, "请编辑您的店铺类别");
            return;
        }
        if (!NotNull.isNotNull(tv_shop_state.getText().toString().trim())) {
            ToastUtil.showLong(context, "请编辑您的店铺营业状态");
            return;
        }

        if (!NotNull.isNotNull(tv_shop_time.getText().toString().trim())) {
            ToastUtil.showLong(context, "请编辑您的店铺营业时间");
            return;
        }
        if (!NotNull.isNotNull(ed_shop_area.getText().toString().trim())) {
            ToastUtil.showLong(context, "请编辑您的店铺区域");
            return;
        }
        if (!NotNull.isNotNull(ed_shop_address.getText().toString().trim())) {
            ToastUtil.showLong(context, "请编辑您的店铺地址");
            return;
        }
        // The phone is optional, but if entered its trimmed length must be 6 to 12: "12345" (5)
        // and 13 characters are rejected, "123456" is accepted.
        if (NotNull.isNotNull(ed_shop_phone.getText().toString().trim())) {
            if (ed_shop_phone.getText().toString().trim().length() <= 5 ||
                    ed_shop_phone.getText().toString().trim().length() >= 13) {
                ToastUtil.showLong(this, "请输入6-12位的联系方式");
                return;
            }
        }
        if (!NotNull.isNotNull(tv_shop_map_address.getText().toString().trim())) {
            ToastUtil.showLong(context, "请编辑您的店铺坐标");
            return;
        }
        if (!NotNull.isNotNull(ed_shop_keyword.getText().toString().trim())) {
            ToastUtil.showLong(context, "请编辑您的店铺关键字");
            return;
        }
        // With a new video, the record is filled and handed with the video path and the grid's
        // local image paths to a background service, and the screen closes without waiting for the
        // upload.
        if (NotNull.isNotNull(videoPath)) {
            // On Wi-Fi the upload starts at once; otherwise the user must confirm upload over
            // mobile data, and cancelling leaves the screen as is.
            if (Tools.isWifiConnected(this)) {
                fillData();
                ShopVideoTaskService.onStartService(this, videoPath, mUserShopVo, add_picture_view.getAllLocalPath());
                ToastUtil.showShortToast(this, "店铺视频正在后台上传中");
                finish();
            } else {
                DialogFactory.showSystemDialog(this, "当前是运营商网络,是否继续上传视频?", new DialogFactory.onSystemDialogCallBack() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        fillData();
                        ShopVideoTaskService.onStartService(MyShopSetting.this, videoPath, mUserShopVo, add_picture_view.getAllLocalPath());
                        ToastUtil.showShortToast(MyShopSetting.this, "店铺视频正在后台上传中");
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        } else {

            // Without a video, local images are uploaded first and the record is saved in the
            // upload's success callback.
            List<String> paths = add_picture_view.getAllLocalPath();
            if (paths.size() > 0) {
                PicUpLoadUtils imageUpLoadUtils = new PicUpLoadUtils();
                // The loading dialog opened in onUpLoadStart is closed either in the failure
                // branch here or by submitData's callbacks.
                imageUpLoadUtils.upLoad(paths, false, 9, new PicUpLoadUtils.onUpLoadResults() {
                    @Override
                    public void onUpLoadStart() {
                        ProgressDialogUtil.createLoadingDialog(MyShopSetting.this, "正在加载中..", false);
                    }

                    @Override
                    public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
                        // The record's photo list is replaced with what the upload returns before
                        // it is serialized.
                        mUserShopVo.setPhotoList(photoList.getData());
                        fillData();
                        submitData();
                    }

                    @Override
                    public void onUpLoadFailure(String info) {
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.showShortToast(MyShopSetting.this, info);
                    }
                });
            } else {
                // No new local images: an empty grid blocks the save, otherwise the photo list is
                // set to null and the record is saved.
                if (add_picture_view.getPaths().size() == 0) {
                    ToastUtil.showShortToast(context, "请上传图片");
                } else {
                    mUserShopVo.setPhotoList(null);
                    fillData();
                    submitData();
                }
            }

        }
    }

    /**
     * 提交数据
     */
    public void submitData() {

        // Sends the whole record as one JSON string. On success the screen returns RESULT_OK to
        // its caller and closes.
        MyShopSettingModel model = new MyShopSettingModel();
        model.editShop(new Gson().toJson(mUserShopVo), new IMyShopSettingModel.onEditResultCallback() {
            @Override
            public void onSuccess() {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(MyShopSetting.this, "店铺信息修改成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(MyShopSetting.this, info);
            }
        });
    }

    public void fillData() {

        // Stamps the current user's id as the publisher on each save.
        mUserShopVo.setPublishUserId("" + UserManager.getInstance().getUserId());
        mUserShopVo.setShopName(et_add_shopname.getText().toString().trim());
        mUserShopVo.setClassName(tv_shop_type.getText().toString());

        // The state label is the only source for open state: exactly the open-for-business text
        // gives 1, any other text gives 0.
        mUserShopVo.setOpenState(tv_shop_state.getText().toString().equals("正常营业") ? 1 : 0);

        mUserShopVo.setOpenStartTime(timeStart);
        mUserShopVo.setOpenEndTime(timeEnd);

        // A blank or whitespace-only description is saved as an empty string; otherwise the
        // untrimmed text is kept.
        if (NotNull.isNotNull(et_add_shop_info.getText().toString().trim())) {
            mUserShopVo.setShopDetails(et_add_shop_info.getText().toString());
        } else {
            mUserShopVo.setShopDetails("");
        }

        mUserShopVo.setKeyWord(ed_shop_keyword.getText().toString()); //关键词
        // The coordinates are stored as their decimal strings, such as "36.623477", and only when
        // non-zero.
        if (longitude != 0) {
            mUserShopVo.setLo("" + longitude);
        }

        if (latitude != 0) {
            mUserShopVo.setLa("" + latitude);
        }

        mUserShopVo.setShopAddress(ed_shop_address.getText().toString());
        mUserShopVo.setAreaName(ed_shop_area.getText().toString());


        // The phone is only written when non-blank, so clearing the field keeps the record's
        // earlier phone.
        if (NotNull.isNotNull(ed_shop_phone.getText().toString().trim())) {
            mUserShopVo.setShopPhone(ed_shop_phone.getText().toString());
        }

    }

    /**
     * Request code 10003 identifies this screen's result to the caller; the record is passed under
     * the "obj" key.
     */
    public static void onStartActivity(Activity ctx, UserShopVo<PhotoVo> userShopVo) {
        Intent intent = new Intent(ctx, MyShopSetting.class);
        intent.putExtra("obj", userShopVo);
        ctx.startActivityForResult(intent, 10003);
    }


    @Override
    @OnClick({R.id.layout_shop_upload_video, R.id.tv_shop_time, R.id.tv_shop_type, R.id.tv_shop_state, R.id.ed_shop_area,
            R.id.tv_shop_map_address, R.id.layout_video_layout, R.id.btn_shop_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shop_time: //店铺时间
                // The dialog starts from the current times and gets the screen's handler;
                // handleMessage case 100 reads the "time1" and "time2" values into the same
                // fields.
                TimeSelectDialog time = new TimeSelectDialog(context, mHandler, timeStart, timeEnd);
                time.showDatePickDialog();
                break;
            case R.id.tv_shop_type: //店铺类别
                selectShopType();
                break;
            case R.id.tv_shop_state: //店铺状态
                ArrayList<String> shopState = new ArrayList<>();
                shopState.add("正常营业");
                shopState.add("未营业");
                // The selected label is written into the state field, whose text fillData later
                // maps to 1 or 0.
                Tools.setDialogSelectData(context, "店铺状态", shopState, tv_shop_state);
                break;
            case R.id.layout_shop_upload_video: //上传店铺视频
                // Storage permission is checked before the video picker opens; on denial only a
                // toast is shown.
                PermissionUtils.onCheckExternalStorage(this, new AcpListener() {
                    @Override
                    public void onGranted() {
                        VideoSelectActivity.onStartActivityForResult(MyShopSetting.this, 1, 1);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showLong(MyShopSetting.this, "用户禁止存储权限");
                    }
                });

                break;
            case R.id.layout_video_layout://删除或播放视频
                // The two options are index 0, delete, and 1, play, matching the cases in the
                // click listener below.
                BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
                bottomPopupOption.setItemText("删除", "播放视频");
                bottomPopupOption.setColors(Color.parseColor("#FA5248"), Color.parseColor("#3E8FF3"));
                bottomPopupOption.showPopupWindow();
                bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        // Delete clears both the server video fields and the local path, so the
                        // next submit takes the path without a video.
                        switch (position) {
                            case 0:
                                mUserShopVo.setVideoPath("");
                                mUserShopVo.setVideoImgPath("");
                                videoPath = null;
                                layout_video_layout.setVisibility(View.GONE);
                                break;
                            case 1:
                                // A server video is played if one is set; otherwise the newly
                                // picked local file is played.
                                String s = NotNull.isNotNull(mUserShopVo.getVideoPath()) ? mUserShopVo.getVideoPath() : videoPath;
                                VideoViewPlayActivity.actionStart(MyShopSetting.this, s);
                                break;
                        }

                    }
                });

                break;
            case R.id.ed_shop_area: //地区
                // Opens the area list once the data is loaded; picking an entry sets both the
                // visible name and the record's area id.
                CategoryDataManager.getCategoryAreaData(false, new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
                    @Override
                    public void onResult(List<ListSelectItemModel> resultBase) {
                        dismissProgressDialog();
                        // The dialog is built inside the result callback, so it opens only after
                        // the progress dialog from onStart is closed.
                        CommonListDialogImpl regionImpl = new CommonListDialogImpl(context, "选择区域", resultBase);
                        regionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                            @Override
                            public void valueSelect(View v, String id, String value) {
                                ed_shop_area.setText(value);
                                mUserShopVo.setAreaId(id);
                            }
                        });
                    }

                    @Override
                    public void onFail(String info) {
                        ToastUtil.showShortToast(MyShopSetting.this, info);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        ProgressDialogUtil.showProgressDialog(context, getResources().getString(R.string.app_loading_hint), false);
                    }
                });

                break;
            case R.id.tv_shop_map_address: //地图坐标
                // Location permission comes first; request 15 is handled in onActivityResult.
                PermissionUtils.onCheckLocationPermission(this, new AcpListener() {
                    @Override
                    public void onGranted() {
                        startActivityForResult(new Intent(context, BaiDuLocationActivity.class), 15);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showLong(MyShopSetting.this, "用户禁止位置权限");
                    }
                });
                break;

            case R.id.btn_shop_submit: //提交
                // Without a network the form is not checked at all and only a toast is shown.
                if (Tools.CheckNetworkState(this)) {
                    getValue();
                } else {
                    ToastUtil.showShortToast(this, getResources().getString(R.string.app_no_network_hint));
                }
                break;

        }
    }

    /**
     * 选择店铺类别
     */
    private void selectShopType() {
        // Shop type is picked in two steps: a parent category here, then its child categories in
        // getChildType.
        CategoryDataManager.getShopType(new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
            @Override
            public void onResult(List<ListSelectItemModel> resultBase) {
                dismissProgressDialog();
                CommonListDialogImpl typeImpl = new CommonListDialogImpl(context, "选择店铺类别", resultBase);
                typeImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        // The parent id is used only to load child types; neither the label nor
                        // the record changes at this step.
                        getChildType(id);
                    }
                });
            }

            @Override
            public void onFail(String info) {
                ToastUtil.showShortToast(MyShopSetting.this, info);
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                showProgressDialog(context, "正在请求数据...");
            }
        });
    }

    /**
     * 获取子类型
     *
     * @param id 父类别 id
     */
    private void getChildType(final String id) {
        // Only the child choice updates the record: its id becomes the class id and its name the
        // type label.
        CategoryDataManager.getShopChildType(id, new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
            @Override
            public void onResult(List<ListSelectItemModel> resultBase) {
                dismissProgressDialog();
                CommonListDialogImpl typeImpl = new CommonListDialogImpl(context, "选择店铺类别", resultBase);
                typeImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        // The label is set here, while fillData copies it into the class name only
                        // at submit.
                        tv_shop_type.setText(value);
                        mUserShopVo.setClassId(id);
                    }
                });
            }

            @Override
            public void onFail(String info) {
                ToastUtil.showShortToast(MyShopSetting.this, info);
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                showProgressDialog(context, "正在请求数据...");
            }
        });
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Message 100 carries a Bundle with "time1" and "time2"; any other message goes straight
        // to the superclass.
        switch (msg.what) {
            case 100: //时间选择
                Bundle bundle = (Bundle) msg.obj;
                timeStart = bundle.getString("time1");
                timeEnd = bundle.getString("time2");
                // The range is shown as start--end here, while setData joins the stored times with
                // a single dash.
                tv_shop_time.setText(timeStart + "--" + timeEnd);
                break;
        }
        return super.handleMessage(msg);
    }

}
