// Stand-in for the Alipay SDK: there is no Alipay wallet here, so every order ends unpaid (resultStatus 4000); only a test's own call to payNextOrder makes the next one paid (9000), and then Alipay's server first sends the merchant's server its notice at the notify_url the server's sign carries.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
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
            Map<String, String> fields = new HashMap<>();
            for (String pair : URLDecoder.decode(sign, "UTF-8").split("&")) {
                int eq = pair.indexOf('=');
                fields.put(pair.substring(0, Math.max(eq, 0)), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            if (!fields.containsKey("notify_url")) {
                return;
            }
            HttpURLConnection notice = (HttpURLConnection) new URL(fields.get("notify_url")).openConnection();
            notice.setDoOutput(true);
            notice.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = notice.getOutputStream()) {
                out.write(("orderNum=" + URLEncoder.encode(fields.get("out_trade_no"), "UTF-8")
                        + "&payName=" + URLEncoder.encode("支付宝", "UTF-8")).getBytes("UTF-8"));
            }
            notice.getResponseCode();
            notice.disconnect();
        } catch (IOException e) {
            // the merchant's server did not get the notice; the payment stands
        }
    }
}
