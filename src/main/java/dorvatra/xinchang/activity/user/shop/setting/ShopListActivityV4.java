/*
 * Shows a pageable list of shops, or of public facilities when the "advertise" extra is "10". The
 * list can be filtered by area, class, sort order, tab and coupon kind, with a grid of up to three
 * adverts in a list header. All filters share one HashMap of request parameters. Each UI choice
 * edits some keys, resets page to 1 and sets isRefersh, so the next successful response replaces
 * the rows instead of appending. Pull-to-load increments page and appends. Every successful list
 * load updates the row adapter and then re-requests the adverts. The child classes fetched at
 * start feed the class popup.
 */
package dorvatra.xinchang.activity.user.shop.setting;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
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
import dorvatra.xinchang.activity.page1.AllTypeV2Activity;
import dorvatra.xinchang.activity.page1.PublicFacilityDeatilActivity;
import dorvatra.xinchang.activity.page4.EditPublicFacilityEdit;
import dorvatra.xinchang.activity.page4.EditShopActivity;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCart;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCartManager;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopInformationActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.impl.PopWindowManageImpl;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AreaInfoModel;
import dorvatra.xinchang.model.GroupAdvertiseModel;
import dorvatra.xinchang.model.PopWindowItemModel;
import dorvatra.xinchang.model.ShopClassesModel;
import dorvatra.xinchang.model.ShopInfoCouponListModel;
import dorvatra.xinchang.model.ShopInfoModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.JumpHelp;
import dorvatra.xinchang.utils.LocationHelper;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PermissionUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class ShopListActivityV4 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The views below are filled by the generated ViewBinder from their ids. They are null until
     * binding has run.
     */
    @Bind(R.id.button_city)
    RadioButton buttonCity;
    @Bind(R.id.button_sort)
    RadioButton buttonSort;
    @Bind(R.id.button_filter)
    RadioButton buttonFilter;
    @Bind(R.id.textTitle)
    TextView textTitle;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.icon_search)
    ImageView btnSearch;
    @Bind(R.id.iv_submit)
    ImageView btnSend;
    @Bind(R.id.listShopContent)
    ListView listShopContent;
    @Bind(R.id.x_refresh_view)
    XRefreshView refresh_view;
    @Bind(R.id.nonetwork_layout)
    LinearLayout no_network_layout;
    @Bind(R.id.rg_bottom)
    RadioGroup rg_bottom;
    @Bind(R.id.bottom_layout_top)
    LinearLayout bottom_layout_top;
    @Bind(R.id.rg_bottom_top)
    RadioGroup rg_bottom_top;
    @Bind(R.id.rb_shoplist_recommend_top)
    RadioButton rb_shoplist_recommend_top;
    @Bind(R.id.rb_shoplist_discount_top)
    RadioButton rb_shoplist_discount_top;
    @Bind(R.id.rb_shoplist_member_top)
    RadioButton rb_shoplist_member_top;
    @Bind(R.id.rb_shoplist_distribution_top)
    RadioButton rb_shoplist_distribution_top;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    /**
     * When true, the next successful list response empties mDataList before adding rows, and then
     * resets this to false. onFailure reads it to decide whether to roll back page.
     */
    private boolean isRefersh;
    /**
     * Rows shown in the list. The adapter is built on this same instance, so rows are added and
     * cleared in place. ListView positions are offset by one because of the header.
     */
    private List<ShopInfoModel> mDataList;
    /**
     * Adverts actually shown, at most three. It is the same instance that mAdvertiseAdapter was
     * built on, so it is refilled in place rather than replaced.
     */
    private List<GroupAdvertiseModel> mDataResult;
    private Call<JsonResultBase<List<ShopClassesModel>>> callChildClass;


    /**
     * classId and parentId come from the launch intent. hotClassId and hotParentId keep copies of
     * the launch values, which the class popup's "全部" entry and the button_shop reset send again.
     */
    private String classId;
    private String parentId;
    String hotClassId;
    String hotParentId;
    /**
     * The launch extra "advertise". When it equals "10", requests go to getPublicInfo, the advert
     * grid stays hidden, and rows, search and submit open their public-facility variants.
     */
    private String advertise;


    /**
     * Kept as a String because it is sent as a request parameter. getNetWorkLocation parses it
     * back to an int to decide when to stop load-more.
     */
    private String pageSize = "20";
    /**
     * 1-based page number of the last request sent. It is mirrored into map's "page" key before
     * every request.
     */
    private int page = 1;
    private Intent intent;
    private String selectTitie;
    private String type;
    private PopWindowManageImpl sort;
    private List<ShopClassesModel> mDataChild;
    /**
     * Items for the class popup: an id "-1" "全部" entry first, then one entry per child class. The
     * list stays empty until getChildClass succeeds.
     */
    private List<PopWindowItemModel> mSortData;
    private View headerView;
    private View footEmptyView;
    GridView gridShopAdvertise;
    /**
     * Class id sent with the advert request: classId for type "1", parentId for type "2". It stays
     * null for any other type.
     */
    private String advertiseId = null;
    private List<AreaInfoModel> mDataArea;

    /**
     * Request parameters shared by every list request. The keys are set across the class: pSd is
     * the tab (1–4), pCd the class, pid the parent class, pAd the area, pSt the sort option, pTd
     * the coupon kind, lon and lan the coordinates, plus page and pageSize.
     */
    private HashMap<String, String> map;
    private CommonAdapter<GroupAdvertiseModel> mAdvertiseAdapter;
    private List<GroupAdvertiseModel> mDataAdvertise;
    private List<PopWindowItemModel> mList;
    private CommonAdapter<ShopInfoModel> mListAdapter;
    private Call<JsonResultBase<List<GroupAdvertiseModel>>> shopGroup;
    private Call<JsonResultBase<List<ShopInfoModel>>> callShopInfo;
    /**
     * The header's own tab buttons and group. They are found by hand in initAddHeadView from the
     * inflated headerView, so they stay null until setViewData has run.
     */
    RadioButton rb_shoplist_recommend;
    RadioButton rb_shoplist_discount;
    RadioButton rb_shoplist_member;
    RadioButton rb_shoplist_distribution;
    RadioGroup rg_top_choose;

    @Override
    protected int getContentViewId() {
        // Layout that holds every view bound through the ViewBinder, including refresh_view
        // wrapping listShopContent.
        return R.layout.activity_shoplist_v3_scroll;
    }

    @Override
    protected void initView() {
        // setViewData must run first: it reads the intent extras and inflates the header whose
        // views initListeners later registers listeners on.
        setViewData();
        map = new HashMap<String, String>();
        mDataList = new ArrayList<>();
        mDataResult = new ArrayList<>();
        mSortData = new ArrayList<>();
        // Asks for location permission with no callback. The list requests only add coordinates
        // once XinchangApplication has a latitude.
        PermissionUtils.onCheckLocationPermission(this, null);
    }

    private void setViewData() {
        selectTitie = getIntent().getStringExtra("selectTitie");
        // The launch title is used both as the screen title and as the initial label of the class
        // button.
        textTitle.setText(selectTitie);
        type = getIntent().getStringExtra("shopType");
        classId = getIntent().getStringExtra("classId");
        // The launch ids are copied before any popup or result can change classId or parentId.
        hotClassId = classId;
        parentId = getIntent().getStringExtra("parentId");
        hotParentId = parentId;
        advertise = getIntent().getStringExtra("advertise");
        // Puts each filter button's selector drawable above its text.
        buttonCity.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_rb_city, 0, 0);
        buttonSort.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_rb_food, 0, 0);
        buttonFilter.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_rb_distacne, 0, 0);
        buttonCity.setText("全城");
        buttonSort.setText(selectTitie);
        buttonFilter.setText("离我最近");
        // Only the header needs to exist at this point. It is attached to the list by the first
        // getNetWorkLocation call.
        initAddHeadView();
        initAddFootEmptyView();
    }

    @Override
    protected void initValues() {
        // Starts a location fix. This first request uses whatever coordinates XinchangApplication
        // already holds, and a later pull-to-refresh picks up newer ones.
        LocationHelper.getInstance().start();
        // The default tab is recommend (pSd "1"), matching what the rb_shoplist_recommend click
        // sets.
        map.put("pSd", "1");
        // Type "1" and type "2" send the same class parameters. They differ only in which id
        // becomes advertiseId. Any other type sends no pCd or pid.
        if ("1".equals(type)) {
            map.put("pCd", classId);
            map.put("pid", parentId);
            advertiseId = classId;
        } else if ("2".equals(type)) {
            map.put("pCd", classId);
            map.put("pid", parentId);
            advertiseId = parentId;
        }

        // Coordinates are added only when a latitude exists. Longitude goes under "lon" and
        // latitude under "lan".
        if (NotNull.isNotNull(XinchangApplication.lat)) {
            map.put("lon", String.valueOf(XinchangApplication.lngt));
            map.put("lan", String.valueOf(XinchangApplication.lat));
        }
        map.put("page", "" + page);
        map.put("pageSize", pageSize);
        setXRefreshView();
        // First page request. isRefersh is still false here, but mDataList is empty, so the rows
        // are simply appended.
        getNetWorkLocation(map);
        // Child classes are looked up under classId for type "1" and under parentId for every
        // other type.
        if ("1".equals(type)) {
            getChildClass(classId);
        } else {
            getChildClass(parentId);
        }

        if (NotNull.isNotNull(advertise) && "10".equals(advertise)) {
            gridShopAdvertise.setVisibility(View.GONE);
        }

        //当网络不通的时候,显示没网页面
        if (!Tools.CheckNetworkState(this)) {
            // Swaps in the no-network page. The requests above have already been enqueued and will
            // report their own failures.
            no_network_layout.setVisibility(View.VISIBLE);
            refresh_view.setVisibility(View.GONE);
            rg_bottom.setVisibility(View.GONE);
        }

    }

    private void initAddHeadView() {
        // Inflated without a parent. getNetWorkLocation adds it to the ListView once, on the first
        // request.
        headerView = LayoutInflater.from(context).inflate(R.layout.shoplist_v3_top, null);
        gridShopAdvertise = (GridView) headerView.findViewById(R.id.gridShopAdvertise);
        rg_top_choose = (RadioGroup) headerView.findViewById(R.id.rg_top_choose);
        rb_shoplist_recommend = (RadioButton) headerView.findViewById(R.id.rb_shoplist_recommend);
        rb_shoplist_discount = (RadioButton) headerView.findViewById(R.id.rb_shoplist_discount);
        rb_shoplist_member = (RadioButton) headerView.findViewById(R.id.rb_shoplist_member);
        rb_shoplist_distribution = (RadioButton) headerView.findViewById(R.id.rb_shoplist_distribution);
    }

    private void initAddFootEmptyView() {
        footEmptyView = LayoutInflater.from(context).inflate(R.layout.inclue_empty_layout, null);
        RelativeLayout footEmpty = (RelativeLayout) footEmptyView.findViewById(R.id.empty_layout);
        footEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows read their cart badge from ShopCartManager while binding, so refreshing on resume
        // shows counts changed on other screens.
        if (NotNull.isNotNull(mListAdapter)) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    private void setXRefreshView() {
        // Auto refresh is off because initValues issues the first load itself.
        refresh_view.setAutoRefresh(false);
        // Pinned time is 1000 ms.
        refresh_view.setPinnedTime(1000);
        refresh_view.setPullLoadEnable(true);
        refresh_view.setCustomHeaderView(new XctRefreshViewHeader(context));
        refresh_view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                // Load-more asks for the next page and appends, since isRefersh is false. If the
                // request fails, onFailure steps page back.
                page++;
                isRefersh = false;
                map.put("page", String.valueOf(page));
                getNetWorkLocation(map);
            }

            @Override
            public void onRefresh() {
                // Refresh restarts location and re-sends the coordinates if present, then reloads
                // page 1 with every other filter key left as it was.
                LocationHelper.getInstance().start();
                isRefersh = true;
                // Re-enables load-more, which a short page or an empty response may have switched
                // off.
                refresh_view.setPullLoadEnable(true);
                if (NotNull.isNotNull(XinchangApplication.lat)) {
                    map.put("lon", String.valueOf(XinchangApplication.lngt));
                    map.put("lan", String.valueOf(XinchangApplication.lat));
                }
                page = 1;

                map.put("page", String.valueOf(page));
                getNetWorkLocation(map);
            }

        });
    }

    @Override
    protected void initListeners() {
        btnBack.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        listShopContent.setOnItemClickListener(this);
        // The list and the advert grid share one onItemClick, which tells them apart by the
        // parent's id.
        gridShopAdvertise.setOnItemClickListener(this);
        buttonCity.setOnClickListener(this);
        buttonSort.setOnClickListener(this);
        buttonFilter.setOnClickListener(this);
        // The header tabs and their pinned *_top copies share one onClick. Each case checks both
        // copies so the two rows stay in step.
        rb_shoplist_recommend.setOnClickListener(this);
        rb_shoplist_discount.setOnClickListener(this);
        rb_shoplist_member.setOnClickListener(this);
        rb_shoplist_distribution.setOnClickListener(this);
        rb_shoplist_recommend_top.setOnClickListener(this);
        rb_shoplist_discount_top.setOnClickListener(this);
        rb_shoplist_member_top.setOnClickListener(this);
        rb_shoplist_distribution_top.setOnClickListener(this);

        refresh_view.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            /* 当Item总数量大于第一个可见Item的下标时，即第一个Item已经完全不可见时 */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 0 is the header. Once firstVisibleItem reaches 1, the header tabs have
                // scrolled away and the pinned copy is shown. At 0 the pinned copy is hidden
                // again.
                if (firstVisibleItem >= 1) {
                    bottom_layout_top.setVisibility(View.VISIBLE);
                } else {
                    bottom_layout_top.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_city:
                // Areas come from the local database. A "全城" entry with id "-1" is inserted at the
                // front of the list it returns.
                mDataArea = DemoDBManager.getInstance().getAreaInfoList();
                mList = new ArrayList<>();
                AreaInfoModel areaModel = new AreaInfoModel();
                areaModel.setAreaName("全城");
                areaModel.setAreaId("-1");
                // If the database gives no areas, mList stays empty and the popup is built with no
                // entries.
                if (NotNull.isNotNull(mDataArea)) {
                    mDataArea.add(0, areaModel);
                }
                if (NotNull.isNotNull(mDataArea)) {
                    int length = mDataArea.size();
                    for (int i = 0; i < length; i++) {
                        AreaInfoModel areaInfo = mDataArea.get(i);
                        PopWindowItemModel model = new PopWindowItemModel();
                        model.setId(areaInfo.getAreaId());
                        model.setName(areaInfo.getAreaName());
                        // Each area becomes a popup item with the same id, name and order code.
                        model.setOrderCode(areaInfo.getOrderCode());
                        mList.add(model);
                    }
                }
                // The popup is anchored to rg_bottom. Selecting an item always restarts at page 1.
                PopWindowManageImpl city = new PopWindowManageImpl(context, mList, rg_bottom, 0);
                city.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {

                    @Override
                    public void selected(View view, PopWindowItemModel item, int position) {
                        isRefersh = true;
                        if (NotNull.isNotNull(refresh_view)) {
                            refresh_view.setPullLoadEnable(true);
                        }
                        buttonCity.setText(item.getName());
                        page = 1;//切换开始，页码重新从1开始
                        // The "-1" entry removes pAd so that all areas are requested. Any other id
                        // filters by that area.
                        if (item.getId().equals("-1")) {
                            map.remove("pAd");
                        } else {
                            map.put("pAd", item.getId());
                        }
                        map.put("page", "" + page);
                        getNetWorkLocation(map);
                    }
                });
                break;
            case R.id.button_sort:
                // Types "1" and "2" run identical popup logic built from mSortData. Any other type
                // opens AllTypeV2Activity with request code 200, and onActivityResult applies its
                // choice.
                if ("1".equals(type)) {
                    if (NotNull.isNotNull(mSortData)) {
                        sort = new PopWindowManageImpl(context, mSortData, rg_bottom, 0);
                        sort.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                            @Override
                            public void selected(View view, PopWindowItemModel item, int position) {
                                isRefersh = true;
                                if (NotNull.isNotNull(refresh_view)) {
                                    refresh_view.setPullLoadEnable(true);
                                }
                                buttonSort.setText(item.getName());
                                page = 1;
                                // pid is first set to the launch class or parent. "全部" then
                                // overrides it: pid becomes "0", and pCd becomes hotClassId for
                                // type "1" or parentId otherwise. For example, type "1" with
                                // classId "A": "全部" sends pCd=A and pid=0, while child "B" sends
                                // pCd=B and pid=A.
                                if ("1".equals(type)) {
                                    map.put("pid", classId);
                                } else {
                                    map.put("pid", parentId);
                                }
                                if (item.getId().equals("-1")) {
                                    map.put("pCd", hotClassId);
                                    map.put("pid", "0");
                                    if (!"1".equals(type)) {
                                        map.put("pCd", parentId);
                                    }
                                } else {
                                    map.put("pCd", item.getId());
                                }
                                map.put("page", String.valueOf(1));
                                getNetWorkLocation(map);
                            }
                        });
                    }
                } else if ("2".equals(type)) {
                    if (NotNull.isNotNull(mSortData)) {
                        sort = new PopWindowManageImpl(context, mSortData, rg_bottom, 0);
                        sort.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                            @Override
                            public void selected(View view, PopWindowItemModel item, int position) {
                                isRefersh = true;
                                if (NotNull.isNotNull(refresh_view)) {
                                    refresh_view.setPullLoadEnable(true);
                                }
                                buttonSort.setText(item.getName());
                                page = 1;
                                if ("1".equals(type)) {
                                    map.put("pid", classId);
                                } else {
                                    map.put("pid", parentId);
                                }
                                if (item.getId().equals("-1")) {
                                    map.put("pCd", hotClassId);
                                    map.put("pid", "0");
                                    if (!"1".equals(type)) {
                                        map.put("pCd", parentId);
                                    }
                                } else {
                                    map.put("pCd", item.getId());
                                }
                                map.put("page", String.valueOf(1));
                                getNetWorkLocation(map);
                            }
                        });
                    }
                } else {
                    Intent intent = new Intent(context, AllTypeV2Activity.class);
                    startActivityForResult(intent, 200);
                }


                break;
            case R.id.button_filter:

                // The sort popup has four fixed options. The chosen id, "1" to "4", goes into pSt,
                // and the button shows the chosen label.
                List<PopWindowItemModel> mFilterData = new ArrayList<>();
                PopWindowItemModel modelFilter1 = new PopWindowItemModel();
                modelFilter1.setName("离我最近");
                modelFilter1.setId("1");
                mFilterData.add(modelFilter1);
                PopWindowItemModel modelFilter2 = new PopWindowItemModel();
                modelFilter2.setName("好评优先");
                modelFilter2.setId("2");
                mFilterData.add(modelFilter2);
                PopWindowItemModel modelFilter3 = new PopWindowItemModel();
                modelFilter3.setName("人气优先");
                modelFilter3.setId("3");
                mFilterData.add(modelFilter3);
                PopWindowItemModel modelFilter4 = new PopWindowItemModel();
                modelFilter4.setName("全城最优惠");
                modelFilter4.setId("4");
                mFilterData.add(modelFilter4);
                PopWindowManageImpl filter = new PopWindowManageImpl(this, mFilterData, rg_bottom, 0);

                filter.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                    @Override
                    public void selected(View view, PopWindowItemModel item, int position) {
                        isRefersh = true;
                        if (NotNull.isNotNull(refresh_view)) {
                            refresh_view.setPullLoadEnable(true);
                        }
                        buttonFilter.setText(item.getName());
                        map.put("pSt", item.getId());
                        page = 1;

                        map.put("page", "" + page);
                        getNetWorkLocation(map);
                    }
                });
                break;
            case R.id.btn_back:
                finish();
                break;
            // Resets to the launch class. It drops every other key (pSd, pAd, pSt, pTd) from map,
            // adds a "sort" key of "4", requests page 1 and restores the three button labels.
            case R.id.button_shop:
                isRefersh = true;
                map.clear();
                if (NotNull.isNotNull(XinchangApplication.lat)) {
                    map.put("lon", String.valueOf(XinchangApplication.lngt));
                    map.put("lan", String.valueOf(XinchangApplication.lat));
                }
                map.put("pCd", hotClassId);
                map.put("pid", hotParentId);
                map.put("sort", "4");
                map.put("page", "1");
                map.put("pageSize", pageSize);
                getNetWorkLocation(map);
                buttonCity.setText("全城");
                buttonSort.setText(selectTitie);
                buttonFilter.setText("离我最近");
                break;
            // Recommend tab: both copies are checked and the discount label is reset. pTd is
            // removed so no coupon filter lingers, and pSd becomes "1".
            case R.id.rb_shoplist_recommend:
            case R.id.rb_shoplist_recommend_top:
                rb_shoplist_recommend_top.setChecked(true);
                rb_shoplist_recommend.setChecked(true);
                isRefersh = true;
                if (NotNull.isNotNull(refresh_view)) {
                    refresh_view.setPullLoadEnable(true);
                }
                rb_shoplist_discount.setText("优惠");
                page = 1;
                map.put("page", "" + page);
                map.remove("pTd");
                map.put("pSd", "1");
                getNetWorkLocation(map);
                break;
            // Header discount tab: it checks the pinned copy too and offers six coupon kinds, ids
            // "0" to "5". The popup is anchored to the header's rg_top_choose.
            case R.id.rb_shoplist_discount:
                rb_shoplist_discount_top.setChecked(true);
                final List<PopWindowItemModel> mDiscountData = new ArrayList<>();
                PopWindowItemModel modelDiscount = new PopWindowItemModel();
                modelDiscount.setName("全部");
                modelDiscount.setId("0");
                mDiscountData.add(modelDiscount);
                PopWindowItemModel modelDiscount1 = new PopWindowItemModel();
                modelDiscount1.setName("现金券");
                modelDiscount1.setId("1");
                mDiscountData.add(modelDiscount1);
                PopWindowItemModel modelDiscount2 = new PopWindowItemModel();
                modelDiscount2.setName("折扣券");
                modelDiscount2.setId("2");
                mDiscountData.add(modelDiscount2);
                PopWindowItemModel modelDiscount3 = new PopWindowItemModel();
                modelDiscount3.setName("满减券");
                modelDiscount3.setId("3");
                mDiscountData.add(modelDiscount3);
                PopWindowItemModel modelDiscount4 = new PopWindowItemModel();
                modelDiscount4.setName("时段特价");
                modelDiscount4.setId("4");
                mDiscountData.add(modelDiscount4);
                PopWindowItemModel modelDiscount5 = new PopWindowItemModel();
                modelDiscount5.setName("套餐");
                modelDiscount5.setId("5");
                mDiscountData.add(modelDiscount5);
                PopWindowManageImpl disountFilter = new PopWindowManageImpl(this, mDiscountData, rg_top_choose, 3);
                disountFilter.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                    @Override
                    public void selected(View view, PopWindowItemModel item, int position) {
                        isRefersh = true;
                        if (NotNull.isNotNull(refresh_view)) {
                            refresh_view.setPullLoadEnable(true);
                        }
                        // Both discount buttons show the chosen kind. pSd becomes "2" and the id
                        // goes into pTd.
                        rb_shoplist_discount.setText(mDiscountData.get(position).getName());
                        rb_shoplist_discount_top.setText(mDiscountData.get(position).getName());
                        page = 1;
                        map.put("page", "" + page);
                        map.put("pSd", "2");
                        // "全部" is recognised by its name, not its id "0", and removes pTd so every
                        // coupon kind is listed.
                        if (mDiscountData.get(position).getName().equals("全部")) {
                            map.remove("pTd");
                        } else {
                            map.put("pTd", mDiscountData.get(position).getId());
                        }
                        getNetWorkLocation(map);
                    }
                });
                break;
            // Member tab works like recommend, but with pSd "3".
            case R.id.rb_shoplist_member:
            case R.id.rb_shoplist_member_top:
                rb_shoplist_member.setChecked(true);
                rb_shoplist_member_top.setChecked(true);
                isRefersh = true;
                if (NotNull.isNotNull(refresh_view)) {
                    refresh_view.setPullLoadEnable(true);
                }
                rb_shoplist_discount.setText("优惠");
                page = 1;
                map.put("page", "" + page);
                map.remove("pTd");
                map.put("pSd", "3");
                getNetWorkLocation(map);
                break;
            // Distribution tab works like recommend, but with pSd "4".
            case R.id.rb_shoplist_distribution:
            case R.id.rb_shoplist_distribution_top:
                rb_shoplist_distribution_top.setChecked(true);
                rb_shoplist_distribution.setChecked(true);
                isRefersh = true;
                if (NotNull.isNotNull(refresh_view)) {
                    refresh_view.setPullLoadEnable(true);
                }
                rb_shoplist_discount.setText("优惠");
                page = 1;
                map.put("page", "" + page);
                map.remove("pTd");
                map.put("pSd", "4");
                getNetWorkLocation(map);
                break;
            // Pinned discount tab: same six options and parameter rules as the header case, but
            // the popup is anchored to rg_bottom_top so it opens under the pinned row.
            case R.id.rb_shoplist_discount_top:
                rb_shoplist_discount.setChecked(true);
                final List<PopWindowItemModel> mDiscountDataTop = new ArrayList<>();
                PopWindowItemModel modelDiscountTop = new PopWindowItemModel();
                modelDiscountTop.setName("全部");
                modelDiscountTop.setId("0");
                mDiscountDataTop.add(modelDiscountTop);
                PopWindowItemModel modelDiscountTop1 = new PopWindowItemModel();
                modelDiscountTop1.setName("现金券");
                modelDiscountTop1.setId("1");
                mDiscountDataTop.add(modelDiscountTop1);
                PopWindowItemModel modelDiscountTop2 = new PopWindowItemModel();
                modelDiscountTop2.setName("折扣券");
                modelDiscountTop2.setId("2");
                mDiscountDataTop.add(modelDiscountTop2);
                PopWindowItemModel modelDiscountTop3 = new PopWindowItemModel();
                modelDiscountTop3.setName("满减券");
                modelDiscountTop3.setId("3");
                mDiscountDataTop.add(modelDiscountTop3);
                PopWindowItemModel modelDiscountTop4 = new PopWindowItemModel();
                modelDiscountTop4.setName("时段特价");
                modelDiscountTop4.setId("4");
                mDiscountDataTop.add(modelDiscountTop4);
                PopWindowItemModel modelDiscountTop5 = new PopWindowItemModel();
                modelDiscountTop5.setName("套餐");
                modelDiscountTop5.setId("5");
                mDiscountDataTop.add(modelDiscountTop5);
                PopWindowManageImpl disountFilterTop = new PopWindowManageImpl(this, mDiscountDataTop, rg_bottom_top, 3);

                disountFilterTop.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                    @Override
                    public void selected(View view, PopWindowItemModel item, int position) {
                        isRefersh = true;
                        if (NotNull.isNotNull(refresh_view)) {
                            refresh_view.setPullLoadEnable(true);
                        }
                        rb_shoplist_discount.setText(mDiscountDataTop.get(position).getName());
                        rb_shoplist_discount_top.setText(mDiscountDataTop.get(position).getName());
                        page = 1;
                        map.put("page", "" + page);
                        map.put("pSd", "2");
                        if (mDiscountDataTop.get(position).getName().equals("全部")) {
                            map.remove("pTd");
                        } else {
                            map.put("pTd", mDiscountDataTop.get(position).getId());
                        }
                        getNetWorkLocation(map);
                    }
                });
                break;
            case R.id.iv_submit:
                // Logged-in users go to the public-facility editor when advertise is "10", passing
                // classId, and to the shop editor otherwise. Everyone else is sent to login.
                if (UserManager.getInstance().isLogin()) {
                    if ("10".equals(advertise)) {
                        intent = new Intent(context, EditPublicFacilityEdit.class);
                        intent.putExtra("classId", classId);
                        intent.putExtra("submitText", "提交公共设施");
                    } else {
                        intent = new Intent(context, EditShopActivity.class);
                        intent.putExtra("submitText", "提交店铺");
                    }
                    startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.icon_search:
                intent = new Intent(context, SearchActivity.class);
                // moduleType tells the search screen which module to search: 12 when advertise is
                // "10", 1 otherwise. The current class, parent and title are passed along.
                if ("10".equals(advertise)) {
                    intent.putExtra("moduleType", 12);
                } else {
                    intent.putExtra("moduleType", 1);
                }
                intent.putExtra("classId", classId);
                intent.putExtra("pid", parentId);
                intent.putExtra("selectTitie", selectTitie);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gridShopAdvertise:
                if (NotNull.isNotNull(mDataResult)) {
                    // This local type shadows the shop-type field. It starts at -1 and stays there
                    // when the advert has no type.
                    int type = -1;
                    String Id = "";
                    String url = "";
                    if (mDataResult.get(position).getType() != null) {
                        type = Integer.parseInt(mDataResult.get(position).getType());
                    }
                    // Only type 13 passes the advert's href. Type 0 passes the advert's own id and
                    // every other type passes its logoId. JumpHelp decides the destination.
                    if (type == 13) {
                        url = mDataResult.get(position).getHref();
                    }
                    if (type == 0) {
                        if (mDataResult.get(position).getId() != null) {
                            Id = mDataResult.get(position).getId();
                        }
                    } else {
                        if (mDataResult.get(position).getLogoId() != null) {
                            Id = mDataResult.get(position).getLogoId();
                        }
                    }
                    JumpHelp.advertisTypeJump(context, type, Id, url, mDataResult.get(position).getImagePath());
                }
                break;
            case R.id.listShopContent:
                // 第0行是列表头部视图
                if (position > 0 && NotNull.isNotNull(mDataList.get(position - 1).getId())) {
                    Intent intent;
                    if ("10".equals(advertise)) {
                        intent = new Intent(this, PublicFacilityDeatilActivity.class);
                    } else {
                        // A shop in state 3 opens ShopNewDetailsActivity and any other state opens
                        // ShopInformationActivity. The same state 3 shows the iv_my_shop marker in
                        // the row.
                        if (mDataList.get(position - 1).getState() == 3) {
                            intent = new Intent(this, ShopNewDetailsActivity.class);
                        } else {
                            intent = new Intent(this, ShopInformationActivity.class);
                        }
                    }
                    // The shop id travels under the extra key "pSd". That is the same name as the
                    // tab parameter in map, but here it carries an id.
                    intent.putExtra("pSd", mDataList.get(position - 1).getId());
                    startActivity(intent);
                }
                break;
        }
    }

    //单独请求获取广告
    private void getNetWorkAdvertise() {
        // Always asks for page 1 of adverts near the current coordinates, for advertiseId.
        shopGroup = ServiceFactory.createServiceFrom(RequestApiService.class).getShopListAdvertise(1, String.valueOf(XinchangApplication.lngt),
                String.valueOf(XinchangApplication.lat), advertiseId);
        shopGroup.enqueue(new MyCallBack<JsonResultBase<List<GroupAdvertiseModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<GroupAdvertiseModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Empties the previous response and mDataResult in place, keeping the adapter's
                // list instance. On the very first call mDataAdvertise is still null and nothing
                // is cleared.
                if (NotNull.isNotNull(mDataAdvertise)) {
                    mDataAdvertise.clear();
                    mDataResult.clear();
                }
                if (listJsonResultBase.getCode() == 200) {
                    mDataAdvertise = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mDataAdvertise)) {
                        //广告最多只显示三个
                        if (mDataAdvertise.size() > 3) {
                            for (int i = 0; i < 3; i++) {
                                mDataResult.add(mDataAdvertise.get(i));
                            }
                        } else {
                            mDataResult.addAll(mDataAdvertise);
                        }
                        gridShopAdvertise.setVisibility(View.VISIBLE);
                    } else {
                        gridShopAdvertise.setVisibility(View.GONE);
                    }
                    // Runs on every 200 response, even an empty one, so the grid adapter always
                    // reflects the cleared or refilled mDataResult.
                    setAdvertiseAdapter();
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    //设置广告数据
    private void setAdvertiseAdapter() {
        //如果广告适配器为空，创建一个
        if (!NotNull.isNotNull(mAdvertiseAdapter)) {
            // Created only once, on mDataResult. Later calls just notify, because the list is
            // refilled in place.
            mAdvertiseAdapter = new CommonAdapter<GroupAdvertiseModel>(context, mDataResult, R.layout.alltype_grid_item) {
                @Override
                public void convert(ViewHolder helper, GroupAdvertiseModel item) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    // Each tile is a third of the screen width minus 8 dp, with a height-to-width
                    // ratio of 160:246. For example, a 1080 px screen at density 3 gives 360 - 24
                    // = 336 px wide and 336 * 160 / 246 = 218 px high after integer division.
                    int width = DisplayUtil.getScreenWidthPx(mContext) / 3 - DisplayUtil.dip2px(mContext, 4) * 2;
                    lp.width = width;
                    lp.height = width * 160 / 246;

                    helper.getView(R.id.imageShopAdvertise).setLayoutParams(lp);
                    helper.setImageFormUrl(R.id.imageShopAdvertise, item.getImagePath());
                    helper.setText(R.id.textShopAdvertise, item.getTitle());
                    //隐藏标题
                    helper.getView(R.id.textShopAdvertise).setVisibility(View.GONE);
                }
            };
            gridShopAdvertise.setAdapter(mAdvertiseAdapter);
        } else {
            mAdvertiseAdapter.notifyDataSetChanged();
        }
    }


    private void getNetWorkLocation(final HashMap<String, String> map) {
        // The header is added only once. Doing it here on the first request puts it on the list
        // before setShopAdapter sets an adapter, which only happens after a response.
        if (listShopContent.getHeaderViewsCount() == 0) {
            listShopContent.addHeaderView(headerView);
        }
        // A loading dialog opens for every request. Both callbacks dismiss it, but only while the
        // activity isn't finishing.
        ProgressDialogUtil.createLoadingDialog(context, "正在加载中…");
        // Public-facility and shop lists use different endpoints but the same parameter map and
        // the same response shape.
        if ("10".equals(advertise)) {
            callShopInfo = ServiceFactory.createServiceFrom(RequestApiService.class).getPublicInfo(map);
        } else {
            callShopInfo = ServiceFactory.createServiceFrom(RequestApiService.class).getShopInfoV3(map);
        }
        callShopInfo.enqueue(new MyCallBack<JsonResultBase<List<ShopInfoModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopInfoModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Responses arriving after finish() are ignored, so no views are touched on a
                // closing screen.
                if (!isFinishing()) {
                    // The clear happens before the code check, so a refresh answered with an error
                    // code still leaves the list empty.
                    if (isRefersh) {
                        mDataList.clear();
                        isRefersh = false;
                    }
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            refresh_view.setPullRefreshEnable(true);
                            empty_layout.setVisibility(View.GONE);
                            mDataList.addAll(listJsonResultBase.getData());

                            // Compares the total number of rows held, not the size of this page.
                            // For example, a first page of 12 rows disables load-more, because 12
                            // < 20.
                            if (mDataList.size() < Integer.parseInt(pageSize)) {
                                refresh_view.setPullLoadEnable(false);
                            }
                        } else {
                            // With no data, the empty layout and disabled pull-refresh apply only
                            // if NotNull rejects mDataList. Load-more is switched off either way.
                            if (NotNull.isNotNull(mDataList)) {
                                empty_layout.setVisibility(View.GONE);
                            } else {
                                empty_layout.setVisibility(View.VISIBLE);
                                listShopContent.setFooterDividersEnabled(false);
                                refresh_view.setPullRefreshEnable(false);
                            }
                            refresh_view.setPullLoadEnable(false);
                        }
                        // Updates the list and, through setShopAdapter, starts a new advert
                        // request after every successful list load.
                        setShopAdapter();
                    } else {
                        ToastUtil.showShortToast(ShopListActivityV4.this, listJsonResultBase.getMessage());
                    }
                    // Both are stopped on every outcome, because the same callback serves refresh,
                    // load-more and filter changes.
                    refresh_view.stopRefresh();
                    refresh_view.stopLoadMore();
                    dismissProgressDialog();
                }

            }

            @Override
            public void onFailure(String info) {
                // A failed load-more steps page back so the next attempt asks for the same page.
                // For example, page 3 fails, page returns to 2, and the next load-more asks for 3
                // again. A failed refresh leaves isRefersh true, so the next success still clears
                // the list.
                if (!isRefersh && page > 1) {
                    page--;
                }
                if (!isFinishing()) {
                    refresh_view.stopRefresh();
                    refresh_view.stopLoadMore();
                    dismissProgressDialog();
                    ToastUtil.showShortToast(context, info);
                }

            }

        });
    }

    //设置店铺数据适配器
    private void setShopAdapter() {
        // The adapter is built once on mDataList. Later loads only notify it, because rows are
        // added and cleared in place.
        if (NotNull.isNotNull(mListAdapter)) {
            mListAdapter.notifyDataSetChanged();
        } else {
            mListAdapter = new CommonAdapter<ShopInfoModel>(this, mDataList, R.layout.shoplist_item) {
                @Override
                public void convert(final ViewHolder helper, final ShopInfoModel item) {
                    ImageView iv_my_shop = helper.getView(R.id.iv_my_shop);
                    if (item.getState() == 3) {
                        iv_my_shop.setVisibility(View.VISIBLE);
                    } else {
                        iv_my_shop.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_hotelName, item.getShopName());//店铺名称
                    helper.setShopListItemImageFormUrl(R.id.image_pic, item.getThumbImg());//店铺封面图
                    helper.setText(R.id.tv_road, item.getShopAddress());//地址
                    RatingBar bar = helper.getView(R.id.ratingBar);
                    bar.setRating(item.getGrade());//等级
                    if (NotNull.isNotNull(item.getDistance())) {
                        // The distance string is parsed as a long and formatted by
                        // Tools.strDistance. A missing distance clears the text.
                        helper.setText(R.id.tv_distance, Tools.strDistance(Long.parseLong(item.getDistance())));// 距离
                    } else {
                        helper.setText(R.id.tv_distance, null);// 距离
                    }
                    if (NotNull.isNotNull(item.getBuyCount())) {//商品所有数量
                        helper.setText(R.id.tv_goods_sale_num, "共售" + item.getBuyCount());
                    }
                    //判断优惠是否超过两个
                    if (NotNull.isNotNull(mDataList.get(helper.getPosition()).getCouponList()) && mDataList.get(helper.getPosition()).getCouponList().size() > 2) {
                        helper.getView(R.id.iv_shoplist_discount_type_more).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.iv_shoplist_discount_type_more).setVisibility(View.GONE);
                    }
                    final LinearLayout linear_layout_addView = helper.getView(R.id.linear_layout_add_discount_type);//优惠内容父布局
                    //判断店铺优惠type是否不为空
                    if (NotNull.isNotNull(mDataList.get(helper.getPosition()).getCouponList())) {
                        linear_layout_addView.setVisibility(View.VISIBLE);
                        // Each shop's own isOpen flag decides whether its coupons are drawn
                        // expanded or collapsed, so a recycled row takes on the state of the shop
                        // it now shows.
                        addView(linear_layout_addView, mDataList.get(helper.getPosition()).getCouponList(), mDataList.get(helper.getPosition()).isOpen());
                    } else {
                        linear_layout_addView.setVisibility(View.GONE);
                    }
                    // Toggle listeners are attached only when the "more" icon is visible. The
                    // container and the icon both flip the shop's isOpen flag and animate through
                    // closeView.
                    if (helper.getView(R.id.iv_shoplist_discount_type_more).getVisibility() == View.VISIBLE) {
                        helper.getView(R.id.linear_layout_add_discount_type).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDataList.get(helper.getPosition()).isOpen()) {
                                    mDataList.get(helper.getPosition()).setOpen(false);
                                    closeView(linear_layout_addView, mDataList.get(helper.getPosition()).getCouponList(), false);
                                } else {
                                    closeView(linear_layout_addView, mDataList.get(helper.getPosition()).getCouponList(), true);
                                    mDataList.get(helper.getPosition()).setOpen(true);
                                }
                            }
                        });
                        helper.getView(R.id.iv_shoplist_discount_type_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDataList.get(helper.getPosition()).isOpen()) {
                                    mDataList.get(helper.getPosition()).setOpen(false);
                                    closeView(linear_layout_addView, mDataList.get(helper.getPosition()).getCouponList(), false);
                                } else {
                                    closeView(linear_layout_addView, mDataList.get(helper.getPosition()).getCouponList(), true);
                                    mDataList.get(helper.getPosition()).setOpen(true);
                                }
                            }
                        });
                    }
                    //购物车中该店铺的商品数量
                    TextView textView = helper.getView(R.id.tv_shop_list_message_count);
                    // The cart map is keyed by shop id. The badge shows only when that shop's
                    // entry exists and its count is non-zero.
                    if (ShopCartManager.getInstance().getShopCartData().keySet().contains(mDataList.get(helper.getPosition()).getId())) {

                        if (!(((ShopCart) ShopCartManager.getInstance().getShopCartData().get(mDataList.get(helper.getPosition()).getId())).getShopAccount() == 0) && NotNull.isNotNull(((ShopCart) ShopCartManager.getInstance().getShopCartData().get(mDataList.get(helper.getPosition()).getId())).getShopAccount())) {
                            textView.setVisibility(View.VISIBLE);
                            int goodsNum = ((ShopCart) ShopCartManager.getInstance().getShopCartData().get(mDataList.get(helper.getPosition()).getId())).getShopAccount();
                            textView.setText(goodsNum + "");
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    } else {
                        textView.setVisibility(View.GONE);
                    }

                }
            };
            listShopContent.setAdapter(mListAdapter);
        }
        // Adverts are skipped for public facilities. Otherwise they are fetched again every time
        // the shop list updates.
        if ("10".equals(advertise)) {
            gridShopAdvertise.setVisibility(View.GONE);
        } else {
            getNetWorkAdvertise();
        }
    }

    //展开或收起优惠列表
    public void closeView(final LinearLayout linear_layout_addView, List<ShopInfoCouponListModel> list, boolean isOpen) {
        // Rebuilds the coupon rows, all of them when opening or at most two when closing, and then
        // animates the container's height from its current value to count × row height.
        linear_layout_addView.removeAllViews();//首先清空原有View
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
            //得到优惠内容
            View discountView = LayoutInflater.from(context).inflate(R.layout.shoplist_discount_type, null);
            ImageView iv_shoplist_discount_type = (ImageView) discountView.findViewById(R.id.iv_shoplist_discount_type);
            TextView tv_shoplist_discount_type = (TextView) discountView.findViewById(R.id.tv_shoplist_discount_type);
            if (NotNull.isNotNull(list.get(i))) {
                getDiscountType(list.get(i).getTicketType(), iv_shoplist_discount_type);
                tv_shoplist_discount_type.setText(list.get(i).getSlogan());
            }
            linear_layout_addView.addView(discountView);
        }
        // A row is 15 dp + 4 dp. For example, at density 2 that is 30 + 8 = 38 px, so opening five
        // coupons animates to 190 px and closing to 2 × 38 = 76 px.
        int ItehHeight = DisplayUtil.dip2px(this, 15) + DisplayUtil.dip2px(this, 4);
        if (isOpen) {
            //需要显示的时候执行向下展开动画
            ValueAnimator valueAnimator = ValueAnimator.ofInt(linear_layout_addView.getHeight(), ItehHeight * count);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //随动画更新布局高度
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_layout_addView
                            .getLayoutParams();
                    // The cast requires the container to sit inside a RelativeLayout. Setting the
                    // params again each frame applies the new height.
                    layoutParams.height = (Integer) animation.getAnimatedValue();
                    linear_layout_addView.setLayoutParams(layoutParams);

                }
            });
            valueAnimator.start();
        } else {
            //需要收起的时候执行向上收起动画
            ValueAnimator valueAnimator = ValueAnimator.ofInt(linear_layout_addView.getHeight(), count * ItehHeight);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //随动画更新布局高度
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_layout_addView
                            .getLayoutParams();
                    layoutParams.height = (Integer) animation.getAnimatedValue();
                    linear_layout_addView.setLayoutParams(layoutParams);

                }
            });
            valueAnimator.start();
        }

    }

    //增加View
    private void addView(LinearLayout linear_layout_addView, List<ShopInfoCouponListModel> list, boolean isOpen) {
        int count;
        // Same row-count rule as closeView: all coupons when open, at most two when closed. It
        // sets the height at once without animation, as used while binding a row.
        linear_layout_addView.removeAllViews();//首先清空原有View
        if (isOpen) {
            count = list.size();
        } else {
            if (list.size() > 2) {
                count = 2;
            } else {
                count = list.size();
            }
        }
        int ItehHeight = DisplayUtil.dip2px(this, 15) + DisplayUtil.dip2px(this, 4);
        for (int i = 0; i < count; i++) {
            //得到优惠内容
            View discountView = LayoutInflater.from(context).inflate(R.layout.shoplist_discount_type, null);
            ImageView iv_shoplist_discount_type = (ImageView) discountView.findViewById(R.id.iv_shoplist_discount_type);
            TextView tv_shoplist_discount_type = (TextView) discountView.findViewById(R.id.tv_shoplist_discount_type);
            if (NotNull.isNotNull(list.get(i))) {
                getDiscountType(list.get(i).getTicketType(), iv_shoplist_discount_type);
                tv_shoplist_discount_type.setText(list.get(i).getSlogan());
            }
            //把得到的优惠内容添加到父布局下面
            linear_layout_addView.addView(discountView);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_layout_addView
                .getLayoutParams();
        // For example, three coupons while closed gives count 2, so the height is 2 × 19 dp.
        layoutParams.height = count * ItehHeight;
        linear_layout_addView.setLayoutParams(layoutParams);

    }

    //根据优惠类型设置图标
    public static void getDiscountType(String type, final ImageView imageView) {
        // A switch on a String throws NullPointerException when type is null, so callers must pass
        // a ticket type. Codes outside "1" to "7" leave the image unchanged.
        switch (type) {
            case "1":
                //现金券
                imageView.setImageResource(R.mipmap.iv_shop_item_cash);
                break;
            case "2":
                //折扣券
                imageView.setImageResource(R.mipmap.iv_shop_item_discount);
                break;
            case "3":
                //满减券
                imageView.setImageResource(R.mipmap.iv_shop_item_reduction);
                break;
            case "4":
                //会员折扣
                imageView.setImageResource(R.mipmap.iv_shop_item_member);
                break;
            case "5":
                //时段特价
                imageView.setImageResource(R.mipmap.iv_shop_item_special_price);
                break;
            case "6":
                //配送减免
                imageView.setImageResource(R.mipmap.iv_shop_item_distribution);
                break;
            case "7":
                imageView.setImageResource(R.mipmap.iv_shop_item_package);
                break;
            default:
                break;


        }

    }


    //获取子类别数据
    private void getChildClass(String pId) {
        // Fetches the child classes of pId. This is called once from initValues, and a second
        // successful call would append the "全部" entry and the children again.
        callChildClass = ServiceFactory.createServiceFrom(RequestApiService.class).getShopClassInfo(pId);
        callChildClass.enqueue(new MyCallBack<JsonResultBase<List<ShopClassesModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopClassesModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    mDataChild = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mDataChild)) {//如果子类别不为空
                        PopWindowItemModel modelSort1 = new PopWindowItemModel();
                        modelSort1.setId("-1");
                        modelSort1.setName("全部");
                        // "全部" with id "-1" goes first. The sort listeners treat "-1" as "no child
                        // class" and fall back to the launch ids.
                        mSortData.add(0, modelSort1);//添加全部类型
                        for (int i = 0; i < mDataChild.size(); i++) {
                            PopWindowItemModel modelSort = new PopWindowItemModel();
                            modelSort.setId("-1");
                            modelSort.setName("全部");

                            // Each child class becomes a popup item carrying its id and class
                            // name.
                            modelSort.setId(mDataChild.get(i).getId());
                            modelSort.setName(mDataChild.get(i).getClassName());
                            mSortData.add(modelSort);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                // A failure here is silent and leaves mSortData empty.
                super.onFailure(info);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The request code is not checked, so any OK result with data
        // applies its selectTitie, parentId and classId and reloads page 1.
        if (resultCode == -1 && NotNull.isNotNull(data)) {
            isRefersh = true;
            if (NotNull.isNotNull(refresh_view)) {
                refresh_view.setPullLoadEnable(true);
            }
            buttonSort.setText(data.getStringExtra("selectTitie"));
            page = 1;
            map.put("pid", data.getStringExtra("parentId"));
            map.put("pCd", data.getStringExtra("classId"));
            map.put("page", String.valueOf(1));
            getNetWorkLocation(map);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes the loading dialog before finishing, so it doesn't outlive the activity. The key
        // still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ProgressDialogUtil.dismissProgressDialog();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the calls still referenced. Each field holds only the most recent call of its
        // kind.
        if (shopGroup != null) {
            shopGroup.cancel();
        }
        if (callShopInfo != null) {
            callShopInfo.cancel();
        }
        if (callChildClass != null) {
            callChildClass.cancel();
        }


    }
}
