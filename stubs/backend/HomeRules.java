// Part of the backend stand-in: the home content's server work (city videos and live-stream applications, the all-module search summary and goods search, commenters' names, home cards, the share/ pages).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.RecordStore.criterion;
import static backend.RecordStore.text;

/**
 * The city videos (index/liveVideo) are the stored videos; the live-stream applications that
 * 我要直播 sends to the same path (v1 add) are kept in index/liveApply, where 直播管理 (v1 query,
 * videoState, isExist) reads them. The search summary counts, for each module of the home search
 * screen, what the module's own search path answers for the keyword; 商品's search finds the
 * merchants' goods and packages on shelf by name. A new comment carries its writer's name and
 * avatar, on news, spots, village specialties, famous people and notices also its time, and a reply
 * there goes under the comment it answers (as the circle's, CircleRules.reply). The share/ pages
 * that the detail screens load are built from the record their query names; a scenic spot's like counts once per user. The home page's 秒杀 and 今日特卖 cards list
 * the stored seckill and group goods that their detail screens read, 全城直播 the city videos,
 * 同城圈 the circle's posts, 魅力乡村 villages with their chat room; a card's page on this server is
 * answered at the request's address. 旅游's spots count their comments; 特价's class tile lists the
 * class with its child classes.
 */
class HomeRules {

    static final String VIDEOS = "index/liveVideo";
    static final String ACTIVITIES = "index/liveActivity";
    static final String APPLICATIONS = "index/liveApply";

    /**
     * The search summary's modules, as the home search screen lists them: type (as the summary's
     * row opens it), name, the path its search screen asks and the keyword field it sends.
     */
    private static final String[][] MODULES = {
            {"16", "商品", "goods/goodsSearch/v1", "pTs"},
            {"8", "店铺", "shop/shopInfo/v3", "pSc"},
            {"1", "房产", "house/houseInfo/v1", "title"},
            {"3", "二手物品", "old/oldGoods/v1", "title"},
            {"2", "二手汽车", "old/oldCar/v1", "title"},
            {"6", "工作", "job/recruitment/v1", "title"},
            {"5", "特卖", "group/shopGoods/v1", "goodsName"},
            {"4", "秒杀", "group/shopSeckill/v1", "goodsName"},
            {"7", "特产", "country/specialtyTitle/v1", "pSt"},
            {"9", "圈子", "dynamic/dynamicSearch/v1", "pNn"},
            {"10", "约单", "dynamic/skill/v1", "pTl"},
            {"12", "公共设施", "shop/facilities/v1", "shopName"},
            {"11", "新闻", "news/news/v1", "pTs"},
            {"14", "名人", "country/countryMan/v1", "pTs"},
            {"15", "乡村资讯", "country/indexNews/v1", "pTs"},
    };

