/*
 * Decodes the end-of-PK binary message in the constructor: the same six score ints as a PkCoin
 * update, followed by the punishment time that remains. The buffer must hold at least 28 bytes,
 * since the last read starts at offset 24. Fields are fixed after construction and exposed only
 * through getters.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * PK time is up, punishment starts (socket 20606). Layout as PkCoin (ints 0 to 20), then
 * nRemainTime (seconds of punishment left) int at 24.
 */
public class PkEnd {
    private int nMajorIdx;
    private int nMinorIdx;
    private int nMajorCoin;
    private int nMajorExCoin;
    private int nMinorCoin;
    private int nMinorExCoin;
    private int nRemainTime;

    /**
     * The first six reads match PkCoin offset for offset, 0 through 20. A layout change in one of
     * the two classes must be made in the other as well.
     */
    public PkEnd(byte[] buffer) {
        nMajorIdx = ByteUtils.readInt(buffer, 0);
        nMinorIdx = ByteUtils.readInt(buffer, 4);
        nMajorCoin = ByteUtils.readInt(buffer, 8);
        nMajorExCoin = ByteUtils.readInt(buffer, 12);
        nMinorCoin = ByteUtils.readInt(buffer, 16);
        nMinorExCoin = ByteUtils.readInt(buffer, 20);
        // This is the only field PkCoin lacks, read from the int slot that directly follows the
        // scores.
        nRemainTime = ByteUtils.readInt(buffer, 24);
    }

    public int getnMajorIdx() {
        return nMajorIdx;
    }

    public int getnMinorIdx() {
        return nMinorIdx;
    }

    public int getnMajorCoin() {
        return nMajorCoin;
    }

    public int getnMajorExCoin() {
        return nMajorExCoin;
    }

    public int getnMinorCoin() {
        return nMinorCoin;
    }

    public int getnMinorExCoin() {
        return nMinorExCoin;
    }

    public int getnRemainTime() {
        return nRemainTime;
    }
}
