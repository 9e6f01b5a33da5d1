// Part of the backend stand-in: the pay part's server work: the Alipay sign and WeChat's prepay answer for the order pOn names (with where the payment's notice goes), share and daily login points, a scanned voucher, a member card's shop check, the update check.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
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

import static backend.RecordStore.criterion;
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
            // The sign is a Base64 SHA-256 of pOi, pOn and the amount, with the notice fields
            // appended, unlike Alipay's app sign, which is an RSA signature made with the
            // merchant's private key over the order text.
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
            // The prepay id is made here from a hash of the order number and amount, with the
            // notice fields appended, unlike WeChat, whose prepay id comes back from its unified
            // order call and carries no notify_url.
            pay.addProperty("prepayid", "wx" + hex(sha256(text(in, "pOn") + "&" + amount(order))).substring(0, 28) + notice(text(in, "pOn")));
            byte[] nonce = new byte[16];
            new SecureRandom().nextBytes(nonce);
            pay.addProperty("noncestr", hex(nonce));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign covers no appid or partnerid and appends no API key, unlike WeChat's app
            // pay sign, which includes both fields and ends with the merchant's key before
            // hashing.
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
            record(store, text(in, "pUi"), text(rules.get(0), "busDesc"), points);
            JsonObject answer = new JsonObject();
            answer.addProperty("getIntegral", points);
            return ApiHandler.ok(answer);
        });

        // The login's daily reminder: the day's first one gives the user the seed's integral/login points (integralFlag 1), once a day
        // (checked and recorded holding the store's lock: every open screen asks at the same time).
        api.rule("integral/integralDayRemind", (store, verb, in) -> {
            synchronized (store) {
                List<JsonObject> rules = store.records("integral/login");
                List<JsonObject> mine = store.find("integral/myIntegral", criterion("pUi", text(in, "pUi")), true);
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                boolean given = rules.isEmpty() || store.first("user/account", "id", text(in, "pUi")) == null;
                for (com.google.gson.JsonElement row : mine.isEmpty() || !mine.get(0).has("list") ? new JsonArray() : mine.get(0).getAsJsonArray("list")) {
                    given = given || text(row.getAsJsonObject(), "busDesc").equals(text(rules.get(0), "busDesc"))
                            && text(row.getAsJsonObject(), "createTime").startsWith(today);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("integralFlag", given ? 0 : 1);
                if (!given) {
                    record(store, text(in, "pUi"), text(rules.get(0), "busDesc"), (long) number(text(rules.get(0), "getIntegral")));
                    answer.addProperty("integral", text(rules.get(0), "getIntegral"));
                }
                return ApiHandler.ok(answer);
            }
        });

        // The merchant scans a customer's voucher ("code,userId,device,orderType"): the paid order
        // with that code is scanned (scanState 1), waiting for the buyer's yes, and its goods, amount and count are answered.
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
            store.merge(MY_ORDERS, voucher, criterion("scanState", "1"));
            JsonObject answer = new JsonObject();
            answer.addProperty("id", text(order, "id"));
            answer.addProperty("goodsName", text(order, "goodsName"));
            answer.addProperty("orderPrice", text(order, "orderPrice"));
            answer.addProperty("buyNum", text(order, "buyNum"));
            return ApiHandler.ok(answer);
        });

        // The shop's poll of a scanned voucher (pId, the id the scan answered): 1 once the buyer used it, 2 turned down, else 0.
        api.rule("userCenter/shopPoll", (store, verb, in) -> {
            JsonObject order = store.first(MY_ORDERS, "id", text(in, "pId"));
            int state = (int) number(text(order, "orderState"));
            boolean refused = "2".equals(text(order, "scanState"));
            return ApiHandler.ok(new JsonPrimitive(state >= 2 && state <= 5 ? 1 : refused ? 2 : 0));
        });
        // The buyer's poll of the order's voucher (pOn): "1" once a shop scanned it, "9" when it is no longer to be used, else "0".
        api.rule("userCenter/userPoll", (store, verb, in) -> {
            JsonObject order = order(store, text(in, "pOn"), "");
            boolean usable = order != null && "1".equals(text(order, "orderState"));
            return ApiHandler.ok(new JsonPrimitive(!usable ? "9" : "1".equals(text(order, "scanState")) ? "1" : "0"));
        });

        // 我的积分: the user's points (the account's, as shares and purchases change them) and their records.
        api.rule("integral/myIntegral", (store, verb, in) -> {
            List<JsonObject> mine = store.find("integral/myIntegral", criterion("pUi", text(in, "pUi")), true);
            JsonObject answer = new JsonObject();
            answer.addProperty("totalIntegral", String.valueOf(points(store, text(in, "pUi"))));
            answer.add("list", mine.isEmpty() || number(text(in, "page")) > 1 || !mine.get(0).has("list")
                    ? new JsonArray() : mine.get(0).getAsJsonArray("list"));
            return ApiHandler.ok(answer);
        });
        // The pay screen: the points the order's buyer can use on it (no more than its total is worth) and the rate.
        api.rule("integral/goodsIntegral", (store, verb, in) -> {
            JsonObject order = order(store, text(in, "pOn"), "");
            return order == null ? ApiHandler.fail(ApiHandler.NOTHING_FOUND, "订单不存在") : ApiHandler.ok(offer(store, order));
        });
        // Points taken off the order (pIn): what they are worth and what is left to pay; the order keeps them until it is paid.
        api.rule("integral/count", (store, verb, in) -> {
            JsonObject order = order(store, text(in, "pOn"), "");
            JsonObject rule = rule(store);
            long points = (long) number(text(in, "pIn"));
            if (order == null || points <= 0 || points > useable(store, order, rule)) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "可用积分不足");
            }
            store.merge(MY_ORDERS, criterion("orderNum", text(order, "orderNum")), criterion("useIntegral", String.valueOf(points)));
            JsonObject answer = taken(order, rule, points);
            answer.addProperty("useableIntegral", String.valueOf(points));
            return ApiHandler.ok(answer);
        });
        // An order paid with points alone.
        api.rule("integral/integralPay", (store, verb, in) -> OrderRules.paid(store, text(in, "pOn"), "积分")
                ? ApiHandler.ok(null) : ApiHandler.fail(ApiHandler.NOTHING_FOUND, "订单不存在"));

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

    /** A paid order that used points (useIntegral) takes them from its buyer's points, once, with a record in 我的积分. */
    static void spend(RecordStore store, JsonObject order) {
        long points = (long) number(text(order, "useIntegral"));
        if (points <= 0) {
            return;
        }
        store.merge(MY_ORDERS, criterion("orderNum", text(order, "orderNum")), criterion("useIntegral", "0"));
        record(store, text(order, "userId"), "积分抵扣", -points);
    }

    /** The user's points: 我的积分's total, else the account's. */
    private static long points(RecordStore store, String user) {
        List<JsonObject> mine = store.find("integral/myIntegral", criterion("pUi", user), true);
        return (long) number(mine.isEmpty() ? text(store.first("user/account", "id", user), "integral") : text(mine.get(0), "totalIntegral"));
    }

    /** Adds points (less where negative) to the user's points: a record first in 我的积分, its total and the account's. */
    private static void record(RecordStore store, String user, String why, long points) {
        JsonObject whose = criterion("pUi", user);
        List<JsonObject> mine = store.find("integral/myIntegral", whose, true);
        long total = points(store, user) + points;
        JsonObject row = new JsonObject();
        row.addProperty("busDesc", why);
        row.addProperty("createTime", OrderRules.now());
        row.addProperty("integral", points);
        JsonArray list = new JsonArray();
        list.add(row);
        if (!mine.isEmpty() && mine.get(0).has("list")) {
            list.addAll(mine.get(0).getAsJsonArray("list"));
        }
        JsonObject changes = criterion("totalIntegral", String.valueOf(total));
        changes.add("list", list);
        if (mine.isEmpty()) {
            changes.addProperty("pUi", user);
            store.insert("integral/myIntegral", changes);
        } else {
            store.merge("integral/myIntegral", whose, changes);
        }
        JsonObject account = store.first("user/account", "id", user);
        if (account != null) {
            store.merge("user/account", criterion("id", text(account, "id")), criterion("integral", String.valueOf(total)));
        }
    }

    /** The points rule (the seed's integral/rule): perYuan points are worth one yuan. */
    private static JsonObject rule(RecordStore store) {
        List<JsonObject> rules = store.records("integral/rule");
        return rules.isEmpty() ? new JsonObject() : rules.get(0); // none: no points can be used
    }

    /** The points the order's buyer can use on it and the rate; points it keeps (useIntegral, until it is paid) as taken off (integral). */
    static JsonObject offer(RecordStore store, JsonObject order) {
        JsonObject rule = rule(store);
        long kept = (long) number(text(order, "useIntegral"));
        JsonObject answer = kept > 0 ? taken(order, rule, kept) : new JsonObject();
        answer.addProperty("integral", String.valueOf(kept));
        answer.addProperty("useableIntegral", String.valueOf(useable(store, order, rule)));
        answer.addProperty("integralRate", text(rule, "integralRate"));
        return answer;
    }

    /** What points taken off the order are worth and what they leave to pay. */
    private static JsonObject taken(JsonObject order, JsonObject rule, long points) {
        BigDecimal off = BigDecimal.valueOf(points).divide(new BigDecimal(text(rule, "perYuan")), 2, BigDecimal.ROUND_DOWN);
        JsonObject answer = new JsonObject();
        answer.addProperty("deductionMoney", off.toPlainString());
        answer.addProperty("surplusMoney", new BigDecimal(amount(order)).subtract(off).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        return answer;
    }

    /** The buyer's points, no more than the order's amount is worth. */
    private static long useable(RecordStore store, JsonObject order, JsonObject rule) {
        return Math.min(points(store, text(order, "userId")), (long) (number(amount(order)) * number(text(rule, "perYuan"))));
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
