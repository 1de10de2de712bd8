/*
 * Wraps one message string, fixed at construction and returned unchanged.
 */
package com.zalveren.miaolive.model.event;

public class EventLotteryMsg {
    private String msg;

    public EventLotteryMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
