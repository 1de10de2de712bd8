package com.zalveren.miaolive.model;

/**
 * A room link message (JSON): text, link text and the page it opens.
 */
public class RoomADHtml {
    private String desc;
    private String linkHint;
    private String url;

    public String getDesc() {
        return desc;
    }

    public String getLinkHint() {
        return linkHint;
    }

    public String getUrl() {
        return url;
    }
}
