/*
 * Screen for entering a used-car listing and publishing it either free or paid. The photo grid is
 * driven by an adapter over a path list that starts with an "add" placeholder, and gallery or
 * camera results append paths to it. Region, brand-model type and transmission are each chosen
 * from a list dialog that puts the display text in a view and the id in a field. A release button
 * validates the form, creates the model if needed and uploads any local photos. requestPutData
 * then copies the form into the model and posts it as JSON. On code 200 it broadcasts a refresh
 * event and opens a free or paid follow-up screen.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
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
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.model.OldCarsEditorModel;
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

/**
 * 二手车编辑
 */
public class OldCarEditorActivity extends BaseActivity {

    /**
     * Publishes through releaseTask(1), the free path.
     */
    @Bind(R.id.release)
    Button release;

    /**
     * Publishes through releaseTask(2), the paid path, which needs a numeric id from the server
     * before it moves on.
     */
    @Bind(R.id.release_pay)
    Button releasePay;

    /**
     * The grid shows the adapter's paths, including the "add" tile that opens the photo picker.
     */
    @Bind(R.id.gridView1)
    GridViewMeasure gridView1;

    /**
     * Shows the chosen area name. The id that is sent goes to areaId.
     */
    @Bind(R.id.old_car_editor_region)
    TextView oldCarEditorRegion;

    /**
     * Shows the chosen brand-model category. Both release buttons refuse to go on while its text
     * is empty. The id that is sent goes to oldCarClassId.
     */
    @Bind(R.id.old_car_editor_type)
    TextView oldCarEditorType;

    /**
     * Shows the chosen transmission label. The id that is sent goes to isAuto.
     */
    @Bind(R.id.old_car_editor_transmission)
    TextView oldCarEditorTransmission;

    @Bind(R.id.old_car_editor_title)
    EditText et_title; // 标题

    @Bind(R.id.old_car_editor_color)
    EditText et_color;  // 颜色

    @Bind(R.id.old_car_editor_year)
    EditText et_year;  // 上牌年份

    @Bind(R.id.text_old_car_edit_mileage)
    EditText et_mileage;  //  车辆里程

    @Bind(R.id.old_car_editor_price)
    EditText et_price;  // 车辆价格

    @Bind(R.id.old_car_editor_contractPeople)
    EditText et_contractPeople; // 联系人

    @Bind(R.id.old_car_editor_contract)
    EditText et_contract; // 手机号

    @Bind(R.id.old_car_editor_description_car)
    EditText et_description_car; // 描述

    /**
     * Free-text field, sent as brandModels and independent of the category picked in
     * oldCarEditorType.
     */
    @Bind(R.id.old_car_editor_brand)
    EditText old_car_editor_brand; // 品牌

    @Bind(R.id.tv_old_car_editor_title)
    TextView tv_title;

    @Bind(R.id.iv_house_editor_back)
    ImageView iv_back;


    /**
     * Owns the grid's path list. It reports how many images it holds, all paths and which paths
     * are local.
     */
    private AddPhotoAdapter mAddPhotoAdapter;
    /**
     * Stays null until a release button passes validation. It is then created once and reused on
     * later attempts, so a photo list set by an earlier upload stays unless a new upload replaces
     * it.
     */
    private OldCarsEditorModel oldCarsEditorModel;
    private CustomPhotoSelectedDialog psDialog;
    /**
     * Cap handed to the adapter. It also sets how many more images the picker may return.
     */
    private static final int MAX_PHOTO = 9;
    /**
     * Read from the launching intent. Only the value "1" changes the screen title.
     */
    private String type;

