/*
 * Shows one goods package and lets the user put it in a shop cart and check out. The intent
 * supplies the package id, an optional ShopCart, the shop id and a state. initValues then requests
 * the package from the server, and the response fills the price block, banner, first comment and
 * the list of included goods. One ShopCart object is shared by the add button, the quantity view,
 * the cart dialog and EventBus messages, and each change to it is followed by showTotalPrice,
 * which redraws the cart bar. Checkout turns the cart into JSON for a pre-order request, and
 * leaving posts the cart back over EventBus.
 */
package dorvatra.xinchang.activity.shop.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import dorvatra.xinchang.activity.shop.detail.model.ProductPackageQuery;
import dorvatra.xinchang.activity.shop.detail.model.ProductQueryModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopCardOrderModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopCartItemVo;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCart;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCartDialog;
import dorvatra.xinchang.activity.shop.detail.view.ObservableScrollView;
import dorvatra.xinchang.activity.shop.detail.view.ScrollViewListener;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.shop.packageSet.ShopProductDetailActivity;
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
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * Implements OnClickListener for the tabs, back button, cart bar, add button and more-comments
 * link. It implements ScrollViewListener so that scrolling the page changes which title tab is
 * checked.
 */
public class ShopProductPackageDetailActivity extends BaseActivity implements View.OnClickListener, ScrollViewListener {
    //产品套餐详情界面
    @Bind(R.id.ib_back_shop_product)
    ImageButton ibBackShopProduct;
    @Bind(R.id.rb_shop_btn_product)
    RadioButton rbShopBtnProduct;
    @Bind(R.id.rb_shop_btn_comment)
    RadioButton rbShopBtnComment;
    @Bind(R.id.rb_shop_btn_detail)
    RadioButton rbShopBtnDetail;
    @Bind(R.id.rg_shop_title)
    RadioGroup rgShopTitle;
    @Bind(R.id.title_layout_shop_product)
    RelativeLayout titleLayoutShopProduct;
    @Bind(R.id.banner_shop_product_ad)
    BannerView bannerShopProductAd;
    @Bind(R.id.tv_shop_product_price)
    TextView tvShopProductPrice;
    @Bind(R.id.tv_shop_product_price_2)
    TextView tvShopProductPrice2;
    @Bind(R.id.tv_shop_product_number)
    TextView tvShopProductNumber;
    @Bind(R.id.tv_shop_product_introduction)
    TextView tvShopProductIntroduction;
    @Bind(R.id.btn_shop_product_buy)
    Button btnShopProductBuy;
    @Bind(R.id.relative_layout_introduce)
    RelativeLayout relativeLayoutIntroduce;
    @Bind(R.id.linear_layout_package)
    LinearLayout linearLayoutPackage;
    @Bind(R.id.relative_layout_comment)
    RelativeLayout relativeLayoutComment;
    @Bind(R.id.layout_shop_product_comment)
    LinearLayout layoutShopProductComment;
    @Bind(R.id.layout_shop_product_detail)
    LinearLayout layoutShopProductDetail;
    @Bind(R.id.scroll_shop_product)
    ObservableScrollView scrollShopProduct;
    @Bind(R.id.layout_shop_product_cart)
    LinearLayout layoutShopProductCart;
    @Bind(R.id.tv_package_detail)
    TextView tv_package_detail;

    @Bind(R.id.tv_shop_cart)
    TextView tvShopCart;
    @Bind(R.id.tv_shop_buy)
    TextView tvShopBuy;
    @Bind(R.id.tv_shop_number)
    TextView tvShopNumber;
    @Bind(R.id.layout_shop_cart)
    FrameLayout layoutShopCart;
    @Bind(R.id.quantity_view)
    QuantityView quantityView;
    @Bind(R.id.tv_more_comment)
    TextView tvMorComment;
    @Bind(R.id.tv_shop_cart_min_money)
    TextView tvMinMoney;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout multi_state_layout;
    @Bind(R.id.linear_layout_detail)
    LinearLayout linearLayoutDetail;

