package com.zalveren.miaolive.model.event;

/**
 * A room-scoped socket event: msgType is the code the room screens switch on, msgContent its
 * payload (a model, a list, a boxed number or null, depending on the code).
 */
public class EventRoomMessage {
    private int msgType;
    private Object msgContent;

    public EventRoomMessage(int msgType, Object msgContent) {
        this.msgType = msgType;
        this.msgContent = msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public Object getMsgContent() {
        return msgContent;
    }
}
