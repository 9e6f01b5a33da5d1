/*
 * Screen for buying either a coupon or a membership card, picked by the "type" intent extra.
 * initView reads the item's extras and shows its price, initValues embeds a PayFragment, and the
 * buy button asks the server to create an order through requestCouponData or requestMemberData. A
 * successful reply stores OrderNum and TotalPrice and hands them to the fragment to start payment.
 * Later taps reuse the stored OrderNum instead of creating another order. Leaving through the
 * title bar or the back key asks for confirmation once an order exists.
 */
package dorvatra.xinchang.activity.shop.product;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.QuantityChangeListener;
import dorvatra.xinchang.activity.shop.detail.QuantityView;
import dorvatra.xinchang.activity.shop.detail.model.CouponReceiveModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductOrderModel;
import dorvatra.xinchang.activity.user.order.purchaser.DiscountCardDetailActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.OnClickEvent;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.fragment.PayFragment;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 优惠券购买------会员卡购买
 */

public class ShopBuyCouponsActivity extends BaseActivity implements QuantityChangeListener {

    @Bind(R.id.quantity_view_shop_coupons)
    QuantityView quantityView;//加减器
    @Bind(R.id.tv_member_num)
    TextView tvMemberNum;
    @Bind(R.id.tv_order_buy)
    TextView tv_order_buy;//立即购买
    @Bind(R.id.title_view_coupons)
    TitleView titleViewCoupons;
    @Bind(R.id.tv_order_title)
    TextView tvOrderTitle;//商品名称
    @Bind(R.id.tv_type_purchase)
    TextView tvTypePurchase;//优惠券或会员卡
    @Bind(R.id.tv_unit_price)
    TextView tvUnitPrice;//优惠券或会员卡金额
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;// 应付金额
    @Bind(R.id.tv_user_nick_name)
    TextView tvUserNickName;
    @Bind(R.id.layout_pay_fragment)
    LinearLayout layoutPayFragment;
    @Bind(R.id.layout_shop_product_cart)
    LinearLayout layoutShopProductCart;
    @Bind(R.id.tv_to_be_paid)
    TextView tvToBePaid;//待支付金额

