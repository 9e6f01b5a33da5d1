/*
 * Shows the current user's refund orders in a pull-to-refresh list that loads pages of 20 items.
 * initView wires the RecyclerView, the adapter over OrderRefundList, the refresh listener and the
 * EventBus subscription, and initValues requests the first page. Refresh, load-more and the
 * order-list update event all go through getOrderRefund, where the page and isRefresh fields
 * decide whether the response replaces the list or is appended to it. Row taps open either a goods
 * detail screen for order type 5 or a refund detail screen, and a row's button either deletes a
 * type-5 order after confirmation or opens the same refund details.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import dorvatra.xinchang.activity.page2.OrderPaySuccessActivity;
import dorvatra.xinchang.activity.user.order.purchaser.OrderGoodsDetailActivity;
import dorvatra.xinchang.adapter.OrderRefundAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.RecycleViewDivider;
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

public class OrderRefundActivity extends BaseActivity implements RecyclerViewOnItemClickListener, OrderRefundAdapter.OnItemButtonClick {
    @Bind(R.id.xrefreshView)
    XRefreshView xrefreshView;
    @Bind(R.id.recycle_view_order)
    RecyclerView recycle_view_order;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.layout_error_layout)
    RelativeLayout layoutErrorLayout;
    @Bind(R.id.tv_error_hint)
    TextView tvErrorHint;
    private OrderRefundAdapter mOrderRefundAdapter;
    /**
     * The adapter is built over this list, so every change made here is followed by a notify call
     * on the adapter.
     */
    private List<OrderInfoModel.OrderInfoListBean> OrderRefundList = new ArrayList<>();//存订单列表，在头部刷新下拉加载更多时使用
    /**
     * This is sent as the page size and is also the threshold for load-more: a page with fewer
     * items than this turns pull-to-load off.
     */
    private static final int pageSize = 20;
    /**
     * This is a 1-based page number: onRefresh resets it to 1, onLoadMore raises it before
     * requesting, and onFailure lowers it again.
     */
    private int page = 1;
    /**
     * When true, onSuccessful clears the list before adding the response. Only onRefresh sets it;
     * it is cleared after the list is emptied, or by onLoadMore.
     */
    private boolean isRefresh = false;
    /**
     * The same map is reused for every list request, and each call overwrites its three keys.
     */
    private HashMap<String, Integer> mHashMap = new HashMap<>();
    /**
     * Only the latest list request is kept, so onDestroy can cancel only that one.
     */
    private Call<JsonResultBase<List<OrderInfoModel.OrderInfoListBean>>> call;
    private Intent intent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_refund_activity;
    }

    @Override
    protected void initView() {
        recycle_view_order.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle_view_order.setLayoutManager(linearLayoutManager);
        recycle_view_order.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 40, R.color.gray));
        mOrderRefundAdapter = new OrderRefundAdapter(context, OrderRefundList);
        mOrderRefundAdapter.setOnItemClickListener(this);
        mOrderRefundAdapter.setOnItemButtonClick(this);
        recycle_view_order.setAdapter(mOrderRefundAdapter);
        initXRefreshView();
        EventBus.getDefault().register(this);
    }

    private void initXRefreshView() {
        xrefreshView.setCustomHeaderView(new XctRefreshViewHeader(this));
        // The footer is set on the adapter rather than the refresh view because the load-more view
        // is drawn as part of the list.
        mOrderRefundAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        //设置刷新完成以后，headerview固定的时间
        xrefreshView.setPinnedTime(1000);
        xrefreshView.setMoveForHorizontal(true);
        xrefreshView.setPullLoadEnable(true);
        // With auto load-more off and release-to-load on, the user must pull up past the end and
        // let go to fetch the next page.
        xrefreshView.setAutoLoadMore(false);
        xrefreshView.enableReleaseToLoadMore(true);
        xrefreshView.enableRecyclerViewPullUp(true);
        // Lets the user pull up again even after setLoadComplete has marked the data as finished.
        xrefreshView.enablePullUpWhenLoadCompleted(true);

        xrefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns load-more back on, because a short last page may have turned it off.
                xrefreshView.setPullLoadEnable(true);
                page = 1;
                isRefresh = true;
                getOrderRefund(UserManager.getInstance().getUserId(), page, pageSize);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // For example, after a full first page of 20 items, page becomes 2; if that
                // request fails, onFailure sets it back to 1.
                page++;
                isRefresh = false;
                getOrderRefund(UserManager.getInstance().getUserId(), page, pageSize);
            }


        });
    }

    @Override
    protected void initValues() {
        getOrderRefund(UserManager.getInstance().getUserId(), page, pageSize);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void OnRecycleItemClick(View view, int position) {
        // The position is used directly as an index into OrderRefundList, so rows must stay in
        // list order.
        final OrderInfoModel.OrderInfoListBean bean = OrderRefundList.get(position);

        // Order type 5 opens a goods detail screen, which needs a non-empty order number; every
        // other type opens the refund detail screen.
        if (bean.getOrderType() == 5) {
            String OrderNum = bean.getOrderNum();
            if (NotNull.isNotNull(OrderNum)) {
                OrderGoodsDetailActivity.onStartActivity(OrderRefundActivity.this,
                        bean.getOrderNum(), 7, bean.getShopName(), true);
            } else {
                ToastUtil.showShortToast(this, "订单号错误");
            }
        } else {
            // The result is stored in the intent field, while onItemClick builds the same extras
            // in a local variable.
            intent = new Intent(context, OrderPaySuccessActivity.class);
            intent.putExtra("orderRefundState", bean.getRefundState()); // 交易状态
            intent.putExtra("orderRefundPrice", bean.getPrice() + "元"); // 退款价格
            intent.putExtra("orderRefundTime", bean.getHandleTime()); // 退款时间
            intent.putExtra("orderRefundRefundChannel", bean.getRefundChannel());  // 退款方式
            intent.putExtra("orderCreateTime", bean.getCreatTime()); // 创建时间

            intent.putExtra("orderRefundIntegral", bean.getDeductionIntegral()); //   抵扣积分
            intent.putExtra("orderRefundApplyTime", bean.getApplyTime()); //  申请退款时间
            intent.putExtra("type", 1);
            startActivity(intent);
        }

    }

    @Override
    public void onRecycleItemLongClick(View view, int position) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOrderList(EventMessage eventMessage) {
        // The null check keeps the event from touching an unbound view. startRefresh goes through
        // onRefresh, so the list reloads from page 1.
        if (eventMessage.getType() == EventMessage.UPDATE_ORDERLIST && xrefreshView != null) {
            xrefreshView.startRefresh();
        }
    }

    /**
     * 获取我的退款订单
     */

    public void getOrderRefund(int pUi, int page, int pageSize) {
        mHashMap.put("pUi", pUi);
        mHashMap.put("page", page);
        mHashMap.put("pageSize", pageSize);

        // The call is kept in a field so onDestroy can cancel it if the response has not arrived.
        call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getMyOrderRefundList(mHashMap);
        call.enqueue(new MyCallBack<JsonResultBase<List<OrderInfoModel.OrderInfoListBean>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<OrderInfoModel.OrderInfoListBean>> response) {
                // Callbacks that arrive while the activity is finishing are dropped, so no view is
                // touched during teardown.
                if (!isFinishing()) {
                    if (isRefresh) {
                        // The list is cleared here, when the response arrives, not in onRefresh,
                        // so the old rows stay visible while the refresh is loading.
                        OrderRefundList.clear();
                        mOrderRefundAdapter.notifyDataSetChanged();
                        isRefresh = false;
                    }
                    if (response.getCode() == 200) {
                        if (NotNull.isNotNull(response.getData())) {
                            OrderRefundList.addAll(response.getData());
                            // For example, 20 items leave load-more on, while 13 items mean this
                            // was the last page and turn it off.
                            if (response.getData().size() < pageSize) {
                                xrefreshView.setPullLoadEnable(false);
                            } else {
                                xrefreshView.setPullLoadEnable(true);
                            }
                        } else {
                            // With no data, an empty list shows the empty layout and turns off
                            // both pull gestures; a list that already has rows is marked
                            // load-complete and a hint is shown.
                            if (OrderRefundList.size() == 0) {
                                empty_layout.setVisibility(View.VISIBLE);
                                xrefreshView.setPullLoadEnable(false);
                                xrefreshView.setPullRefreshEnable(false);
                            } else {
                                empty_layout.setVisibility(View.GONE);
                                xrefreshView.setLoadComplete(true);
                                ToastUtil.showLong(context, getResources().getString(R.string.load_complete_hint));
                            }
                        }
                        mOrderRefundAdapter.notifyDataSetChanged();
                    } else {
                        // Codes other than 200 show the error layout, but only when the list is
                        // empty (see showErrorLayout).
                        showErrorLayout(response.getMessage());
                    }
                    // Both animations are stopped whichever gesture started the request, and the
                    // loading layout is hidden as well.
                    xrefreshView.stopRefresh();
                    xrefreshView.stopLoadMore();
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String info) {
                if (!isFinishing()) {
                    // This undoes onLoadMore's increment so the next pull asks for the same page
                    // again; page never drops below 1.
                    if (OrderRefundActivity.this.page > 1) {
                        OrderRefundActivity.this.page--;
                    }
                    // When rows are already shown, the error text is not displayed, and only the
                    // load-more animation is ended.
                    if (OrderRefundList.size() == 0) {
                        showErrorLayout(info);
                    } else {
                        xrefreshView.stopLoadMore();
                    }
                    loadingLayout.setVisibility(View.GONE);
                    xrefreshView.stopRefresh();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The call field is null only if no list request has been made yet.
        if (call != null) {
            call.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    private void showErrorLayout(String errorInfo) {
        // The error layout appears only when nothing is listed. Turning off refresh and load-more
        // leaves the pull gestures inactive while the error is shown.
        if (OrderRefundList.size() == 0) {
            layoutErrorLayout.setVisibility(View.VISIBLE);
            tvErrorHint.setText(errorInfo);
            xrefreshView.setPullLoadEnable(false);
            xrefreshView.setPullRefreshEnable(false);
        }

    }

    @Override
    public void onItemClick(int position, int orderState) {
        // The position comes from the adapter's button callback and indexes the same list as row
        // taps.
        final OrderInfoModel.OrderInfoListBean bean = OrderRefundList.get(position);
        if (bean.getOrderType() == 5) {
            CustomAlertDialog.showDialog(this, null, null, "确定要删除订单？",
                    getString(R.string.btn_ok), getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Only the positive button starts the delete; both buttons dismiss the
                            // dialog.
                            switch (i) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // The position was captured when the dialog opened and is
                                    // passed through to remove that row after the server confirms.
                                    deleteOrderData(bean.getOrderNum(), bean.getOrderType(), bean.getOrderDel(), position);
                                    break;
                            }
                            dialogInterface.dismiss();
                        }
                    });
        } else {
            Intent intent = new Intent(context, OrderPaySuccessActivity.class);
            intent.putExtra("orderRefundState", bean.getRefundState()); // 交易状态
            intent.putExtra("orderRefundPrice", bean.getPrice() + "元"); // 退款价格
            intent.putExtra("orderRefundTime", bean.getHandleTime()); // 退款时间
            intent.putExtra("orderRefundRefundChannel", bean.getRefundChannel());  // 退款方式
            intent.putExtra("orderRefundIntegral", bean.getDeductionIntegral()); //   抵扣积分
            intent.putExtra("orderRefundApplyTime", bean.getApplyTime()); //  申请退款时间
            intent.putExtra("orderCreateTime", bean.getCreatTime()); //    创建时间

            intent.putExtra("type", 1);
            context.startActivity(intent);
        }
    }


    /**
     * 删除订单
     */
    private void deleteOrderData(String orderNum, int orderType, int orderDel, final int position) {
        ProgressDialogUtil.createLoadingDialog(this, "正在删除中...");
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .deleteOrder(orderNum, orderType, 1, String.valueOf(orderDel));
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase response) {
                // The progress dialog opened before the request is dismissed on both success and
                // failure.
                ProgressDialogUtil.dismissProgressDialog();

                if (response.getCode() == 200) {
                    // The row is removed only when the server returns code 200. notifyItemRemoved
                    // then animates just that row instead of redrawing the whole list.
                    OrderRefundList.remove(position);
                    mOrderRefundAdapter.notifyItemRemoved(position);
                } else {
                    ToastUtil.showShortToast(OrderRefundActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                // The failure text from MyCallBack is shown as it is, and the list is left
                // unchanged.
                ToastUtil.showShortToast(OrderRefundActivity.this, info);
            }
        });
    }

}
