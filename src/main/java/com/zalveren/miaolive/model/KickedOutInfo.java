package com.zalveren.miaolive.model;

/**
 * The user was kicked out of the anchor's room at time (ms); used to keep the user out a while.
 */
public class KickedOutInfo {
    private int userIdx;
    private long time;

    public KickedOutInfo(int userIdx, long time) {
        this.userIdx = userIdx;
        this.time = time;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public long getTime() {
        return time;
    }
}
