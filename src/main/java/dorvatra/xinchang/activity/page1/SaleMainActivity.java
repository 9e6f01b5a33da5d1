/*
 * Runs a sale screen made of three parts: an ad banner that scrolls by itself, with a dot for each
 * ad; a grid of goods categories; and a paged list of discounted goods. The list shows its first
 * three items as full-width rows and the rest in a two-column grid. initValues starts three
 * separate Retrofit requests, for ads, categories and goods page one, and each callback fills its
 * own views. Pull-to-refresh clears the goods and loads page one again, while load-more asks for
 * the next page. Each goods response is added to mDataResult, and setAdapter then splits it again
 * between the list and the grid. onDestroy cancels any request still pending, and taps on items
 * open detail or category screens.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.SearchActivity;
import dorvatra.xinchang.adapter.ViewPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.AutoScrollViewPager;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.GroupAdvertiseModel;
import dorvatra.xinchang.model.ShopClassModel;
import dorvatra.xinchang.model.ShopGroupModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * Acts as the item-click listener for the three adapter views and as the page-change listener for
 * the banner, so one callback of each kind has to tell its sources apart by view id.
 */
public class SaleMainActivity extends BaseActivity implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

    private AutoScrollViewPager banner_sale_top;
    private RadioGroup mRadioGroup;
    private XRefreshView refresh_view;
    private TitleView titleButton;
    private GridViewMeasure gridView_sale_center, gridView_sale_bootom;
    private ListViewMeasure listView_sale_center;
    /**
     * Categories from the last successful category response; only some of them may be shown in the
     * centre grid.
     */
    private List<ShopClassModel> gridView_sale_dataTitle;
    /**
     * Both lists are rebuilt from mDataResult by setAdapter and are the same list objects the two
     * adapters hold, so clearing and refilling them followed by notifyDataSetChanged updates the
     * views.
     */
    private List<ShopGroupModel> gridView_sale_dataBootom, listView_sale_data;
    /**
     * Every goods item loaded so far, across all pages, in arrival order; a refresh empties it.
     */
    private List<ShopGroupModel> mDataResult;
    private CommonAdapter<ShopClassModel> mTypeData;
    private CommonAdapter<ShopGroupModel> mListData, mGridData;
    private ViewPagerAdapter mAdapter;
    private RadioButton radioBtn;
    RelativeLayout viewPager_advertise;//广告总布局
    Call<JsonResultBase<List<ShopGroupModel>>> shopGroup;//优惠专区网络请求
    Call<JsonResultBase<List<GroupAdvertiseModel>>> advertise;//广告网络请求
    Call<JsonResultBase<List<ShopClassModel>>> shopClass;//分类网络请求
    private List<GroupAdvertiseModel> mAdvertiseData;
    private Intent intent = null;
    private RelativeLayout rel_layout_top;
    private LinearLayout linear_layout_sale_main;
    private LinearLayout linear_layout;
    /**
     * Current goods page. Load-more raises it before requesting, an empty response lowers it back,
     * and a refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Kept as a string because getShopGroup takes the page size as a string.
     */
    private String pageSize = "15";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_salemain;
    }

    @Override
    protected void initView() {
        refresh_view = (XRefreshView) findViewById(R.id.refresh_view);
        banner_sale_top = (AutoScrollViewPager) findViewById(R.id.main_home_pager_ad);
        mRadioGroup = (RadioGroup) findViewById(R.id.main_home_rg_pager);
        titleButton = (TitleView) findViewById(R.id.titleView);
        gridView_sale_center = (GridViewMeasure) findViewById(R.id.gridView_measure_center);
        listView_sale_center = (ListViewMeasure) findViewById(R.id.listView_measure);
        gridView_sale_bootom = (GridViewMeasure) findViewById(R.id.gridView_measure_bootom);
        gridView_sale_bootom.setNumColumns(2);
        linear_layout = (LinearLayout) findViewById(R.id.linear_layout);
        gridView_sale_bootom.setGravity(Gravity.CENTER);
        linear_layout_sale_main = (LinearLayout) findViewById(R.id.linear_layout_sale_main);
        rel_layout_top = (RelativeLayout) findViewById(R.id.rel_layout_top);
        viewPager_advertise = (RelativeLayout) findViewById(R.id.viewPager_advertise);
        // Sizes the banner container to the full screen width at a 75:32 ratio; a 1080 px wide
        // screen gives 1080*32/75 = 460 px of height after integer division.
        ViewGroup.LayoutParams params = viewPager_advertise.getLayoutParams();
        params.width = DisplayUtil.getScreenWidthPx(context);
        params.height =DisplayUtil.getScreenWidthPx(context)*32/75;
        viewPager_advertise.setLayoutParams(params);
    }

    @Override
    protected void initValues() {
        // The lists must exist before the requests start, because the goods callback adds to
        // mDataResult and setAdapter clears and fills the other two.
        mDataResult = new ArrayList<>();
        listView_sale_data = new ArrayList<>();
        gridView_sale_dataBootom = new ArrayList<>();
        // The three requests run at the same time, so their callbacks can arrive in any order;
        // each one touches only its own views.
        requestAdvertisementData();//请求广告
        requestGoodsClassifyData();//请求优惠专区分类
        requestSaleGoodsData(page, pageSize);//请求产品
        // Load-more is enabled here; the goods callback turns it off when a page comes back empty,
        // and onRefresh turns it on again.
        refresh_view.setAutoRefresh(false); // 是否自动刷新
        refresh_view.setPinnedTime(1000);
        refresh_view.setPullLoadEnable(true);
        refresh_view.setMoveForHorizontal(true);
        refresh_view.setCustomHeaderView(new XctRefreshViewHeader(context));//自定义header

    }

    //初始化广告焦点按钮
    private void initCirclePoint() {
        // Each dot is 10dp square with a 5dp margin on its left and right.
        int dp_8 = DisplayUtil.dip2px(context, 10);
        int dp_5 = DisplayUtil.dip2px(context, 5);
        // Removes old dots so that loading ads again does not add a second set.
        mRadioGroup.removeAllViews();
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(dp_8,
                dp_8);
        lp.setMargins(dp_5, 0, dp_5, 0);

        // Adds one dot per ad. Disabled dots ignore taps, so only onPageSelected changes which dot
        // is checked.
        for (int i = 0; i < mAdvertiseData.size(); i++) {
            radioBtn = new RadioButton(context);
            radioBtn.setBackgroundResource(R.drawable.main_home_selector_pager_rb);
            radioBtn.setButtonDrawable(android.R.color.transparent);
            radioBtn.setEnabled(false);

            mRadioGroup.addView(radioBtn, lp);
        }
        // Checks the first dot, which matches the banner's starting item: that item is a multiple
        // of the ad count, so it maps to ad 0.
        mRadioGroup.check(mRadioGroup.getChildAt(0).getId());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll runs only while the screen is in the foreground and is stopped again in
        // onPause.
        banner_sale_top.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        banner_sale_top.stopAutoScroll();
    }

    @Override
    protected void initListeners() {
        // setOnClickListener(this) compiles because BaseActivity implements View.OnClickListener;
        // the click is handled in onClick below.
        banner_sale_top.addOnPageChangeListener(this);
        listView_sale_center.setOnItemClickListener(this);
        gridView_sale_center.setOnItemClickListener(this);
        // A view keeps only one item-click listener, so the anonymous listener set further down
        // replaces this one for the bottom grid; both open the same goods detail screen.
        gridView_sale_bootom.setOnItemClickListener(this);
        linear_layout.setOnClickListener(this);
        //titleButton右侧搜索按钮
        titleButton.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, SearchActivity.class);
                // Passes moduleType 2 to SearchActivity.
                intent.putExtra("moduleType", 2);
                startActivity(intent);
            }
        });
        //XRefreshView 上拉加载数据
        refresh_view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                super.onLoadMore(isSlience);
                // The page number goes up before the request; if that page comes back empty, the
                // callback lowers it again.
                page++;
                requestSaleGoodsData(page, pageSize);
            }

            @Override
            public void onRefresh() {
                // Load-more is switched back on because an earlier empty page may have turned it
                // off.
                if (NotNull.isNotNull(refresh_view)) {
                    refresh_view.startRefresh();
                    refresh_view.setPullLoadEnable(true);
                }
                // Clearing before the request means the page-one response replaces the list
                // instead of being added after the old items.
                mDataResult.clear();
                page = 1;//刷新 数据重新赋值
                requestSaleGoodsData(page, pageSize);
            }
        });
        gridView_sale_bootom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the model from the adapter and passes its id to the detail screen as
                // goodsId.
                ShopGroupModel model2 = (ShopGroupModel) adapterView.getItemAtPosition(position);
                intent = new Intent(context, SaleGoodsDetailActivity.class);
                intent.putExtra("goodsId", model2.getId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.linear_layout:
                intent = new Intent(context, SaleMainAdvertiseDetailActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One handler serves all three adapter views, so it picks the branch and the model type
        // from the parent's view id.
        switch (parent.getId()) {
            case R.id.listView_measure:
                ShopGroupModel model = (ShopGroupModel) parent.getItemAtPosition(position);
                intent = new Intent(context, SaleGoodsDetailActivity.class);
                intent.putExtra("goodsId", model.getId());
                context.startActivity(intent);
                break;
            case R.id.gridView_measure_center:
                ShopClassModel classModel = (ShopClassModel) parent.getItemAtPosition(position);
                intent = new Intent(context, AllTypeV2Activity.class);
                // The category id is sent as a string under pId, together with type "1".
                intent.putExtra("pId", classModel.getId() + "");
                intent.putExtra("type", "1");
                context.startActivity(intent);
                break;
            case R.id.gridView_measure_bootom:
                ShopGroupModel model2 = (ShopGroupModel) parent.getItemAtPosition(position);
                intent = new Intent(context, SaleGoodsDetailActivity.class);
                intent.putExtra("goodsId", model2.getId());
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 请求广告
     */
    private void requestAdvertisementData() {
        // Uses the base class dialog; the goods request uses ProgressDialogUtil instead, so each
        // of the two is dismissed by its own API.
        showProgressDialog(context, "正在加载中....");
        advertise = ServiceFactory.createServiceFrom(RequestApiService.class).
                getAllAdvertise(3, String.valueOf(XinchangApplication.lngt),String.valueOf(XinchangApplication.lat));
        advertise.enqueue(new MyCallBack<JsonResultBase<List<GroupAdvertiseModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<GroupAdvertiseModel>> listJsonResultBase) {
                // A code of 200 means success. Any other code hides the dialog and shows a busy
                // toast without changing the banner.
                if (listJsonResultBase.getCode() == 200) {
                        dismissProgressDialog();
                        mAdvertiseData = listJsonResultBase.getData();
                        if (NotNull.isNotNull(mAdvertiseData)) {
                                mAdapter = new ViewPagerAdapter(context, mAdvertiseData);
                                // Starts far into the pager so the user can also swipe backwards.
                                // 1073741823 minus its remainder is a multiple of the ad count:
                                // with 4 ads the remainder is 3, so the start is 1073741820, which
                                // is ad 0.
                                banner_sale_top.setCurrentItem(1073741823 - 1073741823 % mAdvertiseData.size());
                                banner_sale_top.setAdapter(mAdapter);
                            //自动开启banner轮询
                                banner_sale_top.startAutoScroll();
                                banner_sale_top.setInterval(3000);
                                initCirclePoint();
                        } else {
                            // With no ad list, both the dot row container and the banner are
                            // hidden.
                            rel_layout_top.setVisibility(View.GONE);
                            banner_sale_top.setVisibility(View.GONE);
                        }
                } else {
                    dismissProgressDialog();
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    // 优惠专区分类
    private void requestGoodsClassifyData() {
        // The request sends the current time in milliseconds as its only argument.
        shopClass = ServiceFactory.createServiceFrom(RequestApiService.class).
                getShopClass(System.currentTimeMillis());
        shopClass.enqueue(new MyCallBack<JsonResultBase<List<ShopClassModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopClassModel>> listJsonResultBase) {
                // Skips all view work once the activity is finishing.
                if (!isFinishing()) {
                    // This local list hides the goods field with the same name; it holds only the
                    // categories shown in the centre grid.
                    List<ShopClassModel> mDataResult = new ArrayList<>();
                    if (listJsonResultBase.getCode() == 200) {
                        gridView_sale_dataTitle = listJsonResultBase.getData();
                        if (NotNull.isNotNull(gridView_sale_dataTitle)) {
                            // With more than four categories, only the first three are shown in
                            // three columns, and linear_layout becomes visible to open
                            // SaleMainAdvertiseDetailActivity. Otherwise every category is shown
                            // in four columns. For example, 5 categories show 3, and 4 categories
                            // show all 4.
                            if (gridView_sale_dataTitle.size() > 4) {
                                linear_layout.setVisibility(View.VISIBLE);
                                for (int i = 0; i < 3; i++) {
                                    mDataResult.add(gridView_sale_dataTitle.get(i));
                                    gridView_sale_center.setNumColumns(3);
                                }
                            } else {
                                linear_layout.setVisibility(View.GONE);
                                gridView_sale_center.setNumColumns(4);
                                mDataResult.addAll(gridView_sale_dataTitle);
                            }
                            // A new adapter is built for each response instead of updating the old
                            // one.
                            mTypeData = new CommonAdapter<ShopClassModel>(context, mDataResult, R.layout.home_gridview_item) {
                                @Override
                                public void convert(ViewHolder helper, ShopClassModel item) {
                                    helper.setText(R.id.textView, item.getClassName());
                                    ImageView imageView = helper.getView(R.id.imageView);
                                    // The image URL is Config.IMAGE_API_URL followed by the
                                    // category's image path. Glide crops it to a circle and shows
                                    // nophoto while loading and on error.
                                    Glide.with(context)
                                            .load(Config.IMAGE_API_URL + item.getClassImage())
                                            .centerCrop()
                                            .error(R.mipmap.nophoto)
                                            .placeholder(R.mipmap.nophoto)
                                            .transform(new GlideCircleTransform(context))
                                            .into(imageView);
                                }
                            };
                            gridView_sale_center.setAdapter(mTypeData);
                        } else {
                            // A null category list hides the whole category section.
                            linear_layout_sale_main.setVisibility(View.GONE);
                        }
                    } else {
                        linear_layout.setVisibility(View.GONE);
                        ToastUtil.showShortToast(context, "系统繁忙！");
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                linear_layout.setVisibility(View.GONE);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    /**
     * 请求特惠数据
     */
    private void requestSaleGoodsData(int pages, String pageSizes) {
        ProgressDialogUtil.showProgressDialog(context, "正在加载中……", true);
        shopGroup = ServiceFactory.createServiceFrom(RequestApiService.class).getShopGroup(pages, pageSizes);
        shopGroup.enqueue(new MyCallBack<JsonResultBase<List<ShopGroupModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopGroupModel>> listJsonResultBase) {
                if (!isFinishing()) {
                    if (listJsonResultBase.getCode() == 200) {
                        ProgressDialogUtil.dismissProgressDialog();
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            // Adds the new page after the earlier ones, then setAdapter splits the
                            // full list again.
                            mDataResult.addAll(listJsonResultBase.getData());
                            setAdapter();
                        } else {
                            // An empty page moves the counter back, so page 3 empty leaves page at
                            // 2, and turns off load-more until the next refresh.
                            page--;//最后一页时--
                            ToastUtil.showShortToast(context, "沒有更多数据了！");
                            refresh_view.setPullLoadEnable(false);
                        }
                        // Stops both indicators because this callback cannot tell whether a
                        // refresh or a load-more started the request.
                        if (NotNull.isNotNull(refresh_view)) {
                            refresh_view.stopRefresh();//结束刷新
                            refresh_view.stopLoadMore();//结束加载
                        }
                    } else {
                        if (NotNull.isNotNull(refresh_view)) {
                            refresh_view.stopRefresh();//结束刷新
                            refresh_view.stopLoadMore();//结束加载
                        }
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.showShortToast(context, "系统繁忙！");
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                if (!isFinishing()) {
                    refresh_view.stopRefresh();//结束刷新
                    refresh_view.stopLoadMore();//结束加载
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(context, info);
                }
            }
        });
    }

    //处理请求特惠专区数据
    private void setAdapter() {
        // Rebuilds both views from mDataResult: the first three items go to the list and the rest
        // to the grid. With 20 items, 3 go to the list and 17 to the grid; with 2 items, both go
        // to the list and the grid is left empty.
        if (NotNull.isNotNull(listView_sale_data)) {
            listView_sale_data.clear();
        }
        if (NotNull.isNotNull(gridView_sale_dataBootom)) {
            gridView_sale_dataBootom.clear();
        }

        if (mDataResult.size() > 3) {
            for (int i = 0; i < 3; i++) {
                listView_sale_data.add(mDataResult.get(i));
            }
            for (int i = 3; i < mDataResult.size(); i++) {
                gridView_sale_dataBootom.add(mDataResult.get(i));
            }
        } else {
            for (int i = 0; i < mDataResult.size(); i++) {
                listView_sale_data.add(mDataResult.get(i));
            }
        }

        // Once the list adapter exists, both adapters already hold these list objects, so
        // notifying them is enough.
        if (NotNull.isNotNull(mListData)) {
            mListData.notifyDataSetChanged();
            if (NotNull.isNotNull(mGridData)) {
                mGridData.notifyDataSetChanged();
            }
        } else {
            // Creates the adapters and attaches them on the first non-empty response only.
            mListData = new CommonAdapter<ShopGroupModel>(context, listView_sale_data, R.layout.salemain_list_item) {
                @Override
                public void convert(ViewHolder helper, ShopGroupModel item) {
                    helper.setText(R.id.text_title, item.getGoodsName());
                    TextView textSalePrice = helper.getView(R.id.text_salePrice);
                    textSalePrice.setText(Tools.formatPrice("¥" + item.getGroupPrice(), 18, 12));
                    textSalePrice.setMovementMethod(LinkMovementMethod.getInstance());
                    TextView text = helper.getView(R.id.text_price);
                    text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    text.setText("¥" + item.getShopPrice());
                    TextView textView = helper.getView(R.id.text_buyNum);
                    // A buy count of "0" hides the label; any other value is shown followed by
                    // "人购买".
                    if ("0".equals(item.getBuyNum())) {
                        textView.setText(null);
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(item.getBuyNum() + "人购买");
                    }
                    ImageView imageView = helper.getView(R.id.image_goods);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The image is 20 px narrower than the screen and keeps a 588:380 ratio; a
                    // 1080 px screen gives 1060 px wide and 1060*380/588 = 685 px high.
                    params.width = DisplayUtil.getScreenWidthPx(mContext) - 20;
                    params.height = params.width * 380 / 588;
                    imageView.setLayoutParams(params);
                    helper.setLongImageFormUrl(R.id.image_goods, item.getBigImg());
                }
            };

            if (NotNull.isNotNull(gridView_sale_dataBootom)) {
                if (mGridData == null) {
                    mGridData = new CommonAdapter<ShopGroupModel>(context, gridView_sale_dataBootom, R.layout.salemain_grid_refer) {
                        @Override
                        public void convert(ViewHolder helper, ShopGroupModel item) {
                            helper.setText(R.id.text_title_refer, item.getGoodsName());
                            TextView textSalePrice = helper.getView(R.id.text_salePrice_refer);
                            textSalePrice.setText(Tools.formatPrice("¥" + item.getGroupPrice(), 14, 12));
                            TextView textPrice = helper.getView(R.id.text_price_refer);
                            textPrice.setText("¥" + item.getShopPrice());
                            textPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            int width = DisplayUtil.getScreenWidthPx(mContext);
                            // Each grid image is a square whose side is half the screen width
                            // minus twice 10dp. On a 1080 px screen where 10dp is 30 px, that
                            // gives 540 - 60 = 480 px.
                            int height = (width / 2 - DisplayUtil.dip2px(mContext, 10) * 2);
                            lp.height = height;
                            lp.width = height;
                            helper.getView(R.id.image_refer).setLayoutParams(lp); //设置图片宽高
                            helper.getView(R.id.image_refer).setMinimumHeight(height); //设置图片最小高度
                            ((ImageView) helper.getView(R.id.image_refer)).setMaxHeight(height);
                            helper.setImageFormUrl(R.id.image_refer, item.getBigImg());
                        }
                    };
                } else {
                    mGridData.notifyDataSetChanged();
                }
            } else {
                gridView_sale_bootom.setVisibility(View.GONE);
            }
            // Attaching the adapters happens only here, so later pages reach the views through
            // notifyDataSetChanged alone.
            listView_sale_center.setAdapter(mListData);
            gridView_sale_bootom.setAdapter(mGridData);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Ads can be null or empty before the ad response arrives, so the dot is updated only when
        // there are ads and a radio group.
        if (mAdvertiseData != null) {
            if (mAdvertiseData.size() > 0) {
                if (mRadioGroup != null) {
                    // 轮播页码远大于广告数量，取余对应到焦点按钮
                    mRadioGroup.check(mRadioGroup.getChildAt(position % mAdvertiseData.size()).getId());
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The back key hides the base dialog and closes the screen; the method returns false for every
     * key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissProgressDialog();
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each request that was created, so a response that arrives later does not reach
        // this destroyed activity through the normal success path.
        if(shopGroup != null){
            shopGroup.cancel();
        }
        if(advertise != null){
            advertise.cancel();
        }
        if(shopClass != null){
            shopClass.cancel();
        }
    }
}
