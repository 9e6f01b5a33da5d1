/*
 * Lists a merchant's goods orders for one order state, page by page, and lets the merchant act on
 * each row. The state and type come from the fragment arguments, and the first time the fragment
 * becomes visible it requests page 1. Pull-to-refresh calls getData again with page reset to 1,
 * and load-more calls it with page advanced. Results go into mBusinessStateModels, the single list
 * shared by the adapter, the row buttons, the network callbacks and the result handler, and each
 * of these reads or edits it by adapter position. The row buttons accept or cancel an order,
 * approve or refuse a refund, or delete it. Each action patches or removes its row once the server
 * answers code 200, and the detail screen reports its changes through onActivityResult with
 * request code 200.
 */
package dorvatra.xinchang.activity.user.order.merchant;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.order.merchant.model.IOrderListModel;
import dorvatra.xinchang.activity.user.order.merchant.model.OrderListModel;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ReCommonAdapter;
import dorvatra.xinchang.base.ReViewHolder;
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.customview.RecycleViewDivider;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.BusinessStateModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 *  普通商品
 */

public class NormalGoodsListFragment extends BaseFragment {

    @Bind(R.id.state_layout)
    MultiStateLayout mMultiStateLayout;
    @Bind(R.id.xrefresh_view)
    XRefreshView xrefreshView;

    @Bind(R.id.recycle__list)
    RecyclerView recycle__list;

    /**
     * Backing list of the adapter. Each edit by position is followed by an adapter notify call so
     * that rows and data stay aligned.
     */
    private List<BusinessStateModel> mBusinessStateModels;
    private ReCommonAdapter<BusinessStateModel> mRcyclerViewAdapter;
    private OrderListModel mOrderModel;
    /**
     * The order state filter from the arguments. "0" shows a fixed message and does not load, "7"
     * adds pBt=1 to the request, and the value is also sent as pOs.
     */
    private String OrderState;
    /**
     * The order type, set from the "businessType" argument in setUserVisibleHint and sent as pTp.
     */
    private int OrderType;
    /**
     * One-based number of the page last requested. Load-more increments it, refresh resets it to
     * 1, and a failed load with rows already shown decrements it again.
     */
    private int page = 1;
    private static final int PAGESIZE = 20;

