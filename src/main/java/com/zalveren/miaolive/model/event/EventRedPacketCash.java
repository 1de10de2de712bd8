/*
 * A mutable holder of one int cash value, which is zero until set.
 */
package com.zalveren.miaolive.model.event;

public class EventRedPacketCash {
    private int cash;

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }
}
