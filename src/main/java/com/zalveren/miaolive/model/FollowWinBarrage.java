/*
 * Read from the socket JSON. giftName is not among the JSON fields the class doc lists and is the
 * only field with a setter, so it is filled after reading; getGiftName returns null until then.
 */
package com.zalveren.miaolive.model;

/**
 * A "followed a hot gift and won" barrage (socket 20506, JSON: giftId, multi, ownCash, fromUser{idx,name}).
 */
public class FollowWinBarrage {
    private int giftId;
    private String giftName;
    private int multi;
    private int ownCash;
    /**
     * Null when the message carries no fromUser object.
     */
    private FromUserBean fromUser;

    public static class FromUserBean {
        private int idx;
        private String name;

        public int getIdx() {
            return idx;
        }

        public String getName() {
            return name;
        }
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getMulti() {
        return multi;
    }

    public int getOwnCash() {
        return ownCash;
    }

    public FromUserBean getFromUser() {
        return fromUser;
    }
}
