/*
 * Bottom dialog that lists a ShopCart's entries, shows its total and unit count, and submits it as
 * a pre-order. The list adapter gets the same cart object and calls back through ShopCartCallBack.
 * The dialog then refreshes the totals, resizes the list and closes once the cart is empty.
 * Opening and closing slide the content vertically, and the close path hands the cart to
 * ShopCartDialogImp. Submitting needs a logged-in user: the cart becomes a ShopCardOrderModel sent
 * as JSON, and on success the order detail screen opens with the response, the cart and the shop
 * id.
 */
package dorvatra.xinchang.activity.shop.detail.shopCart;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.model.PreOrderShopCartModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopCardOrderModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopCartItemVo;
import dorvatra.xinchang.activity.shop.product.ShopOrderDetailActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.DisplayUtil;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class ShopCartDialog extends Dialog implements View.OnClickListener, ShopCartCallBack {

    /**
     * The caller's object is kept by reference, so cart changes made here are seen by the caller
     * and by the adapter.
     */
    private ShopCart shopCart;//购物车
    private Context context;
    private String shopId;
    private RelativeLayout cart_linear_layout;
    private LinearLayout linear_shop_cart_bottom;
    private FrameLayout layout_shop_cart;
    private TextView tv_shop_buy;
    private TextView tv_shop_cart;
    private TextView tvMinMoney;
    private RecyclerView recyclerView;
    private TextView tv_shop_number;
    private LinearLayout clearLayout;
    private RelativeLayout cartDialogLayout;
    private ShopCartRecyclerAdapter productAdapter;
    private ShopCartDialogImp shopCartDialogImp;
    private RelativeLayout rlShoCartState;
    private TextView tvShopCartState;

    /**
     * Receives the cart when the close animation begins, so the host sees the cart as edited here.
     */
    public interface ShopCartDialogImp {
        public void dialogDismiss(ShopCart shopCart);
    }

    private Call<JsonResultBase<PreOrderShopCartModel>> callShopCart;

    public void setShopCartDialogImp(ShopCartDialogImp shopCartDialogImp) {
        this.shopCartDialogImp = shopCartDialogImp;
    }

    public ShopCartDialog(Context context, ShopCart shopCart, String shopId, int theme) {
        super(context, theme);
        this.shopCart = shopCart;
        this.context = context;
        this.shopId = shopId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_cart_dialog);
        cart_linear_layout = (RelativeLayout) findViewById(R.id.cart_linear_layout);
        linear_shop_cart_bottom = (LinearLayout) findViewById(R.id.linear_shop_cart_bottom);
        clearLayout = (LinearLayout) findViewById(R.id.clear_layout);
        layout_shop_cart = (FrameLayout) findViewById(R.id.layout_shop_cart);
        tv_shop_buy = (TextView) findViewById(R.id.tv_shop_buy);
        tv_shop_cart = (TextView) findViewById(R.id.tv_shop_cart);
        tv_shop_number = (TextView) findViewById(R.id.tv_shop_number);
        recyclerView = (RecyclerView) findViewById(R.id.cart_dialog_recycler_view);
        tvMinMoney = (TextView) findViewById(R.id.tv_shop_cart_min_money);
        cartDialogLayout = (RelativeLayout) findViewById(R.id.cart_dialog_layout);
        rlShoCartState = (RelativeLayout) findViewById(R.id.rl_shop_cart_state);
        tvShopCartState = (TextView) findViewById(R.id.tv_shop_cart_state);
        // Views must be looked up before initView builds the adapter, and initView must run before
        // initListener, which registers this dialog on that adapter.
        initView();
        showTotalPrice();
        initListener();
        // Sizes the list after the adapter holds the cart, so the first display already uses the
        // capped height.
        getLayoutHeight();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        productAdapter = new ShopCartRecyclerAdapter(context, shopCart);
        recyclerView.setAdapter(productAdapter);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 显示购物车界面上下件数
     */
    private void showTotalPrice() {
        // The buy button gets the theme colour only while at least one unit is in the cart; the
        // stored total is divided by 100 before formatting.
        if (shopCart != null && shopCart.getShopAccount() > 0) {
            tv_shop_cart.setText(Tools.formatPrice(String.valueOf("¥ " + Tools.formatPriceStr((double) shopCart.getShopTotalPrice() / 100)), 22, 16));
            tv_shop_buy.setBackgroundResource(R.color.app_theme_color);
            tv_shop_number.setText(String.valueOf(shopCart.getShopAccount()));
            tv_shop_number.setVisibility(View.VISIBLE);
        } else {
            tv_shop_buy.setBackgroundResource(R.color.cart_bg_color);
            tv_shop_cart.setText(String.valueOf("您的购物车还是空的"));
            tv_shop_number.setVisibility(View.GONE);
        }
        if (shopCart != null) {
            if (NotNull.isNotNull(shopCart.getMinMoney()))
                tvMinMoney.setText(String.valueOf("最低起送金额 ¥ " + shopCart.getMinMoney()));
            else
                tvMinMoney.setText("暂不支持配送");
        } else
            tvMinMoney.setText("暂不支持配送");
    }

    private void initListener() {
        layout_shop_cart.setOnClickListener(this);
        linear_shop_cart_bottom.setOnClickListener(this);
        productAdapter.setShopCartCallBack(this);
        clearLayout.setOnClickListener(this);
        tv_shop_buy.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // For the sticky header, the child under the header's horizontal middle at y 100
                // px supplies the header text from its content description; a child without one
                // leaves the text unchanged.
                View stickyInfoView = recyclerView.findChildViewUnder(rlShoCartState.getMeasuredWidth() / 2, 100);
                if (null != stickyInfoView && stickyInfoView.getContentDescription() != null) {
                    tvShopCartState.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }

                // The child just below the header's bottom edge decides whether the header is
                // pushed. For a HAS_STICKY_VIEW child whose top is greater than 0, the header
                // moves by top minus header height: a 50 px top under an 80 px header gives -30,
                // sliding the header up. Otherwise it sits at 0. Tags are cast to Integer.
                View transInfoView = recyclerView.findChildViewUnder(rlShoCartState.getMeasuredWidth() / 2, rlShoCartState.getMeasuredHeight() + 1);
                if (null != transInfoView && transInfoView.getTag() != null) {
                    int tag = (Integer) transInfoView.getTag();
                    int dealtY = transInfoView.getTop() - rlShoCartState.getMeasuredHeight();
                    if (tag == ShopCartRecyclerAdapter.HAS_STICKY_VIEW) {
                        if (transInfoView.getTop() > 0) {
                            rlShoCartState.setTranslationY(dealtY);
                        } else {
                            rlShoCartState.setTranslationY(0);
                        }
                    } else if (tag == ShopCartRecyclerAdapter.NONE_STICKY_VIEW) {
                        rlShoCartState.setTranslationY(0);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Buying is ignored while the unit count is 0, and without a login the login screen opens
        // and the cart stays as is. Clicks from views whose id matches no case, such as the bottom
        // bar, fall to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_shop_buy:
                if (shopCart.getShopAccount() != 0) {
                    if (UserManager.getInstance().isLogin()) {
                        //提交订单
                        stitchOrderParameter();
                    } else {
                        //跳转到登录页面
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
                break;
            case R.id.cart_linear_layout:
            case R.id.layout_shop_cart:
                this.dismiss();
                break;
            case R.id.clear_layout:
                this.clear();
                break;

            default:
                break;
        }

    }

    /**
     * Builds one ShopCartItemVo per map entry. Counts and prices are the cart's integer values,
     * including hundredths for the total, turned into strings.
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
            ProductModel product = map.get(key);
            ShopCartItemVo itemVo = new ShopCartItemVo();
            itemVo.setItemType(product.getItemType());
            if (NotNull.isNotNull(product.getGoodsType()))
                itemVo.setGoodsTypeId(String.valueOf(product.getGoodsType()));
            itemVo.setGoodsCount(String.valueOf(product.getProductAmount()));
            // The name, price and id come from fields chosen by item type, as in the cart's own
            // price rule. An entry of any type other than "1", "2" or "3" is still sent, carrying
            // only type, count and goods type.
            if ("2".equals(itemVo.getItemType())) {
                itemVo.setGoodsName(String.valueOf(product.getPackageName()));
                itemVo.setGoodsPrice(String.valueOf(product.getPackagePrice()));
                itemVo.setGoodsId(String.valueOf(product.getId()));
            } else if ("3".equals(itemVo.getItemType())) {
                // The order's sale id comes from the cart's specialId and is set only when a type
                // "3" entry exists; several such entries set the same value.
                orderModel.setSaleId(String.valueOf(shopCart.getSpecialId()));
                itemVo.setGoodsName(String.valueOf(product.getGoodsName()));
                itemVo.setGoodsPrice(String.valueOf(product.getPrice()));
                itemVo.setGoodsId(String.valueOf(product.getGoodsId()));
                itemVo.setSaleItemId(String.valueOf(product.getId()));
            } else if ("1".equals(itemVo.getItemType())) {
                itemVo.setGoodsName(String.valueOf(product.getGoodsName()));
                itemVo.setGoodsPrice(String.valueOf(product.getShopPrice()));
                itemVo.setGoodsId(String.valueOf(product.getId()));
            }
            itemVoList.add(itemVo);
        }
        orderModel.setShopCartItemVoList(itemVoList);
        // The Gson JSON string is the single argument passed on to preOrderShopCart.
        requestOrderData(new Gson().toJson(orderModel));
    }

    @Override
    public void add2Cart(View view, int position) {
        showTotalPrice();
    }

    @Override
    public void remove2Cart(View view, int position) {
        // The height is recomputed because a removal can drop a row, and the dialog closes once no
        // units remain.
        showTotalPrice();
        getLayoutHeight();
        if (shopCart != null && shopCart.getShopAccount() == 0)
            this.dismiss();
    }

    @Override
    public void removeAll() {
        // Clears the shared cart directly; the count is then 0, so the dialog always closes.
        shopCart.clearShopCart();
        getLayoutHeight();
        showTotalPrice();
        if (shopCart != null && shopCart.getShopAccount() == 0)
            this.dismiss();
    }

    /**
     * 汇总中清空购物车中的商品
     */
    public void clear() {
        // Same as removeAll but without resizing, since the dialog closes right after anyway.
        shopCart.clearShopCart();
        showTotalPrice();
        if (shopCart != null && shopCart.getShopAccount() == 0)
            this.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The slide-in starts after super.show, so the views set up in onCreate exist.
        animationShow(500);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        animationHide(500);
    }

    /**
     * 以动画的形式显示购物车界面
     *
     * @param mDuration 动画时间
     */
    private void animationShow(int mDuration) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(cart_linear_layout, "translationY", new float[]{1000.0F, 0.0F}).setDuration(mDuration)
        );
        animatorSet.start();
    }

    /**
     * 以动画的形式消失购物车界面
     *
     * @param mDuration 动画时间
     */
    private void animationHide(int mDuration) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(cart_linear_layout, "translationY", new float[]{0.0F, 1000.0F}).setDuration(mDuration)
        );
        animatorSet.start();
        // The host is told as soon as the slide-out starts, not when it ends.
        if (shopCartDialogImp != null)
            shopCartDialogImp.dialogDismiss(shopCart);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls Dialog's own dismiss through ShopCartDialog.super, which skips this
                // class's override and so starts no further slide-out.
                ShopCartDialog.super.dismiss();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void requestOrderData(String param) {
        // The loading dialog is closed after every response and on failure below.
        ProgressDialogUtil.createLoadingDialog(context, "正在提交订单", false);
        callShopCart = ServiceFactory.createServiceFrom(RequestApiService.class).preOrderShopCart(param);
        callShopCart.enqueue(new MyCallBack<JsonResultBase<PreOrderShopCartModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<PreOrderShopCartModel> data) {
                super.onSuccessful(data);
                // Code 200 opens the order detail screen with the pre-order data, the cart and the
                // shop id; this dialog is dismissed first.
                if (data.getCode() == 200) {
                    Intent intent = new Intent(context, ShopOrderDetailActivity.class);
                    intent.putExtra("PreOrderShopCartModel", data.getData());
                    intent.putExtra("ShopCartModel", shopCart);
                    intent.putExtra("ShopId", shopId);
                    dismiss();
                    context.startActivity(intent);
                } else if (data.getCode() == 1037) {
                    shopCart.clearShopCart();
                    showTotalPrice();
                    if (shopCart != null && shopCart.getShopAccount() == 0)
                        dismiss();
                    ToastUtil.showShortToast(context, data.getMessage());
                } else {
                    ToastUtil.showShortToast(context, data.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                ToastUtil.showShortToast(context, errorMsg);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    /**
     * 计算列表的高度，内容未超过可用高度的3/4时取适应内容，超过时限制为可用高度的3/4
     */
    private void getLayoutHeight() {
        // Both specs are UNSPECIFIED, so the list measures to its full content height rather than
        // its current bounds.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        recyclerView.measure(w, h);
        int height = recyclerView.getMeasuredHeight();

        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        ViewGroup.LayoutParams cartDialogParams = cartDialogLayout.getLayoutParams();
        // The cap is three quarters of the screen height less the status bar and 50 dp. Example: a
        // 1920 px screen, 60 px status bar and 50 dp = 150 px give (1920 - 60 - 150) * 3 / 4 =
        // 1282 px with integer division.
        int screenHeight = (DisplayUtil.getScreenHightPx(context) - DisplayUtil.getStatusBarHeight(context) - DisplayUtil.dip2px(context, 50)) * 3 / 4;
        // At or past the cap, the list is held at the cap and the sticky header is shown. Below
        // it, the list takes its content height and the header hides. The outer layout is always
        // 50 dp taller than the list.
        if (height >= screenHeight) {
            params.height = screenHeight;
            cartDialogParams.height = screenHeight + DisplayUtil.dip2px(context, 50);
            rlShoCartState.setVisibility(View.VISIBLE);
        } else {
            params.height = height;
            cartDialogParams.height = height + DisplayUtil.dip2px(context, 50);
            rlShoCartState.setVisibility(View.GONE);
        }
        recyclerView.setLayoutParams(params);
        cartDialogLayout.setLayoutParams(cartDialogParams);

    }


}
