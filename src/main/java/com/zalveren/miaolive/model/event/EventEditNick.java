/*
 * A mutable holder of a success flag and a nickname string; until the setters run, the flag reads
 * false and the nickname null.
 */
package com.zalveren.miaolive.model.event;

public class EventEditNick {
    private boolean isSuccess;
    private String nick;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
