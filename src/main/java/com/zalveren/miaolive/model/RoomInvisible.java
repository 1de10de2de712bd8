/*
 * Carries one user's invisibility settings for one room as five ints, mapped by a struct codec
 * through the StructField indexes and also Java-serializable. Getters and setters are plain field
 * access with no checks, so any int value is accepted.
 */
package com.zalveren.miaolive.model;

import struct.codec.annotation.StructField;

import java.io.Serializable;

public class RoomInvisible implements Serializable {

    /**
     * The StructField values set the order the struct codec maps fields in. Renumbering or
     * inserting one changes which value lands in which field.
     */
    @StructField(index = 0)
    private int useridx;
    @StructField(index = 1)
    private int roomid;
    @StructField(index = 2)
    private int visType;
    @StructField(index = 3)
    private int enterinvisible;
    @StructField(index = 4)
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

    /**
     * The parameter named invisible only feeds enterinvisible; roominvisible is set separately
     * through setRoominvisible.
     */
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
