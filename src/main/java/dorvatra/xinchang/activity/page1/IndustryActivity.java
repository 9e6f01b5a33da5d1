/*
 * Shows a paged list of trade areas from the shop-trade endpoint, twenty per page, with
 * pull-to-refresh and load-more. initValues requests page 1, the refresh listener resets page and
 * the list, and load-more advances page. Every successful response appends to mData and goes
 * through setAdapter, which builds the adapter once and afterwards only notifies it. Tapping a row
 * opens IndustrySearchActivity with that row's tradeId and title, and onDestroy cancels the most
 * recent request held in call.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.KeyEvent;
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
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.ShopTradeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class IndustryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.list_industry)
    ListView listIndustry;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.X_Refresh_View)
    XRefreshView xRefreshView;
    /**
     * Rows across all loaded pages, in display order, so onItemClick positions index straight into
     * it; cleared only on refresh.
     */
    private List<ShopTradeModel> mData;
    /**
     * Page number for the next request; incremented before each load-more and reset to 1 on
     * refresh.
     */
    private int page = 1;
    /**
     * Sent as a string; it matches the hard-coded 20 in the short-list check in onSuccessful.
     */
    private String pageSize = "20";
    private CommonAdapter<ShopTradeModel> mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_industry;
    }

    @Override
    protected void initView() {
        mData = new ArrayList<>();
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(1000);
        // Load-more starts enabled; the callback turns it off on a short or empty result, and
        // refresh turns it back on.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
    }

    @Override
    protected void initValues() {
        requestIndustryData(page, pageSize);
    }

    @Override
    protected void initListeners() {
        listIndustry.setOnItemClickListener(this);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                page++;
                requestIndustryData(page, pageSize);
            }

            @Override
            public void onRefresh() {
                if (NotNull.isNotNull(xRefreshView)) {
                    xRefreshView.startRefresh();
                    xRefreshView.setPullLoadEnable(true);
                }
                // Old rows are dropped before page 1 is requested, so the response replaces the
                // list instead of extending it.
                mData.clear();
                page = 1;
                requestIndustryData(page, pageSize);
            }
        });
    }

    /**
     * Holds only the latest request; each requestIndustryData overwrites it, so onDestroy can
     * cancel just that one.
     */
    Call<JsonResultBase<List<ShopTradeModel>>> call;

    /**
     * 请求  商圈列表数据
     *
     * @param page
     * @param pageSize
     */
    private void requestIndustryData(int page, String pageSize) {
        showProgressDialog(context, "正在加载中....");
        // Sends the current time in milliseconds with the page and page size; the parameter page
        // shadows the field of the same name.
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getShopTrade(System.currentTimeMillis(), page, pageSize);
        call.enqueue(new MyCallBack<JsonResultBase<List<ShopTradeModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopTradeModel>> listJsonResultBase) {
                // This is the result code inside the response body; any other value only shows the
                // busy toast and leaves mData unchanged.
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mData.addAll(listJsonResultBase.getData());
                        // Checks the accumulated size, not this page's size: a first page of 12
                        // rows gives 12 < 20 and disables load-more, while pages of 20 then 5 give
                        // 25 and leave it on until a response with no data arrives.
                        if (mData.size() < 20) {
                            xRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        // Null data is treated as the end of the list: the empty view follows
                        // NotNull's verdict on mData, load-more is disabled and a no-more-data
                        // toast is shown.
                        if (!NotNull.isNotNull(mData)) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        xRefreshView.setPullLoadEnable(false);
                        ToastUtil.showShortToast(context, "没有更多数据了");
                    }
                    // Runs in both branches, so the first successful response creates the adapter
                    // even when it carried no rows.
                    setAdapter();
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                // Every path of both callbacks stops the dialog and both refresh indicators, so
                // neither header nor footer stays spinning after a response.
                dismissProgressDialog();
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }

            @Override
            public void onFailure(String info) {
                dismissProgressDialog();
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                ToastUtil.showShortToast(context, info);
            }
        });

    }


    /**
     * 设置适配器
     */
    private void setAdapter() {
        // The adapter is built once over mData; later calls only notify it, because refresh and
        // load-more change that same list rather than replacing it.
        if (NotNull.isNotNull(mAdapter)) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new CommonAdapter<ShopTradeModel>(context, mData, R.layout.activity_industry_item) {
                @Override
                public void convert(ViewHolder helper, ShopTradeModel item) {
                    helper.setText(R.id.text_house_addr, item.getTradeBiref());
                    helper.setText(R.id.text_house_name, item.getTitle());
                    helper.setImageFormUrl(R.id.image_house_pic, item.getTradeImage());
                }
            };
            listIndustry.setAdapter(mAdapter);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, IndustrySearchActivity.class);
        // Extras are added only when the row has a tradeId; without it the search screen opens but
        // makes no initial request, since it loads only when that extra passes the same check.
        if (NotNull.isNotNull(mData.get(position).getTradeId())) {
            intent.putExtra("tradeId", mData.get(position).getTradeId());
            intent.putExtra("title", mData.get(position).getTitle());
        }
        context.startActivity(intent);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses any progress dialog before finishing; returning false for every key
        // leaves the event unconsumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismissProgressDialog();
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the first request is built in initValues; otherwise the request still in
        // flight, if any, is cancelled.
        if (call != null) {
            call.cancel();
        }
    }
}
