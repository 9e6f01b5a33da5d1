/*
 * Contract for the integral list view, which receives a page of data and a last-page signal.
 */
package dorvatra.xinchang.activity.user.integral.view;

import dorvatra.xinchang.activity.user.IBaseView;
import dorvatra.xinchang.model.MyIntegralModel;

public interface IntegralView extends IBaseView {


    void setData(MyIntegralModel myIntegralModel);

    void oMoreData();
}
