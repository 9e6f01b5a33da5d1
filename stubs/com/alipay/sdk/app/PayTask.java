// Stand-in for the Alipay SDK: there is no Alipay wallet here, so every order ends unpaid (resultStatus 4000); only a test's own call to payNextOrder makes the next one paid (9000), and then Alipay's server first sends the merchant's server its notice at the notify_url the server's sign carries.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import backend.PaymentNotice;

public class PayTask {
    private static boolean payNext;

    /**
     * The activity is ignored in this stub, while the Alipay SDK's PayTask uses it to open the
     * Alipay wallet or its web checkout.
     */
    public PayTask(Activity activity) {
    }

    /** 仅供测试：让下一笔支付宝支付成功 */
    public static void payNextOrder() {
        payNext = true;
    }

    /** 与真的 SDK 一样在工作线程上调用，返回 resultStatus、result、memo */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        boolean paid = payNext && orderInfo != null && orderInfo.contains("sign=");
        payNext = false;
        if (paid) {
            notifyPaid(orderInfo.substring(orderInfo.lastIndexOf("&sign=") + 6));
        }
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("result", paid ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}" : "");
        result.put("memo", paid ? "" : "订单支付失败");
        return result;
    }

    /** 支付宝服务器通知商户服务器：签名里的 notify_url 收到 out_trade_no 这笔订单已付 */
    private static void notifyPaid(String sign) {
        try {
            PaymentNotice.send(URLDecoder.decode(sign, "UTF-8"), "支付宝");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
