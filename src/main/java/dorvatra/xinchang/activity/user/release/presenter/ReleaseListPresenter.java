/*
 * Connects the release list view to ReleaseListModel. loadData checks connectivity, asks the model
 * for a page of the current user's releases and maps each outcome to a view state, and cancel
 * forwards to the model. When data is missing, page 1 shows the empty layout and later pages
 * report no more data.
 */
package dorvatra.xinchang.activity.user.release.presenter;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.activity.user.release.model.IReleaseListModel;
import dorvatra.xinchang.activity.user.release.model.ReleaseListModel;
import dorvatra.xinchang.activity.user.release.view.IReleaseListView;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.MyReleaseListModel;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.Tools;

public class ReleaseListPresenter implements IReleaseListPresenter {
    private static final int PAGESIZE = 10;
    private IReleaseListView mIReleaseListView;
    private ReleaseListModel mReleaseListModel;
    private List<MyReleaseListModel> mReleaseListModels;

    public ReleaseListPresenter(IReleaseListView mIReleaseListView) {
        this.mIReleaseListView = mIReleaseListView;
        this.mReleaseListModel = new ReleaseListModel();
        this.mReleaseListModels = new ArrayList<>();
    }

    @Override
    public void loadData(int type, int page, final boolean isShowLoading) {
        // Without a network no request is made, and the loading layout is not hidden here even
        // when isShowLoading is true.
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            mIReleaseListView.showNoNetWorkLayout();
        } else {
            // The user id is read from UserManager on each call rather than stored.
            mReleaseListModel.getData(type, UserManager.getInstance().getUserId(), page, PAGESIZE, new IReleaseListModel.IReleaseResultCallback() {
                @Override
                public void onSuccess(List<MyReleaseListModel> data) {
                    // A result that NotNull rejects counts as no data: a user with no releases on
                    // page 1 sees the empty layout, while on page 3 the view is only told there is
                    // no more data.
                    if (NotNull.isNotNull(data)) {
                        mIReleaseListView.setResults(data);
                    } else {
                        if (page == 1) {
                            mIReleaseListView.showEmptyLayout();
                        } else {
                            mIReleaseListView.oMoreData();
                        }

                    }
                    // The loading layout is hidden only when the caller asked for it, on success
                    // and on failure alike.
                    if (isShowLoading) {
                        mIReleaseListView.hideLoadingLayout();
                    }
                }

                @Override
                public void onFail(String info) {
                    mIReleaseListView.showErrorLayout(info);
                    if (isShowLoading) {
                        mIReleaseListView.hideLoadingLayout();
                    }
                }
            });
        }
    }

    @Override
    public void cancel() {
        mReleaseListModel.cancel();
    }
}
