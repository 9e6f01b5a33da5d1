/*
 * Shows a two-page market screen, with second-hand goods on one page and second-hand cars on the
 * other, in a ViewPager linked to a TabLayout, and handles the title bar. initValues and
 * initListeners both use the views that initView looks up, so initView has to run first. The
 * search button opens SearchActivity for the page currently shown. The publish button builds a
 * popup whose choice leads either to login or to one of two editor screens.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.SearchActivity;
import dorvatra.xinchang.activity.page4.OldCarEditorActivity;
import dorvatra.xinchang.activity.page4.OldGoodsEditorActivity;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.adapter.SimpleFragmentPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.fragment.OldCarFragment;
import dorvatra.xinchang.fragment.OldGoodsFragment;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.manage.UserManager;

/**
 * 二手市场: 二手物品和二手车两页, 标题栏可搜索和发布
 */
public class OldListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btnBack;
    private Button btnSend;
    private LinearLayout btnSearch;
    private TextView textTitle;
    private LinearLayout titleOld;
    private TabLayout slidingTabs;
    private ViewPager viewPager;

    /**
     * Shared by the search click and the popup callback. Each path writes a fresh Intent into it
     * just before starting it, so nothing carries over from an earlier click.
     */
    private Intent intent;

    @Override
    protected int getContentViewId() {
        // Reuses R.layout.activity_job. Its R.id.title_job view is held as titleOld and handed to
        // the publish popup.
        return R.layout.activity_job;
    }

    @Override
    protected void initView() {
        btnBack = (ImageView) findViewById(R.id.btn_back);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnSearch = (LinearLayout) findViewById(R.id.btn_search);
        textTitle = (TextView) findViewById(R.id.textTitle);
        titleOld = (LinearLayout) findViewById(R.id.title_job);
        slidingTabs = (TabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The title and button text are set in code, replacing whatever the layout defines.
        textTitle.setText("二手市场");
        btnSend.setText("发布");
    }

    @Override
    protected void initValues() {
        // Fragment order and title order must match: index 0 is goods and index 1 is cars. onClick
        // relies on index 0 meaning goods when it picks the search module.
        ArrayList<Fragment> mFragment = new ArrayList<>();
        mFragment.add(new OldGoodsFragment());
        mFragment.add(new OldCarFragment());
        ArrayList<String> mTitle = new ArrayList<>();
        mTitle.add("二手物品");
        mTitle.add("二手车");
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setmFragment(mFragment);
        pagerAdapter.setmData(mTitle);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager reads the pager's adapter to build the tabs, so it has to come after
        // setAdapter.
        slidingTabs.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListeners() {
        btnBack.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                // 搜索页的模块: 5 二手物品, 6 二手车, 与 OldSearchActivity 相同
                intent = new Intent(context, SearchActivity.class);
                // Every page index other than 0 maps to 6, so with page 1 showing the extra is 6.
                intent.putExtra("moduleType", viewPager.getCurrentItem() == 0 ? 5 : 6);
                startActivity(intent);
                break;
            case R.id.btn_send:
                // The labels are positional: position 0 in the popup callback means the first
                // label, and any other position means the second.
                List<String> mData = new ArrayList<>();
                mData.add("发布二手物品");
                mData.add("发布二手车");
                PopupShardImp popupWindowShard = new PopupShardImp(context, mData, titleOld);
                popupWindowShard.setOnItemListener(new PopupShardImp.OnItemListener() {
                    @Override
                    public void selected(View view, String str, int position) {
                        // When no user is logged in, either choice goes to LoginActivity. The
                        // chosen position is not put on that intent.
                        if (!UserManager.getInstance().isLogin()) {
                            intent = new Intent(context, LoginActivity.class);
                        } else if (position == 0) {
                            intent = new Intent(context, OldGoodsEditorActivity.class);
                        } else {
                            intent = new Intent(context, OldCarEditorActivity.class);
                        }
                        startActivity(intent);
                    }
                });
                break;
        }
    }
}
