/*
 * Decodes a fixed-layout binary message into a user index, an rtmp id and an rtmp url. The setters
 * let callers overwrite the decoded values afterwards.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

public class ChangeCdnInfo {

    private int userIdx, rtmpId;
    private String rtmpUrl;

    public ChangeCdnInfo(byte[] bytes) {

        // The ints sit at byte offsets 0 and 4, and the url is read from a 256-byte slot starting
        // at offset 8.
        userIdx = ByteUtils.readInt(bytes, 0);
        rtmpId = ByteUtils.readInt(bytes, 4);
        rtmpUrl = ByteUtils.readString(bytes, 8, 256);
    }

    public int getRtmpId() {
        return rtmpId;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setRtmpId(int rtmpId) {
        this.rtmpId = rtmpId;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
