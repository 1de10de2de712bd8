/*
 * Decodes a gift firework message from a byte buffer in place through fillBuffer, not through a
 * constructor. The sender's id, level and name, an index and position, and the receiver's name
 * come from fixed offsets. Setters exist only for fromLevel, index and pos.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;
import com.zalveren.miaolive.util.StringUtil;

/**
 * 礼物烟花
 */
public class Firework {
    private int fromIdx;
    private int index;
    private int pos;
    private int fromLevel;
    private String fromName;
    private String fromPhoto;
    private String toName;

    /**
     * Fields stay 0 or null until fillBuffer runs, so call it before reading any getter.
     */
    public Firework() {
    }

    /**
     * Layout: four ints at 0 to 12, fromName 64 bytes at 16, fromPhoto 256 bytes at 80, toName 64
     * bytes at 336; 400 bytes in all. Only fromName goes through StringUtil.normalize.
     */
    public void fillBuffer(byte[] val) {
        int index = 0;
        fromIdx = ByteUtils.readInt(val, index);
        index += 4;
        // The local variable index is the read offset and hides the field, so this.index is needed
        // to store the decoded value in the field.
        this.index = ByteUtils.readInt(val, index);
        index += 4;
        pos = ByteUtils.readInt(val, index);
        index += 4;
        fromLevel = ByteUtils.readInt(val, index);
        index += 4;
        fromName = StringUtil.normalize(ByteUtils.readString(val, index, 64));
        index += 64;
        fromPhoto = ByteUtils.readString(val, index, 256);
        index += 256;
        toName = ByteUtils.readString(val, index, 64);
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromPhoto() {
        return fromPhoto;
    }

    public int getIndex() {
        return index;
    }

    public int getPos() {
        return pos;
    }

    public String getToName() {
        return toName;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
