// Part of the backend stand-in: the city circle's server work that the generic store can't do (comments and replies, notices, people, skills, bookings, rewards).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Comments go under their post (dynamic/detailComment), a reply into its comment's childCommentVos,
 * each with a notice to the one answered (dynamic/comment, the new notices, and
 * userCenter/userCirdeMsg, all of them); reading a notice removes that notice; a person's page is
 * the person pUi names; a skill released waits for review in its owner's 我的技能; a booking shows
 * in the buyer's 约TA and the skill owner's 约我; a paid reward in its post's rewards.
 */
class CircleRules {

    private static final String POSTS = "dynamic/dynamic";
    private static final String COMMENTS = "dynamic/detailComment";
    private static final String NOTICES = "dynamic/comment";
    private static final String ALL_NOTICES = "userCenter/userCirdeMsg";
    private static final String SKILLS = "dynamic/findMe";
    private static final String BOOKINGS = "findme/findMe";
    private static final String REWARDS = "dynamic/giveCost";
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
            count.addProperty("count", store.find(NOTICES, field("pUi", text(input, "pUi")), true).size());
            return ApiHandler.ok(count);
        });
        api.rule("dynamic/findMe/query", (store, verb, input) -> {
            List<JsonObject> found = store.find("dynamic/person", field("userId", text(input, "pUi")), true);
            JsonObject person = found.isEmpty() ? person(store, text(input, "pUi")) : found.get(0);
            return person == null ? ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据")
                    : ApiHandler.ok(AccountRules.asSeenBy(store, person, text(input, "pUi"), text(input, "pUd")));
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
        api.rule(BOOKINGS, (store, verb, input) -> {
            bookings(store);
            return null;
        });
        api.rule(REWARDS, (store, verb, input) -> {
            rewards(store);
            return null;
        });
    }

    /** A comment (pid 0) under the post dynamicId, or a reply to the comment or reply pid. */
    private static String comment(RecordStore store, String verb, JsonObject input) {
        List<JsonObject> posts = store.find(POSTS, field("id", text(input, "dynamicId")), true);
        JsonObject writer = person(store, text(input, "userId"));
        if (posts.isEmpty()) {
            return ApiHandler.fail(1001, "帖子不存在");
        }
        if (writer == null) {
            return ApiHandler.fail(1001, "用户不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextCommentId(store));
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
            JsonObject thread = null;
            JsonObject replied = null;
            for (JsonObject parent : store.records(COMMENTS)) {
                if (pid.equals(text(parent, "id"))) {
                    thread = parent;
                    replied = parent;
                }
                for (JsonElement child : children(parent)) {
                    if (pid.equals(text(child.getAsJsonObject(), "id"))) {
                        thread = parent;
                        replied = child.getAsJsonObject();
                    }
                }
            }
            if (thread == null) {
                return ApiHandler.fail(1001, "评论不存在");
            }
            comment.add("pnickName", replied.get("nickName"));
            answer = children(thread);
            answer.add(comment);
            JsonObject replies = new JsonObject();
            replies.add("childCommentVos", answer);
            store.merge(COMMENTS, field("id", text(thread, "id")), replies);
            answered = text(replied, "userId");
        }
        if (!answered.equals(text(input, "userId"))) {
            JsonObject notice = new JsonObject();
            notice.addProperty("pUi", answered);
            notice.addProperty("dynamicId", text(input, "dynamicId"));
            // 0: 评论
            notice.addProperty("dynamicFlag", "0");
            notice.add("nickName", writer.get("nickName"));
            notice.add("userImage", writer.get("userImage"));
            notice.addProperty("content", text(input, "content"));
            notice.addProperty("publishTime", now());
            notice.add("dynamicTitle", posts.get(0).get("title"));
            store.insert(ALL_NOTICES, notice.deepCopy());
            store.insert(NOTICES, notice);
        }
        return ApiHandler.ok(answer);
    }

    /** Removes the comment dcId names, or the reply it names from its comment. */
    private static String deleteComment(RecordStore store, String verb, JsonObject input) {
        String id = text(input, "dcId");
        if (id.isEmpty()) {
            return ApiHandler.fail(1001, "评论不存在");
        }
        if (store.delete(COMMENTS, field("id", id)) > 0) {
            return ApiHandler.ok(null);
        }
        for (JsonObject parent : store.records(COMMENTS)) {
            JsonArray kept = new JsonArray();
            for (JsonElement child : children(parent)) {
                if (!id.equals(text(child.getAsJsonObject(), "id"))) {
                    kept.add(child);
                }
            }
            if (kept.size() < children(parent).size()) {
                JsonObject replies = new JsonObject();
                replies.add("childCommentVos", kept);
                store.merge(COMMENTS, field("id", text(parent, "id")), replies);
                return ApiHandler.ok(null);
            }
        }
        return ApiHandler.fail(1001, "评论不存在");
    }

    /**
     * Each skill booking (order/findMeOrder) not yet listed becomes two rows of findme/findMe: the
     * buyer's 约TA (pTp 2, naming the skill's owner) and the owner's 约我 (pTp 1, naming the buyer).
     */
    private static void bookings(RecordStore store) {
        for (JsonObject order : store.records("order/findMeOrder")) {
            if (text(order, "findMeId").isEmpty() || !store.find(BOOKINGS, field("orderNum", text(order, "orderNum")), true).isEmpty()) {
                continue;
            }
            List<JsonObject> skills = store.find(SKILLS, field("id", text(order, "findMeId")), true);
            if (skills.isEmpty()) {
                continue;
            }
            JsonObject skill = skills.get(0);
            String buyTime = now();
            for (String pTp : new String[] {"1", "2"}) {
                String owner = "1".equals(pTp) ? text(skill, "userId") : text(order, "userId");
                JsonObject other = person(store, "1".equals(pTp) ? text(order, "userId") : text(skill, "userId"));
                JsonObject row = new JsonObject();
                row.addProperty("pUi", owner);
                row.addProperty("pTp", pTp);
                row.add("orderId", order.get("id"));
                row.add("orderNum", order.get("orderNum"));
                row.add("findMeId", order.get("findMeId"));
                row.add("userId", other != null ? other.get("userId") : null);
                row.add("nickName", other != null ? other.get("nickName") : null);
                row.add("userImage", other != null ? other.get("userImage") : null);
                row.add("describe", skill.get("describe"));
                row.add("imagePath", skill.get("imagePath"));
                row.add("buyNum", order.get("buyNum"));
                row.add("totalAmount", order.get("totalAmount"));
                row.addProperty("buyTime", buyTime);
                // 0: 待付款
                row.addProperty("paymentState", "0");
                row.addProperty("stateType", "待付款");
                row.addProperty("isComment", 0);
                store.insert(BOOKINGS, row);
            }
        }
    }

    /** Each paid reward of a post in the order book (orderType 3, keyId the post) not yet listed becomes a row of dynamic/giveCost. */
    private static void rewards(RecordStore store) {
        for (JsonObject order : store.records(ORDERS)) {
            if (!"3".equals(text(order, "orderType")) || !"1".equals(text(order, "orderState"))
                    || !store.find(REWARDS, field("orderNum", text(order, "orderNum")), true).isEmpty()) {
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

    /** The user id names, as comments and lists show a person: userId, nickName, userImage, sex; null for none. */
    private static JsonObject person(RecordStore store, String id) {
        for (String table : new String[] {"user/account", "dynamic/findList"}) {
            List<JsonObject> found = store.find(table, field("id", id), true);
            if (!found.isEmpty()) {
                JsonObject person = new JsonObject();
                person.addProperty("userId", id);
                for (String name : new String[] {"nickName", "userImage", "sex"}) {
                    if (found.get(0).has(name)) {
                        person.add(name, found.get(0).get(name));
                    }
                }
                return person;
            }
        }
        return null;
    }

    /** One number for comments and replies alike, as a reply is deleted by its id too. */
    private static long nextCommentId(RecordStore store) {
        long max = 0;
        for (JsonObject parent : store.records(COMMENTS)) {
            max = Math.max(max, number(parent));
            for (JsonElement child : children(parent)) {
                max = Math.max(max, number(child.getAsJsonObject()));
            }
        }
        return max + 1;
    }

    private static long number(JsonObject record) {
        try {
            return Long.parseLong(text(record, "id"));
        } catch (NumberFormatException notNumbered) {
            return 0;
        }
    }

    private static JsonArray children(JsonObject comment) {
        JsonElement children = comment.get("childCommentVos");
        return children != null && children.isJsonArray() ? children.getAsJsonArray().deepCopy() : new JsonArray();
    }

    private static JsonObject field(String name, String value) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty(name, value);
        return criteria;
    }

    private static String text(JsonObject record, String name) {
        JsonElement value = record.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
