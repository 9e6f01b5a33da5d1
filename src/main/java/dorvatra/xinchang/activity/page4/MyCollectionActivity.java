/*
 * Shows the user's collections in two tabs, one with all items and one grouped by category, using
 * a ViewPager linked to a TabLayout. The title's right button switches an edit mode with a bottom
 * bar for select-all and delete, which act on the all-items fragment only. The activity registers
 * with EventBus in initView and unregisters in onDestroy. A MYCOLLENTION_NOTIFY message refreshes
 * both fragments. The isDelete flag defers a category-tab refresh until that tab is next selected.
 */
package dorvatra.xinchang.activity.page4;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Bind;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dorvatra.xinchang.R;
import dorvatra.xinchang.adapter.SimpleFragmentPagerAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.fragment.AllCollectionFragment;
import dorvatra.xinchang.fragment.CollectonTypeFragment;
import dorvatra.xinchang.model.EventMessage;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity {

    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.indicator_tablayout)
    TabLayout indicatorTablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    private SimpleFragmentPagerAdapter pagerAdapter;
    private ArrayList<Fragment> mFragment;
    private ArrayList<String> mTitle;

    private AllCollectionFragment allFragment;
    private CollectonTypeFragment typeFragment;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.cbox_delete_all)
    CheckBox cboxDeleteAll;
    @Bind(R.id.btn_delete_all)
    Button btnDeleteAll;
    @Bind(R.id.btn_right)
    Button btnRight;

    /**
     * Set by isDelete() and cleared in onPageSelected. Several deletions before switching tabs
     * still cause only one category refresh.
     */
    private boolean isDelete = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView() {
        mFragment = new ArrayList<>();
        allFragment = new AllCollectionFragment();

        // Each fragment receives its own "tab" argument, "tab1" or "tab2".
        Bundle bundle = new Bundle();
        bundle.putString("tab", "tab1");
        allFragment.setArguments(bundle);
        typeFragment = new CollectonTypeFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("tab", "tab2");
        typeFragment.setArguments(bundle2);

        // Fragment order must match mTitle: index 0 is 全部, index 1 is 收藏类别. onPageSelected treats
        // position 1 as typeFragment.
        mFragment.add(allFragment);
        mFragment.add(typeFragment);

        mTitle = new ArrayList<>();
        mTitle.add("全部");
        mTitle.add("收藏类别");

        // The fragment list and the title list are handed over separately and both hold two
        // entries, so tab titles pair with fragments by index.
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setmFragment(mFragment);
        pagerAdapter.setmData(mTitle);

        viewpager.setAdapter(pagerAdapter);
        indicatorTablayout.setupWithViewPager(viewpager);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                //更新收藏类别标签数据
                if (position == 1) {
                    if (isDelete) {
                        typeFragment.update();
                        isDelete = false;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Registration here is paired with unregister in onDestroy. onEventUpdateCollecton
        // receives events only between the two.
        EventBus.getDefault().register(this);
    }

    //更新和即使维护数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateCollecton(EventMessage message) {
        // Runs on the main thread. Other message types are ignored, and this refresh does not
        // clear isDelete.
        if (message.getType() == EventMessage.MYCOLLENTION_NOTIFY) {
            allFragment.update();
            typeFragment.update();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
        // All three controls share onClick, which dispatches on view id.
        btnDeleteAll.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        cboxDeleteAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbox_delete_all:
                // Applies the checkbox's new state to every item in the all-items list at once.
                if (cboxDeleteAll.isChecked()) {
                    allFragment.chooseAllList(true);
                } else {
                    allFragment.chooseAllList(false);
                }

                break;
            case R.id.btn_right:
                // The button's current text decides the action. "编辑" enters edit mode only when
                // the all-items list is not empty, and "完成" leaves it. Null or any other text does
                // nothing.
                if (titleView.getRightBtnText() != null && "编辑".equals(titleView.getRightBtnText())) {
                    if (!allFragment.getListEmpty()) {
                        titleView.setRightButtonText("完成");
                        allFragment.showCheckBox(true);
                        layoutBottom.setVisibility(View.VISIBLE);
                    }
                } else if (titleView.getRightBtnText() != null && "完成".equals(titleView.getRightBtnText())) {
                    titleView.setRightButtonText("编辑");
                    layoutBottom.setVisibility(View.GONE);
                    allFragment.showCheckBox(false);
                }
                break;
            case R.id.btn_delete_all:
                // Deletion is left entirely to the all-items fragment; nothing here changes after
                // the call.
                allFragment.getSelectid();
                break;
        }
    }

    /**
     * Changing the checkbox programmatically does not fire its OnClickListener, so this does not
     * call chooseAllList.
     */
    public void isCheck(boolean ischeck) {
        cboxDeleteAll.setChecked(ischeck);
    }

    /**
     * Returns the screen to its non-edit look, so the next right-button tap reads "编辑" and enters
     * edit mode again.
     */
    public void restore() {
        cboxDeleteAll.setChecked(false);
        layoutBottom.setVisibility(View.GONE);
        titleView.setRightButtonText("编辑");
    }

    /**
     * Only sets the flag; the refresh happens when the category tab is next selected.
     */
    public void isDelete() {
        isDelete = true;
    }

    /**
     * Hides the bar but leaves the button text and checkbox unchanged, unlike restore.
     */
    public void hideBottom() {
        layoutBottom.setVisibility(View.GONE);
    }
}
