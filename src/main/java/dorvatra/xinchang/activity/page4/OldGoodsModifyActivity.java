/*
 * Screen for editing an existing second-hand goods listing. It fills the form from intent extras
 * and a serialized listing object, keeps a photo grid that ends in an "add" tile, and lets the
 * user change area and category through list dialogs. Photos are added from the camera or a
 * picker, and removed through the server or only locally. On release it validates the form,
 * uploads the adapter's local paths when there are any, then sends the edited object as JSON.
 * maAppUserOldGoodsSearchVo, photoID and posId are shared across these steps, so bundle() must run
 * before the form and grid are built.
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
import dorvatra.xinchang.model.AppUserOldGoodsSearchVo;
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

/**
 * Registers itself as the grid's item click listener, so every tile tap arrives at onItemClick.
 */
public class OldGoodsModifyActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @Bind(R.id.gridView1)
    GridViewMeasure gridViewMeasure;
    @Bind(R.id.old_goods_region)
    TextView mOldGoodsRegion;
    @Bind(R.id.old_goods_title)
    EditText mOldGoodsTitle;
    @Bind(R.id.old_goods_classification)
    TextView mOldGoodsClassification;
    @Bind(R.id.old_goods_price)
    EditText mOldGoodsPrice;
    @Bind(R.id.old_goods_user_name)
    EditText mOldGoodsUserName;
    @Bind(R.id.old_goods_user_phone)
    EditText mOldGoodsUserPhone;
    @Bind(R.id.old_goods_introduce)
    EditText mOldGoodsIntroduce;
    @Bind(R.id.release)
    Button release;
    @Bind(R.id.iv_house_editor_back)
    ImageView iv_back;//返回

    /**
     * Intent extras, kept after bundle() reads them.
     */
    Bundle bundle;
    private String oldGoodsId;
    private String oldGoodsRegion;
    private String oldGoodsTitle;
    private String oldGoodsClassification;
    private String oldGoodsPrice;
    private String oldGoodsUserName;
    private String oldGoodsUserPhone;
    private String oldGoodsIntroduce;
    /**
     * Listing id read from the "OldGoodsId" extra; it is written into the object before submit
     * only when NotNull accepts it.
     */
    private String mOldGoodsId;
    /**
     * Starts as the listing's own area id and is replaced when the user picks a region.
     */
    private String areaId;
    /**
     * Starts as the listing's class id turned into a string and is replaced when the user picks a
     * category.
     */
    private String oldClassId;

    private static final int MAX_PHOTO = 9;//最大添加的图片数量
    private CustomPhotoSelectedDialog psDialog;//添加图片弹出框
    private AddPhotoAdapter mAddPhotoAdapter;//图片适配器
    /**
     * Server photo URLs come first, followed by the "add" marker when there is room; this same
     * list is passed to AddPhotoAdapter.
     */
    private List<String> imgurl = new ArrayList<>();//已添加过的图片加入这个集合
    /**
     * Holds ids of server photos only, in grid order, so index i is the id of grid tile i for
     * every i below its size; deletePic relies on this.
     */
    private List<String> photoID = new ArrayList<>();//已添加图片对应的id值

    /**
     * Stays -1 until a tile is tapped; both the add tile and image tiles set it.
     */
    private int posId = -1;//被点击的图片位置

    List<ListSelectItemModel> classification;
    /**
     * Listing read from the "obj" extra; it is changed in place and serialized as the edit
     * request.
     */
    private AppUserOldGoodsSearchVo maAppUserOldGoodsSearchVo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_old_goods_modify_editor;
    }

    @Override
    protected void initView() {
        classification = new ArrayList<>();
        // Must run first: the setText calls below and setAdapter read the fields it fills,
        // including maAppUserOldGoodsSearchVo.
        bundle();

        mOldGoodsRegion.setText(oldGoodsRegion);
        mOldGoodsTitle.setText(oldGoodsTitle);
        mOldGoodsClassification.setText(oldGoodsClassification);
        mOldGoodsPrice.setText(Tools.stripTrailingZeros(oldGoodsPrice));
        mOldGoodsUserName.setText(oldGoodsUserName);
        mOldGoodsUserPhone.setText(oldGoodsUserPhone);
        mOldGoodsIntroduce.setText(oldGoodsIntroduce);

        // The listener is set before the adapter exists, but taps are served only after setAdapter
        // has run.
        gridViewMeasure.setOnItemClickListener(this);
        setAdapter();
        psDialog = new CustomPhotoSelectedDialog(this);

    }

    @Override
    protected void initValues() {

    }
    /**
     * Copies each existing photo's source URL and id in the same order, so the two lists stay
     * aligned. With 3 photos this gives imgurl [u0,u1,u2,"add"] and photoID [id0,id1,id2]; with 9
     * photos there is no "add" tile. The photo list is then cleared on the listing, so a submit
     * carries only photos set by a later upload.
     */
    private void setAdapter() {
        //添加图片设置
        if (maAppUserOldGoodsSearchVo!=null&&maAppUserOldGoodsSearchVo.getPhotoList()!=null&&maAppUserOldGoodsSearchVo.getPhotoList().size()>0) {
            for (PhotoVo p : maAppUserOldGoodsSearchVo.getPhotoList()) {
                imgurl.add(p.getSourceImg());
                photoID.add(p.getPhotoId() + "");
            }
        }
        // At the limit no "add" tile is appended, so no further picks are offered.
        if (imgurl.size()<MAX_PHOTO) {
            imgurl.add("add");
        }
        mAddPhotoAdapter = new AddPhotoAdapter(this, imgurl);
        mAddPhotoAdapter.setMaxCount(MAX_PHOTO);
        gridViewMeasure.setAdapter(mAddPhotoAdapter);
        maAppUserOldGoodsSearchVo.setPhotoList(null);
    }

    /**
     * Positions below photoID.size() are server photos: delOldGoodsImg is called with the matching
     * id, and on code 200 the tile and the id are removed together so the lists stay aligned.
     * Other positions are local picks and are dropped from the adapter with no request. Example:
     * with 3 server ids, tapping position 4 goes straight to updatePhotoView.
     */
    private void deletePic() {
        if (posId<photoID.size()) {
            showProgressDialog(context, "正在请求数据...");
            Call<JsonResultBase> callUpLoad = ServiceFactory.createServiceFrom(RequestApiService.class).delOldGoodsImg(photoID.get(posId));
            callUpLoad.enqueue(new MyCallBack<JsonResultBase>() {
                @Override
                public void onSuccessful(JsonResultBase jsonResultBase) {
                    dismissProgressDialog();
                    if (jsonResultBase.getCode() == 200) {
                        mAddPhotoAdapter.remove(posId);
                        // posId is an int, so remove(int) deletes by index, not by value; posId is
                        // read when the response arrives.
                        photoID.remove(posId);
                    } else {
                        ToastUtil.showLong(context, jsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    dismissProgressDialog();
                    ToastUtil.showLong(context, info);
                }
            });
        }else{
            updatePhotoView();
        }
    }
    /**
     * Removes the tile at posId from the adapter only, with no server call.
     */
    public void updatePhotoView(){
        mAddPhotoAdapter.remove(posId);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The "add" marker tile opens the image picker; any other tile opens a popup with delete
        // (index 0) and view large (index 1).
        if (mAddPhotoAdapter.getItem(position).equals("add")) {//图片为添加图片的按钮
            psDialog.showImagePickDialog();
            // Caps the pick at MAX_PHOTO minus the adapter's getImgCount(); with 4 images the user
            // may pick 5 more.
            psDialog.setSelect_cphotos(MAX_PHOTO - mAddPhotoAdapter.getImgCount());
            posId = position;
        } else {
            posId = position;
            BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
            bottomPopupOption.setItemText("删除照片","查看大图");
            bottomPopupOption.setColors(Color.parseColor("#FA5248"),Color.parseColor("#3E8FF3"));
            bottomPopupOption.showPopupWindow();
            bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    switch (index){
                        case 0:
                            deletePic();
                            break;
                        case 1:
                            // Copies the adapter's paths and drops the "add" marker, so the viewer
                            // gets image paths only.
                            List<String> list = new ArrayList<>();
                            list.addAll(mAddPhotoAdapter.getAllImgPath());
                            if (list.contains("add")){
                                list.remove("add");
                            }
                            if (NotNull.isNotNull(list)) {
                                Intent intent = new Intent(OldGoodsModifyActivity.this, PhotoViewPagerActivity.class);
                                // The grid position is passed unchanged, so it matches the
                                // filtered list only while "add" sits after every image, as
                                // setAdapter places it.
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

    /**
     * The caller must supply extras including a non-null "obj", because its area and class ids are
     * read right away. The listing id comes from the "OldGoodsId" key.
     */
    public void bundle() {
        bundle = getIntent().getExtras();
        oldGoodsId = bundle.getString("oldCarId");
        oldGoodsRegion = bundle.getString("oldGoodsRegion");
        oldGoodsTitle = bundle.getString("oldGoodsTitle");
        oldGoodsClassification = bundle.getString("oldGoodsClassification");
        oldGoodsPrice = bundle.getString("oldGoodsPrice");
        oldGoodsUserName = bundle.getString("oldGoodsUserName");
        oldGoodsUserPhone = bundle.getString("oldGoodsUserPhone");
        oldGoodsIntroduce = bundle.getString("oldGoodsIntroduce");
        mOldGoodsId = bundle.getString("OldGoodsId");
        maAppUserOldGoodsSearchVo = (AppUserOldGoodsSearchVo)bundle.getSerializable("obj");
        areaId = maAppUserOldGoodsSearchVo.getAreaId();
        oldClassId = maAppUserOldGoodsSearchVo.getOldClassId()+"";
    }

    /**
     * Loads the category list through CategoryDataManager: onStart shows a progress dialog, and
     * onResult or onFail closes it. A pick in the list dialog updates the label, its colour and
     * oldClassId, which requestPutData sends later.
     */
    private void selectGoodClass() {
        CategoryDataManager.getOldGoodsClass(new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
            @Override
            public void onResult(List<ListSelectItemModel> resultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                CommonListDialogImpl classificationImpl = new CommonListDialogImpl(context,"选择商品分类",resultBase);
                classificationImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        mOldGoodsClassification.setText(value);
                        mOldGoodsClassification.setTextColor(getResources().getColor(R.color.screen_text_sex));
                        oldClassId = id;
                    }
                });
            }

            @Override
            public void onFail(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(OldGoodsModifyActivity.this, info);
            }

            @Override
            public void onStart() {
                ProgressDialogUtil.showProgressDialog(OldGoodsModifyActivity.this,"加载中",false);
            }
        });

    }
    /**
     * The back icon and the hardware back key share one confirm dialog. Only the positive button
     * finishes the activity, and the dialog is dismissed for any button.
     */
    @Override
    protected void initListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomAlertDialog.showDialog(context, null, null,
                        "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok),context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        finish();
                                        break;
                                }
                                dialogInterface.dismiss();
                            }
                        });


            }
        });
        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null result is a validation message: it is shown and nothing is sent.
                String checkEdInput = checkEdInput();

                if (checkEdInput != null) {
                    ToastUtil.showLong(OldGoodsModifyActivity.this,checkEdInput);
                } else {
                    List<String> paths = mAddPhotoAdapter.getAlllocalPath();
                    // If the adapter reports local paths, they are uploaded first and the upload
                    // callback sends the data. With none, the photo list is cleared so no photo
                    // data is sent.
                    if (paths.size() > 0) {
                        uploadAllPic(paths);
                    } else {
                        maAppUserOldGoodsSearchVo.setPhotoList(null);
                        requestPutData();
                    }

                }
            }
        });
        mOldGoodsRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAreaInfo();
            }
        });
        mOldGoodsClassification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGoodClass();
            }
        });

    }
    /**
     * Same flow as selectGoodClass, using area data; a pick sets the region label and areaId.
     */
    private void selectAreaInfo() {
        CategoryDataManager.getCategoryAreaData(false,new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
            @Override
            public void onResult(List<ListSelectItemModel> resultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                CommonListDialogImpl regionImpl = new CommonListDialogImpl(context,"营业区域",resultBase);
                regionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        mOldGoodsRegion.setText(value);
                        areaId = id;
                    }
                });
            }

            @Override
            public void onFail(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(OldGoodsModifyActivity.this, info);
            }

            @Override
            public void onStart() {
                ProgressDialogUtil.showProgressDialog(OldGoodsModifyActivity.this,"加载中",false);
            }
        });
    }
    /**
     * On success the returned PhotoVo list becomes the listing's photo list and the edit is sent.
     * On failure the progress dialog closes, a toast is shown and no edit is sent.
     */
    private void uploadAllPic(List<String> paths) {
        PicUpLoadUtils imageUpLoadUtils = new PicUpLoadUtils();
        imageUpLoadUtils.upLoad(paths, true, 2, new PicUpLoadUtils.onUpLoadResults() {
            @Override
            public void onUpLoadStart() {
                ProgressDialogUtil.showProgressDialog(context,"正在上传..",false);
            }

            @Override
            public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
               // The upload result is stored only when the listing object exists; requestPutData
               // is called either way.
               if (maAppUserOldGoodsSearchVo!=null){
                   maAppUserOldGoodsSearchVo.setPhotoList(photoList.getData());
               }
                requestPutData();
            }

            @Override
            public void onUpLoadFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(context,info);
            }
        });
    }

    /**
     * Copies every form field's text into the listing and overwrites userId with the current
     * user's id. areaId, mOldGoodsId and oldClassId are set only when NotNull accepts them, so
     * otherwise the listing keeps its own values. The object is then sent through edOldGoods as
     * Gson JSON.
     */
    private void requestPutData() {
        maAppUserOldGoodsSearchVo.setUserId(String.valueOf(UserManager.getInstance().getUserId()));
        maAppUserOldGoodsSearchVo.setAreaName(mOldGoodsRegion.getText().toString());
        maAppUserOldGoodsSearchVo.setTitle(mOldGoodsTitle.getText().toString());
        maAppUserOldGoodsSearchVo.setClassName(mOldGoodsClassification.getText().toString());
        maAppUserOldGoodsSearchVo.setPrice(mOldGoodsPrice.getText().toString());
        maAppUserOldGoodsSearchVo.setContact(mOldGoodsUserName.getText().toString());
        maAppUserOldGoodsSearchVo.setContactPhone(mOldGoodsUserPhone.getText().toString());
        maAppUserOldGoodsSearchVo.setGoodsDesc(mOldGoodsIntroduce.getText().toString());
        if (NotNull.isNotNull(areaId)){
            maAppUserOldGoodsSearchVo.setAreaId(areaId);
        }
        if (NotNull.isNotNull(mOldGoodsId)){
            maAppUserOldGoodsSearchVo.setOldGoodsId(mOldGoodsId);
        }
        if (NotNull.isNotNull(oldClassId)){
            maAppUserOldGoodsSearchVo.setOldClassId(oldClassId);
        }
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).edOldGoods(new Gson().toJson(maAppUserOldGoodsSearchVo));

        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                dismissProgressDialog();
                // On code 200 it posts MY_OLDRELEASE_LIST_UPDATE on EventBus so subscribers can
                // refresh, closes OldGoodsActivity through AppManager and then finishes itself.
                // Any other code shows the server message and keeps the form open.
                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(OldGoodsModifyActivity.this, getResources().getString(R.string.commit_succeed_message_hit));
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setType(EventMessage.MY_OLDRELEASE_LIST_UPDATE);
                    EventBus.getDefault().post(eventMessage);
                    AppManager.getAppManager().finishActivity(OldGoodsActivity.class);
                    finish();
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, "上传失败");
                dismissProgressDialog();
            }
        });
    }


    /**
     * Returns null when the input is valid. The checks run in order and each failure overwrites
     * CheckStr, so the last failing check decides the message. Example: an empty title with a
     * valid 11-digit phone returns the title message, while an empty title with a 10-digit phone
     * returns the phone-format message. Only title and phone are checked.
     */
    public String checkEdInput() {
        String CheckStr = null;
        if (!NotNull.isNotNull(mOldGoodsTitle.getText().toString().trim())) {
            CheckStr = "标题不能为空!";
        }
        if (!NotNull.isNotNull(mOldGoodsUserPhone.getText().toString().trim())) {
            CheckStr = "联系电话不能为空!";
        }
        // The phone must be exactly 11 characters after trimming and must also pass
        // CheckPhoneNumber.checkPhone.
        if (mOldGoodsUserPhone.getText().toString().trim().length() != 11 || !CheckPhoneNumber.checkPhone(mOldGoodsUserPhone.getText().toString().trim())) {
            CheckStr = "请输入正确的手机号码";
        }

        return CheckStr;
    }

    /**
     * Compresses the camera shot stored at FileConfig.DIR_CACHE_IMAGE plus BitmapUtils.IMAGEPATH
     * and adds only the first resulting path to the grid.
     */
    public void setPhotoView() {
        String Imagepath = FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH;
        BitmapUtils.compressorPic(Imagepath, new BitmapUtils.onCompressImageCall() {
            @Override
            public void onComplete(final List<String> path) {
                // The adapter is changed inside runOnUiThread, so the grid is updated on the main
                // thread.
                runOnUiThread(new Runnable() {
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
        // A camera result goes through compression first; a result for request code 9 adds the
        // "selPhtos" paths as they are. Cancelled results and other request codes add nothing, and
        // super is called in every case.
        switch (requestCode){
            case PhotoUtils.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK){
                    setPhotoView();
                }
                break;
            case 9:
                if (resultCode == RESULT_OK){
                    ArrayList<String> list =  data.getStringArrayListExtra("selPhtos");
                    mAddPhotoAdapter.addList(list);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * The back key shows the same confirm dialog as the back icon. The method returns false for
     * every key and never calls super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomAlertDialog.showDialog(context, null, null,
                    "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok),context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    finish();
                                    break;
                            }
                            dialogInterface.dismiss();
                        }
                    });

        }
        return false;
    }
}
