/*
 * Contract for loading one page of a user's released listings asynchronously, reporting the list
 * or a failure message through a callback, and for cancelling.
 */
package dorvatra.xinchang.activity.user.release.model;

import java.util.List;

import dorvatra.xinchang.model.MyReleaseListModel;

public interface IReleaseListModel {
    void getData(int type, int userID, int status, int pageSize, IReleaseResultCallback callback);

    void cancel();

    public interface IReleaseResultCallback {
        void onSuccess(List<MyReleaseListModel> data);

        void onFail(String info);
    }


}
