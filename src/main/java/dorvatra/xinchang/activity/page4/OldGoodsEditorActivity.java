/*
 * Collects a second-hand item listing and publishes it to the server. The listing holds a title,
 * category, area, price, contact, phone, description and up to nine photos. A click on either
 * release button validates the form and creates the model. releaseTask then uploads local photos
 * and stores the returned photo list on the model. requestPutData copies the form into the model
 * and posts it as JSON; on server code 200 it broadcasts a list update and onSuccessfulStart opens
 * the free or paid follow-up screen. The picker dialogs write areaId and oldGoodsId, grid taps
 * record posId, and the literal "add" entry marks the grid's add-photo tile.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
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
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.image.photo.AddPhotoAdapter;
import dorvatra.xinchang.image.photo.BottomPopupOption;
import dorvatra.xinchang.image.photo.CustomPhotoSelectedDialog;
import dorvatra.xinchang.impl.CommonListDialogImpl;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.model.OldGoodsEditorModel;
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
 * 二手闲置交易 发布二手闲置信息页面
 */
public class OldGoodsEditorActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Photo cap, passed to the adapter and also used in onItemClick to work out how many more
     * photos the picker may return.
     */
    private static final int MAX_PHOTO = 9;

    @Bind(R.id.release)
    Button release;
    @Bind(R.id.release_pay)
    Button releasePay;
    @Bind(R.id.old_goods_editor_region)
    TextView oldGoodsEditorRegion;
    @Bind(R.id.old_goods_editor_classification)
    TextView oldGoodsEditorClassification;
    @Bind(R.id.gridView1)
    GridViewMeasure photoGridview;
    @Bind(R.id.old_goods_editor_title)
    EditText oldGoodsEditorTitle;
    @Bind(R.id.old_goods_editor_price)
    EditText oldGoodsEditorPrice;
    @Bind(R.id.old_goods_editor_people)
    EditText oldGoodsEditorPeople;
    @Bind(R.id.old_goods_editor_phoneNum)
    EditText oldGoodsEditorPhoneNum;
    @Bind(R.id.old_goods_editor_description)
    EditText oldGoodsEditorDesc;
    @Bind(R.id.iv_house_editor_back)
    ImageView iv_back;
    private AddPhotoAdapter mAddPhotoAdapter;
    private CustomPhotoSelectedDialog psDialog;

    /**
     * Sent unchanged as "0" if the user never picks a region; only the selectAreaInfo item
     * callback overwrites it.
     */
    private String areaId = "0";//区域id
    /**
     * Holds the chosen category id, which requestPutData sends through setOldClassId;
     * selectGoodClass writes it.
     */
    private String oldGoodsId = "0";
    /**
     * Grid position of the last tapped cell, -1 before any tap; both the delete option and message
     * 33 (through updatePhotoView) remove the photo at this position.
     */
    private int posId = -1;

    /**
     * Keeps the most recent publish call; each publish attempt replaces it.
     */
    private Call<JsonResultBase> callResult;

    /**
     * Backing list handed to the adapter in initView; the literal "add" entry is the placeholder
     * tile that onItemClick checks for.
     */
    private ArrayList<String> imgUrlList = new ArrayList<>();

    /**
     * Null until the first valid release click creates it; requestPutData dereferences it without
     * a check, so that click must come first.
     */
    private OldGoodsEditorModel oldGoodsEditor; // 二手闲置编辑信息

    @Override
    protected int getContentViewId() {
        return R.layout.activity_old_goods_editor;
    }

    @Override
    protected void initView() {

        psDialog = new CustomPhotoSelectedDialog(context);
        // The list is still empty here, so the check passes and the grid starts with only the
        // "add" tile.
        if (imgUrlList.size() < MAX_PHOTO) {
            imgUrlList.add("add");
        }
        mAddPhotoAdapter = new AddPhotoAdapter(this, imgUrlList);
        mAddPhotoAdapter.setMaxCount(MAX_PHOTO);
        photoGridview.setAdapter(mAddPhotoAdapter);
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {
        release.setOnClickListener(this);
        releasePay.setOnClickListener(this);
        oldGoodsEditorRegion.setOnClickListener(this);
        oldGoodsEditorClassification.setOnClickListener(this);
        photoGridview.setOnItemClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * type is 1 for free release and 2 for paid release, and is passed through to requestPutData
     * and then onSuccessfulStart. Publishing waits until the upload has succeeded. With no local
     * photos the upload and its progress dialog are skipped and the data is published straight
     * away.
     */
    private void releaseTask(final int type) {
        List<String> paths = mAddPhotoAdapter.getAlllocalPath();
        if (paths.size() > 0) {
            PicUpLoadUtils imageUpLoadUtils = new PicUpLoadUtils();
            imageUpLoadUtils.upLoad(paths, true, 2, new PicUpLoadUtils.onUpLoadResults() {
                @Override
                public void onUpLoadStart() {
                    ProgressDialogUtil.showProgressDialog(context, "正在努力上传..", false);
                }

                @Override
                public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> objectJsonResultBase) {
                    // onClick creates the model before calling releaseTask, so on that path the
                    // uploaded photo list is always stored.
                    if (oldGoodsEditor != null) {
                        oldGoodsEditor.setPhotoList(objectJsonResultBase.getData());
                    }
                    requestPutData(type);
                }

                @Override
                public void onUpLoadFailure(String info) {
                    // An upload failure ends the flow here with a toast; nothing is published.
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(context, info);
                }
            });
        } else {
            requestPutData(type);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_house_editor_back:
                CustomAlertDialog.showDialog(context,
                        null,
                        null,
                        "您确定要放弃这次编辑吗?",
                        context.getString(R.string.btn_ok),
                        context.getString(R.string.btn_cancel),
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
            case R.id.release:
                // The title is trimmed, so a title made only of spaces fails; the category and
                // phone are checked untrimmed.
                if (!(NotNull.isNotNull(oldGoodsEditorTitle.getText().toString().trim()))) {
                    ToastUtil.showShortToast(this, "标题不能为空");
                    return;
                }
                if (!(NotNull.isNotNull(oldGoodsEditorClassification.getText().toString()))) {
                    ToastUtil.showShortToast(this, "商品分类不能为空");
                    return;
                }
                if (!(NotNull.isNotNull(oldGoodsEditorPhoneNum.getText().toString()))) {
                    ToastUtil.showShortToast(this, "联系电话不能为空");
                    return;
                }
                // The phone must be exactly 11 characters after trimming and also pass
                // CheckPhoneNumber. For example, " 13800000000 " trims to 11 characters and can
                // pass, but requestPutData sends the untrimmed text with its spaces.
                if ((oldGoodsEditorPhoneNum.getText().toString().trim().length() == 11) && (CheckPhoneNumber.checkPhone(oldGoodsEditorPhoneNum.getText().toString().trim()))) {
                    // The model is created once and reused across attempts, so values such as a
                    // photo list set by an earlier upload stay on it.
                    if (oldGoodsEditor == null) {
                        oldGoodsEditor = new OldGoodsEditorModel();
                    }
                    releaseTask(1);
                } else {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.release_pay:
                if (!(NotNull.isNotNull(oldGoodsEditorTitle.getText().toString().trim()))) {
                    ToastUtil.showShortToast(this, "标题不能为空");
                    return;
                }
                if (!(NotNull.isNotNull(oldGoodsEditorClassification.getText()))) {
                    ToastUtil.showShortToast(this, "商品分类不能为空");
                    return;
                }
                if (!(NotNull.isNotNull(oldGoodsEditorPhoneNum.getText().toString()))) {
                    ToastUtil.showShortToast(this, "联系电话不能为空");
                    return;
                }
                if ((oldGoodsEditorPhoneNum.getText().toString().trim().length() == 11) && (CheckPhoneNumber.checkPhone(oldGoodsEditorPhoneNum.getText().toString().trim()))) {
                    if (oldGoodsEditor == null) {
                        oldGoodsEditor = new OldGoodsEditorModel();
                    }
                    // Type 2 makes onSuccessfulStart open the paid release screen.
                    releaseTask(2);
                } else {
                    ToastUtil.showShortToast(this, "请输入正确的手机号码");
                }
                break;
            case R.id.old_goods_editor_region:
                selectAreaInfo();
                break;
            case R.id.old_goods_editor_classification:
                selectGoodClass();
                break;
        }
    }


    /**
     * Loads the area list with progress shown in onStart and dismissed in onResult or onFail.
     * Choosing an item puts its label in the region text view and its id in areaId, which
     * requestPutData later sends.
     */
    private void selectAreaInfo() {
        CategoryDataManager.getCategoryAreaData(false, new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
            @Override
            public void onResult(List<ListSelectItemModel> arrays) {
                ProgressDialogUtil.dismissProgressDialog();
                // 显示列表
                CommonListDialogImpl regionImpl = new CommonListDialogImpl(context, "选择区域", arrays);
                regionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        // 保存选择的内容
                        oldGoodsEditorRegion.setText(value);
                        areaId = id;
                    }
                });
            }

            @Override
            public void onFail(String errorMessage) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(OldGoodsEditorActivity.this, errorMessage);
            }

            @Override
            public void onStart() {
                ProgressDialogUtil.showProgressDialog(OldGoodsEditorActivity.this, "加载中", false);
            }
        });

    }

    /**
     * Follows the same load, progress and select pattern as selectAreaInfo, but for categories:
     * the label goes to the classification text view and the id to oldGoodsId.
     */
    private void selectGoodClass() {
        CategoryDataManager.getOldGoodsClass(new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
            @Override
            public void onResult(List<ListSelectItemModel> arrays) {
                ProgressDialogUtil.dismissProgressDialog();
                // 显示列表
                CommonListDialogImpl classificationImpl = new CommonListDialogImpl(context, "选择商品分类", arrays);
                classificationImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        // 保存选择的内容
                        oldGoodsEditorClassification.setText(value);
                        oldGoodsId = id;
                    }
                });
            }

            @Override
            public void onFail(String errorMessage) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(OldGoodsEditorActivity.this, errorMessage);
            }

            @Override
            public void onStart() {
                ProgressDialogUtil.showProgressDialog(OldGoodsEditorActivity.this, "加载中", false);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only opens the confirmation dialog; this method calls finish only from the
        // dialog's positive button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomAlertDialog.showDialog(context,
                    null,
                    null,
                    "您确定要放弃这次编辑吗?",
                    context.getString(R.string.btn_ok),
                    context.getString(R.string.btn_cancel),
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
        // Returns false for every key, including back, without calling super.onKeyDown.
        return false;
    }

    // 添加照片完成的回调接口
    public void setPhotoView() {
        // Compresses the camera capture read from a fixed cache path and adds only the first
        // compressed path to the grid. The adapter change is posted with runOnUiThread so it
        // happens on the main thread whichever thread runs the callback. onFail is empty, so a
        // failed compression adds no photo and shows nothing.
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 9 returns the selected paths as a list under the extra "selPhtos",
            // which is added to the grid as is.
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
        // super runs after every request code, so the base class also sees each result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void updatePhotoView() {
        // Removes the cell recorded in posId; it is called when handleMessage receives message 33.
        mAddPhotoAdapter.remove(posId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The placeholder tile opens the picker and limits it to the remaining slots. For example,
        // with 3 photos the picker may return 9 - 3 = 6 more.
        if (mAddPhotoAdapter.getItem(position).equals("add")) {
            psDialog.showImagePickDialog();
            psDialog.setSelect_cphotos(MAX_PHOTO - mAddPhotoAdapter.getImgCount());
            posId = position;
        } else {
            // posId is set before the popup appears, so the delete option removes the cell that
            // was tapped.
            posId = position;
            BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
            bottomPopupOption.setItemText("删除照片", "查看大图");
            bottomPopupOption.setColors(Color.parseColor("#FA5248"), Color.parseColor("#3E8FF3"));
            bottomPopupOption.showPopupWindow();
            bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    switch (index) {
                        case 0://删除
                            // Deletes by posId rather than the captured position; the two match
                            // unless another tap has changed posId meanwhile.
                            mAddPhotoAdapter.remove(posId);
                            break;
                        case 1://查看大图
                            // Copies every path and drops the "add" placeholder; remove(Object)
                            // takes out only the first match.
                            List<String> list = new ArrayList<>();
                            list.addAll(mAddPhotoAdapter.getAllImgPath());
                            if (list.contains("add")) {
                                list.remove("add");
                            }
                            if (NotNull.isNotNull(list)) {
                                Intent intent = new Intent(OldGoodsEditorActivity.this, PhotoViewPagerActivity.class);//跳转图片浏览界面
                                // The grid position is passed as the start index into the list
                                // that has the placeholder removed.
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

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 33 is the only message handled here; every message, including 33, is still passed to
            // super.
            case 33:
                updatePhotoView();
                break;
        }
        return super.handleMessage(msg);
    }


    /**
     * Requires oldGoodsEditor to be set already. It copies the form into the model, trimming only
     * the title and description, serialises the model with Gson into a JSON string, and sends it
     * asynchronously. The current user name goes in as the user id.
     */
    public void requestPutData(final int type) {
        oldGoodsEditor.setUserId(DemoHelper.getInstance().getCurrentUsernName());
        oldGoodsEditor.setAreaId(areaId);
        oldGoodsEditor.setContact(oldGoodsEditorPeople.getText().toString());
        oldGoodsEditor.setContactPhone(oldGoodsEditorPhoneNum.getText().toString());
        oldGoodsEditor.setGoodsDesc(oldGoodsEditorDesc.getText().toString().trim());
        oldGoodsEditor.setOldClassId(oldGoodsId);
        oldGoodsEditor.setPrice(oldGoodsEditorPrice.getText().toString());
        oldGoodsEditor.setTitle(oldGoodsEditorTitle.getText().toString().trim());

        callResult = ServiceFactory.createServiceFrom(RequestApiService.class).getOldGoodsPublic(
                new Gson().toJson(oldGoodsEditor));
        callResult.enqueue(new MyCallBack<JsonResultBase>() {

            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                dismissProgressDialog();
                // Only code 200 counts as success. The event tells list screens to refresh, and
                // the response data is cast to String as the new listing id. Any other code shows
                // the server message and leaves the form open for another attempt.
                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(OldGoodsEditorActivity.this, getResources().getString(R.string.commit_succeed_message_hit));
                    EventMessage message = new EventMessage();
                    message.setType(EventMessage.MY_OLDRELEASE_LIST_UPDATE);
                    EventBus.getDefault().post(message);
                    onSuccessfulStart(type, (String) jsonResultBase.getData());
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                dismissProgressDialog();
                // A network failure shows a fixed message and keeps the form and model, so
                // pressing release again retries.
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
            }
        });
    }


    /**
     * 获取id成功的跳转方法
     *
     * @param id 返回的id
     */
    private void onSuccessfulStart(int type, String id) {
        // Both screens receive Type 3 and the title. Type 1 opens the free screen without using
        // the id. Any other type first parses the id: for example, "123" becomes 123 and is sent
        // as "pKd". If the parsed value is -1, no screen opens and the activity stays open.
        if (type == 1) {
            // 免费发布
            Intent intent = new Intent(this, FreeReleaseActivity.class);
            intent.putExtra("Type", 3);
            intent.putExtra("title", oldGoodsEditor.getTitle());
            startActivity(intent);
            finish();
        } else {
            int intId = Tools.getInteger(id);
            if (intId != -1) {
                Intent intent = new Intent(this, PayReleaseActivity.class);
                intent.putExtra("Type", 3);
                intent.putExtra("title", oldGoodsEditor.getTitle());
                intent.putExtra("pKd", intId);
                startActivity(intent);
                finish();
            }
        }
    }
}
