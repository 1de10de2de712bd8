/*
 * Builds the values a user card shows, from either of two sources. The RoomUser constructor can
 * run as soon as the room user is known, but it fills only part of the card. The UserInfo
 * constructor fills more fields, but it copies only the parts that are present. After construction
 * the card cannot change.
 */
package com.zalveren.miaolive.model;

/**
 * What the user card shows, from a room user (at once) or from the user info loaded later.
 */
public class UserCard {
    private int idx;
    private String nick;
    private String imageUrl;
    private boolean male;
    private int level;
    private int gradeLevel;
    private int fansNum;
    private int anchorLevel;
    private int starLevel;
    private int isSign;
    private long catFood;
    private long consumption;
    private String sign;
    private String userLabel;
    private String familyName;

    /**
     * anchorLevel, isSign, catFood, consumption, userLabel and familyName are not set here, so
     * they stay 0 or null.
     */
    public UserCard(RoomUser user) {
        idx = user.getIdx();
        nick = user.getNickname();
        imageUrl = user.getPhoto();
        // A sex of 1 gives male; 0, 2 or any other value gives female.
        male = user.getSex() == 1;
        level = user.getLevel();
        gradeLevel = user.getGrandLevel();
        fansNum = user.getFansNum();
        starLevel = user.getStarLevel();
        sign = user.getSign();
    }

    public UserCard(UserInfo info) {
        UserBase base = info.getUserBase();
        UserOther other = info.getUserOther();
        // A missing base leaves idx, nick, imageUrl, level, gradeLevel and sign at 0 or null and
        // male at false.
        if (base != null) {
            idx = base.getUserIdx();
            nick = base.getAnchorName();
            imageUrl = base.getSmallPic();
            male = base.getGender() == 1;
            level = base.getLevel();
            gradeLevel = base.getGradeLevel();
            sign = base.getSign();
        }
        // A missing other section leaves all six counters at 0.
        if (other != null) {
            fansNum = other.getFansNum();
            anchorLevel = other.getAnchorLevel();
            starLevel = other.getStarLevel();
            isSign = other.getIsSign();
            catFood = other.getCatFood();
            // Takes UserOther's consume value as the card's consumption.
            consumption = other.getConsume();
        }
        userLabel = info.getUserLabel();
        // familyName stays null when the user has no family info.
        if (info.getFamilyInfo() != null) {
            familyName = info.getFamilyInfo().getFamilyName();
        }
    }

    public boolean isMale() {
        return male;
    }

    public int getIdx() {
        return idx;
    }

    public String getNick() {
        return nick;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLevel() {
        return level;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public int getIsSign() {
        return isSign;
    }

    public long getCatFood() {
        return catFood;
    }

    public long getConsumption() {
        return consumption;
    }

    public String getSign() {
        return sign;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public String getFamilyName() {
        return familyName;
    }
}
