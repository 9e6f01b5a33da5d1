// Part of the backend stand-in: the city circle's server work that the generic store can't do (comments and replies, notices, people, skills, bookings, rewards).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static backend.OrderRules.now;
import static backend.RecordStore.criterion;
import static backend.RecordStore.number;
import static backend.RecordStore.text;

/**
 * Comments go under their post (dynamic/detailComment), a reply into its comment's childCommentVos
 * (reply and deleteComment also file and delete HomeRules' news, spot and village replies),
 * each with a notice to the one answered (dynamic/comment, the new notices, and
 * userCenter/userCirdeMsg, all of them); reading a notice removes that notice; a person's page is
 * the person pUi names; a skill's page shows the skill as stored; a skill released waits for review
 * in its owner's 我的技能, and once approved lists on 约我 and its class; 找人 filters the people by
 * sex, activity and goal; a booking of the
 * order book shows in the buyer's 约TA and the skill owner's 约我, in its order's state; a paid
 * reward in its post's rewards. A post's counts of comments, likes and rewards are those stored.
 */
class CircleRules {

    private static final String POSTS = "dynamic/dynamic";
    private static final String COMMENTS = "dynamic/detailComment";
    private static final String NOTICES = "dynamic/comment";
    private static final String ALL_NOTICES = "userCenter/userCirdeMsg";
    private static final String SKILLS = "dynamic/findMe";
    private static final String BOOKINGS = "findme/findMe";
    private static final String REWARDS = "dynamic/giveCost";
    private static final String LIKES = "dynamic/dynamicPraise";
    /** The order book, where a paid order is marked (orderState 1) when its payment's notice arrives. */
    private static final String ORDERS = "userCenter/myOrder";

