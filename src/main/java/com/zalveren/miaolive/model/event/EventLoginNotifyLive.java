/*
 * A mutable holder of one notify-live flag, which reads false until setIsNotifyLive is called.
 */
package com.zalveren.miaolive.model.event;

public class EventLoginNotifyLive {
    private boolean isNotifyLive;

    public boolean isNotifyLive() {
        return isNotifyLive;
    }

    public void setIsNotifyLive(boolean isNotifyLive) {
        this.isNotifyLive = isNotifyLive;
    }
}
