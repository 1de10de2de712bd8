/*
 * Holds one room entry with its identity, owner and owner profile fields. Type is the only field
 * that can be changed after the object is built.
 */
package com.zalveren.miaolive.model;

/**
 * A room the user owns or manages (JSON); type 0 is the user's own live room.
 */
public class LiveRoom {
    /**
     * The room and server ids are kept under two spellings, roomid/serverid and roomId/serverId,
     * as separate fields. Neither pair is copied into the other, so a pair that was never set
     * reads as 0.
     */
    private int roomid;
    private int serverid;
    private String roomName;
    private String roomPic;
    private int roomId;
    private int serverId;
    private int userIdx;
    private int type;
    private String photo;
    private String nickname;
    private int lead;
    private int gender;
    private int level;

    public int getRoomid() {
        return roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLead() {
        return lead;
    }

    public int getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }
}
