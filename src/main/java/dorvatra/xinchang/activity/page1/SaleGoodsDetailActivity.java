/*
 * Shows one goods item on sale with its shop, price, rating, points rule and photos, and lets the
 * user collect, share, praise, call the shop, open the map, read comments or place an order.
 * initView reads goodsId from the intent and sizes the photo pager, and initValues starts the
 * detail request. The request's success callback fills the views and copies values such as shop
 * id, coordinates, phone and comment id into fields that the click handlers read later. Actions
 * taken before the response arrives use those fields' defaults, such as 0.0 coordinates. The
 * detail call is kept in a field so onDestroy can cancel it.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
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
import dorvatra.xinchang.model.ShopGoodDetialModel;
import dorvatra.xinchang.model.ShopPhotoModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 在售商品详情
 */
public class SaleGoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_saleGoods)
    TitleView title_saleGoods;
    @Bind(R.id.image_goods_photo)
    AutoScrollViewPager imageGoodsPhoto;
    @Bind(R.id.text_goods_consume)
    TextView textGoodsConsume;
    @Bind(R.id.text_goods_price)
    TextView textGoodsPrice;
    @Bind(R.id.button_goods_sure)
    Button buttonGoodsSure;
    @Bind(R.id.text_goods_name)
    TextView textGoodsName;
    @Bind(R.id.text_goods_rating)
    RatingBar textGoodsRating;
    @Bind(R.id.text_goods_score)
    TextView textGoodsScore;
    @Bind(R.id.text_goods_integral)
    TextView textGoodsIntegral;
    @Bind(R.id.text_goods_praise)
    TextView textGoodsPraise;
    @Bind(R.id.text_goods_comment)
    TextView textGoodsComment;
    @Bind(R.id.text_goods_info)
    TextView textGoodsInfo;
    @Bind(R.id.text_goods_address)
    TextView textGoodsAddress;
    @Bind(R.id.text_goods_map)
    TextView textGoodsMap;
    @Bind(R.id.text_goods_phone)
    TextView textGoodsPhone;
    @Bind(R.id.textShopName)
    TextView textShopName;
    @Bind(R.id.text_see_merchant)
    TextView textMerchant;
    @Bind(R.id.text_groupPackage)
    TextView textGroupPackage;
    @Bind(R.id.text_Goods_detail)
    TextView textGoodsDetail;
    @Bind(R.id.nonetwork_layout)
    LinearLayout nonetwork_layout;
    @Bind(R.id.scroll_goods)
    ScrollView scroll_goods;// 商品详情主体显示内容
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;//正在加载提示

    /**
     * Photos from the last detail response; their count sets the pager's starting position.
     */
    private List<ShopPhotoModel> photoList;
    private PhotoViewPagerAdapter mAdapter;// 商品图片适配器
    private List<String> mDataList;// 收藏和分享的集合
    private String goodsId;//商品id
    private String phoneNumber;// 店家电话
    private double lo;//经度
    private double la;//纬度
    private int shopUserId;//商店用户id;
    /**
     * Detail returned by the server, assigned only on a 200 response. The share menu and the buy
     * button read it later.
     */
    private ShopGoodDetialModel model;
    private String pSd;//店铺id
    private String pGd;//评论专用id 标示商品评论
    /**
     * Kept as the server's string so "0" can be compared directly, both when drawing the label and
     * when handling taps.
     */
    private String commentNum; //评论个数
    /**
     * Copied from the response and incremented locally after a successful praise, so the count
     * updates without reloading the page.
     */
    private int greatNum;//点赞数；

    /**
     * Only the detail request is held here, which is what lets onDestroy cancel it.
     */
    Call<JsonResultBase<ShopGoodDetialModel>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_salegoodsdetail;
    }

    @Override
    protected void initView() {
        // getStringExtra yields null when the launching intent lacks this extra. The value is
        // passed as-is to the detail request and to every action below.
        goodsId = getIntent().getStringExtra("goodsId");
        title_saleGoods.setRightImageResource(R.mipmap.morepoint);
        // Order matters here: the popup reports the tapped row by index, and setShardData treats
        // position 0 as collect and position 1 as share.
        mDataList = new ArrayList<>();
        mDataList.add("收藏");
        mDataList.add("分享");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                .LayoutParams.WRAP_CONTENT);
        // The pager fills the screen width at a 750:374 ratio. For example, a 1080 px wide screen
        // gives 1080 * 374 / 750 = 538 px high after integer division.
        params.width = DisplayUtil.getScreenWidthPx(context);
        params.height = DisplayUtil.getScreenWidthPx(context) * 374 / 750;
        imageGoodsPhoto.setLayoutParams(params);

    }

    @Override
    protected void initValues() {
        // The dialog stays up until one of the two callbacks in getSaleGoodsDetail dismisses it.
        showProgressDialog(context, "正在加载数据……");
        getSaleGoodsDetail(goodsId);
    }

    @Override
    protected void initListeners() {
        textMerchant.setOnClickListener(this);
        textGoodsMap.setOnClickListener(this);
        textGoodsPhone.setOnClickListener(this);
        textGoodsComment.setOnClickListener(this);
        textGoodsPraise.setOnClickListener(this);
        textGoodsDetail.setOnClickListener(this);
        buttonGoodsSure.setOnClickListener(this);
        // The title's right button opens the collect/share popup. onFailure of the detail request
        // removes this button.
        title_saleGoods.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShardData();
            }
        });
    }

    /**
     * Builds a popup anchored on the title bar and handles the chosen row. Collect requires a
     * UserManager login and otherwise opens LoginActivity. Share builds a ShardModel from the
     * loaded model, with a link that carries goodsId as the pGd query parameter and, when NotNull
     * reports the photo list present, the first photo's large image. Both branches read model,
     * which getSaleGoodsDetail fills.
     */
    private void setShardData() {
        PopupShardImp popupWindowShard = new PopupShardImp(context, mDataList, title_saleGoods);
        popupWindowShard.setOnItemListener(new PopupShardImp.OnItemListener() {
            @Override
            public void selected(View view, String item, int position) {
                switch (position) {
                    case 0:
                        if (UserManager.getInstance().isLogin()) {
                            CollectManager manager = new CollectManager(context);
                            manager.setLogoId(goodsId);
                            manager.setTitle(model.getGoodsName());
                            manager.setType(8);//收藏
                            manager.collectMethod();
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        ShardModel shard = new ShardModel();
                        shard.setTitle(model.getGoodsName());
                        shard.setTextContent(model.getGroupBiref());
                        shard.setTargetUrl(Config.API_URL + Config.path + "share/goods/group.jsp?pGd=" + goodsId);
                        if (NotNull.isNotNull(model.getPhotoList())) {
                            shard.setImageUrl(model.getPhotoList().get(0).getBigImg());
                        }
                        new ShardPopupWindowImp(context, title_saleGoods, shard, 14, goodsId + "");
                        break;
                }
            }
        });
    }

    /**
     * Dispatches by view id after BaseActivity's own handling. The shop, map, phone and comment
     * actions use values copied from the detail response rather than reading model directly.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.text_Goods_detail://商品详情
                Intent intent = new Intent(context, WebViewDetailActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("id", goodsId);
                startActivity(intent);
                break;
            case R.id.text_see_merchant:
                Intent shopIntent = new Intent(context, ShopNewDetailsActivity.class);
                shopIntent.putExtra("pSd", pSd);
                startActivity(shopIntent);
                break;
            case R.id.text_goods_praise://点赞
                // Praise checks login through DemoHelper rather than UserManager, and sends
                // DemoHelper's current user name as pUi.
                if (DemoHelper.getInstance().isLoggedIn()) {
                    setPraise(DemoHelper.getInstance().getCurrentUsernName(), goodsId);
                } else {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.text_goods_phone: //商家电话
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is involved.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phoneNumber));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
                break;
            case R.id.text_goods_map://地图导航
                // la and lo are set only in the success callback, so before the detail loads they
                // are still 0.0.
                Intent mapIntent = new Intent(context, BaiDuMapActivity.class);
                mapIntent.putExtra("la", la);// 纬度
                mapIntent.putExtra("lo", lo);// 经度
                mapIntent.putExtra("Position", model.getGoodsName());
                startActivity(mapIntent);
                break;
            case R.id.text_goods_comment://查看评论
                // Putting the literal first means the check never calls a method on commentNum,
                // which is null until the detail loads. A count of "0" makes the tap do nothing.
                if (!"0".equals(commentNum)) {
                    Intent commentIntent = new Intent(context, GoodsCommentActivity.class);
                    commentIntent.putExtra("commentId", pGd);
                    commentIntent.putExtra("type", "2");
                    startActivity(commentIntent);
                }
                break;
            case R.id.button_goods_sure: //立即购买
                // Checks run in this order: a UserManager login, then a toast that rejects the
                // shop's own user id, then a requirement that the model has price, shop id, id,
                // name and count. If any of these values is absent, the tap does nothing.
                if (UserManager.getInstance().isLogin()) {
                    if (shopUserId != UserManager.getInstance().getUserId()) {
                        if (NotNull.isNotNull(model) && NotNull.isNotNull(model.getGroupPrice()) && NotNull.isNotNull(model.getShopId()) && NotNull.isNotNull(model.getId()) && NotNull.isNotNull(model.getGoodsName()) && NotNull.isNotNull(model.getGoodsCount())) {
                            // The maximum quantity passed to the order screen is computed by Tools
                            // from the model's getAstrictUserBuyTime and getGoodsCount values.
                            long MaxBuyCount = Tools.calculateMaxBuyCount(model.getAstrictUserBuyTime(), model.getGoodsCount());
                            Intent orderIntent = new Intent(context, PlaceOrderActivity.class);
                            orderIntent.putExtra("GoodsName", model.getGoodsName());
                            orderIntent.putExtra("shopID", model.getShopId());
                            orderIntent.putExtra("goodsId", model.getId());
                            orderIntent.putExtra("GoodsCount", MaxBuyCount);
                            orderIntent.putExtra("goodsType", 0);
                            orderIntent.putExtra("orderType", 1);
                            orderIntent.putExtra("GroupPrice", model.getGroupPrice());
                            orderIntent.putExtra("callAccount", model.getCallAccount());
                            startActivity(orderIntent);
                        }
                    } else {
                        ToastUtil.showShortToast(context, "对不起，您无法购买自己的商品");
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }


                break;
        }
    }

    /**
     * 获取在售商品详情
     *
     * @param goodsId
     */
    private void getSaleGoodsDetail(String goodsId) {
        //retrofit实现请求方式
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getShopGoodsDetail(goodsId);
        // On code 200 the callback fills the views from the model; any other code only shows a
        // busy toast. Both paths close the progress dialog and hide the loading overlay.
        call.enqueue(new MyCallBack<JsonResultBase<ShopGoodDetialModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ShopGoodDetialModel> result) {

                if (result.getCode() == 200) {
                    model = result.getData();
                    if (NotNull.isNotNull(model)) {
                        // Button state: when isStart is "1", an isExpired of "0" marks the item
                        // ended, and a missing goods count marks it sold out; otherwise the button
                        // stays enabled. When isStart is anything else, the button is disabled and
                        // keeps its original text.
                        if (model.getIsStart().equals("1")) {
                            if (model.getIsExpired().equals("0")) {
                                buttonGoodsSure.setEnabled(false);
                                buttonGoodsSure.setText("已结束");
                            } else if (!NotNull.isNotNull(model.getGoodsCount())) {
                                buttonGoodsSure.setEnabled(false);
                                buttonGoodsSure.setText("已售罄");
                            }
                        } else {
                            buttonGoodsSure.setEnabled(false);
                        }
                        if (NotNull.isNotNull(model.getGroupPrice())) {
                            Logger.e(model.getGroupPrice());
                            textGoodsConsume.setText(Tools.formatPrice("¥" + model.getGroupPrice(), 18, 12));
                        }
                        // Stored for the buy check, which stops the shop's own user from ordering.
                        shopUserId = model.getUserId();
                        textGoodsPrice.setText(Tools.formatPrice("¥" + model.getShopPrice(), 16, 12) + "元");
                        // setFlags replaces the paint's whole flag set, which drops anti-aliasing,
                        // so the next line turns it back on.
                        textGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        textGoodsPrice.getPaint().setAntiAlias(true);// 设置抗锯齿
                        textGoodsName.setText(model.getGoodsName());
                        if (NotNull.isNotNull(model.getGoodsName())) {
                            title_saleGoods.setTitleText(model.getGoodsName());
                        } else {
                            title_saleGoods.setTitleText("商品详细信息");
                        }
                        // greatNum keeps the count so setPraise can increment it locally.
                        greatNum = model.getGreatNum();
                        textGoodsPraise.setText(model.getGreatNum() + "" + "");
                        commentNum = model.getCommentNum();
                        // A count of "0" shows the no-comments label; any other count, for example
                        // "12", becomes "12人评论".
                        if (commentNum.equals("0")) {
                            textGoodsComment.setText("暂无评论  ");
                        } else {
                            textGoodsComment.setText(commentNum + "人评论" + "  ");
                        }
                        textGoodsRating.setRating(model.getGrade());
                        // A grade of 0 hides only the numeric score; the rating bar above still
                        // shows the grade.
                        if (model.getGrade() == 0) {
                            textGoodsScore.setVisibility(View.GONE);
                        } else {
                            textGoodsScore.setVisibility(View.VISIBLE);
                            textGoodsScore.setText(model.getGrade() + "" + "分");
                        }
                        // With no rate, the points line is hidden. A rate with a null or zero
                        // maximum shows only the exchange rate; otherwise both appear. For
                        // example, integral 100 and rate 50 give "可使用积分抵扣，最多可使用100积分，50积分抵扣1元现金".
                        if (model.getIntegralRate() == null) {
                            textGoodsIntegral.setText(null);
                            textGoodsIntegral.setVisibility(View.GONE);
                        } else {
                            if (model.getIntegral() == null || model.getIntegral() == 0) {
                                textGoodsIntegral.setText("可使用积分抵扣，" + model.getIntegralRate() + "积分抵扣1元现金");
                            } else {
                                textGoodsIntegral.setText("可使用积分抵扣，最多可使用" + model.getIntegral() + "积分，" + model.getIntegralRate() + "积分抵扣1元现金");
                            }
                            textGoodsIntegral.setVisibility(View.VISIBLE);
                        }
                        textGoodsInfo.setText(model.getGroupBiref());
                        textShopName.setText(model.getShopName());
                        textGoodsAddress.setText(model.getShopAddress());
                        textGroupPackage.setText(model.getGroupPackage());
                        lo = model.getLo();//经度
                        la = model.getLa();//纬度
                        phoneNumber = model.getShopPhone();
                        // pSd and pGd feed the shop-details and comments screens that onClick
                        // opens.
                        pSd = model.getShopId();
                        pGd = model.getGoodsId();
                        photoList = model.getPhotoList();
                        if (NotNull.isNotNull(photoList)) {
                            mAdapter = new PhotoViewPagerAdapter(context, photoList);
                            // The pager then starts at Integer.MAX_VALUE / 2 rounded down to a
                            // multiple of the photo count. With 4 photos, 1073741823 - 1073741823
                            // % 4 = 1073741820, so the start position modulo the count is 0, which
                            // leaves room to scroll either way.
                            imageGoodsPhoto.setAdapter(mAdapter);
                            // 从中间位置开始，便于左右循环滑动
                            imageGoodsPhoto.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % photoList.size());
                        }

                    }
                    dismissProgressDialog();
                } else {
                    dismissProgressDialog();
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
                // This runs for every response code, so the loading overlay never remains after a
                // reply.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String info) {
                // After a failure the title's menu button is removed and the no-network panel
                // replaces the detail body, so collect and share are no longer offered on this
                // screen.
                title_saleGoods.removeRightBtn();
                nonetwork_layout.setVisibility(View.VISIBLE);
                scroll_goods.setVisibility(View.GONE);
                dismissProgressDialog();
                ToastUtil.showShortToast(context, info);
                loadingLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 点赞
     *
     * @param pUi
     * @param goodsId
     */
    private void setPraise(String pUi, String goodsId) {
        // Sends a praise for the given user name and goodsId. This call is a local variable,
        // separate from the detail call held in the field.
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).getPraiseGroup(pUi, goodsId);
        call.enqueue(new MyCallBack<JsonResultBase>() {

            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // Code 200 increments the local count and redraws it, so 7 becomes 8. Codes 1022
                // and 1003 show fixed messages, and any other code shows the server's own message.
                switch (jsonResultBase.getCode()) {
                    case 200:
                        ToastUtil.showShortToast(SaleGoodsDetailActivity.this, "点赞成功！");
                        greatNum++;
                        textGoodsPraise.setText(greatNum + "");
                        break;
                    case 1022:
                        ToastUtil.showShortToast(SaleGoodsDetailActivity.this, "您已经点过赞了！");
                        break;
                    case 1003:
                        ToastUtil.showShortToast(SaleGoodsDetailActivity.this, "对不起，点赞失败！");
                        break;
                    default:
                        ToastUtil.showShortToast(SaleGoodsDetailActivity.this, jsonResultBase.getMessage());
                        break;
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(SaleGoodsDetailActivity.this, info);
            }


        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the stored detail call stops a pending request when the screen is destroyed.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the Umeng share flows started from the share
        // popup receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
