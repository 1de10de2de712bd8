/*
 * One record shape serves two uses of the local store: a saved login and a private-chat contact.
 * The fields for both uses sit side by side. Every field has a getter and a setter, so the store
 * can read or fill the record one field at a time. Nothing in the class links the two groups, so
 * changing a login field never touches a contact field.
 */
package com.zalveren.miaolive.model;

import java.util.Date;

/**
 * A user as the local database keeps it: a saved login (idx, uid, password, loginType) or a
 * private-chat contact (userIdx, nickname, photo, last message, unread count).
 */
public class SimpleUser {
    /**
     * idx belongs to the login group and userIdx to the contact group. They are separate fields,
     * so setting one leaves the other unchanged.
     */
    private int idx;
    private String uid;
    private String password;
    private int loginType;
    private int userIdx;
    private String nickname;
    private String photo;
    private int sex;
    private int level;
    private int grandLevel;
    private int platform;
    private String recentContent;
    /**
     * java.util.Date is mutable, and both the getter and the setter pass the same object without a
     * copy. Changing a returned Date therefore changes this record too.
     */
    private Date chatTime;
    /**
     * A plain int counter that this class never increments or resets; callers always set its full
     * value.
     */
    private int unreadCount;
    /**
     * An optional richer profile for the contact. It is null until setUserBase is called.
     */
    private UserBase userBase;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGrandLevel() {
        return grandLevel;
    }

    public void setGrandLevel(int grandLevel) {
        this.grandLevel = grandLevel;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getRecentContent() {
        return recentContent;
    }

    public void setRecentContent(String recentContent) {
        this.recentContent = recentContent;
    }

    public Date getChatTime() {
        return chatTime;
    }

    public void setChatTime(Date chatTime) {
        this.chatTime = chatTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }
}
