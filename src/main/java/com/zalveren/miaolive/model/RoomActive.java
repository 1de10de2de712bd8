/*
 * Holds a room activity entry, exposed through getters only, and converts entries into AdInfo
 * objects.
 */
package com.zalveren.miaolive.model;

public class RoomActive {

    private String name;
    private String link;
    private String icon;
    private String html;
    private int id;
    private int jumpType;

    public String getHtml() {
        return html;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads every value from the argument rather than from this, so any instance can serve as the
     * converter; icon becomes the image URL and jumpType the AdInfo type, and html is not carried
     * over.
     */
    public AdInfo reverseAdInfo(RoomActive roomActive) {
        AdInfo info = new AdInfo();
        info.setId(roomActive.getId());
        info.setName(roomActive.getName());
        info.setImageUrl(roomActive.getIcon());
        info.setLink(roomActive.getLink());
        info.setType(roomActive.getJumpType());
        return info;
    }
}
