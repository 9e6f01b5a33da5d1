/*
 * Shows the user's coupons as three tabs by handing a list of TabInfoEntity values to a
 * ViewPagerFragmentManage fragment placed in the content layout.
 */
package dorvatra.xinchang.activity.user.coupons;

import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.fragment.ViewPagerFragmentManage;
import dorvatra.xinchang.model.TabInfoEntity;

public class MyCouponsActivity extends BaseActivity {

    private List<TabInfoEntity> list;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_coupons_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initValues() {
        // The tab list must be filled before createFragment runs, since the fragment receives this
        // list.
        list = new ArrayList<>();
        list.add(new TabInfoEntity("可用", 13));
        list.add(new TabInfoEntity("已使用", 14));
        list.add(new TabInfoEntity("已过期", 15));
        createFragment();
    }

    @Override
    protected void initListeners() {

    }

    private void createFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ViewPagerFragmentManage viewPagerFragmentManage = new ViewPagerFragmentManage();
        viewPagerFragmentManage.setTabInfoEntity(list);
        // The fragment is added to layout_content_layout and committed in one transaction, and the
        // tab list is set on it before the add.
        fragmentTransaction.add(R.id.layout_content_layout, viewPagerFragmentManage);
        fragmentTransaction.commit();
    }


}
