package com.zalveren.miaolive.model;

/**
 * The push info an anchor reported to the super admin (text).
 */
public class SuperGetAnchorPushInfo {
    private String result;

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
