/*
 * Requests a shop's goods categories and reports them through an IGoodsClassifyCallback. A reply
 * with code 200 ends in onSuccess or onEmpty depending on whether the data passes the NotNull
 * check; other codes and request failures end in onFail. The latest call is kept in mCall so
 * cancel() can stop it.
 */
package dorvatra.xinchang.activity.user.shop.good.model;

import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.GoodsClassifyModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;

public class GoodsTypeModel implements IGoodsTypeModel {

    private Call<JsonResultBase<List<GoodsClassifyModel>>> mCall;

    @Override
    public void getGoodsClassList(String shopID, String isSpecialPrice, final IGoodsClassifyCallback callback) {
        // Any isSpecialPrice that passes the NotNull check selects the special-price category
        // endpoint, whatever its value.
        if (NotNull.isNotNull(isSpecialPrice)) {
            mCall = ServiceFactory.createServiceFrom(RequestApiService.class).getSpecialPriceGoodsTypeList(shopID);
        } else {
            mCall = ServiceFactory.createServiceFrom(RequestApiService.class).getGoodsTypeList(shopID);
        }
        mCall.enqueue(new MyCallBack<JsonResultBase<List<GoodsClassifyModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<GoodsClassifyModel>> jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    // Code 200 with data that fails the NotNull check is reported as empty, not as
                    // a failure.
                    if (NotNull.isNotNull(jsonResultBase.getData())) {
                        callback.onSuccess(jsonResultBase.getData());
                    } else {
                        callback.onEmpty();
                    }
                } else {
                    callback.onFail(jsonResultBase.getMessage());
                }

            }

            @Override
            public void onFailure(String info) {
                callback.onFail(info);
            }
        });

    }

    @Override
    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
