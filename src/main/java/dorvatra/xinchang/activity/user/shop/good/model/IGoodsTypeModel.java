/*
 * Contract for loading a shop's goods categories, with a callback for data, empty or failure, and
 * cancel for the pending request.
 */
package dorvatra.xinchang.activity.user.shop.good.model;

import java.util.List;

import dorvatra.xinchang.model.GoodsClassifyModel;

public interface IGoodsTypeModel {

    interface IGoodsClassifyCallback {

        void onSuccess(List<GoodsClassifyModel> models);

        void onEmpty();

        void onFail(String info);
    }

    void getGoodsClassList(String shopID,String isSpecialPrice,IGoodsClassifyCallback callback);

    void cancel();
}
