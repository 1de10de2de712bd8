/*
 * A fan or followed-user row read from the server. Only eachFans has a setter, so the
 * mutual-follow mark can be changed in place without reading the row again.
 */
package com.zalveren.miaolive.model;

/**
 * A fan or followed user (JSON): eachFans 1 = following each other, myState the live state.
 */
public class Fans {
    private int userIdx;
    private String anchorName;
    private String smallPic;
    private int eachFans;
    private int myState;
    private int level;
    private int gradeLevel;
    private int gender;

    /**
     * True only for gender 1; 0, 2 or any other value returns false.
     */
    public boolean isBoy() {
        return gender == 1;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public int getEachFans() {
        return eachFans;
    }

    public void setEachFans(int eachFans) {
        this.eachFans = eachFans;
    }

    public int getMyState() {
        return myState;
    }

    public int getLevel() {
        return level;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }
}
