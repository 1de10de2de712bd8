/*
 * Holds a user's profile as separate groups: base data, other data, family, VIP details and a
 * label string. Each group is stored and returned as-is through plain getters and setters, and the
 * class implements Serializable.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Gson reads the JSON key "baseInfo" into userBase and, by the next annotation, "otherInfo"
     * into userOther; the other fields use their own names as keys.
     */
    @SerializedName("baseInfo")
    private UserBase userBase;
    @SerializedName("otherInfo")
    private UserOther userOther;
    private FamilyInfo familyInfo;
    private String userLabel;
    private VipInfo vipInfo;

    public FamilyInfo getFamilyInfo() {
        return familyInfo;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public UserOther getUserOther() {
        return userOther;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public void setFamilyInfo(FamilyInfo familyInfo) {
        this.familyInfo = familyInfo;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public void setUserOther(UserOther userOther) {
        this.userOther = userOther;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }
}
