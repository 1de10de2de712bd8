package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.RoomUser;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the room's gift panel: the room type, who receives gifts (a list of selected seat
 * users, or one single target) and the panel's modes. Released when the room closes.
 */
public class RoomManager {

    /** Told when the receivers change. */
    public interface OnUpdateListener {
        void onUpdate();
    }

    private static RoomManager instance;

    private int roomType;
    private int mode;
    /** 0 all seated anchors, 1 some of them, 2 a single target user. */
    private int giftTargetType;
    private int packageMode;
    private final ArrayList<RoomUser> selectedUsers = new ArrayList<>();
    private final List<Object> queue = new ArrayList<>();
    private final List<Object> cache = new ArrayList<>();
    private OnUpdateListener onUpdateListener;

    public static synchronized RoomManager getInstance() {
        if (instance == null) {
            instance = new RoomManager();
        }
        return instance;
    }

    /** Drops all state; the next getInstance starts afresh. */
    public static synchronized void release() {
        instance = null;
    }

    public static void reset() {
        release();
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /** The receiver selection mode of the room screen (0 live room, 2 voice room). */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSelectMode() {
        return mode;
    }

    public int getGiftTargetType() {
        return giftTargetType;
    }

    /** 1 while the package page of the panel is showing, 0 otherwise. */
    public void setGiftPanelType(int type) {
        this.packageMode = type;
    }

    public void setPackageMode(int packageMode) {
        this.packageMode = packageMode;
    }

    /** The gift panel sends only with something selected to send to: the receivers list. */
    public List<RoomUser> getSelectedGifts() {
        return selectedUsers;
    }

    public List<Object> getQueue() {
        return queue;
    }

    public List<Object> getCache() {
        return cache;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    private void notifyUpdate() {
        if (onUpdateListener != null) {
            onUpdateListener.onUpdate();
        }
    }

    // ---- receivers ----

    /** The selected receivers (the same list under each name). */
    public ArrayList<RoomUser> getSelectedUsers() {
        return selectedUsers;
    }

    public ArrayList<RoomUser> getTargetUsers() {
        return selectedUsers;
    }

    public ArrayList<RoomUser> getSendUserList() {
        return selectedUsers;
    }

    public ArrayList<RoomUser> getUsers() {
        return selectedUsers;
    }

    public ArrayList<RoomUser> getUserList() {
        return selectedUsers;
    }

    public ArrayList<RoomUser> getRoomUsers() {
        return selectedUsers;
    }

    /** Adds user to the receivers if it is not there yet. */
    public void addSelectedUser(RoomUser user) {
        if (indexOf(user) < 0) {
            selectedUsers.add(user);
        }
        if (giftTargetType == 2) {
            giftTargetType = 1;
        }
        notifyUpdate();
    }

    /** Selects user as a receiver, or unselects it when it already is one. */
    public void selectUser(RoomUser user) {
        int index = indexOf(user);
        if (index < 0) {
            selectedUsers.add(user);
        } else {
            selectedUsers.remove(index);
        }
        if (giftTargetType == 2) {
            giftTargetType = 1;
        }
        notifyUpdate();
    }

    /** Makes user the single gift target. */
    public void setGiftTarget(RoomUser user) {
        selectedUsers.clear();
        selectedUsers.add(user);
        giftTargetType = 2;
        notifyUpdate();
    }

    public RoomUser getGiftTarget() {
        return selectedUsers.isEmpty() ? null : selectedUsers.get(0);
    }

    public void setCurrentUser(RoomUser user) {
        setGiftTarget(user);
    }

    public void setSelectedUser(RoomUser user) {
        setGiftTarget(user);
    }

    private int indexOf(RoomUser user) {
        for (int i = 0; i < selectedUsers.size(); i++) {
            if (selectedUsers.get(i).getIdx() == user.getIdx()) return i;
        }
        return -1;
    }

    /** Forgets the receivers and queued entries of the room. */
    public void clearData() {
        selectedUsers.clear();
        queue.clear();
        cache.clear();
        giftTargetType = 0;
    }
}
