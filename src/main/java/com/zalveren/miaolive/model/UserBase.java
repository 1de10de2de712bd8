/*
 * Holds a user's base profile. Only userIdx, anchorName and smallPic have setters; the other
 * fields have no setter in this class. UserCard copies these fields into its own, treating a
 * gender of 1 as male and any other value as not male.
 */
package com.zalveren.miaolive.model;

/**
 * Base info of a user (JSON "baseInfo").
 */
public class UserBase {
    private int userIdx;
    private String userId;
    private String anchorName;
    private String smallPic;
    private String bigPic;
    /**
     * level, gradeLevel and gender stay 0 and the strings stay null unless the object is filled
     * from outside.
     */
    private int level;
    private int gradeLevel;
    private int gender;
    private String sign;

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getUserId() {
        return userId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public String getBigPic() {
        return bigPic;
    }

    public int getLevel() {
        return level;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public int getGender() {
        return gender;
    }

    public String getSign() {
        return sign;
    }
}
