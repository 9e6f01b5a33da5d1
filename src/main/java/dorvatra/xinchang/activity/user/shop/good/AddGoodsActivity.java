package dorvatra.xinchang.activity.user.shop.good;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.image.photo.AddPhotoAdapter;
import dorvatra.xinchang.image.photo.CustomPhotoSelectedDialog;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.BitmapUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PicUpLoadUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;
import retrofit2.Call;

/**
 * 添加商品: 图片、名称、分类、价格、库存、介绍. 提交成功后刷新商品列表(事件35).
 */
public class AddGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    protected static final int MAX_PHOTO = 9;
    /**
     * 选择分类的请求码, 与 SelectGoodsClassifyActivity 一致
     */
    private static final int REQUEST_CLASSIFY = 19;

    protected TitleView titleView;
    protected GridViewMeasure gridView;
    protected EditText etGoodsName;
    protected TextView tvGoodsType;
    protected EditText etGoodsPrice;
    protected EditText etGoodsCount;
    protected EditText etGoodsInfo;
    protected Button btnSubmit;

    protected String shopId;
    /**
     * 商品分类id
     */
    protected String goodsType;
    protected ArrayList<String> imgUrlList;
    protected AddPhotoAdapter mAddPhotoAdapter;
    private CustomPhotoSelectedDialog psDialog;

    public static void onStartActivity(Context ctx, String shopId) {
        Intent intent = new Intent(ctx, AddGoodsActivity.class);
        intent.putExtra("shopId", shopId);
        ctx.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_goods_layout;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        gridView = (GridViewMeasure) findViewById(R.id.gridView1);
        etGoodsName = (EditText) findViewById(R.id.et_goods_name);
        tvGoodsType = (TextView) findViewById(R.id.tv_goods_type);
        etGoodsPrice = (EditText) findViewById(R.id.et_goods_price);
        etGoodsCount = (EditText) findViewById(R.id.et_goods_count);
        etGoodsInfo = (EditText) findViewById(R.id.et_goods_info);
        btnSubmit = (Button) findViewById(R.id.btn_goods_submit);
        shopId = getIntent().getStringExtra("shopId");
        psDialog = new CustomPhotoSelectedDialog(context);
    }

    @Override
    protected void initValues() {
        imgUrlList = new ArrayList<>();
        imgUrlList.add(AddPhotoAdapter.FLAG_ADD);
        mAddPhotoAdapter = new AddPhotoAdapter(this, imgUrlList);
        mAddPhotoAdapter.setMaxCount(MAX_PHOTO);
        gridView.setAdapter(mAddPhotoAdapter);
    }

    @Override
    protected void initListeners() {
        gridView.setOnItemClickListener(this);
        tvGoodsType.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_goods_type:
                SelectGoodsClassifyActivity.onStartActivityForResult(this, shopId, SelectGoodsClassifyActivity.SINGLE_MODEL, null, null);
                break;
            case R.id.btn_goods_submit:
                submit();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 加号打开图片选择, 其余图片点击后移除
        if (AddPhotoAdapter.FLAG_ADD.equals(mAddPhotoAdapter.getItem(position))) {
            psDialog.showImagePickDialog();
            psDialog.setSelect_cphotos(MAX_PHOTO - mAddPhotoAdapter.getImgCount());
        } else {
            mAddPhotoAdapter.remove(position);
        }
    }

    private void submit() {
        if (!NotNull.isNotNull(etGoodsName.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入商品名称");
        } else if (!NotNull.isNotNull(goodsType)) {
            ToastUtil.showShortToast(context, "请选择商品分类");
        } else if (!NotNull.isNotNull(etGoodsPrice.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入商品价格");
        } else if (!NotNull.isNotNull(etGoodsCount.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入商品库存");
        } else if (mAddPhotoAdapter.getImgCount() == 0) {
            ToastUtil.showShortToast(context, "请上传图片");
        } else {
            List<String> paths = mAddPhotoAdapter.getAlllocalPath();
            if (paths.size() > 0) {
                btnSubmit.setEnabled(false);
                new PicUpLoadUtils().upLoad(paths, true, 9, new PicUpLoadUtils.onUpLoadResults() {
                    @Override
                    public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
                        requestPutData(photoList.getData());
                    }

                    @Override
                    public void onUpLoadFailure(String msg) {
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.showShortToast(context, msg);
                        btnSubmit.setEnabled(true);
                    }

                    @Override
                    public void onUpLoadStart() {
                        ProgressDialogUtil.showProgressDialog(context, "正在努力上传..", false);
                    }
                });
            } else {
                requestPutData(new ArrayList<PhotoVo>());
            }
        }
    }

    /**
     * 商品数据, 金额以分提交
     */
    protected HashMap<String, Object> getGoodsData(List<PhotoVo> photoList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        map.put("userId", String.valueOf(UserManager.getInstance().getUserId()));
        map.put("goodsName", etGoodsName.getText().toString().trim());
        map.put("goodsType", goodsType);
        map.put("typeName", tvGoodsType.getText().toString());
        map.put("shopPrice", Tools.moneyToGrade(etGoodsPrice.getText().toString().trim()));
        map.put("goodsCount", etGoodsCount.getText().toString().trim());
        map.put("goodsInfo", etGoodsInfo.getText().toString().trim());
        map.put("photoList", photoList);
        return map;
    }

    protected Call<JsonResultBase> createSubmitCall(String obj) {
        return ServiceFactory.createServiceFrom(RequestApiService.class).addGoods(obj);
    }

    private void requestPutData(List<PhotoVo> photoList) {
        Call<JsonResultBase> call = createSubmitCall(new Gson().toJson(getGoodsData(photoList)));
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase result) {
                ProgressDialogUtil.dismissProgressDialog();
                btnSubmit.setEnabled(true);
                if (result.getCode() == 200) {
                    ToastUtil.showShortToast(context, "提交成功");
                    //商品列表刷新
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setType(35);
                    EventBus.getDefault().post(eventMessage);
                    finish();
                } else {
                    ToastUtil.showShortToast(context, result.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                btnSubmit.setEnabled(true);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CLASSIFY:
                tvGoodsType.setText(data.getStringExtra("typeName"));
                goodsType = String.valueOf(data.getIntExtra("typeId", 0));
                break;
            case 9://相册
                mAddPhotoAdapter.addList(data.getStringArrayListExtra("selPhtos"));
                break;
            case 10://拍照
                BitmapUtils.compressorPic(FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH, new BitmapUtils.onCompressImageCall() {
                    @Override
                    public void onComplete(final List<String> path) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAddPhotoAdapter.addList(new ArrayList<>(path.subList(0, 1)));
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                    }
                });
                break;
        }
    }
}
