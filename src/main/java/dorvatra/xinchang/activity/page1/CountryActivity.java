/*
 * A tabbed screen that shows three fragments in a ViewPager under a TabLayout, with a search
 * button in the title bar. initView creates the pager adapter and finds the pager and tabs.
 * initValues uses all three, so initView must run first. initValues then fills parallel fragment
 * and title lists, hands both to the adapter and links the tabs to the pager.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;

import java.util.ArrayList;

import dorvatra.xinchang.R;
import dorvatra.xinchang.adapter.SimpleFragmentPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.fragment.CountryAllFragment;
import dorvatra.xinchang.fragment.country.HomeCountryFragment;
import dorvatra.xinchang.fragment.country.MyCountryFragment;

public class CountryActivity extends BaseActivity {
    @Bind(R.id.titleView_country)
    TitleView titleView;
    private SimpleFragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ArrayList<Fragment> mFragment;
    private ArrayList<String> mTitle;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_country;
    }

    @Override
    protected void initView() {
        titleView.setRightImageButtonResource(R.mipmap.icon_search);
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
    }

    @Override
    protected void initValues() {
        mFragment = new ArrayList<>();
        mFragment.add(new HomeCountryFragment());
        mFragment.add(new MyCountryFragment());
        mFragment.add(new CountryAllFragment());
        mTitle = new ArrayList<>();
        mTitle.add("乡村首页");
        mTitle.add("我的乡村");
        mTitle.add("全部乡村");
        pagerAdapter.setmFragment(mFragment);
        pagerAdapter.setmData(mTitle);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, 3, so whichever tab is selected, both other pages stay
        // within the limit and are kept rather than recreated.
        viewPager.setOffscreenPageLimit(mTitle.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListeners() {
        // The right title button opens CountrySearchActivity on top of this screen.
        titleView.setRightImageButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CountrySearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back dismisses any progress dialog and finishes the screen. The method returns false for
     * every key, back included, so it never reports an event as handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissProgressDialog();
            finish();
        }
        return false;
    }
}
