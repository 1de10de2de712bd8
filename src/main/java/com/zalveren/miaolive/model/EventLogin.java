package com.zalveren.miaolive.model;

/**
 * A login-flow event: type 100 success (a PacketHeader), 101 failure (an EventLoginFail), 102 star
 * anchor info, 103 account frozen, 104 anchor status, 105 live notify, 106 head photo, 107 RTMP server.
 */
public class EventLogin {
    private int type;
    private Object object;

    public EventLogin(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
