/*
 * Shows a paged list of payments received by the current user, with pull-to-refresh and load-more.
 * initValues sets up the refresh view and an adapter over the still-empty list and, when a network
 * is present, requests page 1. The refresh listener and getList share the page counter and the
 * isRefresh flag, and every response path ends by redrawing the adapter and stopping both refresh
 * animations. All list changes go through mList first and are then shown by setAdapter.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ReCommonAdapter;
import dorvatra.xinchang.base.ReViewHolder;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.RecycleViewDivider;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.BusinessGetMoneyListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.AmountUtils;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class BusinessGetMoneyListActivity extends BaseActivity {

    @Bind(R.id.title_text)
    TitleView titleText;
    @Bind(R.id.state_layout)
    MultiStateLayout stateLayout;
    @Bind(R.id.list_shop)
    RecyclerView recycle__list;
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;
    private Call<JsonResultBase<List<BusinessGetMoneyListModel>>> call;

    private List<BusinessGetMoneyListModel> mList;

    private ReCommonAdapter<BusinessGetMoneyListModel> commonAdapter;

    /**
     * One-based page number sent to the server; load-more increments it before the request and a
     * failed load-more rolls it back.
     */
    private int page = 1;
    /**
     * Kept as a string because it goes straight into the request; it is parsed back to an int for
     * the end-of-data check.
     */
    private String pageSize = "20";
    /**
     * Set only by onRefresh and cleared by the next callback. The old rows stay visible
     * until that response arrives.
     */
    private boolean isRefresh = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_business_getmoney_list;
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        titleText.setTitleText("收款账单");
    }

    @Override
    protected void initValues() {
        initXRefreshView();
        // Without a network no request is made, and the state layout shows its no-network view in
        // place of the list.
        if (Tools.CheckNetworkState(context)){
            getList(page,pageSize);
        }else {
            stateLayout.showNoNetWorkLayout();
        }
    }

    private void initXRefreshView() {
        recycle__list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Tools.setXRefreshViewAttribute(this, mXRefreshView);
        recycle__list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 20, R.color.gray));
        // Both callbacks go through getList; onRefresh resets to page 1 and clears the
        // load-complete footer so load-more can run again after an earlier end of data.
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request so the failure callback can step back,
                // e.g. a failed page 3 returns to 2 and the next load-more asks for 3 again.
                page++;
                getList(page,pageSize);
            }

            @Override
            public void onRefresh() {
                if (Tools.CheckNetworkState(BusinessGetMoneyListActivity.this)) {
                    isRefresh = true;
                    page = 1;
                    mXRefreshView.setLoadComplete(false);
                    getList(page,pageSize);
                } else {
                    ToastUtil.showShortToast(BusinessGetMoneyListActivity.this,getString(R.string.app_no_network_hint));
                }

            }
        });
        // Attaches the adapter over the empty mList so that later responses only need to notify
        // it.
        setAdapter();
    }

    private void getList(int pages,String pageSizes) {
        // The user id is sent as a string, and the call is queued so the callbacks below run when
        // the response arrives.
        String UserId = String.valueOf(UserManager.getInstance().getUserId());
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getBussinessMoneyList(UserId,pages,pageSizes);
        call.enqueue(new MyCallBack<JsonResultBase<List<BusinessGetMoneyListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<BusinessGetMoneyListModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Clearing here, before the status check, means a refresh empties the list even
                // when the server returns an error code.
                if (isRefresh) {
                    mList.clear();
                    isRefresh = false;
                }
                if (200 == listJsonResultBase.getCode()) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mList.addAll(listJsonResultBase.getData());
                        // The check uses the total row count, not this page's count: a first page
                        // of 12 rows gives 12 < 20 and disables load-more, while after a full
                        // first page of 20 it stays enabled.
                        if (mList.size() < Integer.valueOf(pageSize)) {
                            mXRefreshView.setPullLoadEnable(false);
                        } else {
                            mXRefreshView.setPullLoadEnable(true);
                        }
                        stateLayout.onComplete();
                    } else {
                        // No data with nothing loaded shows the empty view and turns off both pull
                        // gestures; no data after earlier rows marks the list fully loaded
                        // instead.
                        if (mList.size() == 0) {
                            // empty view
                            stateLayout.showEmptyLayout();
                            mXRefreshView.setPullLoadEnable(false);
                            mXRefreshView.setPullRefreshEnable(false);
                        } else {
                            mXRefreshView.setLoadComplete(true);
                            ToastUtil.showLong(context, "数据全部加载完毕!");
                        }
                    }
                    setAdapter();
                } else {
                    // A non-200 code shows the server's message and stops load-more, but still
                    // redraws the adapter in case a refresh cleared the list.
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                    mXRefreshView.setPullLoadEnable(false);
                    setAdapter();
                }
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore(true);
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // Only a failed load-more is rolled back; a failed refresh already sits on page 1.
                if (!isRefresh && page > 1) {
                    page--;
                }
                isRefresh = false;
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore(true);
                // With no rows loaded, the error layout covers the list area and shows the failure text.
                if (mList.size() == 0) {
                    stateLayout.showErrorLayout(info);
                } else {
                    ToastUtil.showShortToast(context, info);
                }
            }
        });
    }

    private void setAdapter() {
        // Created on the first call from initXRefreshView; every later call, one per response,
        // only asks it to redraw.
        if (commonAdapter == null) {
            commonAdapter = new ReCommonAdapter<BusinessGetMoneyListModel>(context, R.layout.activity_business_get_money_item, mList) {
                @Override
                public void convert(ReViewHolder helper, BusinessGetMoneyListModel item) {
                    // The avatar URL is the image base URL plus the row's image path, cropped to a
                    // circle, cached on disk, with the default avatar shown until it loads.
                    Glide.with(mContext)
                            .load(Config.IMAGE_API_URL+item.getUserImage())
                            .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.icon_userinfo_touxiang)
                            .into((ImageView) helper.getView(R.id.img_user_head_port));
                    helper.setText(R.id.text_user_name,item.getNickName());
                    helper.setText(R.id.text_user_time,item.getPaymentTime());
                    // Each amount goes through AmountUtils.changeF2Y and gets the yuan sign; if
                    // the conversion throws, the exception is only printed and that text view is
                    // not set.
                    try {
                        helper.setText(R.id.text_price,"¥"+ AmountUtils.changeF2Y(item.getPaymentAmount()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        helper.setText(R.id.tv_favorable_money,"优惠"+AmountUtils.changeF2Y(item.getDiscountAmount())+"元");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    helper.setText(R.id.tv_ticket_name,item.getTicketName());
                    //设置券状态（1.现金券 2.折扣券 3.满减券）
                    switch (item.getTicketType()){
                        case "1":
                            helper.setImageResource(R.id.iv_state,R.mipmap.tv_xian);
                            break;
                        case "2":
                            helper.setImageResource(R.id.iv_state,R.mipmap.icon_zhe);
                            break;
                        case "3":
                            helper.setImageResource(R.id.iv_state,R.mipmap.icon_man);
                            break;
                    }

                }
            };
            recycle__list.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListeners() {

    }
}
