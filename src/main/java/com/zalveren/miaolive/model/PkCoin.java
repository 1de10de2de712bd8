/*
 * Decodes one binary score update into six int fields, all read in the constructor and then
 * exposed only through getters, so the object never changes after it is built. The buffer must
 * hold at least 24 bytes, because the last read starts at offset 20 and takes four bytes.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * PK score update (socket 20610). Layout: ints nMajorIdx 0, nMinorIdx 4, nMajorCoin 8,
 * nMajorExCoin 12, nMinorCoin 16, nMinorExCoin 20.
 */
public class PkCoin {
    private int nMajorIdx;
    private int nMinorIdx;
    private int nMajorCoin;
    private int nMajorExCoin;
    private int nMinorCoin;
    private int nMinorExCoin;

    /**
     * The offsets step by four, one int for each field, so a new trailing field would be read at
     * offset 24.
     */
    public PkCoin(byte[] buffer) {
        nMajorIdx = ByteUtils.readInt(buffer, 0);
        nMinorIdx = ByteUtils.readInt(buffer, 4);
        nMajorCoin = ByteUtils.readInt(buffer, 8);
        nMajorExCoin = ByteUtils.readInt(buffer, 12);
        nMinorCoin = ByteUtils.readInt(buffer, 16);
        nMinorExCoin = ByteUtils.readInt(buffer, 20);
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
}
