/*
 * Shows the current user's blacklist as a paged list in which rows can be swiped to delete. Pages
 * of pageSize rows are requested with a 1-based page number, and each result is appended to
 * mBlackList. The adapter shares that list, so any change is followed by notifyDataSetChanged.
 * Pulling down reloads from page 1. Reaching the bottom loads the next page. An EventBus message
 * of type BLACKLIST_FOCUS_UPDATE triggers a refresh. A swipe-delete removes the row on the server
 * and then locally. Tapping a row opens that user's detail screen.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonSwipeAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AppUserAttentionVo;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * @description  描述: 我的黑名单页面
 */
public class MyBlackListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * The list view and title bar are looked up with findViewById in initView instead of being
     * bound.
     */
    private ListView mListView;
    private CommonSwipeAdapter<AppUserAttentionVo> mAdapter;
    /**
     * Created in initValues. The adapter keeps this same list instance, so rows are changed here
     * and then shown with notifyDataSetChanged.
     */
    private List<AppUserAttentionVo> mBlackList;
    private TitleView titleView;
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;
    /**
     * 1-based. Load-more increments it before the request, refresh resets it to 1, and a failed
     * request steps it back.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Set when a pull-refresh starts, so the next successful response first clears the old rows.
     * It is reset on both success and failure.
     */
    private boolean isPullRefresh = false;
    /**
     * Both calls are kept so that onDestroy can cancel whichever requests are still running.
     */
    Call<JsonResultBase<List<AppUserAttentionVo>>> call;
    Call<JsonResultBase<String>> callDelete;
    @Bind(R.id.state_layout)
    MultiStateLayout state_layout;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_blacklist_layout;
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.list_circle_msg);
        titleView = (TitleView) findViewById(R.id.title_bar);
        initXRefreshView();
        //注册事件处理程序
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdate(EventMessage message) {
        // Other message types are ignored. A matching message starts a refresh on the refresh
        // view, whose listener is set in initXRefreshView.
        if (message.getType() == EventMessage.BLACKLIST_FOCUS_UPDATE) {
            mXRefreshView.startRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. The two calls below cancel any requests for
        // this screen that are still running.
        EventBus.getDefault().unregister(this);
        if (call != null) {
            call.cancel();
        }
        if (callDelete != null) {
            callDelete.cancel();
        }
    }

    private void initXRefreshView() {
        // Auto refresh is off because initValues requests the first page itself.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        //设置刷新头部
        XctRefreshViewHeader header = new XctRefreshViewHeader(this);
        mXRefreshView.setCustomHeaderView(header);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                // The page is advanced before the request. onFailure steps it back, so the next
                // attempt asks for the same page again.
                page++;
                getBlackList();
            }

            @Override
            public void onRefresh() {
                // A refresh runs only when the network is available. It re-enables load-more and
                // clears the load-complete state, which an earlier short page or empty page may
                // have set.
                if (Tools.CheckNetworkState(MyBlackListActivity.this)) {
                    mXRefreshView.setPullLoadEnable(true);
                    mXRefreshView.setLoadComplete(false);
                    isPullRefresh = true;
                    page = 1;
                    getBlackList();
                } else {
                    // With no network, the spinner stops and the rows already shown stay.
                    mXRefreshView.stopRefresh();
                    ToastUtil.showShortToast(MyBlackListActivity.this, "请检查网络连接!");
                }
            }
        });
    }


    @Override
    protected void initValues() {
        titleView.setTitleText("我的黑名单");
        titleView.removeRightBtn();
        mBlackList = new ArrayList<>();
        // With no network on first load, the no-network layout is shown. Its retry listener later
        // requests page 1.
        if (Tools.CheckNetworkState(this)) {
            getBlackList();
        } else {
            state_layout.showNoNetWorkLayout();
        }
    }

    @Override
    protected void initListeners() {
        //添加listView点击事件
        mListView.setOnItemClickListener(this);
        state_layout.setRetryListener(new MultiStateLayout.onRetryListener() {
            @Override
            public void onClick(View view) {
                // Retry reuses the current page value, so it repeats the last request that was
                // attempted.
                getBlackList();
            }
        });
    }

    private void getBlackList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pUi", UserManager.getInstance().getUserId() + "");
        // The constant "2" is also passed as the second argument of deleteBlackByPid.
        params.put("pSd", "2");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getBlackList(params);
        call.enqueue(new MyCallBack<JsonResultBase<List<AppUserAttentionVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<AppUserAttentionVo>> listJsonResultBase) {
                if (isPullRefresh) {
                    // Clearing here, rather than when the pull starts, keeps the old rows visible
                    // until the new page has arrived.
                    mBlackList.clear();
                    isPullRefresh = false;
                }

                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mBlackList.addAll(listJsonResultBase.getData());
                        // This compares the whole list so far, not just this page. For example, a
                        // first page of 12 rows gives 12 < 20, so load-more is turned off. Once 20
                        // or more rows are held, the end is detected by a page whose data fails
                        // the NotNull check.
                        if (mBlackList.size() < pageSize) {
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        setAdapter();
                        state_layout.onComplete();
                    } else {
                        // If the data fails the NotNull check and the list is empty, the empty
                        // layout is shown and both pulls are disabled. Otherwise, the rows shown
                        // are kept and loading is marked complete.
                        if (mBlackList.size() == 0) {
                            state_layout.showEmptyLayout();
                            mXRefreshView.setPullLoadEnable(false);
                            mXRefreshView.setPullRefreshEnable(false);
                        } else {
                            mXRefreshView.setLoadComplete(true);
                            ToastUtil.showLong(context, "数据全部加载完毕!");
                        }
                    }
                } else {
                    // For any code other than 200, the server's message is shown as a toast and
                    // further loading is stopped.
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                    mXRefreshView.setPullLoadEnable(false);
                }
                // The refresh and load-more indicators are both stopped after every branch.
                onRefreshComplete();
                mXRefreshView.stopLoadMore(true);
            }

            @Override
            public void onFailure(String info) {
                // This undoes the increment from onLoadMore. Page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                isPullRefresh = false;
                // The error layout is used only when nothing is shown. Otherwise the existing rows
                // stay and only load-more stops.
                if (mBlackList.size() == 0) {
                    mXRefreshView.setPullLoadEnable(false);
                    state_layout.showErrorLayout(info);
                } else {
                    mXRefreshView.stopLoadMore(true);
                }
                onRefreshComplete();
            }
        });
    }

    /**
     * 停止下拉刷新
     */
    public void onRefreshComplete() {
        mXRefreshView.stopRefresh();
    }

    /**
     * 设置填充列表
     */
    private void setAdapter() {
        // The adapter is built on the first successful load and reused after that, because it
        // already holds mBlackList.
        if (mAdapter == null) {
            mAdapter = new CommonSwipeAdapter<AppUserAttentionVo>(context, mBlackList, R.layout.listitem_blacklist) {

                @Override
                public void convert(View convertView, final AppUserAttentionVo attent) {
                    setText(R.id.text_user_name, attent.getNickName());
                    setText(R.id.text_add_blackList_time, attent.getAttentionTime());
                    setImagePhotoCircle(R.id.img_user_head_port, attent.getUserImage());
                }

                @Override
                public boolean deleteEnable(AppUserAttentionVo attent) {
                    // Every row can be swiped to delete. edit below does nothing.
                    return true;
                }

                @Override
                public void delete(AppUserAttentionVo attent) {
                    deleteBlackItem(attent);
                }

                @Override
                public void edit(AppUserAttentionVo attent) {

                }
            };
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void deleteBlackItem(final AppUserAttentionVo attent) {
        // Sends the entry's own id, not the getAttentionUserId value that onItemClick uses.
        callDelete = ServiceFactory.createServiceFrom(RequestApiService.class).deleteBlackByPid(attent.getId() + "", "2");
        callDelete.enqueue(new MyCallBack<JsonResultBase<String>>() {
            @Override
            public void onSuccessful(JsonResultBase<String> stringJsonResultBase) {
                if (stringJsonResultBase.getCode() == 200) {
                    // Success needs both code 200 and the exact message "成功". A 200 with any other
                    // message shows the failure toast and keeps the row.
                    if ("成功".equals(stringJsonResultBase.getMessage())) {
                        ToastUtil.showShortToast(context, "移除黑名单成功");
                        mBlackList.remove(attent);
                        mAdapter.notifyDataSetChanged();
                        // After the last row is removed, the empty layout replaces the list.
                        if (mBlackList.size() == 0) {
                            state_layout.showEmptyLayout();
                        }
                    } else {
                        ToastUtil.showShortToast(context, "移除黑名单失败,请稍后再试");
                    }
                } else {
                    ToastUtil.showShortToast(context, stringJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(context, UserInfoDetailActivityNew.class);
        // position is used directly as an index into mBlackList.
        intent.putExtra("pAd", mBlackList.get(position).getAttentionUserId() + "");
        startActivity(intent);
    }
}
