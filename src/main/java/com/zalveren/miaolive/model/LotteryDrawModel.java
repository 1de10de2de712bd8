package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;
import java.io.Serializable;

/**
 * A room lottery (socket 20801). Layout: lotteryRange int 0 (1 room, 2 whole site), rewardType 4,
 * rewardAmount 8, remainTime 12 (seconds).
 */
public class LotteryDrawModel implements Serializable {
    private int lotteryRange;
    private int rewardType;
    private int rewardAmount;
    private long remainTime;

    public LotteryDrawModel(byte[] buffer) {
        lotteryRange = ByteUtils.readInt(buffer, 0);
        rewardType = ByteUtils.readInt(buffer, 4);
        rewardAmount = ByteUtils.readInt(buffer, 8);
        remainTime = ByteUtils.readInt(buffer, 12);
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
}
