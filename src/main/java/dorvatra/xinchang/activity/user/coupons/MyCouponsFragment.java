/*
 * Shows one tab of the user's coupon list as a paged RecyclerView with pull-to-refresh. initValues
 * reads the pTp argument, sets up the list and refresh listener, builds the adapter and loads page
 * 1. Refresh resets page to 1 and load-more advances it, and each then calls getData. getData
 * sends the user id, page size, page and pTp, then appends the results to mMycouponsModel, which
 * the adapter renders and the item click handler reads by position. The isRefresh flag tells the
 * response handler to clear the old rows first, and the stored call is cancelled in onDestroy.
 */
package dorvatra.xinchang.activity.user.coupons;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.packageSet.CouponMemberDetailActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ReCommonAdapter;
import dorvatra.xinchang.base.ReViewHolder;
import dorvatra.xinchang.customview.RecycleViewDivider;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CouponListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 用户中心 我的优惠券 tab list
 */
public class MyCouponsFragment extends BaseFragment {
    @Bind(R.id.state_layout)
    MultiStateLayout stateLayout;

    @Bind(R.id.recycle_view)
    RecyclerView recycle__list;

    @Bind(R.id.xrefresh_view)
    XRefreshView xrefreshView;

    /**
     * Server page number, starting at 1. It is incremented before each load-more request and
     * decremented again if that request fails while rows are already listed.
     */
    private int page = 1;

    /**
     * Tab filter read from the fragment arguments (-1 if absent), sent as the pTp request
     * parameter and passed on to the detail screen.
     */
    private int pTp;

    /**
     * Set by pull-to-refresh so the next successful response replaces the list instead of
     * appending to it, and cleared once that is done.
     */
    private boolean isRefresh;

    /**
     * Latest request, kept so onDestroy can cancel it; each getData call overwrites it.
     */
    private Call<JsonResultBase<List<CouponListModel>>> call;

    /**
     * Backing list handed to the adapter. It is changed in place, so the adapter is notified after
     * each change.
     */
    List<CouponListModel> mMycouponsModel;

    /**
     * Rows requested per page. The success handler compares result sizes against the literal 20,
     * so both must change together.
     */
    private static final String pageSize = "20";

