package com.zalveren.miaolive.model;

/**
 * The account made by a phone registration (JSON: areaId, userId, password, phone, idx).
 */
public class PhoneUser {
    private int areaId;
    private String userId;
    private String password;
    private String phone;
    private int idx;

    public int getAreaId() {
        return areaId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public int getIdx() {
        return idx;
    }
}
