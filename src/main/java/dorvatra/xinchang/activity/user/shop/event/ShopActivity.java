/*
 * Hosts a shop's event management screen: four tab pages for coupons, members, special prices and
 * distribution, plus a title-bar 添加 button that opens a list of things to add. initValues reads
 * the shop id from the intent and builds the fragments and their titles in matching order. It
 * wires them to the ViewPager and TabLayout and gives all four the same arguments bundle holding
 * shopId. The add menu lives in mAddList, and the special-price and distribution fragments call
 * back to insert or remove its entries with ids "4" and "5". Choosing an entry starts the matching
 * add screen with shopId.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.good.AddGoodsActivity;
import dorvatra.xinchang.adapter.SimpleFragmentPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.fragment.ShopCouponFragment;
import dorvatra.xinchang.fragment.ShopDistributionFragment;
import dorvatra.xinchang.fragment.ShopMemberFragment;
import dorvatra.xinchang.fragment.ShopSpecialPriceFragment;
import dorvatra.xinchang.impl.CommonListDialogImpl;
import dorvatra.xinchang.model.ListSelectItemModel;

/**
 * 店铺活动
 */
public class ShopActivity extends BaseActivity {
    @Bind(R.id.title_country_top)
    TitleView titleView;                        //标题栏
    @Bind(R.id.sliding_tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Index i of mFragmentData is the page titled by index i of mTitle, so the two lists must keep
     * the same length and order.
     */
    private ArrayList<Fragment> mFragmentData;
    private ArrayList<String> mTitle;
    private SimpleFragmentPagerAdapter pagerAdapter;
    /**
     * One Bundle instance shared by all four fragments, so each one reads the same shopId.
     */
    private Bundle bundle;

    private ShopCouponFragment shopCouponFragment;
    private ShopMemberFragment shopMemberFragment;
    private ShopSpecialPriceFragment shopSpecialPriceFragment;
    private ShopDistributionFragment shopDistributionFragment;
    private String shopId;
    private String distributionFlag;
    private String saleTimeFlag;
    /**
     * Entries offered by the add dialog; the dialog's switch only acts on ids "0" to "5", so an
     * entry with any other id does nothing when chosen.
     */
    private List<ListSelectItemModel> mAddList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_country_village;
    }