    /**
     * Vertical offset of the graphic-detail block. Tapping the detail tab scrolls to it, and
     * onScrollChanged compares the scroll position against it to pick the checked tab.
     */
    private int detailHeight;
    private List<ProductCommentModel> commentList = new ArrayList<>();
    private List<ProductQueryModel.ProductPhotoModel> packagePhoto = new ArrayList<>();
    private ArrayList<String> mUrlList = new ArrayList<>();
    private List<BannerData> bannerList = new ArrayList<>();
    /**
     * Stays null until a successful detail response. The buy, cart and quantity handlers read its
     * user id to stop users buying their own package.
     */
    private ProductPackageQuery.PackageQueryModel queryModel;
    /**
     * The default is replaced in initView by the PackageId extra. This value is also the first
     * half of the cart key.
     */
    private String packageId = "1";
    /**
     * The cart entry that stands for this package. setQueryData fills it, and the same instance is
     * passed to every addShopCart and removeShopCart call.
     */
    private ProductModel model = new ProductModel();
    //购物车数据
    private ShopCart shopCart;
    //购物车是否可用
    private boolean shopCartState = true;
    private String shopId;
    //判断套餐状态
    private int packageState;
    /**
     * Kept in a field so that onDestroy can cancel a pre-order request that is still running.
     */
    private Call<JsonResultBase<PreOrderShopCartModel>> callShopCart;

