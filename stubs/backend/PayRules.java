// Part of the backend stand-in: the pay part's server work: the Alipay sign and WeChat's prepay answer for the order pOn names (with where the payment's notice goes), share points, a scanned voucher, a member card's shop check, the update check.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static backend.RecordStore.number;
import static backend.RecordStore.text;

/**
 * Orders are found by their number: in the table of the order type the pay screens send (pOt: 1
 * group sale or seckill, 2 skill booking, 3 promotion, 4 reward, 5 goods, 6 coupon, 7 member card,
 * 8 bill), else among my orders (orderNum) and my coupon and card orders (ticketOrderNum).
 */
class PayRules {

    private static final String[] ORDER_TABLES = {"", "order/groupOrder", "order/findMeOrder", "order/topOrder",
            "order/giveCostOrder", "order/goodsOrder", "order/ticketOrder", "order/vipOrder", "order/ticketUseOrder"};
    private static final String MY_ORDERS = "userCenter/myOrder";
    private static final String MY_CARD_ORDERS = "userCenter/myVipAndTicketOrder";

    private PayRules() {
    }

    static void register(ApiHandler api) {
        // Alipay: the server signs the app's order text for the order it names; the sign carries
        // where Alipay's server sends its notice once the order is paid (notify_url) and the order (out_trade_no).
        api.rule("order/getPaySign", (store, verb, in) -> {
            JsonObject order = order(store, text(in, "pOn"), text(in, "pOt"));
            if (order == null) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "订单不存在");
            }
            String sign = Base64.getEncoder().encodeToString(sha256(text(in, "pOi") + "&" + text(in, "pOn") + "&" + amount(order)));
            return ApiHandler.ok(new JsonPrimitive(sign + notice(text(in, "pOn"))));
        });
        // WeChat: the server's prepay for the order and the signed fields the app hands to WeChat;
        // the prepay is bound to the order and to where WeChat's server sends its notice once it is paid.
        api.rule("order/getOrderWechat", (store, verb, in) -> {
            JsonObject order = order(store, text(in, "pOn"), text(in, "pOt"));
            if (order == null) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "订单不存在");
            }
            JsonObject pay = new JsonObject();
            pay.addProperty("prepayid", "wx" + hex(sha256(text(in, "pOn") + "&" + amount(order))).substring(0, 28) + notice(text(in, "pOn")));
            byte[] nonce = new byte[16];
            new SecureRandom().nextBytes(nonce);
            pay.addProperty("noncestr", hex(nonce));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", hex(md5("noncestr=" + text(pay, "noncestr") + "&package=Sign=WXPay&prepayid="
                    + text(pay, "prepayid") + "&timestamp=" + text(pay, "timestamp"))).toUpperCase());
            return ApiHandler.ok(pay);
        });

        // A share earns the points of the share rule for its type (pTp); they go into the user's points.
        api.rule("integral/share/shareGetIntegral", (store, verb, in) -> {
            List<JsonObject> rules = store.find("integral/share", criterion("pTp", text(in, "pTp")), false);
            if (rules.isEmpty()) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "该分享没有积分");
            }
            int points = (int) number(text(rules.get(0), "getIntegral"));
            String user = text(in, "pUi");
            JsonObject whose = criterion("pUi", user);
            List<JsonObject> mine = store.find("integral/myIntegral", whose, true);
            JsonObject account = byId(store, "user/account", user);
            long total = (long) number(mine.isEmpty() ? text(account, "integral") : text(mine.get(0), "totalIntegral")) + points;
            JsonObject row = new JsonObject();
            row.addProperty("busDesc", text(rules.get(0), "busDesc"));
            row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            row.addProperty("integral", points);
            JsonObject changes = new JsonObject();
            changes.addProperty("totalIntegral", String.valueOf(total));
            JsonArray list = new JsonArray();
            list.add(row);
            if (!mine.isEmpty() && mine.get(0).has("list")) {
                list.addAll(mine.get(0).getAsJsonArray("list"));
            }
            changes.add("list", list);
            if (mine.isEmpty()) {
                changes.addProperty("pUi", user);
                store.insert("integral/myIntegral", changes);
            } else {
                store.merge("integral/myIntegral", whose, changes);
            }
            if (account != null) {
                store.merge("user/account", idOf(account), criterion("integral", String.valueOf(total)));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("getIntegral", points);
            return ApiHandler.ok(answer);
        });

        // The merchant scans a customer's voucher ("code,userId,device,orderType"): the paid order
        // with that code is used now, and its goods, amount and count are answered.
        api.rule("userCenter/qrCode", (store, verb, in) -> {
            String code = text(in, "pSt").split(",")[0];
            JsonObject voucher = criterion("qrCodePath", code);
            List<JsonObject> orders = code.isEmpty() ? Collections.<JsonObject>emptyList() : store.find(MY_ORDERS, voucher, true);
            if (orders.isEmpty()) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "无效的券码");
            }
            JsonObject order = orders.get(0);
            if (!"1".equals(text(order, "orderState"))) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "该券已使用或不可用");
            }
            JsonObject used = new JsonObject();
            used.addProperty("orderState", 2);
            used.addProperty("stateName", "已使用");
            used.addProperty("orderStateName", "已使用");
            used.addProperty("orderUseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.merge(MY_ORDERS, voucher, used);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", text(order, "id"));
            answer.addProperty("goodsName", text(order, "goodsName"));
            answer.addProperty("orderPrice", text(order, "orderPrice"));
            answer.addProperty("buyNum", text(order, "buyNum"));
            return ApiHandler.ok(answer);
        });

        // A member card pays in a shop: pSt is "scanned shop code,userId,device,card code"; the
        // card must be the user's own and one of that shop's.
        api.rule("vip/vipQrCode", (store, verb, in) -> {
            String[] parts = text(in, "pSt").split(",");
            List<JsonObject> shops = parts[0].isEmpty() ? Collections.<JsonObject>emptyList()
                    : store.find("userCenter/userShop", criterion("shopQrcode", parts[0]), true);
            if (shops.isEmpty()) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "无效的店铺二维码");
            }
            JsonObject card = null;
            for (JsonObject mine : store.records("vip/cardUser")) {
                if (parts.length == 4 && text(mine, "vipCardQrcode").equals(parts[3]) && text(mine, "pUi").equals(parts[1])) {
                    card = mine;
                }
            }
            if (card == null) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "未找到您的会员卡");
            }
            if (!text(card, "shopId").equals(text(shops.get(0), "id"))) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "该会员卡不能在本店使用");
            }
            return ApiHandler.ok(null);
        });

        // The update check: the newest stored version of the app (pTp) above the one it runs (pEn).
        api.rule("userCenter/versionNew", (store, verb, in) -> {
            JsonObject newest = null;
            for (JsonObject version : store.find("userCenter/versionNew", criterion("pTp", text(in, "pTp")), false)) {
                if (compare(text(version, "editionNum"), newest == null ? text(in, "pEn") : text(newest, "editionNum")) > 0) {
                    newest = version;
                }
            }
            return newest == null ? ApiHandler.fail(1030, "当前已经是最新版本") : ApiHandler.ok(newest);
        });
    }

    /** The order numbered number, looked for in the table of its type first; null where none is. */
    private static JsonObject order(RecordStore store, String number, String type) {
        if (number.isEmpty()) {
            return null;
        }
        int index = (int) number(type);
        String[] tables = {index > 0 && index < ORDER_TABLES.length ? ORDER_TABLES[index] : "", MY_ORDERS, MY_CARD_ORDERS};
        for (String table : tables) {
            if (table.isEmpty()) {
                continue;
            }
            List<JsonObject> found = store.find(table, criterion(table.equals(MY_CARD_ORDERS) ? "ticketOrderNum" : "orderNum", number), true);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    /** Where a payment's notice goes (this server's notice path, as the request reached it) and the order it names. */
    private static String notice(String number) {
        try {
            return "&notify_url=" + URLEncoder.encode(ApiHandler.ORIGIN.get() + "/zxapp/payNotify/orderPaid/v1/notify.json", "UTF-8")
                    + "&out_trade_no=" + URLEncoder.encode(number, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The order's amount as the record holds it: its total, price or amount. */
    private static String amount(JsonObject order) {
        for (String field : new String[]{"totalPrice", "orderPrice", "orderAmount"}) {
            if (!text(order, field).isEmpty()) {
                return text(order, field);
            }
        }
        return "";
    }

    /** Compares versions such as "1.10" and "1.9" part by part. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            double d = number(i < x.length ? x[i] : "0") - number(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    private static JsonObject byId(RecordStore store, String table, String id) {
        List<JsonObject> found = id.isEmpty() ? Collections.<JsonObject>emptyList() : store.find(table, criterion("id", id), true);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject idOf(JsonObject record) {
        return criterion("id", text(record, "id"));
    }

    private static JsonObject criterion(String field, String value) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty(field, value);
        return criteria;
    }

    private static byte[] sha256(String text) {
        return digest("SHA-256", text);
    }

    private static byte[] md5(String text) {
        return digest("MD5", text);
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
