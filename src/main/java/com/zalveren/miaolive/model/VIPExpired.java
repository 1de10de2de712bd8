package com.zalveren.miaolive.model;

/**
 * The VIP deadline notice: level, days left, and whether it still has to be shown.
 */
public class VIPExpired {
    private int level;
    private int day;
    private boolean notify;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
