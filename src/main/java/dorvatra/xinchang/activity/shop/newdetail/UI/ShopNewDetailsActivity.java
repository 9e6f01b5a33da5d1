/*
 * Shows one shop's detail screen: a collapsing header filled from a shop query, a product list
 * fragment, and a bottom cart bar that can submit an order. onCreate binds the views and registers
 * for EventBus. It then runs initView, which picks up any cached cart for the shop id from the
 * intent; initValue, which adds the fragment and starts the query; and initListener, which wires
 * the clicks. The ShopCart held in shopCart is shared with the fragment, the cart dialog, EventBus
 * messages and ShopCartManager, and showTotalPrice redraws the bar and notifies every registered
 * RefreshProductList. The query result fills the header, copies owner, minimum-order and claim
 * data into the cart, and may cover the screen with a shop-state popup. The buy button turns the
 * cart into JSON for a pre-order request.
 */
package dorvatra.xinchang.activity.shop.newdetail.UI;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CommentEditorActivity;
import dorvatra.xinchang.activity.page4.FeedBackActivity;
import dorvatra.xinchang.activity.shop.detail.model.PreOrderShopCartModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopCardOrderModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopCartItemVo;
import dorvatra.xinchang.activity.shop.detail.model.ShopCouponListModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopQueryModel;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCart;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCartDialog;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCartManager;
import dorvatra.xinchang.activity.shop.detail.view.FakeAddImageView;
import dorvatra.xinchang.activity.shop.detail.view.PointFTypeEvaluator;
import dorvatra.xinchang.activity.shop.detail.view.ShopPopupShardImp;
import dorvatra.xinchang.activity.shop.newdetail.fragment.ShopNewPackageFragment;
import dorvatra.xinchang.activity.shop.product.ShopOrderDetailActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.multistateview.MultiStateLayout;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.CollectManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.ShardModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.umengshard.ShardPopupWindowImp;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 店铺详情
 *
 */