    /**
     * Becomes true after the first visible load, so later visibility changes do not reload.
     */
    private boolean isFirst;
    /**
     * Tells the next success or empty response to replace the list instead of appending to it. It
     * is cleared only when such a response arrives.
     */
    private boolean isRefresh;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_normalgoods_layout, null);
    }

    @Override
    protected void initValues() {
        // initValues reads the state again here because it needs it before any load. For state
        // "0", both pull gestures are turned off, so the list cannot be started from the refresh
        // view.
        OrderState = getArguments().getString("businessState");
        if (OrderState.equals("0")) {
            mMultiStateLayout.showErrorLayout("没有商品订单");
            xrefreshView.setPullLoadEnable(false);
            xrefreshView.setPullRefreshEnable(false);
        }
        mBusinessStateModels = new ArrayList<>();
        recycle__list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        Tools.setXRefreshViewAttribute(getActivity(), xrefreshView);
        recycle__list.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 40, R.color.gray));

        xrefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request, so getData asks for the next page. If
                // that load fails while rows exist, onFail steps the page back, so a retry asks
                // for the same page.
                page++;
                getData();
            }

            @Override
            public void onRefresh() {
                // Without network the refresh is not sent, and both page and isRefresh keep their
                // values.
                if (Tools.CheckNetworkState(getActivity())) {
                    // isRefresh makes the coming response clear the old rows instead of appending
                    // to them.
                    isRefresh = true;
                    page = 1;
                    getData();
                } else {
                    ToastUtil.showShortToast(getActivity(), getString(R.string.app_no_network_hint));
                }
            }
        });

        // initListener attaches the item click to mRcyclerViewAdapter, so the adapter has to exist
        // before that runs.
        setAdapter();
    }

    private void setAdapter() {
        mRcyclerViewAdapter = new ReCommonAdapter<BusinessStateModel>(getActivity()
                , R.layout.activity_normal_goods_item
                , mBusinessStateModels) {
            @Override
            public void convert(ReViewHolder holder, final BusinessStateModel model) {

                // convert runs on every bind of a reused holder, so each text and both button
                // handlers are set again for the current order.
                holder.setText(R.id.tv_order_no, "订单号：" + model.getOrderNum());
                holder.setRoundImageFormUrl(R.id.tv_order_pic, model.getThumbImg());
                holder.setText(R.id.tv_goods_name, model.getGoodsName());
                holder.setText(R.id.tv_goods_time, "下单时间：" + model.getBuyTime());
                holder.setText(R.id.tv_shop_name, model.getShopName());
                holder.setSpannableString(R.id.tv_goods_price,
                        formatPrice(model.getOrderPrice()));
                holder.setText(R.id.tv_order_count, "共" + model.getBuyNum() + "件");

                // orderDispose wires the cancel and take buttons for this row's position.
                // setOrderState then sets their labels and decides whether the layout holding them
                // is shown.
                orderDispose(model.getOrderState()
                        , holder.getView(R.id.tv_order_cancel)
                        , holder.getView(R.id.tv_order_take)
                        , holder.getLayoutPosition());

                setOrderState(model
                        , holder.getView(R.id.tv_order_state)
                        , holder.getView(R.id.tv_order_use_state)
                        , holder.getView(R.id.layout_order_manage)
                        , holder.getView(R.id.tv_order_cancel)
                        , holder.getView(R.id.tv_order_take)
                        , holder.getView(R.id.btn_order_state)
                        , holder.getLayoutPosition());
            }
        };
        recycle__list.setAdapter(mRcyclerViewAdapter);
    }

    private SpannableString formatPrice(String price) {
        // The label 金额： is 3 characters, so the span from index 3 colors "¥" and the amount. For
        // example, price "12.50" gives 金额：¥12.50 with ¥12.50 in the price color.
        SpannableString text = new SpannableString("金额：¥" + price);
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4404"))
                , 3, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * 拒绝退款/不允许退款 - 传 0
     * 同意退款 - 传 1
     */
    private void orderDispose(final String Orderstate, View cancelView, View takeView, final int position) {
        // The same two buttons serve two pairs of actions: accept/cancel an order for paid orders,
        // and approve/refuse a refund for state "7". setOrderState sets their labels to match.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button re-reads the row's state from the list at click time. State
                // "1" confirms and sends operation 4. Any other state treats the button as refuse
                // refund and asks for a reason.
                if (mBusinessStateModels.get(position).getOrderState().equals("1")) {
                    DialogFactory.showSystemDialog(getActivity()
                            , "确定取消接单吗?"
                            , new DialogFactory.onSystemDialogCallBack() {
                                @Override
                                public void onConfirm(DialogInterface dialog) {
                                    isOrderTaking(mBusinessStateModels.get(position).getOrderNum(),
                                            4, position);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                } else {
                    DialogFactory.showRefundcauseDialog(getActivity()
                            , new DialogFactory.onGetRefundCauseCallBack() {
                                @Override
                                public void getRefundCauseInfo(String Info) {
                                    // A refusal sends refund type 0 together with the reason the
                                    // user entered in the dialog.
                                    isRefund(0, mBusinessStateModels.get(position).getOrderNum(), Info, position);
                                }
                            });
                }
            }
        });
        takeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The take button uses the state captured when the row was bound. For "1" it
                // accepts with operation 2 and no confirmation. Otherwise it approves the refund
                // after a confirm dialog.
                if (Orderstate.equals("1")) {
                    isOrderTaking(mBusinessStateModels.get(position).getOrderNum(), 2, position);
                } else {
                    DialogFactory.showSystemDialog(getActivity()
                            , "确定要同意退款吗?"
                            , new DialogFactory.onSystemDialogCallBack() {
                                @Override
                                public void onConfirm(DialogInterface dialog) {
                                    isRefund(1, mBusinessStateModels.get(position).getOrderNum(), null, position);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                }
            }
        });
    }

    /*
    operation  2：接受订单  4：取消接单
     */
    public void isOrderTaking(String OrderNum, final int operation, final int position) {
        // userId stays null when nobody is logged in and is passed to the request as null.
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = "" + UserManager.getInstance().getUserId();
        }
        // The loading dialog is not cancelable, and both callbacks below dismiss it.
        ProgressDialogUtil.createLoadingDialog(getActivity(), "正在处理中...", false);
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .isOrderTaking(OrderNum, operation, userId);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                // Code 200 is success. Any other code shows the server message and leaves the row
                // unchanged.
                if (jsonResultBase.getCode() == 200) {
                    // A cancelled order leaves this list. The full-range change makes the later
                    // rows rebind, so their click handlers pick up their new, lower positions.
                    if (operation == 4) {
                        mBusinessStateModels.remove(position);
                        mRcyclerViewAdapter.notifyItemRemoved(position);
                        mRcyclerViewAdapter.notifyItemRangeChanged(0, mRcyclerViewAdapter.getItemCount());
                    } else {
                        // Distribution state 2 makes setOrderState hide the accept/cancel buttons
                        // and show 订单已接受.
                        mBusinessStateModels.get(position).setDistributionState(2);
                        mRcyclerViewAdapter.notifyItemChanged(position);
                    }
                } else {
                    ToastUtil.showShortToast(getActivity(), jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(getActivity(), info);
            }
        });
    }

    /*
    aRs  0：不允许退款  1：允许退款
     */
    private void isRefund(final int refundType, final String OrderNum, final String content, final int position) {
        // HttpUtils.getSign receives the map before the "sign" key is added, so the signature
        // covers only aRs, pOn and, when refusing, the reason.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("aRs", String.valueOf(refundType));
        hashMap.put("pOn", OrderNum);
        if (refundType == 0) {
            hashMap.put("notAllowRefundReason", content);
        }
        hashMap.put("sign", HttpUtils.getSign(hashMap));
        ProgressDialogUtil.createLoadingDialog(getActivity(),
                "正在处理中...", false);
        Call<JsonResultBase> call = ServiceFactory
                .createSignServiceFrom(RequestApiService.class).isRefund(hashMap);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                if (jsonResultBase.getCode() == 200) {
                    // The local refund state is set to match the server: "1" for approved and "2"
                    // for refused. notifyItemChanged then re-renders the row through
                    // setOrderState.
                    if (refundType == 1) {
                        mBusinessStateModels.get(position).setOrderRefundState("1"); // 已退款
                        mRcyclerViewAdapter.notifyItemChanged(position);
                    } else {
                        mBusinessStateModels.get(position).setOrderRefundState("2"); // 拒绝退款
                        mRcyclerViewAdapter.notifyItemChanged(position);
                    }
                } else {
                    ToastUtil.showShortToast(getActivity(), jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(getActivity(), info);
            }
        });
    }

    /**
     * / OrderRefundState			//	退款状态   (0:退款申请中 ， 1:退款成功 ，2:拒绝退款,3:拒绝接单 )
     */
    private void setOrderState(BusinessStateModel model, View view, View viewState, View manageView
            , View cancelView, View takeView, View deleteView, final int position) {
        // The casts rely on the row layout's widget types. A different widget under one of these
        // ids throws ClassCastException.
        TextView tv_order_state = (TextView) view;
        TextView tv_order_use_state = (TextView) viewState;
        LinearLayout layout_order_manage = (LinearLayout) manageView;
        Button tv_order_cancel = (Button) cancelView;
        Button tv_order_take = (Button) takeView;
        Button btn_order_state = (Button) deleteView;
        // The labels depend first on the order state. For "1" and "7" they also depend on the
        // refund state, and for "1" with no refund state they depend on the distribution state.
        switch (model.getOrderState()) {
            case "0": //未付款
                tv_order_state.setText("未付款");
                tv_order_use_state.setVisibility(View.GONE);
                btn_order_state.setVisibility(View.VISIBLE);
                btn_order_state.setText("查看详情");
                break;
            case "1": //已付款
                // A refund state, when present, overrides the distribution state. The manage
                // buttons are hidden and the labels follow the refund state.
                if (NotNull.isNotNull(model.getOrderRefundState())) { // 退款状态
                    layout_order_manage.setVisibility(View.GONE);
                    // n stays -1 for a refund state other than "0" to "3". No case below matches
                    // then, so the labels keep the texts they already had.
                    int n = -1;
                    switch (model.getOrderRefundState()) {
                        case "0":
                            n = 0;
                            break;
                        case "1":
                            n = 1;
                            break;
                        case "2":
                            n = 2;
                            break;
                        case "3":
                            n = 3;
                            break;
                    }
                    switch (n) {
                        case 0:
                            tv_order_state.setText("退款申请中");
                            tv_order_use_state.setText("退款申请中");
                            break;
                        case 1:
                            tv_order_state.setText("退款完成");
                            tv_order_use_state.setText("退款完成");
                            break;
                        case 2:
                            tv_order_state.setText("退款失败");
                            tv_order_use_state.setVisibility(View.VISIBLE);
                            tv_order_use_state.setText("拒绝退款");
                            layout_order_manage.setVisibility(View.GONE);
                            break;
                        case 3:
                            tv_order_state.setText("退款失败");
                            tv_order_use_state.setVisibility(View.VISIBLE);
                            tv_order_use_state.setText("拒绝接单,退款中");
                            break;
                    }
                } else { //未申请过退款
                    tv_order_state.setText("已付款");
                    tv_order_use_state.setVisibility(View.VISIBLE);
                    // Only distribution state 1 shows the accept/cancel buttons. For example,
                    // after isOrderTaking accepts an order the state becomes 2, and the row shows
                    // 订单已接受 with no buttons.
                    switch (model.getDistributionState()) {
                        case 1:
                            layout_order_manage.setVisibility(View.VISIBLE);
                            tv_order_cancel.setText("取消接单");
                            tv_order_take.setText("接受订单");
                            tv_order_use_state.setText("");
                            break;
                        case 2:
                            layout_order_manage.setVisibility(View.GONE);
                            tv_order_use_state.setText("订单已接受");
                            break;
                        case 3:
                            layout_order_manage.setVisibility(View.GONE);
                            tv_order_use_state.setText("订单已送达");
                            break;
                        case 4:
                            layout_order_manage.setVisibility(View.GONE);
                            tv_order_use_state.setText("订单已拒绝");
                            break;
                        default:
                            layout_order_manage.setVisibility(View.GONE);
                            tv_order_use_state.setText("待用户使用");
                            break;
                    }
                }
                // Paid orders never show the single bottom button, whichever inner branch ran.
                btn_order_state.setVisibility(View.GONE);
                break;
            case "2":
            case "3":
            case "4":
            case "5": //已使用
                tv_order_state.setText("已使用");
                tv_order_use_state.setVisibility(View.VISIBLE);
                // Comparing with "0".equals means a null comment flag falls into the
                // already-reviewed branch.
                if ("0".equals(model.getIsComment())) {
                    tv_order_use_state.setText("待用户评价");
                } else {
                    tv_order_use_state.setText("用户已评价");
                }
                layout_order_manage.setVisibility(View.GONE);
                btn_order_state.setVisibility(View.GONE);
                break;
            case "6": //已取消
                tv_order_state.setText("已取消");
                tv_order_use_state.setVisibility(View.GONE);
                layout_order_manage.setVisibility(View.GONE);
                btn_order_state.setVisibility(View.VISIBLE);
                btn_order_state.setText("删除");
                // Cancelled orders offer deletion. The handler captures this bind's position,
                // which deleteOrder uses to find the row.
                btn_order_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder(position);
                    }
                });
                break;
            case "7":
                // State "7" changes the row only when a refund state is present. Refund state "0"
                // is the one case that shows the manage buttons, relabelled refuse/approve, and
                // orderDispose routes both to isRefund.
                if (NotNull.isNotNull(model.getOrderRefundState())) { // 退款状态
                    int refundType = -1;
                    switch (model.getOrderRefundState()) {
                        case "0":
                            refundType = 0;
                            break;
                        case "1":
                            refundType = 1;
                            break;
                        case "2":
                            refundType = 2;
                            break;
                        case "3":
                            refundType = 3;
                            break;
                    }
                    switch (refundType) {
                        case 0: //退款申请
                            tv_order_state.setText("退款中");
                            layout_order_manage.setVisibility(View.VISIBLE);
                            tv_order_cancel.setText("拒绝退款");
                            tv_order_take.setText("同意退款");

                            // The bottom button and the status line are set here as well, so a
                            // reused holder does not keep the delete button or the hidden status
                            // from an earlier order.
                            btn_order_state.setVisibility(View.GONE);
                            tv_order_use_state.setVisibility(View.VISIBLE);
                            tv_order_use_state.setText("");
                            break;
                        case 1:
                            tv_order_state.setText("退款完成");
                            tv_order_use_state.setVisibility(View.GONE);
                            layout_order_manage.setVisibility(View.GONE);
                            btn_order_state.setVisibility(View.VISIBLE);
                            btn_order_state.setText("删除");
                            // A completed refund can be deleted, just like order states "6" and
                            // "8".
                            btn_order_state.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteOrder(position);
                                }
                            });
                            break;
                        case 2:
                            tv_order_state.setText("退款失败");
                            tv_order_use_state.setVisibility(View.VISIBLE);
                            tv_order_use_state.setText("拒绝退款");
                            btn_order_state.setVisibility(View.GONE);
                            layout_order_manage.setVisibility(View.GONE);
                            break;
                        case 3:
                            tv_order_state.setText("退款中");
                            tv_order_use_state.setVisibility(View.VISIBLE);
                            tv_order_use_state.setText("拒绝接单,退款中");
                            btn_order_state.setVisibility(View.GONE);
                            layout_order_manage.setVisibility(View.GONE);
                            break;
                    }
                }
                break;
            // State "8" renders the same as refund state "1" under "7": 退款完成 with a delete button.
            case "8": //已退款
                tv_order_state.setText("退款完成");
                tv_order_use_state.setVisibility(View.GONE);
                layout_order_manage.setVisibility(View.GONE);
                btn_order_state.setVisibility(View.VISIBLE);
                btn_order_state.setText("删除");
                btn_order_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder(position);
                    }
                });
                break;
        }
    }

    private void deleteOrder(final int position) {
        DialogFactory.showSystemDialog(getActivity()
                , "确定要删除订单吗?"
                , new DialogFactory.onSystemDialogCallBack() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        // The dialog is dismissed before the request starts, so only the loading
                        // dialog remains on screen.
                        dialog.dismiss();
                        String OrderNum = mBusinessStateModels.get(position).getOrderNum();
                        // OrderType shadows the field and stays -1 when the row has no order type.
                        // A non-numeric type string makes Integer.valueOf throw
                        // NumberFormatException.
                        int OrderType = -1;
                        if (NotNull.isNotNull(mBusinessStateModels.get(position).getOrderType())) {
                            OrderType = Integer.valueOf(mBusinessStateModels.get(position).getOrderType());
                        }
                        // delType is always 2 here, and delOrder is passed on from the row
                        // unchanged.
                        int delType = 2;
                        String delOrder = mBusinessStateModels.get(position).getDelOrder();
                        ProgressDialogUtil.createLoadingDialog(getActivity(), "正在加载中...")
                                .setCancelable(false);
                        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                                .deleteOrder(OrderNum, OrderType, delType, delOrder);
                        call.enqueue(new MyCallBack<JsonResultBase>() {
                            @Override
                            public void onSuccessful(JsonResultBase jsonResultBase) {
                                ProgressDialogUtil.dismissProgressDialog();
                                if (jsonResultBase.getCode() == 200) {
                                    // Removing the row and then refreshing the whole range keeps
                                    // the positions captured by later rows' handlers in step with
                                    // the list.
                                    mBusinessStateModels.remove(position);
                                    mRcyclerViewAdapter.notifyItemRemoved(position);
                                    mRcyclerViewAdapter.notifyItemRangeChanged(0, mRcyclerViewAdapter.getItemCount());
                                    // Deleting the last row swaps the list for the empty layout.
                                    if (mBusinessStateModels.size() == 0) {
                                        mMultiStateLayout.showEmptyLayout();
                                    }
                                } else {
                                    ToastUtil.showShortToast(getActivity(), jsonResultBase.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(String info) {
                                ProgressDialogUtil.dismissProgressDialog();
                                ToastUtil.showShortToast(getActivity(), info);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Loads only the first time the fragment becomes visible. The arguments are read here,
            // so OrderType is unset before then; initValues also reads OrderState.
            if (!isFirst) {
                OrderType = getArguments().getInt("businessType");
                OrderState = getArguments().getString("businessState");
                // Only the first visible time loads, and state "0" is skipped because initValues
                // already showed its message.
                if (!OrderState.equals("0")) {
                    getData();
                }
                isFirst = true;
            }
        }
    }

    private void getData() {
        // The model is created once and kept, so onDestroy can cancel its pending request.
        if (mOrderModel == null) {
            mOrderModel = new OrderListModel();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // pBt=1 is sent only for state "7". The other parameters are sent for every state.
        if (OrderState.equals("7")) {
            hashMap.put("pBt", "1");
        }
        hashMap.put("pTp", String.valueOf(OrderType));
        hashMap.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
        hashMap.put("pOs", OrderState);
        hashMap.put("page", String.valueOf(page));
        hashMap.put("pageSize", String.valueOf(PAGESIZE));
        // The callbacks decide between replacing the rows (refresh), appending them (load more),
        // or showing the empty or error layout.
        mOrderModel.getOrderList(hashMap, OrderState, new IOrderListModel.IOrderListCallBack() {
            @Override
            public void onFail(String info) {
                // With no rows, the error layout takes over and both pulls are disabled, so no
                // gesture can retry. With rows, the page is stepped back so the next load-more
                // asks for the same page.
                if (mBusinessStateModels.size() == 0) {
                    mMultiStateLayout.showErrorLayout(info);
                    xrefreshView.setPullLoadEnable(false);
                    xrefreshView.setPullRefreshEnable(false);
                } else {
                    page--;
                }
                xrefreshView.stopLoadMore();
                xrefreshView.stopRefresh();
            }

            @Override
            public void onSuccess(List<BusinessStateModel> modelList) {
                // The list is cleared only after data arrives, so the old rows stay visible while
                // a refresh is in flight.
                if (isRefresh) {
                    mBusinessStateModels.clear();
                    isRefresh = false;
                }
                mMultiStateLayout.onComplete();
                mBusinessStateModels.addAll(modelList);
                mRcyclerViewAdapter.notifyDataSetChanged();
                // A short page means there is no more data. With PAGESIZE 20, a page of 20 rows
                // keeps load-more on, while a page of 7 turns it off.
                if (modelList.size() < PAGESIZE) {
                    xrefreshView.setPullLoadEnable(false);
                } else {
                    xrefreshView.setPullLoadEnable(true);
                }
                xrefreshView.stopLoadMore();
                xrefreshView.stopRefresh();
            }

            @Override
            public void showEmpty() {
                // An empty answer to a refresh also clears the old rows. If the list ends up
                // empty, the empty layout replaces it and both pulls stop; otherwise the empty
                // answer means paging has reached its end.
                if (isRefresh) {
                    mBusinessStateModels.clear();
                    isRefresh = false;
                }
                if (mBusinessStateModels.size() == 0) {
                    mMultiStateLayout.showEmptyLayout();
                    xrefreshView.setPullLoadEnable(false);
                    xrefreshView.setPullRefreshEnable(false);
                } else {
                    xrefreshView.stopLoadMore();
                    xrefreshView.stopRefresh();
                    ToastUtil.showShortToast(getActivity(), "没有更多数据了");
                }
                xrefreshView.stopLoadMore();
                xrefreshView.stopRefresh();
                mRcyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initListener() {
        mRcyclerViewAdapter.setRecycleItemClick(new ReCommonAdapter.onRecycleItemClick() {
            @Override
            public void onItemClick(View v, int position) {
                // These locals shadow the fragment's fields and hold the tapped row's own values.
                String OrderState = mBusinessStateModels.get(position).getOrderState();
                String OrderType = mBusinessStateModels.get(position).getOrderType();
                String OrderNum = mBusinessStateModels.get(position).getOrderNum();
                String shopName = mBusinessStateModels.get(position).getShopName();
                boolean isRefund = NotNull.isNotNull(mBusinessStateModels.get(position).getOrderRefundState());

                // The position is passed to the detail screen and is expected back in the result
                // intent, so onActivityResult can patch the same row.
                MerchantOrderDetailActivity.onStartActivity(NormalGoodsListFragment.this,
                        OrderNum, OrderState, OrderType, position, shopName, isRefund);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the model's pending list request keeps its callbacks from touching views
        // after the fragment is destroyed.
        if (mOrderModel != null) {
            mOrderModel.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is the detail screen. Result codes 1 and 2 set the refund state as
        // isRefund does, 3 sets distribution state 3 (shown as delivered), and 4 and 5 remove the
        // row.
        if (requestCode == 200) { // 详情
            int position = -1;
            if (data != null) {
                position = data.getIntExtra("position", -1);
            }
            // A missing intent or a missing "position" extra both leave -1, and nothing is changed
            // then.
            if (position != -1) {
                switch (resultCode) {
                    case 1: //同意退款
                        mBusinessStateModels.get(position).setOrderRefundState("1");
                        mRcyclerViewAdapter.notifyItemChanged(position);
                        break;
                    case 2: //拒绝退款
                        mBusinessStateModels.get(position).setOrderRefundState("2");
                        mRcyclerViewAdapter.notifyItemChanged(position);
                        break;
                    case 3: //确认完成
                        mBusinessStateModels.get(position).setDistributionState(3);
                        mRcyclerViewAdapter.notifyItemChanged(position);
                        break;
                    case 4: //取消接单
                        mBusinessStateModels.remove(position);
                        mRcyclerViewAdapter.notifyItemRemoved(position);
                        // The range here is the list size after removal, which equals the adapter
                        // count used in the other removal paths.
                        mRcyclerViewAdapter.notifyItemRangeChanged(0, mBusinessStateModels.size());
                        if (mBusinessStateModels.size() == 0) {
                            mMultiStateLayout.showEmptyLayout();
                        }
                        break;
                    case 5:
                        mBusinessStateModels.remove(position);
                        mRcyclerViewAdapter.notifyItemRemoved(position);
                        mRcyclerViewAdapter.notifyItemRangeChanged(0, mBusinessStateModels.size());
                        if (mBusinessStateModels.size() == 0) {
                            mMultiStateLayout.showEmptyLayout();
                        }
                        break;
                }
            }
        }
    }
}
