package com.zalveren.miaolive.model.event;

/** A sticker change: the template chosen (its number) and the kind, 1 = template chosen, 2 = text edited. */
public class StickerEvent {
    private int stickerId;
    private int type;

    public StickerEvent(int stickerId, int type) {
        this.stickerId = stickerId;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
