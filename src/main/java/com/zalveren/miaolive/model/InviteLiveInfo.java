/*
 * Groups the inviter index, invitation type, live id and live key into one value that cannot
 * change after construction. Each getter returns exactly what was passed in.
 */
package com.zalveren.miaolive.model;

/**
 * A co-host invitation the anchor accepted, kept until the stream is ready.
 */
public class InviteLiveInfo {
    private int inviteIdx;
    private int inviteType;
    private int liveId;
    private String liveKey;

    public InviteLiveInfo(int inviteIdx, int inviteType, int liveId, String liveKey) {
        this.inviteIdx = inviteIdx;
        this.inviteType = inviteType;
        this.liveId = liveId;
        this.liveKey = liveKey;
    }

    public int getInviteIdx() {
        return inviteIdx;
    }

    public int getInviteType() {
        return inviteType;
    }

    public int getLiveId() {
        return liveId;
    }

    public String getLiveKey() {
        return liveKey;
    }
}
