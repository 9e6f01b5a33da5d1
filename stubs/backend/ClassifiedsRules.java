// Part of the backend stand-in: the server's own work for classifieds (houses, second-hand goods and cars, jobs, resumes) and villages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.RecordStore.criterion;
import static backend.RecordStore.text;

/**
 * What a posted house, item, car, opening or resume carries besides what the app sent (its state,
 * time and the names of the ids sent); a resume's detail as {entity, photoList}; the applications
 * an opening received and the resumes an employer saved, joined with the resumes; a house's, goods'
 * or car's photos numbered (photoId) and one deleted by it, a resume photo deleted by its images, and
 * the photos a modify of any uploads added to the kept ones; a village's follow state, my villages and the
 * search counts, computed from the records; a villager's registration or correction waits for review;
 * an opening's detail counts the asker's applications, and a deleted one's answers it as deleted; my
 * openings count theirs; the public job lists show what is on the shelf or public; lists by price.
 */
class ClassifiedsRules {

    private ClassifiedsRules() {
    }

    /** The names a server joins from the ids of a post (see named). */
    private static final String[] AREA = {"areaId", "areal/areaInfo", "areaId", "areaName", "areaName"};
    private static final String[] HOUSE = {"houseTypeId", "house/houseType", "houseTypeId", "houseTypeName", "houseTypeName",
            "supplyTypeId", "house/supplyType", "typeId", "typeName", "supplyTypeName",
            "supplyTypeId", "house/supplyType", "typeId", "typeName", "typeName",
            "supplyTypeId", "house/supplyType", "typeId", "priceUnit", "priceUnit"};
    private static final String[] GOODS = {"oldClassId", "old/oldGoodsClass", "oldClassId", "className", "className"};
    private static final String[] CAR = {"oldCarClassId", "old/oldCarClass", "oldCarClassId", "className", "className"};
    private static final String[] OPENING = {"positionId", "job/jobPositionSon", "id", "positionName", "positionName"};
    private static final String HOUSES = "house/houseInfo";
    private static final String DELETED = "job/deletedRecruitment";
    private static final String[] VILLAGER = {"townCode", "country/countryArea", "townCode", "townName", "townName",
            "countryId", "country/country", "id", "countryName", "countryName"};
    private static final String[] RESUME = {"expectedPositionId", "job/jobPositionSon", "id", "positionName", "positionName"};

