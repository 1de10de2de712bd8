/*
 * Bundles the inputs of an SMS-code request behind plain getters and setters with no checks. It
 * implements Serializable, so it can be stored or passed whole as a Serializable extra.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

/**
 * Who asks for an SMS code: phone, area code, send type, and the account if logged in.
 */
public class GeetAuth implements Serializable {
    private String phoneNum;
    private String globalRoam;
    private int sendType;
    /**
     * userId, a String, and userIdx, an int, are separate fields set independently. For a caller
     * who is not logged in they stay null and 0.
     */
    private String userId;
    private int userIdx;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getGlobalRoam() {
        return globalRoam;
    }

    public void setGlobalRoam(String globalRoam) {
        this.globalRoam = globalRoam;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
