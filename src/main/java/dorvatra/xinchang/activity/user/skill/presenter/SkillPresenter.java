/*
 * Connects a skill list screen to SkillModel. Each load first checks the network state and then
 * asks the model. The callback result goes to the view as data, an empty layout, a no-more-data
 * signal or an error layout. An instance is built for one of two view types and sets only that
 * view field, so only the matching load method may be called on it.
 */
package dorvatra.xinchang.activity.user.skill.presenter;

import java.util.List;

import dorvatra.xinchang.activity.user.skill.model.ISkillModel;
import dorvatra.xinchang.activity.user.skill.model.SkillModel;
import dorvatra.xinchang.activity.user.skill.view.IMySkillView;
import dorvatra.xinchang.activity.user.skill.view.ISkillView;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.model.MySkillAskModel;
import dorvatra.xinchang.model.MySkillModel;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.Tools;

public class SkillPresenter implements ISkillPresenter {
    private ISkillView mISkillView;
    private IMySkillView mySkillView;
    private SkillModel mSkillModel;

    public SkillPresenter(ISkillView view){
        this.mISkillView = view;
        this.mSkillModel = new SkillModel();
    }
    public SkillPresenter(IMySkillView view){
        this.mySkillView = view;
        this.mSkillModel = new SkillModel();
    }

    @Override
    public void getSkillListData(final int page,int pType) {
        // Without a network connection no request is sent, and the view shows its no-network
        // layout instead.
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)){
            mISkillView.showNoNetWorkLayout();
        }else {
            mSkillModel.getSkillListData(page, pType, new ISkillModel.ISkillCallback() {
                @Override
                public void onSuccess(List<MySkillAskModel> data) {
                    // When NotNull.isNotNull rejects the result, the meaning depends on the page.
                    // On page 1 the list has nothing at all, so the empty layout is shown. On a
                    // later page paging has run out, so oMoreData is signalled; for example, page
                    // 3 returning nothing leaves the earlier rows and only signals the end.
                    if (NotNull.isNotNull(data)){
                        mISkillView.setData(data);
                    }else {
                        if (page == 1){
                            mISkillView.showEmptyLayout();
                        }else {
                            mISkillView.oMoreData();
                        }
                    }
                }

                @Override
                public void onFail(String info) {
                    // Both transport failures and non-200 codes from the model arrive here with
                    // their message.
                    mISkillView.showErrorLayout(info);
                }
            });
        }
    }

    @Override
    public void getMySkillListData(final int page) {
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)){
            mySkillView.showNoNetWorkLayout();
        }else {
            mSkillModel.getMySkillListData(page, new ISkillModel.IMySkillCallBack() {
                @Override
                public void onSuccess(List<MySkillModel> data) {
                    if (NotNull.isNotNull(data)){
                        mySkillView.setData(data);
                    }else {
                        if (page == 1){
                            mySkillView.showEmptyLayout();
                        }else {
                            mySkillView.oMoreData();
                        }
                    }
                }

                @Override
                public void onFail(String info) {
                    mySkillView.showErrorLayout(info);
                }
            });
        }
    }

    @Override
    public void cancelTask() {
        // Cancels both pending model requests, whichever screen this presenter serves.
        mSkillModel.cancle();
    }
}
