/*
 * Builds the add-goods form on top of ShopItemFormActivity. This class adds the text fields and
 * the category picker, validates them in order, and supplies the form map and the addGoods call
 * that the base class sends after uploading new photos. The category id arrives through
 * onActivityResult from SelectGoodsClassifyActivity. The fields and goodsType are protected so
 * EditGoodActivity can prefill them and reuse the same validation and submission.
 */
package dorvatra.xinchang.activity.user.shop.good;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;
import retrofit2.Call;

/**
 * 添加商品: 图片、名称、分类、价格、库存、介绍. 提交成功后刷新商品列表(事件35).
 */
public class AddGoodsActivity extends ShopItemFormActivity {

    /**
     * 选择分类的请求码, 与 SelectGoodsClassifyActivity 一致
     */
    private static final int REQUEST_CLASSIFY = 19;

    /**
     * Protected so the edit subclass can fill these from fetched details.
     */
    protected EditText etGoodsName;
    protected TextView tvGoodsType;
    protected EditText etGoodsPrice;
    protected EditText etGoodsCount;
    protected EditText etGoodsInfo;

    /**
     * 商品分类id
     */
    protected String goodsType;

    /**
     * The shop id travels as the "shopId" extra, which the base initView reads into shopId.
     */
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
        // Calls the base first so the title, photo grid and shopId exist before this class adds
        // its own views.
        super.initView();
        etGoodsName = (EditText) findViewById(R.id.et_goods_name);
        tvGoodsType = (TextView) findViewById(R.id.tv_goods_type);
        etGoodsPrice = (EditText) findViewById(R.id.et_goods_price);
        etGoodsCount = (EditText) findViewById(R.id.et_goods_count);
        etGoodsInfo = (EditText) findViewById(R.id.et_goods_info);
        // Assigned here because the base initListeners registers the click listener on btnSubmit
        // and needs it set.
        btnSubmit = (Button) findViewById(R.id.btn_goods_submit);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvGoodsType.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; this switch then handles the category field and
        // the submit button.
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

    /**
     * Checks run in a fixed order and stop at the first missing value, so only one toast appears.
     * The description is optional, and photos are checked later in submitWithPhotos.
     */
    private void submit() {
        if (!NotNull.isNotNull(etGoodsName.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入商品名称");
        } else if (!NotNull.isNotNull(goodsType)) {
            ToastUtil.showShortToast(context, "请选择商品分类");
        } else if (!NotNull.isNotNull(etGoodsPrice.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入商品价格");
        } else if (!NotNull.isNotNull(etGoodsCount.getText().toString().trim())) {
            ToastUtil.showShortToast(context, "请输入商品库存");
        } else {
            submitWithPhotos();
        }
    }

    /**
     * 商品数据, 金额以分提交
     */
    @Override
    protected HashMap<String, Object> getFormData(List<PhotoVo> photoList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        map.put("userId", String.valueOf(UserManager.getInstance().getUserId()));
        map.put("goodsName", etGoodsName.getText().toString().trim());
        map.put("goodsType", goodsType);
        map.put("typeName", tvGoodsType.getText().toString());
        // Tools.moneyToGrade turns the typed price into fen before it is sent.
        map.put("shopPrice", Tools.moneyToGrade(etGoodsPrice.getText().toString().trim()));
        map.put("goodsCount", etGoodsCount.getText().toString().trim());
        map.put("goodsInfo", etGoodsInfo.getText().toString().trim());
        map.put("photoList", photoList);
        return map;
    }

    @Override
    protected Call<JsonResultBase> createSubmitCall(String obj) {
        return ServiceFactory.createServiceFrom(RequestApiService.class).addGoods(obj);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This code must differ from 9 and from the camera code, because the base onActivityResult
        // also sees every result.
        if (requestCode == REQUEST_CLASSIFY && resultCode == RESULT_OK) {
            tvGoodsType.setText(data.getStringExtra("typeName"));
            // A missing typeId is stored as the string "0".
            goodsType = String.valueOf(data.getIntExtra("typeId", 0));
        }
    }
}
