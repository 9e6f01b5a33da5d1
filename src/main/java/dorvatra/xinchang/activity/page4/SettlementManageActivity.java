/*
 * Shows a paged settlement list for the current user, filtered by a set of category toggle
 * buttons, and lets the user submit the selected orders for settlement. The selected toggles' tags
 * are joined into a type string (pTp) that both getData and the commit request send. getData
 * appends each page to settlementModelList, which the adapter renders, and shares the page and
 * isRefresh fields with the pull-to-refresh listener. A collapsible drawer holding the toggles is
 * animated by closeIsOpenDrawer, which resizes the drawer and the combination summary bar in
 * opposite directions. Tapping a row opens a detail screen chosen by the row's order type.
 */
package dorvatra.xinchang.activity.page4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.SaleGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.SaleSeckillDetailsActivity;
import dorvatra.xinchang.activity.page1.VideoDetailActivity;
import dorvatra.xinchang.activity.page1.WebViewDetailActivity;
import dorvatra.xinchang.activity.page3.FriendCircleDetailScrollActivity;
import dorvatra.xinchang.activity.user.order.merchant.CardOrderDetailActivity;
import dorvatra.xinchang.activity.user.order.merchant.MerchantOrderDetailActivity;
import dorvatra.xinchang.adapter.MySettlementAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.RecycleViewDivider;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.SettlementModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 结算管理
 */
