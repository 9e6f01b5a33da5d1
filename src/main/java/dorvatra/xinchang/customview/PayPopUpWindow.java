/*
 * Shows a bottom payment sheet where the user picks one of four channels, then hands the order to
 * PayTool and reacts to its success or failure callbacks. A caller builds the window (which
 * inflates and wires the layout once), sets any extra data needed by its order kind, then calls
 * openPay, which stores the order fields and shows the sheet over a dimmed host Activity. Tapping
 * a channel row only records the choice; the confirm button builds a PayInfo and starts payment.
 * On success, an update event is posted on EventBus and the code moves on to a result screen
 * chosen by the remapped order kind.
 */
package dorvatra.xinchang.customview;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.tencent.mm.sdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page2.OrderPayErrorActivity;
import dorvatra.xinchang.activity.page2.OrderPaySuccessActivity;
import dorvatra.xinchang.activity.page4.CertificateCodeAuthActivity;
import dorvatra.xinchang.activity.shop.detail.shopCart.ShopCart;
import dorvatra.xinchang.activity.shop.detail.view.OnlinePayPopupWindow;
import dorvatra.xinchang.activity.shop.packageSet.GoodsOrderPaySuccessActivity;
import dorvatra.xinchang.customview.psdkeyboard.OnPasswordInputFinish;
import dorvatra.xinchang.customview.psdkeyboard.PopEnterPassword;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.pay.PayInfo;
import dorvatra.xinchang.pay.PayTool;
import dorvatra.xinchang.utils.SharedPrefUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class PayPopUpWindow implements View.OnClickListener {

    /**
     * These values serve three roles: the selected row in onClick, the channel code passed to
     * PayTool.Pay, and the PayType compared in onFailure, so they must stay in step with PayTool.
     */
    private static final int WENXINPAY = 0;//微信支付
    private static final int ALIPAY = 1;//支付宝
    private static final int UUNIONPAY = 2;//银联支付
    private static final int PURSEPAY = 3;//钱包支付

    /**
     * Kept between openPay calls, so a reopened sheet pays through whatever channel was last
     * picked.
     */
    private int mPayType = ALIPAY;//支付方式,默认阿里支付

    RelativeLayout layout_weixin_layout;//微信
    RelativeLayout layout_alipay_layout;//阿里支付
    RelativeLayout layout_unionpay_layout;//银联支付
    RelativeLayout layout_purse_pay;//钱包支付

    CheckBox weixinButton;//微信
    CheckBox alipayButton;//阿里支付
    CheckBox unionpay_button;//银联支付
    CheckBox purseButton;//钱包支付
    Button button_pay_sure;//确认支付

    private PopupWindow mPopupWindow;

    private Context mContext;
    private PayTool mPayTool;
    private String orderTitle;
    private String orderNum;
    private String orderPrice;
    /**
     * The raw order kind passed to openPay, forwarded unchanged as the orderType extra on the
     * success screens.
     */
    private int orderType;
    /**
     * The remapped order kind from openPay; both PayInfo.setOrderType and the success switch read
     * this, not orderType.
     */
    private int payType;
    private View viewGroup;
    private double paymentAmount;
    private double reduceMoney;
    private String goodsDetail;
    private ShopCart shopCart;
    /**
     * Anchor for the result popup after a payType 8 payment; set it before paying such an order.
     */
    private View onlinePayView;
    private int mOrderState;
    private String mIntegral;//消费的积分

    public PayPopUpWindow(Context context) {
        mContext = context;
        mPayTool = new PayTool(context);
        initPopupWindow();
    }

    public void setOnlinePayView(View view) {
        onlinePayView = view;
    }

    public void setReduceMoney(double reduceMoney) {
        this.reduceMoney = reduceMoney;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setGoodsDetail(String string) {
        goodsDetail = string;
    }

    /**
     * Needed before a payType 5 payment succeeds, because the success path clears and posts this
     * cart.
     */
    public void setShopCart(ShopCart shopCart) {
        this.shopCart = shopCart;
    }

    /**
     * The host must forward the payment SDK response here so PayTool can fire the listener given
     * to it in onPay.
     */
    public void setWxPayResult(BaseResp baseResp) {
        mPayTool.onWxPayResult(baseResp);
    }

    /**
     * The host forwards its activity result here so PayTool can turn it into a success or failure
     * callback.
     */
    public void setUnionPayResult(int requestCode, int resultCode, Intent data) {
        mPayTool.onActivityResult(requestCode, resultCode, data);
    }


    private void initPopupWindow() {

        // Inflated once and reused for every openPay call, so view state such as checkbox ticks
        // carries over.
        viewGroup = LayoutInflater.from(mContext).inflate(R.layout.pop_pay_layout, null);

        initView(viewGroup);

        setOnClickListener();

        mPopupWindow = new PopupWindow(viewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // A non-null background is what lets outside touches and the back key dismiss the popup on
        // older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        // Any dismissal, whether by code or by touch, fades the host window back to full alpha
        // here.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });
    }

    /**
     * The local orderType is overwritten by the switch while the field keeps the raw value.
     */
    public void openPay(String orderTitle, int orderType, String orderNum, String orderPrice, int orderState, String integral) {
        this.orderTitle = orderTitle;
        this.orderType = orderType;
        mOrderState = orderState;
        mIntegral = integral;
        // Kinds 1 and 2 both become 1, 3 becomes 4, 4 becomes 2, and 5 to 8 and any other value
        // pass through. For example, raw 3 gives payType 4, which no success case handles, so only
        // the order list update is posted.
        switch (orderType) {
            case 1:
                orderType = 1;
                break;
            case 2:
                orderType = 1;
                break;
            case 3:
                orderType = 4;
                break;
            case 4:
                orderType = 2;
                break;
            case 5:
                orderType = 5;
                break;
            case 6:
                orderType = 6;
                break;
            case 7:
                orderType = 7;
                break;
            case 8:
                orderType = 8;
                break;
        }
        this.payType = orderType;
        this.orderNum = orderNum;
        this.orderPrice = orderPrice;
        show(viewGroup);
    }

    /**
     * All nine lookups must match ids in pop_pay_layout, or setOnClickListener fails on a null
     * view.
     */
    private void initView(View viewGroup) {
        layout_weixin_layout = (RelativeLayout) viewGroup.findViewById(R.id.layout_weixin_layout);
        layout_alipay_layout = (RelativeLayout) viewGroup.findViewById(R.id.layout_alipay_layout);
        layout_unionpay_layout = (RelativeLayout) viewGroup.findViewById(R.id.layout_unionpay_layout);
        layout_purse_pay = (RelativeLayout) viewGroup.findViewById(R.id.layout_purse_pay);
        button_pay_sure = (Button) viewGroup.findViewById(R.id.button_pay_sure);
        weixinButton = ((CheckBox) viewGroup.findViewById(R.id.weixin_button));
        alipayButton = ((CheckBox) viewGroup.findViewById(R.id.alipay_button));
        unionpay_button = ((CheckBox) viewGroup.findViewById(R.id.unionpay_button));
        purseButton = ((CheckBox) viewGroup.findViewById(R.id.purse_button));

        if ("1325110701".equals("null")) {
            layout_weixin_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 注册监听
     */
    private void setOnClickListener() {
        // Only the rows and the confirm button get listeners; tapping a checkbox itself does not
        // go through onClick, so it does not change mPayType.
        layout_weixin_layout.setOnClickListener(this);
        layout_alipay_layout.setOnClickListener(this);
        layout_unionpay_layout.setOnClickListener(this);
        layout_purse_pay.setOnClickListener(this);

        button_pay_sure.setOnClickListener(this);
    }

    /**
     * 显示PopupWindow
     */
    private void show(View viewGroup) {
        // If the sheet is already showing it is not shown again, but the dim animation below still
        // runs.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        setWindowAlpa(true);
    }

    /**
     * 消失
     */
    public void dismiss() {
        // A real dismissal triggers the OnDismissListener, which undims the host window.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 设置窗口透明度渐变
     */
    public void setWindowAlpa(boolean isopen) {
        // ValueAnimator needs API 11, so older devices skip the dimming entirely.
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        // Casts mContext, so this class only works when built with an Activity.
        final Window window = ((Activity) mContext).getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ValueAnimator animator;
        // Opening fades alpha from 1.0 to 0.5 and closing fades it back, each over 400 ms.
        if (isopen)
            animator = ValueAnimator.ofFloat(1.0f, 0.5f);
        else
            animator = ValueAnimator.ofFloat(0.5f, 1.0f);

        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @TargetApi(11)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                // The same LayoutParams object is changed and reapplied on every frame.
                lp.alpha = alpha;
                window.setAttributes(lp);
            }
        });
        animator.start();
    }

    @Override
    public void onClick(View view) {
        // Each row sets its own checkbox and clears the other three by hand, so only one appears
        // checked.
        switch (view.getId()) {

            case R.id.layout_weixin_layout://微信支付
                weixinButton.setChecked(true);
                alipayButton.setChecked(false);
                purseButton.setChecked(false);
                unionpay_button.setChecked(false);
                mPayType = WENXINPAY;
                break;
            case R.id.layout_alipay_layout://阿里支付
                weixinButton.setChecked(false);
                alipayButton.setChecked(true);
                purseButton.setChecked(false);
                unionpay_button.setChecked(false);
                mPayType = ALIPAY;
                break;
            case R.id.layout_unionpay_layout://银联支付
                weixinButton.setChecked(false);
                alipayButton.setChecked(false);
                purseButton.setChecked(false);
                unionpay_button.setChecked(true);
                mPayType = UUNIONPAY;
                break;
            case R.id.layout_purse_pay:
                weixinButton.setChecked(false);
                alipayButton.setChecked(false);
                purseButton.setChecked(true);
                unionpay_button.setChecked(false);
                mPayType = PURSEPAY;
                break;
            case R.id.button_pay_sure:
                onPay();
                break;

        }
    }

    private void onPay() {
        PayInfo payInfo = new PayInfo();
        payInfo.setOrderTitle(orderTitle);
        // The describe text is a fixed literal, the same for every order.
        payInfo.setDescribe("示例商户");
        payInfo.setOrderType(payType);
        payInfo.setOrderNumber(orderNum);

        switch (mPayType) {
            case WENXINPAY:
                // Only this channel and the wallet pass orderPrice through Tools.changeY2F; the
                // other two send the string as given.
                payInfo.setOrderPrice(Tools.changeY2F(String.valueOf(orderPrice)));
                mPayTool.Pay(WENXINPAY, payInfo, new MyPayResultsListener());
                break;
            case ALIPAY:
                payInfo.setOrderPrice(orderPrice);
                mPayTool.Pay(ALIPAY, payInfo, new MyPayResultsListener());
                break;
            case UUNIONPAY:
                payInfo.setOrderPrice(orderPrice);
                mPayTool.Pay(UUNIONPAY, payInfo, new MyPayResultsListener());
                break;
            case PURSEPAY:
                // Without a stored pay password, no payment is made; the user is sent to
                // CertificateCodeAuthActivity and must confirm again afterwards.
                if (SharedPrefUtils.isExistPayPassword(mContext)) {
                    onPursePay(payInfo);
                } else {
                    mContext.startActivity(new Intent(mContext, CertificateCodeAuthActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The payment starts only once the password keypad reports a finished entry; closing the
     * keypad sends nothing.
     */
    private void onPursePay(final PayInfo payInfo) {
        payInfo.setOrderPrice(Tools.changeY2F(String.valueOf(orderPrice)));
        PopEnterPassword popEnterPassword = new PopEnterPassword((Activity) mContext);
        // The keypad is anchored to R.id.layout_content in the host Activity, which must contain
        // that view.
        popEnterPassword.showAtLocation((View) ((Activity) mContext).findViewById(R.id.layout_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popEnterPassword.setOnPasswordInputFinish(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                payInfo.setPayPassword(password);
                mPayTool.Pay(PURSEPAY, payInfo, new MyPayResultsListener());
            }
        });
    }

    /**
     * One new instance is created per payment; it reads the order fields at callback time, so a
     * later openPay before the callback changes what it reports.
     */
    class MyPayResultsListener implements PayTool.onPayResultsListener {

        @Override
        public void onPaySuccess() {
            Intent intent;
            // The order list update with mOrderState is posted for every success, before the
            // per-kind handling.
            EventMessage eventMessage = new EventMessage();
            eventMessage.setType(EventMessage.UPDATE_ORDERLIST);
            eventMessage.setObject(mOrderState);
            EventBus.getDefault().post(eventMessage);
            switch (payType) {
                case 1:
                    intent = new Intent(mContext, OrderPaySuccessActivity.class);
                    intent.putExtra("orderTitle", orderTitle);
                    intent.putExtra("orderPrice", orderPrice);
                    intent.putExtra("orderNum", orderNum);
                    intent.putExtra("orderType", orderType);
                    // Only payType 1 adds the spent points, under the key consumeIntegrak, which
                    // the success screen must read by that spelling.
                    intent.putExtra("consumeIntegrak", mIntegral);
                    mContext.startActivity(intent);
                ((Activity) mContext).finish();
                    break;
                case 2:
                    intent = new Intent(mContext, OrderPaySuccessActivity.class);
                    intent.putExtra("orderTitle", orderTitle);
                    intent.putExtra("orderPrice", orderPrice);
                    intent.putExtra("orderNum", orderNum);
                    intent.putExtra("orderType", orderType);
                    mContext.startActivity(intent);
                ((Activity) mContext).finish();
                    break;
                case 5://套餐订单的支付
                    GoodsOrderPaySuccessActivity.StartProductPaySuccess(mContext, goodsDetail, orderPrice, orderNum);
                    EventMessage event = new EventMessage();
                    event.setType(EventMessage.UPDATE_SHOP_CART_DATA);
                    // The cart is emptied before being posted, so listeners receive the cleared
                    // cart; a null shopCart fails here.
                    shopCart.clearShopCart();
                    event.setObject(shopCart);
                    EventBus.getDefault().post(event);
                ((Activity) mContext).finish();
                    break;
                case 6:
                case 7:
                    intent = new Intent(mContext, OrderPaySuccessActivity.class);
                    intent.putExtra("orderTitle", orderTitle);
                    intent.putExtra("orderPrice", orderPrice);
                    intent.putExtra("orderNum", orderNum);
                    intent.putExtra("orderType", orderType);
                    mContext.startActivity(intent);
                ((Activity) mContext).finish();
                    break;
                case 8://直接支付付款成功

                    EventMessage refreshMember = new EventMessage();
                    // Posts type 42 both here and when the result popup is closed.
                    refreshMember.setType(42);
                    EventBus.getDefault().post(refreshMember);

                    mPopupWindow.dismiss();
                    // Amounts are divided by 100 before formatting; for example paymentAmount 1250
                    // gives formatPriceStr(12.5). The popup is shown over onlinePayView.
                    final OnlinePayPopupWindow onlinePayPopupWindow = new OnlinePayPopupWindow(mContext, onlinePayView,
                            Tools.dateFormatNoYearAndSecond2(System.currentTimeMillis()), "success", Tools.formatPriceStr(reduceMoney / 100d) + "", Tools.formatPriceStr(paymentAmount / 100d) + "");
                    onlinePayPopupWindow.setOnDeletePressListener(new OnlinePayPopupWindow.OnDeletePressListener() {
                        @Override
                        public void onDeletePress() {
                            EventMessage eventMessage = new EventMessage();
                            eventMessage.setType(42);
                            EventBus.getDefault().post(eventMessage);
                            onlinePayPopupWindow.dismiss();
                        ((Activity) mContext).finish();
                        }
                    });
                    break;
            }

        }

        @Override
        public void onFailure(int PayType, int error, String Status) {
            if (PayType == WENXINPAY) {
                if (error == -1) {
                    mContext.startActivity(new Intent(mContext, OrderPayErrorActivity.class));
                } else {
                    ToastUtil.showShortToast(mContext, Status);
                }
            } else if (PayType == ALIPAY) {
                if (error == -1) {
                    mContext.startActivity(new Intent(mContext, OrderPayErrorActivity.class));
                } else {
                    ToastUtil.showShortToast(mContext, Status);
                }
            } else if (PayType == PURSEPAY) {
                ToastUtil.showShortToast(mContext, Status);
            }
        }
    }
}
