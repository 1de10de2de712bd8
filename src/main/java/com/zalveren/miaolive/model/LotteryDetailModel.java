/*
 * Carries every value the lottery detail page shows in one Serializable object that cannot change
 * after it is built. The constructor sets all seventeen values in parameter order, and they are
 * only read afterwards; nothing is computed or checked. Many neighbouring parameters are ints, so
 * callers must keep that order: swapping two of them still compiles but shows wrong figures.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

/**
 * What the lottery detail page shows of a lottery; the create screen fills it for the lottery it
 * just sent (status -1, start "just now").
 */
public class LotteryDetailModel implements Serializable {
    private int lotteryRange;
    private int rewardType;
    private int rewardAmount;
    private int rewardCount;
    /**
     * joinCount and winCount are stored exactly as passed; nothing ties winCount to rewardCount or
     * joinCount.
     */
    private int joinCount;
    private int condition;
    private int subCondition;
    private String conditionText;
    private String chatContent;
    private int giftNum;
    private String giftName;
    private int giftId;
    private int winCount;
    private String lotteryName;
    /**
     * startTime and endTime are plain strings, so any text, such as a relative phrase, is shown as
     * is; nothing parses them.
     */
    private int status;
    private String startTime;
    private String endTime;

    /**
     * Stores each argument as given, with no null or range checks, so a null string reaches the
     * page as null.
     */
    public LotteryDetailModel(int lotteryRange, int rewardType, int rewardAmount, int rewardCount, int joinCount, int condition, int subCondition, String conditionText, String chatContent, int giftNum, String giftName, int giftId, int winCount, String lotteryName, int status, String startTime, String endTime) {
        this.lotteryRange = lotteryRange;
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
        this.rewardCount = rewardCount;
        this.joinCount = joinCount;
        this.condition = condition;
        this.subCondition = subCondition;
        this.conditionText = conditionText;
        this.chatContent = chatContent;
        this.giftNum = giftNum;
        this.giftName = giftName;
        this.giftId = giftId;
        this.winCount = winCount;
        this.lotteryName = lotteryName;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getLotteryRange() {
        return lotteryRange;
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

    public int getJoinCount() {
        return joinCount;
    }

    public int getCondition() {
        return condition;
    }

    public int getSubCondition() {
        return subCondition;
    }

    public String getConditionText() {
        return conditionText;
    }

    public String getChatContent() {
        return chatContent;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getWinCount() {
        return winCount;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public int getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
