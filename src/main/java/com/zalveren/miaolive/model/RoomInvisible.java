package com.zalveren.miaolive.model;

import struct.codec.annotation.FieldIndex;

import java.io.Serializable;

/**
 * Mute or invisibility settings for one user in one room, decoded by the struct codec.
 */
public class RoomInvisible implements Serializable {

    /**
     * The FieldIndex values set the order the struct codec maps fields in. Renumbering or
     * inserting one changes which value lands in which field.
     */
    @FieldIndex(index = 0)
    private int useridx;
    @FieldIndex(index = 1)
    private int roomid;
    @FieldIndex(index = 2)
    private int visType;
    @FieldIndex(index = 3)
    private int enterinvisible;
    @FieldIndex(index = 4)
    private int roominvisible;

    public int getEnterinvisible() {
        return enterinvisible;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getRoominvisible() {
        return roominvisible;
    }

    public int getUseridx() {
        return  useridx;
    }

    public int getVisType() {
        return visType;
    }

    public void setEnterinvisible(int invisible) {
        this.enterinvisible = invisible;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setRoominvisible(int roominvisible) {
        this.roominvisible = roominvisible;
    }

    public void setUseridx(int userIdx) {
        this.useridx = userIdx;
    }

    public void setVisType(int visType) {
        this.visType = visType;
    }

}
