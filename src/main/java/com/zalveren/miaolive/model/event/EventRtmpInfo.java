/*
 * A mutable pair of a live id and a live stream url; the id reads zero and the url null until set.
 */
package com.zalveren.miaolive.model.event;

public class EventRtmpInfo {
    private int liveId;
    private String liveUrl;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }
}
