/*
 * Contract for loading an order list: the callback gets the list, an empty signal or a failure
 * message, and cancel stops the pending request.
 */
package dorvatra.xinchang.activity.user.order.merchant.model;

import java.util.HashMap;
import java.util.List;

import dorvatra.xinchang.model.BusinessStateModel;

public interface IOrderListModel {
    void getOrderList(HashMap<String, String> map,String type, IOrderListCallBack orderListCallBack);

    void cancel();

    interface IOrderListCallBack {
        void onSuccess(List<BusinessStateModel> info);

        void onFail(String msg);

        void showEmpty();
    }
}
