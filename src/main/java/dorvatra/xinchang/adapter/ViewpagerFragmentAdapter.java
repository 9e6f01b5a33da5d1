/*
 * Builds the tab fragments of a ViewPager from a list of TabInfoEntity. Each entry's type chooses
 * the fragment class and its arguments, and its name becomes the page title. setTabInfoEntity must
 * be called before the pager asks for a count, since getCount, getItem and getPageTitle all read
 * the list.
 */
package dorvatra.xinchang.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import dorvatra.xinchang.activity.user.coupons.MyCouponsFragment;
import dorvatra.xinchang.activity.user.skill.MySkillFragment;
import dorvatra.xinchang.activity.user.skill.SkillFragment;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.fragment.OrderFragmentList;
import dorvatra.xinchang.model.TabInfoEntity;

public class ViewpagerFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Position indexes this list directly, so the order of entries is the tab order.
     */
    private List<TabInfoEntity> mTabInfoEntity;

    public void setTabInfoEntity(List<TabInfoEntity> tabInfoEntity) {
        mTabInfoEntity = tabInfoEntity;
    }

    public ViewpagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment = null;

        TabInfoEntity infoEntity = mTabInfoEntity.get(position);

        // Order tabs (-1, 0, 1, 2, 6) pass the type unchanged as orderType; a type with no case
        // leaves baseFragment null.
        switch (infoEntity.type) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 6:
                OrderFragmentList orderFragment = new OrderFragmentList();
                Bundle bundle = new Bundle();
                bundle.putInt("orderType", infoEntity.type);
                orderFragment.setArguments(bundle);
                baseFragment = orderFragment;
                break;
            case 10://技能秀 - 关注
            case 12://技能秀 - 发布
                SkillFragment skillFragment = new SkillFragment();
                Bundle bundle2 = new Bundle();
                // pTp maps type 10 to 1 and type 12 to 2.
                if (infoEntity.type==10) bundle2.putInt("pTp", 1);
                else bundle2.putInt("pTp", 2);
                skillFragment.setArguments(bundle2);
                baseFragment = skillFragment;
                break;
            case 11:
                //我的技能
                baseFragment = new MySkillFragment();
                break;
            case 13://我的优惠券
            case 14://我的优惠券
            case 15://我的优惠券
                MyCouponsFragment myCouponsFragment = new MyCouponsFragment();
                Bundle bundle3 = new Bundle();
                // pTp maps types 13, 14 and 15 to 1, 2 and 3, so type 14, for example, opens the
                // coupon fragment with pTp 2.
                if(infoEntity.type==13) bundle3.putInt("pTp", 1);
                else if(infoEntity.type==14) bundle3.putInt("pTp", 2);
                else bundle3.putInt("pTp", 3);
                myCouponsFragment.setArguments(bundle3);
                baseFragment = myCouponsFragment;
                break;

            default:
                break;
        }
        return baseFragment;
    }

    @Override
    public int getCount() {
        return mTabInfoEntity.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabInfoEntity.get(position).name;
    }
}
