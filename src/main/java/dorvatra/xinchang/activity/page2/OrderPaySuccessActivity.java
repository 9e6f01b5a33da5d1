/*
 * Shows the result screen after a purchase or for a refund, driven entirely by intent extras.
 * initView first copies the extras into fields through getIntentData, then picks the title, state
 * text and icon from type and, for refunds, from orderRefundState. initValues fills the text rows
 * from those same fields. For a purchase, the detail button routes by orderType to one of three
 * detail screens and closes this one; for a refund that button is hidden.
 */
package dorvatra.xinchang.activity.page2;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.OrderDetailActivity;
import dorvatra.xinchang.activity.user.order.purchaser.DiscountCardDetailActivity;
import dorvatra.xinchang.activity.user.order.purchaser.OrderGoodsDetailActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.utils.NotNull;

public class OrderPaySuccessActivity extends BaseActivity implements View.OnClickListener {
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
	@Bind(R.id.order_deduction_integral)
	TextView order_deduction_integral;
	private String orderNum;
	private String orderName;
	private String orderPrice;
	/**
	 * orderType falls back to -1 when the extra is absent; no branch in initValues or onClick
	 * matches -1, so the name row keeps its layout text and the button does nothing.
	 */
	private int orderType;
	@Bind(R.id.order_pay_number)
	TextView orderPayNumber;
	private String consumeIntegrak;
	//0 购买成功  1 退款/售后
	private int type = 0;
	@Bind(R.id.order_apply_time)
	TextView order_apply_time;
	//退货
	private int orderRefundState;
	private String orderRefundPrice;
	private String orderRefundTime;
	private String orderRefundRefundChannel;
	private String refundIntegral;
	private String orderRefundApplyTime;
	@Bind(R.id.tv_order_place_time)
	TextView tv_order_place_time;
	//下单时间
	private String orderCreateTime;
	@Override
	protected int getContentViewId() {
		return R.layout.activity_order_pay_success;
	}

	@Override
	protected void initView() {
		getIntentData();
		// A type other than 0 or 1 matches neither case, so the title, the icon and the loading
		// overlay keep their layout state.
		switch (type) {
			case 0:
				orderPayDetail.setVisibility(View.VISIBLE);
				orderPayTitle.setTitleText("购买成功");
				orderPayDetail.setText("查看详情");
				orderPayState.setText("恭喜您，购买成功");
				orderPayImage.setImageResource(R.mipmap.icon_settlement_success);
				loadingLayout.setVisibility(View.GONE);
				break;
			case 1:
				orderPayDetail.setVisibility(View.GONE);
				// A refund state outside 0 to 2 leaves the state text and icon from the layout;
				// only state 2 swaps in the error icon.
				switch (orderRefundState) {
					case 0:
						orderPayState.setText("退款处理中");
						orderPayImage.setImageResource(R.mipmap.icon_settlement_success);
						break;
					case 1:
						orderPayState.setText("退款成功");
						orderPayImage.setImageResource(R.mipmap.icon_settlement_success);
						break;
					case 2:
						orderPayState.setText("退款失败");
						orderPayImage.setImageResource(R.mipmap.icon_scan_code_erroe);
						break;
				}
				orderPayTitle.setTitleText("退款/售后");
				loadingLayout.setVisibility(View.GONE);
				break;
		}
	}

