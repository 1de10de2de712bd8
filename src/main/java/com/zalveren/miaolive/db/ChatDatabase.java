/*
 * Keeps the app's local SQLite data (chat conversations and their list, logins, system messages,
 * red-dot flags, blacklist, cities, gift and room-exit records) behind one process-wide instance
 * built on DbOpenHelper. Methods that use the writable handle bracket their work with openDatabase
 * and closeDatabase, a reference count that opens the handle on the first outstanding call and
 * closes it when the last one returns. The conversation list is also kept in memory in roomUsers;
 * once loaded, getChatList serves that list, so updateChatList, clearUnreadForUser, clearAllUnread
 * and updateRoomUserInfo change both the list and the chat_list table. Most per-user reads and
 * writes are scoped by User.get().getIdx(), so they act on whichever user is current at call time.
 * The city table is read separately through SQLiteQueryBuilder and a static projection map shaped
 * for search suggestions.
 */
package com.zalveren.miaolive.db;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.CityInfo;
import com.zalveren.miaolive.model.MessageInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SimpleUser;
import com.zalveren.miaolive.model.SysMessageRedDot;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserBase;
import com.zalveren.miaolive.model.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Singleton obtained only through getInstance, since the constructor is private; one DbOpenHelper
 * is shared by every caller for the life of the process.
 */
public class ChatDatabase {
    /**
     * Number of openDatabase calls not yet matched by closeDatabase. The database is opened when
     * it goes from 0 to 1 and closed when it returns to 0, so a method such as getBlacklist, which
     * runs deleteExpiredBlacklist first, may close and reopen the handle between its two steps.
     */
    private final AtomicInteger openCount = new AtomicInteger();


    /**
     * Writable handle set by openDatabase; code that reads it, including getLastChatTime, must run
     * while openCount is above zero.
     */
    private SQLiteDatabase database;
    private final DbOpenHelper helper;

    /**
     * Volatile so the double-checked read in getInstance sees a fully built instance and the
     * projectionMap written before it.
     */
    private static volatile ChatDatabase instance;

    /**
     * Maps the column names a search caller asks for to SQL expressions on the city table, for
     * example "_id" to "rowid AS _id"; built once in getInstance before the instance is published.
     */
    private static HashMap<String, String> projectionMap;

    /**
     * In-memory copy of the current user's conversation list, newest first; null until getChatList
     * loads it or setRoomUsers sets it. While it is non-null, getChatList returns it without
     * reading chat_list.
     */
    private List<RoomUser> roomUsers = null;

    private ChatDatabase(Context context) {
        helper = new DbOpenHelper(context);
    }

    /**
     * Synchronized together with closeDatabase so the count change and the open or close happen as
     * one step across threads.
     */
    private synchronized void openDatabase() {
        if (openCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
    }

    /**
     * Runs a query on the city table with the projection map applied and returns a cursor already
     * on its first row, or null when no row matches; the caller owns and must close a returned
     * cursor. It reads through helper.getReadableDatabase() and does not change openCount.
     */
    private Cursor queryCity(String selection, String[] selectionArgs, String[] columns) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("city");
        builder.setProjectionMap(projectionMap);
        Cursor cursor = builder.query(helper.getReadableDatabase(), columns, selection, selectionArgs, null, null, null);
        if (cursor == null) {
            cursor.close();
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;
    }

    /**
     * Returns the time of the newest message between the chat's two users, in either direction,
     * that started a time tab (tab_time = 1), or 0 when there is none. It uses the database field
     * directly, so the caller must already have opened it, as saveChat does.
     */
    private long getLastChatTime(Chat chat) {
        long lastTime = 0;
        SQLiteDatabase db = this.database;
        String sql = " select * from chat_content where ((from_id = '" + chat.getToUserIdx() + "' and to_id = '" + chat.getFromUserIdx() + "') or (to_id = '" + chat.getToUserIdx() + "' and from_id = '" + chat.getFromUserIdx() + "')) and tab_time=1 order by time desc limit 0,1";
        Cursor cursor = db.rawQuery(sql, null);

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop below
        // does not run and 0 is returned; with limit 0,1 the loop reads at most one row.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            lastTime = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
            cursor.moveToNext();
        }

        cursor.close();
        return lastTime;
    }

