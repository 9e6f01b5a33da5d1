/*
 * Shows a paged list of one business state of orders for the current user, loaded the first time
 * the fragment becomes visible. setUserVisibleHint reads type and state from the arguments and
 * calls getData. getData builds the request from page and PAGESIZE and feeds OrderListModel's
 * callback results into mBusinessStateModels, the same list the adapter renders. Pull-to-refresh
 * resets page to 1 and sets isRefresh so the next reply replaces the rows, while load-more
 * increments page. Rows can open a detail screen or delete a cancelled order, and onActivityResult
 * removes rows that screen reports back.
 */
package dorvatra.xinchang.activity.user.order.merchant;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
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
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class DiscountListFragment extends BaseFragment {

    @Bind(R.id.state_layout)
    MultiStateLayout mMultiStateLayout;
    @Bind(R.id.xrefresh_view)
    XRefreshView xrefreshView;
    @Bind(R.id.recycle__list)
    RecyclerView recycle__list;

    Call<JsonResultBase<List<BusinessStateModel>>> call;
    private List<BusinessStateModel> mBusinessStateModels;
    /**
     * Rows asked for per request. A reply shorter than this is treated as the last page and turns
     * load-more off.
     */
    private static final int PAGESIZE = 20;
    /**
     * One-based page number sent with each request. Refresh resets it to 1, load-more increments
     * it first, and a failure with rows already shown steps it back.
     */
    private int page = 1;
    private OrderListModel mOrderListModel;
    private ReCommonAdapter<BusinessStateModel> mRcyclerViewAdapter;
    /**
     * State string from the arguments, sent as pOs and also handed to getOrderList. The value "7"
     * is never requested.
     */
    private String OrderState;
    private int OrderType;
    /**
     * Becomes true after the first visible load, so later visibility changes never load again.
     */
    private boolean isFirst;
    /**
     * Set by onRefresh so the next success or empty reply clears the old rows before adding. Only
     * those two callbacks reset it; onFail leaves it set.
     */
    private boolean isRefresh;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_normalgoods_layout, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Arguments are read here rather than at creation, and only on the first visible call.
        if (isVisibleToUser && !isFirst) {
            OrderType = getArguments().getInt("businessType");
            OrderState = getArguments().getString("businessState");
            // For state "7" both pull gestures are disabled, and the error layout shows a fixed
            // "no coupon orders" message instead of a request.
            if (!OrderState.equals("7")) {
                getData();
            } else {
                xrefreshView.setPullLoadEnable(false);
                xrefreshView.setPullRefreshEnable(false);
                mMultiStateLayout.showErrorLayout("没有优惠券订单");
            }
            isFirst = true;
        }
    }

    @Override
    protected void initValues() {
        mBusinessStateModels = new ArrayList<>();
        recycle__list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        Tools.setXRefreshViewAttribute(getActivity(), xrefreshView);
        // Vertical list with a 40-unit gray divider between rows.
        recycle__list.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 40, R.color.gray));
        xrefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the spinner is stopped at once so the header does not hang.
                // page and isRefresh change only on the network path.
                if (Tools.CheckNetworkState(getActivity())) {
                    isRefresh = true;
                    page = 1;
                    getData();
                } else {
                    xrefreshView.stopRefresh();
                    ToastUtil.showShortToast(getActivity(), getString(R.string.app_no_network_hint));
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // page is advanced before the request, and onFail steps it back when rows exist,
                // so a failed page is asked for again next time.
                page++;
                getData();
            }
        });
        // The adapter wraps mBusinessStateModels itself, so later changes to that list only need
        // notify calls.
        setAdapter();
    }


    /**
     * Makes a row's action text look like a button with a fixed 75dp width. The cast requires the
     * TextView's parent to be a RelativeLayout.
     */
    public void setButtonStyle(TextView tv) {
        tv.setBackgroundResource(R.drawable.button_common_selector);
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        layoutParams.width = DisplayUtil.dip2px(getActivity(), 75.0F);
        tv.setLayoutParams(layoutParams);
    }

    /**
     * Undoes setButtonStyle: no background, normal text color, wrap_content width. This is needed
     * because bound rows may still carry a button style from an earlier bind.
     */
    public void setTextViewStyle(TextView tv) {
        tv.setBackgroundResource(0);
        tv.setTextColor(getResources().getColor(R.color.text_color));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        tv.setLayoutParams(layoutParams);
    }

    /**
     * Colors only the amount after the three-character prefix. For example, "金额：12.5" has length
     * 7, so the span covers indexes 3 to 7, exactly "12.5".
     */
    private SpannableString formatIntegral(String integral) {
        SpannableString msp = new SpannableString("金额：" + integral);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#E83519")), 3, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    private void setAdapter() {
        // Both state views first get the raw state code, and setOrderState then overwrites them
        // with readable text for known codes.
        mRcyclerViewAdapter = new ReCommonAdapter<BusinessStateModel>(getActivity(), R.layout.activity_order_member_item, mBusinessStateModels) {
            @Override
            public void convert(final ReViewHolder holder, final BusinessStateModel t) {
                holder.setText(R.id.tv_order_no, "订单号：" + t.getOrderNum());
                holder.setText(R.id.tv_goods_name, "【" + t.getTypeName() + "】" + t.getGoodsName());
                holder.setText(R.id.tv_goods_time, "下单时间：" + t.getBuyTime());
                holder.setText(R.id.tv_order_state, t.getOrderState());
                holder.setText(R.id.tv_order_use_state, t.getOrderState());
                holder.setText(R.id.tv_order_count, "共" + t.getBuyNum() + "件");
                ((TextView) holder.getView(R.id.tv_goods_price)).setText(formatIntegral(t.getOrderPrice()));
                setOrderState(t, (TextView) holder.getView(R.id.tv_order_state), (TextView) holder.getView(R.id.tv_order_use_state));
                ((TextView) holder.getView(R.id.tv_order_use_state)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (t.getOrderState().equals("1")) {//已付款
                            CardOrderDetailActivity.onStartResultActivity(DiscountListFragment.this,
                                    t.getOrderNum(), t.getOrderType(), holder.getLayoutPosition());
                        } else if (t.getOrderState().equals("6")) {//已取消
                            deleteOrder(holder.getLayoutPosition());
                        }
                    }
                });
            }
        };
        recycle__list.setAdapter(mRcyclerViewAdapter);
    }

    /**
     * Asks for confirmation, then sends a delete request for the row at position and removes that
     * row locally only when the server answers with code 200.
     */
    private void deleteOrder(final int position) {

        DialogFactory.showSystemDialog(getActivity(), "确定要删除订单吗?", new DialogFactory.onSystemDialogCallBack() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                dialog.dismiss();
                String OrderNum = mBusinessStateModels.get(position).getOrderNum();
                // This local value shadows the OrderType field and stays -1 when the row's type
                // fails NotNull.isNotNull.
                int  OrderType = -1;
                if (NotNull.isNotNull(mBusinessStateModels.get(position).getOrderType())){
                    OrderType = Integer.valueOf(mBusinessStateModels.get(position).getOrderType());
                }
                int pkd = 2;
                String delOrder = mBusinessStateModels.get(position).getDelOrder();
                // The loading dialog cannot be cancelled while the request runs. Both callbacks
                // dismiss it.
                ProgressDialogUtil.createLoadingDialog(getActivity(), "正在加载中...").setCancelable(false);
                Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteOrder(OrderNum,OrderType,pkd,delOrder) ;
                call.enqueue(new MyCallBack<JsonResultBase>() {
                    @Override
                    public void onSuccessful(JsonResultBase jsonResultBase) {
                        ProgressDialogUtil.dismissProgressDialog();
                        // position was captured when the dialog opened, so it indexes the list as
                        // it was at that moment.
                        if (jsonResultBase.getCode() == 200){
                            mBusinessStateModels.remove(position);
                            mRcyclerViewAdapter.notifyItemRemoved(position);
                            // Deleting the last row swaps the list for the empty layout.
                            if (mBusinessStateModels.size() == 0) mMultiStateLayout.showEmptyLayout();
                        }else{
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


    /**
     * Maps state codes to texts. "0" shows a waiting text, "1" a details button, "2" to "5" a used
     * label with a blank action, "6" a delete button, and "7" and "8" refund texts. "7" and "8"
     * change only the text and leave the action view's style as it was. Any other code keeps the
     * raw code text set in convert.
     */
    private void setOrderState(BusinessStateModel t, TextView state, TextView useState) {
        switch (t.getOrderState()) {
            case "0"://待付款
                state.setText("未支付");
                useState.setText("待用户付款");
                setTextViewStyle(useState);
                break;
            case "1"://已付款
                state.setText("已付款");
                useState.setText("查看详情");
                setButtonStyle(useState);
                break;
            case "2"://已使用
            case "3":
            case "4":
            case "5":
                state.setText("已使用");
                useState.setText("");
                setTextViewStyle(useState);
                break;
            case "6"://已取消
                state.setText("已取消");
                useState.setText("删除");
                setButtonStyle(useState);
                break;
            case "7"://退款申请
                state.setText("退款申请中");
                useState.setText("");
                break;
            case "8"://退款完成
                state.setText("退款完成");
                useState.setText("");
                break;
        }
    }

    @Override
    protected void initListener() {
        // A row click opens the detail screen for any state and passes the row position.
        // onActivityResult expects that position back as an extra.
        mRcyclerViewAdapter.setRecycleItemClick(new ReCommonAdapter.onRecycleItemClick() {
            @Override
            public void onItemClick(View v, int position) {
                CardOrderDetailActivity.onStartResultActivity(DiscountListFragment.this,
                        mBusinessStateModels.get(position).getOrderNum(), mBusinessStateModels.get(position).getOrderType(), position);
            }
        });
    }

    private void getData() {
        // The model is created on first use and then reused for every page.
        if (mOrderListModel == null) {
            mOrderListModel = new OrderListModel();
        }
        // Request keys: pTp holds the order type, pUi the current user id, pOs the state, page the
        // page number and pageSize is PAGESIZE.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pTp", String.valueOf(OrderType));
        hashMap.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
        hashMap.put("pOs", OrderState);
        hashMap.put("page", String.valueOf(page));
        hashMap.put("pageSize", String.valueOf(PAGESIZE));

        mOrderListModel.getOrderList(hashMap, OrderState, new IOrderListModel.IOrderListCallBack() {
            @Override
            public void onFail(String info) {
                // With no rows, the error layout is shown and both pulls are disabled, so this
                // screen offers no retry. With rows present, only the load-more increment is
                // undone.
                if (mBusinessStateModels.size() == 0) {
                    mMultiStateLayout.showErrorLayout(info);
                    xrefreshView.setPullLoadEnable(false);
                    xrefreshView.setPullRefreshEnable(false);
                } else
                    page--;
                // Both stop calls run because the callback does not know whether a refresh or a
                // load-more started the request.
                xrefreshView.stopLoadMore();
                xrefreshView.stopRefresh();
            }

            @Override
            public void onSuccess(List<BusinessStateModel> modelList) {
                // On refresh the old rows are dropped, and otherwise the new page is appended
                // after them.
                if (isRefresh) {
                    mBusinessStateModels.clear();
                    isRefresh = false;
                }
                mMultiStateLayout.onComplete();
                mBusinessStateModels.addAll(modelList);
                mRcyclerViewAdapter.notifyDataSetChanged();
                // For example, a reply of 20 rows keeps load-more on, while 7 rows marks the last
                // page and turns it off.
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
                // An empty reply to a refresh still clears the old rows, so the list may become
                // empty here.
                if (isRefresh) {
                    mBusinessStateModels.clear();
                    isRefresh = false;
                }
                // An empty list overall shows the empty layout and disables both pulls. Otherwise
                // only a "no more data" toast appears, and page keeps its increment.
                if (mBusinessStateModels.size() == 0) {
                    mMultiStateLayout.showEmptyLayout();
                    xrefreshView.setPullLoadEnable(false);
                    xrefreshView.setPullRefreshEnable(false);
                } else
                    ToastUtil.showShortToast(getActivity(), "没有更多数据了");
                xrefreshView.stopLoadMore();
                xrefreshView.stopRefresh();
                // Called after a possible clear so removed rows disappear from the view.
                mRcyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with result code 10 removes a row. A missing intent or missing
        // position extra leaves position at -1, and nothing changes.
        if (requestCode == 200) {
            int position = -1;
            if (data != null)
                position = data.getIntExtra("position", -1);
            if (position != -1) {
                switch (resultCode) {
                    case 10:
                        if (NotNull.isNotNull(mBusinessStateModels)) {
                            mBusinessStateModels.remove(position);
                            mRcyclerViewAdapter.notifyItemRemoved(position);
                            // Rebinds the remaining rows after the removal.
                            mRcyclerViewAdapter.notifyItemRangeChanged(0, mBusinessStateModels.size());
                            if (mBusinessStateModels.size() == 0)
                                mMultiStateLayout.showEmptyLayout();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

}
