/*
 * Actions the contacts screen asks of its presenter.
 */
package dorvatra.xinchang.country.contacts.presenter;

public interface ICountryContactsPresenter {

    void requestCountryContactsData(String contactsId,int page);

    void requestSpecifyContactsData(String contactsId);

    void cancel();
}
