// Part of the backend stand-in: the in-memory tables of records (JSON objects), filled from the seed files.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables by name ("module/entity"), each a list of records, newest first. A seed file holds
 * {"tables": {"news/newsList": [records]}, "aliases": {"user/login": "user/account"},
 * "success": {"user/forgotPwd": {"code": 1014, "message": "..."}},
 * "added": {"order/groupOrder": {"orderNum": "XC{id}"}}, "empty": {"saleTime/shopSale": {"code": 200}},
 * "verbs": {"userCenter/data/query": "update"}, "viewer": {"dynamic/cirCleDetail": ["userId"]},
 * "fields": {"house/houseInfo": {"pHd": "id"}}, "ranges": {"house/houseInfo": {"price": ["price", "sxPrice"]}}}:
 * an alias makes two paths share one table (an alias
 * of "table?field=value" serves the requests with that value), "fields" renames a table's (or a
 * "table/verb" path's) request fields to the records' names, "viewer" names request fields that
 * tell who asks and so don't filter
 * its records, "verbs" gives a path's verb the work of another (a server that saves what a path
 * named "query" posts), "success" gives the code and message a table answers on success instead of
 * 200, "added" gives the fields a server sets on an add ("{field}" stands for the record's value of
 * field, "{field/100}" for it divided by 100), and "empty" the whole answer a table (or one path of
 * it, "table/verb") gives where nothing matches, in place of code 1001; "search" names a path's
 * keyword fields and the record fields they are looked for in ({@link #searched}); "ranges" names,
 * for a record field, the request fields of its lowest and highest value (a filter by range, not
 * by equality).
 * A seed folder loads every .json file in it, in name order.
 */
public class RecordStore {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** The seed's settings (all but "tables") by name, each by table (or path) name. */
    private final Map<String, Map<String, JsonElement>> settings = new HashMap<>();
    private static final Pattern FIELD = Pattern.compile("\\{(\\w+)(/(\\d+))?\\}");

    public synchronized void loadSeed(String fileOrFolder) throws IOException {
        File file = new File(fileOrFolder);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            Arrays.sort(files);
            for (File f : files) {
                if (f.getName().endsWith(".json")) {
                    loadSeedFile(f);
                }
            }
        } else {
            loadSeedFile(file);
        }
    }

    private void loadSeedFile(File file) throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (Map.Entry<String, JsonElement> setting : seed.entrySet()) {
            if (!setting.getKey().equals("tables")) {
                for (Map.Entry<String, JsonElement> e : setting.getValue().getAsJsonObject().entrySet()) {
                    setting(setting.getKey()).put(e.getKey(), e.getValue());
                }
            }
        }
        if (seed.has("tables")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("tables").entrySet()) {
                List<JsonObject> table = table(e.getKey());
                for (JsonElement record : e.getValue().getAsJsonArray()) {
                    table.add(record.getAsJsonObject());
                }
            }
        }
    }

    private Map<String, JsonElement> setting(String name) {
        Map<String, JsonElement> setting = settings.get(name);
        if (setting == null) {
            setting = new HashMap<>();
            settings.put(name, setting);
        }
        return setting;
    }

    /** The setting's object for key, or null. */
    private JsonObject object(String setting, String key) {
        JsonElement value = setting(setting).get(key);
        return value != null ? value.getAsJsonObject() : null;
    }

    /** Makes path table name use table shared instead, e.g. alias("user/login", "user/account"). */
    public synchronized void alias(String name, String shared) {
        setting("aliases").put(name, new JsonPrimitive(shared));
    }

    synchronized JsonObject successOf(String table) {
        JsonObject answer = object("success", table);
        return answer != null ? answer : object("success", resolve(table));
    }

    /** The table that serves this input: table, or the alias "table?field=value" of a field it sends. */
    synchronized String tableOf(String table, JsonObject input) {
        for (Map.Entry<String, JsonElement> e : input.entrySet()) {
            String conditional = table + "?" + e.getKey() + "=" + (e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "");
            if (setting("aliases").containsKey(conditional)) {
                return conditional;
            }
        }
        return table;
    }

    /** The input with the table's request fields renamed to the records' names (the seed's "fields"). */
    synchronized JsonObject renamed(String table, JsonObject input) {
        JsonObject names = object("fields", table);
        if (names == null) {
            return input;
        }
        JsonObject renamed = new JsonObject();
        for (Map.Entry<String, JsonElement> e : input.entrySet()) {
            String name = names.has(e.getKey()) ? names.get(e.getKey()).getAsString() : e.getKey();
            if (!renamed.has(name)) {
                renamed.add(name, e.getValue());
            }
        }
        return renamed;
    }

    /**
     * The request's input less the fields that tell who asks (the seed's "viewer") and its search
     * keywords (the seed's "search", see {@link #searched}), to match records with.
     */
    synchronized JsonObject criteria(String table, JsonObject input) {
        JsonObject criteria = input.deepCopy();
        JsonElement fields = setting("viewer").get(table);
        for (int i = 0; fields != null && i < fields.getAsJsonArray().size(); i++) {
            criteria.remove(fields.getAsJsonArray().get(i).getAsString());
        }
        JsonObject keywords = object("search", table);
        if (keywords != null) {
            for (String keyword : keywords.keySet()) {
                criteria.remove(keyword);
            }
        }
        JsonObject ranges = object("ranges", table);
        if (ranges != null) {
            for (Map.Entry<String, JsonElement> e : ranges.entrySet()) {
                String low = e.getValue().getAsJsonArray().get(0).getAsString();
                String high = e.getValue().getAsJsonArray().get(1).getAsString();
                JsonObject range = new JsonObject();
                for (String bound : new String[] {low, high}) {
                    JsonElement value = criteria.remove(bound);
                    if (value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
                        range.add(bound.equals(low) ? "min" : "max", value);
                    }
                }
                if (range.size() > 0) {
                    criteria.add(e.getKey(), range);
                }
            }
        }
        return criteria;
    }

    /**
     * The records that contain each search keyword the request sends, as text in one of the
     * fields the seed's "search" names for it ({"news/news": {"pTs": ["title", "biref"]}}: a
     * news search by pTs finds the news whose title or brief contains it).
     */
    public synchronized List<JsonObject> searched(String table, JsonObject input, List<JsonObject> records) {
        JsonObject keywords = object("search", table);
        if (keywords == null) {
            return records;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records) {
            boolean all = true;
            for (Map.Entry<String, JsonElement> keyword : keywords.entrySet()) {
                JsonElement sent = input.get(keyword.getKey());
                if (sent == null || !sent.isJsonPrimitive() || sent.getAsString().trim().isEmpty()) {
                    continue;
                }
                boolean contains = false;
                for (JsonElement field : keyword.getValue().getAsJsonArray()) {
                    JsonElement have = record.get(field.getAsString());
                    contains |= have != null && have.isJsonPrimitive()
                            && have.getAsString().toLowerCase().contains(sent.getAsString().trim().toLowerCase());
                }
                all &= contains;
            }
            if (all) {
                found.add(record);
            }
        }
        return found;
    }

    /** The verb whose work the table's verb does (itself unless the seed's "verbs" says otherwise). */
    synchronized String verbOf(String table, String verb) {
        JsonElement instead = setting("verbs").get(table + "/" + verb);
        return instead != null ? instead.getAsString() : verb;
    }

    /** The answer table gives where nothing matches, or null for code 1001. */
    synchronized JsonObject emptyOf(String table) {
        JsonObject answer = object("empty", resolve(table));
        return answer != null ? answer.deepCopy() : null;
    }

    private String resolve(String name) {
        JsonElement shared = setting("aliases").get(name);
        return shared != null ? shared.getAsString() : name;
    }

    private List<JsonObject> table(String name) {
        String key = resolve(name);
        List<JsonObject> table = tables.get(key);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(key, table);
        }
        return table;
    }

    /** A copy of the table's records, newest first. */
    public synchronized List<JsonObject> records(String table) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject record : table(table)) {
            copy.add(record.deepCopy());
        }
        return copy;
    }

    /** Adds the record first in the table, giving it the next number as "id" when it has none. */
    public synchronized JsonObject insert(String table, JsonObject record) {
        return insert(table, record, null);
    }

    /** As insert, and the id also goes under idAlias (e.g. "oldGoodsId") where the record has none. */
    synchronized JsonObject insert(String table, JsonObject record, String idAlias) {
        List<JsonObject> records = table(table);
        JsonElement id = record.get("id");
        if (id == null || id.isJsonNull() || id.getAsString().isEmpty()) {
            long max = 0;
            for (JsonObject r : records) {
                try {
                    max = Math.max(max, Long.parseLong(r.get("id").getAsString()));
                } catch (RuntimeException notNumbered) {
                    // records without a numeric id don't count
                }
            }
            record.addProperty("id", Math.max(max, records.size()) + 1);
        }
        if (idAlias != null && !record.has(idAlias)) {
            record.add(idAlias, record.get("id"));
        }
        JsonObject set = object("added", resolve(table));
        if (set != null) {
            for (Map.Entry<String, JsonElement> e : set.entrySet()) {
                record.add(e.getKey(), fill(e.getValue(), record));
            }
        }
        records.add(0, record);
        return record.deepCopy();
    }

    /**
     * The template with each "{field}" replaced by the record's value of field (empty where it has
     * none), and "{field/100}" by that value divided by 100.
     */
    private static JsonElement fill(JsonElement template, JsonObject record) {
        if (template.isJsonObject()) {
            JsonObject filled = new JsonObject();
            for (Map.Entry<String, JsonElement> e : template.getAsJsonObject().entrySet()) {
                filled.add(e.getKey(), fill(e.getValue(), record));
            }
            return filled;
        }
        if (!template.isJsonPrimitive() || !template.getAsJsonPrimitive().isString()) {
            return template.deepCopy();
        }
        Matcher field = FIELD.matcher(template.getAsString());
        StringBuffer filled = new StringBuffer();
        while (field.find()) {
            JsonElement value = record.get(field.group(1));
            String text = value != null && value.isJsonPrimitive() ? value.getAsString() : "";
            if (field.group(3) != null && !text.isEmpty()) {
                text = new java.math.BigDecimal(text).divide(new java.math.BigDecimal(field.group(3)))
                        .stripTrailingZeros().toPlainString();
            }
            field.appendReplacement(filled, Matcher.quoteReplacement(text));
        }
        field.appendTail(filled);
        return new JsonPrimitive(filled.toString());
    }

    /** The table's first record whose field is value, or null where none is or no value is given. */
    public synchronized JsonObject first(String table, String field, String value) {
        List<JsonObject> found = value == null || value.isEmpty() ? new ArrayList<JsonObject>() : find(table, criterion(field, value), true);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The records that match criteria (see {@link #matches}). */
    public synchronized List<JsonObject> find(String table, JsonObject criteria, boolean needShared) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : table(table)) {
            if (matches(record, criteria, needShared)) {
                found.add(record.deepCopy());
            }
        }
        return found;
    }

    /** Merges changes into every record matching criteria (sharing a field with it); returns them. */
    public synchronized List<JsonObject> merge(String table, JsonObject criteria, JsonObject changes) {
        List<JsonObject> merged = new ArrayList<>();
        for (JsonObject record : table(table)) {
            if (matches(record, criteria, true)) {
                for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
                    record.add(e.getKey(), e.getValue().deepCopy());
                }
                merged.add(record.deepCopy());
            }
        }
        return merged;
    }

    /** Removes every record matching criteria (sharing a field with it); returns how many. */
    public synchronized int delete(String table, JsonObject criteria) {
        int before = table(table).size();
        List<JsonObject> records = table(table);
        for (int i = records.size() - 1; i >= 0; i--) {
            if (matches(records.get(i), criteria, true)) {
                records.remove(i);
            }
        }
        return before - records.size();
    }

    /**
     * A record matches when every non-empty plain value of criteria that the record has a field
     * for is equal to it (as text in any case, or as numbers), and its value is within each range
     * ({"min", "max"}, see criteria) given for a field; fields the record doesn't have don't count.
     * needShared: at least one such field must be there.
     */
    static boolean matches(JsonObject record, JsonObject criteria, boolean needShared) {
        int shared = 0;
        for (Map.Entry<String, JsonElement> e : criteria.entrySet()) {
            JsonElement value = record.get(e.getKey());
            if (isRange(e.getValue()) && value != null && value.isJsonPrimitive()) {
                if (!inRange(value.getAsString(), e.getValue().getAsJsonObject())) {
                    return false;
                }
                shared++;
                continue;
            }
            if (!e.getValue().isJsonPrimitive() || e.getValue().getAsString().isEmpty()) {
                continue;
            }
            JsonElement have = record.get(e.getKey());
            if (have == null || have.isJsonNull()) {
                continue;
            }
            if (!have.isJsonPrimitive() || !same(have.getAsString(), e.getValue().getAsString())) {
                return false;
            }
            shared++;
        }
        return !needShared || shared > 0;
    }

    /** A range that criteria made: {"min", "max"}, one of them or both. */
    private static boolean isRange(JsonElement criterion) {
        if (!criterion.isJsonObject() || criterion.getAsJsonObject().size() == 0) {
            return false;
        }
        for (String key : criterion.getAsJsonObject().keySet()) {
            if (!key.equals("min") && !key.equals("max")) {
                return false;
            }
        }
        return true;
    }

    /** Whether the number value is within range's "min" and "max" (either may be missing). */
    private static boolean inRange(String value, JsonObject range) {
        try {
            double number = Double.parseDouble(value);
            return (!range.has("min") || number >= Double.parseDouble(range.get("min").getAsString()))
                    && (!range.has("max") || number <= Double.parseDouble(range.get("max").getAsString()));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean same(String a, String b) {
        if (a.equalsIgnoreCase(b)) {
            return true;
        }
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The criteria of find and merge that ask for one field's value. */
    static JsonObject criterion(String field, String value) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty(field, value);
        return criteria;
    }

    /** A record's field as text, "" where the record or the field is missing or not a plain value. */
    static String text(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    /** Text as a number, 0 where it is none. */
    static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray toArray(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record);
        }
        return array;
    }
}
