// Part of the backend stand-in: answers the app's zxapp/<module>/<entity>/v<N>/<verb>.json paths from the record store.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The path gives the table (module/entity) and the verb. A request's input is its parameters
 * (but page, pageSize and the signing ones), with the fields of a JSON-object parameter such as
 * obj=&lt;json&gt; in place of it. A record's id is "id", also written "&lt;entity&gt;Id" (as
 * models name it, e.g. oldGoodsId). add/save/insert insert the input as a record; update/edit
 * merge it into the record with its id (or, without one, into the records it matches), and
 * insert it when there is none; delete/del remove the records it matches; every other verb
 * answers the records it matches, paged by page/pageSize (for one object: the one whose id a
 * parameter names, else the newest), or code 1001 "暂无数据" when none does (or the table's own
 * "empty" answer, or its path's, see {@link RecordStore}).
 * The answer is {"code", "message", "data"} with data as the path's method in RequestApiService
 * declares ({@link ApiShapes}): a list, one object, or one value (the record's "data" field where
 * it has one, else its id: an add answers the new id); a RAW path answers the record itself.
 */
class ApiHandler {

    static final int NOTHING_FOUND = 1001;
    private static final Set<String> CONTROL = new HashSet<>(Arrays.asList("page", "pageSize", "sign", "pDt", "pTt"));

    /** The address the request being answered reached ("http://" and its Host), for answers that name the server itself. */
    static final ThreadLocal<String> ORIGIN = new ThreadLocal<>();

    private final RecordStore store;
    private final Map<String, Rule> rules = new HashMap<>();
    private ApiShapes shapes;
    private final Gson gson = new Gson();

    ApiHandler(RecordStore store) {
        this.store = store;
    }

    /**
     * A server's own work for a path that the generic store can't do (an answer computed from
     * several tables, a record written where other screens read it). Registered by the path's
     * table ("order/getPaySign") or table and verb ("order/getPaySign/check"). Where the path
     * answers a list, the list a rule answers is paged by page/pageSize as the store's are.
     */
    interface Rule {
        /** The whole answer, or null to let the store answer the request as usual (after any changes the rule made). */
        String answer(RecordStore store, String verb, JsonObject input);
    }

    /** Registers rule for a table, or for a table's verb ("table/verb"). */
    void rule(String tableOrVerb, Rule rule) {
        rules.put(tableOrVerb, rule);
    }

    /** The answer of success: code 200 and data (null for none). */
    static String ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "操作成功");
        if (data != null) {
            answer.add("data", data);
        }
        return answer.toString();
    }

    /** The answer of a refusal: code and message, no data. */
    static String fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer.toString();
    }

    private synchronized ApiShapes shapes() {
        if (shapes == null) {
            shapes = new ApiShapes();
        }
        return shapes;
    }

    boolean handles(String path) {
        return path.startsWith("zxapp/") || path.equals("zxapp") || shapes().declares(path);
    }

    /** Table and verb of a path: zxapp/news/newsList/v1/list.json is table news/newsList, verb list. */
    static class Route {
        final String table;
        final String verb;

        private Route(String table, String verb) {
            this.table = table;
            this.verb = verb;
        }

        static Route of(String path) {
            List<String> segments = new ArrayList<>(Arrays.asList(path.split("/")));
            int zxapp = segments.indexOf("zxapp");
            if (zxapp >= 0) {
                segments = segments.subList(zxapp + 1, segments.size());
            }
            if (segments.isEmpty()) {
                return new Route("", "");
            }
            String last = segments.get(segments.size() - 1);
            int dot = last.indexOf('.');
            StringBuilder table = new StringBuilder();
            for (String segment : segments.subList(0, segments.size() - 1)) {
                if (!segment.matches("v\\d+") && !segment.isEmpty()) {
                    table.append(table.length() > 0 ? "/" : "").append(segment);
                }
            }
            return new Route(table.toString(), dot > 0 ? last.substring(0, dot) : last);
        }

        /** The name models give the record's id: the entity and "Id", e.g. oldGoodsId. */
        String entityId() {
            return table.substring(table.lastIndexOf('/') + 1) + "Id";
        }
    }

    String answer(String path, Map<String, String> params) {
        Route route = Route.of(path);
        ApiShapes.Shape shape = shapes().of(path, route.verb);
        JsonObject input = input(params);
        String table = store.tableOf(route.table, input);
        input = store.renamed(route.table + "/" + route.verb, store.renamed(route.table, input));
        String verb = store.verbOf(route.table, route.verb).toLowerCase();
        List<JsonObject> records;
        String idAlias = route.entityId();
        boolean adds = verb.startsWith("add") || verb.startsWith("save") || verb.startsWith("insert");
        // On an add, "<entity>Id" names another record (the comment a reply answers), not the new one.
        if (!adds && !input.has("id") && input.has(idAlias)) {
            input.add("id", input.get(idAlias));
        }
        Rule rule = rules.containsKey(route.table + "/" + route.verb) ? rules.get(route.table + "/" + route.verb) : rules.get(route.table);
        String ruled = rule != null ? rule.answer(store, verb, input) : null;
        if (ruled != null) {
            return shape == ApiShapes.Shape.LIST ? paged(ruled, params) : ruled;
        }
        if (adds) {
            records = new ArrayList<>();
            records.add(store.insert(table, input, idAlias));
        } else if (verb.startsWith("update") || verb.startsWith("edit")) {
            JsonObject criteria = input;
            JsonElement id = input.get("id");
            if (id != null && id.isJsonPrimitive() && !id.getAsString().isEmpty()) {
                criteria = new JsonObject();
                criteria.add("id", id);
            }
            records = store.merge(table, criteria, input);
            if (records.isEmpty()) {
                records.add(store.insert(table, input, idAlias));
            }
        } else if (verb.startsWith("del")) {
            store.delete(table, input);
            records = shape == ApiShapes.Shape.LIST ? store.records(table) : new ArrayList<JsonObject>();
        } else {
            records = store.searched(route.table, input, store.find(table, store.criteria(route.table, input), false));
            records = shape == ApiShapes.Shape.LIST ? page(records, params) : byId(records, input);
            if (records.isEmpty()) {
                JsonObject answer = store.emptyOf(route.table + "/" + route.verb);
                answer = answer != null ? answer : store.emptyOf(table);
                if (answer != null) {
                    return gson.toJson(answer);
                }
                if (shape == ApiShapes.Shape.RAW) {
                    return "{}";
                }
                answer = new JsonObject();
                answer.addProperty("code", NOTHING_FOUND);
                answer.addProperty("message", "暂无数据");
                return gson.toJson(answer);
            }
        }
        for (JsonObject record : records) {
            shapes().addEmptyLists(path, record);
        }
        switch (shape) {
            case RAW:
                return records.isEmpty() ? "{}" : gson.toJson(records.get(0));
            case LIST:
                return envelope(table, RecordStore.toArray(records));
            case SCALAR:
                return envelope(table, records.isEmpty() ? null : value(records.get(0)));
            default:
                return envelope(table, records.isEmpty() ? null : records.get(0));
        }
    }

    private static JsonElement value(JsonObject record) {
        JsonElement value = record.has("data") ? record.get("data") : record.get("id");
        return value != null && value.isJsonPrimitive() ? new JsonPrimitive(value.getAsString()) : value;
    }

    private String envelope(String table, JsonElement data) {
        JsonObject answer = new JsonObject();
        JsonObject success = store.successOf(table);
        answer.addProperty("code", success != null && success.has("code") ? success.get("code").getAsInt() : 200);
        answer.addProperty("message", success != null && success.has("message") ? success.get("message").getAsString() : "操作成功");
        if (data != null) {
            answer.add("data", data);
        }
        return gson.toJson(answer);
    }

    /** The request's parameters as record fields; a JSON object's fields win over plain ones. */
    static JsonObject input(Map<String, String> params) {
        JsonObject input = new JsonObject();
        JsonObject fromJson = new JsonObject();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (CONTROL.contains(e.getKey())) {
                continue;
            }
            String value = e.getValue().trim();
            if (value.startsWith("{") || value.startsWith("[")) {
                try {
                    JsonElement json = new JsonParser().parse(value);
                    if (json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> field : json.getAsJsonObject().entrySet()) {
                            fromJson.add(field.getKey(), field.getValue());
                        }
                        continue;
                    }
                    if (json.isJsonArray()) {
                        input.add(e.getKey(), json);
                        continue;
                    }
                } catch (RuntimeException notJson) {
                    // kept as text
                }
            }
            input.addProperty(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, JsonElement> field : fromJson.entrySet()) {
            input.add(field.getKey(), field.getValue());
        }
        return input;
    }

    /**
     * For a one-object answer: the matching record whose id is the value of a parameter (detail
     * screens ask by id under their own parameter name, e.g. pGd=12) comes first.
     */
    private static List<JsonObject> byId(List<JsonObject> records, JsonObject input) {
        for (Map.Entry<String, JsonElement> e : input.entrySet()) {
            if (!e.getValue().isJsonPrimitive()) {
                continue;
            }
            for (JsonObject record : records) {
                JsonElement id = record.get("id");
                if (id != null && id.isJsonPrimitive() && id.getAsString().equals(e.getValue().getAsString())) {
                    List<JsonObject> first = new ArrayList<>(records);
                    first.remove(record);
                    first.add(0, record);
                    return first;
                }
            }
        }
        return records;
    }

    /** A rule's answer with its list (data) paged. */
    private String paged(String answer, Map<String, String> params) {
        JsonObject json = new JsonParser().parse(answer).getAsJsonObject();
        if (json.has("data") && json.get("data").isJsonArray()) {
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement record : json.getAsJsonArray("data")) {
                records.add(record.getAsJsonObject());
            }
            json.add("data", RecordStore.toArray(page(records, params)));
        }
        return gson.toJson(json);
    }

    /** page counts from 1; without a usable pageSize every record is one page. */
    private static List<JsonObject> page(List<JsonObject> records, Map<String, String> params) {
        int page;
        int size;
        try {
            page = Math.max(1, Integer.parseInt(params.get("page")));
            size = Integer.parseInt(params.get("pageSize"));
        } catch (NumberFormatException e) {
            return records;
        }
        if (size <= 0) {
            return records;
        }
        int from = Math.min(records.size(), (page - 1) * size);
        return new ArrayList<>(records.subList(from, Math.min(records.size(), from + size)));
    }
}
