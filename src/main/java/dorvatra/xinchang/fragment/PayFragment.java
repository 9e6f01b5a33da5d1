/*
 * Shows a payment screen for one order and carries the payment out through PayTool. Order details
 * come from the fragment arguments in getBundleData or from the public setters. The user picks a
 * method in onClick, which sets mPayType, and the confirm button leads to onPay, sometimes after
 * asking the server for an order number first or by going straight to integralPay. WeChat results
 * arrive over EventBus in onEventWxPayResult and other results in onActivityResult; both forward
 * to mPayTool, which reports to MyPayResultsListener. orderPayType decides which agreement text is
 * shown and which success screen opens.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.WebViewDetailActivity;
import dorvatra.xinchang.activity.page2.OrderPayErrorActivity;
import dorvatra.xinchang.activity.page2.OrderPaySuccessActivity;
import dorvatra.xinchang.activity.page3.GratuitySuccessActivity;
import dorvatra.xinchang.activity.page4.CertificateCodeAuthActivity;
import dorvatra.xinchang.activity.page4.FreeReleaseActivity;
import dorvatra.xinchang.activity.shop.packageSet.GoodsOrderPaySuccessActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.psdkeyboard.OnPasswordInputFinish;
import dorvatra.xinchang.customview.psdkeyboard.PopEnterPassword;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.OrderInfo;
import dorvatra.xinchang.pay.PayInfo;
import dorvatra.xinchang.pay.PayTool;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.SharedPrefUtils;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class PayFragment extends BaseFragment {
    /**
     * Payment channel codes. The same value is passed as the first argument of PayTool.Pay and
     * compared with the PayType reported to onFailure.
     */
    private static final int WENXINPAY = 0;
    private static final int ALIPAY = 1;
    private static final int UUNIONPAY = 2;
    private static final int PURSEPAY = 3;

    @Bind(R.id.weixin_button)
    CheckBox weixinButton;
    @Bind(R.id.alipay_button)
    CheckBox alipayButton;
    @Bind(R.id.unionpay_button)
    CheckBox unionpay_button;
    @Bind(R.id.purse_button)
    CheckBox purseButton;
    @Bind(R.id.reward_agreement)
    TextView reward_agreement;
    @Bind(R.id.check_ok_button)
    CheckBox check_ok_button;
    @Bind(R.id.button_pay_sure)
    Button button_pay_sure;
    @Bind(R.id.layout_service_agreement)
    LinearLayout layout_service_agreement;
    @Bind(R.id.layout_weixin_layout)
    RelativeLayout layout_weixin_layout;

    /**
     * Alipay is the channel used when the user taps pay without choosing a method row.
     */
    private int mPayType = ALIPAY;

    private int orderType;
    private String keyId;
    private String orderPrice;
    private String orderNum;
    private String orderTitle;
    private String goodsName;
    private int TopType;
    private String findMeId;
    private String unitPrice;
    private String buyNum;
    private int gratuityType;
    /**
     * Lets onPaySuccess act only once per fragment. It is set false on the first success, and
     * later success callbacks are ignored.
     */
    private boolean isFlag = true;
    /**
     * The amount for which a gratuity order number was last obtained. While it equals orderPrice,
     * the existing orderNum is reused instead of requesting a new one.
     */
    private String giveMoney;
    private boolean isIntegralPay = false;
    private String consumeIntegrak;
    private String remark;
    private PayTool mPayTool;
    /**
     * Read from the arguments; when true, the confirm button is hidden.
     */
    private boolean isShowPayButton;

    /**
     * Read from the 'orderPayType' argument, or -1 when absent. It selects the agreement shown,
     * whether a gratuity order is requested and which success screen opens.
     */
    private int orderPayType;//订单支付类型 3：热门置顶  4：打赏  5：商品购买  6：优惠券购买  7：会员购买

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * When set, the confirm button calls integralPay instead of any payment channel, and mPayType
     * is not used.
     */
    public void setIntegralPay(boolean integralPay) {
        isIntegralPay = integralPay;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setConsumeIntegrak(String consumeIntegrak) {
        this.consumeIntegrak = consumeIntegrak;
    }

    /**
     * Changing the price after a gratuity order was created makes the next pay tap request a new
     * order, because giveMoney no longer matches.
     */
    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_public_pay, null);
    }

    @Override
    protected void initValues() {
        if ("1325110701".equals("null")) {//没有公司编号时去掉微信支付
            layout_weixin_layout.setVisibility(View.GONE);
        }
        // Must run before the switch below because it fills orderPayType. It also uses
        // button_pay_sure, so the views must already be bound.
        getBundleData();

        mPayTool = new PayTool(getActivity());
        // Undone in onDestroy. Without this registration, WeChat results posted on the bus never
        // reach onEventWxPayResult.
        EventBus.getDefault().register(this);
        // Types 1 and 3 show the pay agreement, types 2, 6 and 7 hide the agreement row, and type
        // 4 shows the gratuity agreement. Type 5 and any other value keep the layout's defaults.
        switch (orderPayType) {
            case 1:
            case 3://热门置顶
                reward_agreement.setText("《" + getResources().getString(R.string.app_name) + "支付协议》");
                break;
            case 2:
            case 6://优惠券购买
            case 7://会员购买
                layout_service_agreement.setVisibility(View.GONE);
                break;
            case 4://打赏
                reward_agreement.setText("《" + getResources().getString(R.string.app_name) + "打赏协议》");
                break;
        }
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        // Integer keys fall back to -1 and string keys to null when missing. The buy count is read
        // from 'orderBuyNum' and the top type from 'topType'.
        orderType = bundle.getInt("orderType", -1);
        keyId = bundle.getString("keyId");
        gratuityType = bundle.getInt("gratuityType", -1);
        orderPrice = bundle.getString("orderPrice");
        orderTitle = bundle.getString("orderTitle");
        orderNum = bundle.getString("orderNum");
        TopType = bundle.getInt("topType", -1);
        findMeId = bundle.getString("findMeId");
        unitPrice = bundle.getString("unitPrice");
        buyNum = bundle.getString("orderBuyNum");
        orderPayType = bundle.getInt("orderPayType", -1);
        isShowPayButton = bundle.getBoolean("isShowPayButton");
        if (isShowPayButton) {
            button_pay_sure.setVisibility(View.GONE);
        }
    }

    public String getOrderNum() {
        return orderNum;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWxPayResult(EventMessage eventMessage) {
        // Other event types are ignored. The object of a WX_PAY_RESULT event is cast to the WeChat
        // SDK's BaseResp, so whoever posts it must send that type.
        if (eventMessage.getType() == EventMessage.WX_PAY_RESULT) {//微信支付结果
            if (mPayTool != null) {
                mPayTool.onWxPayResult((BaseResp) eventMessage.getObject());
            }
        }
    }

    @Override
    protected void initListener() {
        // The pay button is enabled only while the agreement box is checked. Its state before the
        // first change comes from the layout.
        check_ok_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    button_pay_sure.setEnabled(true);
                } else {
                    button_pay_sure.setEnabled(false);
                }
            }
        });
    }

    @Override
    @OnClick({R.id.button_pay_sure, R.id.reward_agreement, R.id.layout_alipay_layout,
            R.id.layout_weixin_layout, R.id.layout_unionpay_layout, R.id.layout_purse_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_pay_sure://支付
                // Integral payment skips the double-click guard; every other path goes through
                // isFastDoubleClick first.
                if (isIntegralPay) {
                    integralPay();
                } else if (!isFastDoubleClick()) {
                    // Gratuity orders (type 4) need an order number from the server before paying.
                    // All other types pay with the orderNum already held.
                    if (orderPayType == 4) {
                        getGratuityOrderNum();
                    } else {
                        onPay();
                    }
                }
                break;
            case R.id.reward_agreement://协议
                Intent intent = new Intent(getActivity(), WebViewDetailActivity.class);
                // Only types 1, 3 and 4 open the agreement page; for any other type the tap does
                // nothing.
                if (orderPayType == 1 || orderPayType == 3) {
                    intent.putExtra("type", "5");
                    startActivity(intent);
                } else if (orderPayType == 4) {
                    intent.putExtra("type", "4");
                    startActivity(intent);
                }
                break;
            case R.id.layout_alipay_layout://支付宝支付
                // Each method row checks its own box and clears the other three, so the boxes
                // mirror the mPayType value set here.
                weixinButton.setChecked(false);
                alipayButton.setChecked(true);
                purseButton.setChecked(false);
                unionpay_button.setChecked(false);
                mPayType = ALIPAY;
                break;
            case R.id.layout_weixin_layout://微信支付
                weixinButton.setChecked(true);
                alipayButton.setChecked(false);
                purseButton.setChecked(false);
                unionpay_button.setChecked(false);
                mPayType = WENXINPAY;
                break;
            case R.id.layout_unionpay_layout://银联支付
                unionpay_button.setChecked(true);
                weixinButton.setChecked(false);
                alipayButton.setChecked(false);
                purseButton.setChecked(false);
                mPayType = UUNIONPAY;
                break;
            case R.id.layout_purse_pay://零钱支付
                weixinButton.setChecked(false);
                alipayButton.setChecked(false);
                unionpay_button.setChecked(false);
                purseButton.setChecked(true);
                mPayType = PURSEPAY;
                break;
        }

    }

    /**
     * Only orderPayType 2 without an orderNum requests an order number first. In every other case
     * it pays at once with the current fields.
     */
    public void findMePay() {
        if (orderPayType == 2) {
            if (NotNull.isNotNull(orderNum)) {
                onPay();
            } else {
                getFindMeOrderNum();
            }
        } else {
            onPay();
        }
    }

    private void onPay() {
        // Fields shared by all channels are set first. The price is set per channel below because
        // its form differs.
        PayInfo payInfo = new PayInfo();
        payInfo.setOrderTitle(orderTitle);
        payInfo.setDescribe("示例公司");
        payInfo.setOrderType(orderPayType);
        payInfo.setOrderNumber(orderNum);
        switch (mPayType) {
            case WENXINPAY://微信支付
                // WeChat gets orderPrice passed through Tools.changeY2F, while Alipay and UnionPay
                // receive the string unchanged.
                payInfo.setOrderPrice(Tools.changeY2F(String.valueOf(orderPrice)));
                mPayTool.Pay(WENXINPAY, payInfo, new MyPayResultsListener());
                break;
            case ALIPAY://支付宝支付
                payInfo.setOrderPrice(orderPrice);
                mPayTool.Pay(ALIPAY, payInfo, new MyPayResultsListener());
                break;
            case UUNIONPAY://银联支付
                payInfo.setOrderPrice(orderPrice);
                mPayTool.Pay(UUNIONPAY, payInfo, new MyPayResultsListener());
                break;
            case PURSEPAY://零钱支付
                // Without a stored pay password, the user is sent to CertificateCodeAuthActivity
                // and no payment starts, so the pay tap has to be repeated afterwards.
                if (SharedPrefUtils.isExistPayPassword(getActivity())) {
                    onPursePay(payInfo);
                } else {
                    getActivity().startActivity(new Intent(getActivity(), CertificateCodeAuthActivity.class));
                }
                break;
        }
    }

    /**
     * 零钱支付
     *
     * @param payInfo 订单支付信息
     */
    private void onPursePay(PayInfo payInfo) {
        // As with WeChat, the purse channel passes the price through Tools.changeY2F, and it does
        // so before the password is asked for.
        payInfo.setOrderPrice(Tools.changeY2F(String.valueOf(orderPrice)));
        PopEnterPassword popEnterPassword = new PopEnterPassword(getActivity());
        // The password popup is anchored to R.id.layout_content of the host activity, so that view
        // must exist there.
        popEnterPassword.showAtLocation((View) getActivity().findViewById(R.id.layout_content),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popEnterPassword
                .setOnPasswordInputFinish(new OnPasswordInputFinish() {
                    @Override
                    public void inputFinish(String passwordText) {
                        // The payment is sent only when the keyboard reports a finished password.
                        payInfo.setPayPassword(passwordText);
                        mPayTool.Pay(PURSEPAY, payInfo, new MyPayResultsListener());
                    }
                });
    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initValues.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come with no data Intent are not forwarded to PayTool.
        if (data != null && mPayTool != null) {
            mPayTool.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void getGratuityOrderNum() {
        // Reuses the previous gratuity order when the amount is unchanged. For example, a first
        // tap with orderPrice "5" and giveMoney null sends a request. If the server returns
        // totalPrice "5", giveMoney becomes "5" and a second tap pays directly. After
        // setOrderPrice("10"), the strings differ and a new order is requested.
        if (NotNull.isNotNull(giveMoney) && giveMoney.equals(orderPrice)) {
            onPay();
        } else {
            ProgressDialogUtil.createLoadingDialog(getActivity(), "加载中...").setCancelable(false);
            JSONObject jsonObject = new JSONObject();
            // A JSONException is only printed; the request is still sent with whatever fields were
            // added.
            try {
                jsonObject.put("userId", UserManager.getInstance().getUserId());
                jsonObject.put("keyId", keyId);
                jsonObject.put("type", gratuityType);
                jsonObject.put("giveMoney", orderPrice);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Call<JsonResultBase<OrderInfo>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                    .getGratuityOrderNum(jsonObject.toString());
            call.enqueue(new MyCallBack<JsonResultBase<OrderInfo>>() {
                @Override
                public void onSuccessful(JsonResultBase<OrderInfo> mResult) {
                    ProgressDialogUtil.dismissProgressDialog();
                    //获取打赏订单号
                    if (getActivity() != null) {
                        if (mResult.getCode() == 200) {
                            orderNum = mResult.getData().getOrderNum();
                            // The server's total replaces the local price, so the amount paid is
                            // the one returned here.
                            orderPrice = mResult.getData().getTotalPrice();//赋值打赏金额
                            giveMoney = orderPrice;
                            // Both an order number and a price are required. If either is missing,
                            // a toast is shown and no payment starts.
                            if (!NotNull.isNotNull(orderNum)) {
                                ToastUtil.showLong(getActivity(), getResources().getString(R.string.activity_orderNum_error_hint));
                            } else if (!NotNull.isNotNull(orderPrice)) {
                                ToastUtil.showLong(getActivity(), getResources().getString(R.string.activity_orderPrice_error_hint));
                            } else {//开始支付
                                onPay();
                            }
                        } else {
                            ToastUtil.showLong(getActivity(), mResult.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    if (getActivity() != null) {
                        ToastUtil.showLong(getActivity(), info);
                    }
                }
            });
        }
    }

    /**
     * Creates an order from findMeId, unitPrice, buyNum and orderPrice, then pays with the order
     * number and total the server returns. remark is sent only when present.
     */
    private void getFindMeOrderNum() {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("userId", UserManager.getInstance().getUserId());
            mJsonObject.put("findMeId", findMeId);
            mJsonObject.put("price", unitPrice);
            mJsonObject.put("buyNum", buyNum);
            mJsonObject.put("totalAmount", orderPrice);//订单总金额
            if (NotNull.isNotNull(remark)) {
                mJsonObject.put("remark", remark);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressDialogUtil.createLoadingDialog(getActivity(), "加载中...").setCancelable(false);
        Call<JsonResultBase<OrderInfo>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .getFindMeOrderNum(mJsonObject.toString());
        call.enqueue(new MyCallBack<JsonResultBase<OrderInfo>>() {
            @Override
            public void onSuccessful(JsonResultBase<OrderInfo> mResult) {
                ProgressDialogUtil.dismissProgressDialog();
                if (getActivity() != null) {
                    if (mResult.getCode() == 200) {
                        orderNum = mResult.getData().getOrderNum();
                        orderPrice = mResult.getData().getTotalPrice();//赋值订单金额
                        if (!NotNull.isNotNull(orderNum)) {
                            ToastUtil.showLong(getActivity(), getResources().getString(R.string.activity_orderNum_error_hint));
                        } else if (!NotNull.isNotNull(orderPrice)) {
                            ToastUtil.showLong(getActivity(), getResources().getString(R.string.activity_orderPrice_error_hint));
                        } else {//开始支付
                            onPay();
                        }
                    } else {
                        ToastUtil.showLong(getActivity(), mResult.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                if (getActivity() != null) {
                    ToastUtil.showLong(getActivity(), info);
                }
            }
        });
    }

    private long lastClickTime;

    /**
     * Returns true for a call within 2000 ms of the last accepted one, and only accepted calls
     * update lastClickTime. For example, with lastClickTime 0, a tap at 10000 gives 10000 and is
     * accepted. A tap at 11500 gives 1500 and is rejected, and a tap at 12100 gives 2100 and is
     * accepted. A zero or negative difference counts as not fast.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 积分支付
     */
    private void integralPay() {
        // Without a network, a toast is shown and no request is made.
        if (!Tools.CheckNetworkState(getActivity())) {
            ToastUtil.showShortToast(getActivity(), getResources().getString(R.string.app_no_network_hint));
        } else {
            ProgressDialogUtil.createLoadingDialog(getActivity(), "正在支付中...", false);
            Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class)
                    .payIntegral(orderNum);
            call.enqueue(new MyCallBack<JsonResultBase>() {
                @Override
                public void onSuccessful(JsonResultBase result) {
                    if (result.getCode() == 200) {
                        Intent intent = new Intent(getActivity(), OrderPaySuccessActivity.class);
                        intent.putExtra("orderTitle", orderTitle);
                        intent.putExtra("orderPrice", orderPrice);
                        intent.putExtra("orderNum", orderNum);
                        intent.putExtra("orderType", orderType);
                        intent.putExtra("consumeIntegrak", consumeIntegrak);
                        startActivity(intent);
                        // The host activity is finished so that going back does not return to the
                        // pay screen.
                        getActivity().finish();

                    } else {
                        ToastUtil.showShortToast(getActivity(), result.getMessage());
                    }
                    // The dialog is dismissed in both branches, after the success screen has been
                    // started.
                    ProgressDialogUtil.dismissProgressDialog();
                }

                @Override
                public void onFailure(String info) {
                    ToastUtil.showShortToast(getActivity(), info);
                    ProgressDialogUtil.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Receives the outcome of each PayTool.Pay call made here. A new instance is created per call,
     * but all of them share the fragment's isFlag.
     */
    private class MyPayResultsListener implements PayTool.onPayResultsListener {

        @Override
        public void onPaySuccess() {//支付成功
            if (isFlag) {
                isFlag = false;
                // Types 1 and 2 open the order success screen. Type 3 refreshes the release list
                // over EventBus and opens FreeReleaseActivity. Types 4 and 5 open their own
                // success screens, and types 6 and 7 use GoodsOrderPaySuccessActivity helpers;
                // each of these finishes the host activity. Any other type leaves isFlag false and
                // stays on this screen.
                switch (orderPayType) {
                    case 1:
                    case 2:
                        Intent intent = new Intent(getActivity(), OrderPaySuccessActivity.class);
                        intent.putExtra("orderTitle", orderTitle);
                        intent.putExtra("orderPrice", orderPrice);
                        intent.putExtra("orderNum", orderNum);
                        intent.putExtra("orderType", orderType);
                        intent.putExtra("consumeIntegrak", consumeIntegrak);
                        startActivity(intent);
                        getActivity().finish();
                        break;
                    case 3://置顶热贴
                        EventMessage mEventMessage = new EventMessage();
                        mEventMessage.setType(EventMessage.MY_OLDRELEASE_LIST_UPDATE);
                        // Posted before leaving, so listeners for MY_OLDRELEASE_LIST_UPDATE can
                        // reload as this screen closes.
                        EventBus.getDefault().post(mEventMessage);
                        Intent releaseIntent = new Intent(getActivity(), FreeReleaseActivity.class);
                        releaseIntent.putExtra("Type", TopType);
                        releaseIntent.putExtra("title", orderTitle);
                        releaseIntent.putExtra("releaseType", 1);
                        startActivity(releaseIntent);
                        getActivity().finish();
                        break;
                    case 4://打赏订单支付
                        Intent GratuityIntent = new Intent(getActivity(), GratuitySuccessActivity.class);
                        GratuityIntent.putExtra("orderPrice", orderPrice);
                        startActivity(GratuityIntent);
                        getActivity().finish();
                        break;
                    case 5://商品购买
                        Intent goodsOrderPaySuccess = new Intent(getActivity(),
                                GoodsOrderPaySuccessActivity.class);
                        goodsOrderPaySuccess.putExtra("orderPrice", orderPrice);
                        startActivity(goodsOrderPaySuccess);
                        getActivity().finish();
                        break;
                    case 6:
                        GoodsOrderPaySuccessActivity.StartCouponPaySuccess(getActivity(), goodsName, orderPrice, orderNum);
                        getActivity().finish();
                        break;
                    case 7:
                        GoodsOrderPaySuccessActivity.StartMemberPaySuccess(getActivity(), goodsName, orderPrice, orderNum);
                        getActivity().finish();
                        break;
                }
            }
        }

        @Override
        public void onFailure(int PayType, int error, String Status) {
            // For WeChat and Alipay, an error code of -1 opens OrderPayErrorActivity and any other
            // code shows Status as a toast. Purse failures always show a toast, and failures for
            // any other channel get no handling here.
            if (PayType == WENXINPAY) {//微信支付订单失败
                if (error == -1) {
                    startActivity(new Intent(getActivity(), OrderPayErrorActivity.class));
                } else {
                    ToastUtil.showShortToast(getActivity(), Status);
                }
            } else if (PayType == ALIPAY) {//支付宝支付订单失败
                if (error == -1) {
                    startActivity(new Intent(getActivity(), OrderPayErrorActivity.class));
                } else {
                    ToastUtil.showShortToast(getActivity(), Status);
                }
            } else if (PayType == PURSEPAY) {//零钱支付
                ToastUtil.showShortToast(getActivity(), Status);
            }
        }
    }
}
