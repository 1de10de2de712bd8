package com.zalveren.miaolive.model;

import java.util.List;

/**
 * The rooms of the user (JSON: myRoom, myManageRoom, multiRoom, voiceRoom).
 */
public class LiveRoomManage {
    private LiveRoom myRoom;
    private List<LiveRoom> myManageRoom;
    private List<LiveRoom> multiRoom;
    private List<LiveRoom> voiceRoom;

    public LiveRoom getMyRoom() {
        return myRoom;
    }

    public void setMyRoom(LiveRoom myRoom) {
        this.myRoom = myRoom;
    }

    public List<LiveRoom> getMyManageRoom() {
        return myManageRoom;
    }

    public void setMyManageRoom(List<LiveRoom> myManageRoom) {
        this.myManageRoom = myManageRoom;
    }

    public List<LiveRoom> getMultiRoom() {
        return multiRoom;
    }

    public void setMultiRoom(List<LiveRoom> multiRoom) {
        this.multiRoom = multiRoom;
    }

    public List<LiveRoom> getVoiceRoom() {
        return voiceRoom;
    }

    public void setVoiceRoom(List<LiveRoom> voiceRoom) {
        this.voiceRoom = voiceRoom;
    }
}
