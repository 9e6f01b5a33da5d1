/*
 * Fetches the two paged skill lists over Retrofit and reports the results through the ISkillModel
 * callbacks. Each load builds a string parameter map holding the current user id, the page and a
 * fixed page size, then enqueues the request. A response code of 200 goes to onSuccess, and any
 * other code or a transport failure goes to onFail. The last call of each kind is kept in a field
 * so that cancle can stop it.
 */
package dorvatra.xinchang.activity.user.skill.model;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.MySkillAskModel;
import dorvatra.xinchang.model.MySkillModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;

public class SkillModel implements ISkillModel {
    /**
     * These fields hold only the most recent call of each kind. A newer load replaces the
     * reference, so cancle reaches only the latest request.
     */
    private Call<JsonResultBase<List<MySkillAskModel>>> call;
    private Call<JsonResultBase<List<MySkillModel>>> mySkillCall;
    private String pageSize = "20";

    @Override
    public void getSkillListData(int page, int pType, final ISkillCallback callback) {
        HashMap<String,String> map = new HashMap<>();
        map.put("pUi",String.valueOf(UserManager.getInstance().getUserId()));
        map.put("pTp",String.valueOf(pType));
        map.put("page",String.valueOf(page));
        map.put("pageSize",pageSize);
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getSkillASKList(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<MySkillAskModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<MySkillAskModel>> listJsonResultBase) {
                // A body code of 200 counts as success. For any other code, the server message
                // becomes the failure text. getData() is passed on unchecked, so a 200 response
                // with no list reaches onSuccess as it is.
                if (listJsonResultBase.getCode() == 200){
                    callback.onSuccess(listJsonResultBase.getData());
                }else {
                    callback.onFail(listJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                callback.onFail(info);
            }
        });
    }

    @Override
    public void getMySkillListData(int page, final IMySkillCallBack callBack) {
        HashMap<String,String> map = new HashMap<>();
        map.put("pUi",String.valueOf(UserManager.getInstance().getUserId()));
        map.put("page",String.valueOf(page));
        map.put("pageSize",pageSize);
        mySkillCall = ServiceFactory.createServiceFrom(RequestApiService.class).getMySkillList(map);
    mySkillCall.enqueue(new MyCallBack<JsonResultBase<List<MySkillModel>>>() {
        @Override
        public void onSuccessful(JsonResultBase<List<MySkillModel>> listJsonResultBase) {
            if (listJsonResultBase.getCode() == 200){
                callBack.onSuccess(listJsonResultBase.getData());
            }else {
                callBack.onFail(listJsonResultBase.getMessage());
            }
        }

        @Override
        public void onFailure(String info) {
            callBack.onFail(info);
        }
    });
    }

    /**
     * Cancels whichever of the two stored calls exist. Calling it before any load does nothing,
     * because both fields are null-checked.
     */
    public void cancle(){
        if (call != null){
            call.cancel();
        }
        if (mySkillCall != null){
            mySkillCall.cancel();
        }
    }
}
