// Stand-in for XRefreshView's header callback (com.andview.refreshview, no served package): the states a refresh header shows.
package com.andview.refreshview.callback;

public interface IHeaderCallBack {
    /** 下拉中, 未到刷新位置 */
    void onStateNormal();

    /** 已到刷新位置, 松开即刷新 */
    void onStateReady();

    /** 正在刷新 */
    void onStateRefreshing();

    /** 刷新结束 */
    void onStateFinish(boolean success);

    /** 头部移动, headerMovePercent 为移动距离与头部高度之比 */
    void onHeaderMove(double headerMovePercent, int offsetY);
}
