/*
 * Shows a paged, pull-to-refresh list of either second-hand goods or second-hand cars, picked by
 * the "oldType" intent extra ("1" goods, "2" cars). One shared params map holds the whole query:
 * class id, page, pageSize, area, sort and price bounds. The city popup, sort popup, price-filter
 * result and the refresh listener each change that map and then call requestData, which sends it
 * to the goods or car Retrofit request. Successful pages are appended to mDataList or mCarDataList
 * and shown through an adapter that is built on the first page with data. initValues relies on
 * initView having created params and the lists and read the extras.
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
import dorvatra.xinchang.model.OldCarInfoVo;
import dorvatra.xinchang.model.OldGoodsDetialInfoVo;
import dorvatra.xinchang.model.PopWindowItemModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * Title：OldSearchActivity
 * Desctirption：二手之二手搜索页面
 */
public class OldSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @Bind(R.id.btn_back)//左反回的按钮
            ImageView btnBack;

    @Bind(R.id.textTitle)//标题的文字
            TextView textTitle;

    @Bind(R.id.btn_send)//右侧搜索的按钮文字
            Button btnSend;

    @Bind(R.id.button_city)//切换城市的按钮
            RadioButton buttonCity;

    @Bind(R.id.button_sort)//排序的按钮
            RadioButton buttonSort;

    @Bind(R.id.button_filter)//筛选的按钮
            RadioButton buttonFilter;

    @Bind(R.id.list_job_result)
    ListView listOldResult;

    @Bind(R.id.btn_search)
    LinearLayout btnSearch;

    @Bind(R.id.x_refresh_view)
    XRefreshView xRefreshView;

    @Bind(R.id.empty_layout)//空布局的布局
            RelativeLayout empty_layout;

    /**
     * Stays null until setOldCarAdapter runs on the first car page with data; resetListForNewQuery
     * checks for that null, and so does the goods adapter below.
     */
    private CommonAdapter<OldCarInfoVo> mCarAdapter; //二手车适配器
    private CommonAdapter<OldGoodsDetialInfoVo> mAdapter;//二手物品适配器

    /**
     * Replaced in initView by the "oldClassId" extra; if NotNull rejects it, initValues sends no
     * first request and the title text is left unset.
     */
    private String oldClassId = "";//第一次分类进去的分类id
    private List<OldGoodsDetialInfoVo> mDataList;//二手物品信息Vo

    private List<OldCarInfoVo> mCarDataList;//二手车信息集合

    /**
     * One-based page number, sent as a string. Load more increments it; refresh, a new area or
     * price query, and an empty page reset it to 1; a failed request decrements it.
     */
    private int page = 1;//请求数据起始页
    /**
     * Kept as a string for params and parsed with Integer.valueOf in the response handlers to
     * decide whether to stop load-more.
     */
    private String pageSize = "10";//请求数据每页显示数据条目
    /**
     * Replaced in initView by the "oldType" extra. requestData, onItemClick and the search button
     * all branch on it: "1" means goods, "2" means cars.
     */
    private String oldType = "1";//选择请求数据的类型

    private String minPrice; //最低价格

    private String maxPrice;//最高价格

    /**
     * Set by onRefresh. It stays true until a successful response carrying data clears the list
     * and resets it, so the old rows remain visible until the new rows arrive.
     */
    private boolean isPullRefresh = false;//记录是否是下啦刷新;
    /**
     * Shared by every request and never rebuilt. Keys persist between calls, so area, sort and
     * price choices build up until a key is overwritten or removed.
     */
    private HashMap params;

    private Intent intent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_job_search;
    }

    @Override
    protected void initView() {
        mDataList = new ArrayList<>();
        mCarDataList = new ArrayList<>();

        //初始化刷新控件
        xRefreshView.setAutoRefresh(false);
        // Load-more starts enabled. The response handlers turn it off when a page is short, empty
        // or rejected.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setCustomHeaderView(new XctRefreshViewHeader(context));

        //设置城市、排序、筛选按钮的上方图片
        buttonCity.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_rb_city, 0, 0);
        buttonSort.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_rb_scort, 0, 0);
        buttonFilter.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_rb_filter, 0, 0);
        btnSend.setText("搜索");
        buttonCity.setText("全城");
        buttonSort.setText("智能排序");
        buttonFilter.setText("筛选");

        // Must exist before initValues and the listeners write page, area, sort and price keys
        // into it.
        params = new HashMap();
        //获取传递过来的分类id及类型
        oldClassId = getIntent().getStringExtra("oldClassId");
        oldType = getIntent().getStringExtra("oldType");
    }

    @Override
    protected void initValues() {
        //处理不同类型的不同标题问题
        if (NotNull.isNotNull(oldClassId)) {
            // The class id goes under a different key for each type. Any other type puts no class
            // key, and requestData then sends nothing.
            if ("1".equals(oldType)) {//二手物品
                params.put("oldClassId", oldClassId);
                textTitle.setText("搜二手物品");
            } else if ("2".equals(oldType)) {//二手车
                params.put("oldCarClassId", oldClassId);
                textTitle.setText("搜二手汽车");
            }

            //请求数据
            params.put("page", "" + page);
            params.put("pageSize", pageSize);
            requestData(oldType, params);
        }
    }

    @Override
    protected void initListeners() {
        //按钮监听事件对应不同的点击时间的处理
        btnBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        listOldResult.setOnItemClickListener(this);
        buttonCity.setOnClickListener(this);
        buttonSort.setOnClickListener(this);
        buttonFilter.setOnClickListener(this);

        //列表刷新监听
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                // The page is incremented before the request. If the request fails, onFailure
                // decrements it, so the next load-more retries the same page: for example 2
                // becomes 3, the request fails, and it returns to 2.
                page++;
                params.put("page", "" + page);
                requestData(oldType, params);
            }

            @Override
            public void onRefresh() {
                // An earlier last page or empty result may have disabled load-more or marked it
                // complete, so a pull-down turns it back on.
                xRefreshView.setPullLoadEnable(true);
                xRefreshView.setLoadComplete(false);
                isPullRefresh = true;
                // Together with isPullRefresh, this makes the next successful page 1 replace the
                // list instead of adding to it.
                page = 1;//每次下拉刷新,分页的大小不再递增,永远都是原值
                params.put("page", "" + page);
                requestData(oldType, params);//网络请求获取数据
            }
        });
    }

    /**
     * Title：onItemClick
     * Desctirption: 列表中每一项点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes whichever list backs the current type's adapter.
        switch (oldType) {
            case "1": //二手物品
                intent = new Intent(context, OldGoodsDetailActivity.class);
                // The goods detail screen receives the goods id under the key "oldClassId".
                intent.putExtra("oldClassId", mDataList.get(position).getOldGoodsId());
                Logger.i("物品id是：" + mDataList.get(position).getOldGoodsId());
                startActivity(intent);
                break;
            case "2"://二手车
                intent = new Intent(context, OldCarDetailActivity.class);
                // The car id is concatenated into a string extra named "oldCarId".
                intent.putExtra("oldCarId", "" + mCarDataList.get(position).getOldCarId());
                startActivity(intent);
                break;
        }
    }

    /**
     * Title：onClick
     * Desctirption: 所有按钮及控件的监听事件的处理
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btn_search:
            case R.id.btn_send:
                // Both the search bar and the send button open SearchActivity, with moduleType 5
                // for goods and 6 for any other type.
                intent = new Intent(context, SearchActivity.class);
                if (oldType.equals("1")) {
                    intent.putExtra("moduleType", 5);
                } else {
                    intent.putExtra("moduleType", 6);
                }
                startActivity(intent);
                break;

            case R.id.button_city://更换城市功能
                // Area choices are read from the local database. When NotNull rejects the result,
                // no popup is built and the click does nothing.
                List<AreaInfoModel> areaInfo = DemoDBManager.getInstance().getAreaInfoList();
                List<PopWindowItemModel> mList = new ArrayList<>();
                if (NotNull.isNotNull(areaInfo)) {
                    //构建数据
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
                            // The lists are cleared directly here rather than through
                            // isPullRefresh, so results for the new area are appended to an empty
                            // list. The request starts again from page 1.
                            if (NotNull.isNotNull(mDataList)) {
                                mDataList.clear();
                            }

                            if (NotNull.isNotNull(mCarDataList)) {
                                mCarDataList.clear();
                            }
                            // This must come before the page is put, because it sets page to 1;
                            // otherwise the new area would be requested at the old page number.
                            resetListForNewQuery();
                            // Reads the same entry as item, because mList is the list the popup
                            // was built from.
                            params.put("areaId", mList.get(position).getId());
                            params.put("page", "" + page);
                            requestData(oldType, params);
                        }
                    });
                }
                break;

            case R.id.button_sort:
                //排序(智能排序)
                List<PopWindowItemModel> mSortData = new ArrayList<>();
                PopWindowItemModel modelSort1 = new PopWindowItemModel();
                modelSort1.setName("价格从低到高");
                modelSort1.setId("1");
                mSortData.add(modelSort1);

                PopWindowItemModel modelSort2 = new PopWindowItemModel();
                modelSort2.setName("价格从高到低");
                modelSort2.setId("2");
                mSortData.add(modelSort2);
                PopWindowManageImpl sort = new PopWindowManageImpl(context, mSortData, buttonCity, 0);
                sort.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                    @Override
                    public void selected(View view, PopWindowItemModel item, int position) {
                        buttonSort.setText(item.getName());
                        params.put("sort", item.getId());
                        // The sort key is already in params, so a refresh sends it with page 1 and
                        // replaces the list.
                        xRefreshView.startRefresh();
                    }
                });
                break;

            case R.id.button_filter://价格筛选
                intent = new Intent(context, FilterPriceActivity.class);
                // Request code 100 is the one onActivityResult checks for to apply the price
                // range.
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Title：requestData
     * Desctirption: 请求数据
     * Param: oldType  ：区分请求的类型
     */
    protected void requestData(String oldType, final HashMap<String, String> params) {
        // A type other than "1" or "2" sends no request, so the spinners and list stay as they
        // are.
        switch (oldType) {
            case "1": //二手物品
                getNetConnectionOldGoods(params);
                break;
            case "2"://二手车
                getNetConnectionOldCar(params);
                break;
            default:
                break;
        }
    }

    /**
     * Title：getNetConnectionOldCar
     * Desctirption: 请求二手车数据
     */
    protected void getNetConnectionOldCar(final HashMap<String, String> params) {
        Call<JsonResultBase<List<OldCarInfoVo>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getOldCarsList(params);
        call.enqueue(new MyCallBack<JsonResultBase<List<OldCarInfoVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<OldCarInfoVo>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Code 200 means the server accepted the query. Any other code disables load-more
                // and shows the server's message.
                if (listJsonResultBase.getCode() == 200) {//请求成功
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {//有数据
                        if (isPullRefresh) {
                            mCarDataList.clear();
                            isPullRefresh = false;
                        }
                        empty_layout.setVisibility(View.GONE);
                        xRefreshView.setVisibility(View.VISIBLE);
                        // Rows are appended. Only a pull-to-refresh, or an explicit clear before a
                        // new area or price query, starts the list fresh.
                        mCarDataList.addAll(listJsonResultBase.getData());
                        setOldCarAdapter();
                        // Compares the total rows held, not this page's count. A first page of 7
                        // rows gives 7 < 10 and stops load-more; pages of 10 and then 3 give 13,
                        // so load-more stays on until an empty page ends it.
                        int pagesize = Integer.valueOf(pageSize);

                        //如果每页加载的数据不满一屏,就禁止上拉
                        if (mCarDataList.size() < pagesize) {
                            xRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        //如果列表里面有数据,则提示数据全部加载完毕
                        if (mCarDataList.size() == 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                            xRefreshView.setPullLoadEnable(false);
                            xRefreshView.setPullRefreshEnable(false);
                        } else {
                            xRefreshView.setLoadComplete(true);
                            ToastUtil.showLong(context, "数据全部加载完毕!");
                            /**
                             没有数据,恢复第一页
                             */
                            page = 1;
                            // params is the same shared map, so the next request starts again from
                            // page 1.
                            params.put("page", "" + page);
                        }
                    }
                    /**
                     * 如果查询数据失败, 则不允许加载更多
                     */
                } else {
                    xRefreshView.setPullLoadEnable(false);
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                }
                // 刷新完成通知控件刷新完成
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore(true);
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                // This undoes the increment from onLoadMore so the page stays in step with the
                // rows actually held.
                page--;
                // With no rows yet, load-more is disabled; otherwise only the load-more spinner is
                // stopped.
                if (mCarDataList.size() == 0) {
                    xRefreshView.setPullLoadEnable(false);
                } else {
                    xRefreshView.stopLoadMore(true);
                }
                xRefreshView.stopRefresh();
            }

        });
    }


    /**
     * Title：getNetConnectionOldGoods
     * Desctirption: 请求二手物品的数据
     */
    protected void getNetConnectionOldGoods(final HashMap<String, String> params) {
        Call<JsonResultBase<List<OldGoodsDetialInfoVo>>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getOldGoodsList(params);
        call.enqueue(new MyCallBack<JsonResultBase<List<OldGoodsDetialInfoVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<OldGoodsDetialInfoVo>> listJsonResultBase) {
                // Mirrors the car handler, but over mDataList. This handler does not call
                // super.onSuccessful, and a non-200 code shows the fixed network message instead
                // of the server's.
                if (listJsonResultBase.getCode() == 200) {//请求成功
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {//有数据
                        if (isPullRefresh) {
                            mDataList.clear();
                            isPullRefresh = false;
                        }
                        empty_layout.setVisibility(View.GONE);
                        xRefreshView.setVisibility(View.VISIBLE);
                        mDataList.addAll(listJsonResultBase.getData());
                        setoldGooodsAdapter();
                        int pagesize = Integer.valueOf(pageSize);

                        //如果每页加载的数据不满一屏,就禁止上拉
                        if (mDataList.size() < pagesize) {
                            xRefreshView.setPullLoadEnable(false);
                        }
                    } else {
                        //如果列表里面有数据,则提示数据全部加载完毕
                        if (mDataList.size() == 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                            xRefreshView.setPullLoadEnable(false);
                            xRefreshView.setPullRefreshEnable(false);
                        } else {
                            xRefreshView.setLoadComplete(true);
                            ToastUtil.showLong(context, "数据全部加载完毕!");
                            /**
                             没有数据,恢复第一页
                             */
                            page = 1;
                            params.put("page", "" + page);
                        }
                    }
                    /**
                     * 如果查询数据失败, 则不允许加载更多
                     */
                } else {
                    xRefreshView.setPullLoadEnable(false);
                    ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                }
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore(true);
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                // This keeps page in step after a failed goods load, just as in the car handler.
                page--;
                if (mDataList.size() == 0) {
                    xRefreshView.setPullLoadEnable(false);
                } else {
                    xRefreshView.stopLoadMore(true);
                }
                xRefreshView.stopRefresh();
            }

        });
    }

    /**
     * Title：onActivityResult
     * Desctirption: 得到目标activity返回过来的值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the price filter's request code with RESULT_OK is handled. The returned intent is
        // read for a serializable "price" FilterNumber.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            buttonFilter.setChecked(false);
            FilterNumber price = (FilterNumber) data.getSerializableExtra("price");
            // Both bounds are converted with toString and trimmed before being checked with
            // NotNull.
            maxPrice = price.getMaxNumber().toString().trim();
            minPrice = price.getMinNumber().toString().trim();

            //价格筛选
            if (NotNull.isNotNull(mDataList)) {
                mDataList.clear();
            }

            //价格筛选
            if (NotNull.isNotNull(mCarDataList)) {
                mCarDataList.clear();
            }
            // This sets page to 1 before the page key is written, so the filtered query starts at
            // the first page.
            resetListForNewQuery();

            params.put("page", "" + page);
            // The minimum price is sent as "price" and the maximum as "sxPrice". An empty bound
            // removes its key so an earlier choice is not sent again.
            if (NotNull.isNotNull(minPrice)) {
                params.put("price", minPrice);
            } else {
                params.remove("price");
            }
            if (NotNull.isNotNull(maxPrice)) {
                params.put("sxPrice", maxPrice);
            } else {
                params.remove("sxPrice");
            }

            requestData(oldType, params);
        }
    }

    /**
     * Notifies the adapters after the lists were cleared and restarts paging from page 1.
     */
    private void resetListForNewQuery() {
        // Both lists were just cleared, so each adapter that exists is notified and the ListView
        // drops the old rows before the new request returns.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mCarAdapter != null) {
            mCarAdapter.notifyDataSetChanged();
        }
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setLoadComplete(false);
        // An earlier empty result may have disabled pull-to-refresh, so it is enabled again for
        // the new query.
        xRefreshView.setPullRefreshEnable(true);
        page = 1;
    }

    /**
     * Title：setoldGooodsAdapter
     * Desctirption: 二手物品适配器
     */
    private void setoldGooodsAdapter() {
        // The adapter is created once, on the first goods page with data. Later calls only notify
        // it, because mDataList is changed in place and never reassigned.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<OldGoodsDetialInfoVo>(context, mDataList, R.layout.activity_house_search_digital) {
                @Override
                public void convert(ViewHolder helper, OldGoodsDetialInfoVo item) {
                    // Only items whose isTop is 1 show the text_house_zan view; it is explicitly
                    // hidden for the rest, since rows may be reused.
                    if (item.getIsTop() == 1) {
                        helper.getView(R.id.text_house_zan).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.text_house_zan).setVisibility(View.GONE);
                    }
                    helper.setImageFormUrl(R.id.image_house_pic, item.getThumbImg());
                    helper.setText(R.id.text_house_name, item.getTitle());
                    helper.setText(R.id.text_house_addr, item.getAreaName());
                    TextView text_house_price = helper.getView(R.id.text_house_price);
                    // A missing price makes the view INVISIBLE, so the row keeps its layout space.
                    // Goods prices pass through Tools.formatPriceStr before "元" is appended.
                    if (NotNull.isNotNull(item.getPrice())) {
                        text_house_price.setVisibility(View.VISIBLE);
                        helper.setText(R.id.text_house_price, Tools.formatPriceStr(item.getPrice()) + "元");
                    } else {
                        text_house_price.setVisibility(View.INVISIBLE);
                    }
                    helper.setText(R.id.text_house_time, item.getAddTime());
                }
            };
            // Each screen shows only one type, so only one of the two adapters is ever attached to
            // the ListView.
            listOldResult.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Title：setOldCarAdapter
     * Desctirption: 二手车适配器
     */
    private void setOldCarAdapter() {
        // This is built the same way as the goods adapter, over mCarDataList and with the same row
        // layout.
        if (mCarAdapter == null) {
            mCarAdapter = new CommonAdapter<OldCarInfoVo>(context, mCarDataList, R.layout.activity_house_search_digital) {
                @Override
                public void convert(ViewHolder helper, OldCarInfoVo item) {
                    if (item.getIsTop() == 1) {
                        helper.getView(R.id.text_house_zan).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.text_house_zan).setVisibility(View.GONE);
                    }
                    helper.setImageFormUrl(R.id.image_house_pic, item.getThumbImg());
                    helper.setText(R.id.text_house_name, item.getTitle());
                    // Cars show their description in the view that goods use for the area name.
                    helper.setText(R.id.text_house_addr, item.getCarDesc());
                    TextView text_house_price = helper.getView(R.id.text_house_price);
                    if (NotNull.isNotNull(item.getPrice())) {
                        text_house_price.setVisibility(View.VISIBLE);
                        // The car price is appended raw with "元", without going through
                        // Tools.formatPriceStr.
                        helper.setText(R.id.text_house_price, item.getPrice() + "元");
                    } else {
                        text_house_price.setVisibility(View.INVISIBLE);
                    }
                    helper.setText(R.id.text_house_time, item.getAddTime());
                }
            };
            listOldResult.setAdapter(mCarAdapter);
        } else {
            mCarAdapter.notifyDataSetChanged();
        }
    }
}
