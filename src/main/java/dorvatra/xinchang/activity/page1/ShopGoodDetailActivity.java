/*
 * Shows one shop's detail page, filled by five asynchronous Retrofit requests that initValues
 * starts: photos for the auto-scrolling banner, the shop record, a comment preview, the first
 * specials and the first regular goods. Each callback fills its own section and hides it when no
 * data arrives. The shop record callback also stores the phone, coordinates, claim state and like
 * count that the click handlers read later. Clicks open follow-up screens keyed by pSd and send
 * logged-out users to LoginActivity, and a title-bar menu offers collect, share and correction.
 * onRestart reloads the comments, and onDestroy cancels every stored call.
 */
package dorvatra.xinchang.activity.page1;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.mylhyl.acp.AcpListener;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.FeedBackActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.adapter.PhotoViewPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.AutoScrollViewPager;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.CollectManager;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.map.BaiDuMapActivity;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.model.ShopAllGoodsModel;
import dorvatra.xinchang.model.ShopCommentModel;
import dorvatra.xinchang.model.ShopDetailModel;
import dorvatra.xinchang.model.ShopMoreSaleModel;
import dorvatra.xinchang.model.ShopPhotoModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PermissionUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 店铺详情页
 */

public class ShopGoodDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Created on the first specials response and only notified afterwards, always over the same
     * mDataSaleReal list.
     */
    private CommonAdapter<ShopMoreSaleModel> goodsAdapter;
    /**
     * Rebuilt by setCommentAdapter on every comment response rather than notified.
     */
    private CommonAdapter<ShopCommentModel> commentAdapter;
    private PhotoViewPagerAdapter mAdapter;
    private AutoScrollViewPager mViewPager;
    private TitleView titleView;
    /**
     * Shared Intent that most click handlers reuse; each handler assigns a fresh Intent before
     * starting it.
     */
    private Intent intent;
    /**
     * Read from the "pSd" extra and sent with every shop request. It is also passed to the claim,
     * list, comment, collect and feedback screens. When it is null, the banner, detail and comment
     * requests are skipped.
     */
    private String pSd;
    private TextView text_shop_state, text_goods_time, text_goods_consume, text_goods_name, text_goods_praise;
    private RatingBar text_goods_rating;
    private TextView text_goods_score, text_goods_address, text_goods_distance, text_goods_map, text_goods_phone;
    /**
     * Each raw list holds the last server page, and the matching Real list holds the trimmed copy
     * that the adapter shows and onItemClick indexes: at most 3 specials, 10 goods and 1 comment.
     */
    private List<ShopMoreSaleModel> mDataSale, mDataSaleReal;
    private List<ShopAllGoodsModel> mDataAll, mDataAllReal;
    private List<ShopCommentModel> mDataComment, mDataCommentReal;
    /**
     * Banner photos; the share action takes its image from the first entry.
     */
    private List<ShopPhotoModel> mPhotoData;
    private RelativeLayout loadingLayout;
    private ListViewMeasure list_goods_sale, list_goods_all, list_goods_comment;
    private ShopDetailModel model;
    private TextView tv_saleGoods_more, tv_shopAll_more, tv_comment_more;
    /**
     * Menu labels whose index order matches the switch in setShardData. The list is only created
     * on the online branch of initValues.
     */
    private List<String> mDataList;
    /**
     * Shop coordinates from the detail record. They stay 0.0 until that record loads and are
     * passed to the map screen as la and lo.
     */
    private double pLa, pLo;
    private LinearLayout layout_sale, layout_comment, layout_allGoods, layout_no_comment;
    private ScrollView scroll_goods;
    private Button button_goods_sure;
    private String phoneNum;
    /**
     * Decides what tv_comment_more opens. While true, which includes the time before comments
     * load, it opens the comment editor. Once false, it opens the full comment list.
     */
    private Boolean isNoComment = true;
    /**
     * Paging is fixed at page 1 with 10 items per request, and both values are sent as strings.
     */
    private String pageSize = "10";
    private int page = 1;
    /**
     * Each pending call is kept so onDestroy can cancel it. A new request overwrites its field, so
     * only the latest call of each kind is cancelled.
     */
    private Call<JsonResultBase<List<ShopPhotoModel>>> callAllAdvertise;
    private Call<JsonResultBase> callPraiseNumber;
    private Call<JsonResultBase<List<ShopCommentModel>>> callComment;
    private Call<JsonResultBase<List<ShopAllGoodsModel>>> callAllGoods;
    private Call<JsonResultBase<List<ShopMoreSaleModel>>> callSaleGoods;
    private Call<JsonResultBase<ShopDetailModel>> callShopDetail;
    /**
     * Copy of the shop record's state. It picks the claim button's label and what a tap on the
     * button does.
     */
    private int isClaim;
    /**
     * Like count parsed from the shop record. It is then incremented locally after each successful
     * like, so the label updates without a reload.
     */
    private int GreatNumber;
    private String userId;
    /**
     * Query map for the detail request: pSd plus the application's current lngt and lat values,
     * sent as lon and lan.
     */
    private HashMap<String, String> params;

    /**
     * These three fields are assigned directly by ShopGoodDetailActivity$$ViewBinder in the same
     * package, so they cannot be private.
     */
    @Bind(R.id.nonetwork_layout)
    LinearLayout no_network_layout;
    @Bind(R.id.layout_error_layout)
    RelativeLayout layout_error_layout;
    @Bind(R.id.tv_error_hint)
    TextView tv_error_hint;

    /**
     * Cancels whichever requests were started so none stay pending after the screen is gone. The
     * null checks cover calls never made, such as the like call when no like was tapped, or the
     * pSd-dependent calls when pSd was absent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callPraiseNumber != null) {
            callPraiseNumber.cancel();
        }
        if (callComment != null) {
            callComment.cancel();
        }
        if (callAllGoods != null) {
            callAllGoods.cancel();
        }
        if (callSaleGoods != null) {
            callSaleGoods.cancel();
        }
        if (callShopDetail != null) {
            callShopDetail.cancel();
        }
        if (callAllAdvertise != null) {
            callAllAdvertise.cancel();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_goodsdetail;
    }

    @Override
    protected void initView() {
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        titleView = (TitleView) findViewById(R.id.titleView);

        text_goods_time = (TextView) findViewById(R.id.text_goods_time);
        text_goods_consume = (TextView) findViewById(R.id.text_goods_consume);
        list_goods_sale = (ListViewMeasure) findViewById(R.id.list_goods_sale);
        list_goods_all = (ListViewMeasure) findViewById(R.id.list_goods_all);
        tv_saleGoods_more = (TextView) findViewById(R.id.tv_saleGoods_more);
        tv_comment_more = (TextView) findViewById(R.id.tv_comment_more);
        button_goods_sure = (Button) findViewById(R.id.button_goods_sure);
        text_goods_name = (TextView) findViewById(R.id.text_goods_name);
        text_goods_praise = (TextView) findViewById(R.id.text_goods_praise);
        text_goods_rating = (RatingBar) findViewById(R.id.text_goods_rating);
        text_goods_score = (TextView) findViewById(R.id.text_goods_score);
        text_goods_address = (TextView) findViewById(R.id.text_goods_address);
        text_goods_distance = (TextView) findViewById(R.id.text_goods_distance);
        text_goods_map = (TextView) findViewById(R.id.text_goods_map);
        text_goods_phone = (TextView) findViewById(R.id.text_goods_phone);
        list_goods_all = (ListViewMeasure) findViewById(R.id.list_goods_all);
        list_goods_comment = (ListViewMeasure) findViewById(R.id.list_goods_comment);
        tv_shopAll_more = (TextView) findViewById(R.id.tv_shopAll_more);
        mViewPager = (AutoScrollViewPager) findViewById(R.id.pager_goods_photo);
        text_shop_state = (TextView) findViewById(R.id.text_shop_state);
        layout_sale = (LinearLayout) findViewById(R.id.layout_sale);
        layout_comment = (LinearLayout) findViewById(R.id.layout_comment);
        layout_allGoods = (LinearLayout) findViewById(R.id.layout_allGoods);
        layout_no_comment = (LinearLayout) findViewById(R.id.layout_no_comment);
        scroll_goods = (ScrollView) findViewById(R.id.scroll_goods);
        // Only the specials and all-goods lists get a one-pixel divider; the comment list keeps
        // its default.
        list_goods_sale.setDividerHeight(1);
        list_goods_all.setDividerHeight(1);
        // The field map is created here. The local named params below shadows it for the rest of
        // this method only.
        params = new HashMap<>();
        mDataSaleReal = new ArrayList<>();
        mDataAllReal = new ArrayList<>();
        mDataCommentReal = new ArrayList<>();
        // Sizes the banner to the full screen width at a 750:380 ratio. Example: a 1080 px wide
        // screen gives 1080 * 380 / 750 = 547 px high. Multiplying before dividing keeps the
        // integer division from dropping precision.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.width = DisplayUtil.getScreenWidthPx(context);
        params.height = DisplayUtil.getScreenWidthPx(context) * 380 / 750;
        mViewPager.setLayoutParams(params);
    }

    @Override
    protected void initValues() {
        // When offline, the no-network layout replaces the scroll content, the right title button
        // text is cleared and no request is sent.
        if (Tools.CheckNetworkState(this)) {
            titleView.setRightImageResource(R.mipmap.morepoint);
            no_network_layout.setVisibility(View.GONE);
            scroll_goods.setVisibility(View.VISIBLE);
            mDataList = new ArrayList<>();
            mDataList.add("收藏");
            mDataList.add("分享");
            mDataList.add("店铺纠错");
            pSd = getIntent().getStringExtra("pSd");
            // The banner, detail and comment requests need a non-null pSd. The two goods requests
            // below run either way.
            if (NotNull.isNotNull(pSd)) {
                params.put("pSd", pSd);
                params.put("lon", String.valueOf(XinchangApplication.lngt));
                params.put("lan", String.valueOf(XinchangApplication.lat));
                getBannerList(pSd);
                getShopDetail(params);
                getComment(pSd, String.valueOf(page), pageSize);
            }
            getShopMoreSaleGoods(pSd, String.valueOf(page), pageSize);
            getAllGoods(pSd, String.valueOf(page), pageSize);
        } else {
            titleView.setRightButtonText(null);
            no_network_layout.setVisibility(View.VISIBLE);
            scroll_goods.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initListeners() {
        tv_saleGoods_more.setOnClickListener(this);
        tv_comment_more.setOnClickListener(this);
        text_goods_phone.setOnClickListener(this);
        button_goods_sure.setOnClickListener(this);
        text_goods_map.setOnClickListener(this);
        list_goods_sale.setOnItemClickListener(this);
        list_goods_all.setOnItemClickListener(this);
        tv_shopAll_more.setOnClickListener(this);
        text_goods_praise.setOnClickListener(this);
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShardData();
            }
        });
    }

    /**
     * Does nothing until the shop record has loaded, so the menu cannot open while model is null.
     * It builds a popup from mDataList anchored on the title bar, and the selected position picks
     * the action.
     */
    private void setShardData() {
        if (NotNull.isNotNull(model)) {
            PopupShardImp popupShardImp = new PopupShardImp(this, mDataList, titleView);
            popupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {
                @Override
                public void selected(View view, String item, int position) {
                    //点击position 0:收藏  1：分享  2：店铺纠错
                    switch (position) {
                        case 0:
                            // Collecting needs a login. The manager gets pSd as the id, the shop
                            // name as title and type 9, then collectMethod runs. Logged-out users
                            // go to LoginActivity instead.
                            if (UserManager.getInstance().isLogin()) {
                                CollectManager manager = new CollectManager(ShopGoodDetailActivity.this);
                                manager.setLogoId(pSd);
                                if (NotNull.isNotNull(model)) {
                                    manager.setTitle(model.getShopName());
                                } else {
                                    manager.setTitle(null);
                                }
                                manager.setType(9);
                                manager.collectMethod();
                            } else {
                                Intent intent = new Intent(ShopGoodDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case 1:
                            // The title and share text are set only when the shop has a name. The
                            // link always points at the server's shop share page for this pSd, and
                            // the first banner photo, if present, becomes the share image.
                            ShardModel shard = new ShardModel();
                            if (NotNull.isNotNull(model.getShopName())) {
                                shard.setTitle(model.getShopName());
                                shard.setTextContent("我在"
                                        + context.getResources().getString(R.string.app_name) + "上发现了一个“" + model.getShopName()
                                        + "”好店，推荐给你！");
                            }
                            shard.setTargetUrl(Config.API_URL +
                                    Config.path + "share/shop/netookShop.jsp?pSd=" + pSd);
                            if (NotNull.isNotNull(mPhotoData) && NotNull.isNotNull(mPhotoData.get(0).getBigImg())) {
                                shard.setImageUrl(mPhotoData.get(0).getBigImg());
                            }
                            // The popup is created from the shard model with 11 and pSd as a
                            // string; the instance is not kept.
                            new ShardPopupWindowImp(context, titleView, shard, 11, pSd + "");
                            break;
                        case 2:
                            // The correction screen receives the shop id as shopId and type "1",
                            // and only after login.
                            if (UserManager.getInstance().isLogin()) {
                                intent = new Intent(ShopGoodDetailActivity.this, FeedBackActivity.class);
                                intent.putExtra("shopId", pSd);
                                intent.putExtra("type", String.valueOf(1));
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ShopGoodDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick is called first, then the switch handles this screen's ids. Any id not
        // listed is ignored here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_goods_sure:
                // Nothing happens until the shop record has loaded. A count of 0 keeps the button
                // enabled. Any other count disables it, so later taps do nothing.
                if (NotNull.isNotNull(model)) {
                    if (model.getCount() == 0) {
                        button_goods_sure.setEnabled(true);
                        // Users whose class id is 3 only get a dialog saying their permission does
                        // not allow claiming, whatever the claim state.
                        if (UserManager.getInstance().getUserClassId() != 3) {
                            // For state 0, a toast says the claim is under review. States 1 and 2
                            // open ClaimShopActivity with the shop name and pSd, after login.
                            // State 3 opens the owner's profile with the record's user id as pAd.
                            switch (isClaim) {
                                case 0:
                                    ToastUtil.showShortToast(this, "店铺认领正在审核之中");
                                    break;
                                case 1:
                                    if (UserManager.getInstance().isLogin()) {
                                        intent = new Intent(this, ClaimShopActivity.class);
                                        intent.putExtra("shopName", model.getShopName());
                                        intent.putExtra("pSd", pSd);
                                        startActivity(intent);
                                    } else {
                                        //未登录
                                        startActivity(new Intent(this, LoginActivity.class));
                                    }
                                    break;
                                case 2:
                                    //已登录
                                    if (UserManager.getInstance().isLogin()) {
                                        intent = new Intent(this, ClaimShopActivity.class);
                                        intent.putExtra("shopName", model.getShopName());
                                        intent.putExtra("pSd", pSd);
                                        startActivity(intent);
                                    } else {
                                        //未登录
                                        startActivity(new Intent(this, LoginActivity.class));
                                    }
                                    break;
                                case 3:
                                    intent = new Intent(this, UserInfoDetailActivityNew.class);
                                    intent.putExtra("pAd", model.getUserId());
                                    startActivity(intent);
                                    break;
                            }
                        } else {
                            CustomAlertDialog.showDialog(this, "您的用户权限，不能认领店铺", "我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    CustomAlertDialog.dismissDialog();
                                }
                            });
                        }
                    } else {
                        button_goods_sure.setEnabled(false);
                    }
                }
                break;
            case R.id.text_goods_praise:
                //点赞
                if (UserManager.getInstance().isLogin()) {
                    // The logged-in user's id is sent as a string together with pSd.
                    getPraiseNumber(pSd, UserManager.getInstance().getUserId() + "");
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.text_goods_map:
                // The map opens only after location permission is granted. It receives pLa and
                // pLo, which are still 0.0 if the detail request has not finished, and the shop
                // name, or null when there is no record.
                PermissionUtils.onCheckLocationPermission(this, new AcpListener() {
                    @Override
                    public void onGranted() {
                        intent = new Intent(ShopGoodDetailActivity.this, BaiDuMapActivity.class);
                        intent.putExtra("la", pLa);
                        intent.putExtra("lo", pLo);
                        intent.putExtra("Position", NotNull.isNotNull(model) ? model.getShopName() : null);
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showLong(ShopGoodDetailActivity.this, "用户禁止位置权限");
                    }
                });

                break;
            case R.id.text_goods_phone:
                // ACTION_DIAL opens the dialer with the number filled in instead of placing the
                // call. Without a number the view is disabled and greyed, so the toast shows on
                // the first tap only.
                if (NotNull.isNotNull(phoneNum)) {
                    text_goods_phone.setEnabled(true);
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtil.showShortToast(context, "该商家没有联系电话");
                    text_goods_phone.setEnabled(false);
                    text_goods_phone.setBackgroundColor(ContextCompat.getColor(context, R.color.text_color_cc));
                }
                break;
            case R.id.tv_saleGoods_more:
                intent = new Intent(this, SaleMoreActivity.class);
                intent.putExtra("pSd", pSd);
                startActivity(intent);
                break;
            case R.id.tv_comment_more:
                // An early tap, before comments load, opens the editor because isNoComment starts
                // true. onRestart refreshes the preview when the user returns.
                if (isNoComment) {
                    intent = new Intent(this, CommentEditorActivity.class);
                    intent.putExtra("pSd", pSd);
                    startActivity(intent);
                } else {
                    // The full list screen receives pSd as commentId along with type "1".
                    intent = new Intent(this, GoodsCommentActivity.class);
                    intent.putExtra("commentId", pSd);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
                break;
            case R.id.tv_shopAll_more:
                intent = new Intent(this, ShopAllGoodsActivity.class);
                intent.putExtra("pSd", pSd);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the Real lists because they back the adapters. Specials open
        // SaleGoodsDetailActivity with goodsId, and regular goods open SaleDetailActivity with
        // shopGoodsId.
        switch (parent.getId()) {
            case R.id.list_goods_sale:
                intent = new Intent(this, SaleGoodsDetailActivity.class);
                intent.putExtra("goodsId", mDataSaleReal.get(position).getId());
                startActivity(intent);
                break;
            case R.id.list_goods_all:
                intent = new Intent(this, SaleDetailActivity.class);
                intent.putExtra("shopGoodsId", mDataAllReal.get(position).getId());
                startActivity(intent);
                break;
        }
    }

    /**
     * Loads the shop photos into the banner and keeps them in mPhotoData for the share action. A
     * non-200 code shows the server message, and a failure shows its text.
     */
    public void getBannerList(String pSd) {
        callAllAdvertise = ServiceFactory.createServiceFrom(RequestApiService.class).getShopPhoto(pSd);
        callAllAdvertise.enqueue(new MyCallBack<JsonResultBase<List<ShopPhotoModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopPhotoModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    mPhotoData = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mPhotoData)) {
                        mAdapter = new PhotoViewPagerAdapter(ShopGoodDetailActivity.this, mPhotoData);
                        mViewPager.setAdapter(mAdapter);
                        // Starts at the largest multiple of the photo count not above
                        // Integer.MAX_VALUE / 2, so that position % count is 0. Example: with 4
                        // photos, 1073741823 - 1073741823 % 4 = 1073741820.
                        mViewPager.setCurrentItem((Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2 % mPhotoData.size()));
                    }
                } else {
                    ToastUtil.showShortToast(ShopGoodDetailActivity.this, listJsonResultBase.getMessage());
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
     * 获取店铺详情
     */

    private void getShopDetail(HashMap<String, String> params) {
        // Fills the header from the shop record and stores what the click handlers read later:
        // isClaim, userId, phoneNum, pLa, pLo and GreatNumber. The loading overlay is hidden on
        // success, on a server error code and on failure.
        callShopDetail = ServiceFactory.createServiceFrom(RequestApiService.class).getShopDetail(params);
        callShopDetail.enqueue(new MyCallBack<JsonResultBase<ShopDetailModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ShopDetailModel> shopDetailModelJsonResultBase) {
                super.onSuccessful(shopDetailModelJsonResultBase);
                if (shopDetailModelJsonResultBase.getCode() == 200) {
                    model = shopDetailModelJsonResultBase.getData();
                    if (NotNull.isNotNull(model)) {
                        // Only a record with classValidFlag 1 is shown. Any other value removes
                        // the menu button and shows the error layout with a shop-deleted message.
                        if (model.getClassValidFlag() == 1) {
                            titleView.setTitleText(model.getShopName());
                            text_goods_name.setText(model.getShopName());//店铺名称
                            text_goods_consume.setText(model.getLookNum() + "人光顾");//光顾人数
                            // An openState of "0" labels the shop closed. Any other value,
                            // including null, labels it open.
                            if ("0".equals(model.getOpenState())) {
                                text_shop_state.setText("未营业:");
                            } else {
                                text_shop_state.setText("正常营业:");
                            }
                            // Hours show as start-end when an end time exists, otherwise as the
                            // start time alone.
                            if (NotNull.isNotNull(model.getOpenEndTime())) {
                                text_goods_time.setText(model.getOpenStartTime() + "-" + model.getOpenEndTime());//营业时间
                            } else {
                                text_goods_time.setText(model.getOpenStartTime());
                            }
                            isClaim = model.getState();
                            userId = model.getUserId();
                            // State 3 puts the owner's nickname on the button; every other state
                            // shows the claim label.
                            if (isClaim == 3) {                       //该店主是否被认领
                                button_goods_sure.setText("店主:" + model.getNickName());
                            } else {
                                button_goods_sure.setText("认领店铺");
                            }
                            // greatNum is a string, so setText shows it as text rather than
                            // treating it as a resource id. The same string is parsed into
                            // GreatNumber below.
                            text_goods_praise.setText(model.getGreatNum());//点赞数
                            // grade is a numeric string that sets the stars. A grade of 0 hides
                            // the score label, and any other grade shows it with a points suffix.
                            // Example: "4.5" gives 4.5 stars and the text 4.5分.
                            text_goods_rating.setRating(Float.parseFloat(model.getGrade()));
                            if (Float.parseFloat(model.getGrade()) == 0) {
                                text_goods_score.setVisibility(View.INVISIBLE);
                            } else {
                                text_goods_score.setVisibility(View.VISIBLE);
                                text_goods_score.setText(model.getGrade() + "分");//分数
                            }
                            text_goods_address.setText(model.getShopAddress());//地址
                            // distance is parsed as a long and formatted by Tools.strDistance.
                            // Without a distance, the label keeps its layout text.
                            if (NotNull.isNotNull(model.getDistance())) {
                                text_goods_distance.setText(Tools.strDistance(Long.parseLong(model.getDistance())));//距离
                            }
                            phoneNum = model.getShopPhone();
                            pLa = model.getLa();
                            pLo = model.getLo();
                            GreatNumber = Integer.parseInt(model.getGreatNum());
                        } else {
                            titleView.removeRightBtn();
                            layout_error_layout.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.GONE);
                            tv_error_hint.setText("该店铺已被删除");
                        }
                    } else {
                        ToastUtil.showShortToast(ShopGoodDetailActivity.this, "没数据--店铺详情");
                    }
                } else {
                    ToastUtil.showShortToast(ShopGoodDetailActivity.this, shopDetailModelJsonResultBase.getMessage());
                }
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 特卖商品
     *
     * @param pSd
     * @param page
     */
    private void getShopMoreSaleGoods(String pSd, String page, String pageSize) {
        // Shows at most the first three specials. The see-all link reads the total from the first
        // kept item's count: a total of 3 or less hides it, and a total of 8 makes it read
        // 查看全部8个特卖>>. A null list hides the whole section.
        callSaleGoods = ServiceFactory.createServiceFrom(RequestApiService.class).getShopMoreSale(pSd, page, pageSize);
        callSaleGoods.enqueue(new MyCallBack<JsonResultBase<List<ShopMoreSaleModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopMoreSaleModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    mDataSale = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mDataSale)) {
                        // Items are appended without clearing the list, so repeated responses
                        // would stack. Only initValues makes this request.
                        if (mDataSale.size() > 3) {
                            for (int i = 0; i < 3; i++) {
                                mDataSaleReal.add(mDataSale.get(i));
                            }
                        } else {
                            mDataSaleReal.addAll(mDataSale);
                        }
                        setSaleGoodsAdapter();
                        if (mDataSaleReal.get(0).getCount() <= 3) {
                            tv_saleGoods_more.setVisibility(View.GONE);
                        } else {
                            tv_saleGoods_more.setVisibility(View.VISIBLE);
                            tv_saleGoods_more.setText("查看全部" + mDataSaleReal.get(0).getCount() + "个特卖>>");
                        }
                        layout_sale.setVisibility(View.VISIBLE);
                    } else {
                        layout_sale.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showShortToast(ShopGoodDetailActivity.this, listJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    private void setSaleGoodsAdapter() {
        // The first call creates the adapter over mDataSaleReal. Later calls only notify it, since
        // the same list object is kept.
        if (goodsAdapter == null) {
            goodsAdapter = new CommonAdapter<ShopMoreSaleModel>(this, mDataSaleReal, R.layout.activity_shop_sale) {
                @Override
                public void convert(ViewHolder helper, ShopMoreSaleModel item) {
                    helper.setImageFormUrl(R.id.image_goods_pic, item.getThumbImg());
                    helper.setText(R.id.text_goods_content, item.getGoodsName());
                    TextView text = helper.getView(R.id.text_goods_price);
                    // The group price is the highlighted price, and the shop price is shown beside
                    // it struck through. Visibility and the strike flag are set on every bind, so
                    // recycled rows stay consistent.
                    text.setText(Tools.formatPrice("¥" + item.getGroupPrice(), 16, 12));
                    TextView goodsPrice = helper.getView(R.id.text_goods_sale);
                    goodsPrice.setVisibility(View.VISIBLE);
                    goodsPrice.setText("¥" + item.getShopPrice());
                    goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            };
            list_goods_sale.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 商户的所有商品
     *
     * @param pSd
     * @param page
     */
    private void getAllGoods(String pSd, String page, String pageSize) {
        // Requests the shop's goods with a fixed extra argument "1" and keeps up to the first ten.
        // A null list hides the section, and the Real list is appended to without clearing, like
        // the specials.
        callAllGoods = ServiceFactory.createServiceFrom(RequestApiService.class).getShopAllGoods(pSd, page, pageSize, String.valueOf(1));
        callAllGoods.enqueue(new MyCallBack<JsonResultBase<List<ShopAllGoodsModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopAllGoodsModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    mDataAll = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mDataAll)) {
                        if (mDataAll.size() > 10) {
                            for (int i = 0; i < 10; i++) {
                                mDataAllReal.add(mDataAll.get(i));
                            }
                        } else {
                            mDataAllReal.addAll(mDataAll);
                        }
                        setAllGoodsAdapter();
                        layout_allGoods.setVisibility(View.VISIBLE);
                    } else {
                        layout_allGoods.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showShortToast(ShopGoodDetailActivity.this, listJsonResultBase.getMessage());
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
     * Uses the same create-once, notify-afterwards pattern as setSaleGoodsAdapter, here over
     * mDataAllReal. Rows reuse the sale layout but only set image, name and shop price.
     */
    private void setAllGoodsAdapter() {
        if (goodAllAdapter == null) {
            goodAllAdapter = new CommonAdapter<ShopAllGoodsModel>(this, mDataAllReal, R.layout.activity_shop_sale) {
                @Override
                public void convert(ViewHolder helper, ShopAllGoodsModel item) {
                    helper.setImageFormUrl(R.id.image_goods_pic, item.getThumbImg(), 10);
                    helper.setText(R.id.text_goods_content, item.getGoodsName());
                    TextView text = helper.getView(R.id.text_goods_price);
                    text.setText(Tools.formatPrice("¥" + item.getShopPrice(), 16, 12));
                }
            };
            list_goods_all.setAdapter(goodAllAdapter);
        } else {
            goodAllAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Created lazily by setAllGoodsAdapter on the first successful goods response.
     */
    private CommonAdapter<ShopAllGoodsModel> goodAllAdapter;

    /**
     * 获取评价
     *
     * @param pSd
     * @param page
     */
    private void getComment(String pSd, String page, String pageSize) {
        // The user id is sent only for a logged-in user and is null otherwise. This local shadows
        // the userId field.
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = UserManager.getInstance().getUserId() + "";
        }
        callComment = ServiceFactory.createServiceFrom(RequestApiService.class).getShopComment(pSd, page, pageSize, userId);
        callComment.enqueue(new MyCallBack<JsonResultBase<List<ShopCommentModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ShopCommentModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    // Cleared first because onRestart repeats this request, so the preview does
                    // not grow on each return.
                    mDataCommentReal.clear();
                    mDataComment = listJsonResultBase.getData();
                    // A non-null list previews only its first comment and sets isNoComment to
                    // false. A null list shows the empty layout, turns the link into the 去评价
                    // prompt in the theme colour and sets isNoComment so a tap opens the editor.
                    if (NotNull.isNotNull(mDataComment)) {
                        layout_no_comment.setVisibility(View.GONE);
                        list_goods_comment.setVisibility(View.VISIBLE);
                        isNoComment = false;
                        if (mDataComment.size() > 1) {
                            for (int i = 0; i < 1; i++) {
                                mDataCommentReal.add(mDataComment.get(i));
                            }
                        } else {
                            mDataCommentReal.addAll(mDataComment);
                        }
                        setCommentAdapter();
                        list_goods_comment.setVisibility(View.VISIBLE);
                    } else {
                        tv_comment_more.setText("去评价");
                        tv_comment_more.setTextColor(ContextCompat.getColor(context, R.color.app_theme_color));
                        isNoComment = true;
                        layout_no_comment.setVisibility(View.VISIBLE);
                        list_goods_comment.setVisibility(View.GONE);
                    }
                    layout_comment.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showShortToast(ShopGoodDetailActivity.this, listJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
                ToastUtil.showShortToast(ShopGoodDetailActivity.this, info);
            }
        });
    }


    /**
     * Builds a new adapter on each call over mDataCommentReal. It then sets the link from the
     * first raw comment's commentCount; for example, 12 gives 查看全部12条评价>>. It must run after
     * mDataComment holds a non-empty response.
     */
    public void setCommentAdapter() {
        commentAdapter = new CommonAdapter<ShopCommentModel>(this, mDataCommentReal, R.layout.activity_comment_item) {
            @Override
            public void convert(ViewHolder helper, ShopCommentModel item) {
                // Tapping the avatar opens the commenter's profile with their user id as pAd. The
                // listener is reassigned on every bind, so a recycled row points at its current
                // item.
                helper.setImageFormUrl(R.id.friend_circle_img_portrait, item.getUserImage(), true);
                helper.setText(R.id.friend_circle_text_comment_time, Tools.paseTimeList(item.getCommentTime()));
                helper.setText(R.id.friend_circle_text_content, item.getComment());
                // Tools.guestUser takes the anonymity flag and the nickname and returns the name
                // that is shown.
                helper.setText(R.id.friend_circle_text_user_name, Tools.guestUser(item.getAnonymity(), item.getNickName()));
                RatingBar bar = helper.getView(R.id.text_rating);
                // The comment grade is a numeric string parsed straight into the row's star
                // rating.
                bar.setRating(Float.parseFloat(item.getGrade()));
                ImageView friend_circle_img_portrait = helper.getView(R.id.friend_circle_img_portrait);
                friend_circle_img_portrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ShopGoodDetailActivity.this, UserInfoDetailActivityNew.class);
                        intent.putExtra("pAd", item.getUserId());
                        startActivity(intent);
                    }
                });
            }
        };
        list_goods_comment.setAdapter(commentAdapter);
        tv_comment_more.setText("查看全部" + mDataComment.get(0).getCommentCount() + "条评价>>");
        tv_comment_more.setTextColor(ContextCompat.getColor(context, R.color.second_level_text_color));
    }

    /**
     * 点赞
     *
     * @param pSd
     * @param userId
     */
    private void getPraiseNumber(String pSd, String userId) {
        // Sends one like for pSd from this user. Code 200 raises GreatNumber and the label
        // locally. 1003 shows a like-failed toast and 1022 an already-liked toast, both leaving
        // the count unchanged. Any other code shows the server message.
        callPraiseNumber = ServiceFactory.createServiceFrom(RequestApiService.class).greatNum(pSd, userId);
        callPraiseNumber.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                switch (jsonResultBase.getCode()) {
                    case 200:
                        ToastUtil.showShortToast(ShopGoodDetailActivity.this, "点赞成功！");
                        GreatNumber += 1;
                        text_goods_praise.setText(String.valueOf(GreatNumber));
                        break;
                    case 1003:
                        ToastUtil.showShortToast(ShopGoodDetailActivity.this, "对不起，点赞失败！");
                        break;
                    case 1022:
                        ToastUtil.showShortToast(ShopGoodDetailActivity.this, "您已经点过赞了！");
                        break;
                    default:
                        ToastUtil.showShortToast(ShopGoodDetailActivity.this, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(ShopGoodDetailActivity.this, info);
            }
        });
    }

    @Override
    protected void onRestart() {
        getComment(pSd, String.valueOf(page), pageSize);
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
