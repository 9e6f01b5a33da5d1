/*
 * Shows one user's orders for a single order state as a paged list inside a pull-to-refresh view,
 * and sends taps on rows and row buttons to detail, comment, refund-result or delete flows.
 * initValues reads the state from the "orderType" argument, wires the adapter and refresh listener
 * and registers for EventBus. getOrderList posts a query built from the user id, state, pTp, page
 * and PAGESIZE, then appends to or replaces settlementModelList depending on isRefresh.
 * setUserVisibleHint and the event handler share isVisible and isFirst, so a hidden tab only marks
 * itself stale and reloads once when it is next shown.
 */
package dorvatra.xinchang.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CommentEditorActivity;
import dorvatra.xinchang.activity.page1.SaleGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.SaleSeckillDetailsActivity;
import dorvatra.xinchang.activity.page2.OrderPaySuccessActivity;
import dorvatra.xinchang.activity.page4.OrderDetailActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailSkillActivityNew;
import dorvatra.xinchang.activity.user.order.OrderEvaluateActivity;
import dorvatra.xinchang.activity.user.order.purchaser.DiscountCardDetailActivity;
import dorvatra.xinchang.activity.user.order.purchaser.OrderGoodsDetailActivity;
import dorvatra.xinchang.adapter.OrderListAdapter;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.RecycleViewDivider;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.interfaces.RecyclerViewOnItemClickListener;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.OrderInfoModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * Serves as both the row click listener and the row button listener of its adapter; both handlers
 * index settlementModelList by adapter position.
 */
public class OrderFragmentList extends BaseFragment implements RecyclerViewOnItemClickListener, OrderListAdapter.onItemButtonClick {

    /**
     * Sent as pageSize and also used as the end-of-data test: a page of 20 rows keeps pull-up
     * loading on, a page of 13 turns it off.
     */
    private static final int PAGESIZE = 20;
    @Bind(R.id.recycle_view_order)
    RecyclerView recycle_view_order;
    @Bind(R.id.xrefreshView)
    XRefreshView xrefreshView;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;

    private List<OrderInfoModel.OrderInfoListBean> settlementModelList = new ArrayList<>();
    private OrderListAdapter mOrderListAdapter;
    private Call<JsonResultBase<List<OrderInfoModel.OrderInfoListBean>>> resultBaseCall;
    /**
     * Set from the "orderType" argument in initValues; the default -2 is still sent as pOs, since
     * only -1 drops the key.
     */
    private int mOrderState = -2;//为-1则不传订单状态参数
    /**
     * One-based page index: reset to 1 on refresh, incremented on load more, and stepped back by
     * onFailure.
     */
    private int page = 1;
    /**
     * Tells the success callback to clear the list before adding the fetched page.
     */
    private boolean isRefresh = false;
    /**
     * True once this tab has loaded; events that arrive while it is hidden set it false so the
     * next show reloads.
     */
    private boolean isFirst;
    /**
     * Set after the first response or failure; until then updateList fetches directly instead of
     * through startRefresh.
     */
    private boolean isLoader;
    /**
     * Extra filter taken from non-Integer UPDATE_ORDERLIST payloads; sent as pTp only when
     * NotNull.isNotNull accepts it and it is not "-1".
     */
    private String pTp;
    /**
     * Shared by both click handlers; each branch that starts an activity builds it first.
     */
    private Intent intent;
    /**
     * Mirrors the last setUserVisibleHint value.
     */
    private boolean isVisible;

    @Override
    protected View initView(LayoutInflater inflater) {

        // Inflated without a parent, so the root's layout params from the XML are not applied
        // here.
        return inflater.inflate(R.layout.fragment_order_list_layout, null);
    }

