/*
 * Drives a screen where a user claims a shop by entering a contact name, phone and description and
 * attaching up to four photos. The shop id and name arrive as intent extras, and a
 * customer-service phone number is fetched as soon as values are set up. On submit, the form is
 * checked field by field, the selected local photos are uploaded, and only after the upload
 * succeeds is the claim sent as JSON with the returned photo data. Photos come from the gallery or
 * camera through onActivityResult and go into a grid adapter that shares imgUrlList with this
 * activity.
 */
package dorvatra.xinchang.activity.page1;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.image.photo.AddPhotoAdapter;
import dorvatra.xinchang.image.photo.Bimp;
import dorvatra.xinchang.image.photo.BottomPopupOption;
import dorvatra.xinchang.image.photo.CustomPhotoSelectedDialog;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.ClaimShopVo;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.UserInfo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.BitmapUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PhotoUtils;
import dorvatra.xinchang.utils.PicUpLoadUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 认领店铺
 */
public class ClaimShopActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Upper bound on attached photos; it limits the grid adapter, whether the "add" tile is added,
     * and how many more images the picker may return.
     */
    private static final int MAX_PHOTO = 4;
    /**
     * A single claim object reused across submits; each successful upload overwrites all of its
     * fields before it is sent.
     */
    private ClaimShopVo claimShopVo;
    @Bind(R.id.ib_back)
    ImageButton ib_back;
    @Bind(R.id.shop_name)
    TextView shopName;
    @Bind(R.id.shop_contact)
    EditText shopContact;
    @Bind(R.id.shop_phone)
    EditText shopPhone;
    @Bind(R.id.shop_message)
    EditText shopMessage;
    @Bind(R.id.button_sure)
    Button buttonSure;
    @Bind(R.id.gv_add_claimshop_img)
    GridViewMeasure gvAddClaimshopImg;//发表图片
    private AddPhotoAdapter mAddPhotoAdapter;
    private CustomPhotoSelectedDialog psDialog;
    @Bind(R.id.tv_claimshop_addimg)
    TextView tvClaimshopAddimg;
    /**
     * Grid position of the most recently tapped tile, read later by the delete and view actions
     * and by updatePhotoView; -1 until the first tap.
     */
    private int posId = -1;//记录选中的条目
    /**
     * Backing list handed to the adapter's constructor; it may hold the "add" sentinel as well as
     * image entries.
     */
    private List<String> imgUrlList;
    /**
     * Replaced wholesale in releaseTask by the adapter's local paths, so the empty list from
     * initView is only a placeholder.
     */
    private List<String> paths;//上传的图片地址
    private String pSd;
    private String shop_Name;
    private String phoneNumber;
    /**
     * Request
     */
    private Call<JsonResultBase> requestPutData;
    /**
     * Stays null until the service call returns code 200 with data; until then the dial action
     * builds a "tel:" URI from null.
     */
    private Call<JsonResultBase<UserInfo>> callPhoneNumber;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_claim;
    }

    @Override
    protected void initView() {
        // Builds the objects initValues relies on; imgUrlList must exist before initValues reads
        // its size and wraps it in the adapter.
        psDialog = new CustomPhotoSelectedDialog(context);
        claimShopVo = new ClaimShopVo();
        imgUrlList = new ArrayList<>();
        paths = new ArrayList<>();
    }

    @Override
    protected void initValues() {
        pSd = getIntent().getStringExtra("pSd");
        shop_Name = getIntent().getStringExtra("shopName");
        shopName.setText(shop_Name);
        // On a fresh screen the list is empty, so 0 < 4 and the "add" sentinel becomes the only
        // entry, showing one tap-to-add tile.
        if (imgUrlList.size() < MAX_PHOTO) {
            imgUrlList.add("add");
        }
        mAddPhotoAdapter = new AddPhotoAdapter(this, imgUrlList);
        gvAddClaimshopImg.setAdapter(mAddPhotoAdapter);
        mAddPhotoAdapter.setMaxCount(MAX_PHOTO);
        // Fired without waiting; the phone number is filled in asynchronously when the response
        // arrives.
        requestPhoneNumber();
    }

    @Override
    protected void initListeners() {
        ib_back.setOnClickListener(this);
        buttonSure.setOnClickListener(this);
        textContactService.setOnClickListener(this);
        gvAddClaimshopImg.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_sure:
                // Checks run in order and stop at the first failure, toasting a hint and focusing
                // that field; only when all pass does the upload start.
                if (!NotNull.isNotNull(shopContact.getText().toString())) {
                    ToastUtil.showLong(context, "请填写您的联系人姓名");
                    shopContact.requestFocus();
                } else if (!NotNull.isNotNull(shopPhone.getText().toString())) {
                    ToastUtil.showLong(context, "请填写您的联系人电话");
                    shopPhone.requestFocus();
                } else if (shopPhone.getText().toString().trim().length() > 12 || shopPhone.getText().toString().trim().length() < 6) {
                    Toast.makeText(this, "请输入6-11位手机或者电话号码", Toast.LENGTH_SHORT).show();
                    shopPhone.requestFocus();
                } else if (!NotNull.isNotNull(shopMessage.getText().toString())) {
                    ToastUtil.showLong(context, "请填写关于店铺的描述信息");
                    shopMessage.requestFocus();
                } else {
                    releaseTask();
                }
                break;
            case R.id.text_contact_service:
                // Dials whatever number requestPhoneNumber stored; ACTION_DIAL opens the dialer
                // without placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ib_back:
                // Only the positive button finishes the activity; either button dismisses the
                // dialog.
                CustomAlertDialog.showDialog(context, null, null
                        , "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel),
                        new DialogInterface.OnClickListener() {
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
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The "add" sentinel tile opens the picker; any other tile offers delete or full-screen
        // view.
        if (mAddPhotoAdapter.getItem(position).equals("add")) {
            psDialog.showImagePickDialog();
            // Caps the picker at the remaining slots, e.g. with one image already added it may
            // return 4 - 1 = 3.
            psDialog.setSelect_cphotos(MAX_PHOTO - mAddPhotoAdapter.getImgCount());
            posId = position;
        } else {
            posId = position;
            BottomPopupOption bottomPopupOption = new BottomPopupOption(context);
            bottomPopupOption.setItemText("删除照片", "查看大图");
            bottomPopupOption.setColors(Color.parseColor("#FA5248"), Color.parseColor("#3E8FF3"));
            bottomPopupOption.showPopupWindow();
            bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The popup's own index (0 delete, 1 view) shadows the grid position, so the
                    // tapped tile is taken from posId instead.
                    switch (position) {
                        case 0:
                            mAddPhotoAdapter.remove(posId);
                            break;
                        case 1:
                            // Works on a copy so removing the "add" sentinel does not alter the
                            // adapter's data; posId is passed through unchanged as the start page.
                            List<String> list = new ArrayList<>();
                            list.addAll(mAddPhotoAdapter.getAllImgPath());
                            if (list.contains("add")) {
                                list.remove("add");
                            }
                            // Skips opening the viewer when no real image paths remain.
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
    }

    /**
     * 提交任务
     */
    private void releaseTask() {
        // Only local paths are uploaded; with none the submit is refused and nothing is sent.
        paths = mAddPhotoAdapter.getAlllocalPath();
        if (paths.size() > 0) {
            PicUpLoadUtils imageUpLoadUtils = new PicUpLoadUtils();
            imageUpLoadUtils.upLoad(paths, true, 9, new PicUpLoadUtils.onUpLoadResults() {
                @Override
                public void onUpLoadStart() {
                    // The dialog opened here is dismissed either by onUpLoadFailure or, on
                    // success, by the callbacks of the later claim request.
                    ProgressDialogUtil.showProgressDialog(context, "正在努力上传..", false);
                }

                @Override
                public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
                    // Fields are read from the views at upload-success time, so edits made while
                    // uploading are included.
                    claimShopVo.setPhotoList(photoList.getData());
                    claimShopVo.setShopId(pSd);
                    claimShopVo.setShopName(shopName.getText().toString());
                    claimShopVo.setContact(shopContact.getText().toString());
                    claimShopVo.setTelphone(shopPhone.getText().toString());
                    claimShopVo.setMessage(shopMessage.getText().toString());
                    // Concatenating with "" turns the user id into a string whatever its type.
                    claimShopVo.setUserId("" + UserManager.getInstance().getUserId());
                    requestPutData(claimShopVo);

                }

                @Override
                public void onUpLoadFailure(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(context, info);
                }
            });
        } else {
            ToastUtil.showShortToast(context, "请上传图片~");

        }

    }

    /**
     * 发表认领信息
     */
    public void requestPutData(ClaimShopVo claimShopVo) {
        // Sends the whole claim as one JSON string built by Gson from the claim object's fields.
        requestPutData = ServiceFactory.createServiceFrom(RequestApiService.class)
                .addShopClaim(new Gson().toJson(claimShopVo));
        requestPutData.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // 200 returns RESULT_OK to the caller and closes; 1021 shows the server message in
                // a dialog and closes after confirmation; any other code only toasts the message
                // and keeps the form open.
                switch (jsonResultBase.getCode()) {
                    case 200:
                        ToastUtil.showShortToast(context, "提交成功，请等待审核");
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 1021:
                        CustomAlertDialog.showDialog(context, jsonResultBase.getMessage(),
                                context.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        switch (i) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                dialogInterface.dismiss();
                                                finish();
                                                break;
                                        }
                                    }
                                });
                        break;
                    default:
                        ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                        break;
                }
                // Runs after every code branch, so the upload progress dialog closes even when the
                // screen stays open.
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // Network or callback failure also closes the progress dialog, leaving the form
                // intact for another submit.
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
            }
        });
        // Runs as soon as the request is queued, not when its response arrives, so Bimp.selectedPaths is
        // cleared whether the claim later succeeds or fails.
        Bimp.selectedPaths.clear();
    }

    /**
     * 相册选择或相机拍照回来~
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both branches act only on RESULT_OK; a cancelled pick or capture leaves the grid as it
        // was.
        switch (requestCode) {
            case 9://相册选择
                if (resultCode == RESULT_OK) {
                    // The picked paths are appended through the adapter rather than directly to
                    // imgUrlList.
                    ArrayList<String> selPhtos = data.getStringArrayListExtra("selPhtos");
                    mAddPhotoAdapter.addList(selPhtos);
                    if (imgUrlList.size() > 0) {

                    }
                }

                break;
            case PhotoUtils.GET_IMAGE_BY_CAMERA://从相机选择
                if (resultCode == RESULT_OK) {
                    setPhotoView();

                    if (imgUrlList.size() > 0) {


                    }

                }
                break;
        }
        // Called after the local handling so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 从相机回来压缩图片~
     */
    public void setPhotoView() {
        // The camera capture is read from a fixed cache location, so each capture is compressed
        // from that same file path.
        String Imagepath = FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH;
        BitmapUtils.compressorPic(Imagepath, new BitmapUtils.onCompressImageCall() {
            @Override
            public void onComplete(final List<String> path) {
                // Posts the adapter update to the UI thread, since the grid's data is changed from
                // the compression callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> char_list = new ArrayList<>();
                        // Only the first compressed path is used, so one capture adds at most one
                        // image.
                        char_list.add(path.get(0));
                        mAddPhotoAdapter.addList(char_list);
                    }

                });

            }

            @Override
            public void onFail() {


            }
        });
    }

    public void updatePhotoView() {
        // Removes the tile at posId, so it depends on a tile having been tapped first; with the
        // initial -1 it would pass an invalid position.
        mAddPhotoAdapter.remove(posId);
        if (imgUrlList.size() > 0) {

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 33 triggers removal of the last tapped photo; other codes go straight to the
            // base handler.
            case 33:
                //删除图片~
                updatePhotoView();
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same confirm-before-leaving dialog as the back button; only the positive choice
            // finishes.
            CustomAlertDialog.showDialog(context, null, null
                    , "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener() {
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
        // Returns false for every key, including back, and does not call super.
        return false;
    }

    @Bind(R.id.text_contact_service)
    TextView textContactService;

    /**
     * 获取客服电话
     */
    private void requestPhoneNumber() {
        // Fetched once from initValues; the result is kept only in phoneNumber.
        callPhoneNumber = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getTelePhone();
        callPhoneNumber.enqueue(new MyCallBack<JsonResultBase<UserInfo>>() {
            @Override
            public void onSuccessful(JsonResultBase<UserInfo> userInfoJsonResultBase) {
                super.onSuccessful(userInfoJsonResultBase);
                // A 200 response with null data leaves phoneNumber unset, and non-200 codes only
                // toast the server message.
                if (userInfoJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(userInfoJsonResultBase.getData())) {
                        phoneNumber = userInfoJsonResultBase.getData().getTelphone();
                    }
                } else {
                    ToastUtil.showShortToast(context, userInfoJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
            }
        });
    }

}
