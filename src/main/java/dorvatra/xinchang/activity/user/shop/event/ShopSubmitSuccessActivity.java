/*
 * Confirms a submitted shop event. The "type" extra picks the name shown and which list refresh on
 * ShopGoodsManagerActivity is called, and the button just closes the screen.
 */
package dorvatra.xinchang.activity.user.shop.event;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.TitleView;

/**
 * 店铺活动提交成功: type 1 优惠券、2 会员卡、3 时段特价、4 配送.
 * 通知店铺活动页对应的列表刷新.
 */
public class ShopSubmitSuccessActivity extends BaseActivity {

    private TitleView titleView;
    private TextView tvSubmitInfo;
    private Button btnFinish;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_submit_success;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        tvSubmitInfo = (TextView) findViewById(R.id.tv_submit_info);
        btnFinish = (Button) findViewById(R.id.btn_finish);
    }

    @Override
    protected void initValues() {
        // Compared as "1".equals(type) and so on, so a missing or unknown type falls to the
        // generic name and calls no list refresh.
        String type = getIntent().getStringExtra("type");
        String name;
        if ("1".equals(type)) {
            name = "优惠券";
            // Each known type calls only its own static update method, so the other event lists
            // are left as they are.
            ShopGoodsManagerActivity.updateCouponList();
        } else if ("2".equals(type)) {
            name = "会员卡";
            ShopGoodsManagerActivity.updateMemberList();
        } else if ("3".equals(type)) {
            name = "时段特价";
            ShopGoodsManagerActivity.updateSpecialPriceList();
        } else if ("4".equals(type)) {
            name = "配送";
            ShopGoodsManagerActivity.updateDistributionList();
        } else {
            name = "活动";
        }
        titleView.setTitleText("提交成功");
        // For type "2" this reads "您的会员卡已提交成功".
        tvSubmitInfo.setText("您的" + name + "已提交成功");
    }

    @Override
    protected void initListeners() {
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
