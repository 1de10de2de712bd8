package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * The number of people in a room lottery changed (socket 20802). Layout: lotId long at 0,
 * num int at 8.
 */
public class UpdateLotteryNum {
    private long lotId;
    private int num;

    public UpdateLotteryNum(byte[] buffer) {
        lotId = ByteUtils.readLong(buffer, 0);
        num = ByteUtils.readInt(buffer, 8);
    }

    public long getLotId() {
        return lotId;
    }

    public int getNum() {
        return num;
    }
}
