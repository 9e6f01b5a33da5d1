/*
 * Screen shown after a goods order is paid; it only supplies its layout, and its three init hooks
 * do nothing.
 */
package dorvatra.xinchang.activity.user.order;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;

public class GoodsOrderPaySuccessActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_goods_order_pay_success;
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
