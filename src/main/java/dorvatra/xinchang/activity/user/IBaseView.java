/*
 * Lets a screen be told to show no-network, error or empty states, or to hide loading.
 */
package dorvatra.xinchang.activity.user;

public interface IBaseView {

    /** 显示无网状态*/
    void showNoNetWorkLayout();

    /** 显示错误信息 */
    void showErrorLayout(String info);

    /** 隐藏加载框  */
    void hideLoadingLayout();

    /** 显示暂无数据  */
    void showEmptyLayout();
}
