package com.zalveren.miaolive.model;

import struct.codec.annotation.StructField;

import java.io.Serializable;

/**
 * Every field carries a distinct StructField index from 0 to 9 in declaration order: seven ints, then
 * three strings with lengths 64, 64 and 128. Moving a field or changing an index or length changes
 * what StructField sees, so a new field needs an index of its own.
 */
public class GuardChargeMessage implements Serializable {
    @StructField(index = 0)
    private int roomid;//房间id

    @StructField(index = 1)
    private int useridx;//充值的ID

    @StructField(index = 2)
    private int daynum;//充值天数

    @StructField(index = 3)
    private int openbyte;//1,显示，0，不显示

    @StructField(index = 4)
    private int level;//充值等级

    @StructField(index = 5)
    private int toUserIdx;//被充值用户idx

    @StructField(index = 6)
    private int weight;

    @StructField(index = 7, length = 64)
    private String fromUserNickname;//充值用户的昵称

    @StructField(index = 8, length = 64)
    private String toUserNickname;//被充值用户昵称

    @StructField(index = 9, length = 128)
    private String chargeInfo;

    public String getChargeInfo() {
        return chargeInfo;
    }

    public void setChargeInfo(String chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    public String getToUserNickname() {
        return toUserNickname;
    }

    public void setToUserNickname(String toUserNickname) {
        this.toUserNickname = toUserNickname;
    }

    public String getFromUserNickname() {
        return fromUserNickname;
    }

    public void setFromUserNickname(String fromUserNickname) {
        this.fromUserNickname = fromUserNickname;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getOpenbyte() {
        return openbyte;
    }

    public void setOpenbyte(int openbyte) {
        this.openbyte = openbyte;
    }

    public int getDaynum() {
        return daynum;
    }

    public void setDaynum(int daynum) {
        this.daynum = daynum;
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
}
