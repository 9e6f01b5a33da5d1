/*
 * Connects the contacts view to CountryContactsModel. Each request first checks network state,
 * then forwards to the model and maps the callback result onto view calls for data, paging, empty,
 * error and loading states. The presenter creates the model itself, so it owns it and cancel
 * passes straight through to it.
 */
package dorvatra.xinchang.country.contacts.presenter;

import java.util.List;

import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.country.contacts.model.CountryContactsModel;
import dorvatra.xinchang.country.contacts.model.ICountryContactsModel;
import dorvatra.xinchang.country.contacts.view.ICountryContactsView;
import dorvatra.xinchang.model.CountryContactsModels;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 乡村通讯录页面业务处理类.
 */
public class CountryContactsPresenter implements ICountryContactsPresenter {


    private ICountryContactsView contactsView;
    private CountryContactsModel contactsModel;

    public CountryContactsPresenter(ICountryContactsView iCountryContactsView) {
        contactsView = iCountryContactsView;
        contactsModel = new CountryContactsModel();
    }

    /**
     * 获取指定组的通讯录数据.
     *
     */
    @Override
    public void requestCountryContactsData(final String contactsId, final int page) {
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            contactsView.noNetWorkLayout();
            contactsView.hideLoading();
        } else {
            contactsModel.requestCountryContactsData(contactsId, page, new ICountryContactsModel.onContactsCallback() {

                @Override
                public void onSuccess(List<CountryContactsModels> contactsData) {
                    if (contactsData != null) {
                        contactsView.setContactsData(contactsData);
                        // A page shorter than 20 entries ends paging: 15 entries stops load-more,
                        // while the model's 100 does not. A non-null empty list also lands here,
                        // so it stops paging without showing the empty layout.
                        if (contactsData.size() < 20) {
                            contactsView.stopLoadMoreData();
                        }
                    } else {
                        // A null result shows the empty layout only on the first page; on later
                        // pages the items already shown stay and loading is just hidden.
                        if (page == 1) {
                            contactsView.showEmptyLayout();
                        }
                    }
                    contactsView.hideLoading();
                }

                @Override
                public void onFailed(String info) {
                    contactsView.hideLoading();
                    contactsView.showErrorLayout(info);
                }
            });
        }
    }

    /**
     * 获取指定的联系人电话.
     *
     */
    @Override
    public void requestSpecifyContactsData(String contactsId) {
        // Unlike the list request, an offline phone lookup leaves the view's layouts alone and
        // only shows a toast.
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            ToastUtil.showShortToast(XinchangApplication.mContext, "网络不给力,请检查您的网络连接");
        } else {
            contactsModel.requestSpecifyContactsData(contactsId, new ICountryContactsModel.onSpecifyContactsCallback() {

                @Override
                public void onSuccess(List<CountryContactsModels> contactsModels) {
                    if (contactsModels != null) {
                        contactsView.setSpecifyContactsData(contactsModels);
                    } else {
                        contactsView.showToast("数据返回为空");
                    }
                }

                @Override
                public void onFailed(String info) {
                    contactsView.showToast(info);
                }
            });
        }
    }


    @Override
    public void cancel() {
        contactsModel.cancel();
    }
}
