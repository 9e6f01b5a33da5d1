// Part of the backend stand-in: the order book. Every placed order is written where my orders, the order details and the shop's merchant read it; cancel, use, accept and refund change the order pOn names.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.RecordStore.criterion;
import static backend.RecordStore.number;
import static backend.RecordStore.text;

/**
 * Orders of every kind (group sale 1, seckill 2, reward 3, skill booking 4, goods 5, coupon 6,
 * member card 7) are one record each in {@link #BOOK}, found by their number (orderNum, which the
 * app sends as pOn). A record carries the fields the list, detail and merchant models read:
 * orderState (0 unpaid, 1 paid, 2 used, 6 cancelled, 7 refunding, 8 refunded), the buyer's
 * userId, the shop and its owner (shopUserId), amounts in yuan (orderPrice) and in fen
 * (paymentAmount), and the refund fields (refundStatus, refundState, refundChannel,
 * orderRefundState).
 */
class OrderRules {

    static final String BOOK = "userCenter/myOrder";

    private OrderRules() {
    }

    static void register(ApiHandler api) {
        api.rule("order/groupOrder/add", (store, verb, in) -> {
            int type = "1".equals(text(in, "goodsType")) ? 2 : 1;
            JsonObject goods = store.first(type == 2 ? "group/shopSeckill" : "group/shopGroup", "id", text(in, "goodsId"));
            JsonObject order = insert(store, "order/groupOrder", in);
            JsonObject entry = entry(order, type, type == 2 ? "秒杀" : "特卖", text(in, "userId"), money(text(in, "totalPrice")));
            entry.addProperty("keyId", text(in, "goodsId"));
            entry.addProperty("buyNum", text(in, "goodsNum"));
            entry.addProperty("goodsName", text(goods, type == 2 ? "secondBuyName" : "goodsName"));
            entry.addProperty("thumbImg", text(goods, "bigImg"));
            shop(store, entry, text(in, "shopId"), goods);
            contact(entry, in);
            book(store, entry);
            return ApiHandler.ok(order);
        });
        api.rule("order/goodsOrder/add", (store, verb, in) -> {
            JsonObject cart = store.first("cart/shopCart", "id", text(in, "sCi"));
            JsonObject order = insert(store, "order/goodsOrder", in);
            JsonObject entry = entry(order, 5, "商品", text(in, "pUi"), yuan(fen(text(in, "pOa"))));
            JsonArray items = cart != null && cart.has("shopCartItemVoList") ? cart.getAsJsonArray("shopCartItemVoList") : new JsonArray();
            JsonArray goodList = new JsonArray();
            int count = 0;
            StringBuilder names = new StringBuilder();
            for (JsonElement item : items) {
                JsonObject goods = item.getAsJsonObject();
                JsonObject line = new JsonObject();
                line.addProperty("goodsName", text(goods, "goodsName"));
                line.addProperty("goodsNum", text(goods, "goodsCount"));
                line.addProperty("goodsType", text(goods, "itemType").isEmpty() ? "1" : text(goods, "itemType"));
                line.addProperty("goodsId", text(goods, "goodsId"));
                goodList.add(line);
                names.append(names.length() > 0 ? "、" : "").append(text(goods, "goodsName"));
                count += (int) number(text(goods, "goodsCount"));
            }
            entry.add("goodList", goodList);
            entry.add("itemList", itemList(goodList));
            entry.addProperty("goodsName", names.toString());
            entry.addProperty("buyNum", count > 0 ? String.valueOf(count) : text(cart, "goodsCount"));
            entry.addProperty("paymentAmount", fen(text(in, "pOa")));
            entry.addProperty("discountAmount", fen(text(in, "pDa")));
            entry.addProperty("distributionAmount", fen(text(in, "pBa")));
            entry.addProperty("seedAmount", fen(text(in, "pBa")));
            boolean send = number(text(in, "pBa")) > 0; // delivered: the order pays a delivery fee
            entry.addProperty("isSend", send ? 1 : 0);
            entry.addProperty("distributionState", send ? 1 : 0); // 1: for the merchant to accept; 0: collected, nothing to deliver
            entry.addProperty("userRemark", text(in, "pUr"));
            entry.addProperty("ticketUserId", text(cart, "ticketUserId"));
            entry.addProperty("ticketType", (int) number(text(store.first("ticket/userTicket", "ticketUserId", text(cart, "ticketUserId")), "ticketType")));
            shop(store, entry, text(in, "pSd"), null);
            // delivered, its contact is the address the checkout chose (the cart's distributionId); picked up, none
            contact(entry, send ? store.first("userCenter/userDelevery", "id", text(cart, "distributionId")) : null);
            book(store, entry);
            order.addProperty("shopName", text(entry, "shopName"));
            store.merge("order/goodsOrder", criterion("id", text(order, "id")), order);
            return ApiHandler.ok(order);
        });
        api.rule("order/ticketUseOrder/add", (store, verb, in) -> {
            // The bill names the user's coupon (tUi), which names its shop.
            JsonObject coupon = store.first("ticket/userTicket", "ticketUserId", text(in, "tUi"));
            JsonObject order = insert(store, "order/ticketUseOrder", in);
            JsonObject entry = entry(order, 5, "买单", text(in, "pUi"), yuan(fen(text(in, "pOa"))));
            entry.addProperty("goodsName", "到店买单");
            entry.addProperty("buyNum", text(in, "goodsCount").isEmpty() ? "1" : text(in, "goodsCount"));
            entry.addProperty("paymentAmount", fen(text(in, "pOa")));
            // nDa is the part the coupon leaves out; the discount is what the coupon took off the amount
            entry.addProperty("discountAmount", String.valueOf((long) (number(text(in, "pAa")) - number(text(in, "pOa")))));
            entry.addProperty("ticketUserId", text(in, "tUi"));
            entry.addProperty("ticketType", (int) number(text(coupon, "ticketType")));
            shop(store, entry, text(in, "pSd").isEmpty() ? text(coupon, "shopId") : text(in, "pSd"), null);
            book(store, entry);
            order.addProperty("shopName", text(entry, "shopName"));
            return ApiHandler.ok(order);
        });
        api.rule("order/ticketOrder/add", (store, verb, in) -> placed(store, "order/ticketOrder", in, 6, "优惠券",
                store.first("ticket/shopTicket", "id", text(in, "ticketId")), "ticketName", "orderAmount", "ticketDetails", "ticketPrice"));
        api.rule("order/vipOrder/add", (store, verb, in) -> placed(store, "order/vipOrder", in, 7, "会员卡",
                store.first("vip/shopVip", "id", text(in, "vIi")), "vipName", "pVp", "vipName", "pVa"));
        api.rule("order/giveCostOrder/add", (store, verb, in) -> {
            JsonObject order = insert(store, "order/giveCostOrder", in);
            JsonObject entry = entry(order, 3, "打赏", text(in, "userId"), money(text(in, "giveMoney")));
            entry.addProperty("keyId", text(in, "keyId"));
            entry.addProperty("goodsName", "打赏");
            book(store, entry);
            return ApiHandler.ok(order);
        });
        api.rule("order/findMeOrder/add", (store, verb, in) -> {
            JsonObject order = insert(store, "order/findMeOrder", in);
            JsonObject skill = store.first("dynamic/findMe", "id", text(in, "findMeId"));
            JsonObject entry = entry(order, 4, "技能", text(in, "userId"), money(text(in, "totalAmount")));
            entry.addProperty("keyId", text(in, "findMeId"));
            entry.addProperty("buyNum", text(in, "buyNum"));
            entry.addProperty("goodsName", text(skill, "className"));
            entry.addProperty("shopUserId", text(skill, "userId"));
            // the detail's 商家名称 is the skill's owner, its 想法 the buyer's remark, its phone the buyer's
            JsonObject owner = store.first("user/account", "id", text(skill, "userId"));
            entry.addProperty("shopName", text(owner, "nickName").isEmpty() ? text(skill, "nickName") : text(owner, "nickName"));
            entry.addProperty("remark", text(in, "remark"));
            entry.addProperty("telPhone", text(store.first("user/account", "id", text(in, "userId")), "telphone"));
            book(store, entry);
            return ApiHandler.ok(order);
        });

        // Alipay's or WeChat's notice to the server that an order is paid (its number and the way).
        api.rule("payNotify/orderPaid", (store, verb, in) -> paid(store, text(in, "orderNum"), text(in, "payName"))
                || promoted(store, text(in, "orderNum"), text(in, "payName"))
                ? ApiHandler.ok(null) : ApiHandler.fail(ApiHandler.NOTHING_FOUND, "订单不存在"));

        // The buyer's lists and the shop's lists.
        api.rule("userCenter/myOrder/list", (store, verb, in) -> list(store, in, "userId", "buyerDeleted", false));
        api.rule("userCenter/myBusiness/list", (store, verb, in) -> list(store, in, "shopUserId", "shopDeleted", false));
        api.rule("refund/order/myOrderRefundList", (store, verb, in) -> list(store, in, "userId", "buyerDeleted", true));
        api.rule("refund/order/businessOrderRefundList", (store, verb, in) -> list(store, in, "shopUserId", "shopDeleted", true));
        api.rule("userCenter/balance/list", OrderRules::settlement);
        api.rule("userCenter/balance/add", (store, verb, in) -> {
            // The settled orders leave the list of those that can be settled; each keeps its settlement (settled: its id, and its time).
            long id = 1;
            for (JsonObject order : store.records(BOOK)) {
                id = Math.max(id, (long) number(text(order, "settled")) + 1);
            }
            JsonObject settled = new JsonObject();
            settled.addProperty("settled", id);
            settled.addProperty("settledTime", now());
            for (JsonObject order : settleable(store, in, true)) {
                store.merge(BOOK, criterion("orderNum", text(order, "orderNum")), settled);
            }
            return null;
        });
        // 已结算's history: the merchant's (pUi's) settlements, newest first, each its time and the sum of its orders.
        api.rule("userCenter/historic/list", (store, verb, in) -> {
            java.util.Map<Long, JsonObject> done = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            for (JsonObject order : store.records(BOOK)) {
                if (order.has("settled") && text(in, "pUi").equals(text(order, "shopUserId"))) {
                    JsonObject row = done.computeIfAbsent((long) number(text(order, "settled")), key -> new JsonObject());
                    row.addProperty("id", text(order, "settled"));
                    row.addProperty("createTime", text(order, "settledTime"));
                    row.addProperty("orderPrice", money(new BigDecimal(money(text(row, "orderPrice")))
                            .add(new BigDecimal(yuanOrZero(text(order, "orderPrice")))).toPlainString()));
                }
            }
            return ApiHandler.ok(RecordStore.toArray(new ArrayList<>(done.values())));
        });
        // The merchant's orders of type pTp by settlement: pOs 4 settled (by the settlement pCt), 3 not yet (paid or used).
        api.rule("userCenter/balanceState/list", (store, verb, in) -> {
            String state = text(in, "pOs");
            List<JsonObject> found = new ArrayList<>();
            if (!"4".equals(state)) {
                found.addAll(settleable(store, in, true));
                found.addAll(settleable(store, in, false));
            }
            for (JsonObject order : store.records(BOOK)) {
                if (!"3".equals(state) && order.has("settled") && text(in, "pUi").equals(text(order, "shopUserId"))
                        && (text(in, "pTp").isEmpty() || text(in, "pTp").equals(text(order, "orderType")))
                        && (text(in, "pCt").isEmpty() || text(in, "pCt").equals(text(order, "settled")))) {
                    found.add(order);
                }
            }
            for (JsonObject order : found) {
                withPaymentType(order);
                order.addProperty("useState", order.has("settled") ? "已结算" : text(order, "stateName"));
            }
            return ApiHandler.ok(RecordStore.toArray(found));
        });

        // One order by its number, as each detail screen reads it.
        ApiHandler.Rule detail = (store, verb, in) -> {
            JsonObject order = order(store, in);
            return order == null ? ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据") : ApiHandler.ok(withContact(order));
        };
        // The order detail's search: an unpaid order also carries the seconds left to pay it (outTime: the 30 minutes the app
        // asks Alipay for, timeout_express 30m, from its buyTime) and the points its buyer may use on it, as the pay screen offers them.
        ApiHandler.Rule search = (store, verb, in) -> {
            JsonObject order = order(store, in);
            if (order == null) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据");
            }
            if ("0".equals(text(order, "orderState"))) {
                Date placed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(order, "buyTime"), new ParsePosition(0));
                order.addProperty("outTime", String.valueOf(placed == null ? 0 : Math.max(0, 30 * 60 - (System.currentTimeMillis() - placed.getTime()) / 1000)));
                JsonObject offer = PayRules.offer(store, order);
                for (Map.Entry<String, JsonElement> field : offer.entrySet()) {
                    order.add(field.getKey(), field.getValue());
                }
                order.addProperty("isUseIntegral", number(text(offer, "useableIntegral")) > 0 ? 1 : 0);
            }
            return ApiHandler.ok(order);
        };
        api.rule("userCenter/myOrder/search", search);
        api.rule("userCenter/shopOrder/search", search);
        api.rule("cart/cartOrder/query", detail);
        api.rule("refund/order/businessOrderRefundInfo", detail);
        ApiHandler.Rule inFen = (store, verb, in) -> {
            JsonObject order = order(store, in);
            if (order == null) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据");
            }
            // The goods order's own screens read its price in fen.
            order.addProperty("orderPrice", text(order, "paymentAmount"));
            order.addProperty("waitReceiveOrderMinute", 15); // the minutes a shop has to accept a delivered order, the same for every shop
            if (number(text(order, "ticketType")) == 0) {
                order.remove("ticketType"); // the buyer's screens draw a coupon row for any type they're given
            }
            return ApiHandler.ok(withContact(order));
        };
        api.rule("userCenter/myShopOrder/query", inFen);
        ApiHandler.Rule card = (store, verb, in) -> {
            JsonObject order = order(store, in);
            if (order == null) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据");
            }
            // The coupon and member-card screens read the number and the amount (fen) under their own names.
            order.addProperty("ticketOrderNum", text(order, "orderNum"));
            order.addProperty("orderAmount", text(order, "paymentAmount"));
            return ApiHandler.ok(order);
        };
        api.rule("userCenter/myVipAndTicketOrder/query", card);
        api.rule("ticket/ticketOrder/query", card);
        api.rule("refund/order/myOrderRefundInfo", inFen);
        // The goods of a used order to evaluate (OrderEvaluateActivity), one row a line of the order.
        api.rule("goods/goodsComment/list", (store, verb, in) -> {
            JsonObject order = order(store, in);
            JsonArray rows = new JsonArray();
            for (JsonElement line : order == null ? new JsonArray() : order.getAsJsonArray("goodList")) {
                JsonObject row = new JsonObject();
                row.addProperty("orderNum", text(order, "orderNum"));
                row.addProperty("userId", text(order, "userId"));
                row.addProperty("goodsId", text(line.getAsJsonObject(), "goodsId"));
                row.addProperty("itemType", (int) number(text(line.getAsJsonObject(), "goodsType")));
                boolean pack = row.get("itemType").getAsInt() == 2; // its own goods' picture, a package's for goodsType 2
                JsonObject goods = store.first(pack ? MerchantRules.PACKAGES : MerchantRules.GOODS, "id", text(row, "goodsId"));
                row.addProperty("thumbImg", goods == null ? "" : text(goods.getAsJsonObject(pack ? "packageQuery" : "goodsQuery"), "thumbImg"));
                rows.add(row);
            }
            return rows.size() == 0 ? ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据") : ApiHandler.ok(rows);
        });
        // The evaluations sent (obj, one a line): each, with its writer's name and picture and the time, goes first in its goods'
        // goodsComment (a package's packageComment), which the goods page and 更多评价 read; its order is evaluated (已评价).
        api.rule("goods/goodsComment/add", (store, verb, in) -> {
            for (JsonElement sent : in.getAsJsonArray("obj")) {
                JsonObject evaluation = sent.getAsJsonObject();
                HomeRules.writer(store, evaluation);
                evaluation.addProperty("commentTime", now());
                boolean pack = number(text(evaluation, "itemType")) == 2;
                String table = pack ? MerchantRules.PACKAGES : MerchantRules.GOODS;
                String list = pack ? "packageComment" : "goodsComment";
                JsonObject goods = store.first(table, "id", text(evaluation, pack ? "goodsPackageId" : "goodsId"));
                JsonObject changes = new JsonObject();
                changes.add(list, new JsonArray());
                changes.getAsJsonArray(list).add(evaluation);
                if (goods != null && goods.has(list)) {
                    changes.getAsJsonArray(list).addAll(goods.getAsJsonArray(list));
                }
                store.merge(table, criterion("id", text(goods, "id")), changes);
                JsonObject evaluated = new JsonObject();
                evaluated.addProperty("isComment", 1);
                store.merge(BOOK, criterion("orderNum", text(evaluation, "orderNum")), evaluated);
            }
            return ApiHandler.ok(null);
        });
        api.rule("goods/comment/list", (store, verb, in) -> {
            JsonObject goods = store.first(MerchantRules.GOODS, "id", text(in, "pGd"));
            JsonObject pack = store.first(MerchantRules.PACKAGES, "id", text(in, "pGd")); // a package's when no goods has its id
            JsonElement comments = goods != null ? goods.get("goodsComment") : pack != null ? pack.get("packageComment") : null;
            return comments == null ? store.emptyOf("goods/comment").toString() : ApiHandler.ok(comments);
        });

        // What the buyer and the merchant do to an order.
        api.rule("userCenter/removeOrder/edit", (store, verb, in) -> change(store, in, state(6, "已取消")));
        api.rule("cart/orderConfirmUse/edit", (store, verb, in) -> change(store, in, used()));
        // The buyer's answer to a scanned order: pSd 1 uses it, 2 leaves it; one already used answers 1064.
        api.rule("userCenter/qrEdit/update", (store, verb, in) -> {
            JsonObject order = order(store, in);
            if (order != null && number(text(order, "orderState")) == 2) {
                return ApiHandler.fail(1064, "订单已使用");
            }
            JsonObject left = new JsonObject();
            left.addProperty("scanState", 2); // the scan is turned down: the shop's poll answers 2
            return change(store, in, "1".equals(text(in, "pSd")) ? used() : left);
        });
        api.rule("cart/orderTaking/edit", (store, verb, in) -> {
            int step = (int) number(text(in, "pDs"));
            JsonObject changes = new JsonObject();
            if (step == 4) {
                // The shop turns the paid order down: its money goes back.
                changes = refund(store, in, "3");
            }
            changes.addProperty("distributionState", step);
            changes.addProperty("sendState", step); // the buyer's detail: 2 accepted, 3 delivered, 4 turned down
            return change(store, in, changes);
        });
        api.rule("refund/order/applyOrderRefund", (store, verb, in) -> {
            String answer = change(store, in, refund(store, in, "0"));
            // The detail screen shows the answer's data.
            return answer.contains("\"code\":200") ? ApiHandler.ok(new JsonPrimitive("退款申请已提交")) : answer;
        });
        api.rule("refund/myOrderApplyback/edit", (store, verb, in) -> change(store, in, refund(store, in, "0")));
        api.rule("userCenter/order/delete", (store, verb, in) -> {
            // pKd 1: the buyer deletes it from my orders; 2: the merchant from the shop's lists.
            JsonObject order = order(store, in);
            if (order == null) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "订单不存在");
            }
            String side = "2".equals(text(in, "pKd")) ? "shopDeleted" : "buyerDeleted";
            JsonObject criteria = RecordStore.criterion("orderNum", text(order, "orderNum"));
            if (order.has(side.equals("shopDeleted") ? "buyerDeleted" : "shopDeleted")) {
                store.delete(BOOK, criteria);
            } else {
                JsonObject deleted = new JsonObject();
                deleted.addProperty(side, 1);
                store.merge(BOOK, criteria, deleted);
            }
            return ApiHandler.ok(null);
        });
        api.rule("refund/order/businessOrderRefundHandle", (store, verb, in) -> {
            JsonObject order = order(store, in);
            if (order == null) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "订单不存在");
            }
            boolean agreed = "1".equals(text(in, "aRs"));
            boolean goods = "5".equals(text(order, "orderType"));
            // refused: the order is paid and usable again (the buyer's btnShowStatus 3)
            JsonObject changes = agreed ? state(8, "退款成功") : state(1, "待使用");
            changes.addProperty("orderRefundState", agreed ? "1" : "2");
            changes.addProperty("btnShowStatus", agreed ? "1" : "3");
            if (agreed) {
                changes.addProperty("orderDel", "3");
            }
            changes.addProperty("refundState", agreed ? "1" : "2");
            changes.addProperty("refundStatus", agreed ? "FINISH_REFUND" : "NO_REFUND");
            changes.addProperty("handleResult", agreed ? 1 : 0);
            changes.addProperty("handleTime", now());
            changes.addProperty("notAllowRefundReason", text(in, "notAllowRefundReason"));
            if (goods) {
                changes.addProperty("refundChannel", agreed ? "2" : "1");
            }
            return change(store, in, changes);
        });
    }

    /** Marks the order paid (what a payment's notice tells the server): state 1, to be used. */
    static boolean paid(RecordStore store, String orderNum, String payName) {
        JsonObject criteria = RecordStore.criterion("orderNum", orderNum);
        JsonObject changes = state(1, "待使用");
        changes.addProperty("payName", payName);
        changes.addProperty("paymentTypeName", payName);
        changes.addProperty("payType", payName.contains("微信") ? 1 : payName.contains("支付宝") ? 2 : 0);
        changes.addProperty("paymentTime", now());
        changes.addProperty("refundStatus", "APPLY_REFUND");
        changes.addProperty("isRefunds", 1);
        List<JsonObject> before = store.find(BOOK, criteria, true);
        if (before.stream().anyMatch(o -> number(text(o, "isSend")) == 1)) {
            changes.addProperty("sendState", 1); // delivered: the buyer waits for the shop to accept
        }
        List<JsonObject> orders = store.merge(BOOK, criteria, changes);
        for (JsonObject order : orders) {
            if (before.stream().anyMatch(o -> number(text(o, "orderState")) == 0)) {
                sold(store, order);
            }
            owned(store, order);
            PayRules.spend(store, order);
            if (!text(order, "ticketUserId").isEmpty()) {
                // the coupon the order was paid with is used: 已使用 in 我的优惠券, off the checkout's list
                JsonObject used = new JsonObject();
                used.addProperty("pTp", "2");
                used.addProperty("ticketState", "2");
                JsonObject coupon = new JsonObject();
                coupon.addProperty("ticketUserId", text(order, "ticketUserId"));
                store.merge("ticket/userTicket", coupon, used);
            }
        }
        return !orders.isEmpty();
    }

    /**
     * A paid group sale (type 1) raises its buyers (buyNum: N人购买) and lowers its stock (goodsCount); a seckill (2) its stock
     * (secondBuyCount); a goods order (5) raises each line's goods' sales (buyCount) by its goodsNum, the package's for goodsType 2.
     */
    private static void sold(RecordStore store, JsonObject order) {
        int type = (int) number(text(order, "orderType"));
        for (JsonElement element : type == 5 && order.has("goodList") ? order.getAsJsonArray("goodList") : new JsonArray()) {
            JsonObject line = element.getAsJsonObject();
            boolean pack = "2".equals(text(line, "goodsType"));
            String table = pack ? MerchantRules.PACKAGES : MerchantRules.GOODS, part = pack ? "packageQuery" : "goodsQuery";
            JsonObject record = store.first(table, "id", text(line, "goodsId"));
            if (record != null && record.has(part)) {
                JsonObject sales = new JsonObject();
                sales.addProperty("buyCount", String.valueOf((long) (number(text(record.getAsJsonObject(part), "buyCount")) + number(text(line, "goodsNum")))));
                MerchantRules.change(store, table, part, text(record, "id"), sales);
            }
        }
        String table = type == 1 ? "group/shopGroup" : type == 2 ? "group/shopSeckill" : "";
        JsonObject goods = table.isEmpty() ? null : store.first(table, "id", text(order, "keyId"));
        if (goods == null || !goods.has("id")) {
            return;
        }
        long bought = Math.max(1, (long) number(text(order, "buyNum")));
        String stock = type == 1 ? "goodsCount" : "secondBuyCount";
        JsonObject counts = new JsonObject();
        counts.addProperty(stock, Math.max(0, (long) number(text(goods, stock)) - bought));
        if (type == 1) {
            counts.addProperty("buyNum", String.valueOf((long) number(text(goods, "buyNum")) + bought));
        }
        store.merge(table, criterion("id", text(goods, "id")), counts);
    }

    /** A paid promotion (order/topOrder): the post it names (pKd, of its type tType) is promoted, isTop 1. */
    private static boolean promoted(RecordStore store, String orderNum, String payName) {
        JsonObject changes = state(1, "已支付");
        changes.addProperty("payName", payName);
        List<JsonObject> orders = store.merge("order/topOrder", criterion("orderNum", orderNum), changes);
        String[] posts = {"", "house/houseInfo", "old/oldCar", "old/oldGoods", "", "", "job/jobRecruitment"};
        for (JsonObject order : orders) {
            int type = (int) number(text(order, "tType"));
            if (type > 0 && type < posts.length && !posts[type].isEmpty()) {
                JsonObject post = new JsonObject();
                post.addProperty("id", text(order, "pKd"));
                JsonObject top = new JsonObject();
                top.addProperty("isTop", "1");
                store.merge(posts[type], post, top);
            }
        }
        return !orders.isEmpty();
    }

    /**
     * A paid coupon order (type 6) gives the buyer each coupon bought, in 我的优惠券 (unused, pTp 1)
     * and at the shop's checkout; a paid member-card order (type 7) the card, in 我的会员卡 and at
     * the checkout: the shop's coupon or card (its rule, its rate) of the shop the order names, and
     * the card's buyer is one of its members in the shop's member list (vip/vipUserCard). Once
     * per order, and only of a coupon or card the shop has.
     */
    private static void owned(RecordStore store, JsonObject order) {
        int type = (int) number(text(order, "orderType"));
        String table = type == 6 ? "ticket/userTicket" : "vip/cardUser";
        if (type != 6 && type != 7 || text(order, "keyId").isEmpty() || !store.find(table, criterion("orderNum", text(order, "orderNum")), true).isEmpty()) {
            return;
        }
        JsonObject mine = store.first(type == 6 ? "ticket/shopTicket" : "vip/shopVip", "id", text(order, "keyId"));
        mine = mine != null ? mine : new JsonObject();
        // the shop's count of the coupon claimed (已领) or of the card bought (总数/剩余 in its lists)
        String count = type == 6 ? "getCount" : "buyCount";
        JsonObject sold = new JsonObject();
        sold.addProperty(count, (long) number(text(mine, count)) + Math.max(1, (long) number(text(order, "buyNum"))));
        if (mine.has("id")) {
            store.merge(type == 6 ? "ticket/shopTicket" : "vip/shopVip", criterion("id", text(mine, "id")), sold);
        }
        mine.remove("id");
        mine.addProperty("orderNum", text(order, "orderNum"));
        mine.addProperty("pUi", text(order, "userId"));
        mine.addProperty("shopId", text(order, "shopId"));
        mine.addProperty("shopName", text(order, "shopName"));
        if (type == 7) {
            mine.addProperty("vipCardQrcode", "VC" + text(order, "keyId") + "-" + text(order, "orderNum"));
            mine.addProperty("vipCardMoney", text(mine, "vipAmount"));
            mine.addProperty("vipCardAmount", text(mine, "vipAmount"));
            mine.addProperty("vipCardState", 1);
            store.insert(table, mine);
            // the card's member, in the shop's member list of that card (MemberListActivity)
            JsonObject buyer = store.first("user/account", "id", text(order, "userId"));
            JsonObject member = new JsonObject();
            member.addProperty("vIi", text(order, "keyId"));
            member.addProperty("usedFlag", "0");
            member.addProperty("usedCount", "0");
            member.addProperty("nickName", text(buyer, "nickName"));
            member.addProperty("userImage", text(buyer, "userImage"));
            member.addProperty("vipCardMoney", text(mine, "vipAmount"));
            member.addProperty("buyTime", now());
            member.addProperty("vipCardQrcode", text(mine, "vipCardQrcode"));
            store.insert("vip/vipUserCard", member);
            return;
        }
        mine.addProperty("pTp", "1");
        mine.addProperty("ticketState", "1");
        for (int i = 0; i < Math.max(1, (int) number(text(order, "buyNum"))); i++) {
            store.insert(table, mine.deepCopy(), "ticketUserId");
        }
    }

    /**
     * Inserts the order into its kind's table, as the store would, with a number that no order of
     * the book has yet (each kind's table counts its own ids).
     */
    private static JsonObject insert(RecordStore store, String table, JsonObject in) {
        JsonObject order = store.insert(table, in, table.substring(table.indexOf('/') + 1) + "Id");
        String number = text(order, "orderNum").isEmpty() ? "XC" + text(order, "id") : text(order, "orderNum");
        long next = (long) number(text(order, "id"));
        while (!store.find(BOOK, criterion("orderNum", number), true).isEmpty()) {
            number = "XC" + (++next);
        }
        if (!number.equals(text(order, "orderNum"))) {
            order.addProperty("orderNum", number);
            store.merge(table, criterion("id", text(order, "id")), order);
        }
        return order;
    }

    /** A coupon or member-card order: the goods are the shop's coupon or card, the amount (fen) is the request's. */
    private static String placed(RecordStore store, String table, JsonObject in, int type, String typeName,
                                 JsonObject goods, String nameField, String amountField, String detailsField, String moneyField) {
        String amount = text(in, amountField); // as sent, in fen: the seed's added fields may give it in yuan
        JsonObject order = insert(store, table, in);
        String userId = !text(in, "pUi").isEmpty() ? text(in, "pUi") : text(in, "accountId");
        JsonObject entry = entry(order, type, typeName, userId, yuan(fen(amount)));
        entry.addProperty("keyId", text(goods, "id"));
        entry.addProperty("goodsName", text(goods, nameField).isEmpty() ? typeName : text(goods, nameField));
        entry.addProperty("buyNum", text(in, "orderTicketCount").isEmpty() ? "1" : text(in, "orderTicketCount"));
        entry.addProperty("paymentAmount", fen(amount));
        entry.addProperty("details", text(goods, detailsField));
        entry.addProperty("money", fen(text(in, moneyField)));
        if (type == 7) {
            entry.addProperty("vipName", text(entry, "goodsName"));
        }
        shop(store, entry, text(in, "pSd").isEmpty() ? text(in, "shopId") : text(in, "pSd"), null);
        book(store, entry);
        if (type == 6 && number(amount) == 0) {
            paid(store, text(order, "orderNum"), "免费领取"); // a claimed free coupon: the user's at once
        }
        return ApiHandler.ok(order);
    }

    /** A new unpaid order of the book with the fields every screen reads. */
    private static JsonObject entry(JsonObject order, int type, String typeName, String userId, String yuan) {
        String number = text(order, "orderNum").isEmpty() ? "XC" + text(order, "id") : text(order, "orderNum");
        JsonObject entry = new JsonObject();
        entry.addProperty("id", number);
        entry.addProperty("orderNum", number);
        entry.addProperty("orderId", text(order, "id"));
        entry.addProperty("orderType", type);
        entry.addProperty("typeName", typeName);
        entry.addProperty("userId", userId);
        entry.addProperty("orderState", 0);
        entry.addProperty("stateName", "待付款");
        entry.addProperty("orderStateName", "待付款");
        entry.addProperty("buyNum", "1");
        entry.addProperty("goodsNum", "1");
        entry.addProperty("orderPrice", yuan);
        entry.addProperty("price", yuan);
        entry.addProperty("totalPrice", yuan);
        entry.addProperty("paymentAmount", toFen(yuan));
        entry.addProperty("discountAmount", "0");
        String now = now();
        entry.addProperty("buyTime", now);
        entry.addProperty("orderTime", now);
        entry.addProperty("creatTime", now);
        entry.addProperty("payName", "");
        entry.addProperty("payType", 0);
        entry.addProperty("isComment", 0);
        entry.addProperty("isRefunds", 0);
        entry.addProperty("refundStatus", "NO_REFUND");
        entry.addProperty("refundState", "");
        entry.addProperty("refundChannel", "");
        entry.addProperty("orderRefundState", "");
        entry.addProperty("delOrder", 1);
        entry.addProperty("orderDel", "1");
        entry.addProperty("distributionState", 0);
        entry.addProperty("isSend", 0);
        entry.addProperty("ticketType", 0);
        entry.addProperty("qrCodePath", number);
        entry.addProperty("thumbImg", "");
        entry.add("goodList", new JsonArray());
        entry.add("itemList", new JsonArray());
        return entry;
    }

    /** The order is listed under the shop it names: its name and its owner, the merchant who sees it. */
    private static void shop(RecordStore store, JsonObject entry, String shopId, JsonObject goods) {
        entry.addProperty("shopId", shopId);
        String name = text(goods, "shopName");
        String owner = text(goods, "userId");
        for (String table : new String[]{"userCenter/userShop", "shop/shopQuery", "shop/shopTradeinfo"}) {
            JsonObject shop = store.first(table, "id", shopId);
            if (shop != null && shop.has("shopQuery")) {
                shop = shop.getAsJsonObject("shopQuery");
            }
            if (name.isEmpty()) {
                name = text(shop, "shopName");
            }
            if (owner.isEmpty()) {
                owner = text(shop, "publishUserId").isEmpty() ? text(shop, "userId") : text(shop, "publishUserId");
            }
        }
        entry.addProperty("shopName", name);
        entry.addProperty("shopUserId", owner);
    }

    private static void contact(JsonObject entry, JsonObject from) {
        entry.addProperty("accountName", text(from, "accountName"));
        entry.addProperty("nickName", text(from, "accountName"));
        entry.addProperty("accountTelphone", text(from, "accountTelphone"));
        entry.addProperty("telPhone", text(from, "accountTelphone"));
        String address = text(from, "accountAddress").isEmpty() ? text(from, "address") + text(from, "addressDetail") + text(from, "doorNum") : text(from, "accountAddress");
        entry.addProperty("addressDetail", address);
        entry.addProperty("address", address);
    }

    /** The goods order's contact as its details read it: the buyer's under sendUserInfo and sendAddress, the refund details' under customerInfo. */
    private static JsonObject withContact(JsonObject order) {
        String contact = (text(order, "accountName") + "  " + text(order, "accountTelphone")).trim();
        order.addProperty("sendUserInfo", contact);
        order.addProperty("sendAddress", text(order, "addressDetail"));
        order.addProperty("customerInfo", contact);
        return order;
    }

    private static void book(RecordStore store, JsonObject entry) {
        if (entry.get("itemList").getAsJsonArray().size() == 0) {
            JsonObject line = new JsonObject();
            line.addProperty("goodsName", text(entry, "goodsName"));
            line.addProperty("goodsNum", text(entry, "buyNum"));
            line.addProperty("goodsType", "1");
            JsonArray lines = new JsonArray();
            lines.add(line);
            entry.add("goodList", lines);
            entry.add("itemList", itemList(lines));
        }
        entry.addProperty("goodsNum", text(entry, "buyNum"));
        HomeRules.writer(store, entry); // the buyer's own name, whatever contact he gave
        store.insert(BOOK, entry);
    }

    private static JsonArray itemList(JsonArray goodList) {
        JsonArray items = new JsonArray();
        for (JsonElement line : goodList) {
            JsonObject item = new JsonObject();
            item.addProperty("goodsName", text(line.getAsJsonObject(), "goodsName"));
            item.addProperty("goodsCount", text(line.getAsJsonObject(), "goodsNum"));
            item.addProperty("itemType", (int) number(text(line.getAsJsonObject(), "goodsType")));
            items.add(item);
        }
        return items;
    }

    /**
     * The orders of the user (whose field is the buyer's userId or the shop owner's shopUserId)
     * that pOs and pTp ask for, newest first: pOs 2 stands for every used state (2 to 5); refunds
     * lists the orders with a refund asked for.
     */
    private static String list(RecordStore store, JsonObject in, String whose, String deleted, boolean refunds) {
        String user = text(in, "pUi").isEmpty() ? text(in, "userId") : text(in, "pUi");
        String state = text(in, "pOs");
        String type = text(in, "pTp");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : store.records(BOOK)) {
            int orderState = (int) number(text(order, "orderState"));
            if (!user.isEmpty() && !user.equals(text(order, whose)) || order.has(deleted)) {
                continue;
            }
            if (!type.isEmpty() && !type.equals("-1") && !type.equals(text(order, "orderType"))) {
                continue;
            }
            if (!refunds && (orderType(order) == 3 || orderType(order) == 4)) {
                continue; // a reward or skill booking is listed under its post and in 约TA/约我, not with the shop orders
            }
            if (refunds ? text(order, "refundState").isEmpty()
                    : !state.isEmpty() && !state.equals("-1") && !(state.equals("2") ? orderState >= 2 && orderState <= 5
                    : state.equals(String.valueOf(orderState)))) {
                continue;
            }
            found.add(order);
        }
        return ApiHandler.ok(RecordStore.toArray(found)); // none: an empty 200, the lists' empty page
    }

    /**
     * The merchant's settlement: the shop's paid and used orders (flag 1 can be settled: used;
     * flag 0 not yet arrived: paid, not used), their count and total.
     */
    private static int orderType(JsonObject order) {
        return (int) number(text(order, "orderType"));
    }

    private static String settlement(RecordStore store, String verb, JsonObject in) {
        JsonArray list = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject order : settleable(store, in, !"0".equals(text(in, "flag")))) {
            list.add(withPaymentType(order));
            total = total.add(new BigDecimal(yuanOrZero(text(order, "orderPrice"))));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("orderSum", list.size());
        answer.addProperty("totlePrice", total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        answer.add("list", list);
        return ApiHandler.ok(answer);
    }

    /** A settlement list's row (a copy of the order) with its paymentType from payName: 1 Alipay, 2 WeChat, 4 balance. */
    private static JsonObject withPaymentType(JsonObject order) {
        String pay = text(order, "payName");
        order.addProperty("paymentType", pay.contains("支付宝") ? "1" : pay.contains("微信") ? "2" : pay.contains("余额") ? "4" : "");
        return order;
    }

    /** The shop's (pUi's) orders of type pTp not settled yet: used ones (can be settled), else paid ones (not arrived). */
    private static List<JsonObject> settleable(RecordStore store, JsonObject in, boolean used) {
        String user = text(in, "pUi");
        String type = text(in, "pTp");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : store.records(BOOK)) {
            int state = (int) number(text(order, "orderState"));
            boolean wanted = used ? state >= 2 && state <= 5 : state == 1;
            if (wanted && !order.has("settled") && user.equals(text(order, "shopUserId"))
                    && (type.isEmpty() || type.equals(text(order, "orderType")))) {
                found.add(order);
            }
        }
        return found;
    }

    /** The order the request's pOn (or orderNum) names, or null. */
    private static JsonObject order(RecordStore store, JsonObject in) {
        String number = text(in, "pOn").isEmpty() ? text(in, "orderNum") : text(in, "pOn");
        for (JsonObject order : store.records(BOOK)) {
            if (!number.isEmpty() && number.equals(text(order, "orderNum"))) {
                return order;
            }
        }
        return null;
    }

    /** Merges changes into the order pOn names; an unknown order is refused. */
    private static String change(RecordStore store, JsonObject in, JsonObject changes) {
        JsonObject order = order(store, in);
        if (order == null) {
            return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "订单不存在");
        }
        store.merge(BOOK, criterion("orderNum", text(order, "orderNum")), changes);
        return ApiHandler.ok(null);
    }

    /** A refund asked for (refundState "0"), or the shop's turning down ("3"): the order is refunding. */
    private static JsonObject refund(RecordStore store, JsonObject in, String orderRefundState) {
        JsonObject order = order(store, in);
        JsonObject changes = state(7, "退款中");
        changes.addProperty("orderRefundState", orderRefundState);
        changes.addProperty("btnShowStatus", orderRefundState);
        changes.addProperty("refundState", "0");
        changes.addProperty("refundStatus", "HANDLE_REFUND");
        changes.addProperty("applyTime", now());
        changes.addProperty("showRefundBtn", 1);
        boolean goods = order != null && "5".equals(text(order, "orderType"));
        String channel = order == null || text(order, "payName").isEmpty() ? "余额" : text(order, "payName");
        changes.addProperty("refundChannel", goods ? "0" : channel);
        return changes;
    }

    private static JsonObject used() {
        JsonObject used = state(2, "已使用");
        used.addProperty("orderUseTime", now());
        used.addProperty("refundStatus", "NO_REFUND");
        return used;
    }

    private static JsonObject state(int state, String name) {
        JsonObject changes = new JsonObject();
        changes.addProperty("orderState", state);
        changes.addProperty("stateName", name);
        changes.addProperty("orderStateName", name);
        return changes;
    }

    /** An amount in fen as whole fen ("3900"), "" where none was sent. */
    private static String fen(String amount) {
        return amount.isEmpty() ? "" : new BigDecimal(amount).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String toFen(String yuan) {
        return new BigDecimal(yuan).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Fen as yuan with two places ("39.00"), "0.00" where none was sent. */
    private static String yuan(String fen) {
        return fen.isEmpty() ? "0.00" : new BigDecimal(fen).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String yuanOrZero(String yuan) {
        return yuan.isEmpty() ? "0" : yuan;
    }

    /** An amount in yuan with two places ("78.00"). */
    private static String money(String yuan) {
        return new BigDecimal(yuanOrZero(yuan)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
