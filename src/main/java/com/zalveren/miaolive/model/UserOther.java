/*
 * Holds a user's counters, with read-only getters. consume and catFood are longs, while the other
 * counts are ints. UserCard copies consume into its own consumption field.
 */
package com.zalveren.miaolive.model;

/**
 * Counters of a user (JSON "otherInfo").
 */
public class UserOther {
    private int isSign;
    private int starLevel;
    private int anchorLevel;
    private int fansNum;
    private int friendNum;
    private long consume;
    private long catFood;
    private boolean firstPayState;

    public int getIsSign() {
        return isSign;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public long getConsume() {
        return consume;
    }

    public long getCatFood() {
        return catFood;
    }

    public boolean isFirstPayState() {
        return firstPayState;
    }
}