    @Override
    protected void initView() {
        titleView.setTitleText("店铺活动");
        titleView.setRightButtonText("添加");
        // Built on the support fragment manager, which matches the support Fragment pages created
        // in initValues.
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this);
    }

    @Override
    protected void initValues() {
        shopId = getIntent().getStringExtra("shopId");
        distributionFlag = getIntent().getStringExtra("distributionFlag");
        saleTimeFlag = getIntent().getStringExtra("saleTimeFlag");


        mFragmentData = new ArrayList<Fragment>();
        shopCouponFragment = new ShopCouponFragment();
        shopMemberFragment = new ShopMemberFragment();
        shopSpecialPriceFragment = new ShopSpecialPriceFragment();
        shopDistributionFragment = new ShopDistributionFragment();
        mFragmentData.add(shopCouponFragment);
        mFragmentData.add(shopMemberFragment);
        mFragmentData.add(shopSpecialPriceFragment);
        mFragmentData.add(shopDistributionFragment);
        mTitle = new ArrayList<String>();
        mTitle.add("优惠券");
        mTitle.add("会员");
        mTitle.add("特价");
        mTitle.add("配送");

        pagerAdapter.setmFragment(mFragmentData);
        pagerAdapter.setmData(mTitle);
        viewPager.setAdapter(pagerAdapter);
        //限制滑动的数目为列表的数目
        viewPager.setOffscreenPageLimit(mTitle.size());


        //将TabLayout与ViewPager进行关联
        tabLayout.setupWithViewPager(viewPager);

        ListSelectItemModel model = new ListSelectItemModel();
        model.setId("4");
        model.setValue("添加时段特价");

        mAddList = new ArrayList<>();
        // Starts with all six entries; the fragment callbacks below may later remove "4" or "5"
        // and add them back.
        mAddList.add(new ListSelectItemModel("0", "添加商品"));
        mAddList.add(new ListSelectItemModel("1", "添加商品套餐"));
        mAddList.add(new ListSelectItemModel("2", "添加优惠券"));
        mAddList.add(new ListSelectItemModel("3", "添加会员卡"));
        mAddList.add(new ListSelectItemModel("4", "添加时段特价"));
        mAddList.add(new ListSelectItemModel("5", "添加配送"));
        shopSpecialPriceFragment.setAddSpecialPriceInterface(context, new ShopSpecialPriceFragment.addSpecialPriceInterface() {
            @Override
            public void addSpecialPrice(boolean isAdd) {
                // Scans the whole list without stopping early, so isExist is true if any entry has
                // id "4".
                boolean isExist = false;
                for (int i = 0; i < mAddList.size(); i++) {
                    if (mAddList.get(i).getId().equals("4")) {
                        isExist = true;
                    }
                }
                // Adding only when absent and removing only when present keeps at most one "4"
                // entry. A re-added entry goes to the end, so the menu order can change: ids
                // 0,1,2,3,5 plus 4 become 0,1,2,3,5,4.
                if (isAdd) {
                    if (!isExist) {
                        mAddList.add(new ListSelectItemModel("4", "添加时段特价"));
                    }
                } else {
                    if (isExist) {
                        removeAddItem("4");
                    }
                }
            }
        });

        // Follows the same add-if-absent, remove-if-present rule for the distribution entry with
        // id "5".
        shopDistributionFragment.setAddDistributionInterface(context, new ShopDistributionFragment.addDistributionInterface() {
            @Override
            public void addDistribution(boolean isAdd) {
                boolean isExist = false;
                for (int i = 0; i < mAddList.size(); i++) {
                    if (mAddList.get(i).getId().equals("5")) {
                        isExist = true;
                    }
                }

                if (isAdd) {
                    if (!isExist) {
                        mAddList.add(new ListSelectItemModel("5", "添加配送"));
                    }
                } else {
                    if (isExist) {
                        removeAddItem("5");
                    }
                }

            }
        });


        // The fragments receive the shop id only through this bundle, so it has to be set before
        // they read their arguments.
        bundle = new Bundle();
        bundle.putString("shopId", shopId);
        shopCouponFragment.setArguments(bundle);
        shopMemberFragment.setArguments(bundle);
        shopSpecialPriceFragment.setArguments(bundle);
        shopDistributionFragment.setArguments(bundle);
    }

    @Override
    protected void initListeners() {
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click from the current mAddList, so entries the
                // fragment callbacks added or removed take effect on the next click.
                CommonListDialogImpl commonListDialog = new CommonListDialogImpl(ShopActivity.this.context, null, mAddList);
                commonListDialog.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
                    @Override
                    public void valueSelect(View v, String id, String value) {
                        // Switches on the chosen id rather than the list position, so reordering
                        // mAddList never changes what an entry opens. Ids "0" and "1" use static
                        // start helpers, and the others build an intent carrying shopId.
                        switch (id){
                            case "0":
                                AddGoodsActivity.onStartActivity(ShopActivity.this, shopId);
                                break;
                            case "1":
                                AddGoodsPackageActivity.onStartActivity(ShopActivity.this, shopId);
                                break;
                            case "2":
                                Intent intent = new Intent(context, AddCouponActivity.class);
                                intent.putExtra("shopId", ShopActivity.this.shopId);
                                startActivity(intent);
                                break;
                            case "3":
                                Intent intent1 = new Intent(context, AddMemberActivity.class);
                                intent1.putExtra("shopId", ShopActivity.this.shopId);
                                startActivity(intent1);
                                break;
                            case "4":
                                Intent intent2 = new Intent(context, AddSpecialPriceActivity.class);
                                intent2.putExtra("shopId", ShopActivity.this.shopId);
                                startActivity(intent2);
                                break;
                            case "5":
                                Intent intent3 = new Intent(context, AddDistributionActivity.class);
                                intent3.putExtra("shopId", ShopActivity.this.shopId);
                                startActivity(intent3);
                                break;
                        }

                    }
                });

            }
        });
    }

    /**
     * Walks from the end so that removing an element does not shift the ones still to be checked.
     * Every entry with the id is removed: ids 0,4,4 become 0.
     */
    private void removeAddItem(String id) {
        for (int i = mAddList.size() - 1; i >= 0; i--) {
            if (mAddList.get(i).getId().equals(id)) {
                mAddList.remove(i);
            }
        }
    }

}
