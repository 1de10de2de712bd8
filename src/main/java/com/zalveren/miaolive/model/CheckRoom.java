package com.zalveren.miaolive.model;

import java.util.List;

/**
 * The anchor's own live room (JSON: roomId, id = server id, lianMaiStatus, pwd, anchorList).
 */
public class CheckRoom {
    private int roomId;
    private int id;
    private int lianMaiStatus;
    private String pwd;
    private List<RoomUser> anchorList;

    public boolean hasPwd() {
        return pwd != null && !pwd.isEmpty();
    }

    public int getRoomId() {
        return roomId;
    }

    public int getId() {
        return id;
    }

    public int getLianMaiStatus() {
        return lianMaiStatus;
    }

    public List<RoomUser> getAnchorList() {
        return anchorList;
    }
}
