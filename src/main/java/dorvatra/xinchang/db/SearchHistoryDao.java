/*
 * Keeps each user's search keywords per module type in the search_history table. insertRecord
 * refreshes an existing row for the same keyword, user and module type, or inserts a new one.
 * getHistoryList returns a user's ten most recent entries for one module, and deleteHistory clears
 * a module's entries.
 */
package dorvatra.xinchang.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.model.SearchHistoryModel;

/**
 * 搜索历史表
 */
public class SearchHistoryDao {

    public static final String SEARCH_HISTORIC_TABLE_NAME = "search_history";

    public static final String ID = "id"; //自增主键

    public static final String ORDERTYPE = "module_type"; //模块类型

    public static final String USERID = "userId"; //当前用户ID

    public static final String KEYWORD = "keyword"; //关键字

    public static final String TIME = "time"; //时间

    private SQLiteDatabase db = DemoDBManager.getInstance().getWritableDatabase();

    public synchronized void insertRecord(SearchHistoryModel model){
        if(model !=null && db.isOpen()){
            // rawQuery takes only string arguments, so the int module type is passed as text and
            // SQLite compares it against the INTEGER column.
            String type = String.valueOf(model.moduleType);
            String sql = "select * from " + SEARCH_HISTORIC_TABLE_NAME + " WHERE " + KEYWORD + " = ? and " + USERID + " = ? and " + ORDERTYPE + " = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{model.keyword,model.userID, type});
            int id = -1;
            // A repeated search overwrites the first matching row, mainly moving its time forward,
            // instead of adding another row.
            if (cursor.getCount() > 0) {
                if(cursor.moveToFirst()){
                    id = cursor.getInt(cursor.getColumnIndex(ID));
                }
                ContentValues values = new ContentValues();
                values.put(ORDERTYPE, model.moduleType);
                values.put(USERID, model.userID);
                values.put(KEYWORD,model.keyword);
                values.put(TIME,model.time);

                db.update(SEARCH_HISTORIC_TABLE_NAME, values, ID + " = ? ", new String[] {id + ""});

            } else {
                ContentValues values = new ContentValues();

                values.put(ORDERTYPE, model.moduleType);
                values.put(USERID, model.userID);
                values.put(KEYWORD,model.keyword);
                values.put(TIME,model.time);

                db.insert(SEARCH_HISTORIC_TABLE_NAME, null, values);
            }

            cursor.close();
        }
    }

    public List<SearchHistoryModel> getHistoryList(String userID, String orderType){
        List<SearchHistoryModel> mList = new ArrayList<>();
        if(db.isOpen()){
            // limit 0,10 skips none and takes ten, so at most the ten newest rows return. The list
            // is never null: it is empty when nothing matches or the database is closed.
            String sql = "select * from " + SEARCH_HISTORIC_TABLE_NAME + " WHERE " + ORDERTYPE + " = ? and " + USERID + " = ? order by " + TIME + " desc limit 0,10";
            Cursor cursor = db.rawQuery(sql, new String[] {orderType, userID});

            if(cursor.getCount() >0){
                while(cursor.moveToNext()){
                    SearchHistoryModel model = new SearchHistoryModel();
                    model.id = cursor.getInt(cursor.getColumnIndex(ID));
                    model.moduleType = cursor.getInt(cursor.getColumnIndex(ORDERTYPE));
                    model.userID = cursor.getString(cursor.getColumnIndex(USERID));
                    model.keyword = cursor.getString(cursor.getColumnIndex(KEYWORD));
                    model.time = cursor.getString(cursor.getColumnIndex(TIME));
                    mList.add(model);
                }
            }
            cursor.close();
        }

        return mList;
    }

    public void deleteHistory(int moduleType){
        String type = String.valueOf(moduleType);
        if(db.isOpen()){
            // Only module type is in the where clause, so this removes that type's history for
            // every user, not just the current one.
            db.delete(SEARCH_HISTORIC_TABLE_NAME, ORDERTYPE + " = ?", new String[] {type});
        }
    }
}
