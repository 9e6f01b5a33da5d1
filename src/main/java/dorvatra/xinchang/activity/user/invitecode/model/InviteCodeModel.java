/*
 * Fetches one page of the current user's invite list over the network and hands the outcome to a
 * callback. getInviteData builds a Retrofit call from the user's share code, the page number and a
 * fixed page size, stores it in a field, and enqueues it. cancel then stops whichever call was
 * stored last.
 */
package dorvatra.xinchang.activity.user.invitecode.model;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.ShareCodeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;

public class InviteCodeModel implements IInviteCodeModel {


    /**
     * Holds only the latest call: a second getInviteData replaces the first, so cancel reaches
     * only that one.
     */
    private Call<JsonResultBase<ShareCodeModel>> call;
    /**
     * Page size sent with every request.
     */
    private static final int PAGESIZE = 20;

    @Override
    public void getInviteData(final int page, final onInviteCodeCallBack callBack) {

        call = ServiceFactory.createServiceFrom(RequestApiService.class).getShareFriendsList(UserManager.getInstance().getShareCode(),
                page, PAGESIZE);

        call.enqueue(new MyCallBack<JsonResultBase<ShareCodeModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ShareCodeModel> jsonResultBase) {
                // A 200 response with null data is reported through onFail, so the caller always
                // gets an answer.
                if (jsonResultBase.getCode() == 200) {

                    if (NotNull.isNotNull(jsonResultBase.getData())) {
                        callBack.onSuccess(jsonResultBase.getData());
                    } else {
                        callBack.onFail(jsonResultBase.getMessage());
                    }

                } else {
                    // Any non-200 code ends in onFail with the server's message, the same as a
                    // transport failure below.
                    callBack.onFail(jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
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
