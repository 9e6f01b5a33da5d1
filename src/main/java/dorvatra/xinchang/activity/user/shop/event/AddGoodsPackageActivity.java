/*
 * Form screen for adding a package, built on ShopItemFormActivity. It binds its own fields, keeps
 * the chosen goods in goodsList, and opens SelectGoodsActivity to pick them. submit checks the
 * inputs in a fixed order and shows only the first failing message; when all pass it hands off to
 * submitWithPhotos. The overridden getFormData and createSubmitCall supply this screen's request
 * map and the addGoodsPackage call.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.SelectGoodsActivity;
import dorvatra.xinchang.activity.user.shop.good.ShopItemFormActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.MyGoodsListModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;
import retrofit2.Call;

/**
 * 添加套餐: 图片、名称、价格、数量、可选商品数量、套餐商品、简介. 提交成功后刷新商品列表(事件35).
 */
public class AddGoodsPackageActivity extends ShopItemFormActivity {

    /**
     * SelectGoodsActivity 的请求码, 结果码为200
     */
    private static final int REQUEST_GOODS = 10001;

    protected EditText etPackageName;
    protected EditText etPackagePrice;
    protected EditText etPackageCount;
    protected EditText etGoodsAmount;
    protected TextView tvPackageGoods;
    protected EditText etPackageInfo;

    /**
     * 套餐中的商品
     */
    protected List<MyGoodsListModel.GoodsListBean> goodsList;

    /**
     * Opens the screen with a plain startActivity, passing shopId under the "shopId" extra.
     */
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
        super.initView();
        etPackageName = (EditText) findViewById(R.id.et_package_name);
        etPackagePrice = (EditText) findViewById(R.id.et_package_price);
        etPackageCount = (EditText) findViewById(R.id.et_package_count);
        etGoodsAmount = (EditText) findViewById(R.id.et_goods_amount);
        tvPackageGoods = (TextView) findViewById(R.id.tv_package_goods);
        etPackageInfo = (EditText) findViewById(R.id.et_package_info);
        // btnSubmit is inherited; here it is bound to this layout's btn_package_submit.
        btnSubmit = (Button) findViewById(R.id.btn_package_submit);
    }

    @Override
    protected void initValues() {
        // The list is created before super.initValues() runs, so it is already non-null for
        // everything that follows, and it stays the single list object for the activity's
        // lifetime.
        goodsList = new ArrayList<>();
        super.initValues();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvPackageGoods.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The superclass sees the click first; this switch then handles the goods picker and the
        // submit button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_package_goods:
                // Passes shopId and the current goodsList; the remaining three arguments are null.
                SelectGoodsActivity.onStartActivityForResult(this, shopId, goodsList, null, null, null);
                break;
            case R.id.btn_package_submit:
                submit();
                break;
        }
    }

    protected void setGoodsList(List<MyGoodsListModel.GoodsListBean> list) {
        // Clears and refills the same list object instead of replacing the field, then shows the
        // count; three selected goods show "3个商品".
        goodsList.clear();
        goodsList.addAll(list);
        tvPackageGoods.setText(goodsList.size() + "个商品");
    }

    private void submit() {
        // Checks run in order and stop at the first failure: name, price, count, a non-empty
        // selection, the selectable amount, and finally that amount against the selection size.
        // With 3 goods chosen, an amount of 3 passes and 5 is rejected; only one toast appears per
        // tap.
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
        } else {
            submitWithPhotos();
        }
    }

    /**
     * 套餐数据, 金额以分提交, 商品以id逗号分隔
     */
    @Override
    protected HashMap<String, Object> getFormData(List<PhotoVo> photoList) {
        // Joins ids with commas and no trailing separator: ids 7, 12 and 30 become "7,12,30".
        StringBuilder ids = new StringBuilder();
        for (MyGoodsListModel.GoodsListBean bean : goodsList) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(bean.getId());
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        // userId is converted to a String before being put in the map, while photoList is stored
        // as the list object itself.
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

    @Override
    protected Call<JsonResultBase> createSubmitCall(String obj) {
        // Gets a RequestApiService from ServiceFactory and returns the addGoodsPackage call for
        // obj without executing it.
        return ServiceFactory.createServiceFrom(RequestApiService.class).addGoodsPackage(obj);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for REQUEST_GOODS with code 200 is used; the "obj" extra is cast unchecked
        // to the goods list and replaces the selection.
        if (requestCode == REQUEST_GOODS && resultCode == 200) {
            setGoodsList((List<MyGoodsListModel.GoodsListBean>) data.getSerializableExtra("obj"));
        }
    }
}
