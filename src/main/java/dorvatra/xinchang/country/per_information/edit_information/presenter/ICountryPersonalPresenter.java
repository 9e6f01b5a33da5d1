/*
 * View-facing operations: set or edit personal info from a record, and cancel any request still
 * running.
 */
package dorvatra.xinchang.country.per_information.edit_information.presenter;

import dorvatra.xinchang.model.CountryPersonalModels;

/**
 * 乡村个人信息编辑
 */

public interface ICountryPersonalPresenter {

    void requestCountryPersonalData(CountryPersonalModels personalModels);

    void editCountryPersonalData(CountryPersonalModels personalModels);

    void cancel();
}
