/*
 * Contract for the user-center data source: icons keyed by tool title, the tool list for a user
 * type, an asynchronous detail request whose result arrives through onUserCenterDetailCallBack,
 * and cancel.
 */
package dorvatra.xinchang.activity.user.homepage.model;

import java.util.HashMap;
import java.util.List;

import dorvatra.xinchang.activity.user.homepage.UserToolModel;
import dorvatra.xinchang.model.UserInfo;

public interface IUserCenterModel {
    HashMap<String, Integer> getToolIcon();

    List<UserToolModel> getUserToolList(int type);

    void getUserCenterDetail(onUserCenterDetailCallBack mCallBack);

    public interface onUserCenterDetailCallBack {
        void onSuccess(UserInfo mUserInfo);
        void onStart();
        void onFail(String error);

        void onTimeout(String error);
    }

    void cancel();

}
