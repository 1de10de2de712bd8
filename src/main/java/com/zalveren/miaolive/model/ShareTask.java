/*
 * A mutable holder for the state of the share task. It is filled one field at a time through
 * setters and read back through getters. sharedCount and totalCount are kept separately, so
 * progress such as 2 of 3 is read from the pair.
 */
package com.zalveren.miaolive.model;

/**
 * The share task state (socket callback onNotifyWeiXinShareInfo).
 */
public class ShareTask {
    private int sharedCount;
    private int totalCount;
    private long nextShareTime;
    private int result;

    public int getSharedCount() {
        return sharedCount;
    }

    public void setSharedCount(int sharedCount) {
        this.sharedCount = sharedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public long getNextShareTime() {
        return nextShareTime;
    }

    public void setNextShareTime(long nextShareTime) {
        this.nextShareTime = nextShareTime;
    }

    public int getResult() {
        return result;
    }

    /**
     * result is stored as given; this class attaches no meaning to its values.
     */
    public void setResult(int result) {
        this.result = result;
    }
}
