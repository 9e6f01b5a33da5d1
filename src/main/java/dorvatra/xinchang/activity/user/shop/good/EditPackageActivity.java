/*
 * Reuses the add-package form to edit a package. After the base builds the empty form, it fetches
 * the package detail and fills the name, price, counts, description, selected goods and photos,
 * then submits through editGoodsPackage. The submitted map is the parent's map over the kept
 * photos plus new uploads, with the package id added.
 */
package dorvatra.xinchang.activity.user.shop.good;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dorvatra.xinchang.activity.shop.detail.model.ProductPackageQuery;
import dorvatra.xinchang.activity.shop.detail.model.ProductQueryModel;
import dorvatra.xinchang.activity.user.shop.event.AddGoodsPackageActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.MyGoodsListModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;
import retrofit2.Call;

/**
 * 编辑套餐: 读取套餐详情填入添加套餐的表单, 以 editGoodsPackage 提交.
 */
public class EditPackageActivity extends AddGoodsPackageActivity {

    /**
     * Set from the "id" extra in initValues and sent back as "id" on submit.
     */
    private String packageId;

    /**
     * shopId 可为空, 以套餐详情中的店铺为准
     */
    public static void onStartActivity(Context ctx, String shopId, String id) {
        Intent intent = new Intent(ctx, EditPackageActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("id", id);
        ctx.startActivity(intent);
    }

    @Override
    protected void initValues() {
        // Runs the base setup first so the photo adapter and form fields exist before the detail
        // reply fills them.
        super.initValues();
        packageId = getIntent().getStringExtra("id");
        titleView.setTitleText("编辑套餐");
        Call<JsonResultBase<ProductPackageQuery>> call = ServiceFactory.createServiceFrom(RequestApiService.class).requestPackPageDetails(packageId);
        call.enqueue(new MyCallBack<JsonResultBase<ProductPackageQuery>>() {
            @Override
            public void onSuccessful(JsonResultBase<ProductPackageQuery> result) {
                // Ignores a reply that arrives while the screen is closing.
                if (isFinishing()) {
                    return;
                }
                // Needs code 200 and a non-null packageQuery; otherwise the server message is
                // shown and the form stays empty.
                if (result.getCode() == 200 && NotNull.isNotNull(result.getData()) && NotNull.isNotNull(result.getData().getPackageQuery())) {
                    setPackageData(result.getData());
                } else {
                    ToastUtil.showShortToast(context, result.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    private void setPackageData(ProductPackageQuery data) {
        ProductPackageQuery.PackageQueryModel query = data.getPackageQuery();
        // Overwritten only when the detail names a shop, so the intent's shopId is kept otherwise.
        if (NotNull.isNotNull(query.getShopId())) {
            shopId = query.getShopId();
        }
        etPackageName.setText(query.getPackageName());
        // The price arrives in fen and is shown in money units through Tools.gradeToMoney.
        etPackagePrice.setText(Tools.gradeToMoney(String.valueOf(query.getPackagePrice())));
        etPackageCount.setText(String.valueOf(query.getPackageCount()));
        // The package page's goodsAmount is what its goods cost apart (its struck price), not how many
        // to pick: the form offers all of its goods.
        etGoodsAmount.setText(String.valueOf(query.getGoodsList() != null ? query.getGoodsList().size() : 0));
        etPackageInfo.setText(query.getPackageBiref());
        if (NotNull.isNotNull(query.getGoodsList())) {
            List<MyGoodsListModel.GoodsListBean> list = new ArrayList<>();
            for (ProductPackageQuery.PackageListModel goods : query.getGoodsList()) {
                MyGoodsListModel.GoodsListBean bean = new MyGoodsListModel.GoodsListBean();
                // Each goods id is parsed from its string into the bean's int id, and
                // setSelect(true) marks every goods in the package as already chosen.
                bean.setId(Integer.parseInt(goods.getId()));
                bean.setGoodsName(goods.getGoodsName());
                bean.setShopPrice(String.valueOf(goods.getShopPrice()));
                bean.setThumbImg(goods.getThumbImg());
                bean.setSelect(true);
                list.add(bean);
            }
            // Handed to the add-package form's list so the chosen goods show and are submitted
            // again.
            setGoodsList(list);
        }
        // Photos come from the detail's top level, not from packageQuery. Their URLs count toward
        // MAX_PHOTO and are not uploaded again.
        if (NotNull.isNotNull(data.getPackagePhoto())) {
            ArrayList<String> urls = new ArrayList<>();
            for (ProductQueryModel.ProductPhotoModel photo : data.getPackagePhoto()) {
                urls.add(photo.getBigImg());
            }
            mAddPhotoAdapter.addList(urls);
        }
    }

    @Override
    protected HashMap<String, Object> getFormData(List<PhotoVo> photoList) {
        // Kept URLs go first and new uploads after, then the id tells the server to update this
        // package.
        HashMap<String, Object> map = super.getFormData(keptPhotosFirst(photoList));
        map.put("id", packageId);
        return map;
    }

    @Override
    protected Call<JsonResultBase> createSubmitCall(String obj) {
        return ServiceFactory.createServiceFrom(RequestApiService.class).editGoodsPackage(obj);
    }
}
