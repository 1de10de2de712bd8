/*
 * Decodes a big-prize record from a byte buffer in one constructor pass and exposes the fields
 * read-only.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

public class WinBigPrize {
    private int fromIDx;
    private int toIDx;
    private int giftID;
    private String animUrl;

    /**
     * Layout: fromIDx at 0, toIDx at 4 and giftID at 8 as 4-byte ints, then a 128-byte animUrl at
     * 12, 140 bytes in all; index grows by 4 after each int so each read starts where the last
     * ended.
     */
    public WinBigPrize(byte[] buffer) {
        int index = 0;
        this.fromIDx = ByteUtils.readInt(buffer, index);
        index += 4;
        this.toIDx = ByteUtils.readInt(buffer, index);
        index += 4;
        this.giftID = ByteUtils.readInt(buffer, index);
        index += 4;
        this.animUrl = ByteUtils.readString(buffer, index, 128);
    }

    public int getFromIDx() {
        return fromIDx;
    }

    public int getToIDx() {
        return toIDx;
    }

    public int getGiftID() {
        return giftID;
    }

    public String getAnimUrl() {
        return animUrl;
    }
}
