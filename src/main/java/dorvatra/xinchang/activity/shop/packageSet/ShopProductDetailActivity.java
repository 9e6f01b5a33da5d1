/*
 * Shows a single shop item (product, package or limited-time special), loads its details from the
 * server and keeps a shop cart bar in step with the cart passed in. Intent extras read in initView
 * set the item id, cart, shop id, item type and display state. A successful detail response fills
 * queryModel and the header, price, first comment, coupons, text and photos. Quantity, buy and
 * cart-dialog actions change the shared ShopCart under the key productId + "=" + itemType, and
 * showTotalPrice redraws the bar after each change. Checkout turns the cart into order JSON and
 * posts it, and leaving the screen posts the cart back through EventBus.
 */
package dorvatra.xinchang.activity.shop.packageSet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.activity.page1.GoodsCommentActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.activity.shop.detail.QuantityChangeListener;
import dorvatra.xinchang.activity.shop.detail.QuantityView;
import dorvatra.xinchang.activity.shop.detail.model.PreOrderShopCartModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductCommentModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductQueryModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopCardOrderModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopCartItemVo;
import dorvatra.xinchang.activity.shop.detail.model.ShopProductDetailsModel;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCart;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCartDialog;
import dorvatra.xinchang.activity.shop.detail.view.ObservableScrollView;
import dorvatra.xinchang.activity.shop.detail.view.ScrollViewListener;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.shop.product.ShopOrderDetailActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.data.banner.BannerData;
import dorvatra.xinchang.data.banner.BannerView;
import dorvatra.xinchang.data.banner.OnBannerViewListener;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class ShopProductDetailActivity extends BaseActivity implements ScrollViewListener, View.OnClickListener {

    @Bind(R.id.ib_back_shop_product)
    ImageButton ibBackShopProduct;
    @Bind(R.id.rg_shop_title)
    RadioGroup rgShopTitle;
    @Bind(R.id.rb_shop_btn_product)
    RadioButton rbShopBtnProduct;
    @Bind(R.id.rb_shop_btn_comment)
    RadioButton rbShopBtnComment;
    @Bind(R.id.rb_shop_btn_detail)
    RadioButton rbShopBtnDetail;
    @Bind(R.id.title_layout_shop_product)
    RelativeLayout titleLayoutShopProduct;
    @Bind(R.id.banner_shop_product_ad)
    BannerView bannerShopProductAd;
    @Bind(R.id.tv_shop_product_price)
    TextView tvShopProductPrice;
    @Bind(R.id.tv_shop_product_number)
    TextView tvShopProductNumber;
    @Bind(R.id.tv_shop_product_introduction)
    TextView tvShopProductIntroduction;
    @Bind(R.id.btn_shop_product_buy)
    Button btnShopProductBuy;
    @Bind(R.id.layout_shop_product_comment)
    LinearLayout layoutShopProductComment;
    @Bind(R.id.tv_shop_product_graphic)
    TextView tvShopProductGraphic;
    @Bind(R.id.layout_shop_product_image)
    LinearLayout layoutShopProductImage;
    @Bind(R.id.scroll_shop_product)
    ObservableScrollView scrollShopProduct;
    @Bind(R.id.layout_shop_product_cart)
    LinearLayout layoutShopProductCart;
    @Bind(R.id.relative_layout_introduce)
    RelativeLayout relativeLayoutIntroduce;
    @Bind(R.id.linear_layout_package)
    LinearLayout linearLayoutPackage;
    @Bind(R.id.relative_layout_comment)
    RelativeLayout relativeLayoutComment;
    @Bind(R.id.linear_layout_detail)
    LinearLayout linearLayoutDetail;
    @Bind(R.id.tv_shop_cart)
    TextView tvShopCart;
    @Bind(R.id.tv_shop_buy)
    TextView tvShopBuy;
    @Bind(R.id.tv_shop_number)
    TextView tvShopNumber;
    @Bind(R.id.layout_shop_cart)
    FrameLayout layoutShopCart;
    @Bind(R.id.tv_more_comment)
    TextView tvMorComment;
    @Bind(R.id.quantity_view)
    QuantityView quantityView;
    @Bind(R.id.tv_shop_cart_min_money)
    TextView tvMinMoney;
    @Bind(R.id.tv_shop_price)
    TextView tvShopPrice;
    @Bind(R.id.tv_shop_product_number2)
    TextView tvShopProductNumber2;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;

    /**
     * Top offset of the detail section inside the scroll content; scroll target for the detail tab
     * and the threshold in onScrollChanged.
     */
    private int detailHeight;
    /**
     * Top offset of the comment section; read in initView before layout, where it may still be 0,
     * and measured again in onWindowFocusChanged.
     */
    private int commentHeight;
    /**
     * Replaced in initView by the ProductId extra, which is null when the extra is absent, so the
     * initial value is not kept.
     */
    private String productId = "1222";      //商品Id
    /**
     * Cart shared with other screens; it is replaced by the one in an update event or the one
     * returned when the cart dialog closes.
     */
    private ShopCart shopCart;
    /**
     * Held so onDestroy can cancel a checkout request still in flight.
     */
    private Call<JsonResultBase<PreOrderShopCartModel>> callShopCart;
    private Call<JsonResultBase<ShopProductDetailsModel>> requestProduct;
    private String itemType;  ////1=商品，2=套餐，3=限时特价
    /**
     * Detail data from the server; null until requestProductDetail succeeds, and read by the buy,
     * cart and quantity handlers.
     */
    private ProductQueryModel queryModel;
    /**
     * Source image URLs of the main photos in the same order as bannerList, so a banner position
     * indexes the matching URL.
     */
    private ArrayList<String> mUrlList = new ArrayList<>();
    private List<BannerData> bannerList = new ArrayList<>();
    /**
     * False when no cart came in the intent; cart changes, the cart dialog and checkout are then
     * skipped.
     */
    private boolean shopCartState = true;
    private List<ProductCommentModel> commentList = new ArrayList<>();
    /**
     * Single cart entry for this item, filled by setQueryData and passed to the cart's add and
     * remove calls.
     */
    private ProductModel model = new ProductModel();
    /**
     * Value 2 switches the screen to a shop-entry mode: the cart bars are hidden and the buy
     * button opens the shop page instead of adding to the cart.
     */
    private int productState;
    private String shopId;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callShopCart != null) {
            callShopCart.cancel();
        }
        if (requestProduct != null) {
            requestProduct.cancel();
        }
    }

    /**
     * Only ProductId and ProductState are put in the intent, so a screen started this way has no
     * cart (shopCartState turns false) and null ShopId and ItemType.
     */
    public static void startProductPackageAction(Context context, String productId, int state) {
        Intent intent = new Intent(context, ShopProductDetailActivity.class);
        intent.putExtra("ProductId", productId);
        intent.putExtra("ProductState", state);
        context.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_product_detail;
    }

    @Override
    protected void initView() {
        productId = getIntent().getStringExtra("ProductId");
        shopCart = getIntent().getParcelableExtra("ShopCart");
        shopId = getIntent().getStringExtra("ShopId");
        itemType = getIntent().getStringExtra("ItemType");
        productState = getIntent().getIntExtra("ProductState", 0);
        // Views are not laid out yet here, so this top value may be 0; onWindowFocusChanged
        // measures it again.
        commentHeight = relativeLayoutComment.getTop();

    }

    @Override
    protected void initValues() {
        if (shopCart == null) {
            shopCart = new ShopCart();
            shopCartState = false;
        }

        // Registers the scroll content and both cart bars as the content that the multi-state
        // layout hides and shows around loading and error states.
        multi_state_layout.setContentView(scrollShopProduct, layoutShopProductCart, layoutShopCart);
        // With no network the detail request is never made and queryModel stays null; only the
        // no-network layout is shown.
        if (Tools.CheckNetworkState(context)) {
            if (productState == 2) {
                btnShopProductBuy.setText("进店购买");
                layoutShopCart.setVisibility(View.GONE);
                layoutShopProductCart.setVisibility(View.GONE);
            } else {
                layoutShopCart.setVisibility(View.VISIBLE);
                layoutShopProductCart.setVisibility(View.VISIBLE);
                btnShopProductBuy.setText("加入购物车");
            }
            // Draws the bar from the passed cart before the request so counts and totals show
            // while details load.
            showTotalPrice();
            requestProductDetail(productId);
        } else {
            multi_state_layout.showNoNetWorkLayout();
        }
    }

    @Override
    protected void initListeners() {
        layoutShopCart.setOnClickListener(this);
        btnShopProductBuy.setOnClickListener(this);
        scrollShopProduct.setScrollViewListener(this);
        ibBackShopProduct.setOnClickListener(this);
        rbShopBtnProduct.setOnClickListener(this);
        rbShopBtnComment.setOnClickListener(this);
        rbShopBtnDetail.setOnClickListener(this);
        tvMorComment.setOnClickListener(this);

        // Checkout button; rejects the user's own item, then an unclaimed shop, and needs a shared
        // cart with a non-zero count before it asks for login or builds the order.
        tvShopBuy.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                // Compares the item owner id from queryModel with the logged-in user id as
                // strings.
                if (queryModel.getUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                    ToastUtil.showLong(context, "您不能购买自己的商品哦！");
                    return;
                }
                if (!shopCart.isClaim()) {
                    ToastUtil.showLong(context, "店铺未认领,不允许购买!");
                    return;
                }

                if (shopCartState && shopCart.getShopAccount() != 0) {
                    if (!UserManager.getInstance().isLogin()) {
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        // Second owner check after login; a match shows the toast again instead of
                        // building the order.
                        if (shopCart != null && shopCart.getShopAccount() > 0) {
                            if (queryModel.getUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                                ToastUtil.showLong(context, "您不能购买自己的商品哦！");
                            } else {
                                stitchOrderParameter();
                            }
                        }
                    }
                }
            }
        });

        // Each add or remove changes one unit of this item's cart entry under the key productId +
        // "=" + itemType and redraws the bar; the cart's false return shows a failure toast.
        quantityView.setQuantityChangeListener(new QuantityChangeListener() {
            @Override
            public void onQuantityAdd(int oldQuantity, int newQuantity, boolean programmatically) {
                if (shopCartState) {
                    if (queryModel.getUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                        ToastUtil.showLong(context, "您不能购买自己的商品哦！");
                    } else {
                        // Example: productId "15" and itemType "1" give the key "15=1", the same
                        // key showTotalPrice looks up to set the quantity.
                        if (shopCart.addShopCart(model, String.valueOf(productId + "=" + itemType))) {
                            showTotalPrice();
                        } else {
                            ToastUtil.showShortToast(context, "加入购物车失败");
                        }
                    }

                }
            }

            @Override
            public void onQuantityRemove(int oldQuantity, int newQuantity, boolean programmatically) {
                if (shopCartState) {
                    if (queryModel.getUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                        ToastUtil.showLong(context, "您不能购买自己的商品哦！");
                    } else {
                        if (shopCart.removeShopCart(model, String.valueOf(productId + "=" + itemType))) {
                            showTotalPrice();
                        } else {
                            ToastUtil.showShortToast(context, "加入购物车失败");
                        }
                    }
                }
            }

            @Override
            public void onLimitReached() {

            }
        });
    }

    /**
     * Runs on the main thread; only cart-update messages are handled, and their object replaces
     * the local cart before the bar is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(EventMessage message) {
        if (message.getType() == EventMessage.UPDATE_SHOP_CART_DATA) {
            shopCart = (ShopCart) message.getObject();
            showTotalPrice();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the cart dialog only for a claimed shop, another user's item, a shared cart
            // and at least one item; any failing check returns silently.
            case R.id.layout_shop_cart:
                if (!shopCart.isClaim()) {
                    return;
                }
                if (queryModel.getUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                    return;
                }
                if (shopCartState) {
                    if (shopCart != null && shopCart.getShopAccount() > 0) {
                        ShopCartDialog dialog = new ShopCartDialog(context, shopCart, shopId, R.style.shop_cart_dialog);
                        Window window = dialog.getWindow();
                        // The dialog hands back its cart on dismiss, which becomes this screen's
                        // cart so edits made in the dialog show in the bar.
                        dialog.setShopCartDialogImp(new ShopCartDialog.ShopCartDialogImp() {
                            @Override
                            public void dialogDismiss(ShopCart shopCarts) {
                                shopCart = shopCarts;
                                showTotalPrice();
                            }
                        });
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.show();
                        //在如下代码处设置新的属性
                        WindowManager.LayoutParams wl = window.getAttributes();
                        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        wl.gravity = Gravity.BOTTOM; // 这里设置显示的位置 以及下面这个要设置
                        wl.dimAmount = 0.5f; // 设置所有背景黑 0.0f-1.0f  完全不黑到全黑
                        window.setAttributes(wl);
                    }
                }
                break;
            case R.id.ib_back_shop_product:
                // Back button posts the current cart to EventBus before finishing, the same as
                // onBackPressed.
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType(EventMessage.UPDATE_SHOP_CART_DATA);
                eventMessage.setObject(shopCart);
                EventBus.getDefault().post(eventMessage);
                finish();
                break;
            case R.id.rb_shop_btn_product:
                scrollShopProduct.scrollTo(0, 0);
                rgShopTitle.check(R.id.rb_shop_btn_product);
                break;
            case R.id.rb_shop_btn_comment:
                // Only the comment tab scrolls smoothly; the other two tabs jump.
                scrollShopProduct.smoothScrollTo(0, commentHeight);
                rgShopTitle.check(R.id.rb_shop_btn_comment);
                break;
            case R.id.rb_shop_btn_detail:
                scrollShopProduct.scrollTo(0, detailHeight);
                rgShopTitle.check(R.id.rb_shop_btn_detail);
                break;
            case R.id.btn_shop_product_buy:
                // In shop-entry mode the button opens the shop page with the shop id from the
                // detail data, and does nothing until that data has loaded.
                if (productState == 2) {
                    if (queryModel != null) {
                        Intent intent = new Intent(context, ShopNewDetailsActivity.class);
                        intent.putExtra("pSd", queryModel.getShopId());
                        context.startActivity(intent);
                    }
                    return;
                }
                if (!shopCart.isClaim()) {
                    ToastUtil.showLong(context, "店铺未认领,不允许购买!");
                    return;
                }
                if (queryModel.getUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                    ToastUtil.showLong(context, "您不能购买自己的商品哦！");
                    return;
                }
                if (shopCartState) {
                    // Adds one unit with the key built from model's item type, which setQueryData
                    // sets to itemType, so the key matches the one showTotalPrice reads; the add
                    // result is not checked here.
                    shopCart.addShopCart(model, String.valueOf(productId + "=" + model.getItemType()));
                    showTotalPrice();
                }
                break;
            case R.id.tv_more_comment:
                // Full comment list needs login; type "4" and the product id are passed to the
                // comment screen.
                if (UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent(context, GoodsCommentActivity.class);
                    intent.putExtra("commentId", productId);
                    intent.putExtra("type", "4");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 拼接订单数据
     */
    public void stitchOrderParameter() {
        // Builds one order from the whole cart: shop, user, total count and total price come from
        // the cart, and each cart entry becomes one ShopCartItemVo.
        List<ShopCartItemVo> itemVoList = new ArrayList<>();
        ShopCardOrderModel orderModel = new ShopCardOrderModel();
        orderModel.setShopId(shopId);
        orderModel.setAccountId(String.valueOf(UserManager.getInstance().getUserId()));
        orderModel.setGoodsCount(String.valueOf(shopCart.getShopAccount()));    //购买商品数量
        orderModel.setGoodsAmount(String.valueOf(shopCart.getShopTotalPrice()));    //商品金额
        Map<String, ProductModel> map = shopCart.getShopCartMap();
        // Item type picks the fields: packages use package name, price and id; specials set the
        // order sale id from the cart and use goods id plus sale item id; products use shop price
        // and id.
        for (String key : map.keySet()) {
            ProductModel productModel = map.get(key);
            ShopCartItemVo itemVo = new ShopCartItemVo();
            itemVo.setItemType(productModel.getItemType()); //商品为1，套餐为2, 限时特价为3
            // Goods type is copied only when present; otherwise the item's type id stays unset.
            if (NotNull.isNotNull(productModel.getGoodsType())) {
                itemVo.setGoodsTypeId(String.valueOf(productModel.getGoodsType()));
            }
            itemVo.setGoodsCount(String.valueOf(productModel.getProductAmount()));
            if ("2".equals(itemVo.getItemType())) {
                itemVo.setGoodsName(String.valueOf(productModel.getPackageName()));
                itemVo.setGoodsPrice(String.valueOf(productModel.getPackagePrice()));
                itemVo.setGoodsId(String.valueOf(productModel.getId()));//商品Id
            } else if ("3".equals(itemVo.getItemType())) {
                orderModel.setSaleId(String.valueOf(shopCart.getSpecialId())); //特价ID
                itemVo.setGoodsName(String.valueOf(productModel.getGoodsName()));
                itemVo.setGoodsPrice(String.valueOf(productModel.getPrice()));
                itemVo.setGoodsId(String.valueOf(productModel.getGoodsId()));//goodsId
                itemVo.setSaleItemId(String.valueOf(productModel.getId()));
            } else if ("1".equals(itemVo.getItemType())) {
                itemVo.setGoodsName(String.valueOf(productModel.getGoodsName()));
                itemVo.setGoodsPrice(String.valueOf(productModel.getShopPrice()));
                itemVo.setGoodsId(String.valueOf(productModel.getId()));//商品Id
            }
            itemVoList.add(itemVo);
        }
        orderModel.setShopCartItemVoList(itemVoList);
        // The order is serialized with Gson and sent as a JSON string.
        String jsonString = new Gson().toJson(orderModel);
        requestOrderData(jsonString);
    }

    /**
     * 提交订单
     */
    public void requestOrderData(String json) {
        // Shows a loading dialog that every branch of both callbacks dismisses.
        ProgressDialogUtil.createLoadingDialog(context, "正在提交订单", false);
        // Stored in callShopCart so onDestroy can cancel it.
        callShopCart = ServiceFactory.createServiceFrom(RequestApiService.class).preOrderShopCart(json);
        callShopCart.enqueue(new MyCallBack<JsonResultBase<PreOrderShopCartModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<PreOrderShopCartModel> jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // Code 200 opens the order screen with the pre-order result, the cart and the shop
                // id; code 1037 empties the cart and redraws the bar; any other code only shows
                // the server message.
                if (jsonResultBase.getCode() == 200) {
                    Intent orderIntent = new Intent(context, ShopOrderDetailActivity.class);
                    orderIntent.putExtra("PreOrderShopCartModel", jsonResultBase.getData());
                    orderIntent.putExtra("ShopCartModel", shopCart);
                    orderIntent.putExtra("ShopId", shopId);
                    startActivity(orderIntent);
                } else if (jsonResultBase.getCode() == 1037) {
                    shopCart.clearShopCart();
                    showTotalPrice();
                    ToastUtil.showShortToast(getApplicationContext(), jsonResultBase.getMessage());
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), jsonResultBase.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        commentHeight = relativeLayoutComment.getTop();
        detailHeight = linearLayoutDetail.getTop();
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= detailHeight) {
            rgShopTitle.check(R.id.rb_shop_btn_product);
        } else {
            rgShopTitle.check(R.id.rb_shop_btn_detail);
        }
    }

    /**
     * 请求商品详情
     */
    public void requestProductDetail(String productId) {
        // A user id is sent only when logged in; otherwise null goes in its place.
        String userId = null;
        if (UserManager.getInstance().isLogin()) {
            userId = UserManager.getInstance().getUserId() + "";
        }
        requestProduct = ServiceFactory.createServiceFrom(RequestApiService.class).requestGoodsDetail(productId, userId);
        requestProduct.enqueue(new MyCallBack<JsonResultBase<ShopProductDetailsModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ShopProductDetailsModel> jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // On code 200 the comment list and query data are stored, the views filled, the
                // detail offset measured and the content shown; any other code or failure shows
                // the error layout with its message.
                if (jsonResultBase.getCode() == 200) {
                    commentList = jsonResultBase.getData().getGoodsComment();
                    queryModel = jsonResultBase.getData().getGoodsQuery();
                    setCommentList();
                    setQueryData();
                    // Taken right after views are added, so the value may not yet reflect the new
                    // layout until onWindowFocusChanged runs.
                    detailHeight = linearLayoutDetail.getTop();
                    multi_state_layout.onComplete();
                } else {
                    multi_state_layout.showErrorLayout(jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                multi_state_layout.showErrorLayout(info);
            }
        });

    }

    //设置评论数据
    private void setCommentList() {
        // Only the first comment is shown, inflated and appended to the comment container; an
        // empty or null list hides the whole comment section.
        if (NotNull.isNotNull(commentList) && commentList.size() != 0) {
            final ProductCommentModel commentModel = commentList.get(0);
            View commentView = LayoutInflater.from(context).inflate(R.layout.activity_new_comment_item, null);
            ImageView commentImg = (ImageView) commentView.findViewById(R.id.friend_circle_img_portrait);    //图像
            TextView commentName = (TextView) commentView.findViewById(R.id.friend_circle_text_user_name);   //姓名
            TextView commentNum = (TextView) commentView.findViewById(R.id.friend_circle_text_num);       //评分
            TextView commentTime = (TextView) commentView.findViewById(R.id.friend_circle_text_comment_time); //时间
            TextView commentContent = (TextView) commentView.findViewById(R.id.friend_circle_text_content);   //内容
            // Avatar path is appended to Config.IMAGE_API_URL and drawn as a circle, with the
            // default portrait as placeholder and on error.
            Glide.with(context).load(Config.IMAGE_API_URL + commentModel.getUserImage())
                    .transform(new GlideCircleTransform(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon_userinfo_touxiang)
                    .error(R.mipmap.icon_userinfo_touxiang)
                    .centerCrop()
                    .into(commentImg);
            commentName.setText(Tools.guestUser(commentModel.getAnonymity(), commentModel.getNickName()));
            // The grade line is filled only when the grade is present.
            if (NotNull.isNotNull(commentModel.getGrade())) {
                commentNum.setText(String.valueOf(commentModel.getGrade() + "分"));
            }
            commentTime.setText(Tools.paseTimeList(commentModel.getCommentTime()));
            commentContent.setText(commentModel.getComment());
            // Tapping the avatar opens that commenter's profile by user id.
            commentImg.setOnClickListener(new OnClickEvent() {
                @Override
                public void OnOnlyOneClick(View v) {
                    Intent intent = new Intent(context, UserInfoDetailActivityNew.class);
                    intent.putExtra("pAd", commentModel.getUserId());
                    startActivity(intent);
                }
            });
            layoutShopProductComment.addView(commentView);
        } else {
            relativeLayoutComment.setVisibility(View.GONE);
        }
    }


    //设置商品信息
    private void setQueryData() {

        // For specials the entry id is the sale item id and the query id becomes the goods id;
        // other types parse the query id as an int, so it must be numeric.
        if ("3".equals(itemType)) {
            model.setId(queryModel.getSaleItemId());
            model.setGoodsId(queryModel.getId());
        } else {
            model.setId(Integer.parseInt(queryModel.getId()));
        }

        model.setGoodsName(queryModel.getGoodsName());
        model.setShopPrice(queryModel.getShopPrice());
        model.setPrice(queryModel.getPrice());
        model.setBuyCount(queryModel.getBuyCount());
        // The goods count string is parsed as an int and must be numeric.
        model.setGoodsCount(Integer.parseInt(queryModel.getGoodsCount()));
        model.setGoodsType(queryModel.getGoodsType());
        model.setItemType(itemType);
        //ItemType:1=商品，2=套餐，3=限时特价
        if ("2".equals(itemType)) {
            tvShopProductNumber.setText(String.valueOf("销量 " + queryModel.getBuyCount())); //销量
            tvShopProductNumber2.setText(String.valueOf("销量 " + queryModel.getBuyCount()));
            tvShopProductNumber2.setVisibility(View.GONE);
            tvShopPrice.setVisibility(View.GONE);
            tvShopProductPrice.setText(Tools.formatPrice(String.valueOf("\u00A5" + Tools.formatPriceStr((double) queryModel.getShopPrice() / 100)),22, 14));
        } else if ("3".equals(itemType)) {
            tvShopProductNumber.setVisibility(View.GONE);
            tvShopProductNumber2.setText(String.valueOf("销量 " + queryModel.getBuyCount())); //销量
            tvShopProductNumber2.setVisibility(View.VISIBLE);
            tvShopPrice.setVisibility(View.VISIBLE);
            tvShopProductPrice.setText(Tools.formatPrice(String.valueOf("\u00A5" + Tools.formatPriceStr((double) queryModel.getPrice() / 100)),22, 14));
            tvShopPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tvShopPrice.setText(String.valueOf("\u00A5" + Tools.formatPriceStr((double) queryModel.getShopPrice() / 100)));
        } else {
            tvShopProductNumber.setText(String.valueOf("销量 " + queryModel.getBuyCount())); //销量
            tvShopProductNumber2.setText(String.valueOf("销量 " + queryModel.getBuyCount())); //销量
            tvShopProductNumber2.setVisibility(View.GONE);
            tvShopPrice.setVisibility(View.GONE);
            tvShopProductPrice.setText(Tools.formatPrice(String.valueOf("\u00A5" + Tools.formatPriceStr((double) queryModel.getShopPrice() / 100)),22, 14));
        }


        tvShopProductIntroduction.setText(queryModel.getGoodsName());   //商品简介
        // The sale state applies only to specials with a state present: 0 and 2 disable the
        // button, any other value enables it.
        if (NotNull.isNotNull(queryModel.getSaleTimeState()) && "3".equals(itemType)) {
            //- 限时特价状态 0=未开始，1=进行中，2=已结束
            if (queryModel.getSaleTimeState() == 0) {
                btnShopProductBuy.setEnabled(false);
                btnShopProductBuy.setText("未开始");
                quantityView.setVisibility(View.INVISIBLE);
            } else if (queryModel.getSaleTimeState() == 2) {
                btnShopProductBuy.setEnabled(false);
                btnShopProductBuy.setText("已结束");
                quantityView.setVisibility(View.INVISIBLE);
            } else {
                // The quantity was set by showTotalPrice from the cart, so a special already in
                // the cart shows the quantity control instead of the button.
                if (quantityView.getQuantity() > 0) {
                    quantityView.setVisibility(View.VISIBLE);
                    btnShopProductBuy.setVisibility(View.INVISIBLE);
                } else {
                    quantityView.setVisibility(View.GONE);
                    btnShopProductBuy.setVisibility(View.VISIBLE);
                    btnShopProductBuy.setText("加入购物车");
                }
                btnShopProductBuy.setEnabled(true);
            }

        }

        // A non-null coupon list is drawn and its container shown.
        if (NotNull.isNotNull(queryModel.getCouponList())) {
            setCouponList(queryModel.getCouponList());
            linearLayoutPackage.setVisibility(View.VISIBLE);
        } else {
            linearLayoutPackage.setVisibility(View.GONE);     //优惠套餐
        }

        // An empty text block or photo list hides its section.
        if (NotNull.isNotNull(queryModel.getGoodsInfo())) {
            tvShopProductGraphic.setText(queryModel.getGoodsInfo());       //商品图文
            tvShopProductGraphic.setVisibility(View.VISIBLE);
        } else {
            tvShopProductGraphic.setText(null);
            tvShopProductGraphic.setVisibility(View.GONE);
        }
        if (NotNull.isNotNull(queryModel.getGoodsInfoPhoto())) {
            setGoodsInfoPhoto(queryModel.getGoodsInfoPhoto());
            layoutShopProductImage.setVisibility(View.VISIBLE);
        } else {
            layoutShopProductImage.setVisibility(View.GONE);
        }
        // Main photos are always passed on; setGoodsPhoto skips a null or empty list.
        setGoodsPhoto(queryModel.getGoodsPhoto());              //商品主图


    }

    /**
     * 设置套餐设置
     *
     * @param models
     */
    private void setCouponList(List<ProductQueryModel.ProductCouponModel> models) {
        // Each coupon becomes one inflated row with an icon by ticket type and its slogan,
        // appended to the coupon container.
        if (NotNull.isNotNull(models) && models.size() != 0) {
            for (int i = 0; i < models.size(); i++) {
                View commentView = LayoutInflater.from(context).inflate(R.layout.shoplist_discount_type, null);
                ImageView imageType = (ImageView) commentView.findViewById(R.id.iv_shoplist_discount_type);
                TextView textCount = (TextView) commentView.findViewById(R.id.tv_shoplist_discount_type);
                ProductQueryModel.ProductCouponModel couponModel = models.get(i);
                getDiscountType(String.valueOf(couponModel.getTicketType()), imageType);
                textCount.setText(couponModel.getSlogan());
                linearLayoutPackage.addView(commentView);
            }
        } else {
            linearLayoutPackage.setVisibility(View.GONE);     //优惠套餐
        }
    }

    /**
     * 获取打折类型
     *
     * @param type
     */
    private void getDiscountType(String type, ImageView imageView) {
        // Ticket types 1 to 6 each select their own icon; any other value leaves the image as
        // inflated.
        switch (type) {
            case "1":
                imageView.setImageResource(R.mipmap.iv_shop_item_cash);
                break;
            case "2":
                imageView.setImageResource(R.mipmap.iv_shop_item_discount);
                break;
            case "3":
                imageView.setImageResource(R.mipmap.iv_shop_item_reduction);
                break;
            case "4":
                imageView.setImageResource(R.mipmap.iv_shop_item_member);
                break;
            case "5":
                imageView.setImageResource(R.mipmap.iv_shop_item_special_price);
                break;
            case "6":
                imageView.setImageResource(R.mipmap.iv_shop_item_distribution);
                break;
        }
    }

    /**
     * 商品简介
     *
     * @param goodsInfo
     */
    private void setGoodsInfoPhoto(List<ProductQueryModel.ProductPhotoModel> goodsInfo) {
        // Each detail photo gets a full-width ImageView that keeps its aspect ratio, with 10 dp of
        // bottom padding converted to pixels, and loads the big image.
        if (NotNull.isNotNull(goodsInfo) && goodsInfo.size() != 0) {
            for (int i = 0, len = goodsInfo.size(); i < len; i++) {
                ImageView imagePhoto = new ImageView(context);
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                imagePhoto.setLayoutParams(mParams);
                imagePhoto.setAdjustViewBounds(true);
                imagePhoto.setScaleType(ImageView.ScaleType.FIT_XY);
                imagePhoto.setPadding(0, 0, 0, DisplayUtil.dip2px(context, 10));
                Glide.with(context).load(Config.IMAGE_API_URL + goodsInfo.get(i).getBigImg()).into(imagePhoto);
                layoutShopProductImage.addView(imagePhoto);
            }
        }
    }

    /**
     * 商品主图
     *
     * @param goodsPhoto
     */
    private void setGoodsPhoto(List<ProductQueryModel.ProductPhotoModel> goodsPhoto) {
        if (NotNull.isNotNull(goodsPhoto) && goodsPhoto.size() != 0) {
            // Banner images use the big image with the API prefix, while the viewer list gets the
            // source image as given; both lists grow in the same loop so positions match.
            for (ProductQueryModel.ProductPhotoModel model : goodsPhoto) {
                BannerData bannerData = new BannerData(Config.IMAGE_API_URL + model.getBigImg(), null);
                bannerList.add(bannerData);
                mUrlList.add(model.getSourceImg());
            }
            bannerShopProductAd.setBannerData(bannerList);
            bannerShopProductAd.setOnPagerSelectListener(new OnBannerViewListener() {
                @Override
                public void onClick(int position) {
                    Intent intent = new Intent(context, PhotoViewPagerActivity.class);
                    intent.putStringArrayListExtra("urls", mUrlList);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 购物车显示总条数和金额
     */
    private void showTotalPrice() {
        // For a non-empty cart the total in cents is divided by 100 (2550 shows as 25.5 before
        // formatting), the buy bar is colored, the count badge shown, and this item's key decides
        // between the quantity control and the add button.
        if (shopCart != null && shopCart.getShopAccount() > 0) {
            tvShopCart.setText(Tools.formatPrice(String.valueOf("¥ " + Tools.formatPriceStr((double) shopCart.getShopTotalPrice() / 100)), 22, 16));
            tvShopBuy.setBackgroundResource(R.color.app_theme_color);
            tvShopNumber.setVisibility(View.VISIBLE);
            tvShopNumber.setText(String.valueOf(shopCart.getShopAccount()));
            Map<String, ProductModel> map = shopCart.getShopCartMap();
            if (map.keySet().contains(String.valueOf(productId + "=" + itemType))) {
                quantityView.setQuantity(map.get(String.valueOf(productId + "=" + itemType)).getProductAmount());
                btnShopProductBuy.setVisibility(View.INVISIBLE);
                quantityView.setVisibility(View.VISIBLE);
            } else {
                btnShopProductBuy.setVisibility(View.VISIBLE);
                quantityView.setVisibility(View.GONE);
            }
        } else {
            btnShopProductBuy.setVisibility(View.VISIBLE);
            quantityView.setVisibility(View.GONE);
            tvShopNumber.setText(null);
            tvShopNumber.setVisibility(View.GONE);
            tvShopCart.setText(String.valueOf("您的购物车还是空的"));
            tvShopBuy.setBackgroundResource(R.color.cart_bg_color);
        }
        // The minimum order line shows the cart's minimum amount when present; otherwise, or with
        // no cart, it shows the no-delivery text.
        if (shopCart != null) {
            if (NotNull.isNotNull(shopCart.getMinMoney())) {
                tvMinMoney.setText(String.valueOf("最低起送金额 \u00A5 " + shopCart.getMinMoney()));
            } else {
                tvMinMoney.setText(String.valueOf("暂不支持配送"));
            }
        } else {
            tvMinMoney.setText(String.valueOf("暂不支持配送"));
        }

    }

    @Override
    public void onBackPressed() {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(EventMessage.UPDATE_SHOP_CART_DATA);
        eventMessage.setObject(shopCart);
        EventBus.getDefault().post(eventMessage);
        super.onBackPressed();
    }

}
