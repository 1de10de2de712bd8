/*
 * A mutable holder of one long cash amount, which is zero until set.
 */
package com.zalveren.miaolive.model.event;

public class EventLoginCash {
    private long cash;

    public long getCash() {
        return cash;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }
}
