/*
 * Lets a user fill in a house listing, attach up to nine photos and submit it either as a plain
 * release or as a release that continues to payment. Three pickers load region, house type and
 * supply/demand type lists through CategoryDataManager and store the chosen ids in fields.
 * requestPutData later copies those ids into mHouseEdit together with the text inputs. Submission
 * runs the onClick validation, then releaseTask, which uploads local photos first when there are
 * any and only then posts the model. The success callback posts a list-update event and opens the
 * free screen or the payment screen depending on releaseTyp. The photo grid is backed by
 * AddPhotoAdapter, with a literal "add" entry acting as the add cell.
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
import dorvatra.xinchang.image.photo.AddPhotoAdapter;
import dorvatra.xinchang.image.photo.BottomPopupOption;
import dorvatra.xinchang.image.photo.CustomPhotoSelectedDialog;
import dorvatra.xinchang.impl.CommonListDialogImpl;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.HouseEditModel;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.SupplyTypeModel;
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
 * <p>
 * Description: 房产编辑页面
 */
public class MyReleaseHouseEditorActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Upper bound on listing photos. It is used both as the adapter limit and to work out how many
     * more photos the picker may select.
     */
    private static final int MAX_PHOTO = 9;
    @Bind(R.id.release)
    Button release;
    @Bind(R.id.release_pay)
    Button releasePay;
    @Bind(R.id.house_editor_region)
    TextView houseEditorRgion;//区域
    @Bind(R.id.house_editor_type)
    TextView houseEditorType;//房源类型

    @Bind(R.id.house_editor_demand_type)
    TextView houseEditorDemandType;//供需类型
    @Bind(R.id.gridView1)
    GridViewMeasure gridViewHouseImp;
    @Bind(R.id.house_editor_title)
    EditText houseEditorTitle;
    @Bind(R.id.house_editor_address)
    EditText houseEditorAddress;
    @Bind(R.id.house_editor_area)
    EditText houseEditorArea;
    @Bind(R.id.house_editor_price)
    EditText houseEditorPrice;
    @Bind(R.id.house_editor_float)
    EditText houseEditorFloat;
    @Bind(R.id.house_editor_contact)
    EditText houseEditorContact;
    @Bind(R.id.house_editor_phone)
    EditText houseEditorPhone;
    @Bind(R.id.house_editor_introduce)
    EditText houseEditorIntroduce;
    @Bind(R.id.iv_house_editor_back)
    ImageView iv_back;
    @Bind(R.id.tv_house_priceUnit)
    TextView tv_house_priceUnit;

    /**
     * Backing list handed to the adapter. It starts out holding only the "add" placeholder added
     * in initValues.
     */
    private List<String> imgUrlList;
    private AddPhotoAdapter mAddPhotoAdapter;
    /**
     * Created once in initView and filled on each submit. Anything set on an earlier attempt, such
     * as the photo list, stays on the model unless it is overwritten.
     */
    private HouseEditModel mHouseEdit;
    /**
     * mAreaId, supplyTypeId and houseTypeID hold the ids chosen in the three pickers. They stay
     * null until a choice is made and are sent as they are.
     */
    private String mAreaId;
    /**
     * Only the most recent add-house call is kept, which is the one onDestroy can cancel.
     */
    private Call<JsonResultBase> calls;
    private CustomPhotoSelectedDialog psDialog;
    private String supplyTypeId;
    private String houseTypeID;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_editor;
    }

    @Override
    protected void initView() {
        // Both objects must exist before initValues and before any submit, since both read them.
        imgUrlList = new ArrayList<>();
        mHouseEdit = new HouseEditModel();
        //设置图片上传控件
        psDialog = new CustomPhotoSelectedDialog(context);

    }

    @Override
    protected void initValues() {
        // The list is still empty at this point, so the check passes and the grid starts with a
        // single "add" cell. onItemClick treats any cell holding that string as the add button.
        if (imgUrlList.size() < MAX_PHOTO) {
            imgUrlList.add("add");
        }
        mAddPhotoAdapter = new AddPhotoAdapter(this, imgUrlList);
        mAddPhotoAdapter.setMaxCount(MAX_PHOTO);//设置最大选择图片张数
        gridViewHouseImp.setAdapter(mAddPhotoAdapter);
    }

    @Override
    protected void initListeners() {
        release.setOnClickListener(this);
        releasePay.setOnClickListener(this);
        houseEditorRgion.setOnClickListener(this);
        houseEditorType.setOnClickListener(this);
        houseEditorDemandType.setOnClickListener(this);
        // The grid uses item clicks rather than view clicks, and they are routed to onItemClick
        // below.
        gridViewHouseImp.setOnItemClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // calls is null if nothing was submitted. Otherwise the pending add-house request is
        // cancelled together with the screen.
        if (calls != null) {
            calls.cancel();
        }
    }

    /**
     * posId is the grid position tapped last, or -1 before any tap; updatePhotoView removes that
     * position. releaseTyp is 1 for the plain release button and 2 for the pay button, and it
     * decides where the success callback goes.
     */
    private int posId = -1;
    private int releaseTyp;

    /**
     * 提交请求房源的请求
     */
    private void requestPutData() {
        // Every field is read at submit time from the inputs and the picker ids. The model is then
        // serialised to JSON with Gson and sent as a single string argument.
        mHouseEdit.setUserId(String.valueOf(UserManager.getInstance().getUserId()));
        mHouseEdit.setAreaId(mAreaId);
        mHouseEdit.setTitle(houseEditorTitle.getText().toString());
        mHouseEdit.setHouseTypeId(houseTypeID);
        mHouseEdit.setHouseAddress(houseEditorAddress.getText().toString());
        mHouseEdit.setSupplyTypeId(supplyTypeId);
        mHouseEdit.setMeasureArea(houseEditorArea.getText().toString());
        mHouseEdit.setFloorDesc(houseEditorFloat.getText().toString());
        mHouseEdit.setPrice(houseEditorPrice.getText().toString());
        mHouseEdit.setContactsPerson(houseEditorContact.getText().toString());
        mHouseEdit.setContactsTel(houseEditorPhone.getText().toString());
        mHouseEdit.setHouseDesc(houseEditorIntroduce.getText().toString());
        // The call is stored before enqueue so that onDestroy can cancel it.
        calls = ServiceFactory.createServiceFrom(RequestApiService.class).addHouse(new Gson().toJson(mHouseEdit));
        calls.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                // When photos existed, the upload start callback opened the progress dialog. It is
                // dismissed here on every server answer.
                ProgressDialogUtil.dismissProgressDialog();
                // Only code 200 counts as success. Any other code shows the server message, and
                // the user stays on the form.
                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(MyReleaseHouseEditorActivity.this, MyReleaseHouseEditorActivity.this.getResources().getString(R.string.commit_succeed_message_hit));
                    // 发送状态更新的指令
                    EventMessage message = new EventMessage();
                    // Other screens listening on the default EventBus can refresh their release
                    // lists when this message arrives.
                    message.setType(EventMessage.MY_OLDRELEASE_LIST_UPDATE);
                    EventBus.getDefault().post(message);
                    // For the plain release, FreeReleaseActivity opens with Type 1 and the title,
                    // and then this editor closes.
                    if (releaseTyp == 1) {
                        Intent intent = new Intent(MyReleaseHouseEditorActivity.this, FreeReleaseActivity.class);
                        intent.putExtra("Type", 1);
                        intent.putExtra("title", mHouseEdit.getTitle());
                        startActivity(intent);
                        finish();
                    } else {
                        // On the pay path, the response data is turned into a string and then into
                        // an int house id. Only a value other than -1 opens PayReleaseActivity
                        // with that id.
                        String houseID = jsonResultBase.getData().toString();
                        if (NotNull.isNotNull(houseID)) {
                            int pKd = Tools.getInteger(houseID);
                            if (pKd != -1) {
                                //跳转支付
                                Intent intent = new Intent(MyReleaseHouseEditorActivity.this, PayReleaseActivity.class);
                                intent.putExtra("pKd", pKd);
                                intent.putExtra("Type", 1);
                                intent.putExtra("title", mHouseEdit.getTitle());
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                } else {
                    ToastUtil.showShortToast(MyReleaseHouseEditorActivity.this.context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                // A transport failure shows the given text and closes the dialog, and the form
                // keeps its input for another try.
                ToastUtil.showShortToast(MyReleaseHouseEditorActivity.this.context, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    /**
     * 发布任务
     */
    private void releaseTask() {
        // getAlllocalPath gives the adapter's picked photo files. When it is empty, the upload
        // step and its progress dialog are skipped.
        List<String> paths = mAddPhotoAdapter.getAlllocalPath();
        if (paths.size() > 0) {
            //上传图片
            PicUpLoadUtils imageUpLoadUtils = new PicUpLoadUtils();
            // The upload must finish before requestPutData, because the returned photo records are
            // stored in mHouseEdit and sent with the listing.
            imageUpLoadUtils.upLoad(paths, true, 0, new PicUpLoadUtils.onUpLoadResults() {
                @Override
                public void onUpLoadStart() {
                    ProgressDialogUtil.showProgressDialog(MyReleaseHouseEditorActivity.this.context, "正在努力上传..", false);
                }

                @Override
                public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
                    mHouseEdit.setHousePhotoList(photoList.getData());
                    requestPutData();
                }

                @Override
                public void onUpLoadFailure(String info) {
                    // When the upload fails, nothing is posted, so the listing is not sent without
                    // its photos.
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(MyReleaseHouseEditorActivity.this.context, info);
                }
            });
        } else {
            requestPutData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_house_editor_back:
                //确认放弃编辑
                CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE: // 确定
                                finish();
                                break;
                            default:
                                break;
                        }
                        dialogInterface.dismiss();
                    }

                });
                break;
            case R.id.release:    //提交
                // Checks run in the order title, house type, supply/demand type, phone, and the
                // first empty one is reported. Region and the other text fields are not checked
                // here. The type fields are TextViews filled by the pickers, so a picker the user
                // never touched fails its check.
                if (NotNull.isNotNull(houseEditorTitle.getText().toString().trim())) {
                    if (NotNull.isNotNull(houseEditorType.getText().toString())) {
                        if (NotNull.isNotNull(houseEditorDemandType.getText().toString())) {
                            if (NotNull.isNotNull(houseEditorPhone.getText().toString().trim())) {
                                //判断手机号与校验
                                if (houseEditorPhone.getText().toString().trim().length() == 11 && CheckPhoneNumber.checkPhone(houseEditorPhone.getText().toString().trim())) {
                                    // The value 1 marks a free release and is read later by the
                                    // success callback.
                                    releaseTyp = 1;
                                    releaseTask();
                                } else {
                                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                ToastUtil.showLong(context, "请编辑您的房产的联系电话");
                            }
                        } else {
                            ToastUtil.showLong(context, "请编辑您的房产供需类型");
                        }
                    } else {
                        ToastUtil.showLong(context, "请编辑您的房产类型");
                    }
                } else {
                    ToastUtil.showLong(context, "请编辑您的房产发布标题");
                }
                break;
            //支付发布
            case R.id.release_pay://在线支付
                // These are the same checks as in the release case; only releaseTyp differs.
                if (NotNull.isNotNull(houseEditorTitle.getText().toString().trim())) {
                    if (NotNull.isNotNull(houseEditorType.getText().toString())) {
                        if (NotNull.isNotNull(houseEditorDemandType.getText().toString())) {
                            if (NotNull.isNotNull(houseEditorPhone.getText().toString().trim())) {
                                //判断手机号与校验
                                if (houseEditorPhone.getText().toString().trim().length() == 11 && CheckPhoneNumber.checkPhone(houseEditorPhone.getText().toString().trim())) {
                                    // The value 2 sends the user to payment after a successful
                                    // post.
                                    releaseTyp = 2;
                                    releaseTask();
                                } else {
                                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                ToastUtil.showLong(context, "请编辑您的房产的联系电话");
                            }
                        } else {
                            ToastUtil.showLong(context, "请编辑您的房产供需类型");
                        }
                    } else {
                        ToastUtil.showLong(context, "请编辑您的房产类型");
                    }
                } else {
                    ToastUtil.showLong(context, "请编辑您的房产发布标题");
                }
                break;
            case R.id.house_editor_region:  //区域
                // Each picker follows the same order. onStart shows a loading dialog, onResult
                // closes it and opens a list dialog, and the selection callback writes both the
                // label and the id field.
                CategoryDataManager.getCategoryAreaData(false, new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
                    @Override
                    public void onResult(List<ListSelectItemModel> resultBase) {

                        dismissProgressDialog();
                        CommonListDialogImpl regionImpl = new CommonListDialogImpl(MyReleaseHouseEditorActivity.this.context, "选择区域", resultBase);
                        regionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                            @Override
                            public void valueSelect(View v, String id, String value) {
                                houseEditorRgion.setText(value);
                                // Only the id is sent to the server; the label is only for
                                // display.
                                mAreaId = id;
                            }
                        });
                    }

                    @Override
                    public void onFail(String info) {
                        ToastUtil.showShortToast(MyReleaseHouseEditorActivity.this, info);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        ProgressDialogUtil.showProgressDialog(MyReleaseHouseEditorActivity.this.context, MyReleaseHouseEditorActivity.this.getResources().getString(R.string.app_loading_hint), false);
                    }
                });
                break;
            case R.id.house_editor_type: //房源类型
                CategoryDataManager.getHouseClass(new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
                    @Override
                    public void onResult(List<ListSelectItemModel> resultBase) {
                        ProgressDialogUtil.dismissProgressDialog();
                        CommonListDialogImpl typeImpl = new CommonListDialogImpl(MyReleaseHouseEditorActivity.this.context, "选择房产类型", resultBase);
                        typeImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                            @Override
                            public void valueSelect(View v, String id, String value) {
                                houseEditorType.setText(value);
                                houseTypeID = id;
                            }
                        });
                    }

                    @Override
                    public void onFail(String info) {
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.showShortToast(MyReleaseHouseEditorActivity.this, info);
                    }

                    @Override
                    public void onStart() {
                        ProgressDialogUtil.showProgressDialog(MyReleaseHouseEditorActivity.this, MyReleaseHouseEditorActivity.this.getResources().getString(R.string.app_loading_hint), false);
                    }
                });
                break;
            case R.id.house_editor_demand_type:
                CategoryDataManager.getHouseSupplyType(new CategoryDataManager.onCateGoryDataCallBack<List<SupplyTypeModel>>() {
                    @Override
                    public void onResult(final List<SupplyTypeModel> resultBase) {
                        ProgressDialogUtil.dismissProgressDialog();
                        // Supply types are copied into the generic id/value items that the list
                        // dialog takes. resultBase is final so that the selection callback can
                        // still reach the price units.
                        List<ListSelectItemModel> classification = new ArrayList<>();
                        for (SupplyTypeModel info : resultBase) {
                            ListSelectItemModel model = new ListSelectItemModel();
                            model.setId(info.getTypeId());
                            model.setValue(info.getTypeName());
                            classification.add(model);
                        }

                        CommonListDialogImpl typeImpl = new CommonListDialogImpl(MyReleaseHouseEditorActivity.this.context, "选择供需类型", classification);
                        typeImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                            @Override
                            public void valueSelect(View v, String id, String value) {
                                houseEditorDemandType.setText(value);
                                supplyTypeId = id;
                                // Finds the chosen type so its price unit is shown beside the
                                // price field. There is no break, so the last entry whose id
                                // matches wins; if none matches, the label keeps its old text.
                                for (SupplyTypeModel supplyTypeModel : resultBase) {
                                    if (supplyTypeModel.getTypeId().equals(supplyTypeId)) {
                                        tv_house_priceUnit.setText(supplyTypeModel.getPriceUnit());
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(String info) {
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.showShortToast(MyReleaseHouseEditorActivity.this, info);
                    }

                    @Override
                    public void onStart() {
                        ProgressDialogUtil.showProgressDialog(MyReleaseHouseEditorActivity.this, MyReleaseHouseEditorActivity.this.getResources().getString(R.string.app_loading_hint), false);

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press returns false without calling the superclass. For the back key, a
        // confirm dialog is shown, and only its positive button finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //确认放弃编辑
            CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case DialogInterface.BUTTON_POSITIVE: // 确定
                            finish();
                            break;
                        default:
                            break;
                    }
                    dialogInterface.dismiss();
                }

            });
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // A cell holding "add" opens the picker, limited to the remaining slots. With 3 images
        // already added, MAX_PHOTO 9 minus 3 allows 6 more.
        if (mAddPhotoAdapter.getItem(position).equals("add")) {
            psDialog.showImagePickDialog();
            psDialog.setSelect_cphotos(MAX_PHOTO - mAddPhotoAdapter.getImgCount());
            // posId is recorded in both branches so that a later delete, through the popup or
            // through handleMessage, targets the tapped cell.
            posId = position;
        } else {
            posId = position;
            BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
            bottomPopupOption.setItemText("删除照片", "查看大图");
            bottomPopupOption.setColors(Color.parseColor("#FA5248"), Color.parseColor("#3E8FF3"));
            bottomPopupOption.showPopupWindow();
            bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    switch (index) {
                        // Index 0 is the delete item and index 1 the preview item, in the order
                        // passed to setItemText.
                        case 0:
                            updatePhotoView();
                            break;
                        case 1:
                            // A copy is made so that removing the "add" placeholder leaves the
                            // adapter's own list untouched. The tapped grid position is passed
                            // unchanged as the starting page.
                            List<String> list = new ArrayList<>();
                            list.addAll(mAddPhotoAdapter.getAllImgPath());
                            if (list.contains("add")) {
                                list.remove("add");
                            }
                            // The preview opens only if NotNull.isNotNull accepts the filtered
                            // list.
                            if (NotNull.isNotNull(list)) {
                                Intent intent = new Intent(MyReleaseHouseEditorActivity.this, PhotoViewPagerActivity.class);
                                intent.putExtra("position", position);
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

    //对压缩后的图片进行赋值
    public void setPhotoView() {
        // The camera result is read from a fixed cache path. That file is compressed, and only the
        // first resulting path is added to the grid.
        String Imagepath = FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH;
        BitmapUtils.compressorPic(Imagepath, new BitmapUtils.onCompressImageCall() {
            @Override
            public void onComplete(final List<String> path) {
                // The adapter change is posted with runOnUiThread because views may only be
                // changed on the main thread.
                MyReleaseHouseEditorActivity.this.runOnUiThread(new Runnable() {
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
            // Gallery results arrive as a string list under "selPhtos" and are added as they are.
            // Their count is bounded by the picker limit set in onItemClick.
            case 9: //相册
                if (resultCode == RESULT_OK) {
                    ArrayList<String> list = data.getStringArrayListExtra("selPhtos");
                    mAddPhotoAdapter.addList(list);
                }
                break;
            // A camera result carries no path in data, so setPhotoView reads the photo from the
            // fixed cache file instead.
            case PhotoUtils.GET_IMAGE_BY_CAMERA: //拍照
                if (resultCode == RESULT_OK) {
                    setPhotoView();
                }
                break;
            default:
                break;
        }
        // super is called after the local handling, so BaseActivity also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void updatePhotoView() {
        // Removes whatever position posId holds. It is called from the popup's delete item and
        // from message 33.
        mAddPhotoAdapter.remove(posId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // A message whose what is 33 triggers the same removal as the popup's delete item.
            case 33:
                updatePhotoView();
                break;
            default:
                break;
        }
        // The message is still passed to the superclass after the local handling.
        return super.handleMessage(msg);
    }
}
