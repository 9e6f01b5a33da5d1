/*
 * Stores and reads circle posts in the circle_message table. It uses a SQLite handle fetched once
 * from DemoDBManager when the DAO is built. insertMessage adds a row stamped with the current time
 * and state 2, updateMessageState changes that state by row id, and the query methods turn each
 * cursor row back into a CircleMessage, newest first. DbOpenHelper builds the table from these
 * column-name constants, so renaming one changes the schema as well as the queries.
 */
package dorvatra.xinchang.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dorvatra.xinchang.model.CircleMessage;

/**
 * 朋友圈信息表
 */
public class CircleMessageDao {

	public static final String CIRCLE_MESSAGE_TABLE_NAME = "circle_message";

	public static final String ID = "id"; // 自增主键

	public static final String USERID = "userID"; // 当前用户ID

	public static final String USERNAME = "userName"; // 当前用户昵称

	public static final String USERIMAGE = "userImage"; // 当前用户头像

	public static final String CIRCLEID = "circleId"; // 朋友圈id

	public static final String CIRCLETYPE = "circleType"; // 朋友圈类别

	public static final String CONTENT = "content"; // 朋友圈内容

	public static final String IMAGEPPATH = "ImagePath"; // 图片

	public static final String VIDEOPATH = "VideoPath"; // 视频

	public static final String VIDEOIMAGEPATH = "videoImagePath";

	public static final String MESSAGETYPE = "messageType"; // 消息类型

	public static final String TIME = "time"; // 时间

	public static final String STATE = "state"; // 状态

	/**
	 * Taken once at construction; insert, update and the queries check isOpen first and return
	 * their default result when the handle is closed.
	 */
	private SQLiteDatabase db = DemoDBManager.getInstance().getWritableDatabase();

	/**
	 * Returns the new row id, or -1 when message is null, the database is closed or the insert
	 * fails. The message's own id, time and state are not read: time is the moment of insert and
	 * state is always 2.
	 */
	public synchronized long insertMessage(CircleMessage message) {
		long result = -1;
		if (message != null && db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(USERID, message.getUserId());
			values.put(USERIMAGE, message.getUserImage());
			values.put(USERNAME, message.getUserName());
			values.put(CIRCLEID, message.getCircleId());
			values.put(CIRCLETYPE, message.getCircleType());
			values.put(CONTENT, message.getContent());
			values.put(IMAGEPPATH, message.getImagePath());
			values.put(VIDEOPATH, message.getVideoPath());
			values.put(VIDEOIMAGEPATH, message.getVideoImagePath());
			values.put(MESSAGETYPE, message.getMessageType());
			// Milliseconds since the epoch; the TEXT column stores it as text, and the queries
			// read it back with getString.
			values.put(TIME, new Date().getTime());
			values.put(STATE, 2);
			result = db.insert(CIRCLE_MESSAGE_TABLE_NAME, null, values);
		}
		return result;
	}

	/**
	 * count is the number of rows changed, 0 when no row has this id, and it is only logged, so
	 * callers cannot tell whether a row matched.
	 */
	public synchronized void updateMessageState(String id, int state) {
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(STATE, state);
			String sql = ID + "=?";
			int count = db.update(CIRCLE_MESSAGE_TABLE_NAME, values, sql, new String[] { id });
			Log.v("test", "count:=" + count);
		}
	}

	/**
	 * Returns the row matching both user and id, or null when none matches or the database is
	 * closed; id is the primary key, so at most one row is mapped.
	 */
	public synchronized CircleMessage querySingleMessage(String userID, String id) {
		CircleMessage chatMessage = null;

		if (db.isOpen()) {
			String sql = "select * from " + CIRCLE_MESSAGE_TABLE_NAME + " WHERE " + USERID + " = ? and " + ID + " = ? order by " + TIME
					+ " desc";
			Cursor cursor = db.rawQuery(sql, new String[] { userID, id });
			if (cursor.getCount() > 0) {
				if (cursor.moveToNext()) {
					CircleMessage model = new CircleMessage();
					// The same column-to-setter mapping appears in queryMessage; a new column must
					// be read in both places.
					model.setId(cursor.getInt(cursor.getColumnIndex(ID)));
					model.setUserId(cursor.getString(cursor.getColumnIndex(USERID)));
					model.setUserName(cursor.getString(cursor.getColumnIndex(USERNAME)));
					model.setUserImage(cursor.getString(cursor.getColumnIndex(USERIMAGE)));
					model.setCircleId(cursor.getInt(cursor.getColumnIndex(CIRCLEID)));
					model.setCircleType(cursor.getString(cursor.getColumnIndex(CIRCLETYPE)));
					model.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
					model.setImagePath(cursor.getString(cursor.getColumnIndex(IMAGEPPATH)));
					model.setVideoPath(cursor.getString(cursor.getColumnIndex(VIDEOPATH)));
					model.setVideoImagePath(cursor.getString(cursor.getColumnIndex(VIDEOIMAGEPATH)));
					model.setMessageType(cursor.getInt(cursor.getColumnIndex(MESSAGETYPE)));
					model.setTime(cursor.getString(cursor.getColumnIndex(TIME)));
					model.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
					chatMessage = model;
				}
			}
			cursor.close();
		}

		return chatMessage;
	}

	/**
	 * Returns null for a null userID, an empty list when the database is closed or the user has no
	 * rows, and otherwise all of that user's rows, newest first.
	 */
	public synchronized List<CircleMessage> queryMessage(String userID) {
		List<CircleMessage> list = null;

		if (userID != null) {
			list = new ArrayList<>();

			if (db.isOpen()) {
				String sql = "select * from " + CIRCLE_MESSAGE_TABLE_NAME + " WHERE " + USERID + " = ? order by " + TIME + " desc";
				Cursor cursor = db.rawQuery(sql, new String[] { userID });
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						CircleMessage model = new CircleMessage();
						model.setId(cursor.getInt(cursor.getColumnIndex(ID)));
						model.setUserId(cursor.getString(cursor.getColumnIndex(USERID)));
						model.setUserName(cursor.getString(cursor.getColumnIndex(USERNAME)));
						model.setUserImage(cursor.getString(cursor.getColumnIndex(USERIMAGE)));
						model.setCircleId(cursor.getInt(cursor.getColumnIndex(CIRCLEID)));
						model.setCircleType(cursor.getString(cursor.getColumnIndex(CIRCLETYPE)));
						model.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
						model.setImagePath(cursor.getString(cursor.getColumnIndex(IMAGEPPATH)));
						model.setVideoPath(cursor.getString(cursor.getColumnIndex(VIDEOPATH)));
						model.setVideoImagePath(cursor.getString(cursor.getColumnIndex(VIDEOIMAGEPATH)));
						model.setMessageType(cursor.getInt(cursor.getColumnIndex(MESSAGETYPE)));
						model.setTime(cursor.getString(cursor.getColumnIndex(TIME)));
						model.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
						list.add(model);
					}
				}
				cursor.close();
			}
		}
		return list;
	}

	public void deleteMessage(long id) {
		db.delete(CIRCLE_MESSAGE_TABLE_NAME, ID + " = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Removes rows with this state for every user; for example, state 2 removes every row still in
	 * the state insertMessage gives new rows.
	 */
	public void deleteStateMessage(int state) {
		db.delete(CIRCLE_MESSAGE_TABLE_NAME, STATE + " = ?", new String[] { String.valueOf(state) });
	}
}
