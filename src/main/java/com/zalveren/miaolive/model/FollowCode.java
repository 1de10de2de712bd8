package com.zalveren.miaolive.model;

/**
 * Answer of a follow request (JSON: shortidx).
 */
public class FollowCode {
    private int shortidx;

    public int getShortidx() {
        return shortidx;
    }
}
