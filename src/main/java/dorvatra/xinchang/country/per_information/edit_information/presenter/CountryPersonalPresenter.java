/*
 * Sits between the personal-info view and CountryPersonalModel. Each request first checks network
 * state, then either shows the no-network layout or hands the record to the model. The model's
 * callback maps success to setPersonalData and failure to a toast carrying the server or transport
 * message. cancel forwards to the model, so calling it when the screen closes stops pending
 * requests.
 */
package dorvatra.xinchang.country.per_information.edit_information.presenter;

import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.country.per_information.edit_information.model.CountryPersonalModel;
import dorvatra.xinchang.country.per_information.edit_information.model.ICountryPersonalModel;
import dorvatra.xinchang.country.per_information.edit_information.view.ICountryPersonalView;
import dorvatra.xinchang.model.CountryPersonalModels;
import dorvatra.xinchang.utils.Tools;

/**
 * 乡村个人信息编辑
 */

public class CountryPersonalPresenter implements ICountryPersonalPresenter {
    private ICountryPersonalView mICountryPersonalView;
    private CountryPersonalModel mCountryPersonalModel;

    public CountryPersonalPresenter(ICountryPersonalView mICountryPersonalView) {
        this.mICountryPersonalView = mICountryPersonalView;
        // Each presenter owns its own model instance, whose fields hold that presenter's pending
        // calls.
        this.mCountryPersonalModel = new CountryPersonalModel();
    }

    @Override
    public void requestCountryPersonalData(CountryPersonalModels personalModels) {
        // Without a network no request is made: the view gets the no-network layout, loading is
        // hidden and a fixed toast is shown.
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            mICountryPersonalView.noNetWorkLayout();
            mICountryPersonalView.hideLoading();
            mICountryPersonalView.showToast("网络不给力,请检查您的网络连接");
        } else {
            mCountryPersonalModel.requestCountryPersonalData(personalModels, new ICountryPersonalModel.onPersonalCallback() {
                @Override
                public void onSuccess() {
                    mICountryPersonalView.setPersonalData();
                }

                @Override
                public void onFailed(String info) {
                    mICountryPersonalView.showToast(info);
                }
            });
            // Runs as soon as the request is queued, before onSuccess or onFailed fires, so
            // loading is hidden whatever the outcome.
            mICountryPersonalView.hideLoading();
        }
    }

    @Override
    public void editCountryPersonalData(CountryPersonalModels personalModels) {
        // Same offline branch as the set request.
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            mICountryPersonalView.noNetWorkLayout();
            mICountryPersonalView.hideLoading();
            mICountryPersonalView.showToast("网络不给力,请检查您的网络连接");
        } else {
            mCountryPersonalModel.editCountryPersonalData(personalModels, new ICountryPersonalModel.onPersonalCallback() {
                @Override
                public void onSuccess() {
                    mICountryPersonalView.setPersonalData();
                }

                @Override
                public void onFailed(String info) {
                    mICountryPersonalView.showToast(info);
                }
            });
            // As with the set request, this runs right after queuing, not when the reply arrives.
            mICountryPersonalView.hideLoading();
        }
    }

    @Override
    public void cancel() {
        mCountryPersonalModel.cancel();
    }
}
