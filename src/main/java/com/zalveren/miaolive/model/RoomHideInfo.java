/*
 * Keeps four invisibility flags: a self pair and an all pair, each pair with an enter flag and a
 * room flag. The self flags can be read and written, while the all flags can only be written here.
 * Serializable lets the state be passed as one object.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

/**
 * Invisibility switches in a room: the user's own (self) and the room-wide (all) ones.
 */
public class RoomHideInfo implements Serializable {
    private boolean selfEnterState;
    private boolean selfRoomState;
    private boolean allEnterState;
    private boolean allRoomState;

    public boolean isSelfEnterState() {
        return selfEnterState;
    }

    public void setSelfEnterState(boolean selfEnterState) {
        this.selfEnterState = selfEnterState;
    }

    public boolean isSelfRoomState() {
        return selfRoomState;
    }

    public void setSelfRoomState(boolean selfRoomState) {
        this.selfRoomState = selfRoomState;
    }

    /**
     * The all flags have setters but no getters in this class.
     */
    public void setAllEnterState(boolean allEnterState) {
        this.allEnterState = allEnterState;
    }

    public void setAllRoomState(boolean allRoomState) {
        this.allRoomState = allRoomState;
    }
}
