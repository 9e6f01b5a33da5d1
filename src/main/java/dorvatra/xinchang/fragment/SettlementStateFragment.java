/*
 * Loads a paged list of settlement records from the server and shows it in a RecyclerView inside a
 * pull-to-refresh view and a multi-state layout. The first time the fragment is reported visible,
 * setUserVisibleHint builds the shared query map from the fragment arguments and sends page 1. The
 * refresh and load-more listeners reuse that map and change only its "page" entry, so they rely on
 * it having been built first. getSettlement replaces or appends rows depending on isRefresh, and
 * turns load-more off once a page comes back short. Tapping a row opens a detail screen chosen by
 * the row's order type.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.SaleGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.SaleSeckillDetailsActivity;
import dorvatra.xinchang.activity.page1.VideoDetailActivity;
import dorvatra.xinchang.activity.page3.FriendCircleDetailScrollActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailSkillActivityNew;
import dorvatra.xinchang.activity.user.order.merchant.CardOrderDetailActivity;
import dorvatra.xinchang.activity.user.order.merchant.MerchantOrderDetailActivity;
import dorvatra.xinchang.adapter.MySettlementAdapter;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.RecycleViewDivider;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.SettlementModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 描述：结算状态
 */

public class SettlementStateFragment extends BaseFragment implements MySettlementAdapter.onItemClickListener{

