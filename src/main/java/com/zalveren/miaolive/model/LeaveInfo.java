/*
 * Decodes a fixed 28-byte record into seven ints at construction; nothing changes them afterwards.
 * Because it is Serializable, the whole summary can travel in an Intent or Bundle.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;
import java.io.Serializable;

/**
 * An anchor left the mic / ended the live (socket callback onNotifyDownMicSuccess). Layout: ints
 * anchorId 0, fromIdx 4, userCount 8, crashCount 12, giftCount 16, liveTime 20, validTime 24.
 */
public class LeaveInfo implements Serializable {
    private int anchorId;
    private int fromIdx;
    private int userCount;
    private int crashCount;
    private int giftCount;
    private int liveTime;
    private int validTime;

    /**
     * Reads seven consecutive 4-byte ints, so the buffer needs at least 28 bytes; the last read
     * covers bytes 24 to 27. How a shorter buffer is handled depends on ByteUtils.readInt.
     */
    public LeaveInfo(byte[] buffer) {
        anchorId = ByteUtils.readInt(buffer, 0);
        fromIdx = ByteUtils.readInt(buffer, 4);
        userCount = ByteUtils.readInt(buffer, 8);
        crashCount = ByteUtils.readInt(buffer, 12);
        giftCount = ByteUtils.readInt(buffer, 16);
        liveTime = ByteUtils.readInt(buffer, 20);
        validTime = ByteUtils.readInt(buffer, 24);
    }

    public int getAnchorId() {
        return anchorId;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getCrashCount() {
        return crashCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getLiveTime() {
        return liveTime;
    }

    public int getValidTime() {
        return validTime;
    }
}