    /**
     * Cancelling the pending pre-order call keeps its callback from opening a screen or touching
     * views after the activity is gone. The unregister matches the register in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callShopCart != null) {
            callShopCart.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_product_package_detail;
    }

    @Override
    protected void initView() {
        // Registered here so that cart updates posted by other screens reach onEventUpdateUserInfo
        // while this screen is open.
        EventBus.getDefault().register(this);
        packageId = getIntent().getStringExtra("PackageId");
        // This may be null, because startProductPackageAction does not put a ShopCart extra.
        // initValues handles the null case.
        shopCart = getIntent().getParcelableExtra("ShopCart");
        shopId = getIntent().getStringExtra("ShopId");
        packageState = getIntent().getIntExtra("PackageState", 0);
    }

    //跳转到本界面的方法
    public static void startProductPackageAction(Context context, String packageId, int state) {
        // Only the package id and state are passed here, so a screen opened this way starts with
        // no cart and no shop id. initValues then creates an empty cart and disables cart actions.
        Intent intent = new Intent(context, ShopProductPackageDetailActivity.class);
        intent.putExtra("PackageId", packageId);
        intent.putExtra("PackageState", state);
        context.startActivity(intent);
    }


    @Override
    protected void initValues() {
        if (shopCart == null) {
            shopCart = new ShopCart();
            shopCartState = false;
        }
        // Hands the scroll view and both cart bars to the multi-state layout. Its error,
        // no-network and complete states are used further down.
        multi_state_layout.setContentView(scrollShopProduct, layoutShopProductCart, layoutShopCart);
        // Without a network, the no-network layout is shown and no request is made, so queryModel
        // stays null.
        if (Tools.CheckNetworkState(context)) {
            // State 2 relabels the button and hides both cart bars. The buy button's click handler
            // checks the same value and opens the shop page instead of adding to the cart.
            if (packageState == 2) {
                btnShopProductBuy.setText("进店购买");
                layoutShopCart.setVisibility(View.GONE);
                layoutShopProductCart.setVisibility(View.GONE);
            } else {
                layoutShopCart.setVisibility(View.VISIBLE);
                layoutShopProductCart.setVisibility(View.VISIBLE);
                btnShopProductBuy.setText("加入购物车");
            }
            // Draws the cart bar from the cart passed in before the package data arrives. This
            // lets an existing cart show its total and count at once.
            showTotalPrice();
            requestProductDetail(packageId);
        } else {
            multi_state_layout.showNoNetWorkLayout();
        }
    }

    @Override
    protected void initListeners() {
        tvMorComment.setOnClickListener(this);
        layoutShopCart.setOnClickListener(this);
        btnShopProductBuy.setOnClickListener(this);
        scrollShopProduct.setScrollViewListener(this);
        ibBackShopProduct.setOnClickListener(this);
        rbShopBtnProduct.setOnClickListener(this);
        rbShopBtnComment.setOnClickListener(this);
        rbShopBtnDetail.setOnClickListener(this);
        // The checkout button checks, in this order, that the shop is claimed, that the package is
        // not the user's own, that the cart is usable and not empty, and that the user is logged
        // in. A user who is not logged in is sent to the login screen, and otherwise the order is
        // built and submitted.
        tvShopBuy.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                if (!shopCart.isClaim()) {
                    ToastUtil.showLong(context, "店铺未认领,不允许购买!");
                } else if (queryModel.getUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                    ToastUtil.showLong(context, "您不能购买自己的商品哦！");
                } else if (shopCartState) {
                    if (shopCart.getShopAccount() != 0) {
                        if (UserManager.getInstance().isLogin()) {
                            if (shopCart != null && shopCart.getShopAccount() > 0) {
                                stitchOrderParameter();
                            }
                        } else {
                            startActivity(new Intent(context, LoginActivity.class));
                        }
                    }
                }
            }
        });
        // Plus and minus on the quantity view change the cart directly. Each success redraws the
        // bar through showTotalPrice, which also resets the shown quantity from the cart.
        quantityView.setQuantityChangeListener(new QuantityChangeListener() {
            @Override
            public void onQuantityAdd(int oldQuantity, int newQuantity, boolean programmatically) {
                if (shopCartState) {
                    if (!shopCart.isClaim()) {
                        ToastUtil.showLong(context, "店铺未认领,不允许购买!");
                    } else if (queryModel.getUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                        ToastUtil.showLong(context, "您不能购买自己的商品哦！");
                    } else {
                        // The cart key joins the package id and item type. For package 15 with
                        // item type "2" set by setQueryData, this is "15=2", the same key
                        // showTotalPrice looks up.
                        if (shopCart.addShopCart(model, String.valueOf(packageId + "=" + model.getItemType()))) {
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
                    if (!shopCart.isClaim()) {
                        ToastUtil.showLong(context, "店铺未认领,不允许购买!");
                    } else if (queryModel.getUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                        ToastUtil.showLong(context, "您不能购买自己的商品哦！");
                    } else {
                        // A failed removal shows the same text as a failed add.
                        if (shopCart.removeShopCart(model, String.valueOf(packageId + "=" + model.getItemType()))) {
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
     * Turns the whole cart, not just this package, into a ShopCardOrderModel. It fills the shop,
     * account, total count and total price, then adds one item per cart entry and sends the result
     * as JSON to requestOrderData.
     */
    public void stitchOrderParameter() {
        List<ShopCartItemVo> itemVoList = new ArrayList<>();
        ShopCardOrderModel orderModel = new ShopCardOrderModel();
        orderModel.setShopId(shopId);
        orderModel.setAccountId(String.valueOf(UserManager.getInstance().getUserId()));
        orderModel.setGoodsCount(String.valueOf(shopCart.getShopAccount()));
        orderModel.setGoodsAmount(String.valueOf(shopCart.getShopTotalPrice()));
        Map<String, ProductModel> map = shopCart.getShopCartMap();
        for (String key : map.keySet()) {
            ProductModel productModel = map.get(key);
            ShopCartItemVo itemVo = new ShopCartItemVo();
            itemVo.setItemType(productModel.getItemType());
            itemVo.setGoodsCount(String.valueOf(productModel.getProductAmount()));
            // Each item type takes its name, price and id from different fields of the entry. Type
            // "2" uses the package fields.
            if ("2".equals(itemVo.getItemType())) {
                itemVo.setGoodsName(String.valueOf(productModel.getPackageName()));
                itemVo.setGoodsPrice(String.valueOf(productModel.getPackagePrice()));
                itemVo.setGoodsId(String.valueOf(productModel.getId()));
            } else if ("3".equals(itemVo.getItemType())) {
                orderModel.setSaleId(String.valueOf(shopCart.getSpecialId()));
                itemVo.setGoodsName(String.valueOf(productModel.getGoodsName()));
                itemVo.setGoodsPrice(String.valueOf(productModel.getPrice()));
                itemVo.setGoodsId(String.valueOf(productModel.getGoodsId()));
                itemVo.setSaleItemId(String.valueOf(productModel.getId()));
            } else if ("1".equals(itemVo.getItemType())) {
                itemVo.setGoodsName(String.valueOf(productModel.getGoodsName()));
                itemVo.setGoodsPrice(String.valueOf(productModel.getShopPrice()));
                itemVo.setGoodsId(String.valueOf(productModel.getId()));
            }
            itemVoList.add(itemVo);
        }
        orderModel.setShopCartItemVoList(itemVoList);
        requestOrderData(new Gson().toJson(orderModel));
    }

