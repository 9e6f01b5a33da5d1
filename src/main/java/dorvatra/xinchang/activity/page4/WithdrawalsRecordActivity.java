/*
 * Shows a user's withdrawal history as a paged list with pull-to-refresh and pull-to-load-more.
 * initView sets up the refresh view, initValues creates the backing list and asks for page 1, and
 * initListeners sends refresh and load-more to the same request method. When a response arrives,
 * the request callback reads the shared page and isRefresh fields to decide whether to clear the
 * list, whether to disable loading more, and whether to roll the page counter back on error. The
 * list adapter is created on the first successful response and is only notified after that.
 */
package dorvatra.xinchang.activity.page4;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import dorvatra.xinchang.model.WithdrawalsRecordModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * @description: 提现记录页面
 */
public class WithdrawalsRecordActivity extends BaseActivity
{
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.text_recording_num)
    TextView textRecordingNum;
    @Bind(R.id.list_view_recording)
    ListView listViewRecording;
    @Bind(R.id.x_refresh_view)
    XRefreshView xRefreshView;

    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetworkLayout;

    /**
     * Accumulates rows across pages and is cleared only when a refresh response succeeds.
     */
    private List<WithdrawalsRecordModel.RecordListModel> recordList;
    private CommonAdapter<WithdrawalsRecordModel.RecordListModel> recordListAdapter;
    /**
     * Next page to request, starting at 1. It is incremented before a load-more and decremented
     * again if that load fails.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Set true by pull-down refresh and false by load-more. The response handler uses it to choose
     * between replacing rows and appending them, so the first load, with false, appends to an
     * empty list.
     */
    private boolean isRefresh = false;//是否刷新
    /**
     * Holds the most recent request so onDestroy can cancel it.
     */
    private Call<JsonResultBase<WithdrawalsRecordModel>> recordCall;

    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_with_rawals_record;
    }

    @Override
    protected void initView()
    {
        initXRefreshView();
    }

    @Override
    protected void initValues()
    {
        // The list must exist before the request is sent, because the response handler adds to it.
        recordList = new ArrayList<>();
        requestWithdrawalsRecord(page, pageSize);
    }

    @Override
    protected void initListeners()
    {
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Re-enables load-more, because an earlier short or empty page may have switched
                // it off.
                xRefreshView.setPullLoadEnable(true);
                page = 1;
                isRefresh = true;
                requestWithdrawalsRecord(page, pageSize);

            }

            @Override
            public void onLoadMore(boolean isSilence)
            {
                super.onLoadMore(isSilence);
                // Advances the page before the request; for example, after pages 1 and 2 this asks
                // for page 3.
                page++;
                isRefresh = false;
                requestWithdrawalsRecord(page, pageSize);
            }
        });
    }

    /**
     * 请求提现记录
     * @param currentPage  当前页
     * @param totalPage  每页数量
     */
    private void requestWithdrawalsRecord(int currentPage,int totalPage)
    {
        recordCall = ServiceFactory.createServiceFrom(RequestApiService.class).
                withdrawalsRecord(UserManager.getInstance().
                        getUserId(),currentPage,totalPage);
        recordCall.enqueue(new MyCallBack<JsonResultBase<WithdrawalsRecordModel>>()
        {
            @Override
            public void onSuccessful(JsonResultBase<WithdrawalsRecordModel> response)
            {
                super.onSuccessful(response);
                // Only a code of 200 counts as success. Any other code shows the server message
                // and the no-network layout.
                if (response.getCode() == 200)
                {
                    WithdrawalsRecordModel recordModel = response.getData();
                    //显示总记录
                    if (recordModel.getTotalWithdrawMoney() == null)//如果为空,则显示"暂无提现记录"
                    {
                        textRecordingNum.setText("暂无提现记录");
                    }
                    else
                    {
                        textRecordingNum.setText("¥"+recordModel.getTotalWithdrawMoney());
                    }
                    //加载提现列表数据
                    if (isRefresh)//下拉刷新,就先清空数据
                    {
                        // A refresh replaces the rows, so the old pages are dropped before the new
                        // page 1 is added.
                        recordList.clear();
                    }
                    if(NotNull.isNotNull(recordModel.getWithdrawList()))
                    {
                        recordList.addAll(recordModel.getWithdrawList());
                        // Compares the whole accumulated list with 20, not just this page. A first
                        // page of 12 rows disables load-more, while 20 rows from page 1 plus 5
                        // from page 2 give 25 and leave it enabled.
                        if (recordList.size() < 20)
                        {
                            //少于20, 禁止加载更多
                            xRefreshView.setPullLoadEnable(false);
                        }
                    }
                    else//没有更多数据了
                    {
                        // When no rows come back, the empty layout stays hidden if NotNull accepts
                        // the accumulated list or a total amount was returned. Load-more is turned
                        // off in either case.
                        if (NotNull.isNotNull(recordList)||recordModel.getTotalWithdrawMoney()!=null)
                        {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        else
                        {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        xRefreshView.setPullLoadEnable(false);
                    }
                    // Runs for every 200 response, even one with no rows, so the list redraws
                    // after a refresh has cleared it.
                    setRecordListAdapter();
                    nonetworkLayout.setVisibility(View.GONE);
                }
                else
                {
                    nonetworkLayout.setVisibility(View.VISIBLE);
                    ToastUtil.showShortToast(context, response.getMessage());
                    // Rolls back a failed load-more so the next pull asks for the same page again.
                    // For example, if page 3 fails, page returns to 2 and the next load-more
                    // requests 3 again. Refreshes and page 1 are left alone.
                    if (!isRefresh && page > 1)
                    {
                        page--;
                    }
                }
                // Both stop calls run no matter which gesture started the request, and the loading
                // layout hides after the first response of any kind.
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String info)
            {
                super.onFailure(info);
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();
                loadingLayout.setVisibility(View.GONE);
                ToastUtil.showShortToast(context, info);
                if (!isRefresh && page > 1)
                {
                    page--;
                }
                // A transport failure hides the empty layout and shows the no-network layout
                // instead.
                emptyLayout.setVisibility(View.GONE);
                nonetworkLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 设置提现记录adapter
     */
    private void setRecordListAdapter()
    {
        // The adapter is built once, over recordList, on the first successful response. Later
        // responses only notify it after recordList has changed.
        if (recordListAdapter == null)
        {
            recordListAdapter = new CommonAdapter<WithdrawalsRecordModel.RecordListModel>(context, recordList,
                    R.layout.activity_with_rawals_record_item)
            {
                @Override
                public void convert(ViewHolder helper, WithdrawalsRecordModel.RecordListModel item)
                {
                    helper.setText(R.id.text_record_amount,item.getWithdrawMoney()+"元");
                    helper.setText(R.id.text_record_time,item.getWithdrawDate());
                    //提现状态
                    TextView textViewState = helper.getView(R.id.text_record_state);
                    // Maps the status code to a label and color: 0 is in progress, 1 succeeded, 2
                    // failed, and any other value is shown as unknown.
                    switch (item.getWithdrawResult())
                    {
                        case 0:
                            textViewState.setText("提现中");
                            textViewState.setTextColor(ContextCompat.getColor(context, R.color.app_theme_color));
                            break;
                        case 1:
                            textViewState.setText("提现成功");
                            textViewState.setTextColor(ContextCompat.getColor(context, R.color.color_business_no_user));
                            break;
                        case 2:
                            textViewState.setText("提现失败");
                            textViewState.setTextColor(ContextCompat.getColor(context, R.color.color_price));
                            break;
                        default:
                            textViewState.setText("未知状态");
                            textViewState.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                            break;
                    }
                }
            };
            listViewRecording.setAdapter(recordListAdapter);
        }
        else
        {
            recordListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化列表控件
     */
    private void initXRefreshView()
    {
        // Automatic refresh is off because initValues already requests page 1. Load-more starts
        // enabled and is switched off by the response handler.
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // recordCall is null if no request was ever made; otherwise the latest request is
        // cancelled.
        if (recordCall != null)
        {
            recordCall.cancel();
        }
    }
}
