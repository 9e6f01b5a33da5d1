/*
 * Single shared access point to the app's SQLite database for card lists and areas. Card rows are
 * converted to and from CircleTypeModel through Gson: toValues copies the model fields named in
 * CARD_COLUMNS into column values, and getConvenientInfoList rebuilds models from the same
 * columns. Saving replaces a whole table. Updating either replaces the table with the user's edit
 * or merges a server list while keeping the user's order and visibility. Every public method is
 * synchronized on the instance, and closeDB drops the instance so the next getInstance opens the
 * database again.
 */
package dorvatra.xinchang.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.model.AreaInfoModel;
import dorvatra.xinchang.model.CircleTypeModel;

/**
 * 本地数据库: 卡片/频道/便民服务的显示与顺序(表 card、news、circle、convenient), 区域(表 area)
 */
public class DemoDBManager {

    /**
     * Created lazily by getInstance and reset to null by closeDB.
     */
    private static DemoDBManager dbMgr;

    /**
     * 卡片表的列, 与 CircleTypeModel 的字段同名
     */
    private static final String[] CARD_COLUMNS = {"cardId", "cardName", "cardUrl", "classImage", "isShow", "orderBy", "validFlag", "userId"};

    private DbOpenHelper dbHelper;
    private final Gson gson = new Gson();

    private DemoDBManager() {
        dbHelper = DbOpenHelper.getInstance(XinchangApplication.mContext);
    }

    public static synchronized DemoDBManager getInstance() {
        if (dbMgr == null) {
            dbMgr = new DemoDBManager();
        }
        return dbMgr;
    }

