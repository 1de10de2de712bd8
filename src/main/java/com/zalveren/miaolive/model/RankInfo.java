/*
 * A struct-coded record of four ints, laid out in the order of the StructField indexes 0 to 3. It
 * has setters but no getters, so callers build it here and nothing in this class reads it back.
 */
package com.zalveren.miaolive.model;

import struct.codec.annotation.StructField;

/**
 * A user's current rank in a room (16 bytes).
 */
public class RankInfo {
    @StructField(index = 0)
    private int useridx;
    @StructField(index = 1)
    private int roomid;
    @StructField(index = 2)
    private int currentrank;
    /**
     * The visible field is an int and not a boolean, so it keeps the four-int layout of 4 × 4
     * bytes.
     */
    @StructField(index = 3)
    private int visible;

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setCurrentrank(int currentrank) {
        this.currentrank = currentrank;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }
}
