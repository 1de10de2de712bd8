/*
 * Holds one room entry with a running lottery: owner index, room id, join status, time left and
 * reward count, all read-only ints.
 */
package com.zalveren.miaolive.model;

/**
 * A room with a running lottery (JSON).
 */
public class LotteryRoomModel {
    private int useridx;
    private int roomid;
    private int joinStatus;
    private int countdown;
    private int rewardCount;

    public int getUseridx() {
        return useridx;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getRewardCount() {
        return rewardCount;
    }
}