    /**
     * Exposed for the DAO classes, which share this connection.
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        return dbHelper.getWritableDatabase();
    }

    /**
     * 关闭数据库(切换账号时), 下次使用时重新打开
     */
    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.closeDB();
        }
        // Clearing the singleton makes the next getInstance build a new manager, and with it a
        // fresh helper lookup.
        dbMgr = null;
    }

    /**
     * 第一次保存某一类卡片(服务器的顺序和显示状态)
     *
     * @param tableName 表名 card、news、circle 或 convenient
     * @param type      所属模块
     */
    public synchronized void saveConvenientList(List<CircleTypeModel> list, String tableName, String type) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null list or table name, or a closed database, makes the call a silent no-op.
        if (list == null || tableName == null || !db.isOpen()) {
            return;
        }
        db.beginTransaction();
        try {
            // Whole-table replace inside one transaction. If any insert throws, endTransaction
            // runs without success and rolls back, so the old rows stay.
            db.delete(tableName, null, null);
            for (int i = 0; i < list.size(); i++) {
                ContentValues values = toValues(list.get(i), type);
                // A missing or zero orderBy falls back to the list position. For example, the
                // third item with orderBy 0 gets 2.
                if (!values.containsKey("orderBy") || values.getAsInteger("orderBy") == 0) {
                    values.put("orderBy", i);
                }
                // Replace on conflict means a row clashing with an existing key is overwritten by
                // the later item.
                db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 更新某一类卡片
     *
     * @param isServer true: 服务器返回的列表, 合入本地(已有卡片保留用户的顺序和显示状态, 新卡片排在后面,
     *                 服务器已没有的卡片删除); false: 用户编辑后的完整列表, 按给出的顺序和显示状态保存
     */
    public synchronized void updateConvenientInfoList(List<CircleTypeModel> list, String tableName, String type, boolean isServer) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (list == null || tableName == null || !db.isOpen()) {
            return;
        }
        // User edits are saved as given, keeping each item's own orderBy and isShow.
        if (!isServer) {
            db.beginTransaction();
            try {
                db.delete(tableName, null, null);
                for (CircleTypeModel model : list) {
                    db.insertWithOnConflict(tableName, null, toValues(model, type), SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return;
        }
        // Current rows are keyed by card id as text, the same form toValues writes into the id
        // column.
        Map<String, CircleTypeModel> stored = new HashMap<>();
        for (CircleTypeModel model : getConvenientInfoList(tableName)) {
            stored.put(String.valueOf(model.getCardId()), model);
        }
        // New cards are numbered after the existing ones. With 5 stored cards, the first new card
        // gets orderBy 5 and the next gets 6.
        int nextOrder = stored.size();
        db.beginTransaction();
        try {
            List<String> serverIds = new ArrayList<>();
            for (CircleTypeModel model : list) {
                String id = String.valueOf(model.getCardId());
                serverIds.add(id);
                ContentValues values = toValues(model, type);
                CircleTypeModel old = stored.get(id);
                if (old != null) {
                    // 保留用户的顺序和显示状态
                    values.remove("orderBy");
                    values.remove("isShow");
                    // Stored rows keep their orderBy and isShow; only the other columns are
                    // refreshed from the server.
                    db.update(tableName, values, "id = ?", new String[]{id});
                } else {
                    values.put("orderBy", nextOrder++);
                    db.insert(tableName, null, values);
                }
            }
            // Any stored card missing from the server list is deleted, so the table ends up
            // holding exactly the server's cards.
            for (String id : stored.keySet()) {
                if (!serverIds.contains(id)) {
                    db.delete(tableName, "id = ?", new String[]{id});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 某一类卡片, 按顺序
     */
    public synchronized List<CircleTypeModel> getConvenientInfoList(String tableName) {
        List<CircleTypeModel> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (tableName == null || !db.isOpen()) {
            return list;
        }
        // Rows with the same orderBy keep their insertion order through rowid.
        Cursor cursor = db.rawQuery("select * from " + tableName + " order by orderBy asc, rowid asc", null);
        while (cursor.moveToNext()) {
            JsonObject object = new JsonObject();
            for (String column : CARD_COLUMNS) {
                int index = cursor.getColumnIndex(column);
                // Null or absent columns are left out, so the model field keeps its Gson default.
                if (index >= 0 && !cursor.isNull(index)) {
                    object.addProperty(column, cursor.getString(index));
                }
            }
            // Every value is added as a JSON string, and Gson converts it to the model's field
            // type while parsing.
            list.add(gson.fromJson(object, CircleTypeModel.class));
        }
        cursor.close();
        return list;
    }

    /**
     * 卡片的列值: 取模型中与列同名的字段, id 为 cardId, belongModule 为所属模块
     */
    private ContentValues toValues(CircleTypeModel model, String type) {
        JsonObject object = gson.toJsonTree(model).getAsJsonObject();
        ContentValues values = new ContentValues();
        // The card id doubles as the row key that updateConvenientInfoList matches with "id = ?".
        values.put("id", String.valueOf(model.getCardId()));
        // belongModule is written only when a type is given.
        if (type != null) {
            values.put("belongModule", type);
        }
        for (String column : CARD_COLUMNS) {
            JsonElement element = object.get(column);
            if (element != null && !element.isJsonNull()) {
                // getAsString also turns numbers and booleans into text. A listed field holding an
                // object or array would throw here.
                values.put(column, element.getAsString());
            }
        }
        return values;
    }

    /**
     * 保存区域列表(整表替换)
     */
    public synchronized void saveAreaInfoList(List<AreaInfoModel> list) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (list == null || !db.isOpen()) {
            return;
        }
        db.beginTransaction();
        try {
            // Same whole-table replace as the card save, so a failed insert rolls back to the
            // previous areas.
            db.delete("area", null, null);
            for (AreaInfoModel model : list) {
                ContentValues values = new ContentValues();
                values.put("areaid", model.getAreaId());
                values.put("areaname", model.getAreaName());
                values.put("ordercode", model.getOrderCode());
                db.insertWithOnConflict("area", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 区域列表, 按排序码
     */
    public synchronized List<AreaInfoModel> getAreaInfoList() {
        List<AreaInfoModel> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!db.isOpen()) {
            return list;
        }
        // Rows are sorted by the ordercode column as stored.
        Cursor cursor = db.rawQuery("select * from area order by ordercode asc", null);
        while (cursor.moveToNext()) {
            JsonObject object = new JsonObject();
            // The column names differ from the model field names, so each column is mapped by hand
            // to its Gson name.
            object.addProperty("areaId", cursor.getString(cursor.getColumnIndex("areaid")));
            object.addProperty("areaName", cursor.getString(cursor.getColumnIndex("areaname")));
            object.addProperty("orderCode", cursor.getString(cursor.getColumnIndex("ordercode")));
            list.add(gson.fromJson(object, AreaInfoModel.class));
        }
        cursor.close();
        return list;
    }
}
