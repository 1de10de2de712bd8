/*
 * Holds the outcome of a share. The target type comes from the constructor or setType, and three
 * setters write the result codes.
 */
package com.zalveren.miaolive.model.event;

/**
 * Outcome of a share: result 1 success, 0 cancelled, -1 failed; type the target it went to.
 */
public class EventShare {

    public enum ShareType {
        QQ_SESSION, QQ_ZONE, WEIBO, LINE
    }

    private ShareType type;
    /**
     * Starts at 0, so a fresh event reads as cancelled until setSuccess or setFail runs.
     */
    private int result;

    public EventShare() {
    }

    public EventShare(ShareType type) {
        this.type = type;
    }

    public ShareType getType() {
        return type;
    }

    public void setType(ShareType type) {
        this.type = type;
    }

    public int getResult() {
        return result;
    }

    /**
     * Only result 1 counts, so a cancel and a failure both return false.
     */
    public boolean isSuccess() {
        return result == 1;
    }

    public void setSuccess() {
        result = 1;
    }

    public void setCancel() {
        result = 0;
    }

    public void setFail() {
        result = -1;
    }
}
