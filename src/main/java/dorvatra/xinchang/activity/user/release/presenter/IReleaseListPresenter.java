/*
 * Presenter contract: load a page of one list type, or cancel loading.
 */
package dorvatra.xinchang.activity.user.release.presenter;

interface IReleaseListPresenter {
    void loadData(int type,int page, boolean isShowLoading);
    void cancel();
}