    MultiStateLayout multi_state_layout;
    XRefreshView xrefreshView;
    RecyclerView rv_recyclerView;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Passed to the adapter at construction and afterwards changed only in place by getSettlement,
     * followed by notifyDataSetChanged.
     */
    private List<SettlementModel.SettlementListBean> settlementList;
    private MySettlementAdapter mMySettlementAdapter;
    /**
     * Holds only the most recent request, overwritten by each getSettlement call.
     */
    private Call<JsonResultBase<List<SettlementModel.SettlementListBean>>> call;
    /**
     * Query parameters built once in setUserVisibleHint and reused by every later request; refresh
     * and load-more rewrite only the "page" key.
     */
    private HashMap<String, String> map;
    private String settlementState;
    private String settlementTime;
    /**
     * Replaced from the arguments on first visibility; Bundle.getInt returns 0 when the key is
     * absent, and 0 means no pTp type filter is sent.
     */
    private int settlementType = -1;
    private static final int PAGESIZE = 20;
    /**
     * 1-based page number, incremented before a load-more request and stepped back by onFailure
     * when that request fails.
     */
    private int page = 1;
    /**
     * Set after the first visible load so later visibility changes neither rebuild the map nor
     * reload.
     */
    private boolean isFirst = false;
    /**
     * When true the next successful reply replaces the rows instead of appending; it stays true
     * after a refresh until a load-more clears it.
     */
    private boolean isRefresh = false;




    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_order_list_layout, null);
        multi_state_layout = (MultiStateLayout) view.findViewById(R.id.multi_state_layout);
        rv_recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view_order);
        xrefreshView = (XRefreshView) view.findViewById(R.id.xrefreshView);
        return view;
    }

    @Override
    protected void initValues() {
        settlementList = new ArrayList<>();
        rv_recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        rv_recyclerView.setLayoutManager(linearLayoutManager);
        mMySettlementAdapter = new MySettlementAdapter(settlementList);
        rv_recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 40, R.color.red));
        mMySettlementAdapter.setOnItemClickListener(this);
        rv_recyclerView.setAdapter(mMySettlementAdapter);
        //刷新控件
        initXRefreshView();
    }

    private void initXRefreshView() {
        // Load-more is switched off below and only onRefresh turns it back on, so the first page
        // loaded from setUserVisibleHint is not followed by more pages until the user pulls to
        // refresh.
        xrefreshView.setSilenceLoadMore();
        xrefreshView.enableReleaseToLoadMore(true);
        xrefreshView.enableRecyclerViewPullUp(true);
        xrefreshView.enablePullUpWhenLoadCompleted(true);
        xrefreshView.setAutoRefresh(false);
        xrefreshView.setPinnedTime(1000);
        //禁止加载更多
        xrefreshView.setPullLoadEnable(false);
        xrefreshView.setDampingRatio(2);
        xrefreshView.setMoveForHorizontal(true);
        xrefreshView.setCustomHeaderView(new XctRefreshViewHeader(mContext));
        xrefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSlience) {
                // Advance before asking; onFailure undoes this, so a failed page 3 leaves page at
                // 2 and the next pull asks for page 3 again.
                page++;
                map.put("page", String.valueOf(page));
                // Appending mode: rows from this reply are added after the current ones.
                isRefresh = false;
                getSettlement(map);
            }

            @Override
            public void onRefresh() {
                if (NotNull.isNotNull(xrefreshView)) {
                    //重新开启加载更多
                    xrefreshView.setPullLoadEnable(true);
                }
                // Restart from page 1 and mark the reply to replace the current rows.
                page = 1;
                isRefresh = true;
                map.put("page", String.valueOf(page));
                getSettlement(map);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only the first time the fragment is reported visible; getArguments must be set by
        // then.
        if (isVisibleToUser && !isFirst){
            settlementType = getArguments().getInt("settlementType");
            settlementState = getArguments().getString("settlementState");
            settlementTime = getArguments().getString("settlementTime");
            map = new HashMap<>();
            if (NotNull.isNotNull(settlementTime)){                         //开始时间
                map.put("pCt",settlementTime);
            }
            if (settlementType != 0){                                       //类型
                map.put("pTp", String.valueOf(settlementType));
            }
            map.put("pUi",String.valueOf(UserManager.getInstance().getUserId()));
            map.put("pOs",settlementState);                                     //结算状态
            // page is still 1 here, so the first request asks for page 1 with 20 rows per page.
            map.put("page", String.valueOf(page));
            map.put("pageSize", String.valueOf(PAGESIZE));
            getSettlement(map);
            isFirst = true;
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 结算状态列表
     */
    public void getSettlement(HashMap<String, String> params){
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getSettlementStateList(params);
        call.enqueue(new MyCallBack<JsonResultBase<List<SettlementModel.SettlementListBean>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<SettlementModel.SettlementListBean>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Only a 200 code touches the rows; any other code just shows the server message,
                // and both indicators are stopped either way.
                if (listJsonResultBase.getCode() == 200){
                    // Clearing only on success means a failed refresh keeps the old rows on
                    // screen.
                    if(isRefresh)
                        settlementList.clear();
                    if(NotNull.isNotNull(listJsonResultBase.getData())) {
                        settlementList.addAll(listJsonResultBase.getData());
                        // A short page means no more rows: with PAGESIZE 20, a reply of 13 rows
                        // turns load-more off, while exactly 20 leaves it on for another request.
                        if (listJsonResultBase.getData().size() < PAGESIZE){
                            xrefreshView.setPullLoadEnable(false);
                        }
                        multi_state_layout.onComplete();
                    }else {
                        // No data in the reply: the empty layout appears only if NotNull rejects
                        // the held list, otherwise the existing rows stay shown; load-more is
                        // turned off in both cases.
                        if (!NotNull.isNotNull(settlementList)){
                            multi_state_layout.showEmptyLayout();
                        }
                        xrefreshView.setPullLoadEnable(false);
                    }
                    mMySettlementAdapter.notifyDataSetChanged();
                }else {
                    ToastUtil.showShortToast(mContext,listJsonResultBase.getMessage());
                }
                xrefreshView.stopRefresh();
                xrefreshView.stopLoadMore();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // Stop before touching views when the fragment is no longer attached to an
                // activity.
                if (getActivity()==null){
                    return;
                }
                // Undo the increment from onLoadMore; page 1 is never stepped below 1.
                if (page > 1){
                    page--;
                }
                // With no rows yet the error layout replaces the list; with rows already shown
                // they stay and only the indicators are stopped.
                if (settlementList.size() == 0) {
                    multi_state_layout.showErrorLayout(info);
                }else {
                    xrefreshView.stopLoadMore();
                }
                xrefreshView.stopRefresh();
                xrefreshView.stopLoadMore();
            }
        });
    }


    @Override
    public void onItemClick(View v, int position) {
        // Stays null for an order type outside 1 to 7, in which case the tap does nothing.
        Intent intent = null;
        int  orderType = settlementList.get(position).getOrderType();
        if (orderType == 1) {
            intent = new Intent(getActivity(), SaleGoodsDetailActivity.class);
            intent.putExtra("goodsId", settlementList.get(position).getKeyId());
        } else if (orderType == 2) {
            intent = new Intent(getActivity(), SaleSeckillDetailsActivity.class);
            intent.putExtra("goodsId", settlementList.get(position).getKeyId());
        } else if (orderType == 3) {
            // Order type 3 splits on the row's own type: 3 opens the video screen, anything else
            // the friend-circle detail, each under its own extra key for the same keyId.
            if (settlementList.get(position).getType() == 3){
                intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtra("id", settlementList.get(position).getKeyId());
            }else {
                intent = new Intent(getActivity(), FriendCircleDetailScrollActivity.class);
                intent.putExtra("DID", settlementList.get(position).getKeyId());
            }
        } else if (orderType == 4) {
            intent = new Intent(getActivity(), UserInfoDetailSkillActivityNew.class);
            intent.putExtra("fId", settlementList.get(position).getKeyId());
        } else if (orderType == 5) {                                                    //商家订单
            intent = new Intent(mContext, MerchantOrderDetailActivity.class);
            intent.putExtra("OrderNum", settlementList.get(position).getOrderNum());
            intent.putExtra("OrderType", "5");
            intent.putExtra("OrderState", "2");
        } else if (orderType == 6) {        //异业卡交易
            intent = new Intent(mContext, CardOrderDetailActivity.class);
            intent.putExtra("OrderNum", settlementList.get(position).getOrderNum());
            intent.putExtra("OrderType", "6");
        } else if (orderType == 7) {        //折扣卡交易
            intent = new Intent(mContext, CardOrderDetailActivity.class);
            intent.putExtra("OrderNum", settlementList.get(position).getOrderNum());
            intent.putExtra("OrderType", "7");
        }

        if (intent != null)
            startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the request stored in call is cancelled; earlier requests still in flight are not.
        if (call != null){
            call.cancel();
        }
    }
}
