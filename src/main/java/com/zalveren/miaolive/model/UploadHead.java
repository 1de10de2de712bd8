package com.zalveren.miaolive.model;

/**
 * Answer of an avatar upload (JSON: smallPic, bigPic).
 */
public class UploadHead {
    private String smallPic;
    private String bigPic;

    public String getSmallPic() {
        return smallPic;
    }

    public String getBigPic() {
        return bigPic;
    }
}
