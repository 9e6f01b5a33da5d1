/*
 * Connects the invite-list view to its model. getInviteData first checks the network, and with
 * none it shows the no-network layout and sends no request. Otherwise it asks the model for the
 * page and maps the answer to the view: friends data, an empty screen for page 1, a no-more-data
 * signal for later pages, or an error layout. Every outcome hides the loading layout before
 * showing its result.
 */
package dorvatra.xinchang.activity.user.invitecode.presenter;

import dorvatra.xinchang.activity.user.invitecode.model.IInviteCodeModel;
import dorvatra.xinchang.activity.user.invitecode.model.InviteCodeModel;
import dorvatra.xinchang.activity.user.invitecode.view.InviteCodeView;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.model.ShareCodeModel;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.Tools;

public class InviteCodePresenter implements IInviteCodePresenter {

    private InviteCodeModel mInviteCodeModel;
    private InviteCodeView mInviteCodeView;

    public InviteCodePresenter(InviteCodeView mInviteCodeView) {
        this.mInviteCodeView = mInviteCodeView;
        // Each presenter creates its own model, so cancel affects only loads started through this
        // presenter.
        mInviteCodeModel = new InviteCodeModel();
    }

    @Override
    public void getInviteData(final int page) {

        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            mInviteCodeView.hideLoadingLayout();
            mInviteCodeView.showNoNetWorkLayout();
        } else {

            mInviteCodeModel.getInviteData(page, new IInviteCodeModel.onInviteCodeCallBack() {
                @Override
                public void onSuccess(ShareCodeModel inviteCodeModel) {

                    mInviteCodeView.hideLoadingLayout();

                    // Data is shown only when the count is positive and the list is non-null. For
                    // example, count 0 on page 1 shows the empty layout, and count 0 on page 3
                    // calls noMoreData.
                    if (inviteCodeModel.getCount() > 0
                            && NotNull.isNotNull(inviteCodeModel.getFriendsInfoList())) {
                        mInviteCodeView.setData(inviteCodeModel.getCount(), inviteCodeModel.getFriendsInfoList());
                    } else {
                        if (page == 1) {
                            mInviteCodeView.showEmptyLayout();
                        } else {
                            mInviteCodeView.noMoreData();
                        }
                    }

                }

                @Override
                public void onFail(String info) {

                    mInviteCodeView.hideLoadingLayout();

                    mInviteCodeView.showErrorLayout(info);
                }
            });
        }

    }

    @Override
    public void cancel() {
        mInviteCodeModel.cancel();
    }
}
