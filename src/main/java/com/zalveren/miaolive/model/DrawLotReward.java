package com.zalveren.miaolive.model;

import struct.codec.annotation.StructField;

//开奖礼物
public class DrawLotReward {
    /**
     * Each StructField index gives the field's position in the binary record: userIdx, then lotId,
     * then status.
     */
    @StructField(index = 0)
    private int userIdx;
    @StructField(index = 1)
    private long lotId;
    @StructField(index = 2)
    private int status;

    public long getLotId() {
        return lotId;
    }

    public int getStatus() {
        return status;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setLotId(long lotId) {
        this.lotId = lotId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
