/*
 * Reuses the add-goods form to edit one item. After the base sets up the empty form, it fetches
 * the goods detail by id, fills the fields, photo grid and category, then submits through
 * editGoods. The form map is the parent's map built over the kept photos plus new uploads, with
 * the goods id added.
 */
package dorvatra.xinchang.activity.user.shop.good;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dorvatra.xinchang.activity.shop.detail.model.ProductQueryModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopProductDetailsModel;
import dorvatra.xinchang.activity.user.shop.good.model.GoodsTypeModel;
import dorvatra.xinchang.activity.user.shop.good.model.IGoodsTypeModel;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.GoodsClassifyModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;
import retrofit2.Call;

/**
 * 编辑商品: 读取商品详情填入添加商品的表单, 以 editGoods 提交(保留的原图一并提交).
 */
public class EditGoodActivity extends AddGoodsActivity {

    private String goodsId;

    /**
     * Only the goods id is passed; shopId comes from the fetched details.
     */
    public static void onEditStartActivity(Context ctx, String id) {
        Intent intent = new Intent(ctx, EditGoodActivity.class);
        intent.putExtra("id", id);
        ctx.startActivity(intent);
    }

    @Override
    protected void initValues() {
        // The base initValues must run first because it creates mAddPhotoAdapter, which
        // setGoodsData later fills.
        super.initValues();
        goodsId = getIntent().getStringExtra("id");
        titleView.setTitleText("编辑商品");
        // A null userId is passed when nobody is logged in.
        String userId = UserManager.getInstance().isLogin() ? String.valueOf(UserManager.getInstance().getUserId()) : null;
        Call<JsonResultBase<ShopProductDetailsModel>> call = ServiceFactory.createServiceFrom(RequestApiService.class).requestGoodsDetail(goodsId, userId);
        call.enqueue(new MyCallBack<JsonResultBase<ShopProductDetailsModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ShopProductDetailsModel> result) {
                // The reply can arrive after the user has left; returning here keeps a finishing
                // screen's views untouched.
                if (isFinishing()) {
                    return;
                }
                // The form is filled only for code 200 with both the data and its goodsQuery
                // present; anything else shows the server message.
                if (result.getCode() == 200 && NotNull.isNotNull(result.getData()) && NotNull.isNotNull(result.getData().getGoodsQuery())) {
                    setGoodsData(result.getData().getGoodsQuery());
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

    private void setGoodsData(ProductQueryModel goods) {
        // Taken from the goods so the category lookup and the submitted map use the goods' own
        // shop.
        shopId = goods.getShopId();
        // Set directly so validation passes without reopening the category picker.
        goodsType = goods.getGoodsType();
        etGoodsName.setText(goods.getGoodsName());
        // The price is stored in fen and shown in money units via Tools.gradeToMoney, the reverse
        // of the conversion done on submit.
        etGoodsPrice.setText(Tools.gradeToMoney(String.valueOf(goods.getShopPrice())));
        etGoodsCount.setText(goods.getGoodsCount());
        etGoodsInfo.setText(goods.getGoodsInfo());
        if (NotNull.isNotNull(goods.getGoodsPhoto())) {
            ArrayList<String> urls = new ArrayList<>();
            for (ProductQueryModel.ProductPhotoModel photo : goods.getGoodsPhoto()) {
                urls.add(photo.getBigImg());
            }
            // Existing photos are added as URLs, so they count toward MAX_PHOTO and are not
            // uploaded again.
            mAddPhotoAdapter.addList(urls);
        }
        // 分类名称从店铺的商品分类中查出
        new GoodsTypeModel().getGoodsClassList(shopId, null, new IGoodsTypeModel.IGoodsClassifyCallback() {
            @Override
            public void onSuccess(List<GoodsClassifyModel> models) {
                // Ids are compared as strings because goodsType is held as a string. If no id
                // matches, or the lookup is empty or fails, the category text stays as it was.
                for (GoodsClassifyModel model : models) {
                    if (String.valueOf(model.getId()).equals(goodsType)) {
                        tvGoodsType.setText(model.getTypeName());
                    }
                }
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onFail(String info) {
            }
        });
    }

    @Override
    protected HashMap<String, Object> getFormData(List<PhotoVo> photoList) {
        // Kept URLs go first, then this round's uploads, and the id tells the server which goods
        // to update.
        HashMap<String, Object> map = super.getFormData(keptPhotosFirst(photoList));
        map.put("id", goodsId);
        return map;
    }

    @Override
    protected Call<JsonResultBase> createSubmitCall(String obj) {
        return ServiceFactory.createServiceFrom(RequestApiService.class).editGoods(obj);
    }
}
