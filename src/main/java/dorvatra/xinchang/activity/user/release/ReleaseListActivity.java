/*
 * Shows the user's published used-car listings in a pull-to-refresh list whose data comes from
 * ReleaseListPresenter. initView registers for event-bus updates and requests the first page, and
 * initValues wires the recycler view, adapter and pull gestures. The presenter reports back
 * through the IReleaseListView callbacks: setResults, showEmptyLayout, showNoNetWorkLayout,
 * showErrorLayout and oMoreData. Those callbacks share the page counter, the isRefresh flag and
 * the model list, which the adapter holds by reference. onDestroy unregisters from the event bus
 * and cancels the presenter.
 */
package dorvatra.xinchang.activity.user.release;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.OldCarEditorActivity;
import dorvatra.xinchang.activity.user.release.car.MyOldCarDetailActivity;
import dorvatra.xinchang.activity.user.release.presenter.ReleaseListPresenter;
import dorvatra.xinchang.activity.user.release.view.IReleaseListView;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.ReCommonAdapter;
import dorvatra.xinchang.base.ReViewHolder;
import dorvatra.xinchang.customview.DividerViewDivider;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.MyReleaseListModel;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 描述： 我的发布列表(二手车)
 *
 */
public class ReleaseListActivity extends BaseActivity implements IReleaseListView, ReCommonAdapter.onRecycleItemClick {


    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;
    @Bind(R.id.nonetwork_layout)
    LinearLayout noNetwork_layout;
    @Bind(R.id.recycle_view_order)
    RecyclerView recycle_view_order;

    /**
     * Category value passed as the first argument of every loadData call in this class.
     */
    public static final int OLD_CAR = 0X01;

