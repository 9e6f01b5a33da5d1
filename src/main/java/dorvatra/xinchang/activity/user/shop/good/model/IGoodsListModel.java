/*
 * Contract for loading a shop's goods groups: getMyGoodsList reports through exactly one of
 * onSuccess, onEmpty or onFail, and cancel stops the pending request.
 */
package dorvatra.xinchang.activity.user.shop.good.model;

import java.util.List;

import dorvatra.xinchang.model.MyGoodsListModel;

public interface IGoodsListModel {

    interface IGoodsListCallback {

        void onSuccess(List<MyGoodsListModel.GoodsTypeModel> models);

        void onEmpty();

        void onFail(String info);
    }

    void cancel();

    void getMyGoodsList(String shopId, final boolean isShowPackage, String isDistribution, IGoodsListCallback callback);
}
