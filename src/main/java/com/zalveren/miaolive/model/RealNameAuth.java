package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * Real-name verification state (socket callback onNotifyCertification; type 1 = verified). Layout
 * of the buffer: realName 64-byte slot at 0, idCard 64-byte slot at 64.
 */
public class RealNameAuth {
    private boolean realNameAuth;
    private int status;
    private String realName;
    private String idCard;

    public RealNameAuth(boolean realNameAuth) {
        this.realNameAuth = realNameAuth;
    }

    public void fillBuffer(byte[] buffer) {
        realName = ByteUtils.readString(buffer, 0, 64);
        idCard = ByteUtils.readString(buffer, 64, 64);
    }

    public boolean isRealNameAuth() {
        return realNameAuth;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }
}
