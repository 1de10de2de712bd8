/*
 * Decodes a firecracker firework message in place through fillBuffer. The layout is fromIdx at 0,
 * a 64-byte fromName at 4, then fromLevel, fromGradeLevel, sex and lastTime as ints at 68, 72, 76
 * and 80, for 84 bytes in all. There are no setters.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;
import com.zalveren.miaolive.util.StringUtil;

public class FireworkFirecracker {

    private int fromIdx;
    private int fromLevel;
    private String fromName;
    private int fromGradeLevel;
    private int sex;
    private int lastTime;

    public FireworkFirecracker() {


    }

    public void fillBuffer(byte[] val) {
        int index = 0;
        fromIdx = ByteUtils.readInt(val, index);
        index += 4;
        // Only the name passes through StringUtil.normalize; the ints are stored as read.
        fromName = StringUtil.normalize(ByteUtils.readString(val, index, 64));
        index += 64;
        fromLevel = ByteUtils.readInt(val, index);
        index += 4;
        fromGradeLevel = ByteUtils.readInt(val, index);
        index += 4;
        sex = ByteUtils.readInt(val, index);
        index += 4;
        lastTime = ByteUtils.readInt(val, index);
    }

    public int getFromGradeLevel() {
        return fromGradeLevel;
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

    public int getLastTime() {
        return lastTime;
    }

    public int getSex() {
        return sex;
    }
}
