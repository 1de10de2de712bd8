package com.zalveren.miaolive.model;

/**
 * Result of opening an invite red packet: nRet and the packet id.
 */
public class SplitPackInviteRedInfo {
    private int nRet;
    private int nPkgID;

    public int getnRet() {
        return nRet;
    }

    public int getnPkgID() {
        return nPkgID;
    }
}
