/*
 * Holds one gift rain's sender, receiver, gift id and count. fillBuffer overwrites all four from
 * four consecutive ints at offsets 0, 4, 8 and 12, the same order in which the Gift byte
 * constructors read their first four ints, so the buffer needs at least 16 bytes.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

import java.io.Serializable;

public class GiftRain implements Serializable {

    private int fromIdx;

    private int toIdx;

    private int giftId;

    private int count;

    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public int getToIdx() {
        return toIdx;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Replaces every field rather than merging, so it can fill a default-constructed instance.
     */
    public void fillBuffer(byte[] buffer) {
        fromIdx = ByteUtils.readInt(buffer, 0);
        toIdx = ByteUtils.readInt(buffer, 4);
        giftId = ByteUtils.readInt(buffer, 8);
        count = ByteUtils.readInt(buffer, 12);
    }
}
