/*
 * Hosts a shop's five tabs. initValues reads the shop id and cart from the fragment arguments,
 * passes both to five child fragments, and wires those fragments and five titles into a pager
 * adapter, the ViewPager and the tab row. The fragment is also the pager's page-change listener,
 * registered in initListener. On each page selection it reports the selected tab index to the
 * hosting ShopNewDetailsActivity captured in onAttach. The bound views must exist before
 * initValues runs, because it configures them directly.
 */
package dorvatra.xinchang.activity.shop.newdetail.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import java.util.ArrayList;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.fragment.CouponShopFragment;
import dorvatra.xinchang.activity.shop.detail.fragment.MemberShopFragment;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCart;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.adapter.SimpleFragmentPagerAdapter;
import dorvatra.xinchang.base.BaseFragment;

/**
 * 商家套餐ViewPagerFragment
 */

public class ShopNewPackageFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private ArrayList<Fragment> mFragmentData;
    private ArrayList<String> mTitle;
    private SimpleFragmentPagerAdapter pagerAdapter;
    private String shopId;

    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.linear_layout_table)
    RelativeLayout linearLayoutTable;

    private ShopCart cartModel;
    ShopNewDetailsActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a ShopNewDetailsActivity; any other activity throws
        // ClassCastException here, and onPageSelected depends on this reference.
        this.activity = (ShopNewDetailsActivity) activity;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_shop_new_package, null);
    }

    @Override
    protected void initValues() {
        // Both keys must be present in the arguments; the same two values are forwarded unchanged
        // to every child tab below.
        shopId = getArguments().getString("shopId");
        cartModel = getArguments().getParcelable("ShopCart");

        pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), getActivity());
        // Titles are added in the same order as the fragments in mFragmentData, so index 0 pairs
        // the first title with the product fragment and index 4 pairs the last title with the
        // distribution fragment.
        mTitle = new ArrayList<>();
        mTitle.add("商品");
        mTitle.add("优惠券");
        mTitle.add("会员");
        mTitle.add("特价");
        mTitle.add("配送");

        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putParcelable("ShopCart", cartModel);
        ShopNewProductFragment shopProductFragment = new ShopNewProductFragment();
        shopProductFragment.setArguments(bundle);

        CouponShopFragment shopCouponFragment = new CouponShopFragment();
        shopCouponFragment.setArguments(bundle);

        MemberShopFragment shopMemberFragment = new MemberShopFragment();
        shopMemberFragment.setArguments(bundle);

        ShopNewSpecialPriceFragment shopSpecialPriceFragment = new ShopNewSpecialPriceFragment();
        shopSpecialPriceFragment.setArguments(bundle);

        ShopNewDistributionFragment shopDistributionFragment = new ShopNewDistributionFragment();
        shopDistributionFragment.setArguments(bundle);

        mFragmentData = new ArrayList<>();
        mFragmentData.add(shopProductFragment);
        mFragmentData.add(shopCouponFragment);
        mFragmentData.add(shopMemberFragment);
        mFragmentData.add(shopSpecialPriceFragment);
        mFragmentData.add(shopDistributionFragment);

        pagerAdapter.setmFragment(mFragmentData);
        pagerAdapter.setmData(mTitle);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (5) covers every other page on either side, so no tab's
        // fragment is torn down while swiping between tabs.
        viewPager.setOffscreenPageLimit(mTitle.size());
        // The tab row is built from the adapter's pages and follows the pager, so the tabs must be
        // set up after setAdapter.
        slidingTabs.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reports the tab row's selected position rather than the position argument; with the
        // order above, 0 is the product tab and 3 the special-price tab.
        activity.showShopCartView(slidingTabs.getSelectedTabPosition());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
