package com.zalveren.miaolive.model;

/**
 * What a share shows (JSON: user, desc, photo, linkURL).
 */
public class Share {
    private String user;
    private String desc;
    private String photo;
    private String linkURL;

    public String getUser() {
        return user;
    }

    public String getDesc() {
        return desc;
    }

    public String getPhoto() {
        return photo;
    }

    public String getLinkURL() {
        return linkURL;
    }
}