    /**
     * Shows a loading dialog, sends the pre-order JSON and stores the call so that onDestroy can
     * cancel it. Every response and failure path dismisses the dialog.
     */
    public void requestOrderData(String jsonString) {
        ProgressDialogUtil.createLoadingDialog(context, "正在提交订单", false);
        callShopCart = ServiceFactory.createServiceFrom(RequestApiService.class).preOrderShopCart(jsonString);
        callShopCart.enqueue(new MyCallBack<JsonResultBase<PreOrderShopCartModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<PreOrderShopCartModel> jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                // Code 200 opens the order detail screen with the server's pre-order data, the
                // cart and the shop id.
                if (jsonResultBase.getCode() == 200) {
                    Intent intent = new Intent(context, ShopOrderDetailActivity.class);
                    intent.putExtra("PreOrderShopCartModel", jsonResultBase.getData());
                    intent.putExtra("ShopCartModel", shopCart);
                    intent.putExtra("ShopId", shopId);
                    startActivity(intent);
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


    /**
     * The comment tab is registered for clicks but has no case here, so tapping it does nothing in
     * this method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //更多评论
            case R.id.tv_more_comment:
                // The full comment list needs a login. It is opened with the package id and the
                // type "5".
                if (UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent(context, GoodsCommentActivity.class);
                    intent.putExtra("commentId", packageId);
                    intent.putExtra("type", "5");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            //购物车弹框
            case R.id.layout_shop_cart:
                // The cart dialog opens only for a claimed shop, a usable cart, a package that is
                // not the user's own, and a cart with at least one item.
                if (shopCart.isClaim() && shopCartState && !queryModel.getUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                    if (shopCart != null && shopCart.getShopAccount() > 0) {
                        final ShopCartDialog dialog = new ShopCartDialog(context, shopCart, shopId, R.style.shop_cart_dialog);
                        Window window = dialog.getWindow();
                        // When the dialog closes, it hands back a cart, which replaces the shared
                        // one and is redrawn.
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
                        // The window attributes are applied after show(). They make the dialog
                        // full width and only as tall as its content, anchor it to the bottom, and
                        // dim the screen behind at half strength.
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.BOTTOM;
                        params.dimAmount = 0.5f;
                        window.setAttributes(params);
                    }
                }
                break;
            //返回
            case R.id.ib_back_shop_product:
                // Posts the cart before finishing so that subscribers receive the latest cart.
                // This activity is still registered, so its own subscriber receives the message as
                // well.
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType(EventMessage.UPDATE_SHOP_CART_DATA);
                eventMessage.setObject(shopCart);
                EventBus.getDefault().post(eventMessage);
                finish();
                break;
            //套餐详情
            case R.id.rb_shop_btn_product:
                // Scrolling to the top moves the page to the package section. The tab is also
                // checked here in case the scroll callback does not fire, for example when the
                // page is already at the top.
                scrollShopProduct.scrollTo(0, 0);
                rgShopTitle.check(R.id.rb_shop_btn_product);
                break;
            //图文详情
            case R.id.rb_shop_btn_detail:
                // Jumps to the stored offset of the detail block. If the layout has not been
                // measured yet, this offset can still be 0.
                scrollShopProduct.scrollTo(0, detailHeight);
                rgShopTitle.check(R.id.rb_shop_btn_detail);
                break;
            //加入购物车
            case R.id.btn_shop_product_buy:
                // In state 2 the button opens the shop page, using the shop id from the loaded
                // package.
                if (packageState == 2) {
                    Intent intent = new Intent(context, ShopNewDetailsActivity.class);
                    intent.putExtra("pSd", queryModel.getShopId());
                    context.startActivity(intent);
                } else {
                    // Here the own-package check comes before the claimed check, the reverse of
                    // the checkout button's order.
                    if (queryModel.getUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                        ToastUtil.showLong(context, "您不能购买自己的商品哦！");
                    } else if (!shopCart.isClaim()) {
                        ToastUtil.showLong(context, "店铺未认领,不允许购买!");
                    } else if (shopCartState) {
                        if (shopCart.addShopCart(model, String.valueOf(packageId + "=" + model.getItemType()))) {
                            showTotalPrice();
                        } else {
                            ToastUtil.showShortToast(context, "加入购物车失败");
                        }
                    }
                }
                break;
        }
    }

    /**
     * The detail call is not stored, so onDestroy does not cancel it. On code 200 it fills the
     * comment, package and photo sections in that order, then switches to the content state. Any
     * other code or a failure shows the error layout with the message.
     */
    public void requestProductDetail(String productId) {
        Call<JsonResultBase<ProductPackageQuery>> requestProduct = ServiceFactory.createServiceFrom(RequestApiService.class).requestPackPageDetails(productId);
        requestProduct.enqueue(new MyCallBack<JsonResultBase<ProductPackageQuery>>() {
            @Override
            public void onSuccessful(JsonResultBase<ProductPackageQuery> jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    commentList = jsonResultBase.getData().getPackageComment();
                    queryModel = jsonResultBase.getData().getPackageQuery();
                    packagePhoto = jsonResultBase.getData().getPackagePhoto();
                    setCommentList(commentList);
                    setQueryData(queryModel);
                    setPackagePhoto(packagePhoto);
                    // The offset is read right after views were added, so it may reflect the last
                    // layout pass rather than the new content. onWindowFocusChanged reads it
                    // again.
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

    /**
     * Shows only the first comment. A null or empty list hides the whole comment section instead.
     */
    private void setCommentList(List<ProductCommentModel> commentList) {
        if (NotNull.isNotNull(commentList) && commentList.size() != 0) {
            final ProductCommentModel commentModel = commentList.get(0);
            View commentView = LayoutInflater.from(context).inflate(R.layout.activity_new_comment_item, null);
            ImageView commentImg = commentView.findViewById(R.id.friend_circle_img_portrait);
            TextView commentName = commentView.findViewById(R.id.friend_circle_text_user_name);
            TextView commentNum = commentView.findViewById(R.id.friend_circle_text_num);
            TextView commentTime = commentView.findViewById(R.id.friend_circle_text_comment_time);
            TextView commentContent = commentView.findViewById(R.id.friend_circle_text_content);
            // The avatar path is appended to the image base URL and drawn as a circle. The default
            // portrait is shown while loading and on error.
            Glide.with(context).load(Config.IMAGE_API_URL + commentModel.getUserImage())
                    .transform(new GlideCircleTransform(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon_userinfo_touxiang)
                    .error(R.mipmap.icon_userinfo_touxiang)
                    .centerCrop()
                    .into(commentImg);
            // Tools.guestUser receives the anonymity flag together with the nickname to produce
            // the displayed name.
            commentName.setText(Tools.guestUser(commentModel.getAnonymity(), commentModel.getNickName()));
            // The grade line is filled only when a grade is present, with "分" appended.
            if (NotNull.isNotNull(commentModel.getGrade())) {
                commentNum.setText(String.valueOf(commentModel.getGrade() + "分"));
            }
            commentTime.setText(Tools.paseTimeList(commentModel.getCommentTime()));
            commentContent.setText(commentModel.getComment());

            // Tapping the avatar opens the commenter's profile, passing the user id under "pAd".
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

    private void setQueryData(final ProductPackageQuery.PackageQueryModel queryModel) {
        if (NotNull.isNotNull(queryModel)) {
            // Integer.parseInt throws if the package id is not a plain decimal integer, so a
            // non-numeric id stops this method before any view is filled.
            model.setId(Integer.parseInt(queryModel.getId()));
            model.setGoodsName(queryModel.getPackageName());
            model.setPackageName(queryModel.getPackageName());
            // The package price is written into both the goods price and package price fields, and
            // the package name into both name fields. The cart entry then carries the same value
            // whichever field is read.
            model.setShopPrice(queryModel.getPackagePrice());
            model.setPackagePrice(queryModel.getPackagePrice());
            model.setBuyCount(String.valueOf(queryModel.getBuyCount()));
            model.setGoodsCount(Integer.parseInt(String.valueOf(queryModel.getGoodsAmount())));
            // Marks the entry as a package. The cart key in the add and remove handlers is built
            // from this value.
            model.setItemType("2");
            // Prices arrive in hundredths and are divided by 100 before formatting. For example,
            // 12990 becomes 129.9 and is shown after "¥".
            tvShopProductPrice.setText(Tools.formatPrice(String.valueOf("¥" + Tools.formatPriceStr(queryModel.getPackagePrice() / 100D)), 22, 16));
            // Strikes through the second price, which shows the goods amount next to the package
            // price.
            tvShopProductPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvShopProductPrice2.setText(String.valueOf("¥" + Tools.formatPriceStr(queryModel.getGoodsAmount() / 100D)));

            tvShopProductNumber.setText(String.valueOf("销量 " + queryModel.getBuyCount()));
            tvShopProductIntroduction.setText(queryModel.getPackageName());
            // The goods list is built last, after the price and title fields are set.
            addPackageProduct(queryModel.getGoodsList());
        }
    }

    /**
     * Adds one inflated row per goods item in the package. A null or empty list hides the goods
     * section.
     */
    private void addPackageProduct(List<ProductPackageQuery.PackageListModel> goodsList) {
        if (NotNull.isNotNull(goodsList) && goodsList.size() != 0) {
            int len = goodsList.size();
            for (int i = 0; i < len; i++) {
                // Rows are inflated without a parent and added to the goods section at the end of
                // each pass.
                View saleProductView = LayoutInflater.from(context).inflate(R.layout.activity_package_product, null);
                ImageView image_goods_pic = saleProductView.findViewById(R.id.image_goods_pic);
                TextView texProductTitle = saleProductView.findViewById(R.id.text_product_title);
                TextView textGoodsPrice = saleProductView.findViewById(R.id.text_goods_price);
                TextView textGoodsDetail = saleProductView.findViewById(R.id.text_goods_detail);
                TextView textProductNumber = saleProductView.findViewById(R.id.text_product_number);
                // This local model is the goods entry and shadows the activity's cart model field
                // within the loop.
                final ProductPackageQuery.PackageListModel model = goodsList.get(i);
                Glide.with(context).load(Config.IMAGE_API_URL + model.getThumbImg())
                        .placeholder(R.drawable.nophoto)
                        .error(R.drawable.nophoto)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(image_goods_pic);
                texProductTitle.setText(model.getGoodsName());
                // The shop price is converted to double before dividing by 100, so an amount like
                // 1999 becomes 19.99 and not an integer.
                textGoodsPrice.setText(Tools.formatPrice("¥" + Tools.formatPriceStr(model.getShopPrice() * 1.0D / 100D), 16, 12));
                // The grade label is hidden both when the grade is null and when it is the string
                // "0".
                if (NotNull.isNotNull(model.getGrade()) && !"0".equals(model.getGrade())) {
                    textGoodsDetail.setText(String.valueOf("评分 " + model.getGrade()));
                    textGoodsDetail.setVisibility(View.VISIBLE);
                } else {
                    textGoodsDetail.setVisibility(View.GONE);
                }

                textProductNumber.setText(String.valueOf("销量 " + model.getBuyCount()));
                // Tapping a row opens that goods item's detail with the shared cart and shop id.
                // The item type "1" is passed, matching the plain-goods branch used at checkout.
                saleProductView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void OnOnlyOneClick(View v) {
                        Intent intent = new Intent(context, ShopProductDetailActivity.class);
                        intent.putExtra("ProductId", model.getId());
                        intent.putExtra("ShopCart", shopCart);
                        intent.putExtra("ShopId", shopId);
                        intent.putExtra("ItemType", "1");
                        startActivity(intent);
                    }
                });
                layoutShopProductDetail.addView(saleProductView);
            }
        } else {
            layoutShopProductDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the banner and the full-screen viewer from one loop. Both lists grow by one per photo,
     * so a banner position is also the index of the matching viewer URL. A null or empty photo
     * list leaves the banner untouched.
     */
    private void setPackagePhoto(List<ProductQueryModel.ProductPhotoModel> packagePhoto) {
        if (NotNull.isNotNull(packagePhoto) && packagePhoto.size() != 0) {
            for (ProductQueryModel.ProductPhotoModel model : packagePhoto) {
                // The banner uses the big image with the base URL prefix, and no second value.
                BannerData bannerData = new BannerData(Config.IMAGE_API_URL + model.getBigImg(), null);
                bannerList.add(bannerData);
                // The viewer gets the source image path as stored, without the base URL.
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
     * Reads the detail block offset again once the window gains or loses focus. By then the views
     * added from the response are more likely to have been laid out.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        detailHeight = linearLayoutDetail.getTop();
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        Log.e("detailHeight ", "detailHeight : " + detailHeight + "   y =  " + y);
        // At or above the offset, the package tab is checked. For example, with an offset of 1200,
        // y = 1200 checks the package tab and y = 1201 checks the detail tab.
        if (y <= detailHeight) {
            rgShopTitle.check(R.id.rb_shop_btn_product);
        } else {
            rgShopTitle.check(R.id.rb_shop_btn_detail);
        }
    }

    /**
     * Runs on the main thread for every EventMessage. Only the cart-update type is handled: it
     * replaces the shared cart and redraws the bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(EventMessage message) {
        if (message.getType() == EventMessage.UPDATE_SHOP_CART_DATA) {
            shopCart = (ShopCart) message.getObject();
            showTotalPrice();
        }
    }

    /**
     * Redraws the cart bar from the current cart. A non-empty cart shows its total, count badge
     * and theme-colored checkout. An empty or null cart shows the empty text, hides the badge and
     * the quantity view, and uses the plain background.
     */
    private void showTotalPrice() {
        if (shopCart != null && shopCart.getShopAccount() > 0) {
            tvShopCart.setText(Tools.formatPrice(String.valueOf("¥ " + Tools.formatPriceStr(shopCart.getShopTotalPrice() / 100D)), 22, 16));
            tvShopBuy.setBackgroundResource(R.color.app_theme_color);
            tvShopNumber.setVisibility(View.VISIBLE);
            tvShopNumber.setText(String.valueOf(shopCart.getShopAccount()));
            Map<String, ProductModel> map = shopCart.getShopCartMap();
            // If this package is already in the cart under the key packageId + "=2", the quantity
            // view shows its amount in place of the add button.
            if (map.keySet().contains(String.valueOf(packageId + "=2"))) {
                quantityView.setQuantity(map.get(String.valueOf(packageId + "=2")).getProductAmount());
                // INVISIBLE keeps the add button's space in the layout while the quantity view is
                // shown.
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
        // The minimum delivery line is shown whenever the cart has a minimum amount, even when the
        // cart is empty. Otherwise the line says delivery is not supported.
        if (shopCart != null) {
            if (NotNull.isNotNull(shopCart.getMinMoney())) {
                tvMinMoney.setText(String.valueOf("最低起送金额 ¥ " + shopCart.getMinMoney()));
            } else {
                tvMinMoney.setText("暂不支持配送");
            }
        } else {
            tvMinMoney.setText("暂不支持配送");
        }
    }

    /**
     * Posts the cart in the same way as the back button, so the system back key and the on-screen
     * button return the same data.
     */
    @Override
    public void onBackPressed() {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(EventMessage.UPDATE_SHOP_CART_DATA);
        eventMessage.setObject(shopCart);
        EventBus.getDefault().post(eventMessage);
        super.onBackPressed();
    }
}
