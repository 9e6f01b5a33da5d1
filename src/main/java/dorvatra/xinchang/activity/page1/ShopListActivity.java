/*
 * Shows a paged list of shops, or of public facilities when the advertise extra is "10", filtered
 * by category, area and sort order, with up to three ads in a grid above it. Launch extras set the
 * title, category ids and mode, and initValues then fills one shared query map and sends the list,
 * subcategory and ad requests. The city, category and sort popups, pull-to-refresh and load-more
 * all edit that map and the page counter and call getNetWorkLocation again. Its callback appends
 * to or clears mDataList, the list adapter's backing list, and onDestroy cancels the latest call
 * of each kind.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.SearchActivity;
import dorvatra.xinchang.activity.page4.EditPublicFacilityEdit;
import dorvatra.xinchang.activity.page4.EditShopActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.impl.PopWindowManageImpl;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.AreaInfoModel;
import dorvatra.xinchang.model.GroupAdvertiseModel;
import dorvatra.xinchang.model.PopWindowItemModel;
import dorvatra.xinchang.model.ShopClassesModel;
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

/**
 * @FileName: dorvatra.xinchang.activity.page1.ShopListActivity
 * @Description: 店铺列表
 */
public class ShopListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.button_city)
    RadioButton buttonCity;
    @Bind(R.id.button_sort)
    RadioButton buttonSort;
    @Bind(R.id.button_filter)
    RadioButton buttonFilter;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.textTitle)
    TextView textTitle;
    @Bind(R.id.btn_search)
    LinearLayout btnSearch;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.gridShopAdvertise)
    GridView gridShopAdvertise;
    @Bind(R.id.listShopContent)
    ListViewMeasure listShopContent;
    @Bind(R.id.x_refresh_view)
    XRefreshView refresh_view;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @Bind(R.id.XScrollView)
    XScrollView mXScrollView;
    @Bind(R.id.nonetwork_layout)
    LinearLayout no_network_layout;

    @Bind(R.id.rg_bottom)
    RadioGroup rg_bottom;

    /**
     * Kept as a string so it can go straight into the query map; getNetWorkLocation also parses it
     * to decide when to stop load-more.
     */
    private String pageSize="20";//每页大小

    /**
     * Area list, read again from the local database each time the city button is pressed.
     */
    private List<AreaInfoModel> mDataArea;
    //所以的区域信息
    private List<ShopClassesModel> mDataChild;  //子类信息
    /**
     * Backing list of mListAdapter. The adapter is built over this instance, so the list is
     * cleared and appended to but never reassigned; replacing it would leave the list view showing
     * stale data.
     */
    private List<ShopInfoModel> mDataList;
    private List<GroupAdvertiseModel> mDataAdvertise;
    /**
     * Backing list of mAdvertiseAdapter, holding at most three ads. Like mDataList it is only
     * cleared and refilled, while mDataAdvertise keeps the full last response.
     */
    private List<GroupAdvertiseModel> mDataResult;
    private List<PopWindowItemModel> mList;
    /**
     * Entries for the category popup, appended by getChildClass when its response arrives; the
     * list is empty until then.
     */
    private List<PopWindowItemModel> mSortData;

    private CommonAdapter<ShopInfoModel> mListAdapter;
    private CommonAdapter<GroupAdvertiseModel> mAdvertiseAdapter;

    private PopWindowManageImpl sort;
    private Intent intent;

    /**
     * Launch extras. When type is "1", classId is the category whose subcategories fill the sort
     * popup; otherwise parentId is used. An advertise value of "10" switches the screen to public
     * facility requests and screens.
     */
    private String type;
    private String classId, parentId;
    private String selectTitie, advertise;
    /**
     * Shared query map. Every list request sends this one instance, and each handler edits its
     * keys (page, sort, classId, pid, areaId, coordinates) before calling getNetWorkLocation. Keys
     * set by one selection therefore carry into later requests.
     */
    private HashMap<String, String> map;
    /**
     * Latest call of each kind, kept so onDestroy can cancel it. A new request overwrites the
     * field, so earlier calls are no longer referenced.
     */
    private Call<JsonResultBase<List<GroupAdvertiseModel>>> shopGroup;
    private Call<JsonResultBase<List<ShopInfoModel>>> callShopInfo;
    private Call<JsonResultBase<List<ShopClassesModel>>> callChildClass;
    //下拉刷新：标志
    private int page = 1;
    /**
     * Set to true after a pull-to-refresh, so the next successful response replaces mDataList, and
     * to false after load-more, so the response appends. Popup selections leave it unchanged and
     * clear mDataList themselves.
     */
    private boolean isRefersh;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shoplist;
    }

    @Override
    protected void initView() {
        // setViewData must run first because it reads the launch extras into classId, parentId,
        // type and advertise. The map and lists are created here because initValues and the
        // callbacks write into them.
        setViewData();
        map = new HashMap<>();
        mDataList = new ArrayList<>();
        mDataResult = new ArrayList<>();
        mSortData = new ArrayList<>();
        // Asks for location permission with no callback. Coordinates are only sent once
        // XinchangApplication.lat holds a value.
        PermissionUtils.onCheckLocationPermission(ShopListActivity.this, null);

    }

    private void setViewData() {
        // The selectTitie extra names the category. It becomes the title, prefixed with "搜", and
        // the category button's first label.
        selectTitie = getIntent().getStringExtra("selectTitie");
        textTitle.setText("搜" + selectTitie);
        buttonCity.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_rb_city, 0, 0);
        buttonSort.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_rb_food, 0, 0);
        buttonFilter.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_rb_distacne, 0, 0);
        buttonCity.setText("全城");
        buttonSort.setText(selectTitie);
        buttonFilter.setText("离我最近");
        btnSend.setText("上报");
        type = getIntent().getStringExtra("shopType");
        classId = getIntent().getStringExtra("classId");
        parentId = getIntent().getStringExtra("parentId");
        advertise = getIntent().getStringExtra("advertise");
    }

    @Override
    protected void initValues() {
        // Starts location updates but reads the application's stored coordinates immediately, so
        // only a position already held is sent. Note that lon carries lngt and lan carries lat.
        LocationHelper.getInstance().start();
        map.put("classId", classId);
        map.put("pid", parentId);
        if (NotNull.isNotNull(XinchangApplication.lat)) {
            map.put("lon", String.valueOf(XinchangApplication.lngt));
            map.put("lan", String.valueOf(XinchangApplication.lat));
        }
        // First query: sort "1" matches the default filter label "离我最近", and the request asks for
        // page 1 with 20 rows per page.
        map.put("sort", "1");
        map.put("page", page+"");
        map.put("pageSize", pageSize);

        setXRefreshView();

        getNetWorkLocation(map);
        // When type is "1" the subcategories of classId fill the sort popup, otherwise those of
        // parentId; the category selection applies the same rule to pid.
        if ("1".equals(type)) {
            getChildClass(classId);
        } else {
            getChildClass(parentId);
        }
        // With no advertise extra there is no ad request and the grid keeps its layout visibility.
        // A value of "10" hides the grid, and any other value loads ads.
        if (NotNull.isNotNull(advertise)) {
            if ("10".equals(advertise)) {
                gridShopAdvertise.setVisibility(View.GONE);
            } else {
                getNetWorkAdvertise();
            }
        }
        // The requests above are already enqueued. Without a network only the layout changes: the
        // list and bottom bar are swapped for the no-network layout.
        if (!Tools.CheckNetworkState(this)) {
            no_network_layout.setVisibility(View.VISIBLE);
            refresh_view.setVisibility(View.GONE);
            rg_bottom.setVisibility(View.GONE);
        }
    }

    //下拉刷新
    private void setXRefreshView() {
        // Pulls never start on their own. The header stays pinned for 1000 ms after a refresh, and
        // load-more starts enabled until a short result turns it off.
        refresh_view.setAutoRefresh(false);
        refresh_view.setPinnedTime(1000);
        refresh_view.setPullLoadEnable(true);
        refresh_view.setCustomHeaderView(new XctRefreshViewHeader(context));// 添加头部图片
        refresh_view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                page++;
                isRefersh = false;
                map.put("page", String.valueOf(page));
                getNetWorkLocation(map);
            }

            @Override
            public void onRefresh() {
                LocationHelper.getInstance().start();
                isRefersh = true;
                refresh_view.setPullLoadEnable(true);
                if (NotNull.isNotNull(XinchangApplication.lat)) {
                    map.put("lon", String.valueOf(XinchangApplication.lngt));
                    map.put("lan", String.valueOf(XinchangApplication.lat));
                }
                page = 1;
                map.put("page", String.valueOf(page));
                getNetWorkLocation(map);
                if (NotNull.isNotNull(advertise)) {
                    if ("10".equals(advertise)) {
                        gridShopAdvertise.setVisibility(View.GONE);
                    } else {
                        getNetWorkAdvertise();
                    }
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        btnBack.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        listShopContent.setOnItemClickListener(this);
        gridShopAdvertise.setOnItemClickListener(this);
        buttonCity.setOnClickListener(this);
        buttonSort.setOnClickListener(this);
        buttonFilter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every button, and the view id selects the action.
        switch (v.getId()) {
            case R.id.btn_search:
                intent = new Intent(context, SearchActivity.class);
                // Search opens with moduleType 12 in public facility mode and 1 otherwise,
                // carrying the current category ids and title.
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
            case R.id.button_city:  //全城
                // Each stored area becomes a popup item with the same id, name and order code; an
                // absent list gives an empty popup.
                mDataArea = DemoDBManager.getInstance().getAreaInfoList();
                mList = new ArrayList<>();
                if (NotNull.isNotNull(mDataArea)) {
                    int length = mDataArea.size();
                    for (int i = 0; i < length; i++) {
                        AreaInfoModel areaInfo = mDataArea.get(i);
                        PopWindowItemModel model = new PopWindowItemModel();
                        model.setId(areaInfo.getAreaId());
                        model.setName(areaInfo.getAreaName());
                        model.setOrderCode(areaInfo.getOrderCode());
                        mList.add(model);
                    }
                }
                PopWindowManageImpl city = new PopWindowManageImpl(context, mList, buttonCity, 0);
                city.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                    // Choosing an area restarts at page 1 with areaId set, clearing the current
                    // rows and hiding the empty view before reloading. areaId then stays in the
                    // map for all later requests.
                    @Override
                    public void selected(View view, PopWindowItemModel item, int position) {
                        if (NotNull.isNotNull(mDataList)) {
                            mDataList.clear();
                        }
                        if (NotNull.isNotNull(refresh_view)) {
                            refresh_view.setPullLoadEnable(true);
                        }
                        buttonCity.setText(item.getName());
                        page = 1;
                        map.put("areaId", item.getId());
                        map.put("page", page+"");
                        mXScrollView.scrollTo(0, 0);
                        emptyLayout.setVisibility(View.GONE);
                        getNetWorkLocation(map);
                    }
                });
                break;
            case R.id.button_sort:
                // The popup shows whatever subcategories getChildClass has added so far.
                if (NotNull.isNotNull(mSortData)) {
                    sort = new PopWindowManageImpl(context, mSortData, buttonSort, 0);
                    sort.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                        // Choosing a subcategory puts its id into classId. pid becomes classId
                        // when type is "1" and parentId otherwise, so the query names the chosen
                        // child together with its parent.
                        @Override
                        public void selected(View view, PopWindowItemModel item, int position) {
                            if (NotNull.isNotNull(mDataList)) {
                                mDataList.clear();
                            }
                            if (NotNull.isNotNull(refresh_view)) {
                                refresh_view.setPullLoadEnable(true);
                            }
                            buttonSort.setText(item.getName());
                            page = 1;
                            map.put("classId", item.getId());
                            if ("1".equals(type)) {
                                map.put("pid", classId);
                            } else {
                                map.put("pid", parentId);
                            }
                            map.put("page", String.valueOf(1));
                            mXScrollView.scrollTo(0, 0);
                            emptyLayout.setVisibility(View.GONE);
                            getNetWorkLocation(map);
                        }
                    });
                }
                break;
            case R.id.button_filter:
                // Three fixed sort choices whose ids "1", "2" and "3" go into the sort key; "1" is
                // also the default sent by initValues.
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
                PopWindowManageImpl filter = new PopWindowManageImpl(ShopListActivity.this, mFilterData, buttonFilter, 0);
                filter.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                    // Choosing a sort order keeps the area and category and reloads from page 1.
                    @Override
                    public void selected(View view, PopWindowItemModel item, int position) {
                        if (NotNull.isNotNull(mDataList)) {
                            mDataList.clear();
                        }
                        if (NotNull.isNotNull(refresh_view)) {
                            refresh_view.setPullLoadEnable(true);
                        }
                        buttonFilter.setText(item.getName());
                        map.put("sort", item.getId());
                        page = 1;
                        map.put("page", page+"");
                        mXScrollView.scrollTo(0, 0);
                        getNetWorkLocation(map);
                    }
                });
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send: // 上传
                // Uploading requires a login, and users who are not logged in go to the login
                // screen. In public facility mode the facility editor receives classId, while the
                // shop editor gets only the button text.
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
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ad grid and the shop list share this listener and are told apart by the parent's
        // view id.
        switch (parent.getId()) {
            case R.id.gridShopAdvertise:
                if (NotNull.isNotNull(mDataResult)) {
                    // This local type hides the field of the same name. The ad's type string must
                    // be numeric or parseInt throws, and a null type leaves -1. Type 13 passes the
                    // ad's href, type 0 passes the ad id and any other type passes logoId; if the
                    // chosen value is null an empty string is passed.
                    int type = -1;
                    String Id = "";
                    String url = "";
                    if (mDataResult.get(position).getType() != null) {
                        type = Integer.parseInt(mDataResult.get(position).getType());
                    }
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
                // The row's id goes to the detail screen as "pSd", and rows without an id do
                // nothing. Public facility mode opens the facility detail screen; otherwise the
                // shop goods detail opens.
                if (NotNull.isNotNull(mDataList.get(position).getId())) {
                    Intent intent;
                    if ("10".equals(advertise)) {
                        intent = new Intent(this, PublicFacilityDeatilActivity.class);
                    } else {
                        intent = new Intent(this, ShopGoodDetailActivity.class);
                    }
                    intent.putExtra("pSd", mDataList.get(position).getId());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @return void
     * @Description 获取广告信息
     */
    private void getNetWorkAdvertise() {
        // The ad request passes 1 as its first argument, followed by the application's current
        // coordinates as strings.
        shopGroup = ServiceFactory.createServiceFrom(RequestApiService.class).getAllAdvertise(
                1, String.valueOf(XinchangApplication.lngt), String.valueOf(XinchangApplication.lat));
        shopGroup.enqueue(new MyCallBack<JsonResultBase<List<GroupAdvertiseModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<GroupAdvertiseModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // A 200 code refills mDataResult with at most the first three ads, so five ads
                // give the first three and two ads give both, and shows the grid; a null list
                // hides it. Any other code only shows the server's message.
                if (listJsonResultBase.getCode() == 200) {
                    mDataAdvertise = listJsonResultBase.getData();
                    mDataResult.clear();
                    if (NotNull.isNotNull(mDataAdvertise)) {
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

    private void setAdvertiseAdapter() {
        if (!NotNull.isNotNull(mAdvertiseAdapter)) {
            // The adapter is built once over mDataResult and afterwards only notified, so
            // refilling that same list is enough to update the grid.
            mAdvertiseAdapter = new CommonAdapter<GroupAdvertiseModel>(context, mDataResult, R.layout.alltype_grid_item) {
                @Override
                public void convert(ViewHolder helper, GroupAdvertiseModel item) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each ad image is a third of the screen width minus twice 4 dp, at a 246:160
                    // aspect ratio. For example, on a 1080 px screen where 4 dp is 12 px, the
                    // width is 360 - 24 = 336 px and the height is 336 * 160 / 246 = 218 px after
                    // integer division.
                    int width = DisplayUtil.getScreenWidthPx(mContext) / 3 - DisplayUtil.dip2px(mContext, 4f) * 2;
                    lp.width = width;
                    lp.height = width * 160 / 246;
                    helper.getView(R.id.imageShopAdvertise).setLayoutParams(lp);
                    helper.setText(R.id.textShopAdvertise, item.getTitle());
                    helper.setImageFormUrl(R.id.imageShopAdvertise, item.getImagePath());
                }
            };
            gridShopAdvertise.setAdapter(mAdvertiseAdapter);
        } else {
            mAdvertiseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @return void
     * @Description 获取所有店铺信息
     */
    private void getNetWorkLocation(HashMap<String, String> map) {
        // The loading dialog opens on every call and is closed in both callbacks, but only while
        // the activity is not finishing.
        ProgressDialogUtil.createLoadingDialog(context, "正在加载中…");
        // The map parameter is always the field map. Public facility mode calls getPublicInfo and
        // other modes call getShopInfo, both with the same query.
        if ("10".equals(advertise)) {   // 公共设施
            callShopInfo = ServiceFactory.createServiceFrom(RequestApiService.class).getPublicInfo(map);
        } else {
            callShopInfo = ServiceFactory.createServiceFrom(RequestApiService.class).getShopInfo(map);
        }
        callShopInfo.enqueue(new MyCallBack<JsonResultBase<List<ShopInfoModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopInfoModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Responses that arrive after finish are ignored. A refresh clears the rows first
                // so that page 1 replaces them.
                if (!isFinishing()) {
                    if (isRefersh) {
                        mDataList.clear();
                    }
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            mDataList.addAll(listJsonResultBase.getData());
                            // Load-more is disabled when the whole accumulated list, not just the
                            // last page, holds fewer than pageSize rows; a first page of 12 rows,
                            // for example, stops further loads.
                            if (mDataList.size() < Integer.parseInt(pageSize)) {
                                refresh_view.setPullLoadEnable(false);
                            }
                        } else {
                            // A null data list ends paging. The empty layout is shown only when
                            // NotNull reports mDataList as absent; otherwise the existing rows
                            // stay visible.
                            if (NotNull.isNotNull(mDataList)) {
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            refresh_view.setPullLoadEnable(false);
                        }
                        setShopAdapter();
                    } else {
                        ToastUtil.showShortToast(ShopListActivity.this, listJsonResultBase.getMessage());
                        // The adapter is refreshed even on an error code, so rows cleared by a
                        // refresh or a selection also disappear from the view.
                        setShopAdapter();
                    }
                    refresh_view.stopRefresh();
                    refresh_view.stopLoadMore();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(String info) {
                // A failed load-more undoes its page increment so the next attempt asks for the
                // same page. Refresh and selections already sit at page 1 and are left alone.
                if (!isRefersh && page > 1) {
                    page--;
                    map.put("page", String.valueOf(page));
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

    private void setShopAdapter() {
        if (NotNull.isNotNull(mListAdapter)) {
            mListAdapter.notifyDataSetChanged();
        } else {
            // The first call builds the adapter over mDataList, and later calls only notify it.
            mListAdapter = new CommonAdapter<ShopInfoModel>(ShopListActivity.this, mDataList, R.layout.shoplist_item) {
                @Override
                public void convert(ViewHolder helper, ShopInfoModel item) {
                    helper.setText(R.id.tv_hotelName, item.getShopName());
                    helper.setImageFormUrl(R.id.image_pic, item.getThumbImg());
                    helper.setText(R.id.tv_road, item.getShopAddress());

                    RatingBar bar = helper.getView(R.id.ratingBar);
                    bar.setRating(item.getGrade());
                    // distance must be a numeric string; it is parsed as a long and formatted by
                    // Tools.strDistance. A missing value clears the text, so a reused row does not
                    // keep an old distance.
                    if (NotNull.isNotNull(item.getDistance())) {
                        helper.setText(R.id.tv_distance, Tools.strDistance(Long.parseLong(item.getDistance())));
                    } else {
                        helper.setText(R.id.tv_distance, null);
                    }
                    // Every row on this screen hides its discount views.
                    helper.getView(R.id.linear_layout_add_discount_type).setVisibility(View.GONE);
                    helper.getView(R.id.iv_shoplist_discount_type_more).setVisibility(View.GONE);
                }
            };
            listShopContent.setAdapter(mListAdapter);
        }
    }

    private void getChildClass(String pId) {
        // Each 200 response appends one popup item per subcategory to mSortData, copying the id
        // and class name. A failure adds nothing, leaving the category popup without these
        // entries.
        callChildClass = ServiceFactory.createServiceFrom(RequestApiService.class).getShopClassInfo(pId);
        callChildClass.enqueue(new MyCallBack<JsonResultBase<List<ShopClassesModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopClassesModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    mDataChild = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mDataChild)) {
                        for (int i = 0; i < mDataChild.size(); i++) {
                            PopWindowItemModel modelSort = new PopWindowItemModel();
                            modelSort.setId(mDataChild.get(i).getId());
                            modelSort.setName(mDataChild.get(i).getClassName());
                            mSortData.add(modelSort);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the loading dialog and finishes the activity, and the key event is still
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ProgressDialogUtil.dismissProgressDialog();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the ad, list and subcategory calls still held in the fields; earlier calls whose
        // fields were overwritten are not reached here.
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
