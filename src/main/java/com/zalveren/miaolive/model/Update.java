package com.zalveren.miaolive.model;

/**
 * Answer of the version check (JSON: needUpdate, forceUpdate, androidUrl, updateInfo).
 */
public class Update {
    private boolean needUpdate;
    private boolean forceUpdate;
    private String androidUrl;
    private String updateInfo;

    public Update(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }
}
