package com.zalveren.miaolive.model;

/**
 * A like in the room: from user, to user (the anchor) and how many.
 */
public class Like {
    private int fromUserIdx;
    private int toUserIdx;
    private int count;

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
