/*
 * Gson-mapped description of a live room's location and stream. Annotated fields take their values
 * from the JSON keys lrid, bacpic, roomid, serverid and useridx, and the rest use their own field
 * names.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class Online {
    private String flv;
    @SerializedName("lrid")
    @Deprecated
    private int id;
    private int phonetype;
    private String position;
    @SerializedName("bacpic")
    private String pwdPhoto;
    @SerializedName("roomid")
    private int roomId;
    private int roomType;
    @SerializedName("serverid")
    private int serverId;
    /**
     * 房间是否处于锁定/密码状态
     * 0 表示否，1 表示是
     */
    private int lock;
    @SerializedName("useridx")
    private int userIdx;

    public boolean isLock() {
        // Only the exact value 1 reads as locked. Any other value, for example 2 or -1, reads as
        // unlocked.
        return lock == 1;
    }

    public String getFlv() {
        return flv;
    }

    public int getId() {
        return id;
    }

    public int getPhonetype() {
        return phonetype;
    }

    public String getPosition() {
        return position;
    }

    public String getPwdPhoto() {
        return pwdPhoto;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getServerId() {
        return serverId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhonetype(int phonetype) {
        this.phonetype = phonetype;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPwdPhoto(String pwdPhoto) {
        this.pwdPhoto = pwdPhoto;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
