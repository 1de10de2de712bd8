package com.zalveren.miaolive.model;

/**
 * A notice line for the public chat (JSON: messContent, messUrl).
 */
public class MbMessageInfo {
    private String messContent;
    private String messUrl;

    public String getMessContent() {
        return messContent;
    }

    public String getMessUrl() {
        return messUrl;
    }
}
