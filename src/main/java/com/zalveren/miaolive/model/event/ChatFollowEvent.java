/*
 * Immutable event whose int type is fixed at construction.
 */
package com.zalveren.miaolive.model.event;

public class ChatFollowEvent {
    private int type;

    public ChatFollowEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
