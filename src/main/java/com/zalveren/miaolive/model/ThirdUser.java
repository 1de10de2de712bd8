package com.zalveren.miaolive.model;

/**
 * Answer of a third-party login (JSON: ret 1 new user, areaId, idx, token).
 */
public class ThirdUser {
    private int ret;
    private int areaId;
    private int idx;
    private String token;

    public int getRet() {
        return ret;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getIdx() {
        return idx;
    }

    public String getToken() {
        return token;
    }
}
