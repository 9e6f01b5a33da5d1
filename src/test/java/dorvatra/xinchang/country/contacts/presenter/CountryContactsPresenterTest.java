/*
 * Drives CountryContactsPresenter with a hand-written ICountryContactsView that stores the
 * delivered lists in fields and appends every other callback to a log. The assertions follow each
 * request directly, so the test needs the presenter to answer within the call. One comparison of
 * the log's text then catches any missing, extra or reordered UI callback.
 */
package dorvatra.xinchang.country.contacts.presenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.country.contacts.view.ICountryContactsView;
import dorvatra.xinchang.model.CountryContactsModels;

import static org.junit.Assert.assertEquals;

/**
 * Job: the village address book, as far as its code goes: no screen shows it yet, and its model
 * hands back the book's own list (no backend path is named for it), so the presenter is driven
 * as its view would drive it.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryContactsPresenterTest {

    /**
     * Holds the view's non-data callbacks in call order, with toast and error text attached.
     */
    private final List<String> calls = new ArrayList<>();
    private List<CountryContactsModels> contacts;
    private List<CountryContactsModels> phones;

    /**
     * Each data callback keeps only its latest list, so an assertion reads the answer to the
     * request just made.
     */
    private final ICountryContactsView view = new ICountryContactsView() {
        @Override
        public void setContactsData(List<CountryContactsModels> contactsModels) {
            contacts = contactsModels;
        }

        @Override
        public void setSpecifyContactsData(List<CountryContactsModels> contactsModels) {
            phones = contactsModels;
        }

        @Override
        public void stopLoadMoreData() {
            calls.add("stopLoadMore");
        }

        @Override
        public void hideLoading() {
            calls.add("hideLoading");
        }

        @Override
        public void showToast(String info) {
            calls.add("toast " + info);
        }

        @Override
        public void noNetWorkLayout() {
            calls.add("noNetWork");
        }

        @Override
        public void showEmptyLayout() {
            calls.add("empty");
        }

        @Override
        public void showErrorLayout(String info) {
            calls.add("error " + info);
        }
    };

    @Test
    public void showsTheBookAndAContactsPhoneNumbers() {
        CountryContactsPresenter presenter = new CountryContactsPresenter(view);

        presenter.requestCountryContactsData("1", 1);
        // The book comes back with 100 entries.
        assertEquals(100, contacts.size());
        // a full page: more may follow, so loading more stays on
        assertEquals("[hideLoading]", calls.toString());

        // Reuses the same presenter and view, so the contacts list from the first request stays as
        // it was.
        presenter.requestSpecifyContactsData("1");
        assertEquals(3, phones.size());
        // Each phone entry carries its label in the id and the number in the value.
        assertEquals("电话1", phones.get(0).getId());
        assertEquals("139000000000", phones.get(0).getValue());
    }
}
