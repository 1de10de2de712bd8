/*
 * Reads how a user entered the room from a fixed-layout byte record, through fillBuffer. The
 * object starts empty, with 0 and null values, until fillBuffer runs. The last slot ends at byte
 * 336 (272 + 64), so the buffer must hold at least that many bytes.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;
import java.io.Serializable;

/**
 * How a user came into the room (socket callback onNotifyUserEnterLiveRoomEx). Layout: userIdx
 * int 0, previousAnchorId 4, nextAnchorId 8, shareUserIdx 12 (-1 none), imgUrl 256-byte slot at
 * 16, shareNickName 64-byte slot at 272.
 */
public class UserEnterInfo implements Serializable {
    private int userIdx;
    private int previousAnchorId;
    private int nextAnchorId;
    private int shareUserIdx;
    private String imgUrl;
    private String shareNickName;

    /**
     * Reads each field at its fixed offset and overwrites all six, so one object can be refilled
     * from a new buffer.
     */
    public void fillBuffer(byte[] buffer) {
        userIdx = ByteUtils.readInt(buffer, 0);
        previousAnchorId = ByteUtils.readInt(buffer, 4);
        nextAnchorId = ByteUtils.readInt(buffer, 8);
        shareUserIdx = ByteUtils.readInt(buffer, 12);
        // The 256-byte slot starting at 16 ends exactly where shareNickName begins, at 272.
        imgUrl = ByteUtils.readString(buffer, 16, 256);
        shareNickName = ByteUtils.readString(buffer, 272, 64);
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public int getPreviousAnchorId() {
        return previousAnchorId;
    }

    public int getNextAnchorId() {
        return nextAnchorId;
    }

    public int getShareUserIdx() {
        return shareUserIdx;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShareNickName() {
        return shareNickName;
    }
}
