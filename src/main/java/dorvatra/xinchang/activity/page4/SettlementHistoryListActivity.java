/*
 * Shows a paged list of the user's past settlements with pull-to-refresh and pull-up load-more,
 * and opens a state screen when a row is tapped. initView sets up the RecyclerView, the adapter
 * and the refresh listener, and initValues makes the first request. Every load goes through
 * getDataList, which sends the current page and page size. Its callback either replaces the shared
 * list mHistoryModelsListl after a refresh or appends to it, and the inner adapter reads that list
 * for both the item count and binding. The page counter, the isRefresh flag and the current call
 * are shared by the listener, the request callbacks and onDestroy.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.WebViewDetailActivity;
import dorvatra.xinchang.activity.page2.SettlementStateActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.DividerViewDivider;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.SettlementHistoryModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class SettlementHistoryListActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ib_back)
    ImageButton ib_back;
    @Bind(R.id.btn_right)
    ImageView btn_right;
    @Bind(R.id.recycle_view_settlement)
    RecyclerView recycle_view_settlement;
    @Bind(R.id.xrefreshView)
    XRefreshView xRefreshView;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    //默认起始页位1
    private int page = 1;
    //默认每页20条数据
    private final static int PAGESIZE = 20;
    //数据核心容器
    private List<SettlementHistoryModel> mHistoryModelsListl = new ArrayList<SettlementHistoryModel>();
    /**
     * Created in initView and notified from the request callback whenever mHistoryModelsListl
     * changes.
     */
    private MySettlementHistoryAdapter mSettlementHistoryAdapter;
    /**
     * Set by pull-to-refresh and cleared in the success callback right after the list is emptied,
     * so old rows stay on screen until new data arrives.
     */
    private boolean isRefresh;
    /**
     * Holds only the latest request: each getDataList overwrites it, and onDestroy cancels
     * whichever call it refers to.
     */
    private Call<JsonResultBase<List<SettlementHistoryModel>>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activty_settlement_history_layout;
    }

    @Override
    protected void initView() {
        // The title changes only for user class 1. Other classes keep the title from the layout.
        if (UserManager.getInstance().getUserClassId()==1){
            tv_title.setText("历史收入");
        }
        recycle_view_settlement.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Vertical, non-reversed layout, so rows run top to bottom in list order.
        recycle_view_settlement.setLayoutManager(linearLayoutManager);
        mSettlementHistoryAdapter = new MySettlementHistoryAdapter();
        // 添加自定义分割线
        DividerViewDivider divider = new DividerViewDivider(this, 1,1, getResources().getColor(R.color.list_divider_line));
        recycle_view_settlement.addItemDecoration(divider);
        recycle_view_settlement.setAdapter(mSettlementHistoryAdapter);
        xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(this));
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // Load-more runs only when the user pulls up and releases, which matches
        // enableReleaseToLoadMore below, rather than on reaching the bottom.
        xRefreshView.setAutoLoadMore(false);
        // The footer is set on the adapter because BaseRecyclerAdapter adds the load-more row
        // after the data items.
        mSettlementHistoryAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A short page or an empty response may have turned loading off or marked it
                // complete, so both are reset before restarting from page 1.
                isRefresh = true;
                xRefreshView.setPullLoadEnable(true);
                xRefreshView.setLoadComplete(false);
                page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Advances the page before the request. onFailure steps it back, so after page 3
                // has loaded a failed pull-up leaves page at 3 and the next attempt asks for page
                // 4 again.
                page++;
                getDataList();
            }
        });


    }

    @Override
    protected void initValues() {
        // First load, with page 1 and isRefresh false. The list is still empty, so appending gives
        // the same result as replacing.
        getDataList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the most recent request, so its callback does not run after the activity is
        // gone.
        if(call != null){
            call.cancel();
        }

    }


    /**
     * Requests one page for the current user, using the page field as it is at the moment of the
     * call, for example pUi set to the user id, page=2 and pageSize=20, all sent as strings.
     * Results are applied only while the activity is not finishing.
     */
    private void getDataList() {


        HashMap<String, String> map = new HashMap<>();
        map.put("pUi", "" + UserManager.getInstance().getUserId());
        map.put("page", "" + page);
        map.put("pageSize", "" + PAGESIZE);
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getSettlementHostoryList(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<SettlementHistoryModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<SettlementHistoryModel>> jsonResultBase) {
                if (!isFinishing()) {
                    if (isRefresh) {
                        // The list is cleared here, on success, and not when the refresh starts.
                        // This holds for a non-200 reply too, which then leaves the list empty.
                        mHistoryModelsListl.clear();
                        isRefresh = false;
                    }
                    if (jsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(jsonResultBase.getData())) {
                            mHistoryModelsListl.addAll(jsonResultBase.getData());
                            // A page shorter than PAGESIZE means there are no more pages. For
                            // example, 20 rows keep pull-up enabled, while 7 rows turn it off
                            // until the next refresh turns it back on.
                            if (jsonResultBase.getData().size() < PAGESIZE) {
                                xRefreshView.setPullLoadEnable(false);
                            }
                        } else {
                            // When no data comes back and nothing has loaded yet, the empty view
                            // is shown. When earlier pages exist, this page was past the end, so
                            // load-more is marked complete.
                            if (mHistoryModelsListl.size() == 0) {
                                empty_layout.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtil.showLong(SettlementHistoryListActivity.this, "数据全部加载完毕");
                                xRefreshView.setLoadComplete(true);
                            }
                        }
                        mSettlementHistoryAdapter.notifyDataSetChanged();
                    } else {
                        // Still notifies the adapter, so a list just cleared by a refresh is
                        // redrawn empty while the server message is shown.
                        mSettlementHistoryAdapter.notifyDataSetChanged();
                        ToastUtil.showLong(SettlementHistoryListActivity.this, jsonResultBase.getMessage());
                    }
                    // Both are stopped because the callback does not track whether a refresh or a
                    // load-more started the request. The loading overlay is hidden after the first
                    // response.
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();
                    loading_layout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(String info) {
                if (!isFinishing()) {
                    ToastUtil.showLong(SettlementHistoryListActivity.this, info);
                    // Undoes the increment from onLoadMore. After a failed refresh this takes page
                    // from 1 to 0.
                    page--;
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();
                    loading_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        /*
        顶部返回键
         */
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 右侧按钮--web页面
         */
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web screen with the fixed type value "7" as an extra.
                Intent intent = new Intent(SettlementHistoryListActivity.this, WebViewDetailActivity.class);
                intent.putExtra("type", "7");
                startActivity(intent);

            }

        });


    }


    /**
     * 历史收益列表
     */
    private class MySettlementHistoryAdapter extends BaseRecyclerAdapter<MySettlementHistoryAdapter.HistoryViewHolder> {
        /**
         * Builds a holder with isItem false, so its two text fields stay null and it must not be
         * bound as a data row.
         */
        @Override
        public HistoryViewHolder getViewHolder(View view) {
            return new HistoryViewHolder(view, false);
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            // Inflated against the parent for layout params, but not attached, because the
            // RecyclerView attaches the row itself.
            View layout = LayoutInflater.from(SettlementHistoryListActivity.this).inflate(R.layout.activity_settlement_history_item, parent, false);

            return new HistoryViewHolder(layout, isItem);
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, final int position, boolean isItem) {
            // position indexes mHistoryModelsListl directly. getAdapterItemCount reports only the
            // list size, so footer positions fall outside it.
            holder.tv_settlement_history_time.setText(mHistoryModelsListl.get(position).getCreateTime());
            holder.tv_settlement_price.setText(String.format(getResources().getString(R.string.activity_price_yuan), mHistoryModelsListl.get(position).getOrderPrice()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Always sends state "1" with its fixed name, and sends the row's id under the
                    // key SettlementStateTime. The list is read at click time with the position
                    // captured when the row was bound.
                    Intent intent = new Intent(context, SettlementStateActivity.class);
                    intent.putExtra("SettlementState","1");
                    intent.putExtra("SettlementStateName","已结算");
                    intent.putExtra("SettlementStateTime", String.valueOf(mHistoryModelsListl.get(position).getId()));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getAdapterItemCount() {
            // Counts only data rows. The base adapter adds the footer on its own.
            return mHistoryModelsListl.size();
        }

        class HistoryViewHolder extends RecyclerView.ViewHolder {
            TextView tv_settlement_history_time ;//历史结算时间
            TextView tv_settlement_price ;//历史结算收益

            /**
             * Looks up the text views only for item rows. Footer holders keep null fields.
             */
            public HistoryViewHolder(View itemView, boolean isItem) {
                super(itemView);
                if (isItem) {
                    tv_settlement_history_time = (TextView) itemView.findViewById(R.id.tv_settlement_history_time);
                    tv_settlement_price = (TextView) itemView.findViewById(R.id.tv_settlement_price);
                }

            }
        }


    }
}
