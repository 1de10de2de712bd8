/*
 * Opens chat.db through SQLiteOpenHelper, which runs onCreate only when the database has no schema
 * yet and then builds all nine tables in one pass. Each table's primary key decides which rows a
 * replace overwrites, so the keys below define what "one record" means.
 */
package com.zalveren.miaolive.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables {@link ChatDatabase} reads and writes: saved logins, private chats, system
 * messages, the blacklist, the city search list and small per-room records. A row written with
 * replace takes the place of the row with the same key.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * The version is compared with the one stored in the file to choose between onCreate and
     * onUpgrade.
     */
    private static final String NAME = "chat.db";
    private static final int VERSION = 1;

    public DbOpenHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the only key, so login rows differ only by id.
        db.execSQL("CREATE TABLE login (id INTEGER PRIMARY KEY, uid TEXT, password TEXT, idx INTEGER,"
                + " type INTEGER, time INTEGER)");
        // The composite key keeps one conversation row per peer per logged-in user. For example, a
        // replace of a newer message from peer 5 for user 9 overwrites the earlier (5, 9) row.
        db.execSQL("CREATE TABLE chat_list (from_id INTEGER, from_name TEXT, from_head TEXT, from_sex INTEGER,"
                + " from_level INTEGER, content TEXT, time INTEGER, unread INTEGER, nplatform INTEGER,"
                + " user_id INTEGER, PRIMARY KEY (from_id, user_id))");
        // AUTOINCREMENT gives every message a fresh id that is never reused, so each message is
        // kept as its own row.
        db.execSQL("CREATE TABLE chat_content (id INTEGER PRIMARY KEY AUTOINCREMENT, from_id INTEGER, to_id INTEGER,"
                + " content TEXT, time INTEGER, from_level INTEGER, to_level INTEGER, tab_time INTEGER)");
        db.execSQL("CREATE TABLE system_message (id INTEGER PRIMARY KEY AUTOINCREMENT, idx INTEGER,"
                + " contentType INTEGER, time TEXT, title TEXT, content TEXT, imgurl TEXT, url TEXT, roomId INTEGER,"
                + " serverId INTEGER, userIdx INTEGER, insertTime INTEGER, unRead INTEGER, keywords TEXT)");
        // Because idx is UNIQUE, only one red-dot row can exist per idx, even though id is the
        // primary key.
        db.execSQL("CREATE TABLE sysmessage_reddot (id INTEGER PRIMARY KEY AUTOINCREMENT, idx INTEGER UNIQUE,"
                + " sysFlag INTEGER, commentFlag INTEGER, praiseFlag INTEGER)");
        // Only one row can exist per owner and blocked user pair.
        db.execSQL("CREATE TABLE black_list (useridx INTEGER, blackidx INTEGER, name TEXT, head TEXT, time INTEGER,"
                + " PRIMARY KEY (useridx, blackidx))");
        // The city table has no key, so identical rows can repeat.
        db.execSQL("CREATE TABLE city (suggest_text_1 TEXT, suggest_text_2 TEXT)");
        db.execSQL("CREATE TABLE common_gift (useridx INTEGER, giftId INTEGER, sendTime INTEGER,"
                + " PRIMARY KEY (useridx, giftId))");
        // useridx alone is the key, so there is one exit time per user.
        db.execSQL("CREATE TABLE exit_room_follow (useridx INTEGER PRIMARY KEY, exitTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
