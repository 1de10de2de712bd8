package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * Joined a room lottery (socket 20804). Layout: the lottery type int at 0.
 */
public class JoinLotterySuccess {
    private int type;

    public JoinLotterySuccess(byte[] buffer) {
        type = ByteUtils.readInt(buffer, 0);
    }

    public int getType() {
        return type;
    }
}
