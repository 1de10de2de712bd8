package com.zalveren.miaolive.model;

/**
 * One of the lotteries the user created (JSON: name, statusName, time, and the lottery's detail).
 */
public class LotteryManagerItem {
    private String name;
    private String statusName;
    private String time;
    private LotteryDetailModel detail;

    public String getName() {
        return name;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTime() {
        return time;
    }

    public LotteryDetailModel getDetail() {
        return detail;
    }
}
