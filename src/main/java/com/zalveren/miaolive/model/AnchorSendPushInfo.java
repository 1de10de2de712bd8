package com.zalveren.miaolive.model;

/**
 * An anchor was asked for its push (RTMP) info by the super admin superIdx.
 */
public class AnchorSendPushInfo {
    private int superIdx;

    public int getSuperIdx() {
        return superIdx;
    }

    public void setSuperIdx(int superIdx) {
        this.superIdx = superIdx;
    }
}
