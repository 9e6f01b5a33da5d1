/*
 * Shows the current user's collected items as a paged list that supports swipe-to-delete,
 * pull-to-refresh and load-more. Every fetch goes through requestJobCollectionList, using the
 * shared page counter, and its callback fills the single list that the adapter wraps. The
 * isPullRefresh flag decides whether a response replaces the rows or is appended to them. Deleting
 * a row calls the server first and removes the row locally only after the server confirms. Tapping
 * a row opens CollectionResumeActivity for that item's resume id.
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
import dorvatra.xinchang.base.CommonSwipeAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AppUserJobCollecresumeVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 职位收藏
 */

public class MyRecruitCollectionRresumeActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @Bind(R.id.resume_listView)
    ListView resumeListView; //职位收藏listview

    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;
    /**
     * Hidden at the start of each successful response and shown again only when the list ends up
     * with no rows.
     */
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    /**
     * Hidden after the first response, whether it succeeds or fails, and never shown again here.
     */
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;

    /**
     * The adapter wraps this same instance, so clearing or adding to it and then calling
     * notifyDataSetChanged is enough to update the rows. onItemClick indexes into it by position.
     */
    private List<AppUserJobCollecresumeVo> list; //职位收藏list
    /**
     * Holds only the latest list request. Reassigning it drops the earlier reference, so onDestroy
     * cancels just this one; delete requests are not tracked here.
     */
    private Call<JsonResultBase<List<AppUserJobCollecresumeVo>>> call;
    private CommonSwipeAdapter<AppUserJobCollecresumeVo> mAdapter;
    /**
     * One-based page number sent to the server. It is incremented before each load-more, reset to
     * 1 on refresh and decremented when a request fails.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Set by onRefresh so that the next non-empty success clears the old rows before appending,
     * and reset once that has been done.
     */
    private boolean isPullRefresh = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_recruit_collection_resume;
    }

    @Override
    protected void initView() {

        list = new ArrayList<AppUserJobCollecresumeVo>();
        initXRefreshView();

    }

    @Override
    protected void initValues() {
        requestJobCollectionList();

    }

    private void initXRefreshView() {
        // The first load comes from initValues rather than from an automatic refresh.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(this));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                // If this request fails, onFailure decrements page, so the next load-more asks for
                // the same page again.
                page++;
                requestJobCollectionList();
            }

            @Override
            public void onRefresh() {
                if (Tools.CheckNetworkState(MyRecruitCollectionRresumeActivity.this)) {
                    // Undoes earlier responses that disabled load-more or marked loading as
                    // complete, so paging works again after the reload.
                    mXRefreshView.setPullLoadEnable(true);
                    mXRefreshView.setLoadComplete(false);
                    isPullRefresh = true;
                    page = 1;
                    requestJobCollectionList();
                } else {
                    // When offline, the current rows and page are kept and only the spinner is
                    // stopped.
                    mXRefreshView.stopRefresh();
                    ToastUtil.showShortToast(MyRecruitCollectionRresumeActivity.this, "请检查网络连接!");
                }
            }
        });
    }


    /**
     * 请求职位收藏列表
     */
    private void requestJobCollectionList() {
        // The user id is turned into a string by concatenation, and page and pageSize pick the
        // slice to fetch.
        call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getjobRecruitmentCollection(UserManager.getInstance().getUserId() + "", page, pageSize);

        call.enqueue(new MyCallBack<JsonResultBase<List<AppUserJobCollecresumeVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<AppUserJobCollecresumeVo>> response) {


                // The response can arrive after the screen has started finishing, so views are
                // left alone in that case.
                if (!isFinishing()) {
                    empty_layout.setVisibility(View.GONE);
                    // Checks the status code carried in the response body.
                    if (response.getCode() == 200) {
                        if (NotNull.isNotNull(response.getData())) {
                            if (isPullRefresh) {
                                list.clear();
                                isPullRefresh = false;
                            }
                            list.addAll(response.getData());
                            setAdapter();
                            // The check uses the size of the whole accumulated list. For example,
                            // a first page of 12 rows gives 12 < 20, which turns load-more off.
                            if (list.size() < pageSize) {
                                mXRefreshView.setPullLoadEnable(false);
                            }
                        } else {
                            // With no data and no rows at all, both pulls are disabled, so the
                            // user cannot pull to retry on this screen.
                            if (list.size() == 0) {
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

                    // Every successful response ends by hiding the loading view and stopping both
                    // the refresh header and the load-more footer.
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
                    // For example, if a load-more from page 2 to 3 fails, page goes back to 2.
                    page--;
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

    /**
     * Called from both the success and the failure paths so the refresh header never stays open.
     */
    public void onRefreshComplete() {

        mXRefreshView.stopRefresh();
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // The adapter is built once, over list, and later calls only tell it to redraw.
        if (mAdapter == null) {
            mAdapter = new CommonSwipeAdapter<AppUserJobCollecresumeVo>(context, list,
                    R.layout.listitem_my_recruit_collection_resume) {
                @Override
                public void convert(View convertView, AppUserJobCollecresumeVo item) {
                    setText(R.id.text_job_postname, item.getPositionName());
                    setText(R.id.text_job_collection_time, item.getCollectTime());
                }

                @Override
                public boolean deleteEnable(AppUserJobCollecresumeVo item) {
                    // Every row offers the delete action.
                    return true;
                }

                @Override
                public void delete(AppUserJobCollecresumeVo item) {
                    // The loading dialog stays up until one of the two callbacks below dismisses
                    // it.
                    ProgressDialogUtil.createLoadingDialog(MyRecruitCollectionRresumeActivity.this, "删除中...", false);
                    // The server deletes the entry by the item's own id, not by its resume id.
                    Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteJobCollection(item.getId() + "");
                    call.enqueue(new MyCallBack<JsonResultBase>() {
                        @Override
                        public void onSuccessful(JsonResultBase jsonResultBase) {
                            if (jsonResultBase.getCode() == 200) {
                                // The row is removed only if the list still holds this item, since
                                // the list may have changed while the request was pending.
                                if (list.contains(item)) {
                                    list.remove(item);
                                    mAdapter.notifyDataSetChanged();
                                }
                                // Removing the last row shows the empty view; the pull settings
                                // are left unchanged.
                                if (list.size() == 0) {
                                    empty_layout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtil.showShortToast(MyRecruitCollectionRresumeActivity.this, jsonResultBase.getMessage());
                            }
                            ProgressDialogUtil.dismissProgressDialog();
                        }

                        @Override
                        public void onFailure(String info) {
                            ToastUtil.showShortToast(MyRecruitCollectionRresumeActivity.this, info);
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                    });
                }

                @Override
                public void edit(AppUserJobCollecresumeVo item) {

                }

            };
            resumeListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListeners() {
        resumeListView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the last list request.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the list index, which matches only while the ListView
        // has no header rows.
        Intent intent = new Intent(this, CollectionResumeActivity.class);
        intent.putExtra("id", list.get(position).getResumeId() + "");
        intent.putExtra("flag", true);
        startActivity(intent);
    }
}