    @Override
    protected void initValues() {
        // Needs an arguments bundle; a missing "orderType" key leaves -2.
        mOrderState = getArguments().getInt("orderType", -2);
        recycle_view_order.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycle_view_order.setLayoutManager(linearLayoutManager);
        recycle_view_order.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 40, R.color.gray));
        // The adapter holds this same list object, so anything getOrderList puts into
        // settlementModelList shows after notifyDataSetChanged.
        mOrderListAdapter = new OrderListAdapter(settlementModelList);
        mOrderListAdapter.setOnItemClickListener(this);
        mOrderListAdapter.setOnItemButtonClick(this);
        recycle_view_order.setAdapter(mOrderListAdapter);
        initXRefreshView();
        // Unregistered in onDestroy; the handler below is delivered on the main thread.
        EventBus.getDefault().register(this);
        // setUserVisibleHint can run before the views exist and then skips loading; this covers a
        // tab that is already visible, and setting isFirst stops a second load from the visibility
        // path.
        if (isVisible) {
            getOrderList();
            isFirst = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOrderList(EventMessage eventMessage) {
        if (eventMessage.getType() == EventMessage.UPDATE_ORDERLIST) {
            // An Integer payload triggers a refresh with the current filter through the
            // pull-to-refresh header.
            if (eventMessage.getObject() instanceof Integer) {
                int orderType = (int) eventMessage.getObject();
                if (isVisible) {
                    if (xrefreshView != null) {
                        xrefreshView.startRefresh();
                    }
                } else {
                    isFirst = false;
                }
            } else if (!NotNull.isNotNull(pTp) || !pTp.equals(eventMessage.getObject().toString())) {
                if (resultBaseCall != null) resultBaseCall.cancel();
                pTp = eventMessage.getObject().toString();
                if (isVisible) {
                    if (xrefreshView != null) {
                        // updateList, not startRefresh alone, because it also re-enables pull
                        // refresh, which the empty and error states turn off.
                        updateList();
                    }
                } else {
                    isFirst = false;
                }
            }
        } else if (eventMessage.getType() == EventMessage.SYSTEM_ORDERNUM_TAKING || eventMessage.getType() == EventMessage.SYSTEM_ORDERNUM_REFUSE) {
            if (isVisible) {
                if (xrefreshView != null) {
                    xrefreshView.startRefresh();
                }
            } else {
                isFirst = false;
            }
        }
    }

    /**
     * Resets to page 1 in replace mode and re-enables pull refresh. Once isLoader is set,
     * startRefresh shows the header and its onRefresh listener does the fetch; before that the
     * fetch is called directly.
     */
    private void updateList() {
        xrefreshView.setPullRefreshEnable(true);
        page = 1;
        isRefresh = true;
        if (isLoader) {
            xrefreshView.startRefresh();
        } else {
            getOrderList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight list request; the callbacks also return early when getActivity()
        // is null.
        EventBus.getDefault().unregister(this);
        if (resultBaseCall != null) resultBaseCall.cancel();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records visibility for the event handler, then reloads on becoming visible only if the
        // tab is stale and its views are bound.
        isVisible = isVisibleToUser;
        if (isVisibleToUser && !isFirst && xrefreshView != null) {
            updateList();
            isFirst = true;
        }
    }

    private void initXRefreshView() {
        // Pull-up loading needs a release gesture (auto load is off) and can still be pulled after
        // setLoadComplete(true); the success callback switches setPullLoadEnable per page size.
        xrefreshView.setCustomHeaderView(new XctRefreshViewHeader(getActivity()));
        mOrderListAdapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        xrefreshView.setPinnedTime(1000);
        xrefreshView.setMoveForHorizontal(true);
        xrefreshView.setPullLoadEnable(true);
        xrefreshView.setAutoLoadMore(false);
        xrefreshView.enableReleaseToLoadMore(true);
        xrefreshView.enableRecyclerViewPullUp(true);
        xrefreshView.enablePullUpWhenLoadCompleted(true);
        xrefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always restarts from page 1 and replaces the list.
                page = 1;
                isRefresh = true;
                getOrderList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Advances the page and appends; onFailure steps it back if the request fails.
                page++;
                isRefresh = false;
                getOrderList();
            }
        });
    }

    /**
     * Reads page, isRefresh, pTp and mOrderState at call time, so callers set them first. The Call
     * is kept in resultBaseCall so a filter change or onDestroy can cancel it.
     */
    private void getOrderList() {
        HashMap<String, String> map = new HashMap<>();

        map.put("pUi", "" + UserManager.getInstance().getUserId());
        // With mOrderState 3 the query carries pOs=3; with -1 the key is left out.
        if (mOrderState != -1) {
            map.put("pOs", "" + mOrderState);
        }
        // pTp "5" is sent as pTp=5; null or "-1" sends no pTp, meaning no extra filter.
        if (NotNull.isNotNull(pTp) && !pTp.equals("-1")) {
            map.put("pTp", pTp);
        }
        map.put("page", "" + page);
        map.put("pageSize", "" + PAGESIZE);
        resultBaseCall = ServiceFactory.createServiceFrom(RequestApiService.class).getOrderList(map);
        resultBaseCall.enqueue(new MyCallBack<JsonResultBase<List<OrderInfoModel.OrderInfoListBean>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<OrderInfoModel.OrderInfoListBean>> listJsonResultBase) {
                // The fragment has no activity any more, so no views are touched.
                if (getActivity() == null) return;

                // Cleared before the code check, so a refresh that gets a non-200 code leaves an
                // empty list and reaches the error layout.
                if (isRefresh) {
                    settlementModelList.clear();
                    isRefresh = false;
                }
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        settlementModelList.addAll(listJsonResultBase.getData());
                        // A short page marks the last one: 20 rows keeps pull-up on, 7 rows turns
                        // it off.
                        if (listJsonResultBase.getData().size() < PAGESIZE) {
                            xrefreshView.setPullLoadEnable(false);
                        } else {
                            xrefreshView.setPullLoadEnable(true);
                        }
                        multi_state_layout.onComplete();
                    } else {
                        // A blank list shows the empty layout with both gestures off until
                        // updateList turns refresh back on; with rows already listed, no data
                        // means paging has ended.
                        if (settlementModelList.size() == 0) {
                            multi_state_layout.showEmptyLayout();
                            xrefreshView.setPullLoadEnable(false);
                            xrefreshView.setPullRefreshEnable(false);
                        } else {
                            xrefreshView.setLoadComplete(true);
                            ToastUtil.showLong(getActivity(), getResources().getString(R.string.load_complete_hint));
                        }
                    }
                    mOrderListAdapter.notifyDataSetChanged();
                } else {
                    showErrorLayout(listJsonResultBase.getMessage());
                }
                // Both indicators are stopped whichever gesture started the request; from here on
                // isLoader sends updateList through startRefresh.
                xrefreshView.stopRefresh();
                xrefreshView.stopLoadMore();
                isLoader = true;
            }

            // isRefresh is left set here, so a retried refresh still replaces the list instead of
            // appending to it. onLoadMore clears it, so a load-more always appends.
            @Override
            public void onFailure(String info) {
                if (getActivity() == null) return;
                // Undoes the increment from onLoadMore, so after page 3 fails the next pull-up
                // asks for page 3 again; page 1 is left as is.
                if (page > 1) page--;
                // The error layout appears only when nothing is listed; otherwise the rows stay
                // and only the footer stops.
                if (settlementModelList.size() == 0) {
                    showErrorLayout(info);
                } else {
                    xrefreshView.stopLoadMore();
                }
                xrefreshView.stopRefresh();
                isLoader = true;
            }
        });

    }

    /**
     * Does nothing while rows exist, so a failed later page keeps what is shown; on an empty list
     * it shows the message and turns off both gestures until updateList re-enables refresh.
     */
    private void showErrorLayout(String errorinfo) {
        if (settlementModelList.size() == 0) {
            multi_state_layout.showErrorLayout(errorinfo);
            xrefreshView.setPullLoadEnable(false);
            xrefreshView.setPullRefreshEnable(false);
        }
    }


    @Override
    protected void initListener() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    //item点击
    @Override

    public void OnRecycleItemClick(View view, int position) {
        // Picks the screen by the row's order type, then, for types 1 and 2, by its state; rows of
        // any other type do nothing.
        OrderInfoModel.OrderInfoListBean bean = settlementModelList.get(position);
        switch (bean.getOrderType()) {
            case 1:
            case 2:
                // States 7 and 8 open the refund-result screen with the refund fields and type 1;
                // other states open the order detail, which gets the state under both "state" and
                // "OrderState".
                if (bean.getOrderState() == 7 || bean.getOrderState() == 8) {
                    intent = new Intent(mContext, OrderPaySuccessActivity.class);
                    intent.putExtra("orderRefundState", bean.getRefundState());
                    intent.putExtra("orderRefundPrice", bean.getOrderPrice() + "元");
                    intent.putExtra("orderRefundTime", bean.getHandleTime());
                    intent.putExtra("orderRefundRefundChannel", bean.getRefundChannel());
                    intent.putExtra("orderRefundIntegral", bean.getDeductionIntegral());
                    intent.putExtra("orderRefundApplyTime", bean.getApplyTime());
                    intent.putExtra("orderCreateTime", bean.getBuyTime());
                    intent.putExtra("type", 1);
                    startActivity(intent);
            } else {
                    intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("state", bean.getOrderState());
                    intent.putExtra("orderNum", bean.getOrderNum());
                    intent.putExtra("orderType", bean.getOrderType());
                    intent.putExtra("orderId", bean.getOrderId());
                    intent.putExtra("OrderState", bean.getOrderState());
                startActivity(intent);
                }
                break;
            case 5:
                // The refund flag is true when NotNull.isNotNull accepts the row's refund state.
                boolean isRefund = NotNull.isNotNull(bean.getRefundState());
                OrderGoodsDetailActivity.onStartActivity(getActivity(), bean.getOrderNum(),
                        bean.getOrderState(), bean.getShopName(), isRefund);
                break;
            case 6:
            case 7:
                DiscountCardDetailActivity.onStartActivity(getActivity(), bean.getOrderNum(),
                        bean.getOrderType(), bean.getGoodsName());
                break;
        }
    }


    @Override
    public void onRecycleItemLongClick(View view, int position) {

    }

    //按钮点击
    @Override
    public void onItemClick(int position, int orderState) {

        // Branches on the row's order type and then on the orderState the adapter passes with the
        // button, not on the row's own state; extras still read the row.
        switch (settlementModelList.get(position).getOrderType()) {
            case 1:
            case 2:
                switch (orderState) {
                    case 0:
                    case 1:
                        intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("state", settlementModelList.get(position).getOrderState());
                        intent.putExtra("orderNum", settlementModelList.get(position).getOrderNum());
                        intent.putExtra("orderType", settlementModelList.get(position).getOrderType());
                        // "state" carries the row's state, while "OrderState" carries the state
                        // passed with the click.
                        intent.putExtra("OrderState", orderState);
                        startActivity(intent);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        intent = new Intent(getActivity(), CommentEditorActivity.class);
                        intent.putExtra("orderType", settlementModelList.get(position).getOrderType());
                        intent.putExtra("orderNum", settlementModelList.get(position).getOrderNum());
                        intent.putExtra("goodsId", settlementModelList.get(position).getKeyId());
                        startActivity(intent);
                        break;
                    // Opens the goods or skill page for the row's keyId; type 4 sends it as "fId"
                    // instead of "goodsId".
                    case 6:
                        int orderType = settlementModelList.get(position).getOrderType();
                        if (orderType == 1) {
                            intent = new Intent(getActivity(), SaleGoodsDetailActivity.class);
                            intent.putExtra("goodsId", settlementModelList.get(position).getKeyId());
                        } else if (orderType == 2) {
                            intent = new Intent(getActivity(), SaleSeckillDetailsActivity.class);
                            intent.putExtra("goodsId", settlementModelList.get(position).getKeyId());
                        } else if (orderType == 4) {
                            intent = new Intent(getActivity(), UserInfoDetailSkillActivityNew.class);
                            intent.putExtra("fId", settlementModelList.get(position).getKeyId());
                        }
                        startActivity(intent);
                        break;
                    case 8:
                    case 7:
                        // Refund-result screen with type 1; here orderRefundTime is filled from
                        // getBuyTime.
                        intent = new Intent(getActivity(), OrderPaySuccessActivity.class);
                        OrderInfoModel.OrderInfoListBean bean = settlementModelList.get(position);
                        intent.putExtra("orderRefundState", bean.getRefundState());
                        intent.putExtra("orderRefundPrice", bean.getOrderPrice() + "元");
                        intent.putExtra("orderRefundTime", bean.getBuyTime());
                        intent.putExtra("orderRefundRefundChannel", bean.getRefundChannel());
                        intent.putExtra("orderRefundIntegral", bean.getDeductionIntegral());
                        intent.putExtra("orderRefundApplyTime", bean.getApplyTime());
                        intent.putExtra("orderCreateTime", bean.getBuyTime());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                }
                break;
            case 5:
                // Copied into finals so the dialog listener below can use them after this method
                // returns.
                final String OrderNum = settlementModelList.get(position).getOrderNum();
                final int OrderState = settlementModelList.get(position).getOrderState();
                String shopName = settlementModelList.get(position).getShopName();
                switch (orderState) {
                    case 0:
                    case 1:
                        boolean isRefund = NotNull.isNotNull(settlementModelList.get(position).getRefundState());
                        OrderGoodsDetailActivity.onStartActivity(getActivity(), OrderNum, OrderState,
                                shopName, isRefund);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        OrderEvaluateActivity.onStartActivity(getActivity(), OrderNum);
                        break;
                    case 8:   //删除
                        // Deletes only on the positive button; any button dismisses the dialog.
                        CustomAlertDialog.showDialog(getActivity(), null, null,
                                "确定要删除订单？", getActivity().getString(R.string.btn_ok),
                                getActivity().getString(R.string.btn_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        switch (i) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Order type and getDelOrder are read again by
                                                // position when the button is pressed.
                                                deleteOrderData(OrderNum, settlementModelList.get(position).getOrderType(),
                                                        settlementModelList.get(position).getDelOrder(), position);
                                                break;
                                        }
                                        dialogInterface.dismiss();
                                    }
                                });
                        break;
                }

                break;
            case 6:
            case 7:
                // For types 6 and 7, button state 6 asks to delete; any other state opens the card
                // detail.
                if (orderState == 6) {
                    CustomAlertDialog.showDialog(getActivity(), null, null,
                            "确定要删除订单？", getActivity().getString(R.string.btn_ok),
                            getActivity().getString(R.string.btn_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    switch (i) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            deleteOrderData(settlementModelList.get(position).getOrderNum(),
                                                    settlementModelList.get(position).getOrderType(),
                                                    settlementModelList.get(position).getDelOrder(), position);
                                            break;
                                    }
                                    dialogInterface.dismiss();
                                }
                            });
                } else {
                    DiscountCardDetailActivity.onStartActivity(getActivity(), settlementModelList.get(position).getOrderNum(),
                            settlementModelList.get(position).getOrderType(),
                            settlementModelList.get(position).getGoodsName());
                }
                break;
        }
    }

    //删除数据
    private void deleteOrderData(String orderNum, int orderType, int pDo, final int position) {
        // Shows a loading dialog that both callbacks dismiss. The request sends orderNum,
        // orderType, the constant 1 and pDo as a string; position must still index the same row
        // when the response arrives.
        ProgressDialogUtil.createLoadingDialog(getActivity(), "正在删除中...");
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .deleteOrder(orderNum, orderType, 1, String.valueOf(pDo));
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                if (jsonResultBase.getCode() == 200) {
                    // Rebinds the rows after it too, whose clicks read their bound position.
                    mOrderListAdapter.remove(position);
                } else {
                    // Non-200 codes leave the list untouched and only show the server message.
                    ToastUtil.showShortToast(getActivity(), jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                // Network or parse failures show the message from MyCallBack; the row stays.
                ToastUtil.showShortToast(getActivity(), info);
            }
        });
    }

}
