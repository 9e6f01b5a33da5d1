/*
 * Shows a paged list of member cards from getVipCardList in a RecyclerView, wrapped by an
 * XRefreshView and a MultiStateLayout. The first time the fragment becomes visible, it reads an id
 * and an optional flag from its arguments and loads page 1. Pull-to-refresh resets to page 1 and
 * load-more advances the page, and both go through getData. Each reply is appended to
 * mMemberListModelList, which the adapter renders directly, and chooses between the content, empty
 * and error states. Tapping a row opens MemBerConsumeListActivity with that row's card code.
 */
package dorvatra.xinchang.fragment;

import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.event.MemBerConsumeListActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ReCommonAdapter;
import dorvatra.xinchang.base.ReViewHolder;
import dorvatra.xinchang.customview.RecycleViewDivider;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.MyMemberListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.AmountUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class AllMemberListFragment extends BaseFragment {

    /**
     * Kept as a string because it is sent as a request parameter; getData also parses it to 20 to
     * decide whether another page can exist.
     */
    private static final String PAGE_SIZE = "20";

    @Bind(R.id.state_layout)
    MultiStateLayout state_layout;

    @Bind(R.id.xrefresh_view)
    XRefreshView xrefresh_view;

    @Bind(R.id.rv_shop)
    RecyclerView rv_shop;


    private String id = null;
    /**
     * Sent as usedFlag unless it is -1, the default when the argument is absent.
     */
    private int flag;
    /**
     * 1-based page of the current request; load-more increments it before sending.
     */
    private int page = 1;
    /**
     * Set by pull-to-refresh so the next successful reply clears the old rows before appending,
     * which keeps them on screen until new data arrives.
     */
    private boolean isRefresh;
    ReCommonAdapter<MyMemberListModel> mRcyclerViewAdapter;
    private List<MyMemberListModel> mMemberListModelList;
    private Call<JsonResultBase<List<MyMemberListModel>>> call;
    /**
     * True once the first load has run, so later visibility changes do not reload.
     */
    private boolean isFirst;


    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_member_list, null);
    }

    @Override
    protected void initValues() {
        mMemberListModelList = new ArrayList<>();
        rv_shop.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        Tools.setXRefreshViewAttribute(getActivity(), xrefresh_view);
        rv_shop.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 40, R.color.gray));
        xrefresh_view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                page++;
                getData();
            }

            public void onRefresh() {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        setAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only on the first call with isVisibleToUser true; arguments are read only while id
        // is still unset.
        if (isVisibleToUser && !isFirst) {
            if (!NotNull.isNotNull(id)) {
                id = getArguments().getString("id");
                flag = getArguments().getInt("flag", -1);
            }
            getData();
            isFirst = true;
        }
    }


    @Override
    protected void initListener() {
        mRcyclerViewAdapter.setRecycleItemClick(new ReCommonAdapter.onRecycleItemClick() {
            @Override
            public void onItemClick(View v, int position) {
                MemBerConsumeListActivity.onStartActivity(getActivity(), mMemberListModelList.get(position).getVipCardQrcode());
            }
        });
    }

    private void getData() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("page", String.valueOf(page));
        hashMap.put("pageSize", PAGE_SIZE);
        hashMap.put("vIi", id);
        if (flag != -1)
            hashMap.put("usedFlag", String.valueOf(flag));
        if (UserManager.getInstance().isLogin())
            hashMap.put("userId", "" + UserManager.getInstance().getUserId());
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getVipCardList(hashMap);
        call.enqueue(new MyCallBack<JsonResultBase<List<MyMemberListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<MyMemberListModel>> listJsonResultBase) {
                // The clear happens before the code is checked, so a refresh answered with an
                // error code also empties the list.
                if (isRefresh) {
                    mMemberListModelList.clear();
                    mRcyclerViewAdapter.notifyDataSetChanged();
                    isRefresh = false;
                }
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mMemberListModelList.addAll(listJsonResultBase.getData());
                        mRcyclerViewAdapter.notifyDataSetChanged();
                        state_layout.onComplete();
                        // A short page marks the end. With PAGE_SIZE 20, a reply of 13 rows gives
                        // 13 < 20 and disables load-more, while exactly 20 keeps it enabled. If no
                        // more rows exist, the next reply with null data then reaches the toast
                        // branch below.
                        if (listJsonResultBase.getData().size() < Integer.parseInt(PAGE_SIZE)) {
                            xrefresh_view.setPullLoadEnable(false);
                        } else {
                            xrefresh_view.setPullLoadEnable(true);
                        }
                    } else {
                        // Null data with no rows shown gives the empty state; with rows already
                        // shown, a toast says everything is loaded.
                        if (mMemberListModelList.size() == 0)
                            state_layout.showEmptyLayout();
                        else
                            ToastUtil.showShortToast(getActivity(), "数据全部加载完毕!");
                    }
                } else {
                    // Any code other than 200 switches to the error layout with the server's
                    // message, even when rows were already shown.
                    state_layout.showErrorLayout(listJsonResultBase.getMessage());
                }
                // Both stop calls run because this callback does not know whether a refresh or a
                // load-more started it.
                xrefresh_view.stopRefresh();
                xrefresh_view.stopLoadMore();
            }

            @Override
            public void onFailure(String info) {
                // With no rows, the error layout replaces the list. Otherwise a toast keeps the
                // rows and page steps back, so a failed page 3 returns to 2 and the next load-more
                // asks for 3 again.
                if (mMemberListModelList.size() == 0)
                    state_layout.showErrorLayout(info);
                else {
                    ToastUtil.showShortToast(getActivity(), info);
                    page--;
                }
                xrefresh_view.stopRefresh();
                xrefresh_view.stopLoadMore();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (call != null)
            call.cancel();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    private void setAdapter() {
        // The adapter wraps mMemberListModelList itself, so the clear and addAll calls in getData
        // change what it shows once it is notified.
        mRcyclerViewAdapter = new ReCommonAdapter<MyMemberListModel>(getActivity(), R.layout.fragment_member_list_item, mMemberListModelList) {
            @Override
            public void convert(ReViewHolder holder, MyMemberListModel model) {
                holder.setText(R.id.tv_vp_name, model.getNickName());
                // If the amount conversion or the cast throws, the error is printed and the price
                // view keeps its previous text, while the other fields are still filled.
                try {
                    ((TextView) holder.getView(R.id.tv_vp_price)).setText(formatPrice(AmountUtils.changeF2Y(model.getVipCardMoney())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.setText(R.id.tv_vp_count, "已消费次数：" + model.getUsedCount());
                holder.setText(R.id.tv_vp_time, "购买时间：" + model.getBuyTime());
                holder.setText(R.id.tv_vp_no, "卡号：" + model.getVipCardQrcode());
                holder.setRoundImageFormUrl(R.id.tv_vp_pic, model.getUserImage());
            }
        };
        rv_shop.setAdapter(mRcyclerViewAdapter);
    }

    private SpannableString formatPrice(String orderPrice) {
        // A three-character label goes before the amount and a unit character after it. The span
        // from index 3 to the end colors the amount and unit, so "12.50" gives a 9-character
        // string colored from 3 to 9.
        SpannableString msp = new SpannableString("余额：" + orderPrice + "元");
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4404")), 3, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }
}
