/*
 * Lists the goods for the pSd value passed in the launching Intent, 15 per page, with
 * pull-to-refresh and automatic load-more. getAllGoods enqueues a Retrofit request, and its
 * callback appends rows to mDataAll. setAdapter creates the CommonAdapter on the first page and
 * afterwards only notifies it. onRefresh clears the rows and restarts at page 1, onLoadMore
 * advances page, and a failed or empty page steps page back. initValues sends the first request
 * before initXRefreshView attaches the listeners.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.model.ShopAllGoodsModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 更多商品
 */

public class ShopAllGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.list_goodsSale)
    ListView listGoodsSale;
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;

    private CommonAdapter<ShopAllGoodsModel> mAdapter;
    private List<ShopAllGoodsModel> mDataAll;

    /**
     * Read from the launching Intent and sent unchanged with every request; it is null if the
     * extra is absent.
     */
    private String pSd;
    private int page = 1;
    /**
     * Passed to the request as a string. The short-page check in the callback compares against a
     * literal 15, so changing this value means changing that check too.
     */
    private String pageSize = "15";


    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_goods;
    }

    @Override
    protected void initView() {
        mDataAll = new ArrayList<>();
        pSd = getIntent().getStringExtra("pSd");

    }

    @Override
    protected void initValues() {

        // The first page is requested before the refresh listeners are attached.
        getAllGoods(pSd, page + "", pageSize);
        initXRefreshView();
    }

    @Override
    protected void initListeners() {
        listGoodsSale.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(context, SaleDetailActivity.class);
        // position indexes mDataAll directly, which relies on the adapter's rows being in
        // mDataAll's order.
        intent.putExtra("shopGoodsId", mDataAll.get(position).getId());
        context.startActivity(intent);
    }

    /**
     * 获取更多商品
     *
     * @param pSd
     * @param pages
     * @param pageSize
     */
    private void getAllGoods(String pSd, String pages, String pageSize) {

        Call<JsonResultBase<List<ShopAllGoodsModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getShopAllGoods(pSd, pages, pageSize, "0");
        call.enqueue(new Callback<JsonResultBase<List<ShopAllGoodsModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<ShopAllGoodsModel>>> call, Response<JsonResultBase<List<ShopAllGoodsModel>>> response) {
                // The HTTP status is checked first, then the code inside the body.
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        if (NotNull.isNotNull(response.body().getData())) {
                            mDataAll.addAll(response.body().getData());
                            setAdapter(mDataAll);
                            // For example, 9 rows is below 15, so this is the last page and
                            // load-more is switched off.
                            if (response.body().getData().size() < 15) {
                                mXRefreshView.setPullLoadEnable(false);
                            }
                        } else {
                            // A null page steps page back, so the last loaded page stays current,
                            // and disables further loading.
                            page--;
                            mXRefreshView.setPullLoadEnable(false);
                        }

                        mXRefreshView.stopRefresh();
                        mXRefreshView.stopLoadMore();
                    } else {
                        mXRefreshView.setPullLoadEnable(false);
                        ToastUtil.showShortToast(context, "加载数据失败，请稍后重试~");
                    }
                } else {
                    mXRefreshView.setPullLoadEnable(false);
                    ToastUtil.showShortToast(context, "加载数据失败，请稍后重试~");
                }
                // These stop calls run after every branch of onResponse, whatever the outcome.
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore(true);
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<ShopAllGoodsModel>>> call, Throwable t) {
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                if (page > 1) {
                    page--;
                }
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
            }
        });

    }

    private void setAdapter(List<ShopAllGoodsModel> mDataAll) {
        // The adapter is created once from mDataAll. Later pages only add rows to that list and
        // notify.
        if (mAdapter == null) {

            mAdapter = new CommonAdapter<ShopAllGoodsModel>(ShopAllGoodsActivity.this, mDataAll, R.layout.activity_shop_sale) {
                @Override
                public void convert(ViewHolder helper, ShopAllGoodsModel item) {

                    helper.setImageFormUrl(R.id.image_goods_pic, item.getThumbImg(), 10);
                    helper.setText(R.id.text_goods_content, item.getGoodsName());
                    TextView text = helper.getView(R.id.text_goods_price);
                    // The price is prefixed with ¥ and styled through Tools.formatPrice.
                    text.setText(Tools.formatPrice("¥" + item.getShopPrice(), 16, 12));
                }
            };
            listGoodsSale.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    private void initXRefreshView() {
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                page++;
                getAllGoods(pSd, page + "", pageSize);

            }

            @Override
            public void onRefresh() {
                // Load-more may have been disabled by a short or failed page, so refresh
                // re-enables it.
                mXRefreshView.setPullLoadEnable(true);
                // The old rows are cleared and shown empty before the request is sent. mAdapter is
                // still null if no page has arrived yet.
                mDataAll.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                page = 1;
                getAllGoods(pSd, page + "", pageSize);
            }


        });
    }
}
