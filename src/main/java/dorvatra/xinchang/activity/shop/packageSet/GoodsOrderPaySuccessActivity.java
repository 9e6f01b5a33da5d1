/*
 * Shows one confirmation screen for four outcomes: coupon received, coupon bought, member card
 * bought and product bought. Callers start it through one of the static Start methods, which put a
 * "successType" value, and for purchases the name, price and order number, into the Intent.
 * initView reads these extras, parses the price and sets the title, message, button text and row
 * visibility for the type. The click handler set in initListeners switches on the same type,
 * either just closing the screen or first opening a detail screen for orderNum.
 */
package dorvatra.xinchang.activity.shop.packageSet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.order.purchaser.DiscountCardDetailActivity;
import dorvatra.xinchang.activity.user.order.purchaser.OrderGoodsDetailActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.Tools;

/**
 * 类描述：优惠券、会员卡 购买成功、领取成功,商品购买成功 页面 均以此页面展示
 */
public class GoodsOrderPaySuccessActivity extends BaseActivity {

    @Bind(R.id.title_shop_pay)
    TitleView titleShopPay;//标题
    @Bind(R.id.img_shop_pay_state)
    ImageView imgShopPayState;//图片
    @Bind(R.id.tv_shop_pay_state)
    TextView tvShopPayState;//提示语
    @Bind(R.id.tv_shop_pay_name)
    TextView tvShopPayName;//支付信息名称
    @Bind(R.id.tv_shop_pay_money)
    TextView tvShopPayMoney;//支付金额
    @Bind(R.id.btn_shop_pay_sure)
    Button btnShopPaySure;//确定


    /**
     * type selects the branch in both switches, and orderNum and productName are passed on to the
     * detail screens. For couponReceive only type is put in the Intent, so the other two stay
     * null.
     */
    private String type,orderNum,productName;//支付类型 、传递参数
    /**
     * Holds 0 when no usable payPrice extra was passed.
     */
    private double price;//金额


    @Override
    protected int getContentViewId() {
        return R.layout.activity_goods_order_pay_success;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("successType");
        orderNum = getIntent().getStringExtra("orderNum");
        productName = getIntent().getStringExtra("productName");
        // The price travels as a String and is parsed here. For example, "12.50" gives 12.5, while
        // non-numeric text makes Double.parseDouble throw NumberFormatException.
        String payPrice = getIntent().getStringExtra("payPrice");
        if (NotNull.isNotNull(payPrice)){
            price = Double.parseDouble(payPrice);
        }else {
            price = 0;
        }
        //根据传入的状态 显示相应页面
        switch (type){
              // A String switch throws NullPointerException when type is null; every Start method
              // sets successType, so type is non-null when the screen is opened through them. A
              // type that matches no case leaves the layout's defaults in place.
              case "couponReceive":
                  titleShopPay.setTitleText("领取成功");
                  tvShopPayState.setText("恭喜您，优惠券领取成功");
                  btnShopPaySure.setText("确定");
                  // These rows are hidden because StartCouponReceiveSuccess passes no name or
                  // price to show.
                  tvShopPayName.setVisibility(View.GONE);
                  tvShopPayMoney.setVisibility(View.GONE);
                  break;
            // The three purchase cases differ only in the message text, and each one sets both
            // rows visible itself.
            case "couponPay":
                  titleShopPay.setTitleText("购买成功");
                  tvShopPayState.setText("恭喜您，优惠券购买成功");
                  btnShopPaySure.setText("查看详情");
                  tvShopPayName.setText(String.valueOf("商品名称："+productName));
                  // When payPrice was missing, this formats the fallback price of 0.
                  tvShopPayMoney.setText(String.valueOf("支付金额：¥"+ Tools.formatPriceStr(price)));
                  tvShopPayName.setVisibility(View.VISIBLE);
                  tvShopPayMoney.setVisibility(View.VISIBLE);
                break;
            case "memberPay":
                titleShopPay.setTitleText("购买成功");
                tvShopPayState.setText("恭喜您，会员卡购买成功");
                btnShopPaySure.setText("查看详情");
                tvShopPayName.setText(String.valueOf("商品名称："+productName));
                tvShopPayMoney.setText(String.valueOf("支付金额：¥"+Tools.formatPriceStr(price)));
                tvShopPayName.setVisibility(View.VISIBLE);
                tvShopPayMoney.setVisibility(View.VISIBLE);
                break;
            case "productPay":
                titleShopPay.setTitleText("购买成功");
                tvShopPayState.setText("恭喜您，商品购买成功");
                btnShopPaySure.setText("查看详情");
                tvShopPayName.setText(String.valueOf("商品名称："+productName));
                tvShopPayMoney.setText(String.valueOf("支付金额：¥"+Tools.formatPriceStr(price)));
                tvShopPayName.setVisibility(View.VISIBLE);
                tvShopPayMoney.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {
        //确定(按钮)
        btnShopPaySure.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                // Every branch ends with finish(), so this screen leaves the back stack. The
                // purchase branches start the detail screen first, passing the orderNum they were
                // given.
                switch (type){
                    case "couponReceive":
                        finish();
                        break;
                    // couponPay and memberPay open the same DiscountCardDetailActivity and differ
                    // only in the integer argument.
                    case "couponPay":
                        //跳转到购买的优惠券界面
                        DiscountCardDetailActivity.onStartActivity(context,orderNum,6,productName);
                        // finish() comes after startActivity, so pressing back from the detail
                        // screen does not return here.
                        finish();
                        break;
                    case "memberPay":
                        //跳转到购买的会员卡详情
                        DiscountCardDetailActivity.onStartActivity(context,orderNum,7,productName);
                        finish();
                        break;
                    case "productPay":
                        //跳转到商品订单详情
                        OrderGoodsDetailActivity.onStartActivity(context,orderNum,1,"",false);
                        finish();
                        break;
                }
            }
        });
    }

    //优惠券领取成功
    public static void StartCouponReceiveSuccess(Activity context) {
        // Only successType is set here, so initView reads null for the name and order number and
        // uses a price of 0.
        Intent intent = new Intent(context, GoodsOrderPaySuccessActivity.class);
        intent.putExtra("successType", "couponReceive");
        context.startActivity(intent);
    }

    //优惠券购买成功
    public static void StartCouponPaySuccess(Activity context,String productName,String payPrice,String orderNum) {
        // payPrice must be numeric text or empty, because initView parses it with
        // Double.parseDouble.
        Intent intent = new Intent(context, GoodsOrderPaySuccessActivity.class);
        intent.putExtra("productName", productName);
        intent.putExtra("payPrice", payPrice);
        intent.putExtra("successType", "couponPay");
        intent.putExtra("orderNum",orderNum);
        context.startActivity(intent);
    }

    //会员卡支付成功
    public static void StartMemberPaySuccess(Activity context,String productName,String payPrice,String orderNum) {
        Intent intent = new Intent(context, GoodsOrderPaySuccessActivity.class);
        intent.putExtra("productName", productName);
        intent.putExtra("payPrice", payPrice);
        intent.putExtra("successType", "memberPay");
        intent.putExtra("orderNum",orderNum);
        context.startActivity(intent);
    }

    //商品购买成功
    public static void StartProductPaySuccess(Context context,String productName,String payPrice,String orderNum) {
        // This method accepts any Context, while the other starters take an Activity.
        Intent intent = new Intent(context, GoodsOrderPaySuccessActivity.class);
        intent.putExtra("productName", productName);
        intent.putExtra("payPrice", payPrice);
        intent.putExtra("successType", "productPay");
        intent.putExtra("orderNum",orderNum);
        context.startActivity(intent);
    }
}
