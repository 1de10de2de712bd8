package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * A co-host (up-mic) invitation (socket callback onRecvUpMicRequest). Layout: fromIdx int at 0,
 * toIdx at 4, inviteType at 8, result at 12 (1 invitee has no room, 2 invitee has a room).
 */
public class InviteInfo {
    private int fromIdx;
    private int toIdx;
    private int inviteType;
    private int result;

    public InviteInfo(byte[] buffer) {
        fromIdx = ByteUtils.readInt(buffer, 0);
        toIdx = ByteUtils.readInt(buffer, 4);
        inviteType = ByteUtils.readInt(buffer, 8);
        result = ByteUtils.readInt(buffer, 12);
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getToIdx() {
        return toIdx;
    }

    public int getInviteType() {
        return inviteType;
    }

    public int getResult() {
        return result;
    }
}
