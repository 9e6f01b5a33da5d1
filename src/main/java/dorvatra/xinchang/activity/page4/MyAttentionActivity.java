/*
 * Shows the current user's follow list as a paged, swipe-to-delete list. getAttentionList sends
 * the page and page size through Retrofit. Its callback appends results to mList, which the
 * adapter shares, then toggles the refresh, load-more, empty and loading views. Pull-to-refresh
 * resets to page one and flags the next result to clear the list, while load-more advances the
 * page. An EventBus event restarts the refresh, a swipe delete removes one entry once the server
 * confirms, and a tap opens that user's detail page.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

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
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AppUserAttentionVo;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 我的关注列表页面
 */
public class MyAttentionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;//加载数据内容
    /*空内容*/
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;
    private TitleView titleView;
    private ListView mListView;
    private CommonSwipeAdapter<AppUserAttentionVo> mAdapter;
    private List<AppUserAttentionVo> mList;
    /**
     * pageSize is both the requested page length and the threshold for turning load-more off.
     */
    private int pageSize = 20;
    /**
     * One-based page number; load-more raises it before the request and a failed request lowers it
     * back.
     */
    private int page = 1;

    /**
     * Set by onRefresh so the next successful response empties mList before appending; reset once
     * used.
     */
    private boolean isPullRefresh = false;
    /**
     * Latest pending requests, kept so onDestroy can cancel them; each new request overwrites the
     * reference.
     */
    Call<JsonResultBase<List<AppUserAttentionVo>>> callAttention;
    Call<JsonResultBase<String>> callDelete;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_attention_layout;
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.list_circle_msg);
        titleView = (TitleView) findViewById(R.id.title_bar);

        EventBus.getDefault().register(this);
        // Without a network the no-network layout replaces the refresh view; initValues still
        // calls getAttentionList.
        if (!Tools.CheckNetworkState(context)) {
            nonetwork_layout.setVisibility(View.VISIBLE);
            mXRefreshView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdate(EventMessage message) {
        // Only BLACKLIST_FOCUS_UPDATE messages restart the refresh; other event types are ignored.
        if (message.getType() == EventMessage.BLACKLIST_FOCUS_UPDATE) {
            mXRefreshView.startRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (callAttention != null) {
            callAttention.cancel();
        }
        if (callDelete != null) {
            callDelete.cancel();
        }
    }

    @Override
    protected void initValues() {
        // mList must exist before the first response arrives, since both callbacks read and add to
        // it.
        mList = new ArrayList<>();
        initXRefreshView();
        getAttentionList();
    }

    private void initXRefreshView() {
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);//滑动自动加载更多
        mXRefreshView.setDampingRatio(2.0f);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(this));
        //设置刷新
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                // Page goes up before the request; onFailure steps it back so a retry asks for the
                // same page.
                page++;
                getAttentionList();
            }

            @Override
            public void onRefresh() {
                // A refresh re-enables load-more, clears the load-complete state set when all data
                // arrived, and requests page one. Without a network it only stops the spinner.
                if (Tools.CheckNetworkState(MyAttentionActivity.this)) {
                    mXRefreshView.setPullLoadEnable(true);
                    mXRefreshView.setLoadComplete(false);
                    isPullRefresh = true;
                    page = 1;
                    getAttentionList();
                } else {//关闭刷新
                    mXRefreshView.stopRefresh();
                    ToastUtil.showShortToast(MyAttentionActivity.this, "请检查网络连接!");
                }

            }
        });
    }

    @Override
    protected void initListeners() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, UserInfoDetailActivityNew.class);
        // The followed user's id is passed as a string extra; position indexes mList, which is
        // also the adapter's data.
        intent.putExtra("pAd", "" + mList.get(position).getAttentionUserId());
        startActivity(intent);
    }

    /**
     * 获取我的关注列表
     */
    private void getAttentionList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pUi", DemoHelper.getInstance().getCurrentUsernName());
        params.put("pSd", "1");
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        callAttention = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getBlackList(params);
        callAttention.enqueue(new MyCallBack<JsonResultBase<List<AppUserAttentionVo>>>() {

            @Override
            public void onSuccessful(JsonResultBase<List<AppUserAttentionVo>> listJsonResultBase) {
                // Responses that arrive after the activity starts finishing are ignored, so its
                // views are not updated.
                if (!MyAttentionActivity.this.isFinishing()) {
                    // On a pull refresh the old rows are dropped first, so page one replaces the
                    // list rather than extending it.
                    if (isPullRefresh) {
                        mList.clear();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        isPullRefresh = false;
                    }
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            mList.addAll(listJsonResultBase.getData());
                            setAdapter();
                            // A short page means no more data. With pageSize 20, a first page of
                            // 13 items disables load-more, while exactly 20 leaves it on for one
                            // more request.
                            if (mList.size() < pageSize) {
                                mXRefreshView.setPullLoadEnable(false);
                            }
                        } else {
                            // Empty or null data with nothing loaded shows the empty layout and
                            // disables both gestures; with rows already shown it marks loading
                            // complete.
                            if (mList.size() == 0) {
                                empty_layout.setVisibility(View.VISIBLE);
                                mXRefreshView.setPullLoadEnable(false);
                                mXRefreshView.setPullRefreshEnable(false);
                            } else {
                                mXRefreshView.setLoadComplete(true);
                                ToastUtil.showLong(context, "数据全部加载完毕!");
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(context, "系统繁忙！");
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    // Whatever the outcome, the loading overlay is hidden and both the refresh and
                    // load-more spinners are stopped.
                    loading_layout.setVisibility(View.GONE);
                    onRefreshComplete();
                    mXRefreshView.stopLoadMore(true);
                }
            }

            @Override
            public void onFailure(String info) {
                if (!MyAttentionActivity.this.isFinishing()) {
                    ToastUtil.showShortToast(context, info);
                    loading_layout.setVisibility(View.GONE);
                    // Undoes the increment from onLoadMore. For example, a failed request for page
                    // 3 leaves page at 2, so the next load-more asks for 3 again.
                    page--;
                    if (mList.size() == 0) {
                        mXRefreshView.setPullLoadEnable(false);
                    } else {
                        mXRefreshView.stopLoadMore(true);
                    }
                    onRefreshComplete();
                }
            }
        });
    }

    public void onRefreshComplete() {
        mXRefreshView.stopRefresh();
    }


    private void setAdapter() {
        // The adapter is built once around mList itself, so later additions and removals only need
        // notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = new CommonSwipeAdapter<AppUserAttentionVo>(context, mList, R.layout.listitem_myattention) {

                @Override
                public void convert(View view, final AppUserAttentionVo item) {
                    // A remark, when present, is shown instead of the nickname.
                    if (NotNull.isNotNull(item.getRemark())) {
                        setText(R.id.text_user_name, item.getRemark());
                    } else {
                        setText(R.id.text_user_name, item.getNickName());
                    }
                    setText(R.id.text_add_blackList_time, item.getAttentionTime());
                    setImagePhotoCircle(R.id.img_user_head_port, item.getUserImage());
                }

                @Override
                public boolean deleteEnable(AppUserAttentionVo item) {
                    // Every row can be swiped to delete; edit does nothing.
                    return true;
                }

                @Override
                public void delete(AppUserAttentionVo item) {
                    deleteAttention(item);
                }

                @Override
                public void edit(AppUserAttentionVo item) {

                }

            };
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 取消关注
     */
    public void deleteAttention(final AppUserAttentionVo attent) {
        // Delete sends the entry's own id, not the followed user's id, with a fixed second
        // argument of "2", while the list request sends pSd "1".
        callDelete = ServiceFactory.createServiceFrom(RequestApiService.class)
                .deleteBlackByPid("" + attent.getId(), "2");
        callDelete.enqueue(new MyCallBack<JsonResultBase<String>>() {
            @Override
            public void onSuccessful(JsonResultBase<String> stringJsonResultBase) {
                if (stringJsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, "取消关注成功");
                    // The row is removed locally only after the server reports code 200;
                    // remove(Object) drops the first element equal to attent.
                    mList.remove(attent);
                    mAdapter.notifyDataSetChanged();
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
}
