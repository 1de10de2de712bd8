package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * An anchor's stream moved to another line (socket callback onNotifyLiveChangeLine). Layout:
 * anchorIDx int at 0, the new liveUrl in a 256-byte slot at 4.
 */
public class LiveChange {
    private int anchorIDx;
    private String liveUrl;

    public LiveChange(byte[] buffer) {
        anchorIDx = ByteUtils.readInt(buffer, 0);
        liveUrl = ByteUtils.readString(buffer, 4, 256);
    }

    public int getAnchorIDx() {
        return anchorIDx;
    }

    public String getLiveUrl() {
        return liveUrl;
    }
}
