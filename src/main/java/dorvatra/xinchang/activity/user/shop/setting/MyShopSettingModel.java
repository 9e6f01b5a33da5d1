/*
 * Sends a shop edit and maps the reply onto the callback. Code 200 means success; any other code
 * reports the server message, and a failed request reports the failure text.
 */
package dorvatra.xinchang.activity.user.shop.setting;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;

public class MyShopSettingModel implements IMyShopSettingModel {


    @Override
    public void editShop(String obj, final onEditResultCallback callback) {
        // The request lives only in this local variable, and the class has no cancel method.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).editShop(obj);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    callback.onSuccess();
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
}
