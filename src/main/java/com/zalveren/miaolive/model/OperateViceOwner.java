/*
 * Decodes a 12-byte record in the constructor: three ints at offsets 0, 4 and 8. There are no
 * setters, so the values are fixed after construction.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

public class OperateViceOwner {

    private int nFromUserIDx;
    private int nToUserIDx;
    private int nOp;

    public OperateViceOwner(byte[] data) {
        nFromUserIDx = ByteUtils.readInt(data, 0);
        nToUserIDx = ByteUtils.readInt(data, 4);
        nOp = ByteUtils.readInt(data, 8);
    }

    public int getnFromUserIDx() {
        return nFromUserIDx;
    }

    public int getnOp() {
        return nOp;
    }

    public int getnToUserIDx() {
        return nToUserIDx;
    }
}
