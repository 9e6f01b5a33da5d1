/*
 * Writes chat contacts, with nickname and avatar, into the uers table through the connection
 * shared by DemoDBManager.
 */
package dorvatra.xinchang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 聊天联系人表(昵称、头像)
 */
public class UserDao {

    public static final String TABLE_NAME = "uers";
    public static final String COLUMN_NAME_ID = "username";
    public static final String COLUMN_NAME_NICK = "nick";
    public static final String COLUMN_NAME_AVATAR = "avatar";

    public UserDao(Context context) {
    }

    /**
     * 保存联系人, 已有时更新
     */
    public synchronized void insertAndUpdate(EaseUser user) {
        SQLiteDatabase db = DemoDBManager.getInstance().getWritableDatabase();
        if (user == null || !db.isOpen()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_ID, user.getUsername());
        values.put(COLUMN_NAME_NICK, user.getNick());
        values.put(COLUMN_NAME_AVATAR, user.getAvatar());
        // Replace on conflict turns a clash on an existing key into an overwrite of the whole row.
        // A null nick or avatar is then stored as null.
        db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
