package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * The user's anchor (star) state after login (socket callback onNotifyStarExtraInfo). Layout:
 * starLevel int 0, electronicSigned 4 (1 signed).
 */
public class StarAnchor {
    private int starLevel;
    private int electronicSigned;

    public StarAnchor(byte[] buffer) {
        starLevel = ByteUtils.readInt(buffer, 0);
        electronicSigned = ByteUtils.readInt(buffer, 4);
    }

    public boolean isElectronicSigned() {
        return electronicSigned == 1;
    }

    public int getStarLevel() {
        return starLevel;
    }
}
