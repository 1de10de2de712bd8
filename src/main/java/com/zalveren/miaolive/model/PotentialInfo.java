package com.zalveren.miaolive.model;

import struct.codec.annotation.StructField;

/**
 * A potential (new) user entered (socket 1060): the user idx.
 */
public class PotentialInfo {
    @StructField(index = 0)
    private int useridx;

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }
}
