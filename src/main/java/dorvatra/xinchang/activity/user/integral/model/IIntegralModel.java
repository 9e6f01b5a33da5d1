/*
 * Declares how to fetch one page of the user's integral list asynchronously, report the result
 * through a callback, and cancel the request.
 */
package dorvatra.xinchang.activity.user.integral.model;

import dorvatra.xinchang.model.MyIntegralModel;

public interface IIntegralModel {

    void getIntegralList(int pagIndex, IIntegralCallback callback);

    void cancel();

    interface IIntegralCallback{
        void onSuccess(MyIntegralModel data);

        void onFail(String info);
    }
}
