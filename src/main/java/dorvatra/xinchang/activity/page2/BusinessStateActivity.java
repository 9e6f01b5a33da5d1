/*
 * Hosts the merchant settlement screen. It reads the order state and its display name from the
 * launching Intent, titles the page with the name, and fills a ViewPager with one tab per
 * settlement type. The tab list built in setData goes, with the order state, to
 * BusinessStateAdapter, which creates a fragment per tab, and TabLayout then takes its tabs and
 * labels from that adapter.
 */
package dorvatra.xinchang.activity.page2;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.model.BusinessStateModel;
import dorvatra.xinchang.model.TabInfoEntity;

/**
 * 文件描述： 商家商品结算页面
 */
public class BusinessStateActivity extends BaseActivity {

    @Bind(R.id.TitleView)
    TitleView titleView;
    @Bind(R.id.tab_order_fragment)
    TabLayout tabOrderFragment;
    @Bind(R.id.vp_viewpager_fragment)
    ViewPager vpViewpagerFragment;

    private String orderState;
    private List<BusinessStateModel> modelList;
    private String orderStateName;
    private String pageSize = "20";//每页条数
    private int page = 1;//页码

    private List<TabInfoEntity> list;

    //商家结算 所有类型
    public static final int AllSettlement = 0;
    //商家结算 特卖设置
    public static final int SaleSettlement = 1;
    //商家结算 秒杀设置
    public static final int SpikeSettlement = 2;
    //商家结算 技能设置
    public static final int SkillSettlement = 4;
    //商家结算 普通商品
    public static final int NORMALGOODS = 5;
    //商家结算 优惠券
    public static final int DISCOUNT_TYPE = 6;
    //商家结算 会员卡
    public static final int MEMBERSHIP_CARD_TYPE = 7;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_viewpager_manage_layout;
    }

    @Override
    protected void initView() {
        // Either extra is null when absent; orderState is passed unchanged to every tab fragment
        // as its businessState.
        orderState = getIntent().getStringExtra("OrderState");
        orderStateName = getIntent().getStringExtra("OrderStateName");
    }

    @Override
    protected void initValues() {
        titleView.setVisibility(View.VISIBLE);
        titleView.setTitleText(orderStateName);
        // setData has to run before the adapter is built, because list is read on the next lines.
        setData();
        BusinessStateAdapter mAdapter = new BusinessStateAdapter(getSupportFragmentManager());
        mAdapter.setBusinessState(orderState);
        mAdapter.setmTabInfoEntity(list);
        vpViewpagerFragment.setAdapter(mAdapter);
        // With five tabs the limit is 5, so every tab fragment already created stays alive while
        // the user swipes between tabs.
        vpViewpagerFragment.setOffscreenPageLimit(list.size());
        // Called after setAdapter so the tabs are built from the adapter's page titles.
        tabOrderFragment.setupWithViewPager(vpViewpagerFragment);
    }

    @Override
    protected void initListeners() {

    }

    private void setData() {
        list = new ArrayList<>();
        list.add(new TabInfoEntity("商品", NORMALGOODS));
        list.add(new TabInfoEntity("优惠券", DISCOUNT_TYPE));
        list.add(new TabInfoEntity("会员卡", MEMBERSHIP_CARD_TYPE));
        list.add(new TabInfoEntity("特卖", SaleSettlement));
        list.add(new TabInfoEntity("秒杀", SpikeSettlement));
    }
}
