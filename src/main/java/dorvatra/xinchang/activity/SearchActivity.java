/*
 * Global search screen that runs a keyword query against one of several content modules, chosen by
 * a module code from the launching intent, and pages the results into a single list. A search
 * starts from the send button, a tapped history row or a keyword passed in the intent. Each start
 * resets page and isRefresh and calls onStartRequest, which uses the isComplete flag to let only
 * one request run at a time and dispatches to the module's request method. Every request method
 * adds results to its own list and binds an adapter once, then only notifies it. Its callbacks
 * then run shared helpers that toggle load-more, show the empty view, roll back the page on
 * failure, save the keyword to per-module history and reopen the isComplete gate.
 */
package dorvatra.xinchang.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CountryNaturalDetailScrollActivity;
import dorvatra.xinchang.activity.page1.CountryVillageActivity;
import dorvatra.xinchang.activity.page1.HouseDetailActivity;
import dorvatra.xinchang.activity.page1.JobDetailsActivity;
import dorvatra.xinchang.activity.page1.NewsDetailsScrollActivity;
import dorvatra.xinchang.activity.page1.OldCarDetailActivity;
import dorvatra.xinchang.activity.page1.OldGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.PublicFacilityDeatilActivity;
import dorvatra.xinchang.activity.page1.SaleGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.SaleSeckillDetailsActivity;
import dorvatra.xinchang.activity.page1.VideoDetailActivity;
import dorvatra.xinchang.activity.page3.FriendCircleDetailScrollActivity;
import dorvatra.xinchang.activity.page4.CollectionResumeActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.activity.page4.UserInfoDetailSkillActivityNew;
import dorvatra.xinchang.activity.shop.detail.model.ProductPackageQuery;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCart;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCartManager;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopInformationActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.shop.packageSet.ShopProductDetailActivity;
import dorvatra.xinchang.activity.shop.product.ShopProductPackageDetailActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.activity.user.shop.setting.ShopListActivityV4;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.db.SearchHistoryDao;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.CustomGridView;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CircleListMode;
import dorvatra.xinchang.model.CountryCityModel;
import dorvatra.xinchang.model.CountryManModel;
import dorvatra.xinchang.model.CountryNoticeModel;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.FindListModel;
import dorvatra.xinchang.model.HouseInfoModel;
import dorvatra.xinchang.model.NewsListModel;
import dorvatra.xinchang.model.OldCarInfoVo;
import dorvatra.xinchang.model.OldGoodsDetialInfoVo;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.RecruitmentModel;
import dorvatra.xinchang.model.ResumeModel;
import dorvatra.xinchang.model.SearchHistoryModel;
import dorvatra.xinchang.model.ShopGoodsListModel;
import dorvatra.xinchang.model.ShopInfoCouponListModel;
import dorvatra.xinchang.model.ShopInfoModel;
import dorvatra.xinchang.model.ShopSeckillModel;
import dorvatra.xinchang.model.SkillVo;
import dorvatra.xinchang.model.SpecialtyModel;
import dorvatra.xinchang.model.VideoActivityModel;
import dorvatra.xinchang.model.VideoListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.JumpHelp;
import dorvatra.xinchang.utils.JumpUtils;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;
import dorvatra.xinchang.video.VideoViewPlayActivity;

