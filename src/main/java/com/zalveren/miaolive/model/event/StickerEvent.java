package com.zalveren.miaolive.model.event;

public class StickerEvent {
    private int type;
    private int action;

    public StickerEvent(int type, int action) {
        this.type = type;
        this.action = action;
    }

    public int getType() {
        return type;
    }
}
