/*
 * Builds a paged request for the current user's integral list and sends it asynchronously through
 * a Retrofit service. The reply becomes a success or failure callback, and the call is kept in
 * mCall so that cancel can stop it.
 */
package dorvatra.xinchang.activity.user.integral.model;

import java.util.HashMap;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.MyIntegralModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;

public class IntegralModel implements IIntegralModel {

    /**
     * Sent as pageSize, and it matches the presenter's check for fewer than 20 rows.
     */
    public static final String PAGE_SIZE="20";
    /**
     * Holds only the most recent call, because each new request overwrites it, so cancel stops
     * just the latest one.
     */
    private Call<JsonResultBase<MyIntegralModel>> mCall;
    @Override
    public void getIntegralList(int pagIndex, final IIntegralCallback callback) {
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("pUi",String.valueOf(UserManager.getInstance().getUserId()));
        hashMap.put("page",String.valueOf(pagIndex));
        hashMap.put("pageSize",PAGE_SIZE);

        mCall= ServiceFactory.createServiceFrom(RequestApiService.class).getMyIntegralList(hashMap);
        mCall.enqueue(new MyCallBack<JsonResultBase<MyIntegralModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<MyIntegralModel> result) {
                // A body code other than 200 is reported as a fixed failure message even though
                // the transport itself succeeded.
                if(result.getCode()==200){
                    callback.onSuccess(result.getData());
                }else{
                    callback.onFail("数据异常");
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
        if(mCall!=null){
            mCall.cancel();
        }
    }
}
