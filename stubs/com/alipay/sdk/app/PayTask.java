// Stand-in for the Alipay SDK: there is no Alipay wallet here, so every order ends unpaid (resultStatus 4000); only a test's own call to payNextOrder makes the next one paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean payNext;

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
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("result", paid ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}" : "");
        result.put("memo", paid ? "" : "订单支付失败");
        return result;
    }
}
