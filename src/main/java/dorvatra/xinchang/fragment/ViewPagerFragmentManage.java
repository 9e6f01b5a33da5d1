/*
 * Hosts a tab bar linked to a pager of child fragments, built from a list of tab entries set
 * before the view is set up. The caller supplies the tabs, and optionally a start tab, through the
 * two setters. initValues then fills the pager and links the tab bar to it. When no tab list has
 * been set, both views are left without content.
 */
package dorvatra.xinchang.fragment;

import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.adapter.ViewpagerFragmentAdapter;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.model.TabInfoEntity;
import dorvatra.xinchang.utils.NotNull;

public class ViewPagerFragmentManage extends BaseFragment {

    @Bind(R.id.tab_order_fragment)
    TabLayout tab_order_fragment;//标签面板工具条
    @Bind(R.id.vp_viewpager_fragment)
    ViewPager vp_viewpager_fragment;//管理Fragment
    private List<TabInfoEntity> mTabInfoEntity;
    /**
     * The value -1 means no start tab was given. Any other value is used as the index of the first
     * page shown.
     */
    private int orderState = -1;//订单状态 -1初始化值

    /**
     * This must be called before initValues runs to have any effect.
     */
    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    /**
     * Like setOrderState, this must be set before initValues, which is its only reader.
     */
    public void setTabInfoEntity(List<TabInfoEntity> mTabInfoEntity) {
        this.mTabInfoEntity = mTabInfoEntity;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_viewpager_manage_layout, null);
    }

    @Override
    protected void initValues() {
        // A tab list that fails NotNull skips the whole setup, leaving the pager without an
        // adapter.
        if (NotNull.isNotNull(mTabInfoEntity)) {
            ViewpagerFragmentAdapter fragmentAdapter = new ViewpagerFragmentAdapter(getChildFragmentManager());
            fragmentAdapter.setTabInfoEntity(mTabInfoEntity);
            // Setting the limit to the number of tabs keeps every child page loaded as the user
            // swipes.
            vp_viewpager_fragment.setOffscreenPageLimit(mTabInfoEntity.size());
            vp_viewpager_fragment.setAdapter(fragmentAdapter);
            // The adapter is set before the tab bar is linked, so the tab bar can take its tabs
            // from the adapter.
            tab_order_fragment.setupWithViewPager(vp_viewpager_fragment);
            // The start tab is chosen only after the adapter is in place, so the index refers to a
            // page that exists.
            if (orderState != -1) {
                vp_viewpager_fragment.setCurrentItem(orderState);
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves the message unhandled.
        return false;
    }
}
