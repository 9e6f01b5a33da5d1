/*
 * Shows the user's membership cards as a paged list with pull-to-refresh and load-more. initView
 * registers with EventBus and creates the backing list. initValues sets up the RecyclerView, the
 * refresh listener and the adapter, then loads the first page. initListeners attaches the row
 * click handler, so it needs the adapter that initValues creates. getData requests one page of 20
 * using the shared page counter and isRefresh flag, appends the results, and switches load-more or
 * the state layout depending on the response. An update event restarts the refresh, and onDestroy
 * cancels the last request and unregisters from EventBus.
 */
package dorvatra.xinchang.activity.user.member;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.model.MemberListModel;
import dorvatra.xinchang.activity.shop.packageSet.CouponMemberDetailActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ReCommonAdapter;
import dorvatra.xinchang.base.ReViewHolder;
import dorvatra.xinchang.customview.RecycleViewDivider;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.AmountUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class MyMemBerCardActivity extends BaseActivity {
    /**
     * Bound fields cannot be private, because the binder in the same package assigns them
     * directly.
     */
    @Bind(R.id.state_layout)
    MultiStateLayout stateLayout;
    @Bind(R.id.recycle_view)
    RecyclerView recycle__list;
    @Bind(R.id.xrefresh_view)
    XRefreshView xrefreshView;
    /**
     * Backing list shared with the adapter. getData appends to it and clears it on refresh in
     * place, so it must stay the same instance the adapter received.
     */
    private List<MemberListModel> mMemeberListModelList;
    private ReCommonAdapter<MemberListModel> mRcyclerViewAdapter;
    /**
     * Sent as the pageSize parameter. getData compares the returned count against the literal 20,
     * so the two values must stay equal for load-more to switch correctly.
     */
    private static final String pageSize = "20";
    /**
     * Page counter starting at 1. Load-more increments it before the request, refresh resets it to
     * 1, and a failed load with rows already listed decrements it again.
     */
    private int page = 1;
    /**
     * Set by onRefresh so the next successful response clears the old rows before adding the new
     * page. It is reset only after that clear, so it stays set through a failed request.
     */
    private boolean isRefresh;
    /**
     * Last request issued, kept so onDestroy can cancel it. Each getData call overwrites it.
     */
    private Call<JsonResultBase<List<MemberListModel>>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_member_layout;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mMemeberListModelList = new ArrayList<>();
    }

    /**
     * Runs on the main thread. Only a MEMBER_UPDTAE_DATA message has an effect, and it starts a
     * pull refresh on the list. The null check skips the event when the view field is not bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMemBerList(EventMessage eventMessage) {
        if (eventMessage.getType() == EventMessage.MEMBER_UPDTAE_DATA) {
            if (xrefreshView != null)
                xrefreshView.startRefresh();
        }
    }

    @Override
    protected void initValues() {
        recycle__list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Tools.setXRefreshViewAttribute(this, xrefreshView);
        recycle__list.addItemDecoration(new RecycleViewDivider(this, 1, 40, R.color.gray));
        xrefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more has no network check: it advances the page and requests it. If the
                // request fails while rows are listed, onFailure steps the page back.
                page++;
                getData();
            }

            @Override
            public void onRefresh() {
                // Refresh proceeds only when the network is available. Offline it just shows a
                // toast and leaves page and isRefresh unchanged.
                if (Tools.CheckNetworkState(MyMemBerCardActivity.this)) {
                    isRefresh = true;
                    page = 1;
                    getData();
                } else {
                    ToastUtil.showShortToast(MyMemBerCardActivity.this, getString(R.string.app_no_network_hint));
                }
            }
        });
        // The adapter must exist before getData runs, because its callback notifies the adapter.
        // This first load uses page 1 with isRefresh false.
        setAdapter();
        getData();

    }

    private void setAdapter() {
        // Every view in a row is set in both branches of each check, because RecyclerView reuses
        // rows and a branch that skipped a view would leave the previous item's value in it.
        mRcyclerViewAdapter = new ReCommonAdapter<MemberListModel>(this, R.layout.shop_member_list_item, mMemeberListModelList) {
            @Override
            public void convert(ReViewHolder helper, MemberListModel item) {

                helper.setText(R.id.tv_member_shop_name, item.getShopName());
                // The price conversion may throw. In that case the exception is printed and the
                // price text keeps whatever it held before.
                try {
                    helper.setText(R.id.tv_member_price, "¥" + AmountUtils.changeF2Y(item.getVipCardMoney()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing discount clears the text instead of leaving it unset.
                if (NotNull.isNotNull(item.getPermissionValue())) {
                    helper.setText(R.id.tv_member_discount, Tools.discountToMaxNum(item.getPermissionValue()) + "折");
                } else {
                    helper.setText(R.id.tv_member_discount, "");
                }
                helper.setText(R.id.tv_member_type, item.getVipName());
                if (NotNull.isNotNull(item.getValidDate())) {
                    helper.setText(R.id.tv_member_time, "有效期至:" + item.getValidDate());
                    helper.getView(R.id.tv_member_time).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_member_time).setVisibility(View.GONE);
                }
                // isShow switches the rel_layout_member_xiajia overlay on or off.
                if (item.isShow()) {
                    helper.getView(R.id.rel_layout_member_xiajia).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.rel_layout_member_xiajia).setVisibility(View.GONE);
                }
                ImageView image_member_bg = helper.getView(R.id.image_member_bg);
                ImageView iv_shop_member_state = helper.getView(R.id.iv_shop_out_time);
                isMemberState(iv_shop_member_state, item.getVipCardState(), image_member_bg);


            }
        };
        recycle__list.setAdapter(mRcyclerViewAdapter);
    }


    /**
     * 判断当前会员卡状态 是否到期
     */
    private void isMemberState(ImageView iv_shop_member_state, int vipCardState, ImageView image_member_bg) {

        // State 3 shows the out_time icon over the black card background. Every other state hides
        // the icon and uses the normal card background.
        if (vipCardState == 3) {
            iv_shop_member_state.setVisibility(View.VISIBLE);
            iv_shop_member_state.setBackgroundResource(R.mipmap.icon_shop_out_time);
            image_member_bg.setBackgroundResource(R.mipmap.icon_shop_member_black);
        } else {
            iv_shop_member_state.setVisibility(View.GONE);
            image_member_bg.setBackgroundResource(R.mipmap.icon_shop_member);
        }

    }

    /**
     * Builds the request from the user id, the current page and the page size. The response then
     * drives both the list contents and the refresh view's load-more and spinner state.
     */
    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pUi", UserManager.getInstance().getUserId() + "");
        hashMap.put("page", page + "");
        hashMap.put("pageSize", pageSize);
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getMyMemberList(hashMap);
        call.enqueue(new MyCallBack<JsonResultBase<List<MemberListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<MemberListModel>> jsonResultBase) {
                // The clear happens only after a successful response, so a failed refresh keeps
                // the old rows on screen.
                if (isRefresh) {
                    mMemeberListModelList.clear();
                    mRcyclerViewAdapter.notifyDataSetChanged();
                    isRefresh = false;
                }
                // Only code 200 counts as success. Any other code shows the error layout with the
                // server message, even when rows are already listed.
                if (jsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(jsonResultBase.getData())) {
                        mMemeberListModelList.addAll(jsonResultBase.getData());
                        mRcyclerViewAdapter.notifyDataSetChanged();
                        stateLayout.onComplete();
                        // A full page of 20 keeps load-more enabled. A shorter page, for example 7
                        // rows, marks the last page and disables it.
                        if (jsonResultBase.getData().size() < 20) {
                            xrefreshView.setPullLoadEnable(false);
                        } else
                            xrefreshView.setPullLoadEnable(true);
                    } else {

                        // Null data with nothing listed shows the empty layout. With rows already
                        // listed, it ends paging and shows a toast.
                        if (mMemeberListModelList.size() == 0) {
                            stateLayout.showEmptyLayout();
                        } else {
                            ToastUtil.showShortToast(MyMemBerCardActivity.this, "没有更多数据了");
                            xrefreshView.setPullLoadEnable(false);
                        }
                    }
                } else {
                    stateLayout.showErrorLayout(jsonResultBase.getMessage());
                }
                // Both stop calls run on every success path, so neither the refresh header nor the
                // load-more footer keeps spinning.
                xrefreshView.stopLoadMore();
                xrefreshView.stopRefresh();
            }

            @Override
            public void onFailure(String info) {
                // With no rows listed, the error layout is shown. Otherwise the page counter steps
                // back so the next load-more retries the same page. For example, if page 3 fails,
                // page becomes 2, and the next load-more requests 3 again.
                if (mMemeberListModelList.size() == 0) {
                    stateLayout.showErrorLayout(info);
                } else {
                    page--;
                }
                xrefreshView.stopLoadMore();
                xrefreshView.stopRefresh();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the last call stops its network request, and unregistering pairs with the
        // register in initView.
        super.onDestroy();
        if (call != null)
            call.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListeners() {
        // Uses mRcyclerViewAdapter, so this must run after setAdapter in initValues.
        mRcyclerViewAdapter.setRecycleItemClick(new ReCommonAdapter.onRecycleItemClick() {
            @Override
            public void onItemClick(View v, int position) {
                String vipCardQrCode = mMemeberListModelList.get(position).getVipCardQrcode();
                String vipCardId = mMemeberListModelList.get(position).getId();
                MemberListModel listModel = mMemeberListModelList.get(position);
                int vipState = mMemeberListModelList.get(position).getVipCardState();
                // Rows whose card money is null open nothing. Otherwise the last argument is false
                // for a card whose state is not 3 and whose money is not "0". It is true when the
                // state is 3 or the money is exactly "0".
                if (NotNull.isNotNull(mMemeberListModelList.get(position).getVipCardMoney())) {
                    if (vipState != 3 && !mMemeberListModelList.get(position).getVipCardMoney().equals("0")) {
                        CouponMemberDetailActivity.actionStartMember(MyMemBerCardActivity.this, vipCardQrCode, vipCardId, listModel, false);
                    } else {
                        CouponMemberDetailActivity.actionStartMember(MyMemBerCardActivity.this, vipCardQrCode, vipCardId, listModel, true);
                    }
                }
            }
        });

    }

    /**
     * Starts this screen from any context with no extras; the user id is read later from
     * UserManager.
     */
    public static void onStartActivity(Context ctx) {
        Intent intent = new Intent(ctx, MyMemBerCardActivity.class);
        ctx.startActivity(intent);
    }
}
