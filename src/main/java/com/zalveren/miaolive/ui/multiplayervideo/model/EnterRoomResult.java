/*
 * Holds the reply to an enter-room request: ModelParseUtil fills ret, index and the error text
 * from a binary message through the setters and the package-visible szError field, and callers
 * read them back through the getters.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model;

import struct.codec.annotation.StructField;

/**
 * StructField indices 0, 1 and 2 match parse offsets 0, 4 and 8, so the message is 72 bytes.
 */
public class EnterRoomResult {
    @StructField(index = 0)
    private int ret;
    @StructField(index = 1)
    private int index;

    public int getIndex() {
        return index;
    }

    public int getRet() {
        return ret;
    }

    @StructField(index = 2, length = 64)
    String szError;

    public String getSzError() {
        return szError;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setSzError(String szError) {
        this.szError = szError;
    }
}