public class ShopNewDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.tv_number_grade)
    TextView tvNumberGrade;
    @Bind(R.id.iv_shop_photo_image)
    ImageView ivShopPhotoImage;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.layout_relative)
    RelativeLayout layoutRelative;
    @Bind(R.id.layout_shop_huo_dong)
    LinearLayout layoutShopHuoDong;
    @Bind(R.id.tv_shop_huo_dong_count)
    TextView tvShopHuoDongCount;
    @Bind(R.id.layout_relative_coupon)
    RelativeLayout layoutRelativeCoupon;

    /**
     * setShopDetail loads the blurred shop image into ivBgImage and ivBgImageBottom. The app bar
     * listener fades ivBgImage and ivBgImageBottom2.
     */
    @Bind(R.id.iv_bg_image)
    ImageView ivBgImage;
    @Bind(R.id.iv_bg_image_bottom)
    ImageView ivBgImageBottom;
    @Bind(R.id.iv_bg_image_bottom2)
    ImageView ivBgImageBottom2;

    @Bind(R.id.image_btn_back)
    ImageButton imageBtnBack;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.image_btn_more)
    ImageButton imageBtnMore;
    @Bind(R.id.layout_title)
    LinearLayout layoutTitle;
    @Bind(R.id.tool_bar_shop_detail)
    Toolbar toolBarShopDetail;
    @Bind(R.id.col_toolbar_layout)
    CollapsingToolbarLayout colToolbarLayout;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @Bind(R.id.layout_shop_list)
    LinearLayout layoutShopList;
    @Bind(R.id.tv_shop_cart)
    TextView tvShopCart;
    @Bind(R.id.tv_shop_cart_min_money)
    TextView tvMinMoney;

    @Bind(R.id.tv_shop_buy)
    TextView tvShopBuy;
    @Bind(R.id.linear_shop_cart)
    LinearLayout linearShopCart;
    @Bind(R.id.tv_shop_number)
    TextView tvShopNumber;
    @Bind(R.id.layout_shop_cart)
    FrameLayout layoutShopCart;
    @Bind(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @Bind(R.id.view_top)
    TextView viewTop;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.layout_scroll)
    LinearLayout layoutScroll;
    /**
     * Made visible only when there is no network, together with its own back button
     * imageBtnBackNo, because the normal header is handed to multiStateLayout as content.
     */
    @Bind(R.id.layout_title_no)
    LinearLayout layoutTitleNo;
    @Bind(R.id.multi_state_layout)
    MultiStateLayout multiStateLayout;

    @Bind(R.id.image_btn_back_no)
    ImageButton imageBtnBackNo;
    /**
     * Obtained when the activity object is constructed; initValue uses it to add the product list
     * fragment.
     */
    private FragmentManager fm = getSupportFragmentManager();
    /**
     * Shared by several click handlers, each of which overwrites it before starting an activity.
     */
    private Intent intent;
    /**
     * Set only by showPopupWindow; onKeyDown checks whether it is showing so it can dismiss it.
     */
    private PopupWindow popupWindow;

    /**
     * 店铺类
     */
    private String shopId;
    /**
     * The cart for this shop. It starts as the cached instance from ShopCartManager or a new empty
     * cart. It is replaced by the cart dialog callback or an UPDATE_SHOP_CART_DATA message, and it
     * is written back to the manager on back navigation.
     */
    private ShopCart shopCart;
    /**
     * Query parameters for getShopInfo, filled in initValue.
     */
    private HashMap<String, String> mHashMap;

    //接口
    private Call<JsonResultBase<ShopQueryModel>> callShopDetail;
    /**
     * Kept, like callShopDetail, so that onDestroy can cancel a request still in flight.
     */
    private Call<JsonResultBase<PreOrderShopCartModel>> callShopCart;
    /**
     * Stays null until a shop query succeeds; the more button checks it before opening its menu.
     */
    private ShopQueryModel.ShopNewDetail shopDetail;

    /**
     * Holds -1 until showPopupWindow stores its mode here: 1 for the closed-hours popup, 0 for the
     * not-open popup. onKeyDown finishes the activity unless the value is 1.
     */
    int state = -1;
    /**
     * true shows every coupon row, false at most two. Each tap on tvShopHuoDongCount flips it
     * before the rows are rebuilt, so the first tap collapses the list.
     */
    private boolean isOpen = true;
    /**
     * Listeners added through addOnRefreshProductList; each receives the cart on every
     * showTotalPrice call.
     */
    private List<RefreshProductList> onRefreshProductList = new ArrayList<>();

    /**
     * Order matters here. The translucent status flag is added before setContentView, and bind
     * must follow setContentView because the binder searches the inflated views. The three init
     * methods rely on the bound fields.
     */
    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_shop_new_details);
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy; onEventUpdateUserInfo receives its
        // messages on the main thread.
        EventBus.getDefault().register(this);

        initView();
        initValue();
        initListener();
    }

    /**
     * Reads the shop id from the pSd extra and reuses the cart that ShopCartManager holds under
     * that id, for example one stored by an earlier back press. When no entry exists, a fresh
     * empty cart is used and the bar keeps its layout defaults.
     */
    private void initView() {
        mHashMap = new HashMap<>();
        shopId = getIntent().getStringExtra("pSd");
        //从缓存中获取数据
        Map<String, ShopCart> cartMap = ShopCartManager.getInstance().getShopCartData();
        if (cartMap.containsKey(shopId)) {
            shopCart = cartMap.get(shopId);
            // No listener has been registered yet at this point, because the fragment is added
            // afterwards in initValue, so this call only redraws the bottom bar.
            showTotalPrice();
        } else {
            shopCart = new ShopCart();
        }
    }

    /**
     * Gives the fragment the shop id and the cart as arguments.
     */
    private void initValue() {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putParcelable("ShopCart", shopCart);

        // Looks up the tag first, so the fragment is added only when the manager does not already
        // hold one under that tag.
        if (fm.findFragmentByTag("ShopPackagesFragment") == null) {
            ShopNewPackageFragment packagesFragment = new ShopNewPackageFragment();
            packagesFragment.setArguments(bundle);
            fm.beginTransaction().add(R.id.layout_shop_list, packagesFragment, "ShopPackagesFragment").commit();
        }

        // Registers the app bar, scroll area and both cart views as the content that
        // multiStateLayout manages. onComplete, showErrorLayout and showNoNetWorkLayout, called
        // later, act on these views.
        multiStateLayout.setContentView(appBarLayout, layoutScroll, linearShopCart, layoutShopCart);
        // Without network no request is sent, and the spare title bar with its own back button is
        // shown in place of the header.
        if (Tools.CheckNetworkState(getApplicationContext())) {
            if (NotNull.isNotNull(shopId)) {
                mHashMap.put("pSd", shopId);
            }
            // Coordinates are added only when lat is set. The key lon carries lngt and the key lan
            // carries lat.
            if (NotNull.isNotNull(XinchangApplication.lat)) {
                mHashMap.put("lon", String.valueOf(XinchangApplication.lngt));
                mHashMap.put("lan", String.valueOf(XinchangApplication.lat));
            }
            getShopInfo(mHashMap);
            layoutTitleNo.setVisibility(View.GONE);
        } else {
            layoutTitleNo.setVisibility(View.VISIBLE);
            multiStateLayout.showNoNetWorkLayout();
        }
    }

    /**
     * The single place that syncs the cart UI. It first hands the current cart to every
     * RefreshProductList, then redraws the bar from shopCart. The total is stored in fen and
     * divided by 100.0 for display: 1250 becomes 12.5 before formatting after the ¥ sign.
     */
    protected void showTotalPrice() {
        if (onRefreshProductList != null) {
            for (RefreshProductList refreshProductList : onRefreshProductList) {
                refreshProductList.onProductListChanged(shopCart);
            }
        }

        // A positive item count shows the total, colours the buy button with the theme colour and
        // shows the count badge. A count of zero, or a null cart, clears and hides the badge,
        // shows the empty-cart text and uses the cart background colour.
        if (shopCart != null && shopCart.getShopAccount() > 0) {
            tvShopCart.setText(Tools.formatPrice(String.valueOf("¥ " + Tools.formatPriceStr(shopCart.getShopTotalPrice() / 100.0)), 22, 16));
            tvShopBuy.setBackgroundResource(R.color.app_theme_color);
            tvShopNumber.setVisibility(View.VISIBLE);
            tvShopNumber.setText(String.valueOf(shopCart.getShopAccount()));
        } else {
            tvShopNumber.setText(null);
            tvShopNumber.setVisibility(View.GONE);
            tvShopCart.setText(String.valueOf("您的购物车还是空的"));
            tvShopBuy.setBackgroundResource(R.color.cart_bg_color);
        }

        // getMinMoney already holds the formatted yuan string stored by setShopDetail, so it is
        // printed unchanged. A null value, or a null cart, shows the no-delivery text instead.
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

    private void initListener() {
        linearShopCart.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // pix is the distance from full collapse: the total scroll range plus the
                // non-positive offset. Over the last 200 px the two images fade in. For example,
                // with a range of 600 and an offset of -500, pix is 100, scale is 0.5 and alpha is
                // 0.5. At full collapse pix is 0 and alpha is 1; beyond 200 px the images stay
                // transparent.
                int pix = appBarLayout.getTotalScrollRange() + verticalOffset;
                if (pix <= 0) {
                    ivBgImage.setAlpha(1.0f);
                    ivBgImageBottom2.setAlpha(1.0f);
                } else if (pix > 0 && pix <= 200) {
                    float scale = (float) pix / 200;
                    ivBgImage.setAlpha(1 - scale);
                    ivBgImageBottom2.setAlpha(1 - scale);
                } else {
                    ivBgImage.setAlpha(0.0f);
                    ivBgImageBottom2.setAlpha(0.0f);
                }
            }
        });

        // Opens ShopInformationActivity with the same pSd key that carried the shop id into this
        // screen.
        layoutRelative.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                intent = new Intent(ShopNewDetailsActivity.this, ShopInformationActivity.class);
                intent.putExtra("pSd", shopId);
                startActivity(intent);
            }
        });
        // Switches between the full and the short coupon list. It swaps the arrow icon, rebuilds
        // the rows from model with setCouponInfo, and then resizes the collapsing toolbar with
        // getLayoutHeight. Explicit bounds are set because setCompoundDrawables draws a drawable
        // only within the bounds it already has.
        tvShopHuoDongCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpen = !isOpen;
                if (isOpen) {
                    Drawable drawable = ContextCompat.getDrawable(ShopNewDetailsActivity.this, R.mipmap.icon_shop_triangle);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvShopHuoDongCount.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(ShopNewDetailsActivity.this, R.mipmap.icon_shop_triangle_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvShopHuoDongCount.setCompoundDrawables(null, null, drawable, null);
                }
                setCouponInfo(model);
                getLayoutHeight();
            }
        });
        // Stores the cart in ShopCartManager under the shop id before finishing, so initView can
        // restore it next time.
        imageBtnBack.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                ShopCartManager.getInstance().setShopCartData(shopId, shopCart);
                finish();
            }
        });
        // Finishes without storing the cart; this button is visible only in the no-network state,
        // where no shop data was loaded.
        imageBtnBackNo.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                finish();
            }
        });

        // The menu builds its share text from shopDetail, so the button does nothing until the
        // shop query has succeeded.
        imageBtnMore.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                if (NotNull.isNotNull(shopDetail)) {
                    setShardData();
                }
            }
        });

        // Checks run in this order: login (otherwise the login screen opens), a non-empty cart
        // (otherwise nothing happens), an owner id that differs from the current user's id, and a
        // claimed shop. Only when all pass is the order built and sent. setShopDetail copies the
        // owner id and the claim flag into the cart.
        tvShopBuy.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    if (shopCart != null && shopCart.getShopAccount() > 0) {
                        if (NotNull.isNotNull(shopCart.getShopUserId()) && shopCart.getShopUserId().equals(String.valueOf(UserManager.getInstance().getUserId()))) {
                            ToastUtil.showLong(getApplicationContext(), "不能购买自己的商品哦！");
                        } else {
                            if (!shopCart.isClaim()){
                                ToastUtil.showLong(getApplicationContext(), "店铺未认领,不允许购买!");
                            }else {
                                stitchOrderParameter();
                            }
                        }
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        });

        // Opens the cart dialog only for a non-empty cart. On dismissal the dialog hands back its
        // cart, which replaces shopCart and triggers a redraw.
        layoutShopCart.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                if (shopCart != null && shopCart.getShopAccount() > 0) {
                    final ShopCartDialog dialog = new ShopCartDialog(ShopNewDetailsActivity.this, shopCart, shopId, R.style.shop_cart_dialog);
                    Window window = dialog.getWindow();
                    dialog.setShopCartDialogImp(new ShopCartDialog.ShopCartDialogImp() {
                        @Override
                        public void dialogDismiss(ShopCart shopCarts) {
                            shopCart = shopCarts;
                            showTotalPrice();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);

                    // The window attributes are changed after show: the dialog spans the full
                    // width at the bottom with the background dimmed to half.
                    dialog.show();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.BOTTOM;
                    params.dimAmount = 0.5f;
                    window.setAttributes(params);
                }
            }
        });
    }

    /**
     * Builds the more-menu, anchored on the title bar. Its positions 0 to 3 are handled as
     * labelled below, and every action is keyed by shopId.
     */
    private void setShardData() {
        ShopPopupShardImp shardImp = new ShopPopupShardImp(this, layoutTitle);
        shardImp.setOnItemListener(new ShopPopupShardImp.OnItemListener() {
            @Override
            public void selected(View view, int position) {
                switch (position) {
                    case 0://分享
                        ShardModel shard = new ShardModel();
                        if (NotNull.isNotNull(shopDetail.getShopName())) {
                            shard.setTitle(shopDetail.getShopName());
                            shard.setTextContent("我在" + getResources().getString(R.string.app_name) + "上发现了一个“" + shopDetail.getShopName() + "”好店，推荐给你！");
                        }
                        // The share link is built from the configured API base and path, with the
                        // shop id passed as pSd.
                        shard.setTargetUrl(Config.API_URL + Config.path + "share/shop/netookShop.jsp?pSd=" + shopId);
                        if (NotNull.isNotNull(shopDetail.getThumbImg())) {
                            shard.setImageUrl(shopDetail.getThumbImg());
                        }

                        new ShardPopupWindowImp(ShopNewDetailsActivity.this, layoutTitle, shard, 11, shopId);
                        break;
                    case 1://收藏
                        if (UserManager.getInstance().isLogin()) {
                            CollectManager manager = new CollectManager(ShopNewDetailsActivity.this);
                            manager.setLogoId(shopId);
                            // shopDetail is always set here, because the only caller opens this
                            // menu after checking it, so the shop name becomes the title.
                            if (NotNull.isNotNull(shopDetail)) {
                                manager.setTitle(shopDetail.getShopName());
                            } else {
                                manager.setTitle(null);
                            }
                            manager.setType(9);
                            manager.collectMethod();
                        } else {
                            Intent intent = new Intent(ShopNewDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 2://举报
                        if (UserManager.getInstance().isLogin()) {
                            intent = new Intent(ShopNewDetailsActivity.this, FeedBackActivity.class);
                            intent.putExtra("shopId", shopId);
                            intent.putExtra("type", String.valueOf(1));
                            startActivity(intent);
                        } else {
                            intent = new Intent(ShopNewDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 3://评价
                        intent = new Intent(ShopNewDetailsActivity.this, CommentEditorActivity.class);
                        intent.putExtra("pSd", shopId);
                        startActivity(intent);
                        break;

                }
            }
        });
    }

    /**
     * 加入购物车
     */
    public void onShopCartAdd(View view, final LinearLayout mainLayout) {
        //起始坐标（绝对坐标）
        int[] addLocation = new int[2];
        //目标坐标（绝对坐标）
        int[] cartLocation = new int[2];
        //目标坐标（相对坐标）
        int[] recycleLocation = new int[2];

        // Called with the tapped view and a container to draw in. It flies a small icon from the
        // tapped view towards the cart, then pulses the cart, and finally redraws the totals.
        // shopCart itself is not changed here; the totals are only redrawn from it.
        view.getLocationInWindow(addLocation);
        layoutShopCart.getLocationInWindow(cartLocation);

        // The container's window y is subtracted from both y values because the flying icon is a
        // child of mainLayout; the x values stay in window coordinates.
        mainLayout.getLocationInWindow(recycleLocation);

        final FakeAddImageView fakeAddImageView = new FakeAddImageView(getApplicationContext());
        fakeAddImageView.setImageResource(R.mipmap.icon_shop_goods_add);
        mainLayout.addView(fakeAddImageView);
        fakeAddImageView.getLayoutParams().width = DisplayUtil.dip2px(getApplicationContext(), 18);
        fakeAddImageView.getLayoutParams().height = DisplayUtil.dip2px(getApplicationContext(), 18);
        // Kept hidden until the animation starts, so it never shows at its default position in the
        // container.
        fakeAddImageView.setVisibility(View.GONE);

        //Point(float x, float y)
        PointF startP = new PointF();
        PointF endP = new PointF();
        PointF controlP = new PointF();

        // Example: a tap at window y 900, the cart at y 1700 and the container top at y 200 give a
        // start y of 700 and an end y of 1500.
        startP.x = (float) addLocation[0];
        startP.y = (float) addLocation[1] - (float) recycleLocation[1];
        endP.x = (float) cartLocation[0];
        endP.y = (float) cartLocation[1] - (float) recycleLocation[1];
        // The control point pairs the end x with the start y. It is handed to PointFTypeEvaluator
        // to shape the path between startP and endP.
        controlP.x = endP.x;
        controlP.y = startP.y;

        // Animates a property named mPointF, so ObjectAnimator needs a matching setter on
        // FakeAddImageView to move the icon.
        ObjectAnimator addAnimator = ObjectAnimator.ofObject(fakeAddImageView, "mPointF",
                new PointFTypeEvaluator(controlP), startP, endP);
        addAnimator.setInterpolator(new AccelerateInterpolator());
        addAnimator.addListener(new ObjectAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                fakeAddImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the icon and removes it from the container once the flight ends, so
                // repeated adds do not pile up views.
                fakeAddImageView.setVisibility(View.GONE);
                mainLayout.removeView(fakeAddImageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(layoutShopCart, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(layoutShopCart, "scaleY", 1.0f, 1.2f, 1.0f);

        scaleAnimatorX.setInterpolator(new AccelerateInterpolator());
        scaleAnimatorY.setInterpolator(new AccelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        // The flight runs first, then both scale animations run together. setDuration on the set
        // gives each child 500 ms, so the whole sequence takes about 1000 ms.
        animatorSet.play(scaleAnimatorX).with(scaleAnimatorY).after(addAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();

        // The badge is shown at once, before the animation ends; the following showTotalPrice
        // hides it again if the cart count is zero.
        tvShopNumber.setVisibility(View.VISIBLE);
        showTotalPrice();
    }

    /**
     * 删除购物车
     */
    public void onShopCartDelete() {
        // Only redraws the bar and notifies listeners; the item has already been removed from
        // shopCart elsewhere.
        showTotalPrice();
    }

    /**
     * Positions 0, 3 and 4 show the cart bar, and 1 and 2 hide it. Any other value leaves the
     * visibility unchanged.
     */
    public void showShopCartView(int position) {
        switch (position) {
            case 0:
            case 3:
            case 4:
                showCartView();
                break;
            case 1:
            case 2:
                hideCartView();
                break;

        }
    }

    /**
     * 显示购物车按钮
     */
    public void showCartView() {
        // viewTop is always shown or hidden together with the two cart views.
        linearShopCart.setVisibility(View.VISIBLE);
        layoutShopCart.setVisibility(View.VISIBLE);
        viewTop.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏购物车按钮
     */
    public void hideCartView() {
        linearShopCart.setVisibility(View.GONE);
        layoutShopCart.setVisibility(View.GONE);
        viewTop.setVisibility(View.GONE);
    }

    /**
     * On UPDATE_SHOP_CART_DATA, this shop's cached cart is removed from ShopCartManager and the
     * message object becomes the current cart. The object must be a ShopCart or null for the cast
     * to succeed. Other message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(EventMessage message) {
        switch (message.getType()) {
            case EventMessage.UPDATE_SHOP_CART_DATA:
                Map<String, ShopCart> map = ShopCartManager.getInstance().getShopCartData();
                if (map.keySet().contains(shopId)) {
                    map.remove(shopId);
                }
                // Replacing the reference alone would leave the bar stale, so showTotalPrice
                // follows straight after.
                shopCart = (ShopCart) message.getObject();
                showTotalPrice();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * While the shop-state popup is showing, a key press dismisses it and the event counts as
     * handled. The screen stays for the closed-hours popup (state 1) and finishes otherwise.
     * Without a popup, the cart is stored in ShopCartManager before the default handling, so the
     * back key keeps the cart just as the back button does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isResult = true;
        if (NotNull.isNotNull(popupWindow) && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (state != 1) {
                finish();
            }
        } else {
            //更新数据缓存
            ShopCartManager.getInstance().setShopCartData(shopId, shopCart);
            isResult = super.onKeyDown(keyCode, event);
        }
        return isResult;
    }

    /**
     * Listeners accumulate for the activity's lifetime, and duplicates are kept.
     */
    public void addOnRefreshProductList(RefreshProductList RefreshProductList) {
        onRefreshProductList.add(RefreshProductList);
    }

    /**
     * 刷新商品购物车数据
     */
    public interface RefreshProductList {
        /**
         * Called with the current cart on every showTotalPrice, and again after code 1037 empties
         * the cart.
         */
        void onProductListChanged(ShopCart shopCart);
    }


    /**
     * Cancels any request still in flight and ends the EventBus registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callShopCart != null) {
            callShopCart.cancel();
        }
        if (callShopDetail != null) {
            callShopDetail.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取店铺信息
     */
    public void getShopInfo(HashMap<String, String> params) {
        // Sends the query and keeps the Call so it can be cancelled. Response code 200 stores and
        // draws the shop, then lets multiStateLayout show the content. Any other code, or a
        // failure, shows the error layout with the server or failure message.
        callShopDetail = ServiceFactory.createServiceFrom(RequestApiService.class).requestNewShopQuery(params);
        callShopDetail.enqueue(new MyCallBack<JsonResultBase<ShopQueryModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ShopQueryModel> shopQueryModelJsonResultBase) {
                super.onSuccessful(shopQueryModelJsonResultBase);
                if (shopQueryModelJsonResultBase.getCode() == 200) {
                    // Stored before drawing so that the more-menu can later build its share text
                    // from it.
                    shopDetail = shopQueryModelJsonResultBase.getData().getShopQuery();
                    setShopDetail(shopDetail);
                    multiStateLayout.onComplete();
                } else {
                    multiStateLayout.showErrorLayout(shopQueryModelJsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                multiStateLayout.showErrorLayout(info);
            }
        });
    }

    /**
     * 设置店铺信息
     *
     * @param shopDetail
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setShopDetail(ShopQueryModel.ShopNewDetail shopDetail) {
        // The same thumbnail URL is loaded three times: blurred with radius 25 into the two
        // background images, and unblurred into the shop photo. Only the photo load sets a disk
        // cache strategy, caching the source data.
        Glide.with(this)
                .load(Config.IMAGE_API_URL + shopDetail.getThumbImg())
                .bitmapTransform(new BlurTransformation(this, 25)) // 模糊度 25
                .error(R.drawable.icon_shop_info)
                .placeholder(R.drawable.icon_shop_info)
                .centerCrop()
                .into(ivBgImage);
        Glide.with(this)
                .load(Config.IMAGE_API_URL + shopDetail.getThumbImg())
                .bitmapTransform(new BlurTransformation(this, 25)) // 模糊度 25
                .error(R.drawable.icon_shop_info)
                .placeholder(R.drawable.icon_shop_info)
                .centerCrop()
                .into(ivBgImageBottom);
        Glide.with(getApplicationContext())
                .load(Config.IMAGE_API_URL + shopDetail.getThumbImg())
                .error(R.mipmap.nophoto_shop_list)
                .placeholder(R.mipmap.nophoto_shop_list)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .into(ivShopPhotoImage);
        // A null or zero grade falls back to showing the visitor count alone; otherwise the string
        // resource formats both the visitor count and the grade.
        if (NotNull.isNotNull(shopDetail.getGrade()) && shopDetail.getGrade() != 0) {
            String patronize_score = getResources().getString(R.string.shop_detail_patronize_score);
            tvNumberGrade.setText(String.format(patronize_score, shopDetail.getLookNum(), shopDetail.getGrade()));
        } else {
            tvNumberGrade.setText(String.valueOf(shopDetail.getLookNum() + "人光顾"));
        }
        textTitle.setText(shopDetail.getShopName());

        if (NotNull.isNotNull(shopDetail.getShopDetails())) {
            tvShopName.setText(shopDetail.getShopDetails());//设置店铺介绍
        } else {
            tvShopName.setText(String.valueOf("店主还没填写店铺介绍，戳右边查看店铺详情吧~"));
        }

        // The list is kept in the model field so the expand toggle can rebuild rows later. The
        // coupon block is hidden when the list is null or empty.
        model = shopDetail.getCouponList();
        if (NotNull.isNotNull(model) && model.size() != 0) {
            tvShopHuoDongCount.setText(String.valueOf(shopDetail.getCouponList().size() + "个活动"));//设置店铺活动
            setCouponInfo(model);
            layoutRelativeCoupon.setVisibility(View.VISIBLE);
        } else {
            layoutRelativeCoupon.setVisibility(View.GONE);
        }
        // The owner id is copied into the cart for the self-purchase check on the buy button.
        shopCart.setShopUserId(shopDetail.getUserId());//设置店铺USerID

        if (NotNull.isNotNull(shopDetail.getMinMoney())) {
            // minMoney is parsed as a whole number of fen: "1500" becomes 15.0, then is formatted
            // for display and stored in the cart as the formatted string.
            int minMoney = Integer.parseInt(shopDetail.getMinMoney());
            tvMinMoney.setText(String.valueOf("最低起送金额 ¥ " + Tools.formatPriceStr(minMoney / 100D)));
            shopCart.setMinMoney(String.valueOf(Tools.formatPriceStr(minMoney / 100D)));
        } else {
            tvMinMoney.setText(String.valueOf("暂不支持配送"));
            shopCart.setMinMoney(null);
        }

        // Only state 3 marks the cart claimed. Any other non-null state blocks purchase, while a
        // null state leaves the cart claimed.
        if (NotNull.isNotNull(shopDetail.getState()) && shopDetail.getState() != 3) {
            shopCart.setClaim(false);
        } else {
            shopCart.setClaim(true);
        }

        // For a state-3 shop, an openState of "1" with openFlag 0 shows the closed-hours popup
        // with the opening time. Any other openState shows the not-open popup, whose button closes
        // the screen.
        if (NotNull.isNotNull(shopDetail.getState()) && shopDetail.getState() == 3) {
            if ("1".equals(shopDetail.getOpenState())) {
                if (shopDetail.getOpenFlag() == 0) {
                    showPopupWindow(1, shopDetail.getOpenTime());
                }
            } else {
                showPopupWindow(0, "待商户开业");
            }
        }
    }

    /**
     * Coupon list from the last shop query; read by the expand toggle and by setCouponInfo's
     * caller.
     */
    List<ShopCouponListModel> model;

    /**
     * 设置优惠卷信息
     *
     * @param couponList
     */
    @SuppressLint("LongLogTag")
    private void setCouponInfo(List<ShopCouponListModel> couponList) {
        // Clears and rebuilds the rows on every call, so toggling never duplicates them. Collapsed
        // shows at most two rows (5 coupons give 2 rows, 1 gives 1), and expanded shows all of
        // them. A null entry still counts towards the limit but adds no row.
        if (layoutShopHuoDong.getChildCount() != 0) {
            layoutShopHuoDong.removeAllViews();
        }
        int itemSize;
        if (isOpen) {
            itemSize = couponList.size();
        } else {
            if (couponList.size() >= 2) {
                itemSize = 2;
            } else {
                itemSize = couponList.size();
            }
        }

        for (int i = 0; i < itemSize; i++) {
            // Inflated without a parent; the row is attached only after its model passes the null
            // check.
            View commentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_shop_detail_coupon_list, null);
            ImageView couponImg = (ImageView) commentView.findViewById(R.id.image_pic);
            TextView couponName = (TextView) commentView.findViewById(R.id.text_slogan);
            ShopCouponListModel model = couponList.get(i);
            if (NotNull.isNotNull(model)) {
                couponName.setText(model.getSlogan());
                // The ticket type is converted to a string because getDiscountType switches on
                // strings.
                getDiscountType(String.valueOf(model.getTicketType()), couponImg);
                layoutShopHuoDong.addView(commentView);
            }
        }
    }

    /**
     * 优惠卷【满减】【代金】【优惠】【会员】
     *
     * @param type
     * @param imageView
     */
    public static void getDiscountType(String type, ImageView imageView) {
        // Maps the ticket type strings "1" to "7" to their icons; any other value leaves the image
        // unchanged. Callers pass String.valueOf output, which is never null, so the string switch
        // always has a value.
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
            case "7":
                imageView.setImageResource(R.mipmap.iv_shop_item_package);
                break;
        }
    }

    /**
     * 确认下单
     */
    public void stitchOrderParameter() {
        // Flattens the cart into a ShopCardOrderModel: shop id, user id, item count and total in
        // fen, plus one ShopCartItemVo per cart entry. The model is then serialised with Gson and
        // sent.
        List<ShopCartItemVo> itemVoList = new ArrayList<>();
        ShopCardOrderModel orderModel = new ShopCardOrderModel();
        ShopCartItemVo itemVo;
        orderModel.setShopId(shopId);
        orderModel.setAccountId(String.valueOf(UserManager.getInstance().getUserId()));
        orderModel.setGoodsCount(String.valueOf(shopCart.getShopAccount()));
        orderModel.setGoodsAmount(String.valueOf(shopCart.getShopTotalPrice()));

        Map<String, ProductModel> map = shopCart.getShopCartMap();
        for (String key : map.keySet()) {
            ProductModel productModel = map.get(key);
            itemVo = new ShopCartItemVo();
            itemVo.setItemType(productModel.getItemType());
            //分类主键id
            if (NotNull.isNotNull(productModel.getGoodsType()))
                itemVo.setGoodsTypeId(String.valueOf(productModel.getGoodsType()));
            itemVo.setGoodsCount(String.valueOf(productModel.getProductAmount()));
            // The item type decides which fields fill the line. "2" uses the package name, price
            // and id. "3" uses the goods fields, uses the entry id as the sale item id, and also
            // sets the order-wide sale id from the cart. "1" uses the shop price. Any other type
            // is sent with only its type, category and count.
            if ("2".equals(itemVo.getItemType())) {
                itemVo.setGoodsName(String.valueOf(productModel.getPackageName()));// 商品名称
                itemVo.setGoodsPrice(String.valueOf(productModel.getPackagePrice()));//商品金额（分）
                itemVo.setGoodsId(String.valueOf(productModel.getId()));//商品ID
            } else if ("3".equals(map.get(key).getItemType())) {
                orderModel.setSaleId(String.valueOf(shopCart.getSpecialId()));
                itemVo.setGoodsName(String.valueOf(productModel.getGoodsName()));// 商品名称
                itemVo.setGoodsPrice(String.valueOf(productModel.getPrice()));//商品金额（分）
                itemVo.setGoodsId(String.valueOf(productModel.getGoodsId()));//商品ID
                itemVo.setSaleItemId(String.valueOf(productModel.getId()));   //促销id
            } else if ("1".equals(map.get(key).getItemType())) {
                itemVo.setGoodsName(String.valueOf(productModel.getGoodsName()));// 商品名称
                itemVo.setGoodsPrice(String.valueOf(productModel.getShopPrice()));//商品金额（分）
                itemVo.setGoodsId(String.valueOf(productModel.getId()));//商品ID
            }
            itemVoList.add(itemVo);
        }
        orderModel.setShopCartItemVoList(itemVoList);
        requestOrderData(new Gson().toJson(orderModel));
    }

    /**
     * 创建订单
     */
    public void requestOrderData(String jsonString) {
        // Shows a loading dialog, which both the success and failure paths dismiss. Code 200 opens
        // the order page with the pre-order result, the cart and the shop id. Code 1037 empties
        // the cart and notifies the listeners before showing the server message. Any other code,
        // or a failure, only shows the message.
        ProgressDialogUtil.createLoadingDialog(this, "正在提交订单", false);
        callShopCart = ServiceFactory.createServiceFrom(RequestApiService.class).preOrderShopCart(jsonString);
        callShopCart.enqueue(new MyCallBack<JsonResultBase<PreOrderShopCartModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<PreOrderShopCartModel> jsonResultBase) {
                super.onSuccessful(jsonResultBase);
                if (jsonResultBase.getCode() == 200) {
                    Intent intent = new Intent(getApplicationContext(), ShopOrderDetailActivity.class);
                    intent.putExtra("PreOrderShopCartModel", jsonResultBase.getData());
                    intent.putExtra("ShopCartModel", shopCart);
                    intent.putExtra("ShopId", shopId);
                    startActivity(intent);
                } else if (jsonResultBase.getCode() == 1037) {
                    // The cart is cleared in place, so the fragment and the ShopCartManager entry
                    // that share this instance see it empty.
                    shopCart.clearShopCart();
                    if (onRefreshProductList != null) {
                        for (RefreshProductList refreshProductList : onRefreshProductList) {
                            refreshProductList.onProductListChanged(shopCart);
                        }
                    }
                    ToastUtil.showShortToast(getApplicationContext(), jsonResultBase.getMessage());
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), jsonResultBase.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(getApplicationContext(), info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    public void showPopupWindow(final int state, String hintText) {
        // The mode is stored on the activity for onKeyDown and also captured by the button
        // listener. In mode 1 the button only dismisses the popup; in any other mode it dismisses
        // the popup and finishes the activity.
        this.state = state;
        View popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_shop_state, null);
        // The popup fills the screen, and its root layout swallows clicks, so the screen
        // underneath cannot be used while it shows.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tvState = (TextView) popupView.findViewById(R.id.tv_shop_state);
        TextView tvTime = (TextView) popupView.findViewById(R.id.tv_shop_time);
        final Button btnSure = (Button) popupView.findViewById(R.id.btn_shop_pay_sure);
        final RelativeLayout layout = (RelativeLayout) popupView.findViewById(R.id.layout);
        if (state == 1) {
            tvState.setText(String.valueOf("非营业时间，商户休息中"));
            tvTime.setText(String.valueOf(hintText));
            btnSure.setText(String.valueOf("我知道了"));
        } else {
            tvState.setText(String.valueOf("未营业"));
            tvTime.setText(String.valueOf(hintText));
            btnSure.setText(String.valueOf("返回"));
        }
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 1) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.dismiss();
                    finish();
                }
            }
        });
        layout.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                //不做处理，防止事件穿透
            }
        });
        // Touches outside do not dismiss it, so only its button or a key press handled in
        // onKeyDown closes it.
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(coordinatorLayout, Gravity.NO_GRAVITY, 0, 0);
        setPopupWindowBackGround(popupWindow);
    }


    /**
     * Dims the whole activity window to 0.6 alpha while the popup is up. The dismiss listener
     * restores alpha 1 whichever path dismisses the popup.
     */
    public void setPopupWindowBackGround(PopupWindow mPopupWindow) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;//0.0-1.0
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 获取布局高度
     */
    private void getLayoutHeight() {
        // Measures layoutContent with both specs unspecified, so it reports its full natural
        // height, then gives that height to the collapsing toolbar. This keeps the header matched
        // to the content after coupon rows are added or removed.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layoutContent.measure(w, h);
        int height = layoutContent.getMeasuredHeight();
        ViewGroup.LayoutParams toolbarParams = colToolbarLayout.getLayoutParams();
        toolbarParams.height = height;
        Log.e("height  ", "getLayoutHeight: height " + height);
        colToolbarLayout.setLayoutParams(toolbarParams);
    }
}