    static void register(ApiHandler api) {
        // A post: isTop, state and the time, then the names of the ids it sent; a modify: the names again.
        api.rule("house/houseInfo/add", (store, verb, input) -> {
            numbered(store, HOUSES, "housePhotoList", input);
            return posted(store, input, "addTime", AREA, HOUSE);
        });
        api.rule("userCenter/userHouse/edit", (store, verb, input) -> {
            numbered(store, HOUSES, "housePhotoList", input);
            appended(store, HOUSES, input, "housePhotoList");
            return named(store, input, AREA, HOUSE);
        });
        // 修改房屋's (and the goods' and cars' modify) delete of a photo (pPd, its photoId): the post keeps the others.
        api.rule("userCenter/housePhoto/delete", (store, verb, input) -> photoDeleted(store, HOUSES, "housePhotoList", input));
        api.rule("userCenter/oldGoodsPhoto/delete", (store, verb, input) -> photoDeleted(store, "old/oldGoods", "photoList", input));
        api.rule("userCenter/oldCarPhoto/delete", (store, verb, input) -> photoDeleted(store, "old/oldCar", "photoList", input));
        // 智能排序's price orders (sort 1: lowest first, 2: highest first) of the house, goods and car lists.
        for (String table : new String[] {HOUSES, "old/oldGoods", "old/oldCar"}) {
            api.rule(table + "/list", (store, verb, input) -> byPrice(store, table, input));
        }
        api.rule("old/oldGoods/add", (store, verb, input) -> {
            numbered(store, "old/oldGoods", "photoList", input);
            return posted(store, input, "addTime", AREA, GOODS);
        });
        api.rule("userCenter/oldGoods/update", (store, verb, input) -> {
            numbered(store, "old/oldGoods", "photoList", input);
            appended(store, "old/oldGoods", input, "photoList");
            return named(store, input, AREA, GOODS);
        });
        api.rule("old/oldCar/add", (store, verb, input) -> {
            numbered(store, "old/oldCar", "photoList", input);
            return posted(store, input, "addTime", AREA, CAR);
        });
        api.rule("userCenter/oldCar/update", (store, verb, input) -> {
            numbered(store, "old/oldCar", "photoList", input);
            appended(store, "old/oldCar", input, "photoList");
            return named(store, input, AREA, CAR);
        });
        api.rule("job/jobRecruitment/add", (store, verb, input) -> {
            input.addProperty("isShow", 1);
            input.addProperty("classValidFlag", 1);
            input.addProperty("count", 0);
            return posted(store, input, "pulishTime", AREA, OPENING);
        });
        // An opening's detail (pTd), whoever asks, with count its applications (the asker's, where userId is sent).
        api.rule("job/jobRecruitment/query", (store, verb, input) -> {
            JsonObject opening = store.first("job/jobRecruitment", "id", text(input, "pTd"));
            opening = opening != null ? opening : store.first(DELETED, "id", text(input, "pTd"));
            if (opening == null) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据");
            }
            opening.addProperty("count", applications(store, input.get("pTd"), text(input, "userId")));
            return ApiHandler.ok(opening);
        });
        // My openings (pUi), each with count the applications it received (应聘简历(n)).
        api.rule("userCenter/jobRecruitment/list", (store, verb, input) -> {
            List<JsonObject> mine = store.find("job/jobRecruitment", store.criteria("userCenter/jobRecruitment", input), false);
            for (JsonObject opening : mine) {
                opening.addProperty("count", applications(store, opening.get("id"), ""));
            }
            return mine.isEmpty() ? null : ApiHandler.ok(RecordStore.toArray(mine));
        });
        // The public lists show the openings on the shelf (isShow 1) and the public resumes (isOpen 1) only.
        for (String list : new String[] {"job/recruitment/list", "job/like/list"}) {
            api.rule(list, (store, verb, input) -> shownOnly(input, "isShow"));
        }
        for (String list : new String[] {"job/resume/list", "job/resumeLike/list"}) {
            api.rule(list, (store, verb, input) -> shownOnly(input, "isOpen"));
        }
        // A deleted opening (pTd) leaves the lists; its detail still answers it, as deleted (classValidFlag 0).
        api.rule("userCenter/jobRecruitment/delete", (store, verb, input) -> {
            JsonObject opening = store.first("job/jobRecruitment", "id", text(input, "id"));
            if (opening != null) {
                opening.addProperty("classValidFlag", 0);
                store.insert(DELETED, opening);
            }
            return null;
        });
        api.rule("userCenter/updateRecruitment/update", (store, verb, input) -> named(store, input, AREA, OPENING));
        api.rule("job/jobResumeVo/add", (store, verb, input) -> {
            input.addProperty("isOpen", 1);
            return posted(store, input, "createTime", AREA, RESUME);
        });
        api.rule("userCenter/jobResume/update", (store, verb, input) -> {
            appended(store, "job/jobResumeVo", input, "photoList");
            return named(store, input, AREA, RESUME);
        });
        // A resume photo's delete (pPd the resume, pDs the photo's thumb, big and source images): the resume keeps the others.
        api.rule("userCenter/resumePhoto/delete", (store, verb, input) -> {
            JsonObject resume = store.first("job/jobResumeVo", "id", text(input, "pPd"));
            String[] images = text(input, "pDs").split("[;,]");
            JsonArray kept = resume == null ? null : without(resume.get("photoList"), "sourceImg", images[images.length - 1]);
            if (kept == null || kept.size() == without(resume.get("photoList"), "sourceImg", null).size()) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "图片不存在");
            }
            JsonObject changes = new JsonObject();
            changes.add("photoList", kept);
            return keep(store, "job/jobResumeVo", resume, changes);
        });
        api.rule("job/applyInterview/add", (store, verb, input) -> {
            input.addProperty("createTime", now());
            return null;
        });

        // My resume's detail, as its Retrofit type reads it: the resume and its photos.
        api.rule("userCenter/jobResume/query", (store, verb, input) -> {
            JsonObject resume = store.first("job/jobResumeVo", "id", text(input, "id"));
            if (resume == null) {
                return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "暂无数据");
            }
            JsonObject detail = new JsonObject();
            detail.add("entity", resume);
            detail.add("photoList", resume.has("photoList") ? resume.get("photoList") : new JsonArray());
            return ApiHandler.ok(detail);
        });
        // The resumes sent to an opening (pTd), each with its resume's name, salary and experience.
        api.rule("userCenter/searchResume/list", (store, verb, input) -> {
            JsonArray received = new JsonArray();
            for (JsonObject application : store.records("job/applyInterview")) {
                JsonObject resume = store.first("job/jobResumeVo", "id", text(application, "resumeId"));
                if (resume != null && same(application.get("recruitmentId"), input.get("pTd"))) {
                    JsonObject row = new JsonObject();
                    row.add("id", application.get("id"));
                    row.add("resumeId", resume.get("id"));
                    row.add("name", resume.get("name"));
                    row.add("salary", resume.get("salary"));
                    row.add("workExperience", resume.get("workExperience"));
                    row.add("createTime", application.get("createTime"));
                    received.add(row);
                }
            }
            return ApiHandler.ok(received);
        });
        // The resumes the employer (pUi) saved: the favourites of type 10, whose logoId is the resume.
        api.rule("userCenter/jobCollecresume/list", (store, verb, input) -> {
            JsonArray saved = new JsonArray();
            for (JsonObject favourite : store.records("collect/commonColle")) {
                if (same(favourite.get("type"), new JsonPrimitive("10"))
                        && same(favourite.get("userId"), input.get("pUi"))) {
                    JsonObject row = new JsonObject();
                    row.add("id", favourite.get("id"));
                    row.add("resumeId", favourite.get("logoId"));
                    row.add("positionName", favourite.get("title"));
                    row.add("collectTime", favourite.get("collectTime"));
                    saved.add(row);
                }
            }
            return ApiHandler.ok(saved);
        });

        // A village followed (country/userAttention holds who follows which village) and its state.
        api.rule("country/countryAttention/add", (store, verb, input) -> {
            if (follows(store, input.get("userId"), input.get("countryId")).isEmpty()) {
                JsonObject follow = new JsonObject();
                follow.add("userId", input.get("userId"));
                follow.add("countryId", input.get("countryId"));
                follow.add("countryCode", input.get("countryCode"));
                store.insert("country/userAttention", follow);
            }
            return ApiHandler.ok(null);
        });
        api.rule("country/countryAttention/delete", (store, verb, input) -> {
            for (JsonObject follow : follows(store, input.get("userId"), input.get("countryId"))) {
                JsonObject which = new JsonObject();
                which.add("id", follow.get("id"));
                store.delete("country/userAttention", which);
            }
            return ApiHandler.ok(null);
        });
        api.rule("country/userAttention/query", (store, verb, input) -> {
            JsonObject state = new JsonObject();
            state.addProperty("userAttention", follows(store, input.get("pUi"), input.get("pCd")).isEmpty() ? "0" : "1");
            return ApiHandler.ok(state);
        });
        // A villager's registration (with its township's and village's names) becomes the user's village record's entry,
        // which waits for review (userSet 2); while one waits or stands (3), another is refused.
        api.rule("userCenter/countryVillager/add", (store, verb, input) -> {
            List<JsonObject> mine = store.find("country/countryAttention", criterion("pUi", text(input, "userId")), true);
            if (!mine.isEmpty() && text(mine.get(0), "userSet").matches("[23]")) {
                return ApiHandler.fail(1002, "您已提交过村民信息");
            }
            named(store, input, VILLAGER);
            JsonObject changes = new JsonObject();
            changes.add("countryVillager", store.insert("userCenter/countryVillager", input));
            changes.addProperty("userSet", "2");
            if (mine.isEmpty()) {
                changes.add("pUi", input.get("userId"));
                store.insert("country/countryAttention", changes);
            } else {
                keep(store, "country/countryAttention", mine.get(0), changes);
            }
            return ApiHandler.ok(new JsonPrimitive(text(changes.getAsJsonObject("countryVillager"), "id")));
        });
        // A corrected villager entry (its id) goes into the user's village record, which waits for review again (userSet 2).
        api.rule("userCenter/countryVillager/edit", (store, verb, input) -> {
            named(store, input, VILLAGER);
            for (JsonObject mine : store.records("country/countryAttention")) {
                JsonElement entry = mine.get("countryVillager");
                if (entry != null && entry.isJsonObject() && same(entry.getAsJsonObject().get("id"), input.get("id"))) {
                    for (Map.Entry<String, JsonElement> e : input.entrySet()) {
                        entry.getAsJsonObject().add(e.getKey(), e.getValue());
                    }
                    JsonObject changes = new JsonObject();
                    changes.add("countryVillager", entry);
                    changes.addProperty("userSet", "2");
                    return keep(store, "country/countryAttention", mine, changes);
                }
            }
            return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "资料不存在");
        });
        // 全部乡村 as the viewer (pUi) sees it: type 1 (已关注) the villages the viewer follows.
        api.rule("country/userCountry", (store, verb, input) -> {
            for (JsonObject village : store.records("country/userCountry")) {
                JsonObject state = new JsonObject();
                state.addProperty("type", follows(store, input.get("pUi"), village.get("countryId")).isEmpty() ? 0 : 1);
                store.merge("country/userCountry", criterion("countryId", text(village, "countryId")), state);
            }
            return null;
        });
        // My villages (pUi): the user's record, with the villages followed.
        api.rule("country/countryAttention/list", (store, verb, input) -> {
            JsonObject mine = store.first("country/countryAttention", "pUi", text(input, "pUi"));
            mine = mine != null ? mine : new JsonObject();
            JsonArray villages = new JsonArray();
            for (JsonObject follow : store.records("country/userAttention")) {
                JsonObject village = store.first("country/hotCountry", "countryId", text(follow, "countryId"));
                if (village != null && same(follow.get("userId"), input.get("pUi"))) {
                    villages.add(village);
                }
            }
            mine.add("list", villages);
            return ApiHandler.ok(mine);
        });
        // The village search (pTs): how many villages, specialties, famous people and news name the keyword, by
        // the kind the app opens for each (13 villages, 7 specialties, 14 famous people, 15 news).
        api.rule("country/countrySearch/list", (store, verb, input) -> {
            String keyword = text(input, "pTs");
            JsonArray kinds = new JsonArray();
            int villages = naming(store, "country/userCountry", keyword, "countryName");
            int specialties = naming(store, "country/specialty", keyword, "title", "biref");
            int famous = naming(store, "country/countryMan", keyword, "title", "biref");
            int news = naming(store, "country/indexNews", keyword, "title", "biref");
            kinds.add(kind(13, "乡村", villages));
            kinds.add(kind(7, "特产", specialties));
            kinds.add(kind(14, "名人", famous));
            kinds.add(kind(15, "资讯", news));
            JsonObject found = new JsonObject();
            found.addProperty("count", String.valueOf(villages + specialties + famous + news));
            found.add("list", kinds);
            return ApiHandler.ok(found);
        });

        // A village's specialties (pTp 2, comments commentType 0) and famous people (pTp 1, commentType 1) as the lists and
        // the search read them: their comments (with replies) and praises counted from the records.
        for (String[] kind : new String[][] {{"country/specialty", "specialtyId", "0", "2", "commentCount"},
                {"country/specialtyTitle", "specialtyId", "0", "2", "commentCount"}, {"country/countryMan", "manId", "1", "1", "count"}}) {
            api.rule(kind[0], (store, verb, input) -> {
                String table = kind[0].replace("specialtyTitle", "specialty");
                for (JsonObject item : store.records(table)) {
                    JsonObject ofItem = criterion("keyId", text(item, kind[1]));
                    ofItem.addProperty("commentType", kind[2]);
                    int comments = CircleRules.withReplies(store.find("country/comment", ofItem, true));
                    JsonObject praised = criterion("pKd", text(item, kind[1]));
                    praised.addProperty("pTp", kind[3]);
                    JsonObject counts = new JsonObject();
                    counts.addProperty(kind[4], String.valueOf(comments));
                    counts.addProperty("greatNum", String.valueOf(store.find("country/praise", praised, true).size()));
                    store.merge(table, criterion(kind[1], text(item, kind[1])), counts);
                }
                return null;
            });
        }
        // My village's 乡村资讯: the news of the villages the user (pUi) follows (by the village's code, pCc); 我的参与: the
        // news and notices the user answered (country/userAnswer, keyId); an empty list where there are none.
        api.rule("country/countryNews/list", (store, verb, input) -> {
            JsonArray news = new JsonArray();
            for (JsonObject one : store.records("country/indexNews")) {
                for (JsonObject follow : store.find("country/userAttention", criterion("userId", text(input, "pUi")), true)) {
                    if (same(follow.get("countryCode"), one.get("pCc"))) {
                        news.add(one);
                    }
                }
            }
            return ApiHandler.ok(news);
        });
        api.rule("country/userPartake/list", (store, verb, input) -> {
            JsonArray taken = new JsonArray();
            for (String table : new String[] {"country/indexNews", "country/countryAffiche"}) {
                for (JsonObject one : store.records(table)) {
                    JsonObject answer = criterion("pUi", text(input, "pUi"));
                    answer.add("keyId", one.get("id"));
                    if (input.has("pUi") && !store.find("country/userAnswer", answer, true).isEmpty()) {
                        taken.add(one);
                    }
                }
            }
            return ApiHandler.ok(taken);
        });
        // Refusals worked out from the records: a user's second praise of the same item (pUi, pKd, pTp);
        // a promotion order of an item (pKd, tType) already promoted, that is one with a paid promotion order.
        api.rule("country/praise/add", (store, verb, input) ->
                store.find("country/praise", input, true).isEmpty() ? null : ApiHandler.fail(1022, "重复点赞"));
        api.rule("order/topOrder/add", (store, verb, input) -> {
            JsonObject item = new JsonObject();
            item.add("pKd", input.get("pKd"));
            item.add("tType", input.get("tType"));
            item.addProperty("orderState", 1);
            return store.find("order/topOrder", item, true).isEmpty() ? null : ApiHandler.fail(1059, "该信息正在推广中");
        });
    }

    /** The applications to the opening, only the applicant's where one is named (not ""). */
    private static int applications(RecordStore store, JsonElement opening, String applicant) {
        int count = 0;
        for (JsonObject application : store.records("job/applyInterview")) {
            if (same(application.get("recruitmentId"), opening)
                    && (applicant.isEmpty() || same(application.get("userId"), new JsonPrimitive(applicant)))) {
                count++;
            }
        }
        return count;
    }

    /** Lets the store answer only the records whose field is 1 (as a server lists what is shown). */
    private static String shownOnly(JsonObject input, String field) {
        input.addProperty(field, 1);
        return null;
    }

    /** The list the store answers, by price where sort asks for it (1 lowest first, 2 highest first); null to let the store answer. */
    private static String byPrice(RecordStore store, String table, JsonObject input) {
        String sort = text(input, "sort");
        List<JsonObject> found = store.searched(table, input, store.find(table, store.criteria(table, input), false));
        if (!sort.matches("[12]") || found.isEmpty()) {
            return null;
        }
        found.sort(Comparator.comparingDouble(record -> RecordStore.number(text(record, "price")) * (sort.equals("1") ? 1 : -1)));
        return ApiHandler.ok(RecordStore.toArray(found));
    }

    /** A post: isTop and state as a new post has them, the time under timeField, and the names of its ids (see named). */
    private static String posted(RecordStore store, JsonObject input, String timeField, String[]... joins) {
        input.addProperty("isTop", "0");
        input.addProperty("state", 1);
        input.addProperty(timeField, now());
        return named(store, input, joins);
    }

    /**
     * Joins names from the ids the input sends: each join holds fives of (the input's id field, the
     * table, the table's id field, the table's name field, the field the input gets). Answers null,
     * so that the store then adds or merges the input as usual.
     */
    private static String named(RecordStore store, JsonObject input, String[]... joins) {
        for (String[] join : joins) {
            for (int i = 0; i + 4 < join.length; i += 5) {
                JsonObject named = store.first(join[i + 1], join[i + 2], text(input, join[i]));
                if (named != null && named.has(join[i + 3])) {
                    input.add(join[i + 4], named.get(join[i + 3]));
                }
            }
        }
        return null;
    }

    /** Gives each photo of the input's list that has none (or 0, as the app sends a new one) the next photoId of the table's photos. */
    private static void numbered(RecordStore store, String table, String field, JsonObject input) {
        JsonElement photos = input.get(field);
        if (photos == null || !photos.isJsonArray()) {
            return;
        }
        long last = 0;
        for (JsonObject post : store.records(table)) {
            for (JsonElement photo : without(post.get(field), "photoId", "")) {
                last = Math.max(last, Long.parseLong(text(photo.getAsJsonObject(), "photoId")));
            }
        }
        for (JsonElement photo : photos.getAsJsonArray()) {
            if (photo.isJsonObject() && text(photo.getAsJsonObject(), "photoId").matches("0?")) {
                photo.getAsJsonObject().addProperty("photoId", ++last);
            }
        }
    }

    /** Removes the photo whose photoId is pPd from the post of the table that has it. */
    private static String photoDeleted(RecordStore store, String table, String field, JsonObject input) {
        for (JsonObject post : store.records(table)) {
            JsonArray kept = without(post.get(field), "photoId", text(input, "pPd"));
            if (kept.size() < without(post.get(field), "photoId", null).size()) {
                JsonObject changes = new JsonObject();
                changes.add(field, kept);
                return keep(store, table, post, changes);
            }
        }
        return ApiHandler.fail(ApiHandler.NOTHING_FOUND, "图片不存在");
    }

    /** Puts the stored photos of the record the input names before the ones it sends, as the app sends only its new uploads. */
    private static void appended(RecordStore store, String table, JsonObject input, String photos) {
        JsonObject record = store.first(table, "id", text(input, "id"));
        if (record != null && input.has(photos) && input.get(photos).isJsonArray()) {
            JsonArray all = without(record.get(photos), "id", null);
            all.addAll(input.getAsJsonArray(photos));
            input.add(photos, all);
        }
    }

    /** The photos of the list whose field is not value (all of them where value is null). */
    private static JsonArray without(JsonElement photos, String field, String value) {
        JsonArray kept = new JsonArray();
        for (int i = 0; photos != null && photos.isJsonArray() && i < photos.getAsJsonArray().size(); i++) {
            JsonObject photo = photos.getAsJsonArray().get(i).getAsJsonObject();
            if (!text(photo, field).equals(value)) {
                kept.add(photo);
            }
        }
        return kept;
    }

    /** Merges the changes into the record (by its id). */
    private static String keep(RecordStore store, String table, JsonObject record, JsonObject changes) {
        store.merge(table, criterion("id", text(record, "id")), changes);
        return ApiHandler.ok(null);
    }

    private static boolean same(JsonElement a, JsonElement b) {
        if (a == null || b == null || !a.isJsonPrimitive() || !b.isJsonPrimitive() || a.getAsString().isEmpty()) {
            return false;
        }
        try {
            return a.getAsString().equals(b.getAsString()) || Double.parseDouble(a.getAsString()) == Double.parseDouble(b.getAsString());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static List<JsonObject> follows(RecordStore store, JsonElement userId, JsonElement countryId) {
        List<JsonObject> follows = store.records("country/userAttention");
        follows.removeIf(follow -> !same(follow.get("userId"), userId) || !same(follow.get("countryId"), countryId));
        return follows;
    }

    /** How many records of the table hold the keyword in one of the fields. */
    private static int naming(RecordStore store, String table, String keyword, String... fields) {
        int count = 0;
        for (JsonObject record : store.records(table)) {
            boolean named = false;
            for (String field : fields) {
                named |= !keyword.isEmpty() && text(record, field).contains(keyword);
            }
            count += named ? 1 : 0;
        }
        return count;
    }

    private static JsonObject kind(int type, String typeName, int count) {
        JsonObject kind = new JsonObject();
        kind.addProperty("type", type);
        kind.addProperty("typeName", typeName);
        kind.addProperty("totleCount", String.valueOf(count));
        return kind;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
