/*
 * Supplies one fragment per TabInfoEntity to the ViewPager. Each fragment gets a Bundle holding
 * the shared businessState string and its own type code, and that type code decides which list
 * fragment is made. Both setters have to be called before the adapter is attached, because
 * getCount and getPageTitle read the tab list and getItem reads the state when pages are created.
 */
package dorvatra.xinchang.activity.page2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import dorvatra.xinchang.activity.user.order.merchant.DiscountListFragment;
import dorvatra.xinchang.activity.user.order.merchant.MemberCardListFragment;
import dorvatra.xinchang.activity.user.order.merchant.NormalGoodsListFragment;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.model.TabInfoEntity;

/**
 * 文件描述：商家结算管理Adapter
 */
public class BusinessStateAdapter extends FragmentPagerAdapter {

    /**
     * Holds the list object passed in by the activity; the setter stores the reference as given.
     */
    private List<TabInfoEntity> mTabInfoEntity;
    private String businessState;

    public void setmTabInfoEntity(List<TabInfoEntity> mTabInfoEntity) {
        this.mTabInfoEntity = mTabInfoEntity;
    }

    public void setBusinessState(String businessState) {
        this.businessState = businessState;
    }

    public BusinessStateAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Reports no pages until the tab list has been set.
        return mTabInfoEntity == null ? 0 : mTabInfoEntity.size();
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment = null;
        TabInfoEntity infoEntity = mTabInfoEntity.get(position);
        Bundle bundle = new Bundle();
        // Every tab fragment reads these two keys; the state is the same for all tabs and only
        // businessType differs.
        bundle.putString("businessState", businessState);
        bundle.putInt("businessType", infoEntity.getType());
        switch (infoEntity.getType()) {
            case BusinessStateActivity.NORMALGOODS:
                //普通商品
                NormalGoodsListFragment mNormalGoodsListFragment = new NormalGoodsListFragment();
                mNormalGoodsListFragment.setArguments(bundle);
                baseFragment = mNormalGoodsListFragment;
                break;

            case BusinessStateActivity.MEMBERSHIP_CARD_TYPE:
                //会员卡
                MemberCardListFragment mMemberCardListFragment = new MemberCardListFragment();
                mMemberCardListFragment.setArguments(bundle);
                baseFragment = mMemberCardListFragment;
                break;

            case BusinessStateActivity.DISCOUNT_TYPE:
                //优惠券
                DiscountListFragment discountListFragment = new DiscountListFragment();
                discountListFragment.setArguments(bundle);
                baseFragment = discountListFragment;
                break;

            // Sale (1) and spike (2) fall through to one shared fragment, which tells them apart
            // by the businessType in its arguments.
            case BusinessStateActivity.SaleSettlement:
                //特卖结算
            case BusinessStateActivity.SpikeSettlement:
                //秒杀结算
                BusinessStateFragment mBusinessStateFragment = new BusinessStateFragment();
                mBusinessStateFragment.setArguments(bundle);
                baseFragment = mBusinessStateFragment;
                break;
        }
        return baseFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The label comes straight from the entity, so the first tab reads 商品.
        return mTabInfoEntity.get(position).getName();
    }
}
