package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * Number of lotteries running (socket 1034). Layout: count int at 0.
 */
public class LotteryCount {
    private int count;

    public LotteryCount(byte[] buffer) {
        count = ByteUtils.readInt(buffer, 0);
    }

    public int getCount() {
        return count;
    }
}
