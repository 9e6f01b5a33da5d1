package dorvatra.xinchang.activity.user.shop.event;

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
import dorvatra.xinchang.activity.user.shop.SelectGoodsActivity;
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
import dorvatra.xinchang.model.MyGoodsListModel;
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
 * 添加套餐: 图片、名称、价格、数量、可选商品数量、套餐商品、简介. 提交成功后刷新商品列表(事件35).
 */
public class AddGoodsPackageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    protected static final int MAX_PHOTO = 9;
    /**
     * SelectGoodsActivity 的请求码, 结果码为200
     */
    private static final int REQUEST_GOODS = 10001;

    protected TitleView titleView;
    protected GridViewMeasure gridView;
    protected EditText etPackageName;
    protected EditText etPackagePrice;
    protected EditText etPackageCount;
    protected EditText etGoodsAmount;
    protected TextView tvPackageGoods;
    protected EditText etPackageInfo;
    protected Button btnSubmit;

    protected String shopId;
    /**
     * 套餐中的商品
     */
    protected List<MyGoodsListModel.GoodsListBean> goodsList;
    protected AddPhotoAdapter mAddPhotoAdapter;
    private CustomPhotoSelectedDialog psDialog;

    public static void onStartActivity(Context ctx, String shopId) {
        Intent intent = new Intent(ctx, AddGoodsPackageActivity.class);
        intent.putExtra("shopId", shopId);
        ctx.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_package_layout;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        gridView = (GridViewMeasure) findViewById(R.id.gridView1);
        etPackageName = (EditText) findViewById(R.id.et_package_name);
        etPackagePrice = (EditText) findViewById(R.id.et_package_price);
        etPackageCount = (EditText) findViewById(R.id.et_package_count);
        etGoodsAmount = (EditText) findViewById(R.id.et_goods_amount);
        tvPackageGoods = (TextView) findViewById(R.id.tv_package_goods);
        etPackageInfo = (EditText) findViewById(R.id.et_package_info);
        btnSubmit = (Button) findViewById(R.id.btn_package_submit);
        shopId = getIntent().getStringExtra("shopId");
        psDialog = new CustomPhotoSelectedDialog(context);
    }

    @Override
    protected void initValues() {
        goodsList = new ArrayList<>();
        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(AddPhotoAdapter.FLAG_ADD);
        mAddPhotoAdapter = new AddPhotoAdapter(this, imgUrlList);
        mAddPhotoAdapter.setMaxCount(MAX_PHOTO);
        gridView.setAdapter(mAddPhotoAdapter);
    }

    @Override
    protected void initListeners() {
        gridView.setOnItemClickListener(this);
        tvPackageGoods.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_package_goods:
                SelectGoodsActivity.onStartActivityForResult(this, shopId, goodsList, null, null, null);
                break;
            case R.id.btn_package_submit:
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

    protected void setGoodsList(List<MyGoodsListModel.GoodsListBean> list) {
        goodsList.clear();
        goodsList.addAll(list);
        tvPackageGoods.setText(goodsList.size() + "个商品");
    }

    private void submit() {
        if (!NotNull.isNotNull(etPackageName.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入套餐名称");
        } else if (!NotNull.isNotNull(etPackagePrice.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入套餐价格");
        } else if (!NotNull.isNotNull(etPackageCount.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入套餐数量");
        } else if (goodsList.size() == 0) {
            ToastUtil.showShortToast(context, "请选择套餐商品");
        } else if (!NotNull.isNotNull(etGoodsAmount.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入可选商品数量");
        } else if (Integer.parseInt(etGoodsAmount.getText().toString().trim()) > goodsList.size()) {
            ToastUtil.showShortToast(context, "可选商品数量不能大于套餐商品数量");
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
     * 套餐数据, 金额以分提交, 商品以id逗号分隔
     */
    protected HashMap<String, Object> getPackageData(List<PhotoVo> photoList) {
        StringBuilder ids = new StringBuilder();
        for (MyGoodsListModel.GoodsListBean bean : goodsList) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(bean.getId());
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        map.put("userId", String.valueOf(UserManager.getInstance().getUserId()));
        map.put("packageName", etPackageName.getText().toString().trim());
        map.put("packagePrice", Tools.moneyToGrade(etPackagePrice.getText().toString().trim()));
        map.put("packageCount", etPackageCount.getText().toString().trim());
        map.put("goodsAmount", etGoodsAmount.getText().toString().trim());
        map.put("packageBiref", etPackageInfo.getText().toString().trim());
        map.put("goodsIds", ids.toString());
        map.put("photoList", photoList);
        return map;
    }

    protected Call<JsonResultBase> createSubmitCall(String obj) {
        return ServiceFactory.createServiceFrom(RequestApiService.class).addGoodsPackage(obj);
    }

    private void requestPutData(List<PhotoVo> photoList) {
        Call<JsonResultBase> call = createSubmitCall(new Gson().toJson(getPackageData(photoList)));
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
        if (requestCode == REQUEST_GOODS) {
            if (resultCode == 200) {
                setGoodsList((List<MyGoodsListModel.GoodsListBean>) data.getSerializableExtra("obj"));
            }
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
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