    private ReCommonAdapter<CouponListModel> mRcyclerViewAdapter;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_coupons_layout, null);
    }

    @Override
    protected void initValues() {
        mMycouponsModel = new ArrayList<>();
        // Requires arguments to have been set on the fragment, since getArguments() returning null
        // would make this line throw.
        pTp = getArguments().getInt("pTp", -1);
        recycle__list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        Tools.setXRefreshViewAttribute(getActivity(), xrefreshView);
        recycle__list.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 40,
                R.color.gray));
        xrefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                if (Tools.CheckNetworkState(getActivity())) {
                    // Reloads after a 500 ms delay, and the null-activity check inside skips the
                    // reload if the fragment was detached in the meantime.
                    xrefreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            isRefresh = true;
                            // 刷新后 重置为第一页
                            page = 1;
                            getData();
                        }
                    }, 500);
                } else {
                    ToastUtil.showShortToast(getActivity(), getString(R.string.app_no_network_hint));
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Advances before fetching. onFailure undoes this when rows already exist, so the
                // next load-more asks for the same page again.
                page++;
                getData();
            }
        });
        // The adapter must exist before getData runs, because the response handler calls
        // notifyDataSetChanged on it.
        setAdapter();
        getData();
    }

    @Override
    protected void initListener() {
        mRcyclerViewAdapter.setRecycleItemClick(new ReCommonAdapter.onRecycleItemClick() {
            @Override
            public void onItemClick(View v, int position) {
                // Reads id, type and name of the tapped coupon by position. The literal 1 and pTp
                // are passed on to the detail screen with them.
                String id = mMycouponsModel.get(position).getTicketUserId();
                String TicketType = mMycouponsModel.get(position).getTicketType();
                String TicketName = mMycouponsModel.get(position).getTicketName();
                CouponMemberDetailActivity.actionStartCoupon(getActivity(), id, TicketType, TicketName, 1, pTp);
            }
        });

    }

    /**
     * 获取优惠券信息
     */
    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Numbers are concatenated into strings because the request takes a string-to-string map.
        hashMap.put("pUi", UserManager.getInstance().getUserId() + "");
        hashMap.put("pageSize", pageSize);
        hashMap.put("page", page + "");
        hashMap.put("pTp", "" + pTp);
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getCouponsList(hashMap);
        call.enqueue(new MyCallBack<JsonResultBase<List<CouponListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CouponListModel>> jsonResultBase) {
                // Drops the response if the host activity is finishing, so no views are touched
                // after it goes away.
                if (getActivity().isFinishing()) {
                    return;
                }
                // Clearing happens only here, on a response, so the old rows stay visible while a
                // refresh is in flight.
                if (isRefresh) {
                    mMycouponsModel.clear();
                    mRcyclerViewAdapter.notifyDataSetChanged();
                    isRefresh = false;
                }
                if (jsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(jsonResultBase.getData())) {
                        mMycouponsModel.addAll(jsonResultBase.getData());
                        mRcyclerViewAdapter.notifyDataSetChanged();
                        stateLayout.onComplete();
                        // A short page marks the end. For example, 13 rows against a page size of
                        // 20 turns pull-up loading off, while exactly 20 leaves it on.
                        if (jsonResultBase.getData().size() < 20) {
                            xrefreshView.setPullLoadEnable(false);
                        } else {
                            xrefreshView.setPullLoadEnable(true);
                        }
                    } else {
                        // Data failed the NotNull check. With no rows yet the empty state is
                        // shown; with rows already listed, a toast reports there is no more and
                        // load-more is turned off.
                        if (mMycouponsModel.size() == 0) {
                            stateLayout.showEmptyLayout();
                        } else {
                            ToastUtil.showShortToast(getActivity(), "没有更多数据了");
                            xrefreshView.setPullLoadEnable(false);
                        }
                    }
                } else {
                    // Any code other than 200 shows the error layout with the server's message,
                    // even when rows are already listed.
                    stateLayout.showErrorLayout(jsonResultBase.getMessage());
                }
                // Both stop calls run on every code path here, so neither the footer nor the
                // header spinner stays active.
                xrefreshView.stopLoadMore();
                xrefreshView.stopRefresh();
            }

            @Override
            public void onFailure(String info) {
                if (getActivity().isFinishing()) {
                    return;
                }
                // With nothing listed the error layout is shown. Otherwise the page number rolls
                // back, so after a failed load of page 3 the next load-more asks for page 3 again.
                if (mMycouponsModel.size() == 0) {
                    stateLayout.showErrorLayout(info);
                } else {
                    page--;
                }
                xrefreshView.stopLoadMore();
                xrefreshView.stopRefresh();
            }
        });
    }

    /**
     * 设置fragment adapter
     */
    private void setAdapter() {
        // Binds each CouponListModel to a row through convert. The description view is hidden when
        // the details fail the NotNull check.
        mRcyclerViewAdapter = new ReCommonAdapter<CouponListModel>(getActivity(), R.layout.my_coupon_list_item,
                mMycouponsModel) {
            @Override
            public void convert(ReViewHolder helper, CouponListModel item) {
                helper.setText(R.id.tv_coupon_type, item.getTicketName());
                if (NotNull.isNotNull(item.getTicketDetails())) {
                    helper.getView(R.id.tv_coupon_desc).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_coupon_desc, item.getTicketDetails());
                } else {
                    helper.getView(R.id.tv_coupon_desc).setVisibility(View.GONE);
                }
                // Keeps the first 10 characters of the validity date, so the value must have at
                // least 10 characters or substring throws.
                helper.setText(R.id.tv_coupon_time, "有效期至:" + item.getValidDate().substring(0, 10));
                helper.setText(R.id.tv_coupon_shop_name, item.getShopName());
                helper.setImageFormUrl(R.id.iv_coupon_shop, item.getShopImage(), true);
                ImageView imageView = helper.getView(R.id.iv_shop_coupon_type);
                ImageView iv_coupon_state = helper.getView(R.id.iv_shop_out_time);
                getCouponType(item.getTicketType(), imageView, iv_coupon_state, item.getTicketState());
            }
        };
        recycle__list.setAdapter(mRcyclerViewAdapter);
    }

    /**
     * Handles no messages; returning false leaves every message unconsumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 根据优惠券类型设置优惠券类型icon
     */
    private void getCouponType(String TicketType, ImageView imageView,
                               ImageView iv_coupon_state, String ticketState) {
        // Ticket type 1, 2 or 3 picks the icon family. State 1 shows the normal icon and hides the
        // badge, while states 2 and 3 show the _black icon with one of two badges. Any other type
        // or state changes nothing, so a recycled row keeps its previous images, and a null type
        // throws from the String switch.
        switch (TicketType) {
            case "1": // 抵现券
                if ("1".equals(ticketState)) {
                    iv_coupon_state.setVisibility(View.GONE);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_cash);
                } else if ("2".equals(ticketState)) {
                    iv_coupon_state.setVisibility(View.VISIBLE);
                    iv_coupon_state.setImageResource(R.mipmap.icon_coupons_shiyong);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_cash_black);
                } else if ("3".equals(ticketState)) {
                    iv_coupon_state.setVisibility(View.VISIBLE);
                    iv_coupon_state.setImageResource(R.mipmap.icon_coupons_guoqi);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_cash_black);
                }
                break;
            case "2": // 折扣券
                if ("1".equals(ticketState)) {
                    iv_coupon_state.setVisibility(View.GONE);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_discount);
                } else if ("2".equals(ticketState)) {
                    iv_coupon_state.setVisibility(View.VISIBLE);
                    iv_coupon_state.setImageResource(R.mipmap.icon_coupons_shiyong);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_discount_black);
                } else if ("3".equals(ticketState)) {
                    iv_coupon_state.setVisibility(View.VISIBLE);
                    iv_coupon_state.setImageResource(R.mipmap.icon_coupons_guoqi);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_discount_black);
                }
                break;
            case "3": // 满减券
                if ("1".equals(ticketState)) {
                    iv_coupon_state.setVisibility(View.GONE);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_manjian);
                } else if ("2".equals(ticketState)) {
                    iv_coupon_state.setVisibility(View.VISIBLE);
                    iv_coupon_state.setImageResource(R.mipmap.icon_coupons_shiyong);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_manjian_black);
                } else if ("3".equals(ticketState)) {
                    iv_coupon_state.setVisibility(View.VISIBLE);
                    iv_coupon_state.setImageResource(R.mipmap.icon_coupons_guoqi);
                    imageView.setBackgroundResource(R.mipmap.iv_shop_coupon_manjian_black);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // call is null only if getData never ran. Cancelling stops the pending request when the
        // fragment is destroyed.
        if (call != null) {
            call.cancel();
        }
    }
}
