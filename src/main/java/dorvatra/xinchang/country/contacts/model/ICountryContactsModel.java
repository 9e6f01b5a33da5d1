/*
 * Contract between the contacts presenter and its data source: two requests, each reporting back
 * through its own callback with a success list or a failure message, plus cancel.
 */
package dorvatra.xinchang.country.contacts.model;

import java.util.List;

import dorvatra.xinchang.model.CountryContactsModels;

/**
 * 乡村通讯录页面网络数据请求接口.
 */
public interface ICountryContactsModel {

    /**
     * 获取指定的通讯录数据.
     *
     */
    void requestCountryContactsData(String contactsId,int page,onContactsCallback callback);

    /**
     * 获取指定的联系人电话.
     *
     */
    void requestSpecifyContactsData(String contactsId,onSpecifyContactsCallback callback);

    /**
     * 获取指定的网格内联系人回调接口.
     *
     */
    interface onContactsCallback {
        /**
         * The presenter treats a null list here as no data rather than as an error.
         */
        void onSuccess(List<CountryContactsModels> contactsData);
        void onFailed(String info);
    }

    /**
     * 获取指定的电话回调接口.
     *
     */
    interface onSpecifyContactsCallback {
        void onSuccess(List<CountryContactsModels> contactsData);
        void onFailed(String info);
    }

    /**
     * 取消请求.
     *
     */
    void cancel();

}
