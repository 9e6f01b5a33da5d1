/*
 * Shows one flash-sale item. It reads the item id from the launching intent, requests the item's
 * details, and fills the photo pager, prices, rating, comment and points text, shop data and
 * countdown from the reply. Most click handlers depend on the model and the shop fields that the
 * reply stores, so before it arrives they either do nothing or use default values. Taps on the
 * bound views go to onClick, which starts ordering, map, dialer, comment, shop and web-detail
 * screens or sends a praise request. The title bar's right button opens a menu for favourites and
 * sharing. onDestroy stops the countdown and cancels the details request.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.adapter.PhotoViewPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.AutoScrollViewPager;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.CollectManager;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.map.BaiDuMapActivity;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.model.ShopPhotoModel;
import dorvatra.xinchang.model.ShopSeckillDetailModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PermissionUtils;
import dorvatra.xinchang.utils.TimeCountDown;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 秒杀详情
 */
public class SaleSeckillDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Comes from the "goodsId" intent extra. It is used for the details request, praise, the share
     * link and the web detail page, and is null if the extra is missing.
     */
    private String goodsId;

    @Bind(R.id.text_goods_photo)
    AutoScrollViewPager textGoodsPhoto; //图片
    @Bind(R.id.text_goods_salePrice)
    TextView textGoodsSalePrice;        //商品现价
    @Bind(R.id.text_goods_Price)
    TextView textGoodsPrice;            //商品原价
    @Bind(R.id.text_goods_time)
    TextView textGoodsTime;             //商品秒杀时间
    @Bind(R.id.button_goods_sure)
    Button buttonGoodsSure;             //立即购买
    @Bind(R.id.text_goods_name)
    TextView textGoodsName;             //商品名称
    @Bind(R.id.text_goods_rating)
    RatingBar textGoodsRating;             //星级评分
    @Bind(R.id.text_goods_score)
    TextView textGoodsScore;              //商品评分
    @Bind(R.id.text_goods_praise)
    TextView textGoodsPraise;           //点赞数
    @Bind(R.id.text_goods_comment)
    TextView textGoodsComment;          //评论数
    @Bind(R.id.text_goods_info)
    TextView textGoodsInfo;             //商品描述
    @Bind(R.id.text_goods_shopName)
    TextView textGoodsShopName;         //商品店铺
    @Bind(R.id.text_goods_address)
    TextView textGoodsAddress;          //商品详细地址
    @Bind(R.id.text_goods_map)
    TextView textGoodsMap;              //查看地图
    @Bind(R.id.text_goods_phone)
    TextView textGoodsPhone;            //电话
    @Bind(R.id.check_shop)
    TextView checkShop;                 //查看店铺
    @Bind(R.id.text_groupPackage)
    TextView textGroupPackage;          //团购套餐
    @Bind(R.id.text_Goods_detail)
    TextView textGoodsDetail;            //商品详情
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Bind(R.id.text_goods_integral)
    TextView textGoodsIntegral;         //积分
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;      //获取商品信息失败
    @Bind(R.id.scroll_goods)
    ScrollView scroll_goods;            //商品信息

    private TitleView titleView;        //标题
    /**
     * The menu's item position is what the switch in the popup listener tests, so index 0 has to
     * stay the favourite entry and index 1 the share entry.
     */
    private List<String> mDataList;

    /**
     * A single Intent field is reused by every onClick branch, and each branch overwrites it
     * before starting an activity.
     */
    private Intent intent;              //意图

    private String phoneNumber;         //电话号码

    /**
     * These stay 0.0 until the details arrive; the map click only reads them once model is set.
     */
    private double la, lo;              //坐标

    private String pSd;                 //店铺id

    /**
     * Set from the details reply and then only increased locally after each successful praise,
     * without fetching again.
     */
    private int greatNum;              //点赞数量
    /**
     * Stays 0 until load and whenever the item has no comments; in both cases the comment click
     * does nothing.
     */
    private int commentNum;              //评论总数
    /**
     * The model's numeric id as a string. It is used as the favourite's id, unlike goodsId, which
     * comes from the intent.
     */
    private String pGd;                  //商品id
    /**
     * Defaults to 0 until the details load, and the buy button compares it with the logged-in
     * user's id.
     */
    private int seckillUserId;           //商品所属的用户id

    /**
     * Taken from model.getGoodsId() and passed on to the comment list, so it can differ from the
     * intent's goodsId.
     */
    private String commentId;   //查询评论的商品编号

    private PhotoViewPagerAdapter mAdapter;
    private List<ShopPhotoModel> photoList;
    private TimeCountDown timer;
    /**
     * Null until a successful reply with data arrives; the menu, map and buy handlers check it
     * before using it.
     */
    private ShopSeckillDetailModel model;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_sale_seckill_details;
    }

    @Override
    protected void initView() {
        goodsId = getIntent().getStringExtra("goodsId");
        titleView = (TitleView) findViewById(R.id.shop_details_titleView);
        titleView.setRightImageResource(R.mipmap.morepoint);
        // Passes a null callback, so the result of the location permission check is not acted on
        // here.
        PermissionUtils.onCheckLocationPermission(this, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = DisplayUtil.getScreenWidthPx(context);
        // The pager fills the screen width and keeps a 750:374 ratio using integer division; for a
        // 1080 px wide screen, 1080 * 374 / 750 = 538 px high.
        params.height = DisplayUtil.getScreenWidthPx(context) * 374 / 750;
        textGoodsPhoto.setLayoutParams(params);
    }

    @Override
    protected void initValues() {
        mDataList = new ArrayList<>();
        mDataList.add("收藏");
        mDataList.add("分享");
        // The request runs asynchronously, so every view filled from the reply still shows its
        // layout defaults when initValues returns.
        getSeckillDetails(goodsId);

    }

    @Override
    protected void initListeners() {
        textGoodsDetail.setOnClickListener(this);
        textGoodsMap.setOnClickListener(this);
        textGoodsPhone.setOnClickListener(this);
        buttonGoodsSure.setOnClickListener(this);
        checkShop.setOnClickListener(this);
        textGoodsComment.setOnClickListener(this);
        textGoodsPraise.setOnClickListener(this);
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new popup from mDataList and anchors it to the title view.
                PopupShardImp popupWindowShard = new PopupShardImp(context, mDataList, titleView);
                popupWindowShard.setOnItemListener(new PopupShardImp.OnItemListener() {
                    @Override
                    public void selected(View view, String item, int position) {
                        switch (position) {
                            case 0:
                                // A favourite needs a logged-in user and a loaded model; logged-in
                                // users tapping before load get no response.
                                if (UserManager.getInstance().isLogin()) {
                                    if (NotNull.isNotNull(model)) {
                                        CollectManager manager = new CollectManager(context);
                                        manager.setLogoId(pGd);
                                        manager.setTitle(model.getSecondBuyName());
                                        // Type 15 is the same number passed to the share popup
                                        // below, and the favourite is keyed by pGd.
                                        manager.setType(15);
                                        manager.collectMethod();
                                    }
                                } else {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    startActivity(intent);
                                }
                                break;
                            case 1:
                                // Sharing needs the loaded model; title, text and image are set
                                // only when the model has them.
                                if (!NotNull.isNotNull(model)) {
                                    break;
                                }
                                ShardModel shard = new ShardModel();
                                if (NotNull.isNotNull(model.getSecondBuyName())) {
                                    shard.setTitle(model.getSecondBuyName());
                                }
                                if (NotNull.isNotNull(model.getSecondBuyInfo())) {
                                    shard.setTextContent(model.getSecondBuyBiref());
                                }
                                if (NotNull.isNotNull(model.getPhotoList())) {
                                    shard.setImageUrl(model.getPhotoList().get(0).getBigImg());
                                }
                                // The link is built from the configured API base, path and this
                                // screen's goodsId as the query value.
                                shard.setTargetUrl(Config.API_URL + Config.path + "share/goods/secondBuy.jsp?pSd=" + goodsId);
                                new ShardPopupWindowImp(context, titleView, shard, 15, goodsId + "");
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, and then the switch handles this screen's view ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_goods_sure:    //立即购买
                if (UserManager.getInstance().isLogin()) {
                    // Buying goes on only for a user who is not the item's owner. seckillUserId
                    // stays 0 until load, so this comparison uses that default before the reply
                    // arrives.
                    if (seckillUserId == UserManager.getInstance().getUserId()) {
                        ToastUtil.showShortToast(context, "对不起，您无法购买自己的商品");
                        break;
                    }
                    if (NotNull.isNotNull(model)) {
                        // A second login check uses DemoHelper's current user name; without one,
                        // the tap opens login instead of the order screen.
                        if (NotNull.isNotNull(DemoHelper.getInstance().getCurrentUsernName())) {
                            // The purchase limit comes from the per-user limit and the stock count
                            // through Tools, and is sent as the GoodsCount extra.
                            long MaxBuyCount = Tools.calculateMaxBuyCount(model.getAstrictUserBuyTime(), model.getSecondBuyCount());
                            intent = new Intent(this, PlaceOrderActivity.class);
                            intent.putExtra("GoodsName", model.getSecondBuyName());
                            intent.putExtra("shopID", model.getShopId() + "");
                            intent.putExtra("goodsId", model.getId() + "");
                            intent.putExtra("GoodsCount", MaxBuyCount);
                            intent.putExtra("callAccount", Integer.valueOf(model.getCallAccount()));
                            intent.putExtra("goodsType", 1);
                            intent.putExtra("orderType", 2);
                            intent.putExtra("GroupPrice", model.getSecondBuyPrice());
                        } else {
                            intent = new Intent(this, LoginActivity.class);
                        }
                        // This sits inside the model check, so before the details load a logged-in
                        // tap starts nothing.
                        startActivity(intent);
                    }
                    break;
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
            case R.id.text_goods_praise:  //点赞
                // Praise checks DemoHelper's login state and sends its current user name as the
                // user id, not UserManager's.
                if (DemoHelper.getInstance().isLoggedIn()) {
                    setPraise(DemoHelper.getInstance().getCurrentUsernName(), goodsId);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.text_goods_map:   //地图
                if (!NotNull.isNotNull(model)) {
                    break;
                }
                intent = new Intent(context, BaiDuMapActivity.class);
                intent.putExtra("la", la);
                intent.putExtra("lo", lo);
                intent.putExtra("shopName", model.getShopName());
                startActivity(intent);
                break;
            case R.id.text_goods_phone:  //电话
                // ACTION_DIAL only opens the dialer with the number filled in. Before load
                // phoneNumber is null, and the string concatenation then builds "tel:null".
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.text_goods_comment:  //评论
                // With zero comments, whether because the item has none or because it has not
                // loaded, the tap is ignored.
                if (commentNum != 0) {
                    intent = new Intent(context, GoodsCommentActivity.class);
                    intent.putExtra("commentId", commentId);
                    intent.putExtra("type", "3");
                    startActivity(intent);
                }
                break;
            case R.id.check_shop: //查看店铺
                // pSd is null before the details load, so the shop screen then gets a null extra.
                intent = new Intent(context, ShopNewDetailsActivity.class);
                intent.putExtra("pSd", pSd);
                startActivity(intent);
                break;
            case R.id.text_Goods_detail: //商品详情
                intent = new Intent(context, WebViewDetailActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("id", goodsId);
                startActivity(intent);
                break;
        }
    }



    /**
     * Kept as a field so onDestroy can cancel the details request; the praise request uses its own
     * local call.
     */
    Call<JsonResultBase<ShopSeckillDetailModel>> call;

    /**
     * 获取商品详情
     *
     * @param goodsId 商品id
     */
    private void getSeckillDetails(String goodsId) {
        call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getShopSeckillDetail(goodsId);
        call.enqueue(new MyCallBack<JsonResultBase<ShopSeckillDetailModel>>() {
            @Override
            public void onSuccessful(final JsonResultBase<ShopSeckillDetailModel> shopSeckillDetailModelJsonResultBase) {
                // Any code other than 200 only hides the loading layer and shows a busy toast, and
                // the error layout stays hidden.
                if (shopSeckillDetailModelJsonResultBase.getCode() == 200) {
                    model = shopSeckillDetailModelJsonResultBase.getData();
                    // If the data is null, nothing on screen changes and the loading layer stays
                    // visible.
                    if (NotNull.isNotNull(model)) {
                        pGd = String.valueOf(model.getId());
                        commentId = model.getGoodsId();
                        photoList = model.getPhotoList();
                        if (NotNull.isNotNull(photoList)) {
                            mAdapter = new PhotoViewPagerAdapter(context, photoList);
                            textGoodsPhoto.setAdapter(mAdapter);
                            // The start item is the largest multiple of the photo count not above
                            // 1073741823, so it is a whole number of rounds through the list; with
                            // 2 photos, 1073741823 % 2 = 1, giving 1073741822.
                            textGoodsPhoto.setCurrentItem(1073741823 - 1073741823 % photoList.size());
                        }
                        textGoodsSalePrice.setText(Tools.formatPrice("¥" + model.getSecondBuyPrice(), 18, 12));
                        textGoodsPrice.setText(String.valueOf("¥" + model.getShopPrice()));
                        textGoodsPrice.getPaint().setColor(Color.parseColor("#cccccc"));
                        // setFlags replaces the paint's whole flag set, leaving only
                        // strike-through on the original price.
                        textGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        textGoodsAddress.setText(model.getShopAddress());
                        textGoodsName.setText(model.getSecondBuyName());
                        if (NotNull.isNotNull(model.getSecondBuyName())) {
                            titleView.setTitleText(model.getSecondBuyName());
                        } else {
                            titleView.setTitleText("商品详情");
                        }
                        seckillUserId = model.getUserId();
                        greatNum = model.getGreatNum();
                        textGoodsPraise.setText(String.valueOf(greatNum));
                        textGoodsRating.setRating(model.getGrade());
                        // A grade of 0 hides the numeric score, while the rating bar still gets 0.
                        if (model.getGrade() == 0) {
                            textGoodsScore.setVisibility(View.GONE);
                        } else {
                            textGoodsScore.setVisibility(View.VISIBLE);
                            textGoodsScore.setText(String.valueOf(model.getGrade() + "分"));
                        }
                        commentNum = model.getCommentNum();
                        // Zero comments shows the no-review text; otherwise the count goes before
                        // the suffix, for example 7 gives "7人评论".
                        if (commentNum == 0) {
                            textGoodsComment.setText("暂无评价  ");
                        } else {
                            textGoodsComment.setText(String.valueOf(commentNum + "人评论  "));
                        }
                        // With no rate the points line is hidden. With a rate and a positive cap
                        // both are shown, for example rate 100 and cap 500 gives a maximum of 500
                        // points at 100 points per yuan; a null or zero cap shows the rate alone.
                        if (model.getIntegralRate() == null) {
                            textGoodsIntegral.setText(null);
                            textGoodsIntegral.setVisibility(View.GONE);
                        } else {
                            if (model.getIntegral() == null || model.getIntegral() == 0) {
                                textGoodsIntegral.setText(String.valueOf("可使用积分抵扣，" + model.getIntegralRate() + "积分抵扣1元现金"));
                            } else {
                                textGoodsIntegral.setText(String.valueOf("可使用积分抵扣，最多可使用" + model.getIntegral() + "积分，"
                                        + model.getIntegralRate() + "积分抵扣1元现金"));
                            }
                            textGoodsIntegral.setVisibility(View.VISIBLE);
                        }
                        textGoodsInfo.setText(model.getSecondBuyBiref());
                        textGoodsShopName.setText(model.getShopName());
                        textGroupPackage.setText(model.getSecondBuyPackage());
                        phoneNumber = model.getShopPhone();
                        // Concatenating with "" turns the shop id into the string passed to the
                        // shop screen.
                        pSd = model.getShopId() + "";
                        la = model.getLa();
                        lo = model.getLo();
                        // The code treats -1 as ended, 0 as running, and any other value as the
                        // milliseconds until the sale starts, which becomes the countdown's
                        // length.
                        long time = Tools.getCountdown(model.getStartTime(), model.getEndTime(), model.getNowTime());
                        if (time == -1) {
                            textGoodsTime.setText("活动结束");
                            buttonGoodsSure.setText("秒杀结束");
                            buttonGoodsSure.setEnabled(false);
                        } else if (time == 0) {
                            textGoodsTime.setText("正在秒杀中");
                            // While the sale runs, the button is enabled only for a positive stock
                            // count; zero or negative shows sold out.
                            if (model.getSecondBuyCount() != 0 && model.getSecondBuyCount() >= 0) {
                                buttonGoodsSure.setText("立即抢购");
                                buttonGoodsSure.setEnabled(true);
                            } else {
                                buttonGoodsSure.setEnabled(false);
                                buttonGoodsSure.setText("已售罄");
                            }
                        } else {
                            // The countdown ticks every 1000 ms, and each tick shows the remaining
                            // whole seconds formatted by Tools, for example 90500 ms becomes 90
                            // seconds.
                            timer = new TimeCountDown(time, 1000, new TimeCountDown.MillisInFutureListener() {
                                @Override
                                public void millisInFuture(long millisUntilFinished) {
                                    textGoodsTime.setText(String.valueOf("距离抢购还有:" + Tools.getTimeTurner(millisUntilFinished / 1000)));
                                    buttonGoodsSure.setText("等待秒杀");
                                    buttonGoodsSure.setEnabled(false);
                                }

                                @Override
                                public void millisFinish() {
                                    textGoodsTime.setText("正在秒杀中");
                                    buttonGoodsSure.setText("立即抢购");
                                    buttonGoodsSure.setEnabled(true);
                                }
                            });
                            timer.start();
                        }
                        // The loading layer is hidden only after every field has been filled.
                        loading_layout.setVisibility(View.GONE);
                    }
                } else {
                    loading_layout.setVisibility(View.GONE);
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                // On a failure the error layout replaces the content, and the right title button
                // is removed so the menu cannot open without data.
                loading_layout.setVisibility(View.GONE);
                titleView.removeRightBtn();
                nonetwork_layout.setVisibility(View.VISIBLE);
                scroll_goods.setVisibility(View.GONE);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    /**
     * 商品点赞
     *
     * @param pUi     用户编号
     * @param goodsId 商品编号
     */
    private void setPraise(String pUi, String goodsId) {
        // This call is local and not kept, so onDestroy does not cancel it.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getPraiseSeckill(pUi, goodsId);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // Only 200 changes the shown count; 1003 and 1022 get fixed toasts, and any other
                // code shows the server's message.
                switch (jsonResultBase.getCode()) {
                    case 200:
                        ToastUtil.showShortToast(SaleSeckillDetailsActivity.this, "点赞成功！");
                        // The count goes up locally by one, so each successful praise shows the
                        // loaded count plus one.
                        greatNum++;
                        textGoodsPraise.setText(String.valueOf(greatNum));
                        break;
                    case 1003:
                        ToastUtil.showShortToast(SaleSeckillDetailsActivity.this, "对不起，点赞失败！");
                        break;
                    case 1022:
                        ToastUtil.showShortToast(SaleSeckillDetailsActivity.this, "您已经点过赞了！");
                        break;
                    default:
                        ToastUtil.showShortToast(SaleSeckillDetailsActivity.this, jsonResultBase.getMessage());
                        break;
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(SaleSeckillDetailsActivity.this, info);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from writing to this screen's views, and
        // cancelling the call keeps the details reply from filling views after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (call != null) {
            call.cancel();
        }
    }

    /*友盟分享*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the Umeng share API so that share flows begun from the share
        // popup can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
