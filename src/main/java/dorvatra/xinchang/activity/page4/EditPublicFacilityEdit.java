/*
 * Form screen that collects a public facility's name, category, opening hours, district, address,
 * map position, phone, keywords, introduction and up to four photos, then publishes it. Category
 * and district come from server lists in pick dialogs, the hours come back through handleMessage,
 * the map position and photos come back through onActivityResult, and each stores an id or value
 * in a field. Pressing submit checks the required fields in order, uploads the local photos first,
 * and only after a successful upload sends the whole record as JSON. Photos live in an adapter
 * whose list ends with an "add" entry that opens the photo picker when tapped.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mylhyl.acp.AcpListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.image.photo.AddPhotoAdapter;
import dorvatra.xinchang.image.photo.BottomPopupOption;
import dorvatra.xinchang.image.photo.CustomPhotoSelectedDialog;
import dorvatra.xinchang.impl.CommonListDialogImpl;
import dorvatra.xinchang.impl.TimeSelectDialog;
import dorvatra.xinchang.map.BaiDuLocationActivity;
import dorvatra.xinchang.model.AreaInfoModel;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.ShopClassesModel;
import dorvatra.xinchang.model.UserShopVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.BitmapUtils;
import dorvatra.xinchang.utils.CategoryDataManager;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PermissionUtils;
import dorvatra.xinchang.utils.PhotoUtils;
import dorvatra.xinchang.utils.PicUpLoadUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class EditPublicFacilityEdit extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.gridView1)
    GridViewMeasure gvAddShopImg;
    @Bind(R.id.tv_public_facility_name)
    EditText tvPublicFacilityName;//名称
    @Bind(R.id.tv_public_facility_type)
    TextView tvPublicFacilityType;//分类
    @Bind(R.id.tv_public_facility_time)
    TextView tvPublicFacilityTime;//开放时间
    @Bind(R.id.tv_public_facility_area)
    TextView tvPublicFacilityArea;//所属区域
    @Bind(R.id.tv_public_facility_address)
    EditText tvPublicFacilityAddress;//所在地址
    @Bind(R.id.tv_public_facility_address_position)
    TextView tvPublicFacilityAddressPosition;//地址定位
    @Bind(R.id.tv_public_facility_phoneNumber)
    EditText tvPublicFacilityPhoneNumber;//电话号码
    @Bind(R.id.tv_public_facility_key_word)
    EditText tvPublicFacilityKeyWord;//关键字
    @Bind(R.id.house_editor_introduce)
    EditText houseEditorIntroduce;//简介
    @Bind(R.id.tv_public_facility_submit)
    TextView tvPublicFacilitySubmit; //提交按钮

    /**
     * Counts real photos only; the "add" placeholder entry is not one of the four.
     */
    private final static int MAX_PHOTO = 4;                    //最多可以选择的图片张数
    /**
     * List given to the photo adapter; initValues seeds it with the "add" placeholder.
     */
    private ArrayList<String> imgUrlList;
    private AddPhotoAdapter mAddPhotoAdapter;
    private CustomPhotoSelectedDialog psDialog;                //相片选择对话框
    private List<ShopClassesModel> mDataChild; //子层级嵌套的数据
    private List<AreaInfoModel> mSortData; //分类页下的数据
    /**
     * Parent category id from the launching intent, used to fetch the child categories offered in
     * the type dialog.
     */
    private String classId;
    /**
     * Id of the chosen child category; requestPutData sends it as the class id.
     */
    private String typeId;
    /**
     * Start and end of the opening hours, filled by handleMessage from message 100.
     */
    private String timeStart;
    private String timeEnd;
    /**
     * Id of the chosen district, set together with the area text in selectArea.
     */
    private String areaId;
    /**
     * Raw coordinates from the location screen; the position TextView only shows their formatted
     * form, and these doubles are what get submitted.
     */
    private double latitude;
    private double longitude;
    /**
     * Created on the first valid submit and kept for later attempts; the upload callback attaches
     * the photo list to it before requestPutData fills in the rest.
     */
    private UserShopVo<PhotoVo> userShopVo2;

    /**
     * 服务器上已存在的图片id
     */
    private List<String> mPhotoListId;
    /**
     * Grid position of the last tapped item, read later by the popup's delete and view-large
     * actions; -1 until something is tapped.
     */
    private int posId = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_public_facility_edit;
    }

    @Override
    protected void initView() {
        // Lists and the photo dialog are created here because initValues and the click handlers
        // use them.
        mPhotoListId = new ArrayList<>();
        imgUrlList = new ArrayList<>();
        psDialog = new CustomPhotoSelectedDialog(context);
    }

    @Override
    protected void initValues() {
        classId = getIntent().getStringExtra("classId");
        // imgUrlList is new and empty here, so the size check always passes and the grid starts
        // with only the "add" item.
        if (imgUrlList.size() < MAX_PHOTO) {
            imgUrlList.add("add");
        }
        mAddPhotoAdapter = new AddPhotoAdapter(this, imgUrlList);
        gvAddShopImg.setAdapter(mAddPhotoAdapter);
    }

    @Override
    protected void initListeners() {
        tvPublicFacilityType.setOnClickListener(this);
        tvPublicFacilityTime.setOnClickListener(this);
        tvPublicFacilityArea.setOnClickListener(this);
        tvPublicFacilitySubmit.setOnClickListener(this);
        tvPublicFacilityAddressPosition.setOnClickListener(this);

        gvAddShopImg.setOnItemClickListener(this);

        // The title bar's back button and the hardware back key both go through the same
        // confirmation dialog.
        titleView.setOnBackClickListener(new TitleView.onBackClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog();
            }
        });
    }

    private void showBackDialog() {
        CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗?",
                context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button closes the activity; any other button just
                        // dismisses the dialog, which happens in every case.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                finish();
                                break;
                        }
                        dialog.dismiss();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_public_facility_type://分类
                // Fetches the child categories of classId each time the field is tapped, so the
                // list is always loaded fresh from the server.
                getChildClass(classId);
                break;
            case R.id.tv_public_facility_time://开放时间
                // The dialog gets mHandler; its result is handled in handleMessage under what ==
                // 100.
                TimeSelectDialog time = new TimeSelectDialog(context, mHandler, null, null);
                time.showDatePickDialog();
                break;
            case R.id.tv_public_facility_area://所属区域
                selectArea();
                break;
            case R.id.tv_public_facility_address_position://地址定位
                // The location screen is opened only after the location permission is granted; its
                // result comes back under request code 15.
                PermissionUtils.onCheckLocationPermission(this, new AcpListener() {
                    @Override
                    public void onGranted() {
                        startActivityForResult(new Intent(context, BaiDuLocationActivity.class), 15);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showLong(EditPublicFacilityEdit.this, "用户禁止位置权限");
                    }
                });
                break;
            case R.id.tv_public_facility_submit://提交
                // Checks stop at the first empty required field and show its toast; phone number
                // and introduction are not checked.
                if (!NotNull.isNotNull(tvPublicFacilityName.getText().toString().trim())) {
                    ToastUtil.showLong(context, "请填写名称");
                    break;
                }
                if (!NotNull.isNotNull(tvPublicFacilityType.getText().toString().trim())) {
                    ToastUtil.showLong(context, "请选择设施类别");
                    break;
                }
                if (!NotNull.isNotNull(tvPublicFacilityTime.getText().toString().trim())) {
                    ToastUtil.showLong(context, "请选择开放时间");
                    break;
                }
                if (!NotNull.isNotNull(tvPublicFacilityArea.getText().toString().trim())) {
                    ToastUtil.showLong(context, "请选择所属区域");
                    break;
                }
                if (!NotNull.isNotNull(tvPublicFacilityAddress.getText().toString().trim())) {
                    ToastUtil.showLong(context, "请填写所在地址");
                    break;
                }
                if (!NotNull.isNotNull(tvPublicFacilityAddressPosition.getText().toString().trim())) {
                    ToastUtil.showLong(context, "请选择地图所在位置");
                    break;
                }
                if (!NotNull.isNotNull(tvPublicFacilityKeyWord.getText().toString().trim())) {
                    ToastUtil.showLong(context, "请填写关键字,如公园");
                    break;
                }
                // Created here so the upload callback's null check passes and the photo list is
                // attached to it.
                if (null == userShopVo2) {
                    userShopVo2 = new UserShopVo<>();
                }

                // Publishing starts with the photo upload; requestPutData runs only from the
                // upload success callback.
                releaseTask();


                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The placeholder item opens the picker; any other item opens a delete / view-large popup.
        if (mAddPhotoAdapter.getItem(position).equals("add")) { //添加照片
            psDialog.showImagePickDialog();
            // Remaining slots are MAX_PHOTO minus the photos already shown, e.g. with 1 photo the
            // picker allows 3 more.
            psDialog.setSelect_cphotos(MAX_PHOTO - mAddPhotoAdapter.getImgCount());
            posId = position;
        } else {
            posId = position;
            BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
            bottomPopupOption.setItemText("删除照片", "查看大图");
            bottomPopupOption.setColors(Color.parseColor("#FA5248"), Color.parseColor("#3E8FF3"));
            bottomPopupOption.showPopupWindow();
            bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Popup item 0 deletes the photo at posId, item 1 opens the full-screen
                    // viewer.
                    switch (position) {
                        case 0:
                            deletePic();
                            break;
                        case 1:
                            List<String> list = new ArrayList<>();
                            // The viewer gets a copy of every image path with the "add" entry
                            // removed, and opens at posId.
                            list.addAll(mAddPhotoAdapter.getAllImgPath());
                            if (list.contains("add")) {
                                list.remove("add");
                            }
                            if (NotNull.isNotNull(list)) {
                                Intent intent = new Intent(EditPublicFacilityEdit.this, PhotoViewPagerActivity.class);
                                intent.putExtra("position", posId);
                                intent.putStringArrayListExtra("urls", (ArrayList<String>) list);
                                startActivity(intent);
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * 上传图片后发布
     */
    private void releaseTask() {
        // Only local paths are uploaded; if there are none the record is not sent, and the user is
        // asked to add photos.
        List<String> paths = mAddPhotoAdapter.getAlllocalPath();
        if (paths.size() > 0) {
            final PicUpLoadUtils imageUpLoadUtils = new PicUpLoadUtils();
            imageUpLoadUtils.upLoad(paths, true, 9, new PicUpLoadUtils.onUpLoadResults() {
                @Override
                public void onUpLoadStart() {
                    // The progress dialog shown here stays up through the JSON request and is
                    // closed in requestPutData's callbacks or on upload failure.
                    ProgressDialogUtil.showProgressDialog(context, "正在努力上传..", false);
                }

                @Override
                public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
                    // Photo records returned by the upload are placed on the record before the
                    // form fields are copied onto it.
                    if (userShopVo2 != null) {
                        userShopVo2.setPhotoList(photoList.getData());
                    }
                    requestPutData();
                }

                @Override
                public void onUpLoadFailure(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                }
            });
        } else {
            ToastUtil.showShortToast(context, "请上传图片");
        }
    }

    /**
     * 提交数据到服务器
     */
    public void requestPutData() {
        // Copies the current form state into userShopVo2; assumes releaseTask has run so
        // userShopVo2 exists and holds the uploaded photos.
        userShopVo2.setPublishUserId(DemoHelper.getInstance().getCurrentUsernName());
        userShopVo2.setShopName(tvPublicFacilityName.getText().toString());
        userShopVo2.setClassName(tvPublicFacilityType.getText().toString());
        userShopVo2.setClassId(typeId);
        // The open state is always sent as 1.
        userShopVo2.setOpenState(1);
        userShopVo2.setOpenStartTime(timeStart);
        userShopVo2.setOpenEndTime(timeEnd);
        userShopVo2.setShopDetails(houseEditorIntroduce.getText().toString());
        userShopVo2.setKeyWord(tvPublicFacilityKeyWord.getText().toString());
        // Coordinates are sent as their default double text, e.g. 120.5 becomes "120.5".
        userShopVo2.setLo(longitude + "");
        userShopVo2.setLa(latitude + "");
        userShopVo2.setShopAddress(tvPublicFacilityAddress.getText().toString());
        userShopVo2.setAreaName(tvPublicFacilityArea.getText().toString());
        userShopVo2.setShopPhone(tvPublicFacilityPhoneNumber.getText().toString());
        userShopVo2.setAreaId(areaId);

        // The record is serialised to a JSON string with Gson and passed to addShop as one
        // argument.
        Call<JsonResultBase> callResult = ServiceFactory.createServiceFrom(RequestApiService.class).addShop(new Gson().toJson(userShopVo2));
        callResult.enqueue(new Callback<JsonResultBase>() {
            @Override
            public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
                dismissProgressDialog();
                // Success needs both HTTP status 200 and a body code of 200; it returns RESULT_OK
                // to the caller and closes the screen.
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        ToastUtil.showShortToast(EditPublicFacilityEdit.this, getResources().getString(R.string.commit_succeed_message_hit));
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showShortToast(context, "服务器请求异常~");
                    }
                } else {
                    ToastUtil.showShortToast(context, "服务器请求异常~");
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase> call, Throwable t) {
                ToastUtil.showShortToast(context, "上传失败");
                dismissProgressDialog();
            }
        });
    }

    /**
     * 删除图片
     */
    private void deletePic() {
        // Positions below the number of known server image ids are treated as server images: the
        // server copy is deleted first, and the item is removed locally only when both status and
        // body code are 200.
        if (posId < mPhotoListId.size()) {// 服务器已经存在的 可以删除
            showProgressDialog(context, "正在请求数据...");
            // The server id is looked up at posId, so server photos are expected to occupy the
            // first positions of the grid.
            Call<JsonResultBase> callUpLoad = ServiceFactory.createServiceFrom(RequestApiService.class).delUploadImg(mPhotoListId.get(posId));
            callUpLoad.enqueue(new Callback<JsonResultBase>() {
                @Override
                public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
                    EditPublicFacilityEdit.this.dismissProgressDialog();
                    if (response.code() == 200) {
                        if (response.body().getCode() == 200) {
                            mAddPhotoAdapter.remove(posId);
                            mPhotoListId.remove(posId);
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonResultBase> call, Throwable t) {
                    EditPublicFacilityEdit.this.dismissProgressDialog();
                }
            });
        } else {
            // A photo that is not on the server is removed from the adapter right away, with no
            // request.
            mAddPhotoAdapter.remove(posId);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The Bundle carries the start under "time1" and the end under "time2"; the field
            // shows them joined by "--".
            case 100: //开放时间选择结果
                Bundle bundle = (Bundle) msg.obj;
                timeStart = bundle.getString("time1");
                timeEnd = bundle.getString("time2");
                tvPublicFacilityTime.setText(timeStart + "--" + timeEnd);
                break;
        }
        // Every message, handled here or not, is also passed to the base class.
        return super.handleMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 9: //相册选择
                if (resultCode == RESULT_OK) {
                    ArrayList<String> list = data.getStringArrayListExtra("selPhtos");
                    // The +1 allows for the "add" entry in imgUrlList: for example, with size 3,
                    // choosing 3 gives 6 > 5 and is refused, while choosing 2 gives 5 and is
                    // accepted.
                    if (imgUrlList.size() + list.size() > MAX_PHOTO + 1) {
                        ToastUtil.showLong(this, "最多选择" + MAX_PHOTO + "张图片");
                        break;
                    }
                    mAddPhotoAdapter.addList(list);
                }
                break;
            case PhotoUtils.GET_IMAGE_BY_CAMERA: //照相
                if (resultCode == RESULT_OK) {
                    // The camera result is read from a fixed cache file in setPhotoView, not from
                    // the returned intent.
                    setPhotoView();
                }
                break;
            case 15: //地址定位结果
                if (resultCode == RESULT_OK) {
                    // These defaults are used only if the location screen returns OK without the
                    // matching extras.
                    longitude = data.getDoubleExtra("longitude", 36.623477);
                    latitude = data.getDoubleExtra("latitude", 101.784269);
                    // Both values are formatted for display only; the unformatted doubles stay in
                    // the fields that are submitted.
                    String lon = Tools.formatLonLat(longitude);
                    String lat = Tools.formatLonLat(latitude);
                    tvPublicFacilityAddressPosition.setText(lon + "," + lat);
                }
                break;
        }
        // The base class gets every result after this switch, including request codes handled
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setPhotoView() {
        // Builds the path of the single cached camera image and compresses it before adding it.
        String Imagepath = FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH;
        BitmapUtils.compressorPic(Imagepath, new BitmapUtils.onCompressImageCall() {
            @Override
            public void onComplete(final List<String> path) {
                // The compression callback can arrive off the main thread, and adapter changes
                // must run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> list = new ArrayList<>();
                        // Only the first compressed path is added, matching the one camera image
                        // per capture.
                        list.add(path.get(0));
                        mAddPhotoAdapter.addList(list);
                    }
                });
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 设施类别
     */
    private void getChildClass(String pId) {
        ProgressDialogUtil.showProgressDialog(context, "正在加载中...", true);
        // pId is the parent category; the response lists its children, which become the choices in
        // the type dialog.
        Call<JsonResultBase<List<ShopClassesModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getShopClassInfo(pId);
        call.enqueue(new Callback<JsonResultBase<List<ShopClassesModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<ShopClassesModel>>> call, Response<JsonResultBase<List<ShopClassesModel>>> response) {
                if (response.code() == 200) {
                    // The loading dialog is dismissed on every outcome, but the list is built only
                    // when both status and body code are 200.
                    if (response.body().getCode() == 200) {
                        ProgressDialogUtil.dismissProgressDialog();
                        mDataChild = response.body().getData();
                        // Each child becomes an id/value pair with its class name as the label.
                        List<ListSelectItemModel> typeList = new ArrayList<>();
                        mSortData = new ArrayList<>();
                        if (NotNull.isNotNull(mDataChild)) {
                            for (int i = 0; i < mDataChild.size(); i++) {
                                ListSelectItemModel model = new ListSelectItemModel();
                                model.setId(mDataChild.get(i).getId());
                                model.setValue(mDataChild.get(i).getClassName());
                                typeList.add(model);
                            }
                            // The dialog is only built when the child list is not empty; with no
                            // children nothing is offered.
                            CommonListDialogImpl typeImpl = new CommonListDialogImpl(EditPublicFacilityEdit.this.context, "所属类别", typeList);
                            typeImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                                @Override
                                public void valueSelect(View v, String id, String value) {
                                    tvPublicFacilityType.setText(value);
                                    // The label goes to the text field and the id to typeId, which
                                    // is what gets submitted as the class id.
                                    typeId = id;
                                }
                            });
                        }
                    } else {
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.showShortToast(EditPublicFacilityEdit.this.context, "系统繁忙！");
                    }
                } else {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(EditPublicFacilityEdit.this.context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<ShopClassesModel>>> call, Throwable t) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(EditPublicFacilityEdit.this.context, "网络不给力,请检查您的网络连接");
            }
        });
    }

    private void selectArea() {
        // The callback's onStart shows the loading dialog, and onResult or onFail closes it.
        CategoryDataManager.getCategoryAreaData(false, new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
            @Override
            public void onResult(List<ListSelectItemModel> resultBase) {
                // Every district is offered; picking one sets both the area text and areaId.
                EditPublicFacilityEdit.this.dismissProgressDialog();
                CommonListDialogImpl regionImpl = new CommonListDialogImpl(EditPublicFacilityEdit.this.context, "选择城区", resultBase);
                regionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        tvPublicFacilityArea.setText(value);
                        areaId = id;
                    }
                });
            }

            @Override
            public void onFail(String info) {
                ToastUtil.showShortToast(EditPublicFacilityEdit.this, info);
                EditPublicFacilityEdit.this.dismissProgressDialog();
            }

            @Override
            public void onStart() {
                ProgressDialogUtil.showProgressDialog(EditPublicFacilityEdit.this.context, getResources().getString(R.string.app_loading_hint), false);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same confirmation as the title bar back button, and the
        // superclass handler is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
        }
        // False is returned for every key, including back.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate and fills every @Bind field through
        // EditPublicFacilityEdit$$ViewBinder.
        ButterKnife.bind(this);
    }
}
