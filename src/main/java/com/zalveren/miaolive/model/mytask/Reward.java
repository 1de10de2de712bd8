/*
 * Holds a reward made of a task id, a coin amount and a cash type, all set through the
 * constructor.
 */
package com.zalveren.miaolive.model.mytask;

public class Reward {

    private int taskId;
    private int coin;
    private int cashType;

    public Reward(int mission, int coin, int cashType) {
        this.taskId = mission;
        this.coin = coin;
        this.cashType = cashType;
    }

    /**
     * getType and setType read and write the task id passed as mission to the constructor; the
     * class has no separate type field.
     */
    public int getType() {
        return taskId;
    }

    public void setType(int type) {
        this.taskId = type;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getCashType() {
        return cashType;
    }

    public void setCashType(int cashType) {
        this.cashType = cashType;
    }
}
