/*
 * Sends a personal-info record to the server in one of two requests, one that sets it and one that
 * edits it. Each serializes the record to JSON with Gson and queues the request asynchronously.
 * Both requests reduce the server's reply to the caller's onPersonalCallback: code 200 means
 * success, and any other code or a transport failure passes a message to onFailed. The last call
 * of each kind is kept in a field so cancel can stop it.
 */
package dorvatra.xinchang.country.per_information.edit_information.model;

import com.google.gson.Gson;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.CountryPersonalModels;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;

/**
 * 乡村个人信息编辑
 */

public class CountryPersonalModel implements ICountryPersonalModel {
    /**
     * Holds only the latest set-request; a second call overwrites it, so cancel reaches only the
     * newest one.
     */
    private Call<JsonResultBase<String>> callPersonal;
    private Call<JsonResultBase<String>> editPersonal;

    @Override
    public void requestCountryPersonalData(CountryPersonalModels personalModels, final onPersonalCallback callback) {
        //设置个人信息
        callPersonal = ServiceFactory.createServiceFrom(RequestApiService.class).setPersonalData(new Gson().toJson(personalModels));
        // enqueue runs the request off the calling thread, so this method returns before either
        // callback fires.
        callPersonal.enqueue(new MyCallBack<JsonResultBase<String>>() {
            @Override
            public void onSuccessful(JsonResultBase<String> stringJsonResultBase) {
                super.onSuccessful(stringJsonResultBase);
                // Only code 200 counts as success; for example, a reply with code 500 sends its
                // message to onFailed.
                if (stringJsonResultBase.getCode() == 200) {
                    callback.onSuccess();
                } else {
                    callback.onFailed(stringJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                callback.onFailed(info);
            }
        });
    }

    @Override
    public void editCountryPersonalData(CountryPersonalModels personalModels, final onPersonalCallback callback) {
        // Same flow as the set request but against editPersonalData, with its own field so both
        // kinds can be cancelled.
        editPersonal = ServiceFactory.createServiceFrom(RequestApiService.class).editPersonalData(new Gson().toJson(personalModels));
        editPersonal.enqueue(new MyCallBack<JsonResultBase<String>>() {
            @Override
            public void onSuccessful(JsonResultBase<String> stringJsonResultBase) {
                super.onSuccessful(stringJsonResultBase);
                if (stringJsonResultBase.getCode() == 200) {
                    callback.onSuccess();
                }else {
                    callback.onFailed(stringJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                callback.onFailed(info);
            }
        });
    }

    @Override
    public void cancel() {
        // The null checks cover a model whose requests were never started.
        if (callPersonal != null) {
            callPersonal.cancel();
        }
        if (editPersonal != null) {
            editPersonal.cancel();
        }
    }
}
