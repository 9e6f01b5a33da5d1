/*
 * Feeds a view pager one SettlementStateFragment per tab entry, each titled with that entry's
 * name. Callers supply the tab list, the settlement state and an optional time through the
 * setters. getItem copies the entry's type and the current state and time into the new fragment's
 * arguments. Values set after a page is created reach only the pages created later.
 */
package dorvatra.xinchang.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import dorvatra.xinchang.fragment.SettlementStateFragment;
import dorvatra.xinchang.model.TabInfoEntity;
import dorvatra.xinchang.utils.NotNull;

/**
 * Description: 结算状态 Adapter
 */
public class SettlementStateAdapter extends FragmentPagerAdapter {

    private List<TabInfoEntity> mTabInfoEntity;
    private String settlementState;
    private String settlementTime;

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime;
    }

    public SettlementStateAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setmTabInfoEntity(List<TabInfoEntity> tabInfoEntity) {
        mTabInfoEntity = tabInfoEntity;
    }

    public void setSettlementState(String settlementState) {
        this.settlementState = settlementState;
    }

    @Override
    public int getCount() {
        // With no tab list set, the pager shows no pages instead of failing.
        return mTabInfoEntity == null ? 0 : mTabInfoEntity.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfoEntity infoEntity = mTabInfoEntity.get(position);
        Bundle bundle = new Bundle();
        SettlementStateFragment stateFragment = new SettlementStateFragment();
        bundle.putInt("settlementType", infoEntity.type);
        bundle.putString("settlementState", settlementState);
        // The time key is added only when NotNull.isNotNull accepts the value; otherwise the
        // fragment finds no settlementTime argument at all.
        if (NotNull.isNotNull(settlementTime)) {
            bundle.putString("settlementTime", settlementTime);
        }
        stateFragment.setArguments(bundle);
        return stateFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the same list and position as the pages, so each title lines up with
        // its page.
        return mTabInfoEntity.get(position).name;
    }
}