    /**
     * Created in initValues; every payment step goes through this fragment.
     */
    private PayFragment mPayFragment;//调用支付接口
    /**
     * Either "coupon" or "member"; the setup, pay-type code and buy-button branch all follow this
     * value.
     */
    private String type = null;//优惠券、会员卡类型
    //优惠券参数
    private String ticketId = null;//优惠券内码
    private String shopId = null;//店铺内码
    private String ticketMoneyStr = null;//单价
    private String couponName = null;//优惠券名称
    /**
     * Drives the payment title: "1", "2" and "3" get their own coupon titles, anything else gets
     * the generic one.
     */
    private String ticketType = null;
    //会员卡参数
    private String cardId = null;//	会员卡内码
    private String vipPrice = null;//会员卡价格
    private String vipAmount = null;//返点份额
    private String vipCardName = null;//会员卡名称
    /**
     * Null until an order request succeeds; afterwards the buy button skips order creation and
     * goes straight to payment, and leaving asks for confirmation.
     */
    private String OrderNum = null;//	 订单号
    /**
     * Holds whichever order request ran last, coupon or membership.
     */
    private Call<JsonResultBase<ProductOrderModel>> requestProduct;
    /**
     * Order amount returned by the server, passed to PayFragment as a string.
     */
    private double TotalPrice;//总价


    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_buy_coupons;
    }

    @Override
    protected void initView() {
        // initValues and the buy button both depend on type being set here first.
        type = getIntent().getStringExtra("type");
        switch (type) {
            case "coupon"://选择点击优惠券
                ticketId = getIntent().getStringExtra("ticketId");
                shopId = getIntent().getStringExtra("shopId");
                ticketMoneyStr = getIntent().getStringExtra("ticketMoneyStr");
                couponName = getIntent().getStringExtra("couponName");
                // A missing price falls back to "0", so the parseInt calls below have a number to
                // read.
                if (!NotNull.isNotNull(ticketMoneyStr))
                    ticketMoneyStr = "0";

                titleViewCoupons.setTitleText("优惠券购买");
                tvTypePurchase.setText("优惠券价格");
                // 计算出单个价格
                tvUnitPrice.setText(String.valueOf((Integer.parseInt(ticketMoneyStr) * 1.0 / 100) + "元"));

                // The price extra is an integer of hundredths shown divided by 100; for example,
                // "1250" gives 1250 * 1.0 / 100 = 12.5 and shows "12.5元".
                tvTotalPrice.setText(String.valueOf((Integer.parseInt(ticketMoneyStr) * 1.0 / 100) + "元"));
                // Used both in the coupon request body and for the payment title.
                ticketType = getIntent().getStringExtra("ticketType");

                // 应付款
                tvToBePaid.setText(String.valueOf("待支付 ¥" + ((Integer.parseInt(ticketMoneyStr) * 1.0 / 100))));

                tvOrderTitle.setText(couponName);
                tvMemberNum.setVisibility(View.VISIBLE);
                // The quantity selector is hidden, so the request built later takes whatever
                // quantity QuantityView reports without the user changing it.
                quantityView.setVisibility(View.GONE);
                break;
            case "member":
                cardId = getIntent().getStringExtra("cardId");
                shopId = getIntent().getStringExtra("shopId");
                vipPrice = getIntent().getStringExtra("vipPrice");
                if (!NotNull.isNotNull(vipPrice))
                    vipPrice = "0";
                vipAmount = getIntent().getStringExtra("vipAmount");
                vipCardName = getIntent().getStringExtra("vipName");
                titleViewCoupons.setTitleText("会员卡购买");
                tvTypePurchase.setText("会员卡价格");
                // Same display rule as coupons; for example, "9900" shows "99.0元" in the unit,
                // total and to-pay fields.
                tvUnitPrice.setText(String.valueOf((Integer.parseInt(vipPrice) * 1.0 / 100) + "元"));
                tvTotalPrice.setText(String.valueOf((Integer.parseInt(vipPrice) * 1.0 / 100) + "元"));
                tvToBePaid.setText(String.valueOf("待支付 ¥" + ((Integer.parseInt(vipPrice) * 1.0 / 100))));

                tvOrderTitle.setText(vipCardName);
                tvMemberNum.setVisibility(View.VISIBLE);
                quantityView.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void initValues() {
        tvUserNickName.setText(UserManager.getInstance().getUserNiceName());
        //添加支付Fragment
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is built with a fixed buy count of "1" and its own pay button enabled.
        mPayFragment = new PayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderBuyNum", String.valueOf(1));
        bundle.putBoolean("isShowPayButton", true);
        switch (type) {
            case "coupon":
                bundle.putString("orderTitle", couponName);
                // Pay type 6 for coupons and 7 for memberships; showHitDialog passes the same
                // numbers to DiscountCardDetailActivity.
                bundle.putInt("orderPayType", 6);
                break;
            case "member":
                bundle.putString("orderTitle", vipCardName);
                bundle.putInt("orderPayType", 7);
                break;
        }

        mPayFragment.setArguments(bundle);
        // The fragment goes into the layout_pay_fragment container bound by the view binder.
        fragmentTransaction.add(R.id.layout_pay_fragment, mPayFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initListeners() {
        // The title-bar back button takes the same confirmation path as the hardware back key.
        titleViewCoupons.setOnBackClickListener(new TitleView.onBackClickListener() {
            @Override
            public void onClick(View v) {
                showHitDialog();
            }
        });
        quantityView.setQuantityChangeListener(this);
        tv_order_buy.setOnClickListener(new OnClickEvent() {
            @Override
            public void OnOnlyOneClick(View v) {
                if ("coupon".equals(type)) {
                    // If an order already exists, its stored number and total are sent to payment
                    // again and no new order is created.
                    if (NotNull.isNotNull(OrderNum)) {
                        mPayFragment.setOrderNum(OrderNum);
                        mPayFragment.setOrderPrice(String.valueOf(TotalPrice));
                        // Picks the payment title from ticketType, with a generic coupon title for
                        // values other than "1", "2" or "3".
                        switch (ticketType) {
                            case "1":
                                mPayFragment.setOrderTitle(String.valueOf("现金券购买"));
                                break;
                            case "2":
                                mPayFragment.setOrderTitle(String.valueOf("折扣券购买"));
                                break;
                            case "3":
                                mPayFragment.setOrderTitle(String.valueOf("满减券购买"));
                                break;
                            default:
                                mPayFragment.setOrderTitle(String.valueOf("优惠券购买"));
                                break;
                        }
                        mPayFragment.setGoodsName(couponName);
                        mPayFragment.findMePay();
                    } else {
                        // The request body carries prices as integers of hundredths; the order
                        // amount is the unit price times the quantity, e.g. 1250 * 1 = 1250.
                        CouponReceiveModel couponReceiveModel = new CouponReceiveModel();
                        couponReceiveModel.setShopId(shopId);
                        couponReceiveModel.setAccountId(String.valueOf(UserManager.getInstance().getUserId()));
                        couponReceiveModel.setTicketId(ticketId);
                        couponReceiveModel.setTicketPrice(Integer.parseInt(ticketMoneyStr));
                        couponReceiveModel.setOrderTicketCount(quantityView.getQuantity());
                        couponReceiveModel.setOrderAmount(Integer.parseInt(ticketMoneyStr) * quantityView.getQuantity());
                        couponReceiveModel.setTicketType(ticketType);
                        // The model is serialized to a JSON string with Gson before it is sent.
                        requestCouponData(new Gson().toJson(couponReceiveModel));
                    }
                } else {
                    if (NotNull.isNotNull(OrderNum)) {
                        mPayFragment.setOrderNum(OrderNum);
                        mPayFragment.setOrderPrice(String.valueOf(TotalPrice));
                        mPayFragment.setOrderTitle(String.valueOf(vipCardName + "会员卡购买"));
                        mPayFragment.setGoodsName(vipCardName);
                        mPayFragment.findMePay();
                    } else {
                        // The membership order is sent as a string map of card ID, price, user ID,
                        // shop ID and vipAmount under the keys shown.
                        HashMap<String, String> jsonParams = new HashMap<>();
                        jsonParams.put("vIi", cardId);
                        jsonParams.put("pVp", vipPrice);
                        jsonParams.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
                        jsonParams.put("pSd", shopId);
                        jsonParams.put("pVa", vipAmount);
                        requestMemberData(jsonParams);
                    }
                }
            }
        });
    }

    @Override
    public void onQuantityAdd(int oldQuantity, int newQuantity, boolean programmatically) {
        // Recomputes the totals from the coupon unit price; the integer product is divided by
        // 100.0, e.g. 1250 * 3 / 100.0 = 37.5, shown as "37.5元".
        tvTotalPrice.setText(String.valueOf((Integer.parseInt(ticketMoneyStr) * newQuantity / 100.0) + "元"));
        tvToBePaid.setText(String.valueOf("待支付 ¥" + ((Integer.parseInt(ticketMoneyStr) * newQuantity / 100.0))));
    }

    @Override
    public void onQuantityRemove(int oldQuantity, int newQuantity, boolean programmatically) {
        tvTotalPrice.setText(String.valueOf((Integer.parseInt(ticketMoneyStr) * newQuantity / 100.0) + "元"));
        tvToBePaid.setText(String.valueOf("待支付 ¥" + ((Integer.parseInt(ticketMoneyStr) * newQuantity / 100.0))));
    }

    /**
     * Nothing happens when the selector hits its limit.
     */
    @Override
    public void onLimitReached() {

    }


    /**
     * 请求优惠券数据
     */
    private void requestCouponData(String jsonObject) {

        // Creates the coupon order on the server; the reply's order number and amount drive the
        // payment step.
        requestProduct = ServiceFactory.createServiceFrom(RequestApiService.class).requestTicketOrder(jsonObject);
        requestProduct.enqueue(new MyCallBack<JsonResultBase<ProductOrderModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ProductOrderModel> productOrderModelJsonResultBase) {
                super.onSuccessful(productOrderModelJsonResultBase);
                // Only code 200 counts as success; any other code shows the server's message as a
                // toast.
                if (productOrderModelJsonResultBase.getCode() == 200) {
                    // OrderNum is saved before the zero-amount check, so it stays set even when
                    // the amount is rejected.
                    OrderNum = productOrderModelJsonResultBase.getData().getOrderNum();
                    TotalPrice = productOrderModelJsonResultBase.getData().getOrderAmount();
                    // A zero amount stops here with a toast and never reaches the payment
                    // fragment.
                    if (TotalPrice == 0.00) {
                        ToastUtil.showShortToast(context, "亲，订单金额不能为0");
                    } else {
                        mPayFragment.setOrderNum(OrderNum);
                        mPayFragment.setOrderPrice(String.valueOf(TotalPrice));
                        // Uses the same ticketType-to-title mapping as the buy button's reuse
                        // branch.
                        switch (ticketType) {
                            case "1":
                                mPayFragment.setOrderTitle(String.valueOf("现金券购买"));
                                break;
                            case "2":
                                mPayFragment.setOrderTitle(String.valueOf("折扣券购买"));
                                break;
                            case "3":
                                mPayFragment.setOrderTitle(String.valueOf("满减券购买"));
                                break;
                            default:
                                mPayFragment.setOrderTitle(String.valueOf("优惠券购买"));
                                break;
                        }
                        mPayFragment.setGoodsName(couponName);
                        mPayFragment.findMePay();
                    }

                } else
                    ToastUtil.showShortToast(context, productOrderModelJsonResultBase.getMessage());
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // Transport or parsing failures reported by MyCallBack appear as a toast, and
                // OrderNum keeps its previous value.
                ToastUtil.showShortToast(context, info);
            }
        });
    }


    /**
     * 请求会员卡数据
     */
    private void requestMemberData(HashMap<String, String> jsonObject) {

        // Membership counterpart of requestCouponData, using the same response handling and
        // zero-amount check.
        requestProduct = ServiceFactory.createServiceFrom(RequestApiService.class).requestVipOrder(jsonObject);
        requestProduct.enqueue(new MyCallBack<JsonResultBase<ProductOrderModel>>() {
            @Override
            public void onSuccessful(JsonResultBase<ProductOrderModel> productOrderModelJsonResultBase) {
                super.onSuccessful(productOrderModelJsonResultBase);
                if (productOrderModelJsonResultBase.getCode() == 200) {

                    OrderNum = productOrderModelJsonResultBase.getData().getOrderNum();
                    TotalPrice = productOrderModelJsonResultBase.getData().getOrderAmount();
                    if (TotalPrice == 0.00) {
                        ToastUtil.showShortToast(context, "亲，订单金额不能为0");
                    } else {
                        mPayFragment.setOrderNum(OrderNum);
                        mPayFragment.setOrderPrice(String.valueOf(TotalPrice));
                        // The membership title is the card name followed by the fixed suffix.
                        mPayFragment.setOrderTitle(String.valueOf(vipCardName + "会员卡购买"));
                        mPayFragment.setGoodsName(vipCardName);
                        mPayFragment.findMePay();
                    }
                } else
                    ToastUtil.showShortToast(context, productOrderModelJsonResultBase.getMessage());
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result delivered to this activity is passed on to PayFragment; the null check
        // covers results that arrive before initValues has created it.
        if (mPayFragment != null) {
            mPayFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Without an order there is nothing to abandon, so the screen closes at once; otherwise a
     * two-button dialog asks first.
     */
    protected void showHitDialog() {
        if (!NotNull.isNotNull(OrderNum))
            this.finish();
        else
            CustomAlertDialog.showDialog(this, "提示", "您确定要放弃支付？", "放弃支付", "继续支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    switch (which) {
                        // The negative button only closes the dialog and leaves the user on the
                        // payment screen.
                        case DialogInterface.BUTTON_NEGATIVE:
                            dialogInterface.dismiss();
                            break;
                        // The positive button opens the order's detail screen with the matching
                        // pay type (6 coupon, 7 membership) and then closes this activity.
                        case DialogInterface.BUTTON_POSITIVE:
                            dialogInterface.dismiss();
                            if (OrderNum != null) {
                                if ("coupon".equals(type)) {
                                    DiscountCardDetailActivity.onStartActivity(context, OrderNum, 6, couponName);
                                } else {
                                    DiscountCardDetailActivity.onStartActivity(context, OrderNum, 7, vipCardName);
                                }
                                finish();
                            } else {
                                finish();
                            }
                            break;
                    }
                }
            });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            // The back key is consumed here so it goes through the same confirmation as the
            // title-bar button instead of closing the activity directly.
            case KeyEvent.KEYCODE_BACK:
                showHitDialog();
                handled = true;
                break;

            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

}
