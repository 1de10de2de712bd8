package com.zalveren.miaolive.model;

import struct.codec.annotation.StructField;

/**
 * A PK critical-hit period started for an anchor (socket 20638, 8 bytes): seconds it lasts.
 */
public class PkCrit {
    @StructField(index = 0)
    private int anchorIdx;
    @StructField(index = 1)
    private int second;

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
