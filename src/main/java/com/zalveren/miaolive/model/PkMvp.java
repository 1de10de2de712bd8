/*
 * Decodes the PK top-contributor message in the constructor: three ints, then a 64-byte nickname
 * slot. The buffer must reach offset 76 (12 + 64). The fields do not change after construction.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * The top contributor of a PK (socket 20624). Layout: anchorIdx int 0, userIdx 4,
 * nContributionCoin 8, nickName 64-byte slot at 12.
 */
public class PkMvp {
    private int anchorIdx;
    private int userIdx;
    private int nContributionCoin;
    private String nickName;

    /**
     * The nickname is read at 12, just after the three four-byte ints at 0, 4 and 8.
     */
    public PkMvp(byte[] buffer) {
        anchorIdx = ByteUtils.readInt(buffer, 0);
        userIdx = ByteUtils.readInt(buffer, 4);
        nContributionCoin = ByteUtils.readInt(buffer, 8);
        nickName = ByteUtils.readString(buffer, 12, 64);
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public int getnContributionCoin() {
        return nContributionCoin;
    }

    public String getNickName() {
        return nickName;
    }
}
