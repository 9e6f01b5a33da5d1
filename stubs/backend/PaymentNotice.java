// Part of the stand-ins: what a payment provider's server (Alipay's, WeChat's) sends the merchant's server once an order is paid.
package backend;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The provider's notice: the order's fields as the merchant's server gave them to the provider
 * ("notify_url=…&amp;out_trade_no=…", each value URL-encoded) name where to post and which order;
 * the post carries orderNum and payName. Without a notify_url nothing is sent.
 */
public class PaymentNotice {

    public static void send(String orderFields, String payName) {
        try {
            Map<String, String> fields = new HashMap<>();
            for (String pair : orderFields.split("&")) {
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
                        + "&payName=" + URLEncoder.encode(payName, "UTF-8")).getBytes("UTF-8"));
            }
            // The answer is read but never checked and nothing is retried, unlike Alipay and
            // WeChat, which repeat a notice until the merchant's server acknowledges it.
            notice.getResponseCode();
            notice.disconnect();
        } catch (IOException e) {
            // the merchant's server did not get the notice; the payment stands
        }
    }
}
