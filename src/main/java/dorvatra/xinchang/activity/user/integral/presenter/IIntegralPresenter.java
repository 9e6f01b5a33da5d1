/*
 * Lets a view request a page of integral data and cancel the request.
 */
package dorvatra.xinchang.activity.user.integral.presenter;

public interface IIntegralPresenter {


    void getIntegralData(int pageNum);

    void cancel();

}
