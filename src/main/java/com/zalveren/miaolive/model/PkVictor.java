/*
 * Decodes one anchor's PK result in the constructor: five ints, then a nickname and a portrait in
 * fixed string slots. The buffer must reach offset 340, the end of the 256-byte portrait slot that
 * starts at 84. The object is Serializable and read-only after construction.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;
import java.io.Serializable;

/**
 * PK result for an anchor (socket 20623). Layout: ints status 0 (non-zero ok), state 4 (1 won), nCoin 8,
 * sessionCount 12, victorCount 16, nickName 64-byte slot at 20, portrait 256-byte slot at 84.
 */
public class PkVictor implements Serializable {
    private boolean status;
    private int state;
    private int nCoin;
    private int sessionCount;
    private int victorCount;
    private String nickName;
    private String portrait;

    public PkVictor(byte[] buffer) {
        // The wire int becomes a boolean here. Any non-zero value, such as 1 or -1, turns into
        // true, and only 0 gives false.
        status = ByteUtils.readInt(buffer, 0) != 0;
        state = ByteUtils.readInt(buffer, 4);
        nCoin = ByteUtils.readInt(buffer, 8);
        sessionCount = ByteUtils.readInt(buffer, 12);
        victorCount = ByteUtils.readInt(buffer, 16);
        // The nickname slot covers bytes 20 to 83, so the portrait starts at 84.
        nickName = ByteUtils.readString(buffer, 20, 64);
        portrait = ByteUtils.readString(buffer, 84, 256);
    }

    public boolean getStatus() {
        return status;
    }

    public int getState() {
        return state;
    }

    public int getnCoin() {
        return nCoin;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public int getVictorCount() {
        return victorCount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortrait() {
        return portrait;
    }
}
