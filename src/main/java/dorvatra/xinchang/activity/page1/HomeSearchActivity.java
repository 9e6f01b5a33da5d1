/*
 * Runs a search screen with sixteen category tiles, a keyword box and one shared result list that
 * shows whichever category was fetched last. A tile tap only stores its index in type. Pressing
 * search resets page to 1, clears that category's list and calls its fetch method. The category
 * fetches enqueue a Retrofit call built from a signed parameter map, append the returned page to
 * the category's list and then call its set…Adapter method, which attaches a new CommonAdapter
 * when the list holds another one and otherwise only notifies. Pulling up increments page and
 * calls loadMoreListData with the stored type, and a result tap is routed by type to a detail
 * screen.
 */
package dorvatra.xinchang.activity.page1;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.activity.SearchActivity;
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
import dorvatra.xinchang.adapter.HomeSearchAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.CustomGridView;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.CircleListMode;
import dorvatra.xinchang.model.CountryManModel;
import dorvatra.xinchang.model.CountryNoticeModel;
import dorvatra.xinchang.model.HouseInfoModel;
import dorvatra.xinchang.model.NewsListModel;
import dorvatra.xinchang.model.OldCarInfoVo;
import dorvatra.xinchang.model.OldGoodsDetialInfoVo;
import dorvatra.xinchang.model.RecruitmentModel;
import dorvatra.xinchang.model.ResumeModel;
import dorvatra.xinchang.model.SearchV2Model;
import dorvatra.xinchang.model.ShopGoodsListModel;
import dorvatra.xinchang.model.ShopInfoCouponListModel;
import dorvatra.xinchang.model.ShopInfoModel;
import dorvatra.xinchang.model.ShopSeckillModel;
import dorvatra.xinchang.model.SkillVo;
import dorvatra.xinchang.model.SpecialtyModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.InputTools;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;
import dorvatra.xinchang.video.VideoViewPlayActivity;

/**
 * 首页搜索页面
 */

