/*
 * Checks connectivity, then asks the model for a page of integral data and drives the view's
 * loading, data, error and no-more-data states from the reply. When offline, no request is sent
 * and the view only has its loading layout hidden and its no-network layout shown.
 */
package dorvatra.xinchang.activity.user.integral.presenter;

import dorvatra.xinchang.activity.user.integral.model.IIntegralModel;
import dorvatra.xinchang.activity.user.integral.model.IntegralModel;
import dorvatra.xinchang.activity.user.integral.view.IntegralView;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.model.MyIntegralModel;
import dorvatra.xinchang.utils.Tools;

public class IntegralPresenter implements IIntegralPresenter {
    private IntegralView mIntegralView;
    private IIntegralModel mIIntegralModel;

    public IntegralPresenter(IntegralView iIntegralView) {
        this.mIntegralView=iIntegralView;
        this.mIIntegralModel=new IntegralModel();
    }


    @Override
    public void getIntegralData(int pageNum) {
        if(!Tools.CheckNetworkState(XinchangApplication.mContext)){
            mIntegralView.hideLoadingLayout();
            mIntegralView.showNoNetWorkLayout();
        }else{
            mIIntegralModel.getIntegralList(pageNum, new IIntegralModel.IIntegralCallback() {
                @Override
                public void onSuccess(MyIntegralModel data) {
                    mIntegralView.hideLoadingLayout();
                    // A null payload only hides the loading layout, and nothing else on the view
                    // changes.
                    if(data!=null){
                        mIntegralView.setData(data);
                        // A page shorter than the 20-row page size is the last one. For example,
                        // 13 rows gives 13 < 20, so oMoreData is called after the data is set.
                        if(data.getList().size()<20){
                            mIntegralView.oMoreData();
                        }
                    }
                }

                @Override
                public void onFail(String info) {
                    mIntegralView.hideLoadingLayout();
                    mIntegralView.showErrorLayout(info);
                }
            });
        }
    }


    @Override
    public void cancel() {
        mIIntegralModel.cancel();
    }
}
