package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

import struct.codec.annotation.StructField;

import java.io.Serializable;

/**
 * The byte constructor reads four ints at offsets 0, 4, 8 and 12, in the same order as the StructField
 * indexes, so the buffer needs at least 16 bytes.
 */
public class GuardFreeBarrage implements Serializable{
    @StructField(index = 0)
    private int useridx; //用户ID

    @StructField(index = 1)
    private int roomid;

    @StructField(index = 2)
    private int FSBLeft; //剩余次数

    @StructField(index = 3)
    private int ret; //0,发送到服务器成功发送给主播，1，已过期，2，不是守护，3，服务器异常

    public int getFSBLeft() {
        return FSBLeft;
    }

    public void setFSBLeft(int FSBLeft) {
        this.FSBLeft = FSBLeft;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * All fields start at 0, so until ret is set it reads as the success code.
     */
    public GuardFreeBarrage(){

    }

    public GuardFreeBarrage(byte[] buffer) {
        useridx = ByteUtils.readInt(buffer, 0);
        roomid = ByteUtils.readInt(buffer, 4);
        FSBLeft = ByteUtils.readInt(buffer, 8);
        ret = ByteUtils.readInt(buffer, 12);
    }
}
