package com.zalveren.miaolive.model;

import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo;

/**
 * A gift shown as an SVGA animation in a multi-player room, built from the gift received.
 */
public class SVGAGift {
    private int fromIdx;
    private String fromName;
    private int fromLevel;
    private int fromGrandLevel;
    private int toIdx;
    private String toName;
    private int id;
    private int count;
    private int type;
    private String name;
    private String url;
    private boolean videoSeat;
    private VideoChatSeatInfo videoChatSeatInfo;

    public SVGAGift(Gift gift) {
        fromIdx = gift.getFromUserIdx();
        fromName = gift.getFromName();
        fromLevel = gift.getFromLevel();
        fromGrandLevel = gift.getFromGrandLevel();
        toIdx = gift.getToUserIdx();
        toName = gift.getToName();
        id = gift.getGiftId();
        count = gift.getCount();
        type = gift.getGiftType();
        name = gift.getName();
        url = gift.getGiftCartoon();
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public String getFromName() {
        return fromName;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public int getToIdx() {
        return toIdx;
    }

    public String getToName() {
        return toName;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideoSeat() {
        return videoSeat;
    }

    public void setVideoSeat(boolean videoSeat) {
        this.videoSeat = videoSeat;
    }

    public VideoChatSeatInfo getVideoChatSeatInfo() {
        return videoChatSeatInfo;
    }

    public void setVideoChatSeatInfo(VideoChatSeatInfo videoChatSeatInfo) {
        this.videoChatSeatInfo = videoChatSeatInfo;
    }
}