	private void getIntentData() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		orderName = intent.getStringExtra("orderTitle");
		orderPrice = intent.getStringExtra("orderPrice");
		orderNum = intent.getStringExtra("orderNum");
		orderType = intent.getIntExtra("orderType", -1);
		consumeIntegrak = intent.getStringExtra("consumeIntegrak");
		// The refund state arrives as a string and is parsed with Integer.valueOf, so a
		// non-numeric value such as "done" throws NumberFormatException; a value that
		// NotNull.isNotNull rejects leaves the field at 0, which initView shows as refund in
		// progress.
		String refundState = intent.getStringExtra("orderRefundState");
		if (NotNull.isNotNull(refundState)) {
			orderRefundState = Integer.valueOf(refundState);
		}
		orderRefundPrice = intent.getStringExtra("orderRefundPrice");
		orderRefundTime = intent.getStringExtra("orderRefundTime");
		orderRefundRefundChannel = intent.getStringExtra("orderRefundRefundChannel");
		refundIntegral = intent.getStringExtra("orderRefundIntegral");
		orderRefundApplyTime = intent.getStringExtra("orderRefundApplyTime");
		orderCreateTime = intent.getStringExtra("orderCreateTime");
	}

	@Override
	protected void initValues() {
		switch (type) {
			case 0:
				// Without an order name, neither the name line nor the integral line is set, but
				// the price line below is still filled. Types 1 and 2 show a goods name and the
				// deducted integral, type 4 shows a skill name, and any other type shows no name.
				if (NotNull.isNotNull(orderName)) {
					switch (orderType) {
						case 1:
						case 2:
							payName.setText("商品名称：" + orderName);
							if (NotNull.isNotNull(consumeIntegrak)) {
								orderPayNumber.setText(formatIntegral(consumeIntegrak));
							}
							break;
						case 3:
							break;
						case 4:
							payName.setText("购买技能：" + orderName);
							break;
					}
				}
				if (NotNull.isNotNull(orderPrice)) {
					orderPayPrice.setText(formatPrice(orderPrice));
				}
				break;
			case 1:
				// These texts are built by string concatenation, so a missing orderRefundPrice or
				// orderRefundRefundChannel extra shows as the word null.
				payName.setText("退款金额：" + orderRefundPrice);
				if(NotNull.isNotNull(orderRefundApplyTime)){
					orderPayPrice.setText("申请时间："+orderRefundApplyTime);
				}else{
					orderPayPrice.setVisibility(View.GONE);
				}
				orderPayNumber.setText("退款路径：" + orderRefundRefundChannel);
				if(NotNull.isNotNull(orderCreateTime)){
					tv_order_place_time.setVisibility(View.VISIBLE);
					tv_order_place_time.setText("下单时间："+orderCreateTime);
				}
				// A refund integral of exactly "0" counts as none, and the row keeps its layout
				// visibility.
				if (NotNull.isNotNull(refundIntegral)&&!refundIntegral.equals("0")) {
					order_deduction_integral.setVisibility(View.VISIBLE);
					order_deduction_integral.setText("抵扣积分：" + refundIntegral);
				}
				if (NotNull.isNotNull(orderRefundTime)) {
					order_apply_time.setVisibility(View.VISIBLE);
					order_apply_time.setText("退款时间：" + orderRefundTime);
				}
				break;
		}
	}

	@Override
	protected void initListeners() {
		orderPayDetail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			default:
				// Routing depends only on orderType: 1 to 4 open OrderDetailActivity with state 1,
				// 5 opens the goods detail, and 6 and 7 open the discount card detail; any other
				// value leaves this screen open.
				switch (orderType) {
					case 1:
					case 2:
					case 3:
					case 4:
						Intent intent = new Intent(this, OrderDetailActivity.class);
						intent.putExtra("state", 1);
						intent.putExtra("orderNum", orderNum);
						intent.putExtra("orderType", orderType);
						startActivity(intent);
						finish();
						break;
					case 5:
						OrderGoodsDetailActivity.onStartActivity(this, orderNum, 1, "", false);
						finish();
						break;
					case 6:
					case 7:
						DiscountCardDetailActivity.onStartActivity(this, orderNum, orderType, "");
						finish();
						break;
				}
				break;
		}
	}

	/**
	 * Index 5 is where the "￥" follows the five-character label. For "12.50" the text is
	 * "支付金额：￥12.50元", length 12, so indices 5 to 12 color "￥12.50元" and leave the label plain.
	 */
	private SpannableString formatPrice(String orderPrice) {
		SpannableString msp = new SpannableString("支付金额：￥" + orderPrice + "元");
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#E83519")), 5, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msp;
	}

	/**
	 * The label here is also five characters long; for "30" the text is "抵扣积分：30个", length 8, so
	 * "30个" is colored.
	 */
	private SpannableString formatIntegral(String integral) {
		SpannableString msp = new SpannableString("抵扣积分：" + integral + "个");
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#E83519")), 5, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msp;
	}
}
