package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.model.UserInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The users the logged-in user has sealed (blocked): kept in the blacklist table of
 * {@link ChatDatabase}; chat messages from them are dropped.
 */
public class UserListManager {

    private static final UserListManager INSTANCE = new UserListManager();

    private final Set<Integer> users = new HashSet<>();

    public static UserListManager getInstance() {
        return INSTANCE;
    }

    private ChatDatabase database() {
        return ChatDatabase.getInstance(AppHolder.getInstance());
    }

    /** Reads the logged-in user's list from the database. */
    public synchronized void reloadUsers() {
        users.clear();
        List<UserInfo> list = database().getBlacklist();
        for (UserInfo userInfo : list) {
            users.add(userInfo.getUserBase().getUserIdx());
        }
    }

    public synchronized void addUser(UserInfo userInfo) {
        database().addToBlacklist(userInfo);
        users.add(userInfo.getUserBase().getUserIdx());
    }

    public synchronized void removeUser(int userIdx) {
        database().deleteBlacklistEntry(userIdx);
        users.remove(userIdx);
    }

    public synchronized boolean containsUser(int userIdx) {
        return users.contains(userIdx);
    }

    public boolean containUser(int userIdx) {
        return containsUser(userIdx);
    }

    /** Forgets the list (on logout); the database keeps it. */
    public synchronized void clearUsers() {
        users.clear();
    }
}
