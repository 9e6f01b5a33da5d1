// Stand-in for XRefreshView's footer callback (com.andview.refreshview, no served package): the states a load-more footer shows.
package com.andview.refreshview.callback;

public interface IFooterCallBack {
    /** 上拉中, 未到加载位置 */
    void onStateNormal();

    /** 已到加载位置, 松开即加载 */
    void onStateReady();

    /** 正在加载 */
    void onStateRefreshing();

    /** 全部加载完, 没有更多数据 */
    void onStateComplete();

    /** 显示或隐藏 */
    void show(boolean show);
}
