/*
 * Decodes a timed-out invitation into three ints, read once at offsets 0, 4 and 8, so the buffer
 * needs at least 12 bytes. Unlike PkInvite, this class exposes resetPk only as the raw int.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * A PK invitation timed out (socket 20608). Layout: nMajorUserIdx int 0, nMinorUserIdx 4,
 * resetPk 8.
 */
public class PkTimeOut {
    private int nMajorUserIdx;
    private int nMinorUserIdx;
    private int resetPk;

    public PkTimeOut(byte[] buffer) {
        nMajorUserIdx = ByteUtils.readInt(buffer, 0);
        nMinorUserIdx = ByteUtils.readInt(buffer, 4);
        resetPk = ByteUtils.readInt(buffer, 8);
    }

    public int getnMajorUserIdx() {
        return nMajorUserIdx;
    }

    public int getnMinorUserIdx() {
        return nMinorUserIdx;
    }

    public int getResetPk() {
        return resetPk;
    }
}
