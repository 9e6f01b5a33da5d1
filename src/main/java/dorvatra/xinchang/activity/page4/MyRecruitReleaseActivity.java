/*
 * Shows the signed-in user's published job recruitment posts in a paged list with pull-to-refresh
 * and load-more, opening an editor for new posts and a details screen per item. Every onResume,
 * and every pull-down when the network is available, resets to page 1 and reloads. Reaching the
 * bottom increments page and appends. getData sends a Retrofit request whose callback merges
 * results into the shared list, switches between the list and the empty layout, updates the
 * load-more state and then calls setAdapter. isPullRefresh must be set before getData on a reload
 * so the callback clears the old rows first.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.UserJobRecruitmentVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class MyRecruitReleaseActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.release_listView)
    ListView releaseListView;
    private CommonAdapter<UserJobRecruitmentVo> mAdapter;
    /**
     * The same instance is handed to the adapter in setAdapter, so it is updated in place with
     * clear and addAll and never reassigned.
     */
    private List<UserJobRecruitmentVo> list;
    /**
     * One-based page index, incremented by load-more and decremented again in onFailure.
     */
    private int page = 1;
    private int pageSize = 20;
    private boolean isPullRefresh;//是否下拉刷新
    /**
     * Holds only the most recently sent request, which onDestroy cancels.
     */
    private Call<JsonResultBase<List<UserJobRecruitmentVo>>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_recruit_release;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes a return from the editor or details screen show current data, and
        // it also performs the first load because auto refresh is switched off in
        // initXRefreshView.
        isPullRefresh = true;
        page = 1;
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected void initValues() {
        list = new ArrayList<>();
        initXRefreshView();
        // The title bar's right button opens the editor for a new post.
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent( MyRecruitReleaseActivity.this, MyRecruitReleaseEditorActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化XRefreshView控件
     */
    private void initXRefreshView() {
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        //超出区域继续拉动的时间
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(this));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                // The next page is requested right away; if it fails, onFailure rolls page back so
                // the same page is requested again.
                page++;
                getData();
            }

            @Override
            public void onRefresh() {
                if (Tools.CheckNetworkState(MyRecruitReleaseActivity.this)) {
                    // Re-enables load-more and clears the all-loaded state, which an earlier short
                    // page or the all-loaded branch in onSuccessful may have set.
                    mXRefreshView.setPullLoadEnable(true);
                    mXRefreshView.setLoadComplete(false);
                    isPullRefresh = true;
                    page = 1;
                    getData();
                } else {
                    // Without a network the header is stopped at once and no request is sent.
                    mXRefreshView.stopRefresh();
                    ToastUtil.showShortToast(MyRecruitReleaseActivity.this, "请检查网络连接!");
                }
            }
        });

    }

    public void onRefreshComplete() {
        mXRefreshView.stopRefresh();
    }

    private void getData() {
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getReleaseJobRecruitmentList("" + UserManager.getInstance().getUserId(), page, pageSize);
        call.enqueue(new MyCallBack<JsonResultBase<List<UserJobRecruitmentVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<UserJobRecruitmentVo>> response) {
                // Skips all view updates once the activity is finishing.
                if (!isFinishing()) {
                    if (response.getCode() == 200) {
                        if (NotNull.isNotNull(response.getData())) {
                            // Consumed by the first successful response with data, so later
                            // load-more pages append instead of clearing.
                            if (isPullRefresh) {
                                list.clear();
                                isPullRefresh = false;
                            }
                            mXRefreshView.setVisibility(View.VISIBLE);
                            empty_layout.setVisibility(View.GONE);
                            list.addAll(response.getData());
                            // Compares the accumulated size, not the page just received. A first
                            // page of 12 rows gives 12 < 20 and disables load-more, but 20 rows
                            // followed by 5 more gives 25, so this branch does not fire.
                            if (list.size() < pageSize) {
                                mXRefreshView.setPullLoadEnable(false);
                            }
                        } else {
                            // Null data with no rows at all shows the empty layout and disables
                            // both pull directions.
                            if (list.size() == 0) {
                                mXRefreshView.setVisibility(View.GONE);
                                empty_layout.setVisibility(View.VISIBLE);
                                mXRefreshView.setPullLoadEnable(false);
                                mXRefreshView.setPullRefreshEnable(false);
                            } else {
                                mXRefreshView.setVisibility(View.VISIBLE);
                                empty_layout.setVisibility(View.GONE);
                                mXRefreshView.setLoadComplete(true);
                                ToastUtil.showLong(MyRecruitReleaseActivity.this, "数据全部加载完毕");
                            }
                        }
                        // Runs for every code-200 response, including one with null data, so the
                        // adapter is created even when the empty layout is shown.
                        setAdapter();
                    } else {
                        ToastUtil.showShortToast(MyRecruitReleaseActivity.this, response.getMessage());
                    }
                    // Whatever the response code, the loading overlay is hidden and both header
                    // and footer are stopped.
                    loading_layout.setVisibility(View.GONE);
                    onRefreshComplete();
                    mXRefreshView.stopLoadMore(true);
                }
            }

            @Override
            public void onFailure(String info) {
                if (!isFinishing()) {
                    loading_layout.setVisibility(View.GONE);
                    ToastUtil.showShortToast(context, info);
                    page--;
                    // With no rows, load-more is disabled; otherwise only the footer animation is
                    // stopped.
                    if (list.size() == 0) {
                        mXRefreshView.setPullLoadEnable(false);
                    } else {
                        mXRefreshView.stopLoadMore(true);
                    }
                    onRefreshComplete();
                }
            }
        });
    }

    private void setAdapter() {
        // The adapter is built once over the shared list, and later calls only notify it of
        // changes.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<UserJobRecruitmentVo>(context, list, R.layout.listitem_my_recruit_release) {
                @Override
                public void convert(ViewHolder helper, UserJobRecruitmentVo item) {
                    helper.setText(R.id.text_job_recruit_title, item.getTitle());
                    helper.setText(R.id.text_job_recruit_time, item.getPulishTime());
                    // State 0 shows the post as under review, state 2 as rejected, and state 1 as
                    // listed or unlisted depending on isShow. Any other value sets no text.
                    switch (item.getState()){
                        case 0:
                            helper.setText(R.id.text_job_recruit_audit_state, "正在审核");
                            break;
                        case 1:
                            if (item.getIsShow() == 1) {
                                helper.setText(R.id.text_job_recruit_audit_state, "已上架");
                            } else {
                                helper.setText(R.id.text_job_recruit_audit_state, "已下架");
                            }
                            break;
                        case 2:
                            helper.setText(R.id.text_job_recruit_audit_state, "未通过审核");
                            break;
                    }

                    // isTop 1 marks a promoted post and 0 a free one. Other values set no text.
                    if (item.getIsTop() == 1) {
                        helper.setText(R.id.text_job_recruit_release_state, "已推广发布");
                    } else if (item.getIsTop() == 0) {
                        helper.setText(R.id.text_job_recruit_release_state, "已免费发布");
                    }
                }
            };
            releaseListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListeners() {
        releaseListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // recruitId is passed as a String, and the remaining fields are passed with their own
        // types from the clicked row.
        Intent intent=new Intent(this,MyRecruitDetailsActivty.class);
        intent.putExtra("recruitId",""+list.get(position).getId());
        intent.putExtra("state",list.get(position).getState());
        intent.putExtra("isTop",list.get(position).getIsTop());
        intent.putExtra("isShow", list.get(position).getIsShow());
        intent.putExtra("title", list.get(position).getTitle());
        intent.putExtra("count", list.get(position).getCount());
        startActivity(intent);
    }
}
