/*
 * Holds an operation that one user applies to another in a room. ModelParseUtil fills it from a
 * binary message, and callers read it through the getters.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model;

import struct.codec.annotation.StructField;

/**
 * Six ints in StructField order 0 to 5, read from offsets 0 to 20 in 4-byte steps, 24 bytes in all.
 */
public class VideoChatOperateAdmin {

    /**
     * 房间id
     */
    @StructField(index = 0)
    private int roomId;
    /**
     * serverId
     */
    @StructField(index = 1)
    private int serverId;
    /**
     * 哪个用户设置的
     */
    @StructField(index = 2)
    private int fromUserIDx;
    /**
     * 目标用户
     */
    @StructField(index = 3)
    private int toUserIDx;
    /**
     * isManager reads this field and treats only 1 as true; 0, 2 or any other value counts as not
     * a manager.
     */
    @StructField(index = 4)
    private int op;
    /**
     * Stored and returned as received; nothing in this class interprets it.
     */
    @StructField(index = 5)
    private int led;

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setFromUserIDx(int fromUserIDx) {
        this.fromUserIDx = fromUserIDx;
    }

    public void setToUserIDx(int toUserIDx) {
        this.toUserIDx = toUserIDx;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public int getFromUserIDx() {
        return fromUserIDx;
    }

    public int getOp() {
        return op;
    }

    public int getToUserIDx() {
        return toUserIDx;
    }

    public int getLed() {
        return led;
    }

    /**
     * Computed from op on every call, so a later setOp changes the answer.
     */
    public boolean isManager() {
        return op == 1;
    }

}
