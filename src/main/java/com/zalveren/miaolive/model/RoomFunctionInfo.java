package com.zalveren.miaolive.model;

/**
 * An entry of the room function panel: its type (1 magic box ... 6 red-packet activity) and
 * whether it shows a red dot.
 */
public class RoomFunctionInfo {

    public int type;
    public boolean isShowDot;

    public RoomFunctionInfo(int type, boolean isShowDot) {
        this.type = type;
        this.isShowDot = isShowDot;
    }
}
