/*
 * Starts a payment of one of four kinds: WeChat, Alipay, UnionPay or wallet balance. Each flow
 * shows a loading dialog that cannot be cancelled, asks the server for signed parameters or a
 * verdict, and reports the outcome through one onPayResultsListener. Pay stores that listener in a
 * field, and the asynchronous callbacks read it later, so one PayTool should run one payment at a
 * time. WeChat and UnionPay results arrive outside this class, and the host must pass them in
 * through onWxPayResult and onActivityResult; Alipay results come back through MyHandler. Balance
 * payment signs its parameters, serializes them as JSON and encrypts that text with RSA before
 * sending it.
 */
package dorvatra.xinchang.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ta.utdid2.android.utils.StringUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.pay.alipay.AlipayTools;
import dorvatra.xinchang.pay.alipay.OrderInfoUtil2_0;
import dorvatra.xinchang.pay.alipay.PayResult;
import dorvatra.xinchang.pay.weixin.WxPayInfo;
import dorvatra.xinchang.pay.weixin.WxPayTool;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.MD5Util;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class PayTool {
    /**
     * Used for toasts, dialogs and network checks. The Alipay flow casts it to Activity, so that
     * path needs an Activity here.
     */
    private Context mContext;


    /**
     * Payment type codes that Pay accepts and that come back as the type argument of onFailure.
     */
    public static final int WENXINPAY = 0;

    public static final int ALIPAY = 1;
    public static final int UNIONPAY = 2;
    public static final int PURSEPAY = 3;


    /**
     * Set by each Pay call and read by the later callbacks. A newer Pay call replaces it, so
     * results still in flight from an earlier payment reach the newer listener.
     */
    private onPayResultsListener mPayResultsListener;

    public PayTool(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * errorCode depends on the flow: the SDK errCode for WeChat, the result status or -1 for
     * Alipay, -1 or -2 for UnionPay, and 0 for balance.
     */
    public interface onPayResultsListener {
        void onPaySuccess();

        //type 0微信，1支付宝，2 银联，3余额
        void onFailure(int type, int errorCode, String errorMsg);
    }

    /**
     * With no network it returns at once after a toast and does not store the listener. An unknown
     * PayType stores the listener and starts nothing.
     */
    public void Pay(int PayType, PayInfo payInfo, onPayResultsListener payResultsListener) {
        if (!Tools.CheckNetworkState(mContext)) {
            ToastUtil.showShortToast(mContext, "网络不给力,请检查您的网络连接");
            return;
        }
        // A title longer than 50 characters keeps only its first 50, so a 60-character title keeps
        // characters 0 to 49. The shortened title is written back into the caller's PayInfo.
        if (NotNull.isNotNull(payInfo.getOrderTitle()) && payInfo.getOrderTitle().length() > 50) {
            payInfo.setOrderTitle(payInfo.getOrderTitle().substring(0, 50));
        }
        mPayResultsListener = payResultsListener;
        switch (PayType) {
            case WENXINPAY:
                // The WeChat flow needs the client app installed. Without it only a toast is shown
                // and the listener is never called.
                if (Tools.isWeixinAvilible(mContext))
                    getWxPayParams(payInfo);
                else
                    ToastUtil.showShortToast(mContext, "请安装微信客户端！");
                break;
            case ALIPAY:
                getAliPaySign(payInfo.getOrderPrice(), payInfo.getOrderTitle(), payInfo.getDescribe(), payInfo.getOrderNumber(), payInfo.getOrderType());
                break;
            case UNIONPAY:
                // The order type is sent as text here, so 2 becomes "2".
                getUnionPayOrderId(payInfo.getOrderNumber(), payInfo.getOrderPrice(), payInfo.getOrderType() + "");
                break;
            case PURSEPAY:
                // Balance payment also gets the listener as an argument; it is the same object
                // just stored in the field.
                onBalancePay(payInfo, payResultsListener);
                break;
        }
    }

    /********
     * 获取到微信支付签名信息*************************************************************************************
     */
    private void getWxPayParams(PayInfo payInfo) {
        // The dialog cannot be cancelled, so each branch of the callback below dismisses it.
        ProgressDialogUtil.createLoadingDialog(mContext, "正在支付中...")
                .setCancelable(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("pOn", payInfo.getOrderNumber());
        params.put("pOt", String.valueOf(payInfo.getOrderType()));
        params.put("pOp", payInfo.getOrderPrice());

        // The client IP is sent as aIp. When none is found, a fixed private address is used so the
        // parameter is always present.
        String ipaddress = Tools.getIPAddress(mContext);
        if (NotNull.isNotNull(ipaddress)) {
            params.put("aIp", ipaddress);
        } else {
            params.put("aIp", "192.168.0.1");
        }
        params.put("oGn", payInfo.getOrderTitle());

        // The signature covers the five parameters already in the map, so sign has to be added
        // after it is computed.
        String sign = HttpUtils.getSign(params);
        params.put("sign", sign);
        Call<JsonResultBase<WxPayInfo>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getWxParams(params);
        call.enqueue(new MyCallBack<JsonResultBase<WxPayInfo>>() {
            @Override
            public void onSuccessful(JsonResultBase<WxPayInfo> jsonResultBase) {
                // A 200 code with null data dismisses the dialog without starting payment or
                // calling the listener.
                if (jsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(jsonResultBase.getData())) {
                        WxPayInfo wxPayInfo = jsonResultBase.getData();
                        PayReq req = new PayReq();
                        // The client request is built from the server's prepay id, nonce,
                        // timestamp and sign. The listener is reached only later, through
                        // onWxPayResult.
                        req.appId = "YOUR_WX_APP_ID";
                        req.partnerId = PayKeys.WX_PARTNER_ID;
                        req.prepayId = wxPayInfo.getPrepayid();
                        req.nonceStr = wxPayInfo.getNoncestr();
                        req.timeStamp = wxPayInfo.getTimestamp();
                        req.packageValue = "Sign=WXPay";
                        req.sign = wxPayInfo.getSign();
                        WxPayTool.onWxPay(mContext, req);
                    }
                } else {
                    ToastUtil.showShortToast(mContext, jsonResultBase.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(mContext, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    /******
     * 余额 支付的参数加密
     */

    private String buildBalanceParams(PayInfo payInfo) {

        // TreeMap keeps the keys in ascending order, so the signing string always reads
        // deviceToken=..&nonceStr=..&orderNum=..&orderType=..&password=..&payFee=..&userId=..,
        // with a key appended without a separator before hashing.
        String paramSigns = "";
        JSONObject jsonObject = new JSONObject();
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("userId", String.valueOf(UserManager.getInstance().getUserId()));
        paramsMap.put("orderNum", payInfo.getOrderNumber());
        paramsMap.put("orderType", String.valueOf(payInfo.getOrderType()));
        paramsMap.put("payFee", payInfo.getOrderPrice());
        paramsMap.put("deviceToken", XinchangApplication.getDeviceToken());
        // Only the MD5 of the pay password is put into the payload.
        paramsMap.put("password", MD5Util.MD5Encode(payInfo.getPayPassword(), "UTF-8"));
        // A fresh 16-character alphanumeric nonce on each call makes every signed payload differ.
        paramsMap.put("nonceStr", random(16, false));

        Set<Map.Entry<String, String>> entrys = paramsMap.entrySet();
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (Map.Entry param : entrys) {

            // Empty values are left out of both the signing string and the JSON, so the two always
            // hold the same pairs.
            if (!StringUtils.isEmpty((String) param.getValue())) {
                // index also counts skipped entries, so if deviceToken, the first key, is empty,
                // nonceStr still gets a leading "&".
                if (index > 0) {
                    sb.append("&");
                }
                sb.append(param.getKey()).append("=").append(param.getValue());
                try {
                    // A JSON error is printed and that pair is left out of the JSON only.
                    jsonObject.put((String) param.getKey(), param.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // 空值参数也计数
            index++;
        }

        sb.append("YOUR_BALANCE_SIGN_KEY");
        // sign is added to the JSON after hashing, so it is not part of the data it signs.
        paramSigns = MD5Util.MD5ParamsEncode(sb.toString(), "UTF-8");
        try {
            jsonObject.put("sign", paramSigns);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    /**
     * 余额支付***********************************************************************************************************************
     */
    private void onBalancePay(PayInfo payinfo, final onPayResultsListener mPayResultsListener) {
        // An exception while building, loading the key or encrypting ends the flow after a stack
        // trace, and the listener is not called.
        try {
            ProgressDialogUtil.createLoadingDialog(mContext, "正在支付中...")
                    .setCancelable(false);

            String oldParams = buildBalanceParams(payinfo);

            // The PayKeys public key is parsed on every call, and then the whole JSON text is
            // encrypted with it.
            RSAPublicKey publicKey = RSA.loadPublicKey(PayKeys.ZX_PUBLICKKEY);

            String encryptParams = RSA.encryptByPublicKey(oldParams, publicKey);

            // Only the encrypted string is sent. Both responses dismiss the dialog first, and
            // failures report PURSEPAY with error code 0 and the server or network message.
            Call<JsonResultBase> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).balancePay(encryptParams);
            call.enqueue(new MyCallBack<JsonResultBase>() {
                @Override
                public void onSuccessful(JsonResultBase jsonResultBase) {
                    ProgressDialogUtil.dismissProgressDialog();
                    if (jsonResultBase.getCode() == 200) {
                        if (mPayResultsListener != null) {
                            mPayResultsListener.onPaySuccess();
                        }
                    } else {
                        if (mPayResultsListener != null) {
                            mPayResultsListener.onFailure(PURSEPAY, 0, jsonResultBase.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    if (mPayResultsListener != null) {
                        mPayResultsListener.onFailure(PURSEPAY, 0, info);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 支付宝支付******************************************************************************************
     */

    private void getAliPaySign(String total_amount, String subject, String body, String TradeNo, int orderType) {

        ProgressDialogUtil.createLoadingDialog(mContext, "加载中...")
                .setCancelable(false);

        // The same parameter map gives both the order string used later and the sign value sent to
        // the server with the trade number and order type.
        Map<String, String> aliOrders = OrderInfoUtil2_0.buildOrderParamMap(total_amount, subject, body, TradeNo, orderType);
        final String orderParam = OrderInfoUtil2_0.buildOrderParam(aliOrders);
        String sign = OrderInfoUtil2_0.getSign(aliOrders);

        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).getAliPaySign(sign, TradeNo, orderType);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (jsonResultBase.getCode() == 200) {
                    String data = (String) jsonResultBase.getData();
                    String sign = "";
                    try {
                        // The server's signature is URL-encoded before it is appended. If encoding
                        // fails, sign stays empty.
                        sign = URLEncoder.encode(data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // orderParam was made final before the call so that this callback can append
                    // the server signature to it.
                    final String orderInfo = orderParam + "&sign=" + sign;

                    // The SDK result comes back as a message to a new MyHandler, which is bound to
                    // the Looper of the thread running this callback.
                    AlipayTools.pay((Activity) mContext, new MyHandler(), orderInfo);
                } else {
                    ToastUtil.showShortToast(mContext, jsonResultBase.getMessage());
                }
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(mContext, info);
            }
        });
    }

    /**
     * Turns the Alipay SDK result message into listener calls. Status 9000 is success; 4000 and
     * 6001 are reported with that same number as errorCode; any other status is reported as -1.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 支付宝支付结果
                case AlipayTools.SDK_PAY_FLAG: {
                    // msg.obj is cast to the SDK's result map, and only resultStatus decides the
                    // outcome.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mPayResultsListener.onPaySuccess();
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        mPayResultsListener.onFailure(ALIPAY, 4000, "未安装支付宝!");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        mPayResultsListener.onFailure(ALIPAY, 6001, "用户取消支付");
                    } else {
                        mPayResultsListener.onFailure(ALIPAY, -1, "支付失败!");
                    }
                    break;
                }
            }

        }

    }
    /***
     * 银联
     */
    //得到银联ORDERid
    private void getUnionPayOrderId(String orderId, String txnAmt, String orderType) {

        ProgressDialogUtil.createLoadingDialog(mContext, "加载中...")
                .setCancelable(false);

        // The user id is sent as text, for example 42 becomes "42".
        String userId = String.valueOf(UserManager.getInstance().getUserId());

        // Asks the server for a UnionPay order from the order number, user, amount and order type.
        // The payment outcome for UNIONPAY is reported from onActivityResult.
        Call<JsonResultBase> call2 = ServiceFactory.createServiceFrom(RequestApiService.class).onUnionpayPay(orderId, userId, txnAmt, orderType);
        call2.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                if (jsonResultBase != null && jsonResultBase.getCode() == 200) {
                    String orderNo = (String) jsonResultBase.getData();
                } else {
                    ToastUtil.showShortToast(mContext, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(mContext, info);
                ProgressDialogUtil.dismissProgressDialog();
            }
        });
    }

    /**
     * The host must call this with the WeChat response. A null resp is ignored; ERR_OK means
     * success; user cancel and every other code go to onFailure with the raw errCode.
     */
    public void onWxPayResult(BaseResp resp) {
        if (resp != null) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK: //成功
                    if (mPayResultsListener != null)
                        mPayResultsListener.onPaySuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消支付
                    if (mPayResultsListener != null)
                        mPayResultsListener.onFailure(WENXINPAY, resp.errCode, "用户取消支付");
                    break;
                default:
                    if (mPayResultsListener != null)
                        mPayResultsListener.onFailure(WENXINPAY, resp.errCode, "支付失败");
                    break;
            }
        }
    }

    /**
     * Reads the pay_result extra. "success" with result_data starts server verification, "fail"
     * reports -1, "cancel" reports -2, and any other value triggers no callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = data.getExtras();
        String result = bundle.getString("pay_result");

        // A missing or null pay_result is reported as a failure with code -2.
        if (result == null || !data.hasExtra("pay_result")) {
            if (mPayResultsListener != null)
                mPayResultsListener.onFailure(UNIONPAY, -2, "支付失败！");
            return;
        }

        String msg = "";
        if (result.equalsIgnoreCase("success")) {
            // A success without result_data leads to no listener call.
            if (data.hasExtra("result_data")) {
                String result_data = data.getExtras().getString("result_data");
                verify(result_data);
            }

        } else if (result.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
            if (mPayResultsListener != null)
                mPayResultsListener.onFailure(UNIONPAY, -1, msg);
        } else if (result.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
            if (mPayResultsListener != null)
                mPayResultsListener.onFailure(UNIONPAY, -2, msg);
        }


    }

    /**
     * Sends the SDK's result_data to the server for checking. The outcome reaches the listener
     * asynchronously, not through the returned value.
     */
    private boolean verify(String result_data) {

        ProgressDialogUtil.createLoadingDialog(mContext, "验证结果中...");

        Call<JsonResultBase> call2 = ServiceFactory.createServiceFrom(RequestApiService.class).verifyUnionpayPay(result_data);
        call2.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                if (jsonResultBase.getCode() == 200) {
                    // On code 200 the data is cast to boolean. A false verdict and a non-200 code
                    // both report -2, the latter with the server message.
                    boolean isSuccessFul = (boolean) jsonResultBase.getData();
                    if (isSuccessFul) {
                        if (mPayResultsListener != null)
                            mPayResultsListener.onPaySuccess();
                    } else {
                        if (mPayResultsListener != null)
                            mPayResultsListener.onFailure(UNIONPAY, -2, "支付失败");

                    }
                } else {
                    if (mPayResultsListener != null) {
                        String msg = jsonResultBase.getMessage();
                        mPayResultsListener.onFailure(UNIONPAY, -2, msg);
                    }

                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                if (mPayResultsListener != null)
                    mPayResultsListener.onFailure(UNIONPAY, -2, info);
            }
        });
        return false;
    }


    /**
     * Builds a string of count characters, each chosen with SecureRandom from the ten digits, or
     * from 62 letters and digits when isNumber is false. For example, random(4, true) could give
     * "0381"; a count of zero or less gives an empty string.
     */
    public static String random(int count, boolean isNumber) {
        String temp = "";
        if (isNumber)
            temp = "0123456789";
        else
            temp = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

        StringBuffer buff = new StringBuffer(); //保存随机字符串
        int base = temp.length();
        SecureRandom r = new SecureRandom();
        for (int i = 0; i < count; i++) {

            int number = r.nextInt(base);
            buff.append(temp.charAt(number));
        }
        return buff.toString();
    }
}
