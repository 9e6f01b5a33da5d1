/*
 * Shows a paged, pull-to-refresh list of skill orders for either the buyer or the seller side,
 * chosen by pTp from the fragment arguments. SkillPresenter fetches each page and reports back
 * through the ISkillView methods setData, showEmptyLayout, showErrorLayout, showNoNetWorkLayout
 * and oMoreData. The first load is requested once, from initValues or from setUserVisibleHint,
 * whichever finds the fragment visible with a presenter in place; isFirst blocks a repeat. The
 * shared page counter is reset by pull-down, advanced by pull-up and moved back by the failure
 * handlers. Taps open detail screens by role and state, deletion confirms in a dialog and then
 * calls the delete API directly, and EventBus order updates trigger a refresh.
 */
package dorvatra.xinchang.activity.user.skill;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page2.BusinessStateDetailActivity;
import dorvatra.xinchang.activity.page2.OrderPaySuccessActivity;
import dorvatra.xinchang.activity.page4.OrderDetailActivity;
import dorvatra.xinchang.activity.user.skill.presenter.SkillPresenter;
import dorvatra.xinchang.activity.user.skill.view.ISkillView;
import dorvatra.xinchang.adapter.SkillListAdapter;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.RecycleViewDivider;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.MySkillAskModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class SkillFragment extends BaseFragment implements ISkillView, SkillListAdapter.onSkillItemClickListener, SkillListAdapter.onSkillItemDeleteListener {


    @Bind(R.id.recycle_view_skill)
    RecyclerView recycle_view_order;
    @Bind(R.id.xrefreshView)
    XRefreshView xrefreshView;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    /**
     * Not bound by the view binder. It is filled the first time showErrorLayout inflates the error
     * ViewStub and reused after that.
     */
    RelativeLayout errorLayout;
    private int pTp;// 1：买家标记 2：卖家标记
    /**
     * Page number sent with every list request, starting at 1. A failed load-more steps it back,
     * so the next pull-up or retry asks for the same page again.
     */
    private int page = 1;
    /**
     * The adapter is built over this list, so each change here is followed by a notify call on the
     * adapter.
     */
    private List<MySkillAskModel> mSkillAskModelList;
    private SkillListAdapter mSkillListAdapter;
    private SkillPresenter mSkillPresenter;
    /**
     * Holds the last value passed to setUserVisibleHint, which initValues reads to decide whether
     * to load immediately.
     */
    private boolean isVisible;
    /**
     * Becomes true once the first load has been requested, from either path.
     */
    private boolean isFirst;
    /**
     * Set by pull-down refresh so that the next setData replaces the rows instead of appending to
     * them.
     */
    private boolean isRefresh;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_skill_layout, null);
    }

    @Override
    protected void initValues() {
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Falls back to -1 when the argument is absent. getArguments itself must not be null here.
        pTp = getArguments().getInt("pTp",-1);
        mSkillAskModelList=new ArrayList<>();
        mSkillListAdapter=new SkillListAdapter(mSkillAskModelList,pTp);
        mSkillListAdapter.setOnSkillItemClickListener(this);
        // This must come after the adapter exists, because the adapter is set on the RecyclerView
        // and given its footer there.
        initXRefreshView();
        mSkillPresenter=new SkillPresenter(this);

        // Covers the case where setUserVisibleHint(true) arrived before the presenter existed and
        // therefore could not load.
        if (isVisible){
            mSkillPresenter.getSkillListData(page,pTp);
            isFirst=true;
        }

    }

    @Override
    protected void initListener() {
        mSkillListAdapter.setmOnSkillIteDeleteListener(this);//删除

    }

    private void initXRefreshView() {
        recycle_view_order.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycle_view_order.setLayoutManager(linearLayoutManager);
        recycle_view_order.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 40, R.color.gray));//设置分隔线
        recycle_view_order.setAdapter(mSkillListAdapter);

        xrefreshView.setCustomHeaderView(new XctRefreshViewHeader(getActivity()));
        // The load-more footer is attached to the adapter, not to the refresh view.
        mSkillListAdapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));

        xrefreshView.setPinnedTime(1000);
        xrefreshView.setMoveForHorizontal(true);
        xrefreshView.setPullLoadEnable(true);
        // With auto load-more off and release-to-load on, the user has to pull up and release to
        // fetch the next page.
        xrefreshView.setAutoLoadMore(false);
        xrefreshView.enableReleaseToLoadMore(true);
        xrefreshView.enableRecyclerViewPullUp(true);
        xrefreshView.enablePullUpWhenLoadCompleted(true);

        /**
         * 下拉刷新、上拉加载
         */

        xrefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh always restarts from page 1. isRefresh tells setData to clear the old
                // rows before adding new ones.
                page=1;
                isRefresh=true;
                mSkillPresenter.getSkillListData(page,pTp);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request is sent. The failure handlers decrement
                // it when rows are already shown.
                page++;
                mSkillPresenter.getSkillListData(page,pTp);
            }
        });
    }
    /**
     * 处理订单操作的EventBus消息
     * @param eventMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOrderList(EventMessage eventMessage) {
        // A seller list (pTp 2) refreshes on every order-list update. Any list also refreshes when
        // the event's object reads "delete", so a seller list receiving "delete" calls
        // startRefresh twice. getObject() must be non-null for these events.
        if (eventMessage.getType() == EventMessage.UPDATE_ORDERLIST) {
            if (pTp == 2) {
                // The null check matters because the field is null after unbind.
                if (xrefreshView != null)
                    xrefreshView.startRefresh();
            }
            if (eventMessage.getObject().toString().equals("delete")) {
                if (xrefreshView != null)
                    xrefreshView.startRefresh();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // A null presenter means initValues has not run yet. For example, setUserVisibleHint(true)
        // before view setup only records isVisible, and initValues then performs the load.
        if (isVisibleToUser && !isFirst && mSkillPresenter != null) {
            mSkillPresenter.getSkillListData(page,pTp);
            isFirst = true;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void showNoNetWorkLayout() {
        // When rows are already showing, they are kept, a toast is shown, and the failed page is
        // rolled back: a failed request for page 3 leaves page at 2. With no rows, the no-network
        // layout replaces the loader. Once inflated, the stub leaves the hierarchy, so
        // findViewById returns null for it and it is not inflated again.
        if (mSkillAskModelList.size() != 0) {
            ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.app_no_network_hint));
            onRefreshComplete();
            page--;
        } else {
            hideLoadingLayout();
            ViewStub viewStub = (ViewStub) view_Parent.findViewById(R.id.viewstub_newwork_layout);
            if (viewStub != null)
                viewStub.inflate();
            view_Parent.findViewById(R.id.nonetwork_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * position is the row index captured when the confirm dialog was shown. The request sends the
     * order number, order type 4, a fixed 2, and the row's delOrder value as text.
     */
    private void deleteOrder(final int position) {

        final String orderNum = mSkillAskModelList.get(position).getOrderNum();
        final int OrderType=4;
        final String delOrder=String.valueOf(mSkillAskModelList.get(position).getDelOrder());
        Call<JsonResultBase> jsonResultBaseCall = ServiceFactory.createServiceFrom(RequestApiService.class).deleteOrder(orderNum,OrderType,2,delOrder);
        jsonResultBaseCall.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase body) {
                if (body.getCode() == 200) {
                    mSkillAskModelList.remove(position);
                    mSkillListAdapter.notifyItemRemoved(position);
                    // Rebinds every remaining row after the removal, so the rows below the removed
                    // one bind again at their shifted positions.
                    mSkillListAdapter.notifyItemRangeChanged(0, mSkillListAdapter.getItemCount());
                    // Removing the last row switches to the empty layout, which also turns off
                    // both pull gestures.
                    if (mSkillAskModelList.size() == 0)
                        showEmptyLayout();
                } else {
                    ToastUtil.showShortToast(mContext, body.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(mContext, info);
            }
        });
    }

    @Override
    public void showErrorLayout(String info) {
        // Nothing is done while the host activity is finishing.
        if (getActivity() !=null && getActivity().isFinishing()){

        }else {
            // The same split as the no-network case applies: existing rows stay and the page is
            // rolled back. Only an empty list shows the error layout.
            if (mSkillAskModelList.size() > 0) {
                onRefreshComplete();
                page--;
            } else {
                hideLoadingLayout();

                // The first error inflates the stub. Later errors reuse errorLayout, since the
                // stub is gone from the hierarchy by then.
                if (errorLayout == null) {
                    ViewStub viewStub = (ViewStub) view_Parent.findViewById(R.id.viewstub_error_layout);
                    viewStub.inflate();
                    errorLayout = (RelativeLayout) view_Parent.findViewById(R.id.layout_error_layout);
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                }
                TextView tv_info = (TextView) view_Parent.findViewById(R.id.tv_error_hint);
                // Appends "click to retry" to the message, and the whole text becomes the retry
                // button.
                tv_info.setText(info + ",点击重试");
                tv_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry hides the error layout, shows the loader again and re-requests
                        // the current page, which was already rolled back if needed.
                        errorLayout.setVisibility(View.GONE);
                        loading_layout.setVisibility(View.VISIBLE);
                        mSkillPresenter.getSkillListData(page,pTp);
                    }
                });
            }
        }
    }

    @Override
    public void showEmptyLayout() {
        if (getActivity() !=null && getActivity().isFinishing()){

        }else {
            if (xrefreshView != null) {
                // In the empty state, both pull-to-refresh and pull-up are disabled.
                xrefreshView.setPullLoadEnable(false);
                xrefreshView.setPullRefreshEnable(false);
            }
            hideLoadingLayout();
            if (empty_layout != null)
                empty_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingLayout() {
        if (loading_layout != null)
            loading_layout.setVisibility(View.GONE);
    }

    @Override
    public void setData(List<MySkillAskModel> myReleaseFlowOrderModels) {
        if (getActivity() !=null && getActivity().isFinishing()){

        }else {
            hideLoadingLayout();
            // A refresh response replaces the list; any other response is appended to it.
            if (isRefresh) {
                mSkillAskModelList.clear();
                isRefresh=false;
            }
            mSkillAskModelList.addAll(myReleaseFlowOrderModels);
            mSkillListAdapter.notifyDataSetChanged();
            // A page shorter than 20 items is taken as the last one. For example, 20 items keep
            // pull-up on, while 7 items turn it off.
            if (myReleaseFlowOrderModels.size() < 20) {
                xrefreshView.setPullLoadEnable(false);
            } else {
                xrefreshView.setPullLoadEnable(true);
            }
            onRefreshComplete();
        }
    }

    /**
     * Ends whichever of the refresh or load-more animations is running.
     */
    public void onRefreshComplete(){
        if(xrefreshView!=null) {
            xrefreshView.stopRefresh();
            xrefreshView.stopLoadMore();
        }
    }

    @Override
    public void oMoreData() {
        if(xrefreshView!=null) {
            // Marks loading as complete on the refresh view, then tells the user with a long
            // toast.
            xrefreshView.setLoadComplete(true);
        }
        ToastUtil.showLong(getActivity(),getResources().getString(R.string.load_complete_hint));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is asked to cancel its task before the EventBus unregister that pairs with
        // initValues.
        if (mSkillPresenter != null)
            mSkillPresenter.cancelTask();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(int position, View v, int orderState) {
        if (NotNull.isNotNull(mSkillAskModelList)) {
            MySkillAskModel order = mSkillAskModelList.get(position);
            // Buyers open the business-state screen with order type "4" and the state passed as
            // strings. The seller branch passes order type 4 as an int and sends the state under
            // both "state" and "OrderState".
            if (pTp == 1){
                //买方
                Intent intent = new Intent(mContext, BusinessStateDetailActivity.class);
                intent.putExtra("orderNumber", order.getOrderNum());
                intent.putExtra("orderType", "4");
                intent.putExtra("orderState", String.valueOf(orderState));
                startActivity(intent);
            }else {
                //卖方
                if (orderState == 7 || orderState == 8) {
                    //接单人申请退款或退款中
                    Intent intent = new Intent(getActivity(), OrderPaySuccessActivity.class);
                    intent.putExtra("orderRefundState", order.getRefundState());
                    // The total amount is sent as display text with the yuan suffix appended.
                    intent.putExtra("orderRefundPrice", order.getTotalAmount()+"元");
                    intent.putExtra("orderRefundTime", order.getHandleTime());
                    intent.putExtra("orderRefundRefundChannel", order.getRefundChannel());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("state", orderState);
                    intent.putExtra("orderNum", order.getOrderNum());
                    intent.putExtra("orderType", 4);
                    intent.putExtra("OrderState", orderState);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void delete(final int position) {
        // The dialog has no title. Only the positive button triggers the delete, and any button
        // dismisses the dialog.
        CustomAlertDialog.showDialog(getActivity(), null, null, "你确定要删除吗？",
                getActivity().getString(R.string.btn_ok), getActivity().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                deleteOrder(position);
                                break;
                            default:
                                break;
                        }
                        dialogInterface.dismiss();
                    }
                });
    }
}