/**
 * 全局搜索
 */
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Module codes compared against mModuleType in getIntents, onStartRequest and onItemClick.
     * Each code selects one request method, one result list, one adapter and one detail screen.
     * Only SHOP is public; the rest are used inside this class alone.
     */
    private static final int OLDCARS = 6;
    private static final int HOUSE = 4;
    private static final int OLDGOODS = 5;
    private static final int SECKILL = 3;
    private static final int SALE = 2;
    public static final int SHOP = 1;
    private static final int JOB = 7;
    private static final int COUNTRY = 8;
    private static final int CIRCLE = 9;
    private static final int FRIEND = 10;
    private static final int FINDFRIEND = 11;
    private static final int FACILITY = 12;
    private static final int VIDEO = 13;
    private static final int NEWS = 14;
    private static final int COUNTRYSEARCH = 15;
    private static final int FAMOUS = 16;
    private static final int COUNTRYNEWS = 17;
    private static final int SHOPPRODUCT = 18;

    /**
     * Sent as the pageSize parameter on every paged request. isSizeIsDisablLoadMore compares each
     * returned page against it: a page of 20 keeps load-more on, while a page of 7 switches it off
     * because no further page is expected.
     */
    private static final int PAGESIZE = 20;
    @Bind(R.id.edit_search)
    EditText edit_search;
    @Bind(R.id.list_search_layout)
    ListView list_search_layout;
    @Bind(R.id.list_history_layout)
    ListView list_history_layout;
    @Bind(R.id.btn_send)
    Button button;
    @Bind(R.id.xrefreshView)
    XRefreshView mXRefreshView;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.text_emptyview_info)
    TextView text_emptyview_info;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    /**
     * Shared by the sale, house, old-goods, old-car, job, specialty, circle, friend and
     * find-friend adapters. mModuleType does not change while the screen is open, so whichever
     * setter runs first creates it and later calls only notify it.
     */
    private CommonAdapter mCommonAdapter;
    /**
     * One-based page number. onLoadMore increments it, a new search or pull-to-refresh sets it to
     * 1, and loadListError steps it back after a failed load-more so the same page is asked for
     * again.
     */
    private int page = 1;
    /**
     * Chooses the endpoint, result list, adapter and click target, and also the history bucket
     * used when reading, saving and clearing history. It defaults to 1 (SHOP) until getIntents
     * overwrites it.
     */
    private int mModuleType = 1;
    /**
     * Raw module code from the "moduleTypes" extra, or -1 when the extra is absent. Any other
     * value is translated into mModuleType by JumpUtils and also means a keyword was passed in.
     */
    private int moduleTypes = -1;
    /**
     * Keyword of the current search. It is sent with every page request, including load-more, so
     * later pages always match the keyword shown in the box when the search began.
     */
    private String mKeyWord;
    /**
     * Last keyword written to history. isSizeIsDisablLoadMore compares against it so that loading
     * further pages of the same search does not insert the keyword again.
     */
    private String oldKeyWord;
    private List<ShopGoodsListModel> mShopGoodsList;
    private List<HouseInfoModel> mhouseList;
    private List<OldGoodsDetialInfoVo> oldGoodsList;
    private List<OldCarInfoVo> mCarDataList;
    private List<RecruitmentModel> mDataRecruitment;
    private List<ResumeModel> mDataResume;
    private List<SpecialtyModel> mData_country_natural;
    private List<CircleListMode> mDataCircleList;
    /**
     * Tells the next response callback to replace the list rather than append to it.
     * refreshClearList consumes the flag, but only when the list already holds items.
     */
    private boolean isRefresh = false;
    /**
     * Works as an in-flight gate. onStartRequest sets it before sending a request, and
     * onRefreshComplete or disablePullRefresh clear it. While it is true, further search, refresh
     * or load-more triggers send nothing.
     */
    private boolean isComplete = false;
    /**
     * Activity-level intent that the circle adapter's blank-area touch listener reassigns.
     * onItemClick and getIntents use their own local Intent variables instead.
     */
    private Intent intent;
    /**
     * Full-size photo URLs handed to PhotoViewPagerActivity. The circle adapter replaces the list
     * on each bind and refills it when a photo is tapped.
     */
    private ArrayList<String> mUrlList;
    private List<SkillVo> mFindMeList;
    private List<ShopSeckillModel> mDataSeckill;
    /**
     * Category id read from the intent for SHOP and FACILITY in getIntents.
     */
    private String classId;
    private List<NewsListModel> mNewsList;
    private CommonAdapter<NewsListModel> mNewsListAdapter;
    private List<CountryCityModel> mCountryData;
    private CommonAdapter<CountryCityModel> mCountryAdapter;
    private List<CountryManModel> mCountryFamous;
    private CommonAdapter<CountryManModel> mCountryFamousAdapter;
    private List<CountryNoticeModel> mCountryNewsData;
    private CommonAdapter<CountryNoticeModel> mCountryNewsAdapter;
    private List<ProductPackageQuery.PackageListModel> mProductData;
    private CommonAdapter<ProductPackageQuery.PackageListModel> mProductAdapter;
    private List<FindListModel> mFindlist;
    /**
     * Stays null until a logged-in user reaches getHistoryList or insertDb.
     */
    private SearchHistoryDao searchHistoryDao;
    private CommonAdapter<VideoListModel> videoAdapter;
    private List<VideoListModel> mVideoList;
    /**
     * Optional filter read in getIntents for HOUSE and, through the case fall-through there, for
     * SALE. getNetConnection sends it only when it is present.
     */
    private String supplyTypeId;
    private String selectTitie;
    private List<ShopInfoModel> mShopInfoModelList;
    /**
     * Optional position filter read for JOB; getTypeJobList adds it to the request only when it is
     * present.
     */
    private String positionId;
    /**
     * Optional shop category read for SALE; getSaleList sends it only when it is present.
     */
    private String shopClassId;
    private String parentId;
    /**
     * User class that decides the job search path. A value of 2 searches and opens resumes; 1 or
     * 3, or any logged-out user, searches and opens recruitment posts. If the intent carries no
     * value, it falls back to the logged-in user's class.
     */
    private int userClassId;
    /**
     * Keyword history in the same order as the history list rows. The history click handler
     * indexes it directly, so the rows and this list must stay aligned.
     */
    private List<SearchHistoryModel> mHistoryList;
    /**
     * Kept apart from mCommonAdapter so onResume can redraw the shop rows, whose cart badges are
     * read from ShopCartManager during convert.
     */
    private CommonAdapter mShopAdapter;

    @Override
    protected int getContentViewId() {
        // Layout that holds the search box, the history list, the pull-to-refresh result list, the
        // empty view and the loading overlay.
        return R.layout.activity_allsearch_layout;
    }

    @Override
    protected void initView() {
        // Registration here is paired with the unregister in onDestroy; onEventUpdateUserInfo
        // receives events only between the two.
        EventBus.getDefault().register(this);
        // getIntents must run before getHistoryList, because the history query and the later
        // history inserts use the mModuleType it sets.
        getIntents();
        initXRefreshView();
        getHistoryList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws shop rows when the screen comes back, so cart counts changed on a shop's detail
        // screen show up in the badges. Nothing happens if no shop search has run.
        if (NotNull.isNotNull(mShopAdapter)) {
            mShopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 来源于搜索多类型搜索
     */
    private void getIntents() {
        // Module selection has two sources: the plain "moduleType" extra, or the "moduleTypes"
        // extra that goes through JumpUtils and also carries a keyword.
        Intent intent = getIntent();
        userClassId = intent.getIntExtra("userClassId", UserManager.getInstance().getUserClassId());
        mModuleType = intent.getIntExtra("moduleType", -1);
        moduleTypes = intent.getIntExtra("moduleTypes", -1);
        // Only a "moduleTypes" launch prefills the search box; initValues then starts the search
        // for that keyword right away.
        if (moduleTypes != -1) {
            // Overrides whatever "moduleType" supplied, so when both extras are present
            // "moduleTypes" wins.
            mModuleType = JumpUtils.getInstance().SearchJumpType(moduleTypes);
            mKeyWord = intent.getStringExtra("keyWords");
            edit_search.setText(mKeyWord);
            // Places the cursor after the prefilled keyword so typing continues at the end.
            edit_search.setSelection(mKeyWord.length());
        }

        // Reads the optional filters that each module's request method adds to its parameters when
        // they are present; modules not listed here use none.
        switch (mModuleType) {
            case SHOP:
                classId = getIntent().getStringExtra("classId");
                parentId = getIntent().getStringExtra("pid");
                selectTitie = getIntent().getStringExtra("selectTitie");
                break;
            case FACILITY:
                classId = getIntent().getStringExtra("classId");
                parentId = getIntent().getStringExtra("pid");
                selectTitie = getIntent().getStringExtra("selectTitie");
                break;
            // This case has no break, so SALE also reads supplyTypeId before leaving through the
            // HOUSE branch.
            case SALE:
                shopClassId = getIntent().getStringExtra("shopClassId");
            case HOUSE:
                supplyTypeId = getIntent().getStringExtra("supplyTypeId");
                break;
            case JOB:
                positionId = getIntent().getStringExtra("pId");
                break;
        }
    }

    /**
     * History exists only for logged-in users. searchHistoryDao is created on that path or by
     * insertDb, and insertDb and the clear-history click check login before they use it.
     */
    private void getHistoryList() {
        if (UserManager.getInstance().isLogin()) {
            /**
             * 初始化数据库
             */
            searchHistoryDao = new SearchHistoryDao();
            // History is stored per user and per module, both passed as strings. The same query on
            // another module screen shows a different list.
            mHistoryList = searchHistoryDao.getHistoryList(UserManager.getInstance().getUserId() + "", mModuleType + "");
            if (NotNull.isNotNull(mHistoryList)) {
                setHistoryAdapter(mHistoryList);
            }
        }
        // The loading overlay is hidden whether or not history loaded; a search shows it again.
        loading_layout.setVisibility(View.GONE);
    }

    /**
     * 初始化mXRefreshView下拉刷新控件
     */
    private void initXRefreshView() {
        // Pull-to-refresh never starts by itself, while load-more fires as the list nears its
        // bottom. The header stays pinned for 1000 ms, and the custom header view replaces the
        // library default.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(SearchActivity.this));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            /**
             * 上拉加载更多
             */
            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request goes out. If the request fails,
                // loadListError steps it back, so the next attempt asks for the same page again.
                page++;
                // Load-more must append, so any refresh still pending is cancelled before the
                // request.
                isRefresh = false;
                onStartRequest();
            }

            @Override
            public void onRefresh() {
                // Without a network the refresh indicator is closed at once and no request is
                // sent, so the page and the list stay as they were.
                if (Tools.CheckNetworkState(SearchActivity.this)) {
                    // A previous search may have disabled load-more or marked loading complete, so
                    // both are reopened before page 1 is fetched again.
                    mXRefreshView.setPullLoadEnable(true);
                    mXRefreshView.setLoadComplete(false);
                    isRefresh = true;
                    page = 1;
                    onStartRequest();
                } else {
                    mXRefreshView.stopRefresh();
                }
            }
        });
    }

    /**
     * 设置历史数据适配器
     *
     * @param list
     */
    private void setHistoryAdapter(List<SearchHistoryModel> list) {
        // The footer holds the clear-history action. getHistoryList is the only caller and calls
        // it once, so only one footer is added.
        View v = LayoutInflater.from(SearchActivity.this).inflate(R.layout.listview_footview_search_layout, null);

        TextView tv_clearhistory = (TextView) v.findViewById(R.id.tv_clearhistory);
        tv_clearhistory.setText("清除历史记录");
        // Clicks on the footer go to the activity's onClick, which handles the tv_clearhistory id.
        tv_clearhistory.setOnClickListener(SearchActivity.this);
        // The footer is added before setAdapter, the order ListView requires on older Android
        // releases.
        list_history_layout.addFooterView(v);
        // Each row shows only the keyword; a tap on a row is handled by the history listener set
        // in initListeners.
        list_history_layout.setAdapter(new CommonAdapter<SearchHistoryModel>(SearchActivity.this, list, R.layout.search_histroy_item) {
            @Override
            public void convert(ViewHolder helper, SearchHistoryModel item) {
                helper.setText(R.id.tv_search_keyword, item.keyword);
            }
        });
    }

    @Override
    protected void initValues() {
        // A keyword is present here when getIntents copied one from a "moduleTypes" launch; the
        // search then runs without the user pressing send.
        if (NotNull.isNotNull(mKeyWord)) {
            loading_layout.setVisibility(View.VISIBLE);
            // Both gestures are re-enabled, because an earlier empty result or a country search
            // may have switched them off.
            mXRefreshView.setPullRefreshEnable(true);
            mXRefreshView.setPullLoadEnable(true);
            isRefresh = true;
            // The history list and the result area share the screen; a running search always hides
            // history and shows the refresh view.
            list_history_layout.setVisibility(View.GONE);
            mXRefreshView.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
            page = 1;
            onStartRequest();
        }
        /**
         * 隐藏软键盘
         */
        InputTools.HideKeyboard(edit_search);
    }

    @Override
    protected void initListeners() {
        // Both buttons go to onClick, which branches on view id.
        button.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        list_search_layout.setOnItemClickListener(this);
        list_history_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The footer row has index mHistoryList.size(). With three history entries, a tap
                // at index 3 is the footer and fails this check, so only real entries start a
                // search.
                if (NotNull.isNotNull(mHistoryList) && i < mHistoryList.size()) {
                    mKeyWord = mHistoryList.get(i).keyword;
                    edit_search.setText(mKeyWord);
                    // Puts the cursor at the end of the keyword copied into the box.
                    edit_search.setSelection(mKeyWord.length());
                    loading_layout.setVisibility(View.VISIBLE);
                    isRefresh = true;
                    list_history_layout.setVisibility(View.GONE);
                    mXRefreshView.setVisibility(View.VISIBLE);
                    empty_layout.setVisibility(View.GONE);
                    page = 1;
                    // Goes through the same isComplete gate as a typed search, so a tap during a
                    // running request sends nothing.
                    onStartRequest();
                }
            }
        });
        // Watches the result list's scroll state so the keyboard does not cover results while the
        // user drags the list.
        mXRefreshView.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    // AbsListView reports 1 (SCROLL_STATE_TOUCH_SCROLL) when a finger starts
                    // dragging the list; other states leave the keyboard alone.
                    case 1://滑动
                        if (InputTools.KeyBoard(edit_search)) {
                            InputTools.HideKeyboard(edit_search);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the ids below are handled only by this
        // activity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                /**
                 * 隐藏软键盘
                 */
                InputTools.HideKeyboard(edit_search);
                finish();
                break;
            case R.id.btn_send:
                // The text is trimmed before the check, so leading and trailing spaces are never
                // sent as part of the keyword.
                mKeyWord = edit_search.getText().toString().trim();
                if (NotNull.isNotNull(mKeyWord)) {
                    // Same reset as initValues and the history click: overlay on, gestures on,
                    // replace mode, first page, results shown instead of history.
                    loading_layout.setVisibility(View.VISIBLE);
                    mXRefreshView.setPullRefreshEnable(true);
                    mXRefreshView.setPullLoadEnable(true);
                    isRefresh = true;
                    list_history_layout.setVisibility(View.GONE);
                    mXRefreshView.setVisibility(View.VISIBLE);
                    empty_layout.setVisibility(View.GONE);
                    page = 1;
                    onStartRequest();
                } else {
                    // No request is sent and the previous results stay on screen.
                    ToastUtil.showLong(this, "输入项不能为空!");
                }
                // Runs on both branches, so the keyboard closes even when the input is rejected.
                InputTools.HideKeyboard(edit_search);
                break;
            case R.id.tv_clearhistory:
                //清除历史
                if (UserManager.getInstance().isLogin()) {
                    // Clears every stored keyword of the current module, then hides the history
                    // list. mHistoryList itself is not cleared.
                    searchHistoryDao.deleteHistory(mModuleType);
                    list_history_layout.setVisibility(View.GONE);
                }
                break;
        }
    }

    //保存搜索历史
    private void insertDb(String keyWord) {
        // Logged-out searches are never recorded. isSizeIsDisablLoadMore is the only caller, and
        // it calls this only for a non-empty result with a new keyword.
        if (UserManager.getInstance().isLogin()) {
            SearchHistoryModel searchHistoryModel = new SearchHistoryModel();
            searchHistoryModel.keyword = keyWord;
            searchHistoryModel.userID = UserManager.getInstance().getUserId() + "";
            // The local time is stored as text in "yyyy-MM-dd HH:mm:ss" form from getCurrentTime.
            searchHistoryModel.time = getCurrentTime();
            searchHistoryModel.moduleType = mModuleType;
            // Created here when getHistoryList did not create it, for example when it ran while
            // the user was logged out.
            if (searchHistoryDao == null) {
                searchHistoryDao = new SearchHistoryDao();
            }
            searchHistoryDao.insertRecord(searchHistoryModel);
        }
    }

    //获得当前时间
    private String getCurrentTime() {
        // A new formatter is built on each call, using the device's default locale and time zone.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    /**
     * Entry point for first page, refresh and load-more alike; page and isRefresh must be set
     * before calling. A call made while isComplete is true does nothing.
     */
    public void onStartRequest() {
        if (!isComplete) {
            // The gate closes before dispatch. It reopens only through onRefreshComplete (on
            // success or via loadListError) or through disablePullRefresh.
            isComplete = true;
            switch (mModuleType) {
                case SHOP:
                    getShopList();
                    break;
                case SALE:
                    getSaleList();
                    break;
                case SECKILL:
                    requestSeckillData();
                    break;
                case HOUSE:
                    getNetConnection();
                    break;
                case OLDGOODS:
                    getOldGoods();
                    break;
                case OLDCARS:
                    getOldCarList();
                    break;
                case JOB:
                    getTypeJobList();
                    break;
                case COUNTRY:
                    requestSpecialtyList();
                    break;
                case CIRCLE:
                    getCityCircleList();
                    break;
                case FRIEND:
                    getFriendList();
                    break;
                case FINDFRIEND:
                    getFindList();
                    break;
                // FACILITY shares getShopList with SHOP; getShopList chooses a different endpoint
                // and keyword field from mModuleType.
                case FACILITY:
                    getShopList();
                    break;
                case VIDEO:
                    getVideoData();
                    break;
                case NEWS:
                    getNewsSearchData();
                    break;
                // The country search is not paged; getCountryList switches off both gestures
                // before sending its request.
                case COUNTRYSEARCH:
                    getCountryList();
                    break;
                case FAMOUS:
                    getFamousSearchList();
                    break;
                case COUNTRYNEWS:
                    getCountryNewsList();
                    break;
                case SHOPPRODUCT:
                    getShopProductList();
                    break;
            }
        }
    }

    /**
     * Called with the page just returned, not the full list. It switches off load-more when the
     * page is short, for example 12 of 20, and records the keyword in history the first time a
     * search returns anything.
     */
    private void isSizeIsDisablLoadMore(List<?> list) {
        if (list.size() < PAGESIZE) {
            mXRefreshView.setPullLoadEnable(false);
        }
        // Only non-empty results are recorded, and only when the keyword differs from the last
        // recorded one. Repeat pages and refreshes of the same search are therefore not stored
        // twice.
        if (list.size() > 0 && !mKeyWord.equals(oldKeyWord)) {
            insertDb(mKeyWord);
            oldKeyWord = mKeyWord;
        }
    }

    /**
     * 设置不可加载Loading
     */
    private void disableLoadMore() {
        // Stops the list from offering further pages; onRefresh and a new search turn it back on.
        mXRefreshView.setPullLoadEnable(false);
    }

    /**
     * 设置不可下拉刷新
     */
    private void disablePullRefresh() {
        // Besides disabling the pull gesture, this reopens the request gate, because the country
        // search never calls onRefreshComplete on success.
        mXRefreshView.setPullRefreshEnable(false);
        isComplete = false;
    }

    public void onRefreshComplete() {
        // Every response path ends here, directly or through loadListError. It closes the refresh
        // header, hides the loading overlay and reopens the onStartRequest gate.
        mXRefreshView.stopRefresh();
        loading_layout.setVisibility(View.GONE);
        isComplete = false;
    }

    public void onLoadMoreComplete() {
        // Closes the load-more footer; callers run it after every success as well as after a
        // failed load-more.
        mXRefreshView.stopLoadMore(true);
    }

    /**
     * 显示加载进度浮层
     */
    private void showProgressDialog() {
    }

    /**
     * 隐藏加载进度监听浮层
     */
    private void hideProgressDialog() {
    }

    /**
     * Runs when the server answered 200 but sent no data. With an empty accumulated list, the
     * empty view replaces the results and both gestures are disabled. With earlier pages present,
     * the list is marked complete and a toast says everything has loaded.
     */
    private void LoadListEmpty(List<?> list) {
        if (list.size() == 0) {
            text_emptyview_info.setText("没有查询到相关的数据");
            empty_layout.setVisibility(View.VISIBLE);
            mXRefreshView.setVisibility(View.GONE);
            mXRefreshView.setPullLoadEnable(false);
            mXRefreshView.setPullRefreshEnable(false);
        } else {
            mXRefreshView.setLoadComplete(true);
            ToastUtil.showLong(context, "数据全部加载完毕!");
        }
    }

    /**
     * Shared failure path. It shows a network toast whatever info says, rolls back a load-more
     * page, ends loading and reopens the request gate through onRefreshComplete.
     */
    private void loadListError(List<?> list, String info) {
        hideProgressDialog();
        ToastUtil.showLong(this, "网络不给力，请检查您的网络连接");
        // Only a load-more failure rolls the page back. Failing on page 3 leaves page 2, and the
        // next load-more increments it to 3 again; page 1 is never reduced.
        if (page > 1) {
            page--;
        }
        // An empty list after a failure disables load-more, since there is nothing to continue
        // from; otherwise only the load-more footer is closed.
        if (list.size() == 0) {
            disableLoadMore();
        } else {
            onLoadMoreComplete();
        }
        onRefreshComplete();
    }

    /**
     * Empties the list at the start of a refresh's response so the new first page replaces old
     * results. It runs in both success and failure callbacks, so a failed refresh also clears the
     * list on screen.
     */
    private void refreshClearList(List<?> list) {
        if (isRefresh) {
            // An empty list leaves isRefresh true, which is harmless because appending to an empty
            // list is the same as replacing it.
            if (list.size() > 0) {
                // The list is cleared in place rather than replaced, so adapters created with it
                // stay bound to the same object.
                list.clear();
                page = 1;
                isRefresh = false;
            }
        }
    }

    /**
     * Unlike the other searches, the video search passes keyword, page and page size as separate
     * arguments and builds no signed parameter map.
     */
    private void getVideoData() {
        if (mVideoList == null) {
            mVideoList = new ArrayList<>();
        }
        Call<JsonResultBase<VideoActivityModel>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getSearchVideoList(mKeyWord, page + "", PAGESIZE + "");
        call.enqueue(new MyCallBack<JsonResultBase<VideoActivityModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<VideoActivityModel> listJsonResultBase) {
                // Clearing happens before the new items are added, so refresh results never mix
                // with old ones.
                refreshClearList(mVideoList);
                if (listJsonResultBase.getCode() == 200) {
                    // The video items sit inside a wrapper object; when the wrapper has no list,
                    // the empty or all-loaded handling runs instead.
                    if (NotNull.isNotNull(listJsonResultBase.getData().getVideoList())) {
                        mVideoList.addAll(listJsonResultBase.getData().getVideoList());
                        isSizeIsDisablLoadMore(listJsonResultBase.getData().getVideoList());
                    } else {
                        LoadListEmpty(mVideoList);
                    }
                    // Runs for both data and no-data responses, so the view shows the list's
                    // current contents either way.
                    setVideoAdapter();
                } else {
                    // A non-200 answer keeps existing results but stops further paging.
                    ToastUtil.showLong(context, "服务器异常");
                    mXRefreshView.setPullLoadEnable(false);
                }
                // Both completion calls run on every outcome; each is harmless when its gesture
                // was not in use.
                onRefreshComplete();
                onLoadMoreComplete();
            }

            @Override
            public void onFailure(String info) {
                // The base callback's failure handling runs first; the list reset and shared error
                // path follow.
                super.onFailure(info);
                refreshClearList(mVideoList);
                loadListError(mVideoList, info);
            }
        });
    }

    /**
     * 视频资讯
     */
    private void setVideoAdapter() {
        // The adapter is created once, bound to mVideoList. Later pages only notify it, which
        // works because the list is cleared and appended in place and never replaced.
        if (videoAdapter == null) {
            videoAdapter = new CommonAdapter<VideoListModel>(context, mVideoList, R.layout.fragment_video_list) {
                @Override
                public void convert(ViewHolder helper, VideoListModel item) {
                    helper.setText(R.id.text_video, item.getLiveTitle());
                    // Rows without an image keep the ImageView's default size and load nothing.
                    if (NotNull.isNotNull(item.getLiveImage())) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        int width = DisplayUtil.getScreenWidthPx(mContext); //获取屏幕宽度
                        // The image keeps a 345:142 width-to-height ratio at full screen width. At
                        // 1080 px wide, 1080 * 142 = 153360, and integer division by 345 gives a
                        // height of 444.
                        int height = width * 142 / 345;
                        layoutParams.height = height;
                        layoutParams.width = width;
                        helper.getView(R.id.image_video).setLayoutParams(layoutParams);
                        // Min and max sizes are pinned to the same numbers so the ImageView cannot
                        // grow or shrink from the computed box.
                        helper.getView(R.id.image_video).setMinimumWidth(width);
                        ((ImageView) helper.getView(R.id.image_video)).setMaxWidth(width);
                        helper.getView(R.id.image_video).setMinimumHeight(height);
                        ((ImageView) helper.getView(R.id.image_video)).setMaxHeight(height);
                        helper.setStandardImageFormUrl(R.id.image_video, item.getLiveImage());
                    }
                }
            };
            list_search_layout.setAdapter(videoAdapter);
        } else {
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 本地商圈搜索
     */
    public void getShopList() {
        // Shared by SHOP and FACILITY. Both send the signed state, page and optional coordinates,
        // but each uses its own keyword field and endpoint.
        if (mShopInfoModelList == null) {
            mShopInfoModelList = new ArrayList<>();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("pSd", "1");//pSd传入state=1的
        map.put("page", page + "");
        map.put("pageSize", PAGESIZE + "");

        //代表经度无效
        if (!"4.9E-324".equals(XinchangApplication.lngt + "")) {
            map.put("lon", XinchangApplication.lngt + "");
            map.put("lan", XinchangApplication.lat + "");
        }

        Call<JsonResultBase<List<ShopInfoModel>>> call;
        //附近设施搜索
        if (mModuleType == FACILITY) {
            map.put("shopName", mKeyWord);
            // The sign goes in last. getSign sees the map as it stands at this call, so a
            // parameter put after this line would not be in the map it reads.
            map.put("sign", HttpUtils.getSign(map)); //sign加密
            call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getPublicInfo(map);
        }else {
            map.put("pSc", mKeyWord);
            map.put("sign", HttpUtils.getSign(map)); //sign加密
            call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getShopInfo(map);
        }

        call.enqueue(new MyCallBack<JsonResultBase<List<ShopInfoModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopInfoModel>> listJsonResultBase) {
                // Clearing first lets a refresh replace the rows, while a load-more keeps the
                // earlier pages.
                refreshClearList(mShopInfoModelList);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        // New shops are appended to the same list that mShopAdapter and
                        // onItemClick read, so their indexes match the list rows.
                        mShopInfoModelList.addAll(listJsonResultBase.getData());
                        isSizeIsDisablLoadMore(listJsonResultBase.getData());
                    } else {
                        LoadListEmpty(mShopInfoModelList);
                    }
                    setShopAdapter();
                } else {
                    ToastUtil.showLong(context, "服务器异常");
                    mXRefreshView.setPullLoadEnable(false);
                }
                onRefreshComplete();
                onLoadMoreComplete();
            }

            @Override
            public void onFailure(String info) {
                // The list is cleared for a failed refresh too, so loadListError sees it empty and
                // disables load-more.
                refreshClearList(mShopInfoModelList);
                loadListError(mShopInfoModelList, info);
            }
        });
    }

    /**
     * 设置优惠购物适配器
     */
    private void setSaleAdapter() {
        // Creates the sale adapter on mCommonAdapter once; later pages only notify it.
        if (mCommonAdapter == null) {
            mCommonAdapter = new CommonAdapter<ShopGoodsListModel>(context, mShopGoodsList, R.layout.activity_sale_list_detail) {
                @Override
                public void convert(ViewHolder helper, ShopGoodsListModel item) {
                    helper.setImageFormUrl(R.id.image_goods, item.getThumbImg());
                    helper.setText(R.id.text_title, item.getGoodsName());
                    helper.setText(R.id.text_contents, item.getGroupBiref());
                    // Two prices per row: the group price as the current price and the shop price
                    // struck through beside it.
                    helper.setText(R.id.text_price, "¥" + item.getGroupPrice());
                    helper.setText(R.id.text_salePrice, "¥" + item.getShopPrice());
                    TextView textPrice = helper.getView(R.id.text_salePrice);
                    // The strike-through flag is set on every bind, so recycled rows keep it.
                    textPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中间横线
                }
            };
            list_search_layout.setAdapter(mCommonAdapter);
        } else {
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 优惠购物
     */
    private void getSaleList() {
        // The sale search uses goodsName as its keyword field and, when given, narrows to
        // shopClassId before signing.
        if (mShopGoodsList == null) {
            mShopGoodsList = new ArrayList<>();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", PAGESIZE + "");
        map.put("page", page + "");
        map.put("goodsName", mKeyWord);
        // Only added when getIntents found a shopClassId in the launching intent.
        if (NotNull.isNotNull(shopClassId)) {
            map.put("shopClassId", shopClassId);
        }
        map.put("sign", HttpUtils.getSign(map)); //sign加密
        Call<JsonResultBase<List<ShopGoodsListModel>>> shopGroup = ServiceFactory.createSignServiceFrom(RequestApiService.class).getShopGoodsList(map);
        shopGroup.enqueue(new MyCallBack<JsonResultBase<List<ShopGoodsListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopGoodsListModel>> listJsonResultBase) {
                refreshClearList(mShopGoodsList);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mShopGoodsList.addAll(listJsonResultBase.getData());
                        isSizeIsDisablLoadMore(listJsonResultBase.getData());
                    } else {
                        LoadListEmpty(mShopGoodsList);
                    }
                    setSaleAdapter();
                } else {
                    ToastUtil.showLong(context, "服务器异常");
                    mXRefreshView.setPullLoadEnable(false);
                }
                onRefreshComplete();
                onLoadMoreComplete();
            }

            @Override
            public void onFailure(String info) {
                refreshClearList(mShopGoodsList);
                loadListError(mShopGoodsList, info);
            }
        });
    }

    /**
     * 搜索套餐列表
     */
    private void getShopProductList() {
        // The package and product search sends its keyword as pTs. A logged-in user's id is added
        // as pUi before signing.
        if (mProductData == null) {
            mProductData = new ArrayList<>();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("pageSize", PAGESIZE + "");
        params.put("page", page + "");
        params.put("pTs", mKeyWord);
        if (UserManager.getInstance().isLogin()) {
            params.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
        }
        params.put("sign", HttpUtils.getSign(params)); //sign加密
        Call<JsonResultBase<List<ProductPackageQuery.PackageListModel>>> callShopPackage = ServiceFactory.createSignServiceFrom(RequestApiService.class).getGoodsSearchList(params);

        callShopPackage.enqueue(new MyCallBack<JsonResultBase<List<ProductPackageQuery.PackageListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ProductPackageQuery.PackageListModel>> listJsonResultBase) {
                // The base callback's success handling runs before the list is rebuilt.
                super.onSuccessful(listJsonResultBase);
                refreshClearList(mProductData);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mProductData.addAll(listJsonResultBase.getData());
                        isSizeIsDisablLoadMore(listJsonResultBase.getData());
                    } else {
                        LoadListEmpty(mProductData);
                    }
                    setShopProductAdapter();
                } else {
                    ToastUtil.showLong(context, "服务器异常");
                    mXRefreshView.setPullLoadEnable(false);
                }
                onRefreshComplete();
                onLoadMoreComplete();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                refreshClearList(mProductData);
                loadListError(mProductData, info);
            }
        });
    }

    /**
     * Dedicated adapter for package results, bound to mProductData.
     */
    private void setShopProductAdapter() {
        if (mProductAdapter == null) {
            mProductAdapter = new CommonAdapter<ProductPackageQuery.PackageListModel>(context, mProductData, R.layout.activity_package_product) {

                @Override
                public void convert(ViewHolder helper, ProductPackageQuery.PackageListModel item) {
                    helper.setText(R.id.text_product_title, item.getGoodsName());
                    TextView textGoodsPrice = helper.getView(R.id.text_goods_price);
                    TextView textGoodsDetail = helper.getView(R.id.text_goods_detail);
                    // The raw shop price is divided by 100 before formatting, so 1999 reaches
                    // formatPriceStr as 19.99. formatPrice then takes the prefixed text with the
                    // sizes 16 and 12.
                    textGoodsPrice.setText(Tools.formatPrice("¥" + Tools.formatPriceStr(item.getShopPrice() * 1.0 / 100), 16, 12));
                    helper.setImageFormUrl(R.id.image_goods_pic, item.getThumbImg());
                    // text_goods_detail first receives the goods name; the grade branch below
                    // overwrites it with the score or hides it.
                    helper.setText(R.id.text_goods_detail, item.getGoodsName());
                    helper.setText(R.id.text_product_number, String.valueOf("销量 " + item.getBuyCount()));
                    if (NotNull.isNotNull(item.getGrade())) {
                        // The grade line is shown only when a grade exists; otherwise the view is
                        // hidden.
                        textGoodsDetail.setText(String.valueOf("评分 " + item.getGrade()));
                        textGoodsDetail.setVisibility(View.VISIBLE);
                    } else {
                        textGoodsDetail.setVisibility(View.GONE);
                    }
                }
            };
            list_search_layout.setAdapter(mProductAdapter);
        } else {
            mProductAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Position indexes the current module's result list directly, which holds because the
        // result ListView has no header rows.
        switch (mModuleType) {
            case SHOP://所有商圈
                Intent intent;
                // State 3 opens the newer detail screen; every other state opens the older one.
                // setShopAdapter uses the same state 3 test to show the iv_my_shop badge.
                if (mShopInfoModelList.get(position).getState() == 3) {
                    //新版本
                    intent = new Intent(context, ShopNewDetailsActivity.class);
                } else {
                    //旧版本
                    intent = new Intent(context, ShopInformationActivity.class);
                }
                intent.putExtra("pSd", mShopInfoModelList.get(position).getId());
                context.startActivity(intent);
                break;
            case SALE://优惠购物
                intent = new Intent(context, SaleGoodsDetailActivity.class);
                intent.putExtra("goodsId", mShopGoodsList.get(position).getId() + "");
                startActivity(intent);
                break;
            case SECKILL://秒杀信息
                intent = new Intent(context, SaleSeckillDetailsActivity.class);
                // Seckill reads the row from the AdapterView, because its adapter is set up by
                // Tools.saleSeckillSetAdapter rather than by this class.
                intent.putExtra("goodsId", ((ShopSeckillModel) adapterView.getItemAtPosition(position)).getId());
                startActivity(intent);
                break;
            case HOUSE://新房租赁
                intent = new Intent(context, HouseDetailActivity.class);
                intent.putExtra("houseId", mhouseList.get(position).getHouseId());
                startActivity(intent);
                break;
            case OLDGOODS://二手市场
                intent = new Intent(context, OldGoodsDetailActivity.class);
                intent.putExtra("oldClassId", oldGoodsList.get(position).getOldGoodsId());
                startActivity(intent);
                break;
            case OLDCARS://二手车市场
                intent = new Intent(context, OldCarDetailActivity.class);
                intent.putExtra("oldCarId", mCarDataList.get(position).getOldCarId() + "");
                startActivity(intent);
                break;
            case JOB://民就业
                // Follows the userClassId split in getTypeJobList: class 2 searched resumes, so it
                // opens a resume; every other class opens a recruitment post.
                if (userClassId == 2) {
                    Intent recruitmentIntent = new Intent(context, CollectionResumeActivity.class);
                    recruitmentIntent.putExtra("id", mDataResume.get(position).getId());
                    // The intent is copied into a new Intent before starting; the copy carries the
                    // same extras.
                    startActivity(new Intent(recruitmentIntent));
                } else {
                    Intent recruitmentIntent = new Intent(context, JobDetailsActivity.class);
                    recruitmentIntent.putExtra("id", mDataRecruitment.get(position).getId());
                    startActivity(new Intent(recruitmentIntent));
                }
                break;
            case COUNTRY://乡土风情
                intent = new Intent(context, CountryNaturalDetailScrollActivity.class);
                // COUNTRY and FAMOUS open the same detail screen; the type extra (0 here, 1 for
                // FAMOUS) tells it which kind of item the id refers to.
                intent.putExtra("specialtyId", String.valueOf(mData_country_natural.get(position).getSpecialtyId()));//传递列表数据
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case CIRCLE://城市圈
                // 启动新的详情页
                intent = new Intent(context, FriendCircleDetailScrollActivity.class);
                // Category 4 is the same value the circle adapter's blank-area handler passes when
                // it opens this detail screen.
                intent.putExtra("category_type", 4);
                intent.putExtra("DID", mDataCircleList.get(position).getId());
                startActivity(intent);
                break;
            case FRIEND://我们约吧
                intent = new Intent(context, UserInfoDetailSkillActivityNew.class);
                intent.putExtra("fId", mFindMeList.get(position).getId() + "");
                startActivity(intent);
                break;
            case FINDFRIEND://找朋友
                intent = new Intent(context, UserInfoDetailActivityNew.class);
                intent.putExtra("pAd", mFindlist.get(position).getId());
                startActivity(intent);
                break;
            case FACILITY://附近设施--公共楼层
                intent = new Intent(context, PublicFacilityDeatilActivity.class);
                intent.putExtra("pSd", mShopInfoModelList.get(position).getId());
                context.startActivity(intent);
                break;
            case VIDEO://视频播放
                intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("pLvd", mVideoList.get(position).getLiveId());
                intent.putExtra("SN", mVideoList.get(position).getLiveSN());
                context.startActivity(intent);
                break;
            case NEWS://新闻资讯
                intent = new Intent(context, NewsDetailsScrollActivity.class);
                intent.putExtra("NewsId", mNewsList.get(position).getId());
                context.startActivity(intent);
                break;
            case COUNTRYSEARCH://进入乡村圈
                intent = new Intent(context, CountryVillageActivity.class);
                intent.putExtra("countryId", mCountryData.get(position).getCountryId());
                intent.putExtra("countryName", mCountryData.get(position).getCountryName());
                intent.putExtra("chatRoomId", mCountryData.get(position).getChatRoomId());
                intent.putExtra("countryCode", mCountryData.get(position).getCountryCode());
                intent.putExtra("townCode", mCountryData.get(position).getTownCode());
                startActivity(intent);
                break;
            case FAMOUS://乡里名人详情
                intent = new Intent(context, CountryNaturalDetailScrollActivity.class);
                intent.putExtra("manId", mCountryFamous.get(position).getManId() + "");
                intent.putExtra("title", mCountryFamous.get(position).getTitle());
                intent.putExtra("imagePath", mCountryFamous.get(position).getImagePath());
                intent.putExtra("type", 1);
                context.startActivity(intent);
                break;
            case COUNTRYNEWS://乡村资讯
                // Country notices open only for logged-in users; others go to login. Rows with no
                // typeId do nothing on tap.
                if (UserManager.getInstance().isLogin()) {
                    if (NotNull.isNotNull(mCountryNewsData.get(position).getTypeId())) {
                        // JumpHelp picks the target screen from the notice type and receives the
                        // id, title, answer count and re-answer flag.
                        JumpHelp.onNoticeTypeJump(context, mCountryNewsData.get(position).getTypeId(),
                                mCountryNewsData.get(position).getId(),
                                mCountryNewsData.get(position).getTitle(),
                                mCountryNewsData.get(position).getAnswerCount(),
                                mCountryNewsData.get(position).getReanswerFlag());
                    }
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case SHOPPRODUCT://进入商品详情
                ProductPackageQuery.PackageListModel model = mProductData.get(position);
                // Type 2 opens the package detail screen. Type 1 and every other type open the
                // product detail screen, and both screens receive 2 as their last argument.
                if (model.getType() == 1) {
                    ShopProductDetailActivity.startProductPackageAction(context, model.getId(), 2);
                } else if (model.getType() == 2) {
                    //套餐详情
                    ShopProductPackageDetailActivity.startProductPackageAction(context, model.getId(), 2);
                } else {
                    ShopProductDetailActivity.startProductPackageAction(context, model.getId(), 2);
                }
                break;
        }

    }

    /**
     * 设置本地商圈适配器
     */
    private void setShopAdapter() {
        // Owned separately so onResume can refresh it. It is created once on mShopInfoModelList
        // and notified on later pages.
        if (mShopAdapter == null) {
            mShopAdapter = new CommonAdapter<ShopInfoModel>(context, mShopInfoModelList, R.layout.shoplist_item) {
                @Override
                public void convert(final ViewHolder helper, ShopInfoModel item) {
                    // State 3 marks the shop with iv_my_shop, the same state that onItemClick
                    // sends to the newer detail screen.
                    if (item.getState() == 3) {
                        helper.getView(R.id.iv_my_shop).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.iv_my_shop).setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_hotelName, item.getShopName());
                    helper.setImageFormUrl(R.id.image_pic, item.getThumbImg());
                    helper.setText(R.id.tv_road, item.getShopAddress());
                    RatingBar bar = helper.getView(R.id.ratingBar);
                    bar.setRating(item.getGrade());
                    // Distance arrives as a numeric string and is parsed to long before
                    // Tools.strDistance formats it.
                    if (NotNull.isNotNull(item.getDistance())) {
                        helper.setText(R.id.tv_distance, Tools.strDistance(Long.parseLong(item.getDistance())));
                    }
                    if (NotNull.isNotNull(item.getBuyCount())) {
                        helper.setText(R.id.tv_goods_sale_num, "共售" + item.getBuyCount());
                    }
                    /**
                     * 商家是否含有优惠券类型
                     */
                    if (NotNull.isNotNull(mShopInfoModelList.get(helper.getPosition()).getCouponList()) && mShopInfoModelList.get(helper.getPosition()).getCouponList().size() > 2) {
                        // 显示更多优惠类型按钮
                        helper.getView(R.id.iv_shoplist_discount_type_more).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.iv_shoplist_discount_type_more).setVisibility(View.GONE);
                    }
                    // Coupon rows are drawn by addView, which honours the row's saved isOpen flag,
                    // so a recycled row shows the expanded or collapsed state its shop last had.
                    final LinearLayout linear_layout_addView = helper.getView(R.id.linear_layout_add_discount_type);
                    if (NotNull.isNotNull(mShopInfoModelList.get(helper.getPosition()).getCouponList())) {
                        linear_layout_addView.setVisibility(View.VISIBLE);
                        //设置优惠券类型
                        addView(linear_layout_addView, mShopInfoModelList.get(helper.getPosition()).getCouponList(), mShopInfoModelList.get(helper.getPosition()).isOpen());
                    } else {
                        linear_layout_addView.setVisibility(View.GONE);
                    }
                    // The listener reads the row through helper.getPosition() when tapped. The
                    // flag saved on the model survives rebinds, and closeView animates the height.
                    helper.getView(R.id.iv_shoplist_discount_type_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 点击按钮后的一系列操作...（展开、收起布局动画）
                            if (mShopInfoModelList.get(helper.getPosition()).isOpen()) {
                                // 是打开状态就执行收起布局动画
                                mShopInfoModelList.get(helper.getPosition()).setOpen(false);
                                // Collapsing keeps the first two coupons.
                                closeView(linear_layout_addView, mShopInfoModelList.get(helper.getPosition()).getCouponList(), false);
                            } else {
                                //是关闭状态就执行展开布局动画
                                closeView(linear_layout_addView, mShopInfoModelList.get(helper.getPosition()).getCouponList(), true);
                                mShopInfoModelList.get(helper.getPosition()).setOpen(true);
                            }
                        }
                    });

                    // Cart counts come from ShopCartManager, whose data is keyed by shop id. A
                    // shop with no cart entry shows no badge.
                    final TextView textView = helper.getView(R.id.tv_shop_list_message_count);
                    if (ShopCartManager.getInstance().getShopCartData().keySet().contains(mShopInfoModelList.get(helper.getPosition()).getId())) {
                        // The badge appears only when the stored count is non-zero and passes the
                        // null check; otherwise it is hidden.
                        if (((ShopCart) ShopCartManager.getInstance().getShopCartData().get(mShopInfoModelList.get(helper.getPosition()).getId())).getShopAccount() != 0
                                && NotNull.isNotNull(((ShopCart) ShopCartManager.getInstance().getShopCartData().get(mShopInfoModelList.get(helper.getPosition()).getId())).getShopAccount())) {
                            textView.setVisibility(View.VISIBLE);
                            int goodsNum = ((ShopCart) ShopCartManager.getInstance().getShopCartData().get(mShopInfoModelList.get(helper.getPosition()).getId())).getShopAccount();
                            // The count is concatenated onto an empty string so setText gets text
                            // rather than an int, which would be read as a resource id.
                            textView.setText("" + goodsNum);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    } else {
                        textView.setVisibility(View.GONE);
                    }

                }
            };

            // Bound once; after this, new pages call notifyDataSetChanged from the else branch.
            list_search_layout.setAdapter(mShopAdapter);
        } else {
            mShopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加优惠券类型
     */
    private void addView(LinearLayout linear_layout_addView, List<ShopInfoCouponListModel> list, boolean isOpen) {

        // Rebuilds the coupon rows inside one list item and sets their height in one step, without
        // animation. Bind time uses this; taps go through closeView, which animates.
        int count;
        // Row views are recycled, so rows left by an earlier shop are removed before drawing this
        // shop's coupons.
        linear_layout_addView.removeAllViews();
        if (isOpen) {
            count = list.size();
        } else {
            // Collapsed rows show at most two coupons: a shop with 5 coupons shows 2, one with 1
            // shows 1. An open row shows all of them.
            if (list.size() > 2) {
                count = 2;
            } else {
                count = list.size();
            }
        }
        // Each coupon line is given 15 dp plus 4 dp of height, converted to pixels through
        // DisplayUtil.
        int itemHeight = DisplayUtil.dip2px(context, 15) + DisplayUtil.dip2px(context, 4);
        for (int i = 0; i < count; i++) {
            View discountView = LayoutInflater.from(context).inflate(R.layout.shoplist_discount_type, null);
            ImageView iv_shoplist_discount_type = (ImageView) discountView.findViewById(R.id.iv_shoplist_discount_type);
            TextView tv_shoplist_discount_type = (TextView) discountView.findViewById(R.id.tv_shoplist_discount_type);
            // A null entry still takes one line, but its icon and text stay as the inflated layout
            // left them.
            if (NotNull.isNotNull(list.get(i))) {
                ShopListActivityV4.getDiscountType(list.get(i).getTicketType(), iv_shoplist_discount_type);
                tv_shoplist_discount_type.setText(list.get(i).getSlogan());
            }
            linear_layout_addView.addView(discountView);
        }
        // The container's parent must use RelativeLayout params for this cast; the height becomes
        // the row count times the line height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_layout_addView.getLayoutParams();
        layoutParams.height = count * itemHeight;
        linear_layout_addView.setLayoutParams(layoutParams);

    }

    /**
     * 关闭和展开的动画效果
     */
    public void closeView(final LinearLayout linear_layout_addView, List<ShopInfoCouponListModel> list, final boolean isOpen) {
        // Expands or collapses a coupon container. The lines for the target count are rebuilt at
        // once, then the height is animated from its current value to the target.
        linear_layout_addView.removeAllViews();
        int count;
        if (isOpen) {
            count = list.size();
        } else {
            if (list.size() > 2) {
                count = 2;
            } else {
                count = list.size();
            }
        }
        for (int i = 0; i < count; i++) {
            View discountView = LayoutInflater.from(context).inflate(R.layout.shoplist_discount_type, null);
            ImageView iv_shoplist_discount_type = (ImageView) discountView.findViewById(R.id.iv_shoplist_discount_type);
            TextView tv_shoplist_discount_type = (TextView) discountView.findViewById(R.id.tv_shoplist_discount_type);
            if (NotNull.isNotNull(list.get(i))) {
                ShopListActivityV4.getDiscountType(list.get(i).getTicketType(), iv_shoplist_discount_type);
                tv_shoplist_discount_type.setText(list.get(i).getSlogan());
            }
            linear_layout_addView.addView(discountView);
        }
        int itemHeight = DisplayUtil.dip2px(context, 15) + DisplayUtil.dip2px(context, 4);
        if (isOpen) {
            // Expanding animates from the current height up to the full list: from two lines to
            // five when a shop has five coupons.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(linear_layout_addView.getHeight(), itemHeight * count);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(
                        ValueAnimator animation) {
                    //动态设置LinearLayout的高度
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_layout_addView.getLayoutParams();
                    // Each frame writes the animated integer into the layout height, which makes
                    // the container grow or shrink smoothly.
                    layoutParams.height = (Integer) animation
                            .getAnimatedValue();
                    linear_layout_addView.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.start();

        } else {

            // Collapsing runs the same animation toward two lines, or fewer when the shop has
            // fewer coupons.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(linear_layout_addView.getHeight(), itemHeight * count);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(
                        ValueAnimator animation) {
                    //动态设置LinearLayout的高度
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_layout_addView.getLayoutParams();
                    layoutParams.height = (Integer) animation
                            .getAnimatedValue();
                    linear_layout_addView.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * 秒杀信息
     */
    public void requestSeckillData() {
        // The seckill search sends goodsName as its keyword and appends pages to mDataSeckill.
        if (mDataSeckill == null) {
            mDataSeckill = new ArrayList<>();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", PAGESIZE + "");
        map.put("page", page + "");
        map.put("goodsName", mKeyWord);
        map.put("sign", HttpUtils.getSign(map)); //sign加密
        Call<JsonResultBase<List<ShopSeckillModel>>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getShopSeckill(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<ShopSeckillModel>>>() {

            @Override
            public void onSuccessful(JsonResultBase<List<ShopSeckillModel>> listJsonResultBase) {
                refreshClearList(mDataSeckill);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mDataSeckill.addAll(listJsonResultBase.getData());
                        isSizeIsDisablLoadMore(listJsonResultBase.getData());
                    } else {
                        LoadListEmpty(mDataSeckill);
                    }
                    // Tools.saleSeckillSetAdapter receives the current mCommonAdapter value. This
                    // method never assigns the field, so the list is bound through whatever that
                    // helper does with it.
                    Tools.saleSeckillSetAdapter(context, mCommonAdapter, mDataSeckill, list_search_layout);
                } else {
                    ToastUtil.showLong(context, "服务器异常");
                    mXRefreshView.setPullLoadEnable(false);
                }
                onRefreshComplete();
                onLoadMoreComplete();
            }

            @Override
            public void onFailure(String info) {
                refreshClearList(mDataSeckill);
                loadListError(mDataSeckill, info);
            }
        });
    }

    /**
     * 新房租赁
     */
    private void getNetConnection() {
        // The house search uses title as its keyword field and adds supplyTypeId when the intent
        // supplied one.
        if (mhouseList == null) {
            mhouseList = new ArrayList<>();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", PAGESIZE + "");
        map.put("title", mKeyWord);
        if (NotNull.isNotNull(supplyTypeId)) {
            map.put("supplyTypeId", supplyTypeId);
        }
        map.put("sign", HttpUtils.getSign(map)); //sign加密
        Call<JsonResultBase<List<HouseInfoModel>>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getHouseInfo(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<HouseInfoModel>>>() {
            @Override
            public void onFailure(String info) {
                refreshClearList(mhouseList);
                loadListError(mhouseList, info);
            }

            @Override
            public void onSuccessful(JsonResultBase<List<HouseInfoModel>> listJsonResultBase) {
                refreshClearList(mhouseList);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        // Pages are appended to mhouseList, which onItemClick reads to find the
                        // house id.
                        mhouseList.addAll(listJsonResultBase.getData());
                        isSizeIsDisablLoadMore(listJsonResultBase.getData());
                    } else {
                        LoadListEmpty(mhouseList);
                    }
                    setHouseAdapter();
                } else {
                    ToastUtil.showLong(context, "服务器异常");
                    mXRefreshView.setPullLoadEnable(false);
                }
                onRefreshComplete();
                onLoadMoreComplete();
            }
        });
    }

    /**
     * Uses the shared mCommonAdapter with the activity_house_search_digital layout, which the
     * old-goods and old-car adapters also use.
     */
    private void setHouseAdapter() {
        if (mCommonAdapter == null) {
            mCommonAdapter = new CommonAdapter<HouseInfoModel>(context, mhouseList, R.layout.activity_house_search_digital) {
                @Override
                public void convert(ViewHolder helper, HouseInfoModel item) {
                    helper.setText(R.id.text_house_name, item.getTitle());
                    helper.setImageFormUrl(R.id.image_house_pic, item.getThumbImg());
                    helper.setText(R.id.text_house_addr, item.getHouseDesc());
                    TextView text_house_price = helper.getView(R.id.text_house_price);
                    // Price and unit are joined as they arrive; without a price the view turns
                    // INVISIBLE, so it keeps its space and the row layout does not shift.
                    if (NotNull.isNotNull(item.getPrice())) {
                        text_house_price.setVisibility(View.VISIBLE);
                        helper.setText(R.id.text_house_price, item.getPrice() + item.getPriceUnit());
                    } else {
                        text_house_price.setVisibility(View.INVISIBLE);
                    }
                    helper.setText(R.id.text_house_time, item.getAddTime());
                    // For houses the top flag is a string compared with "1"; old goods and old
                    // cars compare an integer with 1 instead.
                    if (item.getIsTop().equals("1")) {
                        helper.getView(R.id.text_house_zan).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.text_house_zan).setVisibility(View.GONE);
                    }
                }
            };
            list_search_layout.setAdapter(mCommonAdapter);
        } else {
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 二手市场
     */
    protected void getOldGoods() {
        // The old-goods search sends the keyword as title, with no extra filters.
        if (oldGoodsList == null) {
            oldGoodsList = new ArrayList<>();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", PAGESIZE + "");
        map.put("title", mKeyWord);
        map.put("sign", HttpUtils.getSign(map)); //sign加密
        Call<JsonResultBase<List<OldGoodsDetialInfoVo>>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getOldGoodsList(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<OldGoodsDetialInfoVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<OldGoodsDetialInfoVo>> listJsonResultBase) {
                refreshClearList(oldGoodsList);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        oldGoodsList.addAll(listJsonResultBase.getData());
                        isSizeIsDisablLoadMore(listJsonResultBase.getData());
                    } else {
                        LoadListEmpty(oldGoodsList);
                    }
                    setOldGoodsAdapter();
                } else {
                    ToastUtil.showLong(context, "服务器异常");
                    mXRefreshView.setPullLoadEnable(false);
                }
                onRefreshComplete();
                onLoadMoreComplete();
            }

            @Override
            public void onFailure(String info) {
                refreshClearList(oldGoodsList);
                loadListError(oldGoodsList, info);
            }
        });
    }

    /**
     * Reuses the house row layout, putting the area name in the address slot and the price in
     * yuan.
     */
    private void setOldGoodsAdapter() {
        if (mCommonAdapter == null) {
            mCommonAdapter = new CommonAdapter<OldGoodsDetialInfoVo>(context, oldGoodsList, R.layout.activity_house_search_digital) {
                @Override
                public void convert(ViewHolder helper, OldGoodsDetialInfoVo item) {
                    if (item.getIsTop() == 1) {
                        helper.getView(R.id.text_house_zan).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.text_house_zan).setVisibility(View.GONE);
                    }
                    helper.setImageFormUrl(R.id.image_house_pic, item.getThumbImg());
                    helper.setText(R.id.text_house_name, item.getTitle());
                    helper.setText(R.id.text_house_addr, item.getAreaName());
                    TextView text_house_price = helper.getView(R.id.text_house_price);
                    if (NotNull.isNotNull(item.getPrice())) {
                        text_house_price.setVisibility(View.VISIBLE);
                        // The price goes through Tools.formatPriceStr before 元 is added, while old
                        // cars add 元 to the raw price.
                        helper.setText(R.id.text_house_price, Tools.formatPriceStr(item.getPrice()) + "元");
                    } else {
                        text_house_price.setVisibility(View.INVISIBLE);
                    }
                    helper.setText(R.id.text_house_time, item.getAddTime());
                }
            };
            list_search_layout.setAdapter(mCommonAdapter);
        } else {
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 二手车市场
     */
    protected void getOldCarList() {
        // The old-car search sends the keyword as title, with no extra filters.
        if (mCarDataList == null) {
            mCarDataList = new ArrayList<>();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", PAGESIZE + "");
        map.put("title", mKeyWord);
        map.put("sign", HttpUtils.getSign(map)); //sign加密
        Call<JsonResultBase<List<OldCarInfoVo>>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getOldCarsList(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<OldCarInfoVo>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<OldCarInfoVo>> listJsonResultBase) {
                refreshClearList(mCarDataList);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mCarDataList.addAll(listJsonResultBase.getData());
                        isSizeIsDisablLoadMore(listJsonResultBase.getData());
                    } else {
                        LoadListEmpty(mCarDataList);
                    }
                    setOldCarAdapter();
                } else {
                    ToastUtil.showLong(context, "服务器异常");
                    mXRefreshView.setPullLoadEnable(false);
                }
                onRefreshComplete();
                onLoadMoreComplete();
            }

            @Override
            public void onFailure(String info) {
                refreshClearList(mCarDataList);
                loadListError(mCarDataList, info);
            }
        });
    }

    /**
     * Reuses the house row layout, putting the car description in the address slot.
     */
    private void setOldCarAdapter() {
        if (mCommonAdapter == null) {
            mCommonAdapter = new CommonAdapter<OldCarInfoVo>(context, mCarDataList, R.layout.activity_house_search_digital) {
                @Override
                public void convert(ViewHolder helper, OldCarInfoVo item) {
                    if (item.getIsTop() == 1) {
                        helper.getView(R.id.text_house_zan).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.text_house_zan).setVisibility(View.GONE);
                    }
                    helper.setImageFormUrl(R.id.image_house_pic, item.getThumbImg());
                    helper.setText(R.id.text_house_name, item.getTitle());
                    helper.setText(R.id.text_house_addr, item.getCarDesc());
                    TextView text_house_price = helper.getView(R.id.text_house_price);
                    if (NotNull.isNotNull(item.getPrice())) {
                        text_house_price.setVisibility(View.VISIBLE);
                        helper.setText(R.id.text_house_price, item.getPrice() + "元");
                    } else {
                        text_house_price.setVisibility(View.INVISIBLE);
                    }
                    helper.setText(R.id.text_house_time, item.getAddTime());
                }
            };
            list_search_layout.setAdapter(mCommonAdapter);
        } else {
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 看所有就业
     */
    private void getTypeJobList() {
        // Builds one signed parameter map and sends it to the recruitment or resume endpoint
        // depending on login and userClassId.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", PAGESIZE + "");
        map.put("title", mKeyWord);
        // positionId is present only when the intent carried "pId"; getIntents reads it for the
        // JOB module.
        if (NotNull.isNotNull(positionId)) {
            map.put("positionId", positionId);
        }
        // The map is signed once, before the endpoint is chosen; both endpoints receive the same
        // signed parameters.
        map.put("sign", HttpUtils.getSign(map)); //sign加密
        Logger.e("search_userClassId:" + userClassId);
        // Both lists are created so onItemClick can index either one, whichever class was
        // searched.
        if (UserManager.getInstance().isLogin()) {
            if (mDataRecruitment == null) {
                mDataRecruitment = new ArrayList<>();
            }
            if (mDataResume == null) {
                mDataResume = new ArrayList<>();
            }
            // Classes 1 and 3 search recruitment posts, and class 2 searches resumes. A logged-in
            // user with any other class value sends no request.
            if (userClassId == 1 || userClassId == 3) {
                Call<JsonResultBase<List<RecruitmentModel>>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getRecruitment(map);
                call.enqueue(new MyCallBack<JsonResultBase<List<RecruitmentModel>>>() {
                    @Override
                    public void onSuccessful(JsonResultBase<List<RecruitmentModel>> listJsonResultBase) {
                        refreshClearList(mDataRecruitment);
                        if (listJsonResultBase.getCode() == 200) {
                            if (NotNull.isNotNull(listJsonResultBase.getData())) {
                                mDataRecruitment.addAll(listJsonResultBase.getData());
                                isSizeIsDisablLoadMore(listJsonResultBase.getData());
                            } else {
                                LoadListEmpty(mDataRecruitment);
                            }
                            setJobAdapter(1);
                        } else {
                            ToastUtil.showLong(context, "服务器异常");
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        onRefreshComplete();
                        onLoadMoreComplete();
                    }

                    @Override
                    public void onFailure(String info) {
                        refreshClearList(mDataRecruitment);
                        loadListError(mDataRecruitment, info);
                    }
                });
            }

            if (userClassId == 2) {
                Call<JsonResultBase<List<ResumeModel>>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getResume(map);
                call.enqueue(new MyCallBack<JsonResultBase<List<ResumeModel>>>() {
                    @Override
                    public void onSuccessful(JsonResultBase<List<ResumeModel>> listJsonResultBase) {

                        refreshClearList(mDataResume);
                        if (listJsonResultBase.getCode() == 200) {
                            if (NotNull.isNotNull(listJsonResultBase.getData())) {
                                mDataResume.addAll(listJsonResultBase.getData());
                                isSizeIsDisablLoadMore(listJsonResultBase.getData());
                                // Here the adapter is set only when data arrived; a response with
                                // no data leaves the list as it was and shows the empty or
                                // all-loaded state.
                                setJobAdapter(2);
                            } else {
                                LoadListEmpty(mDataResume);
                            }
                        } else {
                            // Resume errors show the server's own message instead of the fixed
                            // text used by the other searches.
                            ToastUtil.showLong(context, listJsonResultBase.getMessage());
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        onRefreshComplete();
                        onLoadMoreComplete();
                    }

                    @Override
                    public void onFailure(String info) {
                        refreshClearList(mDataResume);
                        loadListError(mDataResume, info);
                    }
                });
            }
        } else {
            /**
             * 如果未登录-->搜索的是招聘
             */
            if (mDataRecruitment == null) {
                mDataRecruitment = new ArrayList<>();
            }
            // Logged-out users always get recruitment results, whatever userClassId says.
            Call<JsonResultBase<List<RecruitmentModel>>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getRecruitment(map);
            call.enqueue(new MyCallBack<JsonResultBase<List<RecruitmentModel>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<RecruitmentModel>> listJsonResultBase) {
                    refreshClearList(mDataRecruitment);
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            mDataRecruitment.addAll(listJsonResultBase.getData());
                            isSizeIsDisablLoadMore(listJsonResultBase.getData());
                        } else {
                            LoadListEmpty(mDataRecruitment);
                        }
                        setJobAdapter(1);
                    } else {
                        ToastUtil.showLong(context, "服务器异常");
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    onRefreshComplete();
                    onLoadMoreComplete();
                }

                @Override
                public void onFailure(String info) {
                    refreshClearList(mDataRecruitment);
                    loadListError(mDataRecruitment, info);
                }
            });
        }
    }

    /**
     * 适配本地民就业信息
     *
     * @param type
     */
    private void setJobAdapter(int type) {
        // Type 1 binds recruitment rows and type 2 binds resume rows. Both share mCommonAdapter
        // and fragment_job_hot_referrer, so the first type bound keeps the adapter for the rest of
        // the screen.
        if (type == 1) {
            if (mCommonAdapter == null) {
                mCommonAdapter = new CommonAdapter<RecruitmentModel>(context, mDataRecruitment, R.layout.fragment_job_hot_referrer) {
                    @Override
                    public void convert(ViewHolder helper, RecruitmentModel item) {
                        helper.setText(R.id.tv_job_name, item.getTitle());
                        // The experience line joins area and company as "area | company" when both
                        // exist, falls back to either one alone, and passes the company name
                        // through when there is no area.
                        if (NotNull.isNotNull(item.getAreaName())) {
                            if (NotNull.isNotNull(item.getCompanyName())) {
                                helper.setText(R.id.tv_job_experience, item.getAreaName() + " | " + item.getCompanyName());
                            } else {
                                helper.setText(R.id.tv_job_experience, item.getAreaName());
                            }
                        } else {
                            helper.setText(R.id.tv_job_experience, item.getCompanyName());
                        }
                        TextView tv_job_money = helper.getView(R.id.tv_job_money);
                        if (NotNull.isNotNull(item.getSalary())) {
                            tv_job_money.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_job_money, item.getSalary());
                        } else {
                            // Without a salary the text is made INVISIBLE, so the row keeps its
                            // layout.
                            tv_job_money.setVisibility(View.INVISIBLE);
                        }
                        helper.setText(R.id.tv_job_time, item.getPulishTime());
                        ImageView image = helper.getView(R.id.image_praise);
                        // The comparison is written as "1".equals(...), so a null top flag just
                        // hides the icon.
                        if ("1".equals(item.getIsTop())) {
                            image.setVisibility(View.VISIBLE);
                        } else {
                            image.setVisibility(View.GONE);
                        }
                    }
                };
                list_search_layout.setAdapter(mCommonAdapter);
            } else {
                mCommonAdapter.notifyDataSetChanged();
            }
        } else {
            // Resume rows show name, work experience, salary and creation time in the same layout
            // as recruitment rows.
            if (mCommonAdapter == null) {
                mCommonAdapter = new CommonAdapter<ResumeModel>(context, mDataResume, R.layout.fragment_job_hot_referrer) {
                    @Override
                    public void convert(ViewHolder helper, ResumeModel item) {
                        helper.setText(R.id.tv_job_name, item.getName());
                        helper.setText(R.id.tv_job_experience, item.getWorkExperience());
                        TextView tv_job_money = helper.getView(R.id.tv_job_money);
                        if (NotNull.isNotNull(item.getSalary())) {
                            tv_job_money.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_job_money, item.getSalary());
                        } else {
                            tv_job_money.setVisibility(View.INVISIBLE);
                        }
                        helper.setText(R.id.tv_job_time, item.getCreateTime());
                        ImageView image = helper.getView(R.id.image_praise);
                        if ("1".equals(item.getIsTop())) {
                            image.setVisibility(View.VISIBLE);
                        } else {
                            image.setVisibility(View.GONE);
                        }
                    }
                };
                list_search_layout.setAdapter(mCommonAdapter);
            } else {
                mCommonAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 乡土风情
     */
    private void requestSpecialtyList() {
        // The specialty search sends its keyword as pSt, with paging and sign.
        if (mData_country_natural == null) {
            mData_country_natural = new ArrayList<>();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pSt", mKeyWord);
        map.put("page", page + "");
        map.put("pageSize", PAGESIZE + "");
        map.put("sign", HttpUtils.getSign(map)); //sign加密
        Call<JsonResultBase<List<SpecialtyModel>>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).searchSpecialtyList(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<SpecialtyModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<SpecialtyModel>> listJsonResultBase) {
                refreshClearList(mData_country_natural);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mData_country_natural.addAll(listJsonResultBase.getData());
                        isSizeIsDisablLoadMore(listJsonResultBase.getData());
                    } else {
                        LoadListEmpty(mData_country_natural);
                    }
                    setSpecialtyAdapter();
                } else {
                    ToastUtil.showLong(context, "服务器异常");
                    mXRefreshView.setPullLoadEnable(false);
                }
                onRefreshComplete();
                onLoadMoreComplete();
            }

            @Override
            public void onFailure(String info) {
                refreshClearList(mData_country_natural);
                loadListError(mData_country_natural, info);
            }
        });
    }

    /**
     * 乡土风情适配器
     */
    private void setSpecialtyAdapter() {
        if (mCommonAdapter == null) {
            // Built with the activity itself as context, while the other adapters pass the context
            // field.
            mCommonAdapter = new CommonAdapter<SpecialtyModel>(this, mData_country_natural, R.layout.fragment_country_natural_item) {
                @Override
                public void convert(ViewHolder helper, SpecialtyModel item) {
                    helper.setText(R.id.tv_title_top, item.getTitle());
                    helper.setText(R.id.text_famous_content, item.getBiref());
                    helper.setImageFormUrl(R.id.image_famous_pic, item.getImagePath());
                    helper.setText(R.id.text_famous_zan, "" + item.getGreatNum());
                    helper.setText(R.id.text_famous_shard, "" + item.getCommentCount());
                    helper.setText(R.id.text_famous_count, "" + item.getReadNum());
                }
            };
            list_search_layout.setAdapter(mCommonAdapter);
        } else {
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The circle search sends the keyword as pNn and adds userId for a logged-in user before
     * signing.
     */
    public void getCityCircleList() {
        /**
         * 城市圈搜索
         */
        if (mDataCircleList == null) {
            mDataCircleList = new ArrayList<>();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("pNn", mKeyWord);
        map.put("page", page + "");
        map.put("pageSize", PAGESIZE + "");
        if (UserManager.getInstance().isLogin()) {
            map.put("userId", UserManager.getInstance().getUserId() + "");
        }
        map.put("sign", HttpUtils.getSign(map)); //sign加密
        Call<JsonResultBase<List<CircleListMode>>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getFindCityCircleListMsg(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<CircleListMode>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CircleListMode>> listJsonResultBase) {
                refreshClearList(mDataCircleList);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mDataCircleList.addAll(listJsonResultBase.getData());
                        isSizeIsDisablLoadMore(listJsonResultBase.getData());
                    } else {
                        LoadListEmpty(mDataCircleList);
                    }
                    setCircleAdapter();
                } else {
                    ToastUtil.showLong(context, "服务器异常");
                    mXRefreshView.setPullLoadEnable(false);
                }
                onRefreshComplete();
                onLoadMoreComplete();
            }

            @Override
            public void onFailure(String info) {
                refreshClearList(mDataCircleList);
                loadListError(mDataCircleList, info);
            }
        });
    }

    /**
     * 城市圈适配器
     */
    private void setCircleAdapter() {
        // Creates the circle adapter on mCommonAdapter the first time; later pages only notify it.
        if (NotNull.isNotNull(mCommonAdapter)) {
            mCommonAdapter.notifyDataSetChanged();
        } else {
            mCommonAdapter = new CommonAdapter<CircleListMode>(context, mDataCircleList, R.layout.listitem_friend_circle) {
                @Override
                public void convert(ViewHolder helper, final CircleListMode item) {
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait, item.getUserImage(), true);
                    ImageView image = helper.getView(R.id.friend_circle_img_portrait);
                    // Tapping the avatar opens the poster's profile, passing the post's user id as
                    // pAd.
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, UserInfoDetailActivityNew.class);
                            intent.putExtra("pAd", item.getUserId());
                            startActivity(intent);
                        }
                    });
                    TextView friendCircleTextContent = helper.getView(R.id.friend_circle_text_content);
                    // A post with a title shows it in at most five lines, cut with an ellipsis at
                    // the end; a post without one hides the text view.
                    if (NotNull.isNotNull(item.getTitle())) {
                        friendCircleTextContent.setEllipsize(TextUtils.TruncateAt.END);
                        friendCircleTextContent.setMaxLines(5);
                        friendCircleTextContent.setVisibility(View.VISIBLE);
                        friendCircleTextContent.setText(item.getTitle());
                    } else {
                        friendCircleTextContent.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.friend_circle_text_tab_type, item.getCircleName());
                    helper.setText(R.id.friend_circle_time, Tools.paseTimeList(item.getPublishTime()));
                    helper.setText(R.id.friend_circle_text_praise_nums, item.getCountPraise());
                    helper.setText(R.id.friend_circle_text_attention_nums, item.getLookNum());
                    helper.setText(R.id.friend_circle_text_comment_nums, item.getCountComment());
                    helper.setText(R.id.friend_circle_text_user_name, item.getLoginName());//发帖人

                    RelativeLayout videoLayout = helper.getView(R.id.layout_video);
                    ImageView videoImage = helper.getView(R.id.image_video);
                    // Posts with a video path show a cover loaded from Config.IMAGE_API_URL plus
                    // the image path, with nophotobig as placeholder and error image. Tapping the
                    // cover plays the video path.
                    if (NotNull.isNotNull(item.getVideoPath())) {
                        videoLayout.setVisibility(View.VISIBLE);
                        videoImage.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(Config.IMAGE_API_URL + item.getVideoImgPath()).placeholder(R.drawable.nophotobig).error(R.drawable.nophotobig).into(videoImage);
                        videoLayout.setOnClickListener(new OnClickEvent() {
                            @Override
                            public void OnOnlyOneClick(View v) {
                                VideoViewPlayActivity.actionStart(mContext, item.getVideoPath());
                            }
                        });
                    } else {
                        videoImage.setVisibility(View.GONE);
                        videoLayout.setVisibility(View.GONE);
                    }

                    final CustomGridView gridView = helper.getView(R.id.friend_circle_gridview);
                    // The row index is captured at bind time for the blank-area handler, which
                    // uses it to look up the post id in mDataCircleList.
                    final int listPosition = helper.getPosition(); //获取item下标
                    if (NotNull.isNotNull(item.getUserPhotoVos())) {
                        // The activity-wide URL list is replaced on each bind of a row with
                        // photos, so it always belongs to the most recently bound row until a tap
                        // refills it.
                        mUrlList = new ArrayList<>();
                        gridView.setVisibility(View.VISIBLE);
                        // Tools.cityCircleState lays out the photo grid from the photo count and
                        // list.
                        Tools.cityCircleState(context, item.getUserPhotoVos().size(), gridView, item.getUserPhotoVos());
                        //设置GridView 点击监听
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // At tap time the URL list is rebuilt from this row's own photos,
                                // so the viewer opens the tapped post's images at the tapped
                                // index.
                                mUrlList.clear();
                                for (int i = 0; i < item.getUserPhotoVos().size(); i++) {
                                    mUrlList.add(((PhotoVo) item.getUserPhotoVos().get(i)).getSourceImg());
                                }
                                Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
                                intent.putExtra("position", position);
                                intent.putStringArrayListExtra("urls", mUrlList);
                                startActivity(intent);
                            }
                        });

                        //设置GridView 空白区域点击事件
                        gridView.setOnTouchBlankPositionListener(new CustomGridView.OnTouchBlankPositionListener() {
                            @Override
                            public boolean onTouchBlankPosition(int position) {
                                // A tap on empty grid space opens the post's detail screen instead
                                // of the photo viewer.
                                intent = new Intent(mContext, FriendCircleDetailScrollActivity.class);
                                intent.putExtra("category_type", 4);//城市圈
                                intent.putExtra("DID", mDataCircleList.get(listPosition).getId());
                                startActivity(intent);
                                // Returns false after starting the detail screen.
                                return false;
                            }
                        });
                    } else {
                        gridView.setVisibility(View.GONE);
                    }
                }
            };
            list_search_layout.setAdapter(mCommonAdapter);
        }
    }

    /**
     * 看所有朋友
     */
    public void getFriendList() {
        // The friend search sends the keyword as pTl and always includes lon and lan, with no
        // check on the longitude value.
        if (mFindMeList == null) {
            mFindMeList = new ArrayList<>();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("pTl", mKeyWord);
        map.put("page", page + "");
        map.put("pageSize", PAGESIZE + "");
        map.put("lon", XinchangApplication.lngt + "");
        map.put("lan", XinchangApplication.lat + "");
        // userId is added only for a logged-in user; the map is signed after this.
        if (UserManager.getInstance().isLogin()) {
            map.put("userId", "" + UserManager.getInstance().getUserId());
        }
        map.put("sign", HttpUtils.getSign(map)); //sign加密
        Call<JsonResultBase<List<SkillVo>>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getMeetList(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<SkillVo>>>() {
            @Override
            public void onFailure(String info) {
                refreshClearList(mFindMeList);
                loadListError(mFindMeList, info);
            }

            @Override
            public void onSuccessful(JsonResultBase<List<SkillVo>> listJsonResultBase) {
                refreshClearList(mFindMeList);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mFindMeList.addAll(listJsonResultBase.getData());
                        isSizeIsDisablLoadMore(listJsonResultBase.getData());
                    } else {
                        LoadListEmpty(mFindMeList);
                    }
                    setFindMeAdapter();
                } else {
                    // A non-200 answer here shows a network message and stops paging; existing
                    // rows stay.
                    ToastUtil.showLong(context, "网络不给力，请检查您的网络");
                    mXRefreshView.setPullLoadEnable(false);
                }
                onRefreshComplete();
                onLoadMoreComplete();
            }
        });
    }

    /**
     * 我们约吧适配器
     */
    private void setFindMeAdapter() {
        // Creates the friend adapter on mCommonAdapter once; later pages only notify it.
        if (mCommonAdapter == null) {
            mCommonAdapter = new CommonAdapter<SkillVo>(context, mFindMeList, R.layout.listitem_friend_meet_up_with_new) {
                @Override
                public void convert(ViewHolder helper, SkillVo item) {
                    helper.setImageFormUrl(R.id.iv_appintment_head, item.getUserImage(), true);
                    helper.setText(R.id.tv_appointment_name, item.getNickName());
                    helper.setText(R.id.tv_appointment_price, item.getPrice() + "元/单");
                    // Distance is turned into a string and then parsed as a long for
                    // Tools.strFindDistance.
                    helper.setText(R.id.tv_appointment_distence, Tools.strFindDistance(Long.parseLong("" + item.getDistance())));
                    helper.setText(R.id.tv_appointment_content, "" + item.getDescribe());
                    // The large image is set only when present, so a recycled row without one
                    // keeps the image of the row it last showed.
                    if (NotNull.isNotNull(item.getBigImg())) {
                        helper.setImageFormUrl(R.id.iv_appintment, item.getBigImg());
                    }
                }
            };
            list_search_layout.setAdapter(mCommonAdapter);
        } else {
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取新闻资讯搜索接口
     */
    private void getNewsSearchData() {
        // The news search sends its keyword as pTs, with page and size as strings, and is signed
        // last.
        if (mNewsList == null) {
            mNewsList = new ArrayList<>();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGESIZE));
        params.put("pTs", mKeyWord);
        params.put("sign", HttpUtils.getSign(params)); //sign加密
        Call<JsonResultBase<List<NewsListModel>>> callNews = ServiceFactory.createSignServiceFrom(RequestApiService.class).searchNewsData(params);
        callNews.enqueue(new MyCallBack<JsonResultBase<List<NewsListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<NewsListModel>> listJsonResultBase) {
                refreshClearList(mNewsList);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mNewsList.addAll(listJsonResultBase.getData());
                        isSizeIsDisablLoadMore(listJsonResultBase.getData());
                    } else {
                        LoadListEmpty(mNewsList);
                    }
                    setNewsAdapter();
                } else {
                    ToastUtil.showLong(context, "网络不给力，请检查您的网络");
                    mXRefreshView.setPullLoadEnable(false);
                }
                onRefreshComplete();
                onLoadMoreComplete();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                refreshClearList(mNewsList);
                loadListError(mNewsList, info);
            }
        });
    }

    /**
     * Dedicated adapter for news, created once on mNewsList and notified afterward.
     */
    private void setNewsAdapter() {
        if (NotNull.isNotNull(mNewsListAdapter)) {
            mNewsListAdapter.notifyDataSetChanged();
        } else {
            mNewsListAdapter = new CommonAdapter<NewsListModel>(context, mNewsList, R.layout.fragment_news_item) {
                @Override
                public void convert(ViewHolder helper, NewsListModel item) {
                    helper.setImageFormUrl(R.id.shopList_iv, item.getNewsImage());
                    helper.setText(R.id.new_title, item.getTitle());
                    helper.setText(R.id.news_time, Tools.paseTimeList(item.getPublishTime()));
                    if (NotNull.isNotNull(item.getLookNum())) {
                        // View counts above 10000 show as 9999+. A count of 10001 shows 9999+,
                        // while exactly 10000 is shown as is; a missing count shows 0.
                        if (Integer.parseInt(item.getLookNum()) > 10000) {
                            helper.setText(R.id.news_number, "9999+");
                        } else {
                            helper.setText(R.id.news_number, item.getLookNum());
                        }
                    } else {
                        helper.setText(R.id.news_number, String.valueOf(0));
                    }
                }
            };
            list_search_layout.setAdapter(mNewsListAdapter);
        }

    }

    /**
     * The country search returns one unpaged result set. Both gestures are switched off first, and
     * disablePullRefresh also reopens the request gate before the call is sent.
     */
    private void getCountryList() {
        disableLoadMore();
        disablePullRefresh();
        if (mCountryData == null) {
            mCountryData = new ArrayList<>();
        }
        HashMap<String, String> params = new HashMap<>();
        // Only the keyword and sign are sent; there is no page or pageSize.
        params.put("pTs", mKeyWord);
        params.put("sign", HttpUtils.getSign(params)); //sign加密
        Call<JsonResultBase<List<CountryCityModel>>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getAllCountry(params);
        call.enqueue(new MyCallBack<JsonResultBase<List<CountryCityModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryCityModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // The list is always cleared here, not through refreshClearList, so each country
                // search replaces the previous results.
                if (NotNull.isNotNull(mCountryData)) {
                    mCountryData.clear();
                }
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mCountryData.addAll(listJsonResultBase.getData());
                        // Under 20 results this also disables load-more, which is already off; a
                        // non-empty result still records the keyword in history.
                        isSizeIsDisablLoadMore(listJsonResultBase.getData());
                    } else {
                        LoadListEmpty(mCountryData);
                    }
                    setAllCountryAdapter();
                    // This success path does not call onRefreshComplete, so the loading overlay is
                    // hidden directly.
                    loading_layout.setVisibility(View.GONE);
                } else {
                    ToastUtil.showLong(context, "网络不给力，请检查您的网络");
                    mXRefreshView.setPullLoadEnable(false);
                    loading_layout.setVisibility(View.GONE);
                }
            }

            // A failed country request goes through the shared failure path.
            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // With no paging, page is still 1, so loadListError only toasts, settles load-more
                // and hides the overlay.
                loadListError(mCountryData, info);
            }
        });
    }

    /**
     * 乡村圈搜索适配器
     */
    private void setAllCountryAdapter() {
        // A new adapter is built and set on every country response instead of notifying an
        // existing one.
        mCountryAdapter = new CommonAdapter<CountryCityModel>(context, mCountryData, R.layout.listitem_sort_adapter) {

            @Override
            public void convert(ViewHolder helper, CountryCityModel item) {
                helper.setText(R.id.text_sort_list_name, item.getCountryName());
                TextView tv_attention_country = helper.getView(R.id.tv_attention_country);
                // The attention button and catalog header of the shared sort row are hidden,
                // leaving only the country name.
                tv_attention_country.setVisibility(View.GONE);
                TextView tv_catalog = helper.getView(R.id.catalog);
                tv_catalog.setVisibility(View.GONE);
            }
        };
        list_search_layout.setAdapter(mCountryAdapter);
    }

    /**
     * The famous-person search sends its keyword as pTs, with paging, and is signed last.
     */
    private void getFamousSearchList() {
        if (mCountryFamous == null) {
            mCountryFamous = new ArrayList<>();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGESIZE));
        params.put("pTs", mKeyWord);
        params.put("sign", HttpUtils.getSign(params)); //sign加密
        Call<JsonResultBase<List<CountryManModel>>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getCountryFamous(params);
        call.enqueue(new MyCallBack<JsonResultBase<List<CountryManModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryManModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                refreshClearList(mCountryFamous);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mCountryFamous.addAll(listJsonResultBase.getData());
                        isSizeIsDisablLoadMore(listJsonResultBase.getData());
                    } else {
                        LoadListEmpty(mCountryFamous);
                    }
                    setmCountryFamousAdapter();
                } else {
                    ToastUtil.showLong(context, "网络不给力，请检查您的网络");
                    mXRefreshView.setPullLoadEnable(false);
                }
                onRefreshComplete();
                onLoadMoreComplete();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                refreshClearList(mCountryFamous);
                loadListError(mCountryFamous, info);
            }
        });
    }

    /**
     * Dedicated adapter for famous-person rows, using the specialty row layout.
     */
    private void setmCountryFamousAdapter() {
        if (mCountryFamousAdapter == null) {
            mCountryFamousAdapter = new CommonAdapter<CountryManModel>(context, mCountryFamous, R.layout.fragment_country_natural_item) {
                @Override
                public void convert(ViewHolder helper, CountryManModel item) {
                    helper.setText(R.id.tv_title_top, item.getTitle());
                    TextView text_famous_content = helper.getView(R.id.text_famous_content);
                    // A missing brief sets empty text, so a recycled row does not keep another
                    // person's brief.
                    if (NotNull.isNotNull(item.getBiref())) {
                        text_famous_content.setText(item.getBiref());
                    } else {
                        text_famous_content.setText("");
                    }
                    helper.setImageFormUrl(R.id.image_famous_pic, item.getImagePath());
                    helper.setText(R.id.text_famous_zan, "" + item.getGreatNum());
                    // The middle counter takes getCount here, where the specialty adapter uses
                    // getCommentCount in the same slot.
                    helper.setText(R.id.text_famous_shard, "" + item.getCount());
                    helper.setText(R.id.text_famous_count, item.getReadNum());
                }
            };
            list_search_layout.setAdapter(mCountryFamousAdapter);
        } else {
            mCountryFamousAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The country notice search sends its keyword as pTs and adds pUi for a logged-in user before
     * signing.
     */
    private void getCountryNewsList() {
        if (mCountryNewsData == null) {
            mCountryNewsData = new ArrayList<>();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGESIZE));
        params.put("pTs", mKeyWord);
        if (UserManager.getInstance().isLogin()) {
            params.put("pUi", UserManager.getInstance().getUserId() + "");
        }
        params.put("sign", HttpUtils.getSign(params)); //sign加密
        Call<JsonResultBase<List<CountryNoticeModel>>> callCountryInfo = ServiceFactory.createSignServiceFrom(RequestApiService.class).getCountryNewsList(params);
        callCountryInfo.enqueue(new MyCallBack<JsonResultBase<List<CountryNoticeModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryNoticeModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                refreshClearList(mCountryNewsData);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mCountryNewsData.addAll(listJsonResultBase.getData());
                        isSizeIsDisablLoadMore(listJsonResultBase.getData());
                    } else {
                        LoadListEmpty(mCountryNewsData);
                    }
                    setCountryNewsAdapter();
                } else {
                    ToastUtil.showLong(context, "网络不给力，请检查您的网络");
                    mXRefreshView.setPullLoadEnable(false);
                }
                onRefreshComplete();
                onLoadMoreComplete();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                refreshClearList(mCountryNewsData);
                loadListError(mCountryNewsData, info);
            }
        });

    }

    /**
     * Dedicated adapter for country notices, created once on mCountryNewsData.
     */
    private void setCountryNewsAdapter() {
        if (mCountryNewsAdapter == null) {
            mCountryNewsAdapter = new CommonAdapter<CountryNoticeModel>(context, mCountryNewsData, R.layout.country_information_item) {
                @Override
                public void convert(ViewHolder helper, CountryNoticeModel item) {

                    helper.getView(R.id.tv_country_info).setVisibility(View.GONE);
                    // The title is prefixed with the type name in brackets: type A with title B
                    // shows as 【A】B.
                    helper.setText(R.id.tv_country_info_title, "【" + item.getTypeName() + "】" + item.getTitle());
                    helper.setText(R.id.tv_country_info_content, item.getBiref());
                    // The picture is set only when a title image exists; otherwise the view keeps
                    // whatever it last showed.
                    if (NotNull.isNotNull(item.getTitleImg())) {
                        helper.setImageFormUrl(R.id.iv_country_info, item.getTitleImg());
                    }
                }
            };
            list_search_layout.setAdapter(mCountryNewsAdapter);
        } else {
            mCountryNewsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The find-friend search sends the keyword as nickName, adds loginUserId for a logged-in user,
     * and sends coordinates under the same longitude check as the shop search.
     */
    private void getFindList() {
        if (mFindlist == null) {
            mFindlist = new ArrayList<>();
        }

        HashMap<String, String> map = new HashMap<>();
        if (UserManager.getInstance().isLogin()) {
            map.put("loginUserId", UserManager.getInstance().getUserId()+"");
        }
        //代表经度无效
        if (!"4.9E-324".equals(XinchangApplication.lngt + "")) {
            map.put("lon", XinchangApplication.lngt + "");
            map.put("lan", XinchangApplication.lat + "");
        }
        map.put("page", page + "");
        map.put("pageSize", PAGESIZE + "");
        map.put("nickName", mKeyWord);
        map.put("sign", HttpUtils.getSign(map)); //sign加密

        Call<JsonResultBase<List<FindListModel>>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getFindListMsg(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<FindListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<FindListModel>> listJsonResultBase) {
                refreshClearList(mFindlist);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        mFindlist.addAll(listJsonResultBase.getData());
                        isSizeIsDisablLoadMore(listJsonResultBase.getData());
                    } else {
                        LoadListEmpty(mFindlist);
                    }
                    findAdapter();
                } else {
                    ToastUtil.showLong(context, "服务器异常");
                    mXRefreshView.setPullLoadEnable(false);
                }
                onRefreshComplete();
                onLoadMoreComplete();
            }

            @Override
            public void onFailure(String info) {
                refreshClearList(mFindlist);
                loadListError(mFindlist, info);
            }
        });
    }

    /**
     * Creates the find-friend adapter on mCommonAdapter once; later pages only notify it.
     */
    private void findAdapter() {
        if (mCommonAdapter == null) {
            mCommonAdapter = new CommonAdapter<FindListModel>(context, mFindlist, R.layout.listitem_attention) {
                @Override
                public void convert(ViewHolder helper, final FindListModel item) {
                    if (NotNull.isNotNull(item.getRemark())) {
                        // With a remark the name reads as remark followed by the nickname in
                        // brackets; otherwise only the nickname shows.
                        helper.setText(R.id.text_user_name, item.getRemark() + "(" + item.getNickName() + ")");
                    } else {
                        helper.setText(R.id.text_user_name, item.getNickName());
                    }
                    helper.setImageFormUrl(R.id.img_user_head_port, item.getUserImage(), true);
                    if (NotNull.isNotNull(item.getDistance())) {
                        // Distance arrives as a numeric string and is parsed to long before
                        // formatting.
                        helper.setText(R.id.text_user_distance, Tools.strFindDistance(Long.parseLong(item.getDistance())));
                    } else {
                        helper.setText(R.id.text_user_distance, "");
                    }

                    if (NotNull.isNotNull(item.getLastLoginTime())) {
                        // Last login time goes through paseTime, which turns a numeric timestamp
                        // into relative text.
                        helper.setText(R.id.text_user_time, paseTime(item.getLastLoginTime()));
                    } else {
                        helper.setText(R.id.text_user_time, "");
                    }
                    // The separator line appears only when both distance and login time are shown.
                    if (NotNull.isNotNull(item.getDistance()) && NotNull.isNotNull(item.getLastLoginTime())) {
                        helper.getView(R.id.tv_user_line).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.tv_user_line).setVisibility(View.GONE);
                    }

                    ImageView sex = helper.getView(R.id.image_user_sex);
                    if (NotNull.isNotNull(item.getSex())) {
                        sex.setVisibility(View.VISIBLE);
                        // 男 and 女 pick the male or female icon; any other non-empty value leaves
                        // the view visible without setting a background here.
                        if ("男".equals(item.getSex())) {
                            sex.setBackgroundResource(R.mipmap.icon_male);
                        } else if ("女".equals(item.getSex())) {
                            sex.setBackgroundResource(R.mipmap.icon_female);
                        }
                    } else {
                        sex.setVisibility(View.GONE);
                    }

                    ImageView isShop = helper.getView(R.id.image_user_isShop);
                    // The shop icon appears for user class "2" with a shop id, and tapping it
                    // opens that shop's newer detail screen.
                    if (item.getUserClassId().equals("2") && NotNull.isNotNull(item.getsId())) {
                        isShop.setVisibility(View.VISIBLE);
                        isShop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ShopNewDetailsActivity.class);
                                intent.putExtra("pSd", item.getsId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        isShop.setVisibility(View.GONE);
                    }
                }
            };
            list_search_layout.setAdapter(mCommonAdapter);
        } else {
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns a millisecond timestamp string into the relative text from Tools.paseTimeList. It
     * returns 未知 when the input is null or any step throws.
     */
    private String paseTime(String lastLoginTime) {

        String timeText = "未知";
        if (NotNull.isNotNull(lastLoginTime)) {
            try {
                // Long.valueOf throws NumberFormatException on non-numeric text; the catch below
                // handles it, so the result stays 未知.
                long timestamp = Long.valueOf(lastLoginTime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // DateFormat.format accepts a Number and treats it as epoch milliseconds, giving
                // yyyy-MM-dd HH:mm:ss text in the default time zone.
                String time = simpleDateFormat.format(Long.valueOf(timestamp));
                //时间间隔转换
                timeText = Tools.paseTimeList(time);
            } catch (Exception e) {
            }
        }
        // Whatever happens inside the try, the method returns a string.
        return timeText;

    }

    /**
     * Delivered on the main thread. Only MYSKILLS_NOTIFY messages are handled; other event types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(EventMessage message) {
        if (message.getType() == EventMessage.MYSKILLS_NOTIFY) {
            // Starts a refresh from code, which goes through the same refresh path as a pull
            // gesture.
            mXRefreshView.startRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after the base class's onDestroy, ending the subscription that initView
        // started.
        EventBus.getDefault().unregister(this);
    }
}
