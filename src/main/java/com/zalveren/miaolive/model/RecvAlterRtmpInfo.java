/*
 * An immutable value built in a single constructor call from the anchor id, the new push node and
 * a batch id. All three fields are set only there and read through getters.
 */
package com.zalveren.miaolive.model;

/**
 * The server moved the anchor's push to another node.
 */
public class RecvAlterRtmpInfo {
    private int anchorId;
    private String pushNode;
    private int batchId;

    public RecvAlterRtmpInfo(int anchorId, String pushNode, int batchId) {
        this.anchorId = anchorId;
        this.pushNode = pushNode;
        this.batchId = batchId;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public String getPushNode() {
        return pushNode;
    }

    public int getBatchId() {
        return batchId;
    }
}