    static void register(ApiHandler api) {
        api.rule("dynamic/comment/save", CircleRules::comment);
        api.rule("dynamic/comment/delete", CircleRules::deleteComment);
        // 消息已读: the notice dcId names, of the user pUi
        api.rule("dynamic/dynamic/delete", (store, verb, input) -> {
            if (text(input, "dcId").isEmpty()) {
                return ApiHandler.fail(1001, "消息不存在");
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("id", text(input, "dcId"));
            notice.addProperty("pUi", text(input, "pUi"));
            if (store.delete(NOTICES, notice) == 0) {
                store.delete(ALL_NOTICES, notice);
            }
            return ApiHandler.ok(null);
        });
        api.rule("dynamic/notReadMsg", (store, verb, input) -> {
            JsonObject count = new JsonObject();
            count.addProperty("count", store.find(NOTICES, criterion("pUi", text(input, "pUi")), true).size());
            return ApiHandler.ok(count);
        });
        // 个人资料: the account, with its goal's title
        api.rule("userCenter/info/query", (store, verb, input) -> {
            JsonObject account = store.first("user/account", "id", text(input, "pUi"));
            if (account == null) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据");
            }
            account.add("goalTitle", goalTitle(store, account));
            return ApiHandler.ok(account);
        });
        api.rule("dynamic/findMe/query", (store, verb, input) -> {
            // the circle's profile (age, photos) under the account's own name, picture, sex, signature, interest and goal
            JsonObject person = store.first("dynamic/person", "userId", text(input, "pUi"));
            JsonObject own = person(store, text(input, "pUi"));
            if (own != null) {
                person = person == null ? new JsonObject() : person;
                for (String name : own.keySet()) {
                    person.add(name, own.get(name));
                }
            }
            if (person == null) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据");
            }
            // TA的技能: the approved skills; TA的圈子: the photos of the person's posts
            JsonArray skills = new JsonArray();
            for (JsonObject skill : store.find(SKILLS, criterion("userId", text(input, "pUi")), true)) {
                if (number(text(skill, "state")) == 1) {
                    JsonObject row = new JsonObject();
                    for (String name : new String[] {"id", "className", "price", "describe", "addTime", "address"}) {
                        row.add(name, skill.get(name));
                    }
                    row.add("nickName", person.get("nickName"));
                    row.add("userImage", person.get("userImage"));
                    skills.add(row);
                }
            }
            JsonArray photos = new JsonArray();
            for (JsonObject post : store.find(POSTS, criterion("userId", text(input, "pUi")), true)) {
                for (JsonElement photo : post.has("userPhotoVos") ? post.getAsJsonArray("userPhotoVos") : new JsonArray()) {
                    photos.add(photo.getAsJsonObject().get("thumbImg"));
                }
            }
            person = AccountRules.asSeenBy(store, person, text(input, "pUi"), text(input, "pUd"));
            person.add("findMeList", skills);
            person.add("dynamicPhoto", photos);
            return ApiHandler.ok(person);
        });
        // A skill's page (fId): the skill as stored (findMeSearch) with its photos and comments.
        api.rule("dynamic/findMe/search", (store, verb, input) -> {
            List<JsonObject> found = store.find(SKILLS, criterion("id", text(input, "fId")), true);
            if (found.isEmpty()) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据");
            }
            JsonObject page = found.get(0);
            // its owner's name and picture
            JsonObject owner = person(store, text(page, "userId"));
            for (String name : new String[] {"nickName", "userImage"}) {
                page.add(name, owner != null && owner.has(name) ? owner.get(name) : page.get(name));
            }
            JsonObject skill = page.deepCopy();
            for (String list : new String[] {"findMeSearch", "photoList", "commentList"}) {
                skill.remove(list);
                if (!page.has(list)) {
                    page.add(list, new JsonArray());
                }
            }
            page.add("findMeSearch", skill);
            return ApiHandler.ok(page);
        });
        api.rule("dynamic/findMe/save", (store, verb, input) -> {
            JsonObject skill = input.deepCopy();
            skill.addProperty("addTime", now());
            // 0: 审核中
            skill.addProperty("state", 0);
            JsonElement photos = input.get("photoList");
            if (photos != null && photos.isJsonArray() && photos.getAsJsonArray().size() > 0) {
                skill.addProperty("imagePath", text(photos.getAsJsonArray().get(0).getAsJsonObject(), "sourceImg"));
            }
            return ApiHandler.ok(store.insert(SKILLS, skill, "findMeId").get("id"));
        });
        // A new post carries its author, time, circle's name and photos (userPhotoVos, as the lists read them)
        api.rule("dynamic/userDynamic/add", (store, verb, input) -> {
            JsonObject writer = person(store, text(input, "userId"));
            List<JsonObject> circle = store.find("dynamic/queryCirde", criterion("id", text(input, "circleId")), true);
            for (String name : new String[] {"nickName", "userImage"}) {
                input.add(name, writer == null ? null : writer.get(name));
            }
            input.add("loginName", input.get("nickName"));
            input.add("pUi", input.get("userId"));
            input.addProperty("publishTime", now());
            input.addProperty("lookNum", "0");
            input.add("circleName", circle.isEmpty() ? null : circle.get(0).get("circleName"));
            input.add("userPhotoVos", input.has("photoList") ? input.get("photoList") : new JsonArray());
            return null;
        });
        api.rule("dynamic/skill/list", CircleRules::skills);
        // 约我搜索: the same skills, found by pTl
        api.rule("dynamic/findMeSearch/list", CircleRules::skills);
        api.rule("dynamic/findList/list", CircleRules::people);
        api.rule(BOOKINGS, CircleRules::bookings);
        api.rule(REWARDS, (store, verb, input) -> {
            rewards(store);
            return null;
        });
        // A post as the lists and the detail read it (the tables these paths share), with its counts
        for (String posts : new String[] {POSTS, "dynamic/cirCleDetail", "dynamic/dynamicSearch", "userCenter/userCirde"}) {
            api.rule(posts, (store, verb, input) -> {
                counts(store);
                // the detail's view counts as one more look; flag 1: the viewer (userId) likes it
                List<JsonObject> post = store.find(POSTS, criterion("id", text(input, "dId")), true);
                if (posts.equals("dynamic/cirCleDetail") && !post.isEmpty()) {
                    JsonObject seen = criterion("lookNum", String.valueOf((long) number(text(post.get(0), "lookNum")) + 1));
                    JsonObject like = criterion("pUi", text(input, "userId"));
                    like.addProperty("dId", text(input, "dId"));
                    seen.addProperty("flag", text(input, "userId").isEmpty() || store.find(LIKES, like, true).isEmpty() ? "0" : "1");
                    store.merge(POSTS, criterion("id", text(input, "dId")), seen);
                }
                return null;
            });
        }
        // 1022: 已经点过赞了; a like gives the post's author a notice (dynamicFlag 1)
        api.rule(LIKES + "/add", (store, verb, input) -> {
            JsonObject like = criterion("pUi", text(input, "pUi"));
            like.addProperty("dId", text(input, "dId"));
            if (!store.find(LIKES, like, true).isEmpty()) {
                return ApiHandler.fail(1022, "您已经点过赞了");
            }
            List<JsonObject> posts = store.find(POSTS, criterion("id", text(input, "dId")), true);
            JsonObject writer = person(store, text(input, "pUi"));
            if (!posts.isEmpty() && writer != null) {
                notice(store, text(posts.get(0), "userId"), writer, posts.get(0), "1", null);
            }
            return null;
        });
    }

    /** Each post's counts of comments and replies, likes and paid rewards (with the rewards' heads), from the stored ones. */
    private static void counts(RecordStore store) {
        rewards(store);
        for (JsonObject post : store.records(POSTS)) {
            JsonObject ofPost = criterion("dId", text(post, "id"));
            int comments = withReplies(store.find(COMMENTS, ofPost, true));
            int likes = store.find(LIKES, ofPost, true).size();
            JsonArray rewards = RecordStore.toArray(store.find(REWARDS, ofPost, true));
            JsonObject counts = new JsonObject();
            for (String name : new String[] {"countComment", "commentCount"}) {
                counts.addProperty(name, String.valueOf(comments));
            }
            for (String name : new String[] {"countPraise", "praiseCount"}) {
                counts.addProperty(name, String.valueOf(likes));
            }
            counts.addProperty("giveCount", rewards.size());
            counts.add("giveCost", rewards);
            store.merge(POSTS, criterion("id", text(post, "id")), counts);
        }
    }

    /** A comment (pid 0) under the post dynamicId, or a reply to the comment or reply pid. */
    private static String comment(RecordStore store, String verb, JsonObject input) {
        List<JsonObject> posts = store.find(POSTS, criterion("id", text(input, "dynamicId")), true);
        JsonObject writer = person(store, text(input, "userId"));
        if (posts.isEmpty()) {
            return ApiHandler.fail(1001, "帖子不存在");
        }
        if (writer == null) {
            return ApiHandler.fail(1001, "用户不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextCommentId(store, COMMENTS, "childCommentVos"));
        comment.addProperty("userId", text(input, "userId"));
        comment.add("nickName", writer.get("nickName"));
        comment.add("userImage", writer.get("userImage"));
        comment.addProperty("content", text(input, "content"));
        String pid = text(input, "pid");
        JsonArray answer = new JsonArray();
        String answered;
        if (pid.isEmpty() || "0".equals(pid)) {
            comment.addProperty("dId", text(input, "dynamicId"));
            comment.addProperty("publishTime", now());
            comment.add("childCommentVos", new JsonArray());
            store.insert(COMMENTS, comment);
            answered = text(posts.get(0), "userId");
        } else {
            JsonObject replied = reply(store, COMMENTS, "childCommentVos", pid, comment, answer);
            if (replied == null) {
                return ApiHandler.fail(1001, "评论不存在");
            }
            answered = text(replied, "userId");
        }
        // 0: 评论
        notice(store, answered, writer, posts.get(0), "0", text(input, "content"));
        return ApiHandler.ok(answer);
    }

    /** A notice to the user answered (none to oneself) of the writer's comment (flag 0) or like (1) on the post. */
    private static void notice(RecordStore store, String answered, JsonObject writer, JsonObject post, String flag, String content) {
        if (!answered.equals(text(writer, "userId"))) {
            JsonObject notice = new JsonObject();
            notice.addProperty("pUi", answered);
            notice.add("dynamicId", post.get("id"));
            notice.addProperty("dynamicFlag", flag);
            notice.add("nickName", writer.get("nickName"));
            notice.add("userImage", writer.get("userImage"));
            notice.addProperty("content", content);
            notice.addProperty("publishTime", now());
            notice.add("dynamicTitle", post.get("title"));
            store.insert(ALL_NOTICES, notice.deepCopy());
            store.insert(NOTICES, notice);
        }
    }

    /** Removes the comment dcId names, or the reply it names from its comment. */
    private static String deleteComment(RecordStore store, String verb, JsonObject input) {
        String id = text(input, "dcId");
        if (id.isEmpty()) {
            return ApiHandler.fail(1001, "评论不存在");
        }
        return deleteComment(store, COMMENTS, "childCommentVos", id) ? ApiHandler.ok(null) : ApiHandler.fail(1001, "评论不存在");
    }

    /**
     * Files reply under the comment of table whose id, or whose reply's id (in its list), is id, as answering
     * that one (pnickName), last of the comment's replies, which replies is given. The one answered, or null
     * where no comment or reply has that id.
     */
    static JsonObject reply(RecordStore store, String table, String list, String id, JsonObject reply, JsonArray replies) {
        for (JsonObject parent : store.records(table)) {
            JsonObject replied = id.equals(text(parent, "id")) ? parent : null;
            for (JsonElement child : children(parent, list)) {
                if (id.equals(text(child.getAsJsonObject(), "id"))) {
                    replied = child.getAsJsonObject();
                }
            }
            if (replied != null) {
                reply.add("pnickName", replied.get("nickName"));
                replies.addAll(children(parent, list));
                replies.add(reply);
                JsonObject changes = new JsonObject();
                changes.add(list, replies);
                store.merge(table, criterion("id", text(parent, "id")), changes);
                return replied;
            }
        }
        return null;
    }

    /** Removes the comment of table that id names, or the reply it names from its comment's list; false where none has that id. */
    static boolean deleteComment(RecordStore store, String table, String list, String id) {
        if (store.delete(table, criterion("id", id)) > 0) {
            return true;
        }
        for (JsonObject parent : store.records(table)) {
            JsonArray kept = new JsonArray();
            for (JsonElement child : children(parent, list)) {
                if (!id.equals(text(child.getAsJsonObject(), "id"))) {
                    kept.add(child);
                }
            }
            if (kept.size() < children(parent, list).size()) {
                JsonObject replies = new JsonObject();
                replies.add(list, kept);
                store.merge(table, criterion("id", text(parent, "id")), replies);
                return true;
            }
        }
        return false;
    }

    /**
     * 约我, a class's list (pCd, 0 for all) and 约我搜索: the released skills approved (state 1), of any
     * owner (the viewer's userId doesn't filter), with the owner's name and picture; pTl a keyword
     * in the description or class.
     */
    private static String skills(RecordStore store, String verb, JsonObject input) {
        String kind = text(input, "pCd");
        JsonArray rows = new JsonArray();
        for (JsonObject skill : store.records(SKILLS)) {
            if (number(text(skill, "state")) != 1 || !"0".equals(kind) && !any(kind, text(skill, "classId"))
                    || !(text(skill, "describe") + text(skill, "className")).contains(text(input, "pTl"))) {
                continue;
            }
            JsonObject owner = person(store, text(skill, "userId"));
            List<JsonObject> near = store.find("dynamic/findList", criterion("id", text(skill, "userId")), true);
            JsonObject row = new JsonObject();
            row.add("id", skill.get("id"));
            row.add("price", skill.get("price"));
            row.add("describe", skill.get("describe"));
            row.add("className", skill.get("className"));
            row.add("userId", skill.get("userId"));
            row.add("bigImg", skill.get("imagePath"));
            row.add("nickName", (owner != null ? owner : skill).get("nickName"));
            row.add("userImage", (owner != null ? owner : skill).get("userImage"));
            row.addProperty("distance", distance(near.isEmpty() ? skill : near.get(0), input));
            rows.add(row);
        }
        return ApiHandler.ok(rows);
    }

    /**
     * 找人: the viewer (loginUserId) is active now at the position sent (lan/lon) and so among the
     * people; the others by sex, active within spaceHour hours, goal (goalId, the account's own
     * where the person has one) and nickName, each with the distance from the position sent.
     */
    private static String people(RecordStore store, String verb, JsonObject input) {
        String viewer = text(input, "loginUserId");
        JsonObject active = criterion("lastLoginTime", String.valueOf(System.currentTimeMillis()));
        active.add("lan", input.get("lan"));
        active.add("lon", input.get("lon"));
        JsonObject account = store.first("user/account", "id", viewer);
        if (!viewer.isEmpty() && store.merge("dynamic/findList", criterion("id", viewer), active).isEmpty() && account != null) {
            active.addProperty("id", viewer);
            store.insert("dynamic/findList", active);
        }
        String hours = text(input, "spaceHour");
        long since = hours.isEmpty() ? 0 : System.currentTimeMillis() - (long) (number(hours) * 3600000);
        JsonArray rows = new JsonArray();
        for (JsonObject one : store.records("dynamic/findList")) {
            account = store.first("user/account", "id", text(one, "id"));
            for (String name : new String[] {"nickName", "userImage", "sex", "userClassId", "goalId"}) {
                if (account != null && account.has(name)) {
                    one.add(name, account.get(name));
                }
            }
            if (text(one, "id").equals(viewer) || !any(text(input, "sex"), text(one, "sex")) || !any(text(input, "goalId"), text(one, "goalId"))
                    || number(text(one, "lastLoginTime")) < since || !text(one, "nickName").contains(text(input, "nickName"))) {
                continue;
            }
            one.addProperty("distance", distance(one, input));
            rows.add(one);
        }
        return ApiHandler.ok(rows);
    }

    /** Whether a filter sent (empty for any) lets the value through. */
    private static boolean any(String sent, String value) {
        return sent.isEmpty() || sent.equals(value);
    }

    /** The metres from the position the request sends (lan/lon) to the person's last one, else the distance stored. */
    private static String distance(JsonObject person, JsonObject input) {
        if (text(person, "lan").isEmpty() || text(input, "lan").isEmpty()) {
            return text(person, "distance").isEmpty() ? "0" : text(person, "distance");
        }
        return String.valueOf(Math.round(ShopRules.distance(number(text(input, "lan")), number(text(input, "lon")),
                number(text(person, "lan")), number(text(person, "lon")))));
    }

    /**
     * pUi's bookings of pTp: 1 约我, the skill bookings (orderType 4 of the order book) of pUi's
     * skills, naming the buyer; 2 约TA, pUi's own, naming the skill's owner; each in its order's
     * state; then the stored ones.
     */
    private static String bookings(RecordStore store, String verb, JsonObject input) {
        String user = text(input, "pUi");
        boolean mine = "1".equals(text(input, "pTp"));
        JsonArray rows = new JsonArray();
        for (JsonObject order : store.records(ORDERS)) {
            if (!"4".equals(text(order, "orderType")) || !user.equals(text(order, mine ? "shopUserId" : "userId"))
                    || order.has(mine ? "shopDeleted" : "buyerDeleted")) {
                continue;
            }
            JsonObject skill = store.first(SKILLS, "id", text(order, "keyId"));
            skill = skill != null ? skill : new JsonObject();
            JsonObject other = person(store, text(order, mine ? "userId" : "shopUserId"));
            JsonObject row = new JsonObject();
            row.add("orderId", order.get("orderId"));
            row.add("orderNum", order.get("orderNum"));
            row.add("findMeId", order.get("keyId"));
            row.add("userId", other != null ? other.get("userId") : null);
            row.add("nickName", other != null ? other.get("nickName") : null);
            row.add("userImage", other != null ? other.get("userImage") : null);
            row.add("describe", skill.get("describe"));
            row.add("imagePath", skill.get("imagePath"));
            row.add("buyNum", order.get("buyNum"));
            row.add("totalAmount", order.get("orderPrice"));
            row.add("buyTime", order.get("buyTime"));
            // 0 待付款, 1 待使用, 2 已使用, 6 已取消, 7 退款中, 8 已退款: the order's own
            row.add("paymentState", order.get("orderState"));
            row.add("stateType", order.get("stateName"));
            row.add("isComment", order.get("isComment"));
            row.add("refundState", order.get("refundState"));
            row.add("refundChannel", order.get("refundChannel"));
            rows.add(row);
        }
        JsonObject stored = criterion("pUi", user);
        stored.addProperty("pTp", text(input, "pTp"));
        rows.addAll(RecordStore.toArray(store.find(BOOKINGS, stored, true)));
        return ApiHandler.ok(rows);
    }

    /** Each paid reward of a post in the order book (orderType 3, keyId the post) not yet listed becomes a row of dynamic/giveCost. */
    private static void rewards(RecordStore store) {
        for (JsonObject order : store.records(ORDERS)) {
            if (!"3".equals(text(order, "orderType")) || !"1".equals(text(order, "orderState"))
                    || !store.find(REWARDS, criterion("orderNum", text(order, "orderNum")), true).isEmpty()) {
                continue;
            }
            JsonObject payer = person(store, text(order, "userId"));
            JsonObject row = new JsonObject();
            row.add("dId", order.get("keyId"));
            row.add("orderNum", order.get("orderNum"));
            row.add("userId", order.get("userId"));
            row.add("nickName", payer != null ? payer.get("nickName") : null);
            row.add("headImage", payer != null ? payer.get("userImage") : null);
            row.add("paymentPrice", order.get("orderPrice"));
            row.add("payTime", order.get("paymentTime"));
            store.insert(REWARDS, row);
        }
    }

    /**
     * The account id names, as comments, lists and the person's page show a person: userId, nickName,
     * userImage, sex, signature, interest and the title of the goal (goalId); null for none.
     */
    private static JsonObject person(RecordStore store, String id) {
        JsonObject account = store.first("user/account", "id", id);
        if (account == null) {
            return null;
        }
        JsonObject person = new JsonObject();
        person.addProperty("userId", id);
        for (String name : new String[] {"nickName", "userImage", "sex", "signature", "interest"}) {
            if (account.has(name)) {
                person.add(name, account.get(name));
            }
        }
        person.add("goalTitle", goalTitle(store, account));
        return person;
    }

    /** The title of the record's goal (goalId) in userCenter/userGoal, or null. */
    private static JsonElement goalTitle(RecordStore store, JsonObject record) {
        JsonObject goal = store.first("userCenter/userGoal", "id", text(record, "goalId"));
        return goal == null ? null : goal.get("goalTitle");
    }

    /** One number for comments (of table) and replies (in list) alike, as a reply is deleted by its id too. */
    static long nextCommentId(RecordStore store, String table, String list) {
        long max = 0;
        for (JsonObject parent : store.records(table)) {
            max = Math.max(max, (long) number(text(parent, "id")));
            for (JsonElement child : children(parent, list)) {
                max = Math.max(max, (long) number(text(child.getAsJsonObject(), "id")));
            }
        }
        return max + 1;
    }

    /** How many comments these are, with their replies (childCommentVos). */
    static int withReplies(List<JsonObject> comments) {
        int count = 0;
        for (JsonObject comment : comments) {
            count += 1 + children(comment, "childCommentVos").size();
        }
        return count;
    }

    private static JsonArray children(JsonObject comment, String list) {
        JsonElement children = comment.get(list);
        return children != null && children.isJsonArray() ? children.getAsJsonArray().deepCopy() : new JsonArray();
    }
}
