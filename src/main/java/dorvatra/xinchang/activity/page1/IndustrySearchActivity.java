/*
 * Searches shops inside one trade area, given by the tradeId extra, with optional keyword
 * filtering, paging, pull-to-refresh and load-more. Every request goes through requestNetWork,
 * which builds a signed parameter map from the stored location, page, keyword and tradeId and
 * appends the results to mData; setAdapter then creates or notifies the list adapter. The send
 * button restarts the search at page 1. Because each request rereads the search box, refresh and
 * load-more continue with whatever text it currently holds. Tapping a row opens one of two shop
 * detail screens depending on the shop's state.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopInformationActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.model.ShopTradeSearchModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class IndustrySearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.btn_search)
    LinearLayout btnSearch;
    @Bind(R.id.list_industry_search)
    ListView listIndustrySearch;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.XRefreshView)
    XRefreshView xRefreshView;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    private CommonAdapter<ShopTradeSearchModel> mAdapter;
    /**
     * Rows across all loaded pages; cleared by refresh and by the send button.
     */
    private List<ShopTradeSearchModel> mData;
    private int page = 1;
    private String pageSize = "20";
    /**
     * Rebuilt on each request, so parameters from an earlier search do not carry over into the
     * next one.
     */
    private HashMap<String, String> map;
    /**
     * Reused for each row tap and holds the last detail-screen intent.
     */
    private Intent intent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_industry_search;
    }

    @Override
    protected void initView() {
        mData = new ArrayList<>();
        // The trade area's title is shown only as a hint, not as text, so it is never sent as a
        // keyword.
        editSearch.setHint(getIntent().getStringExtra("title"));

    }

    @Override
    protected void initValues() {
        // Without a tradeId extra no initial request is made; the list stays empty until the user
        // searches.
        if (NotNull.isNotNull(getIntent().getStringExtra("tradeId"))) {
            requestNetWork(page);
        }
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
    }


    @Override
    protected void initListeners() {
        btnBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        listIndustrySearch.setOnItemClickListener(this);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                page++;
                requestNetWork(page);
            }

            @Override
            public void onRefresh() {
                if (NotNull.isNotNull(xRefreshView)) {
                    xRefreshView.startRefresh();
                    xRefreshView.setPullLoadEnable(true);
                }
                mData.clear();
                page = 1;
                requestNetWork(page);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                InputTools.HideKeyboard(editSearch);
                finish();
                break;
            case R.id.btn_send:
                // The state is reset and the emptied list is pushed to the adapter before any
                // request, so old results disappear at once, even when the keyword is missing.
                page = 1;
                mData.clear();
                setAdapter();
                if (NotNull.isNotNull(editSearch.getText().toString())) {
                    // Only this path shows the progress dialog; the initial load, refresh and
                    // load-more run without one, yet every response still calls
                    // dismissProgressDialog.
                    showProgressDialog(context, "正在加载数据");
                    requestNetWork(page);
                } else {
                    ToastUtil.showShortToast(context, "请输入需要查询的关键字");
                }
                InputTools.HideKeyboard(editSearch);
                break;
        }
    }

    private void requestNetWork(int page) {
        map = new HashMap<>();
        map.put("lon", "" + XinchangApplication.lngt);
        map.put("lan", "" + XinchangApplication.lat);
        map.put("page", "" + page);
        map.put("pageSize", pageSize);
        // The keyword is sent only when the box passes the NotNull check, and it is trimmed before
        // being put.
        if (NotNull.isNotNull(editSearch.getText().toString())) {
            map.put("shopName", editSearch.getText().toString().trim());
        }
        map.put("tradeId", getIntent().getStringExtra("tradeId"));// 商圈ID
        // The sign is computed from the map as filled at this point, so it has to come after every
        // other parameter has been put.
        map.put("sign", HttpUtils.getSign(map));
        // Uses the signing service factory, unlike the unsigned call that loads the trade-area
        // list.
        Call<JsonResultBase<List<ShopTradeSearchModel>>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getShopTradeSarch(map);
        call.enqueue(new Callback<JsonResultBase<List<ShopTradeSearchModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<ShopTradeSearchModel>>> call, Response<JsonResultBase<List<ShopTradeSearchModel>>> response) {
                // Two checks apply, the HTTP status and then the result code in the body; a
                // non-200 body code skips both the data handling and the toast and only stops the
                // indicators.
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        if (NotNull.isNotNull(response.body().getData())) {
                            mData.addAll(response.body().getData());
                            // Unlike the trade-area list, a short page does not disable load-more
                            // here; paging stops only when a response carries no data.
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            // Null data ends paging: the empty view is shown only if NotNull
                            // rejects mData, load-more is disabled and a no-more-data toast
                            // appears.
                            if (!NotNull.isNotNull(mData)) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            xRefreshView.setPullLoadEnable(false);
                            ToastUtil.showShortToast(context, "没有更多数据了");
                        }
                        // Runs even for an empty result, so the first successful response always
                        // creates the adapter.
                        setAdapter();
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                dismissProgressDialog();
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<ShopTradeSearchModel>>> call, Throwable t) {
                dismissProgressDialog();
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Any transport failure shows a fixed connectivity message; the page counter keeps
                // the value it was advanced to.
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
            }
        });
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        if (NotNull.isNotNull(mAdapter)) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new CommonAdapter<ShopTradeSearchModel>(context, mData, R.layout.shoplist_item) {
                @Override
                public void convert(ViewHolder helper, ShopTradeSearchModel item) {
                    // Distance is set only when present and is formatted by Tools.strDistance; the
                    // other fields are set unconditionally.
                    if (NotNull.isNotNull(item.getDistance())) {
                        helper.setText(R.id.tv_distance, Tools.strDistance(item.getDistance()));
                    }
                    helper.setText(R.id.tv_hotelName, item.getShopName());
                    helper.setText(R.id.tv_road, item.getShopAddress());
                    helper.setImageFormUrl(R.id.image_pic, item.getThumbImg());
                    RatingBar bar = helper.getView(R.id.ratingBar);
                    bar.setRating(item.getGrade()); // 设置星星个数
                }
            };
            listIndustrySearch.setAdapter(mAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A shop in state 3 opens ShopNewDetailsActivity and every other state opens
        // ShopInformationActivity; both receive the shop id under the pSd key.
        if (mData.get(position).getState() == 3) {
            intent = new Intent(context, ShopNewDetailsActivity.class);
        } else {
            intent = new Intent(context, ShopInformationActivity.class);
        }
        intent.putExtra("pSd", mData.get(position).getId());
        startActivity(intent);
    }
}
