package com.zalveren.miaolive.model;

import java.io.Serializable;

/**
 * Where the big-gift animation packs are (JSON: version, path, config, giftRange).
 */
public class BigGiftConfig implements Serializable {
    private int version;
    private String path;
    private String config;
    private String[] giftRange;

    public int getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }

    public String getConfig() {
        return config;
    }

    public String[] getGiftRange() {
        return giftRange;
    }
}
