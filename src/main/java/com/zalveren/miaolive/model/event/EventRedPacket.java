package com.zalveren.miaolive.model.event;

/**
 * A red packet sent in the room: the sender idx, the packet index on the server, and the sender's
 * name and photo filled in from the room user list.
 */
public class EventRedPacket {
    private int idx;
    private int index;
    private boolean redPacket;
    private String nickname;
    private String photo;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isRedPacket() {
        return redPacket;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
