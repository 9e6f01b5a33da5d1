/*
 * Fetches a shop's goods list over Retrofit and turns the reply into a list of goods-type groups
 * for an IGoodsListCallback. The isDistribution argument picks one of three request endpoints;
 * isShowPackage decides whether the reply's package list is folded in as an extra group ahead of
 * the server's groups. A reply with code 200 ends in onSuccess or onEmpty, any other code in
 * onFail with the server message, and a failed request in onFail with the failure text.
 */
package dorvatra.xinchang.activity.user.shop.good.model;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.MyGoodsListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;

public class GoodsListModel implements IGoodsListModel {

    /**
     * Holds only the latest request, so cancel() reaches just that one; a new getMyGoodsList call
     * replaces it.
     */
    private Call<JsonResultBase<MyGoodsListModel>> mCall;

    @Override
    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    @Override
    public void getMyGoodsList(String shopId, final boolean isShowPackage, String isDistribution, final IGoodsListCallback callback) {
        // When isDistribution fails the NotNull check, the shop's own goods list is fetched; "2"
        // selects the distribution-right list; any other value selects the valid-goods list.
        if (NotNull.isNotNull(isDistribution)) {
            if ("2".equals(isDistribution)) {
                mCall = ServiceFactory.createServiceFrom(RequestApiService.class)
                        .getDistributionRightGoodsList(shopId);
            } else {
                mCall = ServiceFactory.createServiceFrom(RequestApiService.class)
                        .getGoodsValidList(shopId);
            }
        } else {
            mCall = ServiceFactory.createServiceFrom(RequestApiService.class)
                    .getMyShopGoodsList(shopId);
        }
        mCall.enqueue(new MyCallBack<JsonResultBase<MyGoodsListModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<MyGoodsListModel> listJsonResultBase) {
                if (listJsonResultBase.getCode() == 200) {
                    List<MyGoodsListModel.GoodsTypeModel> models = new ArrayList<>();
                    // Packages become one extra group with a fixed Chinese type name, added first
                    // so it sits at index 0 before the server's goods groups. Each package's id,
                    // name, price, count, grade, flags, buy count and thumbnail are copied field
                    // by field into a GoodsListBean.
                    if (isShowPackage && listJsonResultBase.getData() != null
                            && NotNull.isNotNull(listJsonResultBase.getData().getPackageList())) {
                        List<MyGoodsListModel.PackagesModel> packageslist = listJsonResultBase.getData().getPackageList();
                        MyGoodsListModel.GoodsTypeModel goodsTypeModel = new MyGoodsListModel.GoodsTypeModel();
                        goodsTypeModel.setTypeName("套餐");
                        List<MyGoodsListModel.GoodsListBean> goodslsit = new ArrayList<MyGoodsListModel.GoodsListBean>();
                        for (MyGoodsListModel.PackagesModel model : packageslist) {
                            MyGoodsListModel.GoodsListBean goodsListBean = new MyGoodsListModel.GoodsListBean();
                            goodsListBean.setId(model.getId());
                            goodsListBean.setGoodsName(model.getPackageName());
                            goodsListBean.setShopPrice(model.getPackagePrice());
                            goodsListBean.setGoodsCount(model.getPackageCount());
                            goodsListBean.setGrade(model.getGrade());
                            goodsListBean.setOffFlag(model.getOffFlag());
                            goodsListBean.setBuyCount(model.getBuyCount());
                            goodsListBean.setIsRecommend(model.getIsRecommend());
                            goodsListBean.setDistributionFlag(model.getDistributionFlag());
                            goodsListBean.setThumbImg(model.getThumbImg());
                            // Every package row gets state "1" and its package flag set to true,
                            // since packages carry no state of their own here.
                            goodsListBean.setState("1");
                            goodsListBean.setPackage(true);
                            goodslsit.add(goodsListBean);
                        }
                        goodsTypeModel.setGoodsList(goodslsit);
                        models.add(goodsTypeModel);
                    }
                    if (listJsonResultBase.getData() != null
                            && NotNull.isNotNull(listJsonResultBase.getData().getGoodsList())) {
                        // Server groups follow the package group; for example, 2 packages and 3
                        // server groups give 4 entries, with 2 rows in the first.
                        models.addAll(listJsonResultBase.getData().getGoodsList());
                    }
                    // onEmpty is reached when neither a package group nor any server group was
                    // added.
                    if (NotNull.isNotNull(models)) {
                        callback.onSuccess(models);
                    } else {
                        callback.onEmpty();
                    }
                } else {
                    callback.onFail(listJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                callback.onFail(info);
            }
        });
    }
}