    private ReCommonAdapter<MyReleaseListModel> commonAdapter;
    /**
     * One-based page number. It is incremented before a load-more request and reset to 1 on
     * refresh, and the error callbacks decrement it so that a failed page is requested again next
     * time.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter. It is only ever emptied through isClearList, so
     * ordinary results are appended to it.
     */
    private List<MyReleaseListModel> mReleaseListModels;
    private ReleaseListPresenter mReleasePresenter;
    /**
     * Set by pull-to-refresh so that the next setResults or showEmptyLayout call replaces the list
     * instead of appending to it.
     */
    private boolean isRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.acitivty_release_list_old_car;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);//注册eventbus
        mReleaseListModels = new ArrayList<>();
        mReleasePresenter = new ReleaseListPresenter(this);
        // Initial request for page 1. The presenter answers through the view callbacks below.
        mReleasePresenter.loadData(OLD_CAR, page, true);
    }

    @Override
    protected void initValues() {
        Tools.setXRefreshViewAttribute(this, mXRefreshView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);//垂直listview展示样式
        recycle_view_order.setLayoutManager(linearLayoutManager);
        DividerViewDivider recycleViewDivider = new DividerViewDivider(this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.list_divider_line));
        recycle_view_order.addItemDecoration(recycleViewDivider);
        setAdapter();
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSlience) {
                // The page is advanced before the request. For example, it goes from 2 to 3, and
                // if that request fails, showErrorLayout or showNoNetWorkLayout brings it back to
                // 2.
                page++;
                mReleasePresenter.loadData(OLD_CAR, page, false);
            }

            @Override
            public void onRefresh() {
                // Load-more is switched back on because setResults, oMoreData or showEmptyLayout
                // may have disabled it.
                mXRefreshView.setPullLoadEnable(true);
                page = 1;
                isRefresh = true;
                mReleasePresenter.loadData(OLD_CAR, page, false);
            }
        });
    }

    /**
     * 刷新我的发布的状态(审核 已发布)
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateListEventBus(EventMessage eventMessage) {
        if (eventMessage.getType() == EventMessage.MY_OLDRELEASE_LIST_UPDATE) {
            // When NotNull.isNotNull rejects the list, the empty view is hidden, both gestures are
            // re-enabled (showEmptyLayout turned them off) and the current page is reloaded.
            // Otherwise the refresh view's refresh is started.
            if (!NotNull.isNotNull(mReleaseListModels)) {
                empty_layout.setVisibility(View.GONE);
                mXRefreshView.setPullRefreshEnable(true);
                mXRefreshView.setPullLoadEnable(true);
                mReleasePresenter.loadData(OLD_CAR, page, true);
            } else {
                mXRefreshView.startRefresh();
            }
        }
    }

    @Override
    protected void initListeners() {
        //在发布页面点击右上角圆形 添加按钮 直接跳转发布页面
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.CheckNetworkState(ReleaseListActivity.this)) {
                    Intent intent = new Intent(ReleaseListActivity.this, OldCarEditorActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void showNoNetWorkLayout() {

        if (!isFinishing()) {
            // When rows are already showing, they stay visible. Only a toast appears, both pull
            // animations stop and the page is rolled back. With an empty list, the loading view is
            // swapped for the no-network view.
            if (mReleaseListModels.size() != 0) {
                ToastUtil.showShortToast(this, getResources().getString(R.string.app_no_network_hint));
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
                page--;
            } else {
                hideLoadingLayout();
                noNetwork_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showErrorLayout(String info) {
        if (!isFinishing() && mReleaseListModels.size() > 0) {
            mXRefreshView.stopRefresh();
            mXRefreshView.stopLoadMore();
            // Same rollback as in showNoNetWorkLayout. When the list is empty the loading layout
            // is replaced by the no-network view instead.
            page--;
            ToastUtil.showLong(context, info);
        } else if (!isFinishing()) {
            hideLoadingLayout();
            noNetwork_layout.setVisibility(View.VISIBLE);
            ToastUtil.showLong(context, info);
        }
    }

    @Override
    public void showEmptyLayout() {

        if (!isFinishing()) {
            // A pending refresh clears the old rows, and the adapter is notified so that they
            // disappear. With both gestures disabled, only updateListEventBus can bring the list
            // back.
            isClearList();
            setAdapter();
            mXRefreshView.setPullLoadEnable(false);
            mXRefreshView.setPullRefreshEnable(false);
            empty_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingLayout() {
        if (loading_layout != null) {
            loading_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setResults(List<MyReleaseListModel> results) {
        if (!isFinishing()) {
            isClearList();
            mReleaseListModels.addAll(results);
            // The threshold of 20 is checked against the whole accumulated list, not the page just
            // received. A first page of 15 disables load-more, while 20 followed by 5 gives 25,
            // which keeps it enabled until oMoreData turns it off.
            if (mReleaseListModels.size() < 20) {
                mXRefreshView.setPullLoadEnable(false);
            } else {
                mXRefreshView.setPullLoadEnable(true);
            }
            setAdapter();
            // Both animations are stopped because this one callback serves both refresh and
            // load-more.
            mXRefreshView.stopRefresh();
            mXRefreshView.stopLoadMore();

        }
    }

    private void setAdapter() {
        // The first call creates the adapter over mReleaseListModels and registers this activity
        // for item clicks. Later calls only notify it, which depends on the same list instance
        // being changed in place.
        if (commonAdapter == null) {
            commonAdapter = new ReCommonAdapter<MyReleaseListModel>(this, R.layout.listitem_old_car, mReleaseListModels) {
                @Override
                public void convert(ReViewHolder helper, MyReleaseListModel item) {

                    helper.setText(R.id.text_my_release_name, item.getTitle());
                    //设置state状态展示不通的提示文字
                    if (item.getState() == 2) {
                        //审核不通过 ：2
                        helper.setText(R.id.text_release_time, item.getAddTime());
                        helper.setText(R.id.text_release_state, "审核未通过");
                        helper.setTextColor(R.id.text_release_state, ContextCompat.getColor(ReleaseListActivity.this.context, R.color.red));
                    } else if (item.getState() == 0) {
                        //审核中:0
                        helper.setText(R.id.text_release_time, item.getAddTime());
                        helper.setText(R.id.text_release_state, "正在审核中");
                        helper.setTextColor(R.id.text_release_state, ContextCompat.getColor(ReleaseListActivity.this.context, R.color.red));
                    } else if (item.getState() == 1) {
                        //审核通过:1
                        if (item.getIsTop() == 1) {
                            //isTop:置顶推荐 1 已经置顶  ,0 不置顶
                            helper.setText(R.id.text_release_time, item.getAddTime());
                            helper.setText(R.id.text_release_state, "已推广发布");
                            helper.setTextColor(R.id.text_release_state, ContextCompat.getColor(ReleaseListActivity.this.context, R.color.friend_circle_tab_green_color));
                        } else {
                            helper.setText(R.id.text_release_time, item.getAddTime());
                            helper.setText(R.id.text_release_state, "已发布");
                            helper.setTextColor(R.id.text_release_state, ContextCompat.getColor(ReleaseListActivity.this.context, R.color.hint));
                        }

                    }
                }
            };
            recycle_view_order.setAdapter(commonAdapter);
            commonAdapter.setRecycleItemClick(this);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void oMoreData() {
        // The presenter reports that no further page exists. Load-more stays off until onRefresh
        // turns it on again, and the page counter is not rolled back here.
        if (!isFinishing()) {
            mXRefreshView.stopLoadMore();
            mXRefreshView.setPullLoadEnable(false);
            ToastUtil.showLong(context, "数据全部加载完毕!");
        }
    }

    private void isClearList() {
        // The list is cleared at most once per refresh, because the flag is reset right after the
        // clear.
        if (isRefresh) {
            mReleaseListModels.clear();
            isRefresh = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView. Without it, a finished activity would keep
        // receiving update events.
        EventBus.getDefault().unregister(this);//取消注册
        mReleasePresenter.cancel();
    }

    /**
     * 进入查看详情
     *
     * @param v
     * @param position
     */
    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(this, MyOldCarDetailActivity.class);
        // The position indexes mReleaseListModels, the same list the adapter displays. All three
        // extras are sent as strings.
        String carID = String.valueOf(mReleaseListModels.get(position).getOldCarId());
        intent.putExtra("carId", carID);
        //状态传过去方便 判断是否需要置顶显示
        String state = String.valueOf(mReleaseListModels.get(position).getState());
        intent.putExtra("state", state);
        //置顶推荐 1已经置顶，0:不置顶
        String isTop = String.valueOf(mReleaseListModels.get(position).getIsTop());
        intent.putExtra("isTop", isTop);
        startActivity(intent);
    }
}
