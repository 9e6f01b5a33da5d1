/*
 * Lists the sale goods of one shop class, fetched page by page through the signed getShopGoodsList
 * request into a ListView inside an XRefreshView. The pull listeners and the request callback
 * share page, isRefresh and mDataList. A refresh resets page to 1 and marks the list for clearing,
 * and a load-more advances page. The callback appends whatever arrives and switches off further
 * loading once a short page comes back. Tapping an item opens its detail screen, and the title
 * bar's right button opens SearchActivity limited to the same class.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.SearchActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.ShopGoodsListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 分类下的特卖商品
 */
public class SaleGoodsListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TitleView titleView;
    private ListView listGoodsSale;
    private XRefreshView mXRefreshView;
    /**
     * Backs the adapter. It is only ever cleared and appended to in place, never reassigned, and
     * notifyDataSetChanged follows each change.
     */
    private List<ShopGoodsListModel> mDataList;
    private CommonAdapter<ShopGoodsListModel> mAdapter;
    /**
     * Null when the starting intent has no shopClassId extra; the request then leaves that
     * parameter out.
     */
    private String shopClassId;
    /**
     * 1-based number of the page most recently requested.
     */
    private int page = 1;
    private static final int PAGESIZE = 20;
    /**
     * Set only by onRefresh and consumed by the next successful response, which empties the list
     * before appending.
     */
    private boolean isRefresh = false;
    /**
     * Holds only the latest request, which is the one onDestroy cancels.
     */
    private Call<JsonResultBase<List<ShopGoodsListModel>>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sale_goods_list;
    }

    @Override
    protected void initView() {
        shopClassId = getIntent().getStringExtra("shopClassId");
        titleView = (TitleView) findViewById(R.id.titleView);
        listGoodsSale = (ListView) findViewById(R.id.list_goodsSale);
        mXRefreshView = (XRefreshView) findViewById(R.id.xrefresh_view);
        if (NotNull.isNotNull(getIntent().getStringExtra("className"))) {
            titleView.setTitleText(getIntent().getStringExtra("className"));
        }
        mDataList = new ArrayList<>();
    }

    @Override
    protected void initValues() {
        // The first load runs with page 1 and isRefresh false, so it simply appends to the empty
        // list.
        getSaleGoodsList();
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                isRefresh = false;
                // page is advanced before the request is sent; onFailure steps it back so the same
                // page is asked for again.
                page++;
                getSaleGoodsList();
            }

            @Override
            public void onRefresh() {
                page = 1;
                isRefresh = true;
                // Loading more is switched back on because an earlier short or empty page may have
                // switched it off.
                mXRefreshView.setPullLoadEnable(true);
                getSaleGoodsList();
            }
        });
    }

    @Override
    protected void initListeners() {
        listGoodsSale.setOnItemClickListener(this);
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("moduleType", 2);
                intent.putExtra("shopClassId", shopClassId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, SaleGoodsDetailActivity.class);
        // The clicked position is used directly as an index into mDataList.
        intent.putExtra("goodsId", mDataList.get(position).getId());
        startActivity(intent);
    }

    /**
     * 分类特卖商品
     */
    private void getSaleGoodsList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", PAGESIZE + "");
        if (NotNull.isNotNull(shopClassId)) {
            map.put("shopClassId", shopClassId);
        }
        // The sign is computed over the parameters already in the map and added last. Any
        // parameter put after this line would not be covered by it.
        map.put("sign", HttpUtils.getSign(map));
        call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getShopGoodsList(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<ShopGoodsListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopGoodsListModel>> result) {
                // Responses that arrive after the activity starts finishing are dropped, so no
                // views are touched.
                if (isFinishing()) {
                    return;
                }
                // Clearing happens before the code check, so after a refresh even a non-200
                // response leaves the list empty.
                if (isRefresh) {
                    mDataList.clear();
                    setAdapter();
                    isRefresh = false;
                }
                if (result.getCode() == 200) {
                    if (NotNull.isNotNull(result.getData())) {
                        mDataList.addAll(result.getData());
                        // A page shorter than PAGESIZE is taken as the last one. For example, 7
                        // items returned for page 3 switch off loading more.
                        if (result.getData().size() < PAGESIZE) {
                            mXRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        // When isNotNull rejects the data, loading more stops. The empty view
                        // appears only if nothing has been loaded at all.
                        mXRefreshView.setPullLoadEnable(false);
                        if (mDataList.size() == 0) {
                            setEmptyView(listGoodsSale, "暂时没有特卖信息", R.drawable.bg_no_collection);
                        }
                    }
                    setAdapter();
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                // Both indicators are stopped whichever gesture started the request.
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
            }

            @Override
            public void onFailure(String info) {
                if (isFinishing()) {
                    return;
                }
                // A failed load-more of page 3 sets page back to 2, so the next load-more asks for
                // page 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showShortToast(context, info);
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
            }
        });
    }

    private void setAdapter() {
        // The adapter is created once, on the first call, over mDataList. Later calls only notify
        // it.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<ShopGoodsListModel>(context, mDataList, R.layout.activity_sale_list_detail) {
                @Override
                public void convert(ViewHolder helper, ShopGoodsListModel item) {
                    helper.setImageFormUrl(R.id.image_goods, item.getThumbImg());
                    helper.setText(R.id.text_title, item.getGoodsName());
                    helper.setText(R.id.text_contents, item.getGroupBiref());
                    helper.setText(R.id.text_price, "¥" + item.getGroupPrice());
                    helper.setText(R.id.text_salePrice, "¥" + item.getShopPrice());
                    TextView textPrice = helper.getView(R.id.text_salePrice);
                    // setFlags replaces all paint flags with the strike-through flag alone, so
                    // text_salePrice, which holds the shop price, is drawn crossed out.
                    textPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            };
            listGoodsSale.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // call is null if no request was ever made. The isFinishing checks in the callback cover
        // any response that still arrives after the cancel.
        if (call != null) {
            call.cancel();
        }
    }
}
