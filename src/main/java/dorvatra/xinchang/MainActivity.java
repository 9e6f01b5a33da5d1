/*
 * Hosts the home, circle and mine tabs in one container and switches between them by hiding and
 * showing fragments, never replacing them, so each fragment stays alive once created. initValues
 * shows the home tab, then acts on any launch extras, then starts the area data fetch. After that,
 * checked changes on mTabGroup drive showTab. showTab first looks fragments up by tag in the
 * FragmentManager, so fragments restored after the activity is recreated are reused rather than
 * added a second time. mCurrentFragment records the visible fragment, which the next switch hides.
 */
package dorvatra.xinchang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import dorvatra.xinchang.activity.user.homepage.UserCenterFragment;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.fragment.CityCircleInsideFragment;
import dorvatra.xinchang.fragment.HomePagerFragment;
import dorvatra.xinchang.utils.CategoryDataManager;
import dorvatra.xinchang.utils.JumpHelp;
import dorvatra.xinchang.utils.NotNull;

/**
 * 主界面：首页、圈子、我的三个标签，标签页用 show/hide 切换
 */
public class MainActivity extends BaseActivity {

    private RadioGroup mTabGroup;
    private HomePagerFragment mHomeFragment;
    private CityCircleInsideFragment mCircleFragment;
    private UserCenterFragment mUserFragment;
    /**
     * Fragment shown by the last showTab call. It is null until the first call, and that first
     * call hides every other existing tab instead of only this one.
     */
    private Fragment mCurrentFragment;
    /**
     * Tags are used both when adding a tab and when finding it again after recreation. If one
     * changes, a fragment restored under the old tag is not found and a second copy is added.
     */
    private static final String TAG_HOME = "main_tab_home";
    private static final String TAG_CIRCLE = "main_tab_circle";
    private static final String TAG_USER = "main_tab_me";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mTabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
    }

    @Override
    protected void initValues() {
        // Home is shown by calling showTab directly, not through mTabGroup.check, so the radio
        // listener plays no part in this first switch.
        showTab(R.id.main_tab_home);
        // getExtras is null when the launch intent carries no extras, and onStartJump returns at
        // once in that case.
        onStartJump(getIntent().getExtras());
        loadAreas();
    }

    /**
     * 区域表：店铺、房产、招聘、二手的区域筛选只读本地数据库，启动时从服务器取一次
     */
    private void loadAreas() {
        // All three callbacks are empty, so the result and any failure message are ignored here.
        // The call is made only for what getCategoryAreaData does itself.
        CategoryDataManager.getCategoryAreaData(false, new CategoryDataManager.onCateGoryDataCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(Object data) {
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    @Override
    protected void initListeners() {
        // Every checked change, including one made by swich, reaches showTab with the id of the
        // newly checked button.
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
    }

    /**
     * 切换到圈子标签
     */
    public void swich() {
        // Goes through the radio group rather than showTab, so the checked button and the visible
        // fragment stay matched; the listener then does the switch.
        mTabGroup.check(R.id.main_tab_circle);
    }

    /**
     * 启动页带来的广告或外部链接：打开对应详情
     */
    private void onStartJump(Bundle data) {
        if (data == null) {
            return;
        }
        // 点击广告：pLa 为广告目标 id，type 为广告类型
        if (NotNull.isNotNull(data.getString("pLa")) && NotNull.isNotNull(data.getString("type"))) {
            // The advert branch wins when both it and "SID" are present. Integer.parseInt needs
            // "type" to be a decimal integer string; other text throws NumberFormatException.
            // "url" and "image" may be null.
            JumpHelp.advertisTypeJump(this, Integer.parseInt(data.getString("type")), data.getString("pLa"),
                    data.getString("url"), data.getString("image"));
        } else if (NotNull.isNotNull(data.getString("SID"))) {
            // 网页唤起：SID、TYPE
            JumpHelp.onWebTypeJump(this, data);
        }
    }

    /**
     * Builds one transaction that adds the requested tab's fragment if it doesn't exist yet, hides
     * the visible one and shows the requested one. Any id other than the circle and me buttons
     * selects home. Example: first call with home finds nothing by tag, adds home and shows it. A
     * later call with circle adds circle, hides home and shows circle.
     */
    private void showTab(int tabId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tag lookups run before any creation and only while a reference is still null. This is
        // what picks up fragments the FragmentManager restored after recreation.
        if (mHomeFragment == null) {
            mHomeFragment = (HomePagerFragment) getSupportFragmentManager().findFragmentByTag(TAG_HOME);
        }
        if (mCircleFragment == null) {
            mCircleFragment = (CityCircleInsideFragment) getSupportFragmentManager().findFragmentByTag(TAG_CIRCLE);
        }
        if (mUserFragment == null) {
            mUserFragment = (UserCenterFragment) getSupportFragmentManager().findFragmentByTag(TAG_USER);
        }
        Fragment fragment;
        switch (tabId) {
            case R.id.main_tab_circle:
                if (mCircleFragment == null) {
                    mCircleFragment = new CityCircleInsideFragment();
                    transaction.add(R.id.main_container, mCircleFragment, TAG_CIRCLE);
                }
                fragment = mCircleFragment;
                break;
            case R.id.main_tab_me:
                if (mUserFragment == null) {
                    mUserFragment = new UserCenterFragment();
                    transaction.add(R.id.main_container, mUserFragment, TAG_USER);
                }
                fragment = mUserFragment;
                break;
            default:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomePagerFragment();
                    transaction.add(R.id.main_container, mHomeFragment, TAG_HOME);
                }
                fragment = mHomeFragment;
                break;
        }
        // With nothing tracked yet, restored fragments may all be visible at once, so every
        // existing tab except the target is hidden.
        if (mCurrentFragment == null) {
            hideIfOther(transaction, mHomeFragment, fragment);
            hideIfOther(transaction, mCircleFragment, fragment);
            hideIfOther(transaction, mUserFragment, fragment);
        } else if (mCurrentFragment != fragment) {
            transaction.hide(mCurrentFragment);
        }
        transaction.show(fragment);
        // commitAllowingStateLoss lets the switch run even after state has been saved; in that
        // case the change can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    /**
     * Hides f only when it exists and isn't the tab being shown. This is what lets the first
     * switch pass tabs that haven't been created yet.
     */
    private void hideIfOther(FragmentTransaction transaction, Fragment f, Fragment keep) {
        if (f != null && f != keep) {
            transaction.hide(f);
        }
    }
}
