/*
 * Records which switch changed, fixed at construction, together with four on or off states.
 */
package com.zalveren.miaolive.model.event;

/**
 * A change of the invisibility switches; index 1 is the enter switch, 0 the room switch.
 */
public class EventHideState {
    private int index;
    private boolean selfRoomState;
    private boolean selfEnterState;
    /**
     * Only the two self states have setters, so both all-states keep the field default of false
     * and their getters return false.
     */
    private boolean allRoomState;
    private boolean allEnterState;

    public EventHideState(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelfRoomState() {
        return selfRoomState;
    }

    public void setSelfRoomState(boolean selfRoomState) {
        this.selfRoomState = selfRoomState;
    }

    public boolean isSelfEnterState() {
        return selfEnterState;
    }

    public void setSelfEnterState(boolean selfEnterState) {
        this.selfEnterState = selfEnterState;
    }

    public boolean isAllRoomState() {
        return allRoomState;
    }

    public boolean isAllEnterState() {
        return allEnterState;
    }
}
