/*
 * Reports a new shop or edits an existing one through a form with a grid of up to nine photos,
 * then submits the shop as JSON. A 'userShop' intent extra switches the screen to edit mode, and
 * initValues then copies that shop's fields and photos into the form. Picker dialogs write their
 * results into the views and into classId, areaId, timeStart, timeEnd, longitude and latitude. On
 * submit the form is validated, local photos are uploaded first, and requestPutData then builds
 * userShopVo2 and calls addShop or editShop.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.mylhyl.acp.AcpListener;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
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
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.ShopClass;
import dorvatra.xinchang.model.UserShopPhotos;
import dorvatra.xinchang.model.UserShopVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.BitmapUtils;
import dorvatra.xinchang.utils.CategoryDataManager;
import dorvatra.xinchang.utils.FileUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PermissionUtils;
import dorvatra.xinchang.utils.PhotoUtils;
import dorvatra.xinchang.utils.PicUpLoadUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 功能 发布店铺信息
 *
 */
public class EditShopActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /*标题*/
    @Bind(R.id.titleView)
    TitleView titleView;

    /*店铺图片*/
    @Bind(R.id.gridView1)
    GridViewMeasure gridViewShopImg;

    /*店铺名称*/
    @Bind(R.id.et_add_shopname)
    EditText etAddShopName;
    /*店铺分类*/
    @Bind(R.id.tv_add_shoptype)
    TextView tvAddShopType;
    /*店铺状态*/
    @Bind(R.id.tv_add_shopstate)
    TextView tvAddShopState;
    /*营业时间*/
    @Bind(R.id.et_add_shoptime)
    TextView tvAddShopTime;
    /*店铺区域*/
    @Bind(R.id.tv_add_shoparea)
    TextView tvAddShopArea;
    /*店铺地址*/
    @Bind(R.id.et_add_shopaddress)
    AutoCompleteTextView etAddShopAddress;
    /*电话号码*/
    @Bind(R.id.et_add_shopcall)
    EditText etAddShopCall;
    /*店铺坐标*/
    @Bind(R.id.tv_add_shopposition)
    TextView tvAddShopPosition;
    /*店铺关键字*/
    @Bind(R.id.et_add_shopkeyword)
    EditText etAddShopKeyWord;
    /*店铺介绍*/
    @Bind(R.id.et_add_shop_introduce)
    EditText etAddShopIntroduce;

    /**
     * The label comes from the 'submitText' extra in initView. The button is disabled while an
     * upload is running and is enabled again on every failure path and after a successful save.
     */
    @Bind(R.id.tv_freepublic)
    Button tvFreePublic;

    /**
     * 上传的修改
     **/
    private UserShopVo<UserShopPhotos> userShopVo;
    /**
     * This is the outgoing payload. It is created on the first valid submit and reused on later
     * tries, and its photo list is filled from the upload result.
     */
    private UserShopVo<PhotoVo> userShopVo2;
    private  String submitText;
    /**图片容器**/
    private ArrayList<String> imgUrlList;

    /**
     * The photo limit sets the adapter's max count, the picker's remaining-slot count and the
     * bound in the album result check.
     */
    private static final int MAX_PHOTO = 9;

    /**图片适配器**/
    private AddPhotoAdapter mAddPhotoAdapter;
    /**
     * The picker opened from the 'add' tile. Its album and camera results come back through
     * onActivityResult.
     */
    private CustomPhotoSelectedDialog psDialog;
    /**
     * Holds the server ids of the shop's preloaded photos, in the order they entered the grid, so
     * index i matches grid position i for those photos. deletePic uses its size to tell server
     * photos from local ones.
     */
    private List<String> mPhotoListId;

    private List<ShopClass> shopTypeP;
    private List<ShopClass> shopTypeS;

    /**
     * 区域ID
     **/
    private String areaId;

    /**
     * 开始时间
     **/
    private String timeStart;
    /**
     * 结束时间
     **/
    private String timeEnd;

    /**
     * Both stay 0 until a map result arrives. requestPutData treats 0 as 'not picked' and sends
     * the stored coordinate strings instead.
     */
    private double longitude;
    private double latitude;

    /**
     * 请求自动补全数据
     **/
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Holds the latest submit call, which is addShop or editShop depending on type.
     */
    private Call<JsonResultBase> callResult;



    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_shop;
    }

    /**
     * 所点击的GridView的item的位置
     **/
    private int posId = -1;
    /**
     * Set only when a second-level category is chosen. Otherwise requestPutData reuses the stored
     * shop's class id.
     */
    private String classId = null;

    /**
     * 1 上报、2 修改页面
     **/
    private int type = 1;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        submitText = intent.getStringExtra("submitText");
        tvFreePublic.setText(submitText);
        // A non-null 'userShop' extra selects edit mode. type becomes 2, and the name and position
        // views are disabled so they cannot be changed.
        userShopVo = (UserShopVo<UserShopPhotos>) getIntent().getSerializableExtra("userShop");
        if (userShopVo != null) {
            String shopeName = intent.getStringExtra("shopName");
            if(NotNull.isNotNull(shopeName)){
                titleView.setTitleText(shopeName);
            }
            type = 2;
            etAddShopName.setEnabled(false);
            tvAddShopPosition.setEnabled(false);
        } else {
            //标题
            titleView.setTitleText("上报店铺");
        }
        // Both lists are created here, before initValues fills them.
        mPhotoListId = new ArrayList<>();
        imgUrlList = new ArrayList<>();
        psDialog = new CustomPhotoSelectedDialog(context);

        // Address suggestions come from history stored under 'ShopAddress'. requestPutData adds to
        // that history after a new shop is saved successfully.
        if (NotNull.isNotNull(Tools.getHistoryData(context, "ShopAddress"))) {
            arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Tools.getHistoryData(context, "ShopAddress"));
            etAddShopAddress.setAdapter(arrayAdapter);
        }
        // Permission is checked here with no listener. The position click checks again and opens
        // the map only when permission is granted.
        PermissionUtils.onCheckLocationPermission(this, null);
    }

    @Override
    protected void initValues() {
        if (userShopVo != null) {
            // Each stored photo adds its large-image URL to imgUrlList and its id to mPhotoListId
            // at the same index, keeping the two lists in step.
            if(userShopVo.getPhotoList()!=null&&userShopVo.getPhotoList().size()>0){
                for (int i = 0; i < userShopVo.getPhotoList().size(); i++) {
                    imgUrlList.add(userShopVo.getPhotoList().get(i).getBigImg());
                    mPhotoListId.add(userShopVo.getPhotoList().get(i).getPhotoId() + "");
                }
            }
            //店铺名称
            etAddShopName.setText(userShopVo.getShopName());
            //店铺地址
            etAddShopAddress.setText(userShopVo.getShopAddress());
            //店铺类型
            tvAddShopType.setText(userShopVo.getClassName());
            // 营业状态
            if (NotNull.isNotNull(userShopVo.getOpenState())) {
                // An open state of 0 shows as not open, and any other value shows as open.
                // requestPutData maps the open label back to 1 and anything else to 0.
                if (userShopVo.getOpenState() == 0) {
                    tvAddShopState.setText("未营业");
                } else {
                    tvAddShopState.setText("正常营业");
                }
            }
            //营业时间
            String time;
            // With no end time only the start time is shown, for example '08:00' instead of
            // '08:00-22:00'. timeStart and timeEnd are seeded so the time dialog opens on the
            // stored values.
            if (NotNull.isNotNull(userShopVo.getOpenEndTime())) {
                time = userShopVo.getOpenStartTime() + "-" + userShopVo.getOpenEndTime();
            } else {
                time = userShopVo.getOpenStartTime();
            }

            timeStart = userShopVo.getOpenStartTime();
            timeEnd = userShopVo.getOpenEndTime();

            tvAddShopTime.setText(time);
            //区域
            tvAddShopArea.setText(userShopVo.getAreaName());
            //电话号码
            etAddShopCall.setText(userShopVo.getShopPhone());
            //坐标点
            if(userShopVo.getLa().equals("0E-8") && userShopVo.getLo().equals("0E-8")){
                double lo = new BigDecimal(userShopVo.getLo()).doubleValue();
                double la = new BigDecimal(userShopVo.getLa()).doubleValue();
                tvAddShopPosition.setText(String.valueOf(lo + "," + la));
            }else{
                tvAddShopPosition.setText(String.valueOf(userShopVo.getLo()+","+userShopVo.getLa()));
            }
            //店铺关键字
            etAddShopKeyWord.setText(userShopVo.getKeyWord());
            //店铺简介
            etAddShopIntroduce.setText(userShopVo.getShopDetails());
        }
        // The 'add' tile is appended only while under the limit. With 9 stored photos no add tile
        // appears; with 4 photos the list holds 5 items.
        if (imgUrlList.size() < MAX_PHOTO) {
            imgUrlList.add("add");
        }
        mAddPhotoAdapter = new AddPhotoAdapter(this, imgUrlList);
        mAddPhotoAdapter.setMaxCount(MAX_PHOTO);
        gridViewShopImg.setAdapter(mAddPhotoAdapter);
    }

    @Override
    protected void initListeners() {
        tvAddShopType.setOnClickListener(this);
        tvAddShopState.setOnClickListener(this);
        tvAddShopArea.setOnClickListener(this);
        tvAddShopTime.setOnClickListener(this);
        tvAddShopPosition.setOnClickListener(this);

        // Grid taps go to onItemClick, which either opens the picker or shows the delete and view
        // options.
        gridViewShopImg.setOnItemClickListener(this);

        titleView.setOnBackClickListener(new TitleView.onBackClickListener() {
            @Override
            public void onClick(View v) {
                // The title's back button shares the confirmation dialog with the hardware back
                // key.
                showBackDialog();
            }
        });
        tvFreePublic.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                // The checks run in order, and the first one that fails shows its toast and stops.
                // Only when all of them pass is the payload ensured and releaseTask started.
                if (!NotNull.isNotNull(etAddShopName.getText().toString().trim())) {
                    ToastUtil.showLong(context, "请编辑您的店铺名");
                } else if (etAddShopName.getText().toString().trim().length() < 2) {
                    ToastUtil.showLong(context, "店铺名称最少需要填写二个字");
                } else if (!NotNull.isNotNull(tvAddShopType.getText().toString().trim())) {
                    ToastUtil.showLong(context, "请编辑您的店铺类别");
                } else if (!NotNull.isNotNull(tvAddShopState.getText().toString().trim())) {
                    ToastUtil.showLong(context, "请编辑您的店铺营业状态");
                } else if (!NotNull.isNotNull(tvAddShopTime.getText().toString().trim())) {
                    ToastUtil.showLong(context, "请编辑您的店铺营业时间");
                } else if (!NotNull.isNotNull(tvAddShopArea.getText().toString().trim())) {
                    ToastUtil.showLong(context, "请编辑您的店铺区域");
                } else if (!NotNull.isNotNull(etAddShopAddress.getText().toString().trim())) {
                    ToastUtil.showLong(context, "请编辑您的店铺地址");
                } else if (NotNull.isNotNull(etAddShopCall.getText().toString().trim()) &&
                        (etAddShopCall.getText().toString().trim().length() <= 5 || etAddShopCall.getText().toString().trim().length() >= 13)) {
                    ToastUtil.showLong(EditShopActivity.this, "请输入6-12位的联系方式");
                } else if (!NotNull.isNotNull(tvAddShopPosition.getText().toString().trim())) {
                    ToastUtil.showLong(context, "请编辑您的店铺坐标");
                } else if (!NotNull.isNotNull(etAddShopKeyWord.getText().toString().trim())) {
                    ToastUtil.showLong(context, "请编辑您的店铺关键字");
                } else {

                    // userShopVo2 must exist before releaseTask runs, because both the upload
                    // callback and requestPutData write into it.
                    if (userShopVo2 == null) {
                        userShopVo2 = new UserShopVo<>();
                    }
                    releaseTask();
                }
            }
        });
    }

    public void delteImgFile(List<String> paths) {
        // Empties the whole image cache directory through FileUtil.clearFile.
        File file = new File(FileConfig.DIR_CACHE_IMAGE);
        FileUtil.clearFile(file);
    }

    /**
     * execute
     **/
    private void releaseTask() {
        // Local paths are photos picked on this device. When there are any, they are uploaded
        // first, and requestPutData runs only after the upload succeeds and the returned photos
        // are set on the payload.
        List<String> paths = mAddPhotoAdapter.getAlllocalPath();
        if (paths.size() > 0) {
            // Disabling the button blocks a second submit during the upload; onUpLoadFailure
            // enables it again.
            tvFreePublic.setEnabled(false);
            PicUpLoadUtils imageUpLoadUtils = new PicUpLoadUtils();
            imageUpLoadUtils.upLoad(paths, true, MAX_PHOTO, new PicUpLoadUtils.onUpLoadResults() {
                @Override
                public void onUpLoadStart() {
                    ProgressDialogUtil.showProgressDialog(EditShopActivity.this.context, "正在努力上传..", false);
                }

                @Override
                public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
                    if (userShopVo2 != null) {
                        userShopVo2.setPhotoList(photoList.getData());
                    }
                    requestPutData();
                }

                @Override
                public void onUpLoadFailure(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(EditShopActivity.this.context, info);
                    tvFreePublic.setEnabled(true);
                }
            });
        } else {
            // With nothing to upload, a new shop is refused. An edit is sent only if the adapter
            // reports more than one item, since a single item is taken to be just the 'add' tile.
            if (type == 2) {
                if (mAddPhotoAdapter.getCount() > 1) {
                    requestPutData();
                } else {
                    ToastUtil.showShortToast(context, "请上传图片");
                }
            } else {
                ToastUtil.showShortToast(context, "请上传图片");
            }
        }
    }


    /**
     * 选择分类
     **/
    private void selectShopType() {
        // This is a two-level choice. The first list returns a parent id, which getChildType uses
        // to load the second-level categories, and only that second choice changes the view and
        // classId.
        CategoryDataManager.getShopType(new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
            @Override
            public void onResult(List<ListSelectItemModel> resultBase) {
                dismissProgressDialog();
                CommonListDialogImpl typeImpl = new CommonListDialogImpl(context, "选择店铺类别", resultBase);
                typeImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        //请求二级数据
                        getChildType(id);
                    }
                });
            }

            @Override
            public void onFail(String info) {
                ToastUtil.showShortToast(EditShopActivity.this, info);
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                // The progress dialog opened here is closed in both onResult and onFail.
                EditShopActivity.this.showProgressDialog(context, "正在请求数据...");
            }
        });
    }

    /**
     * 获取店铺二级分类数据
     **/
    private void getChildType(String id) {
        CategoryDataManager.getShopChildType(id,
                new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
                    @Override
                    public void onResult(List<ListSelectItemModel> resultBase) {
                        dismissProgressDialog();
                        CommonListDialogImpl typeImpl = new CommonListDialogImpl(context, "选择店铺类别", resultBase);
                        typeImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                            @Override
                            public void valueSelect(View v, String id, String value) {
                                // The view shows the category name, and classId keeps the id that
                                // requestPutData sends.
                                tvAddShopType.setText(value);
                                classId = id;
                            }
                        });
                    }

                    @Override
                    public void onFail(String info) {
                        ToastUtil.showShortToast(EditShopActivity.this, info);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        EditShopActivity.this.showProgressDialog(context, "正在请求数据...");
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_shoptype://店铺类别
                selectShopType();
                break;
            case R.id.tv_add_shopstate://营业状态
                // These two labels are the same strings that initValues sets and requestPutData
                // compares against, so they have to stay identical.
                ArrayList<String> shopState = new ArrayList<>();
                shopState.add("正常营业");
                shopState.add("未营业");
                Tools.setDialogSelectData(context, "店铺状态", shopState, tvAddShopState);
                break;
            case R.id.et_add_shoptime://选择营业日期
                // The dialog opens on the current timeStart and timeEnd. It reports the chosen
                // hours through mHandler as message 100, which handleMessage handles.
                TimeSelectDialog time = new TimeSelectDialog(context, mHandler, timeStart, timeEnd);
                time.showDatePickDialog();
                break;
            case R.id.tv_add_shoparea://县城区域
                CategoryDataManager.getCategoryAreaData(false,
                        new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
                    @Override
                    public void onResult(List<ListSelectItemModel> resultBase) {
                        dismissProgressDialog();
                        //选择区域  例如 城中  城南
                        CommonListDialogImpl regionImpl = new CommonListDialogImpl(context, "选择区域", resultBase);
                        regionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                            @Override
                            public void valueSelect(View v, String id, String value) {
                                // The area list dialog writes the chosen name into the view, and
                                // its id goes into areaId.
                                tvAddShopArea.setText(value);
                                // areaId is set only here. When editing without choosing an area
                                // again, requestPutData sends the shop's stored area id.
                                areaId = id;
                            }
                        });
                    }

                    @Override
                    public void onFail(String info) {
                        ToastUtil.showShortToast(EditShopActivity.this, info);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        ProgressDialogUtil.showProgressDialog(context, getResources().getString(R.string.app_loading_hint), false);
                    }
                });
                break;
            case R.id.tv_add_shopposition://店铺定位
                PermissionUtils.onCheckLocationPermission(this, new AcpListener() {
                    @Override
                    public void onGranted() {
                        // Request code 15 is matched in onActivityResult to read the chosen
                        // coordinates.
                        startActivityForResult(new Intent(context, BaiDuLocationActivity.class), 15);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showLong(EditShopActivity.this, "用户禁止位置权限");
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The 'add' tile opens the picker, limited to the remaining slots. With 4 images,
        // MAX_PHOTO minus 4 leaves 5.
        if (mAddPhotoAdapter.getItem(position).equals("add")) {
            psDialog.showImagePickDialog();
            psDialog.setSelect_cphotos(MAX_PHOTO - mAddPhotoAdapter.getImgCount());
            posId = position;
        } else {
            // posId remembers the tapped photo. deletePic uses it, and the viewer uses it as its
            // starting page.
            posId = position;
            BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
            bottomPopupOption.setItemText("删除照片", "查看大图");
            bottomPopupOption.setColors(Color.parseColor("#FA5248"), Color.parseColor("#3E8FF3"));
            bottomPopupOption.showPopupWindow();
            bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 0://删除
                            deletePic();
                            break;
                        case 1://查看大图
                            List<String> list = new ArrayList<>();
                            list.addAll(mAddPhotoAdapter.getAllImgPath());
                            // The viewer list drops the 'add' entry so its positions match the
                            // photos. remove(Object) removes only the first match.
                            if (list.contains("add")) {
                                list.remove("add");
                            }
                            if (NotNull.isNotNull(list)) {
                                Intent intent = new Intent(EditShopActivity.this, PhotoViewPagerActivity.class);
                                intent.putExtra("position", posId);
                                intent.putStringArrayListExtra("urls", (ArrayList<String>) list);
                                startActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void deletePic(){
        // Positions below mPhotoListId's size are preloaded server photos. They are deleted on the
        // server first and removed from the grid and the id list only after HTTP 200 with body
        // code 200. Higher positions are local photos, which are removed from the grid alone.
        if(posId < mPhotoListId.size()){
            this.showProgressDialog(context, "正在请求数据...");
            Call<JsonResultBase> callUpLoad = ServiceFactory.createServiceFrom(RequestApiService.class)
                    .delUploadImg(mPhotoListId.get(posId));
            callUpLoad.enqueue(new Callback<JsonResultBase>() {
                @Override
                public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
                    dismissProgressDialog();
                    if (response.code() == 200 && response.body().getCode() == 200){
                        // Both removals use the same index, so the later server photos keep their
                        // grid-position-to-id match.
                        mAddPhotoAdapter.remove(posId);
                        mPhotoListId.remove(posId);
                    }
                }
                @Override
                public void onFailure(Call<JsonResultBase> call, Throwable t) {
                    dismissProgressDialog();
                }
            });
        }else {
            updatePhotoView();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                //保存营业时间
                Bundle bundle = (Bundle) msg.obj;
                // Message 100 comes from TimeSelectDialog with a Bundle holding 'time1' and
                // 'time2'. The view joins them with '--', for example '08:00--22:00'. Every
                // message, including this one, is also passed to the base class.
                timeStart = bundle.getString("time1");
                timeEnd = bundle.getString("time2");
                tvAddShopTime.setText(timeStart + "--" + timeEnd);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }


    /**
     * 图片压缩
     **/
    public void setPhotoView() {
        // The camera writes to a fixed file in the image cache. The compressed result is added on
        // the UI thread because the adapter drives views. Only the first returned path is added,
        // and a failed compression leaves the grid unchanged.
        String Imagepath = FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH;
        BitmapUtils.compressorPic(Imagepath, new BitmapUtils.onCompressImageCall() {
            @Override
            public void onComplete(final List<String> path) {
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


    /**
     * 相册、拍照、定位回调
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The request codes are 9 for album selection, the PhotoUtils camera code, and 15 for the
        // map opened in onClick. The base class is called afterwards for all of them.
        switch (requestCode) {
            case 9://相册
                if (resultCode == RESULT_OK) {
                    ArrayList<String> list = data.getStringArrayListExtra("selPhtos");
                    // imgUrlList already holds the 'add' entry from initValues, which is why the
                    // bound is MAX_PHOTO + 1. For example, 3 photos plus 'add' is 4 entries:
                    // adding 6 gives 10 and is accepted, while adding 7 gives 11 and is refused.
                    if (imgUrlList.size() + list.size() > MAX_PHOTO + 1) {
                        ToastUtil.showLong(this, "最多选择9张图片");
                    } else {
                        mAddPhotoAdapter.addList(list);
                    }
                }
                break;
            case PhotoUtils.GET_IMAGE_BY_CAMERA: //文件夹回调拍照
                if (resultCode == RESULT_OK) {
                    setPhotoView();
                }
                break;
            case 15://百度地图回调
                if (resultCode == RESULT_OK) {
                    // The default values apply only when the extras are missing. The raw doubles
                    // are kept for requestPutData, while the view shows the Tools.formatLonLat
                    // text.
                    longitude = data.getDoubleExtra("longitude", 36.623477);
                    latitude = data.getDoubleExtra("latitude", 101.784269);
                    String lon = Tools.formatLonLat(longitude);
                    String lat = Tools.formatLonLat(latitude);
                    tvAddShopPosition.setText(lon + "," + lat);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 修改图片显示
     **/
    public void updatePhotoView() {
        // Removes the grid item at posId without any server call. deletePic uses this for photos
        // picked on the device.
        mAddPhotoAdapter.remove(posId);
    }


    /**
     * 上传店铺各种信息
     **/
    public void requestPutData() {
        // The id is null for a new shop and the stored id for an edit.
        userShopVo2.setId(userShopVo != null  ? userShopVo.getId() : null);
        userShopVo2.setPublishUserId(DemoHelper.getInstance().getCurrentUsernName());
        userShopVo2.setShopName(etAddShopName.getText().toString());
        userShopVo2.setClassName(tvAddShopType.getText().toString());
        // In edit mode the stored state value is carried through unchanged.
        if(type==2&&userShopVo!=null){
            userShopVo2.setState(userShopVo.getState());
        }
        // Without a new category choice, the stored shop's class id is sent again.
        if (NotNull.isNotNull(classId)) {
            userShopVo2.setClassId(classId);
        } else {
            userShopVo2.setClassId(userShopVo.getClassId());
        }
        if (tvAddShopState.getText().toString().equals("正常营业")) {
            userShopVo2.setOpenState(1);
        } else {
            userShopVo2.setOpenState(0);
        }
        userShopVo2.setOpenStartTime(timeStart);
        userShopVo2.setOpenEndTime(timeEnd);

        // A blank introduction and a blank phone number are sent as empty strings instead of
        // whitespace.
        if (NotNull.isNotNull(etAddShopIntroduce.getText().toString().trim())) {
            userShopVo2.setShopDetails(etAddShopIntroduce.getText().toString());
        } else {
            userShopVo2.setShopDetails("");
        }
        userShopVo2.setKeyWord(etAddShopKeyWord.getText().toString());
        // A value of 0 means no map result this session, so the stored coordinate strings are sent
        // as they were.
        if(longitude != 0){
            userShopVo2.setLo("" + longitude);
        }else{
            userShopVo2.setLo(userShopVo.getLo());
        }
        if( latitude != 0){
            userShopVo2.setLa("" + latitude);
        }else{
            userShopVo2.setLa(userShopVo.getLa());
        }

        userShopVo2.setShopAddress(etAddShopAddress.getText().toString());
        userShopVo2.setAreaName(tvAddShopArea.getText().toString());
        if (NotNull.isNotNull(etAddShopCall.getText().toString().trim())) {
            userShopVo2.setShopPhone(etAddShopCall.getText().toString());
        } else {
            userShopVo2.setShopPhone("");
        }
        userShopVo2.setAreaId(areaId == null && userShopVo != null ? userShopVo.getAreaId() : areaId);
        // type picks the endpoint: 1 calls addShop and 2 calls editShop, each with the whole
        // payload as a Gson JSON string.
        if (type == 1) {
            callResult = ServiceFactory.createServiceFrom(RequestApiService.class).addShop(new Gson().toJson(userShopVo2));
        } else {
            callResult = ServiceFactory.createServiceFrom(RequestApiService.class).editShop(new Gson().toJson(userShopVo2));
        }

        callResult.enqueue(new Callback<JsonResultBase>() {
            @Override
            public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
                dismissProgressDialog();
                // Success needs both HTTP 200 and a body code of 200. Only then is RESULT_OK set
                // and the screen closed; for a new shop, the address is also saved to the
                // 'ShopAddress' history that initView reads.
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        ToastUtil.showShortToast(EditShopActivity.this, getResources().getString(R.string.commit_succeed_message_hit));

                        if (type == 1) {
                            if (NotNull.isNotNull(etAddShopAddress.getText().toString().trim())) {
                                Tools.setHistoryData(context, etAddShopAddress.getText().toString(), "ShopAddress");
                            }
                            ToastUtil.showShortToast(EditShopActivity.this, getResources().getString(R.string.commit_succeed_message_hit));
                        }else{
                            ToastUtil.showShortToast(EditShopActivity.this, "提交成功");
                        }
                        setResult(RESULT_OK);
                        tvFreePublic.setEnabled(true);
                        finish();
                    } else {
                        // A body code other than 200 shows the server's message and enables the
                        // button again so the user can retry.
                        ToastUtil.showShortToast(context, response.body().getMessage());
                        tvFreePublic.setEnabled(true);
                    }
                } else {
                    ToastUtil.showShortToast(context, "服务器请求异常~");
                    tvFreePublic.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase> call, Throwable t) {
                // A network failure gives a generic toast, closes the progress dialog and enables
                // the button again.
                ToastUtil.showShortToast(context, "上传失败");
                dismissProgressDialog();
                tvFreePublic.setEnabled(true);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the confirmation dialog instead of leaving directly. The method
        // returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
        }
        return false;
    }


    /**
     * 退出弹出提示
     **/
    private void showBackDialog() {
        // Only the positive button can close the screen. In edit mode the screen stays open, with
        // a toast asking for a picture, when the adapter reports no image URLs. The dialog is
        // dismissed whichever button is pressed.
        CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (type == 2) {
                            if (mAddPhotoAdapter.getAllUrls().size() == 0) {
                                ToastUtil.showShortToast(EditShopActivity.this, "请至少上传一张图片!");
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                        break;
                }
                dialogInterface.dismiss();
            }
        });
    }
}
