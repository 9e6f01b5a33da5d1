/*
 * Contract for loading one page of invite data asynchronously and cancelling it; results arrive
 * through a two-method callback.
 */
package dorvatra.xinchang.activity.user.invitecode.model;

import dorvatra.xinchang.model.ShareCodeModel;

public interface IInviteCodeModel {

    void getInviteData(int page, onInviteCodeCallBack callBack);

    void cancel();

    interface onInviteCodeCallBack {

        void onSuccess(ShareCodeModel inviteCodeModel);

        void onFail(String info);
    }

}
