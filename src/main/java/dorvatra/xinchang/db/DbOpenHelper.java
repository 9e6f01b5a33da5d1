/*
 * Builds and migrates the app's single SQLite file through the Android SQLiteOpenHelper lifecycle.
 * getInstance hands out one lazily created helper. The framework calls onCreate on a fresh
 * install, which runs all eleven CREATE statements. It calls onUpgrade when the stored version is
 * below DATABASE_VERSION. The search_history and circle_message tables take their names and
 * columns from the DAO constants, so changing one of those constants changes the schema on disk.
 */
package dorvatra.xinchang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs. Each raise needs a
     * matching oldVersion < N block there, while onCreate must build the final schema for fresh
     * installs.
     */
    private static final int DATABASE_VERSION = 7;

    private static DbOpenHelper instance;

    /*create table*/
    private static final String USERNAME_TABLE_CREATE =
            "CREATE TABLE uers (nick TEXT, avatar TEXT, username TEXT PRIMARY KEY);";

    private static final String INIVTE_MESSAGE_TABLE_CREATE =
            "CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, unreadMsgCount INTEGER, time TEXT, groupinviter TEXT); ";

    private static final String CREATE_PREF_TABLE =
            "CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);";

    private static final String ROBOT_TABLE_CREATE =
            "CREATE TABLE robots (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT);";

    private static final String AREA_TABLE_CREATE =
            "CREATE TABLE area (areaid TEXT PRIMARY KEY, areaname TEXT, ordercode TEXT );";

    private static final String CONVENIENT_TABLE_CREATE =
            "CREATE TABLE convenient (id TEXT PRIMARY KEY, cardId INTEGER,  cardName TEXT, belongModule INTEGER, userId TEXT, orderBy INTEGER, cardUrl TEXT, isShow INTEGER, validFlag INTEGER, classImage TEXT); ";

    private static final String NWES_TABLE_CREATE =
            "CREATE TABLE news (id TEXT PRIMARY KEY, cardId INTEGER,  cardName TEXT, belongModule INTEGER, userId TEXT, orderBy INTEGER, cardUrl TEXT, isShow INTEGER, validFlag INTEGER, classImage TEXT); ";

    private static final String CARD_TABLE_CREATE =
            "CREATE TABLE card (id TEXT PRIMARY KEY, cardId INTEGER,  cardName TEXT, belongModule INTEGER, userId TEXT, orderBy INTEGER, cardUrl TEXT, isShow INTEGER, validFlag INTEGER, classImage TEXT); ";

    private static final String CIRCLE_TABLE_CREATE =
            "CREATE TABLE circle (id TEXT PRIMARY KEY, cardId INTEGER,  cardName TEXT, belongModule INTEGER, userId TEXT, orderBy INTEGER, cardUrl TEXT, isShow INTEGER, validFlag INTEGER, classImage TEXT); ";

    private static final String HISTORIC_TABLE_CREATE =
            "CREATE TABLE " + SearchHistoryDao.SEARCH_HISTORIC_TABLE_NAME + " (" +
                    SearchHistoryDao.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    SearchHistoryDao.ORDERTYPE + " INTEGER, " +
                    SearchHistoryDao.USERID + " TEXT, " +
                    SearchHistoryDao.KEYWORD + " TEXT, " +
                    SearchHistoryDao.TIME + " TEXT); ";

    /**
     * IF NOT EXISTS lets the version 7 upgrade step run this statement without failing when the
     * table is already present.
     */
    private static final String CIRCLE_MESSAGE_TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS " + CircleMessageDao.CIRCLE_MESSAGE_TABLE_NAME + " (" +
                    CircleMessageDao.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    CircleMessageDao.USERID + " TEXT, " +
                    CircleMessageDao.USERNAME + " TEXT, " +
                    CircleMessageDao.USERIMAGE + " TEXT, " +
                    CircleMessageDao.CIRCLEID + " INTEGER, " +
                    CircleMessageDao.CIRCLETYPE + " TEXT, " +
                    CircleMessageDao.CONTENT + " TEXT, " +
                    CircleMessageDao.IMAGEPPATH + " TEXT, " +
                    CircleMessageDao.VIDEOPATH + " TEXT, " +
                    CircleMessageDao.VIDEOIMAGEPATH + " TEXT, " +
                    CircleMessageDao.MESSAGETYPE + " INTEGER, " +
                    CircleMessageDao.TIME + " TEXT, " +
                    CircleMessageDao.STATE + " INTEGER);";
    /**
     * The file name and version are fixed, so every instance opens the same database file.
     */
    private DbOpenHelper(Context context) {
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold a
     * short-lived Activity. Later calls ignore their context and return the same instance until
     * closeDB clears it.
     */
    public static DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    private static String getUserDatabaseName() {
        return "xinchang_demo.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL( USERNAME_TABLE_CREATE );
        db.execSQL(INIVTE_MESSAGE_TABLE_CREATE);
        db.execSQL(CREATE_PREF_TABLE);
        db.execSQL(ROBOT_TABLE_CREATE);
        db.execSQL(AREA_TABLE_CREATE);
        db.execSQL(CONVENIENT_TABLE_CREATE);
        db.execSQL(NWES_TABLE_CREATE);
        db.execSQL(CARD_TABLE_CREATE);
        db.execSQL(CIRCLE_TABLE_CREATE);
        db.execSQL(HISTORIC_TABLE_CREATE);
        db.execSQL(CIRCLE_MESSAGE_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each block tests only oldVersion, so an upgrade runs every step above the stored version
        // in order. For example, from version 4 the steps for 5, 6 and 7 run: they add
        // unreadMsgCount and groupinviter to new_friends_msgs, then create circle_message.
        if (oldVersion < 2) {
            String sql = "ALTER TABLE uers ADD COLUMN avatar TEXT ;";
            db.execSQL(sql);
        }

        if (oldVersion < 3) {
            db.execSQL(CREATE_PREF_TABLE);
        }

        if (oldVersion < 4) {
            db.execSQL(ROBOT_TABLE_CREATE);
        }

        if (oldVersion < 5) {
            String sql = "ALTER TABLE new_friends_msgs ADD COLUMN unreadMsgCount INTEGER ;";
        	db.execSQL(sql);
        }

        if (oldVersion < 6) {
            String sql = "ALTER TABLE new_friends_msgs ADD COLUMN groupinviter TEXT;";
            db.execSQL(sql);
        }

        if (oldVersion < 7) {
            String sqlCircle = CIRCLE_MESSAGE_TABLE_CREATE;

            db.execSQL(sqlCircle);
        }
    }

    /**
     * Closes the shared database and drops the singleton, so the next getInstance builds a new
     * helper and reopens the file. An exception while closing is printed, and the instance is
     * still cleared.
     */
    public void closeDB(){
    	if(instance != null){
    		try{
    			SQLiteDatabase db = instance.getWritableDatabase();
    			db.close();
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    		instance = null;
    	}
    }
}