    /**
     * Double-checked locking: only the first call builds the projection map and the instance, and
     * the context passed then is the one the helper keeps; later contexts are ignored.
     */
    public static ChatDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatDatabase.class) {
                if (instance == null) {
                    projectionMap = buildProjectionMap();
                    instance = new ChatDatabase(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each suggestion text column maps to itself, the _id and intent-data-id columns are both
     * derived from rowid, and the icon column is a quoted constant resource URI, so every city row
     * carries the same icon.
     */
    private static HashMap<String, String> buildProjectionMap() {
        HashMap<String, String> projectionMap = new HashMap<>();
        projectionMap.put("_id", "rowid AS " + "_id");
        projectionMap.put(SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_1);
        projectionMap.put(SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_TEXT_2);
        projectionMap.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "rowid" + " AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
        Uri searchIcon = Uri.parse("android.resource://com.malai.bfirelive/drawable/dot_search");
        projectionMap.put(SearchManager.SUGGEST_COLUMN_ICON_1, "'" + searchIcon + "' AS " + SearchManager.SUGGEST_COLUMN_ICON_1);
        return projectionMap;
    }

    // Removes chats older than three days.
    private void deleteExpiredMessages() {
        // The cutoff is now minus 3 × 24 × 3600 × 1000 = 259200000 ms; rows whose time is at or
        // before it go from both chat_list and chat_content.
        long oldTime = System.currentTimeMillis() - 259200000L;

        openDatabase();
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(oldTime);
        database.delete("chat_list", "time<=?", whereArgs);
        database.delete("chat_content", "time<=?", whereArgs);
        closeDatabase();
    }

    /**
     * Each call must follow a matching openDatabase; the handle is closed only when the last
     * outstanding open is matched.
     */
    private synchronized void closeDatabase() {
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
    }

    // Removes blacklist entries older than fifteen days.
    private void deleteExpiredBlacklist() {
        // The cutoff is now minus 15 × 86400000 = 1296000000 ms, compared with the time that
        // addToBlacklist stamps on each entry.
        long oldTime = System.currentTimeMillis() - 1296000000L;

        openDatabase();
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(oldTime);
        database.delete("black_list", "time<=?", whereArgs);
        closeDatabase();
    }

    /**
     * Inserts the login row, or replaces the row it conflicts with on a table constraint. The same
     * id is written to both id and idx, and getLastLogin reads idx back.
     */
    public void saveLogin(String uid, String pass, long id, int loginType, long time) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("uid", uid);
        values.put("password", pass);
        values.put("idx", id);
        values.put("type", loginType);
        values.put("time", time);

        database.replaceOrThrow("login", null, values);
        closeDatabase();
    }

    /**
     * Writes one row per message inside a single open, with insertTime stamped from the current
     * clock, which getSystemMessages sorts by. There is no transaction, so if a write throws, the
     * rows already written stay; an empty list writes nothing.
     */
    public void saveSystemMessages(List<MessageInfo> systemMessages) {
        openDatabase();
        for (MessageInfo msg : systemMessages) {
            ContentValues values = new ContentValues();
            values.put("idx", msg.getIdx());
            values.put("contentType", msg.getContentType());
            values.put("time", msg.getTime());
            values.put("title", msg.getTitle());
            values.put("content", msg.getContent());
            values.put("imgurl", msg.getImgurl());
            values.put("url", msg.getUrl());
            values.put("roomId", msg.getRoomId());
            values.put("serverId", msg.getServerId());
            values.put("userIdx", msg.getUserIdx());
            values.put("insertTime", System.currentTimeMillis());
            values.put("unRead", msg.getUnRead());
            values.put("keywords", msg.getKeywords());

            database.replaceOrThrow("system_message", null, values);
        }
        closeDatabase();
    }

    /**
     * Stores the red-dot flags under the current user's idx, the key getRedDot reads them back by.
     */
    public void saveRedDot(SysMessageRedDot dot) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("idx", User.get().getIdx());
        values.put("sysFlag", dot.getSysFlag());
        values.put("commentFlag", dot.getCommentFlag());
        values.put("praiseFlag", dot.getPraiseFlag());

        database.replaceOrThrow("sysmessage_reddot", null, values);
        closeDatabase();
    }

    /**
     * Acts only when the cached list is loaded and holds a user with this idx: it updates that
     * entry's name and photo and then rewrites its whole chat_list row from the cached fields.
     * With no cache or no match nothing is written, and getChatTime() must be non-null on the
     * matched entry.
     */
    public void updateRoomUserInfo(int useridx, String newNickname, String newPhoto) {
        if (roomUsers != null) {
            for (RoomUser user : roomUsers) {
                if (useridx == user.getIdx()) {
                    user.setNickname(newNickname);
                    user.setPhoto(newPhoto);
                    openDatabase();
                    ContentValues values = new ContentValues();
                    values.put("from_id", user.getIdx());
                    values.put("from_name", user.getNickname());
                    values.put("from_head", user.getPhoto());
                    values.put("from_sex", user.getSex());
                    values.put("from_level", user.getLevel());
                    values.put("content", user.getRecentContent());
                    values.put("time", user.getChatTime().getTime());
                    values.put("unread", user.getUnreadCount());
                    values.put("nplatform", user.getPlatform());
                    values.put("user_id", User.get().getIdx());

                    database.replaceOrThrow("chat_list", null, values);
                    closeDatabase();
                    break;
                }
            }
        }
    }

    /**
     * Returns the newest message between the chat's two users in either direction, whatever its
     * tab_time, or null when there is none. fromHead is filled from the given room user or the
     * current user when the sender is one of them, and otherwise is left unset.
     */
    public Chat getLatestChat(Chat chat, RoomUser user) {
        Chat lastChat = null;
        openDatabase();
        String sql = " select * from chat_content where (from_id = '" + chat.getToUserIdx() + "' and to_id = '" + chat.getFromUserIdx() + "') or (to_id = '" + chat.getToUserIdx() + "' and from_id = '" + chat.getFromUserIdx() + "') order by time desc limit 0,1";
        Cursor cursor = database.rawQuery(sql, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            lastChat = new Chat();
            lastChat.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            lastChat.setFromUserIdx(cursor.getInt(cursor.getColumnIndexOrThrow("from_id")));
            if (lastChat.getFromUserIdx() == user.getIdx()) {
                lastChat.setFromHead(user.getPhoto());
            } else if (lastChat.getFromUserIdx() == User.get().getIdx()) {
                lastChat.setFromHead(User.get().getPhoto());
            }
            long chatTime = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
            lastChat.setTime(new Date(chatTime));
            lastChat.setToUserIdx(cursor.getInt(cursor.getColumnIndexOrThrow("to_id")));
            lastChat.setTab_time(cursor.getInt(cursor.getColumnIndexOrThrow("tab_time")));
            lastChat.setFromLevel(cursor.getInt(cursor.getColumnIndexOrThrow("from_level")));
            lastChat.setToLevel(cursor.getInt(cursor.getColumnIndexOrThrow("to_level")));
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return lastChat;
    }

    /**
     * Replaces the cache wholesale; getChatList then returns this exact list, and passing null
     * makes the next getChatList reload from the table.
     */
    public void setRoomUsers(List<RoomUser> roomUsers) {
        this.roomUsers = roomUsers;
    }

    /**
     * Changes only the password of the login row whose id matches; when no row matches, nothing
     * changes.
     */
    public void updateLoginPassword(long id, String password) {
        openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("password", password);
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(id);
        database.update("login", contentValues, "id=?", whereArgs);
        closeDatabase();
    }

    /**
     * Zeroes the contact's unread count in the cache, if the cache is loaded and holds that
     * contact, and in the table row owned by the current user; the table is updated even when the
     * cache is null.
     */
    public synchronized void clearUnreadForUser(int userIdx) {

        if (roomUsers != null) {
            for (RoomUser user : roomUsers) {
                if (user.getIdx() == userIdx) {
                    user.setUnreadCount(0);
                    break;
                }
            }
        }
        openDatabase();

        ContentValues values = new ContentValues();
        values.put("unread", 0);
        database.update("chat_list", values, "from_id=? and user_id=?", new String[]{String.valueOf(userIdx), String.valueOf(User.get().getIdx())});
        closeDatabase();
    }

    /**
     * Zeroes every cached unread count and every chat_list row owned by the current user.
     */
    public synchronized void clearAllUnread() {
        if (roomUsers != null) {
            for (RoomUser user : roomUsers) {
                user.setUnreadCount(0);
            }
        }
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        database.update("chat_list", values, "user_id=?", new String[]{String.valueOf(User.get().getIdx())});
        closeDatabase();
    }

    /**
     * With lastPage set to -1 it returns the whole conversation oldest first. Otherwise it returns
     * page lastPage of 20 rows counted from the newest; for example lastPage 2 gives offset 40, so
     * the 41st to 60th newest messages, returned oldest first.
     */
    public List<Chat> queryChatHistory(RoomUser roomUser, User currentUser, int lastPage) {
        List<Chat> messages = new ArrayList<>();
        openDatabase();
        String sql = " select * from chat_content where (from_id = '" + roomUser.getIdx() + "' and to_id = '" + currentUser.getIdx() + "') or (to_id = '" + roomUser.getIdx() + "' and from_id = '" + currentUser.getIdx() + "') ";

        if (lastPage != -1)
            sql += "order by time desc limit 20 offset " + 20 * lastPage;
        else
            sql += "order by time asc";

        Cursor cursor = database.rawQuery(sql, null);

        // A new cursor starts before the first row, so moveToNext visits each row once and an
        // empty result yields an empty list.
        while (cursor.moveToNext()) {
            Chat chat = new Chat();
            chat.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            chat.setFromUserIdx(cursor.getInt(cursor.getColumnIndexOrThrow("from_id")));
            if (chat.getFromUserIdx() == roomUser.getIdx()) {
                chat.setFromHead(roomUser.getPhoto());
            } else if (chat.getFromUserIdx() == currentUser.getIdx()) {
                chat.setFromHead(currentUser.getPhoto());
            }
            long chatTime = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
            chat.setTime(new Date(chatTime));
            chat.setToUserIdx(cursor.getInt(cursor.getColumnIndexOrThrow("to_id")));
            chat.setTab_time(cursor.getInt(cursor.getColumnIndexOrThrow("tab_time")));
            chat.setFromLevel(cursor.getInt(cursor.getColumnIndexOrThrow("from_level")));
            chat.setToLevel(cursor.getInt(cursor.getColumnIndexOrThrow("to_level")));
            // Paged results come newest first, so they are reversed into ascending order
            if (lastPage != -1) {
                // Inserting each row at index 0 turns the descending page into ascending order, so
                // 60th, 59th, … 41st newest come out as 41st … 60th reading forward in time.
                messages.add(0, chat);
            } else {
                messages.add(chat);
            }
        }
        cursor.close();
        closeDatabase();

        return messages;
    }

    /**
     * Removes only the entry the current user made for this userId; entries made by other users
     * stay.
     */
    public void deleteBlacklistEntry(long userId) {
        openDatabase();
        String[] whereArgs = new String[2];
        whereArgs[0] = String.valueOf(userId);
        whereArgs[1] = String.valueOf(User.get().getIdx());
        database.delete("black_list", "blackidx=? and useridx=?", whereArgs);
        closeDatabase();

    }

    /**
     * Deletes the contact's list row and every message in both directions; for contact 7 and
     * current user 3 the arguments match (7,3) or (3,7). The roomUsers cache is left as it is.
     */
    public void deleteChatWithUser(long contactId) {
        openDatabase();
        String[] listWhereArgs = new String[2];
        listWhereArgs[0] = String.valueOf(contactId);
        listWhereArgs[1] = String.valueOf(User.get().getIdx());
        database.delete("chat_list", "from_id=? and user_id=?", listWhereArgs);
        String[] contentWhereArgs = new String[4];
        contentWhereArgs[0] = String.valueOf(contactId);
        contentWhereArgs[1] = String.valueOf(User.get().getIdx());
        contentWhereArgs[2] = String.valueOf(User.get().getIdx());
        contentWhereArgs[3] = String.valueOf(contactId);
        database.delete("chat_content",
                "(from_id=? and to_id=?) or (from_id=? and to_id=?)",
                contentWhereArgs);
        closeDatabase();

    }

    /**
     * Deletes every system message of this content type, whichever user's idx the row carries.
     */
    public void deleteSystemMessagesByType(int type) {
        openDatabase();
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(type);

        database.delete("system_message", "contentType=?", whereArgs);
        closeDatabase();
    }

    public void deleteLogin(long id) {
        openDatabase();
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(id);
        database.delete("login", "id=?", whereArgs);
        closeDatabase();

    }

    /**
     * Prunes entries past fifteen days first, then lists the current user's remaining entries.
     * Each UserInfo carries only a UserBase with idx, name and small picture.
     */
    public List<UserInfo> getBlacklist() {
        deleteExpiredBlacklist();
        openDatabase();

        List<UserInfo> blkUsers = new ArrayList<>();
        String sql = " select * from black_list where useridx=" + User.get().getIdx();
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            UserInfo user = new UserInfo();
            UserBase userBase = new UserBase();
            userBase.setUserIdx(cursor.getInt(cursor.getColumnIndexOrThrow("blackidx")));
            userBase.setAnchorName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            userBase.setSmallPic(cursor.getString(cursor.getColumnIndexOrThrow("head")));
            user.setUserBase(userBase);
            blkUsers.add(user);
        }

        cursor.close();
        closeDatabase();
        return blkUsers;
    }

    /**
     * Uses the URI's last path segment as the rowid to look up; the result follows queryCity, so
     * it is null when no row matches.
     */
    public Cursor queryCityByUri(Uri uri, String[] columns) {
        return queryCity("rowid = ?", new String[]{uri.getLastPathSegment()}, columns);
    }

    /**
     * Matches the text anywhere in either suggestion column; for example "be" becomes "%be%" in
     * both arguments.
     */
    public Cursor searchCity(String queryString, String[] columns) {
        return queryCity("suggest_text_1 like ? or suggest_text_2 like ?", new String[]{"%" + queryString + "%", "%" + queryString + "%"}, columns);
    }

    /**
     * Returns at most 8 gift ids for this idx, taken from the newest sendTime down; fewer come
     * back when the table holds fewer rows.
     */
    public List<Integer> getRecentGiftIds(int anchorIdx) {
        List<Integer> giftIds = new ArrayList<>();
        openDatabase();
        String sql = " select * from common_gift where useridx=" + anchorIdx + " ORDER BY sendTime DESC";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            int giftId = cursor.getInt(cursor.getColumnIndexOrThrow("giftId"));
            giftIds.add(giftId);
            if (giftIds.size() == 8) break;
        }
        cursor.close();
        closeDatabase();
        return giftIds;
    }

    /**
     * Returns the stored exit time for this idx from the first matching row, or 0 when there is
     * none.
     */
    public long getExitRoomTime(int idx) {
        openDatabase();
        String sql = " select * from exit_room_follow where useridx=" + idx;
        Cursor cursor = database.rawQuery(sql, null);
        long time = 0;
        if (cursor.moveToNext()) {
            time = cursor.getLong(cursor.getColumnIndexOrThrow("exitTime"));
        }
        cursor.close();
        closeDatabase();
        return time;
    }

    /**
     * Returns the login with the newest time, or null when the table is empty; the break stops
     * after the first row.
     */
    public SimpleUser getLastLogin() {
        openDatabase();
        SimpleUser user = null;
        String orderBy = "time desc ; ";
        Cursor cursor = database.rawQuery(" select * from login order by " + orderBy, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
            String password = cursor.getString(cursor.getColumnIndexOrThrow("password"));
            int idx = cursor.getInt(cursor.getColumnIndexOrThrow("idx"));
            int loginType = cursor.getInt(cursor.getColumnIndexOrThrow("type"));

            user = new SimpleUser();
            user.setIdx(idx);
            user.setUid(uid);
            user.setPassword(password);
            user.setLoginType(loginType);

            break;
        }

        cursor.close();
        closeDatabase();
        return user;
    }

    /**
     * Returns the current user's system messages, the most recently stored first, ordered by the
     * insertTime set in saveSystemMessages.
     */
    public List<MessageInfo> getSystemMessages() {
        openDatabase();
        List<MessageInfo> msgInfos = new ArrayList<>();
        String sql = " select * from system_message where idx=" + User.get().getIdx() + " ORDER BY insertTime DESC";
        Cursor cursor = database.rawQuery(sql, null);

        while (cursor.moveToNext()) {

            MessageInfo msgInfo = new MessageInfo();
            msgInfo.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
            msgInfo.setContentType(cursor.getInt(cursor.getColumnIndexOrThrow("contentType")));
            msgInfo.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
            msgInfo.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            msgInfo.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            msgInfo.setImgurl(cursor.getString(cursor.getColumnIndexOrThrow("imgurl")));
            msgInfo.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
            msgInfo.setRoomId(cursor.getInt(cursor.getColumnIndexOrThrow("roomId")));
            msgInfo.setServerId(cursor.getInt(cursor.getColumnIndexOrThrow("serverId")));
            msgInfo.setUserIdx(cursor.getInt(cursor.getColumnIndexOrThrow("userIdx")));
            msgInfo.setUnRead(cursor.getInt(cursor.getColumnIndexOrThrow("unRead")));
            msgInfo.setKeywords(cursor.getString(cursor.getColumnIndexOrThrow("keywords")));

            msgInfos.add(msgInfo);

        }

        cursor.close();
        closeDatabase();
        return msgInfos;
    }

    /**
     * When the cache exists it returns that list as is, without pruning or reading the table. On
     * first load it prunes messages older than three days, then builds the list newest first from
     * the current user's chat_list rows. The returned list is the cache itself, so a caller that
     * changes it changes what later calls see.
     */
    public synchronized List<RoomUser> getChatList() {
        if (roomUsers != null) {
            return roomUsers;
        }

        deleteExpiredMessages();

        int userIdx = User.get().getIdx();

        openDatabase();
        String sql = " select * from chat_list where user_id"
                + " = " + userIdx + " order by time desc ; ";
        Cursor cursor = database.rawQuery(sql, null);

        roomUsers = new ArrayList<>();

        while (cursor.moveToNext()) {
            RoomUser user = new RoomUser();
            user.setUserIdx(cursor.getInt(cursor.getColumnIndexOrThrow("user_id")));
            user.setIdx(cursor.getInt(cursor.getColumnIndexOrThrow("from_id")));
            user.setNickname(cursor.getString(cursor.getColumnIndexOrThrow("from_name")));
            user.setPhoto(cursor.getString(cursor.getColumnIndexOrThrow("from_head")));
            user.setSex(cursor.getInt(cursor.getColumnIndexOrThrow("from_sex")));
            user.setPlatform(cursor.getInt(cursor.getColumnIndexOrThrow("nplatform")));
            user.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("from_level")));
            user.setRecentContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            user.setUnreadCount(cursor.getInt(cursor.getColumnIndexOrThrow("unread")));
            long chatTime = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
            user.setChatTime(new Date(chatTime));
            // grandLevel is not stored in chat_list; every loaded entry gets the fixed value 1.
            user.setGrandLevel(1);

            roomUsers.add(user);
        }
        cursor.close();
        closeDatabase();
        return roomUsers;
    }

    /**
     * Returns the current user's row with the highest id; when there is none it returns an empty
     * SysMessageRedDot, not null.
     */
    public SysMessageRedDot getRedDot() {
        openDatabase();
        SysMessageRedDot dot = new SysMessageRedDot();
        String sql = " select * from sysmessage_reddot where idx=" + User.get().getIdx() + " ORDER BY id DESC";
        Cursor cursor = database.rawQuery(sql, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            dot.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
            dot.setUid(User.get().getIdx());
            dot.setSysFlag(cursor.getInt(cursor.getColumnIndexOrThrow("sysFlag")));
            dot.setCommentFlag(cursor.getInt(cursor.getColumnIndexOrThrow("commentFlag")));
            dot.setPraiseFlag(cursor.getInt(cursor.getColumnIndexOrThrow("praiseFlag")));

            break;
        }

        cursor.close();
        closeDatabase();
        return dot;
    }

    /**
     * Reports whether the current user has at least one stored system message of this content
     * type.
     */
    public boolean hasSystemMessage(int contentType) {
        openDatabase();
        String sql = " select * from system_message where idx=" + User.get().getIdx() + " and "
                + "contentType=" + contentType;
        Cursor cursor = database.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        closeDatabase();
        return count > 0;
    }

    /**
     * Stamps the entry with the current time, which deleteExpiredBlacklist compares against the
     * fifteen-day cutoff.
     */
    public void addToBlacklist(UserInfo userInfo) {
        openDatabase();

        ContentValues values = new ContentValues();
        values.put("useridx", User.get().getIdx());
        values.put("blackidx", userInfo.getUserBase().getUserIdx());
        values.put("name", userInfo.getUserBase().getAnchorName());
        values.put("head", userInfo.getUserBase().getSmallPic());
        values.put("time", System.currentTimeMillis());

        database.replaceOrThrow("black_list", null, values);
        closeDatabase();
    }

    /**
     * Opens the database before getLastChatTime because that method reads the database field
     * without opening it.
     */
    public void saveChat(Chat chat) {
        openDatabase();
        long lastTime = getLastChatTime(chat);

        // A chat with no time is stored with the current clock.
        long currentTime = chat.getTime() != null ? chat.getTime().getTime() : System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("from_id", chat.getFromUserIdx());
        values.put("to_id", chat.getToUserIdx());
        values.put("content", chat.getContent());
        values.put("time", currentTime);
        values.put("from_level", chat.getFromLevel());
        values.put("to_level", chat.getToLevel());
        // A new time tab starts when five minutes have passed since the last tabbed message
        if (lastTime == 0) {
            values.put("tab_time", 1);
        } else {
            long elapsed = currentTime - lastTime;
            if (elapsed < 300000)
                values.put("tab_time", 0);
            else
                values.put("tab_time", 1);
        }
        database.replaceOrThrow("chat_content", null, values);
        closeDatabase();
    }

    /**
     * Moves the contact to the top of the cache, if loaded, and upserts its chat_list row. Unread
     * grows by one unless targetCurrent is true. With no cache only the table is written.
     */
    public synchronized void updateChatList(RoomUser user, String content, boolean targetCurrent) {
        int userIdx = User.get().getIdx();
        boolean isUpdate = false;
        if (roomUsers != null) {
            for (RoomUser ru : roomUsers) {
                if (ru.getIdx() == user.getIdx()) {
                    // The loop breaks right after this removal, so the iterator is not advanced
                    // over the changed list; the passed user object replaces the cached entry and
                    // takes over its count.
                    roomUsers.remove(ru);
                    user.setRecentContent(content);
                    if (user.getChatTime() == null) {
                        user.setChatTime(new Date(System.currentTimeMillis()));
                    }
                    if (!targetCurrent)
                        user.setUnreadCount(ru.getUnreadCount() + 1);
                    else
                        user.setUnreadCount(ru.getUnreadCount());
                    roomUsers.add(0, user);
                    isUpdate = true;
                    break;
                }
            }
            if (!isUpdate) {
                user.setRecentContent(content);
                if (user.getChatTime() == null) {
                    user.setChatTime(new Date(System.currentTimeMillis()));
                }
                // For a contact not yet cached the count becomes 1, or, when targetCurrent is
                // true, keeps whatever the passed object already holds.
                if (!targetCurrent)
                    user.setUnreadCount(1);
                roomUsers.add(0, user);
            }
        }


        openDatabase();
        // The stored unread is read back so the table count grows from its own value, not the
        // cache's; with no existing row it starts from 0, so for example a stored 2 becomes 3 when
        // targetCurrent is false.
        int preUnread = 0;
        String sql = " select unread from chat_list where from_id = " + user.getIdx() + " and user_id = ? ; ";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(userIdx)});

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            preUnread = cursor.getInt(0);
            break;
        }
        cursor.close();

        if (!targetCurrent)
            preUnread += 1;

        ContentValues values = new ContentValues();
        values.put("from_id", user.getIdx());
        values.put("from_name", user.getNickname());
        // A missing photo is stored as an empty string rather than null.
        if (user.getPhoto() == null)
            values.put("from_head", "");
        else
            values.put("from_head", user.getPhoto());
        // The cache branch above fills in a missing chat time, but when the cache is null the time
        // can still be null here, so the current clock is used.
        long chatTime = user.getChatTime() != null ? user.getChatTime().getTime() : System.currentTimeMillis();
        values.put("from_sex", user.getSex());
        values.put("from_level", user.getLevel());
        values.put("content", content);
        values.put("time", chatTime);
        values.put("unread", preUnread);
        values.put("nplatform", user.getPlatform());
        values.put("user_id", userIdx);

        database.replaceOrThrow("chat_list", null, values);
        closeDatabase();
    }

    /**
     * Empties the city table and then inserts each city; one ContentValues is reused because both
     * keys are overwritten on every pass. An empty list leaves the table empty.
     */
    public void saveCityList(List<CityInfo> cityList) {
        openDatabase();
        database.delete("city", null, null);

        ContentValues values = new ContentValues();
        for (CityInfo cityInfo : cityList) {
            values.put(SearchManager.SUGGEST_COLUMN_TEXT_1, cityInfo.getName());
            values.put(SearchManager.SUGGEST_COLUMN_TEXT_2, cityInfo.getPinyin());
            database.replaceOrThrow("city", null, values);
        }
        closeDatabase();
    }

    /**
     * Records one gift send for this idx; getRecentGiftIds orders these rows by sendTime.
     */
    public void saveGiftRecord(int anchorIdx, int giftID, long sendTime) {
        openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("giftId", giftID);
        cv.put("useridx", anchorIdx);
        cv.put("sendTime", sendTime);

        database.replaceOrThrow("common_gift", null, cv);
        closeDatabase();
    }

    /**
     * Stores the exit time for this room idx, which getExitRoomTime reads back, with 0 meaning
     * none was stored.
     */
    public void saveExitRoomTime(int roomIdx, long time) {
        openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("useridx", roomIdx);
        cv.put("exitTime", time);

        database.replaceOrThrow("exit_room_follow", null, cv);
        closeDatabase();
    }
}
