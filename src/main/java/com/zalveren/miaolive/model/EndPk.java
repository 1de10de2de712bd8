/*
 * Decodes an end-of-PK message from a 24-byte buffer laid out as four ints followed by one long.
 * After construction the setters can overwrite each value.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * PK结束
 */
public class EndPk {

    private int nFromUserIdx;
    private int nToUserIdx;
    private int nToRoomId;
    private int nStatus;
    private long nOrderId;

    public EndPk(byte[] val) {
        int index = 0;
        nFromUserIdx = ByteUtils.readInt(val, index);
        index += 4;
        nToUserIdx = ByteUtils.readInt(val, index);
        index += 4;
        nToRoomId = ByteUtils.readInt(val, index);
        index += 4;
        nStatus = ByteUtils.readInt(val, index);
        index += 4;
        // nOrderId is a long read at offset 16, after four 4-byte ints.
        nOrderId = ByteUtils.readLong(val, index);

    }

    public int getnFromUserIdx() {
        return nFromUserIdx;
    }

    public long getnOrderId() {
        return nOrderId;
    }

    /**
     * True only when the raw status is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean getnStatus() {
        return nStatus == 1;
    }

    public int getnToRoomId() {
        return nToRoomId;
    }

    public int getnToUserIdx() {
        return nToUserIdx;
    }

    public void setnFromUserIdx(int nFromUserIdx) {
        this.nFromUserIdx = nFromUserIdx;
    }

    public void setnOrderId(long nOrderId) {
        this.nOrderId = nOrderId;
    }

    public void setnStatus(int nStatus) {
        this.nStatus = nStatus;
    }

    public void setnToRoomId(int nToRoomId) {
        this.nToRoomId = nToRoomId;
    }

    public void setnToUserIdx(int nToUserIdx) {
        this.nToUserIdx = nToUserIdx;
    }

}
