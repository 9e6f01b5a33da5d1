/*
 * Lists scenic spots page by page and opens a detail screen for the tapped entry. getFindList
 * sends an asynchronous paged request and keeps the Call so onDestroy can cancel it. Its callback
 * appends rows to mData, or replaces them after a pull-to-refresh, and then lets setAdapter build
 * or notify the adapter. The page counter and the isRefresh flag are shared between the refresh
 * listener and the callback: load-more increments the page, refresh resets it to 1, and a failure
 * steps it back. The first page is requested in initValues, before the refresh listener is
 * installed.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.ScenicAreaModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 旅游景点介绍
 */

public class TravelActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.list_tourism) // 景点分类页面
    ListView listTourism;
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;

    /**
     * 旅游景点的数据
     */
    private List<ScenicAreaModel> mData;
    private CommonAdapter<ScenicAreaModel> mAdapter;
    /**
     * Set by the refresh and load-more handlers and read in the callback to decide whether mData
     * is cleared before the response rows are added.
     */
    private boolean isRefresh = false;
    private int page = 1;
    private String pageSize = "20";
    /**
     * Each call to getFindList replaces this with the newest request, which is the one onDestroy
     * cancels.
     */
    private Call<JsonResultBase<List<ScenicAreaModel>>> callTravelList;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_tourism;
    }

    @Override
    protected void initView() {
        mData = new ArrayList<>();
    }

    @Override
    protected void initValues() {
        getFindList(page, pageSize);
        initXRefreshView();


    }


    /**
     * 获取旅游景点的数据
     *
     * @param pages
     * @param pageSize
     */
    public void getFindList(int pages, String pageSize) {
        callTravelList = ServiceFactory.createServiceFrom(RequestApiService.class).getShopScenicArea(System.currentTimeMillis(), pages, pageSize);
        callTravelList.enqueue(new MyCallBack<JsonResultBase<List<ScenicAreaModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ScenicAreaModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    // Clearing happens only inside a successful response, so a failed refresh
                    // keeps the old rows on screen.
                    if (isRefresh) {
                        mData.clear();
                    }
                    if (listJsonResultBase.getData() != null && listJsonResultBase.getData().size() != 0) {
                        mData.addAll(listJsonResultBase.getData());
                        emptyLayout.setVisibility(View.GONE);
                        // A page shorter than 20 rows is taken as the last and switches load-more
                        // off; for example 13 rows returned means no further automatic loads. The
                        // 20 here is written separately from pageSize.
                        if (listJsonResultBase.getData().size() < 20) {
                            mXRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        // An empty page after earlier pages keeps the list visible, while an empty
                        // first result shows the empty layout; load-more is switched off in both
                        // cases.
                        if (NotNull.isNotNull(mData)) {
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    setAdapter();
                } else {
                    ToastUtil.showShortToast(context, "数据加载中");
                }
                // These steps run after any response code: they close the progress dialog, stop
                // both indicators and hide the no-network layout that an earlier failure may have
                // shown.
                dismissProgressDialog();
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
                if (nonetwork_layout.getVisibility() == View.VISIBLE) {
                    nonetwork_layout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                dismissProgressDialog();
                nonetwork_layout.setVisibility(View.VISIBLE);
                if (NotNull.isNotNull(info)) {
                    ToastUtil.showShortToast(context, info);
                }
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore(true);
                // The page is stepped back so the next load-more asks for the same page again: a
                // failed page 3 leaves page at 2, and load-more then requests 3. With mData empty
                // the counter also drops, from 1 to 0, so the next load-more requests page 1.
                if (page > 1 || mData.isEmpty()) {
                    page--;
                }
            }
        });
    }

    //设置旅游景区的数据
    public void setAdapter() {
        // Built once over mData, so later appends and clears need only notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<ScenicAreaModel>(context, mData, R.layout.activity_trave_ditale) {
                @Override
                public void convert(ViewHolder helper, ScenicAreaModel item) {
                    helper.setText(R.id.tv_title_top, item.getTitle());
                    helper.setBigImageFormUrl(R.id.image_famous_pic, item.getImagePath());
                    helper.setText(R.id.text_famous_zan, String.valueOf(item.getGreatNum()));
                    helper.setText(R.id.text_famous_shard, String.valueOf(item.getCount()));
                    helper.setText(R.id.text_famous_count, String.valueOf(item.getVisitNum()));
                }
            };
            listTourism.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    private void initXRefreshView() {
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        XctRefreshViewHeader refreshViewHeader = new XctRefreshViewHeader(context);
        mXRefreshView.setCustomHeaderView(refreshViewHeader);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                // Appending mode: the callback must not clear mData for this page.
                isRefresh = false;
                // 上拉加载更多
                page++;
                getFindList(page, pageSize);
            }

            @Override
            public void onRefresh() {
                // 下拉刷新
                page = 1;
                // isRefresh makes the callback replace mData. Load-more is re-enabled right after
                // the request is enqueued; the callback runs later and can switch it off again for
                // a short or empty page.
                isRefresh = true;
                getFindList(page, pageSize);
                mXRefreshView.setPullLoadEnable(true);
            }
        });
    }


    @Override
    protected void initListeners() {
        listTourism.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 景点详情
        Intent intent = new Intent(context, TravelDetailScrollActivity.class);
        // Passes the scenic area id as a string under the key ravelId; position indexes mData
        // directly because the adapter shows that list.
        intent.putExtra("ravelId", String.valueOf(mData.get(position).getScenicAreaId()));
        startActivity(intent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the progress dialog before finishing. The base onKeyDown is not called, and
        // false is returned for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissProgressDialog();
            this.finish();
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the most recent request is held, so that is the one cancelled here.
        if (callTravelList != null) {
            callTravelList.cancel();
        }
    }

}
