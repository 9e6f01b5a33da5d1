// Part of the backend stand-in: the merchant's goods and packages, kept as the detail screens read them, listed as 商品管理 reads them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static backend.RecordStore.number;
import static backend.RecordStore.text;

/**
 * A goods item is a record of userCenter/goods {"id", "goodsQuery": {its fields}} and a package one
 * of userCenter/goodsPackage {"id", "packageQuery": {its fields}, "packagePhoto": [...]}, as their
 * detail queries answer them. Adds and edits (obj), off-shelf (pGd, pSd: the new offFlag) and
 * recommend (pGd, pRd) change the fields of the item the id names, as a special price's off-shelf
 * (pId, pSd) its entity's, and the delivery settings' 下架/上架 (userCenter/delevery/delete: pId, pSd; kept, not
 * deleted) their flat record's; goods/shopGoods (pSd) lists a
 * shop's packages and its goods grouped by their category (userCenter/goodsType, in typeOrderBy),
 * goods/goodsFlag (on sale) only those on shelf; userCenter/orderBy/edit (obj: [{id, typeOrderBy}])
 * gives the categories their new order, in which shop/goodsType (pSd) lists them. userCenter/goodsFlag (pGd) tells whether a package
 * or a special price on shelf holds the goods item (then it may not be edited, and goods/delete refuses it). ticket/ticketGoods (pTd) and
 * vip/vipGoods (vIi) list, grouped so, the goods on shelf that a coupon or a member card applies to.
 */
class MerchantRules {

    static final String GOODS = "userCenter/goods";
    static final String PACKAGES = "userCenter/goodsPackage";
    static final String TYPES = "userCenter/goodsType";

