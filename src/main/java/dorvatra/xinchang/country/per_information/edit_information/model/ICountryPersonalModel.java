/*
 * Contract for a model that sets or edits personal info, reports each outcome through
 * onPersonalCallback, and cancels requests still in flight.
 */
package dorvatra.xinchang.country.per_information.edit_information.model;

import dorvatra.xinchang.model.CountryPersonalModels;

/**
 * 乡村个人信息编辑
 */

public interface ICountryPersonalModel {

    void requestCountryPersonalData(CountryPersonalModels personalModels, final onPersonalCallback callback);

    void editCountryPersonalData(CountryPersonalModels personalModels,final onPersonalCallback callback);

    void cancel();

    interface onPersonalCallback{
        void onSuccess();

        void onFailed(String info);
    }
}
