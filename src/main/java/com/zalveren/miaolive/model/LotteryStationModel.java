/*
 * Describes the current site-wide lottery for display: its name, countdown, reward, and the chat
 * phrase or gift needed. The only constructor sets error and nothing else, so an instance built in
 * code holds 0 or null in every other field. Callers therefore check isError before reading the
 * rest.
 */
package com.zalveren.miaolive.model;

/**
 * The site-wide lottery running now (JSON); error marks the stand-in used when loading failed.
 */
public class LotteryStationModel {
    private boolean error;
    private int countdown;
    private String lotName;
    private int rewardType;
    private int rewardAmount;
    private int rewardCount;
    private String chatContent;
    private int condition;
    private int subCondition;
    private String giftName;
    private int giftNum;

    /**
     * Passing true marks the object as carrying no lottery data; every other field keeps its
     * default.
     */
    public LotteryStationModel(boolean error) {
        this.error = error;
    }

    public boolean isError() {
        return error;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getLotName() {
        return lotName;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public String getChatContent() {
        return chatContent;
    }

    public int getCondition() {
        return condition;
    }

    public int getSubCondition() {
        return subCondition;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }
}
