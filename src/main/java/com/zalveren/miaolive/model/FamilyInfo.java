/*
 * Gson-mapped guild details for one user. SerializedName maps the JSON keys "useridx", "weixin"
 * and "roomid" onto the camel-case fields; every other field is matched by its own name. Missing
 * keys leave strings null and ints 0.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class FamilyInfo {

    /**
     * 公会名称
     */
    private String familyName;
    /**
     * 用户ID
     */
    @SerializedName(value = "useridx")
    private int userIdx;

    /**
     * 昵称
     */
    private String nickName;
    /**
     * 联系电话
     */
    private String mobilePhone;
    /**
     * 微信
     */
    @SerializedName(value = "weixin")
    private String weiXin;

    /**
     * Filled from JSON key "qq" by field name; null when absent.
     */
    private String qq;
    /**
     * 公会简介
     */
    private String notice;

    /**
     * 公会编码
     */
    private int familyNum;

    /**
     * 直播间ID
     */
    @SerializedName(value = "roomid")
    private int roomId;


    /**
     * Has no SerializedName or doc comment; it defaults to 0 when the key is absent, so a 0 here
     * cannot be told apart from a missing value.
     */
    private int gender;

    public String getFamilyName() {
        return familyName;
    }

    public int getFamilyNum() {
        return familyNum;
    }

    public int getGender() {
        return gender;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNotice() {
        return notice;
    }

    public String getQq() {
        return qq;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public String getWeiXin() {
        return weiXin;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFamilyNum(int familyNum) {
        this.familyNum = familyNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setWeiXin(String weiXin) {
        this.weiXin = weiXin;
    }
}
