/*
 * Edits an existing used-car listing and submits the changes. Intent extras and a serialized
 * AppUserOldCarSearchVo prefill the form and a photo grid whose list keeps server images first and
 * an "add" placeholder last. Pickers for brand, area and gearbox update both the labels and the
 * ids kept in fields. On release the input is checked; new local photos are uploaded first, and
 * then the shared AppUserOldCarSearchVo is overwritten from the form, sent as JSON, and on success
 * a list-refresh event is posted and this screen and the detail screen are closed. Photo deletion
 * calls the server only for positions that came from the server.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.activity.user.release.car.MyOldCarDetailActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.image.photo.AddPhotoAdapter;
import dorvatra.xinchang.image.photo.BottomPopupOption;
import dorvatra.xinchang.image.photo.CustomPhotoSelectedDialog;
import dorvatra.xinchang.impl.CommonListDialogImpl;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.AppManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AppUserOldCarSearchVo;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.BitmapUtils;
import dorvatra.xinchang.utils.CategoryDataManager;
import dorvatra.xinchang.utils.CheckPhoneNumber;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PhotoUtils;
import dorvatra.xinchang.utils.PicUpLoadUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class OldCarModifyActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @Bind(R.id.tv_oldcar_selectarea)
    TextView tv_oldcar_selectarea;
    private String areaId;

    @Bind(R.id.gridView1)
    GridViewMeasure gridCar;
    private AddPhotoAdapter mAddPhotoAdapter;
    /**
     * Upper bound on the grid's images; the "add" cell is shown only while fewer than this many
     * are listed.
     */
    private static final int MAX_PHOTO = 9;

    @Bind(R.id.old_car_model)
    TextView dOldCarModel;
    @Bind(R.id.old_car_title)
    EditText dOldCarTitle;
    @Bind(R.id.old_car_color)
    EditText dOldCarColor;
    @Bind(R.id.old_car_transmission)
    TextView dOldCarTransmission;
    @Bind(R.id.old_car_time)
    EditText dOldCarTime;
    @Bind(R.id.old_car_mileage)
    EditText dOldCarMileage;
    @Bind(R.id.old_car_price)
    EditText dOldCarPrice;
    @Bind(R.id.old_car_user_name)
    EditText dOldCarUserName;
    @Bind(R.id.old_car_user_phone)
    EditText dOldCarUserPhone;
    @Bind(R.id.old_car_describe)
    EditText dOldCarDescribe;
    @Bind(R.id.old_car_band)
    EditText oldCarBand;

    @Bind(R.id.release)
    Button release;
    @Bind(R.id.iv_house_editor_back)
    ImageView iv_back;
    private CustomPhotoSelectedDialog psDialog;
    /**
     * Grid position last tapped; deletePic, updatePhotoView and the image viewer all read it, so
     * it must be set before those run.
     */
    private int posId = -1;
    /**
     * 服务器返回的原图片地址
     */
    private List<String> imgurl = new ArrayList<>();
    /**
     * Server photo ids in the same order as the server images at the head of imgurl, so a grid
     * position below its size indexes both lists.
     */
    private List<String> photoID = new ArrayList<>();

    private String oldCarModel;
    private String oldCarTitle;
    private String oldCarColor;
    private String oldCarTransmission;
    private String oldCarTime;
    private String oldCarMileage;
    private String oldCarPrice;
    private String oldCarUserName;
    private String oldCarUserPhone;
    private String oldCarDescribe;
    private String oldCarType;
    private String oldCarId;

    /**
     * Brand/model class id sent on submit; it starts from the passed object and is replaced when a
     * new brand is picked.
     */
    private String oldCarClassId;

    Bundle bundle;
    private AppUserOldCarSearchVo appUserOldCarSearchVo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_old_car_modify_editor;
    }

    @Override
    protected void initView() {
        // Must run before the setText calls below, since it fills every field they read.
        bundle();
        // The clickable model label shows the oldCarType extra, while the editable band field
        // below shows oldCarModel.
        dOldCarModel.setText(oldCarType);
        oldCarBand.setText(oldCarModel);
        dOldCarTitle.setText(oldCarTitle);
        dOldCarColor.setText(oldCarColor);
        dOldCarTransmission.setText(oldCarTransmission);
        dOldCarTime.setText(oldCarTime);
        dOldCarMileage.setText(oldCarMileage);
        dOldCarPrice.setText(oldCarPrice);
        dOldCarUserName.setText(oldCarUserName);
        dOldCarUserPhone.setText(oldCarUserPhone);
        dOldCarDescribe.setText(oldCarDescribe);
        // Reads the passed object directly, so this line requires the "obj" extra to be present.
        tv_oldcar_selectarea.setText(appUserOldCarSearchVo.getAreaName());
        psDialog = new CustomPhotoSelectedDialog(this);

    }

    public void bundle(){
        bundle = getIntent().getExtras();
        oldCarId = bundle.getString("oldCarId");
        oldCarModel = bundle.getString("oldCarModel");
        oldCarTitle = bundle.getString("oldCarTitle");
        oldCarColor = bundle.getString("oldCarColor");
        oldCarTransmission = bundle.getString("oldCarTransmission");
        oldCarTime = bundle.getString("oldCarTime");
        oldCarMileage = bundle.getString("oldCarMileage");
        oldCarPrice = bundle.getString("oldCarPrice");
        oldCarUserName = bundle.getString("oldCarUserName");
        oldCarUserPhone = bundle.getString("oldCarUserPhone");
        oldCarDescribe = bundle.getString("oldCarDescribe");
        oldCarType = bundle.getString("oldCarType");
        // areaId and oldCarClassId are only taken from this object; without it both stay null
        // until the user picks new values.
        appUserOldCarSearchVo = (AppUserOldCarSearchVo) bundle.getSerializable("obj");
        if (appUserOldCarSearchVo!=null){
            areaId = appUserOldCarSearchVo.getAreaId();
            oldCarClassId =  appUserOldCarSearchVo.getOldCarClassId();
        }
    }

    @Override
    protected void initValues() {
        //原图片地址
        if (appUserOldCarSearchVo!=null){
            // Collects each server photo's source URL and its id as a string, side by side, so
            // index i of both lists refers to the same photo.
            if (appUserOldCarSearchVo.getPhotoList()!=null&&appUserOldCarSearchVo.getPhotoList().size()>0){
                for (PhotoVo photo : appUserOldCarSearchVo.getPhotoList()) {
                    imgurl.add(photo.getSourceImg());
                    photoID.add(photo.getPhotoId()+"");
                }
            }
        }
        // With 3 server photos the list becomes 4 entries ending in "add"; with 9 no placeholder
        // is added and the grid is full.
        if (imgurl.size()<MAX_PHOTO){
            imgurl.add("add");
        }
        mAddPhotoAdapter = new AddPhotoAdapter(this,imgurl);
        mAddPhotoAdapter.setMaxCount(MAX_PHOTO);
        gridCar.setAdapter(mAddPhotoAdapter);
        // Clears the photo list on the object that will be submitted, so the JSON carries only
        // photos set by a later upload, or none.
        appUserOldCarSearchVo.setPhotoList(null);
    }

    @Override
    protected void initListeners() {
        iv_back.setOnClickListener(this);
        dOldCarModel.setOnClickListener(this);
        dOldCarTransmission.setOnClickListener(this);

        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null result is the first failed check's message; nothing is sent in that
                // case.
                String str = checkEdInput();
                if (str != null){
                    ToastUtil.showLong(OldCarModifyActivity.this, str);
                } else {
                    // If the adapter reports local paths, they are uploaded first and the submit
                    // happens from the upload callback; otherwise the form is submitted straight
                    // away.
                    List<String> paths = mAddPhotoAdapter.getAlllocalPath();
                    if (paths.size()>0){
                        uploadAllPic(paths);
                    }else {
                        requestPutData();
                    }
                }
            }
        });

        gridCar.setOnItemClickListener(this);

        tv_oldcar_selectarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAreaInfo();
            }
        });
    }
    /**
     * 选择营业区域
     */
    private void selectAreaInfo() {
        // onStart shows a loading dialog, and both onResult and onFail dismiss it; a pick updates
        // the label and the areaId that requestPutData sends.
        CategoryDataManager.getCategoryAreaData(false, new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
            @Override
            public void onResult(List<ListSelectItemModel> resultBase) {
                dismissProgressDialog();
                CommonListDialogImpl regionImpl = new CommonListDialogImpl(context,"营业区域",resultBase);
                regionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        tv_oldcar_selectarea.setText(value);
                        areaId = id;
                    }
                });
            }

            @Override
            public void onFail(String info) {
                ToastUtil.showShortToast(OldCarModifyActivity.this,info);
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                ProgressDialogUtil.showProgressDialog(context,getResources().getString(R.string.app_loading_hint),false);
            }
        });
    }

    /**
     * 输入判断
     *
     * @return 错误提示，输入无误时为null
     */
    public String checkEdInput() {
        // Checks run in order and stop at the first failure: model label, title, phone present,
        // then phone format; the year check runs only when all of those pass.
        String str = null;
        if (!NotNull.isNotNull(dOldCarModel.getText())) {
            str = "品牌车型不能为空!";
        } else if (!NotNull.isNotNull(dOldCarTitle.getText().toString().trim())) {
            str = "标题不能为空!";
        }
        else if (!NotNull.isNotNull(dOldCarUserPhone.getText().toString().trim())) {
            str = "联系电话不能为空!";
        } else if (dOldCarUserPhone.getText().toString().trim().length() != 11 || !CheckPhoneNumber.checkPhone(dOldCarUserPhone.getText().toString().trim())) {
            str = "请输入正确的手机号码";
        } else {
            String years = Tools.getCurrentyear();
            if (NotNull.isNotNull(years)) {
                //判断购买年限是否晚于当前年份
                try {
                    // A year after the current one, e.g. 2031 against 2030, sets the error; an
                    // empty or non-numeric entry throws NumberFormatException, which is caught, so
                    // no error is reported.
                    if (Integer.valueOf(dOldCarTime.getText().toString()) > Integer.valueOf(years)) {
                        str = "二手车的上牌时间不能晚于当前年份";
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }

    /**
     * 上传本地图片到服务器
     */
    private void uploadAllPic(List<String> paths) {
        PicUpLoadUtils loadUtils = new PicUpLoadUtils();
        // On success the returned photo list replaces the object's list before submitting. The
        // progress dialog shown at start stays up until requestPutData's callback dismisses it, or
        // until the failure callback here dismisses it.
        loadUtils.upLoad(paths, true, 3, new PicUpLoadUtils.onUpLoadResults() {
            @Override
            public void onUpLoadStart() {
                showProgressDialog(context, "正在上传....");
            }

            @Override
            public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
                appUserOldCarSearchVo.setPhotoList(photoList.getData());
                requestPutData();
            }

            @Override
            public void onUpLoadFailure(String info) {
                dismissProgressDialog();
                ToastUtil.showLong(context, info);
            }
        });
    }



    /**
     * 提交车型信息数据
     */
    private void requestPutData() {
        // Overwrites the passed object with the current form values, so the server receives the
        // edited record rather than a new one built from scratch.
        appUserOldCarSearchVo.setUserId(""+ UserManager.getInstance().getUserId());
        appUserOldCarSearchVo.setOldCarClassId(oldCarClassId);

        appUserOldCarSearchVo.setBrandModels(oldCarBand.getText().toString());
        appUserOldCarSearchVo.setTitle(dOldCarTitle.getText().toString());
        appUserOldCarSearchVo.setColor(dOldCarColor.getText().toString());
        if (NotNull.isNotNull(dOldCarTransmission.getText().toString())) {
            // Only the exact text "自动" maps to "1"; any other non-empty text maps to "0", and an
            // empty label leaves the earlier value unchanged.
            appUserOldCarSearchVo.setIsAuto(dOldCarTransmission.getText().toString().equals("自动")? "1":"0");
        }

        // An empty year field keeps the buy year from the original object instead of sending an
        // empty string.
        if (NotNull.isNotNull(dOldCarTime.getText().toString())) {
            appUserOldCarSearchVo.setBuyYear(dOldCarTime.getText().toString());
        }
        appUserOldCarSearchVo.setMileage(dOldCarMileage.getText().toString());
        appUserOldCarSearchVo.setPrice(dOldCarPrice.getText().toString());
        appUserOldCarSearchVo.setContact(dOldCarUserName.getText().toString());
        appUserOldCarSearchVo.setContactPhone(dOldCarUserPhone.getText().toString());
        appUserOldCarSearchVo.setCarDesc(dOldCarDescribe.getText().toString());
        // Keeps the original area when no area id is known.
        if (NotNull.isNotNull(areaId)){
            appUserOldCarSearchVo.setAreaId(areaId);
        }
        Call<JsonResultBase> callResult = ServiceFactory.createServiceFrom(RequestApiService.class).modifyoldCar(new Gson().toJson(appUserOldCarSearchVo));
        callResult.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                dismissProgressDialog();
                // Only code 200 counts as success; any other code shows the server message and
                // leaves the form open for another try.
                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(OldCarModifyActivity.this,getResources().getString(R.string.commit_succeed_message_hit));
                    EventMessage message = new EventMessage();
                    // Subscribers to this event type can reload the user's used-car list after the
                    // change.
                    message.setType(EventMessage.MY_OLDRELEASE_LIST_UPDATE);
                    EventBus.getDefault().post(message);
                    // Closes the detail screen that opened this editor as well as this one, so the
                    // user does not return to stale details.
                    AppManager.getAppManager().finishActivity(MyOldCarDetailActivity.class);
                    finish();
                }else {
                    ToastUtil.showShortToast(context,jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context,info);
                dismissProgressDialog();
            }
        });
    }




    public void setPhotoView() {
        // The camera shot is read from a fixed cache path and compressed; only the first
        // compressed path is added to the grid.
        String Imagepath = FileConfig.DIR_CACHE_IMAGE+BitmapUtils.IMAGEPATH;
        BitmapUtils.compressorPic(Imagepath,new BitmapUtils.onCompressImageCall() {
            @Override
            public void onComplete(final List<String> path) {
                // The adapter is changed on the main thread, because views may only be updated
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> list = new ArrayList<>();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 9 returns gallery picks as a string list under "selPhtos"; both
            // branches only act on RESULT_OK.
            case 9:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> list = data.getStringArrayListExtra("selPhtos");
                    mAddPhotoAdapter.addList(list);
                }
                break;
            case PhotoUtils.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    setPhotoView();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void updatePhotoView() {
        // Removes the tapped cell from the adapter only, with no server call.
        mAddPhotoAdapter.remove(posId);
    }


    private void deletePic(){
        // Positions below photoID's size are server photos, since those come first in the grid;
        // for them the server deletion must succeed before the cell is removed. Other positions
        // are local images and are dropped directly.
        if (posId<photoID.size()){
            this.showProgressDialog(context,"删除中...");
            Call<JsonResultBase> callUpLoad = ServiceFactory.createServiceFrom(RequestApiService.class).delOldCarImg(photoID.get(posId));
            callUpLoad.enqueue(new MyCallBack<JsonResultBase>() {
                @Override
                public void onSuccessful(JsonResultBase jsonResultBase) {
                    dismissProgressDialog();
                    if (jsonResultBase.getCode()==200){
                        mAddPhotoAdapter.remove(posId);
                        // Removing from the adapter and from photoID together keeps the two lists
                        // aligned for later deletions.
                        photoID.remove(posId);
                    }
                }

                @Override
                public void onFailure(String info) {
                    dismissProgressDialog();
                    ToastUtil.showLong(OldCarModifyActivity.this.context,info);
                }
            });
        }else {
            updatePhotoView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The placeholder cell opens the picker; any other cell opens a delete/view menu for that
        // image.
        if (mAddPhotoAdapter.getItem(position).equals("add")) {
            psDialog.showImagePickDialog();
            // Limits how many more images may be chosen: with a count of 3 from getImgCount, 6
            // more are allowed.
            psDialog.setSelect_cphotos(MAX_PHOTO - mAddPhotoAdapter.getImgCount());
            posId = position;
        } else {
            posId = position;
            final BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
            bottomPopupOption.setItemText("删除照片", "查看大图");
            bottomPopupOption.setColors(Color.parseColor("#FA5248"), Color.parseColor("#3E8FF3"));
            bottomPopupOption.showPopupWindow();
            bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Option 0 deletes the image at posId; option 1 opens the full-screen viewer.
                    switch (position) {
                        case 0:
                            deletePic();
                            break;
                        case 1:
                            List<String> list = new ArrayList<String>();
                            list.addAll(mAddPhotoAdapter.getAllImgPath());
                            // The "add" placeholder is stripped so the viewer receives only real
                            // image paths, starting at the tapped position.
                            if (list.contains("add")) {
                                list.remove("add");
                            }
                            if (NotNull.isNotNull(list)) {
                                Intent intent = new Intent(OldCarModifyActivity.this, PhotoViewPagerActivity.class);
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
     * 选择车辆品牌
     */
    private void selectCarType() {
        // Same flow as the area picker: loading dialog at start, a list dialog on result, and a
        // pick stores both the label text and oldCarClassId.
        CategoryDataManager.getOldCarCategoryData(new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
            @Override
            public void onResult(List<ListSelectItemModel> resultBase) {
                dismissProgressDialog();
                CommonListDialogImpl classificationImpl = new CommonListDialogImpl(context,"选择品牌车型",resultBase);
                classificationImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        dOldCarModel.setText(value);
                        oldCarClassId = id;
                    }
                });
            }

            @Override
            public void onFail(String info) {
                ToastUtil.showShortToast(OldCarModifyActivity.this,info);
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                ProgressDialogUtil.showProgressDialog(context,getResources().getString(R.string.app_loading_hint),false);
            }
        });
    }

    /**
     * 点击事件的监听
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_house_editor_back:
                // Back icon and back key both ask for confirmation; only the positive button
                // finishes the screen, and any button dismisses the dialog.
                CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {

                            case DialogInterface.BUTTON_POSITIVE:
                                finish();
                                break;

                            default:
                                break;
                        }
                        dialogInterface.dismiss();
                    }
                });
                break;
            case R.id.old_car_model:
                selectCarType();
                break;
            case R.id.old_car_transmission:
                // A fixed two-entry list for manual and automatic; only the label text is stored,
                // and requestPutData turns it into the isAuto flag.
                List<ListSelectItemModel> transmission = new ArrayList<>();
                transmission.add(new ListSelectItemModel("0", "手动"));
                transmission.add(new ListSelectItemModel("1", "自动"));
                CommonListDialogImpl transmissionImpl = new CommonListDialogImpl(context,"选择变速箱",transmission);
                transmissionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        dOldCarTransmission.setText(value);
                        dOldCarTransmission.setTextColor(getResources().getColor(R.color.screen_text_sex));
                    }
                });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only shows the confirmation dialog; finishing is done by the dialog's
        // positive button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {

                        case DialogInterface.BUTTON_POSITIVE:
                            finish();
                            break;

                        default:
                            break;
                    }
                    dialogInterface.dismiss();
                }
            });
        }
        // Returns false for every key, including back after showing the dialog.
        return false;
    }
}
