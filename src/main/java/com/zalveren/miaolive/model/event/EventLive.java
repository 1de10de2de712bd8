/*
 * Event carrying a live-room toggle action code, with a light flag and a room-effects flag
 * alongside.
 */
package com.zalveren.miaolive.model.event;

public class EventLive {
    /**
     * Action codes 0x110 to 0x114 (272 to 276); getAction returns whatever was passed in,
     * unchecked.
     */
    public static final int SWITCH_CAMERA = 0x110;
    public static final int SWITCH_AUDIO = 0x111;
    public static final int SWITCH_LIGHT = 0x112;
    public static final int SWITCH_ROOM_EFFECTS = 0x113;
    public static final int SWITCH_PK_AUDIO = 0x114;
    private int action;
    private boolean isSwitchLight;
    private boolean showRoomEffects;

    /**
     * isSwitchLight stays false here, and showRoomEffects is set only through its setter.
     */
    public EventLive(int action) {
        this.action = action;
    }

    public EventLive(int action, boolean isSwitchLight) {
        this.action = action;
        this.isSwitchLight = isSwitchLight;
    }

    public int getAction() {
        return action;
    }

    public boolean isShowRoomEffects() {
        return showRoomEffects;
    }

    public boolean isSwitchLight() {
        return isSwitchLight;
    }

    public void setShowRoomEffects(boolean showRoomEffects) {
        this.showRoomEffects = showRoomEffects;
    }
}
