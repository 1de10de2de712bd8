package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;
import java.io.Serializable;

/**
 * A room lottery (socket 20801). Layout: lotteryRange int 0 (1 room, 2 whole site), rewardType 4,
 * rewardAmount 8, remainTime 12 (seconds), what joins it: condition 16 (1 a chat phrase, 2 a gift,
 * 3 a recharge), subCondition 20 (gift: 2 send giftNum of it, else a 500x prize with it), giftId 24,
 * giftNum 28, depositCoin 32, then lotName and chatContent 64-byte slots at 36 and 100, lotId long
 * at 164 (the id its draw result 20803 carries).
 */
public class LotteryDrawModel implements Serializable {
    private int lotteryRange;
    private int rewardType;
    private int rewardAmount;
    private long remainTime;
    private int condition;
    private int subCondition;
    private int giftId;
    private int giftNum;
    private int depositCoin;
    private String lotName;
    private String chatContent;
    private long lotId;

    public LotteryDrawModel(byte[] buffer) {
        lotteryRange = ByteUtils.readInt(buffer, 0);
        rewardType = ByteUtils.readInt(buffer, 4);
        rewardAmount = ByteUtils.readInt(buffer, 8);
        remainTime = ByteUtils.readInt(buffer, 12);
        condition = ByteUtils.readInt(buffer, 16);
        subCondition = ByteUtils.readInt(buffer, 20);
        giftId = ByteUtils.readInt(buffer, 24);
        giftNum = ByteUtils.readInt(buffer, 28);
        depositCoin = ByteUtils.readInt(buffer, 32);
        lotName = ByteUtils.readString(buffer, 36, 64);
        chatContent = ByteUtils.readString(buffer, 100, 64);
        lotId = ByteUtils.readLong(buffer, 164);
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

    public long getRemainTime() {
        return remainTime;
    }

    public int getCondition() {
        return condition;
    }

    public int getSubCondition() {
        return subCondition;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getDepositCoin() {
        return depositCoin;
    }

    public String getLotName() {
        return lotName;
    }

    public String getChatContent() {
        return chatContent;
    }

    public long getLotId() {
        return lotId;
    }
}
