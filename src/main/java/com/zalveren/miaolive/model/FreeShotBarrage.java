/*
 * Holds a free barrage status record filled by the struct codec from six int fields, plus three
 * public type constants. It is Serializable, so it can be passed as a whole object.
 */
package com.zalveren.miaolive.model;

import struct.codec.annotation.StructField;

import java.io.Serializable;

//免费弹幕信息实体
public class FreeShotBarrage implements Serializable {

    public static final int FREE_BARRAGE_GUARD = 1;//使用守护的弹幕
    public static final int FREE_BARRAGE_ROOM = 2;//使用直播间的弹幕
    public static final int FREE_BARRAGE_ALL = 3;//使用两种的弹幕

    /**
     * Decoding order follows the index values, which here match declaration order: useridx,
     * roomid, FSBLeft, ret, type, broadcastFsbLeft.
     */
    @StructField(index = 0)
    private int useridx;
    @StructField(index = 1)
    private int roomid;
    @StructField(index = 2)
    private int FSBLeft;
    @StructField(index = 3)
    private int ret;
    @StructField(index = 4)
    private int type;
    @StructField(index = 5)
    private int broadcastFsbLeft;




    public int getBroadcastFsbLeft() {
        return broadcastFsbLeft;
    }

    /**
     * The getter and setter keep the field's upper-case FSB spelling, unlike getBroadcastFsbLeft.
     */
    public int getFSBLeft() {
        return FSBLeft;
    }

    public int getRet() {
        return ret;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getType() {
        return type;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setBroadcastFsbLeft(int broadcastFsbLeft) {
        this.broadcastFsbLeft = broadcastFsbLeft;
    }

    public void setFSBLeft(int FSBLeft) {
        this.FSBLeft = FSBLeft;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }


}
