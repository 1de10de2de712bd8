package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.ShareTask;

/**
 * The share task the server last reported (share-to-unlock progress).
 */
public class ShareTaskManager {

    private static final ShareTaskManager INSTANCE = new ShareTaskManager();

    private ShareTask shareTask;

    public static ShareTaskManager getInstance() {
        return INSTANCE;
    }

    public ShareTask getShareTask() {
        return shareTask;
    }

    public void setShareTask(ShareTask shareTask) {
        this.shareTask = shareTask;
    }

    /** Starts over with the given task (null on logout). */
    public void reset(ShareTask shareTask) {
        this.shareTask = shareTask;
    }
}
