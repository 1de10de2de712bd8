package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * Result of opening an invite red packet: nRet and the packet id.
 */
public class SplitPackInviteRedInfo {
    private int nRet;
    private int nPkgID;

    /**
     * Layout: nRet at 0, nPkgID at 4.
     */
    public SplitPackInviteRedInfo(byte[] buff) {
        nRet = ByteUtils.readInt(buff, 0);
        nPkgID = ByteUtils.readInt(buff, 4);
    }

    public int getnRet() {
        return nRet;
    }

    public int getnPkgID() {
        return nPkgID;
    }
}
