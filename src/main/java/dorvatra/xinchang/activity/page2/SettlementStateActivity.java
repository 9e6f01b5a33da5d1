/*
 * Shows settlement records split into tabs, one page per tab in a ViewPager whose adapter gets a
 * settlement state and time derived from the intent. initView reads three string extras.
 * initValues builds the tab list from the user's class id, configures the adapter, and links the
 * tab bar to the pager. The back button closes the screen, and the right-hand button opens
 * WebViewDetailActivity with type "7".
 */
package dorvatra.xinchang.activity.page2;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.WebViewDetailActivity;
import dorvatra.xinchang.adapter.SettlementStateAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.TabInfoEntity;

/**
 * 结算状态
 */
public class SettlementStateActivity extends BaseActivity {
    /**
     * These are the tab ids passed to the adapter through TabInfoEntity; the list order in setData
     * differs from this numbering.
     */
    public static final int AllSettlement = 0; //全部
    public static final int SaleSettlement = 1; //特卖
    public static final int SpikeSettlement = 2; //秒杀
    public static final int RewardSettlement = 3; //打赏
    public static final int SkillSettlement = 4;//约单
    public static final int GOODSSETTLEMEN = 5;//商品
    public static final int DISCOUNTSETTLEMENT = 6;//优惠券
    public static final int MEMBERCARDSETTLEMENT = 7;//会员卡

    @Bind(R.id.tab_order_fragment)
    TabLayout tabSettlementFragment;
    @Bind(R.id.vp_viewpager_fragment)
    ViewPager vpViewpagerFragment;

    @Bind(R.id.ib_back)
    ImageButton ib_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.btn_right)
    ImageView btn_right;

    private List<TabInfoEntity> list;
    private String settlementState;
    private String settlementStateName;
    private String settlementTime;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_businessing_layout;
    }

    @Override
    protected void initView() {
        // All three extras may be null, but settlementState must not be, because initValues
        // switches on it.
        settlementState = getIntent().getStringExtra("SettlementState");
        settlementStateName = getIntent().getStringExtra("SettlementStateName");
        settlementTime = getIntent().getStringExtra("SettlementStateTime");

    }

    @Override
    protected void initValues() {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(settlementStateName);
        setData();

        SettlementStateAdapter mAdapter = new SettlementStateAdapter(getSupportFragmentManager());
        // Maps the incoming state to the adapter's state: "1" becomes "4" together with the time,
        // "2" becomes "3" with no time, and any other value leaves the adapter's state unset. A
        // null value throws NullPointerException in a String switch.
        switch (settlementState) {
            case "1":
                mAdapter.setSettlementState("4");
                mAdapter.setSettlementTime(settlementTime);
                break;

            case "2":
                mAdapter.setSettlementState("3");
                break;
        }

        mAdapter.setmTabInfoEntity(list);
        vpViewpagerFragment.setAdapter(mAdapter);
        // A limit equal to the tab count keeps every page alive once created, so switching tabs
        // does not rebuild pages.
        vpViewpagerFragment.setOffscreenPageLimit(list.size());
        tabSettlementFragment.setupWithViewPager(vpViewpagerFragment);
        // The eight-tab list scrolls, while the three-tab list for class id 1 keeps the default
        // tab mode.
        if (list.size() > 4) {
            tabSettlementFragment.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    @Override
    protected void initListeners() {
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettlementStateActivity.this, WebViewDetailActivity.class);
                intent.putExtra("type", "7");
                startActivity(intent);
            }
        });
    }

    private void setData() {
        list = new ArrayList<>();
        list.add(new TabInfoEntity("全部", AllSettlement));
        // Users with class id 1 get only 全部, 打赏 and 约单; any other class id gets all eight tabs.
        if (UserManager.getInstance().getUserClassId() != 1) {
            list.add(new TabInfoEntity("商品", GOODSSETTLEMEN));
            list.add(new TabInfoEntity("优惠券", DISCOUNTSETTLEMENT));
            list.add(new TabInfoEntity("会员卡", MEMBERCARDSETTLEMENT));
            list.add(new TabInfoEntity("特卖", SaleSettlement));
            list.add(new TabInfoEntity("秒杀", SpikeSettlement));
        }
        list.add(new TabInfoEntity("打赏", RewardSettlement));
        list.add(new TabInfoEntity("约单", SkillSettlement));
    }
}
