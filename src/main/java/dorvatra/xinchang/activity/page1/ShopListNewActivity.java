/*
 * Shows a paged, filterable list of shops or public facilities for one category, with up to three
 * advert tiles above it and a bottom bar of four pickers: reset, area, subcategory and ordering.
 * Every list request goes through getNetWorkLocation with the shared query map. The pickers and
 * the refresh view each edit that map, reset page and resend it, and each response is added to
 * mDataList behind a single adapter. Intent extras read in initView choose the starting category
 * and whether adverts load, and advertise equal to "10" switches the list API, search module,
 * report screen and detail screen. initValues needs initView to have run first, because it writes
 * into the map created there.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import dorvatra.xinchang.activity.page4.EditPublicFacilityEdit;
import dorvatra.xinchang.activity.page4.EditShopActivity;
import dorvatra.xinchang.activity.shop.detail.ShopDetailsActivity;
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

public class ShopListNewActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.button_shop)
    RadioButton buttonShop;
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
    ListView listShopContent;
    @Bind(R.id.x_refresh_view)
    XRefreshView refresh_view;
    @Bind(R.id.nonetwork_layout)
    LinearLayout no_network_layout;
    @Bind(R.id.rg_bottom)
    RadioGroup rg_bottom;
    /**
     * Reused by onClick for each screen it starts; it is overwritten on every tap.
     */
    private Intent intent;
    /**
     * Created on the first successful list response and reused afterwards, so it stays bound to
     * this one mDataList instance; the list must be cleared and refilled, never replaced.
     */
    private CommonAdapter<ShopInfoModel> mListAdapter;
    /**
     * Bound to mDataResult, not to the full advert response.
     */
    private CommonAdapter<GroupAdvertiseModel> mAdvertiseAdapter;
    /**
     * The shopType extra; "1" makes classId the parent for subcategory lookups and sort queries,
     * and any other value uses parentId.
     */
    private String type;
    private String classId;
    private List<ShopInfoModel> mDataList;
    /**
     * The adverts actually shown, at most three, and the list the grid's click handler indexes by
     * position.
     */
    private List<GroupAdvertiseModel> mDataResult;
    private List<ShopClassesModel> mDataChild;
    /**
     * The full advert response before it is cut to three.
     */
    private List<GroupAdvertiseModel> mDataAdvertise;
    /**
     * Category title from the extras; it is shown in the title and on the sort button and passed
     * on to search.
     */
    private String selectTitie;
    /**
     * Kept as a string because it is sent as a query parameter; it is parsed back to an int to
     * detect the last page.
     */
    private String pageSize = "20";
    /**
     * One-based page number sent as "page"; load-more increments it and every other reload sets it
     * back to 1.
     */
    private int page = 1;
    /**
     * True only after a pull-to-refresh, which tells the next successful response to clear the
     * list before adding to it. Load-more sets it to false. Picker handlers leave it unchanged and
     * clear the list themselves.
     */
    private boolean isRefersh;
    /**
     * Query parameters shared by every list request: classId, pid, lon, lan, sort, page, pageSize
     * and, after an area is picked, areaId.
     */
    private HashMap<String, String> map;
    private List<AreaInfoModel> mDataArea;
    /**
     * Entries for the subcategory picker, filled by getChildClass; empty until that response
     * arrives.
     */
    private List<PopWindowItemModel> mSortData;
    /**
     * The advertise extra. When it is absent, no advert request is made; "10" hides the grid and
     * selects facility screens; any other value loads adverts.
     */
    private String advertise;
    /**
     * Entries for the area picker, rebuilt on every tap of the area button.
     */
    private List<PopWindowItemModel> mList;
    /**
     * Each call field holds the latest request of its kind so onDestroy can cancel it.
     */
    private Call<JsonResultBase<List<ShopClassesModel>>> callChildClass;
    private Call<JsonResultBase<List<ShopInfoModel>>> callShopInfo;
    private Call<JsonResultBase<List<GroupAdvertiseModel>>> shopGroup;
    private PopWindowManageImpl sort;
    // 热门
    String hotClassId;
    /**
     * hotClassId and hotParentId keep the starting category from the extras; the reset button and
     * the "全部" sort entry go back to them.
     */
    String hotParentId;
    private String parentId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_shoplist;
    }

    @Override
    protected void initView() {
        setViewData();
        map = new HashMap<>();
        mDataList = new ArrayList<>();
        mDataResult = new ArrayList<>();
        mSortData = new ArrayList<>();
        PermissionUtils.onCheckLocationPermission(this, null);
    }

    private void setViewData() {
        selectTitie = getIntent().getStringExtra("selectTitie");
        // The title puts "搜" in front of the category name.
        textTitle.setText("搜" + selectTitie);
        buttonSort.setText(selectTitie);
        btnSend.setText("上报");
        type = getIntent().getStringExtra("shopType");
        classId = getIntent().getStringExtra("classId");
        hotClassId = classId;
        parentId = getIntent().getStringExtra("parentId");
        hotParentId = parentId;
        advertise = getIntent().getStringExtra("advertise");
    }

    @Override
    protected void initValues() {
        LocationHelper.getInstance().start();
        map.put("classId", classId);// 分类ID
        map.put("pid", parentId);// 父类ID
        if (NotNull.isNotNull(XinchangApplication.lat)) {
            map.put("lon", String.valueOf(XinchangApplication.lngt));// 经度
            map.put("lan", String.valueOf(XinchangApplication.lat));// 纬度
        }
        map.put("sort", "4");
        map.put("page", page + "");
        map.put("pageSize", pageSize);
        setXRefreshView();
        getNetWorkLocation(map);

        // Subcategories are fetched under classId when type is "1" and under parentId otherwise;
        // the sort picker makes the same choice for pid.
        if("1".equals(type)){
            getChildClass(classId);
        }else{
            getChildClass(parentId);
        }
        // Adverts are fetched only when the advertise extra is present and not "10"; "10" hides
        // the grid instead.
        if (NotNull.isNotNull(advertise)) {
            if ("10".equals(advertise)) {
                gridShopAdvertise.setVisibility(View.GONE);
            } else {
                getNetWorkAdvertise();
            }
        }
        // When offline at start-up, the list and bottom bar are swapped for the no-network layout;
        // the requests above are already queued and report failure by toast.
        if (!Tools.CheckNetworkState(this)) {
            no_network_layout.setVisibility(View.VISIBLE);
            refresh_view.setVisibility(View.GONE);
            rg_bottom.setVisibility(View.GONE);
        }
    }

    private void setXRefreshView() {
        // Auto refresh is off because initValues sends the first request itself; load-more stays
        // on until a short page turns it off.
        refresh_view.setAutoRefresh(false);
        refresh_view.setPinnedTime(1000);
        refresh_view.setPullLoadEnable(true);
        refresh_view.setCustomHeaderView(new XctRefreshViewHeader(context));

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
                    map.put("lon", String.valueOf(XinchangApplication.lngt));// 经度
                    map.put("lan", String.valueOf(XinchangApplication.lat));// 纬度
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
        gridShopAdvertise.setOnItemClickListener(this);
        buttonShop.setOnClickListener(this);
        buttonCity.setOnClickListener(this);
        buttonSort.setOnClickListener(this);
        buttonFilter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search: // 搜索
                intent = new Intent(context, SearchActivity.class);
                // Search gets moduleType 12 in facility mode and 1 otherwise, together with the
                // starting classId and parentId from the extras rather than the picker's current
                // choice.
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
            case R.id.button_city:
                // Builds the area picker from the database's area list, with a "全城" entry of id
                // "-1" put first. If the database returns nothing, the picker gets an empty list.
                mDataArea = DemoDBManager.getInstance().getAreaInfoList();
                mList = new ArrayList<>();
                AreaInfoModel areaModel = new AreaInfoModel();
                areaModel.setAreaName("全城");
                areaModel.setAreaId("-1");
                if (NotNull.isNotNull(mDataArea)) {
                    mDataArea.add(0,areaModel);
                    for (int i = 0, length = mDataArea.size(); i < length; i++) {
                        AreaInfoModel areaInfo = mDataArea.get(i);
                        PopWindowItemModel model = new PopWindowItemModel();
                        model.setId(areaInfo.getAreaId());
                        model.setName(areaInfo.getAreaName());
                        model.setOrderCode(areaInfo.getOrderCode());
                        mList.add(model);
                    }
                }
                PopWindowManageImpl city = new PopWindowManageImpl(context, mList, rg_bottom, 1);
                city.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                    @Override
                    public void selected(View view, PopWindowItemModel item, int position) {
                        if (NotNull.isNotNull(mDataList)) {
                            mDataList.clear();
                            if (NotNull.isNotNull(mListAdapter)) {
                                mListAdapter.notifyDataSetChanged();
                            }
                        }

                        if (NotNull.isNotNull(refresh_view)) {
                            refresh_view.setPullLoadEnable(true);
                        }

                        buttonCity.setText(item.getName());
                        page = 1;
                        if(item.getId().equals("-1")){
                            map.remove("areaId");
                        }else{
                            map.put("areaId", item.getId());
                        }
                        map.put("sort", "1");
                        map.put("page", page + "");
                        getNetWorkLocation(map);
                    }
                });
                break;
            case R.id.button_sort:
                // mSortData is created in initView, so the picker is built even before
                // getChildClass has filled it.
                if (NotNull.isNotNull(mSortData)) {
                    sort = new PopWindowManageImpl(context, mSortData, rg_bottom, 1);
                    sort.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                        @Override
                        public void selected(View view, PopWindowItemModel item, int position) {
                            if (NotNull.isNotNull(mDataList)) {
                                mDataList.clear();
                                if (NotNull.isNotNull(mListAdapter)) {
                                    mListAdapter.notifyDataSetChanged();
                                }
                            }

                            if (NotNull.isNotNull(refresh_view)) {
                                refresh_view.setPullLoadEnable(true);
                            }

                            buttonSort.setText(item.getName());
                            page = 1;
                            if ("1".equals(type)){
                                map.put("pid", classId);
                            }else{
                                map.put("pid",parentId);
                            }
                            // "全部" (id "-1") returns to the starting category with pid "0". With
                            // type "1" it queries classId=hotClassId; with any other type it
                            // queries classId=parentId.
                            if (item.getId().equals("-1")) {
                                map.put("classId", hotClassId);
                                map.put("pid", "0");
                                if(!"1".equals(type)){
                                    map.put("classId", parentId);
                                }
                            } else {
                                // Any other entry queries its own id as classId, with pid left as
                                // classId for type "1" or parentId otherwise.
                                map.put("classId", item.getId());
                            }
                            map.put("page", String.valueOf(1));
                            getNetWorkLocation(map);
                        }
                    });
                }
                break;
            case R.id.button_filter:
                // The three ordering options send ids "1", "2" and "3" as the sort parameter;
                // initValues and the reset button start from sort "4".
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

                PopWindowManageImpl filter = new PopWindowManageImpl(ShopListNewActivity.this, mFilterData, rg_bottom, 1);
                filter.setOnItemSelectedListener(new PopWindowManageImpl.OnItemSelectedListener() {
                    @Override
                    public void selected(View view, PopWindowItemModel item, int position) {
                        if (NotNull.isNotNull(mDataList)) {
                            mDataList.clear();
                            if (NotNull.isNotNull(mListAdapter)) {
                                mListAdapter.notifyDataSetChanged();
                            }
                        }

                        if (NotNull.isNotNull(refresh_view)) {
                            refresh_view.setPullLoadEnable(true);
                        }

                        buttonFilter.setText(item.getName());
                        // Only sort changes here; area and subcategory stay as the other pickers
                        // left them.
                        map.put("sort", item.getId());
                        page = 1;
                        map.put("page", page + "");
                        getNetWorkLocation(map);
                    }
                });
                break;
            case R.id.btn_back: // 返回
                finish();
                break;
            case R.id.btn_send: // 上报
                // Only logged-in users reach a report screen. Facility mode opens the facility
                // editor with classId, any other mode opens the shop editor without it, and users
                // who are not logged in go to the login screen.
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

            case R.id.button_shop:
                // 重置筛选条件并重新加载第一页
                if (NotNull.isNotNull(mDataList)) {
                    mDataList.clear();
                }
                if (NotNull.isNotNull(refresh_view)) {
                    refresh_view.setPullLoadEnable(true);
                }
                page = 1;
                // Clearing the map also drops areaId and any subcategory choice, so the query
                // holds only coordinates, the starting category, sort "4", page 1 and the page
                // size. The cleared list is redrawn when the response reaches setShopAdapter.
                map.clear();
                if(NotNull.isNotNull(XinchangApplication.lat)){
                    map.put("lon",String.valueOf(XinchangApplication.lngt));
                    map.put("lan",String.valueOf(XinchangApplication.lat));
                }
                map.put("classId",hotClassId);
                map.put("pid", hotParentId);
                map.put("sort","4");
                map.put("page","1");
                map.put("pageSize","" + pageSize);
                getNetWorkLocation(map);
                // Labels go back to their starting text after the request is queued.
                buttonCity.setText("全城");
                buttonSort.setText(selectTitie);
                buttonFilter.setText("离我最近");
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gridShopAdvertise:
                if (NotNull.isNotNull(mDataResult)) {
                    // type defaults to -1 when the advert has none. Type 13 also passes its href
                    // as the url. Type 0 jumps by the advert's own id, and every other type,
                    // including -1, jumps by its logoId. Example: an advert of type "13" with
                    // logoId "7" calls advertisTypeJump with 13, "7" and its href.
                    int type = -1;
                    String Id = "";
                    String url = "";
                    if(mDataResult.get(position).getType() != null){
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
                // Opens a detail screen only when the row has an id, passing it as "pSd". Facility
                // mode opens the facility detail screen; any other mode opens the shop detail
                // screen.
                if (NotNull.isNotNull(mDataList.get(position).getId())) {
                    Intent intent;
                    if ("10".equals(advertise)) {
                        intent = new Intent(this, PublicFacilityDeatilActivity.class);
                    } else {
                        intent = new Intent(this, ShopDetailsActivity.class);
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
     * 获取广告信息
     */
    private void getNetWorkAdvertise() {
        shopGroup = ServiceFactory.createServiceFrom(RequestApiService.class).getAllAdvertise(1, String.valueOf(XinchangApplication.lngt), String.valueOf(XinchangApplication.lat));
        shopGroup.enqueue(new MyCallBack<JsonResultBase<List<GroupAdvertiseModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<GroupAdvertiseModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    mDataAdvertise = listJsonResultBase.getData();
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
                    // The adapter is set even when no adverts arrived, so later calls only need to
                    // notify it.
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

    /**
     * 广告适配器
     */
    private void setAdvertiseAdapter() {
        // Created once and bound to mDataResult; later calls only notify it.
        if (!NotNull.isNotNull(mAdvertiseAdapter)) {
            mAdvertiseAdapter = new CommonAdapter<GroupAdvertiseModel>(context, mDataResult, R.layout.alltype_grid_item) {
                @Override
                public void convert(ViewHolder helper, GroupAdvertiseModel item) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Each tile is a third of the screen width minus 4dp on each side, and its
                    // height keeps a 246:160 ratio. Example: 1080px wide at density 3 gives 360 −
                    // 24 = 336px wide and 336*160/246 = 218px high after integer division.
                    int width = DisplayUtil.getScreenWidthPx(mContext) / 3 - DisplayUtil.dip2px(mContext, 4) * 2;
                    lp.width = width;
                    lp.height = (width) * 160 / 246;
                    ((ImageView) helper.getView(R.id.imageShopAdvertise)).setLayoutParams(lp);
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
     * 获取网络数据
     */
    private void getNetWorkLocation(HashMap<String, String> map) {
        ProgressDialogUtil.createLoadingDialog(context, "正在加载中…");
        if ("10".equals(advertise)) {
            callShopInfo = ServiceFactory.createServiceFrom(RequestApiService.class).getPublicInfo(map);
        } else {
            callShopInfo = ServiceFactory.createServiceFrom(RequestApiService.class).getShopInfo(map);
        }
        callShopInfo.enqueue(new MyCallBack<JsonResultBase<List<ShopInfoModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopInfoModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Responses that arrive after the activity began finishing are ignored, so no view
                // or dialog is touched.
                if (!isFinishing()) {
                    // A refresh clears the list only now, so the old rows stay on screen while the
                    // reload runs.
                    if (isRefersh) {
                        mDataList.clear();
                    }
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            mDataList.addAll(listJsonResultBase.getData());
                            // A page shorter than pageSize is the last one and turns load-more
                            // off. Example: 20 rows keep it on, 13 rows turn it off.
                            if (listJsonResultBase.getData().size() < Integer.parseInt(pageSize)) {
                                refresh_view.setPullLoadEnable(false);
                            }
                        } else {
                            if (NotNull.isNotNull(mDataList)) {
                            }
                            // When NotNull rejects the returned data, load-more is turned off as
                            // well.
                            refresh_view.setPullLoadEnable(false);
                        }
                        setShopAdapter();
                    } else {
                        // On a non-200 code the adapter is still notified, so a list a picker just
                        // emptied is redrawn empty before the message shows.
                        if (NotNull.isNotNull(mListAdapter)) {
                            mListAdapter.notifyDataSetChanged();
                        }
                        ToastUtil.showShortToast(ShopListNewActivity.this, listJsonResultBase.getMessage());
                    }

                    // Both stop calls run whichever gesture started the request, and the loading
                    // dialog is closed last.
                    refresh_view.stopRefresh();
                    refresh_view.stopLoadMore();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(String info) {
                // Stops the refresh and load-more indicators, closes the dialog and shows the
                // error; the list keeps what it had.
                if (!isFinishing()) {
                    refresh_view.stopRefresh();
                    refresh_view.stopLoadMore();
                    dismissProgressDialog();
                    ToastUtil.showShortToast(context, info);
                }
            }
        });
    }

    /**
     * 店铺列表适配器
     */
    private void setShopAdapter() {
        if (NotNull.isNotNull(mListAdapter)) {
            mListAdapter.notifyDataSetChanged();
        } else {
            mListAdapter = new CommonAdapter<ShopInfoModel>(this, mDataList, R.layout.shoplist_item) {
                @Override
                public void convert(ViewHolder helper, ShopInfoModel item) {
                    ImageView iv_claim = helper.getView(R.id.iv_claim);
                    // Rows with state 3 show the iv_claim image, and every other state hides it,
                    // which also resets recycled rows.
                    if (item.getState() == 3) {
                        iv_claim.setVisibility(View.VISIBLE);
                    } else {
                        iv_claim.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_hotelName, item.getShopName());
                    helper.setImageFormUrl(R.id.image_pic, item.getThumbImg());
                    helper.setText(R.id.tv_road, item.getShopAddress());
                    RatingBar bar = helper.getView(R.id.ratingBar);
                    bar.setRating(item.getGrade());
                    if (NotNull.isNotNull(item.getDistance())) {
                        // Distance arrives as a string of whole units, parsed to long and
                        // formatted by Tools.strDistance. A missing distance clears the text so a
                        // recycled row does not keep an old value.
                        helper.setText(R.id.tv_distance, Tools.strDistance(Long.parseLong(item.getDistance())));
                    } else {
                        helper.setText(R.id.tv_distance, null);
                    }
                }
            };
            listShopContent.setAdapter(mListAdapter);
        }
    }

    /**
     * 获取分类数据
     */
    private void getChildClass(String pId) {
        callChildClass = ServiceFactory.createServiceFrom(RequestApiService.class).getShopClassInfo(pId);
        callChildClass.enqueue(new MyCallBack<JsonResultBase<List<ShopClassesModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopClassesModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    mDataChild = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mDataChild)) {
                        PopWindowItemModel modelSort1 = new PopWindowItemModel();
                        modelSort1.setId("-1");
                        modelSort1.setName("全部");
                        mSortData.add(0,modelSort1);
                        for (int i = 0; i < mDataChild.size(); i++) {
                            // The placeholder id and name are overwritten by the next two lines
                            // with the subcategory's own values.
                            PopWindowItemModel modelSort = new PopWindowItemModel();
                            modelSort.setId("-1");
                            modelSort.setName("全部");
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ProgressDialogUtil.dismissProgressDialog();
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
