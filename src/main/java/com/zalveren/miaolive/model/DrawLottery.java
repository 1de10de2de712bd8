/*
 * Collects the choices made while building a lottery, each behind a plain getter and setter with
 * no checks and no logic between fields. Ranges, defaults and which fields matter for which tab
 * are all left to the code that fills the object. Until set, the numeric fields read 0 and the
 * String and Gift fields read null.
 */
package com.zalveren.miaolive.model;

/**
 * A lottery being set up on the create-lottery screen; type is the tab (1 gift, 2 gift count,
 * 3 public chat, 4 recharge).
 */
public class DrawLottery {
    private int lotteryRange;
    private String lotteryName;
    private int rewardType;
    private int rewardAmount;
    private int rewardCount;
    private int condition;
    private int subCondition;
    private String chatContent;
    private int giftNum;
    private int giftId;
    /**
     * Kept next to giftId with no link between them: setting one leaves the other unchanged, so
     * code that changes the chosen gift must keep both in step itself.
     */
    private Gift currentGift;
    private int anchorIdx;
    private int depositCoin;
    /**
     * The only long among the settings; this class does not fix its unit.
     */
    private long lotteryDuration;
    private int nMode;

    /**
     * Public and without accessors, unlike every other field, so the tab code is read and written
     * directly on the object.
     */
    public int type;

    public int getLotteryRange() {
        return lotteryRange;
    }

    public void setLotteryRange(int lotteryRange) {
        this.lotteryRange = lotteryRange;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public void setLotteryName(String lotteryName) {
        this.lotteryName = lotteryName;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public int getSubCondition() {
        return subCondition;
    }

    public void setSubCondition(int subCondition) {
        this.subCondition = subCondition;
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public Gift getCurrentGift() {
        return currentGift;
    }

    public void setCurrentGift(Gift currentGift) {
        this.currentGift = currentGift;
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public int getDepositCoin() {
        return depositCoin;
    }

    public void setDepositCoin(int depositCoin) {
        this.depositCoin = depositCoin;
    }

    public long getLotteryDuration() {
        return lotteryDuration;
    }

    public void setLotteryDuration(long lotteryDuration) {
        this.lotteryDuration = lotteryDuration;
    }

    /**
     * The accessors keep the field's lowercase n, so search for getnMode and setnMode, not
     * getNMode.
     */
    public int getnMode() {
        return nMode;
    }

    public void setnMode(int nMode) {
        this.nMode = nMode;
    }
}
