/*
 * Builds a Retrofit call for the requested list type, stores it in mCall and enqueues it, then
 * turns the response into callback results. A response whose body code is 200 passes its data on,
 * any other code reports the body's message as a failure, and a request failure forwards its
 * message unchanged.
 */
package dorvatra.xinchang.activity.user.release.model;

import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.MyReleaseListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;

public class ReleaseListModel implements IReleaseListModel {
    /**
     * Holds only the most recent call, so cancel stops just the request from the last getData; an
     * earlier request still in flight keeps running.
     */
    private Call<JsonResultBase<List<MyReleaseListModel>>> mCall;

    @Override
    public void getData(int type, int userID, int status, int pageSize, final IReleaseResultCallback callback) {
        // Only type 1 builds a request. For any other type mCall is cleared and neither callback
        // method runs.
        switch (type) {
            case 1:
                mCall = ServiceFactory.createServiceFrom(RequestApiService.class).getReleaseOldCarList(userID, 1, status, pageSize);
                break;
            default:
                mCall = null;
                break;
        }
        if (mCall != null) {
            mCall.enqueue(new MyCallBack<JsonResultBase<List<MyReleaseListModel>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<MyReleaseListModel>> listJsonResultBase) {
                    // A delivered response can still fail; only code 200 reaches onSuccess, and
                    // the presenter then checks whether that data is usable.
                    if (listJsonResultBase.getCode() == 200) {
                        callback.onSuccess(listJsonResultBase.getData());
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

    @Override
    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
