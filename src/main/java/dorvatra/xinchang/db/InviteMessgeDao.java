/*
 * Deletes friend-invite messages by sender from the new_friends_msgs table, using the connection
 * shared by DemoDBManager.
 */
package dorvatra.xinchang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 好友邀请消息表
 */
public class InviteMessgeDao {

    public static final String TABLE_NAME = "new_friends_msgs";
    public static final String COLUMN_NAME_FROM = "username";

    public InviteMessgeDao(Context context) {
    }

    /**
     * 删除某人发来的邀请消息
     */
    public synchronized void deleteMessage(String from) {
        // Does nothing when the database is closed.
        SQLiteDatabase db = DemoDBManager.getInstance().getWritableDatabase();
        if (db.isOpen()) {
            db.delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{from});
        }
    }
}
