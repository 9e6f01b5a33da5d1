/*
 * Serves the village contacts screen by building CountryContactsModels lists in memory and passing
 * them straight to the caller's callback, so onSuccess runs on the calling thread before the
 * request method returns. cancel stops whichever of the two Retrofit call fields is set.
 */
package dorvatra.xinchang.country.contacts.model;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.model.CountryContactsModels;

/**
 * 乡村通讯录页面网络数据请求类.
 */
public class CountryContactsModel implements ICountryContactsModel{

    private List<CountryContactsModels> list;
    CountryContactsModels contactsModel;
    private List<CountryContactsModels> contactsList;
    private Call<JsonResultBase<List<CountryContactsModels>>> callContactsAll;
    private Call<JsonResultBase<List<CountryContactsModels>>> callSpecifyContacts;


    /**
     * 获取指定的通讯录数据.
     *
     */
    @Override
    public void requestCountryContactsData(String contactsId,int page,final onContactsCallback callback) {
        // Each call replaces the field with a fresh list of 100 entries that all share one fixed
        // user name and post, and that new list object is what onSuccess receives.
        contactsList = new ArrayList<>();
        for(int i=0;i<100;i++){
            contactsModel = new CountryContactsModels();
            contactsModel.setUserName("习大大");
            contactsModel.setPost("大村长");
            contactsList.add(contactsModel);
        }
        callback.onSuccess(contactsList);
    }

    /**
     * 获取指定的联系人电话.
     *
     */
    @Override
    public void requestSpecifyContactsData(String contactsId,final onSpecifyContactsCallback callback) {
        list = new ArrayList<>();
        for(int i=0;i<3;i++){
            CountryContactsModels model = new CountryContactsModels();
            model.setId(String.valueOf("电话" + (i + 1)));
            // The index is appended as text, so entry i=2 gets the value "139000000002".
            model.setValue(String.valueOf("13900000000" + i));
            list.add(model);
        }
        callback.onSuccess(list);
    }


    @Override
    public void cancel() {
        // The null checks let cancel be called even when a call field was never set.
        if(callContactsAll!=null){
            callContactsAll.cancel();
        }
        if(callSpecifyContacts!=null){
            callSpecifyContacts.cancel();
        }
    }
}