public class HomeSearchActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener,TextWatcher {

    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_search)
    Button btnSearch;
    /**
     * Category tile grid. A tap stores the tile's position in type, and that value picks the
     * branch in searchKeyWord, loadMoreListData and the result-tap dispatch, so all three switches
     * must keep the same numbering as mList.
     */
    @Bind(R.id.gv_hot_key)
    GridView gvHotKey;
    /**
     * Holds the tile grid. It is shown while the keyword box is empty and hidden once text is
     * typed or a search runs, with listSearch toggled the opposite way.
     */
    @Bind(R.id.layout_hot_word)
    LinearLayout layoutHotWord;
    @Bind(R.id.edit_search_key)
    EditText editSearchKey;
    /**
     * The single result list that every category's adapter is attached to in turn. The set…Adapter
     * methods compare its current adapter with their own to decide whether to notify or rebuild,
     * and clearMargins/setMargins change its layout params on each attach.
     */
    @Bind(R.id.list_search)
    ListView listSearch;
    /**
     * Shown only when a successful response carries null data and the category's list fails
     * NotNull.isNotNull; every other successful response of a category fetch hides it.
     */
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    /**
     * Wraps listSearch. Pull-up loading is switched on at the start of each search and switched
     * off when a page comes back with null data, and after every all-category search.
     */
    @Bind(R.id.XRefreshView)
    XRefreshView mXRefreshView;

    /**
     * Summary row for the all-category search, inflated once in initHeaderView. It is attached to
     * listSearch only when a search runs with type 0, which shifts that list's positions by one.
     */
    private View headerView;

    /**
     * Tile labels. The index of each label is the type value used by every switch in this class,
     * so inserting or reordering a label moves every category to another branch.
     */
    private List<String> mList;
    /**
     * Photo URLs for the tapped circle post, refilled from the post's photos at tap time and
     * handed to PhotoViewPagerActivity.
     */
    private ArrayList<String> mUrlList;
    private HomeSearchAdapter mKeyWordAdapter;
    /**
     * One-based page number shared by all categories. searchKeyWord resets it to 1 and onLoadMore
     * increments it before the request, so the first pull-up after a search asks for page 2.
     */
    private int page = 1;
    /**
     * Page size sent as text with most requests. The resume fetch compares against the literal 20,
     * so the two have to be changed together.
     */
    private String pageSize="20";
    /**
     * Request parameters, replaced with a new map by every fetch method before any entries are
     * added and the map is signed.
     */
    private HashMap<String, String> params;
    /**
     * Selected tile index, 0 to 15. It starts at 0, matching the initial grid highlight and title.
     */
    private int type=0;

    /**
     * Per-category result lists. Each is created once in initValues, cleared by searchKeyWord
     * before page 1 and appended to page by page; the adapters wrap these same list objects, so
     * the lists are cleared and refilled instead of being reassigned.
     */
    private List<ShopInfoModel> mShopData;
    private List<HouseInfoModel> mHouseData;
    private List<ShopGoodsListModel> mSaleData;
    private List<ShopSeckillModel> mSeckillData;
    private List<ShopInfoModel> mPublicData;//公共设施
    private List<NewsListModel> mNewsList;//新闻
    private List<OldGoodsDetialInfoVo> mOldGoodsData;//二手
    private List<ResumeModel> mJobResumeData;//工作简历
    private List<RecruitmentModel> mJobRecruitmentData;//工作招聘
    private List<OldCarInfoVo> mOldCarData;//二手汽车
    private List<SkillVo> mFindMeData;//约单
    private List<SpecialtyModel> mSpecialtyData;   //特产数据
    private List<CircleListMode> mCityCircleData;   //同城圈数据
    //名人 国情
    private List<CountryManModel> mCountryFamous;
    private List<CountryNoticeModel> mCountryNewsData;
    //商品
    private List<ProductPackageQuery.PackageListModel> mProductData;
    /**
     * Category summaries for the all-category search. Unlike the other lists it is replaced with
     * the server's list on each response, and row p of the list maps to element p - 1 because the
     * header takes position 0.
     */
    private List<SearchV2Model.SearchV2ModelVo> mSearchList;

    //adapter
    private CommonAdapter<ShopInfoModel> mShopAdapter;
    /**
     * One adapter per category, each built around the matching list above. A set…Adapter method
     * creates a new one whenever listSearch holds a different adapter, so switching category and
     * back rebuilds it.
     */
    private CommonAdapter<HouseInfoModel> mHouseAdapter;
    private CommonAdapter<ShopGoodsListModel> mSaleAdapter;
    private CommonAdapter<ShopSeckillModel> mSeckillAdapter;
    private CommonAdapter<ShopInfoModel> mPublicAdapter;
    private CommonAdapter<NewsListModel> mNewsListAdapter;
    private CommonAdapter<OldCarInfoVo> mOldCarAdapter;
    private CommonAdapter<OldGoodsDetialInfoVo> mOldGoodsAdapter;
    private CommonAdapter<ResumeModel> mJobResumeAdapter;
    private CommonAdapter<RecruitmentModel> mJobRecruitmentAdapter;
    private CommonAdapter<SkillVo> mFindMeAdapter;
    private CommonAdapter<String> keyWordAdapter;
    private CommonAdapter<SpecialtyModel> mSpecialtyAdapter;
    private CommonAdapter<CircleListMode> mCityCircleAdapter;
    //名人 国情
    private CommonAdapter<CountryNoticeModel> mCountryNewsAdapter;
    private CommonAdapter<CountryManModel> mCountryFamousAdapter;
    //商品
    private CommonAdapter<ProductPackageQuery.PackageListModel> mProductAdapter;
    private CommonAdapter<SearchV2Model.SearchV2ModelVo> searchAdapter;

    /**
     * Intent shared by most tap branches and the circle grid's blank-touch listener; every branch
     * assigns a fresh Intent before adding extras.
     */
    private Intent intent;

    /**
     * Handles of the latest request in each category, kept so onDestroy can cancel them. Each
     * fetch overwrites its handle, so only the newest call per category is held.
     */
    private Call<JsonResultBase<List<ShopInfoModel>>> callShop;
    private Call<JsonResultBase<List<HouseInfoModel>>> callHouse;
    private Call<JsonResultBase<List<OldCarInfoVo>>> callOldCar;
    private Call<JsonResultBase<List<OldGoodsDetialInfoVo>>> callOldGoods;
    private Call<JsonResultBase<List<ResumeModel>>> callJobResume;
    private Call<JsonResultBase<List<RecruitmentModel>>> callRecruitment;
    private Call<JsonResultBase<List<ShopGoodsListModel>>> callShopGoods;
    private Call<JsonResultBase<List<ShopSeckillModel>>> callSeckill;
    private Call<JsonResultBase<List<SpecialtyModel>>> callSpecialty;
    private Call<JsonResultBase<List<SkillVo>>> callFindMe;
    private Call<JsonResultBase<List<CircleListMode>>> callCircle;
    private Call<JsonResultBase<List<ShopInfoModel>>> callShopInfo;
    private Call<JsonResultBase<List<NewsListModel>>> callNews;
    private Call<JsonResultBase<List<CountryManModel>>> callCountry;
    private Call<JsonResultBase<List<CountryNoticeModel>>> callCountryNews;
    private Call<JsonResultBase<List<ProductPackageQuery.PackageListModel>>> callProduct;
    /**
     * Handle of the latest all-category request.
     */
    private Call<JsonResultBase<SearchV2Model>> searchCall;


    /**
     * Views inside headerView, found once in initHeaderView and written by getAllTypeData's
     * success callback.
     */
    private TextView search_text_count;
    private TextView search_text_type;
    /**
     * Total count as the server's text; compared with "0" to choose between the header and the
     * empty view.
     */
    private String count;
    private RelativeLayout home_search_layout;


    /**
     * Cancels the per-category calls that have been created. Retrofit reports a cancelled call to
     * the callback's onFailure, so those handlers can still run after this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callShop != null) {
            callShop.cancel();
        }
        if (callHouse != null) {
            callHouse.cancel();
        }
        if (callOldCar != null) {
            callOldCar.cancel();
        }
        if (callOldGoods != null) {
            callOldGoods.cancel();
        }
        if (callJobResume != null) {
            callJobResume.cancel();
        }
        if (callRecruitment != null) {
            callRecruitment.cancel();
        }
        if (callShopGoods != null) {
            callShopGoods.cancel();
        }
        if (callSeckill != null) {
            callSeckill.cancel();
        }
        if (callSpecialty != null) {
            callSpecialty.cancel();
        }
        if (callFindMe != null) {
            callFindMe.cancel();
        }
        if (callCircle != null) {
            callCircle.cancel();
        }
        if (callShopInfo != null) {
            callShopInfo.cancel();
        }
        if (callNews != null) {
            callNews.cancel();
        }
        if (callCountry != null) {
            callCountry.cancel();
        }
        if (callCountryNews != null) {
            callCountryNews.cancel();
        }
        if (callProduct != null) {
            callProduct.cancel();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_search;
    }

    /**
     * Builds the header, the tile labels and the pull-to-load settings. mList has to be filled
     * here before initValues passes it to HomeSearchAdapter.
     */
    @Override
    protected void initView() {
        // The header's text views must exist before any all-category response writes to them.
        initHeaderView();
        mUrlList = new ArrayList<>();
        mList = new ArrayList<>();
        //搜索类别
        mList.add("全部");
        mList.add("商品");
        mList.add("店铺");
        mList.add("房产");
        mList.add("二手物品");
        mList.add("二手汽车");
        mList.add("工作");
        mList.add("特卖");
        mList.add("秒杀");
        mList.add("特产");
        mList.add("圈子");
        mList.add("约单");
        mList.add("公共设施");
        mList.add("新闻");
        mList.add("名人");
        mList.add("乡村资讯");

        initXRefreshView();
        // The title starts at the first label, matching type 0.
        titleText.setText(mList.get(0));
    }

    /**
     * Rebinding the shop rows rereads cart counts from ShopCartManager in convert, so badges
     * reflect cart changes made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (NotNull.isNotNull(mShopAdapter)) {
            mShopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the category lists once; the adapters keep references to these objects.
     */
    @Override
    protected void initValues() {
        mSearchList = new ArrayList<>();
        mShopData = new ArrayList<ShopInfoModel>();
        mHouseData = new ArrayList<HouseInfoModel>();
        mOldCarData = new ArrayList<>();
        mOldGoodsData = new ArrayList<>();
        mJobResumeData = new ArrayList<>();
        mJobRecruitmentData = new ArrayList<>();
        mSaleData = new ArrayList<ShopGoodsListModel>();
        mSeckillData = new ArrayList<ShopSeckillModel>();
        mSpecialtyData = new ArrayList<>();
        mFindMeData = new ArrayList<>();
        mCityCircleData = new ArrayList<>();
        mPublicData = new ArrayList<>();
        mNewsList = new ArrayList<>();
        mCountryFamous = new ArrayList<>();
        mCountryNewsData = new ArrayList<>();
        mProductData = new ArrayList<>();

        // The tile adapter highlights the selected label; selection 0 matches the starting type.
        mKeyWordAdapter = new HomeSearchAdapter(this, mList);
        mKeyWordAdapter.setSeclection(0);
        gvHotKey.setAdapter(mKeyWordAdapter);
    }

    private void initXRefreshView() {
        // 设置是否自动刷新
        mXRefreshView.setAutoRefresh(false);
        // 设置刷新完成后头部停留的时间
        mXRefreshView.setPinnedTime(1000);
        // 设置是否可以上拉加载
        mXRefreshView.setPullLoadEnable(true);
        // Only pull-up paging is enabled; pull-down refresh stays off, and the pinned time keeps
        // the header visible for 1000 ms after a refresh completes.
        mXRefreshView.setPullRefreshEnable(false);

        // Replaces the library's default header with the app's own header view.
        XctRefreshViewHeader header = new XctRefreshViewHeader(context);
        mXRefreshView.setCustomHeaderView(header);
    }

    /**
     * The activity itself handles clicks, text changes and taps on both the grid and the result
     * list; onItemClick tells the two lists apart by parent.getId().
     */
    @Override
    protected void initListeners() {
        imageBack.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        gvHotKey.setOnItemClickListener(this);
        editSearchKey.addTextChangedListener(this);
        listSearch.setOnItemClickListener(this);

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                // Increments before building the request, so with page at 3 the next call sends
                // "4". A failed request leaves page incremented.
                page++;
                loadMoreListData(type, editSearchKey.getText().toString().trim(),String.valueOf(page));
            }

            @Override
            public void onRefresh() {
                // Clears through deleteListData and restarts at page 1 before refetching with the
                // current keyword.
                deleteListData();
                page = 1;
                loadMoreListData(type, editSearchKey.getText().toString().trim(),String.valueOf(page));
            }
        });

        // Hides the soft keyboard when the user starts dragging the list, and only if it is
        // currently shown.
        mXRefreshView.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 手指拖动滚动时收起软键盘
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        if (InputTools.KeyBoard(editSearchKey)) {
                            InputTools.HideKeyboard(editSearchKey);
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

    /**
     * Handles the back arrow and the search button after the base class's own click handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_search:
                // The keyboard is hidden before the keyword is checked, so it also closes when the
                // box holds only spaces.
                InputTools.HideKeyboard(editSearchKey);
                // The keyword is trimmed first, so "  " counts as empty and gets the toast instead
                // of a search.
                if (NotNull.isNotNull(editSearchKey.getText().toString().trim())) {
                    layoutHotWord.setVisibility(View.GONE);
                    listSearch.setVisibility(View.VISIBLE);
                    // Removing first keeps repeated searches from stacking headers, and re-adding
                    // only for type 0 keeps other categories' rows at positions that match their
                    // list indexes.
                    listSearch.removeHeaderView(headerView);
                    if (type==0){
                        listSearch.addHeaderView(headerView);
                    }
                    searchKeyWord(type,editSearchKey.getText().toString().trim());
                } else {
                    // With no usable keyword, nothing is fetched and focus returns to the box.
                    ToastUtil.showShortToast(context, "请您输入查询的关键字");
                    editSearchKey.requestFocus();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches taps from both the tile grid and the result list by the parent's view id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_hot_key://点击关键词
                // A tile tap records the category, moves the highlight and changes the title;
                // nothing is fetched until search is pressed.
                type = position;
                mKeyWordAdapter.setSeclection(position);
                mKeyWordAdapter.notifyDataSetChanged();
                titleText.setText(mList.get(position));
                break;
            case R.id.list_search://点击搜索结果
                switch (type) {
                    case 0:     //全部
                        // Position 0 is the header row, so it is ignored. Position 2 opens the
                        // second summary, mSearchList index 1, passing its module type and the
                        // trimmed keyword to SearchActivity.
                        if (position != 0) {
                            Intent intent = new Intent(context, SearchActivity.class);
                            intent.putExtra("moduleTypes", mSearchList.get(position - 1).getType());
                            intent.putExtra("keyWords", editSearchKey.getText().toString().trim());
                            startActivity(intent);
                        }
                        break;
                    case 1://商品
                        // A product of type 2 opens the package detail screen; type 1 and every
                        // other value open the product detail screen, each with mode 2.
                        ProductPackageQuery.PackageListModel productModel = mProductData.get(position);
                        if (productModel.getType()==1){
                            ShopProductDetailActivity.startProductPackageAction(context, productModel.getId(), 2);
                        }else if (productModel.getType()==2){
                            ShopProductPackageDetailActivity.startProductPackageAction(context, productModel.getId(), 2);
                        }else {
                            ShopProductDetailActivity.startProductPackageAction(context, productModel.getId(), 2);
                        }
                        break;
                    case 2://店铺
                        // A shop whose state is 3 opens ShopNewDetailsActivity and any other state
                        // opens ShopInformationActivity; both receive the shop id as "pSd".
                        if (mShopData.get(position).getState() == 3) {
                            intent = new Intent(context, ShopNewDetailsActivity.class);
                        } else {
                            intent = new Intent(context, ShopInformationActivity.class);
                        }
                        //店铺的id传过去
                        intent.putExtra("pSd", mShopData.get(position).getId());
                        startActivity(intent);
                        break;
                    case 3://房产
                        // 进行房屋详情页
                        intent = new Intent(context, HouseDetailActivity.class);
                        // The house is read through the list adapter rather than mHouseData, so
                        // the cast requires the attached adapter's items to be HouseInfoModel.
                        intent.putExtra("houseId", ((HouseInfoModel) parent.getItemAtPosition(position)).getHouseId());
                        startActivity(intent);
                        break;
                    case 4://二手物品
                        intent = new Intent(context, OldGoodsDetailActivity.class);
                        intent.putExtra("oldClassId", mOldGoodsData.get(position).getOldGoodsId());
                        startActivity(intent);
                        break;
                    case 5://二手汽车
                        intent = new Intent(context, OldCarDetailActivity.class);
                        // The car id is sent as text by concatenating with "".
                        intent.putExtra("oldCarId", "" + mOldCarData.get(position).getOldCarId());
                        startActivity(intent);
                        break;
                    case 6://工作
                        // A user of class 2 gets resume rows and everyone else recruitment rows,
                        // matching which list searchKeyWord filled for logged-in users. The intent
                        // is copied before starting.
                        if (UserManager.getInstance().getUserClassId() == 2) {
                            intent = new Intent(context, CollectionResumeActivity.class);
                            intent.putExtra("id", mJobResumeData.get(position).getId());
                            startActivity(new Intent(intent));
                        } else {
                            intent = new Intent(context, JobDetailsActivity.class);
                            intent.putExtra("id", mJobRecruitmentData.get(position).getId());
                            startActivity(new Intent(intent));
                        }
                        break;
                    case 7://特卖
                        intent = new Intent(context, SaleGoodsDetailActivity.class);
                        // The sale id is sent as text.
                        intent.putExtra("goodsId", "" + mSaleData.get(position).getId());
                        startActivity(intent);
                        break;
                    case 8://秒杀
                        intent = new Intent(context, SaleSeckillDetailsActivity.class);
                        // Read through the adapter like the house branch; the cast needs the
                        // attached adapter to hold ShopSeckillModel items.
                        intent.putExtra("goodsId", ((ShopSeckillModel) parent.getItemAtPosition(position)).getId());
                        startActivity(intent);
                        break;
                    case 9://特产
                        // Specialties and famous people share one detail screen; the "type" extra
                        // is 0 here and 1 in the famous branch.
                        intent = new Intent(context, CountryNaturalDetailScrollActivity.class);
                        intent.putExtra("specialtyId", "" + mSpecialtyData.get(position).getSpecialtyId());
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        break;
                    case 10://圈子
                        intent = new Intent(context, FriendCircleDetailScrollActivity.class);
                        // Opens the circle post with category_type 4, the same extras the grid's
                        // blank-touch listener sends.
                        CircleListMode circle = (CircleListMode) parent.getItemAtPosition(position);
                        intent.putExtra("category_type", 4);
                        intent.putExtra("DID", circle.getId());
                        startActivity(intent);
                        break;
                    case 11://约单
                        intent = new Intent(context, UserInfoDetailSkillActivityNew.class);
                        // The booking id is sent as text under "fId".
                        intent.putExtra("fId", "" + mFindMeData.get(position).getId());
                        startActivity(intent);
                        break;
                    case 12://公共设施
                        intent = new Intent(context, PublicFacilityDeatilActivity.class);
                        // Public facilities reuse the shop model; the id goes under "pSd" as in
                        // the shop branch.
                        intent.putExtra("pSd", mPublicData.get(position).getId());
                        startActivity(intent);
                        break;
                    case 13://新闻
                        intent = new Intent(context, NewsDetailsScrollActivity.class);
                        // Opens the news detail with the news id.
                        intent.putExtra("NewsId", mNewsList.get(position).getId());
                        startActivity(intent);
                        break;
                    case 14://名人
                        intent = new Intent(context, CountryNaturalDetailScrollActivity.class);
                        // Passes the person's id as text plus title and image path, and starts
                        // through context rather than the activity.
                        intent.putExtra("manId", "" + mCountryFamous.get(position).getManId());
                        intent.putExtra("title", mCountryFamous.get(position).getTitle());
                        intent.putExtra("imagePath", mCountryFamous.get(position).getImagePath());
                        intent.putExtra("type", 1);
                        context.startActivity(intent);
                        break;
                    case 15://乡村资讯
                        // Village news requires login; a logged-out tap opens LoginActivity
                        // instead.
                        if (UserManager.getInstance().isLogin()) {
                            // A typeId of "1" or "2" opens the news detail with countryType "1";
                            // "3" opens the web detail with type "13" and "4" with type "14". A
                            // null typeId or any other value does nothing.
                            if (NotNull.isNotNull(mCountryNewsData.get(position).getTypeId())) {
                                switch (mCountryNewsData.get(position).getTypeId()) {
                                    case "1":
                                        intent = new Intent(context, NewsDetailsScrollActivity.class);
                                        intent.putExtra("NewsId", mCountryNewsData.get(position).getId());
                                        intent.putExtra("countryType", "1");
                                        startActivity(intent);
                                        break;
                                    case "2":
                                        intent = new Intent(context, NewsDetailsScrollActivity.class);
                                        intent.putExtra("NewsId", mCountryNewsData.get(position).getId());
                                        intent.putExtra("countryType", "1");
                                        startActivity(intent);
                                        break;
                                    case "3":
                                        intent = new Intent(context, WebViewDetailActivity.class);
                                        intent.putExtra("id", mCountryNewsData.get(position).getId());
                                        intent.putExtra("title", mCountryNewsData.get(position).getTitle());
                                        intent.putExtra("type", "13");
                                        startActivity(intent);
                                        break;
                                    case "4":
                                        intent = new Intent(context, WebViewDetailActivity.class);
                                        intent.putExtra("id", mCountryNewsData.get(position).getId());
                                        intent.putExtra("title", mCountryNewsData.get(position).getTitle());
                                        intent.putExtra("type", "14");
                                        startActivity(intent);
                                        break;
                                }
                            }
                        } else {
                            intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                }

                break;
            default:
                break;
        }

    }

    /**
     * Starts a fresh search for the given category. Pull-up is re-enabled because an earlier
     * end-of-results turned it off, and the category's list is cleared so page 1 replaces rather
     * than extends it.
     */
    private void searchKeyWord(int type, String keyWord) {
        page = 1;
        mXRefreshView.setPullLoadEnable(true);
        switch (type) {
            case 0:
                page = 1;
                // The all-category search clears no list; its callback replaces mSearchList
                // instead.
                getAllTypeData(keyWord,String.valueOf(page));
                break;
            case 1:
                mProductData.clear();
                getShopProductData(keyWord, String.valueOf(page), pageSize);
                break;
            case 2:
                mShopData.clear();
                page = 1;
                getShopSearchData(keyWord, String.valueOf(page));
                break;
            case 3:
                mHouseData.clear();
                getHouseSearchData(keyWord, String.valueOf(page));
                break;
            case 4:
                mOldGoodsData.clear();
                getOldGoodsSearchData(keyWord, String.valueOf(page));
                break;
            case 5:
                mOldCarData.clear();
                getOldCarSearchData(keyWord, String.valueOf(page));
                break;
            case 6:
                // Logged-in users of class 2 search resumes; classes 1, 3, any other class and
                // logged-out users all search recruitment posts.
                if (UserManager.getInstance().isLogin()) {
                    switch (UserManager.getInstance().getUserClassId()) {
                        case 1:
                            mJobRecruitmentData.clear();
                            getRecruitmentNetConnection(keyWord,String.valueOf(page));
                            break;
                        case 2:
                            mJobResumeData.clear();
                            getResumeNetConnection(keyWord, String.valueOf(page));
                            break;
                        case 3:
                            mJobRecruitmentData.clear();
                            getRecruitmentNetConnection(keyWord, String.valueOf(page));
                            break;
                        default:
                            mJobRecruitmentData.clear();
                            getRecruitmentNetConnection(keyWord, String.valueOf(page));
                    }
                } else {
                    mJobRecruitmentData.clear();
                    getRecruitmentNetConnection(keyWord, String.valueOf(page));
                }
                break;
            case 7:
                mSaleData.clear();
                getSaleSearchData(keyWord, String.valueOf(page));
                break;
            case 8:
                mSeckillData.clear();
                getSeckillSearchData(keyWord, String.valueOf(page));
                break;
            case 9:
                mSpecialtyData.clear();
                // The specialty fetch takes page as an int, unlike the others.
                getSpecialtySeaechData(keyWord,page,pageSize);
                break;
            case 10:
                mCityCircleData.clear();
                getCityCircleSearchData(keyWord, String.valueOf(page), pageSize);
                break;
            case 11:
                mFindMeData.clear();
                getFindMeSearchData(keyWord, String.valueOf(page), pageSize);
                break;
            case 12:
                mPublicData.clear();
                getPublicSearchData(keyWord, String.valueOf(page), pageSize);
                break;
            case 13:
                mNewsList.clear();
                getNewsSearchData(keyWord, String.valueOf(page), pageSize);
                break;
            case 14:
                mCountryFamous.clear();
                getCountryFamousData(keyWord,String.valueOf(page),pageSize);
               break;
            case 15:
                mCountryNewsData.clear();
                getCountryNewsData(keyWord,String.valueOf(page),pageSize);
                break;
        }
        // The list on screen may be the one just cleared, so it is told before it lays out again.
        if (listSearch.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) listSearch.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     *   所有模块搜索
     */
    private void getAllTypeData(String KeyWord,String page) {
        // Searches every module at once. The progress dialog opens first; the user's class and id
        // are added when logged in, and the request is built and sent only when KeyWord passes
        // NotNull.isNotNull.
        showProgressDialog(context,"正在加载中....");
        params = new HashMap<String, String>();
        if (UserManager.getInstance().isLogin()) {
            params.put("pUc",String.valueOf(UserManager.getInstance().getUserClassId()));
            params.put("pUi",String.valueOf(UserManager.getInstance().getUserId()));
        }
        if (NotNull.isNotNull(KeyWord)) {
            params.put("pTs", KeyWord);
            // The sign is computed from the map as it stands, so it has to be the last entry
            // added; any parameter put afterwards would not be covered.
            params.put("sign", HttpUtils.getSign(params));
            searchCall = ServiceFactory.createSignServiceFrom(RequestApiService.class).getSearchData(params);
            searchCall.enqueue(new MyCallBack<JsonResultBase<SearchV2Model>>() {
                @Override
                public void onSuccessful(JsonResultBase<SearchV2Model> searchV2ModelJsonResultBase) {
                    super.onSuccessful(searchV2ModelJsonResultBase);
                    if (searchV2ModelJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(searchV2ModelJsonResultBase.getData())) {
                            //模块数
                            count = searchV2ModelJsonResultBase.getData().getCount();
                            search_text_type.setText("请选择类别");
                            search_text_count.setText(String.valueOf(count + "条"));
                            //设置列表数据
                            mSearchList = searchV2ModelJsonResultBase.getData().getList();
                            // The count is compared as text: "0" hides the header block and shows
                            // the empty view, any other text does the reverse.
                            if ("0".equals(count)) {
                                home_search_layout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                home_search_layout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            }
                            // The summary list gets a newly built adapter on every all-category
                            // response.
                            setSearchAdapter(mSearchList);
                        }
                    } else {
                        ToastUtil.showShortToast(context, "系统繁忙！");
                    }
                    mXRefreshView.stopLoadMore();
                    mXRefreshView.stopRefresh();
                    // Pull-up stays off after every outcome of this search, so the summary list is
                    // never paged.
                    mXRefreshView.setPullLoadEnable(false);
                    ProgressDialogUtil.dismissProgressDialog();
                }

                @Override
                public void onFailure(String info) {
                    super.onFailure(info);
                    ToastUtil.showShortToast(context, "系统繁忙！");
                    mXRefreshView.stopLoadMore();
                    mXRefreshView.stopRefresh();
                    // Failure ends the same way as success: loaders stopped, paging off, dialog
                    // dismissed.
                    mXRefreshView.setPullLoadEnable(false);
                    ProgressDialogUtil.dismissProgressDialog();
                }
            });
        }
    }
    //设置全部搜索的头部布局
    private void initHeaderView() {
         // The header uses the same layout as the summary rows, so it lines up with them; its
         // three views are kept for getAllTypeData to fill.
         headerView = LayoutInflater.from(context).inflate(R.layout.activity_search_v2_item, null);
         search_text_count = headerView.findViewById(R.id.home_search_text_count);
         search_text_type = headerView.findViewById(R.id.home_search_text_type);
         home_search_layout = headerView.findViewById(R.id.home_search_layout);
    }
    //设置搜索列表
    private void setSearchAdapter(List<SearchV2Model.SearchV2ModelVo> mSearchList) {
        // Each summary row shows the module name and its count with "条" appended.
        searchAdapter =  new CommonAdapter<SearchV2Model.SearchV2ModelVo>(context,mSearchList,R.layout.activity_search_v2_item) {
            @Override
            public void convert(ViewHolder helper, SearchV2Model.SearchV2ModelVo item) {
                helper.setText(R.id.home_search_text_type, item.getTypeName());
                helper.setText(R.id.home_search_text_count, String.valueOf(item.getTotleCount()+"条"));
            }
        };
        // Summary rows use the plain list style before the adapter is attached.
        clearMargins();
        listSearch.setAdapter(searchAdapter);
    }

    /**
     *  商品
     */
    private void getShopProductData(String KeyWord, String page, String pageSize) {
        // Fetches one page of goods; unlike most category fetches it opens no progress dialog, and
        // its failure handler only stops the loaders.
        params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("pTs", KeyWord);
        if (UserManager.getInstance().isLogin()) {
            // The user id is sent only when logged in.
            params.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
        }
        params.put("sign", HttpUtils.getSign(params));
        callProduct = ServiceFactory.createSignServiceFrom(RequestApiService.class).getGoodsSearchList(params);
        callProduct.enqueue(new MyCallBack<JsonResultBase<List<ProductPackageQuery.PackageListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ProductPackageQuery.PackageListModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    emptyLayout.setVisibility(View.GONE);
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        // A non-null page is appended to what earlier pages loaded.
                        mProductData.addAll(listJsonResultBase.getData());
                    } else {
                        // Null data marks the end of results: pull-up is turned off, and the empty
                        // view appears only when the accumulated list fails NotNull.isNotNull.
                        if (!NotNull.isNotNull(mProductData)) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    // The adapter step runs even on an empty page, so the list switches to this
                    // category's adapter after a new search.
                    setShopProductAdapter();
                } else {
                    // A non-200 code leaves the list as it was and shows a toast.
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }
        });
    }

    private void setShopProductAdapter() {
        // The adapter is created and attached whenever the list holds another one (the first search,
        // or one after another tile's). Later pages only notify it after appending to mProductData.
        if (mProductAdapter == null || listSearch.getAdapter() != mProductAdapter) {
            mProductAdapter = new CommonAdapter<ProductPackageQuery.PackageListModel>(context, mProductData, R.layout.activity_package_product) {
                @Override
                public void convert(ViewHolder helper, ProductPackageQuery.PackageListModel item) {
                   // The iv1 image is hidden on every product row.
                   ImageView  iv = helper.getView(R.id.iv1);
                    iv.setVisibility(View.GONE);

                    helper.setText(R.id.text_product_title, item.getGoodsName());
                    TextView textGoodsPrice = helper.getView(R.id.text_goods_price);
                    TextView textGoodsDetail = helper.getView(R.id.text_goods_detail);
                    // The shop price is divided by 100 before formatting, so 1250 becomes 12.5;
                    // Tools.formatPrice then receives the ¥-prefixed text and the sizes 16 and 12.
                    textGoodsPrice.setText(Tools.formatPrice("¥" + Tools.formatPriceStr(item.getShopPrice() * 1.0 / 100),16, 12));
                    helper.setImageFormUrl(R.id.image_goods_pic, item.getThumbImg());
                    // The detail line first gets the goods name and is then replaced by the grade
                    // text when a grade is present, or hidden when not.
                    helper.setText(R.id.text_goods_detail, item.getGoodsName());
                    // Sales are shown as "销量 " plus the buy count.
                    helper.setText(R.id.text_product_number, String.valueOf("销量 " + item.getBuyCount()));
                    if (NotNull.isNotNull(item.getGrade())) {
                        textGoodsDetail.setText(String.valueOf("评分 "+ item.getGrade()));
                        textGoodsDetail.setVisibility(View.VISIBLE);
                    } else {
                        textGoodsDetail.setVisibility(View.GONE);
                    }

                }
            };
            clearMargins();
            listSearch.setAdapter(mProductAdapter);
        } else {
            mProductAdapter.notifyDataSetChanged();
        }

    }
    /**
     * 店铺
     */
    private void getShopSearchData(String KeyWord, String page) {
        // Searches shops by name under "pSc" with "pSd" fixed to "1", paged by page and pageSize.
        showProgressDialog(context,"正在加载中....");
        params = new HashMap<String, String>();
        params.put("pSd", "1");
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("pSc", KeyWord);
        // Coordinates are sent only when lngt does not print as 4.9E-324, the text form of
        // Double.MIN_VALUE; latitude is sent with it under "lan".
        if (!"4.9E-324".equals("" + XinchangApplication.lngt)) {
            params.put("lon", "" + XinchangApplication.lngt);
            params.put("lan", "" + XinchangApplication.lat);
        }
        params.put("sign", HttpUtils.getSign(params));
        callShop = ServiceFactory.createSignServiceFrom(RequestApiService.class).getShopInfo(params);
        // Uses a plain Retrofit callback: the HTTP status is checked first, then the body's own
        // code. HTTP 200 with another body code only stops the loaders, while another HTTP status
        // also shows a toast.
        callShop.enqueue(new retrofit2.Callback<JsonResultBase<List<ShopInfoModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<ShopInfoModel>>> call, Response<JsonResultBase<List<ShopInfoModel>>> response) {
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        emptyLayout.setVisibility(View.GONE);
                        if (NotNull.isNotNull(response.body().getData())) {
                            mShopData.addAll(response.body().getData());
                        } else {
                            if (!NotNull.isNotNull(mShopData)) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        //加载列表
                        setShopAdapter();
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }

                // Every onResponse outcome stops both loaders and dismisses the dialog.
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<ShopInfoModel>>> call, Throwable t) {
                // Transport failures get the network toast and the same cleanup.
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    private void setShopAdapter() {
        // Notifies only when the list already shows this adapter; otherwise a new adapter is built
        // around mShopData and attached.
        if (NotNull.isNotNull(mShopAdapter) && listSearch.getAdapter() == mShopAdapter) {
            mShopAdapter.notifyDataSetChanged();
        } else {
            mShopAdapter = new CommonAdapter<ShopInfoModel>(context, mShopData, R.layout.shoplist_item) {
                @Override
                public void convert(ViewHolder helper, ShopInfoModel item) {

                    // Shops with state 3 show the marker image, matching the state test that picks
                    // the detail screen on tap.
                    if (item.getState() == 3) {
                        //提示我的店铺提醒
                        helper.getView(R.id.iv_my_shop).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.iv_my_shop).setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_hotelName, item.getShopName());
                    helper.setImageFormUrl(R.id.image_pic, item.getThumbImg());
                    helper.setText(R.id.tv_road, item.getShopAddress());
                    RatingBar bar = helper.getView(R.id.ratingBar);
                    // The rating bar is filled from the shop's grade.
                    bar.setRating(item.getGrade());
                    if (NotNull.isNotNull(item.getDistance())) {
                        // The distance text is parsed as a long and formatted by
                        // Tools.strDistance; it is skipped when absent.
                        helper.setText(R.id.tv_distance, Tools.strDistance(Long.valueOf(Long.parseLong(item.getDistance()))));
                    }
                    if (NotNull.isNotNull(item.getBuyCount())) {
                        // The sold count is shown as "共售" plus the buy count.
                        helper.setText(R.id.tv_goods_sale_num, "共售" + item.getBuyCount());
                    }
                    // The expand arrow shows only when a shop has more than two coupons, e.g.
                    // three coupons show it and two do not.
                    if (NotNull.isNotNull(mShopData.get(helper.getPosition()).getCouponList())) {
                        if (mShopData.get(helper.getPosition()).getCouponList().size() > 2) {
                            helper.getView(R.id.iv_shoplist_discount_type_more).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.iv_shoplist_discount_type_more).setVisibility(View.GONE);
                        }
                    } else {
                        helper.getView(R.id.iv_shoplist_discount_type_more).setVisibility(View.GONE);
                    }
                    final LinearLayout linear_layout_addView = helper.getView(R.id.linear_layout_add_discount_type);
                    //处理优惠券
                    if (NotNull.isNotNull(mShopData.get(helper.getPosition()).getCouponList())) {
                        linear_layout_addView.setVisibility(View.VISIBLE);
                        addView(linear_layout_addView, mShopData.get(helper.getPosition()).getCouponList(), mShopData.get(helper.getPosition()).isOpen());
                    } else {
                        linear_layout_addView.setVisibility(View.GONE);
                    }
                    // The arrow flips isOpen on the model and animates through closeView; keeping
                    // the flag on the model lets later binds keep the state.
                    helper.getView(R.id.iv_shoplist_discount_type_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mShopData.get(helper.getPosition()).isOpen()) {
                                mShopData.get(helper.getPosition()).setOpen(false);
                                closeView(linear_layout_addView, mShopData.get(helper.getPosition()).getCouponList(), false);
                            } else {
                                closeView(linear_layout_addView, mShopData.get(helper.getPosition()).getCouponList(), true);
                                mShopData.get(helper.getPosition()).setOpen(true);
                            }
                        }
                    });
                    //记录购物车信息
                    final TextView textView = helper.getView(R.id.tv_shop_list_message_count);
                    // The cart badge reads the shop's entry in ShopCartManager by shop id and is
                    // shown only when that entry's count is non-zero.
                    if (ShopCartManager.getInstance().getShopCartData().keySet().contains(mShopData.get(helper.getPosition()).getId())) {
                        if (ShopCartManager.getInstance().getShopCartData().get(mShopData.get(helper.getPosition()).getId()).getShopAccount() != 0 && NotNull.isNotNull(ShopCartManager.getInstance().getShopCartData().get(mShopData.get(helper.getPosition()).getId()).getShopAccount())) {
                            textView.setVisibility(View.VISIBLE);
                            // The badge text is the number of goods in this shop's cart.
                            final int goodsNum = ShopCartManager.getInstance().getShopCartData().get(mShopData.get(helper.getPosition()).getId()).getShopAccount();
                            textView.setText("" + goodsNum);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }
            };
            clearMargins();
            listSearch.setAdapter(mShopAdapter);
        }

    }

    /**
     * 添加优惠券视图并设置高度
     */
    private void addView(LinearLayout linear_layout_addView, List<ShopInfoCouponListModel> list, boolean isOpen) {
        // Old rows are removed first because convert runs on recycled views. Closed shows at most
        // two coupons and open shows all; e.g. five coupons closed give two rows, and the
        // container height is fixed at two item heights.
        linear_layout_addView.removeAllViews();
        // The starting 2 is replaced in every branch below.
        int count = 2;
        if (isOpen) {
            count = list.size();
        } else {
            if (list.size() > 2) {
                count = 2;
            } else {
                count = list.size();
            }
        }
        // One coupon row is taken as 15dp plus 4dp, each converted to pixels by
        // DisplayUtil.dip2px.
        int ItehHeight = DisplayUtil.dip2px(context, 15) + DisplayUtil.dip2px(context, 4);
        for (int i = 0; i < count; i++) {
            View discountView = LayoutInflater.from(context).inflate(R.layout.shoplist_discount_type, null);
            ImageView iv_shoplist_discount_type = (ImageView) discountView.findViewById(R.id.iv_shoplist_discount_type);
            TextView tv_shoplist_discount_type = (TextView) discountView.findViewById(R.id.tv_shoplist_discount_type);
            // A null coupon entry still gets an inflated, empty row and still counts toward the
            // height.
            if (NotNull.isNotNull(list.get(i))) {
                ShopListActivityV4.getDiscountType(list.get(i).getTicketType(), iv_shoplist_discount_type);
                tv_shoplist_discount_type.setText(list.get(i).getSlogan());
            }
            linear_layout_addView.addView(discountView);
        }
        // The cast requires the coupon container to sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_layout_addView.getLayoutParams();
        layoutParams.height = count * ItehHeight;
        linear_layout_addView.setLayoutParams(layoutParams);
    }

    /**
     * 展开/收起优惠券列表的动画
     */
    public void closeView(LinearLayout linear_layout_addView, List<ShopInfoCouponListModel> list, boolean isOpen) {
        // Builds the same coupon rows as addView but animates the height from the current one to
        // count item heights instead of setting it. With five coupons, opening grows from two
        // rows' height to five; closing shrinks back to two.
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
        // Same per-row height as addView, so the animation ends at the height addView would set.
        int ItehHeight = DisplayUtil.dip2px(context, 15) + DisplayUtil.dip2px(context, 4);
        if (isOpen) {
            // Each animation frame writes the new height into the container's RelativeLayout
            // params.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(linear_layout_addView.getHeight(), ItehHeight * count);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_layout_addView.getLayoutParams();
                    layoutParams.height = (Integer) animation.getAnimatedValue();
                    linear_layout_addView.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.start();

        } else {
            // The closing branch builds the same animator; only count differs between the two
            // directions.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(linear_layout_addView.getHeight(), ItehHeight * count);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_layout_addView.getLayoutParams();
                    layoutParams.height = (Integer) animation.getAnimatedValue();
                    linear_layout_addView.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * 房产
     */
    private void getHouseSearchData(String KeyWord, String page) {
        // Searches houses by "title", paged by page and pageSize, and follows the same response
        // handling as the shop search.
        showProgressDialog(context,"正在加载中....");
        params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", pageSize);
        params.put("title", KeyWord);
        params.put("sign", HttpUtils.getSign(params));
        callHouse = ServiceFactory.createSignServiceFrom(RequestApiService.class).getHouseInfo(params);
        callHouse.enqueue(new retrofit2.Callback<JsonResultBase<List<HouseInfoModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<HouseInfoModel>>> call, Response<JsonResultBase<List<HouseInfoModel>>> response) {
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        emptyLayout.setVisibility(View.GONE);
                        if (NotNull.isNotNull(response.body().getData())) {
                            // Pages are appended; null data ends paging and shows the empty view
                            // only if nothing passes NotNull.isNotNull.
                            mHouseData.addAll(response.body().getData());
                        } else {
                            if (!NotNull.isNotNull(mHouseData)) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        setHouseAdapter();
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }

                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<JsonResultBase<List<HouseInfoModel>>> call, Throwable t) {
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    private void setHouseAdapter() {
        // Notifies when already attached, otherwise builds and attaches a new house adapter.
        if (NotNull.isNotNull(mHouseAdapter) && listSearch.getAdapter() == mHouseAdapter) {
            mHouseAdapter.notifyDataSetChanged();
        } else {
            mHouseAdapter = new CommonAdapter<HouseInfoModel>(context, mHouseData, R.layout.activity_house_search_digital) {

                @Override
                public void convert(ViewHolder helper, HouseInfoModel item) {
                    helper.setText(R.id.text_house_name, item.getTitle());
                    helper.setImageFormUrl(R.id.image_house_pic, item.getThumbImg());
                    helper.setText(R.id.text_house_addr, item.getHouseDesc());
                    TextView text_house_price = helper.getView(R.id.text_house_price);
                    // The price is shown with its unit when present; otherwise the view is made
                    // INVISIBLE so the row keeps its layout.
                    if (NotNull.isNotNull(item.getPrice())) {
                        text_house_price.setVisibility(View.VISIBLE);
                        helper.setText(R.id.text_house_price, item.getPrice() + item.getPriceUnit());
                    } else {
                        text_house_price.setVisibility(View.INVISIBLE);
                    }
                    helper.setText(R.id.text_house_time, item.getAddTime());
                    // A top flag of "1" shows the badge.
                    if ("1".equals(item.getIsTop())) {
                        helper.getView(R.id.text_house_zan).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.text_house_zan).setVisibility(View.INVISIBLE);
                    }
                }
            };
            clearMargins();
            listSearch.setAdapter(mHouseAdapter);
        }

    }

    /**
     * 二手汽车
     */
    protected void getOldCarSearchData(String keyWord, String page) {
        // Searches used cars by "title"; the rows reuse the house result layout.
        showProgressDialog(context,"正在加载中....");
        params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", pageSize);
        params.put("title", keyWord);
        params.put("sign", HttpUtils.getSign(params));
        callOldCar = ServiceFactory.createSignServiceFrom(RequestApiService.class).getOldCarsList(params);
        callOldCar.enqueue(new retrofit2.Callback<JsonResultBase<List<OldCarInfoVo>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<OldCarInfoVo>>> call, Response<JsonResultBase<List<OldCarInfoVo>>> response) {
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        emptyLayout.setVisibility(View.GONE);
                        if (NotNull.isNotNull(response.body().getData())) {
                            // Pages are appended; null data ends paging.
                            mOldCarData.addAll(response.body().getData());
                        } else {
                            if (!NotNull.isNotNull(mOldCarData)) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        setOldCarAdapter();
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }

                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();

            }

            @Override
            public void onFailure(Call<JsonResultBase<List<OldCarInfoVo>>> call, Throwable t) {
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    private void setOldCarAdapter() {
        // Notifies when already attached, otherwise builds and attaches a new car adapter.
        if (NotNull.isNotNull(mOldCarAdapter) && listSearch.getAdapter() == mOldCarAdapter) {
            mOldCarAdapter.notifyDataSetChanged();
        } else {
            mOldCarAdapter = new CommonAdapter<OldCarInfoVo>(context, mOldCarData, R.layout.activity_house_search_digital) {
                @Override
                public void convert(ViewHolder helper, OldCarInfoVo item) {
                    // The car's top flag is an int, so it is compared with 1, and a missing badge
                    // is GONE rather than INVISIBLE.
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
                        // The price gets "元" appended without further formatting.
                        helper.setText(R.id.text_house_price, item.getPrice() + "元");
                    } else {
                        text_house_price.setVisibility(View.INVISIBLE);
                    }
                    helper.setText(R.id.text_house_time, item.getAddTime());
                }
            };
            clearMargins();
            listSearch.setAdapter(mOldCarAdapter);
        }

    }

    /**
     * 二手物品
     */
    protected void getOldGoodsSearchData(String keyWord, String page) {
        // Searches second-hand goods by "title", again on the house result layout.
        showProgressDialog(context,"正在加载中....");
        params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", pageSize);
        params.put("title", keyWord);
        params.put("sign", HttpUtils.getSign(params));
        callOldGoods = ServiceFactory.createSignServiceFrom(RequestApiService.class).getOldGoodsList(params);
        callOldGoods.enqueue(new retrofit2.Callback<JsonResultBase<List<OldGoodsDetialInfoVo>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<OldGoodsDetialInfoVo>>> call, Response<JsonResultBase<List<OldGoodsDetialInfoVo>>> response) {
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        emptyLayout.setVisibility(View.GONE);
                        if (NotNull.isNotNull(response.body().getData())) {
                            // Pages are appended; null data ends paging.
                            mOldGoodsData.addAll(response.body().getData());
                        } else {
                            if (!NotNull.isNotNull(mOldGoodsData)) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        setOldGoodsAdapter();
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                // This callback stops load-more, dismisses the dialog and then stops refresh.
                mXRefreshView.stopLoadMore();
                ProgressDialogUtil.dismissProgressDialog();
                mXRefreshView.stopRefresh();
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<OldGoodsDetialInfoVo>>> c, Throwable t) {
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    private void setOldGoodsAdapter() {
        // Notifies when already attached, otherwise builds and attaches a new goods adapter.
        if (NotNull.isNotNull(mOldGoodsAdapter) && listSearch.getAdapter() == mOldGoodsAdapter) {
            mOldGoodsAdapter.notifyDataSetChanged();
        } else {
            mOldGoodsAdapter = new CommonAdapter<OldGoodsDetialInfoVo>(context, mOldGoodsData, R.layout.activity_house_search_digital) {
                @Override
                public void convert(ViewHolder helper, OldGoodsDetialInfoVo item) {
                    if (item.getIsTop() == 1) {
                        helper.getView(R.id.text_house_zan).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.text_house_zan).setVisibility(View.GONE);
                    }
                    helper.setImageFormUrl(R.id.image_house_pic, item.getThumbImg());
                    helper.setText(R.id.text_house_name, item.getTitle());
                    // The area name fills the address line for goods.
                    helper.setText(R.id.text_house_addr, item.getAreaName());
                    TextView text_house_price = helper.getView(R.id.text_house_price);
                    if (NotNull.isNotNull(item.getPrice())) {
                        text_house_price.setVisibility(View.VISIBLE);
                        // The price is formatted by Tools.formatPriceStr before "元" is added.
                        helper.setText(R.id.text_house_price, Tools.formatPriceStr(item.getPrice()) + "元");
                    } else {
                        text_house_price.setVisibility(View.INVISIBLE);
                    }
                    helper.setText(R.id.text_house_time, item.getAddTime());
                }
            };
            clearMargins();
            listSearch.setAdapter(mOldGoodsAdapter);
        }

    }

    /**
     * 工作简历
     */
    private void getResumeNetConnection(String keyWord, String page) {
        // Searches resumes by "name"; used for users of class 2.
        showProgressDialog(context,"正在加载中....");
        params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", pageSize);
        params.put("name", keyWord);
        params.put("sign", HttpUtils.getSign(params));
        callJobResume = ServiceFactory.createSignServiceFrom(RequestApiService.class).getResume(params);
        callJobResume.enqueue(new retrofit2.Callback<JsonResultBase<List<ResumeModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<ResumeModel>>> call, Response<JsonResultBase<List<ResumeModel>>> response) {
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        emptyLayout.setVisibility(View.GONE);
                        if (NotNull.isNotNull(response.body().getData())) {
                            mJobResumeData.addAll(response.body().getData());
                            // The check uses the accumulated list size, not the page size: twelve
                            // results on page 1 stop paging, while 20 and then 5 (25 in all) leave
                            // it on.
                            if (mJobResumeData.size() < 20)
                                mXRefreshView.setPullLoadEnable(false);
                        } else {
                            // With null data the empty view shows only when the accumulated list
                            // fails NotNull.isNotNull; paging is switched off either way.
                            if (NotNull.isNotNull(mJobResumeData)) {
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        setJobResumeAdapter();
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<ResumeModel>>> call, Throwable t) {
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    private void setJobResumeAdapter() {
        // Notifies when already attached, otherwise builds and attaches a new resume adapter.
        if (NotNull.isNotNull(mJobResumeAdapter) && listSearch.getAdapter() == mJobResumeAdapter) {
            mJobResumeAdapter.notifyDataSetChanged();
        } else {
            mJobResumeAdapter = new CommonAdapter<ResumeModel>(context, mJobResumeData, R.layout.fragment_job_hot_referrer) {
                @Override
                public void convert(ViewHolder helper, ResumeModel item) {
                    helper.setText(R.id.tv_job_name, item.getName());
                    // The experience line is written only when a value is present.
                    if (NotNull.isNotNull(item.getWorkExperience()))
                        helper.setText(R.id.tv_job_experience, "工作经验：" + item.getWorkExperience());
                    TextView tv_job_money = helper.getView(R.id.tv_job_money);
                    // The salary slot is kept as INVISIBLE when there is no salary, so the row
                    // does not shift.
                    if (NotNull.isNotNull(item.getSalary())) {
                        tv_job_money.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_job_money, item.getSalary());
                    } else {
                        tv_job_money.setVisibility(View.INVISIBLE);
                    }
                    helper.setText(R.id.tv_job_time, item.getCreateTime());
                    ImageView image = helper.getView(R.id.image_praise);
                    // A top flag of "1" shows the praise image.
                    if ("1".equals(item.getIsTop())) {
                        image.setVisibility(View.VISIBLE);
                    } else {
                        image.setVisibility(View.GONE);
                    }
                }
            };
            clearMargins();
            listSearch.setAdapter(mJobResumeAdapter);
        }
    }
    /**
     * 工作招聘
     */
    private void getRecruitmentNetConnection(String keyWord, String page) {
        // Searches recruitment posts by "title"; used for logged-out users and every class other
        // than 2.
        showProgressDialog(context,"正在加载中....");
        params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", pageSize);
        params.put("title", keyWord);
        params.put("sign", HttpUtils.getSign(params));
        callRecruitment = ServiceFactory.createSignServiceFrom(RequestApiService.class).getRecruitment(params);
        callRecruitment.enqueue(new retrofit2.Callback<JsonResultBase<List<RecruitmentModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<RecruitmentModel>>> call, Response<JsonResultBase<List<RecruitmentModel>>> response) {
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        emptyLayout.setVisibility(View.GONE);
                        if (NotNull.isNotNull(response.body().getData())) {
                            // Pages are appended; null data ends paging.
                            mJobRecruitmentData.addAll(response.body().getData());
                        } else {
                            if (!NotNull.isNotNull(mJobRecruitmentData)) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        setJobRecruitmentAdapter();
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                mXRefreshView.stopLoadMore();
                ProgressDialogUtil.dismissProgressDialog();
                mXRefreshView.stopRefresh();
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<RecruitmentModel>>> call, Throwable t) {
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                ProgressDialogUtil.dismissProgressDialog();
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }
        });
    }

    private void setJobRecruitmentAdapter() {
        // Notifies when already attached, otherwise builds and attaches a new recruitment adapter.
        if (NotNull.isNotNull(mJobRecruitmentAdapter) && listSearch.getAdapter() == mJobRecruitmentAdapter) {
            mJobRecruitmentAdapter.notifyDataSetChanged();
        } else {
            mJobRecruitmentAdapter = new CommonAdapter<RecruitmentModel>(context, mJobRecruitmentData, R.layout.fragment_job_hot_referrer) {

                @Override
                public void convert(ViewHolder helper, RecruitmentModel item) {
                    helper.setText(R.id.tv_job_name, item.getTitle());
                    // The second line reads "area | company" when an area is present and just the
                    // company otherwise.
                    if (NotNull.isNotNull(item.getAreaName())) {
                        helper.setText(R.id.tv_job_experience, item.getAreaName() + " | " + item.getCompanyName());
                    } else {
                        helper.setText(R.id.tv_job_experience, item.getCompanyName());
                    }
                    TextView tv_job_money = helper.getView(R.id.tv_job_money);
                    if (NotNull.isNotNull(item.getSalary())) {
                        tv_job_money.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_job_money, item.getSalary());
                    } else {
                        tv_job_money.setVisibility(View.INVISIBLE);
                    }
                    // The time slot shows the post's publish time.
                    helper.setText(R.id.tv_job_time, item.getPulishTime());
                    ImageView image = helper.getView(R.id.image_praise);
                    if ("1".equals(item.getIsTop())) {
                        image.setVisibility(View.VISIBLE);
                    } else {
                        image.setVisibility(View.GONE);
                    }
                }
            };
            clearMargins();
            listSearch.setAdapter(mJobRecruitmentAdapter);
        }
    }
    /**
     * 特卖
     */
    private void getSaleSearchData(String keyWord, String page) {
        // Searches sale goods by "goodsName".
        showProgressDialog(context,"正在加载中....");
        params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", pageSize);
        params.put("goodsName", keyWord);
        params.put("sign", HttpUtils.getSign(params));
        callShopGoods = ServiceFactory.createSignServiceFrom(RequestApiService.class).getShopGoodsList(params);
        callShopGoods.enqueue(new retrofit2.Callback<JsonResultBase<List<ShopGoodsListModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<ShopGoodsListModel>>> call, Response<JsonResultBase<List<ShopGoodsListModel>>> response) {
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        emptyLayout.setVisibility(View.GONE);
                        if (NotNull.isNotNull(response.body().getData())) {
                            // Pages are appended; null data ends paging.
                            mSaleData.addAll(response.body().getData());
                        } else {
                            if (!NotNull.isNotNull(mSaleData)) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        setSaleAdapter();
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                ProgressDialogUtil.dismissProgressDialog();
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<ShopGoodsListModel>>> call, Throwable t) {
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                ProgressDialogUtil.dismissProgressDialog();
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }
        });
    }

    private void setSaleAdapter() {
        // Notifies when already attached, otherwise builds and attaches a new sale adapter.
        if (NotNull.isNotNull(mSaleAdapter) && listSearch.getAdapter() == mSaleAdapter) {
            mSaleAdapter.notifyDataSetChanged();
        } else {
            mSaleAdapter = new CommonAdapter<ShopGoodsListModel>(context, mSaleData, R.layout.activity_sale_list_detail) {
                @Override
                public void convert(ViewHolder helper, ShopGoodsListModel item) {
                    helper.setImageFormUrl(R.id.image_goods, item.getThumbImg());
                    helper.setText(R.id.text_title, item.getGoodsName());
                    helper.setText(R.id.text_contents, item.getGroupBiref());
                    // Shows the group price as the current price and the shop price below it.
                    helper.setText(R.id.text_price, "¥" + item.getGroupPrice() + "元");
                    helper.setText(R.id.text_salePrice, "¥" + item.getShopPrice() + "元");
                    TextView textPrice = helper.getView(R.id.text_salePrice);
                    // The shop price line is drawn struck through.
                    textPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            };
            clearMargins();
            listSearch.setAdapter(mSaleAdapter);
        }
    }
    /**
     * 秒杀
     */
    public void getSeckillSearchData(String keyWord, String page) {
        // Searches flash-sale goods by "goodsName" and hands the result to
        // Tools.saleSeckillSetAdapter instead of a local set…Adapter method.
        showProgressDialog(context,"正在加载中....");
        params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", pageSize);
        params.put("goodsName", keyWord);
        params.put("sign", HttpUtils.getSign(params));
        callSeckill = ServiceFactory.createSignServiceFrom(RequestApiService.class).getShopSeckill(params);
        callSeckill.enqueue(new retrofit2.Callback<JsonResultBase<List<ShopSeckillModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<ShopSeckillModel>>> call, Response<JsonResultBase<List<ShopSeckillModel>>> response) {
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        emptyLayout.setVisibility(View.GONE);
                        if (NotNull.isNotNull(response.body().getData())) {
                            // Pages are appended; null data ends paging.
                            mSeckillData.addAll(response.body().getData());
                        } else {
                            if (!NotNull.isNotNull(mSeckillData)) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        // Tools.saleSeckillSetAdapter receives the mSeckillAdapter field's current
                        // value together with the list and listSearch, and attaches or refreshes
                        // the rows itself.
                        Tools.saleSeckillSetAdapter(context, mSeckillAdapter, mSeckillData, listSearch);
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                ProgressDialogUtil.dismissProgressDialog();
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<ShopSeckillModel>>> call, Throwable t) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }
        });
    }
    /**
     * 特产
     */
    private void getSpecialtySeaechData(String keyWord, int page, String pageSize) {
        // Searches specialties by "pSt"; page arrives as an int and is turned back into text for
        // the map.
        showProgressDialog(context,"正在加载中....");
        params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", pageSize);
        params.put("pSt", keyWord);
        params.put("sign", HttpUtils.getSign(params));
        callSpecialty = ServiceFactory.createSignServiceFrom(RequestApiService.class).searchSpecialtyList(params);
        callSpecialty.enqueue(new retrofit2.Callback<JsonResultBase<List<SpecialtyModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<SpecialtyModel>>> call, Response<JsonResultBase<List<SpecialtyModel>>> response) {
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        emptyLayout.setVisibility(View.GONE);
                        if (NotNull.isNotNull(response.body().getData())) {
                            // Pages are appended; null data ends paging.
                            mSpecialtyData.addAll(response.body().getData());
                        } else {
                            if (!NotNull.isNotNull(mSpecialtyData)) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        setSpecialtyAdapter();
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                ProgressDialogUtil.dismissProgressDialog();
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<SpecialtyModel>>> call, Throwable t) {
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                ProgressDialogUtil.dismissProgressDialog();
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }
        });
    }

    private void setSpecialtyAdapter() {
        // Notifies when already attached, otherwise builds a new specialty adapter.
        if (NotNull.isNotNull(mSpecialtyAdapter) && listSearch.getAdapter() == mSpecialtyAdapter) {
            mSpecialtyAdapter.notifyDataSetChanged();
        } else {
            mSpecialtyAdapter = new CommonAdapter<SpecialtyModel>(context, mSpecialtyData, R.layout.fragment_country_natural_item) {

                @Override
                public void convert(ViewHolder helper, SpecialtyModel item) {
                    // Each card shows title, summary, image, likes, views and comment count.
                    helper.setText(R.id.tv_title_top, item.getTitle());//标题
                    helper.setText(R.id.text_famous_content, item.getBiref());//简介
                    helper.setImageFormUrl(R.id.image_famous_pic, item.getImagePath());//图片
                    helper.setText(R.id.text_famous_zan, String.valueOf(item.getGreatNum()));//点赞
                    helper.setText(R.id.text_famous_count, String.valueOf(item.getReadNum()));//浏览数
                    helper.setText(R.id.text_famous_shard, String.valueOf(item.getCommentCount()));//评论数
                }
            };
            // Specialty cards use setMargins, giving 5dp margins and a 5dp divider instead of the
            // plain style.
            setMargins();
            listSearch.setAdapter(mSpecialtyAdapter);
        }
    }

    /**
     * 约单
      */
    public void getFindMeSearchData(String keyWord, String page, String pageSize) {
        // Searches bookings by "pTl". The coordinates are always sent here, without the
        // Double.MIN_VALUE check the shop search makes, and the user id is added when logged in.
        showProgressDialog(context,"正在加载中....");
        params = new HashMap<String, String>();
        params.put("pTl", keyWord);
        params.put("page", String.valueOf(page));
        params.put("pageSize", "" + pageSize);
        params.put("lon",""+XinchangApplication.lngt);
        params.put("lan",""+XinchangApplication.lat);
        if (UserManager.getInstance().isLogin()) {
            params.put("userId",""+UserManager.getInstance().getUserId());
        }
        params.put("sign", HttpUtils.getSign(params));
        callFindMe = ServiceFactory.createSignServiceFrom(RequestApiService.class).getMeetList(params);
        callFindMe.enqueue(new retrofit2.Callback<JsonResultBase<List<SkillVo>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<SkillVo>>> call, Response<JsonResultBase<List<SkillVo>>> response) {
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        emptyLayout.setVisibility(View.GONE);
                        if (NotNull.isNotNull(response.body().getData())) {
                            // Pages are appended; null data ends paging.
                            mFindMeData.addAll(response.body().getData());
                        } else {
                            if (!NotNull.isNotNull(mFindMeData)) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        setFindMeAdapter();
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                ProgressDialogUtil.dismissProgressDialog();
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<SkillVo>>> call, Throwable t) {
                // The failure toast text differs from the other categories.
                ToastUtil.showShortToast(context, "网络连接失败");
                ProgressDialogUtil.dismissProgressDialog();
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }
        });
    }

    private void setFindMeAdapter() {
        // Notifies when already attached, otherwise builds and attaches a new booking adapter.
        if (NotNull.isNotNull(mFindMeAdapter) && listSearch.getAdapter() == mFindMeAdapter) {
            mFindMeAdapter.notifyDataSetChanged();
        } else {
            mFindMeAdapter = new CommonAdapter<SkillVo>(context, mFindMeData, R.layout.listitem_friend_meet_up_with_new) {
                @Override
                public void convert(ViewHolder helper, SkillVo item) {
                    // The avatar is loaded with the extra true flag of setImageFormUrl.
                    helper.setImageFormUrl(R.id.iv_appintment_head, item.getUserImage(), true);
                    helper.setText(R.id.tv_appointment_name, item.getNickName());
                    helper.setText(R.id.tv_appointment_price, item.getPrice() + "元/单");
                    // The distance is turned into text and then parsed as a long before
                    // Tools.strFindDistance formats it.
                    helper.setText(R.id.tv_appointment_distence, Tools.strFindDistance(Long.parseLong("" + item.getDistance())));
                    helper.setText(R.id.tv_appointment_content, "" + item.getDescribe());
                    // The large image is set only when present.
                    if (NotNull.isNotNull(item.getBigImg())) {
                        helper.setImageFormUrl(R.id.iv_appintment,item.getBigImg());
                    }
                }
            };
            clearMargins();
            listSearch.setAdapter(mFindMeAdapter);
        }
    }

    /**
     * 同城圈
     */
    public void getCityCircleSearchData(String keyWord, String page, String pageSize) {
        // Searches circle posts by "pNn", adding the user id when logged in.
        showProgressDialog(context,"正在加载中....");
        params = new HashMap<String, String>();
        params.put("pNn", keyWord);
		params.put("page", String.valueOf(page));
        params.put("pageSize", "" + pageSize);
        if (UserManager.getInstance().isLogin()) {
            params.put("userId",""+UserManager.getInstance().getUserId());
        }
        params.put("sign", HttpUtils.getSign(params));
		callCircle = ServiceFactory.createSignServiceFrom(RequestApiService.class).getFindCityCircleListMsg(params);
        callCircle.enqueue(new retrofit2.Callback<JsonResultBase<List<CircleListMode>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<CircleListMode>>> call, Response<JsonResultBase<List<CircleListMode>>> response) {
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        emptyLayout.setVisibility(View.GONE);
                        if (NotNull.isNotNull(response.body().getData())) {
                            // Pages are appended; null data ends paging.
                            mCityCircleData.addAll(response.body().getData());
                        } else {
                            if (!NotNull.isNotNull(mCityCircleData)) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        setCityCircleAdapter();
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                ProgressDialogUtil.dismissProgressDialog();
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<CircleListMode>>> call, Throwable t) {
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                ProgressDialogUtil.dismissProgressDialog();
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
            }
        });
    }

    private void setCityCircleAdapter() {
        // Notifies when already attached, otherwise builds and attaches a new circle adapter.
        if (NotNull.isNotNull(mCityCircleAdapter) && listSearch.getAdapter() == mCityCircleAdapter) {
            mCityCircleAdapter.notifyDataSetChanged();
        } else {
            mCityCircleAdapter = new CommonAdapter<CircleListMode>(context, mCityCircleData, R.layout.listitem_friend_circle) {
                @Override
                public void convert(ViewHolder helper, final CircleListMode item) {
                    helper.setImageFormUrl(R.id.friend_circle_img_portrait, item.getUserImage(), true);
                    ImageView image = helper.getView(R.id.friend_circle_img_portrait);
                    // Tapping the avatar opens the poster's profile with the user id as "pAd".
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, UserInfoDetailActivityNew.class);
                            intent.putExtra("pAd", item.getUserId());
                            startActivity(intent);
                        }
                    });
                    TextView friend_circle_text_content =(TextView)helper.getView(R.id.friend_circle_text_content);
                    if (NotNull.isNotNull(item.getTitle())) {
                        // Post text is capped at five lines with an ellipsis; a post without text
                        // hides the view.
                        friend_circle_text_content.setEllipsize(TextUtils.TruncateAt.END);
                        friend_circle_text_content.setMaxLines(5);
                        friend_circle_text_content.setVisibility(View.VISIBLE);
                        friend_circle_text_content.setText(item.getTitle());
                    } else {
                        friend_circle_text_content.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.friend_circle_text_tab_type, item.getCircleName());
                    // The publish time is formatted by Tools.paseTimeList; likes, views and
                    // comments are shown as returned.
                    helper.setText(R.id.friend_circle_time, Tools.paseTimeList(item.getPublishTime()));//时间
                    helper.setText(R.id.friend_circle_text_praise_nums, item.getCountPraise());//点赞
                    helper.setText(R.id.friend_circle_text_attention_nums, item.getLookNum());//浏览
                    helper.setText(R.id.friend_circle_text_comment_nums, item.getCountComment());//评论
                    helper.setText(R.id.friend_circle_text_user_name, item.getLoginName());

                    // 显示视频
                    RelativeLayout layout_video = helper.getView(R.id.layout_video);
                    ImageView image_video = helper.getView(R.id.image_video);
                    // A post with a video shows its thumbnail, loaded through Glide from
                    // Config.IMAGE_API_URL plus the image path with nophotobig as placeholder and
                    // error image; tapping plays the video path.
                    if (NotNull.isNotNull(item.getVideoPath())) {
                        layout_video.setVisibility(View.VISIBLE);
                        image_video.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(Config.IMAGE_API_URL + item.getVideoImgPath()).placeholder(R.drawable.nophotobig).error(R.drawable.nophotobig).into(image_video);
                        layout_video.setOnClickListener(new OnClickEvent() {

                            @Override
                            public void OnOnlyOneClick(View v) {
                                //播放录制video
                                VideoViewPlayActivity.actionStart(mContext, item.getVideoPath());
                            }
                        });
                    } else {
                        image_video.setVisibility(View.GONE);
                        layout_video.setVisibility(View.GONE);
                    }

                    // The photo grid is filled by Tools.cityCircleState from the post's photo
                    // list.
                    CustomGridView gridView = helper.getView(R.id.friend_circle_gridview);
                    // The row position is captured so the blank-touch listener opens the post that
                    // was bound here.
                    final int listPosition = helper.getPosition();
                    if (NotNull.isNotNull(item.getUserPhotoVos())) {
                        // mUrlList is reassigned on every bind; the tap handler clears and refills
                        // it from the captured item, so the viewer gets the tapped post's photos
                        // starting at the tapped index.
                        mUrlList = new ArrayList<>();
                        gridView.setVisibility(View.VISIBLE);
                        Tools.cityCircleState(context, item.getUserPhotoVos().size(), gridView, item.getUserPhotoVos());
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //查看照片
                                mUrlList.clear();
                                for (int i = 0; i < item.getUserPhotoVos().size(); i++) {
                                    mUrlList.add(item.getUserPhotoVos().get(i).getSourceImg());
                                }
                                Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
                                intent.putExtra("position", position);
                                intent.putStringArrayListExtra("urls", mUrlList);
                                startActivity(intent);
                            }
                        });

                        // Touching an empty part of the grid opens the post detail with the same
                        // extras as a row tap, and returns false.
                        gridView.setOnTouchBlankPositionListener(new CustomGridView.OnTouchBlankPositionListener() {
                            @Override
                            public boolean onTouchBlankPosition(int position) {
                                intent = new Intent(context, FriendCircleDetailScrollActivity.class);
                                intent.putExtra("category_type", 4);
                                intent.putExtra("DID", mCityCircleData.get(listPosition).getId());
                                startActivity(intent);
                                return false;
                            }
                        });

                    } else {
                        gridView.setVisibility(View.GONE);
                    }
                }
            };
            clearMargins();
            listSearch.setAdapter(mCityCircleAdapter);
        }

    }

    /**
     * 公共设施
     */
    public void getPublicSearchData(String KeyWord, String page, String pageSize) {
        // Searches public facilities by "shopName", sending coordinates under the same
        // Double.MIN_VALUE check as the shop search.
        showProgressDialog(context,"正在加载中....");
        params = new HashMap<String, String>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("shopName", KeyWord);
        if (!"4.9E-324".equals("" + XinchangApplication.lngt)) {
            params.put("lon", "" + XinchangApplication.lngt);
            params.put("lan", "" + XinchangApplication.lat);
        }
        params.put("sign", HttpUtils.getSign(params));
        callShopInfo = ServiceFactory.createSignServiceFrom(RequestApiService.class).getPublicInfo(params);
        callShopInfo.enqueue(new retrofit2.Callback<JsonResultBase<List<ShopInfoModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<ShopInfoModel>>> call, Response<JsonResultBase<List<ShopInfoModel>>> response) {
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        emptyLayout.setVisibility(View.GONE);
                        if (NotNull.isNotNull(response.body().getData())) {
                            // Pages are appended; null data ends paging.
                            mPublicData.addAll(response.body().getData());
                        } else {
                            if (!NotNull.isNotNull(mPublicData)) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            mXRefreshView.setPullLoadEnable(false);
                        }
                        setPublicAdapter();
                    }
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }

                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<ShopInfoModel>>> call, Throwable t) {
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    public void setPublicAdapter() {
        // Notifies when already attached, otherwise builds and attaches a new facility adapter.
        if (NotNull.isNotNull(mPublicAdapter) && listSearch.getAdapter() == mPublicAdapter) {
            mPublicAdapter.notifyDataSetChanged();
        } else {

            // Facilities reuse the shop row layout but fill only name, image, address, rating and
            // distance.
            mPublicAdapter = new CommonAdapter<ShopInfoModel>(context, mPublicData, R.layout.shoplist_item) {
                @Override
                public void convert(ViewHolder helper, ShopInfoModel item) {

                    helper.setText(R.id.tv_hotelName, item.getShopName());
                    helper.setImageFormUrl(R.id.image_pic, item.getThumbImg());
                    helper.setText(R.id.tv_road, item.getShopAddress());
                    RatingBar bar = helper.getView(R.id.ratingBar);
                    bar.setRating(item.getGrade());
                    if (NotNull.isNotNull(item.getDistance())) {
                        helper.setText(R.id.tv_distance, Tools.strDistance(Long.valueOf(Long.parseLong(item.getDistance()))));
                    }
                }
            };
            clearMargins();
            listSearch.setAdapter(mPublicAdapter);
        }
    }

    /**
     *  新闻
     */
    private void getNewsSearchData(String KeyWord, String page, String pageSize) {
        // Searches news by "pTs" through MyCallBack, whose onSuccessful receives the parsed body.
        showProgressDialog(context,"正在加载中....");
        params = new HashMap<String, String>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("pTs", KeyWord);
        params.put("sign", HttpUtils.getSign(params));
        callNews = ServiceFactory.createSignServiceFrom(RequestApiService.class).searchNewsData(params);
        callNews.enqueue(new MyCallBack<JsonResultBase<List<NewsListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<NewsListModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    emptyLayout.setVisibility(View.GONE);
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        // Pages are appended; null data ends paging.
                        mNewsList.addAll(listJsonResultBase.getData());
                    } else {
                        if (!NotNull.isNotNull(mNewsList)) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    setNewsAdapter();
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                // Beyond super.onFailure, this only stops the loaders and dismisses the dialog.
                super.onFailure(info);
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    private void setNewsAdapter() {
        // Notifies when already attached, otherwise builds and attaches a new news adapter.
        if (NotNull.isNotNull(mNewsListAdapter) && listSearch.getAdapter() == mNewsListAdapter) {
            mNewsListAdapter.notifyDataSetChanged();
        } else {
            mNewsListAdapter = new CommonAdapter<NewsListModel>(context, mNewsList, R.layout.fragment_news_item) {
                @Override
                public void convert(ViewHolder helper, NewsListModel item) {
                    helper.setImageFormUrl(R.id.shopList_iv, item.getNewsImage());
                    helper.setText(R.id.new_title, item.getTitle());
                    helper.setText(R.id.news_time, Tools.paseTimeList(item.getPublishTime()));
                    if (NotNull.isNotNull(item.getLookNum())) {
                        // View counts above 10000 show "9999+", e.g. 10001 does and 10000 shows as
                        // is; a missing count shows 0.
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
            clearMargins();
            listSearch.setAdapter(mNewsListAdapter);
        }
    }
    /**
     * 名人
     */
    private void getCountryFamousData(String KeyWord, String page, String pageSize) {
        // Searches famous people by "pTs" through MyCallBack.
        showProgressDialog(context,"正在加载中....");
        params = new HashMap<String, String>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("pTs", KeyWord);
        params.put("sign", HttpUtils.getSign(params));
        callCountry = ServiceFactory.createSignServiceFrom(RequestApiService.class).getCountryFamous(params);
        callCountry.enqueue(new MyCallBack<JsonResultBase<List<CountryManModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryManModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    emptyLayout.setVisibility(View.GONE);
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        // Pages are appended; null data ends paging.
                        mCountryFamous.addAll(listJsonResultBase.getData());
                    } else {
                        if (!NotNull.isNotNull(mCountryFamous)) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    setCountryFamousAdapter();
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    private void setCountryFamousAdapter() {
        // Rebuilds when nothing is attached or another adapter is, and otherwise notifies.
        if (mCountryFamousAdapter == null || listSearch.getAdapter() != mCountryFamousAdapter) {
            mCountryFamousAdapter = new CommonAdapter<CountryManModel>(context, mCountryFamous, R.layout.fragment_country_natural_item) {
                @Override
                public void convert(ViewHolder helper, CountryManModel item) {
                    helper.setText(R.id.tv_title_top, item.getTitle());
                    TextView text_famous_content = helper.getView(R.id.text_famous_content);
                    if (NotNull.isNotNull(item.getBiref())) {
                        text_famous_content.setText(item.getBiref());
                    } else {
                        // The summary is cleared explicitly so a recycled card does not keep the
                        // previous person's text.
                        text_famous_content.setText("");
                    }
                    helper.setImageFormUrl(R.id.image_famous_pic, item.getImagePath());
					helper.setText(R.id.text_famous_zan, String.valueOf(item.getGreatNum()));//点赞
                    // In this layout the share slot holds getCount, while specialty cards put the
                    // comment count there.
                    helper.setText(R.id.text_famous_shard, String.valueOf(item.getCount()));//分享
                    helper.setText(R.id.text_famous_count, String.valueOf(item.getReadNum()));//浏览

                }
            };
            // Famous-people cards use the 5dp card style, like specialties.
            setMargins();
            listSearch.setAdapter(mCountryFamousAdapter);
        } else {
            mCountryFamousAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 乡村资讯
     */
    private void getCountryNewsData(String KeyWord, String page, String pageSize) {
        // Searches village news by "pTs", adding the user id when logged in.
        showProgressDialog(context,"正在加载中....");
        params = new HashMap<String, String>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("pTs", KeyWord);
        if (UserManager.getInstance().isLogin()) {
            params.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
        }
        params.put("sign", HttpUtils.getSign(params));
        callCountryNews = ServiceFactory.createSignServiceFrom(RequestApiService.class).getCountryNewsList(params);
        callCountryNews.enqueue(new MyCallBack<JsonResultBase<List<CountryNoticeModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CountryNoticeModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    emptyLayout.setVisibility(View.GONE);
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        // Pages are appended; null data ends paging.
                        mCountryNewsData.addAll(listJsonResultBase.getData());
                    } else {
                        if (!NotNull.isNotNull(mCountryNewsData)) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    setCountryNewsAdapter();
                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                mXRefreshView.stopLoadMore();
                mXRefreshView.stopRefresh();
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    private void setCountryNewsAdapter() {
        // Rebuilds when nothing is attached or another adapter is, and otherwise notifies.
        if (mCountryNewsAdapter == null || listSearch.getAdapter() != mCountryNewsAdapter) {
            mCountryNewsAdapter = new CommonAdapter<CountryNoticeModel>(context, mCountryNewsData, R.layout.country_information_item) {
                @Override
                public void convert(ViewHolder helper, CountryNoticeModel item) {
                    TextView text = helper.getView(R.id.tv_country_info);
                    // The info label is hidden on every row here.
                    text.setVisibility(View.GONE);
                    helper.setText(R.id.tv_country_info_title, item.getTitle());
                    helper.setText(R.id.tv_country_info_content, item.getBiref());
                    // The image is set only when the notice has a title image.
                    if (NotNull.isNotNull(item.getTitleImg())) {
                        helper.setImageFormUrl(R.id.iv_country_info, item.getTitleImg());
                    }

                }
            };
            clearMargins();
            listSearch.setAdapter(mCountryNewsAdapter);
        } else {
            mCountryNewsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Required by TextWatcher; all work is done in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Emptying the box returns to the tile grid, clears results, drops the header and detaches the
     * adapter; with no adapter attached, the next set…Adapter call builds and attaches a fresh
     * one. Any other text only swaps the grid for the list.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (editSearchKey.length() == 0) {
            layoutHotWord.setVisibility(View.VISIBLE);
            listSearch.setVisibility(View.GONE);
            deleteListData();
            listSearch.removeHeaderView(headerView);
            listSearch.setAdapter(null);
        } else {
            layoutHotWord.setVisibility(View.GONE);
            listSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The else-if chain clears at most one list: the first in this order that NotNull.isNotNull
     * accepts. mPublicData and mSearchList are not in the chain.
     */
    public void deleteListData() {
        if (NotNull.isNotNull(mShopData)) {
            mShopData.clear();
        } else if (NotNull.isNotNull(mHouseData)) {
            mHouseData.clear();
        } else if (NotNull.isNotNull(mOldCarData)) {
            mOldCarData.clear();
        } else if (NotNull.isNotNull(mOldGoodsData)) {
            mOldGoodsData.clear();
        } else if (NotNull.isNotNull(mJobResumeData)) {
            mJobResumeData.clear();
        } else if (NotNull.isNotNull(mJobRecruitmentData)) {
            mJobRecruitmentData.clear();
        } else if (NotNull.isNotNull(mSaleData)) {
            mSaleData.clear();
        } else if (NotNull.isNotNull(mSeckillData)) {
            mSeckillData.clear();
        } else if (NotNull.isNotNull(mSpecialtyData)) {
            mSpecialtyData.clear();
        } else if (NotNull.isNotNull(mFindMeData)) {
            mFindMeData.clear();
        } else if (NotNull.isNotNull(mCityCircleData)) {
            mCityCircleData.clear();
        } else if (NotNull.isNotNull(mNewsList)) {
            mNewsList.clear();
        } else if (NotNull.isNotNull(mCountryFamous)) {
            mCountryFamous.clear();
        } else if (NotNull.isNotNull(mCountryNewsData)) {
            mCountryNewsData.clear();
        } else if (NotNull.isNotNull(mProductData)) {
            mProductData.clear();
        }
    }

    /**
     * Fetches the next page for the stored type with the current keyword. Type 0 calls the shop
     * search, the same as type 2.
     */
    private void loadMoreListData(int type,String keyWord,String page) {
        switch (type) {
            case 0://全部
                getShopSearchData(keyWord, String.valueOf(page));
                break;
            case 1://商品
                getShopProductData(keyWord, page, pageSize);
                break;
            case 2://店铺
                getShopSearchData(keyWord,String.valueOf(page));
                break;
            case 3://房产
                getHouseSearchData(keyWord, String.valueOf(page));
                break;
            case 4://二手物品
                getOldGoodsSearchData(keyWord, String.valueOf(page));
                break;
            case 5://二手汽车
                getOldCarSearchData(keyWord, String.valueOf(page));
                break;
            case 6://工作
                // Paging in the job category follows the account class: classes 1 and 3 load more
                // recruitment posts, and class 2 loads more resumes. Any other class id falls back
                // to recruitment, as the first search does for such users.
                switch (UserManager.getInstance().getUserClassId()) {
                    case 1:
                        getRecruitmentNetConnection(keyWord,String.valueOf(page));
                        break;
                    case 2:
                        getResumeNetConnection(keyWord, String.valueOf(page));
                        break;
                    case 3:
                        getRecruitmentNetConnection(keyWord, String.valueOf(page));
                        break;
                    default:
                        getRecruitmentNetConnection(keyWord, String.valueOf(page));
                }
                break;
            case 7://特卖
                getSaleSearchData(keyWord, String.valueOf(page));
                break;
            case 8://秒杀
                getSeckillSearchData(keyWord, String.valueOf(page));
                break;
            case 9://特产
                // The page text is parsed back to an int for the specialty fetch.
                getSpecialtySeaechData(keyWord, Integer.parseInt(page), pageSize);
                break;
            case 10://圈子
                getCityCircleSearchData(keyWord, String.valueOf(page), pageSize);
                break;
            case 11://约单
                getFindMeSearchData(keyWord, String.valueOf(page), pageSize);
                break;
            case 12://公共设施
                getPublicSearchData(keyWord, String.valueOf(page), pageSize);
                break;
            case 13://新闻
                getNewsSearchData(keyWord, page, pageSize);
                break;
            case 14://名人
                getCountryFamousData(keyWord,page,pageSize);
                break;
            case 15://乡村资讯
                getCountryNewsData(keyWord,page,pageSize);
                break;
        }
    }

    private void clearMargins() {
        // The cast requires listSearch's layout params to be LinearLayout.LayoutParams. Plain
        // lists get no margin and a 0.5dp divider. This runs each time an adapter is attached.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listSearch.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        listSearch.setLayoutParams(lp);
        listSearch.setDividerHeight(DisplayUtil.dip2px(context, 0.5f));
    }

    private void setMargins() {
        // Card-style lists get 5dp margins on all sides and a 5dp divider; it needs the same
        // LinearLayout params cast as clearMargins.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listSearch.getLayoutParams();
        lp.setMargins(DisplayUtil.dip2px(context, 5), DisplayUtil.dip2px(context, 5), DisplayUtil.dip2px(context, 5), DisplayUtil.dip2px(context, 5));
        listSearch.setLayoutParams(lp);
        listSearch.setDividerHeight(DisplayUtil.dip2px(context, 5));
    }
}
