/*
 * Implements IOrderListModel over Retrofit: getOrderList picks one of two endpoints by type, sends
 * the map as request parameters and maps the reply onto the callback.
 */
package dorvatra.xinchang.activity.user.order.merchant.model;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.BusinessStateModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;

public class OrderListModel implements IOrderListModel {
    /**
     * Holds only the latest request; each getOrderList call overwrites it, so cancel stops only
     * the most recent one.
     */
    Call<JsonResultBase<List<BusinessStateModel>>> call;

    @Override
    public void getOrderList(HashMap<String, String> map,String type, final IOrderListCallBack callBack) {
        // state "7" lists refund orders
        if (type.equals("7")) {
            call = ServiceFactory.createServiceFrom(RequestApiService.class).getBusinessOrderRefundList(map);
        } else {
            // Every type other than "7" sends the same map to the detail endpoint; type must not
            // be null, since equals is called on it.
            call = ServiceFactory.createServiceFrom(RequestApiService.class).getBusinessDetail(map);
        }
        call.enqueue(new MyCallBack<JsonResultBase<List<BusinessStateModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<BusinessStateModel>> result) {
                // Code 200 with data goes to onSuccess, 200 without data to showEmpty, and any
                // other code to onFail with the server message.
                if (result.getCode() == 200) {
                    if (NotNull.isNotNull(result.getData())) {
                        callBack.onSuccess(result.getData());
                    } else {
                        callBack.showEmpty();
                    }
                } else {
                    callBack.onFail(result.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                // Transport failures share onFail with server errors, so the callback cannot tell
                // them apart.
                callBack.onFail(info);
            }
        });
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
