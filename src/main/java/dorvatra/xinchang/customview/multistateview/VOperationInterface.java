/*
 * Operations that switch a view between no-network, empty, error, login and loading layouts, and
 * signal completion.
 */
package dorvatra.xinchang.customview.multistateview;

public interface VOperationInterface {

    void showNoNetWorkLayout();

    void showEmptyLayout();

    void showErrorLayout(String msg);

    void showLoginLayout();

    void showLoadingLayout();

    void onComplete();
}
