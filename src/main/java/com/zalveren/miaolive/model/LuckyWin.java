/*
 * Decodes a 12-byte lucky-gift win record into three ints and keeps it Serializable. Only winCount
 * can be changed after decoding.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;
import java.io.Serializable;

/**
 * A lucky-gift win (socket callback onLuckyWin). Layout: fromIdx int 0, giftId 4, winCount 8.
 */
public class LuckyWin implements Serializable {
    private int fromIdx;
    private int giftId;
    private int winCount;

    public LuckyWin(byte[] buffer) {
        fromIdx = ByteUtils.readInt(buffer, 0);
        giftId = ByteUtils.readInt(buffer, 4);
        winCount = ByteUtils.readInt(buffer, 8);
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getWinCount() {
        return winCount;
    }

    /**
     * Overwrites the decoded count; the sender and gift stay as read from the buffer.
     */
    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }
}