public class SettlementManageActivity extends BaseActivity implements MySettlementAdapter.onItemClickListener {
    /**
     * These views are filled by the ViewBinder above through their layout ids, so they stay
     * package-private for it to assign.
     */
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ib_back)
    ImageButton ib_back;
    @Bind(R.id.btn_right)
    ImageView btn_right;
    @Bind(R.id.rv_recyclerview)
    RecyclerView rv_recyclerView;
    @Bind(R.id.x_refresh_view)
    XRefreshView x_refresh_view;
    @Bind(R.id.layout_settlement_category)
    LinearLayout layout_settlement_category;
    @Bind(R.id.layout_settlement_select)
    LinearLayout layout_settlement_select;
    @Bind(R.id.layout_settlement_select2)
    LinearLayout layout_settlement_select2;
    @Bind(R.id.layout_parent)
    LinearLayout layout_parent;
    @Bind(R.id.btn_button1)
    Button but_button1;
    @Bind(R.id.btn_button2)
    Button btn_button2;
    @Bind(R.id.btn_button3)
    Button btn_button3;
    @Bind(R.id.btn_button4)
    Button btn_button4;
    @Bind(R.id.btn_button5)
    Button btn_button5;
    @Bind(R.id.btn_button6)
    Button btn_button6;
    @Bind(R.id.btn_button7)
    Button btn_button7;
    @Bind(R.id.btn_button8)
    Button btn_button8;
    @Bind(R.id.img_settlement_arrows)
    ImageView img_settlement_arrows;
    @Bind(R.id.btn_commit_settlement)
    Button btn_commit_settlement;
    @Bind(R.id.tv_settlement_order_num)
    TextView tv_settlement_order_num;
    @Bind(R.id.tv_settlement_price)
    TextView tv_settlement_price;
    @Bind(R.id.layout_settlement_bottom)
    FrameLayout layout_settlement_bottom;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    LinearLayoutManager linearLayoutManager;
    /**
     * Built in initValues from settlementModelList; rows change by editing that list and then
     * calling notifyDataSetChanged.
     */
    private MySettlementAdapter mMySettlementAdapter;
    /**
     * Rows requested per page, and also the threshold getData compares against to decide whether
     * load-more stays enabled.
     */
    private static final int PAGESIZE = 20;
    /**
     * 1-based page number sent to the server. It is reset to 1 on refresh and on filter changes,
     * raised by load-more, and lowered again when a request past page 1 fails.
     */
    private int page = 1;
    /**
     * Set before a page-1 request so that the success handler clears the old rows before appending
     * the new ones; the handler resets it.
     */
    private boolean isRefresh;
    /**
     * Records whether btn_button8 or the toggles last left every toggle selected; it decides
     * whether the next btn_button8 tap clears or selects them all.
     */
    private boolean isAllSelect;
    /**
     * flag comes from the launching intent (default 0) and is sent with each list request; only
     * flag 1 can show the bottom settlement bar. orderNum holds the order count from the latest
     * successful list response, for the commit request.
     */
    private int flag, orderNum;
    /**
     * pTp is the comma-joined tag string of the selected visible toggles. mTotlePrice is the total
     * from the latest successful list response. The commit request requires both.
     */
    private String pTp, mTotlePrice;
    @Bind(R.id.layout_settlement_combination)
    LinearLayout layout_settlement_combination;
    @Bind(R.id.tv_settlement_combination)
    TextView tv_settlement_combination;
    /**
     * Heights of the open drawer and of the combination bar, computed in initView; the drawer
     * animation scales between 0 and these values.
     */
    private int selectHeight, combinationHeight;
    /**
     * Drawer state as the arrow toggle sees it: a tap closes the drawer when this is true and
     * opens it when false.
     */
    private boolean isOpen = true;
    private List<SettlementModel.SettlementListBean> settlementModelList = new ArrayList<>();
    /**
     * Guards the 800 ms drawer open in getData's success handler; initValues clears it right after
     * starting the first request.
     */
    private boolean isfrist = true;
    /**
     * Stays false until the first drawer animation ends. While false, animations start after a 300
     * ms delay and change only the drawer height, leaving the combination bar and the button alpha
     * untouched.
     */
    private boolean isAnimation = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_sale_manage;
    }

    /**
     * Reads flag, adapts the toggle area to the user's class, and collapses both the drawer and
     * the combination bar to zero height before the first animation opens them.
     */
    @Override
    protected void initView() {
        flag = getIntent().getIntExtra("flag", 0);
        // Drawer height in dp: 140 with both toggle rows, 85 when the second row is hidden for
        // user class 1.
        int selectHeigh = 140;
        // For user class 1 the first two toggles are hidden and emptied. isAllSelect and
        // getSettlementType both check visibility, so they then ignore these two toggles.
        if (UserManager.getInstance().getUserClassId() == 1) {
            but_button1.setVisibility(View.GONE);
            btn_button2.setVisibility(View.GONE);
            but_button1.setText("");
            btn_button2.setText("");
            tv_title.setText("待确认");
            layout_settlement_select2.setVisibility(View.GONE);
            selectHeigh = 85;
        }
        // With flag 0, which never shows the bottom bar, the refresh view's margins are set to
        // zero; the cast requires the refresh view's parent to be a LinearLayout.
        if (flag == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) x_refresh_view.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            x_refresh_view.setLayoutParams(layoutParams);
        }
        // The arrow stays inert until a list response or failure arrives; both getData handlers
        // make it clickable again.
        img_settlement_arrows.setClickable(false);
        selectHeight = DisplayUtil.dip2px(this, selectHeigh);
        combinationHeight = DisplayUtil.dip2px(this, 35);
        // Posting runs the collapse on a later turn of the message queue, after the current setup.
        // The drawer and the combination bar both start at height 0.
        layout_settlement_category.post(new Runnable() {
            @Override
            public void run() {
                updateHeightLayoutParams(0);
            }
        });
        layout_settlement_combination.post(new Runnable() {
            @Override
            public void run() {
                updateCombinationHeightParams(0);
            }
        });
    }

    /**
     * 下拉刷新上拉加载
     */
    private void initXRfreshView() {
        // Must run after mMySettlementAdapter exists, because the footer is set on the adapter.
        x_refresh_view.setCustomHeaderView(new XctRefreshViewHeader(this));
        mMySettlementAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        x_refresh_view.setPinnedTime(1000);
        x_refresh_view.setSilenceLoadMore();
        x_refresh_view.setMoveForHorizontal(true);
        x_refresh_view.enableReleaseToLoadMore(true);
        x_refresh_view.enableRecyclerViewPullUp(true);
        x_refresh_view.enablePullUpWhenLoadCompleted(true);
        // The listener shares page, isRefresh and pTp with the toggle handlers, so a refresh
        // reloads page 1 with the current filter.
        x_refresh_view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the refresh is stopped with a toast, and page and isRefresh
                // are left unchanged.
                if (Tools.CheckNetworkState(SettlementManageActivity.this)) {
                    // Re-enables load-more and clears the load-complete state that an earlier
                    // empty page may have set.
                    x_refresh_view.setPullLoadEnable(true);
                    x_refresh_view.setLoadComplete(false);
                    x_refresh_view.setPullRefreshEnable(true);
                    isRefresh = true;
                    page = 1;
                    getData(pTp);
                } else {
                    ToastUtil.showLong(SettlementManageActivity.this, getResources().getString(R.string.app_no_network_hint));
                    x_refresh_view.stopRefresh();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (Tools.CheckNetworkState(SettlementManageActivity.this)) {
                    // page is raised before the request; on failure getData lowers it again, so
                    // the next load-more asks for the same page.
                    page++;
                    getData(pTp);
                } else {
                    ToastUtil.showLong(SettlementManageActivity.this, getResources().getString(R.string.app_no_network_hint));
                    x_refresh_view.stopRefresh();
                }
            }
        });
        // Both gestures start disabled: pull-to-refresh is turned on by a toggle tap, and
        // load-more by a response holding at least PAGESIZE rows.
        x_refresh_view.setPullRefreshEnable(false);
        x_refresh_view.setPullLoadEnable(false);
    }

    /**
     * 获取数据
     */
    private void getData(String pTp) {
        // Shows a progress dialog. Both result handlers dismiss it, but only while the activity is
        // not finishing.
        ProgressDialogUtil.showProgressDialog(this, "正在加载..", false);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("page", page + "");
        hashMap.put("pageSize", PAGESIZE + "");
        hashMap.put("pUi", UserManager.getInstance().getUserId() + "");
        hashMap.put("flag", String.valueOf(flag));
        // When pTp is absent, the request is sent without a pTp key.
        if (NotNull.isNotNull(pTp)) {
            hashMap.put("pTp", pTp);
        } else {
            if (hashMap.containsKey("pTp")) {
                hashMap.remove("pTp");
            }
        }
        Call<JsonResultBase<SettlementModel>> call2 = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getSettlementList(hashMap);
        // enqueue returns at once and the callbacks run later; each callback first checks
        // isFinishing, so a closing screen is left alone.
        call2.enqueue(new MyCallBack<JsonResultBase<SettlementModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<SettlementModel> JsonResultBase) {
                if (!isFinishing()) {
                    x_refresh_view.setVisibility(View.VISIBLE);
                    loading_layout.setVisibility(View.GONE);
                    img_settlement_arrows.setClickable(true);
                    empty_layout.setVisibility(View.GONE);
                    // The bottom bar is hidden on every response and shown again only through
                    // setBottomLayoutShow.
                    layout_settlement_bottom.setVisibility(View.GONE);
                    ProgressDialogUtil.dismissProgressDialog();
                    // 刷新状态
                    if (isRefresh) {
                        // Clearing happens only when the page-1 response arrives, even if its code
                        // is not 200; until then the previous rows stay on screen.
                        settlementModelList.clear();
                        isRefresh = false;
                    }
                    if (JsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(JsonResultBase.getData()) && NotNull.isNotNull(JsonResultBase.getData().getList())) {
                            if (isfrist) {
                                closeIsOpenDrawer(true, 800);
                                isfrist=false;
                            }
                            // The totals are overwritten by each page's values, so they reflect
                            // the last response rather than a sum across pages.
                            mTotlePrice = JsonResultBase.getData().getTotlePrice();
                            orderNum = JsonResultBase.getData().getOrderSum();
                            settlementModelList.addAll(JsonResultBase.getData().getList());
                            // The size of the accumulated list is compared with PAGESIZE. For
                            // example, a first page of 12 rows gives 12 < 20 and turns load-more
                            // off, while a first page of 20 rows keeps it on.
                            if (settlementModelList.size() < PAGESIZE) {
                                x_refresh_view.setPullLoadEnable(false);
                            } else {
                                x_refresh_view.setPullLoadEnable(true);
                            }
                        } else {
                            // A successful response with no list shows the empty view when nothing
                            // is loaded yet. Otherwise it marks loading as complete, a state that
                            // onRefresh later clears.
                            if (settlementModelList.size() == 0) {
                                x_refresh_view.setPullLoadEnable(false);
                                x_refresh_view.setPullRefreshEnable(false);
                                empty_layout.setVisibility(View.VISIBLE);
                            } else {
                                x_refresh_view.setLoadComplete(true);
                                ToastUtil.showLong(context, "数据全部加载完毕!");
                            }
                        }
                        // The bottom bar follows the response data even when the list itself is
                        // missing.
                        if (NotNull.isNotNull(JsonResultBase.getData())) {
                            setBottomLayoutShow(JsonResultBase);
                        }
                    } else {
                        ToastUtil.showLong(SettlementManageActivity.this, JsonResultBase.getMessage());
                    }
                    // On every successful response, whatever its code, the rows are redrawn and
                    // both the refresh and load-more indicators are stopped.
                    notifyDataSetChanged();
                    x_refresh_view.stopRefresh();
                    x_refresh_view.stopLoadMore(true);
                }
            }

            @Override
            public void onFailure(String info) {
                if (!isFinishing()) {
                    x_refresh_view.setVisibility(View.VISIBLE);
                    loading_layout.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.GONE);
                    img_settlement_arrows.setClickable(true);
                    ToastUtil.showLong(SettlementManageActivity.this, info);
                    ProgressDialogUtil.dismissProgressDialog();
                    // Undoes the increment made by onLoadMore so that a retry asks for the same
                    // page; page 1 stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    // With nothing loaded, load-more is turned off; otherwise the pending
                    // load-more is ended.
                    if (settlementModelList.size() == 0) {
                        x_refresh_view.setPullLoadEnable(false);
                    } else {
                        x_refresh_view.stopLoadMore(true);
                    }
                    x_refresh_view.stopRefresh();
                }
            }
        });
    }

    /**
     * 底部栏显示
     */
    private void setBottomLayoutShow(JsonResultBase<SettlementModel> JsonResultBase) {
        // Only flag 1 with a positive order sum shows the bar. For example, flag 1 with orderSum 3
        // shows it and fills in the count and the price, while orderSum 0, or any other flag,
        // hides it.
        if (flag == 1) {
            if (JsonResultBase.getData().getOrderSum() > 0) {
                layout_settlement_bottom.setVisibility(View.VISIBLE);
                setOrderInfo(JsonResultBase.getData().getTotlePrice(), JsonResultBase.getData().getOrderSum());
            } else {
                layout_settlement_bottom.setVisibility(View.GONE);
            }
        } else {
            layout_settlement_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 统计信息
     */
    private void setOrderInfo(String totalPrice, int orderNum) {
        // Both texts come from format resources, and the count is passed as a String, so those
        // resources must hold a string placeholder.
        tv_settlement_order_num.setText(String.format(getResources().getString(
                R.string.activity_price_ge), String.valueOf(orderNum)));
        // A missing total leaves the previous price text in place.
        if (NotNull.isNotNull(totalPrice)) {
            tv_settlement_price.setText(String.format(getResources().getString(R.string.activity_price_yuan), totalPrice));
        }
    }

    private void notifyDataSetChanged() {
        mMySettlementAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initValues() {
        // User class 1 starts with every first-row toggle selected and loads at once with that
        // selection. Other users start with no request and both overlays hidden.
        if (UserManager.getInstance().getUserClassId() == 1) {
            loading_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < layout_settlement_select.getChildCount(); i++) {
                Button btn_select = (Button) layout_settlement_select.getChildAt(i);
                btn_select.setSelected(true);
            }
            // The request starts before the adapter below is created; the response is delivered
            // after initValues returns. The type string is passed directly and is not stored in
            // pTp, so refresh, load-more and commit see pTp as unset until a toggle is tapped.
            getData(getSettlementType());
        } else {
            empty_layout.setVisibility(View.GONE);
            loading_layout.setVisibility(View.GONE);
        }
        // Opens the drawer for every user. Because isAnimation is still false, this first run
        // waits 300 ms and moves only the drawer height.
        closeIsOpenDrawer(true,500);
        // Cleared here so that getData's first-load branch does not start a second open animation.
        isfrist = false;
        rv_recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_recyclerView.setLayoutManager(linearLayoutManager);
        mMySettlementAdapter = new MySettlementAdapter(settlementModelList);
        // 给RecyclerView添加分割线
        rv_recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 40, R.color.red));
        mMySettlementAdapter.setOnItemClickListener(this);
        rv_recyclerView.setAdapter(mMySettlementAdapter);
        // Called last because it attaches the footer to the adapter created above.
        initXRfreshView();
    }

    /**
     * Routes every tappable control to onClick, with the activity acting as the listener.
     */
    @Override
    protected void initListeners() {
        but_button1.setOnClickListener(this);
        btn_button2.setOnClickListener(this);
        btn_button3.setOnClickListener(this);
        btn_button4.setOnClickListener(this);
        btn_button5.setOnClickListener(this);
        btn_button6.setOnClickListener(this);
        btn_button7.setOnClickListener(this);
        btn_button8.setOnClickListener(this);
        img_settlement_arrows.setOnClickListener(this);
        btn_commit_settlement.setOnClickListener(this);
        layout_settlement_combination.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        ib_back.setOnClickListener(this);
    }

    /**
     * 更新结算组合文本
     */
    private void updateCombinationText(String text) {
        // For example, selected toggles with texts A and B give the text 结算组合：A+B; with nothing
        // selected, nothing follows the prefix.
        tv_settlement_combination.setText("结算组合：" + text);
    }

    /**
     * 是否全部选中
     */
    private boolean isAllSelect() {
        // Only visible toggles count, so the two hidden for user class 1 cannot block an
        // all-selected result; when no toggle is visible, the result is true.
        boolean isAllSelect = true;
        for (int i = 0; i < layout_settlement_select.getChildCount(); i++) {
            Button btn_select = (Button) layout_settlement_select.getChildAt(i);
            if (btn_select.getVisibility() == View.VISIBLE) {
                Log.d("test", "是否选中: " + btn_select.isSelected());
                if (!btn_select.isSelected()) {
                    isAllSelect = false;
                }
            }
        }
        // The loop bound leaves out the last child of the second row, so that child's selected
        // state never affects the result.
        for (int i = 0; i < layout_settlement_select2.getChildCount() - 1; i++) {
            Button btn_select = (Button) layout_settlement_select2.getChildAt(i);
            if (btn_select.getVisibility() == View.VISIBLE) {
                Log.d("test", "是否选中: " + btn_select.isSelected());
                if (!btn_select.isSelected()) {
                    isAllSelect = false;
                }
            }
        }
        return isAllSelect;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_right:
                Intent intent = new Intent(this, WebViewDetailActivity.class);
                intent.putExtra("type", "7");
                startActivity(intent);
                break;
            case R.id.btn_button1:
            case R.id.btn_button2:
            case R.id.btn_button3:
            case R.id.btn_button4:
            case R.id.btn_button5:
            case R.id.btn_button6:
            case R.id.btn_button7:
                // Flips this toggle, then rebuilds pTp and the combination text from all the
                // toggles.
                v.setSelected(!v.isSelected());
                pTp = getSettlementType();
                Log.v("test", "是否全部选中：" + "=" + isAllSelect());
                // Keeps btn_button8 and the isAllSelect field in step with the toggles, so the
                // next btn_button8 tap clears them when all are selected and selects all of them
                // otherwise.
                if (isAllSelect()) {
                    btn_button8.setSelected(true);
                    isAllSelect = true;
                } else {
                    isAllSelect = false;
                    btn_button8.setSelected(false);
                }
                // When NotNull accepts pTp, page 1 is reloaded with the new filter. Otherwise the
                // rows are cleared and the empty view is shown locally, without any request.
                if (NotNull.isNotNull(pTp)) {
                    x_refresh_view.setPullRefreshEnable(true);
                    isRefresh = true;
                    page = 1;
                    getData(pTp);
                } else {
                    settlementModelList.clear();
                    notifyDataSetChanged();
                    x_refresh_view.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                    layout_settlement_bottom.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_button8:
                // These loops cover every child of both rows, hidden ones included, and also the
                // last child of the second row that isAllSelect and getSettlementType skip.
                if (isAllSelect) {
                    for (int i = 0; i < layout_settlement_select.getChildCount(); i++) {
                        Button btn_select = (Button) layout_settlement_select.getChildAt(i);
                        btn_select.setSelected(false);
                    }
                    for (int i = 0; i < layout_settlement_select2.getChildCount(); i++) {
                        Button btn_select = (Button) layout_settlement_select2.getChildAt(i);
                        btn_select.setSelected(false);
                    }
                    // Clearing all toggles needs no request: the list and the bottom bar are
                    // cleared locally and the empty view is shown.
                    isAllSelect = false;
                    settlementModelList.clear();
                    notifyDataSetChanged();
                    x_refresh_view.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                    layout_settlement_bottom.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < layout_settlement_select.getChildCount(); i++) {
                        Button btn_select = (Button) layout_settlement_select.getChildAt(i);
                        btn_select.setSelected(true);
                    }
                    for (int i = 0; i < layout_settlement_select2.getChildCount(); i++) {
                        Button btn_select = (Button) layout_settlement_select2.getChildAt(i);
                        btn_select.setSelected(true);
                    }
                    // Built after selecting, so pTp and the combination text include every visible
                    // toggle.
                    pTp = getSettlementType();
                    x_refresh_view.setPullRefreshEnable(true);
                    isRefresh = true;
                    page = 1;
                    getData(pTp);
                    Log.v("test", "pTp:=" + pTp);
                    isAllSelect = true;
                }
                break;
            case R.id.layout_settlement_combination:
            case R.id.img_settlement_arrows:
                // Both the arrow and the combination bar toggle the drawer, and the arrow icon is
                // switched to match the new state.
                if (isOpen) {
                    closeIsOpenDrawer(false, 500);
                    isOpen = false;
                    img_settlement_arrows.setImageResource(R.mipmap.icon_arrows_down);
                } else {
                    closeIsOpenDrawer(true, 500);
                    isOpen = true;
                    img_settlement_arrows.setImageResource(R.mipmap.icon_arrows_up);
                }
                break;
            case R.id.btn_commit_settlement:
                // All three values must be present: mTotlePrice and orderNum come from the latest
                // list response, and pTp from the last toggle change.
                if (!NotNull.isNotNull(mTotlePrice) || !NotNull.isNotNull(orderNum) || !NotNull.isNotNull(pTp)) {
                    ToastUtil.showLong(this, "请求参数缺失!");
                    return;
                }
                ProgressDialogUtil.showProgressDialog(this, "加载中", false);
                HashMap<String, String> map = new HashMap<>();
                map.put("pUi", UserManager.getInstance().getUserId() + "");
                map.put("pOp", mTotlePrice);
                map.put("pOc", orderNum + "");
                map.put("pTp", pTp);
                Call<JsonResultBase> call2 = ServiceFactory.createServiceFrom(RequestApiService.class)
                        .commitSettlement(map);
                call2.enqueue(new MyCallBack<JsonResultBase>() {
                    @Override
                    public void onSuccessful(JsonResultBase JsonResultBase) {
                        ProgressDialogUtil.dismissProgressDialog();
                        if (JsonResultBase.getCode() == 200) {
                            if (NotNull.isNotNull(JsonResultBase.getData())) {
                                // Gson delivers an untyped JSON object as a LinkedTreeMap, and
                                // this cast relies on that shape, with banner holding a string.
                                String balance = ((LinkedTreeMap<String, String>) JsonResultBase.getData()).get("banner");
                                Intent intent = new Intent(SettlementManageActivity.this, SettlementSuccessActivity.class);
                                intent.putExtra("banner", balance);
                                startActivity(intent);
                                // Finishing here means that going back from the success screen
                                // does not return to this list.
                                finish();
                            }
                        } else {
                            ToastUtil.showLong(SettlementManageActivity.this, JsonResultBase.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String info) {
                        ToastUtil.showLong(SettlementManageActivity.this, info);
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sets an explicit pixel height on the drawer on each animation frame; the cast requires the
     * drawer's parent to be a LinearLayout.
     */
    private void updateHeightLayoutParams(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_settlement_category.getLayoutParams();
        params.height = height;
        layout_settlement_category.setLayoutParams(params);
    }

    /**
     * Does the same for the combination bar, which the animation shrinks as the drawer grows.
     */
    private void updateCombinationHeightParams(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_settlement_combination.getLayoutParams();
        params.height = height;
        layout_settlement_combination.setLayoutParams(params);
    }

    /**
     * 抽屉式动画
     *
     * @param isopen   打开抽屉  true  false:关闭抽屉
     * @param duration 时间
     */
    private void closeIsOpenDrawer(final boolean isopen, final int duration) {
        ValueAnimator valueAnimator;
        //打开抽屉
        if (isopen) {
            // Opening runs from 0 to selectHeight and closing runs the reverse. The current height
            // is not read, so a call made mid-animation restarts from its start value.
            valueAnimator = ValueAnimator.ofInt(0, selectHeight);
        } else {
            valueAnimator = ValueAnimator.ofInt(selectHeight, 0);
        }
        valueAnimator.setDuration(duration);
        // Only animations started before the first one ends get the 300 ms start delay.
        if (!isAnimation) {
            valueAnimator.setStartDelay(300);
        }
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // From here on, every frame also drives the combination bar height and the button
                // alpha.
                isAnimation = true;
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                updateHeightLayoutParams(value);
                // ratio is 0 when the drawer is closed and 1 when fully open. For example, at half
                // height, ratio 0.5 gives the combination bar half of combinationHeight and an
                // alpha of 0.5; fully open gives height 0 and alpha 1.
                float ratio = (float) value / selectHeight;
                if (isAnimation) {
                    updateCombinationHeightParams((int) (combinationHeight * (1 - ratio)));
                    setViewAlpha(ratio);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * 设置view透明度
     */
    private void setViewAlpha(float alpha) {
        // Fades only the first four toggles; the others keep their alpha.
        but_button1.setAlpha(alpha);
        btn_button2.setAlpha(alpha);
        btn_button3.setAlpha(alpha);
        btn_button4.setAlpha(alpha);
    }

    private String getSettlementType() {
        // sb collects the tags joined by commas for the request, and sb2 the button texts joined
        // by plus signs for the summary. For example, selected visible buttons tagged 3 and 5 with
        // texts A and B return 3,5 and show A+B.
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        boolean isFirst = true;
        // Only toggles that are both selected and visible are used, and the loop bound further
        // down skips the last child of the second row.
        for (int i = 0; i < layout_settlement_select.getChildCount(); i++) {
            if (layout_settlement_select.getChildAt(i).isSelected()) {
                Button btn_select = (Button) layout_settlement_select.getChildAt(i);
                if (btn_select.getVisibility() == View.VISIBLE) {
                    // Each toggle's tag must be a String, or this cast fails.
                    String type = (String) btn_select.getTag();
                    if (isFirst) {
                        sb.append(type);
                        sb2.append(btn_select.getText().toString());
                        isFirst = false;
                    } else {
                        sb.append(",").append(type);
                        sb2.append("+").append(btn_select.getText().toString());
                    }
                }
            }
        }
        for (int i = 0; i < layout_settlement_select2.getChildCount() - 1; i++) {
            if (layout_settlement_select2.getChildAt(i).isSelected()) {
                Button btn_select = (Button) layout_settlement_select2.getChildAt(i);
                if (btn_select.getVisibility() == View.VISIBLE) {
                    String type = (String) btn_select.getTag();
                    if (isFirst) {
                        sb.append(type);
                        sb2.append(btn_select.getText().toString());
                        isFirst = false;
                    } else {
                        sb.append(",").append(type);
                        sb2.append("+").append(btn_select.getText().toString());
                    }
                }
            }
        }
        Log.v("test", "sb:=" + sb.toString());
        // Each call also updates the combination text, even when the result is empty.
        updateCombinationText(sb2.toString());
        return sb.toString();
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes settlementModelList directly, so it must stay aligned with the
        // adapter's rows.
        if (NotNull.isNotNull(settlementModelList)) {
            SettlementModel.SettlementListBean listBean = settlementModelList.get(position);
            Intent intent = null;
            // The order type picks the target. Types 1 to 4 build an Intent that is started below,
            // types 5 to 7 start their screens through static helpers, and any other type does
            // nothing.
            switch (listBean.getOrderType()) {
                case 1:
                    //商家正常商品
                    intent = new Intent(this, SaleGoodsDetailActivity.class);
                    intent.putExtra("goodsId", listBean.getKeyId());
                    break;
                case 2:
                    //商家秒杀商品
                    intent = new Intent(this, SaleSeckillDetailsActivity.class);
                    intent.putExtra("goodsId", listBean.getKeyId());
                    break;
                case 3:
                    //视频
                    if (listBean.getType() == 3) {
                        intent = new Intent(this, VideoDetailActivity.class);
                        intent.putExtra("id", listBean.getKeyId());
                    } else {
                        //新鲜事
                        intent = new Intent(this, FriendCircleDetailScrollActivity.class);
                        intent.putExtra("DID", listBean.getKeyId());
                    }
                    break;
                case 4:
                    //技能
                    intent = new Intent(this, UserInfoDetailSkillActivityNew.class);
                    intent.putExtra("fId", listBean.getKeyId());
                    break;
                case 5:
                    // Passes "1" as the third argument and the numeric order type as a String.
                    MerchantOrderDetailActivity.onActivityStartActivity(this, listBean.getOrderNum(),
                            "1", String.valueOf(listBean.getOrderType()), listBean.getShopName());
                    break;
                case 6:
                case 7:
                    CardOrderDetailActivity.onStartActivity(this, listBean.getOrderNum(), String.valueOf(listBean.getOrderType()));
                    break;
                default:
                    break;
            }
            // The intent stays null for the helper-started cases and for unknown types, so no
            // screen is started twice.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
}
