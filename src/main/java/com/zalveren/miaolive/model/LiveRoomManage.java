/*
 * Groups all rooms tied to the user into one object: the own live room, a managed room, and lists
 * of multi-player video rooms and voice rooms. Every field has both a getter and a setter, so the
 * object can be filled from JSON or assembled by hand. Any part that is never set stays null.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.ui.multiplayervideo.model.MyMultiRoom;
import com.zalveren.miaolive.ui.voiceroom.model.MyVoiceRoom;

import java.util.List;

/**
 * The rooms of the user (JSON: myRoom, myManageRoom, multiRoom, voiceRoom).
 */
public class LiveRoomManage {
    private LiveRoom myRoom;
    private LiveRoom myManageRoom;
    /**
     * This is null, not an empty list, when nothing was set.
     */
    private List<MyMultiRoom> multiRoom;
    private List<MyVoiceRoom> voiceRoom;

    public LiveRoom getMyRoom() {
        return myRoom;
    }

    public LiveRoom getMyManageRoom() {
        return myManageRoom;
    }

    public List<MyMultiRoom> getMultiRoom() {
        return multiRoom;
    }

    public List<MyVoiceRoom> getVoiceRoom() {
        return voiceRoom;
    }

    public void setMyRoom(LiveRoom myRoom) {
        this.myRoom = myRoom;
    }

    public void setMyManageRoom(LiveRoom myManageRoom) {
        this.myManageRoom = myManageRoom;
    }

    public void setMultiRoom(List<MyMultiRoom> multiRoom) {
        this.multiRoom = multiRoom;
    }

    public void setVoiceRoom(List<MyVoiceRoom> voiceRoom) {
        this.voiceRoom = voiceRoom;
    }
}
