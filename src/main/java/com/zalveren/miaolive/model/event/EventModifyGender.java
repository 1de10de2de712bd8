/*
 * Decodes a gender-change record from bytes; the setters can overwrite the values afterwards.
 */
package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.util.ByteUtils;

public class EventModifyGender {
    private int nUserIDx;
    private int nGender;
    private int nStatus;

    /**
     * Three 4-byte ints in order at offsets 0, 4 and 8, 12 bytes in all: nUserIDx, nGender,
     * nStatus.
     */
    public EventModifyGender(byte[] bytes) {
        nUserIDx = ByteUtils.readInt(bytes, 0);
        nGender = ByteUtils.readInt(bytes, 4);
        nStatus = ByteUtils.readInt(bytes, 8);
    }

    public int getnGender() {
        return nGender;
    }

    public int getnStatus() {
        return nStatus;
    }

    public int getnUserIDx() {
        return nUserIDx;
    }

    public void setnGender(int nGender) {
        this.nGender = nGender;
    }

    public void setnStatus(int nStatus) {
        this.nStatus = nStatus;
    }

    public void setnUserIDx(int nUserIDx) {
        this.nUserIDx = nUserIDx;
    }
}
