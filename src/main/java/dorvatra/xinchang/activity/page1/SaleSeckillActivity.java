/*
 * Shows a paged list of seckill goods with pull-to-refresh and automatic load-more. One HashMap of
 * request parameters carries page and pageSize. The refresh and load-more listeners update page in
 * it and call getSaleSeckillList, whose callback appends to or replaces mSaleData and redraws the
 * list through Tools. initView must build the map before initValues sends the first request. A
 * failed request steps page back, and onDestroy cancels the most recent call.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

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
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.ShopSeckillModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 秒杀列表页
 */
public class SaleSeckillActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.listView_measure)
    ListView listView_sale_center;

    @Bind(R.id.XRefreshView)
    XRefreshView mXRefreshView;

    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;

    private CommonAdapter<ShopSeckillModel> mAdapter;

    private List<ShopSeckillModel> mSaleData;

    private Intent intent;
    /**
     * A response with fewer rows than this is treated as the last page and turns load-more off.
     */
    private int pageSize = 10;
    private int page = 1;
    /**
     * Tells the callback whether a successful response replaces the collected rows instead of
     * appending to them.
     */
    private boolean isPullRefresh = false;
    private HashMap<String,String> map;
    /**
     * Holds only the most recently enqueued request, so onDestroy can cancel only that one.
     */
    Call<JsonResultBase<List<ShopSeckillModel>>>  call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sale_seckill;
    }

    @Override
    protected void initView() {

        initXRefreshView();

        mSaleData = new ArrayList<>();

        map = new HashMap<>();
        // Values go in as strings; later requests overwrite only the page entry.
        map.put("page", "" + page);
        map.put("pageSize", "" + pageSize);
    }

    @Override
    protected void initValues() {

        getSaleSeckillList(map);
    }

    @Override
    protected void initListeners() {
        listView_sale_center.setOnItemClickListener(this);

        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, SearchActivity.class);
                intent.putExtra("moduleType",3);//3秒杀搜索
                startActivity(intent);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the list with id listView_measure reacts to clicks.
        switch (parent.getId()) {
            case R.id.listView_measure:
                intent = new Intent(context,SaleSeckillDetailsActivity.class);
                // The cast assumes the list's adapter holds ShopSeckillModel rows.
                ShopSeckillModel salemainBean = (ShopSeckillModel) parent.getItemAtPosition(position);
                intent.putExtra("goodsId",salemainBean.getId());
                startActivity(intent);
                break;
        }
    }

    private void initXRefreshView() {
        // Nothing loads when the view appears; the first page comes from initValues.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(this));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {


            @Override
            public void onLoadMore(boolean isSlience) {
                // page advances before the request. If that page fails, the callback steps it
                // back: a failed page 2 returns page to 1, so the next load-more asks for 2 again.
                page++;
                map.put("page", "" + page);
                getSaleSeckillList(map);
                isPullRefresh = false;
            }

            @Override
            public void onRefresh() {
                // Only refresh checks the network first; load-more sends its request without
                // checking.
                if (Tools.CheckNetworkState(SaleSeckillActivity.this)) {
                    // A previous short or failed page may have disabled load-more, so refresh
                    // turns it back on.
                    mXRefreshView.setPullLoadEnable(true);
                    mXRefreshView.setLoadComplete(false);
                    isPullRefresh = true;
                    page = 1;
                    map.put("page", "" + page);
                    getSaleSeckillList(map);
                } else {
                    mXRefreshView.stopRefresh();
                    ToastUtil.showShortToast(SaleSeckillActivity.this, "请检查网络连接!");
                }
            }
        });
    }
    //获取秒杀列表====
    private void getSaleSeckillList(HashMap<String,String> map){

        call = ServiceFactory.createServiceFrom(RequestApiService.class).getShopSeckill(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<ShopSeckillModel>>>(){

            @Override
            public void onSuccessful(JsonResultBase<List<ShopSeckillModel>> result) {

                // Only a code 200 refresh replaces the list, so a failed refresh keeps the old rows.
                if (isPullRefresh && result.getCode() == 200) {
                    mSaleData.clear();
                }

                if (result.getCode() == 200) {
                    if(NotNull.isNotNull(result.getData())){
                        mSaleData.addAll(result.getData());
                        emptyLayout.setVisibility(View.GONE);
                        // For example, 7 rows against a pageSize of 10 means no further page, so
                        // load-more is switched off.
                        if(result.getData().size() < pageSize){
                            mXRefreshView.setPullLoadEnable(false);
                        }
                    }else{
                        // A null page shows the empty layout only when no rows have been collected
                        // at all.
                        if(mSaleData.size() == 0){
                            emptyLayout.setVisibility(View.VISIBLE);
                        }else{
                            emptyLayout.setVisibility(View.GONE);
                        }
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    seckillSetAdapter();
                }else{
                    ToastUtil.showShortToast(context,"系统繁忙！");
                    // The page > 1 guard keeps page at 1 or above.
                    if (page > 1) {
                        page--;
                    }
                    mXRefreshView.setPullLoadEnable(false);
                }
                // Both indicators are stopped because the same callback serves refresh and
                // load-more.
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context,info);
                if (page > 1) {
                    page--;
                }
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore();
            }
        });
    }
    //适配器===
    private void seckillSetAdapter(){
        // Keeps whatever adapter Tools returns and passes it back on the next call.
        mAdapter = Tools.saleSeckillSetAdapter(context, mAdapter, mSaleData, listView_sale_center);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // call is null until the first request is made.
        if(call!=null){
            call.cancel();
        }
    }


}
