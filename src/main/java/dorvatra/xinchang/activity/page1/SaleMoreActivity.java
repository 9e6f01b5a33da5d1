/*
 * Shows a shop's sale goods as a paged list, using the shop id passed in the "pSd" extra and
 * fetching 20 items per page. Every response is appended to mDataSaleReal, which is the one list
 * the adapter draws from. Pull-to-refresh resets to page 1 and clears the list once a successful
 * response arrives. Load-more advances the page number and steps it back if the request fails.
 * Tapping an item opens SaleGoodsDetailActivity with its goodsId.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.ShopMoreSaleModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 更多特卖商品
 */

public class SaleMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @Bind(R.id.list_goodsSale)
    ListView listGoodsSale;
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;
    //适配数据集合
    private List<ShopMoreSaleModel> mDataSaleReal;
    //动态界面适配adapter
    private CommonAdapter<ShopMoreSaleModel> mAdapter;
    //记录当前页的变量
    private int page = 1;
    //每页记录数
    private String pageSize = "20";
    //记录返回的商店id
    private String pSd;
    /**
     * Set by whichever listener call ran last; the response handlers read it to decide between
     * clearing the list (refresh) and rolling back the page (load-more).
     */
    private boolean isRefresh = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sale_more;
    }

    @Override
    protected void initView() {
        // Passed unchanged to every request; it is null if the extra was not supplied.
        pSd = getIntent().getStringExtra("pSd");
        mDataSaleReal = new ArrayList<>();
    }

    @Override
    protected void initValues() {
        //显示更多特卖商品
        getShopMoreSaleGoods(pSd, "" + page, pageSize);
        initXRefreshView();
    }

    @Override
    protected void initListeners() {
        listGoodsSale.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, SaleGoodsDetailActivity.class);
        // The position indexes mDataSaleReal directly; this relies on the list having no header
        // rows.
        intent.putExtra("goodsId", mDataSaleReal.get(position).getId());
        context.startActivity(intent);
    }


    /**
     * initXRefreshView
     */
    private void initXRefreshView() {
        mXRefreshView.setAutoRefresh(false);
        // Load-more fires on its own when the list is scrolled to the end, which drives onLoadMore
        // below.
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                isRefresh = false;
                // For example, after page 1 this requests "2".
                page++;
                getShopMoreSaleGoods(pSd, "" + page, pageSize);
            }

            @Override
            public void onRefresh() {
                page = 1;
                isRefresh = true;
                getShopMoreSaleGoods(pSd, "" + page, pageSize);
                // Turns load-more back on after a short page or an empty response switched it off.
                mXRefreshView.setPullLoadEnable(true);
            }
        });
    }

    /**
     * 更多特卖商品
     */
    private void getShopMoreSaleGoods(String pSd, String page, String pageSize) {
        Call<JsonResultBase<List<ShopMoreSaleModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getShopMoreSale(pSd, page, pageSize);
        call.enqueue(new MyCallBack<JsonResultBase<List<ShopMoreSaleModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopMoreSaleModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // A refresh response empties the list only when its code is 200.
                if (listJsonResultBase.getCode() == 200) {
                    if (isRefresh)
                        mDataSaleReal.clear();
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mDataSaleReal.addAll(listJsonResultBase.getData());
                        // A short page means there is nothing more to load; for example, 7 items
                        // switches off further load-more.
                        if (listJsonResultBase.getData().size() < 20) {
                            mXRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        // An empty or missing page switches off load-more and sets the empty view.
                        mXRefreshView.setPullLoadEnable(false);
                        setEmptyView(listGoodsSale, "暂时没有特卖信息", R.drawable.bg_no_collection);
                    }
                    // Creates the adapter on the first response; later responses only trigger a
                    // refresh of the views.
                    setAdaper();
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                // Both indicators are stopped because the same handler serves both refresh and
                // load-more.
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                // Only a failed load-more is rolled back, e.g. page 3 fails, page goes back to 2,
                // and the next load-more asks for 3 again; a failed refresh keeps page 1 and
                // leaves the old items in place.
                if (!isRefresh)
                    SaleMoreActivity.this.page--;
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
            }
        });
    }

    /**
     * 动态加载有数据的item项
     */
    public void setAdaper() {
        if (mAdapter == null) {
            // The adapter holds the mDataSaleReal reference, so later appends and clears to that
            // list are shown through notifyDataSetChanged.
            mAdapter = new CommonAdapter<ShopMoreSaleModel>(context, mDataSaleReal, R.layout.activity_shop_sale) {
                @Override
                public void convert(ViewHolder helper, ShopMoreSaleModel item) {
                    helper.setImageFormUrl(R.id.image_goods_pic,item.getThumbImg());
                    helper.setText(R.id.text_goods_content,item.getGoodsName());
                    TextView text = helper.getView(R.id.text_goods_price);
                    // The group price is shown as the main price, and the shop price below is
                    // shown struck through.
                    text.setText(Tools.formatPrice("¥" + item.getGroupPrice(), 16, 12));
                    TextView goodsPrice = helper.getView(R.id.text_goods_sale);
                    goodsPrice.setVisibility(View.VISIBLE);
                    goodsPrice.setText("¥"+item.getShopPrice());
                    // setFlags replaces all of the paint's flags with the strike-through flag.
                    goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            };
            listGoodsSale.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


}
