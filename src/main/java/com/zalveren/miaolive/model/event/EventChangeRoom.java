/*
 * Event carrying the Anchor of the room to switch to, plus an optional fromIdx value.
 */
package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.model.Anchor;

public class EventChangeRoom {
    private int fromIdx;
    private Anchor anchor;

    /**
     * Leaves fromIdx at 0, so a receiver cannot tell this form from an explicit 0.
     */
    public EventChangeRoom(Anchor anchor) {
        this.anchor = anchor;
    }

    public EventChangeRoom(int fromIdx, Anchor anchor) {
        this.fromIdx = fromIdx;
        this.anchor = anchor;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }
}
