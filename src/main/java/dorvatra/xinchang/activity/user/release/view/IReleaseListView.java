/*
 * View callbacks the release list presenter drives: deliver results, signal no more data, and
 * switch between the empty, loading, no-network and error layouts.
 */
package dorvatra.xinchang.activity.user.release.view;

import java.util.List;

import dorvatra.xinchang.activity.user.IBaseView;
import dorvatra.xinchang.model.MyReleaseListModel;

public interface IReleaseListView extends IBaseView {
    void setResults(List<MyReleaseListModel> results);

    void oMoreData();

    void showEmptyLayout();

    void hideLoadingLayout();

    void showNoNetWorkLayout();

    void showErrorLayout(String info);
}
