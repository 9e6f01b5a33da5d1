/*
 * Shows a paged list of the current user's membership-card orders and loads it only when the
 * fragment first becomes visible. On that first visible call it reads the order type and state
 * from its arguments and calls getData. getData fetches pages of PAGESIZE rows through
 * OrderListModel into mBusinessStateModels, which is the same list the adapter renders.
 * Pull-to-refresh resets page to 1 and sets isRefresh so the next result replaces the rows, while
 * load-more advances page. Each row's action label opens the detail screen or deletes a cancelled
 * order, and onActivityResult removes a row the detail screen reports as gone.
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

public class MemberCardListFragment extends BaseFragment {

    @Bind(R.id.state_layout)
    MultiStateLayout mMultiStateLayout;
    @Bind(R.id.xrefresh_view)
    XRefreshView xrefreshView;
    @Bind(R.id.recycle__list)
    RecyclerView recycle__list;
    /**
     * Page number sent to the server, starting at 1. Load-more increments it before requesting,
     * and onFail steps it back when rows are already shown.
     */
    private int page = 1;
    private static final int PAGESIZE = 20;
    private OrderListModel mOrderListModel;
    /**
     * Read from the "businessType" argument in setUserVisibleHint; getData sends it as pTp, so it
     * must be set before the first request.
     */
    private int OrderType;
    private List<BusinessStateModel> mBusinessStateModels;
    private ReCommonAdapter<BusinessStateModel> mRcyclerViewAdapter;
    /**
     * Read from the "businessState" argument. "7" suppresses loading entirely; any other value is
     * sent as pOs.
     */
    private String OrderState;
    /**
     * Set only by the refresh callback. It tells the next success or empty result to clear the old
     * rows first, and that result then resets it.
     */
    private boolean isRefresh;
    /**
     * Becomes true once the first visible load has run, so arguments are read and data requested
     * only once per fragment instance.
     */
    private boolean isFirst;
    Call<JsonResultBase<List<BusinessStateModel>>> call;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_normalgoods_layout, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only the first visible call does any work, so switching back to this page later does
            // not reload or duplicate rows.
            if (!isFirst) {
                OrderType = getArguments().getInt("businessType");
                OrderState = getArguments().getString("businessState");
                // For state "7" no request is made. Both pull gestures are disabled and a fixed
                // message is shown in the error layout instead.
                if (!OrderState.equals("7")) {
                    getData();
                } else {
                    xrefreshView.setPullLoadEnable(false);
                    xrefreshView.setPullRefreshEnable(false);
                    mMultiStateLayout.showErrorLayout("没有会员卡订单");
                }
                isFirst = true;
            }
        }
    }


    @Override
    protected void initValues() {
        mBusinessStateModels = new ArrayList<BusinessStateModel>();
        recycle__list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        Tools.setXRefreshViewAttribute(getActivity(), xrefreshView);
        recycle__list.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 40, R.color.gray));
        xrefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSilence) {
                // page is advanced before getData so the request asks for the next page; onFail
                // undoes this if rows already exist.
                page++;
                getData();
            }

            @Override
            public void onRefresh() {
                // The refresh goes ahead only with a network. The reset runs half a second later
                // on the view's handler, where isRefresh and page = 1 are set together, so getData
                // asks for page 1 and its result replaces the current rows.
                if (Tools.CheckNetworkState(getActivity()))
                    xrefreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isRefresh = true;
                            page = 1;
                            getData();
                        }
                    }, 500);
                else
                    ToastUtil.showShortToast(getActivity(), getString(R.string.app_no_network_hint));
            }
        });
        // The adapter wraps the mBusinessStateModels instance created above, so later add, clear
        // and remove calls on that list are what it displays. initListener dereferences
        // mRcyclerViewAdapter, so this must have run first.
        setAdapter();
    }

    private void setAdapter() {
        //设置适配器
        mRcyclerViewAdapter = new ReCommonAdapter<BusinessStateModel>(getActivity(), R.layout.activity_order_member_item, mBusinessStateModels) {
            @Override
            public void convert(final ReViewHolder holder, final BusinessStateModel model) {
                holder.setText(R.id.tv_order_no, "订单号：" + model.getOrderNum());
                holder.setText(R.id.tv_goods_name, "【" + model.getTypeName() + "】" + model.getGoodsName());
                holder.setText(R.id.tv_goods_time, "下单时间：" + model.getBuyTime());
                // Both status views first get the raw state code. setOrderState then replaces
                // those texts for codes 0 to 8, so only an unlisted code stays visible as it is.
                holder.setText(R.id.tv_order_state, model.getOrderState());
                holder.setText(R.id.tv_order_use_state, model.getOrderState());
                holder.setText(R.id.tv_order_count, "共" + model.getBuyNum() + "件");
                setOrderState(model, (TextView) holder.getView(R.id.tv_order_state), (TextView) holder.getView(R.id.tv_order_use_state));
                ((TextView) holder.getView(R.id.tv_goods_price)).setText(formatIntegral(model.getOrderPrice()));
                ((TextView) holder.getView(R.id.tv_order_use_state)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action label only responds for state "1", which opens details, and
                        // "6", which asks to delete. It passes the row's current layout position
                        // so the result or the removal targets the right index.
                        if (model.getOrderState().equals("1")) {
                            //查看详情
                            CardOrderDetailActivity.onStartResultActivity(MemberCardListFragment.this, model.getOrderNum(), model.getOrderType(), holder.getLayoutPosition());
                        } else if (model.getOrderState().equals("6")) {
                            deleteOrder(holder.getLayoutPosition());
                        }

                    }
                });
            }
        };
        recycle__list.setAdapter(mRcyclerViewAdapter);
    }

    //格式化显示金额
    private SpannableString formatIntegral(String integral) {
        SpannableString msp = new SpannableString("金额：" + integral);
        // The span starts at 3, the length of the prefix "金额：", so only the amount is colored. For
        // example, "金额：12.5" has length 7, and indices 3 to 7 turn red.
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#E83519")), 3, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * 删除订单
     */
    private void deleteOrder(final int position) {
        // On confirm, the order number, type and delOrder flag are read from the row at position.
        // The type stays -1 when NotNull reports it missing.
        DialogFactory.showSystemDialog(getActivity(), "确定要删除订单吗?", new DialogFactory.onSystemDialogCallBack() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                dialog.dismiss();
                final String OrderNum = mBusinessStateModels.get(position).getOrderNum();
                int OrderType = -1;
                if (NotNull.isNotNull(mBusinessStateModels.get(position).getOrderType())) {
                    OrderType = Integer.valueOf(mBusinessStateModels.get(position).getOrderType());
                }
                final int pkd = 2;
                final String delOrder = mBusinessStateModels.get(position).getDelOrder();
                // The loading dialog cannot be cancelled, and both callbacks dismiss it.
                ProgressDialogUtil.createLoadingDialog(getActivity(), "正在加载中...").setCancelable(false);
                Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteOrder(OrderNum, OrderType, pkd, delOrder);
                call.enqueue(new MyCallBack<JsonResultBase>() {
                    @Override
                    public void onSuccessful(JsonResultBase jsonResultBase) {
                        ProgressDialogUtil.dismissProgressDialog();
                        // Code 200 removes the row locally with a single-item notification and
                        // shows the empty layout if none remain. Any other code shows the server's
                        // message and keeps the row.
                        if (jsonResultBase.getCode() == 200) {
                            mBusinessStateModels.remove(position);
                            mRcyclerViewAdapter.notifyItemRemoved(position);
                            if (mBusinessStateModels.size() == 0)
                                mMultiStateLayout.showEmptyLayout();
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

    //设置按钮形式的textview样式
    public void setButtonStyle(TextView tv) {
        // The cast needs the TextView's parent to be a RelativeLayout. The width is 75 dp,
        // converted to pixels for the current screen.
        tv.setBackgroundResource(R.drawable.button_common_selector);
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        layoutParams.width = DisplayUtil.dip2px(getActivity(), 75f);
        tv.setLayoutParams(layoutParams);
    }

    //设置普通文字形式的textview样式
    public void setTextViewStyle(TextView tv) {
        // Clearing the background with 0 and restoring WRAP_CONTENT undoes setButtonStyle, because
        // rows are reused between orders.
        tv.setBackgroundResource(0);
        tv.setTextColor(getResources().getColor(R.color.text_color));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        tv.setLayoutParams(layoutParams);
    }

    private void setOrderState(BusinessStateModel model, TextView state, TextView useState) {
        // useState is reset to plain text first, because a recycled row may still look like a
        // button from an earlier "1" or "6" row. Only those two codes turn it back into a button.
        setTextViewStyle(useState);
        switch (model.getOrderState()) {
            case "0"://未付款
                state.setText("未付款");
                useState.setText("待用户付款");
                setTextViewStyle(useState);
                break;
            case "1"://已付款
                state.setText("已付款");
                useState.setText("查看详情");
                setButtonStyle(useState);
                break;
            // Codes 2 through 5 all display as used and have no action text, so clicking the label
            // does nothing for them.
            case "2"://已使用
                state.setText("已使用");
                useState.setText("");
                break;
            case "3"://已使用
                state.setText("已使用");
                useState.setText("");
                break;

            case "4"://已使用
                state.setText("已使用");
                useState.setText("");
                break;

            case "5"://已使用
                state.setText("已使用");
                useState.setText("");
                break;

            case "6"://已取消
                state.setText("已取消");
                useState.setText("删除");
                setButtonStyle(useState);
                break;

            case "7"://退款申请中
                state.setText("退款申请中");
                useState.setText("");
                break;

            case "8"://退款完成
                state.setText("退款完成");
                useState.setText("");
                break;
        }
    }


    /***
     * 网络加载
     */
    private void getData() {
        // The model is created on the first request and reused for every later page.
        if (mOrderListModel == null)
            mOrderListModel = new OrderListModel();
        HashMap<String, String> hashMap = new HashMap<>();
        // The request carries the order type, the current user id, the order state, the page
        // number and PAGESIZE under the keys pTp, pUi, pOs, page and pageSize. OrderState is also
        // passed to getOrderList separately.
        hashMap.put("pTp", String.valueOf(OrderType));

        hashMap.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
        hashMap.put("pOs", OrderState);
        hashMap.put("page", String.valueOf(page));
        hashMap.put("pageSize", String.valueOf(PAGESIZE));
        mOrderListModel.getOrderList(hashMap, OrderState, new IOrderListModel.IOrderListCallBack() {
            @Override
            public void onFail(String info) {
                // If nothing is shown yet, the failure replaces the list with the error layout and
                // both gestures are disabled. Otherwise page is stepped back so the next load-more
                // retries the same page.
                if (mBusinessStateModels.size() == 0) {
                    mMultiStateLayout.showErrorLayout(info);
                    xrefreshView.setPullLoadEnable(false);
                    xrefreshView.setPullRefreshEnable(false);
                } else
                    page--;
                // Both indicators are stopped because the same callback serves refresh and
                // load-more.
                xrefreshView.stopLoadMore();
                xrefreshView.stopRefresh();
            }

            @Override
            public void onSuccess(List<BusinessStateModel> modelList) {
                // On a refresh the old rows are dropped only now, once new data has arrived, so
                // the list is never blank while the request is pending.
                if (isRefresh) {
                    mBusinessStateModels.clear();
                    isRefresh = false;
                }
                mMultiStateLayout.onComplete();
                mBusinessStateModels.addAll(modelList);
                mRcyclerViewAdapter.notifyDataSetChanged();
                // A short page means the end has been reached. For example, 13 rows disables
                // load-more, while exactly 20 keeps it on; if the next page is then empty,
                // showEmpty shows the "no more data" toast.
                if (modelList.size() < PAGESIZE)
                    xrefreshView.setPullLoadEnable(false);
                else
                    xrefreshView.setPullLoadEnable(true);
                xrefreshView.stopLoadMore();
                xrefreshView.stopRefresh();
            }

            @Override
            public void showEmpty() {
                // Reached when a page returns no rows. With no rows at all the empty layout is
                // shown and both gestures are disabled; otherwise the user only gets a toast and
                // keeps the loaded rows.
                if (isRefresh) {
                    mBusinessStateModels.clear();
                    isRefresh = false;
                }
                if (mBusinessStateModels.size() == 0) {
                    mMultiStateLayout.showEmptyLayout();
                    xrefreshView.setPullLoadEnable(false);
                    xrefreshView.setPullRefreshEnable(false);
                } else
                    ToastUtil.showShortToast(getActivity(), "没有更多数据了");
                xrefreshView.stopLoadMore();
                xrefreshView.stopRefresh();
                mRcyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initListener() {
        // The tapped position indexes mBusinessStateModels directly and is sent to the detail
        // screen, which returns it so onActivityResult can remove that row.
        mRcyclerViewAdapter.setRecycleItemClick(new ReCommonAdapter.onRecycleItemClick() {
            @Override
            public void onItemClick(View v, int position) {
                //点击条目查看详情
                CardOrderDetailActivity.onStartResultActivity(MemberCardListFragment.this, mBusinessStateModels.get(position).getOrderNum(), mBusinessStateModels.get(position).getOrderType(), position);
            }
        });
    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 is handled. The row index comes from the "position" extra, and
        // missing data or a missing extra leaves it at -1, which changes nothing.
        switch (requestCode) {
            case 200:
                int position = -1;
                if (data != null) {
                    position = data.getIntExtra("position", -1);
                }
                if (position != -1) {
                    switch (resultCode) {
                        // Result code 10 removes the row. Every remaining row is then rebound, and
                        // an emptied list shows the empty layout; other result codes are ignored.
                        case 10://移除该条目
                            if (NotNull.isNotNull(mBusinessStateModels)) {
                                mBusinessStateModels.remove(position);
                                mRcyclerViewAdapter.notifyItemRemoved(position);
                                mRcyclerViewAdapter.notifyItemRangeChanged(0, mBusinessStateModels.size());
                                if (mBusinessStateModels.size() == 0)
                                    mMultiStateLayout.showEmptyLayout();
                            }
                            break;
                    }
                }

                break;
        }
    }
}
