/*
 * Builds Alipay app-pay order parameters on the client. buildOrderParamMap fills fixed and
 * per-order keys, and join then runs over that map twice: raw for the server to sign, and
 * URL-encoded as the order string. Both outputs must come from the same unchanged map, since the
 * timestamp is fixed when the map is built.
 */
package dorvatra.xinchang.pay.alipay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import dorvatra.xinchang.pay.PayKeys;

/**
 * 支付宝订单参数：拼出 app 支付的订单串和待签名串，签名由服务器完成
 */
public class OrderInfoUtil2_0 {

    /**
     * 构造支付订单参数
     */
    public static Map<String, String> buildOrderParamMap(String totalAmount, String subject, String body,
                                                         String tradeNo, int orderType) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", PayKeys.ALIPAY_APPID);
        // subject, body and the other arguments are placed between quotes as they are, so a double
        // quote or backslash in them would break the JSON. orderType goes into passback_params as
        // text.
        keyValues.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\","
                + "\"total_amount\":\"" + totalAmount + "\",\"subject\":\"" + subject + "\",\"body\":\"" + body
                + "\",\"out_trade_no\":\"" + tradeNo + "\",\"passback_params\":\"" + orderType + "\"}");
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", "RSA2");
        // Only the locale is fixed here; the time comes from the device's default time zone.
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        keyValues.put("version", "1.0");
        return keyValues;
    }

    /**
     * 订单串：按键排序，值做URL编码
     */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /**
     * 待签名串：按键排序，值不编码，交给服务器签名
     */
    public static String getSign(Map<String, String> map) {
        return join(map, false);
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Keys sort in String order, so insertion order never matters: keys method, app_id and
        // charset join as app_id=…&charset=…&method=….
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            String value = map.get(key);
            if (encode) {
                try {
                    // UTF-8 URL encoding turns the timestamp's space into + and each colon into
                    // %3A. If encoding throws, the raw value is appended instead.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            sb.append(key).append("=").append(value);
        }
        return sb.toString();
    }
}
