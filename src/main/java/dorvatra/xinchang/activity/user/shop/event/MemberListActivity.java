/*
 * Shows a member card's members in three tabs. Each tab is an AllMemberListFragment that gets the
 * card id from the launching intent and a usage flag. The pager adapter pairs tab titles with
 * flags by position, and the tab strip takes its labels from the adapter's page titles.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.fragment.AllMemberListFragment;

/**
 * 会员卡的会员列表: 全部、未使用、已使用. 会员卡id由 "id" 传入.
 */
public class MemberListActivity extends BaseActivity {

    /**
     * TITLES and FLAGS are read with the same page index, so both arrays must stay the same length
     * and order.
     */
    private static final String[] TITLES = {"全部", "未使用", "已使用"};
    /**
     * usedFlag 按标签: -1 不限
     */
    private static final int[] FLAGS = {-1, 0, 1};

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_member_list_layout;
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_member_list);
        viewPager = (ViewPager) findViewById(R.id.vp_member_list);
    }

    @Override
    protected void initValues() {
        // Captured as final so every page fragment built later gets the same card id; it is null
        // if the intent carries no "id".
        final String id = getIntent().getStringExtra("id");
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                AllMemberListFragment fragment = new AllMemberListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                // Page 1, for example, gets flag 0 under the title "未使用".
                bundle.putInt("flag", FLAGS[position]);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // With the limit equal to the page count, all three fragments stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(TITLES.length);
        // Linked after the adapter is set so the tabs are built from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListeners() {

    }
}
