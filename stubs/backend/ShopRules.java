// Part of the backend stand-in: the shops part's server work (checkout of a shop's cart, shop comments, the special-price tab).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.RecordStore.criterion;
import static backend.RecordStore.number;
import static backend.RecordStore.text;

/**
 * The checkout (ShopOrderDetailActivity) works on the cart that the shop page posts
 * (cart/shopCart, with the shop and its items, amounts in fen):
 * <ul>
 * <li>cart/shopCart/add: distributionFlag "1" where the shop has delivery settings
 * (userCenter/delevery, the merchant's) on shelf and the cart reaches their minimum (minMoney), else "0";</li>
 * <li>cart/distribution/update: the distance from the shop to the chosen address
 * (userCenter/userDelevery, la/lo) and the fee of the first tier of the settings that reaches it
 * (distanceOne/moneyOne .. distanceTh/moneyTh: "N km, fee");</li>
 * <li>cart/ticket/update: the discount of the user's coupon (ticket/userTicket, which the checkout's
 * coupon list cart/ticketUser shares in the seed, by ticketUserId): cash
 * (type 1, ticketMoney), discount (type 2, buyCount/discount tiers) or 满减 (type 3,
 * consumerMoney/reduce tiers), on the cart's goods (item type 1), as CouponsOnlineActivity
 * reckons a bill;</li>
 * <li>cart/ticketUser/list: the user's coupons not used yet (pTp 1); cart/ticket/del takes the
 * coupon off the cart;</li>
 * <li>vip/userCardUsed/update: the member card's discount (vip/cardUser, shared with the checkout's
 * card list vip/shopVipCard, by vipCardQrcode; permissionValue the rate, as CouponsOnlineActivity
 * multiplies by it) on the same goods.</li>
 * </ul>
 * userCenter/ticket/add and vip/vipInfo/save (the merchant's new coupon or card, kept where the shop
 * page lists them) name a coupon by its type and rule, and give either its shop's name and picture;
 * the shop page's coupon and card lists (shop/coupon, vip/shopDetailVip) hold only those on shelf.
 * shop/greatNum/edit (pSd, pUi) praises the shop once a user: one more greatNum on its page (shop/shopQuery).
 * shop/specials/list (pSd, the shop page's 特价 tab) answers the shop's special price on shelf and its goods.
 * shop/comment/add saves the comment where the shop's comment list reads it (shop/shopComment,
 * aliased in the seed) with the author's name and picture and the time.
 * shop/shopGood/list (pSd, the shop page's goods tab) answers the shop's goods on shelf by category, the
 * recommended ones as hotList, and its packages on shelf (userCenter/goodsPackage) as packageList;
 * shop/goodsPackage/query (pPd, a package's page) answers the package with its goods as their records are now and goodsAmount their total, as that row's;
 * shop/delevery/list (pSd, its delivery tab) the delivery settings the merchant saved
 * (userCenter/delevery, flat) on shelf as its entity.
 * shop/shopInfo/list and shop/facilities/list filter the stored shops and facilities by class (with its
 * child classes), area and tab; shop/shopInfo/add files a facility (a type of the grid's 便民设施) in
 * shop/facilities and an application as the applicant's shop (userCenter/userShop, state 0).
 * userCenter/userShop/edit (the merchant's shop settings) also changes the shop's public list row
 * (shop/shopInfo) and page (shop/shopQuery) of the same id: name, address, phone, hours, details,
 * class, area, map point, video and first photo. userCenter/userShop/query (the merchant's shop, pUi) sets its
 * saleTimeFlag and distributionFlag "1" where it has a special price or delivery settings (on shelf or not), which 商品管理's 添加 then leaves out.
 * shop/shopQuery/query (a shop's page) adds its delivery settings' minimum, the merchant's photos and its
 * group sales; vip/shopDetailVip/list the asker's own card of each card; shop/shopComment/list the
 * comments' count; shop/shopTradeinfo/list a trade area's shops as their list rows, at their distance.
 */
final class ShopRules {

    private static final int REFUSED = 1001;

    private ShopRules() {
    }