    static void register(ApiHandler api) {
        api.rule("goods/shopGoods", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                return ApiHandler.ok(shopGoods(store, text(input, "pSd"), false));
            }
        });
        api.rule("goods/goodsFlag", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                return ApiHandler.ok(shopGoods(store, text(input, "pSd"), true));
            }
        });
        api.rule("userCenter/goodsFlag", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                return ApiHandler.ok(editFlags(store, text(input, "pGd")));
            }
        });
        api.rule(GOODS + "/add", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                JsonObject goods = new JsonObject();
                goods.addProperty("state", "0");
                goods.addProperty("offFlag", "1");
                goods.addProperty("isRecommend", 0);
                goods.addProperty("buyCount", "0");
                JsonObject record = new JsonObject();
                record.add("goodsQuery", goods);
                String id = store.insert(GOODS, record).get("id").getAsString();
                goods.addProperty("id", id);
                change(store, GOODS, "goodsQuery", id, goodsFields(input, goods));
                return ApiHandler.ok(new JsonPrimitive(id));
            }
        });
        // 收款记录: the bills (到店买单, ticketUseOrder) paid at the shops of the owner pUi, from the order book, newest first.
        api.rule("ticket/shopMoney/list", (store, verb, in) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject order : store.records(OrderRules.BOOK)) {
                int state = (int) number(text(order, "orderState"));
                if (!"买单".equals(text(order, "typeName")) || state < 1 || state > 5 || !text(in, "pUi").equals(text(order, "shopUserId"))) {
                    continue;
                }
                JsonObject buyer = new JsonObject();
                for (JsonObject account : store.records("user/account")) {
                    if (text(account, "id").equals(text(order, "userId"))) {
                        buyer = account;
                    }
                }
                JsonObject coupon = new JsonObject();
                for (JsonObject mine : store.records("ticket/userTicket")) {
                    if (!text(order, "ticketUserId").isEmpty() && text(mine, "ticketUserId").equals(text(order, "ticketUserId"))) {
                        coupon = mine;
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("nickName", text(buyer, "nickName").isEmpty() ? text(order, "nickName") : text(buyer, "nickName"));
                row.addProperty("userImage", text(buyer, "userImage").isEmpty() ? text(order, "userImage") : text(buyer, "userImage"));
                row.addProperty("paymentAmount", text(order, "paymentAmount")); // fen
                row.addProperty("discountAmount", text(order, "discountAmount").isEmpty() ? "0" : text(order, "discountAmount"));
                row.addProperty("paymentTime", text(order, "paymentTime").isEmpty() ? text(order, "buyTime") : text(order, "paymentTime"));
                row.addProperty("ticketName", text(coupon, "ticketName"));
                row.addProperty("ticketType", text(coupon, "ticketType"));
                rows.add(row);
            }
            return ApiHandler.ok(rows);
        });
        // 适用商品 (RightGoodsActivity) of a coupon (pTd) or a member card (vIi)
        api.rule("ticket/ticketGoods", (store, verb, in) -> applicable(store, store.first("ticket/shopTicket", "id", text(in, "pTd")), "list"));
        api.rule("vip/vipGoods", (store, verb, in) -> applicable(store, store.first("vip/shopVip", "id", text(in, "vIi")), "goodsInfos"));
        api.rule(GOODS + "/edit", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                change(store, GOODS, "goodsQuery", text(input, "id"), goodsFields(input, new JsonObject()));
                return ApiHandler.ok(null);
            }
        });
        // a goods item that a package or a special price on shelf holds (its edit locked so) is not deleted; else it is taken out of the (off-shelf) special prices that hold it
        api.rule(GOODS + "/delete", (store, verb, in) -> {
            JsonObject flags = editFlags(store, text(in, "id"));
            if (flags.get("packageFlag").getAsInt() + flags.get("saleTimeFlag").getAsInt() > 0) {
                return ApiHandler.fail(1002, "该商品已加入套餐或时段特价，不可删除");
            }
            for (JsonObject sale : store.records("saleTime/shopSale")) {
                drop(sale.getAsJsonArray("itmeList"), item -> text(item, "goodsId").equals(text(in, "id")));
                store.merge("saleTime/shopSale", RecordStore.criterion("id", text(sale, "id")), sale);
            }
            return null;
        });
        api.rule("userCenter/goodsOff", flag(GOODS, "goodsQuery", "offFlag", "pSd", "pGd"));
        api.rule("userCenter/goodsHot", flag(GOODS, "goodsQuery", "isRecommend", "pRd", "pGd"));
        api.rule("userCenter/packageOff", flag(PACKAGES, "packageQuery", "offFlag", "pSd", "pGd"));
        api.rule("userCenter/packageHot", flag(PACKAGES, "packageQuery", "isRecommend", "pRd", "pGd"));
        api.rule("userCenter/saleTimeOff", flag("saleTime/shopSale", "entity", "offFlag", "pSd", "pId"));
        api.rule("userCenter/delevery/delete", flag("userCenter/delevery", null, "offFlag", "pSd", "id"));
        // 时段特价's tab: the shop's (pSd) special price, with its state now (stateName) and its goods grouped as the shop page's, each opening its goods
        api.rule("saleTime/shopSale/list", (store, verb, in) -> {
            JsonObject sale = sale(store, text(in, "pSd"));
            if (sale == null) {
                return store.emptyOf("saleTime/shopSale").toString();
            }
            JsonObject entity = sale.getAsJsonObject("entity");
            entity.addProperty("stateName", ShopRules.SALE_STATES[ShopRules.saleState(entity)]);
            sale.add("goodsTypeList", ShopRules.specialGoods(store, sale, "id", "state", "offFlag")); // a row opens its goods
            return ApiHandler.ok(sale);
        });
        api.rule("shop/goodsType/list", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                List<JsonObject> types = new ArrayList<>();
                for (JsonObject type : store.records(TYPES)) {
                    if (!type.has("shopId") || text(type, "shopId").equals(text(input, "pSd"))) {
                        types.add(type);
                    }
                }
                types.sort((a, b) -> Double.compare(number(text(a, "typeOrderBy")), number(text(b, "typeOrderBy"))));
                return ApiHandler.ok(RecordStore.toArray(types));
            }
        });
        api.rule("userCenter/orderBy/edit", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                // obj: the shop's categories in their new order, each {"id", "typeOrderBy"}
                for (JsonElement type : input.getAsJsonArray("obj")) {
                    JsonObject order = new JsonObject();
                    order.add("typeOrderBy", type.getAsJsonObject().get("typeOrderBy"));
                    store.merge(TYPES, RecordStore.criterion("id", text(type.getAsJsonObject(), "id")), order);
                }
                return ApiHandler.ok(null);
            }
        });
        api.rule(PACKAGES + "/add", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                JsonObject pack = new JsonObject();
                pack.addProperty("offFlag", 1);
                pack.addProperty("isRecommend", 0);
                pack.addProperty("buyCount", 0);
                JsonObject record = new JsonObject();
                record.add("packageQuery", pack);
                String id = store.insert(PACKAGES, record).get("id").getAsString();
                input.addProperty("id", id);
                savePackage(store, input);
                return ApiHandler.ok(new JsonPrimitive(id));
            }
        });
        api.rule(PACKAGES + "/edit", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                savePackage(store, input);
                return ApiHandler.ok(null);
            }
        });
    }

    /** The shop's special price (saleTime/shopSale, on shelf or not), null where it has none. */
    static JsonObject sale(RecordStore store, String shopId) {
        for (JsonObject sale : store.records("saleTime/shopSale")) {
            JsonObject entity = sale.getAsJsonObject("entity");
            if (entity != null && text(entity, "shopId").equals(shopId)) {
                return sale;
            }
        }
        return null;
    }

    /** The rule that sets the item's field to the value of the request's parameter (the id parameter, pGd or pId, names the item). */
    private static ApiHandler.Rule flag(final String table, final String part, final String field, final String parameter, final String id) {
        return new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                JsonObject changes = new JsonObject();
                changes.add(field, input.get(parameter));
                return change(store, table, part, text(input, id), changes)
                        ? ApiHandler.ok(null) : ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据");
            }
        };
    }

    /** Merges changes into the part ("goodsQuery"; null: the record itself) of the record with this id; false where there is none. */
    static boolean change(RecordStore store, String table, String part, String id, JsonObject changes) {
        JsonObject found = store.first(table, "id", id);
        if (found == null) {
            return false;
        }
        JsonObject merged = changes;
        if (part != null) {
            JsonObject fields = found.has(part) ? found.getAsJsonObject(part) : new JsonObject();
            for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
                fields.add(e.getKey(), e.getValue());
            }
            merged = new JsonObject();
            merged.add(part, fields);
        }
        store.merge(table, RecordStore.criterion("id", id), merged);
        return true;
    }

    /** The goods form's fields (AddGoodsActivity) as the detail names them; the first photo is the thumbnail. */
    private static JsonObject goodsFields(JsonObject input, JsonObject goods) {
        for (String field : new String[] {"shopId", "userId", "goodsName", "goodsType", "typeName", "shopPrice", "goodsCount", "goodsInfo"}) {
            if (input.has(field)) {
                goods.add(field, input.get(field));
            }
        }
        if (input.has("photoList")) {
            JsonArray photos = input.getAsJsonArray("photoList");
            goods.add("goodsPhoto", photos);
            goods.add("thumbImg", thumb(photos));
        }
        return goods;
    }

    /** Writes the package form's fields (AddGoodsPackageActivity) into the package that "id" names (its id too, which the lists read), its goods (goodsIds) kept by id only. */
    private static void savePackage(RecordStore store, JsonObject input) {
        JsonObject pack = new JsonObject();
        for (String field : new String[] {"id", "shopId", "userId", "packageName", "packagePrice", "packageCount", "goodsAmount", "packageBiref"}) {
            if (input.has(field)) {
                pack.add(field, input.get(field));
            }
        }
        if (input.has("goodsIds")) {
            JsonArray goodsList = new JsonArray();
            for (String id : text(input, "goodsIds").split(",")) {
                if (store.first(GOODS, "id", id) != null) {
                    goodsList.add(RecordStore.criterion("id", id));
                }
            }
            pack.add("goodsList", goodsList);
        }
        JsonArray photos = input.has("photoList") ? input.getAsJsonArray("photoList") : null;
        if (photos != null) {
            pack.add("thumbImg", thumb(photos));
        }
        change(store, PACKAGES, "packageQuery", text(input, "id"), pack);
        if (photos != null) {
            JsonObject photo = new JsonObject();
            photo.add("packagePhoto", photos);
            store.merge(PACKAGES, RecordStore.criterion("id", text(input, "id")), photo);
        }
    }

    /**
     * GoodsIsEditModel of the goods item: packageFlag 1 where a package holds it, saleTimeFlag 1 where
     * a special price on shelf holds it (in its itmeList).
     */
    private static JsonObject editFlags(RecordStore store, String goodsId) {
        int packageFlag = 0;
        for (JsonObject record : store.records(PACKAGES)) {
            JsonObject pack = record.getAsJsonObject("packageQuery");
            if (pack != null && pack.has("goodsList") && holds(pack.getAsJsonArray("goodsList"), "id", goodsId)) {
                packageFlag = 1;
            }
        }
        int saleTimeFlag = 0;
        for (JsonObject sale : store.records("saleTime/shopSale")) {
            boolean onShelf = sale.has("entity") && "1".equals(text(sale.getAsJsonObject("entity"), "offFlag"));
            if (onShelf && holds(sale.getAsJsonArray("itmeList"), "goodsId", goodsId)) {
                saleTimeFlag = 1;
            }
        }
        JsonObject flags = new JsonObject();
        flags.addProperty("packageFlag", packageFlag);
        flags.addProperty("saleTimeFlag", saleTimeFlag);
        return flags;
    }

    /** Takes the list's objects that pass out of it. */
    private static void drop(JsonArray list, Predicate<JsonObject> passes) {
        for (int i = list != null ? list.size() - 1 : -1; i >= 0; i--) {
            if (list.get(i).isJsonObject() && passes.test(list.get(i).getAsJsonObject())) {
                list.remove(i);
            }
        }
    }

    /** Whether one of the list's objects has this id under field. */
    private static boolean holds(JsonArray list, String field, String id) {
        for (JsonElement item : list != null ? list : new JsonArray()) {
            if (item.isJsonObject() && text(item.getAsJsonObject(), field).equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The goods on shelf of the coupon's or card's shop that it applies to, grouped as shopGoods groups them, without
     * packages: all (relevanceType 1), or those its list names (named: a coupon's "list" of ids, a card's "goodsInfos" of
     * {id, goodsType}) by id (2) or by category (3); null (暂无数据) where there is no such coupon or card.
     */
    private static String applicable(RecordStore store, JsonObject offer, String named) {
        if (offer == null) {
            return null;
        }
        String type = text(offer, "relevanceType");
        String field = "3".equals(type) ? "goodsType" : "id";
        List<String> ids = new ArrayList<>();
        for (JsonElement item : offer.has(named) ? offer.getAsJsonArray(named) : new JsonArray()) {
            ids.add(item.isJsonObject() ? text(item.getAsJsonObject(), field) : item.getAsString());
        }
        JsonObject goods = shopGoods(store, text(offer, "shopId"), true,
                row -> !"2".equals(type) && !"3".equals(type) || ids.contains(text(row, field)));
        goods.add("packageList", new JsonArray());
        return ApiHandler.ok(goods);
    }

    /** MyGoodsListModel of the shop: its packages, and its goods in groups by category (only those on shelf, offFlag 1, where onShelf). */
    static JsonObject shopGoods(RecordStore store, String shopId, boolean onShelf) {
        return shopGoods(store, shopId, onShelf, goods -> true);
    }

    /** As shopGoods, of its goods only those that applies accepts. */
    private static JsonObject shopGoods(RecordStore store, String shopId, boolean onShelf, Predicate<JsonObject> applies) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        List<JsonObject> types = store.records(TYPES);
        types.sort((a, b) -> Double.compare(number(text(a, "typeOrderBy")), number(text(b, "typeOrderBy"))));
        for (JsonObject type : types) {
            if (!type.has("shopId") || text(type, "shopId").equals(shopId)) {
                groups.put(text(type, "id"), group(text(type, "typeName")));
            }
        }
        int count = 0;
        for (JsonObject record : store.records(GOODS)) {
            JsonObject goods = record.getAsJsonObject("goodsQuery");
            if (goods == null || !text(goods, "shopId").equals(shopId) || onShelf && !"1".equals(text(goods, "offFlag")) || !applies.test(goods)) {
                continue;
            }
            JsonObject group = groups.get(text(goods, "goodsType"));
            if (group == null) {
                group = group(text(goods, "typeName"));
                groups.put(text(goods, "goodsType"), group);
            }
            JsonObject row = new JsonObject();
            for (String field : new String[] {"id", "goodsName", "shopPrice", "goodsCount", "buyCount", "grade", "state",
                    "offFlag", "isRecommend", "goodsType", "noPassReason", "thumbImg"}) {
                if (goods.has(field)) {
                    row.add(field, goods.get(field));
                }
            }
            row.add("typeName", group.get("typeName"));
            group.getAsJsonArray("goodsList").add(row);
            count++;
        }
        JsonArray goodsList = new JsonArray();
        for (JsonObject group : groups.values()) {
            if (group.getAsJsonArray("goodsList").size() > 0) {
                group.addProperty("group", goodsList.size());
                for (JsonElement row : group.getAsJsonArray("goodsList")) {
                    row.getAsJsonObject().addProperty("group", goodsList.size());
                }
                goodsList.add(group);
            }
        }
        JsonArray packageList = new JsonArray();
        for (JsonObject record : store.records(PACKAGES)) {
            JsonObject pack = record.getAsJsonObject("packageQuery");
            if (pack == null || !text(pack, "shopId").equals(shopId) || onShelf && !"1".equals(text(pack, "offFlag"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String field : new String[] {"id", "packageName", "packagePrice", "packageCount", "buyCount", "grade",
                    "offFlag", "isRecommend", "distributionFlag", "thumbImg"}) {
                if (pack.has(field)) {
                    row.add(field, pack.get(field));
                }
            }
            packageList.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", String.valueOf(count));
        answer.add("goodsList", goodsList);
        answer.add("packageList", packageList);
        return answer;
    }

    private static JsonObject group(String typeName) {
        JsonObject group = new JsonObject();
        group.addProperty("typeName", typeName);
        group.add("goodsList", new JsonArray());
        return group;
    }

    private static JsonElement thumb(JsonArray photos) {
        if (photos.size() == 0) {
            return new JsonPrimitive("");
        }
        JsonObject first = photos.get(0).getAsJsonObject();
        return first.has("thumbImg") ? first.get("thumbImg") : first.get("bigImg");
    }
}
