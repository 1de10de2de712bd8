package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * The user's charge state (socket 125). Layout: isPotential int at 0.
 */
public class TgHTTPUserCharge {
    private int isPotential;

    public TgHTTPUserCharge(byte[] buffer) {
        isPotential = ByteUtils.readInt(buffer, 0);
    }

    public int getIsPotential() {
        return isPotential;
    }
}
