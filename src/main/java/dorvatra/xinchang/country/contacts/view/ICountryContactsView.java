/*
 * Callbacks the contacts presenter drives: it pushes list and phone data, ends paging, and
 * switches the screen among loading, no-network, empty and error states.
 */
package dorvatra.xinchang.country.contacts.view;

import java.util.List;

import dorvatra.xinchang.model.CountryContactsModels;

public interface ICountryContactsView {

    void setContactsData(List<CountryContactsModels> contactsModels);

    void setSpecifyContactsData(List<CountryContactsModels> contactsModels);

    void stopLoadMoreData();

    void hideLoading();

    void showToast(String info);

    void noNetWorkLayout();

    void showEmptyLayout();

    void showErrorLayout(String info);

}
