/*
 * Shows a purchase-failed screen by reusing the success screen's layout and reconfiguring it in
 * initView. The detail button becomes a retry-payment button, the price row and the loading
 * overlay are hidden, and an error icon replaces the success icon.
 */
package dorvatra.xinchang.activity.page2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.TitleView;

public class OrderPayErrorActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.pay_name)
	TextView payName;
	@Bind(R.id.order_pay_price)
	TextView orderPayPrice;
	@Bind(R.id.order_pay_detail)
	Button orderPayDetail;
	@Bind(R.id.order_pay_title)
	TitleView orderPayTitle;
	@Bind(R.id.order_pay_image)
	ImageView orderPayImage;
	@Bind(R.id.order_pay_state)
	TextView orderPayState;
	@Bind(R.id.loading_layout)
	RelativeLayout loadingLayout;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_order_pay_success;
	}

	@Override
	protected void initView() {
		orderPayDetail.setVisibility(View.VISIBLE);
		orderPayTitle.setTitleText("购买失败");
		orderPayDetail.setText("重新支付");
		orderPayState.setText("对不起，购买失败");
		orderPayPrice.setVisibility(View.GONE);
		orderPayImage.setImageResource(R.mipmap.icon_settlement_error);
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initValues() {

	}

	@Override
	protected void initListeners() {
		orderPayDetail.setOnClickListener(this);
	}

	/**
	 * Every click, the button included, falls to the default branch, so pressing the retry button
	 * only closes this screen after the base class has handled the click.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			default:
				finish();
				break;
		}
	}
}
