/*
 * Carries one flag, fixed at construction and read through isClose.
 */
package com.zalveren.miaolive.model.event;

public class EventCloseRoom {
    private boolean close;

    public EventCloseRoom(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
