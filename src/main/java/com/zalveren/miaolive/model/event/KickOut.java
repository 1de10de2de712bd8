package com.zalveren.miaolive.model.event;

/**
 * A user was kicked out of the room: kickOutIdx the user put out, fromIdx the one who did it.
 */
public class KickOut {
    private int kickOutIdx;
    private int fromIdx;

    public KickOut(int kickOutIdx, int fromIdx) {
        this.kickOutIdx = kickOutIdx;
        this.fromIdx = fromIdx;
    }

    public int getKickOutIdx() {
        return kickOutIdx;
    }

    public int getFromIdx() {
        return fromIdx;
    }
}
