/*
 * Shows a shop's five tabs (goods, coupons, members, specials, delivery) in a ViewPager above a
 * cart bar. The ShopCart is taken from ShopCartManager by shopId, or created new, and given to
 * every tab through one shared argument bundle. Tabs register RefreshProductList callbacks. Each
 * cart change calls showTotalPrice, which notifies them and redraws the bar. Tapping the bar opens
 * ShopCartDialog when the cart is not empty, and the dialog's returned cart replaces the current
 * one.
 */
package dorvatra.xinchang.activity.shop.detail.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCart;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCartDialog;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCartManager;
import dorvatra.xinchang.adapter.SimpleFragmentPagerAdapter;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.Tools;

/**
 * 旧版店铺详情的商家套餐 ViewPagerFragment，带购物车栏
 */
public class ShopPackagesFragment extends BaseFragment {
    TabLayout slidingTabs;
    ViewPager viewPager;
    FrameLayout layoutShopCart;
    TextView tvShopCart;
    TextView tvShopNumber;
    TextView tvMinMoney;

    private String shopId;
    private ShopCart shopCart;
    /**
     * Callbacks from the product tabs; they are notified every time the cart bar is redrawn.
     */
    private List<RefreshProductList> onRefreshProductList = new ArrayList<>();

    @SuppressLint("InflateParams")
    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_shop_packages, null);
        slidingTabs = (TabLayout) view.findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        layoutShopCart = (FrameLayout) view.findViewById(R.id.layout_shop_cart);
        tvShopCart = (TextView) view.findViewById(R.id.tv_shop_cart);
        tvShopNumber = (TextView) view.findViewById(R.id.tv_shop_number);
        tvMinMoney = (TextView) view.findViewById(R.id.tv_shop_cart_min_money);
        return view;
    }

    @Override
    protected void initValues() {
        // The shop id must be in the arguments; it is used both to look up the cart and to pass on
        // to the tabs.
        shopId = getArguments().getString("shopId");
        Map<String, ShopCart> cartMap = ShopCartManager.getInstance().getShopCartData();
        // An existing cart for this shop is reused, so earlier selections show up again; otherwise
        // the screen starts with an empty cart.
        if (cartMap.containsKey(shopId)) {
            shopCart = cartMap.get(shopId);
        } else {
            shopCart = new ShopCart();
        }
        ArrayList<String> mTitle = new ArrayList<>();
        mTitle.add("商品");
        mTitle.add("优惠券");
        mTitle.add("会员");
        mTitle.add("特价");
        mTitle.add("配送");
        // All five tabs share this one bundle, holding the shop id and the cart as a Parcelable.
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putParcelable("ShopCart", shopCart);
        // Fragments are added in the same order as the titles above, and the adapter pairs them by
        // index.
        ArrayList<Fragment> mFragmentData = new ArrayList<>();
        mFragmentData.add(new ShopProductFragment());
        mFragmentData.add(new CouponShopFragment());
        mFragmentData.add(new MemberShopFragment());
        mFragmentData.add(new SpecialPriceShopFragment());
        mFragmentData.add(new DistributionShopFragment());
        for (Fragment fragment : mFragmentData) {
            fragment.setArguments(bundle);
        }
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), getActivity());
        pagerAdapter.setmFragment(mFragmentData);
        pagerAdapter.setmData(mTitle);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the tab count (5), so no tab is destroyed when switching
        // pages and their state is kept.
        viewPager.setOffscreenPageLimit(mTitle.size());
        slidingTabs.setupWithViewPager(viewPager);
        // The first redraw happens before any tab has registered, so at this point only the bar
        // itself is updated.
        showTotalPrice();
    }

    @Override
    protected void initListener() {
        layoutShopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart makes the bar do nothing.
                if (shopCart.getShopAccount() > 0) {
                    ShopCartDialog dialog = new ShopCartDialog(getActivity(), shopCart, shopId, R.style.shop_cart_dialog);
                    dialog.setShopCartDialogImp(new ShopCartDialog.ShopCartDialogImp() {
                        @Override
                        public void dialogDismiss(ShopCart shopCarts) {
                            // The dialog hands back the cart when it closes; it is stored and
                            // redrawn so the bar and the tabs match any edits made in the dialog.
                            shopCart = shopCarts;
                            showTotalPrice();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    // Window attributes are changed after show, making the dialog a full-width
                    // sheet at the bottom of the screen.
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.BOTTOM;
                    dialog.getWindow().setAttributes(params);
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // No messages are handled; returning false leaves them unconsumed.
        return false;
    }

    public ShopCart getShopCartData() {
        return shopCart;
    }

    /**
     * Callbacks are only ever added; the same object registered twice is notified twice on each
     * refresh.
     */
    public void addOnRefreshProductList(RefreshProductList refreshProductList) {
        onRefreshProductList.add(refreshProductList);
    }

    /**
     * 加入购物车
     */
    public void onShopCartAdd(View view, LinearLayout mainLayout) {
        showTotalPrice();
    }

    /**
     * 删除购物车
     */
    public void onShopCartDelete() {
        // Only the totals are refreshed; the cart contents are changed by the caller.
        showTotalPrice();
    }

    /**
     * Tabs are notified first, then the bar is redrawn from the count, the total price and the
     * minimum order amount.
     */
    private void showTotalPrice() {
        for (RefreshProductList refreshProductList : onRefreshProductList) {
            refreshProductList.onProductListChanged(shopCart);
        }
        if (shopCart.getShopAccount() > 0) {
            // The total is divided by 100.0 before formatting, so a stored 1250 becomes 12.5
            // passed to Tools.formatPriceStr.
            tvShopCart.setText(String.valueOf("¥ " + Tools.formatPriceStr(shopCart.getShopTotalPrice() / 100.0)));
            tvShopNumber.setVisibility(View.VISIBLE);
            tvShopNumber.setText(String.valueOf(shopCart.getShopAccount()));
        } else {
            tvShopNumber.setVisibility(View.GONE);
            tvShopCart.setText(String.valueOf("您的购物车还是空的"));
        }
        // The minimum amount is shown as stored; when it is missing, the bar says delivery is not
        // supported.
        if (NotNull.isNotNull(shopCart.getMinMoney())) {
            tvMinMoney.setText(String.valueOf("最低起送金额 ¥ " + shopCart.getMinMoney()));
        } else {
            tvMinMoney.setText("暂不支持配送");
        }
    }

    /**
     * 刷新商品购物车数据
     */
    public interface RefreshProductList {
        /**
         * Receives the current cart every time the bar is redrawn, so product lists can update
         * their shown quantities.
         */
        void onProductListChanged(ShopCart shopCart);
    }
}