    /**
     * Stays null until a transmission is picked, and requestPutData sends it as it is.
     */
    private String isAuto; // 0 手动 1 自动
    /**
     * Sent as "0" when no area has been picked.
     */
    private String areaId = "0"; // 城区
    /**
     * Sent as "0" when no brand-model type has been picked.
     */
    private String oldCarClassId = "0"; // 品牌车型
    private Call<JsonResultBase> callResult;
    /**
     * Passed to the adapter at creation, so both work on the same list, which starts with the
     * "add" placeholder.
     */
    private List<String> imgpaths = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_old_car_editor;
    }

    @Override
    protected void initView() {
        // The picker dialog is created here and reused by every tap on the add tile.
        psDialog = new CustomPhotoSelectedDialog(this);
        setAdapter();

    }

    private void setAdapter() {
        // The "add" entry is a placeholder, not a path. The grid click handler and the image
        // viewer both test for this exact string to tell it apart from photos.
        imgpaths.add("add");
        mAddPhotoAdapter = new AddPhotoAdapter(this, imgpaths);
        mAddPhotoAdapter.setMaxCount(MAX_PHOTO);
        gridView1.setAdapter(mAddPhotoAdapter);
    }

    @Override
    protected void initValues() {

        type = getIntent().getStringExtra("type");
        if (type != null) {
            // equals is called on the known non-null type. An intent without the extra keeps the
            // layout's default title.
            if (type.equals("1")) {
                tv_title.setText("填写信息");
            }
        }

        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View v, final int position, final long id) {
                // A tap on the placeholder opens the picker and allows only the remaining slots.
                // For example, with 3 images the limit becomes 9 - 3 = 6.
                if (mAddPhotoAdapter.getItem(position).equals("add")) {
                    psDialog.showImagePickDialog();
                    psDialog.setSelect_cphotos(MAX_PHOTO - mAddPhotoAdapter.getImgCount());
                } else {
                    // A tap on a photo opens a two-item popup. Index 0 deletes the photo and index
                    // 1 opens the full-size viewer.
                    final BottomPopupOption bottomPopupOption = new BottomPopupOption(OldCarEditorActivity.this);
                    bottomPopupOption.setItemText("删除照片", "查看大图");
                    bottomPopupOption.setColors(Color.parseColor("#FA5248"), Color.parseColor("#3E8FF3"));
                    bottomPopupOption.showPopupWindow();

                    bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                        @Override
                        public void onItemClick(int index) {

                            switch (index) {
                                case 0:
                                    // Removes the tapped entry by its grid position, which is
                                    // captured when the popup opens.
                                    mAddPhotoAdapter.remove(position);
                                    break;
                                case 1:
                                    // Copies the adapter's paths and drops the placeholder, so the
                                    // viewer receives only real images.
                                    List<String> list = new ArrayList<>();
                                    list.addAll(mAddPhotoAdapter.getAllImgPath());
                                    if (list.contains("add")) {
                                        list.remove("add");
                                    }
                                    // Opens the viewer only when at least one image remains,
                                    // passing the tapped position as the starting index.
                                    if (NotNull.isNotNull(list)) {
                                        Intent intent = new Intent(OldCarEditorActivity.this, PhotoViewPagerActivity.class);
                                        intent.putExtra("position", position);
                                        intent.putStringArrayListExtra("urls", (ArrayList<String>) list);
                                        startActivity(intent);
                                    }
                                    break;
                            }
                        }

                    });
                }
            }
        });

    }

    /**
     * Handles a camera capture: the photo saved under the fixed cache path is compressed, and the
     * compressed file is added to the grid. If compression fails, nothing is added.
     */
    public void setPhotoView() {

        String Imagepath = FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH;
        BitmapUtils.compressorPic(Imagepath, new BitmapUtils.onCompressImageCall() {
            @Override
            public void onComplete(final List<String> path) {
                // The compression callback can arrive away from the main thread, so the adapter
                // change is posted to the UI thread.
                OldCarEditorActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> list = new ArrayList<>();
                        // Only the first compressed path is used, matching the single photo the
                        // camera returns.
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
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 is the gallery picker, which returns its paths under the "selPhtos" key.
        // The camera request is told apart by PhotoUtils.GET_IMAGE_BY_CAMERA. Any other result is
        // ignored.
        switch (requestCode) {
            case 9: // 相册选图
                if (resultCode == RESULT_OK) {
                    ArrayList<String> list = data.getStringArrayListExtra("selPhtos");
                    mAddPhotoAdapter.addList(list);
                }
                break;
            case PhotoUtils.GET_IMAGE_BY_CAMERA: // 拍照
                if (resultCode == RESULT_OK) {
                    setPhotoView();
                }
                break;
        }
    }

    @Override
    protected void initListeners() {
        // Every listener is the activity itself, so all taps go through onClick, which switches on
        // the view id.
        release.setOnClickListener(this);
        releasePay.setOnClickListener(this);
        oldCarEditorRegion.setOnClickListener(this);
        oldCarEditorType.setOnClickListener(this);
        oldCarEditorTransmission.setOnClickListener(this);
        iv_back.setOnClickListener(this);


    }

    /**
     * 上传本地图片后提交数据
     *
     * @param way 1 免费发布, 2 付费发布
     */
    private void releaseTask(final int way) {

        // Only the paths the adapter reports as local are uploaded. With none, the form is
        // submitted straight away.
        List<String> paths = mAddPhotoAdapter.getAlllocalPath();
        if (paths.size() > 0) {
            PicUpLoadUtils imageUpLoadUtils = new PicUpLoadUtils();
            imageUpLoadUtils.upLoad(paths, true, 3, new PicUpLoadUtils.onUpLoadResults() {
                @Override
                public void onUpLoadStart() {
                    // The progress dialog opened here stays up through the upload and is closed by
                    // requestPutData's callbacks or by an upload failure.
                    ProgressDialogUtil.showProgressDialog(context, "正在努力上传..", false);

                }

                @Override
                public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
                    // Stores the server's photo records on the model before submission, so they go
                    // out in the same JSON.
                    if (oldCarsEditorModel != null) {
                        oldCarsEditorModel.setPhotoList(photoList.getData());
                    }
                    // Submission follows only a successful upload. A failure shows its message and
                    // stops, with nothing sent.
                    requestPutData(way);
                }

                @Override
                public void onUpLoadFailure(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(context, info);
                }
            });
        } else {
            // With no local photos, no progress dialog is shown, and the model keeps whatever
            // photo list it already had.
            requestPutData(way);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_house_editor_back:
                // Leaving asks for confirmation first. Only the positive button finishes the
                // activity, and the dialog is dismissed for either choice.
                CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                finish();
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.release:
                // Checks run in order and stop at the first failure: type chosen, title, phone
                // present, then phone exactly 11 characters after trimming and accepted by
                // CheckPhoneNumber. A 10-digit number fails here and gets the invalid-number
                // toast.
                if (!NotNull.isNotNull(oldCarEditorType.getText().toString())) {
                    oldCarEditorType.requestFocus();
                    ToastUtil.showShortToast(this, "所属类型不能为空");
                } else if (!NotNull.isNotNull(et_title.getText().toString().trim())) {
                    ToastUtil.showShortToast(this, "标题不能为空");
                } else if (!NotNull.isNotNull(et_contract.getText().toString().trim())) {
                    ToastUtil.showShortToast(this, "联系电话不能为空");
                } else if ((et_contract.getText().toString().trim().length() == 11 && CheckPhoneNumber.checkPhone(et_contract.getText().toString().trim()))) {

                    //Integer类型的et_year 与系统当前年份比较大小
                    String years = Tools.getCurrentyear();

                    if (NotNull.isNotNull(years)) {
                        try {
                            if (Integer.valueOf(et_year.getText().toString()) > Integer.valueOf(years)) {
                                ToastUtil.showLong(this,"二手车的上牌时间不能晚于当前年份");
                                // This break leaves the switch, so releaseTask is skipped when the
                                // year lies in the future, for example one more than the current
                                // year.
                                break;
                            }

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    //文件上传
                    if (oldCarsEditorModel == null) {
                        // The model is created only after validation passes, and requestPutData
                        // depends on it being non-null.
                        oldCarsEditorModel = new OldCarsEditorModel();
                    }
                    releaseTask(1);
                } else {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.release_pay:

                // Same checks as the free button, except that each failure also moves focus to the
                // offending field, and success calls releaseTask(2).
                if (!NotNull.isNotNull(oldCarEditorType.getText().toString())) {
                    oldCarEditorType.requestFocus();
                    ToastUtil.showShortToast(this, "所属类型不能为空");
                } else if (!NotNull.isNotNull(et_title.getText().toString().trim())) {
                    et_title.requestFocus();
                    ToastUtil.showShortToast(this, "标题不能为空");
                } else if (!NotNull.isNotNull(et_contract.getText().toString().trim())) {

                    et_contract.requestFocus();
                    ToastUtil.showShortToast(this, "联系电话不能为空");
                } else if ((et_contract.getText().toString().trim().length() == 11 && CheckPhoneNumber.checkPhone(et_contract.getText().toString().trim()))) {

                    //Integer类型的et_year 与系统当前年份比较大小
                    String years = Tools.getCurrentyear();

                    if (NotNull.isNotNull(years)) {
                        try {
                            if (Integer.valueOf(et_year.getText().toString()) > Integer.valueOf(years)) {
                                ToastUtil.showLong(this,"二手车的上牌时间不能晚于当前年份");
                                break;
                            }

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    //文件上传
                    if (oldCarsEditorModel == null) {
                        oldCarsEditorModel = new OldCarsEditorModel();
                    }
                    releaseTask(2);
                } else {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    et_contract.requestFocus();
                }
                break;

            case R.id.old_car_editor_region: // 城区
                selectArea();
                break;

            case R.id.old_car_editor_type: // 品牌车型

                selectCarType();
                break;
            case R.id.old_car_editor_transmission: // 变速箱
                // The transmission choices are built locally with ids "0" for manual and "1" for
                // automatic, so no network call is made.
                List<ListSelectItemModel> transmission = new ArrayList<>();
                transmission.add(new ListSelectItemModel("0", "手动"));
                transmission.add(new ListSelectItemModel("1", "自动"));
                CommonListDialogImpl transmissionImpl = new CommonListDialogImpl(context, "选择变速箱", transmission);
                transmissionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {

                        oldCarEditorTransmission.setText(value);
                        // Only the id is stored for submission. The label goes to the view.
                        isAuto = id;
                    }
                });
                break;

        }
    }

    /*****************************************
     * 获取网络请求列表 选项
     ******************************************/
    private void selectArea() {
        // The category callback opens the progress dialog in onStart and closes it in both
        // onResult and onFail. A result shows a list dialog, and picking an item sets the region
        // text and areaId.
        CategoryDataManager.getCategoryAreaData(false, new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
            @Override
            public void onResult(List<ListSelectItemModel> resultBase) {
                dismissProgressDialog();
                CommonListDialogImpl regionImpl = new CommonListDialogImpl(context, "选择城区", resultBase);
                regionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {

                        oldCarEditorRegion.setText(value);
                        areaId = id;
                    }
                });
            }

            @Override
            public void onFail(String info) {
                ToastUtil.showShortToast(OldCarEditorActivity.this, info);
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                ProgressDialogUtil.showProgressDialog(context, getResources().getString(R.string.app_loading_hint), false);
            }
        });
    }


    private void selectCarType() {
        // Works like selectArea but loads the brand-model list. The pick sets the type text and
        // oldCarClassId, which is the value the release checks look at.
        CategoryDataManager.getOldCarCategoryData(new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
            @Override
            public void onResult(List<ListSelectItemModel> resultBase) {
                dismissProgressDialog();
                CommonListDialogImpl classificationImpl = new CommonListDialogImpl(context, "选择品牌车型", resultBase);
                classificationImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        oldCarEditorType.setText(value);
                        oldCarClassId = id;
                    }
                });
            }

            @Override
            public void onFail(String info) {
                ToastUtil.showShortToast(OldCarEditorActivity.this, info);
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                ProgressDialogUtil.showProgressDialog(context, getResources().getString(R.string.app_loading_hint), false);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same confirmation as the back arrow. The method returns false for
        // every key without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {


                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            finish();
                            break;
                    }
                    dialog.dismiss();
                }
            });
        }
        return false;
    }

    /**** 上传到服务器 ****/
    public void requestPutData(final int way) {
        // Expects oldCarsEditorModel to be non-null, which onClick ensures before releaseTask.
        // Every form value is read again at submit time, so later edits are included.
        oldCarsEditorModel.setUserId("" + UserManager.getInstance().getUserId());
        oldCarsEditorModel.setTitle(et_title.getText().toString().trim());
        oldCarsEditorModel.setOldClassId(oldCarClassId);
        oldCarsEditorModel.setPrice(et_price.getText().toString());
        oldCarsEditorModel.setAreaId(areaId);
        oldCarsEditorModel.setContact(et_contractPeople.getText().toString().trim()); // 联系人
        // Unlike the contact name, the phone is sent without trimming, even though validation
        // trimmed it.
        oldCarsEditorModel.setContactPhone(et_contract.getText().toString()); // 联系手机
        oldCarsEditorModel.setBrandModels(old_car_editor_brand.getText().toString());

        oldCarsEditorModel.setCarsColor(et_color.getText().toString().trim());
        // Can be null when no transmission was chosen, and it is sent that way.
        oldCarsEditorModel.setIsAuto(isAuto);
        oldCarsEditorModel.setMileage(et_mileage.getText().toString());
        oldCarsEditorModel.setBuyYear(et_year.getText().toString());

        oldCarsEditorModel.setCarDesc(et_description_car.getText().toString().trim());

        // The whole model goes out as one JSON string built by Gson. The pending Retrofit call is
        // kept in callResult.
        callResult = ServiceFactory.createServiceFrom(RequestApiService.class).getOldCarsPublic(new Gson().toJson(oldCarsEditorModel));

        callResult.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                // The dialog is closed whatever the outcome, even on the no-photo path where none
                // was opened.
                dismissProgressDialog();
                // Only code 200 counts as success. It posts MY_OLDRELEASE_LIST_UPDATE on the
                // default EventBus, so subscribers can reload their listings, before the toast and
                // navigation.
                if (jsonResultBase.getCode() == 200) {

                    EventMessage message = new EventMessage();
                    message.setType(EventMessage.MY_OLDRELEASE_LIST_UPDATE);
                    EventBus.getDefault().post(message);

                    ToastUtil.showShortToast(OldCarEditorActivity.this, getResources().getString(R.string.commit_succeed_message_hit));
                    // 发布成功后跳转
                    if (jsonResultBase.getData() != null) {
                        // The response data is cast to String as the new listing's id. Without
                        // data, the screen stays open after the success toast.
                        onSuccessfulStart(way, (String) jsonResultBase.getData());
                    }
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
            }
        });
    }


    /**
     * way 1 opens FreeReleaseActivity with Type 2 and the title. Any other value opens
     * PayReleaseActivity, which also gets the id parsed as pKd. Both paths then finish this
     * screen.
     */
    private void onSuccessfulStart(int type, String id) {
        if (type == 1) {
            Intent intent = new Intent(OldCarEditorActivity.this, FreeReleaseActivity.class);
            intent.putExtra("Type", 2);
            intent.putExtra("title", oldCarsEditorModel.getTitle());
            startActivity(intent);
            finish();
        } else {
            int intId = Tools.getInteger(id);
            // A parsed value of -1 means no usable id, so the activity stays open and no payment
            // screen starts.
            if (intId != -1) {
                Intent intent = new Intent(OldCarEditorActivity.this, PayReleaseActivity.class);
                intent.putExtra("Type", 2);
                intent.putExtra("title", oldCarsEditorModel.getTitle());
                intent.putExtra("pKd", intId);
                startActivity(intent);
                finish();
            }
        }
    }
}
