package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.util.ByteUtils;

public class EventErrorMsg {
    private int code;
    private String msg;

    /**
     * Layout: the error code int at byte 0, then the message text to the end of the buffer.
     */
    public EventErrorMsg(byte[] buffer) {
        code = ByteUtils.readInt(buffer, 0);
        msg = ByteUtils.readString(buffer, 4, buffer.length - 4);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
