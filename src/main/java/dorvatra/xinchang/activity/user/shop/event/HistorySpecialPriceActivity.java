/*
 * Shows a paged list of a shop's past special-price entries and opens a detail screen when one is
 * tapped. initValues reads the shop id from the intent and loads page 1. The refresh view's
 * listener either reloads from page 1 or asks for the next page, and both go through
 * getHistorySpecialPrice, whose callback appends to mList and decides whether more pages may be
 * pulled. The page counter and the isRefresh flag are shared between the listener and the
 * callback, and the adapter reads mList directly. An EventBus message starts a refresh when the
 * list changes elsewhere.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AddSpecialPriceModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class HistorySpecialPriceActivity extends BaseActivity{

    /**
     * Backing list for the adapter; created once in initView and afterwards only cleared or
     * appended to, so the adapter keeps seeing the same object.
     */
    private List<AddSpecialPriceModel> mList;
    private CommonAdapter<AddSpecialPriceModel> mAdapter;
    /**
     * One-based number of the last requested page; load-more increments it, refresh resets it to 1
     * and onFailure steps it back.
     */
    private int page = 1;
    /**
     * Kept as a string because it is sent as is in the request; it is parsed back to an int when
     * compared with the list size.
     */
    private String pageSize = "20";
    /**
     * Set by onRefresh so the next successful reply replaces the rows instead of appending;
     * cleared on both success and failure.
     */
    private boolean isRefresh = false;
    /**
     * Scratch buffer for the weekday text; chooseWeek replaces it on each call and chooseOneWeek
     * appends to it, so chooseOneWeek must only run after chooseWeek has created it.
     */
    private StringBuilder sb;
    @Bind(R.id.list_shop)
    ListView listView_shop;
    @Bind(R.id.title_text)
    TitleView titleText;
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;
    @Bind(R.id.state_layout)
    MultiStateLayout stateLayout;
    private String shopId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_special_price_list;
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();

    }

    @Override
    protected void initValues() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        shopId = getIntent().getStringExtra("shopId");
        // Without a network no request is made and the no-network layout is shown; the refresh
        // listener is still attached below, so a later pull can retry.
        if (Tools.CheckNetworkState(context)){
            getHistorySpecialPrice(page, pageSize);
        }else {
            stateLayout.showNoNetWorkLayout();
        }
        initXRefreshView();

    }
    /**
     * Runs on the main thread, so it may touch the refresh view; message types other than the
     * special-price update are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponListUpdate(EventMessage eventMessage) {
        switch (eventMessage.getType()) {
            case EventMessage.UPDATE_SPECIALPRICE_LIST:
                mXRefreshView.startRefresh();
                break;
        }
    }
    private void initXRefreshView() {
        // Auto refresh is off, so the first load comes only from initValues; auto load-more is on,
        // so paging runs through the onLoadMore callback below.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                // onFailure takes page back, so the next load-more asks for this page again.
                page++;
                getHistorySpecialPrice(page, pageSize);
            }

            // Load-more is re-enabled and its finished state cleared first, because an empty,
            // short or failed earlier reply may have turned it off; page 1 is then requested with
            // isRefresh set so the old rows are dropped when it arrives.
            @Override
            public void onRefresh() {
                if (Tools.CheckNetworkState(context)) {
                    mXRefreshView.setPullLoadEnable(true);
                    mXRefreshView.setLoadComplete(false);
                    isRefresh = true;
                    page = 1;
                    getHistorySpecialPrice(page, pageSize);

                } else {
                    // Without a network the refresh spinner is stopped at once and the rows
                    // already shown stay.
                    mXRefreshView.stopRefresh();
                    ToastUtil.showShortToast(context, "请检查网络连接!");
                }
            }
        });
    }

    /**
     * Requests one page for shopId and handles the reply in the callback; pages is the one-based
     * page number and pageSizes the row count as a string.
     */
    private void getHistorySpecialPrice(int pages, String pageSizes) {
        Call<JsonResultBase<List<AddSpecialPriceModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getHisetorySpecialPriceList(shopId, pages, pageSizes);
        call.enqueue(new MyCallBack<JsonResultBase<List<AddSpecialPriceModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<AddSpecialPriceModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Rows are cleared before the response code is checked, so a refresh whose reply
                // is not 200 also leaves the list empty; the notify keeps the list view in step
                // with the emptied list.
                if (isRefresh) {
                    mList.clear();
                    isRefresh = false;
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mList.addAll(listJsonResultBase.getData());
                        // Compares the accumulated list size, not this page's size, with the page
                        // size: with 20 per page a first page of 12 rows disables pull-load, while
                        // a second page of 5 leaves 25 rows and keeps it enabled.
                        if (mList.size() < Integer.valueOf(pageSize)) {
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        HistorySpecialPriceActivity.this.setAdapter();
                        stateLayout.onComplete();
                    } else {
                        if (mList.size() == 0) {
                            stateLayout.showEmptyLayout();
                            mXRefreshView.setPullLoadEnable(false);
                            mXRefreshView.setPullRefreshEnable(false);
                        } else {
                            mXRefreshView.setLoadComplete(true);
                            ToastUtil.showLong(context, "数据全部加载完毕!");
                        }
                    }
                }else {
                    // Any code other than 200 shows the server message and stops further
                    // load-more.
                    ToastUtil.showShortToast(context,listJsonResultBase.getMessage());
                    mXRefreshView.setPullLoadEnable(false);
                }
                // Both stop calls run on every success path, so neither spinner is left running.
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore(true);
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // The page never drops below 1; clearing isRefresh keeps a failed refresh from
                // making a later load-more wipe the list. The error layout is shown whether or not
                // rows are already listed.
                if (page > 1) {
                    page--;
                }
                isRefresh = false;
                mXRefreshView.stopRefresh();
                mXRefreshView.stopLoadMore(true);
                stateLayout.showErrorLayout(info);
            }
        });
    }

    /**
     * 设置特价列表的适配器
     */
    private void setAdapter() {
        // The first call creates the adapter over mList itself, so later clear and addAll calls
        // reach it through notifyDataSetChanged; later calls only notify.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<AddSpecialPriceModel>(context, mList, R.layout.shop_special_price_list_item) {
                @Override
                public void convert(ViewHolder helper, AddSpecialPriceModel item) {
                    helper.setText(R.id.tv_special_price_title,item.getSellTitle());

                    TextView tv_week = helper.getView(R.id.tv_special_price_time);
                    // A weekStart value shows weekday names; without it, sellType 1 shows a fixed
                    // every-day text and any other type shows the start and end dates joined.
                    if(NotNull.isNotNull(item.getWeekStart())) {
                        chooseWeek(item.getWeekStart(), tv_week);
                    }else {
                        if ("1".equals(item.getSellType())) {
                            tv_week.setText("每天");
                        } else {
                            tv_week.setText(item.getSellStartDate() + "至" + item.getSellEndDate());
                        }
                    }
                    helper.setText(R.id.tv_special_price_state,item.getStateName());
                    // The time-range line is set only when both the start and the end time are
                    // present.
                    if (NotNull.isNotNull(item.getSellStartTime()) && NotNull.isNotNull(item.getSellEndTime())){
                        helper.setText(R.id.tv_special_price_start_time,"生效时间段:"+item.getSellStartTime()+"~"+item.getSellEndTime());
                    }
                    if ("1".equals(item.getShowType())){//1表示立即显示
                        helper.setText(R.id.tv_special_price_show_time,"立即显示");
                    }else {
                        helper.setText(R.id.tv_special_price_show_time,"显示时间段:"+item.getShowStartTime()+"~"+item.getSellEndTime());
                    }
                }
            };
            listView_shop.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListeners() {
        listView_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mList directly, which holds the same rows as the adapter;
                // OffFlag must be a numeric string, since Integer.valueOf throws
                // NumberFormatException otherwise.
                Intent intent = new Intent(context,RightGoodsActivity.class);
                intent.putExtra("id",mList.get(position).getId());
                intent.putExtra("type","5");
                intent.putExtra("shopId",mList.get(position).getShopId());
                intent.putExtra("OffFlag",Integer.valueOf(mList.get(position).getOffFlag()));
                intent.putExtra("model",mList.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Turns a comma-separated list of day numbers 1 to 7 into weekday names in the same order and
     * writes them to tv_week. A single character goes through chooseOneWeek with a non-null type,
     * so that call sets the text itself; for "1,3,7" the first entry is added without a comma and
     * each later one with a leading comma, giving three names separated by commas. Numbers outside
     * 1 to 7 are skipped.
     */
    public void chooseWeek(String week,TextView tv_week) {
        sb = new StringBuilder();

        if (week.length() == 1) {
                chooseOneWeek("1",week,tv_week);
        } else {
            String[] weeks = week.split(",");
            for (int i=0;i<weeks.length;i++){
                if (i == 0){
                    chooseOneWeek(null,weeks[i],tv_week);
                }else {
                    switch (weeks[i]) {
                        case "1":
                            sb.append(",").append("周一");
                            break;
                        case "2":
                            sb.append(",").append("周二");
                            break;
                        case "3":
                            sb.append(",").append("周三");
                            break;
                        case "4":
                            sb.append(",").append("周四");
                            break;
                        case "5":
                            sb.append(",").append("周五");
                            break;
                        case "6":
                            sb.append(",").append("周六");
                            break;
                        case "7":
                            sb.append(",").append("周日");
                            break;
                    }
                }

            }
            tv_week.setText(sb.toString());
        }
    }

    /**
     * Appends one weekday name to sb and sets the text only when type is non-null, so chooseWeek
     * passes null for the first of several days and sets the text itself after its loop.
     */
    private void chooseOneWeek(String type,String week,TextView tv_week){
        switch (week) {
            case "1":
                sb.append("周一");
                break;
            case "2":
                sb.append("周二");
                break;
            case "3":
                sb.append("周三");
                break;
            case "4":
                sb.append("周四");
                break;
            case "5":
                sb.append("周五");
                break;
            case "6":
                sb.append("周六");
                break;
            case "7":
                sb.append("周日");
                break;
        }
        if (NotNull.isNotNull(type)) {
            tv_week.setText(sb.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initValues so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
