/*
 * Shows the layout activity_choose_goods_type; all three BaseActivity setup hooks are empty, so no
 * views or listeners are wired.
 */
package dorvatra.xinchang.activity.user.shop.event;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;

public class ChooseGoodsType extends BaseActivity {


    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_goods_type;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {

    }
}