    static void register(ApiHandler api) {
        api.rule(VIDEOS + "/list", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                JsonObject criteria = new JsonObject();
                if (input.has("pCd")) {
                    criteria.add("liveClassId", input.get("pCd"));
                }
                JsonObject answer = new JsonObject();
                answer.add("videoList", RecordStore.toArray(store.searched(VIDEOS, input, store.find(VIDEOS, criteria, false))));
                answer.add("activityList", RecordStore.toArray(store.records(ACTIVITIES)));
                return ApiHandler.ok(answer);
            }
        });
        api.rule(VIDEOS + "/add", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                JsonObject application = input.deepCopy();
                application.remove("pTp");
                application.remove("id");
                JsonObject type = store.first("index/videoClass", "classId", text(application, "liveClassId"));
                if (type != null) {
                    application.add("className", type.get("className"));
                }
                JsonObject same = new JsonObject();
                same.add("liveId", application.get("liveId"));
                if (application.has("liveId") && !store.merge(APPLICATIONS, same, application).isEmpty()) {
                    return ApiHandler.ok(application.get("liveId"));
                }
                application.addProperty("liveState", 0);
                return ApiHandler.ok(store.insert(APPLICATIONS, application, "liveId").get("liveId"));
            }
        });
        api.rule(VIDEOS + "/query", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                JsonObject application = store.first(APPLICATIONS, "liveUserId", text(input, "pUi"));
                return application != null ? ApiHandler.ok(application) : ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据");
            }
        });
        api.rule("index/isExist", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                JsonObject answer = new JsonObject();
                answer.addProperty("isExist", store.first(APPLICATIONS, "liveUserId", text(input, "pUi")) != null ? 1 : 0);
                return ApiHandler.ok(answer);
            }
        });
        api.rule("index/videoState", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                JsonObject application = new JsonObject();
                application.add("liveId", input.get("pLvd"));
                JsonObject state = new JsonObject();
                state.add("liveState", input.get("pSd"));
                return store.merge(APPLICATIONS, application, state).isEmpty()
                        ? ApiHandler.fail(ApiHandler.NOTHING_FOUND, "直播不存在") : ApiHandler.ok(null);
            }
        });
        api.rule("index/search", (store, verb, input) -> {
            JsonArray list = new JsonArray();
            for (String[] module : MODULES) {
                // class 2 accounts search resumes under 工作, as that module's screen does
                String path = module[0].equals("6") && text(input, "pUc").equals("2") ? "job/resume/v1" : module[2];
                Map<String, String> keyword = new HashMap<>();
                keyword.put(module[3], text(input, "pTs"));
                JsonObject answer = new JsonParser().parse(api.answer("zxapp/" + path + "/list.json", keyword)).getAsJsonObject();
                int found = answer.has("data") && answer.get("data").isJsonArray() ? answer.getAsJsonArray("data").size() : 0;
                if (found > 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("type", Integer.parseInt(module[0]));
                    row.addProperty("typeName", module[1]);
                    row.addProperty("totleCount", String.valueOf(found));
                    list.add(row);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", String.valueOf(list.size()));
            answer.add("list", list);
            return ApiHandler.ok(answer);
        });
        // 商品: the merchants' goods and packages on shelf (type 1 and 2) whose name holds the keyword
        api.rule("goods/goodsSearch", (store, verb, input) -> {
            JsonArray found = new JsonArray();
            for (String[] kind : new String[][] {{MerchantRules.GOODS, "goodsQuery", "goodsName", "shopPrice"},
                    {MerchantRules.PACKAGES, "packageQuery", "packageName", "packagePrice"}}) {
                for (JsonObject record : store.records(kind[0])) {
                    JsonObject item = record.getAsJsonObject(kind[1]);
                    if (item != null && text(item, "offFlag").equals("1")
                            && text(item, kind[2]).toLowerCase().contains(text(input, "pTs").trim().toLowerCase())) {
                        JsonObject row = new JsonObject();
                        for (String field : new String[] {"id", "buyCount", "grade", "thumbImg"}) {
                            if (item.has(field)) {
                                row.add(field, item.get(field));
                            }
                        }
                        row.add("goodsName", item.get(kind[2]));
                        row.add("shopPrice", item.get(kind[3]));
                        row.addProperty("type", kind[0].equals(MerchantRules.GOODS) ? 1 : 2);
                        found.add(row);
                    }
                }
            }
            return ApiHandler.ok(found);
        });
        // a news channel's list (pCd, its card's id; 0 on the home page: every channel)
        api.rule("news/newsList/list", (store, verb, input) -> {
            String channel = text(input, "pCd");
            List<JsonObject> news = store.find("news/newsList", criterion("classId", channel.equals("0") ? "" : channel), false);
            return news.isEmpty() ? ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据") : ApiHandler.ok(RecordStore.toArray(news));
        });
        // 发现好店's card: its shops (index/shop by id) as the shop list shows them
        api.rule("index/shop", (store, verb, input) -> {
            JsonArray shops = new JsonArray();
            for (JsonObject shop : store.records("index/shop")) {
                if (listed(store, shop)) {
                    shops.add(shop);
                }
            }
            return shops.size() == 0 ? ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据") : ApiHandler.ok(shops);
        });
        // 旅游's spots, each with the count of the comments (with replies) stored under it
        api.rule("scenic/scenicArea/list", (store, verb, input) -> {
            JsonArray spots = new JsonArray();
            for (JsonObject spot : store.records("scenic/scenicArea")) {
                spot.addProperty("count", String.valueOf(CircleRules.withReplies(store.find("scenic/scenicComment",
                        criterion("scenicAreaId", text(spot, "scenicAreaId")), true))));
                spots.add(spot);
            }
            return spots.size() == 0 ? ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据") : ApiHandler.ok(spots);
        });
        api.rule("scenic/scenicAreaGreat", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                JsonObject like = new JsonObject();
                like.add("userId", input.get("pUi"));
                like.add("scenicAreaId", input.get("pSd"));
                JsonObject spot = store.first("scenic/scenicArea", "scenicAreaId", text(like, "scenicAreaId"));
                if (spot == null) {
                    return ApiHandler.fail(1003, "点赞失败");
                }
                if (!store.find("scenic/scenicAreaGreat", like, true).isEmpty()) {
                    return ApiHandler.fail(1022, "您已经点过赞了");
                }
                store.insert("scenic/scenicAreaGreat", like);
                JsonObject greatNum = new JsonObject();
                String count = text(spot, "greatNum");
                greatNum.addProperty("greatNum", String.valueOf((count.isEmpty() ? 0 : Integer.parseInt(count)) + 1));
                JsonObject named = new JsonObject();
                named.add("scenicAreaId", spot.get("scenicAreaId"));
                store.merge("scenic/scenicArea", named, greatNum);
                return ApiHandler.ok(null);
            }
        });
        api.rule("index/seckill", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                return ApiHandler.ok(card(store.records("group/shopSeckill"), "thumbImg",
                        "id", "secondBuyName", "secondBuyPrice", "shopPrice", "startTime", "endTime"));
            }
        });
        // a seckill's page, with the server's time of the answer (nowTime) that its countdown starts from
        api.rule("group/shopSeckill/query", (store, verb, input) -> {
            JsonObject seckill = store.first("group/shopSeckill", "id", input.has("pSd") ? text(input, "pSd") : null);
            if (seckill == null) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据");
            }
            seckill.addProperty("nowTime", OrderRules.now());
            return ApiHandler.ok(seckill);
        });
        api.rule("index/indexLive", (store, verb, input) -> ApiHandler.ok(RecordStore.toArray(store.records(VIDEOS))));
        // 同城圈's card: the circle's posts, their photos as the card reads them
        api.rule("index/cirde", (store, verb, input) -> {
            JsonArray posts = new JsonArray();
            for (JsonObject post : store.records("dynamic/dynamic")) {
                post.add("photoList", post.has("userPhotoVos") ? post.get("userPhotoVos") : new JsonArray());
                posts.add(post);
            }
            return posts.size() == 0 ? ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据") : ApiHandler.ok(posts);
        });
        // the cards of a kind (cbm) in their order (orderBy); a card's page on this server ("/share/...") at the address the request reached
        api.rule("dynamic/userCircle", (store, verb, input) -> {
            JsonArray cards = new JsonArray();
            List<JsonObject> kind = store.find("dynamic/userCircle", criterion("cbm", text(input, "cbm")), false);
            kind.sort(java.util.Comparator.comparingDouble(card -> RecordStore.number(text(card, "orderBy"))));
            for (JsonObject card : kind) {
                if (text(card, "cardUrl").startsWith("/")) {
                    card.addProperty("cardUrl", ApiHandler.ORIGIN.get() + text(card, "cardUrl"));
                }
                cards.add(card);
            }
            return cards.size() == 0 ? ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据") : ApiHandler.ok(cards);
        });
        // 特价's class tile: the group class pId names with its child classes (group/class), as 全部分类 groups them
        api.rule("group/sonClass", (store, verb, input) -> {
            JsonArray classes = new JsonArray();
            for (JsonObject type : store.records("group/class")) {
                if (text(type, "id").equals(text(input, "pId")) || text(type, "pid").equals(text(input, "pId"))) {
                    classes.add(type);
                }
            }
            return classes.size() == 0 ? ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据") : ApiHandler.ok(classes);
        });
        // 魅力乡村's card: its villages with the village's own chat room (country/hotCountry, by countryCode)
        api.rule("index/country", (store, verb, input) -> {
            JsonArray villages = new JsonArray();
            for (JsonObject village : store.records("index/country")) {
                JsonObject stored = store.first("country/hotCountry", "countryCode", text(village, "countryCode"));
                if (stored != null) {
                    village.add("chatRoomId", stored.get("chatRoomId"));
                }
                villages.add(village);
            }
            return villages.size() == 0 ? ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据") : ApiHandler.ok(villages);
        });
        api.rule("index/group", new ApiHandler.Rule() {
            @Override
            public String answer(RecordStore store, String verb, JsonObject input) {
                return ApiHandler.ok(card(store.records("group/shopGroup"), "sourceImg",
                        "id", "goodsName", "groupPrice", "shopPrice"));
            }
        });
        api.rule("index/videoComment/add", (store, verb, input) -> {
            writer(store, input);
            return null;
        });
        // A comment on news, a spot, a village specialty or famous person, or a notice: its writer and time; a reply (the
        // comment or reply answered named by pid, commentId or hid) under its comment's replies, which it answers
        for (String[] kind : new String[][] {{"news/newsComment", "pid", "childCommentVos", "commentTime"},
                {"scenic/scenicComment", "pid", "childCommentVos", "publishTime"}, {"country/comment", "commentId", "childCommentVos", "publishTime"},
                {"country/afficheComment", "hid", "sonList", "commentTime"}}) {
            api.rule(kind[0] + "/add", (store, verb, input) -> {
                writer(store, input);
                input.addProperty("id", CircleRules.nextCommentId(store, kind[0], kind[2]));
                input.addProperty(kind[3], OrderRules.now());
                String answered = text(input, kind[1]);
                if (answered.isEmpty() || "0".equals(answered)) {
                    return null;
                }
                JsonArray replies = new JsonArray();
                return CircleRules.reply(store, kind[0], kind[2], answered, input, replies) == null
                        ? ApiHandler.fail(1001, "评论不存在") : ApiHandler.ok(replies);
            });
            api.rule(kind[0] + "/delete", (store, verb, input) -> CircleRules.deleteComment(store, kind[0], kind[2], text(input, "id"))
                    ? ApiHandler.ok(null) : ApiHandler.fail(1001, "评论不存在"));
        }
    }

    /** Gives a new comment (evaluation, order) its writer's (userId) name and picture from the account, if it has a name. */
    static void writer(RecordStore store, JsonObject input) {
        JsonObject user = store.first("user/account", "id", text(input, "userId"));
        if (!text(user, "nickName").isEmpty()) {
            input.add("nickName", user.get("nickName"));
            input.add("userImage", user.get("userImage"));
        }
    }

    /** A home card's rows: the goods' fields, with their big picture as the card's picture. */
    private static JsonArray card(List<JsonObject> goods, String picture, String... fields) {
        JsonArray rows = new JsonArray();
        for (JsonObject one : goods) {
            JsonObject row = new JsonObject();
            for (String field : fields) {
                if (one.has(field)) {
                    row.add(field, one.get(field));
                }
            }
            row.add(picture, one.get("bigImg"));
            rows.add(row);
        }
        return rows;
    }

    /** Fills row with the shop list's row (shop/shopInfo) of the shop its id names; false where there is none. */
    private static boolean listed(RecordStore store, JsonObject row) {
        JsonObject shop = store.first("shop/shopInfo", "id", text(row, "id"));
        for (Map.Entry<String, JsonElement> field : shop == null ? new JsonObject().entrySet() : shop.entrySet()) {
            row.add(field.getKey(), field.getValue());
        }
        return shop != null;
    }


    /**
     * The share/ page for path (news/newsInfo.jsp, scenic/scenicInfo.jsp, video/videoInfov2.jsp,
     * a village notice's country/countryAfficheInfoApp.jsp and, with its questions, countryQuestionnaire.jsp,
     * countryVote.jsp and countryTest.jsp, a live activity's video/videoNumInfo.jsp with its videos by activityId, a banner's
     * advertise/advertise.jsp, a village specialty's country/countrySpecialtyInfo.jsp and a famous person's
     * country/countryManInfo.jsp with their praise link, a coupon's shop/couponDetails.jsp and couponDetailsUser.jsp,
     * a member card's shop/membershipCard.jsp, a shop's shop/netookShopInfoApp.jsp, its special price's
     * netookShopPeriodApp.jsp and delivery's netookShopDeliveryApp.jsp, an order's refund netookShopRefundApp.jsp, a
     * system message's system/systemInfo.jsp), built from the record its query names, with links that call the
     * screen's jsObject with the record's values; a page the seed's share/page holds by path (agreements, 推荐奖励,
     * 关于我们); or null for another path. The detail pages' script hands the share data to the screen's jsObject
     * (content state "1", or "0" where the record is gone).
     */
    static String page(RecordStore store, String path, Map<String, String> query) {
        if (path.equals("share/news/newsInfo.jsp")) {
            JsonObject news = store.first("news/newsList", "id", query.get("pNd"));
            return html(news, text(news, "title"), text(news, "biref"), text(news, "newsImage"),
                    "<p class=\"time\">" + escape(text(news, "publishTime")) + "</p>"
                            + "<p>" + escape(news != null && news.has("content") ? text(news, "content") : text(news, "biref")) + "</p>", "");
        }
        if (path.equals("share/scenic/scenicInfo.jsp")) {
            JsonObject spot = store.first("scenic/scenicArea", "scenicAreaId", query.get("pSd"));
            return html(spot, text(spot, "title"), text(spot, "content"), text(spot, "imagePath"),
                    "<p>" + escape(text(spot, "content")) + "</p><p>浏览 " + escape(text(spot, "visitNum")) + "</p>"
                            + "<a href=\"/share/reward/great.jsp?pSd=" + escape(query.get("pSd")) + "\">赞 " + escape(text(spot, "greatNum")) + "</a>", "");
        }
        if (path.equals("share/video/videoInfov2.jsp")) {
            JsonObject video = store.first(VIDEOS, "liveId", query.get("pLvd"));
            List<JsonObject> comments = store.find("index/videoComment", criterion("liveId", String.valueOf(query.get("pLvd"))), true);
            StringBuilder list = new StringBuilder("<ul>");
            for (int i = 0; i < comments.size(); i++) {
                list.append("<li onclick=\"pick(").append(i).append(")\"><b>").append(escape(text(comments.get(i), "nickName")))
                        .append("</b> ").append(escape(text(comments.get(i), "comment"))).append("</li>");
            }
            list.append("</ul>");
            String body = "<p>" + escape(text(video, "liveBiref")) + "</p><p>" + escape(text(video, "nickName")) + "</p>"
                    + "<button onclick=\"reward()\">打赏</button> <a href=\"javascript:jsObject.jsAppRewradList()\">打赏记录</a>" + list;
            String functions = "var pLvd = " + script(query.get("pLvd")) + ", pUi = " + script(query.get("pUi")) + ", picked = null;\n"
                    + "var comments = " + new Gson().toJson(RecordStore.toArray(comments)) + ";\n"
                    + "function reward() { jsObject.jsAppRewradVal(" + script(text(video, "nickName")) + ", " + script(text(video, "userImage")) + "); }\n"
                    + "function post(path, data) { var x = new XMLHttpRequest(); x.open('POST', path); "
                    + "x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded'); "
                    + "x.onload = function () { var a = JSON.parse(x.responseText); if (a.code == 200) { location.reload(); } else { jsObject.jsAppVideoCommentResult('0', a.message); } }; "
                    + "x.send(data); }\n"
                    + "function app_jsSubmitComment(text) { if (pUi == '-1') { jsObject.jsAppVideoCommentResult('1', '请先登录'); return; } "
                    + "post('/zxapp/index/videoComment/v1/add.json', 'obj=' + encodeURIComponent(JSON.stringify({liveId: pLvd, userId: pUi, comment: text, pid: picked ? picked : '0'}))); }\n"
                    + "function pick(i) { picked = comments[i].id; if (comments[i].userId == pUi) { jsObject.jsAppVideoCommentResult('2', '确定删除该条评论吗？'); } "
                    + "else { jsObject.jsAppCommentVal('0', comments[i].nickName); } }\n"
                    + "function SubmitCommentDelete() { post('/zxapp/index/videoComment/v1/del.json', 'id=' + picked); }\n"
                    + "function appJsVideoReward() { location.reload(); }\n";
            return html(video, text(video, "liveTitle"), text(video, "liveBiref"), text(video, "liveImage"), body, functions);
        }
        if (path.matches("share/country/country(AfficheInfoApp|Questionnaire|Vote|Test)\\.jsp")) {
            JsonObject notice = store.first("country/indexNews", "id", query.get("pAd"));
            notice = notice != null ? notice : store.first("country/countryAffiche", "id", query.get("pAd"));
            if (!path.endsWith("AfficheInfoApp.jsp")) {
                // a questionnaire, vote or quiz: its questions, each with its choices
                StringBuilder questions = new StringBuilder("<ol>");
                for (JsonElement question : notice != null && notice.has("questions") ? notice.getAsJsonArray("questions") : new JsonArray()) {
                    questions.append("<li>").append(escape(text(question.getAsJsonObject(), "title"))).append("<ul>");
                    for (JsonElement choice : question.getAsJsonObject().getAsJsonArray("choices")) {
                        questions.append("<li>").append(escape(choice.getAsString())).append("</li>");
                    }
                    questions.append("</ul></li>");
                }
                return document(notice, text(notice, "title"), "", "<p>" + escape(text(notice, "biref")) + "</p>" + questions + "</ol>"
                        + "<button onclick=\"jsObject.appBackLastPage()\">返回</button>", "");
            }
            return html(notice, text(notice, "title"), text(notice, "biref"), text(notice, "titleImg"),
                    "<p class=\"time\">" + escape(text(notice, "createOn")) + "</p><p>" + escape(text(notice, "biref")) + "</p>", "");
        }
        if (path.equals("share/video/videoNumInfo.jsp")) {
            JsonObject activity = store.first(ACTIVITIES, "id", query.get("pAd"));
            List<JsonObject> episodes = store.find(VIDEOS, criterion("activityId", query.get("pAd")), true);
            StringBuilder list = new StringBuilder(episodes.isEmpty() ? "<p>暂无分集</p><ul>" : "<ul>");
            for (int i = 0; i < episodes.size(); i++) {
                list.append("<li onclick=\"play(").append(i).append(")\">").append(escape(text(episodes.get(i), "liveTitle"))).append("</li>");
            }
            String image = text(activity, "activityImage");
            return document(activity, text(activity, "activityTitle"), image.isEmpty() ? "" : "/" + image, list + "</ul>",
                    "var episodes = " + new Gson().toJson(RecordStore.toArray(episodes)) + ";\n"
                            + "function play(i) { jsObject.jsAppVideoNumList(episodes[i].liveId, episodes[i].liveSN, episodes[i].liveTitle); }\n");
        }
        if (path.equals("share/country/countrySpecialtyInfo.jsp") || path.equals("share/country/countryManInfo.jsp")) {
            // a specialty (praise type 2) or a famous person (1): its text, its reads and praises; the praise link's
            // "reward" has the screen send country/praise/add
            boolean man = path.endsWith("ManInfo.jsp");
            String id = query.get(man ? "pMd" : "pSd");
            JsonObject item = store.first(man ? "country/countryMan" : "country/specialty", man ? "manId" : "specialtyId", id);
            JsonObject praised = criterion("pKd", id);
            praised.addProperty("pTp", man ? "1" : "2");
            return html(item, text(item, "title"), text(item, "biref"), text(item, "imagePath"),
                    "<p>" + escape(item != null && item.has("content") ? text(item, "content") : text(item, "biref")) + "</p><p>浏览 "
                            + escape(text(item, "readNum")) + "</p><a href=\"/share/reward/great.jsp?pKd="
                            + escape(id) + "\">赞 " + store.find("country/praise", praised, true).size() + "</a>", "");
        }
        if (path.equals("share/advertise/advertise.jsp")) {
            JsonObject advert = store.first("index/advertise", "id", query.get("pAi"));
            String image = text(advert, "imagePath");
            return document(advert, text(advert, "title"), image.isEmpty() ? "" : "/" + image, "<p>" + escape(text(advert, "content")) + "</p>", "");
        }
        if (path.equals("share/shop/couponDetails.jsp") || path.equals("share/shop/couponDetailsUser.jsp")) {
            // a shop's coupon (pTd) with its link to take it free (receive) or buy it at its price, or
            // the user's own (tUi) with its link to pay a bill with it while it is usable (ticketState 1)
            boolean mine = path.endsWith("User.jsp");
            JsonObject coupon = mine ? store.first("ticket/userTicket", "ticketUserId", query.get("tUi")) : store.first("ticket/shopTicket", "id", query.get("pTd"));
            String id = text(coupon, mine ? "ticketUserId" : "id"), shop = text(coupon, "shopId"), price = text(coupon, "ticketPrice");
            String amount = text(coupon, "ticketMoney").isEmpty() ? text(coupon, "reduceOne") : text(coupon, "ticketMoney"); // a cash coupon's, else 满减's first
            String action = mine ? (text(coupon, "ticketState").equals("1") ? call("去买单", "payTheBillFuc", id, shop, amount)
                    : "<p>" + (text(coupon, "ticketState").equals("2") ? "已使用" : "已过期") + "</p>")
                    : RecordStore.number(price) == 0 ? call("免费领取", "receive", id, shop, "0", text(shopPage(store, shop), "userId"))
                    : call("立即购买 ¥" + ShopRules.yuan(price), "buyCoupon", id, shop, price, text(shopPage(store, shop), "userId"));
            return html(coupon, text(coupon, "ticketName"), text(coupon, "ticketDetails"), "", shopLink(coupon)
                    + (amount.isEmpty() ? "" : "<p>¥" + ShopRules.yuan(amount) + "</p>")
                    + "<p>" + escape(text(coupon, "ticketDetails")) + "</p><p>有效期至 " + escape(text(coupon, "validDate")) + "</p>" + action, "");
        }
        if (path.equals("share/shop/membershipCard.jsp")) {
            // a shop's card (vIi) with its buy and goods links, or a holder's card by its QR code (vCq): holder, balance, consumption link
            boolean held = query.containsKey("vCq");
            JsonObject card = held ? store.first("vip/cardUser", "vipCardQrcode", query.get("vCq")) : store.first("vip/shopVip", "id", query.get("vIi"));
            String id = text(card, "id"), shop = text(card, "shopId");
            String discount = java.math.BigDecimal.valueOf(RecordStore.number(text(card, "permissionValue"))).movePointRight(1).stripTrailingZeros().toPlainString() + "折";
            String body = held ? "<p>持卡人 " + escape(text(store.first("user/account", "id", text(card, "pUi")), "nickName")) + "</p><p>余额 ¥" + ShopRules.yuan(text(card, "vipCardMoney"))
                    + "</p><p>" + discount + "</p>" + call("消费记录", "orderDetails")
                    : "<p>售价 ¥" + ShopRules.yuan(text(card, "vipPrice")) + "（面值 ¥" + ShopRules.yuan(text(card, "vipAmount")) + "）</p><p>" + discount + "</p>"
                    + call("立即购买", "buyCard", id, shop, text(card, "vipPrice"), text(card, "vipAmount"), text(card, "vipName"), text(shopPage(store, shop), "userId"))
                    + " " + call("适用商品", "categoryHref", id, shop, text(card, "relevanceType"));
            return html(card, text(card, "vipName"), text(card, "shopName") + " " + discount, "", shopLink(card) + body
                    + "<p>有效期至 " + escape(text(card, "validDate")) + "</p>", "");
        }
        if (path.equals("share/shop/netookShopInfoApp.jsp")) {
            JsonObject shop = shopPage(store, query.get("pSd"));
            String image = text(shop, "thumbImg");
            return document(shop, text(shop, "shopName"), image.isEmpty() ? "" : "/" + image, "<p>" + escape(text(shop, "shopDetails")) + "</p><p>营业时间 "
                    + escape(text(shop, "openStartTime")) + "~" + escape(text(shop, "openEndTime")) + "</p><p>地址 " + escape(text(shop, "shopAddress"))
                    + "</p><p>电话 " + escape(text(shop, "shopPhone")) + "</p>", "");
        }
        if (path.equals("share/shop/netookShopPeriodApp.jsp")) {
            // a special price (pSd its id): when it runs, its goods at the special price, the shop's phone
            JsonObject sale = store.first("saleTime/shopSale", "id", query.get("pSd"));
            JsonObject entity = sale != null ? sale.getAsJsonObject("entity") : null;
            StringBuilder goods = new StringBuilder("<ul>");
            for (JsonElement item : sale != null && sale.has("itmeList") ? sale.getAsJsonArray("itmeList") : new JsonArray()) {
                JsonObject record = store.first(MerchantRules.GOODS, "id", text(item.getAsJsonObject(), "goodsId"));
                goods.append(specialGoods(item.getAsJsonObject(), record != null ? record.getAsJsonObject("goodsQuery") : null));
            }
            JsonObject shop = shopPage(store, text(entity, "shopId"));
            // sellType 1 every day, 2 between two dates, 3 on the weekdays of weekStart (1 Monday to 7 Sunday)
            String type = text(entity, "sellType");
            StringBuilder days = new StringBuilder(type.equals("2") ? text(entity, "sellStartDate") + "至" + text(entity, "sellEndDate") : type.equals("3") ? "" : "每天");
            for (String day : type.equals("3") ? text(entity, "weekStart").split(",") : new String[0]) {
                int weekday = (int) RecordStore.number(day);
                if (weekday >= 1 && weekday <= 7) {
                    days.append(days.length() > 0 ? "," : "").append("周").append("一二三四五六日".charAt(weekday - 1));
                }
            }
            return document(entity, text(entity, "sellTitle"), "", "<p>" + escape(days + " " + text(entity, "sellStartTime")
                    + "~" + text(entity, "sellEndTime")) + "</p>" + goods + "</ul><p>" + escape(text(shop, "shopName")) + " "
                    + call(text(shop, "shopPhone"), "jsAppTelphone", text(shop, "shopPhone")) + "</p>", "");
        }
        if (path.equals("share/shop/netookShopDeliveryApp.jsp")) {
            // the shop's (pSd) delivery settings: minimum, hours, fee by distance, note
            StringBuilder settings = new StringBuilder();
            List<JsonObject> found = store.find("distribution/shopDistribution", criterion("shopId", query.get("pSd")), true);
            for (JsonObject setting : found) {
                settings.append("<p>起送 ¥").append(ShopRules.yuan(text(setting, "minMoney"))).append("，配送时间 ").append(escape(text(setting, "distributionTime"))).append("</p><ul>");
                for (String tier : new String[] {"One", "Two", "Th", "Fo", "Fi"}) {
                    if (!text(setting, "distance" + tier).isEmpty()) {
                        settings.append("<li>").append(escape(text(setting, "distance" + tier))).append("公里内 配送费 ¥").append(ShopRules.yuan(text(setting, "money" + tier))).append("</li>");
                    }
                }
                settings.append("</ul><p>").append(escape(text(setting, "remark"))).append("</p>");
            }
            JsonObject first = found.isEmpty() ? null : found.get(0);
            return document(first, text(first, "shopName") + " 配送详情", "", settings.toString(), "");
        }
        if (path.equals("share/shop/netookShopRefundApp.jsp")) {
            // an order's (pOn) refund: amount, state, times, the shop's reason where it turned the refund down
            JsonObject order = store.first(OrderRules.BOOK, "orderNum", query.get("pOn"));
            int state = (int) RecordStore.number(text(order, "refundState")); // 0 asked, 1 refunded, 2 refused
            String reason = state == 2 ? text(order, "notAllowRefundReason") : "";
            return document(order, text(order, "goodsName"), "", shopLink(order) + "<p>订单号 " + escape(text(order, "orderNum")) + "</p><p>退款金额 ¥"
                    + ShopRules.yuan(text(order, "paymentAmount")) + "</p><p>" + new String[] {"退款中", "退款成功", "商家拒绝退款"}[state] + "</p><p>申请时间 " + escape(text(order, "applyTime"))
                    + "</p>" + (text(order, "handleTime").isEmpty() ? "" : "<p>处理时间 " + escape(text(order, "handleTime")) + "</p>")
                    + (reason.isEmpty() ? "" : "<p>原因 " + escape(reason) + "</p>"), "");
        }
        if (path.equals("share/system/systemInfo.jsp")) {
            JsonObject message = store.first("message/userSystem", "id", query.get("sIi"));
            return document(message, text(message, "title"), "", "<p class=\"time\">" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new java.util.Date((long) RecordStore.number(text(message, "addTime")))) + "</p><p>" + escape(text(message, "content")) + "</p>", "");
        }
        // the agreements and the about page: their text as the seed's share/page holds it, a paragraph a line
        JsonObject written = store.first("share/page", "path", path);
        return written == null ? null : document(written, text(written, "title"), "",
                "<p>" + escape(text(written, "content")).replace("\n", "</p>\n<p>") + "</p>", "");
    }

    /** A link that calls the screen's jsObject.function with these values. */
    private static String call(String label, String function, String... values) {
        StringBuilder arguments = new StringBuilder();
        for (String value : values) {
            arguments.append(arguments.length() > 0 ? ", " : "").append(script(value));
        }
        return "<a href=\"" + escape("javascript:jsObject." + function + "(" + arguments + ")") + "\">" + escape(label) + "</a>";
    }

    /** The record's shop name, a link to the shop's page (shopNameHref). */
    private static String shopLink(JsonObject record) {
        return "<p>" + call(text(record, "shopName"), "shopNameHref", text(record, "shopName"), text(record, "shopId")) + "</p>";
    }

    /** The shop's page (shop/shopQuery's shopQuery), or null; its userId, the claimer, is what the buy links name so that he can't buy his own. */
    private static JsonObject shopPage(RecordStore store, String shopId) {
        JsonObject shop = store.first("shop/shopQuery", "id", shopId);
        return shop != null ? shop.getAsJsonObject("shopQuery") : null;
    }

    /** A special price's goods row: its name (goods' own where the item has none), the special price and the price it replaces. */
    private static String specialGoods(JsonObject item, JsonObject goods) {
        return "<li>" + escape(text(item, "goodsName").isEmpty() ? text(goods, "goodsName") : text(item, "goodsName")) + " ¥" + ShopRules.yuan(text(item, "price"))
                + " <s>¥" + ShopRules.yuan(text(goods, "shopPrice")) + "</s></li>";
    }

    private static String html(JsonObject record, String title, String introduction, String image, String body, String functions) {
        String picture = image.isEmpty() ? "" : "/" + image;
        return document(record, title, picture, body, functions
                + "window.onload = function () { if (window.jsObject && jsObject.jsAppShareVal) { jsObject.jsAppShareVal(" + script(title) + ", " + script(introduction) + ", "
                + (picture.isEmpty() ? "''" : "location.origin + " + script(picture)) + ", location.href, " + script(record == null ? "0" : "1") + "); } };\n");
    }

    /** A page with the record's title, picture and body, or "内容不存在或已删除" where there is no record. */
    private static String document(JsonObject record, String title, String picture, String body, String script) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>\n"
                + (record == null ? "<p>内容不存在或已删除</p>\n"
                : "<h1>" + escape(title) + "</h1>\n" + (picture.isEmpty() ? "" : "<img src=\"" + escape(picture) + "\" width=\"100%\">\n") + body + "\n")
                + "<script>\n" + script + "</script>\n</body></html>\n";
    }

    /** A JavaScript string literal (Gson escapes quotes and the characters that would end a script). */
    private static String script(String value) {
        return new Gson().toJson(value == null ? "" : value);
    }

    private static String escape(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