    static void register(ApiHandler api) {
        api.rule("cart/shopCart/add", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                JsonObject settings = deliverySettings(store, text(input, "shopId"));
                boolean delivers = settings != null && number(text(input, "goodsAmount")) >= number(text(settings, "minMoney"));
                input.addProperty("distributionFlag", delivers ? "1" : "0");
                return null;
            }
        });
        api.rule("cart/distribution/update", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                return distribution(store, input);
            }
        });
        api.rule("cart/ticket/update", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                return coupon(store, input);
            }
        });
        api.rule("cart/ticketUser/list", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                input.addProperty("pTp", "1"); // the user's coupons not used yet
                return null;
            }
        });
        ApiHandler.Rule onShelf = new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                input.addProperty("offFlag", "1"); // a shop's customers see only what is on shelf
                return null;
            }
        };
        api.rule("shop/coupon/list", onShelf);
        // The shop page's member cards on shelf, each with the asker's (userId) own card of it (its QR code: 已购买).
        api.rule("vip/shopDetailVip/list", (store, verb, input) -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("shopId", text(input, "shopId"));
            criteria.addProperty("offFlag", "1");
            List<JsonObject> cards = store.find("vip/shopVip", criteria, true);
            for (JsonObject card : cards) {
                for (JsonObject mine : store.records("vip/cardUser")) {
                    if (!text(input, "userId").isEmpty() && text(input, "userId").equals(text(mine, "pUi"))
                            && text(mine, "vipCardQrcode").startsWith("VC" + text(card, "id") + "-")) {
                        card.addProperty("vipCardQrcode", text(mine, "vipCardQrcode"));
                    }
                }
            }
            return cards.isEmpty() ? ApiHandler.fail(200, "暂无会员卡") : ApiHandler.ok(RecordStore.toArray(cards));
        });
        api.rule("shop/specials/list", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                return specials(store, text(input, "pSd"));
            }
        });
        api.rule("shop/shopGood/list", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                return shopGoods(store, text(input, "pSd"));
            }
        });
        // A package's page (pPd): its goods as they are now; its goodsAmount is what they cost apart, as the goods tab's row; the stored one stays the merchant's count.
        api.rule("shop/goodsPackage/query", (store, verb, input) -> {
            JsonObject page = store.first(MerchantRules.PACKAGES, "id", text(input, "id"));
            if (page == null || !page.has("packageQuery")) {
                return null;
            }
            JsonObject pack = page.getAsJsonObject("packageQuery");
            JsonArray goods = goodsOf(store, pack);
            pack.add("goodsList", goods);
            pack.addProperty("goodsAmount", worth(goods));
            if (!page.has("packageComment")) {
                page.add("packageComment", new JsonArray());
            }
            return ApiHandler.ok(page);
        });
        api.rule("shop/shopInfo/list", (store, verb, input) -> ApiHandler.ok(RecordStore.toArray(listed(store, "shop/shopInfo", input))));
        api.rule("shop/facilities/list", (store, verb, input) -> ApiHandler.ok(RecordStore.toArray(listed(store, "shop/facilities", input))));
        // A shop's or facility's comments (pSd), each with their count (commentCount: 查看全部N条评价).
        api.rule("shop/shopComment/list", (store, verb, input) -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("shopId", text(input, "shopId"));
            List<JsonObject> comments = store.find("shop/shopComment", criteria, true);
            comments.forEach(comment -> comment.addProperty("commentCount", String.valueOf(comments.size())));
            return comments.isEmpty() ? store.emptyOf("shop/shopComment").toString() : ApiHandler.ok(RecordStore.toArray(comments));
        });
        // A shop's page: its delivery minimum (minMoney, fen) is its delivery settings' (none without: 暂不支持配送),
        // its photos the merchant's (userCenter/userShop) where he has some, its group sales (shopGroup) the shop's (shop/shopGroup),
        // its claimer's name and picture (nickName, userImage) his account's.
        api.rule("shop/shopQuery/query", (store, verb, input) -> {
            String id = text(input, "id").isEmpty() ? text(input, "pSd") : text(input, "id");
            JsonObject shop = store.first("shop/shopQuery", "id", id);
            if (shop == null) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据");
            }
            JsonObject merchant = store.first("userCenter/userShop", "id", id);
            if (merchant != null && merchant.has("photoList") && merchant.get("photoList").isJsonArray() && merchant.getAsJsonArray("photoList").size() > 0) {
                shop.add("photoList", merchant.get("photoList"));
            } else if (!shop.has("photoList") || !shop.get("photoList").isJsonArray()) {
                shop.add("photoList", new JsonArray());
            }
            JsonObject sales = new JsonObject();
            sales.addProperty("pSd", id);
            shop.add("shopGroup", RecordStore.toArray(store.find("shop/shopGroup", sales, true)));
            JsonObject settings = deliverySettings(store, id);
            if (shop.has("shopQuery") && shop.get("shopQuery").isJsonObject()) {
                shop.getAsJsonObject("shopQuery").remove("minMoney");
                if (settings != null && !text(settings, "minMoney").isEmpty()) {
                    shop.getAsJsonObject("shopQuery").addProperty("minMoney", text(settings, "minMoney"));
                }
                // a claimed shop's claimer (its userId) by his account's name and picture
                JsonObject owner = store.first("user/account", "id", text(shop.getAsJsonObject("shopQuery"), "userId"));
                if (owner != null) {
                    shop.getAsJsonObject("shopQuery").addProperty("nickName", text(owner, "nickName"));
                    shop.getAsJsonObject("shopQuery").addProperty("userImage", text(owner, "userImage"));
                }
            }
            return ApiHandler.ok(shop);
        });
        // A trade area's shops (IndustrySearchActivity): each row as the shop's own list row shows it, at its distance from the asker (lan/lon).
        api.rule("shop/shopTradeinfo/list", (store, verb, input) -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("tradeId", text(input, "tradeId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.find("shop/shopTradeinfo", criteria, true)) {
                JsonObject shop = store.first("shop/shopInfo", "id", text(row, "id"));
                for (String field : new String[]{"shopName", "shopAddress", "thumbImg", "grade", "state"}) {
                    if (shop != null && shop.has(field)) {
                        row.add(field, shop.get(field));
                    }
                }
                double[] at = shopLocation(store, text(row, "id"));
                row.remove("distance");
                if (at != null && text(input, "lan").matches("-?[0-9.]+") && text(input, "lon").matches("-?[0-9.]+")) {
                    row.addProperty("distance", String.valueOf(Math.round(distance(number(text(input, "lan")), number(text(input, "lon")), at[0], at[1]))));
                }
                rows.add(row);
            }
            rows = store.searched("shop/shopTradeinfo", input, rows);
            return ApiHandler.ok(RecordStore.toArray(rows));
        });
        api.rule("shop/shopInfo/add", (store, verb, input) -> {
            JsonObject type = store.first("shop/shopClasses", "id", text(input, "classId"));
            JsonObject facilities = store.first("index/menu", "activeHref", "community_facilitie_active");
            if (type != null && facilities != null && text(type, "pId").equals(text(facilities, "id"))) {
                // a type of the grid's 便民设施: a public facility, listed there at once
                JsonElement photos = input.get("photoList");
                if (photos != null && photos.isJsonArray() && photos.getAsJsonArray().size() > 0) {
                    input.addProperty("thumbImg", text(photos.getAsJsonArray().get(0).getAsJsonObject(), "thumbImg"));
                }
                return ApiHandler.ok(store.insert("shop/facilities", input).get("id"));
            }
            // an application: the applicant's shop (publishUserId), out of the public list until reviewed
            input.addProperty("state", 0);
            return ApiHandler.ok(store.insert("userCenter/userShop", input).get("id"));
        });
        api.rule("userCenter/userShop/query", (store, verb, input) -> {
            for (JsonObject shop : store.find("userCenter/userShop", input, true)) {
                JsonObject flags = new JsonObject();
                flags.addProperty("saleTimeFlag", MerchantRules.sale(store, text(shop, "id")) != null ? "1" : "0");
                flags.addProperty("distributionFlag", store.first("userCenter/delevery", "shopId", text(shop, "id")) != null ? "1" : "0");
                store.merge("userCenter/userShop", criterion("id", text(shop, "id")), flags);
            }
            return null;
        });
        api.rule("userCenter/userShop/edit", (store, verb, input) -> {
            // the merchant's shop as the public sees it: its list row and its page show what he saved
            JsonObject row = picked(input, "shopName", "shopAddress", "classId", "areaId");
            JsonObject page = picked(input, "shopName", "shopAddress", "shopPhone", "openState", "openStartTime", "openEndTime",
                    "shopDetails", "la", "lo", "videoPath", "videoImgPath");
            JsonElement photos = input.get("photoList");
            if (photos != null && photos.isJsonArray() && photos.getAsJsonArray().size() > 0) {
                String picture = text(photos.getAsJsonArray().get(0).getAsJsonObject(), "thumbImg");
                row.addProperty("thumbImg", picture);
                page.addProperty("thumbImg", picture);
            }
            store.merge("shop/shopInfo", criterion("id", text(input, "id")), row);
            JsonObject shop = store.first("shop/shopQuery", "id", text(input, "id"));
            if (shop != null && shop.has("shopQuery")) {
                JsonObject changes = new JsonObject();
                changes.add("shopQuery", shop.getAsJsonObject("shopQuery"));
                page.entrySet().forEach(field -> changes.getAsJsonObject("shopQuery").add(field.getKey(), field.getValue()));
                store.merge("shop/shopQuery", criterion("id", text(shop, "id")), changes);
            }
            return null; // the merchant's own record: the store merges the edit
        });
        api.rule("shop/delevery/list", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                JsonObject settings = deliverySettings(store, text(input, "pSd"));
                JsonObject data = new JsonObject();
                if (settings != null) {
                    data.add("entity", settings.deepCopy());
                }
                return ApiHandler.ok(data);
            }
        });
        api.rule("cart/ticket/del", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                // the coupon taken off the cart: its order uses none
                JsonObject changes = new JsonObject();
                changes.addProperty("ticketUserId", "");
                changes.addProperty("discountAmount", 0);
                store.merge("cart/shopCart", criterion("id", text(input, "sCi")), changes);
                return ApiHandler.ok(null);
            }
        });
        api.rule("vip/userCardUsed/update", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                return memberCard(store, input);
            }
        });
        api.rule("userCenter/ticket/add", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                named(input);
                ofTheShop(store, input);
                return null;
            }
        });
        api.rule("vip/vipInfo/save", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                ofTheShop(store, input);
                return null;
            }
        });
        api.rule("shop/greatNum/edit", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                JsonObject shop = store.first("shop/shopQuery", "id", text(input, "pSd"));
                if (shop == null || !shop.has("shopQuery")) {
                    return ApiHandler.fail(1003, "点赞失败");
                }
                if (!store.find("shop/greatNum", input, true).isEmpty()) {
                    return ApiHandler.fail(1022, "您已经点过赞了");
                }
                store.insert("shop/greatNum", input);
                JsonObject page = shop.getAsJsonObject("shopQuery");
                String count = text(page, "greatNum");
                page.addProperty("greatNum", String.valueOf((count.isEmpty() ? 0 : Integer.parseInt(count)) + 1));
                JsonObject changes = new JsonObject();
                changes.add("shopQuery", page);
                store.merge("shop/shopQuery", criterion("id", text(shop, "id")), changes);
                return ApiHandler.ok(null);
            }
        });
        api.rule("shop/comment/add", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                HomeRules.writer(store, input);
                input.addProperty("commentTime", OrderRules.now());
                return null;
            }
        });
    }

    /**
     * ShopSpecialListModel of the shop's special price on shelf (saleTime/shopSale, the merchant's):
     * its entity with its state now (state and stateName, see {@link #saleState}) and the time it runs
     * (showString), and its goods in groups ({@link #specialGoods}).
     * A shop with none gets no entity and no goods.
     */
    private static String specials(RecordStore store, String shopId) {
        JsonObject data = new JsonObject();
        JsonObject sale = MerchantRules.sale(store, shopId);
        if (sale == null || !"1".equals(text(sale.getAsJsonObject("entity"), "offFlag"))) {
            return ApiHandler.ok(data);
        }
        JsonObject entity = sale.getAsJsonObject("entity");
        entity.addProperty("state", saleState(entity));
        entity.addProperty("stateName", SALE_STATES[entity.get("state").getAsInt()]);
        StringBuilder days = new StringBuilder("1".equals(text(entity, "sellType")) ? "每天" : text(entity, "sellStartDate").isEmpty() ? ""
                : text(entity, "sellStartDate") + "至" + text(entity, "sellEndDate"));
        for (String day : text(entity, "weekStart").isEmpty() ? new String[0] : text(entity, "weekStart").split(",")) {
            days.append(days.length() > 0 ? "," : "").append("周").append("一二三四五六日".charAt(Integer.parseInt(day.trim()) - 1));
        }
        entity.addProperty("showString", days + " " + text(entity, "sellStartTime") + "~" + text(entity, "sellEndTime"));
        data.add("entity", entity);
        data.add("goodsList", specialGoods(store, sale));
        return ApiHandler.ok(data);
    }

    /**
     * A special price's goods (the itmeList it was added with) in groups (typeName, goodsList) under their goods' categories, each
     * row a {@link #specialRow} with also these fields of its goods.
     */
    static JsonArray specialGoods(RecordStore store, JsonObject sale, String... goodsFields) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement item : sale.has("itmeList") ? sale.getAsJsonArray("itmeList") : new JsonArray()) {
            specialRow(store, groups, item.getAsJsonObject(), goodsFields);
        }
        JsonArray goodsList = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject type = new JsonObject();
            type.addProperty("typeName", group.getKey());
            type.add("goodsList", group.getValue());
            goodsList.add(type);
        }
        return goodsList;
    }

    static final String[] SALE_STATES = {"未开始", "进行中", "已结束"};

    /**
     * A special price's state now (0 未开始, 1 进行中, 2 已结束): before, within or after its times
     * (sellStartTime~sellEndTime) on a day it runs (sellType 1 every day, 2 from sellStartDate to
     * sellEndDate, 3 the weekdays of weekStart, 1 Monday); before its dates or on another weekday 未开始,
     * after its dates 已结束.
     */
    static int saleState(JsonObject entity) {
        LocalDateTime now = LocalDateTime.now();
        String type = text(entity, "sellType");
        DateTimeFormatter date = DateTimeFormatter.ofPattern("y-M-d");
        if ("2".equals(type) && now.toLocalDate().isAfter(LocalDate.parse(text(entity, "sellEndDate"), date))) {
            return 2;
        }
        if ("2".equals(type) && now.toLocalDate().isBefore(LocalDate.parse(text(entity, "sellStartDate"), date))
                || "3".equals(type) && !("," + text(entity, "weekStart").replace(" ", "") + ",").contains("," + now.getDayOfWeek().getValue() + ",")) {
            return 0;
        }
        int minute = now.getHour() * 60 + now.getMinute();
        return minute < minutes(text(entity, "sellStartTime")) ? 0 : minute < minutes(text(entity, "sellEndTime")) ? 1 : 2;
    }

    /** Minutes since midnight of a time "HH:mm" ("24:00" is 1440). */
    private static int minutes(String time) {
        String[] parts = (time + ":0").split(":");
        return (int) number(parts[0].trim()) * 60 + (int) number(parts[1].trim());
    }

    /**
     * One goods row of a special price as the goods lists read it (goodsId, price the special one), with
     * the goods' own name, picture, price and sales (userCenter/goods), in the group of the goods' category.
     */
    private static void specialRow(RecordStore store, Map<String, JsonArray> groups, JsonObject item, String... goodsFields) {
        JsonObject record = store.first(MerchantRules.GOODS, "id", text(item, "goodsId"));
        JsonObject goods = record != null && record.has("goodsQuery") ? record.getAsJsonObject("goodsQuery") : new JsonObject();
        JsonObject type = store.first(MerchantRules.TYPES, "id", text(goods, "goodsType"));
        String typeName = type != null ? text(type, "typeName") : "";
        JsonObject row = new JsonObject();
        row.addProperty("goodsId", text(item, "goodsId"));
        for (String field : new String[]{"goodsName", "thumbImg", "shopPrice", "buyCount", "isRecommend", "price"}) {
            String value = text(item, field).isEmpty() ? text(goods, field) : text(item, field);
            if (!value.isEmpty()) {
                row.addProperty(field, value);
            }
        }
        for (String field : goodsFields) {
            row.add(field, goods.get(field));
        }
        groups.computeIfAbsent(typeName, name -> new JsonArray()).add(row);
    }

    /**
     * The goods tab of the shop (ShopSpecialListModel): its goods on shelf grouped by their category
     * as 商品管理 groups them (goodsList), the recommended ones among them (hotList) and its packages
     * on shelf (packageList).
     */
    private static String shopGoods(RecordStore store, String shopId) {
        JsonObject data = MerchantRules.shopGoods(store, shopId, true);
        JsonArray hotList = new JsonArray();
        for (JsonElement group : data.getAsJsonArray("goodsList")) {
            for (JsonElement row : group.getAsJsonObject().getAsJsonArray("goodsList")) {
                row.getAsJsonObject().remove("grade"); // the tab's rows (ProductModel) take a whole number
                if ("1".equals(text(row.getAsJsonObject(), "isRecommend"))) {
                    hotList.add(row);
                }
            }
        }
        JsonArray packageList = new JsonArray();
        for (JsonObject stored : store.records(MerchantRules.PACKAGES)) {
            JsonObject pack = stored.getAsJsonObject("packageQuery");
            if (pack == null || !text(pack, "shopId").equals(shopId) || !"1".equals(text(pack, "offFlag"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "packageName", "packagePrice", "buyCount", "isRecommend", "thumbImg"}) {
                if (pack.has(field)) {
                    row.add(field, pack.get(field));
                }
            }
            row.addProperty("goodsAmount", worth(goodsOf(store, pack)));
            packageList.add(row);
        }
        data.add("hotList", hotList);
        data.add("packageList", packageList);
        return ApiHandler.ok(data);
    }

    /** A package's struck-through price (fen): what its goods cost apart (the merchant's goodsAmount is how many to pick). */
    private static long worth(JsonArray goodsList) {
        long worth = 0;
        for (JsonElement goods : goodsList) {
            worth += (long) number(text(goods.getAsJsonObject(), "shopPrice"));
        }
        return worth;
    }

    /** A package's goods (goodsList, kept by id) as their own records are now. */
    private static JsonArray goodsOf(RecordStore store, JsonObject pack) {
        JsonArray goods = new JsonArray();
        for (JsonElement kept : pack.has("goodsList") ? pack.getAsJsonArray("goodsList") : new JsonArray()) {
            JsonObject record = store.first(MerchantRules.GOODS, "id", text(kept.getAsJsonObject(), "id"));
            if (record != null) {
                goods.add(record.getAsJsonObject("goodsQuery"));
            }
        }
        return goods;
    }

    /**
     * The rows of a shop or facility list (ShopInfoModel) that the request asks for: of the class
     * pCd (or classId) or one of its child classes (shop/shopClasses), in the area pAd (or areaId),
     * with the search keyword; the tabs pSd 2, 3 and 4 only the shops with coupons on shelf (of the
     * type pTd; 4 a special price, 5 a package), member cards on shelf or delivery settings.
     */
    private static List<JsonObject> listed(RecordStore store, String table, JsonObject input) {
        String classId = text(input, input.has("pCd") ? "pCd" : "classId");
        String areaId = text(input, input.has("pAd") ? "pAd" : "areaId");
        String kind = text(input, "pTd");
        List<String> classes = new ArrayList<>(Arrays.asList(classId));
        for (JsonObject child : store.records("shop/shopClasses")) {
            if (text(child, "pId").equals(classId)) {
                classes.add(text(child, "id"));
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.searched(table, input, store.records(table))) {
            String shop = text(row, "id");
            boolean tab;
            switch (text(input, "pSd")) {
                case "2":
                    tab = "4".equals(kind) ? onShelf(store, "saleTime/shopSale", "entity", shop, "", "")
                            : "5".equals(kind) ? onShelf(store, MerchantRules.PACKAGES, "packageQuery", shop, "", "")
                            : onShelf(store, "ticket/shopTicket", null, shop, "ticketType", kind);
                    break;
                case "3":
                    tab = onShelf(store, "vip/shopVip", null, shop, "", "");
                    break;
                case "4":
                    tab = deliverySettings(store, shop) != null;
                    break;
                default:
                    tab = true;
            }
            if (tab && (classId.isEmpty() || classes.contains(text(row, "classId"))) && (areaId.isEmpty() || areaId.equals(text(row, "areaId")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Whether the shop has a record on shelf (offFlag 1) in table (its fields under part, where given) whose field is value (where value is given). */
    private static boolean onShelf(RecordStore store, String table, String part, String shopId, String field, String value) {
        for (JsonObject record : store.records(table)) {
            JsonObject fields = part == null ? record : record.getAsJsonObject(part);
            if (fields != null && text(fields, "shopId").equals(shopId) && "1".equals(text(fields, "offFlag"))
                    && (value.isEmpty() || text(fields, field).equals(value))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new coupon's name and details from its type and rule, as the shop page and my coupons show
     * them: "10元现金券"; "8.5折券", "满2件8.5折"; "满20减5", "满20减5，满50减15".
     */
    private static void named(JsonObject coupon) {
        String name = "";
        StringBuilder details = new StringBuilder();
        for (String tier : new String[]{"One", "Two", "Th"}) {
            String step = "";
            if ("2".equals(text(coupon, "ticketType")) && !text(coupon, "discount" + tier).isEmpty()) {
                String rate = new BigDecimal(text(coupon, "discount" + tier)).movePointRight(1).stripTrailingZeros().toPlainString();
                name = name.isEmpty() ? rate + "折券" : name;
                step = "满" + text(coupon, "buyCount" + tier) + "件" + rate + "折";
            } else if ("3".equals(text(coupon, "ticketType")) && !text(coupon, "consumerMoney" + tier).isEmpty()) {
                step = "满" + yuan(text(coupon, "consumerMoney" + tier)) + "减" + yuan(text(coupon, "reduce" + tier));
                name = name.isEmpty() ? step : name;
            }
            if (!step.isEmpty()) {
                details.append(details.length() > 0 ? "，" : "").append(step);
            }
        }
        if ("1".equals(text(coupon, "ticketType"))) {
            name = yuan(text(coupon, "ticketMoney")) + "元现金券";
            details.append(text(coupon, "useRule"));
        }
        coupon.addProperty("ticketName", name);
        coupon.addProperty("ticketDetails", details.toString());
    }

    /** A new coupon or card carries its shop's name and picture (the merchant's shop, userCenter/userShop). */
    private static void ofTheShop(RecordStore store, JsonObject record) {
        JsonObject shop = store.first("userCenter/userShop", "id", text(record, "shopId"));
        if (shop == null) {
            return;
        }
        record.addProperty("shopName", text(shop, "shopName"));
        JsonElement photos = shop.get("photoList");
        if (photos != null && photos.isJsonArray() && photos.getAsJsonArray().size() > 0) {
            String picture = text(photos.getAsJsonArray().get(0).getAsJsonObject(), "thumbImg");
            record.addProperty("shopImage", picture);
            record.addProperty("thumbImg", picture);
        }
    }

    /** Fen as yuan without trailing zeros ("2000" is "20"). */
    static String yuan(String fen) {
        return fen.isEmpty() ? "0" : new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    private static String distribution(RecordStore store, JsonObject input) {
        JsonObject cart = store.first("cart/shopCart", "id", text(input, "sCi"));
        JsonObject address = store.first("userCenter/userDelevery", "id", text(input, "dUi"));
        if (cart == null || address == null) {
            return ApiHandler.fail(REFUSED, "请选择收货地址");
        }
        double[] shop = shopLocation(store, text(input, "pSd"));
        JsonObject settings = deliverySettings(store, text(input, "pSd"));
        if (shop == null || settings == null) {
            return ApiHandler.fail(REFUSED, "该店铺暂不支持配送");
        }
        long meters = Math.round(distance(shop[0], shop[1], number(text(address, "la")), number(text(address, "lo"))));
        long fee = -1;
        double reach = Double.MAX_VALUE;
        boolean tiers = false;
        for (String tier : new String[]{"One", "Two", "Th"}) {
            if (text(settings, "distance" + tier).isEmpty()) {
                continue;
            }
            tiers = true;
            double km = number(text(settings, "distance" + tier));
            if (meters <= km * 1000 && km < reach) {
                reach = km;
                fee = (long) number(text(settings, "money" + tier));
            }
        }
        if (!tiers) {
            fee = 0;
        } else if (fee < 0) {
            return ApiHandler.fail(REFUSED, "超出配送范围");
        }
        if ("2".equals(text(input, "pDs"))) {
            fee = 0;
        }
        JsonObject changes = new JsonObject();
        changes.addProperty("distributionId", text(address, "id"));
        changes.addProperty("distributionAmount", fee);
        store.merge("cart/shopCart", criterion("id", text(cart, "id")), changes);
        JsonObject data = new JsonObject();
        data.addProperty("distance", String.valueOf(meters));
        data.addProperty("distributionMoney", fee);
        return ApiHandler.ok(data);
    }

    private static String coupon(RecordStore store, JsonObject input) {
        JsonObject cart = store.first("cart/shopCart", "id", text(input, "sCi"));
        JsonObject ticket = store.first("ticket/userTicket", "ticketUserId", text(input, "tUi"));
        if (cart == null || ticket == null) {
            return ApiHandler.fail(REFUSED, "优惠券不存在");
        }
        long amount = goodsAmount(cart);
        long count = goodsCount(cart);
        long reduce = 0;
        switch (text(ticket, "ticketType")) {
            case "1":
                if (amount > number(text(ticket, "ticketMoney"))) {
                    reduce = (long) number(text(ticket, "ticketMoney"));
                }
                break;
            case "2":
                String rate = null;
                for (String tier : new String[]{"One", "Two", "Th"}) {
                    if (!text(ticket, "discount" + tier).isEmpty() && count >= number(text(ticket, "buyCount" + tier))) {
                        rate = text(ticket, "discount" + tier);
                    }
                }
                if (rate != null) {
                    reduce = amount - Math.round(Double.parseDouble(rate) * amount);
                }
                break;
            case "3":
                for (String tier : new String[]{"One", "Two", "Th"}) {
                    double least = number(text(ticket, "consumerMoney" + tier));
                    if (least > 0 && amount >= least) {
                        reduce = (long) number(text(ticket, "reduce" + tier));
                    }
                }
                break;
            default:
                break;
        }
        if (reduce <= 0) {
            return ApiHandler.fail(REFUSED, "未达到优惠券的使用条件");
        }
        JsonObject changes = new JsonObject();
        changes.addProperty("ticketUserId", text(ticket, "ticketUserId"));
        changes.addProperty("discountAmount", reduce);
        store.merge("cart/shopCart", criterion("id", text(cart, "id")), changes);
        return ApiHandler.ok(used(cart, reduce));
    }

    private static String memberCard(RecordStore store, JsonObject input) {
        JsonObject cart = store.first("cart/shopCart", "id", text(input, "sCi"));
        JsonObject card = store.first("vip/cardUser", "vipCardQrcode", text(input, "vCq"));
        if (cart == null || card == null || text(card, "permissionValue").isEmpty()) {
            return ApiHandler.fail(REFUSED, "会员卡不存在");
        }
        long amount = goodsAmount(cart);
        long reduce = amount - Math.round(Double.parseDouble(text(card, "permissionValue")) * amount);
        JsonObject changes = new JsonObject();
        changes.addProperty("vipCardQrcode", text(card, "vipCardQrcode"));
        changes.addProperty("discountAmount", reduce);
        store.merge("cart/shopCart", criterion("id", text(cart, "id")), changes);
        return ApiHandler.ok(used(cart, reduce));
    }

    /** CouponUseModel: the discount and the cart's goods it was taken from. */
    private static JsonObject used(JsonObject cart, long reduce) {
        JsonArray results = new JsonArray();
        for (JsonObject item : goods(cart)) {
            JsonObject result = new JsonObject();
            result.addProperty("goodsName", text(item, "goodsName"));
            result.addProperty("goodsCount", text(item, "goodsCount"));
            result.addProperty("amount", number(text(item, "goodsPrice")) * number(text(item, "goodsCount")));
            results.add(result);
        }
        JsonObject data = new JsonObject();
        data.addProperty("discountAmount", reduce);
        data.add("resultList", results);
        return data;
    }

    /** The cart's goods that coupons and cards apply to: item type 1 (not packages or special prices). */
    private static List<JsonObject> goods(JsonObject cart) {
        List<JsonObject> goods = new ArrayList<>();
        JsonElement items = cart.get("shopCartItemVoList");
        for (int i = 0; items != null && items.isJsonArray() && i < items.getAsJsonArray().size(); i++) {
            JsonObject item = items.getAsJsonArray().get(i).getAsJsonObject();
            if ("1".equals(text(item, "itemType"))) {
                goods.add(item);
            }
        }
        return goods;
    }

    private static long goodsAmount(JsonObject cart) {
        long amount = 0;
        for (JsonObject item : goods(cart)) {
            amount += Math.round(number(text(item, "goodsPrice")) * number(text(item, "goodsCount")));
        }
        return amount;
    }

    private static long goodsCount(JsonObject cart) {
        long count = 0;
        for (JsonObject item : goods(cart)) {
            count += (long) number(text(item, "goodsCount"));
        }
        return count;
    }

    /** The shop's delivery settings on shelf (offFlag 1), null where it has none or they are off shelf (then no 配送). */
    private static JsonObject deliverySettings(RecordStore store, String shopId) {
        JsonObject settings = store.first("userCenter/delevery", "shopId", shopId);
        return settings != null && "1".equals(text(settings, "offFlag")) ? settings : null;
    }

    /** The shop's latitude and longitude: its public page's record (shop/shopQuery), else the merchant's (userCenter/userShop). */
    private static double[] shopLocation(RecordStore store, String shopId) {
        JsonObject shop = store.first("shop/shopQuery", "id", shopId);
        if (shop != null && shop.has("shopQuery") && shop.get("shopQuery").isJsonObject()) {
            shop = shop.getAsJsonObject("shopQuery");
        }
        if (shop == null || text(shop, "la").isEmpty()) {
            shop = store.first("userCenter/userShop", "id", shopId);
        }
        if (shop == null || text(shop, "la").isEmpty() || text(shop, "lo").isEmpty()) {
            return null;
        }
        return new double[]{number(text(shop, "la")), number(text(shop, "lo"))};
    }

    /** Metres between two points (haversine). */
    static double distance(double la1, double lo1, double la2, double lo2) {
        double dLa = Math.toRadians(la2 - la1);
        double dLo = Math.toRadians(lo2 - lo1);
        double a = Math.sin(dLa / 2) * Math.sin(dLa / 2)
                + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The fields of input among names that it sends. */
    private static JsonObject picked(JsonObject input, String... names) {
        JsonObject fields = new JsonObject();
        for (String name : names) {
            if (input.has(name) && !input.get(name).isJsonNull()) {
                fields.add(name, input.get(name));
            }
        }
        return fields;
    }
}
