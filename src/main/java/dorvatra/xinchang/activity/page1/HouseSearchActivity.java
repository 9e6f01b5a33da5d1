/*
 * Shows a paged list of house listings for the supply type passed in the launching intent, and
 * lets the user narrow it by area, price order and a price range. Every query goes through one
 * shared params map that is updated in place (page, areaId, sort, price, sxPrice) and handed to
 * requestHouseData, so each filter keeps the keys set by the others. Results build up in mData,
 * which backs a single CommonAdapter created on the first successful page. Pull-to-refresh,
 * load-more, the area popup and the filter screen each reset or advance page before they request.
 * The first request fires from initValues only when typeId is present, and onDestroy cancels the
 * last enqueued call.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.SearchActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.data.FilterNumber;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.impl.PopWindowManageImpl;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AreaInfoModel;
import dorvatra.xinchang.model.HouseInfoModel;
import dorvatra.xinchang.model.PopWindowItemModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 租房出售查询
 */
public class HouseSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.btn_search)
    LinearLayout btnSearch;
    @Bind(R.id.textTitle)
    TextView textTitle;
    @Bind(R.id.button_city)
    RadioButton buttonCity;
    @Bind(R.id.button_sort)
    RadioButton buttonSort;
    @Bind(R.id.button_filter)
    RadioButton buttonFilter;

    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;

    @Bind(R.id.list_house_result)
    ListView listHouseResult;

    @Bind(R.id.x_refresh_view)
    XRefreshView xRefreshView;


    private CommonAdapter<HouseInfoModel> mAdapter;
    private List<HouseInfoModel> mData;

    /**
     * Raw query map sent to getHouseInfo and reused across requests, so a key once put stays in
     * every later query until it is overwritten or removed; only price and sxPrice are ever
     * removed.
     */
    private HashMap params;

    /**
     * One-based page number of the next request. Load-more increments it before sending, while
     * refresh, area selection, a filter result and the end-of-data branch reset it to 1.
     */
    private int page = 1;
    /**
     * Kept as a string because it is sent as a query value; requestHouseData parses it back to
     * compare against the list size.
     */
    private String pageSize = "10";
    /**
     * Set by pull-to-refresh so the next non-empty reply clears mData before appending, instead of
     * adding page 1 after the old rows; it is cleared once used.
     */
    private boolean isPullRefresh = false;


    private Intent intent;
    private String typeId;
    private String typeName;

    /**
     * Holds only the most recently enqueued request, which is the one onDestroy cancels.
     */
    Call<JsonResultBase<List<HouseInfoModel>>> call;

    /**
     * 过滤最大金额
     */
    private String maxNumber;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_search;
    }

    @Override
    protected void initView() {

        mData = new ArrayList<>();
        params = new HashMap();

        // Auto refresh is off because initValues issues the first request itself; load-more starts
        // enabled and is switched off later when the list comes back short.
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));

        buttonCity.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_rb_city, 0, 0);
        buttonSort.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_rb_scort, 0, 0);
        buttonFilter.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_rb_filter, 0, 0);

        buttonCity.setText("全城");
        buttonSort.setText("智能排序");
        buttonFilter.setText("筛选");

    }

    @Override
    protected void initValues() {
        // Without a typeId nothing is requested here and the list stays empty until a filter or
        // area choice sends a query.
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");

        textTitle.setText(typeName);

        if (NotNull.isNotNull(typeId)) {
            // page, pageSize and supplyTypeId enter the map only on this path; later handlers add
            // their own keys to the same map.
            params.put("supplyTypeId", typeId);
            params.put("page", "" + page);
            params.put("pageSize", pageSize);
            requestHouseData(params);
        }

    }

    @Override
    protected void initListeners() {

        btnBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        buttonCity.setOnClickListener(this);
        buttonSort.setOnClickListener(this);
        buttonFilter.setOnClickListener(this);

        listHouseResult.setOnItemClickListener(this);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                // Advances before requesting so the map carries the next page; onFailure in
                // requestHouseData steps it back so the same page can be asked for again.
                page++;
                params.put("page", "" + page);
                requestHouseData(params);
            }

            @Override
            public void onRefresh() {

                // Re-enables load-more, which an earlier short or empty reply may have switched
                // off, before reloading from page 1.
                xRefreshView.setPullLoadEnable(true);
                xRefreshView.setLoadComplete(false);

                // Marks the coming reply so that it replaces the list rather than appending to it.
                isPullRefresh = true;
                page = 1;

                params.put("page", "" + page);
                requestHouseData(params);

            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_search:
            case R.id.btn_send:
                // The search bar and the send button both open the shared search screen with
                // moduleType 4.
                intent = new Intent(context, SearchActivity.class);
                intent.putExtra("moduleType", 4);
                startActivity(intent);
                break;
            case R.id.button_city:
                // Area choices come from the local database; if NotNull rejects the result, no
                // popup is built and the tap does nothing.
                List<AreaInfoModel> areaInfo = DemoDBManager.getInstance().getAreaInfoList();

                final List<PopWindowItemModel> mList = new ArrayList<>();

                if (NotNull.isNotNull(areaInfo)) {
                    for (int i = 0; i < areaInfo.size(); i++) {

                        PopWindowItemModel model = new PopWindowItemModel();

                        model.setId(areaInfo.get(i).getAreaId());
                        model.setName(areaInfo.get(i).getAreaName());
                        model.setOrderCode(areaInfo.get(i).getOrderCode());

                        mList.add(model);

                    }

                    PopWindowManageImpl city = new PopWindowManageImpl(context, mList, buttonCity, 0);

                    city.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                        @Override
                        public void selected(View view, PopWindowItemModel item, int position) {

                            buttonCity.setText(item.getName());
                            // Clears the visible list at once and restarts at page 1. The new
                            // areaId overwrites any earlier one, while the sort and price keys
                            // stay in the map.
                            mData.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            page = 1;
                            params.put("page", "" + page);
                            // position indexes mList, which was filled in the same order as
                            // areaInfo, so this is the id of the chosen row.
                            params.put("areaId", mList.get(position).getId());
                            requestHouseData(params);
                        }
                    });
                }

                break;
            case R.id.button_sort:

                final List<PopWindowItemModel> mSortData = new ArrayList<>();

                PopWindowItemModel modelSort1 = new PopWindowItemModel();
                // The sort ids must stay numeric because the selection handler runs them through
                // Integer.parseInt before putting them under sort.
                modelSort1.setId("1");
                modelSort1.setName("价格从低到高");
                mSortData.add(modelSort1);

                PopWindowItemModel modelSort2 = new PopWindowItemModel();
                modelSort2.setId("2");
                modelSort2.setName("价格从高到低");
                mSortData.add(modelSort2);

                PopWindowManageImpl sort = new PopWindowManageImpl(context, mSortData, buttonCity, 0);

                sort.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                    @Override
                    public void selected(View view, PopWindowItemModel item, int position) {

                        buttonSort.setText(item.getName());
                        params.put("sort", "" + Integer.parseInt(item.getId()));
                        // Instead of requesting directly, this starts a pull-to-refresh. Its
                        // onRefresh resets page to 1 and sets isPullRefresh, so the sorted results
                        // replace the current ones.
                        xRefreshView.startRefresh();
                    }
                });

                break;
            case R.id.button_filter:
                intent = new Intent(context, FilterPriceActivity.class);
                // Request code 100 is what onActivityResult matches to read the chosen price
                // range.
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.list_house_result:
                intent = new Intent(context, HouseDetailActivity.class);
                // getItemAtPosition returns the adapter's HouseInfoModel for the tapped row; its
                // houseId is the only thing the detail screen receives.
                HouseInfoModel model = (HouseInfoModel) parent.getItemAtPosition(position);
                intent.putExtra("houseId", model.getHouseId());
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the price filter is handled; a cancelled filter screen
        // leaves the query unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {

            buttonFilter.setChecked(false);

            FilterNumber price = (FilterNumber) data.getSerializableExtra("price");
            maxNumber = price.getMaxNumber().toString().trim();
            String minNumber = price.getMinNumber().toString().trim();

            mData.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            // An earlier empty or short reply may have turned off pull refresh and load-more, so
            // both are switched back on for the new range.
            if (xRefreshView != null) {
                xRefreshView.setPullRefreshEnable(true);
                xRefreshView.setPullLoadEnable(true);
                xRefreshView.setLoadComplete(false);
            }

            // The lower bound is sent as price and the upper bound as sxPrice. A bound that
            // NotNull rejects removes its key, so an earlier range does not linger; for example,
            // an accepted min with a rejected max sends only price.
            if (NotNull.isNotNull(minNumber)) {
                params.put("price", minNumber);
            } else {
                params.remove("price");
            }

            if (NotNull.isNotNull(maxNumber)) {
                params.put("sxPrice", maxNumber);
            } else {
                params.remove("sxPrice");
            }

            page = 1;
            params.put("page", "" + page);
            requestHouseData(params);

        }
    }

    /**
     * Enqueues getHouseInfo with the current params. On reply it appends to mData, switches
     * between the list and the empty layout, and sets the refresh view's load and refresh state;
     * on failure it rolls page back.
     */
    private void requestHouseData(HashMap params) {

        HashMap<String, String> maps = params;

        call = ServiceFactory.createServiceFrom(RequestApiService.class).getHouseInfo(maps);

        call.enqueue(new MyCallBack<JsonResultBase<List<HouseInfoModel>>>() {

            @Override
            public void onSuccessful(JsonResultBase<List<HouseInfoModel>> listJsonResultBase) {
                // getCode is the status inside the JSON body; any value other than 200 shows a
                // busy toast and turns load-more off.
                if (listJsonResultBase.getCode() == 200) {

                    if (NotNull.isNotNull(listJsonResultBase.getData())) {

                        // A pull-to-refresh reply replaces the list; all other replies append to
                        // it.
                        if (isPullRefresh) {
                            mData.clear();
                            isPullRefresh = false;
                        }

                        empty_layout.setVisibility(View.GONE);
                        xRefreshView.setVisibility(View.VISIBLE);

                        mData.addAll(listJsonResultBase.getData());
                        setHouseAdapter();

                        // Compares the accumulated total, not this page's size, against pageSize.
                        // For example, 7 rows after page 1 turn load-more off, while 10 and then 3
                        // (13 in all) leave it on.
                        int pagesize = Integer.valueOf(pageSize);

                        if (mData.size() < pagesize) {
                            xRefreshView.setPullLoadEnable(false);
                        }

                    } else if (mData.size() == 0) {

                        // With nothing loaded, an empty reply swaps the list for the empty layout
                        // and disables both pull gestures until a later reply brings data.
                        empty_layout.setVisibility(View.VISIBLE);
                        xRefreshView.setVisibility(View.GONE);

                        xRefreshView.setPullLoadEnable(false);
                        xRefreshView.setPullRefreshEnable(false);
                    } else {

                        // An empty reply after earlier pages marks the end: the footer shows load
                        // complete and the map's page goes back to 1.
                        xRefreshView.setLoadComplete(true);
                        ToastUtil.showLong(context, "数据全部加载完毕!");
                        page = 1;
                        params.put("page", "" + page);
                    }
                } else {

                    ToastUtil.showShortToast(context, "系统繁忙！");
                    xRefreshView.setPullLoadEnable(false);
                }

                // Both indicators are stopped after every reply the callback reports as
                // successful, whichever branch ran.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore(true);

            }

            @Override
            public void onFailure(String info) {

                ToastUtil.showShortToast(context, info);
                // Undoes the increment made by onLoadMore so the failed page is requested again
                // next time.
                page--;

                // With nothing loaded there is nothing to page past, so load-more is turned off;
                // otherwise only the footer is stopped.
                if (mData.size() == 0) {

                    xRefreshView.setPullLoadEnable(false);

                } else {
                    xRefreshView.stopLoadMore(true);
                }

                xRefreshView.stopRefresh();

            }
        });

    }


    private void setHouseAdapter() {
        // The adapter is created once, around mData itself, so later appends and clears only need
        // notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<HouseInfoModel>(context, mData, R.layout.activity_house_search_digital) {
                @Override
                public void convert(ViewHolder helper, HouseInfoModel item) {

                    helper.setImageFormUrl(R.id.image_house_pic, item.getThumbImg());

                    // Each optional field is shown only when NotNull accepts its value; INVISIBLE
                    // keeps the field's space so every row has the same layout.
                    if (NotNull.isNotNull(item.getTitle())) {
                        helper.setText(R.id.text_house_name, item.getTitle());
                        helper.getView(R.id.text_house_name).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.text_house_name).setVisibility(View.INVISIBLE);
                    }

                    if (NotNull.isNotNull(item.getHouseDesc())) {
                        helper.setText(R.id.text_house_addr, item.getHouseDesc());
                        helper.getView(R.id.text_house_addr).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.text_house_addr).setVisibility(View.INVISIBLE);
                    }

                    if (NotNull.isNotNull(item.getPrice())) {
                        // Price and unit are joined as-is; for example, a price of 1500 with unit
                        // 元/月 displays as 1500元/月.
                        helper.setText(R.id.text_house_price, item.getPrice() + item.getPriceUnit());
                        helper.getView(R.id.text_house_price).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.text_house_price).setVisibility(View.INVISIBLE);
                    }

                    if (NotNull.isNotNull(item.getAddTime())) {
                        helper.setText(R.id.text_house_time, item.getPrice());
                        helper.getView(R.id.text_house_time).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.text_house_time).setVisibility(View.INVISIBLE);
                    }


                    helper.setText(R.id.text_house_addr, item.getHouseDesc());

                    TextView text_house_price = helper.getView(R.id.text_house_price);

                    if (NotNull.isNotNull(item.getPrice())) {
                        helper.setText(R.id.text_house_price, item.getPrice() + item.getPriceUnit());
                    } else {
                        text_house_price.setVisibility(View.INVISIBLE);
                    }

                    helper.setText(R.id.text_house_time, item.getAddTime());

                    // An isTop of "1" shows the text_house_zan view. Any other value removes it
                    // with GONE, so unlike the INVISIBLE fields above it takes no space.
                    if (item.getIsTop().equals("1")) {
                        helper.getView(R.id.text_house_zan).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.text_house_zan).setVisibility(View.GONE);
                    }
                }
            };

            listHouseResult.setAdapter(mAdapter);

        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the latest enqueued request is held in call, so that is the one cancelled when the
        // screen closes.
        if (call != null) {
            call.cancel();
        }
    }
}
